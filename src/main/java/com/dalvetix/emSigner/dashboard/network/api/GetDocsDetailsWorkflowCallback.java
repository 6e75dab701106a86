/*
 * Handles the reply of the plain workflow-details request. A successful reply goes to the caller's
 * callback, an HTTP error goes to UiUtils.handleErrorResponse, and a transport failure shows a
 * generic server-error dialog. It keeps its GetDocsDetailsWorkflowAPI owner only to reach the
 * activity.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.callback.IGetDocDetailsIdCallback;
import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.DocsDetailsByIdResponse;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GetDocsDetailsWorkflowCallback implements Callback<Root<DocsDetailsByIdResponse>> {
    final GetDocsDetailsWorkflowAPI owner;
    final IGetDocDetailsIdCallback callback;
    /**
     * This flag is not read from the reply; it is returned to the callback exactly as the caller
     * passed it.
     */
    final boolean isNormalWorkflow;

    GetDocsDetailsWorkflowCallback(GetDocsDetailsWorkflowAPI owner, IGetDocDetailsIdCallback callback, boolean isNormalWorkflow) {
        this.owner = owner;
        this.callback = callback;
        this.isNormalWorkflow = isNormalWorkflow;
    }

    @Override
    public void onResponse(Call<Root<DocsDetailsByIdResponse>> call, Response<Root<DocsDetailsByIdResponse>> response) {
        if (response.isSuccessful()) {
            Root<DocsDetailsByIdResponse> root = response.body();

            // The body is passed on without a null check, so onDocDetailsLoaded must accept a null
            // root.
            callback.onDocDetailsLoaded(root, isNormalWorkflow);
        } else {
            // If reading the error body throws IOException, the exception message is used as the
            // error text.
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), GetDocsDetailsWorkflowAPI.getContext(owner), error);
        }
    }

    @Override
    public void onFailure(Call<Root<DocsDetailsByIdResponse>> call, Throwable throwable) {
        // The activity is looked up through the owner three times: for the dialog and for both
        // strings.
        UiUtils.showAlertDialog(GetDocsDetailsWorkflowAPI.getContext(owner), GetDocsDetailsWorkflowAPI.getContext(owner).getString(R.string.info), GetDocsDetailsWorkflowAPI.getContext(owner).getString(R.string.error_for_server_all), false);
    }
}
