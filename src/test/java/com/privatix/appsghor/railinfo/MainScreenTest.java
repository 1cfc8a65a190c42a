/*
 * Covers the dialogs and drawer of the main screen, reusing Host to start activities and to read
 * dialog texts. Static helpers start the app, tap menu cards, drawer items and buttons in the
 * latest dialog, and report which screen the app asked to start. The terms dialog shows on first
 * start, so most tests tap its back_bt first, which records acceptance, before testing anything
 * else. The last test recreates and restarts screens to check that their fragments and tabs are
 * not doubled.
 */
package com.privatix.appsghor.railinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.privatix.appsghor.railinfo.activity.FavouriteActivity;
import com.privatix.appsghor.railinfo.activity.MainTabActivity;
import com.privatix.appsghor.railinfo.fragment.MenuFragment;
import com.privatix.appsghor.railinfo.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's terms, rating and exit dialogs and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Starts the app as the device does and waits for the first-start timetable load. */
    static Activity startMain() throws InterruptedException {
        // The wait lets the first-start timetable load finish before the test uses the screen.
        Activity main = Host.start();
        Host.waitForBackgroundWork();
        return main;
    }

    /** Taps the main screen's menu card at this position and opens the screen it starts. */
    static Activity openCard(Activity main, int position) {
        // Position 7 is the live status card, as RailServerTest shows.
        RecyclerView menu = main.findViewById(R.id.recycler_view);
        menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view).performClick();
        return Host.openNext();
    }

    /** Selects the drawer item as a tap does. */
    static void drawer(Activity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        // The idle runs whatever the selected item posts, such as showing a dialog.
        Host.idle();
    }

    static String nextStarted() {
        // Takes the recorded intent without building the activity, and fails with a null pointer
        // if nothing was started. The short class name is relative to the package, e.g.
        // ".activity.SettingsActivity".
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName();
    }

    static String dialogText() {
        // Reads the last dialog shown, even if it has since been dismissed.
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void tap(int buttonId) {
        // The idle lets the click's effects, such as the next dialog, take place before the next
        // check.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        Host.idle();
    }

    @Test
    public void acceptedTermsAreRecordedAndNotAskedAgain() throws Exception {
        Activity main = startMain();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().startsWith("Terms & Conditions\nPlease Read our Terms and Conditions.\n"));
        // back_bt on the terms dialog accepts the terms and records that.
        tap(R.id.back_bt);

        assertTrue(PrefsStore.isTermsAccepted());
        Host.open(new Intent(main, MainActivity.class));
        // No new dialog appears when the main screen opens again once the terms are accepted; the
        // latest is still the first terms dialog.
        assertSame(terms, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declinedTermsEndTheActivity() throws Exception {
        Activity main = startMain();
        // close_button on the terms dialog asks for confirmation, and accept2_bt on that
        // confirmation closes the main screen.
        tap(R.id.close_button);
        assertTrue(dialogText().startsWith("Are you sure?\n"));
        tap(R.id.accept2_bt);

        assertTrue(main.isFinishing());
        assertFalse(PrefsStore.isTermsAccepted());
    }

    @Test
    public void backOffersRatingWhileOnlineThenExit() throws Exception {
        Activity main = startMain();
        // Accepting the terms first keeps their dialog out of the way of the back presses.
        tap(R.id.back_bt);
        main.onBackPressed();
        Host.idle();
        assertTrue(dialogText().startsWith("Rating\n"));
        tap(R.id.submit_bt);
        assertTrue(PrefsStore.isRateDone());
        assertEquals("market://details?id=com.privatix.appsghor.railinfo", shadowOf(main).getNextStartedActivity().getDataString());

        main.onBackPressed();
        Host.idle();
        String exit = dialogText();
        // The exit dialog's first line can be any title; the pattern only fixes the question and
        // the two buttons.
        assertTrue(exit, exit.matches("[^\n]+\nDo You Want to Exit\\?\nNo\nYes\n"));
        tap(R.id.btn_ok);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerOpensItsScreensAndDialogs() throws Exception {
        Activity main = startMain();
        tap(R.id.back_bt);
        drawer(main, R.id.setting);
        // The settings screen is only recorded as started, not built, so the drawer keeps working
        // on the main screen.
        assertEquals(".activity.SettingsActivity", nextStarted());
        drawer(main, R.id.rate);
        assertTrue(dialogText().startsWith("Rating\n"));
        tap(R.id.close_button);
        drawer(main, R.id.terms_and_conditions);
        // The drawer's terms dialog is read-only: a different message and only a Close button.
        assertEquals("Terms & Conditions\nRead our Terms and Conditions.\nClose\n", dialogText());
        drawer(main, R.id.like);
        assertEquals("Like Us https://www.facebook.com//sample.page", WebPagesTest.shown(Host.openNext()));
        drawer(main, R.id.join);
        assertEquals("Join Us https://www.facebook.com/groups/samplegroup/", WebPagesTest.shown(Host.openNext()));

        drawer(main, R.id.about_us);
        Activity about = Host.openNext();
        assertEquals("About Us\nOur Website\nOur facebook Page\nOur Facebook Group\n", Host.texts(about.getWindow().getDecorView()));
        // a1 opens the website in a web page screen. a2 and a3 start MainTabActivity rather than a
        // web page.
        about.findViewById(R.id.a1).performClick();
        assertEquals("http://www.transit-info.example/", WebPagesTest.url(Host.openNext().getWindow().getDecorView()));
        about.findViewById(R.id.a2).performClick();
        assertEquals(".activity.MainTabActivity", nextStarted());
        about.findViewById(R.id.a3).performClick();
        assertEquals(".activity.MainTabActivity", nextStarted());
    }

    @Test
    public void rotationAndRestartKeepOneMenuAndOneTabAPage() throws Exception {
        // Lets the first-start load finish before another main screen is built directly.
        startMain();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating the activity, as rotation does, must leave one fragment in the frame, not a
        // restored one plus a new one.
        main.recreate();
        Host.idle();
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.frame)).getChildCount());

        // A menu fragment that the fragment manager restores with its saved state builds its menu.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // commitNow adds the fragment at once, so it is in the saved state that recreate restores.
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commitNow();
        host.recreate();
        // The restored menu has eight cards.
        assertEquals(8, ((RecyclerView) host.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        for (Class<? extends Activity> tabs : new Class[]{MainTabActivity.class, FavouriteActivity.class}) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(tabs).setup();
            // A round trip through the background reruns start and resume. Each tab screen must
            // still show exactly two tabs afterwards.
            screen.pause().stop().restart().start().resume();
            Host.idle();
            assertEquals(tabs.getSimpleName(), 2, ((ViewGroup) screen.get().findViewById(R.id.materialTabHost)).getChildCount());
        }
    }
}
