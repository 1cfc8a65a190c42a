/*
 * Shows favourite stations and favourite trains on two swipeable pages, each with a tab whose
 * title comes from a string array in the current language. setUpTabs sets up the toolbar and the
 * pager adapter and links pager and tab host both ways, with onTabSelected handling the
 * tab-to-page side. onStop sets wasStopped, and a later onStart then runs setUpTabs again. That
 * rebuilds the pager wiring but adds no new tabs.
 */
package com.privatix.appsghor.railinfo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.fragment.FacebookFragment;
import com.privatix.appsghor.railinfo.fragment.FavouriteStationFragment;
import com.privatix.appsghor.railinfo.fragment.FavouriteTrainFragment;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

public class FavouriteActivity extends AppCompatActivity implements MaterialTabListener {

    private static final String className = FavouriteActivity.class.getName();
    /**
     * Set in onStop and never cleared. It makes onStart redo setUpTabs and keeps the tab loop from
     * adding the same tabs twice.
     */
    boolean wasStopped = false;
    private MaterialTabHost tabHost;
    private ViewPager viewPager;
    private Toolbar toolbar;

    /**
     * Keeps pager and tabs in step: a page swipe selects the matching tab, and a tab tap, handled
     * in onTabSelected, sets the pager page. Tab count and titles come from the adapter.
     */
    private void setUpTabs() {
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitleByLanguage();
        tabHost = (MaterialTabHost) findViewById(R.id.materialTabHost);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Each setUpTabs call builds a new adapter on the activity's support fragment manager.
        FavouritePagerAdapter pagerAdapter = new FavouritePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }

        });

        // One tab is added per adapter page, and getCount() returns 2. A restart keeps the tabs it has.
        for (int i = 0; i < pagerAdapter.getCount() && !wasStopped; i++) {
            tabHost.addTab(tabHost.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
        }
    }

    /**
     * Mode 1 sets an English title and mode 2 the title held in the escaped string. Any other
     * value leaves the title unchanged.
     */
    private void setTitleByLanguage() {
        int languageMode = LanguageReader.getLanguage(this);
        switch (languageMode) {
            case 1:
                setTitle("Favourite Station & Trains");
                break;
            case 2:
                setTitle("\u09aa\u09cd\u09b0\u09bf\u09df \u09b8\u09cd\u099f\u09c7\u09b6\u09a8 \u0993 \u099f\u09cd\u09b0\u09c7\u09a8 \u09b8\u09ae\u09c2\u09b9");
                break;
        }
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // Tabs were added in adapter order, so a tab's position is also its pager page.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {
    }

    @Override
    public void onTabUnselected(MaterialTab tab) {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_4);
        setUpTabs();
        AdManager.showAds(this, "xyz_1");
        AdManager.onPageViewed(this, "xyz_5");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (wasStopped) {
            setUpTabs();
            wasStopped = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    class FavouritePagerAdapter extends FragmentPagerAdapter {
        public FavouritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 and 1 give the station and train fragments, each passed its position. The
         * default case is not asked for while getCount returns 2.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0: {
                    fragment = FavouriteStationFragment.newInstance(position);
                    break;
                }
                case 1: {
                    fragment = FavouriteTrainFragment.newInstance(position);
                    break;
                }
                default: {
                    fragment = FacebookFragment.newInstance(position);
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Reads the language on every call, so titles follow the current setting. The position
         * indexes the array, so each array needs at least getCount items.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;
            int languageMode = LanguageReader.getLanguage(getApplicationContext());
            if (languageMode == 2) {
                title = getResources().getStringArray(R.array.fevTraisTypesBan)[position];
            } else {
                title = getResources().getStringArray(R.array.fevTraisTypesEng)[position];
            }
            return title;
        }
    }
}
