/*
 * Swipe handling for the signatory list. A swipe in either horizontal direction removes the row
 * through the activity's adapter. It then shows an undo Snackbar that puts the same model back at
 * the same position. Dragging is disabled. The list and adapter are reached through
 * SignatorySelectionActivity's static accessors using the activity field, which must be set before
 * any swipe arrives.
 */
package com.dalvetix.emSigner.common.view;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.Signers;
import com.google.android.material.snackbar.Snackbar;

class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {

    SignatorySelectionActivity activity;

    SwipeDeleteCallback() {
        // Zero drag flags turn moving off, and both LEFT and RIGHT swipes are accepted.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
        // The removed model is looked up in signatoriesListName by this position, so the adapter's
        // rows must line up with that list for undo to restore the right model.
        final int adapterPosition = viewHolder.getAdapterPosition();

        // Both directions run the same steps.
        if (direction == ItemTouchHelper.LEFT) {
            final Signers deletedModel = SignatorySelectionActivity.getSignatoriesListName(activity).get(adapterPosition);
            final int deletedPosition = adapterPosition;

            // remove item from adapter
            SignatorySelectionActivity.getAdapter(activity).removeSigner(adapterPosition);

            // show Snack bar with Undo option
            Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().getRootView(), " removed from Recyclerview!", Snackbar.LENGTH_LONG);
            snackbar.setAction(activity.getResources().getString(R.string.undo), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // undo is selected, restore the deleted item
                    SignatorySelectionActivity.getAdapter(activity).insertSigner(deletedPosition, deletedModel);
                }
            });
            snackbar.show();
        } else {
            final Signers deletedModel = SignatorySelectionActivity.getSignatoriesListName(activity).get(adapterPosition);
            final int deletedPosition = adapterPosition;

            // remove item from adapter
            SignatorySelectionActivity.getAdapter(activity).removeSigner(adapterPosition);

            // show Snack bar with Undo option
            Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().getRootView(), " removed from Recyclerview!", Snackbar.LENGTH_LONG);
            snackbar.setAction(activity.getResources().getString(R.string.undo), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // undo is selected, restore the deleted item
                    SignatorySelectionActivity.getAdapter(activity).insertSigner(deletedPosition, deletedModel);
                }
            });
            snackbar.show();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only forwards to the default drawing, so the swiped row gets no custom background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
