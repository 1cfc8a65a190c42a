/*
 * Application base class with a public activity field; only the one-argument constructor sets it,
 * and the other leaves it null.
 */
package com.privatix.appsghor.railinfo.util;

import android.app.Activity;
import android.app.Application;

public class BaseApplication extends Application {
    public Activity currentActivity;

    public BaseApplication(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public BaseApplication() {

    }

}
