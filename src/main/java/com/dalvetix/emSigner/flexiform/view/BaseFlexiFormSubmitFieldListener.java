/*
 * Location and reason dialog handler for the non-V2 eSign path. It validates both edit fields in
 * order. Only after both are filled does it close the dialog, save the values, show progress,
 * block touches and send the request; an empty field just shows its error and leaves the dialog
 * up.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.eSignv3.model.initesign.InitESignFlexiRequest;
import com.dalvetix.emSigner.eSignv3.network.initflexi.InitESignAPI;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.BitmapTextHelper;

/**
 * Reads the edit fields, stores them on the form, then builds the request from the stored values
 * with false and sends it through InitESignAPI.initiateFlexiEsign.
 */
class BaseFlexiFormSubmitFieldListener implements View.OnClickListener{

    final BaseFlexiForm flexiForm;
    final TextInputEditText locationTid;
    final TextInputEditText reasonTid;
    final TextInputLayout locationTil;
    final TextInputLayout reasonTil;
    final Dialog myDialog;

    public BaseFlexiFormSubmitFieldListener(BaseFlexiForm flexiForm, TextInputEditText locationTid, TextInputEditText reasonTid, TextInputLayout locationTil, TextInputLayout reasonTil, Dialog myDialog) {
        this.flexiForm = flexiForm;
        this.locationTid = locationTid;
        this.reasonTid = reasonTid;
        this.locationTil = locationTil;
        this.reasonTil = reasonTil;
        this.myDialog = myDialog;
    }

    @Override
    public final void onClick(View v)
    {
        // Both values come through BitmapTextHelper.getEditTextValue, and a null result counts the
        // same as an empty one.
        String location = BitmapTextHelper.getEditTextValue(locationTid);
        String reason = BitmapTextHelper.getEditTextValue(reasonTid);
        if(location==null || location.length()==0){
            locationTil.setError("Location is mandatory");
            return;
        }else{
            locationTil.setError("");
        }
        // Reason is only checked after location has passed, so at most one error message is set
        // per tap.
        if(reason==null || reason.length()==0){
            reasonTil.setError("Reason is mandatory");
            return;
        }else{
            reasonTil.setError("");
        }
        // The dialog is closed only after both checks pass.
        myDialog.dismiss();
        // The request below reads these back through getLocation and getReason, so these
        // setters must run first.
        BaseFlexiForm.setLocation(flexiForm, location);
        BaseFlexiForm.setReason(flexiForm, reason);
        flexiForm.showProgressBar();
        // From this point, the window ignores touches while the request is in flight.
        flexiForm.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The false flag separates this request from the V2 handlers, which pass true.
        InitESignFlexiRequest request = BaseFlexiForm.buildESignRequest(flexiForm,
                false,
                BaseFlexiForm.getLocation(flexiForm),
                BaseFlexiForm.getReason(flexiForm));
        InitESignAPI initESignAPI = new InitESignAPI();
        initESignAPI.initiateFlexiEsign(flexiForm, request);
    }
}
