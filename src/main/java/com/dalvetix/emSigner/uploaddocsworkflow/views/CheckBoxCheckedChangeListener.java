/*
 * Mirrors a button's checked state onto the checkbox at finalIndex in the activity's mCheckBox
 * array; set both fields before registering it.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.widget.CompoundButton;

class CheckBoxCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    int finalIndex;
    SignatoriesPreviewActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SignatoriesPreviewActivity.getCheckBoxes(activity)[finalIndex].setChecked(isChecked);
    }
}
