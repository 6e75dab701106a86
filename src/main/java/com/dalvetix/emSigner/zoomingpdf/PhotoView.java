/*
 * Pinch gestures scale the view itself, clamped between 1x and 3x, while single taps and
 * one-finger flings are passed to the listeners given through the setters. onTouchEvent feeds
 * every touch event first to the scale detector and then to the gesture detector, and always
 * consumes it. The two listener fields start as null and are checked on each use, so a gesture
 * with no listener set does nothing.
 */
package com.dalvetix.emSigner.zoomingpdf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for one rendered PDF page: pinch zooms it between 1x and 3x, a single tap and a
 * fling are reported to the listeners set.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Lower and upper bounds for the zoom applied in onScale.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private OnPhotoTapListener onPhotoTapListener;
    private OnSingleFlingListener onSingleFlingListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the first touch lets the GestureDetector keep following the
                // gesture so that it can later report taps and flings.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only once the detector has ruled out a double tap; with no listener
                // set, the tap is still consumed.
                if (onPhotoTapListener != null) {
                    onPhotoTapListener.onPhotoTap();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Counts pointers on the closing event, so a fling that ends with two fingers down
                // is not reported.
                if (onSingleFlingListener != null && e2.getPointerCount() == 1) {
                    onSingleFlingListener.onSingleFling(velocityX, velocityY);
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current X scale by this step's factor and clamps the result: 2.5
                // × 1.4 = 3.5 becomes 3, and 1.0 × 0.8 = 0.8 becomes 1. Both axes get the same
                // value, so X alone stands for the zoom.
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        this.onSingleFlingListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the whole event stream for this view.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
