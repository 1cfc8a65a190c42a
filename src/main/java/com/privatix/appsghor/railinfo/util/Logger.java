package com.privatix.appsghor.railinfo.util;

import android.content.Context;
import android.widget.Toast;

/*
Debug output is switched off: logMessage and showDebugToast do nothing.
*/
public class Logger {
	
	private static final String TAG = Logger.class.getName();

    /**
     * Unlike the other two methods this one always shows a long toast; Toast needs a thread with a
     * Looper.
     */
    public static void showToast(Context c, String stringToShow) {
        Toast.makeText(c, stringToShow, Toast.LENGTH_LONG).show();
    }
	
	public static void logMessage(String tag, String message) {
	}
	
	public static void showDebugToast(Context c, String stringToShow) {
	}

}
