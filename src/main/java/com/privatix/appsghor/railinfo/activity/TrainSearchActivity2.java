/*
 * Shows a searchable list of trains and opens the station screen for a picked entry. onCreate sets
 * up the toolbar and reads the language setting, then calls setupRecycler. setupRecycler attaches
 * an empty adapter and starts LoadTrainsTask, which reads train summaries off the UI thread and
 * appends them to the adapter one item per progress update. Text typed into the toolbar SearchView
 * reaches onQueryTextChange. A single typed character is first checked by BengaliText; if the
 * check fails a warning dialog opens, otherwise the text goes to the adapter's filter. A detailed
 * item tap starts StationTrainsActivity with the trimmed station name.
 */
package com.privatix.appsghor.railinfo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.adapter.FavouriteAdapter;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.fab.FabMenu;
import com.privatix.appsghor.railinfo.keyboard.Keypad;
import com.privatix.appsghor.railinfo.model.ListItem;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own search and item-click listener: onCreateOptionsMenu hands it to the
 * SearchView, and setupRecycler hands it to the adapter.
 */
public class TrainSearchActivity2 extends AppCompatActivity implements

        SearchView.OnQueryTextListener, FavouriteAdapter.ItemClickListener {

    private static final String TAG = TrainSearchActivity2.class.getName();
    boolean reloadOnStart = false;
    Intent stationIntent;
    private RecyclerView recyclerView;
    private FavouriteAdapter trainAdapter;
    private TrainDatabase2 database;
    private List<ListItem> trains;
    /**
     * Given to the adapter when it is built, then reassigned in loadTrainList on the background
     * thread to the same list object as trains.
     */
    private ArrayList filteredTrains;
    private RelativeLayout mainLayout;
    private RelativeLayout keyboardLayout;
    private Toolbar toolbar;
    private FabMenu fabMenu;
    /**
     * Read once in onCreate. In showInfoDialog, 1 selects the English labels and any other value
     * selects the other strings.
     */
    private int language;


    /**
     * Splits the input in one pass. Names containing "Local" (case-sensitive) go after all the
     * others, and each group keeps its input order. Example: [A Local, B, C Local, D] returns [B,
     * D, A Local, C Local]. The input list is left unchanged and an empty input gives an empty
     * list. A null name throws NullPointerException.
     */
    private List<ListItem> sortLocalLast(List<ListItem> inputList) {

        List<ListItem> localList = new ArrayList<>();
        List<ListItem> passengerList = new ArrayList<>();
        List<ListItem> sortedlist = new ArrayList<>();

        for (ListItem td : inputList) {
            if (td.getName().contains("Local")) {
                localList.add(td);
            } else {
                passengerList.add(td);
            }
        }
        sortedlist.addAll(passengerList);
        sortedlist.addAll(localList);

        return sortedlist;
    }

    /**
     * Hides the soft keyboard for the window that holds v, using the view's window token.
     */
    public static void hideSoftKeyboard(View v) {
        InputMethodManager m = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * fabMenu must already exist, because the recycler touch listener reads it; onCreate creates
     * it before calling this method. The adapter is attached before LoadTrainsTask starts because
     * the task's progress updates insert into trainAdapter.
     */
    private void setupRecycler() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        database = new TrainDatabase2(this);

        filteredTrains = new ArrayList<>();
        trainAdapter = new FavouriteAdapter(this, filteredTrains,1);
        recyclerView.setAdapter(trainAdapter);
        // Items arrive later through onProgressUpdate on the UI thread, so the list fills in
        // gradually after this method returns.
        new LoadTrainsTask().execute();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list collapses an open FAB menu. Returning false leaves the
                // event to the RecyclerView, so scrolling still works.
                if (fabMenu.expanded == true) {
                    fabMenu.collapse();
                }
                return false;
            }
        });
        trainAdapter.setListener(this);
        // Touches are discarded while this view's window is obscured by another visible window.
        recyclerView.setFilterTouchesWhenObscured(true);

        // hide keyboard when touching on the big view
        View mainView = findViewById(R.id.mainview);
        // Returning false hides the keyboard without consuming the touch.
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideSoftKeyboard(v);
                return false;
            }
        });

    }

    /**
     * Runs on LoadTrainsTask's worker thread. Language 2 keeps the B summaries in database order,
     * and every other value takes the E summaries with "Local" names moved to the end.
     */
    private void loadTrainList() {

        if (LanguageReader.getLanguage(this) == 2) {
            trains = database.getTrainSummariesByNameB();

        } else {
            trains = database.getTrainSummariesByNameE();
            trains = sortLocalLast(trains);

        }
        // The cast throws ClassCastException if the loaded list is not an ArrayList.
        filteredTrains = (ArrayList<ListItem>) trains;
    }

    /**
     * Only values 1 and 2 set a title; any other value leaves the toolbar title as it is.
     */
    private void setTitleByLanguage() {
        switch (LanguageReader.getLanguage(this)) {
            case 1:
                toolbar.setTitle("All Trains");
                break;
            case 2:

                toolbar.setTitle("\u09b8\u0995\u09b2 \u099f\u09cd\u09b0\u09c7\u09a8 \u09b8\u09ae\u09c2\u09b9");
                break;

        }

    }


    @Override
    public void onItemSelected(int position, String trainName) {


    }

    @Override
    public void onItemSelectedDetailed(int position, String trainName, String stationname) {
        // The station name is trimmed before it is passed on, so a null stationname throws
        // NullPointerException here.
        stationIntent = new Intent(this, StationTrainsActivity.class);
        stationIntent.putExtra("stationName", stationname.trim());
        startActivity(stationIntent);

    }


    /**
     * Returning false lets the SearchView run its default submit handling; filtering already
     * happens as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;

    }

    /**
     * The text is trimmed first, so " a " becomes "a" and gets the single-character check. "ab" or
     * an empty string skips the check and goes straight to the filter. Returning true marks the
     * change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        String input = newText.trim();

        if (input.length() == 1 && !input.equals(" ")) {
            // An empty result lets the character through to the filter. Any other result is shown
            // in the dialog and no filter runs for that keystroke.
            String errorMessage = BengaliText.checkCharacterLanguage(input.charAt(0), language);

            if (!errorMessage.isEmpty()) {
                showInfoDialog(errorMessage);

            } else {
                trainAdapter.getFilter().filter(input);

            }
        } else {
            trainAdapter.getFilter().filter(input);
        }

        return true;
    }

    /**
     * Builds a borderless full-screen dialog that only the OK button can dismiss, because the
     * settings and close buttons are set to GONE. Labels follow the language field.
     */
    public void showInfoDialog(String warning) {

        String tvSetting = null;
        String tvOK = null;
        String tvTitle = null;

        if (language == 1) {
            tvSetting = "Setting";
            tvOK = "OK";
            tvTitle = "Wrong Input!";
        } else {
            tvSetting = "\u09b8\u09c7\u099f\u09bf\u0982\u09b8";
            tvOK = "\u0993\u0995\u09c7";
            tvTitle = "\u09ad\u09c1\u09b2 \u0987\u09a8\u09aa\u09c1\u099f !";
        }
        final Dialog dialog = new Dialog(this);
        // requestFeature must run before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.xyz_l_56);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not dismiss it.
        dialog.setCancelable(false);
        final TextView tvTitleD = (TextView) dialog.findViewById(R.id.title);
        final TextView tv = (TextView) dialog.findViewById(R.id.txtLostpassword1);
        Button closeBt = (Button) dialog.findViewById(R.id.close_button);
        Button goToSetting = (Button) dialog.findViewById(R.id.back_bt);
        Button tvOkD = (Button) dialog.findViewById(R.id.accept2_bt);
        tvOkD.setVisibility(View.VISIBLE);
        goToSetting.setVisibility(View.GONE);
        tvTitleD.setText(tvTitle);
        tv.setText(warning);
        tvOkD.setText(tvOK);
        goToSetting.setText(tvSetting);

        goToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                dialog.cancel();
            }
        });

        tvOkD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });


        closeBt.setVisibility(View.GONE);
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button ends the whole activity as well as the dialog.
                finish();
                dialog.cancel();
            }
        });



        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Back always ends this activity.
        finish();
    }


    /**
     * The order matters. The toolbar is found before setTitleByLanguage uses it, and fabMenu and
     * language are set before setupRecycler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_12);
        AdManager.showAds(this, "xyz_3");
        AdManager.onPageViewed(this, "xyz_5");
        fabMenu = new FabMenu(this);

        //SET UP TOOLBAR

        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        language = LanguageReader.getLanguage(this);
        setTitleByLanguage();

        setupRecycler();


    }

    /**
     * Hooks the menu's SearchView to this activity's query listener. A Keypad is built with the
     * search view and both layouts, and then the static hide is called.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sub, menu);
        MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchViewMenuItem);
        mSearchView.setOnQueryTextListener(this);
        keyboardLayout = (RelativeLayout) findViewById(R.id.KeyboardLayout);
        mainLayout = (RelativeLayout) findViewById(R.id.m);
        new Keypad(this, mSearchView, keyboardLayout, mainLayout);
        Keypad.hide();
        MenuItemCompat.setOnActionExpandListener(searchViewMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;  // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;  // Return true to collapse action view
            }
        });
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            // The search item's click is consumed here; expanding it is left to its action view.
            case R.id.action_search:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Loads on the worker thread in doInBackground and appends on the UI thread in
     * onProgressUpdate. loadInBackground publishes each train as a separate progress value.
     */
    private class LoadTrainsTask extends AsyncTask<Void, ListItem, Void> {
        Integer counter = 1;
        int progress = 0;

        @Override
        protected void onPreExecute() {

        }


        protected Void loadInBackground(Void... v) {
            loadTrainList();
            // Walks the trains field that loadTrainList has just set.
            for (ListItem item : trains) {
                publishProgress(item);
            }

            return null;
        }


        protected void appendTrain(ListItem... itm) {
            try {
                // Inserting at the current item count appends to the end; with 3 items shown, the
                // new item goes to position 3. Any exception is caught and ignored, so that item
                // is skipped.
                trainAdapter.insertItem(trainAdapter.getItemCount(), itm[0]);
                // Rebinds the whole list once per appended item.
                trainAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }


        @Override
        protected Void doInBackground(Void... voids) {
            return loadInBackground(voids);
        }

        @Override
        protected void onProgressUpdate(ListItem... values) {
            appendTrain(values);
        }


    }


}
