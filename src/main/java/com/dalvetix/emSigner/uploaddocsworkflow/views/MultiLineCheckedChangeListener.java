/*
 * Multi-line switch for a field. Each change of the checkbox becomes a 1 or 0 flag, written to
 * both AddNewFieldActivity and the UploadCoordinate, so both agree on whether the field spans
 * several lines.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class MultiLineCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AddNewFieldActivity addNewFieldActivity;
    final CheckBox multiline_checkbox;
    final UploadCoordinate uploadCoordinate;

    public MultiLineCheckedChangeListener(AddNewFieldActivity addNewFieldActivity, CheckBox multiLineCheckBox, UploadCoordinate uploadCoordinate) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.multiline_checkbox = multiLineCheckBox;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // CompoundButton calls its listener only when the state actually changes, so writing back
        // the reported state does not run this method again.
        this.multiline_checkbox.setChecked(isChecked);
        // This reads the box back rather than using isChecked. multiLine becomes 1 when checked and 0
        // otherwise, written to both the activity and the coordinate.
        if (this.multiline_checkbox.isChecked()) {
            AddNewFieldActivity.setMultiLineValue(this.addNewFieldActivity, 1);
            this.uploadCoordinate.multiLine = 1;
            return;
        }
        AddNewFieldActivity.setMultiLineValue(this.addNewFieldActivity, 0);
        this.uploadCoordinate.multiLine = 0;
    }
}
