/*
 * Fetches the log entries for one document ID and flattens them into a single list for
 * IIndividualDocLogsDetailCallback. Touches on the activity are blocked before the asynchronous
 * Retrofit call is queued, and the reply comes back in onResponse or onFailure. On an accepted
 * reply every log of every document becomes one Desecription, in reply order, and the list goes to
 * onLogsLoaded with the caller's isDialogNeeded flag. A rejected reply is passed to
 * UiUtils.handleErrorResponse and a failed call shows an alert; neither calls the listener.
 */
package com.dalvetix.emSigner.documentlogdetails.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.documentlogdetails.callback.IIndividualDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.models.Desecription;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.logDetails.Root;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import java.io.IOException;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.BitmapTextHelper;

public class GetIndividualDocLogDetailsAPI {

    public void fetchIndividualDocLogDetails(final Activity context, int documentId, final IIndividualDocLogsDetailCallback listener, boolean isDialogNeeded) {

        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String auth_token= CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", auth_token );

        // documentLogDetails takes the token string and the document ID directly as its arguments.
        ApiClient.createService(context).documentLogDetails(auth_token,documentId).enqueue(new Callback<Root>() {

            @Override
            public void onResponse(Call<Root> call, Response<Root> apiResponse) {
                if (BitmapTextHelper.isResponseSuccessful(context, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, apiResponse)) {

                    // Example: a reply holding two documents with three and two logs gives a
                    // five-entry list, the first document's three logs first. An empty response
                    // list gives an empty list, which is still delivered.
                    ArrayList<Desecription> list = new ArrayList<>();
                    Root body = apiResponse.body();
                    for (int i =0; i< body.response.size(); i++) {//has documents
                        String documentName = body.response.get(i).documentName;
                        for (int j =0; j< body.response.get(i).documentLogs.size(); j++) {//each document has logs
                            Desecription descripton= new Desecription();
                            // Concatenating with an empty string turns each value into text, so a
                            // null field arrives as the string "null" rather than as a null
                            // reference.
                            descripton.action = "" + body.response.get(i).documentLogs.get(j).action;
                            descripton.dateTime = "" + body.response.get(i).documentLogs.get(j).dateTime;
                            descripton.userEmail = "" + body.response.get(i).documentLogs.get(j).userEmail;
                            descripton.iPAddress = "" + body.response.get(i).documentLogs.get(j).iPAddress;
                            list.add(descripton);
                        }

                    }
                        // isDialogNeeded is passed back unchanged, so the callback sees the same
                        // value the caller supplied.
                        listener.onLogsLoaded(list,isDialogNeeded);

                } else {
                    // The error body is read as text; if reading it throws, the exception's
                    // message is shown instead.
                    String message; try { message = apiResponse.errorBody().string(); } catch (IOException e) { message = e.getMessage(); }
                    UiUtils.handleErrorResponse(apiResponse.code(), context, message);
                }
            }

            @Override
            public void onFailure(Call<Root> call, Throwable t) {
                // On a failed call the listener is never called, so any loading indicator the
                // caller showed is left as it is; the touch block set above is lifted.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }

}
