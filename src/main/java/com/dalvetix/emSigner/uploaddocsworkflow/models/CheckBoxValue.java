/*
 * Makes an inflated checkbox field view draggable inside the PDF layout and links it to the
 * AddFieldUser it belongs to, whose color fills the checkbox. onTouch moves the view by the raw
 * finger movement and refuses any step that would push it outside the layout's bounds; the last
 * accepted position is kept in mPosX and mPosY. Pinch scaling works only after initScaleDetector
 * has run and touch events are passed in through forwardTouchEvent, and the scale is held between
 * 0.1 and 10. Taps on the delete icon go to the listener, while setters store the page position,
 * data control id, mandatory flag and upload coordinate.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnChkBoxDeleteClickListener;

import java.io.Serializable;


public class CheckBoxValue implements View.OnTouchListener, Serializable {
    private View view;
    private ImageView ivChecktext;
    private FrameLayout mainPdfLayout;
    private final ImageView ivClose;
    private final ImageView previewIv;
    /**
     * Last position accepted by onTouch; both values stay 0 until the first accepted move.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Raw screen coordinates of the previous touch point, updated on ACTION_DOWN and on each
     * accepted move.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private Context mContext;
    private AddFieldUser user;
    private int ChkBoxPagePos;
    private int PhChkBoxCount = 0;
    /**
     * Accumulated pinch scale, clamped to 0.1..10 in ScaleListener.
     */
    private float mScaleFactor = 1.0f;
    private Boolean isMe;
    private int updateSpinnerPos;
    private OnChkBoxDeleteClickListener listener;
    UploadCoordinate uploadCoordinate;
    private String dataControlId;
    private boolean isMandatory;

    public String getDataControlId() {
        return dataControlId;
    }

    public ImageView getIvChecktext() {
        return ivChecktext;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public ImageView getPreviewIv() {
        return previewIv;
    }

    public UploadCoordinate getUploadCoordinate() {
        return uploadCoordinate;
    }

    public AddFieldUser getUser() {
        return user;
    }

    public View getView() {
        return view;
    }

    public float getPosX() {
        return mPosX;
    }

    public float getPosY() {
        return mPosY;
    }


    public void setUpdateSpinnerPos(int updateSpinnerPos) {
        this.updateSpinnerPos = updateSpinnerPos;
    }

    /**
     * Stays null until initScaleDetector runs, so forwardTouchEvent ignores events before then.
     */
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * The user must be non-null because its color becomes the checkbox background. Taps on the
     * delete icon report the view to the given listener.
     */
    public CheckBoxValue(Context context, View view, FrameLayout mainPdfLayout, AddFieldUser user, OnChkBoxDeleteClickListener listener) {
        this.view = view;
        this.mContext = context;
        this.mainPdfLayout = mainPdfLayout;
        // The view sends its own touches here, so dragging works as soon as the object exists.
        this.view.setOnTouchListener(this);
        this.user = user;

        previewIv = view.findViewById(R.id.ivPreview_checkBox);
        ivChecktext = view.findViewById(R.id.ivChkBox);
        ivClose = view.findViewById(R.id.ivChkBoxDelete);
        ivChecktext.setBackgroundColor(user.getColor());
        this.listener = listener;
        // The listener receives the whole field view, not the delete icon that was tapped.
        view.findViewById(R.id.ivChkBoxDelete).setOnClickListener(
                v -> listener.onChkBoxDelete(view)
        );
    }


    public int getChkBoxPagePos() {
        return ChkBoxPagePos;
    }

    public void setChkBoxPagePos(int chkBoxPagePos) {
        ChkBoxPagePos = chkBoxPagePos;
    }

    public int getPhChkBoxCount() {
        return PhChkBoxCount;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index bits, so multi-finger actions still compare by
        // type.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; coordinates
                // relative to the view would shift with every step.
                float downX = event.getRawX();
                float downY = event.getRawY();
                mLastTouchX = downX;
                mLastTouchY = downY;
                break;

            case MotionEvent.ACTION_MOVE:

                float x = event.getRawX();
                float y = event.getRawY();

                // Calculate the distance moved
                float dx = x - mLastTouchX;
                float dy = y - mLastTouchY;

                Rect boundary = new Rect(0, 0, mainPdfLayout.getWidth(), mainPdfLayout.getHeight());

                int newX = (int) (view.getX() + dx);
                int newY = (int) (view.getY() + dy);
                int newXRight = newX + view.getWidth();
                int newYBottom = newY + view.getHeight();

                // The four-value contains requires the whole box to fit: in a 1000 px wide layout,
                // a 100 px view at x 890 moved by 20 would end at 1010 and is refused, and because
                // mLastTouchX is not updated, the next move measures from the older point.
                final boolean isInside = boundary.contains(newX, newY, newXRight, newYBottom);
                if (!isInside)
                    return true;
                // Set the new position
                mPosX = view.getX() + dx;
                mPosY = view.getY() + dy;

                v.setX(mPosX);
                v.setY(mPosY);

                // Update the last touch coordinates
                mLastTouchX = x;
                mLastTouchY = y;
                break;
        }

        // Consuming ACTION_DOWN is what makes the view receive the following MOVE events; every
        // other action is consumed too.
        return true;
    }

    public void setDataControlId(String dataControlId) {
        this.dataControlId = dataControlId;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public void forwardTouchEvent(MotionEvent event) {
        if (mScaleGestureDetector != null) {
            mScaleGestureDetector.onTouchEvent(event);
        }
    }

    public void initScaleDetector() {
        mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleListener());
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor accumulates across gestures: at 8, a pinch step of 1.5 gives 12, which
            // the clamp cuts to 10.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            // Scaling changes only drawing, not getWidth() or getHeight(), so the drag bounds
            // check keeps using the unscaled size.
            view.setScaleX(mScaleFactor);
            view.setScaleY(mScaleFactor);
            return true;
        }
    }
    public void setUploadCoordinate(UploadCoordinate uploadCoordinate) {
        this.uploadCoordinate = uploadCoordinate;
    }
}
