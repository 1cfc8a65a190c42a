/*
 * Drives the Routes screen under the Robolectric host, in English and Bengali. openRoutes stores
 * the language, then opens the screen, and pick fills one station field through its drop-down.
 * routeTexts and tapRoute read and tap the route list through its adapter, and assertShows checks
 * whole lines of a screen's text. Every test opens a fresh screen, and the language is written
 * before the Routes card is tapped. Tests checking routes also pick "From" before "To", because
 * the list is read after each pick.
 */
package com.privatix.appsghor.railinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.privatix.appsghor.railinfo.activity.StationTrainsActivity;
import com.privatix.appsghor.railinfo.activity.TrainDetailActivity;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Routes (main card 0) and the train detail a route opens, in English and in Bengali. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    /** Starts the app, stores the language as SettingsActivity does and taps the Routes card. */
    private static Activity openRoutes(int language) throws Exception {
        // The language is written after start-up work ends and before the card is tapped, so the
        // Routes screen opened next already finds it stored.
        Activity main = Host.start();
        Host.waitForBackgroundWork();
        new TrainDatabase2(main).setEngOrBang(language);
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The click goes to the card view inside the menu's first row, not to the row itself.
        menu.getChildAt(0).findViewById(R.id.card_view).performClick();
        Activity routes = Host.openNext();
        Host.waitForBackgroundWork();
        return routes;
    }

    /** Types the station's first two letters and taps it in the field's drop-down. */
    private static void pick(Activity routes, int field, String station) throws Exception {
        AutoCompleteTextView input = (AutoCompleteTextView) routes.findViewById(field);
        input.requestFocus();
        // Only the first two characters are typed, for example "Dh" for "Dhaka". A station name
        // shorter than two characters would make substring throw.
        input.setText(station.substring(0, 2));
        // Both fields share one adapter, so wait until its filter has left just this station.
        for (int i = 0; i < 200 && !(input.getAdapter().getCount() == 1 && station.equals(input.getAdapter().getItem(0))); i++) {
            Thread.sleep(10);
            Host.idle();
        }
        // The host's window never takes focus, so the drop-down the filter would show is opened here.
        input.showDropDown();
        Host.idle();
        ListView drop = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // The first drop-down row must read exactly the station once trimmed. A filter that timed
        // out is caught here.
        assertEquals(station, Host.texts(drop.getChildAt(0)).trim());
        drop.performItemClick(drop.getChildAt(0), 0, 0);
        Host.idle();
    }

    /** The rows of the route list, all of them, not only those the screen has room for. */
    private static String routeTexts(Activity routes) {
        ListView list = (ListView) routes.findViewById(R.id.suggation_lv);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so rows beyond the visible area are
            // counted. Their texts are joined as Host.texts gives them, each line ending in a
            // newline as the assertions expect.
            out.append(Host.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** Taps the first route row naming the train and returns the screen it opens. */
    private static Activity tapRoute(Activity routes, String train) {
        ListView list = (ListView) routes.findViewById(R.id.suggation_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Host.texts(row).contains(train)) {
                // The row tapped is the one just built from the adapter, and its position doubles
                // as its id.
                list.performItemClick(row, i, i);
                return Host.openNext();
            }
        }
        // On no match, the failure message lists every route row, for diagnosis.
        throw new AssertionError(train + " not listed in " + routeTexts(routes));
    }

    private static String shown(Activity activity) {
        // Reads the activity's own window only, so text in a separate dialog window is not
        // included.
        return Host.texts(activity.getWindow().getDecorView());
    }

    /** The screen shows each text as a line of its own. */
    private static void assertShows(Activity activity, String... lines) {
        for (String line : lines) {
            // The leading "\n" lets the first line match, and requiring a newline on both sides
            // keeps "Dhaka" from matching inside "Dhaka Mail". For example, "701\nMonday\n"
            // becomes "\n701\nMonday\n", which contains "\n701\n".
            assertTrue(line + " not in " + shown(activity), ("\n" + shown(activity)).contains("\n" + line + "\n"));
        }
    }

    @Test
    public void englishRoutesListTheTrainsAndOpenTheirDetail() throws Exception {
        // Language 1 is the English setting these tests use.
        Activity routes = openRoutes(1);
        pick(routes, R.id.search1, "Dhaka");
        // "From" alone lists the routes leaving it, the trains' whole routes written in English.
        assertTrue(routeTexts(routes), routeTexts(routes).contains("Dhaka - Joydebpur\n"));
        // The pattern matches any character in the Bengali block U+0980 to U+09FF, and (?s) lets
        // "." cross newlines so every row is scanned.
        assertFalse(routeTexts(routes), routeTexts(routes).matches("(?s).*[\u0980-\u09ff].*"));
        // Adding a destination narrows the list, so the commuter train that only "From" matched
        // must disappear.
        pick(routes, R.id.search2, "Mymensingh");
        assertTrue(routeTexts(routes), routeTexts(routes).contains("251\nMymensingh Local\nDhaka - Mymensingh\n"));
        assertFalse(routeTexts(routes).contains("Joydebpur Commuter"));

        // Picking a station again replaces the earlier choice in that field.
        pick(routes, R.id.search1, "Chittagong");
        pick(routes, R.id.search2, "Dhaka");
        String found = routeTexts(routes);
        assertTrue(found, found.contains("Subarna Express") && found.contains("Dhaka Mail"));
        // A train that runs only the other way between the two stations is left out.
        assertFalse(found.contains("Sonar Bangla Express"));

        Activity detail = tapRoute(routes, "Subarna Express");
        assertTrue(detail instanceof TrainDetailActivity);
        assertShows(detail, "Subarna Express", "Chittagong-Dhaka", "07:00", "12:40", "701", "Monday");
        // Tapping the train name on the detail screen leads on to StationTrainsActivity.
        detail.findViewById(R.id.train_name1_tv).performClick();
        Activity stops = Host.openNext();
        assertTrue(stops instanceof StationTrainsActivity);
        assertTrue(shown(stops), shown(stops).contains("Subarna Express\nTrain No\n701\n"));
    }

    @Test
    public void bengaliRoutesListTheTrainsAndOpenTheirDetail() throws Exception {
        // Language 2 is the Bengali setting.
        Activity routes = openRoutes(2);
        pick(routes, R.id.search1, "ঢাকা");
        assertTrue(routeTexts(routes), routeTexts(routes).contains("ঢাকা - জয়দেবপুর\n"));
        assertFalse(routeTexts(routes), routeTexts(routes).contains(":"));
        pick(routes, R.id.search2, "ময়মনসিংহ");
        assertTrue(routeTexts(routes), routeTexts(routes).contains("251\nময়মনসিংহ লোকাল\nঢাকা - ময়মনসিংহ\n"));

        pick(routes, R.id.search1, "চট্টগ্রাম");
        pick(routes, R.id.search2, "ঢাকা");
        String found = routeTexts(routes);
        assertTrue(found, found.contains("সুবর্ণ এক্সপ্রেস") && found.contains("ঢাকা মেইল"));
        assertFalse(found.contains("সোনার বাংলা এক্সপ্রেস"));

        Activity detail = tapRoute(routes, "সুবর্ণ এক্সপ্রেস");
        // Shows the same times, train number and day as the English test, written in Bengali
        // digits and words.
        assertShows(detail, "সুবর্ণ এক্সপ্রেস", "চট্টগ্রাম-ঢাকা", "০৭:০০", "১২:৪০", "৭০১", "সোমবার");
    }

    @Test
    public void noTrainBetweenStationsAndWrongScript() throws Exception {
        Activity routes = openRoutes(1);
        pick(routes, R.id.search1, "Feni");
        pick(routes, R.id.search2, "Mymensingh");
        // With no direct train, the list is empty and the message names both stations in lower
        // case.
        assertEquals("", routeTexts(routes));
        assertTrue(shown(routes), shown(routes).contains("No trains up-down directly between feni to mymensingh root."));

        routes.findViewById(R.id.cancel_1_bt).performClick();
        ((AutoCompleteTextView) routes.findViewById(R.id.search1)).setText("ঢ");
        Host.idle();
        assertEquals("Wrong Input!\nPlease write in English.\nOK\n",
                Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void bengaliNoTrainBetweenStationsAndWrongScript() throws Exception {
        Activity routes = openRoutes(2);
        pick(routes, R.id.search1, "ফেনী");
        pick(routes, R.id.search2, "ময়মনসিংহ");
        assertEquals("", routeTexts(routes));
        assertTrue(shown(routes), shown(routes).contains("ফেনী থেকে ময়মনসিংহ রুটে সরাসরি কোন ট্রেন চলাচল করেনা।"));

        routes.findViewById(R.id.cancel_2_bt).performClick();
        ((AutoCompleteTextView) routes.findViewById(R.id.search2)).setText("D");
        Host.idle();
        assertEquals("ভুল ইনপুট !\nঅনুগ্রহ করে বাংলা\u09df লিখুন।\nওকে\n",
                Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void detailOfStationsTheTrainDoesNotJoinShowsNoRoute() throws Exception {
        // No main screen is started here. Only the start-up background work is awaited before the
        // detail screen is opened directly.
        Host.waitForBackgroundWork();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainDetailActivity.class);
        // Train 251 leaves neither Chittagong nor Feni (no record), and Dhaka but not Feni (one).
        for (String from : new String[]{"Chittagong", "Dhaka"}) {
            // The extra is a string array of train number, starting station and arrival station.
            // It is overwritten on each pass of the same intent.
            intent.putExtra("nameAndStartingStation", new String[]{"251", from, "Feni"});
            Activity detail = Host.open(intent);
            // The labels still appear, but no route stop such as Mymensingh is shown for either
            // pair.
            assertShows(detail, "Train No", "Off Day");
            assertFalse(shown(detail), shown(detail).contains("Mymensingh"));
        }
    }
}
