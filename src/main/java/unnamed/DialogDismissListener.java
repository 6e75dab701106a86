/*
 * When built with kind 2, closes the SignatureCaptureNew create-PIN dialog through that class's
 * static helper. With any other kind, the click does nothing.
 */
package unnamed;

import android.view.View;

import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;

/**
 * Cancel of a SignatureCaptureNew dialog. Kind 2 closes the create-PIN dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    private final SignatureCaptureNew activity;
    private final int kind;

    public DialogDismissListener(SignatureCaptureNew activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            SignatureCaptureNew.dismissCreatePinDialog(activity);
        }
    }
}
