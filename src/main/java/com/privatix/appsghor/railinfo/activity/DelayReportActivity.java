/*
 * Collects a user's report on where a train is and how late it runs, and sends it to the server or
 * keeps it locally when offline. setUpUi builds a train-name dropdown from unique train rows, in
 * Bengali or English by language mode. Picking a train fills the route and builds the list of
 * stops for that run, and picking a stop fills the next stop from that list. On submit the fields
 * are read and checked, then joined into a newline-separated message. That message goes to
 * RailServerClient when a network is available; otherwise PrefsStore is flagged and the message is
 * inserted through TrainDatabase.
 */
package com.privatix.appsghor.railinfo.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.model.RouteListItem;
import com.privatix.appsghor.railinfo.model.TrackingMessage;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.PrefsStore;
import com.privatix.appsghor.railinfo.util.TrackKeys;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.adapter.TrainNameAdapter;
import com.privatix.appsghor.railinfo.database.TrainDatabase;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.network.NetworkUtil;
import com.privatix.appsghor.railinfo.sms.RailServerClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DelayReportActivity extends AppCompatActivity {

    private TextView routeText;

    private AlertDialog.Builder dialogBuilder;
    /**
     * Language mode from LanguageReader. 2 selects Bengali names and stations in the dropdowns,
     * and any other value selects the English ones.
     */
    private int mode;

    private String route;
    private String trainName;
    private String trainNo;
    private String comment;
    private String selectedTrain;
    private String currentStation;
    private String nextStop;
    private String lateTime;
    private String trackTime;

    private RadioButton lateYesRadio;
    private RadioButton lateNoRadio;

    private Button submitButton;

    private TextInputLayout lateTimeLayout;

    private TrainNameAdapter trainAdapter;
    private ArrayAdapter nextStopAdapter;
    boolean started = false;
    /**
     * Stations of the picked train's run, in database row order. Filled when a train is picked and
     * read again by the stop picker to find the next stop.
     */
    private List<String> stops = new ArrayList<>();

    private AutoCompleteTextView stationInput;
    private EditText nextStopInput;
    private EditText trackTimeInput;
    private TextView lateLabel;
    private EditText lateTimeInput;
    private EditText commentInput;
    private AutoCompleteTextView trainNameInput;
    private Toolbar toolbar;

    /**
     * The builder is shared, so each call replaces its message and Ok button before a new dialog
     * is built. Ok only closes the dialog.
     */
    private void showMessage(String msg) {
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Must run after setContentView because it binds views first. applyMode needs the toolbar and
     * inputs already bound, and dialogBuilder exists before any submit can show a message.
     */
    private void setUpUi() {
        bindViews();
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mode = LanguageReader.getLanguage(this);
        applyMode();
        dialogBuilder = new AlertDialog.Builder(this);
        /**
         * 1 = en
         * 2 = bn
         */
        if (mode == 1) {
            TrainDatabase2 trainDatabase2 = new TrainDatabase2(this);
            trainDatabase2.getTrainNamesE();
            
        } else if (mode == 2) {
            TrainDatabase2 trainDatabase2 = new TrainDatabase2(this);
            trainDatabase2.getTrainNamesB();
            
        }

		// Each unique train row becomes one dropdown item. Mode 2 uses the Bengali name and stations,
		// and any other mode the English ones. The two route parts are joined as "X - Y".
		List<TrainRecord> trainRows = new TrainDatabase2(this).getUniqueTrainRows();
		ArrayList<RouteListItem> routeItems = new ArrayList<>();

		for(TrainRecord eachRecord : trainRows){
			RouteListItem routeItem = new RouteListItem();
			if(mode==2) {
				routeItem.setTrainNameBn(eachRecord.getTrainNameB());
				routeItem.setRouteBn(eachRecord.getStartingStationB() + " - " + eachRecord.getDestinationStationB());
			}else{
				routeItem.setTrainNameEn(eachRecord.getTrainNameE());
				routeItem.setRouteEn(eachRecord.getStartingStationE() + " - " + eachRecord.getDestinationStationE());
			}

			routeItems.add(routeItem);
		}

        // The item click below reads name_tv and route_tv from the picked row view, so the item
        // layout has to contain both.
        trainAdapter = new TrainNameAdapter(DelayReportActivity.this, R.layout.xyz_l_51, routeItems);
        trainNameInput.setAdapter(trainAdapter);
        // A threshold of 1 opens suggestions after one typed character.
        trainNameInput.setThreshold(1);
        trainNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is lowercased with the device locale before it is handed to the
                // adapter's filter.
                String mytext = trainNameInput.getText().toString();
                mytext = mytext.toLowerCase(Locale.getDefault());
                trainAdapter.getFilter().filter(mytext);
                // Any edit to the train name drops the earlier choice, so station and route are
                // cleared. The length check avoids rewriting fields that are already empty.
                if (stationInput.getText().length() > 0 || routeText.getText().length() > 0) {
                    stationInput.setText("");
                    routeText.setText("");
                }
            }
        });
        trainNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView nameView = (TextView) view.findViewById(R.id.name_tv);
                String pickedName = nameView.getText().toString();
                TextView routeView = (TextView) view.findViewById(R.id.route_tv);
                String pickedRoute = routeView.getText().toString();
                trainNameInput.setText(pickedName);
                trainNameInput.dismissDropDown();
                TrainDatabase2 trainDatabase2 = new TrainDatabase2(DelayReportActivity.this);
                // This must follow the setText above, because that edit fires the train-name
                // watcher, which empties routeText.
                routeText.setText(pickedRoute);

                // Mode 2 rows carry the Bengali name and route, so the Bengali columns are read.
                List<TrainRecord> trainRecords = mode == 2
                        ? trainDatabase2.getTrainsByNameB(trainNameInput.getText().toString())
                        : trainDatabase2.getTrainsByNameE(trainNameInput.getText().toString());
                // Example: route "A - B" gives origin "A", the text before the first " -". A route
                // without " -" would make indexOf return -1 and substring throw.
                int flag = 0;
                // the route text starts with the origin station; collect the stops of that run
                String origin = pickedRoute.substring(0, pickedRoute.indexOf(" -"));
                String runTrainNo = "";
                stops.clear();
                // Rows before the first one whose station matches are skipped. That row records
                // its train number as the run id, and later rows with the same id and a different
                // station are added as stops.
                for (TrainRecord record : trainRecords) {
                    // Each row's starting-station column is taken as one station of the run, read
                    // from the Bengali column in mode 2.
                    String station = mode == 2 ? record.getStartingStationB() : record.getStartingStationE();

                    // Example: rows (X,101), (A,101), (C,101), (D,202) with origin A. X is
                    // skipped. A sets the flag and run 101 and is added once. C is added. D is
                    // left out because its train number differs. A later row matching the origin
                    // adds it again and resets the run number.
                    if (station.equals(origin)) {
                        flag = 1;
                        stops.add(station);
                        runTrainNo = record.getTrainNo();
                    }
                    if (flag != 0) {
                        if (runTrainNo.equals(record.getTrainNo()) && !station.equals(origin)) {
                            stops.add(station);// station list

                        }
                    }


                }

                // toArray copies stops into a new array, and this new adapter replaces the startup
                // one so suggestions show this train's stations.
                String[] mStringArray = new String[stops.size()];
                mStringArray = stops.toArray(mStringArray);
                nextStopAdapter = new ArrayAdapter<String>(DelayReportActivity.this, R.layout.xyz_l_55, mStringArray);
                stationInput.setAdapter(nextStopAdapter);
                stationInput.setThreshold(1);

            }
        });


        // Until a train is picked, stops is empty, so this first adapter has nothing to suggest.
        nextStopAdapter = new ArrayAdapter<String>(DelayReportActivity.this, R.layout.xyz_l_55, stops);
        stationInput.setAdapter(nextStopAdapter);
        stationInput.setThreshold(1);
        stationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String mytext = stationInput.getText().toString();
                mytext = mytext.toLowerCase(Locale.getDefault());
                if (mytext.length() > 0 && routeText.getText().length() > 0) {
                }

            }
        });

        stationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row view is cast straight to TextView, so the root of each suggestion row
                // must be a TextView.
                String selection = (((TextView) view)).getText().toString();
                int flag = 0;
                // the next stop is the first station listed after the selected one
                for (String stop : stops) {
                    // Example: stops [A, C, D] with C selected. A does nothing, C sets the flag,
                    // and D is written and ends the loop. Selecting D, the last stop, leaves the
                    // next-stop field unchanged.
                    if (stop.equals(selection)) {
                        flag = 1;
                    }
                    if (flag != 0) {
                        if (!stop.equals(selection)) {
                            nextStopInput.setText(stop);
                            break;
                        }
                    }

                }

            }
        });

        // Prefills the report time with the device's current local time: hours and minutes, then
        // day, month and two-digit year.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm/dd.MM.yy");
        String ctime = sdf.format(cal.getTime());
        trackTimeInput.setText(ctime);


        // readFields runs first, but validateFields reads every field again and adds the next-stop
        // prefix. The values it leaves are the ones buildReportText joins.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                readFields();
                if (validateFields()) {
                    TrackingMessage trackingMessage = new TrackingMessage();
                    trackingMessage.setUserName(PrefsStore.getSavedUserName());
                    trackingMessage.setFullMessage(buildReportText());
                    // The full message carries the joined fields. The comment goes separately,
                    // taken from the raw input rather than the No_Comment placeholder set during
                    // validation.
                    trackingMessage.setMessageType(TrackKeys.userTrackKey);
                    trackingMessage.setTrackComment(commentInput.getText().toString().trim());
                    if (NetworkUtil.isNetworkAvailable(DelayReportActivity.this)) {
                        // A report the server does not take is kept as an offline one is.
                        RailServerClient railServerClient = new RailServerClient(DelayReportActivity.this);
                        if (railServerClient.sendTrackingMessage(trackingMessage)) {
                        }
                    } else {
                        // offline: keep the report locally
                        PrefsStore.setHaveUserTrackData(true);
                        TrainDatabase trainDatabase = new TrainDatabase(DelayReportActivity.this);
                        trainDatabase.insertTrackingMessage(trackingMessage);

                    }

                }
            }
        });
    }


    /**
     * Seven lines in fixed order: name, route, number, current station, next stop, late time,
     * track time. nextStop already carries its prefix from validateFields, e.g. "Next Stop:C".
     */
    private String buildReportText() {
        return trainName + "\n" + route + "\n" + trainNo + "\n" + currentStation + "\n" + nextStop + "\n" + lateTime + "\n" + trackTime;
    }


    private void bindViews() {
        trainNameInput = (AutoCompleteTextView) findViewById(R.id.train_name_no_et);
        routeText = (TextView) findViewById(R.id.starting_to_destination_tv);
        stationInput = (AutoCompleteTextView) findViewById(R.id.present_station_et);
        nextStopInput = (EditText) findViewById(R.id.next_stop_et);
        trackTimeInput = (EditText) findViewById(R.id.track_time_et);

        lateLabel = (TextView) findViewById(R.id.late_tv);
        lateTimeInput = (EditText) findViewById(R.id.late_time_et);
        commentInput = (EditText) findViewById(R.id.comment_et);
        submitButton = (Button) findViewById(R.id.submit_bt);
        lateYesRadio = (RadioButton) findViewById(R.id.radioButton1);
        lateNoRadio = (RadioButton) findViewById(R.id.radioButton2);

        lateTimeLayout = (TextInputLayout) findViewById(R.id.late_time);
    }

    /**
     * Copies the trimmed input texts into the fields. trainNo is read from the train-name input as
     * well.
     */
    private void readFields() {
        trainName = trainNameInput.getText().toString().trim();
        route = routeText.getText().toString().trim();
        trainNo = trainNameInput.getText().toString().trim();
        currentStation = stationInput.getText().toString().trim();
        nextStop = nextStopInput.getText().toString().trim();

        lateTime = lateTimeInput.getText().toString().trim();
        trackTime = trackTimeInput.getText().toString().trim();
        comment = commentInput.getText().toString().trim();
    }


    /**
     * Returns false only when the train name or current station is empty, after showing a message;
     * every other branch returns true. Only the first matching branch runs, so an empty late time
     * becomes 00:00, and No_Comment replaces an empty comment only when all earlier checks pass.
     */
    private boolean validateFields() {
        boolean allright = false;

        trainName = trainNameInput.getText().toString().trim();
        route = routeText.getText().toString().trim();
        trainNo = trainNameInput.getText().toString().trim();
        currentStation = stationInput.getText().toString().trim();
        // The prefix is added here, so a blank next-stop input still gives "Next Stop:" in the
        // message.
        nextStop = "Next Stop:"+nextStopInput.getText().toString().trim();

        lateTime = this.lateTimeInput.getText().toString().trim();
        trackTime = trackTimeInput.getText().toString().trim();
        comment = commentInput.getText().toString().trim();
        selectedTrain = trainNameInput.getText().toString().trim();
        if (trainName.isEmpty()) {
            showMessage("Please Select Train Name");

        } else if (currentStation.isEmpty()) {
            showMessage("Please Provide Current Station");
        }
        else if (nextStop.isEmpty()) {
        nextStop="Next Stop:";
        allright = true;
    } else if (lateTime.isEmpty()) {
            lateTime = "00:00";
            allright = true;
        } else if (trackTime.isEmpty()) {
            showMessage("Please Provide Current Time");
            allright = true;
        } else {
            if (comment.isEmpty())
                comment = "No_Comment";
            allright = true;
        }
        return allright;
    }


    /**
     * Mode 1 only sets the English title. Mode 2 sets the Bengali title and clears the hints and
     * route text. Any other value changes nothing.
     */
    private void applyMode() {
        switch (mode) {
            case 1:
                toolbar.setTitle("RailU Tracker");
                break;
            case 2:
                toolbar.setTitle("ব্যবহারকারী ট্র্যাকার");
                trainNameInput.setHint("");
                routeText.setText("");
                stationInput.setHint("");
                nextStopInput.setHint("");
                trackTimeInput.setHint("");
                lateTimeInput.setHint("");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setUpUi looks up its views.
        setContentView(R.layout.xyz_l_20);
        AdManager.showAds(this, "xyz_2");
        AdManager.onPageViewed(this, "xyz_5");
        setUpUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) {
            setUpUi();
            started = true;
        }
    }

    /**
     * The two buttons are unchecked against each other by hand, so only one stays checked. Yes
     * shows the late-time field and No hides it, whatever the click did to the checked state.
     */
    public void radioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radioButton1:
                if (checked) {
                    lateNoRadio.setChecked(false);
                }
                lateTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.radioButton2:
                if (checked) {
                    lateYesRadio.setChecked(false);
                }
                lateTimeLayout.setVisibility(View.GONE);
                break;
        }
    }

}
