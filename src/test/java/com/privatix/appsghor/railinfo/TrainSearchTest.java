/*
 * Checks train search between two stations, opening TrainSearchActivity by intent. find writes the
 * language, fills both station fields and taps Find Train. listAndOpenFirst checks the dialog
 * listing the trains found, taps the first and returns the detail screen's text. Each test runs in
 * its own Robolectric environment, so toast counts start at zero and then add up across calls
 * within a test. A route with no train, or a stored language that is neither 1 nor 2, ends in a
 * toast instead of the dialog.
 */
package com.privatix.appsghor.railinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.activity.TrainDetailActivity;
import com.privatix.appsghor.railinfo.activity.TrainSearchActivity;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Trains between two stations. Nothing in the app opens TrainSearchActivity, so it is opened by
 * intent as the host would; a train picked from its list opens TrainDetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest {

    /** Opens the screen in the stored language, fills both stations and taps Find Train. */
    private static Activity find(int language, String start, String arrival) throws Exception {
        // Start-up background work is awaited before the language is written.
        Host.waitForBackgroundWork();
        // The setting is written through the application context, since no activity exists yet.
        new TrainDatabase2(RuntimeEnvironment.getApplication()).setEngOrBang(language);
        Activity search = Host.open(new Intent(RuntimeEnvironment.getApplication(), TrainSearchActivity.class));
        ((TextView) search.findViewById(R.id.stating_station_ACTV)).setText(start);
        ((TextView) search.findViewById(R.id.arrival_station_ACTV)).setText(arrival);
        search.findViewById(R.id.find_train_bt).performClick();
        // Lets the dialog or toast the click triggers appear before the caller checks it.
        Host.idle();
        return search;
    }

    /** Checks the found trains, taps the first and returns the detail screen it opens. */
    private static String listAndOpenFirst(String trains) {
        // Found trains are shown in a dialog's list, not on the screen itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list);
        // The names must match in the dialog's order, each on its own line.
        assertEquals(trains, Host.texts(list));
        // Position 0 is the first listed train, so the order checked above decides which detail
        // opens.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = Host.openNext();
        assertTrue(detail instanceof TrainDetailActivity);
        return Host.texts(detail.getWindow().getDecorView());
    }

    @Test
    public void englishFindTrainListsTheTrainsAndOpensOne() throws Exception {
        find(1, "Chittagong", "Dhaka");
        String detail = listAndOpenFirst("Dhaka Mail\nSubarna Express\n");
        // The detail text runs name, route, then each station with its label and time.
        assertTrue(detail, detail.contains("Dhaka Mail\nChittagong-Dhaka\nChittagong\nStating\n22:30\n"));
        // Dhaka Mail has no off day, shown as "N/A".
        assertTrue(detail, detail.contains("Dhaka\nArrival\n06:10\nTrain No\n5\nOff Day\nN/A\n"));
    }

    @Test
    public void bengaliFindTrainListsTheTrainsAndOpensOne() throws Exception {
        // In Bengali, only the train running from Dhaka to Chittagong is found.
        find(2, "ঢাকা", "চট্টগ্রাম");
        String detail = listAndOpenFirst("সোনার বাংলা এক্সপ্রেস\n");
        assertTrue(detail, detail.contains("সোনার বাংলা এক্সপ্রেস\nঢাকা-চট্টগ্রাম\nঢাকা\n"));
        assertTrue(detail, detail.contains("০৭:০০\n") && detail.contains("১২:১৫\n"));
        assertTrue(detail, detail.contains("৭০২\n") && detail.contains("বুধবার\n"));
    }

    @Test
    public void noTrainOnlyTheOtherWaySaysSo() throws Exception {
        // The Mymensingh Local runs from Dhaka to Mymensingh, so the reverse search finds nothing.
        find(1, "Mymensingh", "Dhaka");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("There is No Train in This Route", ShadowToast.getTextOfLatestToast());
        find(2, "ময়মনসিংহ", "ঢাকা");
        // The Bengali search shows the same English toast, raising the count to 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("There is No Train in This Route", ShadowToast.getTextOfLatestToast());
        // A stored language that is neither English nor Bengali searches neither.
        find(0, "Chittagong", "Dhaka");
        // A third toast appears even though Chittagong to Dhaka has trains in both languages. Its
        // text is not checked.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
