/*
 * Second view click listener that dismisses the Dialog given to its constructor on any tap. It
 * behaves the same as DismissDialogClickListener.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Dialog;
import android.view.View;

class DismissDialogSecondClickListener implements View.OnClickListener {

    final AddNewFieldActivity activity;
    final Dialog dialog;

    public DismissDialogSecondClickListener(AddNewFieldActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
