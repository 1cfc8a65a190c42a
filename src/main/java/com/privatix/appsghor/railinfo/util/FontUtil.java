/*
 * Walks a view tree and gives every TextView, Buttons included, a bold Bengali font loaded from
 * the app's assets. Nested ViewGroups are handled by recursion, which loads the typeface again at
 * each level. PrefsStore's context must already be set when this runs.
 */
package com.privatix.appsghor.railinfo.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class FontUtil {
    
    public static void applyBengaliFont(ViewGroup group) {
        Typeface bengaliFont = Typeface.createFromAsset(PrefsStore.getContext().getAssets(), "fonts/NotoSansBengali-Bold.ttf");
        int count = group.getChildCount();
        View v = null;

        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof Button) {
                ((TextView) v).setTypeface(bengaliFont);
                bengaliFont.isBold();

            } else if (v instanceof ViewGroup)
                applyBengaliFont((ViewGroup) v);
        }
    }

}
