/*
 * Closes the Dialog given at construction whenever the attached view is clicked; each instance is
 * tied to that one dialog.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final ShowPendingDocsPdf activity;

    final Dialog myDialog;

    public DialogDismissClickListener(ShowPendingDocsPdf activity, Dialog myDialog) {
        this.activity = activity;
        this.myDialog = myDialog;

    }

    @Override
    public final void onClick(View view) {
        myDialog.dismiss();
    }
}
