/*
 * Dialog button listener that leaves the current screen for MainPage; FLAG_ACTIVITY_CLEAR_TOP
 * closes the activities above an existing MainPage in the task instead of stacking another copy on
 * top.
 */
package com.dalvetix.emSigner.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetix.emSigner.activities.MainPage;

/**
 * On confirm, dismisses the dialog and then opens MainPage from the given activity.
 */
class BulkListAdapter$1$3$1$1$1 implements DialogInterface.OnClickListener {
    /**
     * Used both to build the intent and to start it, so it must not be null.
     */
    final Activity activity;

    public BulkListAdapter$1$3$1$1$1(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent intent = new Intent(this.activity, MainPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
