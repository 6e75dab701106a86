/*
 * Handles the sign button for two screens, chosen by the constructor that built the listener. For
 * BaseShowPdf it validates email, password and OTP in turn and builds PeruriParams from the
 * screen's stored Peruri response. It then marks the request it carries and passes it to the
 * matching one of four continuation methods. For PendingNavFragment it forwards every field to a
 * static bulk eSign validator. The shared fields hold different objects for each constructor, and
 * each branch casts them back as they were stored.
 */
package com.dalvetix.emSigner.base.showpdf;

import android.view.View;
import android.widget.CheckBox;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkeSignRoot;
import com.dalvetix.emSigner.dashboard.model.peruri.PeruriParams;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.view.fragmentsNav.PendingNavFragment;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import unnamed.BitmapTextHelper;

/**
 * Sign click listener shared by {@link BaseShowPdf} (Peruri OTP submit) and
 * {@link PendingNavFragment}; {@code kind} selects which one runs.
 */
public final class ShowPdfSignClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors: 0 for BaseShowPdf and 1 for PendingNavFragment. onClick treats
     * any value other than 0 as the fragment case.
     */
    public final int kind;

    public final Object host;
    public final TextInputEditText usernameInput;
    public final TextInputEditText passwordInput;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout otpLayout;
    /**
     * Holds the PFSignatureRequest for kind 0 and the remember-me CheckBox for kind 1.
     */
    public final Object payload;
    /**
     * Holds the InitNormalWorkflowReq for kind 0 or the InitESignResponse for kind 1. Both types
     * must be Serializable for these assignments to compile.
     */
    public final java.io.Serializable requestData;
    /**
     * Holds the InitPFRequest for kind 0 or the BulkeSignRoot for kind 1.
     */
    public final java.io.Serializable secondaryPayload;
    /**
     * For kind 0, a list of UploadDocRoot that is used only when all three requests are null. For
     * kind 1, the documents selected for bulk eSign.
     */
    public final List documents;

    // BaseShowPdf Peruri sign variant (kind = 0).
    public ShowPdfSignClickListener(
            BaseShowPdf host,
            TextInputEditText usernameInput,
            TextInputEditText passwordInput,
            TextInputLayout usernameLayout,
            TextInputLayout passwordLayout,
            TextInputLayout otpLayout,
            PFSignatureRequest pfSignatureRequest,
            InitNormalWorkflowReq initNormalWorkflowReq,
            InitPFRequest initPFRequest,
            List list
    ) {
        // Any of the three request arguments may be null. onClick uses the first non-null one in a
        // fixed order.
        this.kind = 0;
        this.host = host;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.usernameLayout = usernameLayout;
        this.passwordLayout = passwordLayout;
        this.otpLayout = otpLayout;
        this.payload = pfSignatureRequest;
        this.requestData = initNormalWorkflowReq;
        this.secondaryPayload = initPFRequest;
        this.documents = list;
    }

    // PendingNavFragment variant (kind = 1).
    public ShowPdfSignClickListener(
            PendingNavFragment host,
            TextInputLayout usernameLayout,
            TextInputEditText usernameInput,
            TextInputLayout passwordLayout,
            TextInputEditText passwordInput,
            TextInputLayout otpLayout,
            CheckBox rememberMeCheckBox,
            InitESignResponse initESignResponse,
            List eSignSelectedDocuments,
            BulkeSignRoot bulkeSignRoot
    ) {
        // The argument order differs from the kind 0 constructor, since each layout comes before
        // its input here.
        this.kind = 1;
        this.host = host;
        this.usernameLayout = usernameLayout;
        this.usernameInput = usernameInput;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.otpLayout = otpLayout;
        this.payload = rememberMeCheckBox;
        this.requestData = initESignResponse;
        this.documents = eSignSelectedDocuments;
        this.secondaryPayload = bulkeSignRoot;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // Peruri OTP submit: validate the fields, then continue signing with the Peruri parameters
                BaseShowPdf outer = (BaseShowPdf) host;
                final PFSignatureRequest pfSignatureRequest = (PFSignatureRequest) payload;
                final InitNormalWorkflowReq initNormalWorkflowReq = (InitNormalWorkflowReq) requestData;
                final InitPFRequest initPFRequest = (InitPFRequest) secondaryPayload;
                String email = BitmapTextHelper.textOf(usernameInput);
                String password = BitmapTextHelper.textOf(passwordInput);
                //Validation check for Empty EditText
                if (email.isEmpty()) {
                    usernameLayout.setError(outer.getString(R.string.please_enter_username));
                } else {
                    usernameLayout.setError(null);
                    if (!Utils.isValidEmail(email)) {
                        usernameLayout.setError(outer.getString(R.string.please_enter_valid_email));
                    } else {
                        usernameLayout.setError(null);
                        if (password.isEmpty()) {
                            passwordLayout.setError(outer.getString(R.string.please_enter_password));
                        } else {
                            passwordLayout.setError(null);
                            // The OTP is read from the screen's own field, not from a field stored
                            // in this listener.
                            String otpCode = BitmapTextHelper.textOf(outer.peruri_otp_tid);
                            if (otpCode.isEmpty()) {
                                otpLayout.setError(outer.getString(R.string.please_enter_otp));
                            } else {
                                otpLayout.setError(null);
                                PeruriParams peruriParams = new PeruriParams();
                                // If the screen holds no Peruri init response, the params go on
                                // with none of these fields set.
                                if (outer.initPeruriResponse != null) {
                                    peruriParams.authToken = outer.initPeruriResponse.value.authToken;
                                    peruriParams.refNo = outer.initPeruriResponse.value.refNo;
                                    peruriParams.otpCode = otpCode;
                                    peruriParams.tokenSession = outer.initPeruriResponse.value.tokenSession;
                                    peruriParams.EmailId = outer.initPeruriResponse.value.peruriUsername;
                                }
                                // Dismissed only after every field passes, before any continuation
                                // runs.
                                outer.peruriDialog.dismiss();
                                // Order of precedence: PF signature request, then normal workflow
                                // request, then PF workflow request, and the upload list only when
                                // all three are null. For example, with only initPFRequest set,
                                // the flags go on it and onPFWorkflowInit runs.
                                if (pfSignatureRequest != null) {
                                    pfSignatureRequest.peruriParams = peruriParams;
                                    pfSignatureRequest.isPeruriSignature = true;
                                    outer.onSignatureRequestReady(pfSignatureRequest);
                                } else if (initNormalWorkflowReq != null) {
                                    initNormalWorkflowReq.isPeruriSign = true;
                                    initNormalWorkflowReq.peruriParams = peruriParams;
                                    outer.onNormalWorkflowInit(initNormalWorkflowReq);
                                } else if (initPFRequest != null) {
                                    initPFRequest.isPeruriSign = true;
                                    initPFRequest.peruriParams = peruriParams;
                                    outer.onPFWorkflowInit(initPFRequest);
                                } else {
                                    // Only the first document gets the Peruri flag and params, so
                                    // the list must hold at least one entry when this branch runs.
                                    List<UploadDocRoot> uploadDocRootssPeruri = documents;
                                    uploadDocRootssPeruri.get(0).isPeruriSign = true;
                                    uploadDocRootssPeruri.get(0).peruriParams = peruriParams;
                                    outer.onUploadDocsReady(uploadDocRootssPeruri);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // PendingNavFragment bulk eSign click
                com.dalvetix.emSigner.dashboard.view.fragmentsNav.PendingNavFragment.validateAndSubmitBulkESign(
                        (PendingNavFragment) host, usernameLayout, usernameInput, passwordLayout, passwordInput, otpLayout,
                        (CheckBox) payload, (InitESignResponse) requestData, documents, (BulkeSignRoot) secondaryPayload);
                break;
            }
        }
    }
}
