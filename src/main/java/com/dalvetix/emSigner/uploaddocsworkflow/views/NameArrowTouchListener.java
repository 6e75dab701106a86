/*
 * Toggles a name field's delete panel and its down arrow together on touch. When they are shown,
 * the panel is tinted with the signer colour at position; when hidden, it goes back to
 * transparent. INVISIBLE keeps their layout space.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvetix.emSigner.R;

class NameArrowTouchListener implements View.OnTouchListener {
    final AddNewFieldActivity activity;
    final LinearLayout delete;

    final ImageView ivDownArraow;
    final int position;

    public NameArrowTouchListener(AddNewFieldActivity activity, LinearLayout delete, ImageView ivDownArraow, int position) {
        this.activity = activity;
        this.delete = delete;

        this.ivDownArraow = ivDownArraow;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (delete.getVisibility() == View.VISIBLE) {
            delete.setVisibility(View.INVISIBLE);
            ivDownArraow.setVisibility(View.INVISIBLE);

            delete.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        } else {
            delete.setVisibility(View.VISIBLE);
            ivDownArraow.setVisibility(View.VISIBLE);

            // position must be a valid index into getSignerColors, or get throws when the panel is
            // shown.
            delete.setBackgroundColor(activity.getSignerColors().get(position));
        }
        // Returning false leaves the event unconsumed, and each delivered touch event flips the
        // state again.
        return false;
    }
}
