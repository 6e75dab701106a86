/*
 * Finishes the V3 e-sign start begun by InitESignMySignature. It first unblocks the owner's
 * window, then posts a successful body on EventBus as InitESignResponseEvent, sends HTTP errors to
 * UiUtils.handleErrorResponse, or shows a generic server-error dialog on failure.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

class InitEsignV3Callback implements Callback<Root<InitESignResponse>> {

    final InitESignMySignature owner;
    /**
     * Fixed to ShowPendingDocsPdf in the constructor and sent with every success event.
     */
    final Class activityClass;

    public InitEsignV3Callback(InitESignMySignature owner) {
        this.owner = owner;
        this.activityClass = ShowPendingDocsPdf.class;
    }

    @Override
    public void onResponse(Call<Root<InitESignResponse>> call, Response<Root<InitESignResponse>> response) {
        // Runs before anything else, so the window takes touches again on both success and HTTP
        // error.
        InitESignMySignature.getContext(owner).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            Root<InitESignResponse> root = response.body();
            // Unlike the V2 event, this one takes only the body and the activity class; the body
            // may be null.
            EventBus.getDefault().post(new Events.InitESignResponseEvent<>(root, activityClass));
        } else {
            // If reading the error body throws IOException, the exception message is used as the
            // error text.
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), InitESignMySignature.getContext(owner), error);
        }
    }

    @Override
    public void onFailure(Call<Root<InitESignResponse>> call, Throwable throwable) {
        // The flag is cleared on failure too, so each way the call can end unblocks the window.
        InitESignMySignature.getContext(owner).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.showAlertDialog(InitESignMySignature.getContext(owner), InitESignMySignature.getContext(owner).getString(R.string.info), InitESignMySignature.getContext(owner).getString(R.string.error_for_server_all), false);
    }
}
