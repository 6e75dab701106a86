package com.dalvetix.emSigner.eSignv3.network.initflexi;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.eSignv3.model.ESignStatusRoot;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitESignFlexiRequest;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitEsignV2Response.InitEsignV2Response;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.view.BaseFlexiForm;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.normalworkflow.models.InitESignNormalReq;
import com.dalvetix.emSigner.normalworkflow.view.NormalWorkflowShowPdfActivity;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BitmapTextHelper;
import unnamed.ov;

/**
 * Starts eSign calls for the flexi-form and normal workflows and relays each outcome. Every call
 * sends the stored auth token as the Authorization header and reports back on the calling
 * activity.
 */
public class InitESignAPI {

    /**
     * Asks for the status of transactionId. A successful reply goes out as a GetESignStatusEvent
     * and a failed reply goes to UiUtils.handleErrorResponse.
     */
    public final void fetchEsignStatus(Activity activity, final String transactionId) {
        // ignore touches while the request is running
        activity.getWindow().setFlags(16, 16);
        // Final so the callbacks below can still reach the activity after this method has
        // returned.
        final Activity context = activity;
        HashMap<String, String> headers = BitmapTextHelper.hashMapOf(
        "Authorization", CustomSharedPreferences.getStringPref(activity,
        CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        ApiClient.createService(activity).getEsignStatus(headers, transactionId).enqueue(new ApiCallback<ESignStatusRoot>() {
            @Override
            public void onResponse(ApiResponse<ESignStatusRoot> apiResponse) {
                boolean success;
                success=BitmapTextHelper.isSuccessfulResponse(context, 16,apiResponse);
                if (success) {
                    ov.b().e(new Events.GetESignStatusEvent(apiResponse.body));
                } else {
                    UiUtils.handleErrorResponse(apiResponse.rawResponse.code, context, apiResponse.errorBody.toString());
                }
            }

            // A transport failure has no HTTP status to pass on, so it gets one generic server
            // error dialog instead of handleErrorResponse.
            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Follows the same pattern as fetchEsignStatus. Flexi and normal initiation both reply with
     * InitESignResponseEvent, so the class argument tells receivers which screen started the call.
     */
    public final void initiateFlexiEsign(final BaseFlexiForm flexiForm, final InitESignFlexiRequest initESignFlexiRequest) {
        // Blocks touches on the form, as in fetchEsignStatus, so a second tap cannot start a
        // second initiation.
        flexiForm.getWindow().setFlags(16, 16);
        Activity context= flexiForm;
        HashMap<String, String> headers = BitmapTextHelper.hashMapOf("Authorization",CustomSharedPreferences.getStringPref(context,
        CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson gson = new Gson();
        gson.toJson(initESignFlexiRequest);
        ApiClient.createService(context).
        initiateEsign(headers, initESignFlexiRequest).enqueue(new ApiCallback<Root<InitESignResponse>>() {
            @Override
            public void onResponse(ApiResponse<Root<InitESignResponse>> apiResponse) {
                boolean success= BitmapTextHelper.isSuccessfulResponse(context, 16,apiResponse);
                      if(success){
                    ov.b().e(new Events.InitESignResponseEvent<>(apiResponse.body, BaseFlexiForm.class));
                }
                      else{
                    UiUtils.handleErrorResponse(apiResponse.rawResponse.code, context, apiResponse.errorBody.toString());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showAlertDialog(context, context.getString(R.string.info), flexiForm.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * V2 flexi initiation. The success event also carries the request that was sent, which is why
     * that parameter is final.
     */
    public final void initiateFlexiEsignV2(final BaseFlexiForm flexiForm, final InitESignFlexiRequest initESignFlexiRequest) {
        flexiForm.getWindow().setFlags(16, 16);
        Activity context= flexiForm;
        HashMap<String, String> headers = BitmapTextHelper.hashMapOf("Authorization",CustomSharedPreferences.getStringPref(context,
        CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson gson = new Gson();
        gson.toJson(initESignFlexiRequest);
        ApiClient.createService(context).
        initiateEsignV2(headers, initESignFlexiRequest).enqueue(new ApiCallback<Root<InitEsignV2Response>>() {
            @Override
            public void onResponse(ApiResponse<Root<InitEsignV2Response>> apiResponse) {
                boolean success= BitmapTextHelper.isSuccessfulResponse(context, 16,apiResponse);
                      if(success){
                    // The event has one slot for each request kind. Flexi fills the last slot and
                    // leaves the normal slot null, the reverse of initiateNormalEsignV2.
                    ov.b().e(new Events.InitESignV2ResponseEvent<>(apiResponse.body, BaseFlexiForm.class, null, initESignFlexiRequest));
                }
                      else{
                    UiUtils.handleErrorResponse(apiResponse.rawResponse.code, context, apiResponse.errorBody.toString());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showAlertDialog(context, context.getString(R.string.info), flexiForm.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Normal-workflow counterpart of initiateFlexiEsign. It replies with the same event type,
     * tagged with NormalWorkflowShowPdfActivity.
     */
    public final void initiateNormalEsign(final NormalWorkflowShowPdfActivity showPdfActivity, InitESignNormalReq initESignNormalReq) {
        showPdfActivity.getWindow().setFlags(16, 16);
        Activity context= showPdfActivity;
        HashMap<String, String> headers = BitmapTextHelper.hashMapOf("Authorization",CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson gson = new Gson();
        gson.toJson(initESignNormalReq);

        ApiClient.createService(context).
        initNormalESign(headers
                , initESignNormalReq).enqueue(new ApiCallback<Root<InitESignResponse>>() {
            @Override
            public void onResponse(ApiResponse<Root<InitESignResponse>> apiResponse) {
                boolean success =BitmapTextHelper.isSuccessfulResponse(context, 16,apiResponse);
                      if(success){
                    ov.b().e(new Events.InitESignResponseEvent<>(apiResponse.body, NormalWorkflowShowPdfActivity.class));
                }
                      else{
                    UiUtils.handleErrorResponse(apiResponse.rawResponse.code, context, apiResponse.errorBody.toString());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showAlertDialog(context, context.getString(R.string.info), showPdfActivity.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Normal-workflow counterpart of initiateFlexiEsignV2. The request is final because the
     * success callback passes it on.
     */
    public final void initiateNormalEsignV2(final NormalWorkflowShowPdfActivity showPdfActivity, final InitESignNormalReq initESignNormalReq) {
        showPdfActivity.getWindow().setFlags(16, 16);
        Activity context= showPdfActivity;
        HashMap<String, String> headers = BitmapTextHelper.hashMapOf("Authorization",CustomSharedPreferences.getStringPref(context,
        CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson gson = new Gson();
        gson.toJson(initESignNormalReq);
        ApiClient.createService(context).
        initeSignV2NormalESign(headers, initESignNormalReq).enqueue(new ApiCallback<Root<InitEsignV2Response>>() {
            @Override
            public void onResponse(ApiResponse<Root<InitEsignV2Response>> apiResponse) {
                boolean success= BitmapTextHelper.isSuccessfulResponse(context, 16,apiResponse);
                      if(success){
                    // The normal request goes in the third argument and null in the fourth, so
                    // receivers know which slot to read.
                    ov.b().e(new Events.InitESignV2ResponseEvent<>(apiResponse.body, NormalWorkflowShowPdfActivity.class,initESignNormalReq,null));
                }
                      else{
                    UiUtils.handleErrorResponse(apiResponse.rawResponse.code, context, apiResponse.errorBody.toString());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showAlertDialog(context, context.getString(R.string.info), showPdfActivity.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
