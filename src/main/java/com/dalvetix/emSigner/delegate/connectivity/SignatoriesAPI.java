/*
 * Fetches signatory lists from the server for the delegation screen and hands them out as EventBus
 * events. Both fetch methods block touches on the activity's window, then enqueue a Retrofit call
 * that carries the stored auth token. On an HTTP error or a transport failure, both unblock the
 * window and show an error. They differ on success: fetchDelegateUsers posts
 * GetDelegateSignatoryEvent and leaves the window blocked for its subscriber. fetchUsers unblocks
 * first and then posts GetUserSignatoryEvent with a false flag.
 */
package com.dalvetix.emSigner.delegate.connectivity;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.Signatories.SignatoryRoot;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class SignatoriesAPI {

    private Activity context;

    public SignatoriesAPI(Activity context) {
        this.context = context;

    }

    public final void fetchDelegateUsers() {
        String auth_token = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ApiClient.createService(context).getDelegateUserList(auth_token).enqueue(new Callback<SignatoryRoot>() {
            @Override
            public void onResponse(Call<SignatoryRoot> call, Response<SignatoryRoot> response) {
                if (response.isSuccessful()) {
                    // No clearFlags on this path, so the subscriber receiving
                    // GetDelegateSignatoryEvent must restore touch input or the screen stays
                    // unresponsive.
                    EventBus.getDefault().post(new Events.GetDelegateSignatoryEvent(response.body()));
                } else {
                    context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // An IOException while reading the error body is replaced by its message, so
                    // the handler always gets some text.
                    String errorMsg; try { errorMsg = response.errorBody().string(); } catch (IOException e) { errorMsg = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, errorMsg);
                }
            }

            @Override
            public void onFailure(Call<SignatoryRoot> call, Throwable t) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Unlike fetchDelegateUsers, the token travels in a header map under the Authorization key
     * rather than as a direct argument.
     */
    public final void fetchUsers() {

        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = new HashMap<>();

        headers.put("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        ApiClient.createService(context).getUsers(headers).enqueue(new Callback<SignatoryRoot>() {
            @Override
            public void onResponse(Call<SignatoryRoot> call, Response<SignatoryRoot> response) {
                // Clearing the flag before the branch covers both successful and HTTP-error
                // responses, so subscribers of GetUserSignatoryEvent need not unblock the window.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.GetUserSignatoryEvent(response.body(), false));
                } else {
                    String errorMsg; try { errorMsg = response.errorBody().string(); } catch (IOException e) { errorMsg = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, errorMsg);
                }
            }

            @Override
            public void onFailure(Call<SignatoryRoot> call, Throwable t) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A transport failure shows one generic server error whatever the Throwable was.
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
