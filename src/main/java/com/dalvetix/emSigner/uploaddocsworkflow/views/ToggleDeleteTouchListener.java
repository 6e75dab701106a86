/*
 * Shows or hides a row's delete controls on each touch. When the controls are visible it hides the
 * delete layout and the arrow and makes the background transparent. Otherwise it shows both and
 * tints the layout with the signer color for the row's position.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvetix.emSigner.R;

class ToggleDeleteTouchListener implements View.OnTouchListener{

    final AddNewFieldActivity activity;
    final LinearLayout deleteLayout;
    final ImageView arrowImage;
    final int position;

    public ToggleDeleteTouchListener(AddNewFieldActivity activity, LinearLayout deleteLayout, ImageView arrowImage, int position) {
        this.activity = activity;
        this.deleteLayout = deleteLayout;
        this.arrowImage = arrowImage;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Hiding uses INVISIBLE, so the row keeps its layout space.
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            deleteLayout.setVisibility(View.INVISIBLE);
            arrowImage.setVisibility(View.INVISIBLE);
            // The transparent background keeps a hidden row from showing a leftover signer color.
            deleteLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            // The position must be a valid index into getSignerColors. For example, position 2
            // takes the third signer's color.
            deleteLayout.setBackgroundColor(activity.getSignerColors().get(position));
        }
        // Returning false does not consume the touch, so other handlers on the view still receive
        // it.
        return false;
    }
}
