package unnamed;

import android.view.View;

import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.network.api.CreatePINforEsignature;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;

import java.util.List;

/**
 * Forgot-PIN actions of the bulk PIN dialogs. Kind 1 (forgot PIN in the PIN dialog) closes it and
 * asks for an OTP; kind 0 (resend in the OTP dialog) asks for a new OTP.
 */
public final class ForgotPinActionListener implements View.OnClickListener {
    private final SignatureCaptureNew activity;
    private final BulkRoot bulkRoot;
    private final List<FragmentNavSignatureDetails> list;
    private final int kind;

    public ForgotPinActionListener(SignatureCaptureNew activity, BulkRoot bulkRoot, List<FragmentNavSignatureDetails> list, int kind) {
        this.activity = activity;
        this.bulkRoot = bulkRoot;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            SignatureCaptureNew.createPinAndSign(activity, bulkRoot, list);
            return;
        }
        activity.showProgress();
        new CreatePINforEsignature().forgotPinForBulk(activity, bulkRoot, list);
    }
}
