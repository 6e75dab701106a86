/*
 * Closes the settings sheet without applying anything. It only clears the bold and italic
 * image-click flags and dismisses the dialog, leaving changes that other listeners already wrote
 * to the activity or an UploadCoordinate as they are.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;

class CancelSettingsClickListener implements View.OnClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final com.google.android.material.bottomsheet.BottomSheetDialog nameSettingsSheetDialog;

    public CancelSettingsClickListener(AddNewFieldActivity addNewFieldActivity, com.google.android.material.bottomsheet.BottomSheetDialog nameSettingsSheetDialog) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.nameSettingsSheetDialog = nameSettingsSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        AddNewFieldActivity.setBoldImgClick(this.addNewFieldActivity, 0);
        AddNewFieldActivity.setItalicImgClick(this.addNewFieldActivity, 0);
        this.nameSettingsSheetDialog.dismiss();
    }
}
