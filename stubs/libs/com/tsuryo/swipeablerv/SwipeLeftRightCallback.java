// Stand-in for SwipeableRV's SwipeLeftRightCallback (com.tsuryo:swipeablerv), a library not served here.
// An ItemTouchHelper callback reporting a row swiped left or right to the listener.
package com.tsuryo.swipeablerv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeLeftRightCallback extends ItemTouchHelper.SimpleCallback {

    private final Listener mListener;

    public SwipeLeftRightCallback(Listener listener) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        mListener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.LEFT) {
            mListener.onSwipedLeft(position);
        } else if (direction == ItemTouchHelper.RIGHT) {
            mListener.onSwipedRight(position);
        }
    }

    public interface Listener {
        void onSwipedLeft(int position);

        void onSwipedRight(int position);
    }
}
