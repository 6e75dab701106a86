/*
 * Inactivate option of the row bottom sheet: closes the sheet, then passes the row to
 * showInactiveDocumentDialog for confirmation.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.view.View;

// for docStore info icon
class DocStoreInfoInactiveClick implements View.OnClickListener{
    private final DocStoreInfoClick outer;

    public DocStoreInfoInactiveClick(DocStoreInfoClick instance){
        outer = instance;
    }

    @Override
    public void onClick(View v) {
        outer.adapter.dialog.dismiss();
        DocStoreAdapterNew.showInactiveDocumentDialog(outer.adapter, outer.position, DocStoreAdapterNew.getPendingList(outer.adapter));
    }
}
