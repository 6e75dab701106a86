/*
 * Sends an HSM PIN and a profile id to the server for validation, and blocks touch on the calling
 * Activity while the request is queued. The result comes back asynchronously. A successful
 * response is posted on the default EventBus as an AuthPinEvent, which carries the body together
 * with the original password and profile id. HTTP errors and network failures go to the shared UI
 * error helpers. The class holds no state.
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

public class AuthenticatePinAPI {

    public final void validateHsmPin(int profileId, Activity context, String password) {
        // Block touch input while the request is running
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The auth token stored in shared preferences becomes the value of the Authorization
        // header.
        HashMap headers = BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        SetHSMPassword setHSMPassword = new SetHSMPassword();
        setHSMPassword.Password = password;
        // The request body carries the profile id as text, so the int is converted, e.g. 42
        // becomes "42".
        setHSMPassword.ProfileId = String.valueOf(profileId);
        ApiClient.createService(context).validateHSMPIN(headers, setHSMPassword).enqueue(new Callback<Root<Boolean>>() {
            @Override
            public void onResponse(Call<Root<Boolean>> call, Response<Root<Boolean>> response) {
                // The success check receives the Activity and the touch-blocking flag as well as
                // the response, and the event is posted only when it returns true.
                if (BitmapTextHelper.isSuccessfulResponse(context, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
                    EventBus.getDefault().post(new Events.AuthPinEvent<>(response.body(), password, profileId));
                } else {
                    // The error body is read as text for the handler; if reading throws, the
                    // exception message (which may be null) is used instead.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<Root<Boolean>> call, Throwable t) {
                // Transport or conversion failures never reach onResponse, so the touch block set
                // at the start is lifted here before the generic server-error dialog appears.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
