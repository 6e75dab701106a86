/*
 * View click listener that closes the Dialog given at construction, whichever view was tapped.
 * Dismiss does not run a cancel listener.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final AddNewFieldActivity activity;
    final Dialog dialog;

    public DismissDialogClickListener(AddNewFieldActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
