/*
 * Wraps the e-signature PIN endpoints, which set a PIN, request the forgot-PIN step and validate
 * an OTP, and offers each in a single-document and a bulk variant. Every public method reads the
 * auth token from shared preferences, makes the window untouchable, builds any request body and
 * enqueues an asynchronous Retrofit call. The callback is a static nested class, or an anonymous
 * one for bulk forgot-PIN. It holds the activity and the caller's workflow objects until the reply
 * arrives and posts them on the default EventBus next to the response body.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.model.ForgotPinRoot;
import com.dalvetix.emSigner.dashboard.model.SetPINRoot;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.createPinForEsignature.CreatePinRequest;
import com.dalvetix.emSigner.retrofit.createPinForEsignature.ValidateOTPESignature;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.List;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import com.dalvetix.emSigner.dashboard.model.ValidateOTPRoot;

/**
 * Starts the e-signature PIN calls (set PIN, forgot PIN, validate OTP). Each comes in a
 * single-document form taking a BaseShowPdf and a bulk form. Nothing is returned: the callbacks
 * either post an event through EventBus.getDefault().post(...) or show an error.
 */
public class CreatePINforEsignature {

    /**
     * Sends the new PIN for the single-document flow. The PIN and the workflow requests go to
     * SetPinForPdfCallback so they come back in SetSignatureEvent.
     */
    public final void setEsignaturePinForPdf(BaseShowPdf context, PFSignatureRequest pfSignatureRequest,
                                       InitPFRequest initPFRequest, InitNormalWorkflowReq initNormalWorkflow, String pin, List uploadDocRootList) {
        // The token is read from preferences on every call, so a token stored between two calls is
        // used by the next request.
        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // Blocks all touch input on the window before the request is queued, so the user cannot
        // start a second call meanwhile. Its callback clears the flag only on a transport
        // failure.
        context.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Only eSignPin is filled in on the request body. The same pin is also kept in the
        // callback, so subscribers get it beside the server's SetPINRoot.
        CreatePinRequest createPinRequest = new CreatePinRequest();
        createPinRequest.eSignPin = pin;
        // This method takes initPFRequest before initNormalWorkflow, but the callback constructor
        // and SetSignatureEvent take them in the other order. The arguments here are swapped to
        // match, so the event gets the normal-workflow request first.
        ApiClient.createService(context).setEsignaturePin(authToken, createPinRequest).enqueue(new SetPinForPdfCallback(this, pin, pfSignatureRequest, initNormalWorkflow, initPFRequest, uploadDocRootList, context));
    }

    /**
     * Bulk form of setting the PIN. It uses the same request body and touch lock as the
     * single-document form, but the callback carries the BulkRoot and selected items into
     * SetSignatureEventForBulkSign.
     */
    public final void setEsignaturePinForBulk(SignatureCaptureNew context, BulkRoot bulkRoot, String pin, List selectedItemsList) {
        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // As in the single-document form, only the callback's onFailure clears this flag.
        context.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        CreatePinRequest createPinRequest = new CreatePinRequest();
        createPinRequest.eSignPin = pin;
        ApiClient.createService(context).setEsignaturePin(authToken, createPinRequest).enqueue(new SetPinForBulkCallback(this, pin, bulkRoot, selectedItemsList, context));
    }


    /**
     * Asks the server for the forgot-PIN step. The workflow requests and document list ride along
     * to ForgotPinForPdfCallback for ForgotPINEvent.
     */
    public final void forgotPinForPdf(BaseShowPdf context,PFSignatureRequest pfSignatureRequest, InitNormalWorkflowReq normalWorkflowReq, InitPFRequest initPFRequest, List uploadDocRootList) {
        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        context.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The forgot-PIN call sends only the auth token, so no request body is built.
        ApiClient.createService(context).forgotEsignaturePin(authToken).enqueue(new ForgotPinForPdfCallback(this, pfSignatureRequest, normalWorkflowReq, initPFRequest, uploadDocRootList, context));
    }

    /**
     * Unlike the other bulk methods, this one accepts any Activity and uses an anonymous callback.
     * That callback captures context, bulkRoot and selectedItemsList directly instead of copying
     * them into fields.
     */
    public final void forgotPinForBulk(Activity context, BulkRoot bulkRoot, List<FragmentNavSignatureDetails> selectedItemsList) {
        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        context.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiClient.createService(context).forgotEsignaturePin(authToken).enqueue(new Callback<ForgotPinRoot>() {
            @Override
            public void onResponse(Call<ForgotPinRoot> call, Response<ForgotPinRoot> response) {
                // On the true branch the same bulkRoot and list passed in are posted back.
                // Otherwise response.raw.code and response.errorBody go to the shared error handler, and no
                // event is posted.
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.ForgotPINEventForBulkSign(response.body(), bulkRoot, selectedItemsList));
                } else {
                    // string() reads the error body. If that read throws IOException, the
                    // exception's message goes to the error handler in place of the body text.
                    String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, toJson);
                }
            }
            @Override
            public void onFailure(Call<ForgotPinRoot> call, Throwable e) {
                // Clearing the flag set before enqueueing restores touch input on the activity
                // window after a transport failure.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * OTP check for a single document. The OTP goes into a ValidateOTPESignature body, and the
     * workflow requests and document list ride to ValidateOtpForPdfCallback for ValidateOTPEvent.
     */
    public final void validateOtpForPdf(BaseShowPdf context, PFSignatureRequest pfSignatureRequest, InitPFRequest initPFRequest,
                                  InitNormalWorkflowReq initNormalWorkflowReq, String otp, List uploadDocRootList) {
        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        context.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ValidateOTPESignature validateOTPESignature=new ValidateOTPESignature();
        validateOTPESignature.OTP = otp;
        ApiClient.createService(context).validateEsignOTP(authToken, validateOTPESignature).enqueue(new ValidateOtpForPdfCallback(this, pfSignatureRequest, initNormalWorkflowReq, initPFRequest, uploadDocRootList, context));
    }

    /**
     * Bulk OTP check. On success the reply is posted as ValidateOTPEventForBulkSign with the same
     * bulkRoot and selected list passed in.
     */
    public final void validateOtpForBulk(SignatureCaptureNew context, BulkRoot bulkRoot, String otp, List selectedItemsList) {
        String authToken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        context.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ValidateOTPESignature validateOTPESignature=new ValidateOTPESignature();
        validateOTPESignature.OTP = otp;
        ApiClient.createService(context).validateEsignOTP(authToken, validateOTPESignature).enqueue(new ValidateOtpForBulkCallback(this, bulkRoot, selectedItemsList, context));
    }

    /**
     * Holds the inputs of validateOtpForPdf until the reply arrives. The context field is typed
     * Activity, but the constructor accepts only BaseShowPdf, so only a BaseShowPdf is ever
     * stored.
     */
    static class ValidateOtpForPdfCallback implements Callback<ValidateOTPRoot> {
    	final CreatePINforEsignature esignature;
    	final PFSignatureRequest pfSignatureRequest;
    	final InitNormalWorkflowReq initNormalWorkflowReq;
    	final InitPFRequest initPFRequest;
    	final List uploadDocRoots;
    	final Activity context;

    	public ValidateOtpForPdfCallback(CreatePINforEsignature esignature, PFSignatureRequest request,
    									InitNormalWorkflowReq normalWorkflowReq,
    									InitPFRequest initPFRequest,
    									List list,
    									BaseShowPdf pdf)
    	{
    		this.esignature = esignature;
    		this.pfSignatureRequest = request;
    		this.initNormalWorkflowReq = normalWorkflowReq;
    		this.initPFRequest = initPFRequest;
    		this.uploadDocRoots = list;
    		this.context = pdf;
    	}

    	@Override
    	public void onResponse(Call<ValidateOTPRoot> call, Response<ValidateOTPRoot> response) {
    		// Success means an HTTP 2xx status. The body is posted as it is, and Retrofit gives a
    		// null body for a reply with no content.
    		if (response.isSuccessful()) {
    			EventBus.getDefault().post(new Events.ValidateOTPEvent(response.body(), pfSignatureRequest, initNormalWorkflowReq, initPFRequest, uploadDocRoots));
    		} else {
    			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
    			UiUtils.handleErrorResponse(response.code(), context, toJson);
    		}
    	}

    	@Override
    	public void onFailure(Call<ValidateOTPRoot> call, Throwable e) {
    		// onResponse never clears the flag on either of its branches. Only this method clears
    		// it.
    		context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    		UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
    	}
    }

    /**
     * Bulk counterpart of ValidateOtpForPdfCallback. Its context field holds the
     * SignatureCaptureNew passed in.
     */
    static class ValidateOtpForBulkCallback implements Callback<ValidateOTPRoot> {
    	final CreatePINforEsignature esignature;
    	final BulkRoot bulkRoot;
    	final List bulkList;
    	final Activity context;

    	public ValidateOtpForBulkCallback(CreatePINforEsignature esignature, BulkRoot root, List list, SignatureCaptureNew scn)
    	{
    		this.esignature = esignature;
    		this.bulkRoot = root;
    		this.bulkList = list;
    		this.context = scn;
    	}

    	@Override
    	public void onResponse(Call<ValidateOTPRoot> call, Response<ValidateOTPRoot> response) {
    		if (response.isSuccessful()) {
    			EventBus.getDefault().post(new Events.ValidateOTPEventForBulkSign(response.body(), bulkRoot, bulkList));
    		} else {
    			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
    			UiUtils.handleErrorResponse(response.code(), context, toJson);
    		}
    	}

    	@Override
    	public void onFailure(Call<ValidateOTPRoot> call, Throwable e) {
    		context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    		UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
    	}
    }

    /**
     * Callback for forgotPinForPdf. ForgotPINEvent receives the ForgotPinRoot body followed by the
     * three workflow requests and the document list, in constructor order without the activity.
     */
    static class ForgotPinForPdfCallback implements Callback<ForgotPinRoot> {
    	final CreatePINforEsignature esignature;
    	final PFSignatureRequest pfSignatureRequest;
    	final InitNormalWorkflowReq initNormalWorkflowReq;
    	final InitPFRequest initPFRequest;
    	final List uploadDocRootList;
    	final Activity activity;

    	public ForgotPinForPdfCallback(CreatePINforEsignature esignature, PFSignatureRequest request,
    									InitNormalWorkflowReq normalWorkflowReq,
    									InitPFRequest initPFRequest,
    									List list,
    									BaseShowPdf pdf)
    	{
    		this.esignature = esignature;
    		this.pfSignatureRequest = request;
    		this.initNormalWorkflowReq = normalWorkflowReq;
    		this.initPFRequest = initPFRequest;
    		this.uploadDocRootList = list;
    		this.activity = pdf;
    	}

    	@Override
    	public void onResponse(Call<ForgotPinRoot> call, Response<ForgotPinRoot> response) {
    		if (response.isSuccessful()) {
    			EventBus.getDefault().post(new Events.ForgotPINEvent(response.body(), pfSignatureRequest,initNormalWorkflowReq,initPFRequest,uploadDocRootList));
    		} else {
    			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
    			UiUtils.handleErrorResponse(response.code(), activity, toJson);
    		}
    	}

    	@Override
    	public void onFailure(Call<ForgotPinRoot> call, Throwable e) {
    		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    		UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
    	}
    }

    /**
     * Callback for setEsignaturePinForPdf. The pin field keeps the entered PIN so it can lead the
     * SetSignatureEvent arguments.
     */
    static class SetPinForPdfCallback implements Callback<SetPINRoot> {
    	final CreatePINforEsignature esignature;
    	final String pin;
    	final PFSignatureRequest pfSignatureRequest;
    	final InitNormalWorkflowReq initNormalWorkflowReq;
    	final InitPFRequest initPFRequest;
    	final List uploadDocRoots;
    	final Activity activity;

    	public SetPinForPdfCallback(CreatePINforEsignature esignature, String pin, PFSignatureRequest request,
    									InitNormalWorkflowReq normalWorkflowReq,
    									InitPFRequest initPFRequest,
    									List list,
    									BaseShowPdf pdf)
    	{
    		this.esignature = esignature;
    		this.pin = pin;
    		this.pfSignatureRequest = request;
    		this.initNormalWorkflowReq = normalWorkflowReq;
    		this.initPFRequest = initPFRequest;
    		this.uploadDocRoots = list;
    		this.activity = pdf;
    	}

    	@Override
    	public void onResponse(Call<SetPINRoot> call, Response<SetPINRoot> response) {
    		if (response.isSuccessful()) {
    			// The event is posted only when response.isSuccessful() is true. The error branch posts
    			// nothing, so subscribers never receive a failed set-PIN result.
    			EventBus.getDefault().post(new Events.SetSignatureEvent(pin, response.body(), pfSignatureRequest, initNormalWorkflowReq, initPFRequest, uploadDocRoots));
    		} else {
    			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
    			UiUtils.handleErrorResponse(response.code(), activity, toJson);
    		}
    	}

    	@Override
    	public void onFailure(Call<SetPINRoot> call, Throwable e) {
    		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    		UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
    	}
    }

    /**
     * Bulk counterpart of SetPinForPdfCallback. It carries the PIN, bulk root and selected
     * items into SetSignatureEventForBulkSign.
     */
    static class SetPinForBulkCallback implements Callback<SetPINRoot> {
    	final CreatePINforEsignature esignature;
    	final String pin;
    	final BulkRoot bulkRoot;
    	final List bulkList;
    	final Activity activity;

    	public SetPinForBulkCallback(CreatePINforEsignature esignature, String pin, BulkRoot root, List list, SignatureCaptureNew scn)
    	{
    		this.esignature = esignature;
    		this.pin = pin;
    		this.bulkRoot = root;
    		this.bulkList = list;
    		this.activity = scn;
    	}

    	@Override
    	public void onResponse(Call<SetPINRoot> call, Response<SetPINRoot> response) {
    		if (response.isSuccessful()) {
    			// The PIN comes from the field captured when the call was enqueued, not from the
    			// response.
    			EventBus.getDefault().post(new Events.SetSignatureEventForBulkSign(pin, response.body(), bulkRoot, bulkList));
    		} else {
    			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
    			UiUtils.handleErrorResponse(response.code(), activity, toJson);
    		}
    	}

    	@Override
    	public void onFailure(Call<SetPINRoot> call, Throwable e) {
    		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    		UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
    	}
    }
}
