/*
 * Asks the server to validate a document, with an optional password, and turns the reply into one
 * ValidationReportSuccessEvent. The window stops taking touches when the request starts. A reply
 * that passes BitmapTextHelper.checkResponse is split on its isSuccess flag. The event then
 * carries either the response text or the first message, together with the flag, so subscribers
 * read the outcome from the event's flag rather than from its type.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.validationReport.Root;
import com.dalvetix.emSigner.retrofit.validationReport.ValidationReport;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;

public class GetValidationReport {
    Activity mActivity;

    public GetValidationReport(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public final void requestValidationReport(final int docId, final String password) {
        // Touch is blocked from here on; the failure path below clears the flag.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String token = CustomSharedPreferences.getStringPref(mActivity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        final Map<String, String> map = new HashMap<>();
        map.put("Authorization", token);

        ValidationReport validationReport = new ValidationReport();
        // DocumentId and Password form the request body, while the token is passed to the service
        // separately.
        validationReport.DocumentId = docId;
        validationReport.Password = password;
        Call<Root> responseCall = ApiClient.createService(mActivity).validationReport(token, validationReport);
        responseCall.enqueue(new Callback<Root>() {
            @Override
            public void onResponse(Call<Root> call, Response<Root> response) {
                // checkResponse receives the activity, the touch flag and the response. When it
                // returns false, the HTTP error branch below runs.
                if (BitmapTextHelper.checkResponse(mActivity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
                    Root root = response.body();
                    // From here, root is dereferenced without a null check.
                    boolean isSuccess = root.isSuccess;
                    if (isSuccess) {
                        // On success the description is the response field.
                        String description = root.response;
                        EventBus.getDefault().post(new Events.ValidationReportSuccessEvent(description, isSuccess));
                    } else {
                        // On a reported failure the description is the first entry of messages, so
                        // such a reply must carry at least one message.
                        String description = root.messages.get(0);
                        EventBus.getDefault().post(new Events.ValidationReportSuccessEvent(description, isSuccess));
                    }
                } else {
                    // If reading the error body throws IOException, the exception message is used
                    // as the error text.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), mActivity, error);
                }
            }

            @Override
            public void onFailure(Call<Root> call, Throwable throwable) {
                // Touch is restored before the dialog appears.
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(mActivity, mActivity.getString(R.string.info), mActivity.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
