/*
 * Handles a tap on the center-alignment icon in a text field's style settings. It highlights the
 * center icon with the primary background and returns the left and right icons to the plain
 * background. It then records "Center" both in the activity and on the field's UploadCoordinate.
 * The three icons act as a single-choice group, so each alignment listener repaints all three.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

import androidx.core.content.ContextCompat;

class AlignCenterClickListener implements View.OnClickListener {

    final AddNewFieldActivity activity;
    final ImageView alignLeftImage;
    /**
     * This is the same activity as the first parameter, used here only as the Context for loading
     * drawables.
     */
    final Context context;
    final ImageView alignCenterImage;
    final ImageView alignRightImage;
    final UploadCoordinate uploadCoordinate;

    public AlignCenterClickListener(AddNewFieldActivity activity, ImageView alignLeftImage, AddNewFieldActivity addNewFieldActivity, ImageView alignCenterImage, ImageView alignRightImage, UploadCoordinate uploadCoordinate) {
        this.activity = activity;
        this.alignLeftImage = alignLeftImage;
        this.context = addNewFieldActivity;
        this.alignCenterImage = alignCenterImage;
        this.alignRightImage = alignRightImage;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onClick(final View view) {
        alignLeftImage.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_bg_new));
        alignCenterImage.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_bg_color_primary));
        alignRightImage.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_bg_new));
        // The activity state and the coordinate get the same string, so the settings screen and
        // the saved field stay in step.
        AddNewFieldActivity.setFontNameAlign(activity, "Center");
        uploadCoordinate.textAlign = "Center";
    }
}
