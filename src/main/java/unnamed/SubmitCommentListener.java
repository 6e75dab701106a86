/*
 * Handles the submit button of the review comment dialog. It copies the comment text onto the
 * signing request, dismisses the dialog, and then opens the signing-options sheet for that same
 * request, so whichever signing path is chosen carries the comment.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Submit of the review comment dialog: stores the trimmed comment on the request, closes the
 * dialog and shows the signing options.
 */
public final class SubmitCommentListener implements View.OnClickListener {
    private final ShowPendingDocsPdf activity;
    private final TextInputEditText commentEditText;
    private final PFSignatureRequest request;
    private final Dialog dialog;

    public SubmitCommentListener(ShowPendingDocsPdf activity, TextInputEditText commentEditText, PFSignatureRequest request, Dialog dialog) {
        this.activity = activity;
        this.commentEditText = commentEditText;
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Whatever the field holds is stored, an empty value included; nothing is checked before
        // moving on.
        request.reviewerComment = BitmapTextHelper.getEditTextValue(commentEditText);
        dialog.dismiss();
        activity.showSigningOptionsSheet(request);
    }
}
