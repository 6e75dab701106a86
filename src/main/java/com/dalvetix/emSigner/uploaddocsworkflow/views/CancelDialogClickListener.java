/*
 * Dialog button listener that cancels its dialog. Unlike dismiss, cancel also runs the dialog's
 * cancel listener if one is set.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener{

    final AddNewFieldActivity activity;

    public CancelDialogClickListener(AddNewFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
