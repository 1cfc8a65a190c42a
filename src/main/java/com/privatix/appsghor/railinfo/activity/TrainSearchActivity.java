/*
 * Finds trains that run between two stations the user types. Both fields suggest station names in
 * the stored language. Touching a field or its clear button binds a new Keypad to that field, with
 * the Keypad calls depending on the language. The find button fills a TrainRecord with the two
 * stations, asks TrainDatabase2 for connecting train names and lists them in a full-screen dialog;
 * picking a name looks up its train number and opens TrainDetailActivity. setUp runs from onCreate
 * and, when reloadOnStart is set, from onStart.
 */
package com.privatix.appsghor.railinfo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.keyboard.Keypad;

import java.util.ArrayList;

public class TrainSearchActivity extends AppCompatActivity {
    /**
     * Both fields share one adapter of station names, set in setUp.
     */
    private AutoCompleteTextView startStation, arrivalStation;
    private Button clearStartButton, clearArrivalButton, findTrainButton, swapButton;
    /**
     * Both layouts are handed to each new Keypad along with the target field.
     */
    private RelativeLayout keyboardLayout;
    private RelativeLayout keyboardContainer;

    /**
     * 1 = English, 2 = Bangla; any other value gives an empty station list, and every search ends
     * in the no-train toast.
     */
    private int language;

    private Toolbar toolbar;

    boolean reloadOnStart = false;

    /**
     * Runs for every touch event, not only taps, so each event builds a new Keypad bound to the
     * touched field. Returning false passes the event on, so the fields still take focus and the
     * clear buttons still get their clicks.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (v.getId()) {

                case R.id.x1_bt:
                case R.id.stating_station_ACTV:
                    new Keypad(TrainSearchActivity.this, startStation, keyboardLayout, keyboardContainer);
                    showKeyboard(startStation);

                    break;

                case R.id.x2_bt:
                case R.id.arrival_station_ACTV:
                    new Keypad(TrainSearchActivity.this, arrivalStation, keyboardLayout, keyboardContainer);
                    showKeyboard(arrivalStation);

                    break;

                default:
                    break;
            }

            return false;
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String start;
            String finish;

            switch (v.getId()) {
                case R.id.x1_bt:
                    // Select-all is turned on only for the field being cleared and off for the
                    // other.
                    arrivalStation.setSelectAllOnFocus(false);
                    startStation.setSelectAllOnFocus(true);
                    startStation.setText("");
                    break;

                case R.id.x2_bt:
                    startStation.setSelectAllOnFocus(false);
                    arrivalStation.setSelectAllOnFocus(true);
                    arrivalStation.setText("");
                    break;

                case R.id.swap_station_bt:

                    // The start text is saved first because setText on startStation overwrites it.
                    String tem = startStation.getText().toString();
                    startStation.setText(arrivalStation.getText());
                    arrivalStation.setText(tem);
                    break;

                case R.id.find_train_bt:

                    TrainDatabase2 db = new TrainDatabase2(TrainSearchActivity.this);
                    TrainRecord record = new TrainRecord();

                    start = startStation.getText().toString();
                    finish = arrivalStation.getText().toString();

                    if (start.equals(null) || finish.equals(null)) {
                        break;
                    } else {

                        // trains starts empty, so a language other than 1 or 2 skips both queries
                        // and reaches the toast.
                        ArrayList<String> trains = new ArrayList<>();
                        // English searches match startingStationE/destinationStationE and Bangla searches startingStationB/destinationStationB,
                        // the same fields StationTrainsActivity uses for route titles.
                        if (language == 1) {
                            record.setStartingStationE(start);
                            record.setDestinationStationE(finish);

                            // Only the English station fields are set for this query; the Bangla
                            // branch below sets only the Bangla ones.
                            trains = db.getConnectingTrainNames(record);

                        } else if (language == 2) {
                            record.setStartingStationB(start);
                            record.setDestinationStationB(finish);
                            trains = db.getConnectingTrainNamesBangla(record);

                        }
                        if (trains.size() > 0) {
                            final Dialog dialog = new Dialog(TrainSearchActivity.this);
                            // requestFeature has to be called before setContentView, which comes a
                            // few lines below.
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                            dialog.setContentView(R.layout.xyz_l_41);

                            // A transparent background, so only the layout's own
                            // background shows.
                            dialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));


                            // Not cancelable, so the back key and outside touches do not close it;
                            // only the close button or picking a row does.
                            dialog.setCancelable(false);
                            TextView title = (TextView) dialog.findViewById(R.id.title);
                            Button close = (Button) dialog.findViewById(R.id.close_button);

                            title.setText("Train List");

                            ListView list = (ListView) dialog.findViewById(R.id.list);

                            // Rows use the same layout as the station dropdown, with the name in
                            // train_list_row_tv.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.xyz_l_55, R.id.train_list_row_tv, trains);
                            list.setAdapter(adapter);
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                    // The picked name is read from the row's displayed text, not
                                    // from the list by position.
                                    final String item = ((TextView) view).getText().toString();
                                    openTrainDetails(item);
                                    dialog.cancel();
                                }
                            });

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(TrainSearchActivity.this, "There is No Train in This Route",
                                    Toast.LENGTH_LONG).show();

                        }

                    }

                // The find case has no break of its own and falls through to here, which only
                // breaks.
                default:
                    break;
            }

        }
    };

    /**
     * A language value other than 1 or 2 calls neither branch, so neither input is changed.
     */
    private void showKeyboard(EditText editText) {
        if (language == 1) {
            Keypad.hide();
            Keypad.showKeyboard(editText);
        } else if (language == 2) {
            Keypad.hideKeyboard(editText);
            Keypad.show();
        }
    }

    private void openTrainDetails(String item) {
        Intent i = new Intent(TrainSearchActivity.this, TrainDetailActivity.class);
        // The array order is train number, start station, arrival station, and the reader of
        // "nameAndStartingStation" has to use the same order. The number is taken from the start
        // station's row of the train with the picked name in the stored language.
        String trainNo = item;
        // The search uses the start field's current text. When several rows carry the picked name,
        // the last one wins; when none matches, the name itself goes into the number slot.
        for (TrainRecord r : new TrainDatabase2(TrainSearchActivity.this).getTrainsByStation(startStation.getText().toString(), language)) {
            if (item.equals(language == 2 ? r.getTrainNameB() : r.getTrainNameE())) {
                trainNo = r.getTrainNo();
            }
        }
        i.putExtra("nameAndStartingStation", new String[]{trainNo, startStation.getText().toString(), arrivalStation.getText().toString()});
        startActivity(i);
    }

    private void setUp() {
        bindViews();
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Both layouts must be found before the Keypad below is created, since it takes them as
        // arguments.
        keyboardLayout = (RelativeLayout) findViewById(R.id.KeyboardLayout);
        keyboardContainer = (RelativeLayout) findViewById(R.id.m);

        // language setting: 1 = English, 2 = Bangla
        language = LanguageReader.getLanguage(TrainSearchActivity.this);
        // The start field gets the keypad first, so the screen opens ready to type the start
        // station.
        new Keypad(TrainSearchActivity.this, startStation, keyboardLayout, keyboardContainer);
        showKeyboard(startStation);


        // Stays empty when the language is neither 1 nor 2, so the fields offer no suggestions.
        String[] stationNames = {};

        if (language == 1) {
            TrainDatabase2 db = new TrainDatabase2(TrainSearchActivity.this);
            stationNames = db.getStationNamesE();
        } else if (language == 2) {
            TrainDatabase2 db = new TrainDatabase2(TrainSearchActivity.this);
            stationNames = db.getStationNamesB();

        }


        int layoutid = R.layout.xyz_l_55;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(TrainSearchActivity.this, layoutid, stationNames);
        startStation.setAdapter(adapter);
        // Threshold 1 starts suggestions from the first typed character.
        startStation.setThreshold(1);
        arrivalStation.setAdapter(adapter);
        arrivalStation.setThreshold(1);
        if (language == 2) {

            // Heights are in pixels; the start dropdown is lowered to 400 only when it is higher,
            // while the arrival dropdown is set to 360 outright.
            if (startStation.getDropDownHeight() > 400) {
                startStation.setDropDownHeight(400);
            }

            arrivalStation.setDropDownHeight(360);

            // Hints from string resources are set only for Bangla; for other settings the layout's
            // own hints stay.
            startStation.setHint(R.string.start_station);
            arrivalStation.setHint(R.string.destination_station);


        }
        setToolbarTitle();
    }

    private void bindViews() {
        startStation = (AutoCompleteTextView) findViewById(R.id.stating_station_ACTV);
        arrivalStation = (AutoCompleteTextView) findViewById(R.id.arrival_station_ACTV);
        findTrainButton = (Button) findViewById(R.id.find_train_bt);
        swapButton = (Button) findViewById(R.id.swap_station_bt);
        clearStartButton = (Button) findViewById(R.id.x1_bt);
        clearArrivalButton = (Button) findViewById(R.id.x2_bt);


        // All four views share one click listener and one touch listener, which pick their action
        // by view id.
        findTrainButton.setOnClickListener(clickListener);
        swapButton.setOnClickListener(clickListener);


        clearStartButton.setOnClickListener(clickListener);
        clearArrivalButton.setOnClickListener(clickListener);

        startStation.setOnTouchListener(touchListener);
        arrivalStation.setOnTouchListener(touchListener);
        // The clear buttons get the touch listener too, so tapping clear also moves the keypad to
        // that button's field.
        clearStartButton.setOnTouchListener(touchListener);
        clearArrivalButton.setOnTouchListener(touchListener);


    }

    private void setToolbarTitle() {
        // Reads the language again instead of using the field; values other than 1 and 2 leave the
        // title unchanged.
        switch (LanguageReader.getLanguage(TrainSearchActivity.this)) {
            case 1:
                toolbar.setTitle("Setting");
                break;
            case 2:
                toolbar.setTitle("সেটিংস");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUp, which looks up its views.
        setContentView(R.layout.xyz_l_13);
        AdManager.showAds(TrainSearchActivity.this ,"xyz_1");
        AdManager.onPageViewed(TrainSearchActivity.this ,"xyz_5");
        setUp();
    }




    /**
     * Reloads the activity when it is started again
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The flag starts false, so the first start after onCreate does not run setUp a second
        // time.
        if (reloadOnStart) {
            setUp();
            reloadOnStart = true;
        }
    }


}
