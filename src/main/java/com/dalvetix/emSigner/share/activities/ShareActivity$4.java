package com.dalvetix.emSigner.share.activities;

import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiResponse;

/**
 * Handles the workflow document list. It fills doumentlist and shows all document names joined in
 * the name field.
 */
class ShareActivity$4 implements ApiCallback<Root<List<NewDocumentListDetails>>> {
    final ShareActivity shareActivity;

    public ShareActivity$4(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void onResponse(ApiResponse<Root<List<NewDocumentListDetails>>> response) {
        // The spinner is hidden and touch restored before the result is checked, so both success
        // and error leave the screen usable.
        ShareActivity.getLoadingProgressBar(shareActivity).setVisibility(View.GONE);
        shareActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.isSuccessful()) {
            Root<List<NewDocumentListDetails>> apiResponse = response.body;
            shareActivity.doumentlist = new ArrayList<>();
            if (apiResponse.isSuccess) {
                for (int i=0;i<((List<NewDocumentListDetails>)apiResponse.response).size();i++){
                    shareActivity.doumentlist.add(((List<NewDocumentListDetails>) apiResponse.response).get(i));
                }

                int count = shareActivity.doumentlist.size();
                String[] strings = new String[count];
                for (int i=0;i<shareActivity.doumentlist.size();i++){
                    strings[i] = shareActivity.doumentlist.get(i).getDocumentName();
                }
                // Null names are skipped, but their separator is kept. For example, ["A", null,
                // "B"] gives "A, , B", and an empty list gives "".
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    String val = strings[i];
                    if (val != null) {
                        result.append(val);
                    }
                    if (i < count - 1) {
                        result.append(", ");
                    }
                }
                String result2 = result.toString();
                shareActivity.sharedocument_name.setText(result2);
                // Signatories are only fetched after the document list has loaded successfully.
                ShareActivity.loadSignatories(shareActivity);
            } else {
                // Only the first server message is shown.
                ProgressUtil.showDialogWithClose(shareActivity, shareActivity.getResources().getString(R.string.info), apiResponse.messages.get(0), shareActivity, false);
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
