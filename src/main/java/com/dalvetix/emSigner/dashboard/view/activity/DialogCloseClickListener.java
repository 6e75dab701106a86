/*
 * Dismisses the Dialog passed to its constructor when the attached view is tapped, and leaves the
 * activity itself untouched.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

    final ShowPendingDocsPdf activity;

    final Dialog myDialog;

    public DialogCloseClickListener(ShowPendingDocsPdf activity, Dialog myDialog) {
        this.activity = activity;
        this.myDialog = myDialog;

    }

    @Override
    public final void onClick(View view) {
        myDialog.dismiss();
    }
}
