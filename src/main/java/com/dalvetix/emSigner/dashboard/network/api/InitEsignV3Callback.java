package com.dalvetix.emSigner.dashboard.network.api;

import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.UiUtils;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;

/**
 * Handles the V3 init reply and posts InitESignResponseEvent, carrying the fixed
 * ShowPendingDocsPdf class.
 */
class InitEsignV3Callback implements ApiCallback<Root<InitESignResponse>> {

    final InitESignMySignature owner;
    final Class activityClass;

    public InitEsignV3Callback(InitESignMySignature owner) {
        this.owner = owner;
        this.activityClass = ShowPendingDocsPdf.class;
    }

    @Override
    public void onResponse(ApiResponse<Root<InitESignResponse>> response) {
        // Touch is restored before the branch, so the window accepts input again whether the reply
        // is a success or an error dialog.
        InitESignMySignature.getContext(owner).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            Root<InitESignResponse> root = response.body;
            // The body is forwarded without a null check.
            EventBus.getDefault().post(new Events.InitESignResponseEvent<>(root, activityClass));
        } else {
            String error = response.errorBody.toString();
            UiUtils.handleErrorResponse(response.raw.code, InitESignMySignature.getContext(owner), error);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        UiUtils.showAlertDialog(InitESignMySignature.getContext(owner), InitESignMySignature.getContext(owner).getString(R.string.info), InitESignMySignature.getContext(owner).getString(R.string.error_for_server_all), false);
    }
}
