/*
 * Records the color picked from a list. The clicked position indexes fontColorList, and that entry
 * becomes both the pending color read on apply and the coordinate's fontColor at once. A position
 * outside the array throws ArrayIndexOutOfBoundsException.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.AdapterView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class FontColorItemClickListener implements AdapterView.OnItemClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final UploadCoordinate uploadCoordinate;

    public FontColorItemClickListener(AddNewFieldActivity addNewFieldActivity, UploadCoordinate uploadCoordinate) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AddNewFieldActivity.setFontNameColor(this.addNewFieldActivity, this.addNewFieldActivity.fontColorList[i]);
        this.uploadCoordinate.fontColor = this.addNewFieldActivity.fontColorList[i];
    }
}
