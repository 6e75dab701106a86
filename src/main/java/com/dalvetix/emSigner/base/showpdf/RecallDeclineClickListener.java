package com.dalvetix.emSigner.base.showpdf;

import android.content.Intent;
import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocAddAttachment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Entries of the document's action sheet. Kind 0 recalls and 2 declines the workflow, both after
 * asking for remarks; 1 opens the workflow's attachments.
 */
public final class RecallDeclineClickListener implements View.OnClickListener {
    private final BaseShowPdf showPdf;
    private final BottomSheetDialog dialog;
    private final int kind;

    public RecallDeclineClickListener(BaseShowPdf showPdf, BottomSheetDialog dialog, int kind) {
        this.showPdf = showPdf;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                showPdf.showCommentDialog(showPdf.getString(R.string.recall), showPdf.getString(R.string.recall), null);
                break;
            case 1:
                Intent intent = new Intent(showPdf, ShowPendingDocAddAttachment.class);
                intent.putExtra("PARENT_DOCUMENT_ID", showPdf.workflowId);
                showPdf.startActivity(intent);
                break;
            default:
                showPdf.showCommentDialog(showPdf.getString(R.string.decline), showPdf.getString(R.string.decline), null);
                break;
        }
    }
}
