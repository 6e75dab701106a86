/*
 * Spinner selection handler that copies the status id of the chosen entry into the owning
 * fragment's custom_status field.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.View;
import android.widget.AdapterView;

class CustomStatusSelectionListener implements AdapterView.OnItemSelectedListener {
    final BaseNavFragment owner;

    public CustomStatusSelectionListener(BaseNavFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        BaseNavFragment baseNavFragment = this.owner;
        // Position i indexes customStatusesArrayList directly, so the spinner items must be in the
        // same order as that list; choosing position 2 stores the third entry's statusId.
        baseNavFragment.custom_status = baseNavFragment.customStatusesArrayList.get(i).statusId;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
