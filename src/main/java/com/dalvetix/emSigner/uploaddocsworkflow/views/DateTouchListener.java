/*
 * Opens placeholder settings for a date field on touch, inside a short progress indicator. Two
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

class DateTouchListener implements View.OnTouchListener {
    final AddNewFieldActivity activity;
    final UploadCoordinate uploadCoordinate;
    final TextView dateTV;
    final ImageView ivDateSettings;

    public DateTouchListener(AddNewFieldActivity activity, UploadCoordinate uploadCoordinate, TextView dateTV, ImageView ivDateSettings) {
        this.activity = activity;
        this.uploadCoordinate = uploadCoordinate;
        this.dateTV = dateTV;
        this.ivDateSettings = ivDateSettings;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showProgressBar();
        new Handler().postDelayed(new DateHideProgressRunnable(this), 500);
        // dateTV goes in the fourth argument and the activity's current date value in the seventh;
        // every other field slot is null.
        AddNewFieldActivity.showPlaceHolderSettings(activity, activity, uploadCoordinate, dateTV, null, null, AddNewFieldActivity.getDateValue(activity), null, null);
        ivDateSettings.postDelayed(new DateClearRunnable(this), 1000);
        // Returning false leaves the event unconsumed; no action is checked, so each delivered
        // event repeats the sequence.
        return false;
    }
}
