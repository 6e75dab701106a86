package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class AddNewFieldActivity$16 implements CompoundButton.OnCheckedChangeListener {
    final AddNewFieldActivity addNewFieldActivity;
    final CheckBox enable_qr_code;
    final UploadCoordinate uploadCoordinate;

    public AddNewFieldActivity$16(AddNewFieldActivity addNewFieldActivity, CheckBox checkBox, UploadCoordinate uploadCoordinate) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.enable_qr_code = checkBox;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.enable_qr_code.setChecked(z);
        // The checked state is stored as an int flag: 1 when checked, 0 otherwise.
        int i = 0;
        AddNewFieldActivity addNewFieldActivity = this.addNewFieldActivity;
        if (z) {
            i = 1;
        }
        // The activity and the coordinate receive the same value, so the QR setting stays
        // consistent between them.
        AddNewFieldActivity.setEnabledQRCode(addNewFieldActivity, i);
        this.uploadCoordinate.includeInQRCode = i;
    }
}
