/*
 * Wraps two authenticated requests about custom statuses for a workflow: fetching the available
 * statuses and saving a chosen one. Both read the auth token from shared preferences, build the
 * service through ApiClient, and enqueue the call asynchronously, so results reach the UI as
 * EventBus events rather than return values. The fetch reply is handled inline. The save reply
 * goes to SaveCustomStatusCallback, which reaches the activity through this object's field.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.customstatus.FinalSavedCustomStatus;
import com.dalvetix.emSigner.dashboard.model.customstatus.StatusRoot;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.customstatus.SaveCustomRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class GetCustomStatuses {

    /**
     * Package-visible, because SaveCustomStatusCallback reads it directly for its error handling
     * and dialogs.
     */
    Activity activity;

    public GetCustomStatuses(Activity activity) {
        this.activity = activity;
    }

    public final void fetchCustomStatuses(final int workflowId) {
        // Blocks touch input on the window while the request is in flight; the onFailure path
        // below clears this flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String token = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        Call<StatusRoot> responseCall = ApiClient.createService(activity).getCustomStatus(token);
        responseCall.enqueue(new Callback<StatusRoot>() {
            @Override
            public void onResponse(Call<StatusRoot> call, Response<StatusRoot> response) {
                StatusRoot root = null;
                if (response.isSuccessful()) {
                    root = response.body();
                    // The event carries workflowId with the body, and the body is posted even when
                    // it is null.
                    EventBus.getDefault().post(new Events.CustomStatusEvent(root, workflowId));
                } else {
                    // Reading the error body can throw IOException; in that case the exception
                    // message becomes the error text.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), activity, error);
                }
            }

            @Override
            public void onFailure(Call<StatusRoot> call, Throwable throwable) {
                // Restores touch before the generic server-error dialog is shown.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
            }
        });
    }

    public final void saveCustomStatus(int workflowId, int statusId) {
        String token = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // The request body carries the workflow and the status to set; the window is not blocked
        // for this call.
        SaveCustomRequest saveCustomRequest = new SaveCustomRequest();
        saveCustomRequest.WorkflowId = workflowId;
        saveCustomRequest.StatusId = statusId;
        Call<FinalSavedCustomStatus> responseCall = ApiClient.createService(activity).saveCustomStatus(token, saveCustomRequest);
        responseCall.enqueue(new SaveCustomStatusCallback(this));
    }
}
