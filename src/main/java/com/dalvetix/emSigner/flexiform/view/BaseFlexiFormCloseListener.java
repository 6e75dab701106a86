/*
 * Button handler whose one action is to dismiss the Dialog it was built with; the click leaves the
 * form passed alongside unchanged.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.Dialog;
import android.view.View;

class BaseFlexiFormCloseListener implements View.OnClickListener{

    final BaseFlexiForm flexiForm;
    final Dialog myDialog;

    public BaseFlexiFormCloseListener(BaseFlexiForm flexiForm, Dialog myDialog) {
        this.flexiForm = flexiForm;
        this.myDialog = myDialog;
    }

    @Override
    public final void onClick(View v)
    {
        this.myDialog.dismiss();
    }
}
