/*
 * Submits a signature request for the current user and reports the server's Boolean result through
 * MySignatureEvent. The window ignores touches from the moment the request is queued until a
 * callback runs, and each callback clears the flag first. On a successful reply, the stored
 * company stamp, initials and signature data are removed from shared preferences before the event
 * is posted. Subscribers therefore see those preferences already cleared.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class PFeSignatureAPI {
    private Activity context;

    public PFeSignatureAPI(Activity context) {
        this.context = context;
    }

    public static Activity getContext(PFeSignatureAPI api) {
        return api.context;
    }

    public final void submitESignature(PFSignatureRequest accessApiCreateRequest) {
        String token = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", token);
        // Touch stays blocked until onResponse or onFailure clears it.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Gson gson = new Gson();
        String data = gson.toJson(accessApiCreateRequest);
        // The token is passed directly, and the request object is the body.
        Call<Root<Boolean>> responseCall = ApiClient.createService(context).esignature(token, accessApiCreateRequest);
        responseCall.enqueue(new Callback<Root<Boolean>>() {
            @Override
            public void onResponse(Call<Root<Boolean>> call, Response<Root<Boolean>> response) {
                // Cleared first, so the window takes touches again on both success and HTTP error.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Root<Boolean> root = null;
                if (response.isSuccessful()) {
                    // Any 2xx reply removes these three stored items, whatever the Boolean inside
                    // the body says.
                    CustomSharedPreferences.removePref(context, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
                    CustomSharedPreferences.removePref(context, CustomSharedPreferences.SP_KEY.INITIALS_DATA);
                    CustomSharedPreferences.removePref(context, CustomSharedPreferences.SP_KEY.SIGNATURE_DATA);
                    root = response.body();
                    // The body is posted as is, even when it is null.
                    EventBus.getDefault().post(new Events.MySignatureEvent(root));
                } else {
                    // If reading the error body throws IOException, the exception message is used
                    // as the error text.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<Root<Boolean>> call, Throwable throwable) {
                // Failure also clears the flag before the generic server-error dialog is shown.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
