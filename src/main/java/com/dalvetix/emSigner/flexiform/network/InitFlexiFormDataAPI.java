/*
 * Sends an InitPFRequest to the initiatePFWorkflow endpoint for a host Activity and routes the
 * outcome. initFlexiForm first makes the window ignore touches, builds the authorization headers
 * from the stored auth token and enqueues the call. The callback then either posts a successful
 * body on EventBus, passes an HTTP error to UiUtils.handleErrorResponse, or, on a network failure,
 * restores touch and shows an alert. The Activity passed to the constructor is the only state, and
 * the callback reads it through getContext.
 */
package com.dalvetix.emSigner.flexiform.network;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.model.InitFlexiFormResponse;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.models.Root;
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

public class InitFlexiFormDataAPI
{
    private Activity context;

    public InitFlexiFormDataAPI(Activity context)
    {
        this.context = context;
    }

    /**
     * Static accessor the anonymous Callback uses to reach the Activity held by the outer
     * instance.
     */
    public static Activity getContext(InitFlexiFormDataAPI api)
    {
        return api.context;
    }

    public final void initFlexiForm(InitPFRequest request)
    {
        // Blocks all touches on the window while the request is in flight; onFailure clears the
        // flag again.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        final HashMap headers = BitmapTextHelper.createHeaderMap("Authorization",
                CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        new Gson().toJson(request);
        ApiClient.createService(this.context).initiatePFWorkflow(headers, request).enqueue(new Callback<Root<InitFlexiFormResponse>>()
        {
            @Override
            public final void onResponse(Call<Root<InitFlexiFormResponse>> call, Response<Root<InitFlexiFormResponse>> response)
            {
                if(response.isSuccessful()){
                    // When response.isSuccessful() holds, the body is posted as an
                    // InitFlexiFormResponseEvent, which AddFlexiAttachment.onInitFlexiFormEvent
                    // receives.
                    EventBus.getDefault().post(new Events.InitFlexiFormResponseEvent<>(response.body()));
                }else{
                    // Reads the error body as text for the message; if reading it throws
                    // IOException, the exception message is used instead.
                    String errorMsg; try { errorMsg = response.errorBody().string(); } catch (IOException e) { errorMsg = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), getContext(InitFlexiFormDataAPI.this), errorMsg);
                }
            }

            @Override
            public final void onFailure(Call<Root<InitFlexiFormResponse>> call, Throwable t)
            {
                getContext(InitFlexiFormDataAPI.this).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(getContext(InitFlexiFormDataAPI.this), getContext(InitFlexiFormDataAPI.this).getString(R.string.info), getContext(InitFlexiFormDataAPI.this).getString(R.string.error_for_server_all), false);
            }
        });
    }
}
