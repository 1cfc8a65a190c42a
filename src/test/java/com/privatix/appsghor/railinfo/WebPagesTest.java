/*
 * Checks the screens that show a web page in a WebView, or an offline panel or dialog instead.
 * shown and url read the toolbar title and the last URL the WebView was told to load. network
 * swaps the host's active network so a test can go offline and later restore it. tabPage finds a
 * view pager's page by the fragment tag the pager gives it. A screen reads the network state when
 * it opens, so network(null) must come before the screen is opened.
 */
package com.privatix.appsghor.railinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.activity.BuyTicketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web page screens: BuyTicketWebActivity, BuyTicketActivity and MainTabActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The two-line offline message shared by the panel and the dialog.
     */
    private static final String OFFLINE = "You're Offline!\nPlease Check Your Internet Connectivity.\n";

    /** The title the page's toolbar shows and the URL its WebView was told to load. */
    static String shown(Activity page) {
        // When nothing was loaded, string concatenation writes the null URL as "null".
        return ((Toolbar) page.findViewById(R.id.app_bar_tool_bar)).getTitle() + " " + url(page.getWindow().getDecorView());
    }

    static String url(View root) {
        // The shadow records the URL last passed to the WebView, or null if none was.
        return shadowOf((WebView) root.findViewById(R.id.buy_ticket_wv)).getLastLoadedUrl();
    }

    /** Gives the host this network (null: offline); returns the one it had. */
    static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        // Returns the previous network so a test can put it back, as the refresh test does.
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    static View tabPage(AppCompatActivity tabs, int position) {
        // The tag has the form "android:switcher:", then the view pager's id, a colon and the
        // position, so only pages already attached are found.
        return tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    @Test
    public void purchaseTicketCardAndTermsLinkLoadTheirPagesWithTitles() throws Exception {
        Activity main = MainScreenTest.startMain();
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.txtLostpassword1);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals("Read terms & conditions http://www.sample-app.example/terms_and_conditions.html", shown(Host.openNext()));
        // Card 6 opens the ticket page with its title and site URL.
        assertEquals("Fare Ticket https://www.esheba.cnsbd.com/", shown(MainScreenTest.openCard(main, 6)));
    }

    @Test
    public void offlinePanelThenPullToRefreshLoadsThePage() throws Exception {
        Activity main = MainScreenTest.startMain();
        // The network is dropped before the card opens and the previous one is kept for later.
        NetworkInfo online = network(null);
        Activity page = MainScreenTest.openCard(main, 6);
        View root = page.getWindow().getDecorView();
        assertEquals("Fare Ticket\n" + OFFLINE + "Wi-Fi Settings\nCancel\n", Host.texts(root));
        // Offline, no URL is ever loaded.
        assertNull(url(root));
        page.findViewById(R.id.wifi_bt).performClick();
        // The Wi-Fi button starts the system wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        page.findViewById(R.id.cancle).performClick();
        // Cancel removes the panel, leaving only the title.
        assertEquals("Fare Ticket\n", Host.texts(root));

        network(online);
        // Pull to refresh: the host never ends the spinner animation that calls the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener is reached through the private field mListener, so a support library that
        // renames it breaks this test.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swipeContainer))).onRefresh();
        // Runs main-looper tasks due within the next 600 ms, so a load the refresh posts with a
        // delay also runs.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("Fare Ticket https://www.esheba.cnsbd.com/", shown(page));
    }

    @Test
    public void buyTicketActivityLoadsTheSiteOrShowsItsOfflineDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketActivity.class);
        // With the default network, the screen loads the ticket site under its title.
        assertEquals("Fare Ticket https://www.esheba.cnsbd.com/", shown(Host.open(intent)));

        network(null);
        Activity offline = Host.open(intent);
        assertEquals("Fare Ticket\n" + OFFLINE, Host.texts(offline.getWindow().getDecorView()));
        // The offline dialog adds a title and Close and Accept buttons to the same message.
        assertEquals("Connection Error\n" + OFFLINE + "Close\nAccept\n", MainScreenTest.dialogText());
        MainScreenTest.tap(R.id.close_button);
        // Close finishes the activity.
        assertTrue(offline.isFinishing());
    }

    @Test
    public void facebookAndForumTabsLoadTheirPagesOrOfflinePanels() throws Exception {
        // Card 4 opens the two-tab web screen.
        AppCompatActivity tabs = (AppCompatActivity) MainScreenTest.openCard(MainScreenTest.startMain(), 4);
        ViewGroup tabHost = tabs.findViewById(R.id.materialTabHost);
        assertEquals("Facebook\nForum\n", Host.texts(tabHost));
        assertEquals("https://www.facebook.com/example.page/", url(tabPage(tabs, 0)));
        assertEquals("https://community.example/groups/trainforum/", url(tabPage(tabs, 1)));
        tabHost.getChildAt(1).performClick();
        // Tapping the second tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem());

        network(null);
        // A fresh copy of the same screen is opened after going offline, so its pages are built
        // without a network.
        AppCompatActivity offline = (AppCompatActivity) Host.open(new Intent(tabs, tabs.getClass()));
        for (int i = 0; i < 2; i++) {
            // Both pages show the offline panel and load no URL.
            assertEquals(OFFLINE + "Wi-Fi Settings\nCancel\n", Host.texts(tabPage(offline, i)));
            assertNull(url(tabPage(offline, i)));
        }
    }
}
