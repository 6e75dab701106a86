/*
 * Requests document details by id and hands the result to a caller-supplied
 * IGetDocDetailsIdCallback instead of EventBus. The plain and password variants differ only in the
 * service method and in which package-private callback class handles the reply. Both callback
 * classes reach the activity through the static getContext accessor.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;

import com.dalvetix.emSigner.dashboard.callback.IGetDocDetailsIdCallback;
import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.DocsDetailsByIdResponse;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import retrofit2.Call;

public class GetDocsDetailsWorkflowAPI {
    private Activity context;

    public GetDocsDetailsWorkflowAPI(Activity context) {
        this.context = context;
    }

    /**
     * The two callback classes use this to reach the private activity for error handling and
     * dialogs.
     */
    public static Activity getContext(GetDocsDetailsWorkflowAPI api) {
        return api.context;
    }

    public final void fetchDocsDetailsForWorkflow(long documentId, IGetDocDetailsIdCallback callback, boolean isNormalWorkflow) {
        String tooken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // The trailing false is passed to the service as given. isNormalWorkflow is not sent; it
        // is kept in the callback and returned with the result.
        Call<Root<DocsDetailsByIdResponse>> responseCall = ApiClient.createService(context).getDocumentDetailsById(tooken, documentId, false);
        responseCall.enqueue(new GetDocsDetailsWorkflowCallback(this, callback, isNormalWorkflow));
    }

    public final void fetchDocsDetailsForWorkflowWithPassword(long documentId, IGetDocDetailsIdCallback callback, boolean isNormalWorkflow, String password) {
        String tooken = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        Call<Root<DocsDetailsByIdResponse>> responseCall = ApiClient.createService(context).getDocumentDetailsByIdPassword(tooken, documentId, password, false);
        // The password also goes into the callback, so it can be handed back together with the
        // result.
        responseCall.enqueue(new GetDocsDetailsWorkflowPasswordCallback(this, callback, isNormalWorkflow, password));
    }

}
