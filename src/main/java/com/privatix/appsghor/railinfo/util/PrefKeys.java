/*
 * Holds the key strings under which app data is stored: public static fields for one group, and
 * getters that return fixed SharedPreferences key names used by PrefsStore. Because each getter
 * returns a constant, every reader and writer reaches the same entry. Changing a returned string
 * would strand any value already saved under the old key.
 */
package com.privatix.appsghor.railinfo.util;

public class PrefKeys {

	public static String dataKey = "_data_railinfo";
	public static String accessTimeKey = "access_time";
	public static String fullMessageKey = "full_message";
	public static String trackingMessageTypeKey = "traking_message_type";
	public static String trackingKey = "traking";
	public static String userKey = "user";
	
	public static String getRailUserKey() { return "sp_rail_u"; }
	public static String getOtherNameKey() { return "sp_rail_O_a"; }
	public static String getMobileKey() { return "sp_rail_O_b"; }
	
	public static String getDalCoKey() { return "sp_Dal_co_"; }
	/**
	 * PrefsStore uses this key for the start counter written by setStartCount.
	 */
	public static String getStartCountKey() { return "sp_d_com"; }
	/**
	 * AdManager keeps its page-view ad counter under this key and resets it to 0 at every multiple
	 * of 50.
	 */
	public static String getAdCountKey() { return "sp_AD_Count"; }
	public static String getAccountRegisteredKey() { return "sp_isAccountRegistered"; }
	public static String getAccountGeneratedKey() { return "sp_HaveGenarateAccount"; }
	public static String getRouteListFirstTimeKey() { return "sp_RoutListFirstTime"; }
	public static String getUserTrackDataKey() { return "sp_HaveUserTrackData"; }
	public static String getTermsConditionsKey() { return "sp_TermsConditions"; }
	public static String getRateKey() { return "sp_RateTrue"; }
	public static String getFirstTimeKey() { return "sp_FirstTime"; }
	public static String getShortcutFirstTimeKey() { return "sp_ShortcutFirstTime"; }
	public static String getAccountPrefsNameKey() { return "sp_AccountPREFERENCESName"; }
	/**
	 * Holds the last version code that completed first-run setup; PrefsStore compares it with the
	 * installed version on each start.
	 */
	public static String getVersionKey() { return "sp_getVersionOfPro"; }
	public static String getUsesPageCountKey() { return "sp_UsesPageCount"; }

}
