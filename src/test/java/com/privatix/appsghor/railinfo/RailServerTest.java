package com.privatix.appsghor.railinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.activity.DelayReportActivity;
import com.privatix.appsghor.railinfo.activity.LiveTrainActivity;
import com.privatix.appsghor.railinfo.database.TrainDatabase;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.model.TrackingMessage;
import com.privatix.appsghor.railinfo.server.RailServerStandIn;
import com.privatix.appsghor.railinfo.sms.RailServerClient;
import com.privatix.appsghor.railinfo.util.LinkStore;
import com.privatix.appsghor.railinfo.util.TrackKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live status (job 11) and the delay report (job 12) against the rail server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RailServerTest {
    /**
     * The main screen built for each test; openLiveStatus taps its cards.
     */
    private Activity main;

    /**
     * The server starts before the app so that any request made during start-up finds it running.
     */
    @Before
    public void startAppAndServer() throws Exception {
        RailServerStandIn.start();
        main = Host.start();
        Host.waitForBackgroundWork();
    }

    @After
    public void stopServer() {
        RailServerStandIn.stop();
    }

    @Test
    public void reportFiledInTheFormIsListedByLiveStatus() throws Exception {
        Activity form = fillReport();
        String time = timeField(form);
        form.findViewById(R.id.submit_bt).performClick();
        // The report is only looked up after the server has it, so the live screen's single
        // request finds it.
        awaitReports(1);

        Activity live = openLiveStatus();
        String row = awaitShown(live, "Subarna Express");
        // The message holds the train name twice, but the row shows it once, followed by the
        // route, the station, the next stop, the delay and the time taken from the form.
        assertTrue(row, row.contains("Subarna Express\nChittagong - Dhaka\nFeni\nNext Stop:Comilla\n00:30\n" + time + "\n"));
    }

    @Test
    public void liveStatusListsEachReportOfToday() throws Exception {
        // Lines of a full message: name, route, name again, current station, next stop, delay and
        // time.
        send("Subarna Express\nChittagong - Dhaka\nSubarna Express\nFeni\nNext Stop:Comilla\n00:30\n10:00");
        send("Dhaka Mail\nChittagong - Dhaka\nDhaka Mail\nLaksam\nNext Stop:Comilla\n01:10\n11:00");
        awaitReports(2);

        Activity live = openLiveStatus();
        String rows = awaitShown(live, "Dhaka Mail");
        // Two reports of today give exactly two rows.
        assertEquals(2, ((RecyclerView) live.findViewById(R.id.recyclerView1)).getChildCount());
        assertTrue(rows, rows.contains("Subarna Express\nChittagong - Dhaka\nFeni\nNext Stop:Comilla\n00:30\n"));
        assertTrue(rows, rows.contains("Dhaka Mail\nChittagong - Dhaka\nLaksam\nNext Stop:Comilla\n01:10\n"));
    }

    @Test
    public void liveStatusWithoutReportsSaysInformationNotFound() {
        Activity live = openLiveStatus();
        // With an empty server response, the screen shows the not-found message and no rows.
        awaitShown(live, "Information Not Found!");
        assertEquals(0, ((RecyclerView) live.findViewById(R.id.recyclerView1)).getChildCount());
    }

    @Test
    public void liveStatusWithTheServerDownSaysInformationNotFound() {
        RailServerStandIn.stop();
        Activity live = openLiveStatus();
        awaitShown(live, "Information Not Found!");
        // A failed request still hides the progress bar.
        assertEquals(View.GONE, live.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void liveStatusOfflineSaysSo() {
        goOffline();
        // With no active network, the offline message is in a dialog, so Host.screen is needed to
        // see it.
        String screen = Host.screen(openLiveStatus());
        assertTrue(screen, screen.contains("You're Offline!\nPlease Check Your Internet Connectivity."));
    }

    @Test
    public void reportWithoutTrainNameStationOrTimeIsRefused() {
        // Fields are checked in order: train name, then station, then time. Each submit shows only
        // the first missing one.
        Activity form = Host.open(new Intent(RuntimeEnvironment.getApplication(), DelayReportActivity.class));
        form.findViewById(R.id.submit_bt).performClick();
        assertEquals("Please Select Train Name", latestDialogMessage());

        pick((AutoCompleteTextView) form.findViewById(R.id.train_name_no_et), "Subarna");
        form.findViewById(R.id.submit_bt).performClick();
        assertEquals("Please Provide Current Station", latestDialogMessage());

        pick((AutoCompleteTextView) form.findViewById(R.id.present_station_et), "Feni");
        ((EditText) form.findViewById(R.id.late_time_et)).setText("00:30");
        ((EditText) form.findViewById(R.id.track_time_et)).setText("");
        form.findViewById(R.id.submit_bt).performClick();
        assertEquals("Please Provide Current Time", latestDialogMessage());
    }

    /** Quick typing: the filter thread runs "sub" and then "subz" before the screen shows the first result. */
    @Test
    public void trainNameTypedOnBeforeItsSuggestionsShowKeepsTheMatchingTrains() throws Exception {
        Activity form = Host.open(new Intent(RuntimeEnvironment.getApplication(), DelayReportActivity.class));
        ListAdapter list = ((AutoCompleteTextView) form.findViewById(R.id.train_name_no_et)).getAdapter();
        Filter filter = ((Filterable) list).getFilter();
        // performFiltering and publishResults are protected, so reflection calls them directly.
        // Both queries are filtered before either result is published, as with quick typing.
        Method run = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        run.setAccessible(true);
        Object sub = run.invoke(filter, "sub");
        Object subz = run.invoke(filter, "subz");
        // sub's runtime class is the FilterResults type that publishResults takes.
        Method show = Filter.class.getDeclaredMethod("publishResults", CharSequence.class, sub.getClass());
        show.setAccessible(true);
        show.invoke(filter, "sub", sub);
        show.invoke(filter, "subz", subz);
        // After both publishes the list still holds the one train matching "sub", not an empty
        // list from "subz".
        assertEquals(1, list.getCount());
        assertEquals("Subarna Express", filter.convertResultToString(list.getItem(0)).toString());
    }

    @Test
    public void reportFiledOfflineIsKeptInTheTrackingTable() throws Exception {
        Activity form = fillReport();
        String time = timeField(form);
        goOffline();
        // The submit happens after goOffline, so the report is stored locally rather than sent.
        form.findViewById(R.id.submit_bt).performClick();

        Cursor rows = new TrainDatabase(form).getReadableDatabase().query("_apps_ghor_Traking_Train",
                new String[]{"_fullMessage", "_track_type"}, null, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        // The stored message has the same seven-line layout as the one send builds, ending with
        // the form's time.
        assertEquals("Subarna Express\nChittagong - Dhaka\nSubarna Express\nFeni\nNext Stop:Comilla\n00:30\n" + time,
                rows.getString(0));
        assertEquals(TrackKeys.userTrackKey, rows.getString(1));
        rows.close();
    }

    @Test
    public void reportTheServerDoesNotTakeIsKeptInTheTrackingTable() {
        Activity form = fillReport();
        // The server is stopped only after the form is filled, so the failure comes from the
        // submit itself.
        RailServerStandIn.stop();
        form.findViewById(R.id.submit_bt).performClick();
        // The failed request is reported asynchronously, so the row is polled for: up to 200 tries
        // of at least 25 ms each.
        for (int i = 0; i < 200 && trackingRows(form) == 0; i++) {
            pause();
        }
        assertEquals(1, trackingRows(form));
    }

    @Test
    public void banglaFormListsTheStopsOfTheTrainPickedLast() {
        // Written after start-up, so only the form opened below is in Bengali.
        new TrainDatabase2(main).setEngOrBang(2);
        Activity form = Host.open(new Intent(RuntimeEnvironment.getApplication(), DelayReportActivity.class));
        AutoCompleteTextView station = form.findViewById(R.id.present_station_et);
        pick((AutoCompleteTextView) form.findViewById(R.id.train_name_no_et), "সুবর্ণ");
        pick((AutoCompleteTextView) form.findViewById(R.id.train_name_no_et), "ঢাকা মেইল");
        StringBuilder stops = new StringBuilder();
        for (int i = 0; i < station.getAdapter().getCount(); i++) {
            stops.append(station.getAdapter().getItem(i)).append('\n');
        }
        // The station list shows the stops of Dhaka Mail, the train picked last, in route order,
        // and not those of Subarna Express.
        assertEquals("চট্টগ্রাম\nলাকসাম\nকুমিল্লা\nআখাউড়া\nভৈরব বাজার\nঢাকা\n", stops.toString());
    }

    private static int trackingRows(Activity form) {
        // Counts every row, whatever its type.
        Cursor rows = new TrainDatabase(form).getReadableDatabase().query("_apps_ghor_Traking_Train",
                null, null, null, null, null, null);
        int count = rows.getCount();
        rows.close();
        return count;
    }

    /** Opens the report form as the host would (nothing in the app opens it) and fills it in. */
    private Activity fillReport() {
        // The form is opened directly from an explicit intent.
        Activity form = Host.open(new Intent(RuntimeEnvironment.getApplication(), DelayReportActivity.class));
        pick((AutoCompleteTextView) form.findViewById(R.id.train_name_no_et), "Subarna");
        pick((AutoCompleteTextView) form.findViewById(R.id.present_station_et), "Feni");
        ((EditText) form.findViewById(R.id.late_time_et)).setText("00:30");
        return form;
    }

    /** The time the form filled in when it was built. */
    private static String timeField(Activity form) {
        String time = ((EditText) form.findViewById(R.id.track_time_et)).getText().toString();
        // Fails at once if the form left its time field empty, since later checks build the
        // expected message from it.
        assertTrue(time, !time.isEmpty());
        return time;
    }

    /** Types into the field, waits for its filter, then picks the first suggestion from the drop-down. */
    private static void pick(AutoCompleteTextView input, String typed) {
        input.requestFocus();
        // setText starts the filter on its own thread; the suggestions arrive later.
        input.setText(typed);
        ListAdapter list = input.getAdapter();
        Filter filter = ((Filterable) list).getFilter();
        // Waits, up to 200 pauses, until the first suggestion starts with the typed text, so
        // results from an earlier filter run are not picked.
        for (int i = 0; i < 200 && !(list.getCount() > 0
                && filter.convertResultToString(list.getItem(0)).toString().startsWith(typed)); i++) {
            pause();
        }
        input.showDropDown();
        // The list must be laid out before a row can be selected, and again before the completion
        // reads it.
        nextFrame();
        input.setListSelection(0);
        nextFrame();
        // Completion copies the selected suggestion into the field and fires its item listener.
        input.performCompletion();
        Host.idle();
        // e.g. typing "Subarna" should leave "Subarna Express" in the field.
        assertTrue(input.getText().toString(), input.getText().toString().startsWith(typed));
    }

    /** The main screen's "Train Status" card (position 7) opens the live status screen. */
    private Activity openLiveStatus() {
        // Position 7 must be laid out on the main screen's card list, or the view holder is null.
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.recycler_view);
        menu.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.card_view).performClick();
        Activity live = Host.openNext();
        assertTrue(live instanceof LiveTrainActivity);
        return live;
    }

    private static void send(String fullMessage) {
        TrackingMessage message = new TrackingMessage();
        message.setUserName("tester");
        message.setFullMessage(fullMessage);
        message.setMessageType(TrackKeys.userTrackKey);
        message.setTrackComment("No_Comment");
        // sendTrackingMessage returns true when the message was sent.
        assertTrue(new RailServerClient(RuntimeEnvironment.getApplication()).sendTrackingMessage(message));
    }

    /** Polls the server's live-status link until it holds n reports. */
    private static void awaitReports(int n) throws Exception {
        String body = "";
        for (int i = 0; i < 200; i++) {
            // Each try fetches the whole live-status body again; "\\A" makes the Scanner return
            // the stream as one token.
            try (InputStream in = new URL(LinkStore.getLink(3)).openStream()) {
                body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            // Splitting with limit -1 keeps trailing empty parts, so parts minus one equals the
            // number of keys. For example, a body ending in the key with two keys in all gives
            // three parts, so n = 2. A count above n keeps polling and then fails.
            if (body.split(TrackKeys.userTrackKey, -1).length - 1 == n) {
                return;
            }
            pause();
        }
        throw new AssertionError("the server did not get " + n + " reports: " + body);
    }

    /** Idles the main looper, where Volley delivers, until the screen shows the text. */
    private static String awaitShown(Activity activity, String text) {
        // Up to 200 tries of an idle and a 25 ms sleep, so Volley's responses have time to arrive.
        for (int i = 0; i < 200; i++) {
            String screen = Host.screen(activity);
            if (screen.contains(text)) {
                return screen;
            }
            pause();
        }
        throw new AssertionError(text + " not shown:\n" + Host.screen(activity));
    }

    private static void pause() {
        // The idle runs what other threads have posted; the sleep gives those threads time to
        // post.
        Host.idle();
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the drop-down's list lay out (the main looper's clock moves past the next frame). */
    private static void nextFrame() {
        // Moving the main looper's clock 50 ms on runs the frame callbacks that lay out the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the message view of an AlertDialog; the dialog must still be
        // showing.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
