/*
 * Fetches the documents of one workflow and hands them to a callback, with touches on the given
 * activity blocked while the request runs. The call is queued asynchronously through Retrofit's
 * enqueue, so fetchDocLogDetails returns at once and the result arrives later in onResponse or
 * onFailure. An accepted reply goes to IDocLogsDetailCallback.onDocumentsLoaded as the whole Root
 * wrapper. A rejected reply goes to UiUtils.handleErrorResponse with its status code and error
 * text, a failed call shows an alert, and in both cases the listener is not called.
 */
package com.dalvetix.emSigner.documentlogdetails.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.documentlogdetails.callback.IDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;
import java.util.List;

import java.io.IOException;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.BitmapTextHelper;

public class GetDocLogDetailsAPI
{
    public void fetchDocLogDetails(final Activity context, long workflowId, final IDocLogsDetailCallback listener) {

        // Block touches while the request is running
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        HashMap<String, String> headers = new HashMap<>();
        // The stored auth token is sent unchanged as the Authorization header value.
        headers.put("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

        ApiClient.createService(context).downloadWorkflowDocuments(headers, workflowId).enqueue(new Callback<Root<List<NewDocumentListDetails>>>() {

            @Override
            public void onResponse(Call<Root<List<NewDocumentListDetails>>> call, Response<Root<List<NewDocumentListDetails>>> apiResponse) {
                // The helper is handed the touch-block flag together with the response; only when
                // it returns true is the body forwarded to the listener.
                if (BitmapTextHelper.isResponseSuccessful(context, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, apiResponse)) {
                    Root<List<NewDocumentListDetails>> response = apiResponse.body();
                    listener.onDocumentsLoaded(response);
                } else {
                    // The error body is read as text for the message; if reading it throws, the
                    // exception's own message is used instead.
                    String message; try { message = apiResponse.errorBody().string(); } catch (IOException e) { message = e.getMessage(); }
                    UiUtils.handleErrorResponse(apiResponse.code(), context, message);
                }
            }

            @Override
            public void onFailure(Call<Root<List<NewDocumentListDetails>>> call, Throwable t) {
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }

}
