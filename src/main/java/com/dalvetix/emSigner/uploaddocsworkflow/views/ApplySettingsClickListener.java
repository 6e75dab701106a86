/*
 * Applies the pending style choices held on the activity when the settings sheet's apply button is
 * pressed. It first clears the bold and italic image-click flags. If a label view was given, it
 * restyles that label with the pending size, bold and italic, alignment, font and color. It then
 * copies the same settings into the first non-null field value, checked in the order name, email,
 * date, text, checkbox, attaches the UploadCoordinate to it, and finally dismisses the sheet.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.CheckBoxValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.DateValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.EmailValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.NameValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.TextValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;
import com.dalvetix.emSigner.utils.UiUtils;

class ApplySettingsClickListener implements View.OnClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final CheckBoxValue checkBoxValue;
    final Context context;
    final DateValue dateValue;
    final EmailValue emailValue;
    final TextView nameTV;
    final com.google.android.material.bottomsheet.BottomSheetDialog nameSettingsSheetDialog;
    final TextValue textValue;
    final UploadCoordinate uploadCoordinate;
    final NameValue value;

    /**
     * nameTV and each of the five value arguments may be null, since each is checked before use.
     */
    public ApplySettingsClickListener(AddNewFieldActivity addNewFieldActivity, TextView nameTV, AddNewFieldActivity context, NameValue nameValue, UploadCoordinate uploadCoordinate, EmailValue emailValue, DateValue dateValue, TextValue textValue, CheckBoxValue checkBoxValue, com.google.android.material.bottomsheet.BottomSheetDialog nameSettingsSheetDialog) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.nameTV = nameTV;
        this.context = context;
        this.value = nameValue;
        this.uploadCoordinate = uploadCoordinate;
        this.emailValue = emailValue;
        this.dateValue = dateValue;
        this.textValue = textValue;
        this.checkBoxValue = checkBoxValue;
        this.nameSettingsSheetDialog = nameSettingsSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // This is the same reset CancelSettingsClickListener does, so both ways of closing the
        // sheet leave these two flags at 0.
        AddNewFieldActivity.setBoldImgClick(this.addNewFieldActivity, 0);
        AddNewFieldActivity.setItalicImgClick(this.addNewFieldActivity, 0);
        if (this.nameTV != null) {
            // The size string is parsed as a float for the label, so "12" and "12.5" both size it
            // here. A null string throws before any restyling.
            this.nameTV.setTextSize(Float.parseFloat(AddNewFieldActivity.getFontNameSize(this.addNewFieldActivity)));
            // Outside preview, each branch sets the label to the text it already has, so the text
            // is unchanged, except that "Textbox" is matched ignoring case and rewritten exactly,
            // e.g. "TEXTBOX" becomes "Textbox".
            if (!AddNewFieldActivity.isPreview) {
                if (this.nameTV.getText().toString().equals("Name")) {
                    this.nameTV.setText("Name");
                } else if (this.nameTV.getText().toString().equals("Email")) {
                    this.nameTV.setText("Email");
                } else if (this.nameTV.getText().toString().equals("Date")) {
                    this.nameTV.setText("Date");
                } else if (this.nameTV.getText().toString().equalsIgnoreCase("Textbox")) {
                    this.nameTV.setText("Textbox");
                }
            }
            // Bold only gives BOLD, italic only gives ITALIC, neither gives NORMAL, and both give
            // BOLD_ITALIC.
            if (AddNewFieldActivity.getIsBold(this.addNewFieldActivity) != 1 || AddNewFieldActivity.getIsItalic(this.addNewFieldActivity) == 1) {
                // Any flag value other than 1 counts as off. Traced: bold 1 with italic 0 takes
                // the outer else; bold 0 with italic 1 passes this test; bold 0 with italic 0 (or
                // bold 2 with italic 0) reaches NORMAL; bold 1 with italic 1 falls to BOLD_ITALIC.
                if (!(AddNewFieldActivity.getIsBold(this.addNewFieldActivity) == 1 || AddNewFieldActivity.getIsItalic(this.addNewFieldActivity) != 1)) {
                    this.nameTV.setTypeface(this.nameTV.getTypeface(), Typeface.ITALIC);
                } else if (!(AddNewFieldActivity.getIsBold(this.addNewFieldActivity) == 1 || AddNewFieldActivity.getIsItalic(this.addNewFieldActivity) == 1)) {
                    // Typeface.create derives a normal-style variant of the current face, so a
                    // bold or italic face left from an earlier apply is dropped.
                    this.nameTV.setTypeface(Typeface.create(this.nameTV.getTypeface(), Typeface.NORMAL));
                } else {
                    this.nameTV.setTypeface(this.nameTV.getTypeface(), Typeface.BOLD_ITALIC);
                }
            } else {
                this.nameTV.setTypeface(this.nameTV.getTypeface(), Typeface.BOLD);
            }
            // Any alignment other than "Left" or "Right" gives center; a null alignment throws
            // here.
            if (AddNewFieldActivity.getFontNameAlign(this.addNewFieldActivity).equals("Left")) {
                this.nameTV.setGravity(Gravity.LEFT);
            } else if (AddNewFieldActivity.getFontNameAlign(this.addNewFieldActivity).equals("Right")) {
                this.nameTV.setGravity(Gravity.RIGHT);
            } else {
                this.nameTV.setGravity(Gravity.CENTER);
            }
            // A null font or null color leaves the label's current font or color in place.
            if (AddNewFieldActivity.getFontNameType(this.addNewFieldActivity) != null) {
                UiUtils.setFontFromAsset(this.context, AddNewFieldActivity.getFontNameType(this.addNewFieldActivity), this.nameTV);
            }
            if (AddNewFieldActivity.getFontNameColor(this.addNewFieldActivity) != null) {
                UiUtils.applyColorByName(this.context, AddNewFieldActivity.getFontNameColor(this.addNewFieldActivity), this.nameTV);
            }
        }
        if (this.value != null) {
            // Here the same size string goes through Integer.parseInt, so a value like "12.5" that
            // sized the label above throws NumberFormatException before this value is changed.
            this.value.setFontSize(Integer.parseInt(AddNewFieldActivity.getFontNameSize(this.addNewFieldActivity)));
            this.value.setFontColor(AddNewFieldActivity.getFontNameColor(this.addNewFieldActivity));
            this.value.setFontType(AddNewFieldActivity.getFontNameType(this.addNewFieldActivity));
            this.value.setIsBold(AddNewFieldActivity.getIsBold(this.addNewFieldActivity));
            this.value.setIsItalic(AddNewFieldActivity.getIsItalic(this.addNewFieldActivity));
            this.value.setFontAlignment(AddNewFieldActivity.getFontNameAlign(this.addNewFieldActivity));
            // The single QR flag feeds both setEnabledQRCode and setIncludeInQRCode, so the two
            // always get the same 0 or 1 that QrCodeCheckedChangeListener stored.
            this.value.setEnabledQRCode(AddNewFieldActivity.getEnabledQRCode(this.addNewFieldActivity));
            this.value.setIncludeInQRCode(AddNewFieldActivity.getEnabledQRCode(this.addNewFieldActivity));
            // Other listeners write fields such as textAlign, fontColor and mandatory straight
            // onto an UploadCoordinate as choices are made. This step attaches the coordinate
            // passed in to the value.
            this.value.setUploadCoordinate(this.uploadCoordinate);
        } else if (this.emailValue != null) {
            this.emailValue.setFontSize(Integer.parseInt(AddNewFieldActivity.getFontNameSize(this.addNewFieldActivity)));
            this.emailValue.setFontColor(AddNewFieldActivity.getFontNameColor(this.addNewFieldActivity));
            this.emailValue.setFontType(AddNewFieldActivity.getFontNameType(this.addNewFieldActivity));
            // The email value uses setBold and setItalic rather than setIsBold and setIsItalic,
            // but gets the same flag values.
            this.emailValue.setBold(AddNewFieldActivity.getIsBold(this.addNewFieldActivity));
            this.emailValue.setItalic(AddNewFieldActivity.getIsItalic(this.addNewFieldActivity));
            this.emailValue.setFontAlignment(AddNewFieldActivity.getFontNameAlign(this.addNewFieldActivity));
            this.emailValue.setEnabledQRCode(AddNewFieldActivity.getEnabledQRCode(this.addNewFieldActivity));
            this.emailValue.setIncludeInQRCode(AddNewFieldActivity.getEnabledQRCode(this.addNewFieldActivity));
            this.emailValue.setUploadCoordinate(this.uploadCoordinate);
        } else if (this.dateValue != null) {
            this.dateValue.setFontSize(Integer.parseInt(AddNewFieldActivity.getFontNameSize(this.addNewFieldActivity)));
            this.dateValue.setFontColor(AddNewFieldActivity.getFontNameColor(this.addNewFieldActivity));
            this.dateValue.setFontType(AddNewFieldActivity.getFontNameType(this.addNewFieldActivity));
            this.dateValue.setIsBold(AddNewFieldActivity.getIsBold(this.addNewFieldActivity));
            this.dateValue.setIsItalic(AddNewFieldActivity.getIsItalic(this.addNewFieldActivity));
            this.dateValue.setFontAlignment(AddNewFieldActivity.getFontNameAlign(this.addNewFieldActivity));
            this.dateValue.setEnabledQRCode(AddNewFieldActivity.getEnabledQRCode(this.addNewFieldActivity));
            this.dateValue.setIncludeInQRCode(AddNewFieldActivity.getEnabledQRCode(this.addNewFieldActivity));
            this.dateValue.setUploadCoordinate(this.uploadCoordinate);
        } else if (this.textValue != null) {
            this.textValue.setFontSize(Integer.parseInt(AddNewFieldActivity.getFontNameSize(this.addNewFieldActivity)));
            this.textValue.setFontColor(AddNewFieldActivity.getFontNameColor(this.addNewFieldActivity));
            this.textValue.setFontType(AddNewFieldActivity.getFontNameType(this.addNewFieldActivity));
            this.textValue.setIsBold(AddNewFieldActivity.getIsBold(this.addNewFieldActivity));
            this.textValue.setIsItalic(AddNewFieldActivity.getIsItalic(this.addNewFieldActivity));
            this.textValue.setFontAlignment(AddNewFieldActivity.getFontNameAlign(this.addNewFieldActivity));
            this.textValue.setEnabledQRCode(AddNewFieldActivity.getEnabledQRCode(this.addNewFieldActivity));
            this.textValue.setIncludeInQRCode(AddNewFieldActivity.getEnabledQRCode(this.addNewFieldActivity));
            // Only a text value also takes the validation, mandatory and multi-line settings.
            this.textValue.setValidation(AddNewFieldActivity.getValidationValue(this.addNewFieldActivity));
            this.textValue.setMandatory(AddNewFieldActivity.getMandatoryValue(this.addNewFieldActivity));
            this.textValue.setMultiLine(AddNewFieldActivity.getMultiLineValue(this.addNewFieldActivity));
            this.textValue.setUploadCoordinate(this.uploadCoordinate);
        } else if (this.checkBoxValue != null) {
            // The checkbox value reads its flag through isMandatory, not getMandatoryValue as the
            // text value does, and it gets no font settings.
            this.checkBoxValue.setMandatory(AddNewFieldActivity.isMandatory(this.addNewFieldActivity));
            this.checkBoxValue.setUploadCoordinate(this.uploadCoordinate);
        }
        // If a parse above throws, this line is not reached and the sheet stays open, with the
        // label already restyled.
        this.nameSettingsSheetDialog.dismiss();
    }
}
