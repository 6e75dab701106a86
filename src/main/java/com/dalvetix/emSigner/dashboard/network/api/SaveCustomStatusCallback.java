/*
 * Delivers the result of saving a custom status. A successful reply is posted on EventBus as
 * FinalSavedCustomStatusEvent, non-2xx codes go to UiUtils.handleErrorResponse, and network
 * failures show the generic server-error dialog.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.customstatus.FinalSavedCustomStatus;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * Reply handler for saveCustomStatus. It reaches the activity only through its owner, so that
 * activity must still be usable when the reply lands.
 */
class SaveCustomStatusCallback implements Callback<FinalSavedCustomStatus> {
    final GetCustomStatuses owner;

    SaveCustomStatusCallback(GetCustomStatuses owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<FinalSavedCustomStatus> call, Response<FinalSavedCustomStatus> response) {
        FinalSavedCustomStatus savedCustomStatus = null;
        if (response.isSuccessful()) {
            savedCustomStatus = response.body();
            // Posted for every 2xx reply, including one with a null body.
            EventBus.getDefault().post(new Events.FinalSavedCustomStatusEvent(savedCustomStatus));
        } else {
            // If reading the error body throws IOException, the exception message is used as the
            // error text.
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), owner.activity, error);
        }
    }

    @Override
    public void onFailure(Call<FinalSavedCustomStatus> call, Throwable throwable) {
        // saveCustomStatus sets no touch flag, so there is none to clear here.
        UiUtils.showAlertDialog(owner.activity, owner.activity.getString(R.string.info), owner.activity.getString(R.string.error_for_server_all), false);
    }
}
