/*
 * Sends four kinds of e-sign start requests through the Retrofit service from ApiClient and turns
 * each reply into an EventBus event or an error report. Every method first makes the held
 * Activity's window ignore touches, builds an Authorization header from the auth token in shared
 * preferences, and enqueues the call asynchronously. Both callbacks make the window touchable
 * again before anything else. Successful bodies are posted as InitESignResponseEvent or
 * InitESignV2ResponseEvent, tagged with the activity class meant to act on them. HTTP errors go to
 * UiUtils.handleErrorResponse with the error body text, and network failures post a fixed
 * ErrorEvents.
 */
package com.dalvetix.emSigner.eSignv3.network.onlineflexiform;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitEsignV2Response.InitEsignV2Response;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.views.AddNewFieldActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocDetailsActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import unnamed.BitmapTextHelper;

public class OnlineFlexiFormESignRequest {

    /**
     * The Activity whose window is locked around every request. It is also handed to error
     * handling and events, and the callbacks use it after the method has returned.
     */
    private Activity context;

    public OnlineFlexiFormESignRequest(Activity context) {
        this.context = context;
    }

    /**
     * Sends one UploadRoot to callEsignNotList and reports success as an InitESignResponseEvent
     * tagged with UploadDocDetailsActivity.
     */
    public final void requestEsignNotList(UploadRoot uploadedCerBase64) {
        // Passing the same value as flags and mask turns on only FLAG_NOT_TOUCHABLE and leaves
        // other window flags as they were, so taps are ignored until a callback clears it.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The token is read from preferences at call time, so the header carries whatever value is
        // stored when the request is made.
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        // enqueue returns at once; the result arrives later in onResponse or onFailure, which
        // Retrofit on Android runs on the main thread, where window flags may be changed.
        ApiClient.createService(context).callEsignNotList(headers, uploadedCerBase64)
                .enqueue(new Callback<Root<InitESignResponse>>() {

                    @Override
                    public void onResponse(Call<Root<InitESignResponse>> call, Response<Root<InitESignResponse>> response) {
                        // Cleared before branching, so the window is usable again on both the
                        // success and the HTTP error paths.
                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // isSuccessful is true only for status codes 200 to 299; any other code,
                        // such as 401 or 500, takes the error branch.
                        if (response.isSuccessful()) {
                            EventBus.getDefault().post(new Events.InitESignResponseEvent<>(response.body(), UploadDocDetailsActivity.class));
                        } else {
                            // The error body can be read only once; if reading it throws, the
                            // exception message is passed on instead.
                            String errorMessage; try { errorMessage = response.errorBody().string(); } catch (IOException e) { errorMessage = e.getMessage(); } // Convert the error to a string
                            UiUtils.handleErrorResponse(response.code(), context, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<Root<InitESignResponse>> call, Throwable t) {
                        // A network failure or an unparsable reply also ends the touch lock, so
                        // the screen never stays frozen.
                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The throwable is not forwarded; the user always sees the same title and
                        // text.
                        EventBus.getDefault().post(new Events.ErrorEvents("Error", "Something went wrong", context));
                    }
                });

    }

    /**
     * Same flow as requestEsignNotList, but it sends a list of UploadDocRoot to
     * initiateOnlineFlexiFormEsign.
     */
    public final void initiateFlexiFormEsign(List<UploadDocRoot> uploadedCerBase64) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        ApiClient.createService(context).initiateOnlineFlexiFormEsign(headers, uploadedCerBase64)
                .enqueue(new Callback<Root<InitESignResponse>>() {

                    @Override
                    public void onResponse(Call<Root<InitESignResponse>> call, Response<Root<InitESignResponse>> response) {
                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (response.isSuccessful()) {
                            EventBus.getDefault().post(new Events.InitESignResponseEvent<>(response.body(), UploadDocDetailsActivity.class));
                        } else {
                            String errorMessage; try { errorMessage = response.errorBody().string(); } catch (IOException e) { errorMessage = e.getMessage(); } // Convert the error to a string
                            UiUtils.handleErrorResponse(response.code(), context, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<Root<InitESignResponse>> call, Throwable t) {
                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        EventBus.getDefault().post(new Events.ErrorEvents("Error", "Something went wrong", context));
                    }
                });

    }

    /**
     * V2 variant of requestEsignNotList: the reply is typed as InitEsignV2Response and posted as
     * an InitESignV2ResponseEvent.
     */
    public final void requestEsignV2(UploadRoot uploadedCerBase64) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        ApiClient.createService(context).
                callEsignV2(headers, uploadedCerBase64)
                .enqueue(new Callback<Root<InitEsignV2Response>>() {

                    @Override
                    public void onResponse(Call<Root<InitEsignV2Response>> call, Response<Root<InitEsignV2Response>> response) {
                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (response.isSuccessful()) {
                            // The event's last two constructor arguments are passed as null on
                            // this path.
                            EventBus.getDefault().post(new Events.InitESignV2ResponseEvent<>(response.body(), UploadDocDetailsActivity.class, null, null));
                        } else {
                            String errorMessage; try { errorMessage = response.errorBody().string(); } catch (IOException e) { errorMessage = e.getMessage(); } // Convert the error to a string
                            UiUtils.handleErrorResponse(response.code(), context, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<Root<InitEsignV2Response>> call, Throwable t) {
                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        EventBus.getDefault().post(new Events.ErrorEvents("Error", "Something went wrong", context));
                    }
                });

    }

    /**
     * V2 list request whose success is tagged with AddNewFieldActivity, unlike the other three
     * methods, which tag UploadDocDetailsActivity.
     */
    public final void initiateFlexiFormEsignV2(List<UploadDocRoot> uploadedCerBase64) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson model = new Gson();
        String json = model.toJson(uploadedCerBase64);
        ApiClient.createService(context).initiateOnlineFlexiFormEsignV2(headers, uploadedCerBase64)
                .enqueue(new Callback<Root<InitEsignV2Response>>() {

                    @Override
                    public void onResponse(Call<Root<InitEsignV2Response>> call, Response<Root<InitEsignV2Response>> response) {
                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (response.isSuccessful()) {
                            // Tagging with AddNewFieldActivity marks this reply for that screen
                            // rather than the details screen.
                            EventBus.getDefault().post(new Events.InitESignV2ResponseEvent<>(response.body(), AddNewFieldActivity.class, null, null));
                        } else {
                            String errorMessage; try { errorMessage = response.errorBody().string(); } catch (IOException e) { errorMessage = e.getMessage(); } // Convert the error to a string
                            UiUtils.handleErrorResponse(response.code(), context, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<Root<InitEsignV2Response>> call, Throwable t) {
                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        EventBus.getDefault().post(new Events.ErrorEvents("Error", "Something went wrong", context));
                    }
                });

    }
}
