/*
 * Handles the retry button of an alert. It dismisses the alert and reads the activity's location
 * and PIN-required flags. It then shows progress with touch blocked and asks GetHSMCertificates to
 * load the certificates again with those two flags.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.dalvetix.emSigner.normalworkflow.network.GetHSMCertificates;

class HsmRetryClickListener implements DialogInterface.OnClickListener {

    final ShowPendingDocsPdf activity;


    public HsmRetryClickListener(ShowPendingDocsPdf activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Both flags are read at tap time, so the reload uses the activity's current settings.
        boolean locationEnabled = ShowPendingDocsPdf.isLocationEnabled(activity);
        boolean isPinRequired = ShowPendingDocsPdf.isPinRequired(this.activity);

        activity.showProgressBar();
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        new GetHSMCertificates(this.activity).loadHsmCertificates(locationEnabled, isPinRequired);
    }
}
