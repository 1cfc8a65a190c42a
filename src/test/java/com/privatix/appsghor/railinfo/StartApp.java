package com.privatix.appsghor.railinfo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way the device does, with Robolectric as the host: the manifest's
 * Application, then the launcher activity, whose own timer opens the next screen. Prints the texts
 * the screen then shows, dialogs included. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Activity screen = Host.start();
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + Host.screen(screen));
    }
}
