/*
 * Resends the forgot-PIN OTP by calling the PIN API's forgot-PIN request again with the activity
 * and the four request objects captured when the dialog was built. Each click shows the activity's
 * progress bar first and then creates a new API object, so repeated taps send repeated requests.
 */
package unnamed;

import android.view.View;

import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.network.api.CreatePINforEsignature;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;

import java.util.List;

/**
 * Resend of the forgot-PIN dialog: asks for a new OTP with the same waiting requests.
 */
public final class ResendOtpClickListener implements View.OnClickListener {
    /**
     * Held only to be passed back to the forgot-PIN call, so the resent OTP belongs to the same
     * waiting requests.
     */
    private final BaseShowPdf activity;
    private final PFSignatureRequest pfSignatureRequest;
    private final InitNormalWorkflowReq normalWorkflowReq;
    private final InitPFRequest pfRequest;
    private final List<UploadDocRoot> uploadDocRootList;

    /**
     * kind names the dialog the button is in; only the forgot-PIN dialog (2) has one.
     */
    public ResendOtpClickListener(BaseShowPdf activity, PFSignatureRequest pfSignatureRequest, InitNormalWorkflowReq normalWorkflowReq,
                                  InitPFRequest pfRequest, List<UploadDocRoot> uploadDocRootList, int kind) {
        this.activity = activity;
        this.pfSignatureRequest = pfSignatureRequest;
        this.normalWorkflowReq = normalWorkflowReq;
        this.pfRequest = pfRequest;
        this.uploadDocRootList = uploadDocRootList;
    }

    @Override
    public void onClick(View view) {
        // Shown before the call so the wait is visible from the moment of the tap.
        activity.showProgressBar();
        new CreatePINforEsignature().forgotPinForPdf(activity, pfSignatureRequest, normalWorkflowReq, pfRequest, uploadDocRootList);
    }
}
