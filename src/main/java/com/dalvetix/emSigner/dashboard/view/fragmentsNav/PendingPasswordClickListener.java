/*
 * Confirms a password dialog for a PendingNavFragment, storing the typed text on the fragment. An
 * empty value marks the field with an error and keeps the dialog open. Otherwise the dialog
 * closes, progress is shown, touches are blocked and the workflow's document details are fetched
 * with the password.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.network.api.GetDocsDetailsWorkflowAPI;

public final class PendingPasswordClickListener implements View.OnClickListener {

    public final PendingNavFragment fragment;
    public final EditText edit;
    public final Dialog dialog;
    public final boolean originatory;

    public PendingPasswordClickListener(PendingNavFragment fragment, EditText editObject, Dialog dialog, boolean originatory) {
        this.fragment = fragment;
        this.edit = editObject;
        this.dialog = dialog;
        this.originatory = originatory;
    }

    @Override
    public void onClick(View v) {
        fragment.password = edit.getText().toString();
        if (fragment.password.length() == 0) {
            edit.setError(fragment.getResources().getString(R.string.please_enter_password));
        } else {
            dialog.dismiss();

            fragment.showProgress();

            // Blocks touches while the request runs; nothing in this listener clears the flag
            // again.
            fragment.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new GetDocsDetailsWorkflowAPI(fragment.activity).fetchDocsDetailsForWorkflowWithPassword(fragment.myPendingSignatureObject.workFlowId, fragment, originatory, fragment.password);
        }
    }
}
