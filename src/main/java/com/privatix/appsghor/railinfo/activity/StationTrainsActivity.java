/*
 * Shows the records stored for one train number: the train's name in the toolbar, its number and
 * off day in header fields, and one expandable group per record titled with that record's route.
 * setUp reads the number from the intent extras, loads matching records through
 * TrainDatabase2.getTrainsByNo, fills the headers from the first record and passes the groups from
 * buildGroups to a RouteExpandableAdapter. With setting 2 the header uses Bangla digits and a
 * translated weekday. Only one group stays expanded at a time.
 */
package com.privatix.appsghor.railinfo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.model.ItemGroup;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.adapter.RouteExpandableAdapter;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one train's routes. The train number arrives as the "stationName" intent extra,
 * and the language comes from LanguageReader.
 */
public class StationTrainsActivity extends AppCompatActivity {
    private static final String TAG = StationTrainsActivity.class.getName();
    private TextView trainNoTitle, offDayTitle, trainNoText, offDayText;
    private List<String> displayNames;
    private ExpandableListView trainList;
    private String trainTitle;
    private int language;
    private Toolbar toolbar;

    boolean reloadOnStart = false;

    private void setUp() {
        bindViews();
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // language setting: 1 = English, 2 = Bangla
        language = LanguageReader.getLanguage(StationTrainsActivity.this);
        // getExtras returns null when the intent carries no extras, so this screen needs the
        // "stationName" extra to be present.
        Bundle extras = getIntent().getExtras();
        trainTitle = extras.getString("stationName");
        // The first record in the order TrainDatabase2 returns feeds the header fields, and each
        // record becomes one group.
        List<TrainRecord> trains = new TrainDatabase2(this).getTrainsByNo(trainTitle);




        trainList = (ExpandableListView) findViewById(R.id.expandableListView);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Puts the group indicator between 100dp and 40dp from the right edge. Example: a 1080 px
        // wide screen at density 3 gives bounds 780 to 960 px.
        trainList.setIndicatorBounds(width - dpToPx(100), width - dpToPx(40));


        displayNames = new ArrayList<>();
        TrainRecord selected;
        String trainNo = "";


        // trainTitle is overwritten on every pass, so the toolbar shows the name from the last
        // record. With no records it keeps the intent extra.
        for (TrainRecord r : trains) {
            if (language == 2) {
                displayNames.add("" + r.getTrainNameB());
                trainTitle = r.getTrainNameB();
            } else {
                displayNames.add("" + r.getTrainNameE());
                trainTitle = r.getTrainNameE();
            }


            // trainNo is replaced whenever a record's number differs from the one before, so it
            // ends with the last record's number.
            if (!trainNo.equals(r.getTrainNo())) {
                trainNo = r.getTrainNo();
            }
        }

        // With an empty list a new empty TrainRecord is used, so the header code below still has
        // an object to read.
        selected = new TrainRecord();
        if (trains.size() > 0) {
            selected = trains.get(0);
        }
        // Formatted before the language branches, so both show the formatted number and the Bangla
        // branch then changes its digits.
        selected.setTrainNo(BengaliText.formatTrainNumber(selected.getTrainNo()));

        if (language == 2) {
            trainNoTitle.setText("ট্রেন নং");
            offDayTitle.setText("বন্ধের দিন");
            // Any exception from the two Bangla conversions is caught, so setUp goes on and the
            // fields that were not set keep their earlier text.
            try {
                trainNoText.setText(BengaliText.toBengaliDigits(selected.getTrainNo()));
                offDayText.setText(BengaliText.translateWeekday(selected.getOffDay()));
            } catch (Exception e) {

            }

        } else {
            trainNoText.setText(selected.getTrainNo());
            offDayText.setText(selected.getOffDay());
        }


        // buildGroups reads the language field, so it must run after the language is read at the
        // top of setUp.
        ArrayList<ItemGroup> groups = buildGroups(trains);
        RouteExpandableAdapter adapter = new RouteExpandableAdapter(this, groups);
        trainList.setAdapter(adapter);

        // keep only one group expanded at a time
        trainList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at 0, so expanding group 2 first also collapses group 0 even when it is
            // already closed.
            int lastExpandedGroup;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 1 open, expanding group 3 collapses 1 and records 3;
                // expanding 3 again skips the collapse.
                if (groupPosition != lastExpandedGroup) {
                    trainList.collapseGroup(lastExpandedGroup);
                }
                lastExpandedGroup = groupPosition;
            }
        });

        trainList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        trainList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves the click unhandled, so the list's default handling
                // applies.
                return false;
            }
        });


        // Runs after the loop because it reads the trainTitle the loop left behind.
        setToolbarTitle();
    }

    private void bindViews() {
        trainNoTitle = (TextView) findViewById(R.id.train_no_title_1_tv);
        offDayTitle = (TextView) findViewById(R.id.off_day_title_tv);
        trainNoText = (TextView) findViewById(R.id.train_no_1_tv);
        offDayText = (TextView) findViewById(R.id.off_day_tv);
    }

    private void setToolbarTitle() {
        // Both cases set the same title, the name the loop in setUp left in trainTitle; any other
        // setting leaves the title unchanged.
        switch (LanguageReader.getLanguage(StationTrainsActivity.this)) {
            case 1:
                toolbar.setTitle("" + trainTitle);
                break;
            case 2:
                toolbar.setTitle("" + trainTitle);
                break;
        }
    }


    /**
     * Converts a dp value to pixels.
     *
     * @param dp value in dp
     * @return value in pixels
     */
    public int dpToPx(float dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel. Example: 41dp at density
        // 1.5 is 61.5, plus 0.5 gives 62.
        float px = dp * this.getResources().getDisplayMetrics().density;
        return (int) (px + 0.5f);
    }

    /**
     * Builds one group per train record, titled with its route.
     *
     * @param records train records
     * @return the groups
     */
    public ArrayList<ItemGroup> buildGroups(List<TrainRecord> records) {
        ArrayList<ItemGroup> groups = new ArrayList<ItemGroup>();
        ItemGroup group;

        // Each record becomes its own group holding only that record, so groups and records line
        // up by index; the title joins the two stations with " to " for English or " হইতে " for
        // Bangla.
        for (TrainRecord r : records) {
            if (this.language == 2) {
                group = new ItemGroup(r.getStartingStationB() + " হইতে " + r.getDestinationStationB());
            } else {
                group = new ItemGroup(r.getStartingStationE() + " to " + r.getDestinationStationE());
            }

            group.items.add(r);
            groups.add(group);

        }

        return groups;
    }

    @Override
    public void onBackPressed() {
        finish();    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUp, which looks up its views.
        setContentView(R.layout.xyz_l_16);
        AdManager.onPageViewed(StationTrainsActivity.this ,"xyz_4");
        AdManager.showAds(StationTrainsActivity.this ,"xyz_3");
        setUp();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The flag starts false, so the first start after onCreate does not repeat setUp.
        if (reloadOnStart) {
            setUp();
            reloadOnStart = true;
        }
    }


}
