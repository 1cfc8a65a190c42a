package com.privatix.appsghor.railinfo.adapter;

import android.app.Dialog;
import android.view.View;

import com.privatix.appsghor.railinfo.util.PrefsStore;

/**
 * dialog must be assigned before a click arrives, because it is not set here.
 */
class FavouriteAdapter$1 implements View.OnClickListener {
    Dialog dialog;


    // Stores the acceptance and closes the dialog
    @Override
    public void onClick(View view) {
        PrefsStore.setTermsAccepted(true);
        dialog.cancel();
    }
}
