/*
 * Handles a tap on the HSM PIN authenticate button. It reads the activity's PIN field and shows an
 * error on that field's layout when the PIN is blank. Otherwise it shows progress, blocks touch
 * and passes the PIN with a profile id to AuthenticatePinAPI for validation.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.WindowManager;
import android.view.View;

import com.dalvetix.emSigner.models.HSMCertificatesResponse;
import com.dalvetix.emSigner.normalworkflow.network.AuthenticatePinAPI;

import java.util.List;

class AuthenticatePinClickListener implements View.OnClickListener {

    final ShowPendingDocsPdf activity;

    /**
     * Certificate list whose entries are cast to HSMCertificatesResponse; it needs at least one
     * entry once a PIN is given.
     */
    final List response;

    public AuthenticatePinClickListener(ShowPendingDocsPdf activity, List response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        String auth_pin = ShowPendingDocsPdf.getHsmPinEditText(activity).getText().toString().trim();
        // The text is trimmed first, so a PIN made only of spaces counts as empty and stops here.
        if (auth_pin.length() == 0) {
            ShowPendingDocsPdf.getHsmPinInputAuthLayout(activity).setError("Please enter PIN");
            return;
        }
        // The profile id always comes from entry 0 of the list.
        int profileId = ((HSMCertificatesResponse) this.response.get(0)).profileId;
        this.activity.showProgressBar();
        // Touch is blocked while the PIN is validated.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new AuthenticatePinAPI().validateHsmPin(profileId, this.activity, auth_pin);
    }
}
