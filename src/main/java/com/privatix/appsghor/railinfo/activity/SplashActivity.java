/*
 * Acts as the launch screen. On the first run it asks the launcher to add a home-screen shortcut
 * and records that in PrefsStore, so the request is sent only once. A background thread then waits
 * 1500 ms before opening MainActivity and closing this screen.
 */
package com.privatix.appsghor.railinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privatix.appsghor.railinfo.MainActivity;
import com.privatix.appsghor.railinfo.util.PrefsStore;
import com.privatix.appsghor.railinfo.R;

/**
 * Splash screen. It waits briefly and then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The shortcut reopens this splash screen with ACTION_MAIN, using a Bengali label and the app
     * icon, through the launcher's install-shortcut broadcast.
     */
    private void createShortcut() {
        Intent shortcutIntent = new Intent(getApplicationContext(), SplashActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "রেল তথ্য");
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.drawable.rail_tottho);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xyz_l_11);

        if (PrefsStore.isShortcutFirstTime()) {
            createShortcut();
            PrefsStore.setShortcutFirstTime(false);
        }
        Thread timer = new Thread() {
            public void run() {
                try {
                    sleep(1500);
                } catch (InterruptedException e) {
                    return;
                } finally {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    // This is called right after finish so that the custom slide animations apply
                    // to this switch.
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
            }
        };
        timer.start();
    }
}
