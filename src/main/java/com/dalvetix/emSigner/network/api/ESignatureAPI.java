/*
 * Sends an e-signature request to the server as an asynchronous Retrofit call and reports the
 * outcome through events and dialogs rather than a return value. While the call is in flight the
 * activity window ignores touches, and both callbacks clear that flag before anything else. A
 * successful HTTP response is posted on the default EventBus as a MySignatureEvent wrapping the
 * body. An error status or a network failure is shown to the user through UiUtils.
 */
package com.dalvetix.emSigner.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.model.esignaturemodel.ESignatureModel;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class ESignatureAPI {
    /**
     * Held as a plain Activity although the constructor only accepts a BaseShowPdf; only Activity
     * members are used here.
     */
    private Activity context;


    public ESignatureAPI(BaseShowPdf context) {
        this.context = context;
    }

    /**
     * Returns at once, so callers that need the result must subscribe to MySignatureEvent.
     */
    public final void requestESignature(final ESignatureModel esignatureModel) {

        new Gson().toJson(esignatureModel);

        context.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The auth token stored in shared preferences is passed with the model to the service
        // method.
        ApiClient.createService(context)
                .esignatureModel(CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN), esignatureModel).enqueue(new Callback<Root<Boolean>>() {
            @Override
            public void onResponse(Call<Root<Boolean>> call, Response<Root<Boolean>> response) {
                // Cleared before the branch so the screen is usable again whether the status is a
                // success or an error.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.MySignatureEvent<>(response.body()));
                } else {
                    // The error body is read as text for the handler; if reading throws, the
                    // exception message is passed instead.
                    String msg; try { msg = response.errorBody().string(); } catch (IOException e) { msg = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, msg);
                }
            }

            @Override
            public void onFailure(Call<Root<Boolean>> call, Throwable t) {
                // Network and conversion failures land here instead of in onResponse, so the flag
                // must be cleared here too.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);

            }
        });
    }


}
