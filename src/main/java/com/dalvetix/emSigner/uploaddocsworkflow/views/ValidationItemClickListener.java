/*
 * Records the validation type picked from a list. The clicked position indexes validationList, and
 * that entry becomes both the pending validation value and the coordinate's validationType at
 * once. On apply, only a text value receives the pending validation value.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.AdapterView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class ValidationItemClickListener implements AdapterView.OnItemClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final UploadCoordinate uploadCoordinate;

    public ValidationItemClickListener(AddNewFieldActivity addNewFieldActivity, UploadCoordinate uploadCoordinate) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AddNewFieldActivity.setValidationValue(this.addNewFieldActivity, this.addNewFieldActivity.validationList[i]);
        this.uploadCoordinate.validationType = this.addNewFieldActivity.validationList[i];
    }
}
