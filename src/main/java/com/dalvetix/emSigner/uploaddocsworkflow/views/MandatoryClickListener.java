/*
 * Toggles a mandatory checkbox on each tap and mirrors the result as 1 or 0 into the activity's
 * pending mandatory value and the coordinate's mandatory field.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.CheckedTextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;

import androidx.core.content.ContextCompat;

class MandatoryClickListener implements View.OnClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final CheckedTextView mandatory_cb;
    final UploadCoordinate uploadCoordinate;

    public MandatoryClickListener(AddNewFieldActivity addNewFieldActivity, CheckedTextView mandatoryCheckBox, UploadCoordinate uploadCoordinate) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.mandatory_cb = mandatoryCheckBox;
        this.uploadCoordinate = uploadCoordinate;
    }

    @Override
    public final void onClick(View view) {
        // Setting the checked state to itself leaves it unchanged; the flip happens on the next
        // line.
        this.mandatory_cb.setChecked(this.mandatory_cb.isChecked());
        // XOR with true negates, so an unchecked box becomes checked and a checked one unchecked.
        this.mandatory_cb.setChecked(this.mandatory_cb.isChecked() ^ true);
        // The check-mark drawable is swapped by hand to match the new state, then tinted with the
        // primary color.
        this.mandatory_cb.setCheckMarkDrawable(this.mandatory_cb.isChecked() ? R.drawable.check_box_selected : R.drawable.check_box);
        this.mandatory_cb.setCheckMarkTintList(ContextCompat.getColorStateList(this.addNewFieldActivity, R.color.colorPrimary));
        if (this.mandatory_cb.isChecked()) {
            AddNewFieldActivity.setMandatoryValue(this.addNewFieldActivity, 1);
            this.uploadCoordinate.mandatory = 1;
            return;
        }
        AddNewFieldActivity.setMandatoryValue(this.addNewFieldActivity, 0);
        this.uploadCoordinate.mandatory = 0;
    }
}
