/*
 * Builds a four-page screen of the trains at one station. initViews reads the "stationName" extra
 * and fills four lists through getTrainsByType, each call running its own database query. It then
 * attaches a FragmentPagerAdapter whose fragments receive only their page index, adds one tab per
 * page and opens the first page that has trains. The lists and getStationName are public, so other
 * code can read them.
 */
package com.privatix.appsghor.railinfo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.fragment.CommuterStopsFragment;
import com.privatix.appsghor.railinfo.fragment.LocalStopsFragment;
import com.privatix.appsghor.railinfo.fragment.MailStopsFragment;
import com.privatix.appsghor.railinfo.fragment.StationListFragment;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one station's trains, split into four tabs by priority (66, 33, 55, 0). The pager and the
 * tab host are kept in sync in both directions.
 */
public class TrainListActivity extends AppCompatActivity implements MaterialTabListener {
    private static final String TAG = TrainListActivity.class.getName();
    private Toolbar toolbar;
    private ViewPager viewPager;
    private MaterialTabHost tabHost;
    private String stationName;
    private int language;
    boolean started = false;
    public List<TrainRecord> trainsType66;
    public List<TrainRecord> trainsType33;
    public List<TrainRecord> trainsType55;
    public List<TrainRecord> trainsType0;
    private String[] trainTypeNames = null;


    /**
     * Picks the first non-empty list in page order 66, 33, 55, 0. For example, no priority-66
     * trains and two priority-33 trains give page 1. When all four lists are empty, the pager
     * keeps its current page.
     */
    private void selectTab(ViewPager viewPager) {

        if (trainsType66.size() > 0) {
            viewPager.setCurrentItem(0);
        } else if (trainsType33.size() > 0) {
            viewPager.setCurrentItem(1);
        } else if (trainsType55.size() > 0) {
            viewPager.setCurrentItem(2);
        } else if (trainsType0.size() > 0) {
            viewPager.setCurrentItem(3);
        }
    }


    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        language = LanguageReader.getLanguage(this);
        // This call runs before stationName is read; the second call below sets the title with the
        // real station name.
        updateTitle();

        stationName = getIntent().getExtras().getString("stationName");

        updateTitle();

        // The lists must exist and be empty before getTrainsByType runs, because it fills a list
        // only when it is non-null and empty.
        trainsType66 = new ArrayList<>();
        trainsType33 = new ArrayList<>();
        trainsType55 = new ArrayList<>();
        trainsType0 = new ArrayList<>();
        // Each call queries the database again through getTrains, so building the screen runs four
        // station queries.
        getTrainsByType(66);
        getTrainsByType(33);
        getTrainsByType(55);
        getTrainsByType(0);

        tabHost = (MaterialTabHost) findViewById(R.id.materialTabHost);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TrainPagerAdapter adapter = new TrainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Pager swipes select the matching tab; tab clicks move the pager through onTabSelected.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int j) {
                tabHost.setSelectedNavigationItem(j);
            }
        });

        // getCount is fixed at 4, so four tabs are added, each titled by the adapter and using
        // this activity as its listener.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabHost.addTab(tabHost.newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
        }

        // This runs after the adapter and tabs exist. A page change here fires onPageSelected,
        // which moves the tab highlight as well.
        selectTab(viewPager);
    }

    /**
     * Reads the language again rather than using the field; values other than 1 and 2 leave the
     * title unchanged.
     */
    private void updateTitle() {
        switch (LanguageReader.getLanguage(this)) {

            case 1:
                setTitle("Trains of " + stationName + " Station");
                break;
            case 2:
                setTitle(stationName + " স্টেশনের ট্রেন সমূহ");
                break;
        }
    }


    @Override
    public void onTabSelected(MaterialTab materialTab) {
        viewPager.setCurrentItem(materialTab.getPosition());
    }

    /**
     * Looks up trains by the stationName field, not by the argument, with the language choice
     * taken from a second TrainDatabase2 instance's getEngOrBang.
     */
    public List<TrainRecord> getTrains(String stationName) {
        return new TrainDatabase2(this).getTrainsByStation(this.stationName, new TrainDatabase2(this).getEngOrBang());
    }


    /**
     * Each known type fills its list only when the list is non-null and empty, then returns that
     * same list; a null list comes back as null. A list with no matches stays empty, so the next
     * call queries again. Example: priorities " 66", "33" and "0" put one record into each of the
     * 66, 33 and 0 lists after trimming. An unknown type returns the station's full list without
     * caching it.
     */
    public List<TrainRecord> getTrainsByType(int type) {
        List<TrainRecord> result;

        switch (type) {
            case 66:
                if (trainsType66 != null && trainsType66.size() == 0) {
                    for (TrainRecord trainRecord : getTrains(stationName)) {

                        // trim() accepts padded values, but a non-numeric priority makes parseInt
                        // throw NumberFormatException.
                        if (Integer.parseInt(trainRecord.getPriority().trim()) == 66) {
                            trainsType66.add(trainRecord);
                        }
                    }
                    result = trainsType66;
                } else {
                    result = trainsType66;
                }
                break;

            case 33:
                if (trainsType33 != null && trainsType33.size() == 0) {
                    for (TrainRecord trainRecord : getTrains(stationName)) {

                        if (Integer.parseInt(trainRecord.getPriority().trim()) == 33) {
                            trainsType33.add(trainRecord);
                        }
                    }
                    result = trainsType33;
                } else {
                    result = trainsType33;
                }
                break;

            case 55:
                if (trainsType55 != null && trainsType55.size() == 0) {
                    for (TrainRecord trainRecord : getTrains(stationName)) {

                        if (Integer.parseInt(trainRecord.getPriority().trim()) == 55) {
                            trainsType55.add(trainRecord);
                        }
                    }
                    result = trainsType55;
                } else {
                    result = trainsType55;
                }
                break;

            case 0:
                if (trainsType0 != null && trainsType0.size() == 0) {
                    // This replaces the list object, so anyone holding the earlier trainsType0
                    // reference keeps the old list.
                    trainsType0 = new ArrayList<>();

                    for (TrainRecord trainRecord : getTrains(stationName)) {

                        // Keeps only records whose priority is 0, not every record.
                        if (Integer.parseInt(trainRecord.getPriority().trim()) == 0) {
                            trainsType0.add(trainRecord);
                        }
                    }
                    result = trainsType0;
                } else {
                    result = trainsType0;
                }
                break;
            default:
                result = new TrainDatabase2(this).getTrainsByStation(this.stationName, new TrainDatabase2(this).getEngOrBang());
                break;
        }


        return result;
    }


    @Override
    public void onTabReselected(MaterialTab materialTab) {

    }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {

    }

    class TrainPagerAdapter extends FragmentPagerAdapter {


        public TrainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page 0 and any unexpected index get StationListFragment, while pages 1 to 3 get the
         * mail, commuter and local fragments. Each factory receives only the page index.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = StationListFragment.newInstance(i);

                    break;
                case 1:
                    fragment = MailStopsFragment.newInstance(i);
                    break;
                case 2:
                    fragment = CommuterStopsFragment.newInstance(i);
                    break;
                case 3:
                    fragment = LocalStopsFragment.newInstance(i);
                    break;
                default:
                    fragment = StationListFragment.newInstance(i);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Both title arrays are indexed by position, so each needs at least four entries.
            // Language 2 picks the Bengali array, and any other value picks the English one.
            return language == 2 ? getResources().getStringArray(R.array.traisTypesBan)[position] : getResources().getStringArray(R.array.traisTypesEng)[position];
        }
    }

    /**
     * Returns the station read from the intent in initViews, and null before that.
     */
    public String getStationName() {
        return stationName;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_4);
        AdManager.showAds(this, "xyz_3");
        AdManager.onPageViewed(this, "xyz_5");
        initViews();

    }


    @Override
    protected void onStart() {
        super.onStart();
        if (started) {
            initViews();
            started = true;
        }

    }

}
