/*
 * Drives the train, station and favourite screens through taps on real views, starting each test
 * from the main screen that home builds. home starts the app, waits for its first-start work and
 * stores the language choice before any list screen opens. card taps a main-screen card and waits
 * for the opened screen's background work. row finds a named row among the laid-out children of a
 * list. search and page expand the toolbar search or switch tabs, and then run the main looper so
 * the views they return are built. Expected strings are lines of visible text, as collected by
 * Host.texts.
 */
package com.privatix.appsghor.railinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.activity.FavouriteActivity;
import com.privatix.appsghor.railinfo.activity.TrainSearchActivity;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * All trains (main card 1) with a train's stops, all stations (card 2) with a station's trains in
 * four tabs, and favourites (card 3), on the bundled timetable, in English and in Bengali. A tall
 * screen keeps every row of the lists laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BrowseScreensTest {

    /**
     * The main screen built by home; card finds the menu cards on it, so every test calls home
     * before card.
     */
    private Activity main;

    /**
     * language 1 gives the English texts and 2 the Bengali ones, as the expected strings show. It
     * is stored after the wait so that the first-start load has finished, and it only affects
     * screens opened after this call.
     */
    private void home(int language) throws InterruptedException {
        main = Host.start();
        Host.waitForBackgroundWork();
        new TrainDatabase2(main).setEngOrBang(language);
    }

    /**
     * Positions follow the class comment: 1 all trains, 2 all stations, 3 favourites. The view
     * holder is null, and the call fails, if that card is not laid out.
     */
    private Activity card(int position) throws InterruptedException {
        RecyclerView cards = main.findViewById(R.id.recycler_view);
        // The click only asks for the activity to start; Host.openNext then builds it from the
        // recorded intent.
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view).performClick();
        return loaded(Host.openNext());
    }

    /**
     * List screens fill their lists from background work, so rows exist only after it has been
     * drained and its posted results have run.
     */
    private static Activity loaded(Activity activity) throws InterruptedException {
        Host.waitForBackgroundWork();
        return activity;
    }

    /**
     * Each row gives one line per non-empty visible text view, in layout order. For a train that
     * is name, number and route.
     */
    private static String list(Activity activity) {
        return Host.texts(activity.findViewById(R.id.recyclerview));
    }

    /** The row of a FavouriteAdapter list under root whose name is the given one. */
    private static View row(View root, String name) {
        // Only the children that are attached are searched, which is why the class runs on an
        // h2000dp screen that lays out every row. The name must match the whole text exactly, the
        // first matching child wins, and no match throws AssertionError.
        RecyclerView rows = root.findViewById(R.id.recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name_tv)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Searches the whole window, so it finds rows in any list on the screen that uses
     * R.id.recyclerview.
     */
    private static View row(Activity activity, String name) {
        return row(activity.getWindow().getDecorView(), name);
    }

    /** Opens the toolbar's search item and returns its search view. */
    private static SearchView search(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.app_bar_tool_bar);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        // Expanding the item creates and attaches its SearchView. The idle runs whatever the
        // expansion posts before the view is used.
        item.expandActionView();
        Host.idle();
        return (SearchView) item.getActionView();
    }

    private static void type(SearchView search, String text) {
        // With submit set to false only the query-text listener fires, not a submit. The idle runs
        // the filtering that the listener posts.
        search.setQuery(text, false);
        Host.idle();
    }

    /** Taps the tab at this position and returns the page it shows. */
    private static View page(Activity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.materialTabHost)).getChildAt(position).performClick();
        // The idle lets the tab click switch the ViewPager and create that page's fragment.
        Host.idle();
        // The tag is the "android:switcher:<pager id>:<position>" form that FragmentPagerAdapter
        // gives its fragments. If the page was never created, the fragment is null and the test
        // fails here.
        Fragment page = ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page.getView();
    }

    /**
     * Reads the whole content view, so the header lines come before each stop line: name, "Train
     * No", number and off day.
     */
    private static String stops(Activity activity) {
        return Host.texts(activity.findViewById(android.R.id.content));
    }

    @Test
    public void allTrainsListsEveryTrainLocalsLastFiltersByTextAndOpensATrainsStops() throws Exception {
        home(1);
        Activity trains = card(1);
        // The expected order is the screen's own order, not the order of train numbers.
        assertEquals("Dhaka Mail\n5\nChittagong-Dhaka\nJoydebpur Commuter\n41\nDhaka-Joydebpur\n"
                + "Sonar Bangla Express\n702\nDhaka-Chittagong\nSubarna Express\n701\nChittagong-Dhaka\n"
                + "Mymensingh Local\n251\nDhaka-Mymensingh\n", list(trains));

        // The lower-case "express" still matches both "… Express" trains, so the filter ignores
        // case.
        type(search(trains), "express");
        assertEquals("Sonar Bangla Express\n702\nDhaka-Chittagong\nSubarna Express\n701\nChittagong-Dhaka\n",
                list(trains));

        // Tapping a row starts the stops screen, which Host.openNext builds and resumes.
        row(trains, "Subarna Express").performClick();
        assertEquals("Subarna Express\nTrain No\n701\nOff Day\nMonday\n"
                + "Chittagong to Dhaka\nFeni to Dhaka\nComilla to Dhaka\nDhaka to Dhaka\n", stops(Host.openNext()));
    }

    @Test
    public void bengaliKeypadTypesIntoAllTrainsSearchAlsoAfterTheBetweenStationsScreenUsedIt() throws Exception {
        // Language 2 sets the Bengali labels and names for every screen opened afterwards.
        home(2);
        // Binds the keypad to that screen's station field (no screen of the app opens it yet).
        Host.open(new Intent(main, TrainSearchActivity.class)).finish();
        Activity trains = card(1);
        // The Bengali list comes in a different order from the English one on the same timetable.
        assertEquals("জয়দেবপুর কমিউটার\n৪১\nঢাকা - জয়দেবপুর\nঢাকা মেইল\n৫\nচট্টগ্রাম - ঢাকা\n"
                + "ময়মনসিংহ লোকাল\n২৫১\nঢাকা - ময়মনসিংহ\nসুবর্ণ এক্সপ্রেস\n৭০১\nচট্টগ্রাম - ঢাকা\n"
                + "সোনার বাংলা এক্সপ্রেস\n৭০২\nঢাকা - চট্টগ্রাম\n", list(trains));

        trains.findViewById(R.id.x28).performClick();     // স
        trains.findViewById(R.id.xChange).performClick(); // shifted keys
        trains.findViewById(R.id.x33).performClick();     // ো
        // The key clicks change the search text; the idle runs the filtering they post. "সো"
        // matches only one train.
        Host.idle();
        assertEquals("সোনার বাংলা এক্সপ্রেস\n৭০২\nঢাকা - চট্টগ্রাম\n", list(trains));

        row(trains, "সোনার বাংলা এক্সপ্রেস").performClick();
        // The stops screen uses Bengali digits, weekday and connector ("হইতে") too.
        assertEquals("সোনার বাংলা এক্সপ্রেস\nট্রেন নং\n৭০২\nবন্ধের দিন\nবুধবার\nঢাকা হইতে চট্টগ্রাম\n"
                + "কুমিল্লা হইতে চট্টগ্রাম\nফেনী হইতে চট্টগ্রাম\nচট্টগ্রাম হইতে চট্টগ্রাম\n", stops(Host.openNext()));
    }

    @Test
    public void allStationsWarnsOnOtherScriptFiltersAndOpensAStationsTrainsByType() throws Exception {
        home(1);
        Activity stations = card(2);
        String all = "Airport\nAkhaura\nBhairab Bazar\nChittagong\nComilla\nDhaka\nFeni\nJoydebpur\nLaksam\n"
                + "Mymensingh\nTongi\n";
        // Every station of the bundled timetable is listed once.
        assertEquals(all, list(stations));

        SearchView search = search(stations);
        // A Bengali letter in the English station search opens a warning dialog and leaves the
        // list unfiltered.
        type(search, "ঢ");
        // Host.screen appends the texts of showing dialogs. The assertion message prints the whole
        // screen if the warning is missing.
        assertTrue(Host.screen(stations), Host.screen(stations).contains("Wrong Input!\nPlease write in English.\nOK\n"));
        assertEquals(all, list(stations));
        // The warning is dismissed before the next query is typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.accept2_bt).performClick();

        // "com" leaves only Comilla, so the filter is not a plain substring test across all
        // stations. "Chittagong" does not contain "com".
        type(search, "com");
        assertEquals("Comilla\n", list(stations));
        row(stations, "Comilla").performClick();
        Activity comilla = Host.openNext();
        assertEquals("Trains of Comilla Station", comilla.getTitle().toString());
        // The four tabs are Intercity, Mail, Commuter and Local, in that order, matching page
        // positions 0 to 3.
        assertEquals("Intercity\nMail\nCommuter\nLocal\n", Host.texts(comilla.findViewById(R.id.materialTabHost)));
        // Each intercity row gives the train, its direction from this station, arrival and
        // departure here, arrival at the end station, number and off day.
        assertEquals("Subarna Express\nComilla to Dhaka\nComilla\nArrival\n09:30\nDeparture\n09:33\nDhaka\nArrival\n"
                + "12:40\nTrain No\n701\nOff Day\nMonday\nSonar Bangla Express\nComilla to Chittagong\nComilla\n"
                + "Arrival\n09:55\nDeparture\n09:58\nChittagong\nArrival\n12:15\nTrain No\n702\nOff Day\nWednesday\n",
                Host.texts(page(comilla, 0)));
        // Only the first mail row is checked.
        assertTrue(Host.texts(page(comilla, 1)).startsWith("Dhaka Mail\nComilla to Dhaka\n"));
        // A type with no train stopping here shows a single message line instead of rows.
        assertEquals("No Comuter Train Stops in Comilla Rail Station.\n", Host.texts(page(comilla, 2)));
        assertEquals("No Local Train Stops in Comilla Rail Station.\n", Host.texts(page(comilla, 3)));
    }

    @Test
    public void heartsListTrainAndStationInFavouritesAndRemovingThemShowsAddHere() throws Exception {
        home(1);
        // The heart on a list row adds that train to the favourites. The list screen is left open
        // underneath.
        row(card(1), "Sonar Bangla Express").findViewById(R.id.fev_imgv).performClick();
        row(card(2), "Dhaka").findViewById(R.id.fev_imgv).performClick();

        // A new favourites screen is opened, so it reads the saved favourites afresh.
        Activity favourites = card(3);
        View stations = page(favourites, 0);
        assertEquals("Dhaka\n", Host.texts(stations));
        // A favourite station row opens the same per-station screen as the all-stations list.
        row(stations, "Dhaka").performClick();
        assertEquals("Trains of Dhaka Station", Host.openNext().getTitle().toString());
        View trains = page(favourites, 1);
        assertEquals("Sonar Bangla Express\n702\nDhaka-Chittagong\n", Host.texts(trains));
        row(trains, "Sonar Bangla Express").performClick();
        assertTrue(stops(Host.openNext()).startsWith("Sonar Bangla Express\nTrain No\n702\nOff Day\nWednesday\n"));

        // The hearts on the favourites pages remove the entries; the pages already shown are not
        // checked afterwards.
        row(stations, "Dhaka").findViewById(R.id.fev_imgv).performClick();
        row(trains, "Sonar Bangla Express").findViewById(R.id.fev_imgv).performClick();
        // A fresh favourites screen shows the empty-list message with its "Add Here" button on
        // each page.
        favourites = card(3);
        assertEquals("No Station found In Your favourite Station List\n     Add Here     \n",
                Host.texts(page(favourites, 0)));
        assertEquals("No Train found In Your favourite Train List\n     Add Here     \n",
                Host.texts(page(favourites, 1)));
    }

    @Test
    public void favouritesAreListedOnceWhenTheScreenComesBackFromTheBackground() throws Exception {
        home(1);
        row(card(1), "Sonar Bangla Express").findViewById(R.id.fev_imgv).performClick();
        row(card(2), "Dhaka").findViewById(R.id.fev_imgv).performClick();
        // Built directly rather than through card 3, so its whole lifecycle is under the
        // controller.
        ActivityController<FavouriteActivity> favourites = Robolectric.buildActivity(FavouriteActivity.class).setup();
        // Taking the screen to the background and back reruns its start and resume steps. The
        // assertions below check that each favourite still appears once and is not added again.
        favourites.pause().stop().restart().start().resume();
        Host.idle();
        assertEquals("Dhaka\n", Host.texts(page(favourites.get(), 0)));
        assertEquals("Sonar Bangla Express\n702\nDhaka-Chittagong\n", Host.texts(page(favourites.get(), 1)));
    }

    @Test
    public void bengaliEmptyFavouritesAddHereLeadsToStationsWhoseHeartListsTheStation() throws Exception {
        home(2);
        // With no favourites, the Bengali station page shows the empty message and the add button.
        View stations = page(card(3), 0);
        assertEquals("আপনার প্রি\u09df ষ্টেশনের তালিকা\u09df কোন ষ্টেশন খুঁজে পাও\u09dfা যা\u09dfনি।\n এখানে যুক্ত করুন \n",
                Host.texts(stations));
        // The add button opens the all-stations screen, which loaded waits for.
        stations.findViewById(R.id.add_bt).performClick();
        Activity all = loaded(Host.openNext());
        assertEquals("আখাউড়া\nকুমিল্লা\nচট্টগ্রাম\nজয়দেবপুর\nটঙ্গী\nঢাকা\nফেনী\nবিমানবন্দর\nভৈরব বাজার\n"
                + "ময়মনসিংহ\nলাকসাম\n", list(all));
        // Only Tongi is hearted, so it is the only favourite station afterwards.
        row(all, "টঙ্গী").findViewById(R.id.fev_imgv).performClick();

        stations = page(card(3), 0);
        assertEquals("টঙ্গী\n", Host.texts(stations));
        row(stations, "টঙ্গী").performClick();
        Activity tongi = Host.openNext();
        assertEquals("টঙ্গী স্টেশনের ট্রেন সমূহ", tongi.getTitle().toString());
        // Page 2 is the commuter tab. Tongi has a commuter train but, as the next line shows, no
        // local.
        assertTrue(Host.texts(page(tongi, 2)).startsWith("জয়দেবপুর কমিউটার\nটঙ্গী হইতে জয়দেবপুর\n"));
        assertEquals("টঙ্গী রেলস্টেশনে কোন লোকাল ট্রেন থামে না ।\n", Host.texts(page(tongi, 3)));
    }
}
