/*
 * Covers the SMS tracker screen reached from main-screen card 5. openTracker uses MainScreenTest's
 * helpers, and page taps a tab and returns its fragment view through WebPagesTest.tabPage. The
 * first test checks how trains are split across the four tabs. It then taps a train, sends the
 * tracking SMS from the dialog and inspects what ShadowSmsManager recorded. Finally it replays
 * sent reports as broadcasts and counts the toasts. The second test shows that an unparsable
 * number sends nothing but still closes the dialog.
 */
package com.privatix.appsghor.railinfo;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.activity.TrainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The SMS tracker, opened from the main screen's tracker card. */
@RunWith(RobolectricTestRunner.class)
public class SmsTrackerTest {

    private static TrainTabActivity openTracker() throws InterruptedException {
        return (TrainTabActivity) MainScreenTest.openCard(MainScreenTest.startMain(), 5);
    }

    /** Taps the tab and returns the page it shows. */
    private static View page(TrainTabActivity tracker, int tab) {
        ((ViewGroup) tracker.findViewById(R.id.materialTabHost)).getChildAt(tab).performClick();
        // Lets the pager switch tabs before the page is read.
        Host.idle();
        return WebPagesTest.tabPage(tracker, tab);
    }

    @Test
    public void trainsSortedIntoTabsAndATappedTrainIsTrackedBySms() throws Exception {
        TrainTabActivity tracker = openTracker();
        assertEquals("Intercity\nMail\nCommuter\nLocal\n", Host.texts(tracker.findViewById(R.id.materialTabHost)));
        // Each single-train tab shows name, number and route as three lines.
        assertEquals("Dhaka Mail\n5\nChittagong-Dhaka\n", Host.texts(page(tracker, 1)));
        assertEquals("Joydebpur Commuter\n41\nDhaka-Joydebpur\n", Host.texts(page(tracker, 2)));
        assertEquals("Mymensingh Local\n251\nDhaka-Mymensingh\n", Host.texts(page(tracker, 3)));
        ListView intercity = (ListView) page(tracker, 0);
        // Only the start of the Intercity list is fixed, so more rows may follow.
        assertTrue(Host.texts(intercity).startsWith("Subarna Express\n701\nChittagong-Dhaka\nSonar Bangla Express\n702\n"));

        intercity.performItemClick(intercity.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("You are Traking 701 no Train."));
        dialog.findViewById(R.id.send_sms_bt).performClick();

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The message goes to that short number, with the text "Tr " followed by the train number.
        assertEquals("16318", sms.getDestinationAddress());
        assertEquals("Tr 701", sms.getText());
        assertFalse(dialog.isShowing());

        // The first message's sent report arrives; a second message then fails: one failure toast.
        tracker.sendBroadcast(new Intent("sent"));
        Host.idle();
        // The dialog is opened directly, without tapping a list row.
        tracker.showTrackDialog("702");
        ShadowDialog.getLatestDialog().findViewById(R.id.send_sms_bt).performClick();
        tracker.sendOrderedBroadcast(new Intent("sent"), null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
        Host.idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void numberThatDoesNotParseSendsNothing() throws Exception {
        // "N/A" is not a number, so no SMS should be sent.
        openTracker().showTrackDialog("N/A");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.send_sms_bt).performClick();

        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertFalse(dialog.isShowing());
    }
}
