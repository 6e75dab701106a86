/*
 * Dismisses the activity's HSM dialog when the attached view is tapped, so hsm_dialog must already
 * be set.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;

class CloseHsmDialogClickListener implements View.OnClickListener {

    final ShowPendingDocsPdf activity;

    public CloseHsmDialogClickListener(ShowPendingDocsPdf activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hsm_dialog.dismiss();
    }
}
