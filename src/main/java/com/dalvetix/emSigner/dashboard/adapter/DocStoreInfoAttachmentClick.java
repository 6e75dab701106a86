/*
 * Handles the add-attachment option of a row's bottom sheet: it opens ShowPendingDocAddAttachment
 * for the row's workflow, saving that workflow id in shared preferences first.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocAddAttachment;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

// for docStore info icon
class DocStoreInfoAttachmentClick implements View.OnClickListener{
    /**
     * The DocStoreInfoClick that created this listener, so its adapter and position pick the same
     * row.
     */
    private final DocStoreInfoClick outer;

    public DocStoreInfoAttachmentClick(DocStoreInfoClick instance){
        outer = instance;
    }
    @Override
    public void onClick(View v) {
        Intent addAttachmentIntent = new Intent(DocStoreAdapterNew.getActivityContext(outer.adapter), ShowPendingDocAddAttachment.class);
        // PARENT_DOCUMENT_ID carries the row's workFlowId, not its documentId.
        addAttachmentIntent.putExtra("PARENT_DOCUMENT_ID", ((FragmentNavSignatureDetails) DocStoreAdapterNew.getPendingList(outer.adapter).get(outer.position)).workFlowId);
        addAttachmentIntent.putExtra("IS_FROM_INITIATION", false);
        // The workflow id is turned into a string by concatenation and saved under
        // SP_KEY.WORKFLOW_ID before the activity starts.
        CustomSharedPreferences.putStringPref(
                DocStoreAdapterNew.getActivityContext(outer.adapter),
                "" + (((FragmentNavSignatureDetails) DocStoreAdapterNew.getPendingList(outer.adapter).get(outer.position)).workFlowId),
                CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
        DocStoreAdapterNew.getActivityContext(outer.adapter).startActivity(addAttachmentIntent);
    }

}
