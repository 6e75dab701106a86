/*
 * Sets a new HSM password for a given profile on the server, blocking touch on the calling
 * Activity while the request is queued. On a 2xx response the body, whose payload is an Integer,
 * is posted on the default EventBus as a NewAuthPinEvent. Other statuses are passed with their
 * error text to the shared handler. Transport failures clear the touch block and show a generic
 * dialog.
 */
package com.dalvetix.emSigner.normalworkflow.network;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.setHSMPassword.SetHSMPassword;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class NewAuthPinAPI {

    public final void setHsmPassword(Activity context, String password, String profileId) {
        // Block touch input while the request is running
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The stored auth token becomes the Authorization header.
        HashMap headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        SetHSMPassword setHSMPassword = new SetHSMPassword();
        setHSMPassword.Password = password;
        // Here the profile id already arrives as a string and is stored unchanged, unlike the int
        // conversion in validateHsmPin.
        setHSMPassword.ProfileId = profileId;
        ApiClient.createService(context).setHSMPassword(headers, setHSMPassword).enqueue(new Callback<Root<Integer>>() {
            @Override
            public void onResponse(Call<Root<Integer>> call, Response<Root<Integer>> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.NewAuthPinEvent<>(response.body()));
                } else {
                    // If reading the error body throws, the exception message is used as the error
                    // text.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<Root<Integer>> call, Throwable t) {
                // This path lifts the touch block, because no response reached onResponse.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
