/*
 * Cancel handler for the dialog that BaseFlexiFormShowDialogListener builds: a click only
 * dismisses that dialog, so no location, reason or eSign request is sent.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.Dialog;
import android.view.View;

class BaseFlexiFormShowDialogCancelListener implements View.OnClickListener{

    final BaseFlexiFormShowDialogListener owner;
    final Dialog myDialog;

    public BaseFlexiFormShowDialogCancelListener(BaseFlexiFormShowDialogListener owner, Dialog myDialog) {
        this.owner = owner;
        this.myDialog = myDialog;
    }

    @Override
    public final void onClick(View v)
    {
        this.myDialog.dismiss();
    }
}
