package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.WindowManager;
import android.view.View;

import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftResponse;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

/**
 * One listener class covers two ShowPdf actions. switching_field 0 refreshes the drawer, and any
 * other value fetches workflow info.
 */
public final class ShowPdfClickListener implements View.OnClickListener{
    public final int switching_field;
    public final ShowPdf pdf;

    public ShowPdfClickListener(final ShowPdf pdf, final int switching_field) {
        this.switching_field = switching_field;
        this.pdf = pdf;
    }

    public final void onClick(final View view) {
        final int switching_field = this.switching_field;
        final ShowPdf showPdf = this.pdf;
        switch (switching_field) {
            case 0: {
                ShowPdf.refreshCustomDrawer(showPdf);
                break;
            }
            default: {
                final DraftResponse draftResponse = ShowPdf.draftResponse;
                showPdf.getWorkflowId();
                showPdf.showProgress();
                // 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, so the window ignores
                // touches until the flag is cleared.
                showPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The stored auth token goes with the request, and ShowPdf$1 is built on the
                // activity to take the reply.
                final String stringPref = CustomSharedPreferences.getStringPref(showPdf, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
                ApiClient.createService(showPdf).getWorkflowInfo(stringPref, showPdf.getWorkflowId()).enqueue(new ShowPdf.WorkflowInfoCallback(showPdf));
                break;
            }
        }
    }
}
