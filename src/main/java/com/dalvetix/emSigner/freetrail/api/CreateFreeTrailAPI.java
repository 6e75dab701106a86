/*
 * Sends a free-trial sign-up request to the server and reports the outcome. submitFreeTrail builds
 * fixed headers and enqueues the call asynchronously. On success it posts a
 * CreateFreeTrailResponseEvent to the default EventBus, carrying both the server reply and the
 * submitted model. Error responses go to the shared error handler. Transport failures re-enable
 * touches on the calling screen and show an alert.
 */
package com.dalvetix.emSigner.freetrail.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.freetrail.activities.CreateFreeTrail;
import com.dalvetix.emSigner.freetrail.models.FreeTrailModel;
import com.dalvetix.emSigner.freetrail.models.FreeTrailResponse;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class CreateFreeTrailAPI {
    /**
     * The constructor accepts only CreateFreeTrail, which keeps the cast back to that type in
     * onFailure valid.
     */
    Activity mActivity;

    public CreateFreeTrailAPI(CreateFreeTrail createFreeTrail) {
        mActivity = createFreeTrail;
    }

    public final void submitFreeTrail(FreeTrailModel model) {
        CustomSharedPreferences.getStringPref(mActivity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("SecretKey", StringConstants.HEADER_TOKEN);
        headers.put("AppName", "EmsignerMobileApp");
        // enqueue returns at once; with Retrofit on Android, the callbacks run later on the main
        // thread. That is why they can touch the window and show dialogs.
        ApiClient.createService(mActivity).creatFreeTrailAccount(headers, model).enqueue(new Callback<FreeTrailResponse>() {
            @Override
            public void onResponse(Call<FreeTrailResponse> call, Response<FreeTrailResponse> response) {
                if (response.isSuccessful()) {
                    FreeTrailResponse ftResponse = response.body();
                    EventBus.getDefault().post(new Events.CreateFreeTrailResponseEvent(ftResponse, model));

                } else {
                    // The raw error body text goes to the handler. If reading it fails, the
                    // exception message is passed instead.
                    String errorBodyStr; try { errorBodyStr = response.errorBody().string(); } catch (IOException e) { errorBodyStr = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), mActivity, errorBodyStr);
                }
            }

            @Override
            public void onFailure(Call<FreeTrailResponse> call, Throwable error) {
                ((CreateFreeTrail) mActivity).hideProgress();
                // Clearing FLAG_NOT_TOUCHABLE makes the window accept touches again after a failed
                // request.
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(mActivity, mActivity.getString(R.string.info), mActivity.getString(R.string.error_for_server_all), false);
            }
        });
    }

}
