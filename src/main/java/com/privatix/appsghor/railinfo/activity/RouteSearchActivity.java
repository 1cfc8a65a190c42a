/*
 * Lets the user pick a start and end station and lists the train routes between them. setupViews
 * fills two autocomplete fields with station names in the chosen language, then starts
 * RouteLoadTask. On the first run that task builds every route from all train records and stores
 * them; on later runs it reads the stored routes. Either way it hands the list to
 * RouteSearchAdapter. Dropdown picks, clearing a field and the swap button filter that adapter
 * with a "from - to" string, and updateMessage then shows or hides the no-route message. Tapping a
 * result opens TrainDetailActivity for that train and route.
 */
package com.privatix.appsghor.railinfo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.adapter.RouteSearchAdapter;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.model.RouteListItem;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RouteSearchActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this activity. buildRoutes appends to it on the
     * first-run path, and the stored-routes path replaces it with the list from getRoutes.
     */
    static List<RouteListItem> routeList = new ArrayList<>();
    private AutoCompleteTextView fromInput, toInput;
    private Toolbar toolbar;
    private TextView fromLabel, toLabel, messageView;
    private Button clearFromButton, clearToButton, swapButton;
    private ListView suggestionList;
    private TrainDatabase2 td;
    /**
     * Set by updateMessage to "from to to" (or the Bengali form); showResultDialog reuses it when
     * it rewrites messageView.
     */
    private String currentRouteText = "";
    /**
     * returnedFromNext is set when the dialog's settings button is tapped and is cleared by
     * setupViews. Once it is set, the next single character typed into the from field rebuilds the
     * screen.
     */
    boolean needsReload = false, returnedFromNext = false;
    private int language;
    private boolean enabled = true;
    private RouteSearchAdapter routeAdapter;
    private List<String> suggestions;
    private final static String TAG = RouteSearchActivity.class.getName();

    /**
     * Makes the touched search field focusable so the keyboard and dropdown can open on it. Any
     * other view loses focusability, but only the two search fields get this listener. It returns
     * false so the touch still reaches the field's own handling.
     */
    View.OnTouchListener focusTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.search1:
                case R.id.search2:
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    break;
                default:
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(false);
                    break;
            }

            return false;
        }
    };

    public RouteSearchActivity() {
        suggestions = new ArrayList<String>();
    }

    /**
     * Progress values are route lists. doInBackground runs off the main thread, and
     * publishProgress hands its list to onProgressUpdate on the UI thread, which is the only place
     * views are touched.
     */
    private class RouteLoadTask extends AsyncTask<List<TrainRecord>, List<RouteListItem>, Void> {

        Dialog dialog;
        private ProgressBar progressBar;
        Integer pr;
        int progress = 0;
        TextView loadingText, waitText;

        public RouteLoadTask() {
            pr = 1;
        }

        @Override
        protected Void doInBackground(List<TrainRecord>... params) {

            // The first-run flag is cleared only when insertRoutes reports more than zero rows. If
            // it reports zero, no list is published and the next launch rebuilds the routes again.
            if (PrefsStore.isRouteListFirstTime()) {
                List<TrainRecord> allTrains = td.getAllTrains();
                List<TrainRecord> singleTrain = new ArrayList<>();
                // Groups rely on getAllTrains returning records of the same train next to each
                // other. For numbers 701, 701, 702, the first record hits the else branch, which
                // builds the empty group (adding nothing) and starts [701]. The second joins that
                // group. At 702, 701's routes are built, and the call after the loop builds 702's.
                String currentNo = "1";
                String trainNo = "";
                int x = 0;
                // Records arrive grouped by train number; each finished group is turned into routes
                for (TrainRecord trainRecord : allTrains) {
                    x++;

                    trainNo = trainRecord.getTrainNo();
                    if (currentNo.equals(trainNo)) {
                        singleTrain.add(trainRecord);
                    } else {
                        currentNo = trainRecord.getTrainNo();
                        buildRoutes(singleTrain);
                        singleTrain.clear();
                        singleTrain.add(trainRecord);
                    }
                }
                // The loop only builds a group when the next train starts, so the last one is
                // built here.
                buildRoutes(singleTrain);

                // A separate TrainDatabase2 instance writes the routes; a count above zero is
                // treated as success.
                if (new TrainDatabase2(RouteSearchActivity.this).insertRoutes(routeList) > 0) {
                    publishProgress(routeList);
                    PrefsStore.setRouteListFirstTime(false);
                }
            } else {
                routeList = new TrainDatabase2(RouteSearchActivity.this).getRoutes();
                publishProgress(routeList);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // English is the default; only language 2 switches both texts to Bengali.
            String loading = "Loading...";
            String wait = "Please Wait...";

            if (language == 2) {
                loading = "\u09b2\u09cb\u09a1\u09bf\u0982...";
                wait = "\u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8...";
            }

            dialog = new Dialog(RouteSearchActivity.this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Full-screen, untitled, transparent and not cancelable, so back cannot close it while
            // loading. updateRouteList cancels it once a list arrives.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.xyz_l_46);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);

            progressBar = (ProgressBar) dialog.findViewById(R.id.p);
            loadingText = (TextView) dialog.findViewById(R.id.loding_TV);
            waitText = (TextView) dialog.findViewById(R.id.wait_TV);
            loadingText.setText(loading);
            waitText.setText(wait);

            progressBar.setMax(100);
            progressBar.setVisibility(View.VISIBLE);
            // The bar starts at 10 and jumps straight to 100 in updateRouteList; there are no
            // steps in between.
            progressBar.setProgress(10);
            dialog.show();

        }

        @Override
        protected void onProgressUpdate(List<RouteListItem>... values) {
            updateRouteList(values);
        }

        /**
         * Replaces the empty placeholder adapter from setupViews with one over the published list.
         * It then filters at once with the current field texts, so text typed during loading
         * applies. These texts are trimmed but not lowercased, unlike the filters in the
         * listeners. Any exception here is swallowed.
         */
        protected void updateRouteList(List<RouteListItem>... values) {

            try {
                routeAdapter = new RouteSearchAdapter(RouteSearchActivity.this, values[0], language);
                suggestionList.setAdapter(routeAdapter);
                String from = fromInput.getText().toString().trim();
                String to = toInput.getText().toString().trim();
                String routeString = from + " - " + to;
                routeAdapter.filter(routeString);
                updateMessage(from, to);
                progressBar.setProgress(100);
                if (dialog != null) {
                    dialog.cancel();
                }
            } catch (Exception ignored) {

            }
        }
    }

    // Adds the train's full route and every station-to-station route after each stop to routeList
    private List<RouteListItem> buildRoutes(List<TrainRecord> trainRecords) {
        // Callers rely only on the items added to routeList; the local list is filled but the
        // method returns null.
        List<RouteListItem> list = new ArrayList<>();
        // For a group of three records A, B, C this adds A's route, A–B, A–C, then B's route, B–C,
        // then C's route. That is n + n(n-1)/2 items, here 6.
        for (int k = 0; k < trainRecords.size(); k++) {
            TrainRecord record = trainRecords.get(k);
            RouteListItem route = new RouteListItem();
            route.setTrainNo(record.getTrainNo());
            route.setTrainNameEn(record.getTrainNameE());
            route.setTrainNameBn(record.getTrainNameB());
            route.setRouteEn(record.getStartingStationE() + " - " + record.getDestinationStationE());
            route.setRouteBn(record.getStartingStationB() + " - " + record.getDestinationStationB());
            list.add(route);
            routeList.add(route);

            // Pairs the current record with each later record of the same train, in list order.
            for (int m = k + 1; m < trainRecords.size(); m++) {
                TrainRecord laterRecord = trainRecords.get(m);
                RouteListItem route1 = new RouteListItem();
                route1.setTrainNo(laterRecord.getTrainNo());
                route1.setTrainNameEn(laterRecord.getTrainNameE());
                route1.setTrainNameBn(laterRecord.getTrainNameB());
                // Both ends use startingStationE/startingStationB of two different records, while the whole-train
                // route above uses startingStationE/startingStationB and destinationStationE/destinationStationB of a single record.
                route1.setRouteEn(record.getStartingStationE() + " - " + laterRecord.getStartingStationE());
                route1.setRouteBn(record.getStartingStationB() + " - " + laterRecord.getStartingStationB());
                list.add(route1);
                routeList.add(route1);
            }
        }
        return null;
    }

    /**
     * Every caller runs routeAdapter.filter just before this, so the count checked belongs to the
     * same query. With from "A" and to "" and no matches, the message reads "No trains up-down
     * directly between A to  root."
     */
    private void updateMessage(String from, String to) {
        if ((from.isEmpty() && to.isEmpty()) || (routeAdapter.getCount() != 0)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            if (language == 2) {

                currentRouteText = from + " \u09a5\u09c7\u0995\u09c7 " + to;
                messageView.setText(currentRouteText + " \u09b0\u09c1\u099f\u09c7 \u09b8\u09b0\u09be\u09b8\u09b0\u09bf \u0995\u09cb\u09a8 \u099f\u09cd\u09b0\u09c7\u09a8 \u099a\u09b2\u09be\u099a\u09b2 \u0995\u09b0\u09c7\u09a8\u09be\u0964");
            } else {

                currentRouteText = from + " to " + to;
                messageView.setText("No trains up-down directly between " + currentRouteText + " root.");
            }
        }
    }

    /**
     * Binds all views and listeners and starts route loading. It also runs from onStart when
     * needsReload is set, and from the from-field listener after returning from settings. Each run
     * clears both fields, creates a new database helper and adapters, and starts another
     * RouteLoadTask.
     */
    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        language = LanguageReader.getLanguage(RouteSearchActivity.this);
        // Cleared here so the settings-triggered rebuild in the from-field listener happens once
        // per visit.
        returnedFromNext = false;

        fromLabel = (TextView) findViewById(R.id.from_tv);
        toLabel = (TextView) findViewById(R.id.to_tv);

        clearFromButton = (Button) findViewById(R.id.cancel_1_bt);
        clearToButton = (Button) findViewById(R.id.cancel_2_bt);
        swapButton = (Button) findViewById(R.id.swap_bt);
        messageView = (TextView) findViewById(R.id.message_tv);
        clearFromButton.setVisibility(View.GONE);
        clearToButton.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        // Must follow the label lookups above, because updateTitle writes into fromLabel and
        // toLabel.
        updateTitle();

        fromInput = (AutoCompleteTextView) findViewById(R.id.search1);
        toInput = (AutoCompleteTextView) findViewById(R.id.search2);
        fromInput.setText("");
        toInput.setText("");
        td = new TrainDatabase2(this);

        language = LanguageReader.getLanguage(RouteSearchActivity.this);

        String[] stations;
        if (language == 2) {
            // Suggestions use the same script as the interface, so typed text and station names
            // can match.
            stations = td.getStationNamesB();
        } else {
            stations = td.getStationNamesE();
        }

        ArrayAdapter<String> ad = new ArrayAdapter<String>(this, R.layout.xyz_l_55, stations);

        fromInput.setAdapter(ad);
        // A threshold of 1 opens the dropdown after the first character.
        fromInput.setThreshold(1);
        toInput.setAdapter(ad);
        toInput.setThreshold(1);
        if (ad.getCount() > 4) {

        }
        fromInput.setOnTouchListener(focusTouchListener);
        toInput.setOnTouchListener(focusTouchListener);

        suggestionList = (ListView) findViewById(R.id.suggation_lv);

        // Empty placeholder, so list clicks and filter calls have an adapter before RouteLoadTask
        // publishes the real list.
        routeAdapter = new RouteSearchAdapter(RouteSearchActivity.this, new ArrayList<RouteListItem>(), language);
        suggestionList.setAdapter(routeAdapter);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the tapped row's own text views instead of adapter data; the train name is
                // read but not passed on.
                TextView no = (TextView) view.findViewById(R.id.train_no_tv);
                TextView nameText = (TextView) view.findViewById(R.id.name_tv);
                String trainNo = no.getText().toString();

                String name = nameText.getText().toString();
                TextView routeTV = (TextView) view.findViewById(R.id.route_tv);
                String text = routeTV.getText().toString();

                // Splits at the first " - ": "A - B" gives from "A" and to "B". Route text built
                // by buildRoutes always contains that separator; without it indexOf returns -1 and
                // substring throws.
                int index = text.indexOf(" - ");
                String from = text.substring(0, index);
                String to = text.substring(index + 3, text.length()).trim();

                Intent intent = new Intent(RouteSearchActivity.this, TrainDetailActivity.class);
                // TrainDetailActivity receives {trainNo, from, to} under the key
                // "nameAndStartingStation" and must read that same key.
                String[] trainData = {trainNo, from, to};
                intent.putExtra("nameAndStartingStation", trainData);
                startActivity(intent);
            }
        });

        fromInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercased with the default locale before being used as the filter query.
                String from = fromInput.getText().toString().toLowerCase(Locale.getDefault());
                String to = toInput.getText().toString().toLowerCase(Locale.getDefault());

                // Only the first character is checked. A lone space is removed; setText fires this
                // listener again with empty text, which then filters. Any other first character
                // goes to BengaliText.checkCharacterLanguage, and a non-empty reply is shown in
                // the wrong-input dialog.
                if (from.length() == 1) {
                    if (from.equals(" ")) {
                        fromInput.setText("");
                        from = "";
                    } else {
                        String text = BengaliText.checkCharacterLanguage(from.charAt(0), language);
                        if (!text.isEmpty()) {
                            showResultDialog(text);
                            if (returnedFromNext) {
                                // setupViews rereads the language and rebuilds adapters and texts.
                                setupViews();
                            }
                        }
                    }

                }

                // Typing alone filters only when this field becomes empty. Non-empty queries are
                // filtered when a dropdown item is picked or the fields are swapped.
                if (from.length() == 0) {
                    String routeString = from + " - " + to;
                    routeAdapter.filter(routeString);
                    updateMessage(from, to);
                }

                if (from.isEmpty()) {
                    clearFromButton.setVisibility(View.GONE);
                } else {
                    clearFromButton.setVisibility(View.VISIBLE);
                }

            }
        });

        toInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the from-field listener, but sets the clear button first and never
                // rebuilds the screen.
                String from = fromInput.getText().toString().toLowerCase(Locale.getDefault());
                String to = toInput.getText().toString().toLowerCase(Locale.getDefault());
                if (to.isEmpty()) {
                    clearToButton.setVisibility(View.GONE);
                } else {
                    clearToButton.setVisibility(View.VISIBLE);
                }
                if (to.length() == 1) {
                    if (to.equals(" ")) {
                        toInput.setText("");
                        to = "";
                    } else {
                        String text = BengaliText.checkCharacterLanguage(to.charAt(0), language);
                        if (!text.isEmpty()) {
                            showResultDialog(text);
                        }
                    }

                }

                if (to.length() == 0) {
                    String routeString = from + " - " + to;
                    routeAdapter.filter(routeString);
                    updateMessage(from, to);
                }

            }
        });

        // Picking a suggestion filters with both fields lowercased; "a" and "b" give the query "a
        // - b".
        fromInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String from = fromInput.getText().toString().toLowerCase(Locale.getDefault());
                String to = toInput.getText().toString().toLowerCase(Locale.getDefault());

                String routeString = from + " - " + to;
                routeAdapter.filter(routeString);
                updateMessage(from, to);
            }
        });

        toInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String from = fromInput.getText().toString().toLowerCase(Locale.getDefault());
                String to = toInput.getText().toString().toLowerCase(Locale.getDefault());

                String routeString = from + " - " + to;
                routeAdapter.filter(routeString);
                updateMessage(from, to);
            }
        });

        clearFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the from-field listener, which filters, updates the
                // message and hides this button.
                fromInput.setText("");
            }
        });

        clearToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toInput.setText("");
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The from text is saved before it is overwritten. Each setText fires that field's
                // listener, which filters only if the field becomes empty.
                String fromText = fromInput.getText().toString();
                fromInput.setText(toInput.getText());
                toInput.setText(fromText);

                String from = fromInput.getText().toString().toLowerCase(Locale.getDefault());
                String to = toInput.getText().toString().toLowerCase(Locale.getDefault());
                // Closes any dropdown the setText calls opened, then filters once with the swapped
                // values.
                fromInput.dismissDropDown();
                toInput.dismissDropDown();
                String routeString = from + " - " + to;
                routeAdapter.filter(routeString);
                updateMessage(from, to);
            }
        });

        // Started last, so every view that updateRouteList touches is already bound.
        new RouteLoadTask().execute();
    }

    /**
     * Uses the language field, so it must run after language is read. Any value other than 1 or 2
     * leaves the layout's own texts.
     */
    private void updateTitle() {
        switch (language) {
            case 1:
                toolbar.setTitle("All Routes");
                fromLabel.setText("FROM");
                toLabel.setText("TO");
                break;
            case 2:
                toolbar.setTitle("\u09b0\u09c1\u099f \u09b8\u09ae\u09c2\u09b9");
                fromLabel.setText("\u09af\u09be\u09a4\u09cd\u09b0\u09be \u09b6\u09c1\u09b0\u09c1");
                toLabel.setText("\u0997\u09a8\u09cd\u09a4\u09ac\u09cd\u09af");
                break;
        }
    }

    /**
     * value is the text returned by BengaliText.checkCharacterLanguage. Here any language other
     * than 1 gets Bengali, whereas elsewhere only 2 does. messageView's text is rewritten but its
     * visibility is left as it is.
     */
    public void showResultDialog(String value) {
        String setting = "Setting", ok = "OK", wrong = "Wrong Input!";

        if (language == 1) {
            messageView.setText("No trains up-down directly between " + currentRouteText + " root.");
            setting = "Setting";
            ok = "OK";
            wrong = "Wrong Input!";
        } else {
            messageView.setText(currentRouteText + " \u09b0\u09c1\u099f\u09c7 \u09b8\u09b0\u09be\u09b8\u09b0\u09bf \u0995\u09cb\u09a8 \u099f\u09cd\u09b0\u09c7\u09a8 \u099a\u09b2\u09be\u099a\u09b2 \u0995\u09b0\u09c7\u09a8\u09be\u0964");
            wrong = "\u09ad\u09c1\u09b2 \u0987\u09a8\u09aa\u09c1\u099f !";
            setting = "\u09b8\u09c7\u099f\u09bf\u0982\u09b8";
            ok = "\u0993\u0995\u09c7";
        }

        // Same full-screen, non-cancelable style as the loading dialog; it can only be closed by
        // its buttons.
        final Dialog dialog = new Dialog(RouteSearchActivity.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.xyz_l_56);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView text = (TextView) dialog.findViewById(R.id.txtLostpassword1);
        Button close = (Button) dialog.findViewById(R.id.close_button);
        Button settingsButton = (Button) dialog.findViewById(R.id.back_bt);
        Button okButton = (Button) dialog.findViewById(R.id.accept2_bt);

        // Only okButton is shown, and it carries the OK label and just closes the dialog.
        // settingsButton carries the settings label and opens SettingsActivity but starts hidden,
        // as does the close button.
        okButton.setVisibility(View.VISIBLE);
        settingsButton.setVisibility(View.GONE);

        title.setText(wrong);
        text.setText(value);
        okButton.setText(ok);
        settingsButton.setText(setting);

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent setting = new Intent(RouteSearchActivity.this, SettingsActivity.class);
                startActivity(setting);
                dialog.cancel();
                returnedFromNext = true;
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // Hidden, though its handler would finish the activity as well as closing the dialog.
        close.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel(); // dismissing the popup
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of relying on the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, which looks up every view in it.
        setContentView(R.layout.xyz_l_14);
        AdManager.onPageViewed(this, "xyz_4");
        AdManager.showAds(this,"xyz_1");
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // needsReload is never set to true in this class; when it is true, the whole screen is
        // rebuilt and the flag stays true.
        if (needsReload) {
            setupViews();
            needsReload = true;
        }

    }
}
