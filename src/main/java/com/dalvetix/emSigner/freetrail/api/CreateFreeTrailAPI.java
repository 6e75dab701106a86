package com.dalvetix.emSigner.freetrail.api;

import android.app.Activity;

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

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;

/**
 * Sends the free-trial sign-up request. The activity is kept for error dialogs and the error
 * handler.
 */
public class CreateFreeTrailAPI {
    Activity mActivity;

    public CreateFreeTrailAPI(CreateFreeTrail createFreeTrail) {
        mActivity = createFreeTrail;
    }

    public final void submitFreeTrail(FreeTrailModel model) {
        CustomSharedPreferences.getStringPref(mActivity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> headers = new HashMap<>();
        // The request carries only these two headers and no auth token.
        headers.put("SecretKey", StringConstants.HEADER_TOKEN);
        headers.put("AppName", "EmsignerMobileApp");
        ApiClient.createService(mActivity).creatFreeTrailAccount(headers, model).enqueue(new ApiCallback<FreeTrailResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccessful()) {
                    FreeTrailResponse ftResponse = (FreeTrailResponse) response.body;
                    // The submitted model goes out with the response so subscribers see what was
                    // sent.
                    EventBus.getDefault().post(new Events.CreateFreeTrailResponseEvent(ftResponse, model));

                } else {
                    String errorBodyStr = response.errorBody.toString();
                    // The status code and error body go to the shared handler, which decides what
                    // the user sees.
                    UiUtils.handleErrorResponse(response.rawResponse.code, mActivity, errorBodyStr);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Transport failures show one generic server-error message, whatever the cause.
                UiUtils.showAlertDialog(mActivity, mActivity.getString(R.string.info), mActivity.getString(R.string.error_for_server_all), false);
            }
        });
    }

}
