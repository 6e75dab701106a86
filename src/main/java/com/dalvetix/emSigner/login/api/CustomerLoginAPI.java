/*
 * Requests an OTP for an email address. Touch input on the window is blocked while the call is in
 * flight. The reply body goes out on the EventBus as a CustomerLoginEvent, and LoginWithOTP
 * handles it. HTTP errors and transport failures are shown on this activity instead.
 */
package com.dalvetix.emSigner.login.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class CustomerLoginAPI {

    private Activity context;

    public CustomerLoginAPI(Activity context) {
        this.context = context;
    }

    public void requestOtp(String emailID) {

        // FLAG_NOT_TOUCHABLE stops taps from reaching the window, so the user cannot send a second
        // request. It must be cleared in both callbacks or the screen stays frozen.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // enqueue runs asynchronously, and Retrofit on Android delivers its callbacks on the main
        // thread. That is why the window flags can be changed inside them.
        ApiClient.createService(context).generateOTP(emailID).enqueue(new Callback<Root<Integer>>() {
            @Override
            public void onResponse(Call<Root<Integer>> call, Response<Root<Integer>> response) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    // An HTTP success still carries the server's own isSuccess flag, which the
                    // subscriber checks.
                    EventBus.getDefault().post(new Events.CustomerLoginEvent<>(response.body()));
                } else {
                    // If reading the error body itself fails, the exception message is passed on
                    // in its place.
                    String errorResponse; try { errorResponse = response.errorBody().string(); } catch (IOException e) { errorResponse = e.getMessage(); }
                    int statusCode = response.code();
                    UiUtils.handleErrorResponse(statusCode, context, errorResponse);
                }
            }

            @Override
            public void onFailure(Call<Root<Integer>> call, Throwable t) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Covers network or parsing failures, where no status code exists. A generic
                // server-error alert is shown instead.
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context
                        .getString(R.string.error_for_server_all), false);
            }
        });
    }

}
