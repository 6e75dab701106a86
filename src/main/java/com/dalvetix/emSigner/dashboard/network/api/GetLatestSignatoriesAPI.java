/*
 * Fetches the latest signatories and publishes the reply on EventBus as GetLatestSignatoriesEvent.
 * The auth token is sent in a map rather than as a single header argument. HTTP errors and
 * transport failures get the same UiUtils handling as the other request classes in this package.
 * The window is not blocked while the call runs.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.LastestSignatoriesRoot;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class GetLatestSignatoriesAPI {
    private Activity context;

    /**
     * Takes a FragmentActivity but stores it as a plain Activity, and only Activity methods are
     * used on it.
     */
    public GetLatestSignatoriesAPI(FragmentActivity context) {
        this.context = context;
    }

    public static Activity getContext(GetLatestSignatoriesAPI api) {
        return api.context;
    }

    public final void fetchLatestSignatories() {
        String tooken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // A map with a single entry pairing Authorization with the token; it is the only argument
        // passed to getLatestSignatories.
        HashMap map = BitmapTextHelper.hashMapOf("Authorization", tooken);
        Call<LastestSignatoriesRoot> responseCall = ApiClient.createService(context).getLatestSignatories(map);
        responseCall.enqueue(new Callback<LastestSignatoriesRoot>() {
            @Override
            public void onResponse(Call<LastestSignatoriesRoot> call, Response<LastestSignatoriesRoot> response) {
                LastestSignatoriesRoot root = null;
                if (response.isSuccessful()) {
                    root = response.body();
                    // The event is posted even when the body is null, so subscribers must handle a
                    // null root.
                    EventBus.getDefault().post(new Events.GetLatestSignatoriesEvent<>(root));
                } else {
                    // If reading the error body throws IOException, the exception message is used
                    // as the error text.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<LastestSignatoriesRoot> call, Throwable throwable) {
                // Shows the generic server-error dialog on the held activity.
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
