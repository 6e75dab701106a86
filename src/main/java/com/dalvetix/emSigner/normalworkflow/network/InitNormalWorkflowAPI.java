/*
 * Starts a normal signing workflow on the server from a prepared request object, with touch input
 * on the Activity blocked until an answer or a failure arrives. When a response arrives,
 * onResponse lifts the touch block first, for both success and error statuses. This makes the
 * screen usable again before subscribers of the posted InitNormalWorkflowResponseEvent, or the
 * error handler, run. Transport failures also lift the block and then show a generic server-error
 * dialog. The Activity given at construction is read back through getContext from inside the
 * callbacks.
 */
package com.dalvetix.emSigner.normalworkflow.network;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.normalworkflow.models.InitNormalWorkflowResponse;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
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

public class InitNormalWorkflowAPI {

    /**
     * The Activity whose window is blocked and which hosts error dialogs; it is fixed at
     * construction.
     */
    private Activity context;

    public InitNormalWorkflowAPI(Activity activity) {
        this.context = activity;
    }

    public final void initNormalWorkflow(InitNormalWorkflowReq initNormalWorkflowReq) {
        // Block touch input while the request is running
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The auth token stored in shared preferences is sent as the Authorization header.
        HashMap headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        Gson gson = new Gson();
        String request = gson.toJson(initNormalWorkflowReq);

        ApiClient.createService(context).initiateWorkflow(headers, initNormalWorkflowReq).enqueue(new Callback<Root<InitNormalWorkflowResponse>>() {
            @Override
            public void onResponse(Call<Root<InitNormalWorkflowResponse>> call, Response<Root<InitNormalWorkflowResponse>> response) {
                // The flag is cleared before branching, so neither the success path nor the error
                // path leaves the window untouchable.
                getContext(InitNormalWorkflowAPI.this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    // A 2xx body is posted as it is; subscribers receive it even if it is null.
                    EventBus.getDefault().post(new Events.InitNormalWorkflowResponseEvent<>(response.body()));
                } else {
                    // The error text falls back to the exception message when the error body
                    // cannot be read.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), getContext(InitNormalWorkflowAPI.this), error);
                }
            }

            @Override
            public void onFailure(Call<Root<InitNormalWorkflowResponse>> call, Throwable t) {
                // A failure means no response was received, so the block must be lifted here as
                // well.
                getContext(InitNormalWorkflowAPI.this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(getContext(InitNormalWorkflowAPI.this), getContext(InitNormalWorkflowAPI.this).getString(R.string.info), getContext(InitNormalWorkflowAPI.this).getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Static accessor the callbacks use to reach the enclosing instance's private Activity.
     */
    public static Activity getContext(InitNormalWorkflowAPI initNormalWorkflowAPI) {
        return initNormalWorkflowAPI.context;
    }
}
