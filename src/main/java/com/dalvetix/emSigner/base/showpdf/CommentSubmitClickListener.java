/*
 * Handles the submit button of a remarks dialog in one of two modes fixed by the constructor used.
 * In the signing mode, a non-null request makes onClick write the comment and an optional password
 * onto it and hand it to the host. Otherwise the button text decides whether the remarks are
 * passed back with the request list or become a recall or decline call to the server. Those server
 * replies undo the progress bar and touch block set before the call, then post an event or show an
 * error.
 */
package com.dalvetix.emSigner.base.showpdf;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.declined.DeclinedDocument;
import com.dalvetix.emSigner.retrofit.recalledDocument.RecalledDocumentRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submit of the comment dialog. With the recall or decline button the remarks are required and
 * the workflow is recalled or declined; otherwise the text is the optional reviewer comment, which
 * goes to onDescriptionsSelected with the dialog's request list or, on the pending-documents
 * screen, onto the signature request that is then sent.
 */
public final class CommentSubmitClickListener implements View.OnClickListener {
    private final BaseShowPdf showPdf;
    private final TextInputEditText commentInput;
    /**
     * Holds the positive button's text in the first form and the document password in the second;
     * it is read as a password only when pfSignatureRequest is set.
     */
    private final String action;
    private final Dialog dialog;
    private ArrayList<?> commentList;
    private TextInputLayout commentLayout;
    /**
     * Set only by the second constructor; its being non-null is what selects the signing mode in
     * onClick.
     */
    private PFSignatureRequest pfSignatureRequest;

    public CommentSubmitClickListener(BaseShowPdf showPdf, TextInputEditText commentInput, String positiveButton, ArrayList<?> commentList,
                                      TextInputLayout commentLayout, Dialog dialog) {
        this.showPdf = showPdf;
        this.commentInput = commentInput;
        this.action = positiveButton;
        this.commentList = commentList;
        this.commentLayout = commentLayout;
        this.dialog = dialog;
    }

    /**
     * The pending-documents form; password is the document's password, or null.
     */
    public CommentSubmitClickListener(ShowPendingDocsPdf showPdf, TextInputEditText commentInput, String password,
                                      PFSignatureRequest pfSignatureRequest, Dialog dialog) {
        this.showPdf = showPdf;
        this.commentInput = commentInput;
        // commentLayout and commentList stay null here, and onClick never reaches them in this
        // mode because it returns early.
        this.action = password;
        this.pfSignatureRequest = pfSignatureRequest;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null text becomes an empty string and whitespace is trimmed, so a comment of only
        // spaces counts as empty.
        String comment = commentInput.getText() == null ? "" : commentInput.getText().toString().trim();
        if (pfSignatureRequest != null) {
            dialog.dismiss();
            pfSignatureRequest.reviewerComment = comment;
            // Null keeps whatever password the request already holds instead of overwriting it.
            if (action != null) {
                pfSignatureRequest.password = action;
            }
            showPdf.onSignatureRequestReady(pfSignatureRequest);
            return;
        }
        // The branch is chosen by comparing the button text with the localised recall and decline
        // strings, so the dialog must carry exactly one of those for a server call to happen.
        boolean isRecall = showPdf.getString(R.string.recall).equals(action);
        boolean isDecline = showPdf.getString(R.string.decline).equals(action);
        if (!isRecall && !isDecline) {
            dialog.dismiss();
            // Any other button text makes the comment optional; an empty comment is passed on as
            // it is.
            showPdf.onDescriptionsSelected(comment, (ArrayList) commentList);
            return;
        }
        // Recall and decline need remarks; the dialog stays open with an error until some are
        // entered.
        if (comment.isEmpty()) {
            commentLayout.setError(showPdf.getString(R.string.please_enter_remarks));
            return;
        }
        // Clears an error left by an earlier empty submit.
        commentLayout.setError(null);
        dialog.dismiss();
        showPdf.showProgressBar();
        showPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String authToken = CustomSharedPreferences.getStringPref(showPdf, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        if (isRecall) {
            RecalledDocumentRequest request = new RecalledDocumentRequest();
            request.WorkflowId = showPdf.workflowId;
            request.Remarks = comment;
            // The recall reply is handled by the shared InActiveDocumentCallback, which is given
            // the host for both arguments.
            ApiClient.createService(showPdf).recalledDocument(authToken, request).enqueue(new BaseShowPdf.InActiveDocumentCallback(showPdf, showPdf));
        } else {
            DeclinedDocument request = new DeclinedDocument();
            request.WorkflowId = showPdf.workflowId;
            request.Remarks = comment;
            ApiClient.createService(showPdf).declinedDocument(authToken, request).enqueue(new Callback<Root<Integer>>() {
                @Override
                public void onResponse(Call<Root<Integer>> call, Response<Root<Integer>> response) {
                    // Both callbacks undo the progress bar and touch block first, so the screen
                    // becomes usable again whatever the outcome.
                    showPdf.hideProgressBar();
                    showPdf.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // A successful status with an empty body also goes to handleErrorResponse.
                    if (response.isSuccessful() && response.body() != null) {
                        EventBus.getDefault().post(new Events.DeclineDocumentEvent<>(response.body()));
                    } else {
                        // A missing error body gives an empty message; a read failure uses the
                        // exception's message instead.
                        String error; try { error = response.errorBody() != null ? response.errorBody().string() : ""; } catch (IOException e) { error = e.getMessage(); }
                        UiUtils.handleErrorResponse(response.code(), showPdf, error);
                    }
                }

                @Override
                public void onFailure(Call<Root<Integer>> call, Throwable t) {
                    showPdf.hideProgressBar();
                    showPdf.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    UiUtils.showAlertDialog(showPdf, showPdf.getString(R.string.info), showPdf.getString(R.string.error_for_server_all), false);
                }
            });
        }
    }
}
