/*
 * Opens placeholder settings for a text field on touch, inside a short progress indicator. Two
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

class TextTouchListener implements View.OnTouchListener {
    final AddNewFieldActivity activity;
    final UploadCoordinate uploadCoordinate;
    final TextView textTV;
    final ImageView ivTextBoxSettings;

    public TextTouchListener(AddNewFieldActivity activity, UploadCoordinate uploadCoordinate, TextView textTV, ImageView ivTextBoxSettings) {
        this.activity = activity;
        this.uploadCoordinate = uploadCoordinate;
        this.textTV = textTV;
        this.ivTextBoxSettings = ivTextBoxSettings;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showProgressBar();
        new Handler().postDelayed(new TextHideProgressRunnable(this), 500);
        // textTV goes in the fourth argument and the activity's current text value in the eighth;
        // every other field slot is null.
        AddNewFieldActivity.showPlaceHolderSettings(activity, activity, uploadCoordinate, textTV, null, null, null, AddNewFieldActivity.getTextValue(activity), null);
        ivTextBoxSettings.postDelayed(new TextClearRunnable(this), 1000);
        // Returning false leaves the event unconsumed; no action is checked, so each delivered
        // event repeats the sequence.
        return false;
    }
}
