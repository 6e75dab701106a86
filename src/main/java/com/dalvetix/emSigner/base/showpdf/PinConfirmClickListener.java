/*
 * Handles the OK button of two PIN dialogs, with the mode chosen by which constructor filled the
 * fields; a non-null signatureCapture means the bulk form. The signing form validates one PIN,
 * closes the host's PIN dialog and puts the PIN on the first request that is set. It then either
 * submits the eSignature directly or hands the request back to the host. The bulk form checks a
 * new PIN against its confirmation and passes it to CreatePINforEsignature with the selected
 * items.
 */
package com.dalvetix.emSigner.base.showpdf;

import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.network.api.CreatePINforEsignature;
import com.dalvetix.emSigner.dashboard.network.api.PFeSignatureAPI;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * OK of a PIN dialog. The signing form takes the entered eSignature PIN and hands it to the first
 * request that is set, as onSetSignatureEvent does; the bulk form checks that the new PIN and its
 * confirmation match and sets it as the eSignature PIN.
 */
public final class PinConfirmClickListener implements View.OnClickListener {

    /**
     * Set by the signing constructor; the bulk constructor also fills pinInput and pinLayout but
     * leaves the rest null.
     */
    private BaseShowPdf showPdf;
    private TextInputEditText pinInput;
    private TextInputLayout pinLayout;
    private PFSignatureRequest pfSignatureRequest;
    private InitNormalWorkflowReq normalWorkflowReq;
    private InitPFRequest pfRequest;
    private List<UploadDocRoot> uploadDocRootList;

    /**
     * Set only by the bulk constructor; signatureCapture also serves as the mode flag that onClick
     * reads.
     */
    private SignatureCaptureNew signatureCapture;
    private TextInputEditText confirmPinInput;
    private TextInputLayout confirmPinLayout;
    private BulkRoot bulkRoot;
    private List selectedItemsList;

    public PinConfirmClickListener(BaseShowPdf showPdf, TextInputEditText pinInput, TextInputLayout pinLayout, PFSignatureRequest pfSignatureRequest,
                                   InitNormalWorkflowReq normalWorkflowReq, InitPFRequest pfRequest, List<UploadDocRoot> uploadDocRootList) {
        this.showPdf = showPdf;
        this.pinInput = pinInput;
        this.pinLayout = pinLayout;
        this.pfSignatureRequest = pfSignatureRequest;
        this.normalWorkflowReq = normalWorkflowReq;
        this.pfRequest = pfRequest;
        this.uploadDocRootList = uploadDocRootList;
    }

    public PinConfirmClickListener(SignatureCaptureNew signatureCapture, TextInputEditText newPinInput, TextInputEditText confirmPinInput,
                                   TextInputLayout newPinLayout, TextInputLayout confirmPinLayout, BulkRoot bulkRoot, List selectedItemsList) {
        this.signatureCapture = signatureCapture;
        this.pinInput = newPinInput;
        this.confirmPinInput = confirmPinInput;
        this.pinLayout = newPinLayout;
        this.confirmPinLayout = confirmPinLayout;
        this.bulkRoot = bulkRoot;
        this.selectedItemsList = selectedItemsList;
    }

    @Override
    public void onClick(View view) {
        // Only the bulk constructor sets signatureCapture, so this test picks the form.
        if (signatureCapture != null) {
            confirmBulkPin();
        } else {
            confirmSigningPin();
        }
    }

    private void confirmSigningPin() {
        String pin = pinInput.getText() == null ? "" : pinInput.getText().toString().trim();
        if (pin.isEmpty()) {
            pinLayout.setError(showPdf.getString(R.string.please_enter_pin));
            return;
        }
        pinLayout.setError(null);
        // The dialog closes before a request is chosen, so if none of the four is set the PIN is
        // dropped and nothing else happens.
        BaseShowPdf.dismissPinDialog(showPdf);
        // Checked in a fixed order, and only the first non-null one gets the PIN; with both
        // pfSignatureRequest and pfRequest set, for example, only the signature request is
        // submitted.
        if (pfSignatureRequest != null) {
            pfSignatureRequest.authenticatePin = pin;
            // Only this branch sends a request itself, so only it shows progress and blocks
            // touches; the other branches hand their request to the host without doing so.
            showPdf.showProgressBar();
            showPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new PFeSignatureAPI(showPdf).submitESignature(pfSignatureRequest);
        } else if (normalWorkflowReq != null) {
            normalWorkflowReq.eSignaturePIN = pin;
            showPdf.onNormalWorkflowSigned(normalWorkflowReq);
        } else if (pfRequest != null) {
            pfRequest.eSignaturePIN = pin;
            showPdf.onPFWorkflowSigned(pfRequest);
        } else if (uploadDocRootList != null && !uploadDocRootList.isEmpty()) {
            // Only the first upload entry carries the PIN.
            uploadDocRootList.get(0).authenticatePin = pin;
            showPdf.onUploadDocsSigned(uploadDocRootList);
        }
    }

    private void confirmBulkPin() {
        String pin = pinInput.getText() == null ? "" : pinInput.getText().toString().trim();
        String confirmPin = confirmPinInput.getText() == null ? "" : confirmPinInput.getText().toString().trim();
        // Checks run in order and stop at the first failure, so only one error shows at a time and
        // the dialog stays open.
        if (pin.isEmpty()) {
            pinLayout.setError(signatureCapture.getString(R.string.confirm_pin_is_empty));
            return;
        }
        if (confirmPin.isEmpty()) {
            confirmPinLayout.setError(signatureCapture.getString(R.string.confirm_pin_is_empty));
            return;
        }
        // Compared after trimming, so "1234 " and "1234" match.
        if (!pin.equals(confirmPin)) {
            confirmPinLayout.setError(signatureCapture.getString(R.string.pin_and_confirm_pin_should_match));
            return;
        }
        pinLayout.setError(null);
        confirmPinLayout.setError(null);
        // Unlike the signing form, this form does not close the dialog here.
        signatureCapture.showProgress();
        new CreatePINforEsignature().setEsignaturePinForBulk(signatureCapture, bulkRoot, pin, selectedItemsList);
    }
}
