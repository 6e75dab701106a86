/*
 * Completes the OTP login call started by CustomerLoginWithOTPAPI. Both outcomes first clear
 * FLAG_NOT_TOUCHABLE on the calling activity. An HTTP success posts the parsed body as
 * CustomerLoginWithOTPSuccessEvent. The activity then decides on the body's isSuccess flag whether
 * login really succeeded.
 */
package com.dalvetix.emSigner.login.api;

import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.login.model.CustomerLoginResponse;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

class CustomerLoginWithOTPCallback implements Callback<CustomerLoginResponse> {

    final CustomerLoginWithOTPAPI api;

    public CustomerLoginWithOTPCallback(CustomerLoginWithOTPAPI api) {
        this.api = api;
    }

    @Override
    public void onResponse(Call<CustomerLoginResponse> call, Response<CustomerLoginResponse> response) {
        // Cleared before branching, so touch input returns whatever the result is.
        CustomerLoginWithOTPAPI.getContext(api).getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            EventBus.getDefault().post(new Events.CustomerLoginWithOTPSuccessEvent(response.body()));
        } else {
            // If reading the error body itself fails, its IOException message is used as the error
            // text.
            String errorResponse; try { errorResponse = response.errorBody().string(); } catch (IOException e) { errorResponse = e.getMessage(); }
            int statusCode = response.code();
            // The status code and raw error text are handed to UiUtils, which decides what to show
            // on the activity.
            UiUtils.handleErrorResponse(statusCode, CustomerLoginWithOTPAPI.getContext(api), errorResponse);
        }
    }

    @Override
    public void onFailure(Call<CustomerLoginResponse> call, Throwable t) {
        // onFailure means no HTTP response arrived, for example a network error or a failed body
        // conversion.
        CustomerLoginWithOTPAPI.getContext(api).getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_NOT_TOUCHABLE);
        // Shows the generic server-error alert with the info title. The false flag is passed as-is
        // to UiUtils.
        UiUtils.showAlertDialog(CustomerLoginWithOTPAPI.getContext(api), CustomerLoginWithOTPAPI.getContext
                (api).getString(R.string.info), CustomerLoginWithOTPAPI.getContext(api).getString(R.string
                .error_for_server_all), false);
    }




}
