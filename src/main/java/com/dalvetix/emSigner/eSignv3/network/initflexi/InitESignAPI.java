/*
 * Starts authenticated Retrofit calls that fetch an e-sign status or begin an e-sign from a flexi
 * form or the normal PDF workflow, each in V1 and V2 forms. Every method makes its window ignore
 * touches, builds an Authorization header from the stored auth token, and enqueues the call, so it
 * returns before any result exists. On an HTTP response, isSuccessfulResponse decides the outcome:
 * success posts an event on the default EventBus and anything else goes to
 * UiUtils.handleErrorResponse. On a transport failure the callback clears the touch block itself
 * and shows a generic server error dialog.
 */
package com.dalvetix.emSigner.eSignv3.network.initflexi;

import android.app.Activity;
import android.view.WindowManager;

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

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class InitESignAPI {

    /**
     * Asks the server for the status of transactionId; the same activity supplies the token, the
     * service and the window that shows feedback. The result reaches callers only as a
     * GetESignStatusEvent, never as a return value.
     */
    public final void fetchEsignStatus(Activity activity, final String transactionId) {
        // ignore touches while the request is running
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The token is read from shared preferences on every call, so a token stored after an
        // earlier request is used by the next one.
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap(
        "Authorization", CustomSharedPreferences.getStringPref(activity,
        CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        // The anonymous callback holds a reference to the activity until the call completes or
        // fails.
        ApiClient.createService(activity).getEsignStatus(headers, transactionId).enqueue(new Callback<ESignStatusRoot>() {
            @Override
            public void onResponse(Call<ESignStatusRoot> call, Response<ESignStatusRoot> apiResponse) {
                boolean success;
                // The touch flag and the activity are passed along with the response, so this
                // check receives what it needs to act on the window as well as to judge the
                // response.
                success=BitmapTextHelper.isSuccessfulResponse(activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, apiResponse);
                if (success) {
                    // Subscribers to GetESignStatusEvent receive the parsed ESignStatusRoot body.
                    EventBus.getDefault().post(new Events.GetESignStatusEvent(apiResponse.body()));
                } else {
                    // The error body is read once as text; if reading it throws an IOException,
                    // the exception message is passed on instead, so the handler still gets a
                    // string.
                    String err; try { err = apiResponse.errorBody().string(); } catch (IOException e) { err = e.getMessage(); }
                    // The HTTP status code and error text are handed over, and UiUtils decides
                    // what the user sees.
                    UiUtils.handleErrorResponse(apiResponse.code(), activity, err);
                }
            }

            @Override
            public void onFailure(Call<ESignStatusRoot> call, Throwable throwable) {
                // No HTTP response exists on this path and isSuccessfulResponse is not called, so
                // touches are re-enabled here; without this line the window would stay
                // unresponsive.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Starts a V1 e-sign from a flexi form, which serves as the window, the context for the token
     * and the target for errors. Success posts InitESignResponseEvent tagged with
     * BaseFlexiForm.class. initiateNormalEsign posts the same event type with a different tag, so
     * subscribers must check the class to tell the two flows apart.
     */
    public final void initiateFlexiEsign(final BaseFlexiForm flexiForm, final InitESignFlexiRequest initESignFlexiRequest) {
        flexiForm.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization",CustomSharedPreferences.getStringPref(flexiForm,
        CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson gson = new Gson();
        gson.toJson(initESignFlexiRequest);
        // The request object is handed to the service method as given; the service interface
        // decides how it is encoded.
        ApiClient.createService(flexiForm).
        initiateEsign(headers, initESignFlexiRequest).enqueue(new Callback<Root<InitESignResponse>>() {
            @Override
            public void onResponse(Call<Root<InitESignResponse>> call, Response<Root<InitESignResponse>> apiResponse) {
                boolean success= BitmapTextHelper.isSuccessfulResponse(flexiForm, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, apiResponse);
                      if(success){
                    // The class tag is how a subscriber tells that this reply belongs to the flexi
                    // flow.
                    EventBus.getDefault().post(new Events.InitESignResponseEvent<>(apiResponse.body(), BaseFlexiForm.class));
                }
                      else{
                    String err; try { err = apiResponse.errorBody().string(); } catch (IOException e) { err = e.getMessage(); }
                    UiUtils.handleErrorResponse(apiResponse.code(), flexiForm, err);
                }
            }

            @Override
            public void onFailure(Call<Root<InitESignResponse>> call, Throwable throwable) {
                // Clears the touch block that was set at the start of the method, then reports a
                // generic server error.
                flexiForm.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(flexiForm, flexiForm.getString(R.string.info), flexiForm.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Same flow as initiateFlexiEsign, but it calls the V2 endpoint and posts
     * InitESignV2ResponseEvent, which also carries the request that started it.
     */
    public final void initiateFlexiEsignV2(final BaseFlexiForm flexiForm, final InitESignFlexiRequest initESignFlexiRequest) {
        flexiForm.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization",CustomSharedPreferences.getStringPref(flexiForm,
        CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson gson = new Gson();
        gson.toJson(initESignFlexiRequest);
        ApiClient.createService(flexiForm).
        initiateEsignV2(headers, initESignFlexiRequest).enqueue(new Callback<Root<InitEsignV2Response>>() {
            @Override
            public void onResponse(Call<Root<InitEsignV2Response>> call, Response<Root<InitEsignV2Response>> apiResponse) {
                boolean success= BitmapTextHelper.isSuccessfulResponse(flexiForm, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, apiResponse);
                      if(success){
                    // The flexi request fills the fourth slot and the normal-workflow slot is
                    // null. initiateNormalEsignV2 uses the reverse order, so subscribers can tell
                    // which request they hold by which slot is set.
                    EventBus.getDefault().post(new Events.InitESignV2ResponseEvent<>(apiResponse.body(), BaseFlexiForm.class, null, initESignFlexiRequest));
                }
                      else{
                    String err; try { err = apiResponse.errorBody().string(); } catch (IOException e) { err = e.getMessage(); }
                    UiUtils.handleErrorResponse(apiResponse.code(), flexiForm, err);
                }
            }

            @Override
            public void onFailure(Call<Root<InitEsignV2Response>> call, Throwable throwable) {
                flexiForm.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(flexiForm, flexiForm.getString(R.string.info), flexiForm.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Starts a V1 e-sign from the normal-workflow PDF screen, with the same touch blocking, header
     * and error handling as the flexi variant.
     */
    public final void initiateNormalEsign(final NormalWorkflowShowPdfActivity showPdfActivity, InitESignNormalReq initESignNormalReq) {
        showPdfActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization",CustomSharedPreferences.getStringPref(showPdfActivity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson gson = new Gson();
        gson.toJson(initESignNormalReq);

        // The normal workflow calls its own endpoint, initNormalESign, and uses a different
        // request type from the flexi calls, although both return Root<InitESignResponse>.
        ApiClient.createService(showPdfActivity).
        initNormalESign(headers
                , initESignNormalReq).enqueue(new Callback<Root<InitESignResponse>>() {
            @Override
            public void onResponse(Call<Root<InitESignResponse>> call, Response<Root<InitESignResponse>> apiResponse) {
                boolean success =BitmapTextHelper.isSuccessfulResponse(showPdfActivity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, apiResponse);
                      if(success){
                    // Tagged with NormalWorkflowShowPdfActivity.class so it is not taken for a
                    // flexi reply of the same event type.
                    EventBus.getDefault().post(new Events.InitESignResponseEvent<>(apiResponse.body(), NormalWorkflowShowPdfActivity.class));
                }
                      else{
                    String err; try { err = apiResponse.errorBody().string(); } catch (IOException e) { err = e.getMessage(); }
                    UiUtils.handleErrorResponse(apiResponse.code(), showPdfActivity, err);
                }
            }

            @Override
            public void onFailure(Call<Root<InitESignResponse>> call, Throwable throwable) {
                // The transport failure path for the normal flow; like the others, it must clear
                // the flag because no response check runs here.
                showPdfActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(showPdfActivity, showPdfActivity.getString(R.string.info), showPdfActivity.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * V2 counterpart of initiateNormalEsign; initESignNormalReq is declared final because the
     * callback uses it when building the event.
     */
    public final void initiateNormalEsignV2(final NormalWorkflowShowPdfActivity showPdfActivity, final InitESignNormalReq initESignNormalReq) {
        showPdfActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization",CustomSharedPreferences.getStringPref(showPdfActivity,
        CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson gson = new Gson();
        gson.toJson(initESignNormalReq);
        ApiClient.createService(showPdfActivity).
        initeSignV2NormalESign(headers, initESignNormalReq).enqueue(new Callback<Root<InitEsignV2Response>>() {
            @Override
            public void onResponse(Call<Root<InitEsignV2Response>> call, Response<Root<InitEsignV2Response>> apiResponse) {
                boolean success= BitmapTextHelper.isSuccessfulResponse(showPdfActivity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, apiResponse);
                      if(success){
                    // The normal request fills the third slot and the fourth is null, the mirror
                    // of initiateFlexiEsignV2.
                    EventBus.getDefault().post(new Events.InitESignV2ResponseEvent<>(apiResponse.body(), NormalWorkflowShowPdfActivity.class,initESignNormalReq,null));
                }
                      else{
                    String err; try { err = apiResponse.errorBody().string(); } catch (IOException e) { err = e.getMessage(); }
                    UiUtils.handleErrorResponse(apiResponse.code(), showPdfActivity, err);
                }
            }

            @Override
            public void onFailure(Call<Root<InitEsignV2Response>> call, Throwable throwable) {
                // Re-enables touches and shows the generic server error when no HTTP response
                // arrived.
                showPdfActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(showPdfActivity, showPdfActivity.getString(R.string.info), showPdfActivity.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
