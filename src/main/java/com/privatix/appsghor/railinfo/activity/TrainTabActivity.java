/*
 * Shows trains in four pager tabs by priority type and offers to track a train by text message.
 * onCreate calls setupViews. setupViews sets the title from the language setting and fills the
 * four public type lists through getTrainsByType, each pass reading the database's unique trains
 * and keeping one priority. It then builds a four-page fragment adapter, adds one tab per page and
 * opens the first page whose list has trains. showTrackDialog shows a charge notice; on
 * confirmation sendTrackingSms sends "Tr " plus the number and registers receivers that remove
 * themselves after the first sent and delivered broadcasts.
 */
package com.privatix.appsghor.railinfo.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.fragment.LiveTrainFragment;
import com.privatix.appsghor.railinfo.fragment.StationListFragment;
import com.privatix.appsghor.railinfo.fragment.TrainListFragment;
import com.privatix.appsghor.railinfo.fragment.TrainSecondListFragment;
import com.privatix.appsghor.railinfo.fragment.TrainTrackingFragment;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.Logger;

import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows trains grouped by type in pager tabs. Tapping a tab moves the pager through onTabSelected
 * below, and swiping updates the tab highlight through the page listener set in setupViews.
 */
public class TrainTabActivity extends AppCompatActivity implements MaterialTabListener {

    /**
     * onStart rebuilds the views only while this is true. It starts out false.
     */
    boolean reloadOnStart = false;
    private ViewPager viewPager;
    private MaterialTabHost tabHost;
    private Toolbar toolbar;
    private int language;
    private List<TrainRecord> allTrains;
    /**
     * Public lists, one per priority type, filled in setupViews. They must be non-null when
     * getTrainsByType runs, since a null list is returned without being filled.
     */
    public List<TrainRecord> trainsType66;
    public List<TrainRecord> trainsType33;
    public List<TrainRecord> trainsType55;
    public List<TrainRecord> trainsType0;
    private static final String TAG = TrainTabActivity.class.getName();
    private String defaultTrain = "test train";
    private String[] extraCodes = null;
    /**
     * Codes a type-33 record's getTrainNo() must equal exactly to enter trainsType33. Matching is
     * plain string equality, so "01" or " 1" would not match "1".
     */
    String[] trainCodes = {"1", "2", "3", "4", "5", "6", "9", "10", "13", "14", "23", "24", "29", "37", "38", "43", "67", "68", "551"};


    /**
     * Checks the types in order 66, 33, 55, 0 and opens pages 0 to 3 to match. Example: if type 66
     * is empty and type 33 has two trains, page 1 opens. If all four are empty the pager stays on
     * its current page. Every list must be non-null here.
     */
    private void selectFirstTabWithTrains(ViewPager viewPager) {
        if (trainsType66.size() > 0)
            viewPager.setCurrentItem(0);
        else if (trainsType33.size() > 0)
            viewPager.setCurrentItem(1);
        else if (trainsType55.size() > 0)
            viewPager.setCurrentItem(2);
        else if (trainsType0.size() > 0)
            viewPager.setCurrentItem(3);
    }

    /**
     * The number must parse as an int. "701" sends "Tr 701", while "7a" returns without sending.
     * parseInt also accepts a sign, so "+5" sends "Tr +5".
     */
    private void sendTrackingSms(String trainNo) {
        String smsText = null;//in english


        try {
            Integer.parseInt(trainNo);
            smsText = "Tr " + trainNo;
        } catch (Exception e) {
            if (language == 1) {
                return;
            }
            return;
        }
        try {
            String SENT = "sent";
            String DELIVERED = "delivered";

            // Both PendingIntents use request code 0 but different actions, so they stay distinct.
            // FLAG_UPDATE_CURRENT reuses a matching intent that already exists.
            PendingIntent sentPI = PendingIntent.getBroadcast(TrainTabActivity.this, 0,
                    new Intent(SENT), PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent deliveredPI = PendingIntent.getBroadcast(TrainTabActivity.this, 0,
                    new Intent(DELIVERED), PendingIntent.FLAG_UPDATE_CURRENT);

            SmsManager smsManager = SmsManager.getDefault();
            // Sent through the default SmsManager with no service centre address (null). The two
            // PendingIntents fire the SENT and DELIVERED broadcasts that the receivers below
            // listen for.
            smsManager.sendTextMessage("16318", null, smsText, sentPI, deliveredPI);

            //---when the SMS has been sent
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean failed = false;
                    // Only these four error codes count as failure. Any other code, including
                    // success, shows no toast.
                    switch (getResultCode()) {
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            failed = true;
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            failed = true;
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            failed = true;
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            failed = true;
                            break;
                    }
                    // The receiver unregisters itself on the first broadcast, so each send gets
                    // one result report.
                    unregisterReceiver(this);
                    if (failed) {
                        Logger.showToast(
                                getApplicationContext(),
                                "Message Delivery failed\n Pleace try again.\nMay be You have no balance in 1st SIM"

                        );

                    }
                }
            }, new IntentFilter(SENT));

            //---when the SMS has been delivered
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only removes itself; delivery gives no feedback to the user.
                    unregisterReceiver(this);
                }
            }, new IntentFilter(DELIVERED));

        } catch (Exception e) {
            // Catches any exception from sending or registering. If sendTextMessage throws,
            // neither receiver is registered.
            Logger.showToast(getApplicationContext(), "Message sending failed\nPlease try again.");
        }
    }

    /**
     * Rebuilds everything from the database. The four getTrainsByType calls each run loadTrains,
     * so the table is read four times.
     */
    private void setupViews() {


        //SET UP TOOLBAR
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        language = LanguageReader.getLanguage(this);
        setTitleByLanguage();
        // Each list is created empty first, because getTrainsByType fills only a non-null empty
        // list. For types 66, 33 and 55 the call returns that same object; type 0 swaps in a new
        // list.
        trainsType66 = new ArrayList<>();
        trainsType33 = new ArrayList<>();
        trainsType55 = new ArrayList<>();
        trainsType0 = new ArrayList<>();

        trainsType66 = getTrainsByType(66);
        trainsType33 = getTrainsByType(33);
        trainsType55 = getTrainsByType(55);
        trainsType0 = getTrainsByType(0);

        tabHost = (MaterialTabHost) this.findViewById(R.id.materialTabHost);

        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        // init view pager
        TrainPagerAdapter adapter = new TrainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // when user do a swipe the selected tab change
                tabHost.setSelectedNavigationItem(position);

            }
        });
        // insert all tabs from pagerAdapter data
        for (int i = 0; i < adapter.getCount(); i++) {
            // Tab count and titles come from the adapter, so each title array needs at least
            // adapter.getCount() entries.
            tabHost.addTab(tabHost.newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
        }

        // Runs after the tabs exist, so the pager's page listener can move the tab highlight to
        // match.
        selectFirstTabWithTrains(viewPager);

    }


    /**
     * Only values 1 and 2 set a title; any other value leaves the toolbar untitled.
     */
    private void setTitleByLanguage() {
        switch (LanguageReader.getLanguage(this)) {
            case 1:
                toolbar.setTitle("Rail Tottho Tracker");
                break;
            case 2:

                toolbar.setTitle("\u09b0\u09c7\u09b2 \u09a4\u09a5\u09cd\u09af \u099f\u09cd\u09b0\u09cd\u09af\u09be\u0995\u09be\u09b0");
                break;

        }

    }


    @Override
    public void onTabSelected(MaterialTab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }


    /**
     * Non-cancelable dialog. The message view is cleared, and the charge notice, with the train
     * number inside it, goes in the name view. Send triggers sendTrackingSms and then closes the
     * dialog; close only dismisses it.
     */
    public void showTrackDialog(final String trainNo) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.xyz_l_61);

        // A transparent background, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        final TextView tv = (TextView) dialog.findViewById(R.id.message_tv);
        final TextView tvNameNo = (TextView) dialog.findViewById(R.id.train_name_no_tv);
        Button closeBt = (Button) dialog.findViewById(R.id.close_button);
        View sendSms = dialog.findViewById(R.id.send_sms_bt);

        String message1 = "";

        final String trackingNotice;
        // Only language 1 gets the English notice.
        if (language == 1) {
            trackingNotice = "You are Traking " + trainNo + " no Train.For That you will be Charged By your Mobile Operator.";
        } else {
            trackingNotice = trainNo + " \u09a8\u0982 \u099f\u09cd\u09b0\u09c7\u09a8\u099f\u09bf \u0986\u09aa\u09a8\u09bf \u099f\u09cd\u09b0\u09be\u0995 \u0995\u09b0\u099b\u09c7\u09a8\u0964\u098f \u0995\u09cd\u09b7\u09c7\u09a4\u09cd\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u0995\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u0985\u09aa\u09be\u09b0\u09c7\u099f\u09b0 \u098f\u09b0 \u0995\u09be\u099b\u09c7 \u099a\u09be\u09b0\u09cd\u099c \u09aa\u09b0\u09bf\u09b6\u09cb\u09a7 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964 ";
        }


        tv.setText(message1);
        tvNameNo.setText(trackingNotice);

        sendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTrackingSms(trainNo);
                dialog.cancel();

            }
        });
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // The title tests for 2 while the notice above tests for 1. A value of 3 therefore gets
        // the non-English notice with the English title.
        if (language == 2) {
            tvTitle.setText("\u09b0\u09c7\u09b2 \u09a4\u09a5\u09cd\u09af \u099f\u09cd\u09b0\u09cd\u09af\u09be\u0995\u09be\u09b0");
        } else {
            tvTitle.setText("Rail Tottho Traker");
        }

        dialog.show();

    }

    /**
     * Both branches read getUniqueTrains from a new TrainDatabase2 and cache the result in
     * allTrains. Every call reads the database again.
     */
    public List<TrainRecord> loadTrains() {
        if (LanguageReader.getLanguage(this) == 2) {
            allTrains = new TrainDatabase2(this).getUniqueTrains();
            return allTrains;
        } else {
            allTrains = new TrainDatabase2(this).getUniqueTrains();
            return allTrains;

        }
    }


    /**
     * Fills and returns the cached list for a type only when that list is non-null and empty, so
     * repeated calls do not add duplicates. priority is trimmed before parsing, so " 66 " counts as
     * 66. A value that is not numeric throws NumberFormatException out of this method. Unlisted
     * types get the whole unfiltered list, which is not cached.
     */
    public List<TrainRecord> getTrainsByType(int trainType) {
        List<TrainRecord> loadedTrains;

        switch (trainType) {
            case 66:
                if (this.trainsType66 == null || trainsType66.size() != 0) {
                    return trainsType66;
                } else {
                    loadedTrains = loadTrains();
                    for (TrainRecord tr : loadedTrains) {
                        // The priority is parsed for every record. One unparsable value aborts the
                        // fill, and the records added so far stay in the list. Because the list is
                        // then non-empty, later calls return that partial list.
                        if (Integer.parseInt(tr.getPriority().trim()) == 66) {
                            trainsType66.add(tr);
                        }
                    }
                    return trainsType66;
                }
            case 33:
                if (this.trainsType33 == null || trainsType33.size() != 0) {
                    return trainsType33;
                } else {
                    loadedTrains = loadTrains();
                    for (TrainRecord tr : loadedTrains) {
                        if (Integer.parseInt(tr.getPriority().trim()) == 33) {
                            // A type-33 record needs both priority 33 and a listed number. "551"
                            // with priority 33 is added, while "552" is skipped. The codes are
                            // distinct, so a record is added at most once. A null number throws
                            // NullPointerException.
                            for (String key : trainCodes) {
                                if (tr.getTrainNo().equals(key)) {
                                    trainsType33.add(tr);
                                }
                            }
                        }
                    }
                    return trainsType33;
                }
            case 55:
                if (this.trainsType55 == null || trainsType55.size() != 0) {
                    return trainsType55;
                } else {
                    loadedTrains = loadTrains();
                    for (TrainRecord tr : loadedTrains) {
                        if (Integer.parseInt(tr.getPriority().trim()) == 55) {
                            trainsType55.add(tr);
                        }
                    }
                    return trainsType55;
                }
            case 0:
                if (this.trainsType0 == null || trainsType0.size() != 0) {
                    return trainsType0;
                } else {
                    // Unlike the other types, this one assigns a new list to trainsType0 before
                    // filling it.
                    trainsType0 = new ArrayList<>();
                    loadedTrains = loadTrains();
                    for (TrainRecord tr : loadedTrains) {
                        if (Integer.parseInt(tr.getPriority().trim()) == 0) {
                            trainsType0.add(tr);
                        }
                    }
                    return trainsType0;
                }
            default:
                TrainDatabase2 trainDatabase2 = new TrainDatabase2(this);
                return trainDatabase2.getUniqueTrains();

        }
    }


    @Override
    public void onBackPressed() {
        // Back always ends this activity.
        finish();
    }

    /**
     * Maps pages 0 to 3 to their fragments, passing each its own index. Any other index falls
     * through to StationListFragment, though getCount limits the pager to four pages.
     */
    class TrainPagerAdapter extends FragmentPagerAdapter {
        public TrainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return TrainListFragment.newInstance(i);
                case 1:
                    return TrainSecondListFragment.newInstance(i);
                case 2:
                    return TrainTrackingFragment.newInstance(i);
                case 3:
                    return LiveTrainFragment.newInstance(i);
            }
            return StationListFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * Language 2 reads the Ban title array and every other value reads the Eng one. A position
         * past the array's end throws ArrayIndexOutOfBoundsException.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (language == 2) {
                return getResources().getStringArray(R.array.traisTypesBan)[position];
            } else {
                return getResources().getStringArray(R.array.traisTypesEng)[position];
            }

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews looks up the toolbar, tab host and pager.
        setContentView(R.layout.xyz_l_18);
        AdManager.showAds(this, "xyz_3");
        AdManager.onPageViewed(this, "xyz_6");
        setupViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Once this is true, every later start rebuilds the lists, pager and tabs, because the
        // flag is set to true again.
        if (reloadOnStart) {
            setupViews();
            reloadOnStart = true;
        }

    }

}
