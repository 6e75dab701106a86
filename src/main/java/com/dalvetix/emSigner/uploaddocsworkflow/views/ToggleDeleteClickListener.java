/*
 * Shows or hides a delete area and its down arrow together on each tap. When shown, the delete
 * area takes the color at the stored position in the activity's getSignerColors list; when hidden,
 * its background becomes transparent.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvetix.emSigner.R;

class ToggleDeleteClickListener implements View.OnClickListener {
    final AddNewFieldActivity addNewFieldActivity;
    final LinearLayout delete;
    final ImageView ivDownArraow;
    final int position;

    public ToggleDeleteClickListener(AddNewFieldActivity addNewFieldActivity, LinearLayout delete, ImageView ivDownArraow, int position) {
        this.addNewFieldActivity = addNewFieldActivity;
        this.delete = delete;
        this.ivDownArraow = ivDownArraow;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Hidden views are INVISIBLE, so they keep their space. Each click toggles the delete row
        // and the arrow together.
        if (this.delete.getVisibility() == View.VISIBLE) {
            this.delete.setVisibility(View.INVISIBLE);
            this.ivDownArraow.setVisibility(View.INVISIBLE);
            this.delete.setBackgroundColor(this.addNewFieldActivity.getResources().getColor(R.color.transparent));
            return;
        }
        this.delete.setVisibility(View.VISIBLE);
        this.ivDownArraow.setVisibility(View.VISIBLE);
        // position must be a valid index into getSignerColors; e.g. position 2 needs at least
        // three colors, or get throws.
        this.delete.setBackgroundColor(this.addNewFieldActivity.getSignerColors().get(this.position));
    }
}
