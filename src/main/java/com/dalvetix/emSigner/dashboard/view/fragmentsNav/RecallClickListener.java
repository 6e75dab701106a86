/*
 * Submit handler for the recall dialog. It reads the remarks text; if the text is empty it closes
 * the dialog and asks for remarks. Otherwise it shows the dialog's progress bar, blocks touches on
 * both the activity and dialog windows, and sends the remarks with the pending item's workflow id.
 * The dialog, progress bar and owner are kept as fields so RecallResponseCallback can restore them
 * when the reply arrives.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.WindowManager;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.recalledDocument.RecalledDocumentRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import unnamed.BitmapTextHelper;

class RecallClickListener implements View.OnClickListener {
    final BaseNavFragment owner;
    final TextInputEditText recallEditText;
    final Dialog dialog;
    final ProgressBar progressBar;
    /**
     * Source of the workflow id sent with the recall.
     */
    final FragmentNavSignatureDetails pendingSignatureObject;

    public RecallClickListener(BaseNavFragment ownerFragment, TextInputEditText editText, Dialog alertDialog, ProgressBar progressBar, FragmentNavSignatureDetails signatureDetails) {
        this.owner = ownerFragment;
        this.recallEditText = editText;
        this.dialog = alertDialog;
        this.progressBar = progressBar;
        this.pendingSignatureObject = signatureDetails;
    }

    @Override
    public final void onClick(View view) {
        BaseNavFragment baseNavFragment = this.owner;
        // Remarks text read through the helper; an empty result stops the recall.
        String cleanText = BitmapTextHelper.getText(this.recallEditText);
        // An empty remark closes the recall dialog before the info dialog appears, so the user
        // must reopen it to try again.
        if (cleanText.length() == 0) {
            this.dialog.dismiss();
            ProgressUtil.showDialogWithClose(baseNavFragment.activity, baseNavFragment.getString(R.string.info), baseNavFragment.getString(R.string.please_enter_recall_remarks), baseNavFragment.activity, false);
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        // block touches on the screen and the dialog while the request runs
        baseNavFragment.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The dialog has its own window, so blocking the activity window alone would leave the
        // dialog touchable.
        this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String authToken = CustomSharedPreferences.getStringPref(baseNavFragment.getContext(), CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authToken);
        if (cleanText.length() == 0) {
            this.dialog.dismiss();
            ProgressUtil.showDialogWithClose(baseNavFragment.activity, baseNavFragment.getString(R.string.info), baseNavFragment.getString(R.string.please_enter_recall_remarks), baseNavFragment.activity, false);
        } else {
            RecalledDocumentRequest recalledDocumentRequest = new RecalledDocumentRequest();
            recalledDocumentRequest.Remarks = cleanText;
            recalledDocumentRequest.WorkflowId = this.pendingSignatureObject.workFlowId;
            // The reply goes to RecallResponseCallback, which hides this progress bar and lifts
            // the dialog's touch block.
            ApiClient.createService(baseNavFragment.activity).recalledDocument(authToken, recalledDocumentRequest).enqueue(new RecallResponseCallback(this));
        }
    }
}
