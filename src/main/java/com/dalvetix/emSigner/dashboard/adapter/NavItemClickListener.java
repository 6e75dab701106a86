/*
 * A click listener that routes a row tap at a fixed position to one of several list adapters,
 * chosen by the integer kind. Kind 0 handles a pending document itself: it closes the adapter's
 * dialog, saves the row's workflow id, shows loading, blocks touches and starts a details fetch
 * whose result goes to the adapter's document listener. Kinds 1 to 3 call static click handlers on
 * the completed, declined and drafts adapters, and any other value goes to ListBaseAdapter. The
 * target must have the type its kind expects, or the cast throws ClassCastException.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.view.WindowManager;
import android.view.View;

import com.dalvetix.emSigner.dashboard.network.api.GetAllDocumentDetailsAPI;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

public final class NavItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public NavItemClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    DocStoreAdapterNew adapter = (DocStoreAdapterNew) target;
                    adapter.dialog.dismiss();
                    // The workflow id is a long, and prefixing it with "" turns it into its
                    // decimal text so it can be stored as a string preference under WORKFLOW_ID
                    // before the fetch starts.
                    CustomSharedPreferences.putStringPref(DocStoreAdapterNew.getActivityContext(adapter), "" + ((FragmentNavSignatureDetails) DocStoreAdapterNew.getPendingList(adapter).get(position)).workFlowId, CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
                    adapter.showLoading();
                    // The window ignores touches while the details load.
                    DocStoreAdapterNew.getActivityContext(adapter).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    GetAllDocumentDetailsAPI api = new GetAllDocumentDetailsAPI(DocStoreAdapterNew.getActivityContext(adapter));
                    long workFlowId = ((FragmentNavSignatureDetails) DocStoreAdapterNew.getPendingList(adapter).get(position)).workFlowId;
                    int workflowType = ((FragmentNavSignatureDetails) DocStoreAdapterNew.getPendingList(adapter).get(position)).workflowType;
                    // The fetch gets both the id and the whole row item, and its outcome is handed
                    // to the adapter's document listener rather than handled here.
                    api.fetchAllDocumentDetails(workFlowId, (FragmentNavSignatureDetails) DocStoreAdapterNew.getPendingList(adapter).get(position), DocStoreAdapterNew.getDocListener(adapter));
                    return;
                }
            case 1:
                CompletedNavAdapter.notifyItemClicked((CompletedNavAdapter) target, position);
                return;
            case 2:
                DeclinedNavAdapter.notifyItemClicked((DeclinedNavAdapter) target, position);
                return;
            case 3:
                DraftsNavAdapter.onViewDetailsLayoutClick((DraftsNavAdapter) target, position);
                return;
            default:
                ListBaseAdapter.onViewDetailsLayoutClick((ListBaseAdapter) target, position);
                return;
        }
    }
}
