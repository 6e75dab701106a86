/*
 * Routes a tap on one action-sheet entry by its kind. The sheet is closed first, then the entry
 * starts another activity with extras taken from the BaseShowPdf host, starts the document-log
 * fetch, or opens the host's remarks dialog. The host serves as the context and as the source of
 * workflowId, itemData and status, so those must be set before any entry is tapped.
 */
package com.dalvetix.emSigner.base.showpdf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.comments.view.CommentsActivity;
import com.dalvetix.emSigner.dashboard.view.activity.LinkedDocumentsViewActivity;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocAddAttachment;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.documentlogdetails.api.GetDocLogDetailsAPI;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

/**
 * Entries of the document's action sheet. Kind 0: the linked documents; 1: the document log
 * (fetched first, onDocumentsLoaded continues); 2: the comments. Kinds 3 to 5 are those of
 * RecallDeclineClickListener: 3 recalls and 5 declines the workflow, both after asking for
 * remarks; 4 opens the workflow's attachments.
 */
public class BottomSheetNavClickListener implements View.OnClickListener {
    private final BaseShowPdf showPdf;
    private final BottomSheetDialog dialog;
    /**
     * Selects the branch in onClick; 2 and any other value without its own case reach the default
     * branch, which opens the comments.
     */
    private final int kind;

    public BottomSheetNavClickListener(BaseShowPdf showPdf, BottomSheetDialog dialog, int kind) {
        this.showPdf = showPdf;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Closed before the switch, so the sheet is gone even when only a dialog or a network call
        // follows.
        dialog.dismiss();
        switch (kind) {
            case 0: {
                Intent intent = new Intent(showPdf, LinkedDocumentsViewActivity.class);
                // Read from the static response of ShowPendingDocsPdf, not from the host, so that
                // screen must have loaded it before this entry is tapped.
                intent.putExtra("LINKED_DATA", ShowPendingDocsPdf.response.linkedWorkflowList);
                // itemData is JSON; it is parsed into a FragmentNavSignatureDetails again on each
                // tap.
                intent.putExtra("LIST_INDIVIDUAL_DATA", new Gson().fromJson(showPdf.itemData, FragmentNavSignatureDetails.class));
                showPdf.startActivity(intent);
                break;
            }
            case 1:
                showPdf.showProgressBar();
                // The window ignores touches while the log request runs; nothing here clears the
                // flag, so that is left to whatever receives the reply.
                showPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new GetDocLogDetailsAPI().fetchDocLogDetails(showPdf, showPdf.workflowId, showPdf);
                break;
            case 3:
                // Both text arguments are the recall string; the remarks are asked for before
                // anything is sent.
                showPdf.showCommentDialog(showPdf.getString(R.string.recall), showPdf.getString(R.string.recall), null);
                break;
            case 4: {
                Intent intent = new Intent(showPdf, ShowPendingDocAddAttachment.class);
                intent.putExtra("PARENT_DOCUMENT_ID", showPdf.workflowId);
                showPdf.startActivity(intent);
                break;
            }
            case 5:
                showPdf.showCommentDialog(showPdf.getString(R.string.decline), showPdf.getString(R.string.decline), null);
                break;
            default: {
                Intent intent = new Intent(showPdf, CommentsActivity.class);
                // Concatenating with an empty string puts the id in as a String extra rather than
                // a number.
                intent.putExtra("WORKFLOW_ID", "" + showPdf.workflowId);
                intent.putExtra("item", new Gson().fromJson(showPdf.itemData, FragmentNavSignatureDetails.class));
                intent.putExtra("status", showPdf.status);
                showPdf.startActivity(intent);
                break;
            }
        }
    }
}
