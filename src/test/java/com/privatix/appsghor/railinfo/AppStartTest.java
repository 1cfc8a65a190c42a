/*
 * Starts the app through Host under Robolectric and checks the text that Host.screen returns. The
 * test expects MainActivity, eight menu titles in a fixed order and the terms dialog.
 */
package com.privatix.appsghor.railinfo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenWithEightCardsAndTheTermsDialog() throws Exception {
        Activity screen = Host.start();

        assertEquals(MainActivity.class, screen.getClass());
        String shown = Host.screen(screen);
        assertTrue(shown, shown.matches("(?s).*Routes\nTrains\nStations\nMy Favourite\nFacebook [^\n]+\n"
                + "[^\n]+ Tracker\nPurchase Ticket\nTrain Status\n.*"));
        // Ensures that no fare card appears among the titles.
        assertFalse(shown, shown.contains("Trains Fare"));
        assertTrue(shown, shown.contains("== dialog\nTerms & Conditions\nPlease Read our Terms and Conditions."));
    }
}
