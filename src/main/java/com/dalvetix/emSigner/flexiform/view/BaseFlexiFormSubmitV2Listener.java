/*
 * Reads both values from the dialog's TextInputLayouts and requires text in each, checking
 * location first; an empty field gets its error and the tap ends with the dialog open. After both
 * pass, it saves them before closing the dialog, then shows progress, blocks touches and sends the
 * V2 request.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.eSignv3.model.initesign.InitESignFlexiRequest;
import com.dalvetix.emSigner.eSignv3.network.initflexi.InitESignAPI;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

/**
 * Submit handler for the location and reason dialog. It validates both, stores them on the form,
 * then starts the eSign call through InitESignAPI.initiateFlexiEsignV2 with true.
 */
class BaseFlexiFormSubmitV2Listener implements View.OnClickListener{

    final BaseFlexiForm flexiForm;
    final TextInputLayout locationTil;
    final TextInputLayout reasonTil;
    final Dialog myDialog;

    public BaseFlexiFormSubmitV2Listener(BaseFlexiForm flexiForm, TextInputLayout locationTil, TextInputLayout reasonTil, Dialog myDialog) {
        this.flexiForm = flexiForm;
        this.locationTil = locationTil;
        this.reasonTil = reasonTil;
        this.myDialog = myDialog;
    }

    @Override
    public final void onClick(View v)
    {
        // getEditText() returns the layout's child edit field, so each layout must contain one or
        // this call fails.
        String location = locationTil.getEditText().getText().toString();
        String reason = reasonTil.getEditText().getText().toString();
        // A failed location check returns before reason is looked at.
        if(location==null || location.length()==0){
            locationTil.setError("Location is mandatory");
            return;
        }else{
            locationTil.setError("");
        }
        if(reason==null || reason.length()==0){
            reasonTil.setError("Reason is mandatory");
            return;
        }else{
            reasonTil.setError("");
        }
        // Stored before the request is built, since the request reads them back through
        // getLocation and getReason.
        BaseFlexiForm.setLocation(flexiForm, location);
        BaseFlexiForm.setReason(flexiForm, reason);
        myDialog.dismiss();
        flexiForm.showProgressBar();
        // Blocks touches on the form while the V2 request runs.
        flexiForm.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        InitESignFlexiRequest request = BaseFlexiForm.buildESignRequest(flexiForm,
                true,
                BaseFlexiForm.getLocation(flexiForm),
                BaseFlexiForm.getReason(flexiForm));
        new Gson().toJson(request);
        InitESignAPI initESignAPI = new InitESignAPI();
        initESignAPI.initiateFlexiEsignV2(flexiForm, request);
    }
}
