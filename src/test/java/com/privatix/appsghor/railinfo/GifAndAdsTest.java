package com.privatix.appsghor.railinfo;

import android.content.Intent;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.activity.AboutActivity;
import com.privatix.appsghor.railinfo.activity.GifInfoActivity;
import com.privatix.appsghor.railinfo.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** GifInfoActivity (which nothing in the app opens) and AdManager's counts. */
@RunWith(RobolectricTestRunner.class)
public class GifAndAdsTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    @Config(shadows = ShadowMovie.class)
    public void gifScreenPrintsTheGifsDurationAndSize() {
        android.app.Activity screen = Host.open(intent(GifInfoActivity.class));
        assertEquals("Duration: 1000\nW x MxaF_1140: 32 x 24\n", ((TextView) screen.findViewById(R.id.textinfo)).getText().toString());
    }

    @Test
    public void everyFiftiethOnlineViewPreloadsAnInterstitialAndResetsTheCount() {
        PrefsStore.setAdCount(48);
        long pages = PrefsStore.getUsesPageCount();
        Host.open(intent(AboutActivity.class));
        assertEquals(49, PrefsStore.getAdCount());
        Host.open(intent(AboutActivity.class));
        assertEquals(0, PrefsStore.getAdCount());
        assertEquals(pages + 2, PrefsStore.getUsesPageCount());
    }

    @Test
    public void offlineViewsCountPagesButNotAds() {
        PrefsStore.setAdCount(7);
        long pages = PrefsStore.getUsesPageCount();
        WebPagesTest.network(null);
        Host.open(intent(AboutActivity.class));
        assertEquals(7, PrefsStore.getAdCount());
        assertEquals(pages + 1, PrefsStore.getUsesPageCount());
    }
}
