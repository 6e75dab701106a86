/*
 * OK handler for the recall success dialog; it dismisses the dialog and opens the main page as a
 * fresh task.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetix.emSigner.activities.MainPage;

class RecallSuccessOkListener implements DialogInterface.OnClickListener {
    final RecallResponseCallback callback;

    public RecallSuccessOkListener(RecallResponseCallback recallResponseCallback) {
        this.callback = recallResponseCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        RecallResponseCallback recallResponseCallback = this.callback;
        // CLEAR_TASK with NEW_TASK removes the current screens, so Back cannot return to the
        // recalled item.
        recallResponseCallback.clickListener.owner.getActivity().startActivity(new Intent(recallResponseCallback.clickListener.owner.getActivity(), MainPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
