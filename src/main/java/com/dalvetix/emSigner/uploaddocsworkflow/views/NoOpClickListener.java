/*
 * Dialog button listener whose onClick does nothing, for a button that needs no action beyond the
 * dialog's own handling.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final AddNewFieldActivity activity;

    public NoOpClickListener(AddNewFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
