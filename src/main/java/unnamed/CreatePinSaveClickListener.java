/*
 * Checks the two PIN fields of the create-PIN dialog and, when they agree, passes the PIN with the
 * pending request objects to CreatePINforEsignature.setEsignaturePinForPdf. The checks run in a
 * fixed order: new PIN empty, confirm PIN empty, then a mismatch. The first one that fails sets an
 * error on a single layout and ends the click. Errors are cleared only after every check passes.
 * All the references are given at construction and never reassigned.
 */
package unnamed;

import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.network.api.CreatePINforEsignature;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * Save of the create-PIN dialog: both PINs must be given and equal; the PIN is then set as the
 * eSignature PIN, and the reply (SetSignatureEvent) carries the waiting requests on.
 */
public final class CreatePinSaveClickListener implements View.OnClickListener {
    private final BaseShowPdf activity;
    private final TextInputEditText newPinInput;
    private final TextInputEditText confirmPinInput;
    private final TextInputLayout newPinLayout;
    private final TextInputLayout confirmPinLayout;
    /**
     * This and the next three fields are only carried into the PIN call unchanged.
     */
    private final PFSignatureRequest pfSignatureRequest;
    private final InitNormalWorkflowReq normalWorkflowReq;
    private final InitPFRequest pfRequest;
    private final List<UploadDocRoot> uploadDocRootList;

    public CreatePinSaveClickListener(BaseShowPdf activity, TextInputEditText newPinInput, TextInputEditText confirmPinInput,
                                      TextInputLayout newPinLayout, TextInputLayout confirmPinLayout, PFSignatureRequest pfSignatureRequest,
                                      InitNormalWorkflowReq normalWorkflowReq, InitPFRequest pfRequest, List<UploadDocRoot> uploadDocRootList) {
        this.activity = activity;
        this.newPinInput = newPinInput;
        this.confirmPinInput = confirmPinInput;
        this.newPinLayout = newPinLayout;
        this.confirmPinLayout = confirmPinLayout;
        this.pfSignatureRequest = pfSignatureRequest;
        this.normalWorkflowReq = normalWorkflowReq;
        this.pfRequest = pfRequest;
        this.uploadDocRootList = uploadDocRootList;
    }

    @Override
    public void onClick(View view) {
        // Both values are trimmed, so " 1234 " matches "1234", and a field holding only spaces
        // counts as empty.
        String pin = BitmapTextHelper.getEditTextValue(newPinInput);
        String confirmPin = BitmapTextHelper.getEditTextValue(confirmPinInput);
        if (pin.isEmpty()) {
            newPinLayout.setError(activity.getString(R.string.confirm_pin_is_empty));
            return;
        }
        if (confirmPin.isEmpty()) {
            confirmPinLayout.setError(activity.getString(R.string.confirm_pin_is_empty));
            return;
        }
        // For example, "1234" against "1243" fails here, and the error appears on the confirm
        // field.
        if (!pin.equals(confirmPin)) {
            confirmPinLayout.setError(activity.getString(R.string.pin_and_confirm_pin_should_match));
            return;
        }
        // Removes errors left by an earlier failed attempt before the request goes out.
        newPinLayout.setError(null);
        confirmPinLayout.setError(null);
        // The argument order differs from the field order: pfRequest comes before
        // normalWorkflowReq.
        new CreatePINforEsignature().setEsignaturePinForPdf(activity, pfSignatureRequest, pfRequest, normalWorkflowReq, pin, uploadDocRootList);
    }
}
