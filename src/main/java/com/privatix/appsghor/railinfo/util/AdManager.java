/*
 * Loads Google Mobile Ads banners and interstitials for an activity and decides when an
 * interstitial appears. showAds builds an instance, loads the activity's banner view, then
 * requests an interstitial that shows itself as soon as it loads. onPageViewed keeps a persistent
 * page counter and, while the network is up, an ad counter in PrefsStore. On every 50th counted
 * view it preloads and shows a standalone interstitial and resets the ad counter to zero. Callers
 * pass fixed key strings, and the methods pick ad unit IDs from those keys.
 */
package com.privatix.appsghor.railinfo.util;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.network.NetworkUtil;

public class AdManager {

    private Activity activity;
    /**
     * Assigned by loadBanner from the activity's layout, so it is null until that call.
     */
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * When true, closing the interstitial finishes the activity; no method in this class sets it,
     * so it stays false unless changed here.
     */
    private boolean finishOnClose = false;

    public AdManager(Activity activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    /**
     * Maps listener error codes 0 to 3 to their names; any other code yields an empty string.
     */
    private String errorCodeName(int errorCode) {
        String errorCodeStr = "";
        switch (errorCode) {
            case 0:
                errorCodeStr = "INTERNAL_ERROR";
                break;
            case 1:
                errorCodeStr = "INVALID_REQUEST";
                break;
            case 2:
                errorCodeStr = "NETWORK_ERROR";
                break;
            case 3:
                errorCodeStr = "NO_FILL";
                break;
        }
        return errorCodeStr;
    }

    public static void showAds(Activity a, String adId) {
        AdManager ads = new AdManager(a, new InterstitialAd(a));
        ads.loadBanner();
        ads.loadInterstitial(adId);
    }

    /**
     * Shows the ad only once loading has finished; an ad that is still loading or failed is
     * skipped with a log line instead.
     */
    private void showInterstitialIfLoaded() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Logger.logMessage("addMob", "InterstitialAd was not ready to be shown");
        }
    }

    /**
     * Builds a fresh interstitial that belongs to no AdManager instance, picks its unit ID from
     * the key, requests an ad and shows it from onAdLoaded. An unmatched key is only logged, and
     * the request is still sent.
     */
    public static void preloadInterstitial(Activity a, String interAdId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        final InterstitialAd ad = new InterstitialAd(a);
        switch (interAdId) {
            case "xyz_4":
                ad.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                break;
            case "xyz_5":
                ad.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
                break;
            case "xyz_6":
                ad.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
                break;
            case "xyz_7":
                ad.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
                break;
            default:
                Logger.logMessage("ADSHOW","Dont match ID");
                break;
        }
        ad.loadAd(adRequest);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (ad.isLoaded()) {
                    ad.show();
                }
            }
        });
    }

    /**
     * The page counter grows on every call, while the ad counter grows only when the network is
     * available. Example: with a stored ad count of 49, the next online view makes it 50; since 50
     * % 50 == 0, an interstitial is preloaded and 0 is stored. Offline views leave the ad count
     * unchanged.
     */
    public static void onPageViewed(Activity a, String interAdId) {
        long pageCount = PrefsStore.getUsesPageCount();
        pageCount++;
        PrefsStore.setUsesPageCount(pageCount);
        // Stays 0 when offline, so the debug text then reads AdC:0 whatever is stored.
        long count = 0;
        if (NetworkUtil.isNetworkAvailable(a)) {
            count = PrefsStore.getAdCount();
            count++;
            PrefsStore.setAdCount(count);
            Logger.logMessage("AdCount" + "", "count:" + count);
            if (count % 50 == 0) {
                preloadInterstitial(a, interAdId);
                PrefsStore.setAdCount(0);
            }
        }

        Logger.showDebugToast(a, "AdC:" + count + " || pageCount:" + pageCount);
    }

    /**
     * Expects the activity layout to contain R.id.adView. If the view is missing, adView is null
     * and the resulting exception from loadAd is caught and logged like any other loading error.
     */
    public void loadBanner() {
        adView = (AdView) activity.findViewById(R.id.adView);
        // Instantiate an AdRequest.Builder
        AdRequest adRequest = (new AdRequest.Builder()).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT").build();
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Logger.logMessage("addMob", "error:" + e);
        }
    }

    /**
     * Keys xyz_1 to xyz_3 set the key itself as unit ID, xyz_4 sets a fixed ID, and any other key
     * leaves the ID unset. The listener is attached before the request goes out at the end of this
     * method, so a fast load still reaches onAdLoaded.
     */
    public void loadInterstitial(String interAdId) {
        switch (interAdId) {
            case "xyz_1":
                interstitialAd.setAdUnitId(interAdId);
                break;
            case "xyz_2":
                interstitialAd.setAdUnitId(interAdId);
                break;
            case "xyz_3":
                interstitialAd.setAdUnitId(interAdId);
                break;
            case "xyz_4":
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                break;

        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialIfLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = String.format("onAdFailedToLoad (%s)", errorCodeName(errorCode));
            }

            @Override
            public void onAdClosed() {
                if (finishOnClose)
                    activity.finish();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
