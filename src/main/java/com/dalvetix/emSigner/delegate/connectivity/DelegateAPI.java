/*
 * Sends a delegation request for one workflow to the server and reports the outcome.
 * sendDelegateRequest reads the stored auth token and blocks touches on the owning activity's
 * window. It then packs the delegate's name, email, reason and workflow id into a DelegateDocument
 * and enqueues the Retrofit call. A successful HTTP response is posted on the default EventBus as
 * a DelegateSuccessEvent, and the window stays blocked for that event's subscriber to release.
 * HTTP errors and transport failures release the window here and show an error.
 */
package com.dalvetix.emSigner.delegate.connectivity;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.delegateDocument.DelegateDocument;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class DelegateAPI {

    private Activity context;

    public DelegateAPI(Activity context) {
        this.context = context;

    }

    public final void sendDelegateRequest(String email, String name, int WorkFlowID, String reason) {
        String auth_token = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // Touch input stays blocked until a callback or an event subscriber clears the flag, so
        // the user cannot submit again while the call is in flight.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        DelegateDocument workflow = new DelegateDocument();
        workflow.Name = name;
        workflow.EmailId = email;
        workflow.Reason = reason;
        workflow.WorkflowId = WorkFlowID;

        //asynchronous call
        ApiClient.createService(context).delegateWorkFlow(auth_token, workflow).enqueue(new Callback<Root<Boolean>>() {
            @Override
            public void onResponse(Call<Root<Boolean>> call, Response<Root<Boolean>> response) {
                if (response.isSuccessful()) {
                    // The window is not unblocked on this path; whoever subscribes to
                    // DelegateSuccessEvent has to clear the flag.
                    EventBus.getDefault().post(new Events.DelegateSuccessEvent<>(response.body()));
                } else {
                    // Reading the error body can throw IOException; in that case the exception's
                    // message is passed to the error handler instead.
                    String errorMsg; try { errorMsg = response.errorBody().string(); } catch (IOException e) { errorMsg = e.getMessage(); }
                    context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    UiUtils.handleErrorResponse(response.code(), context, errorMsg);
                }
            }

            @Override
            public void onFailure(Call<Root<Boolean>> call, Throwable t) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
