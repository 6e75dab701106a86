/*
 * Handles a tap on a row's info icon by building a new bottom sheet in the adapter's dialog field.
 * When the subscriber id captured at bind time differs from the row's originatorId, it hides the
 * inactivate and replace-workflow options. All three options get their own listener, each holding
 * this object so they share its adapter and position.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// for docStore info icon
class DocStoreInfoClick implements View.OnClickListener {
    /**
     * Package-private so the option listeners can reach the adapter and the row position.
     */
    final DocStoreAdapterNew adapter;
    final int position;
    /**
     * The subscriber id read when the row was bound, not at click time.
     */
    private final int subscriberId;

    public DocStoreInfoClick(DocStoreAdapterNew adapter, int position, int subscriberId) {
        this.adapter = adapter;
        this.position = position;
        this.subscriberId = subscriberId;
    }

    @Override
    public void onClick(View v) {
        // The row is read from the list at click time, using the position captured at bind time.
        FragmentNavSignatureDetails item = (FragmentNavSignatureDetails) DocStoreAdapterNew.getPendingList(adapter).get(position);
        // Each tap replaces the adapter's dialog field, which the inactivate and workflow
        // listeners later dismiss.
        adapter.dialog = new BottomSheetDialog(DocStoreAdapterNew.getActivityContext(adapter));
        adapter.dialog.setContentView(R.layout.docstore_info);
        View replaceInactive = adapter.dialog.findViewById(R.id.text_view_replace_inactive);
        View replaceWorkflow = adapter.dialog.findViewById(R.id.text_view_replace_workflow);
        View addAttachment = adapter.dialog.findViewById(R.id.text_view_add_attachment);
        // only the originator may change the workflow or inactivate the document
        if (subscriberId != item.originatorId) {
            replaceInactive.setVisibility(View.GONE);
            replaceWorkflow.setVisibility(View.GONE);
        }
        replaceInactive.setOnClickListener(new DocStoreInfoInactiveClick(this));
        replaceWorkflow.setOnClickListener(new DocStoreInfoWorkflowClick(this));
        addAttachment.setOnClickListener(new DocStoreInfoAttachmentClick(this));
        adapter.dialog.show();
    }
}
