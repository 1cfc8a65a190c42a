/*
 * Reads the stored language flag through a new TrainDatabase2 opened on each call; PrefsStore
 * writes 1 there on first run.
 */
package com.privatix.appsghor.railinfo.util;

import android.content.Context;

import com.privatix.appsghor.railinfo.database.TrainDatabase2;

public class LanguageReader {
	
	private static final String TAG = LanguageReader.class.getName();

	public static int getLanguage(Context context) {
		TrainDatabase2 db = new TrainDatabase2(context);
		int languageFlag = db.getEngOrBang();
		return languageFlag;
	}

}
