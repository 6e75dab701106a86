/*
 * Confirms a password dialog for a DocStoreNavFragment: the typed text is stored on the fragment.
 * When it is non-empty, the dialog closes and the workflow's document details are fetched with
 * that password, with the fragment receiving the result.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.network.api.GetDocsDetailsWorkflowAPI;

public final class DocStorePasswordClickListener implements View.OnClickListener {

    public final DocStoreNavFragment fragment;
    public final EditText edit;
    public final Dialog dialog;
    public final boolean originatory;

    public DocStorePasswordClickListener(DocStoreNavFragment fragment, EditText editObject, Dialog dialog, boolean originatory) {
        this.fragment = fragment;
        this.edit = editObject;
        this.dialog = dialog;
        this.originatory = originatory;
    }

    @Override
    public void onClick(View v) {
        // The fragment's password is overwritten even when empty, before the check below.
        fragment.password = edit.getText().toString();
        if (fragment.password.length() == 0) {
            edit.setError(fragment.getResources().getString(R.string.please_enter_password));
        } else {
            // Unlike the pending-list variant, no progress or touch blocking is shown before the
            // request.
            dialog.dismiss();
            new GetDocsDetailsWorkflowAPI(fragment.activity).fetchDocsDetailsForWorkflowWithPassword(fragment.myPendingSignatureObject.workFlowId, fragment, originatory, fragment.password);
        }
    }
}
