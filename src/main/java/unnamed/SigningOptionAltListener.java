package unnamed;

import android.view.View;

import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A row of the signing-options sheet. Kind 0 goes to Peruri signing, kind 1 (eSign V3) to the V3
 * location and reason dialog.
 */
public final class SigningOptionAltListener implements View.OnClickListener {
    private final ShowPendingDocsPdf activity;
    private final BottomSheetDialog sheet;
    private final PFSignatureRequest request;
    private final int kind;

    public SigningOptionAltListener(ShowPendingDocsPdf activity, BottomSheetDialog sheet, PFSignatureRequest request, int kind) {
        this.activity = activity;
        this.sheet = sheet;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ShowPendingDocsPdf.selectPeruriSigning(activity, sheet);
        } else {
            ShowPendingDocsPdf.showEsignV3Dialog(activity, sheet, request);
        }
    }
}
