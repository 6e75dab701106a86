/*
 * Sends a batch of document upload requests with the stored auth token and turns the asynchronous
 * reply into app events or error UI. uploadDocDetails builds the Authorization header and enqueues
 * a Retrofit call, and the callback runs later. A success body is posted as an UploadSuccessEvent
 * on the EventBus. A false IsSuccess or an HTTP error goes to UiUtils.handleErrorResponse with
 * this object's Activity. A call that gets no usable reply posts an ErrorEvents instead.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.network;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadResponse;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

import org.greenrobot.eventbus.EventBus;

public class UploadDocsAPI {

    /**
     * This Activity supplies the auth token preference and the service, and it hosts the error UI.
     * The callback keeps it reachable until the reply arrives.
     */
    private Activity context;

    public UploadDocsAPI(Activity context) {
        this.context = context;
    }

    public void uploadDocDetails(List<UploadDocRoot> list) {
        // The header value is whatever AUTH_TOKEN preference is stored for this Activity.
        HashMap<String, String> header = BitmapTextHelper.createHeaderMap(
                "Authorization",
                CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN)
        );
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<UploadDocRoot>>() {}.getType();
        String myList = gson.toJson(list, listType);

        // enqueue returns at once, so the caller cannot see the outcome here; results arrive only
        // through the callback below.
        ApiClient.createService(context).uploadDocDetails(header, list).enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx reply can still have IsSuccess false. That case goes to the error
                    // handler with the server's first message, or none (the handler's own text).
                    if (response.body() != null && response.body().isSuccess) {
                        // Listeners receive the whole response body and show the success dialog.
                        EventBus.getDefault().post(new Events.UploadSuccessEvent(response.body()));
                    } else {
                        String message = (response.body() != null && response.body().messages != null && !response.body().messages.isEmpty())
                                ? response.body().messages.get(0) : null;
                        UiUtils.handleErrorResponse(response.code(), getContext(UploadDocsAPI.this), message);
                    }
                } else {
                    // For a non-2xx reply, the raw error body text is passed on as the message. If
                    // reading that body throws, the exception's message is used instead.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), getContext(UploadDocsAPI.this), error);
                }
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                // This runs when no HTTP reply was turned into a Response, as with a network or
                // conversion failure. It always reports the same fixed title and text, and the
                // details in t are not shown.
                EventBus.getDefault().post(new Events.ErrorEvents("Error", "Something went wrong", getContext(UploadDocsAPI.this)));
            }
        });
    }

    /**
     * Static accessor that lets the anonymous callback reach the Activity held by the enclosing
     * instance.
     */
    public static Activity getContext(UploadDocsAPI api) {
        return api.context;
    }
}
