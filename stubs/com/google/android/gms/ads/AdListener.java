// Stand-in for the ads SDK's AdListener (not the real SDK): callbacks the project overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** onAdLoaded: never called, since no ad is served. */
    public void a() {
    }

    /** onAdClosed: never called, since no ad is shown. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
