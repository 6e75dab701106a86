/*
 * Sends a create-ad-hoc-user request with the auth token as an Authorization header. A successful
 * reply copies the requested name and email and the returned id onto the given user record, or
 * onto a new one when none is given, and posts it together with the reply. An error status is
 * shown through handleErrorResponse, and a transport failure is posted as an ErrorEvents for a
 * subscriber to show.
 */
package com.dalvetix.emSigner.common.networks;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddNewUser;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CreateAdhocUser;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CreateAdhocUserResponse;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

/**
 * Creates an ad hoc signer on the server. On success the user record is filled with the new
 * subscriber's name, email and id and posted with the reply as an AdhocUserSuccessEvent.
 */
public class CreateAdhocUserAPI {
    private Activity context;

    public CreateAdhocUserAPI(Activity context) {
        this.context = context;
    }

    public void sendCreateAdhocUser(CreateAdhocUser request, AddNewUser user) {
        // Unlike in ControlDetailsAPI, the token goes in a header map rather than as a plain
        // parameter.
        ApiClient.createService(context)
                .createAdhocUser(BitmapTextHelper.createHeaderMap("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN)), request)
                .enqueue(new Callback<CreateAdhocUserResponse>() {
            @Override
            public void onResponse(Call<CreateAdhocUserResponse> call, Response<CreateAdhocUserResponse> response) {
                // Clears a touch block the caller may have set; this class does not set one
                // itself.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    CreateAdhocUserResponse body = response.body();
                    // A given record is changed in place, so the caller's own object receives the
                    // new fields too.
                    AddNewUser newUser = user != null ? user : new AddNewUser();
                    newUser.setName(request.name);
                    newUser.setEmailId(request.email);
                    // The reply's response field is taken as the new subscriber id.
                    newUser.setSubscriberId(body.response);
                    EventBus.getDefault().post(new Events.AdhocUserSuccessEvent(body, newUser));
                } else {
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<CreateAdhocUserResponse> call, Throwable throwable) {
                // The failure is posted rather than shown, leaving its display to a subscriber.
                EventBus.getDefault().post(new Events.ErrorEvents(context.getString(R.string.info), context.getString(R.string.error_for_server_all), context));
            }
        });
    }
}
