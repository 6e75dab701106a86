/*
 * Checks the OTP field of the forgot-PIN dialog and, when it is filled, shows progress and sends
 * the OTP with the pending request objects to CreatePINforEsignature.validateOtpForPdf. An empty
 * field puts an error on the layout and stops the click before any request starts. The request
 * references come from construction and are passed through unchanged.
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
 * Submit of the forgot-PIN dialog: the OTP must be given; it is then validated, and the reply
 * (ValidateOTPEvent) opens the create-PIN dialog.
 */
public final class ForgotPinSubmitClickListener implements View.OnClickListener {
    private final BaseShowPdf activity;
    private final TextInputEditText otpInput;
    private final TextInputLayout otpLayout;
    private final PFSignatureRequest pfSignatureRequest;
    private final InitNormalWorkflowReq normalWorkflowReq;
    private final InitPFRequest pfRequest;
    private final List<UploadDocRoot> uploadDocRootList;

    public ForgotPinSubmitClickListener(BaseShowPdf activity, TextInputEditText otpInput, TextInputLayout otpLayout, PFSignatureRequest pfSignatureRequest,
                                        InitNormalWorkflowReq normalWorkflowReq, InitPFRequest pfRequest, List<UploadDocRoot> uploadDocRootList) {
        this.activity = activity;
        this.otpInput = otpInput;
        this.otpLayout = otpLayout;
        this.pfSignatureRequest = pfSignatureRequest;
        this.normalWorkflowReq = normalWorkflowReq;
        this.pfRequest = pfRequest;
        this.uploadDocRootList = uploadDocRootList;
    }

    @Override
    public void onClick(View view) {
        // Trimmed, so an OTP of only spaces counts as empty.
        String otp = BitmapTextHelper.getEditTextValue(otpInput);
        if (otp.isEmpty()) {
            otpLayout.setError(activity.getString(R.string.please_enter_otp));
            return;
        }
        // Clears an error left by an earlier empty submit.
        otpLayout.setError(null);
        // Progress is shown before the call starts, so it is visible while the request runs.
        activity.showProgressBar();
        // The argument order differs from the field order: pfRequest comes before
        // normalWorkflowReq.
        new CreatePINforEsignature().validateOtpForPdf(activity, pfSignatureRequest, pfRequest, normalWorkflowReq, otp, uploadDocRootList);
    }
}
