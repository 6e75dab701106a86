/*
 * Click listener that dismisses the dialog held in its field; that field must be set before a
 * click.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    FillFormActivity activity;
    Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
