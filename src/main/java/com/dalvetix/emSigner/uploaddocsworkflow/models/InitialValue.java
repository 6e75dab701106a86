/*
 * Lets one placed field view be dragged within mainPdfLayout and pinch-scaled, and tracks its
 * owner, page position and preview image. The constructor installs the object as the view's touch
 * listener. onTouch then moves the view by the raw finger delta only when the resulting box stays
 * inside the layout, and saves that position for getPosX/getPosY. initScaleDetector must run
 * before forwardScaleTouch has any effect; ScaleListener then multiplies the shared mScaleFactor
 * onto the view. Tapping ivInitialDelete reports the root view to the delete listener.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnInitialDeleteListener;


public class InitialValue implements View.OnTouchListener, View.OnClickListener {
    private final ImageView ivClose;
    private View view;
    AddFieldUser user;
    /**
     * Position from the last accepted move (0 before any), and the raw screen anchor that each
     * delta is taken from.
     */
    private float mPosX, mPosY, mLastTouchX, mLastTouchY;
    private int initialPagePos;
    private int initialCount = 0;
    private FrameLayout mainPdfLayout;
    private int updateSpinnerPos;

    private Context mContext;
    private TextView ivInitialtext;
    /**
     * An ImageView here, whereas the date and email fields use a TextView preview.
     */
    private final ImageView previewIv;

    private Boolean isMe;
    /**
     * Shared with ScaleListener; it starts at 1 and is clamped to between 0.1 and 10.
     */
    private float mScaleFactor = 1.f;
    private ScaleGestureDetector mScaleGestureDetector;
    private OnInitialDeleteListener listener;

    /**
     * The view must contain ivInitial, ivinitial_Preview and ivInitialDelete, which are looked up
     * once here.
     */
    public InitialValue(Context context, View view, FrameLayout mainPdfLayout, AddFieldUser user, OnInitialDeleteListener listener) {
        mContext = context;
        this.view = view;
        this.mainPdfLayout = mainPdfLayout;
        view.setOnTouchListener(this);

        this.listener = listener;

        this.user = user;

        ivInitialtext = view.findViewById(R.id.ivInitial);

        previewIv = view.findViewById(R.id.ivinitial_Preview);

        ivClose = view.findViewById(R.id.ivInitialDelete);

        // Reports the root view so the listener knows which placed field to delete.
        view.findViewById(R.id.ivInitialDelete).setOnClickListener(v -> listener.onInitialDelete(view));
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // The change since the last event accumulates by multiplication: 1.25 twice gives
            // 1.5625.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));


            // Clamp example: 0.2 × 0.25 = 0.05, which is raised to 0.1. Width and height used by
            // the bounds check are unaffected by this scaling.
            getView().setScaleX(mScaleFactor);
            getView().setScaleY(mScaleFactor);

            // Returning true makes the next reported factor relative to this event.
            return true;
        }
    }
    @Override
    public void onClick(View view) {

    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        final int action = event.getAction();
        // Masking strips the pointer index. Only DOWN and MOVE change state; other actions are
        // ignored but still consumed.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates stay fixed while the view moves, unlike view-relative
                // getX/getY, so the delta reflects only the finger.
                final float x = event.getRawX();
                final float y = event.getRawY();

                // Remember where we started
                mLastTouchX = x;
                mLastTouchY = y;


                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = event.getRawX();
                final float y = event.getRawY();

                // Calculate the distance moved
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                // set the border rect
                Rect borderRect = new Rect(
                        0,
                        0,
                        mainPdfLayout.getWidth(),
                        mainPdfLayout.getHeight());

                // Where the view would sit after this step, in the parent's coordinates.
                Rect elemRect = new Rect(
                        ((int) (this.view.getX() + dx)),
                        ((int) (this.view.getY() + dy)),
                        ((int) (this.view.getX() + dx)) + this.view.getWidth(),
                        ((int) (this.view.getY() + dy)) + this.view.getHeight());

                // The move is rejected if any edge would leave the layout, or if the layout has
                // zero size. Example: a layout 500 wide with the view at x 5 and dx -10 gives a
                // left edge of -5, so the move is dropped. The anchor is left in place, so the
                // next delta counts from the last accepted touch.
                if (!borderRect.contains(elemRect))
                    return true;

                // The position is the view's own plus the accepted delta and is read back by
                // getPosX/getPosY.
                mPosX = view.getX() + dx;
                mPosY = view.getY() + dy;

                view.setX(mPosX);
                view.setY(mPosY);

                // Move the anchor only after the step is applied.
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            }
        }
        // Consuming DOWN is what lets the following MOVE events arrive here.
        return true;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public View getView() {
        return view;
    }

    public AddFieldUser getUser() {
        return user;
    }

    public TextView getIvInitialtext() {
        return ivInitialtext;
    }

    public ImageView getPreviewIv() {
        return previewIv;
    }

    public int getInitialCount() {
        return initialCount;
    }

    public void setUpdateSpinnerPos(int updateSpinnerPos) {
        this.updateSpinnerPos = updateSpinnerPos;
    }

    public int getInitialPagePos() {
        return initialPagePos;
    }

    public void setInitialPagePos(int initialPagePos) {
        this.initialPagePos = initialPagePos;
    }
    public float getPosX(){
        return mPosX;
    }
    public float getPosY(){
        return mPosY;
    }

    /**
     * A no-op until initScaleDetector has run; the owner must pass pinch events here because
     * onTouch does not.
     */
    public void forwardScaleTouch(MotionEvent event){
        if(mScaleGestureDetector!=null)
            mScaleGestureDetector.onTouchEvent(event);
    }

    /**
     * A repeated call replaces the detector and drops any gesture in progress, but keeps
     * mScaleFactor.
     */
    public void initScaleDetector(){
        mScaleGestureDetector= new ScaleGestureDetector(mContext,new ScaleListener());
    }

}
