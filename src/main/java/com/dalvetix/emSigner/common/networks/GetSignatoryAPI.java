/*
 * Requests the user's list of signatories through ApiClient, using the stored auth token. The
 * result is reported over the default EventBus. A successful status posts a GetUserSignatoryEvent
 * with the body and the isAfterAddition flag. A network failure posts an ErrorEvents with the
 * generic server-error strings. Other statuses go to UiUtils.handleErrorResponse, and no event is
 * posted for them.
 */
package com.dalvetix.emSigner.common.networks;

import android.app.Activity;
import android.widget.ProgressBar;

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

public class GetSignatoryAPI {

    private Activity context;
    private ProgressBar progressBar;

    public GetSignatoryAPI(Activity ctx) {
        this.context = ctx;
    }

    /**
     * Fetch list of all signatories of a user
     */
    public final void fetchSignatories(final boolean isAfterAddition) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Authorization",CustomSharedPreferences.getStringPref(context,CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        ApiClient.createService(context).getUsers(map).enqueue(new Callback<SignatoryRoot>() {
            @Override
            public void onResponse(Call<SignatoryRoot> call, Response<SignatoryRoot> response) {
                if (response.isSuccessful()) {
                    // The body is passed as received, and isAfterAddition goes into the event
                    // unchanged for subscribers to read.
                    EventBus.getDefault().post(new Events.GetUserSignatoryEvent(response.body(), isAfterAddition));
                } else {
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<SignatoryRoot> call, Throwable t) {
                // The failure is posted rather than shown here, so the subscribing screen can hide
                // its progress bar and unblock touches before the dialog appears.
                EventBus.getDefault().post(new Events.ErrorEvents(context.getString(R.string.info), context.getString(R.string.error_for_server_all), context));
            }
        });
    }
}
