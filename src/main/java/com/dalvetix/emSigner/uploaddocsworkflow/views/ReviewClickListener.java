/*
 * Opens the optional review comment dialog with the stored upload document roots when its dialog
 * button is clicked.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.DialogInterface;

import com.dalvetix.emSigner.R;

import java.util.ArrayList;

class ReviewClickListener implements DialogInterface.OnClickListener {
    final AddNewFieldActivity activity;

    public ReviewClickListener(AddNewFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast needs getUploadDocRoots to return an ArrayList at runtime; otherwise a
        // ClassCastException is thrown.
        activity.showCommentDialog(activity.getResources().getString(R.string.review_str),
                activity.getResources().getString(R.string.review_optional), (ArrayList) AddNewFieldActivity.getUploadDocRoots());
    }
}
