/*
 * Retrofit callback for bulk sign calls that mirrors BulkSignAPI's inline handlers but posts a
 * BulkSignEvent on success. Every path reaches the activity through BulkSignAPI.getContext. So
 * bulkSignAPI must be assigned before the call completes, or each callback throws a
 * NullPointerException.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

class BulkSignCallback implements Callback<Root> {
    /**
     * Package-private with no constructor; whoever creates the callback sets it directly.
     */
    BulkSignAPI bulkSignAPI;

    @Override
    public void onResponse(Call<Root> call, Response<Root> response) {
        // Clears the touch block set by the caller before either outcome is handled.
        BulkSignAPI.getContext(bulkSignAPI).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            EventBus.getDefault().post(new Events.BulkSignEvent<>(response.body()));

        } else {
            // Same as BulkSignAPI: the error body text, or the IOException message if reading
            // fails, goes to handleErrorResponse.
            String errorBody; try { errorBody = response.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), BulkSignAPI.getContext(bulkSignAPI), errorBody);
        }
    }

    @Override
    public void onFailure(Call<Root> call, Throwable t) {
        BulkSignAPI.getContext(bulkSignAPI).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Shows the generic info dialog for network failures, the same as BulkSignAPI's inline
        // callbacks.
        UiUtils.showAlertDialog(BulkSignAPI.getContext(bulkSignAPI), BulkSignAPI.getContext(bulkSignAPI).getString(R.string.info), BulkSignAPI.getContext(bulkSignAPI).getString(R.string.error_for_server_all), false);
    }
}
