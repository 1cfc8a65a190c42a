package com.privatix.appsghor.railinfo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.fragment.BuyTicketFragment;
import com.privatix.appsghor.railinfo.fragment.FacebookFragment;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;

import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabListener;

/**
 * Two-tab screen, with this activity receiving tab events from the tab host.
 */
public class MainTabActivity extends AppCompatActivity implements MaterialTabListener {
    // ViewPager is a layout manager that allows the user to flip left and
    // right through pages of data. We mainly use it to represent different
    // tabs
    private ViewPager viewPager;
    private MaterialTabHost tabHost;

    private int language;
    private Toolbar toolbar;
    private final static String TAG = MainTabActivity.class.getName();
    boolean needsReload = false;

    private void setupTabs() {

        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        language = LanguageReader.getLanguage(MainTabActivity.this);

        updateTitle();

        tabHost = (MaterialTabHost) findViewById(R.id.materialTabHost);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps the highlighted tab in step with the page shown after a swipe.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }

        });
        //Create the tab and set the title
        // and the tab listener. We use this activity as listener
        for (int i = 0; i < adapter.getCount() && !needsReload; i++) {
            // Adds one tab per page the adapter reports, titled by the adapter, with this activity
            // as listener. A restart keeps the tabs it has.
            tabHost.addTab(tabHost.newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
        }
    }

    private void updateTitle() {
        // Reads the setting again rather than using the language field. A value other than 1 or 2
        // leaves the title unchanged.
        switch (LanguageReader.getLanguage(this)) {//1 for english 2 for bang
            case 1:
                this.setTitle("Facebook");
                break;
            case 2:
                this.setTitle("\u09ab\u09c7\u09b8\u09ac\u09c1\u0995");
                break;
        }
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // The reverse direction: choosing a tab moves the pager to that tab's page.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {

    }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {

    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = FacebookFragment.newInstance(position);

                    return fragment;
                case 1:
                    fragment = BuyTicketFragment.newInstance(position);

                    return fragment;
                default:
                    return FacebookFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            // Two pages. Any position past 1 falls back to FacebookFragment, and both title arrays
            // must hold at least two entries.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // language 2 picks the fbBang titles, and any other value picks fbEng.
            if (language == 2) {
                return MainTabActivity.this.getResources().getStringArray(R.array.fbBang)[position];
            }
            return MainTabActivity.this.getResources().getStringArray(R.array.fbEng)[position];
        }
    }

    @Override
    public void onBackPressed() {
        MainTabActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_4);
        setupTabs();
        AdManager.showAds(MainTabActivity.this, "xyz_2");
        AdManager.onPageViewed(MainTabActivity.this, "xyz_5");

    }

    // Reload views after the activity was stopped
    @Override
    protected void onStart() {
        super.onStart();
        if (needsReload) {
            setupTabs();
            needsReload = true;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, and onStart never clears it, so every restart rebuilds the pages.
        needsReload = true;
    }

}
