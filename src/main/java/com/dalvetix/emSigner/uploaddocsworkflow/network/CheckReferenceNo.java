/*
 * Checks a reference number against the server asynchronously and reports the outcome through
 * EventBus or the shared error handler. checkReferenceNumber sends the stored auth token as the
 * Authorization header and enqueues the Retrofit call, so it returns before any answer arrives. A
 * successful HTTP reply posts its body as a CheckReferenceNoEvent. An error status goes with its
 * error body text to UiUtils.handleErrorResponse, and a failed call posts a generic ErrorEvents
 * that carries the activity.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.network;

import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CheckReferenceNumberRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

/**
 * Asks the server whether a reference number is already taken. The answer is posted as a
 * CheckReferenceNoEvent; Response 1 in it means the number exists.
 */
public class CheckReferenceNo {

    public final void checkReferenceNumber(final UploadDocsActivity activity, String referenceNo) {
        HashMap<String, String> header = BitmapTextHelper.createHeaderMap("Authorization",
                CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        ApiClient.createService(activity).checkReferenceNoExists(header, referenceNo).enqueue(new Callback<CheckReferenceNumberRoot>() {
            @Override
            public void onResponse(Call<CheckReferenceNumberRoot> call, Response<CheckReferenceNumberRoot> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.CheckReferenceNoEvent(response.body()));
                } else {
                    // When the error body cannot be read, the exception message is passed on
                    // instead.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), activity, error);
                }
            }

            @Override
            public void onFailure(Call<CheckReferenceNumberRoot> call, Throwable t) {
                // The activity goes into the event so subscribers can tell which screen the error
                // belongs to.
                EventBus.getDefault().post(new Events.ErrorEvents("Error", "Something went wrong", activity));
            }
        });
    }
}
