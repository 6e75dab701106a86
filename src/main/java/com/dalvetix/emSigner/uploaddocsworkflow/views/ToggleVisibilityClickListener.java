/*
 * Flips a layout's visibility between VISIBLE and INVISIBLE on each click; INVISIBLE keeps its
 * space in the layout.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.LinearLayout;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final AddNewFieldActivity activity;
    final LinearLayout delete;

    public ToggleVisibilityClickListener(AddNewFieldActivity activity, LinearLayout delete) {
        this.activity = activity;
        this.delete = delete;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, including GONE, becomes VISIBLE on the next click.
        if (delete.getVisibility() == View.VISIBLE) {
            delete.setVisibility(View.INVISIBLE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
    }
}
