/*
 * Opens the placeholder-settings panel for a name field when its settings icon is touched. It
 * shows the progress bar and schedules two delayed tasks: hiding the bar after 500 ms and calling
 * clearButtonClicked after 1000 ms. The settings are opened for the field's UploadCoordinate and
 * TextView with the activity's current name value. The two runnable classes reach the activity
 * through this listener's activity field.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class NameSettingsTouchListener implements View.OnTouchListener {

    final AddNewFieldActivity activity;
    final UploadCoordinate uploadCoordinate;
    final TextView nameTextView;
    final ImageView nameSettingsImage;

    public NameSettingsTouchListener(AddNewFieldActivity activity, UploadCoordinate uploadCoordinate, TextView nameTextView, ImageView nameSettingsImage) {
        this.activity = activity;
        this.uploadCoordinate = uploadCoordinate;
        this.nameTextView = nameTextView;
        this.nameSettingsImage = nameSettingsImage;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.showProgressBar();
        // The no-argument Handler posts to the current thread's Looper, which is the UI thread for
        // touch events.
        new Handler().postDelayed(new NameSettingsHideProgressRunnable(this), 500);

        // Only the coordinate, the text view and the name value are supplied; the four trailing
        // arguments are passed as null for a name field.
        AddNewFieldActivity.showPlaceHolderSettings(
                activity,
                activity,
                uploadCoordinate,
                nameTextView,
                AddNewFieldActivity.getNameValue(activity),
                null,
                null,
                null,
                null
        );

        // This task is posted on the icon's own queue and runs 1000 ms after the touch, which is
        // 500 ms after the progress bar is hidden.
        nameSettingsImage.postDelayed(new NameSettingsClearRunnable(this), 1000);
        // Returning false leaves the touch unconsumed, so the view can still handle it.
        return false;
    }
}
