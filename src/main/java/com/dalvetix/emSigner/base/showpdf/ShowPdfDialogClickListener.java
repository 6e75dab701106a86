/*
 * Handles a confirm click in a dialog for one of three screens, picked by kind. Kind 0 dismisses
 * the dialog, blocks touches on the BaseShowPdf window and sends a request that marks its workflow
 * document inactive. Kind 1 and the default branch hand the work to static methods on ShowPdf and
 * UploadDocsActivity. host and payload use types broad enough to serve all three, and each branch
 * casts them back.
 */
package com.dalvetix.emSigner.base.showpdf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.AppConstants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Dialog confirm listener shared by {@link BaseShowPdf}, {@link ShowPdf} and
 * {@link UploadDocsActivity}; {@code kind} selects which screen's action runs.
 */
public final class ShowPdfDialogClickListener implements View.OnClickListener {

    public final int kind;

    public final AppCompatActivity host;
    public final Dialog dialog;
    /**
     * Declared as KeyEvent.Callback, which both Activity and TextInputEditText implement, so this
     * one field can hold either constructor's argument.
     */
    public final KeyEvent.Callback payload;

    public ShowPdfDialogClickListener(AppCompatActivity host, Dialog dialog, Activity payload, int kind) {
        this.kind = kind;
        this.host = host;
        this.dialog = dialog;
        this.payload = payload;
    }

    // Variant for UploadDocsActivity (kind = 2).
    public ShowPdfDialogClickListener(UploadDocsActivity host, TextInputEditText customBoxName, Dialog dialog) {
        // Fixes kind to 2, which lands in the default branch that reads payload as the reference
        // number field.
        this.kind = 2;
        this.host = host;
        this.payload = customBoxName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // mark the workflow's document as inactive
                final BaseShowPdf outer = (BaseShowPdf) host;
                final Activity activity = (Activity) payload;
                dialog.dismiss();
                outer.showProgressBar();
                outer.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Token and region both come from stored preferences. The region is the URL prefix
                // that the endpoint path and query are appended to.
                String authToken = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
                String region = CustomSharedPreferences.getStringPref(outer, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
                // For example, region R and workflowId 42 give R + INACTIVE_DOCUMENT +
                // "WorkflowId=42&Status=pending".
                String inactivedocumentapi = region + AppConstants.INACTIVE_DOCUMENT + "WorkflowId=" + outer.workflowId + "&Status=pending";
                // The call runs asynchronously, and InActiveDocumentCallback receives both the
                // screen and the activity to handle the result.
                ApiClient.createService(activity).inActiveDocument(inactivedocumentapi, authToken).enqueue(new BaseShowPdf.InActiveDocumentCallback(outer, activity));
                break;
            }
            case 1: {
                // ShowPdf confirm click
                ShowPdf.inactivateDocument((ShowPdf) host, dialog, (Activity) payload);
                break;
            }
            default: {
                // UploadDocsActivity confirm click
                final UploadDocsActivity ctx = (UploadDocsActivity) host;
                final TextInputEditText customBoxName = (TextInputEditText) payload;
                UploadDocsActivity.onReferenceNumberConfirmed(ctx, customBoxName, dialog);
                break;
            }
        }
    }
}
