/*
 * Handles a tap on the right-alignment option. It gives only the right icon the highlighted
 * background, then writes "Right" both to the activity's pending alignment and straight onto the
 * UploadCoordinate. Field values receive the alignment only later, when ApplySettingsClickListener
 * copies it.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

import androidx.core.content.ContextCompat;

class AlignRightClickListener implements View.OnClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final ImageView align_center_img;
    final ImageView align_left_img;
    final ImageView align_right_img;
    final Context context;
    final UploadCoordinate uploadCoordinate;

    public AlignRightClickListener(AddNewFieldActivity addNewFieldActivity, ImageView alignLeftImage, AddNewFieldActivity context, ImageView alignCenterImage, ImageView alignRightImage, UploadCoordinate uploadCoordinate) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.align_left_img = alignLeftImage;
        this.context = context;
        this.align_center_img = alignCenterImage;
        this.align_right_img = alignRightImage;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onClick(View view) {
        // The left and center icons get the plain background, so only one alignment icon looks
        // selected.
        this.align_left_img.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_bg_new));
        this.align_center_img.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_bg_new));
        this.align_right_img.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_bg_color_primary));
        // ApplySettingsClickListener reads this pending value for gravity. The coordinate change
        // below is not undone by CancelSettingsClickListener.
        AddNewFieldActivity.setFontNameAlign(this.addNewFieldActivity, "Right");
        this.uploadCoordinate.textAlign = "Right";
    }
}
