/*
 * Handles a tap on one HSM certificate entry: it dismisses the activity's HSM dialog and starts an
 * HSM signature with that entry's profile id, an empty PIN, and the activity's location-enabled
 * and PIN-required flags.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;

import com.dalvetix.emSigner.models.HSMCertificatesResponse;

import java.util.List;

public final class HsmCertificateClickListener implements View.OnClickListener{
    public final HsmCertificateSpinnerListener owner;
    public final List certificates;
    /**
     * Index into certificates; the element there must be an HSMCertificatesResponse or the cast in
     * onClick throws.
     */
    public final int position;

    public HsmCertificateClickListener(final HsmCertificateSpinnerListener owner, final List certificates, final int position) {
        this.owner = owner;
        this.certificates = certificates;
        this.position = position;
    }

    public final void onClick(final View view) {
        final ShowPendingDocsPdf activity = this.owner.activity;
        activity.hsm_dialog.dismiss();
        final String hsmPin = "";
        final int profileId = ((HSMCertificatesResponse)certificates.get(position)).profileId;
        final boolean locationEnabledAlt = ShowPendingDocsPdf.isLocationEnabled(activity);
        final boolean pinRequiredAlt = ShowPendingDocsPdf.isPinRequired(activity);
        activity.startHsmSignature(hsmPin, profileId,locationEnabledAlt,pinRequiredAlt);
    }
}
