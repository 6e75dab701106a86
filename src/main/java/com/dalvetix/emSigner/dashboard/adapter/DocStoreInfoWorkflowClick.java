/*
 * Replace-workflow option of the row bottom sheet: closes the sheet, then requests workflow info
 * through requestWorkflowInfo, passing the tapped row's status and workFlowId.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.view.View;

import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;

class DocStoreInfoWorkflowClick implements  View.OnClickListener{
    private final DocStoreInfoClick outer;

    public DocStoreInfoWorkflowClick(DocStoreInfoClick instance){
        outer = instance;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before the request, which then blocks touches until it returns.
        outer.adapter.dialog.dismiss();
        DocStoreAdapterNew.requestWorkflowInfo(
                outer.adapter,
                ((FragmentNavSignatureDetails) DocStoreAdapterNew.getPendingList(outer.adapter).get(
                        outer.position)).status,
                ((FragmentNavSignatureDetails) DocStoreAdapterNew.getPendingList(outer.adapter).get(
                        outer.position)).workFlowId
        );
    }
}
