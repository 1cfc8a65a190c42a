package com.privatix.appsghor.railinfo.fab;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Folding helper of a list screen: while expanded, a touch on the list collapses it, which also
 * puts the soft keyboard away.
 */
public class FabMenu {
    private Activity activity;
    public boolean expanded = false;

    public FabMenu(Activity activity) {
        this.activity = activity;
    }

    public void collapse() {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        expanded = false;
    }
}
