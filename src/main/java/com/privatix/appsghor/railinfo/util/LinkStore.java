/*
 * Looks up database entries of type LINK or SERVER_KEY and returns one entry's name by index. Each
 * getter queries twice, once for the log line and once for the result, and every load replaces the
 * shared static items list. The database opens when the class is first used, so PrefsStore's
 * context must be set by then.
 */
package com.privatix.appsghor.railinfo.util;

import com.privatix.appsghor.railinfo.model.NameValuePair;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;

import java.util.List;

public class LinkStore {
	
	private static final String TAG = LinkStore.class.getName();
	private static TrainDatabase2 database = new TrainDatabase2(PrefsStore.getContext());
	
	private static List<NameValuePair> items;
		
	/**
	 * An index at or beyond the list size throws from get.
	 */
	public static String getLink(int i) {
		
		Logger.logMessage(TAG, " getLinks(int i):" + loadLinks().get(i).getName());
		
		return loadLinks().get(i).getName();
		
	}
	
	public static List<NameValuePair> loadLinks() {
		
		items = database.getKeysByType("LINK");

		Logger.logMessage(TAG," LINK Count::" + items.size());

		return items;
	}
	
	public static String getServerKey(int i) {
		
		Logger.logMessage(TAG, " getSkey(int i) :" + loadServerKeys().get(i).getName());
		
		return loadServerKeys().get(i).getName();
		
	}
	
	public static List<NameValuePair> loadServerKeys() {
		
		items = database.getKeysByType("SERVER_KEY");

		Logger.logMessage(TAG,"SERVER_KEY Count::" + items.size());

		
		return items;
	}

}
