/*
 * Uploads a list of document entries for a normal workflow and reports the server's per-document
 * results on the default EventBus as a NormalWorkflowDocsResponseEvent. The list is first
 * serialised by Gson and parsed into an org.json JSONArray. If that parse throws, an ErrorEvents
 * message is posted, but the upload is still enqueued afterwards. No touch-blocking window flag is
 * set or cleared here, so the screen stays interactive during the upload. The Activity given at
 * construction supplies the auth token, the service and the host for any error dialog.
 */
package com.dalvetix.emSigner.normalworkflow.network;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.normalworkflow.models.NormalWorkflowDocsResponse;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class NormalWorkflowDocsUploadAPI {

    /**
     * The Activity used for preferences, the service and dialogs; it is set once, in the
     * constructor.
     */
    private Activity context;

    public NormalWorkflowDocsUploadAPI(Activity activity) {
        this.context = activity;
    }

    /**
     * The list is raw-typed, so Gson serialises each element by its runtime type, and nothing here
     * checks what the elements are.
     */
    public final void uploadDocs(ArrayList uploadDocReq) {
        try {
            Gson gson = new Gson();
            // Gson writes a list as a JSON array, so a JSONException here would come from the
            // parse step and only leads to a generic error event.
            JSONArray array = new JSONArray(gson.toJson(uploadDocReq));
            String request = array.toString();
        } catch (JSONException e) {
            EventBus.getDefault().post(new Events.ErrorEvents("Error", "Something went wrong", context));
        }

        HashMap headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        // The original list, not the converted array, is passed as the request body.
        ApiClient.createService(context).uploadDocuments(headers, uploadDocReq).enqueue(new Callback<Root<List<NormalWorkflowDocsResponse>>>() {
            @Override
            public void onResponse(Call<Root<List<NormalWorkflowDocsResponse>>> call, Response<Root<List<NormalWorkflowDocsResponse>>> response) {
                if (response.isSuccessful()) {
                    // Any 2xx status posts the body, including a null body.
                    EventBus.getDefault().post(new Events.NormalWorkflowDocsResponseEvent<>(response.body()));
                } else {
                    // When the error body cannot be read, the exception message stands in as the
                    // error text.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), getContext(NormalWorkflowDocsUploadAPI.this), error);
                }
            }

            @Override
            public void onFailure(Call<Root<List<NormalWorkflowDocsResponse>>> call, Throwable t) {
                // A failure only shows the generic dialog; there is no window flag to clear,
                // because this class never sets one.
                UiUtils.showAlertDialog(getContext(NormalWorkflowDocsUploadAPI.this), getContext(NormalWorkflowDocsUploadAPI.this).getString(R.string.info), getContext(NormalWorkflowDocsUploadAPI.this).getString(R.string.error_for_server_all), false);
            }
        });
    }

    public static Activity getContext(NormalWorkflowDocsUploadAPI normalWorkflowDocsUploadAPI) {
        return normalWorkflowDocsUploadAPI.context;
    }
}
