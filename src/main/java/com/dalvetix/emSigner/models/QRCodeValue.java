/*
 * Makes a placed QR-code view draggable inside the PDF layout and reports its deletion to a
 * listener. The constructor registers this object for the view's touches and wires the view's
 * delete icon. onTouch moves the view by raw-screen finger deltas, but only while the whole view
 * stays within the layout's bounds. setQrCodeCount stores the position number and also writes it
 * into the view's label, and the delete callback reads that number.
 */
package com.dalvetix.emSigner.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.OnQRCodeDeleteClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;

public class QRCodeValue implements View.OnTouchListener, View.OnClickListener {

    private View view;
    private Context mContext;
    private ScaleGestureDetector mScaleGestureDetector;
    // keeps track of where the user's finger went down in relation to view.
    private float mLastTouchX;
    private float mLastTouchY;
    // the current x and y position of view.
    private float mPosX;
    private float mPosY;
    /**
     * Position number that is shown on the label and passed to the delete listener.
     */
    private int qrCodeCount = 0;
    /**
     * Uniform scale of the view, which ScaleListener keeps between 0.1 and 10.
     */
    private float mScaleFactor = 1.f;
    private FrameLayout mainPdfLayout;
    private int qrCodePagePos, updateSpinnerPos;
    private OnQRCodeDeleteClickListener listener;

    private AddFieldUser user;

    public QRCodeValue(Context mContext, View view,
                       FrameLayout mainPdfLayout, AddFieldUser user, OnQRCodeDeleteClickListener listener) {
        this.view = view;
        this.mContext = mContext;
        this.mainPdfLayout = mainPdfLayout;
        view.setOnTouchListener(this);
        this.listener = listener;
        this.user = user;

        // The count is read when the icon is clicked, so a later setQrCodeCount changes the value
        // the listener receives.
        view.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View deleteIcon) {
                listener.onQRCodeDelete(view, getQrCodeCountOf(QRCodeValue.this));
            }
        });

    }

    /**
     * These static accessors let the inner ScaleListener read and write the enclosing object's
     * scale and view.
     */
    public static float getScaleFactor(QRCodeValue qrCodeValue) {
        return qrCodeValue.mScaleFactor;
    }

    public static int getQrCodeCountOf(QRCodeValue qrCodeValue) {
        return qrCodeValue.qrCodeCount;
    }

    public static View getViewOf(QRCodeValue qrCodeValue) {
        return qrCodeValue.view;
    }

    public static void setScaleFactor(QRCodeValue qrCodeValue, float factor) {
        qrCodeValue.mScaleFactor = factor;
    }

    public final int getQrCodeCount() {
        return qrCodeCount;
    }

    public final int getQrCodePagePos() {
        return qrCodePagePos;
    }

    public final View getView() {
        return view;
    }

    public final float getPosX() {
        return mPosX;
    }

    public final float getPosY() {
        return mPosY;
    }

    /**
     * Events are dropped while mScaleGestureDetector is null.
     */
    public final void handleTouchEvent(MotionEvent event) {
        if (mScaleGestureDetector != null) {
            mScaleGestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Besides storing the number, this rewrites the label text, e.g. 3 shows "QR Code Position 3".
     */
    @SuppressLint("SetTextI18n")
    public final void setQrCodeCount(int signatoriesCount) {
        this.qrCodeCount = signatoriesCount;
        ((TextView) view.findViewById(R.id.ivQRCode)).setText("QR Code Position " + this.qrCodeCount);
    }

    public final void setQrCodePagePos(int signatoryPagePos) {
        this.qrCodePagePos = signatoryPagePos;

    }

    public final void setUpdateSpinnerPos(int updateSpinnerPos) {
        this.updateSpinnerPos = updateSpinnerPos;
    }

    @Override
    public final void onClick(View view) {

    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // Masking strips the pointer-index bits so that multi-touch actions such as
        // ACTION_POINTER_UP match their plain constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                final float x = event.getRawX();

                final float y = event.getRawY();

                mLastTouchX = x;

                mLastTouchY = y;

                break;

            case MotionEvent.ACTION_MOVE:

                final float x1 = event.getRawX();

                final float y1 = event.getRawY();

                // The delta is measured from the last accepted point, not from the last event,
                // e.g. a last point of 200 and a finger at 230 give dx 30.
                final float dx = (x1 - mLastTouchX);

                final float dy = (y1 - mLastTouchY);

                // Example: with the layout 400 wide and the view at x 100 and 50 wide, a dx of 280
                // puts the right edge at 430, so the move is rejected and the view stays put. The
                // reference point is also kept, so the rejected distance still counts on the next
                // event. An empty layout accepts no move at all.
                Rect pdfViewRect = new Rect(0, 0, mainPdfLayout.getWidth(), mainPdfLayout.getHeight());

                // Only move while the view stays inside the PDF layout
                if (pdfViewRect.contains((int) (this.view.getX() + dx), (int) (this.view.getY() + dy), (int) (this.view.getX() + dx) + this.view.getWidth(),
                        (int) (this.view.getY() + dy) + this.view.getHeight())) {

                    // mPosX and mPosY are the view's position plus each accepted delta;
                    // getPosX/getPosY return these sums.
                    mPosX = view.getX() + dx;

                    mPosY = view.getY() + dy;

                    // view here is the touched view parameter; the constructor registers this
                    // listener on the field's view, which is the one the bounds check reads.
                    view.setX(mPosX);

                    view.setY(mPosY);

                    // Moving the reference point only after an accepted step keeps the view's
                    // offset from the finger fixed during a drag.
                    mLastTouchX = x1;

                    mLastTouchY = y1;
                }

                break;

            case MotionEvent.ACTION_UP:

                break;

            case MotionEvent.ACTION_POINTER_UP:

                break;
        }
        // Returning true consumes ACTION_DOWN, which Android requires for the gesture's later MOVE
        // events to reach this listener.
        return true;

    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

            // Multiplying by the detector's per-event factor compounds the scale: 8 times 1.5
            // gives 12, and the next step clamps that to 10.
            setScaleFactor(QRCodeValue.this, QRCodeValue.getScaleFactor(QRCodeValue.this) * scaleGestureDetector.getScaleFactor());

            // Don't let the object get too small or too large.

            setScaleFactor(QRCodeValue.this, Math.max(0.1f, Math.min(QRCodeValue.getScaleFactor(QRCodeValue.this), 10.0f)));

            // setScaleX and setScaleY scale around the view's pivot without changing getWidth or
            // getHeight, which are the values onTouch's bounds check uses.
            QRCodeValue.getViewOf(QRCodeValue.this).setScaleX(QRCodeValue.getScaleFactor(QRCodeValue.this));

            QRCodeValue.getViewOf(QRCodeValue.this).setScaleY(QRCodeValue.getScaleFactor(QRCodeValue.this));

            return true;

        }

    }

}
