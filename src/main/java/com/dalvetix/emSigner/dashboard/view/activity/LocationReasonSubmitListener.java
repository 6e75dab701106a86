/*
 * Validates the location and reason typed in a dialog and starts signing with them. Location is
 * checked first, then reason, and each field that passes has its error cleared. When both are
 * present, the dialog closes, the two values are saved on the activity, progress is shown and
 * touch is blocked. If a PF signature request was supplied, an InitEsignRequest is built from it
 * and sent through InitESignMySignature.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.network.api.InitESignMySignature;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.InitEsignRequest;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.BitmapTextHelper;

class LocationReasonSubmitListener implements View.OnClickListener {

    final ShowPendingDocsPdf activity;

    final TextInputEditText location_tid;

    final TextInputEditText reason_tid;

    final TextInputLayout location_til;

    final TextInputLayout reason_til;

    final Dialog myDialog;

    /**
     * May be null; then the values are saved but no eSign request is built.
     */
    final PFSignatureRequest pfSignatureRequest;

    public LocationReasonSubmitListener(ShowPendingDocsPdf activity, TextInputEditText location_tid, TextInputEditText reason_tid, TextInputLayout location_til, TextInputLayout reason_til, Dialog myDialog, PFSignatureRequest pfSignatureRequest) {
        this.activity = activity;
        this.location_tid = location_tid;
        this.reason_tid = reason_tid;
        this.location_til = location_til;
        this.reason_til = reason_til;
        this.myDialog = myDialog;
        this.pfSignatureRequest = pfSignatureRequest;
    }

    @Override
    public final void onClick(View view) {

        String location = BitmapTextHelper.getInputText(location_tid);
        String reason = BitmapTextHelper.getInputText(reason_tid);

        // A blank reason is not reported until the location is filled, so at most one error is
        // added per tap.
        if (location.length() == 0) {
            location_til.setError("Location is mandatory");

        } else {
            location_til.setError("");

            if (reason.length() == 0) {
                reason_til.setError("Reason is mandatory");
            } else {
                reason_til.setError("");

                myDialog.dismiss();

                activity.showProgressBar();
                // Both values are stored on the activity before the request is built.
                ShowPendingDocsPdf.setLocationStr(activity, location);
                ShowPendingDocsPdf.setReasonStr(activity, reason);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                if (pfSignatureRequest != null) {
                    InitEsignRequest initEsignRequest = new InitEsignRequest();

                    // Template, workflow and control info are copied from the PF request as they
                    // are. Location and reason come from the inputs, and the eSign version is
                    // fixed at 3.
                    initEsignRequest.templateId = pfSignatureRequest.templateId;
                    initEsignRequest.workflowId = pfSignatureRequest.workflowId;
                    initEsignRequest.controlInfo = pfSignatureRequest.controlInfo;
                    initEsignRequest.location = location;
                    initEsignRequest.reason = reason;
                    initEsignRequest.esignVersion = 3;
                    // The stamp name is read from a static field of StampPreviewActivity, so it
                    // holds whatever value was last set there.
                    initEsignRequest.UpdatedStampName = StampPreviewActivity.passportImageName;

                    // Without a password extra, an empty string is sent instead of null.
                    if (activity.getPasswordExtra() != null) {
                        initEsignRequest.password = activity.getPasswordExtra();
                    } else {
                        initEsignRequest.password = "";
                    }

                    new InitESignMySignature(activity).initiateEsignV3(initEsignRequest);
                }
            }
        }

    }
}
