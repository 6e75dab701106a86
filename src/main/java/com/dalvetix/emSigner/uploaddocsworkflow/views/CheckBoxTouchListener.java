/*
 * Opens placeholder settings for a checkbox field on touch, inside a short progress indicator. Two
 * posted runnables read this listener's activity field: one hides the progress bar after 500 ms,
 * the other runs clearButtonClicked after 1000 ms.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class CheckBoxTouchListener implements View.OnTouchListener {
    final AddNewFieldActivity activity;
    final UploadCoordinate uploadCoordinate;
    final ImageView ivChkBoxSettings;

    public CheckBoxTouchListener(AddNewFieldActivity activity, UploadCoordinate uploadCoordinate, ImageView ivChkBoxSettings) {
        this.activity = activity;
        this.uploadCoordinate = uploadCoordinate;
        this.ivChkBoxSettings = ivChkBoxSettings;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showProgressBar();
        new Handler().postDelayed(new CheckBoxHideProgressRunnable(this), 500);
        // No field view is passed; only the last value argument is filled, with the activity's
        // current checkbox value.
        AddNewFieldActivity.showPlaceHolderSettings(activity, activity, uploadCoordinate, null, null, null, null, null, AddNewFieldActivity.getCheckBoxValue(activity));
        ivChkBoxSettings.postDelayed(new CheckBoxClearRunnable(this), 1000);
        // Returning false leaves the event unconsumed, and since no action is checked, each
        // delivered event repeats the whole sequence.
        return false;
    }
}
