/*
 * Handles the reply of the password workflow-details request. It mirrors
 * GetDocsDetailsWorkflowCallback except on the success path. There it calls onDocDetailsFailed on
 * the caller's callback, passing the body, the workflow flag and the password it was created with.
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

class GetDocsDetailsWorkflowPasswordCallback implements Callback<Root<DocsDetailsByIdResponse>> {
    final GetDocsDetailsWorkflowAPI owner;
    final IGetDocDetailsIdCallback callback;
    final boolean isNormalWorkflow;
    /**
     * Held only so it can be passed back with a successful result.
     */
    final String password;

    GetDocsDetailsWorkflowPasswordCallback(GetDocsDetailsWorkflowAPI owner, IGetDocDetailsIdCallback callback, boolean isNormalWorkflow, String password) {
        this.owner = owner;
        this.callback = callback;
        this.isNormalWorkflow = isNormalWorkflow;
        this.password = password;
    }

    @Override
    public void onResponse(Call<Root<DocsDetailsByIdResponse>> call, Response<Root<DocsDetailsByIdResponse>> response) {
        if (response.isSuccessful()) {
            Root<DocsDetailsByIdResponse> root = response.body();
            // Runs for every 2xx reply. The body may be null and is forwarded unchecked.
            callback.onDocDetailsFailed(root, isNormalWorkflow, password);
        } else {
            // If reading the error body throws IOException, the exception message is used as the
            // error text.
            String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
            UiUtils.handleErrorResponse(response.code(), GetDocsDetailsWorkflowAPI.getContext(owner), error);
        }
    }

    @Override
    public void onFailure(Call<Root<DocsDetailsByIdResponse>> call, Throwable throwable) {
        // A network or processing failure never reaches the caller's callback; only the dialog is
        // shown.
        UiUtils.showAlertDialog(GetDocsDetailsWorkflowAPI.getContext(owner), GetDocsDetailsWorkflowAPI.getContext(owner).getString(R.string.info), GetDocsDetailsWorkflowAPI.getContext(owner).getString(R.string.error_for_server_all), false);
    }
}
