// Stand-in for the ads SDK's AdListener (not the real SDK): callbacks the project overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Never called, since no ad is served. */
    public void onAdLoaded() {
    }

    /** Never called, since no ad is shown. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
