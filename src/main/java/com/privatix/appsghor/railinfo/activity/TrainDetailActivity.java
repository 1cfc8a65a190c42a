/*
 * Shows one train's route, times, number and off day. setupViews reads a three-item string array
 * extra (train number, starting station, destination) and queries TrainDatabase2 for matching
 * records. It then picks or builds one TrainRecord and fills the views in English (language 1) or
 * Bengali (language 2), after which updateLabels writes the fixed captions. The number kept in
 * trainNo is what the train-name click handler sends on to StationTrainsActivity.
 */
package com.privatix.appsghor.railinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;

import java.util.List;

public class TrainDetailActivity extends AppCompatActivity {
    private static final String TAG = TrainDetailActivity.class.getName();
    private TextView trainNameView, routeView;
    private Toolbar toolbar;
    private TextView trainNoView, offDayView;
    private TextView trainNoTitleView, offDayTitleView;
    private TextView fromStationView, fromDepartureTitleView, fromArrivalTitleView, fromDepartureView, fromArrivalView;
    private TextView toStationView, toDepartureTitleView, toDepartureView;
    /**
     * Holds the intent's array: index 0 is the train number, 1 the starting station and 2 the
     * destination.
     */
    private String[] trainInfo;
    private List<TrainRecord> trains;
    /**
     * Becomes true in onStop, and nothing in this class resets it.
     */
    boolean started = false;
    private String trainNo;


    private void setupViews() {
        // findViews runs first because every later step, including updateLabels, writes to the
        // view fields it sets.
        findViews();
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        AdManager.showAds(this, "xyz_2");
        AdManager.onPageViewed(this, "xyz_5");

        // The language is read once here for matching and display; updateLabels reads it again on
        // its own.
        int language = LanguageReader.getLanguage(this);

        // getExtras() must be non-null and the array needs at least three items, or the index
        // reads here throw.
        trainInfo = getIntent().getExtras().getStringArray("nameAndStartingStation");
        trainNo = trainInfo[0];
        // The query already filters by number and both stations. The loop below narrows the result
        // to a record whose language-specific station names match exactly.
        trains = new TrainDatabase2(this).getTrainsByNoAndStations(trainInfo[0], trainInfo[1], trainInfo[2]);
        // A blank record whose null trainNo marks "no match found" for the check below.
        TrainRecord train = new TrainRecord();

        // Takes the first record whose start and end match. Bengali compares startingStationB/destinationStationB and
        // English compares startingStationE/destinationStationE. Any other language value never matches.
        for (TrainRecord trainRecord : trains) {
            if (language == 2) {
                if (trainRecord.getStartingStationB().equals(trainInfo[1]) && trainRecord.getDestinationStationB().equals(trainInfo[2])) {
                    train = trainRecord;
                    break;
                }
            } else if (language == 1) {
                if (trainRecord.getStartingStationE().equals(trainInfo[1]) && trainRecord.getDestinationStationE().equals(trainInfo[2])) {
                    train = trainRecord;
                    break;
                }
            }
        }

        // Fallback when nothing matched and there are records. Record 0 is used if it matches.
        // With two or more records, a route is stitched from the first two.
        if (train.getTrainNo() == null && !trains.isEmpty()) {

            // Bengali records are compared by their B station names, the same fields the loop used
            // for language 2.
            if (language == 2) {

                if (trains.get(0).getStartingStationB().equals(trainInfo[1]) && trains.get(0).getDestinationStationB().equals(trainInfo[2])) {
                    train = trains.get(0);
                } else if (trains.size() >= 2) {
                    // Stitching example: record 0 starts at A and record 1 starts at C. The shown
                    // route is A–C, and the destination name and time come from record 1's start
                    // fields (startingStationE, startingStationB and stationArrivalTime).
                    train.setTrainNo(trains.get(0).getTrainNo());
                    train.setTrainNameE(trains.get(0).getTrainNameE());
                    train.setTrainNameB(trains.get(0).getTrainNameB());
                    train.setOffDay(trains.get(0).getOffDay());
                    train.setStartingStationE(trains.get(0).getStartingStationE());
                    train.setStartingStationB(trains.get(0).getStartingStationB());
                    train.setStationDepartureTime(trains.get(0).getStationDepartureTime());
                    train.setStationArrivalTime(trains.get(0).getStationArrivalTime());

                    train.setDestinationStationE(trains.get(1).getStartingStationE());
                    train.setDestinationStationB(trains.get(1).getStartingStationB());
                    train.setDestinationArrivalTime(trains.get(1).getStationArrivalTime());
                    train.setPriority(trains.get(0).getPriority());
                }
            } else {
                // This branch is reached for language 1 and for every other value except 2, so
                // English station names are compared here.
                if (trains.get(0).getStartingStationE().equals(trainInfo[1]) && trains.get(0).getDestinationStationE().equals(trainInfo[2])) {
                    train = trains.get(0);
                } else if (trains.size() >= 2) {
                    // Unlike the Bengali branch, the stitched train number is converted to English
                    // digits.
                    train.setTrainNo(BengaliText.toEnglishDigits(trains.get(0).getTrainNo()));
                    train.setTrainNameE(trains.get(0).getTrainNameE());
                    train.setTrainNameB(trains.get(0).getTrainNameB());
                    train.setOffDay(trains.get(0).getOffDay());
                    train.setStartingStationE(trains.get(0).getStartingStationE());
                    train.setStartingStationB(trains.get(0).getStartingStationB());
                    train.setStationDepartureTime(trains.get(0).getStationDepartureTime());
                    train.setStationArrivalTime(trains.get(0).getStationArrivalTime());

                    train.setDestinationStationE(trains.get(1).getStartingStationE());
                    train.setDestinationStationB(trains.get(1).getStartingStationB());
                    train.setDestinationArrivalTime(trains.get(1).getStationArrivalTime());
                    train.setPriority(trains.get(0).getPriority());
                }
            }
        }

        // With no record to show the views keep their layout text, but the labels and the click
        // handler are still set up.
        if (train.getTrainNo() != null) {

            if (language == 1) {
                trainNameView.setText(train.getTrainNameE());
                // The route is the start and destination joined by a hyphen, so the stitched A–C
                // record shows "A-C".
                routeView.setText(train.getStartingStationE() + "-" + train.getDestinationStationE());

                fromStationView.setText(train.getStartingStationE());

                // The departure row is hidden when departure (stationDepartureTime) equals arrival (stationArrivalTime).
                if (train.getStationDepartureTime().equals(train.getStationArrivalTime())) {
                    fromDepartureTitleView.setVisibility(View.GONE);
                    fromDepartureView.setVisibility(View.GONE);
                }
                // In the from row, the view under the starting caption gets stationArrivalTime and
                // the view under the arrival caption gets stationDepartureTime; updateLabels sets
                // those captions.
                fromArrivalView.setText(train.getStationArrivalTime());
                fromDepartureView.setText(train.getStationDepartureTime());

                toStationView.setText(train.getDestinationStationE());
                toDepartureView.setText(train.getDestinationArrivalTime());

                // The number is formatted first and then forced into English digits, whatever
                // script the stored number uses.
                trainNoView.setText(BengaliText.toEnglishDigits(BengaliText.formatTrainNumber(train.getTrainNo())));
                // The click handler reads trainNo at click time, so it sends the number assigned
                // here rather than trainInfo[0].
                trainNo = train.getTrainNo();
                // English shows offDay as stored, while the Bengali branch passes it through
                // translateWeekday.
                offDayView.setText(train.getOffDay());

            } else if (language == 2) {
                trainNameView.setText(train.getTrainNameB());
                routeView.setText(train.getStartingStationB() + "-" + train.getDestinationStationB());

                fromStationView.setText(train.getStartingStationB());

                // As in English, the raw times are compared before conversion to Bengali digits.
                if (train.getStationDepartureTime().equals(train.getStationArrivalTime())) {
                    fromDepartureTitleView.setVisibility(View.GONE);
                    fromDepartureView.setVisibility(View.GONE);
                }
                fromArrivalView.setText(BengaliText.toBengaliDigits(train.getStationArrivalTime()));
                fromDepartureView.setText(BengaliText.toBengaliDigits(train.getStationDepartureTime()));

                toStationView.setText(train.getDestinationStationB());
                toDepartureView.setText(BengaliText.toBengaliDigits(train.getDestinationArrivalTime()));

                // Bengali shows the formatted number in Bengali digits, while trainNo keeps the
                // stored form that the click handler sends.
                trainNoView.setText(BengaliText.toBengaliDigits(BengaliText.formatTrainNumber(train.getTrainNo())));
                trainNo = train.getTrainNo();
                offDayView.setText(BengaliText.translateWeekday(train.getOffDay()));
            }
        }


        // The train number is sent under the extra key "stationName".
        trainNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrainDetailActivity.this, StationTrainsActivity.class);
                intent.putExtra("stationName", trainNo);
                startActivity(intent);
            }
        });

        updateLabels();
    }

    /**
     * Writes the captions and toolbar title for languages 1 and 2; any other value leaves the
     * layout's text in place. The captions are given as Bengali text for language 2.
     */
    private void updateLabels() {
        int language = LanguageReader.getLanguage(this);

        switch (language) {

            case 1:
                toolbar.setTitle("Rail Tottho");
                fromArrivalTitleView.setText("Stating");
                fromDepartureTitleView.setText("Arrival");
                toDepartureTitleView.setText("Arrival");
                trainNoTitleView.setText("Train No");
                offDayTitleView.setText("Off Day");
                break;
            case 2:
                toolbar.setTitle("রেল তথ্য");
                fromArrivalTitleView.setText("\u099b\u09be\u09dc\u09c7");
                fromDepartureTitleView.setText("\u09aa\u09c7\u09d7\u0981\u099b\u09be\u09df");
                toDepartureTitleView.setText("\u09aa\u09c7\u09d7\u0981\u099b\u09be\u09df");
                trainNoTitleView.setText("ট্রেন নং");
                offDayTitleView.setText("বন্ধের দিন");
                break;
        }

    }

    /**
     * Must run after setContentView, since findViewById searches the content set in onCreate.
     */
    private void findViews() {
        trainNameView = (TextView) findViewById(R.id.train_name1_tv);
        routeView = (TextView) findViewById(R.id.from_station_to_station_tv);

        fromStationView = (TextView) findViewById(R.id.from_station_name_tv);
        fromDepartureTitleView = (TextView) findViewById(R.id.from_station_departure_tittel_tv);
        fromArrivalTitleView = (TextView) findViewById(R.id.from_station_arrival_tittel_tv);
        fromDepartureView = (TextView) findViewById(R.id.from_station_departure_tv);
        fromArrivalView = (TextView) findViewById(R.id.from_station_arrival_tv);

        toStationView = (TextView) findViewById(R.id.to_station_name_tv);
        toDepartureTitleView = (TextView) findViewById(R.id.to_station_departure_title_tv);
        toDepartureView = (TextView) findViewById(R.id.to_station_departure_tv);

        trainNoTitleView = (TextView) findViewById(R.id.train_no_title_1_tv);
        offDayTitleView = (TextView) findViewById(R.id.off_day_title_tv);

        trainNoView = (TextView) findViewById(R.id.train_no_1_tv);
        offDayView = (TextView) findViewById(R.id.off_day_tv);
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_2);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) {
            started = true;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        started = true;
    }

}
