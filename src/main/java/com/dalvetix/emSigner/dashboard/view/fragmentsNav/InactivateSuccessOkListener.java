/*
 * OK handler for the inactivation success dialog; it dismisses the dialog and starts the main page
 * as a fresh task.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetix.emSigner.activities.MainPage;

class InactivateSuccessOkListener implements DialogInterface.OnClickListener {
    final InactivateResponseCallback callback;

    public InactivateSuccessOkListener(InactivateResponseCallback inactivateResponseCallback) {
        this.callback = inactivateResponseCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        InactivateResponseCallback inactivateResponseCallback = this.callback;
        // NEW_TASK together with CLEAR_TASK drops the task's existing activities, so Back cannot
        // return to the inactivated document.
        inactivateResponseCallback.clickListener.owner.getActivity().startActivity(new Intent(inactivateResponseCallback.clickListener.owner.getActivity(), MainPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
