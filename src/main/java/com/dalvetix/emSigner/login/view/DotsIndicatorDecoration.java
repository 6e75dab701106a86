/*
 * Draws a row of dot indicators under a RecyclerView, with one outlined dot per adapter item. The
 * dot of the first visible item is filled. getItemOffsets reserves indicatorHeight pixels under
 * each item for the dots. onDrawOver draws them centered in that strip after the items are drawn.
 * The active dot is drawn last, so it covers the outline at its position.
 */
package com.dalvetix.emSigner.login.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DotsIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels between neighbouring dots, not counting their radii.
     */
    private final int indicatorItemPadding;
    /**
     * Bottom inset in pixels added to every item, and the height of the strip the dots are
     * centered in.
     */
    private final int indicatorHeight;
    private final int radius;
    private final Paint inactivePaint = new Paint();
    private final Paint activePaint = new Paint();

    /**
     * apply only for {@link androidx.recyclerview.widget.GridLayoutManager} and
     * {@link androidx.recyclerview.widget.LinearLayoutManager}
     */
    public DotsIndicatorDecoration(int radius, int indicatorItemPadding, int indicatorHeight, int colorInactive, int colorActive) {

        // A stroke of 1 dp turned into pixels with the system display density, for example 3 px at
        // density 3.0.
        float strokeWidth = Resources.getSystem().getDisplayMetrics().density * 1;

        this.radius = radius;

        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        inactivePaint.setStrokeWidth(strokeWidth);
        // Inactive dots are outlines only. The active paint below uses FILL.
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setColor(colorInactive);

        activePaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setStrokeWidth(strokeWidth);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setAntiAlias(true);
        activePaint.setColor(colorActive);

        this.indicatorItemPadding = indicatorItemPadding;
        this.indicatorHeight = indicatorHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, not only the last, gets this bottom inset.
        outRect.bottom = indicatorHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        // Every adapter item gets a dot, whether it is visible or not.
        int itemCount = adapter.getItemCount() ;

        // center horizontally, calculate width and subtract half from center
        float totalLength = (this.radius * 2 * itemCount) + (Math.max(0, itemCount - 1) * indicatorItemPadding);
        // With a parent width of 100 and a length of 40, the row starts at x = 30.
        float indicatorStartX = (parent.getWidth() - totalLength) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - indicatorHeight / 2F;

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount);

        LinearLayoutManager layoutManager;
        // GridLayoutManager is a subclass of LinearLayoutManager, so both branches give a
        // LinearLayoutManager. Any other manager leaves only the inactive dots drawn.
        if (parent.getLayoutManager() instanceof GridLayoutManager)
            layoutManager = (GridLayoutManager) parent.getLayoutManager();
        else if (parent.getLayoutManager() instanceof LinearLayoutManager)
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        else return;

        // find active dot position
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        // NO_POSITION means nothing is laid out yet, so no dot is highlighted.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // skip when the active position has no view
        View activeChild = layoutManager.findViewByPosition(activePosition);
        if (activeChild == null) {
            return;
        }

        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition);
    }

    private void drawInactiveDots(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        // width of item indicator including padding
        final float itemWidth = this.radius * 2 + indicatorItemPadding;

        // The first center sits one radius after the start. Continuing the example, the centers
        // are at 34, 50 and 66.
        float start = indicatorStartX + this.radius;
        for (int i = 0; i < itemCount; i++) {
            c.drawCircle(start, indicatorPosY, this.radius, inactivePaint);
            start += itemWidth;
        }
    }

    private void drawActiveDot(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition) {
        // width of item indicator including padding
        final float itemWidth = this.radius * 2 + indicatorItemPadding;

        // Uses the same spacing as drawInactiveDots, so the fill lands exactly on an outline.
        // Position 1 in the example gives 30 + 4 + 16 = 50.
        float highlightStart = indicatorStartX + this.radius + itemWidth * highlightPosition;
        c.drawCircle(highlightStart, indicatorPosY, this.radius, activePaint);
    }

}
