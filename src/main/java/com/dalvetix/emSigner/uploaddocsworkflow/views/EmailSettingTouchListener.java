/*
 * Opens placeholder settings for an email field on touch, inside a short progress indicator. Two
 * posted runnables read this listener's activity field: one hides the progress bar after 500 ms,
 * the other runs clearButtonClicked after 1000 ms.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class EmailSettingTouchListener implements View.OnTouchListener {
    final AddNewFieldActivity activity;
    final UploadCoordinate uploadCoordinate;
    final TextView emailTV;
    final ImageView ivEmailSettings;

    public EmailSettingTouchListener(AddNewFieldActivity activity, UploadCoordinate uploadCoordinate, TextView emailTV, ImageView ivEmailSettings) {
        this.activity = activity;
        this.uploadCoordinate = uploadCoordinate;
        this.emailTV = emailTV;
        this.ivEmailSettings = ivEmailSettings;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showProgressBar();
        new Handler().postDelayed(new EmailHideProgressRunnable(this), 500);
        // emailTV goes in the fourth argument and the activity's current email value in the sixth;
        // every other field slot is null.
        AddNewFieldActivity.showPlaceHolderSettings(activity, activity, uploadCoordinate, emailTV, null, AddNewFieldActivity.getEmailValue(activity), null, null, null);
        ivEmailSettings.postDelayed(new EmailClearRunnable(this), 1000);
        // Returning false leaves the event unconsumed; no action is checked, so each delivered
        // event repeats the sequence.
        return false;
    }
}
