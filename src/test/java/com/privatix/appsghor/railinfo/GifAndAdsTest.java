/*
 * Covers screens and counters that the browse tests do not reach: the GIF info screen under a
 * movie shadow, the ad and page counters that each AboutActivity open advances, and the order in
 * which AdManager sets up an interstitial. It also saves a RailUser built by reflection. The
 * counters live in PrefsStore and are set at the start of a test so that the expected values can
 * be worked out.
 */
package com.privatix.appsghor.railinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privatix.appsghor.railinfo.activity.AboutActivity;
import com.privatix.appsghor.railinfo.activity.GifInfoActivity;
import com.privatix.appsghor.railinfo.model.RailUser;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.PrefKeys;
import com.privatix.appsghor.railinfo.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** GifInfoActivity (which nothing in the app opens), AdManager's counts and interstitial, and the saved user. */
@RunWith(RobolectricTestRunner.class)
public class GifAndAdsTest {

    /**
     * Builds an explicit intent for the screen, which Host.open then builds, starts and resumes.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    @Config(shadows = ShadowMovie.class)
    public void gifScreenPrintsTheGifsDurationAndSize() {
        android.app.Activity screen = Host.open(intent(GifInfoActivity.class));
        // The expected text comes from what the screen shows under ShadowMovie.
        assertEquals("Duration: 1000\nW x MxaF_1140: 32 x 24\n", ((TextView) screen.findViewById(R.id.textinfo)).getText().toString());
    }

    @Test
    public void everyFiftiethOnlineViewPreloadsAnInterstitialAndResetsTheCount() {
        // 48 is two short of 50. The first open raises the count to 49, and the second would reach
        // 50, which sets it back to 0.
        PrefsStore.setAdCount(48);
        long pages = PrefsStore.getUsesPageCount();
        Host.open(intent(AboutActivity.class));
        assertEquals(49, PrefsStore.getAdCount());
        Host.open(intent(AboutActivity.class));
        assertEquals(0, PrefsStore.getAdCount());
        // The page count rises on every open, whether or not the ad count resets.
        assertEquals(pages + 2, PrefsStore.getUsesPageCount());
    }

    @Test
    public void offlineViewsCountPagesButNotAds() {
        PrefsStore.setAdCount(7);
        long pages = PrefsStore.getUsesPageCount();
        // After WebPagesTest.network(null), the ad count stays at 7 while the page count still
        // rises by one.
        WebPagesTest.network(null);
        Host.open(intent(AboutActivity.class));
        assertEquals(7, PrefsStore.getAdCount());
        assertEquals(pages + 1, PrefsStore.getUsesPageCount());
    }

    @Test
    public void screensInterstitialIsRequestedAfterItsListenerIsSet() {
        // Records the order of the two calls the stubbed InterstitialAd receives.
        final List<String> calls = new ArrayList<>();
        Activity about = Host.open(intent(AboutActivity.class));
        // The overrides replace the ad's own listener and loading with entries in calls, so no ad
        // is requested.
        new AdManager(about, new InterstitialAd(about) {
            @Override
            public void setAdListener(AdListener listener) {
                calls.add("listener");
            }

            @Override
            public void loadAd(AdRequest request) {
                calls.add("load");
            }
        }).loadInterstitial("xyz_1");
        // The listener has to be in place before loading starts, or an ad that loads at once would
        // have no listener to report to.
        assertEquals(Arrays.asList("listener", "load"), calls);
    }

    @Test
    public void savedUserKeepsTheOtherNameAndTheMobile() throws Exception {
        RailUser user = new RailUser();
        String[][] fields = {{"userName", "Rahim"}, {"otherName", "Karim"}, {"mobile", "01700000000"}};
        for (String[] f : fields) { // RailUser has no setters
            // setAccessible lets the private fields be written in place of the missing setters.
            Field field = RailUser.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(user, f[1]);
        }
        // saveUserInfo returns true once the user is written.
        assertTrue(PrefsStore.saveUserInfo(user));
        // The values are read back from the account preferences file, with "" as the default for a
        // missing key.
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PrefKeys.getAccountPrefsNameKey(), Context.MODE_PRIVATE);
        assertEquals("Karim", prefs.getString(PrefKeys.getOtherNameKey(), ""));
        assertEquals("01700000000", prefs.getString(PrefKeys.getMobileKey(), ""));
    }
}
