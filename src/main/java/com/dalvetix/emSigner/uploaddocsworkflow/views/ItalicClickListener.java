/*
 * Toggles italic styling for a text field on each tap of its italic icon. A tap counter kept on
 * the activity drives it: an odd count means italic is on and an even count means off. It applies
 * that state to the icon background, the activity's isItalic flag and the field's
 * UploadCoordinate.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

import androidx.core.content.ContextCompat;

class ItalicClickListener implements View.OnClickListener {

    final AddNewFieldActivity activity;
    final ImageView styleItalicImage;
    final Context context;
    final UploadCoordinate uploadCoordinate;

    public ItalicClickListener(AddNewFieldActivity activity, ImageView styleItalicImage, AddNewFieldActivity addNewFieldActivity, UploadCoordinate uploadCoordinate) {
        this.activity = activity;
        this.styleItalicImage = styleItalicImage;
        this.context = addNewFieldActivity;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onClick(final View view) {
        // The counter is incremented before it is tested. From 0, the first tap gives 1, which is
        // odd, so italic is on; the next tap gives 2, which is even, so italic is off.
        AddNewFieldActivity.setItalicImgClick(activity, AddNewFieldActivity.getItalicImgClick(activity) + 1);
        if (AddNewFieldActivity.getItalicImgClick(activity) % 2 != 0) {
            styleItalicImage.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_bg_color_primary));
            AddNewFieldActivity.setIsItalic(activity, 1);
            // Italic is kept as the integer 1, or as 0 in the else branch, on both the activity
            // and the coordinate.
            uploadCoordinate.isItalic = 1;
        } else {
            styleItalicImage.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_bg_new));
            AddNewFieldActivity.setIsItalic(activity, 0);
            uploadCoordinate.isItalic = 0;
        }
    }
}
