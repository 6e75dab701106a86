/*
 * Loads the details of one document within a workflow and publishes them on EventBus as
 * GetDocsDetailEvent. Two variants share the same reply handling, one plain and one that also
 * sends a password. Each reads the auth token from shared preferences and enqueues the call
 * asynchronously. A successful non-null body is posted as an event, HTTP errors go to
 * UiUtils.handleErrorResponse, and transport failures show a generic server-error dialog. Neither
 * variant blocks touch on the window.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.IndividualDocsDetailsModel;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class GetDocsDetailsAPI {
    private Activity context;

    public GetDocsDetailsAPI(Activity context) {
        this.context = context;
    }

    /**
     * Static accessor for the private activity field.
     */
    public static Activity getContext(GetDocsDetailsAPI api) {
        return api.context;
    }

    public final void fetchDocsDetails(final int documentId, final int workflowId) {
        String tooken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        Call<Root<IndividualDocsDetailsModel>> responseCall = ApiClient.createService(context).getDocumentDetailsByIdGetDocsDetails(tooken, documentId, workflowId);
        responseCall.request();
        responseCall.enqueue(new Callback<Root<IndividualDocsDetailsModel>>() {
            @Override
            public void onResponse(Call<Root<IndividualDocsDetailsModel>> call, Response<Root<IndividualDocsDetailsModel>> response) {
                Root<IndividualDocsDetailsModel> root = null;
                if (response.isSuccessful()) {
                    root = response.body();
                    // A successful reply with an empty body posts nothing, so subscribers get no
                    // event in that case.
                    if (root != null) {
                        EventBus.getDefault().post(new Events.GetDocsDetailEvent<>(root));
                    }
                } else {
                    // If reading the error body throws IOException, the exception message is used
                    // as the error text.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<Root<IndividualDocsDetailsModel>> call, Throwable throwable) {
                // Retrofit calls this on network errors or when the reply cannot be processed; it
                // shows the generic server-error dialog.
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Same flow as fetchDocsDetails, with the password passed to the service as an extra argument.
     * Both variants post the same event type built from the body alone, so a subscriber cannot
     * tell which variant produced it.
     */
    public final void fetchDocsDetailsWithPassword(final int documentId, final int workflowId, String password) {
        String tooken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        Call<Root<IndividualDocsDetailsModel>> responseCall = ApiClient.createService(context).getDocumentDetailsByIdGetDocsDetailsPassword(tooken, documentId, workflowId, password);
        responseCall.enqueue(new Callback<Root<IndividualDocsDetailsModel>>() {
            @Override
            public void onResponse(Call<Root<IndividualDocsDetailsModel>> call, Response<Root<IndividualDocsDetailsModel>> response) {
                Root<IndividualDocsDetailsModel> root = null;
                if (response.isSuccessful()) {
                    root = response.body();
                    // As in the plain variant, a null body posts nothing.
                    if (root != null) EventBus.getDefault().post(new Events.GetDocsDetailEvent<>(root));
                } else {
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    // Non-2xx codes are handed to UiUtils with the held activity.
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<Root<IndividualDocsDetailsModel>> call, Throwable throwable) {
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
