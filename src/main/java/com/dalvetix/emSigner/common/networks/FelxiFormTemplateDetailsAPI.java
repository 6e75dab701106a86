/*
 * Requests a flexi-form template by id and publishes the parsed body on the default EventBus as a
 * FlexiFormTemplateResponseEvent, so a screen gets the result by subscribing, not from a return
 * value. The instance keeps only the Activity, which is used for window flags, preferences, the
 * service and dialogs. Touches are blocked while the request runs and unblocked at the start of
 * both callbacks.
 */
package com.dalvetix.emSigner.common.networks;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateRoot;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import java.io.IOException;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import org.greenrobot.eventbus.EventBus;

public class FelxiFormTemplateDetailsAPI {
    private Activity context;

    public FelxiFormTemplateDetailsAPI(Activity context) {
        this.context = context;
    }

    /**
     * Returns right after enqueue, and each call starts an independent request that may post its
     * own event.
     */
    public void fetchTemplateDetails(int templateId) {
        // block touches until the response arrives
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);



        CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.SELECTED_REGION);

        HashMap<String, String> paramValues = new HashMap<>();
        paramValues.put("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        ApiClient.createService(context)
                .getFlexiFormTemplateDetails( paramValues,templateId).enqueue(new Callback<FlexiFormTemplateRoot>() {
            @Override
            public void onResponse(Call<FlexiFormTemplateRoot> call, Response<FlexiFormTemplateRoot> response) {
                // Cleared before branching, so the window accepts touches again after both success
                // and HTTP error.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        if (response.isSuccessful()){
                            FlexiFormTemplateRoot list=  response.body();

                            EventBus.getDefault().post(new Events.FlexiFormTemplateResponseEvent(list));
                            }else {
                            // The error body text, or the message of the failed read, goes with
                            // the HTTP code to UiUtils.handleErrorResponse, and no event is
                            // posted.
                            String responseBody; try { responseBody = response.errorBody().string(); } catch (IOException e) { responseBody = e.getMessage(); }
                            int errorCode = response.code();
                            UiUtils.handleErrorResponse(errorCode, context, responseBody);
                        }



            }

            @Override
            public void onFailure(Call<FlexiFormTemplateRoot> call, Throwable throwable) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A transport failure posts no event, so subscribers receive nothing and only the
                // dialog appears.
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
