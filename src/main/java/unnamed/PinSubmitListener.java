/*
 * Handles the submit button of a bulk PIN dialog, choosing by kind between signing with the
 * entered PIN and validating a forgot-PIN OTP. The PIN path hands the captured field, layout, bulk
 * request and signature list to the activity's static validator. The OTP path checks the field
 * itself, shows progress, and sends the OTP with the same bulk request and list to the PIN API.
 */
package unnamed;

import android.view.View;

import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.network.api.CreatePINforEsignature;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * Submit of a bulk PIN dialog. Kind 1 signs with the entered PIN; kind 0 sends the entered OTP of
 * the forgot-PIN dialog for validation.
 */
public final class PinSubmitListener implements View.OnClickListener {
    private final SignatureCaptureNew activity;
    private final TextInputEditText editText;
    private final TextInputLayout layout;
    private final BulkRoot bulkRoot;
    private final List<FragmentNavSignatureDetails> list;
    private final int kind;

    public PinSubmitListener(SignatureCaptureNew activity, TextInputEditText editText, TextInputLayout layout, BulkRoot bulkRoot, List<FragmentNavSignatureDetails> list, int kind) {
        this.activity = activity;
        this.editText = editText;
        this.layout = layout;
        this.bulkRoot = bulkRoot;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1 takes the OTP path below, not only kind 0.
        if (kind == 1) {
            SignatureCaptureNew.validatePinAndSign(activity, editText, layout, bulkRoot, list);
            return;
        }
        String otp = BitmapTextHelper.getEditTextValue(editText);
        // An empty OTP stops here with an error on the layout, so no request is sent and no
        // progress indicator is shown.
        if (otp.isEmpty()) {
            layout.setError("Please enter OTP");
            return;
        }
        activity.showProgress();
        new CreatePINforEsignature().validateOtpForBulk(activity, bulkRoot, otp, list);
    }
}
