package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class AddNewFieldActivity$18 implements CompoundButton.OnCheckedChangeListener {
    final AddNewFieldActivity addNewFieldActivity;
    final CheckBox multiline_checkbox;
    final UploadCoordinate uploadCoordinate;

    public AddNewFieldActivity$18(AddNewFieldActivity addNewFieldActivity, CheckBox checkBox, UploadCoordinate uploadCoordinate) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.multiline_checkbox = checkBox;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.multiline_checkbox.setChecked(z);
        // This reads the box back rather than using z. multiLine becomes 1 when checked and 0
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
