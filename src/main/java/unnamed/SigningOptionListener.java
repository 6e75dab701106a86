package unnamed;

import android.view.View;

import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A row of the signing-options sheet. Kind 0 (eSignature) goes to HSM signing, kind 1 (eSign V2)
 * to the V2 location and reason dialog.
 */
public final class SigningOptionListener implements View.OnClickListener {
    private final ShowPendingDocsPdf activity;
    private final BottomSheetDialog sheet;
    private final PFSignatureRequest request;
    private final int kind;

    public SigningOptionListener(ShowPendingDocsPdf activity, BottomSheetDialog sheet, PFSignatureRequest request, int kind) {
        this.activity = activity;
        this.sheet = sheet;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ShowPendingDocsPdf.selectHsmSigning(activity, sheet);
        } else {
            ShowPendingDocsPdf.showVtwoSigningDialog(activity, sheet, request);
        }
    }
}
