// Stand-in for SwipeableRV's SwipeableRecyclerView (com.tsuryo:swipeablerv), a library not served here.
// A RecyclerView whose rows report left and right swipes to the listener set, through an ItemTouchHelper.
package com.tsuryo.swipeablerv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeableRecyclerView extends RecyclerView {

    private ItemTouchHelper mItemTouchHelper;

    public SwipeableRecyclerView(Context context) {
        super(context);
    }

    public SwipeableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(SwipeLeftRightCallback.Listener listener) {
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(new SwipeLeftRightCallback(listener));
        mItemTouchHelper.attachToRecyclerView(this);
    }
}
