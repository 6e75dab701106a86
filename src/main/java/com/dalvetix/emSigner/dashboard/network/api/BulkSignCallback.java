package com.dalvetix.emSigner.dashboard.network.api;

import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.UiUtils;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;

/**
 * Callback for bulk sign results. bulkSignAPI must be set before a response arrives, otherwise
 * every branch fails with a NullPointerException in getContext.
 */
class BulkSignCallback implements ApiCallback<Root> {
    BulkSignAPI bulkSignAPI;

    @Override
    public void onResponse(ApiResponse<Root> response) {
        BulkSignAPI.getContext(bulkSignAPI).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            // Posts BulkSignEvent, whereas BulkSignAPI's inline callbacks post MySignatureEvent.
            EventBus.getDefault().post(new Events.BulkSignEvent<>(response.body));

        } else {
            String errorBody = response.errorBody.toString();
            UiUtils.handleErrorResponse(response.rawResponse.code, BulkSignAPI.getContext(bulkSignAPI), errorBody);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        UiUtils.showAlertDialog(BulkSignAPI.getContext(bulkSignAPI), BulkSignAPI.getContext(bulkSignAPI).getString(R.string.info), BulkSignAPI.getContext(bulkSignAPI).getString(R.string.error_for_server_all), false);
    }
}
