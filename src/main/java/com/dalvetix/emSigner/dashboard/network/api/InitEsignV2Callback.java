/*
 * Finishes the V2 e-sign start begun by InitESignMySignature. It routes a successful body to
 * EventBus, HTTP errors to UiUtils.handleErrorResponse, and network failures to a generic
 * server-error dialog. Every event it posts is tagged with ShowPendingDocsPdf as its activity
 * class.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitEsignV2Response.InitEsignV2Response;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * Handles the V2 init reply and posts InitESignV2ResponseEvent. onResponse first restores touch on
 * the owner's window, on success and on HTTP error alike.
 */
class InitEsignV2Callback implements Callback<Root<InitEsignV2Response>> {
    final InitESignMySignature owner;
    /**
     * Fixed to ShowPendingDocsPdf in the constructor and sent with every success event.
     */
    final Class activityClass;

    InitEsignV2Callback(InitESignMySignature owner) {
        this.owner = owner;
        this.activityClass = ShowPendingDocsPdf.class;
    }

    @Override
    public void onResponse(Call<Root<InitEsignV2Response>> call, Response<Root<InitEsignV2Response>> response) {
        // The flag is cleared before any event is posted or error is handled.
        InitESignMySignature.getContext(owner).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            Root<InitEsignV2Response> root = response.body();
            // The last two event arguments are always null, and the body is posted even when it is
            // null.
            EventBus.getDefault().post(new Events.InitESignV2ResponseEvent<>(root, activityClass, null, null));
        } else {
            // If reading the error body throws IOException, the exception message is used as the
            // error text.
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), InitESignMySignature.getContext(owner), error);
        }
    }

    @Override
    public void onFailure(Call<Root<InitEsignV2Response>> call, Throwable throwable) {
        // The flag is cleared on failure too, so each way the call can end unblocks the window.
        InitESignMySignature.getContext(owner).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.showAlertDialog(InitESignMySignature.getContext(owner), InitESignMySignature.getContext(owner).getString(R.string.info), InitESignMySignature.getContext(owner).getString(R.string.error_for_server_all), false);
    }
}
