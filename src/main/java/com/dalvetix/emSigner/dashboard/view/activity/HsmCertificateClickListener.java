package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;

import com.dalvetix.emSigner.models.HSMCertificatesResponse;

import java.util.List;

/**
 * Row click in the HSM certificate list. It closes the dialog and starts HSM signing with the
 * chosen certificate's profileId.
 */
public final class HsmCertificateClickListener implements View.OnClickListener{
    public final HsmCertificateSpinnerListener owner;
    public final List certificates;
    public final int position;

    public HsmCertificateClickListener(final HsmCertificateSpinnerListener owner, final List certificates, final int position) {
        this.owner = owner;
        this.certificates = certificates;
        this.position = position;
    }

    public final void onClick(final View view) {
        final HsmCertificateSpinnerListener listUpdating = this.owner;
        final HsmCertificateSpinnerListener showPendingDocsPdf$5 = listUpdating;
        // The dialog is dismissed before signing starts.
        showPendingDocsPdf$5.activity.hsm_dialog.dismiss();
        final ShowPendingDocsPdf showPendingDocsPdf = listUpdating.activity;
        // The first argument to startHsmSignature is always an empty string here.
        final String s = "";
        // position must be inside certificates, or get throws IndexOutOfBoundsException. The raw
        // List's element must be an HSMCertificatesResponse, or the cast throws.
        final int s2 = ((HSMCertificatesResponse)certificates.get(position)).profileId;
        final ShowPendingDocsPdf showPendingDocsPdf2 = showPendingDocsPdf$5.activity;
        // The location and PIN flags are read at click time, not when the row was built.
        final boolean locationEnabledAlt = ShowPendingDocsPdf.isLocationEnabled(showPendingDocsPdf2);
        final ShowPendingDocsPdf showPendingDocsPdf3 = showPendingDocsPdf$5.activity;
        final boolean pinRequiredAlt = ShowPendingDocsPdf.isPinRequired(showPendingDocsPdf3);
        showPendingDocsPdf.startHsmSignature(s, s2,locationEnabledAlt,pinRequiredAlt);
    }
}
