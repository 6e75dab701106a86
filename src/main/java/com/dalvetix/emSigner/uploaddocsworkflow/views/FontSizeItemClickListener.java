/*
 * Font-size picker for AddNewFieldActivity. The clicked entry of fontSizeList is stored as text on
 * the activity and as an int on the coordinate being edited. The activity is written first, so an
 * entry that parseInt rejects leaves the activity holding the new text while the coordinate keeps
 * its previous size.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.AdapterView;

import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

class FontSizeItemClickListener implements AdapterView.OnItemClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final UploadCoordinate uploadCoordinate;

    public FontSizeItemClickListener(AddNewFieldActivity addNewFieldActivity, UploadCoordinate uploadCoordinate) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The clicked position i must be within fontSizeList.
        AddNewFieldActivity.setFontNameSize(this.addNewFieldActivity, this.addNewFieldActivity.fontSizeList.get(i));
        // parseInt accepts "12" but throws NumberFormatException on "12.5" or an empty entry.
        this.uploadCoordinate.fontSize = Integer.parseInt(this.addNewFieldActivity.fontSizeList.get(i));
    }
}
