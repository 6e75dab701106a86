/*
 * Routes a click on a ShowPdf screen by switching_field: 0 refreshes the custom drawer, and any
 * other value shows progress, blocks touches and requests the workflow's info from the API.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.WindowManager;
import android.view.View;

import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftResponse;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

public final class ShowPdfClickListener implements View.OnClickListener{
    /**
     * Only 0 selects the drawer refresh; every other value, negative ones included, takes the
     * workflow-info path.
     */
    public final int switching_field;
    public final ShowPdf pdf;

    public ShowPdfClickListener(final ShowPdf pdf, final int switching_field) {
        this.switching_field = switching_field;
        this.pdf = pdf;
    }

    public final void onClick(final View view) {
        switch (this.switching_field) {
            case 0: {
                ShowPdf.refreshCustomDrawer(pdf);
                break;
            }
            default: {
                final DraftResponse draftResponse = ShowPdf.draftResponse;
                pdf.getWorkflowId();
                pdf.showProgress();
                // The window ignores touches until FLAG_NOT_TOUCHABLE is cleared.
                pdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The stored auth token goes with the request, and a ShowPdf.WorkflowInfoCallback
                // on the activity takes the reply.
                final String authToken = CustomSharedPreferences.getStringPref(pdf, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
                // enqueue returns at once, and the callback runs later when the reply or a failure
                // arrives.
                ApiClient.createService(pdf).getWorkflowInfo(authToken, pdf.getWorkflowId()).enqueue(new ShowPdf.WorkflowInfoCallback(pdf));
                break;
            }
        }
    }
}
