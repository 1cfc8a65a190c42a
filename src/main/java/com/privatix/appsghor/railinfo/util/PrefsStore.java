/*
 * Wraps the app's private SharedPreferences file in static getters and setters and runs start-up
 * work from its constructor. The constructor must run first, as Jk_HkHR does in onCreate, because
 * it assigns the static prefs and context that every other method reads; calls made earlier throw
 * a NullPointerException. Start-up checks the version to re-arm first-run setup, counts the start,
 * loads default data on first run and, when online, sends an update or a broadcast depending on
 * registration. Each setter writes one key and commits it synchronously, so the value is on disk
 * when the call returns.
 */
package com.privatix.appsghor.railinfo.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privatix.appsghor.railinfo.model.RailUser;
import com.privatix.appsghor.railinfo.sms.RailServerClient;
import com.privatix.appsghor.railinfo.database.TrainDataLoader;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.network.NetworkUtil;

public class PrefsStore {

    private static SharedPreferences prefs;
    private static Context appContext;
    /**
     * Installed version code, read in the constructor and saved by initFirstRunData once setup
     * finishes.
     */
    private static int versionCode;

    public PrefsStore() throws PackageManager.NameNotFoundException {
        prefs = getContext().getSharedPreferences(PrefKeys.getAccountPrefsNameKey(), Context.MODE_PRIVATE);
        appContext = getContext();

        // getting version
        PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        String version = pInfo.versionName;
        versionCode = pInfo.versionCode;


        // After an upgrade the stored version is lower than the installed one. Example: stored 3,
        // installed 4 and first-run flag false, so the flag is set back to true and the DalCo flag
        // is cleared; initFirstRunData below then reloads default data and stores 4. On a fresh
        // install the stored version is 0, but the flag already defaults to true, so this branch
        // changes nothing.
        if (getSavedVersion() < versionCode) {
            if (!isFirstTime()) {
                setFirstTime(true);
                setDalCoFlag(false);
            }
        }

        // Counts each construction, one per process start; the stored value defaults to 0, so the
        // first start stores 1.
        setStartCount(getStartCount() + 1);
        // Must follow the version check, because that check decides whether the first-run flag is
        // true at this point.
        initFirstRunData();

        // Sends an update only when all three hold: the network is up, the account is registered
        // and the DalCo flag is set. An upgrade clears that flag above, so the first start after
        // an upgrade sends nothing here.
        if (NetworkUtil.isNetworkAvailable(appContext) && isAccountRegistered() && isDalCoFlag()) {
            RailServerClient serverClient = new RailServerClient(appContext);
            serverClient.sendUpdate();
        }

        sendCustomBroadcast();
    }


    /**
     * Broadcasts the custom action only when online and the account is not yet registered. It
     * reads appContext, so it depends on the constructor having run.
     */
    public static void sendCustomBroadcast() {
        if (NetworkUtil.isNetworkAvailable(appContext) && !(isAccountRegistered())) {
            Intent broadcastIntent = new Intent().setAction("com.privatix.appsghor.railinfo.CUSTOM_INTENT");
            getContext().sendBroadcast(broadcastIntent);
        }
    }

    public static void setStartCount(long i) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PrefKeys.getStartCountKey(), i);
        editor.commit();
        editor.clear();
    }
    
    public static void setAccountRegistered(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.getAccountRegisteredKey(), b);
        editor.commit();
        editor.clear();
    }

    /**
     * Stores the three fields only when all are non-empty after trimming, and returns whether it
     * stored them. A name of "  " trims to empty, so nothing is written and the result is false. A
     * null field throws from trim before anything is written.
     */
    public static boolean saveUserInfo(RailUser sUser) {
        boolean done = false;
        String hisName = sUser.getUserName().trim();
        String otherName = sUser.getOtherName().trim();
        String hisMobile = sUser.getMobile().trim();
        SharedPreferences.Editor editor = prefs.edit();
        if (!hisName.isEmpty() && !otherName.isEmpty() && !hisMobile.isEmpty()) {
            editor.putString(PrefKeys.getRailUserKey(), hisName.trim());
            editor.putString(PrefKeys.getOtherNameKey(), otherName.trim());
            editor.putString(PrefKeys.getMobileKey(), hisMobile.trim());
            done = true;
        }
        editor.commit();
        editor.clear();
        return done;
    }

    /**
     * Returns the context Jk_HkHR saves in onCreate; before that it is null.
     */
    public static Context getContext() {
        Context c = Jk_HkHR.getAppContext();
        return c;
    }

    public static void setAdCount(long i) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PrefKeys.getAdCountKey(), i);
        editor.commit();
        editor.clear();
    }
    
    public static void setAccountGenerated(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.getAccountGeneratedKey(), b);
        editor.commit();
        editor.clear();
    }

    /**
     * A missing name reads as the N/A default and comes back as NotFound, so callers never receive
     * N/A; a stored name that is literally N/A also becomes NotFound.
     */
    public static String getSavedUserName() {
        String myHis = prefs.getString(PrefKeys.getRailUserKey(), "N/A");
        if (myHis.equals("N/A")) {
            myHis = "NotFound";
        }
        return myHis;
    }

    public static void setSavedVersion(long i) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PrefKeys.getVersionKey(), i);
        editor.commit();
        editor.clear();
    }
    
    public static void setFirstTime(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.getFirstTimeKey(), b);
        editor.commit();
        editor.clear();
    }
    
    public static void setUsesPageCount(long i) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PrefKeys.getUsesPageCountKey(), i);
        editor.commit();
        editor.clear();
    }
    
    public static void setShortcutFirstTime(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.getShortcutFirstTimeKey(), b);
        editor.commit();
        editor.clear();
    }
    
    public static boolean isAccountRegistered() {
        boolean isRegistered = prefs.getBoolean(PrefKeys.getAccountRegisteredKey(), false);
        return isRegistered;
    }
    
    public static void setRouteListFirstTime(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.getRouteListFirstTimeKey(), b);
        editor.commit();
        editor.clear();
    }
    
    
    
    /**
     * Defaults to true when never written, which is what makes a fresh install run
     * initFirstRunData.
     */
    public static boolean isFirstTime() {
        boolean isFirstTime = prefs.getBoolean(PrefKeys.getFirstTimeKey(), true);
        return isFirstTime;
    }
    
    
    public static void setHaveUserTrackData(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.getUserTrackDataKey(), b);
        editor.commit();
        editor.clear();
    }
    
    
    /**
     * Like the first-run and route-list flags, this defaults to true until written, unlike the
     * account, terms, rate and DalCo flags, which default to false.
     */
    public static boolean isShortcutFirstTime() {
        boolean isShortcutFirstTime = prefs.getBoolean(PrefKeys.getShortcutFirstTimeKey(), true);
        return isShortcutFirstTime;
    }
    
    public static void setTermsAccepted(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.getTermsConditionsKey(), b);
        editor.commit();
        editor.clear();
    }
    
    public static boolean isRouteListFirstTime() {
        boolean isRouteListFirstTime = prefs.getBoolean(PrefKeys.getRouteListFirstTimeKey(), true);
        return isRouteListFirstTime;
    }

    
    public static void setRateDone(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.getRateKey(), b);
        editor.commit();
        editor.clear();
    }
    
    public static boolean hasUserTrackData() {
        boolean hasUserTrackData = prefs.getBoolean(PrefKeys.getUserTrackDataKey(), false);
        return hasUserTrackData;
    }
    
    
    public static void setDalCoFlag(boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.getDalCoKey(), b);
        editor.commit();
        editor.clear();
    }

    
    public static boolean isTermsAccepted() {
        boolean isTermsAccepted = prefs.getBoolean(PrefKeys.getTermsConditionsKey(), false);
        return isTermsAccepted;
    }
    
    public static boolean isRateDone() {
        boolean isRateDone = prefs.getBoolean(PrefKeys.getRateKey(), false);
        return isRateDone;
    }
        
    /**
     * Defaults to false; the constructor clears it on upgrade and requires it to be set before
     * sending an update.
     */
    public static boolean isDalCoFlag() {
        boolean isDalCoFlag = prefs.getBoolean(PrefKeys.getDalCoKey(), false);
        return isDalCoFlag;
    }
    
    public static long getAdCount() {
        long c = prefs.getLong(PrefKeys.getAdCountKey(), (long) 0);
        return c;
    }

    /**
     * Reads 0 when never saved, so any installed version counts as newer.
     */
    public static long getSavedVersion() {
        long c = prefs.getLong(PrefKeys.getVersionKey(), (long) 0);
        return c;
    }

    public static long getUsesPageCount() {
        long i = prefs.getLong(PrefKeys.getUsesPageCountKey(), (long) 0);
        return i;
    }

    public static long getStartCount() {
        long i = prefs.getLong(PrefKeys.getStartCountKey(), (long) 0);
        return i;
    }

    /*
    On the first run, loads the default data into the database and stores the current version code.
     */
    private void initFirstRunData() {
        // Runs only while the first-run flag is true. An upgrade re-arms it through the
        // constructor's version check.
        if (isFirstTime()) {
            new TrainDatabase2(getContext()).insertDefaultLanguage(1);
            new TrainDataLoader(getContext().getAssets(), appContext);
            // Cleared only after loading, so an exception thrown while loading leaves the flag
            // true and loading runs again on the next start.
            setFirstTime(false);
            setSavedVersion(versionCode);
        }
    }
}
