// Stand-in for the ads SDK's NativeExpressAdView (not the real SDK): an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests nothing: no ad is served, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
