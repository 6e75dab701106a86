/*
 * Stores a QR-code checkbox's state as 1 when checked and 0 otherwise, both in the activity's
 * pending QR flag and on the coordinate's includeInQRCode at once. On apply, the pending flag goes
 * into both QR settings of a field value.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class QrCodeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AddNewFieldActivity addNewFieldActivity;
    final CheckBox enable_qr_code;
    final UploadCoordinate uploadCoordinate;

    public QrCodeCheckedChangeListener(AddNewFieldActivity addNewFieldActivity, CheckBox enableQrCode, UploadCoordinate uploadCoordinate) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.enable_qr_code = enableQrCode;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // If enable_qr_code is the button that fired, this matches its current state, and
        // CompoundButton only notifies on a real change, so no second callback follows.
        this.enable_qr_code.setChecked(isChecked);
        int enabled = 0;
        if (isChecked) {
            enabled = 1;
        }
        AddNewFieldActivity.setEnabledQRCode(this.addNewFieldActivity, enabled);
        this.uploadCoordinate.includeInQRCode = enabled;
    }
}
