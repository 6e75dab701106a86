package com.dalvetix.emSigner.share.activities;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.retrofit.shareDocument.ShareDocumentResponseBody;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;

import unnamed.ApiCallback;
import unnamed.ApiResponse;

/**
 * Handles the share request's result and shows success, failure or session expiry.
 */
class ShareActivity$5 implements ApiCallback<ShareDocumentResponseBody> {
    final ShareActivity shareActivity;

    public ShareActivity$5(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void onResponse(ApiResponse<ShareDocumentResponseBody> response) {
        // The spinner is hidden and touch restored on every response, before any branching.
        ShareActivity.getLoadingProgressBar(shareActivity).setVisibility(View.GONE);
        shareActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            ShareDocumentResponseBody ssdlSignResponseBody = response.body;
            if (ssdlSignResponseBody.toString().startsWith("\"")) {
                //When Session gets Expired
                AlertDialog.Builder builder1 = new AlertDialog.Builder(shareActivity, R.style.AppCompatAlertDialogStyle);
                // The dialog cannot be cancelled, so dismissing it always goes through
                // ShareActivity$5$1 to Login.
                builder1.setCancelable(false);
                View customTitle = shareActivity.getLayoutInflater().inflate(R.layout.alert_custom_title, null);
                TextView title = customTitle.findViewById(R.id.custom_alert_title);
                title.setText("Info");
                builder1.setCustomTitle(customTitle);
                builder1.setMessage(StringConstants.INVALID_TOKEN);
                builder1.setPositiveButton(shareActivity.getString(android.R.string.ok), new ShareActivity$5$1(this));
                AlertDialog dialog = builder1.create();
                dialog.show();
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(shareActivity.getResources().getColor(R.color.colorPrimary));
                // Stops here, so an expired-session body is never checked for isSuccess.
                return;
            }
            if (ssdlSignResponseBody.isSuccess) {
                String success = ssdlSignResponseBody.messages.get(0);
                // When opened from a swipe, the result dialog gets the original "status" extra,
                // not the status field that shareDocument2 overwrote.
                if (ShareActivity.isKill(shareActivity)) {
                    ProgressUtil.showShareResultDialog(shareActivity, shareActivity.getResources().getString(R.string.success), success, shareActivity, ShareActivity.isKill(shareActivity), shareActivity.getIntent().getStringExtra("status"));
                } else {
                    ProgressUtil.showDialogWithClose(shareActivity, shareActivity.getResources().getString(R.string.success), success, shareActivity, true);
                }
            } else {
                ProgressUtil.showDialogWithClose(shareActivity, shareActivity.getResources().getString(R.string.info), ssdlSignResponseBody.messages.get(0), shareActivity, false);
            }
        } else {
            String errorBody = response.errorBody;
            UiUtils.handleErrorResponse(response.raw.code, shareActivity, errorBody);
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        UiUtils.showAlertDialog(shareActivity, shareActivity.getString(R.string.info), shareActivity.getString(R.string.error_for_server_all), false);
    }
}
