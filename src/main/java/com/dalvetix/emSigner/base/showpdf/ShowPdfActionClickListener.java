/*
 * Runs one of four click actions chosen by an integer given at construction, using four untyped
 * slots whose meaning depends on that choice. Kind 0 validates a Peruri login form and starts
 * Peruri signing. Kind 1 closes a dialog, blocks touches and starts a forgotten-PIN request. Kind
 * 2 opens DocStoreNavFragment's expiry date picker. Any other value handles the send button of a
 * review dialog. Each branch casts owner and the slots to the types it expects, so the creator
 * must pass them in that branch's order.
 */
package com.dalvetix.emSigner.base.showpdf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dalvetix.emSigner.dashboard.network.api.CreatePINforEsignature;
import com.dalvetix.emSigner.dashboard.network.api.PeruriSigningAPI;
import com.dalvetix.emSigner.dashboard.view.fragmentsNav.DocStoreNavFragment;
import com.dalvetix.emSigner.normalworkflow.view.NormalWorkflowAddAttachment;
import com.dalvetix.emSigner.normalworkflow.view.NormalWorkflowShowPdfActivity;
import com.dalvetix.emSigner.utils.Utils;

import java.util.Calendar;

/**
 * Click listener shared by several screens. {@code kind} selects the action,
 * and the four object slots carry the values that action needs.
 */
public final class ShowPdfActionClickListener implements View.OnClickListener {

    /**
     * Fixed for each instance. Values 0, 1 and 2 have their own cases, and every other value falls
     * to the default branch.
     */
    public final int kind;

    /**
     * Cast to BaseShowPdf for kinds 0 and 1, to DocStoreNavFragment for kind 2 and to
     * NormalWorkflowShowPdfActivity otherwise. A mismatch throws ClassCastException when the view
     * is clicked.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ShowPdfActionClickListener(Object owner, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // Peruri login: validate the credentials, then start Peruri signing
                BaseShowPdf outer = (BaseShowPdf) owner;
                // For kind 0 the slots are, in order, the email field, the password field, the
                // email layout and the password layout. The second slot is read first here.
                final com.google.android.material.textfield.TextInputEditText enter_password = (com.google.android.material.textfield.TextInputEditText) second;
                final com.google.android.material.textfield.TextInputEditText email_address = (com.google.android.material.textfield.TextInputEditText) first;
                final com.google.android.material.textfield.TextInputLayout emailLayout = (com.google.android.material.textfield.TextInputLayout) third;
                final com.google.android.material.textfield.TextInputLayout passwordLayout = (com.google.android.material.textfield.TextInputLayout) fourth;
                String email = email_address.getText().toString();
                String password = enter_password.getText().toString();
                //Validation check for Empty EditText
                if (email.isEmpty()) {
                    emailLayout.setError(outer.getString(com.dalvetix.emSigner.R.string.please_enter_username));
                } else if (!Utils.isValidEmail(email)) {
                    emailLayout.setError(outer.getString(com.dalvetix.emSigner.R.string.please_enter_valid_email));
                } else if (password.isEmpty()) {
                    emailLayout.setError(null);
                    passwordLayout.setError(outer.getString(com.dalvetix.emSigner.R.string.please_enter_password));
                } else {
                    emailLayout.setError(null);
                    passwordLayout.setError(null);
                    // The progress view is shown before the call so activity is visible until
                    // PeruriSigningAPI returns.
                    outer.peruri_progress_dialog.setVisibility(View.VISIBLE);
                    new PeruriSigningAPI().initPeruri(outer, email, password);
                }
                break;
            }
            case 1: {
                // close the dialog and block touches while the PIN request runs
                BaseShowPdf ctx = (BaseShowPdf) owner;
                // All three request slots and the list are forwarded unchanged to forgotPinForPdf.
                final com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest pfSignatureRequest = (com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest) first;
                final com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq normalWorkflowRequest = (com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq) second;
                final com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest flexiFormRequest = (com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest) third;
                final java.util.List list = (java.util.List) fourth;
                ctx.myDialog.dismiss();
                ctx.showProgressBar();
                // FLAG_NOT_TOUCHABLE blocks input to the whole window. It stays set until
                // something clears it, so the screen ignores touches while the PIN request is
                // pending.
                ctx.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                CreatePINforEsignature createPINforEsignature = new CreatePINforEsignature();
                createPINforEsignature.forgotPinForPdf(ctx, pfSignatureRequest, normalWorkflowRequest, flexiFormRequest, list);
                break;
            }
            case 2: {
                // DocStoreNavFragment date pick click
                com.dalvetix.emSigner.dashboard.view.fragmentsNav.DocStoreNavFragment.showFromExpiryDatePicker((DocStoreNavFragment) owner, (Calendar) first, (EditText) second, (EditText) third, (EditText) fourth);
                break;
            }
            default: {
                // review dialog 'Send' click
                NormalWorkflowShowPdfActivity ctx = (NormalWorkflowShowPdfActivity) owner;
                final com.google.android.material.textfield.TextInputEditText resp_text = (com.google.android.material.textfield.TextInputEditText) first;
                final String status = (String) second;
                final com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq req = (com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq) third;
                final Dialog builder_dialog = (Dialog) fourth;
                String message = resp_text.getText().toString().trim();
                // Matched by substring: any status containing Submit or Review opens the
                // attachment screen. Every other status only closes the dialog.
                if (status.contains("Submit") || status.contains("Review")) {
                    Intent uploadAttachmentIntent = new Intent(ctx, NormalWorkflowAddAttachment.class);
                    // The comment is written onto the first signatory, so the request needs at
                    // least one signatory. The request then reaches the next screen through a
                    // static field, not through the intent.
                    req.signatories.get(0).reviewerComment = message;
                    NormalWorkflowAddAttachment.request = req;
                    // The parent document id comes from the first entry of the static responses
                    // list on NormalWorkflowShowPdfActivity, so that list must not be empty here.
                    uploadAttachmentIntent.putExtra("PARENT_DOCUMENT_ID", NormalWorkflowShowPdfActivity.responses.get(0).documentID);
                    ctx.startActivity(uploadAttachmentIntent);
                }
                // Dismissed in both cases, after any activity has been started.
                builder_dialog.dismiss();
                break;
            }
        }
    }
}
