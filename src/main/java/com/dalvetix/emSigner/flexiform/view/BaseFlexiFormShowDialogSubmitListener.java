/*
 * Validates location, then reason, marking the first empty one on its TextInputLayout and keeping
 * the dialog open. Once both hold text, it closes the dialog, shows progress, stores both values
 * on the form, blocks touches and starts the V2 eSign request built from them.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.eSignv3.model.initesign.InitESignFlexiRequest;
import com.dalvetix.emSigner.eSignv3.network.initflexi.InitESignAPI;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import unnamed.BitmapTextHelper;

/**
 * Submit handler for that dialog. It reads the edit fields directly and sends the entered values,
 * with true, through InitESignAPI.initiateFlexiEsignV2.
 */
class BaseFlexiFormShowDialogSubmitListener implements View.OnClickListener{

    final BaseFlexiFormShowDialogListener owner;
    final TextInputEditText locationTid;
    final TextInputEditText reasonTid;
    final TextInputLayout locationTil;
    final TextInputLayout reasonTil;
    final Dialog myDialog;

    public BaseFlexiFormShowDialogSubmitListener(BaseFlexiFormShowDialogListener owner, TextInputEditText locationTid, TextInputEditText reasonTid, TextInputLayout locationTil, TextInputLayout reasonTil, Dialog myDialog) {
        this.owner = owner;
        this.locationTid = locationTid;
        this.reasonTid = reasonTid;
        this.locationTil = locationTil;
        this.reasonTil = reasonTil;
        this.myDialog = myDialog;
    }

    @Override
    public final void onClick(View v)
    {
        String location = BitmapTextHelper.getEditTextValue(locationTid);
        String reason = BitmapTextHelper.getEditTextValue(reasonTid);
        // Checks stop at the first empty field: with both empty, only the location error is shown,
        // and the reason error appears on the next tap.
        if(location==null || location.length()==0){
            locationTil.setError("Location is mandatory");
            return;
        }else{
            // Setting an empty error clears a message left by an earlier failed tap.
            locationTil.setError("");
        }
        if(reason==null || reason.length()==0){
            reasonTil.setError("Reason is mandatory");
            return;
        }else{
            reasonTil.setError("");
        }
        this.myDialog.dismiss();
        owner.flexiForm.showProgressBar();
        BaseFlexiForm.setLocation(owner.flexiForm, location);
        BaseFlexiForm.setReason(owner.flexiForm, reason);
        // Touches on the window are blocked while the request is under way.
        owner.flexiForm.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Unlike the other submit handlers, this passes the local strings directly instead of
        // reading them back from the form; the values match, since they were just stored.
        InitESignFlexiRequest request = BaseFlexiForm.buildESignRequest(owner.flexiForm, true, location, reason);
        new Gson().toJson(request);
        InitESignAPI initESignAPI = new InitESignAPI();
        initESignAPI.initiateFlexiEsignV2(owner.flexiForm, request);
    }
}
