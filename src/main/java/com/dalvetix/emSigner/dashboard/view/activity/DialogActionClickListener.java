package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * switching_field decides how the listener is cast. With 0 it must be a HsmCertificateSpinnerListener, and
 * any other value needs a SignatureCaptureNew. A mismatched pair throws ClassCastException on
 * click.
 */
public final class DialogActionClickListener implements View.OnClickListener{
    public final int switching_field;
    public final AdapterView.OnItemSelectedListener listener;

    public DialogActionClickListener(final AdapterView.OnItemSelectedListener oneItemSelectedListener, final int switching_field) {
        this.switching_field = switching_field;
        this.listener = oneItemSelectedListener;
    }

    public final void onClick(final View view) {
        switch (this.switching_field) {
            case 0: {
                ((HsmCertificateSpinnerListener)this.listener).activity.hsm_dialog.dismiss();
                break;
            }
            default: {
                SignatureCaptureNew.dismissPinDialog((SignatureCaptureNew)this.listener);
                break;
            }
        }
    }
}
