// Stand-in for the ads SDK's banner AdView (not the real SDK): an empty view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests nothing: no ad is served, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
