/*
 * Toggles bold styling for a text field each time its bold icon is tapped. It counts taps in a
 * counter kept on the activity and takes the counter's parity as the on or off state. It then
 * mirrors that state in the icon background, the activity's isBold flag and the field's
 * UploadCoordinate.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

import androidx.core.content.ContextCompat;

class BoldClickListener implements View.OnClickListener {

    final AddNewFieldActivity activity;
    final ImageView styleBoldImage;
    final Context context;
    final UploadCoordinate uploadCoordinate;

    public BoldClickListener(AddNewFieldActivity activity, ImageView styleBoldImage, AddNewFieldActivity addNewFieldActivity, UploadCoordinate uploadCoordinate) {
        this.activity = activity;
        this.styleBoldImage = styleBoldImage;
        this.context = addNewFieldActivity;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onClick(final View view) {
        // The counter lives on the activity, so every bold listener shares one parity. For
        // example, the first tap moves it from 0 to 1, which is odd, so bold is on; the second tap
        // moves it from 1 to 2, which is even, so bold is off.
        AddNewFieldActivity.setBoldImgClick(activity, AddNewFieldActivity.getBoldImgClick(activity) + 1);
        if (AddNewFieldActivity.getBoldImgClick(activity) % 2 != 0) {
            styleBoldImage.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_bg_color_primary));
            AddNewFieldActivity.setIsBold(activity, 1);
            // Bold is stored as the integer 1, or as 0 in the else branch, rather than as a
            // boolean.
            uploadCoordinate.isBold = 1;
        } else {
            styleBoldImage.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_bg_new));
            AddNewFieldActivity.setIsBold(activity, 0);
            uploadCoordinate.isBold = 0;
        }
    }
}
