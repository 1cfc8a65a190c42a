/*
 * Application subclass whose onCreate stores the application context in a static field and only
 * then constructs PrefsStore. The order matters because PrefsStore.getContext returns this field,
 * so constructing PrefsStore earlier would see null. A failed package lookup is ignored.
 */
package com.privatix.appsghor.railinfo.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.privatix.appsghor.railinfo.model.RouteListItem;

import java.util.ArrayList;
import java.util.List;

public class Jk_HkHR  extends BaseApplication{
    private static Context appContext;
	private static List<RouteListItem> items = new ArrayList<RouteListItem>();

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        try {
            // the constructor sets up preferences and first-run data
            new PrefsStore();
        } catch (PackageManager.NameNotFoundException ignored) {}
    }
}
