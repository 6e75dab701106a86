/*
 * Handles a Volley error for the free-trial flow: it clears the progress bar and touch block,
 * signs out the Microsoft account, and shows "something went wrong". When a network response
 * exists, the HTTP status is appended, for example "… 500". activity must be assigned before
 * Volley calls back.
 */
package com.dalvetix.emSigner.freetrail.activities;

import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.ProgressUtil;

class CreateFreeTrailErrorListener implements Response.ErrorListener {
    CreateFreeTrail activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        CreateFreeTrail.signOutMicrosoftAccount(activity);
        if (error.networkResponse != null) {

            int errorCodeNew = error.networkResponse.statusCode;

            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.something_went_wrong) + " " + errorCodeNew, activity, false);


        } else {
            // common error message "something went wrong"
            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.something_went_wrong), activity, false);


        }

    }
}
