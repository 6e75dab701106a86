/*
 * Handles picking a font from a list. The position indexes the activity's fontStyleList, and that
 * entry is stored as the pending font type and on the coordinate. The same position then decides
 * which of the bold and italic buttons stay visible, resets both to the plain background and
 * clears the activity's bold and italic flags. Finally the preview label is set to a normal
 * typeface, so after any font change bold or italic must be chosen again.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

import androidx.core.content.ContextCompat;

class FontTypeItemClickListener implements AdapterView.OnItemClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final Context context;
    final TextView nameTV;
    final UploadCoordinate uploadCoordinate;
    final ImageView style_bold_img;
    final ImageView style_italic_img;

    public FontTypeItemClickListener(AddNewFieldActivity addNewFieldActivity, UploadCoordinate uploadCoordinate, ImageView styleBoldImage, ImageView styleItalicImage, AddNewFieldActivity context, TextView nameTV) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.uploadCoordinate = uploadCoordinate;
        this.style_bold_img = styleBoldImage;
        this.style_italic_img = styleItalicImage;
        this.context = context;
        this.nameTV = nameTV;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i must lie within fontStyleList, and the switch below assumes the same
        // ordering; e.g. position 16 stores fontStyleList[16] and shows only the bold button.
        AddNewFieldActivity.setFontNameType(this.addNewFieldActivity, this.addNewFieldActivity.fontStyleList[i]);
        // The coordinate takes the font now, while a field value takes it only when
        // ApplySettingsClickListener copies the pending font type.
        this.uploadCoordinate.fontType = this.addNewFieldActivity.fontStyleList[i];
        // Listed positions hide both bold and italic, 16/18/20/22 keep bold only, and all others
        // keep both. Every branch clears the bold and italic flags.
        switch (i) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 12:
            case 14:
            case 15:
            case 17:
            case 19:
            case 21:
            case 24:
            case 25:
            case 26:
                // GONE removes the buttons from layout, unlike INVISIBLE, so the row closes up
                // around them.
                this.style_bold_img.setVisibility(View.GONE);
                this.style_italic_img.setVisibility(View.GONE);
                AddNewFieldActivity.setIsBold(this.addNewFieldActivity, 0);
                AddNewFieldActivity.setIsItalic(this.addNewFieldActivity, 0);
                this.style_italic_img.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_bg_new));
                this.style_bold_img.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_bg_new));
                break;
            case 16:
            case 18:
            case 20:
            case 22:
                // For example, position 18 lands here: bold is visible, italic is gone, and both
                // flags drop to 0.
                this.style_bold_img.setVisibility(View.VISIBLE);
                this.style_italic_img.setVisibility(View.GONE);
                this.style_bold_img.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_bg_new));
                AddNewFieldActivity.setIsBold(this.addNewFieldActivity, 0);
                // Italic is hidden for these positions, so its flag is cleared as well before the
                // typeface reset below.
                AddNewFieldActivity.setIsItalic(this.addNewFieldActivity, 0);
                this.style_italic_img.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_bg_new));
                break;
            default:
                // Positions 0, 1, 10, 11, 13, 23 and any from 27 up land here and show both
                // buttons.
                this.style_bold_img.setVisibility(View.VISIBLE);
                this.style_italic_img.setVisibility(View.VISIBLE);
                this.style_italic_img.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_bg_new));
                this.style_bold_img.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_bg_new));
                AddNewFieldActivity.setIsBold(this.addNewFieldActivity, 0);
                AddNewFieldActivity.setIsItalic(this.addNewFieldActivity, 0);
                break;
        }
        // NORMAL matches the cleared bold and italic flags.
        this.nameTV.setTypeface(Typeface.create(this.nameTV.getTypeface(), Typeface.NORMAL));
    }
}
