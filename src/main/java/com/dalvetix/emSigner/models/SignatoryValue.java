package com.dalvetix.emSigner.models;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.OnDeleteClickListener;
import com.dalvetix.emSigner.callback.OnSelectClickListener;

/**
 * Makes one signer's box on a PDF page draggable and pinch-scalable, and reports selection and
 * deletion to listeners. The constructor labels the box with the signer's name and colour, then
 * registers this object for touches on the box and clicks on its close icon. Every touch first
 * reports onSelect with signatoriesCount, after which onTouch moves the box by raw-screen deltas,
 * but only while the box stays inside the PDF layout. Pinch scaling needs createScaleDetector plus
 * events passed through handleTouchEvent, because onTouch does not feed the detector.
 */
public class SignatoryValue implements View.OnTouchListener, View.OnClickListener {

    // handles pinch gestures that scale the signatory view.
    private ScaleGestureDetector mScaleGestureDetector;
    private final ImageView ivClose;
    private final ImageView previewIv;
    private TextView ivSigner;
    private View view;
    private Context mContext;
    // keeps track of where the user's finger went down in relation to signatureView.
    private float mLastTouchX;
    /**
     * Raw screen coordinates of the last accepted touch point, from which each move's delta is
     * measured.
     */
    private float mLastTouchY;
    // the current x and y position of signatureView.
    private float mPosX;
    private float mPosY;
    private int signatoriesCount = 0;
    /**
     * Uniform scale of the box, which ScaleListener keeps between 0.1 and 10.
     */
    private float mScaleFactor = 1.f;
    private OnDeleteClickListener listener;
    private Signers signers;
    private FrameLayout mainPdfLayout;
    private int signatoryPagePos, updateSpinnerPos;
    private OnSelectClickListener onSelectClickListener;
    private int documentId;
    private float height, width;

    public SignatoryValue(Context mContext,
                          OnSelectClickListener onSelectClickListener,
                          View view, OnDeleteClickListener listener, Signers signerName, FrameLayout mainPdfLayout) {


        this.view = view;
        this.ivClose = view.findViewById(R.id.ivCancel);
        this.previewIv = view.findViewById(R.id.previewIv);
        this.ivSigner = view.findViewById(R.id.ivSigner);
        this.ivSigner.setText(signerName.getName());
        // This background is replaced when the constructor ends by the signer's own colour, which
        // is the one that stays shown.
        this.ivSigner.setBackgroundColor(mContext.getResources().getColor(R.color.background_1));
        this.listener = listener;
        this.signers = signerName;
        this.mainPdfLayout = mainPdfLayout;
        this.mContext = mContext;
        this.onSelectClickListener = onSelectClickListener;

        // Clicks on the close icon reach onClick, which reports the whole box for deletion.
        ivClose.setOnClickListener(this);
        this.view.setOnTouchListener(this);

        ivSigner.setBackgroundColor(signerName.getColor());


    }

    /**
     * These static accessors let the inner ScaleListener read and write the enclosing object's
     * scale and view.
     */
    public static float getScaleFactor(SignatoryValue signatoryValue) {
        return signatoryValue.mScaleFactor;
    }

    public static View getViewOf(SignatoryValue signatoryValue) {
        return signatoryValue.view;
    }

    public static void setScaleFactor(SignatoryValue signatoryValue, float factor) {
        signatoryValue.mScaleFactor = factor;
    }

    public final ImageView getIvClose() {
        return ivClose;
    }

    public final TextView getIvSigner() {
        return ivSigner;
    }

    public final ImageView getPreviewIv() {
        return previewIv;
    }

    public final int getSignatoriesCount() {
        return signatoriesCount;
    }

    public final int getSignatoryPagePos() {
        return signatoryPagePos;
    }

    public final Signers getSigners() {
        return signers;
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

    public final void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    /**
     * Events are dropped until createScaleDetector has run.
     */
    public final void handleTouchEvent(MotionEvent event) {
        if (mScaleGestureDetector != null) {
            mScaleGestureDetector.onTouchEvent(event);
        }
    }


    /**
     * Must be called before handleTouchEvent has any effect; calling it again replaces the
     * existing detector.
     */
    public final void createScaleDetector() {
        mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleListener());
    }

    @Override
    public final void onClick(View view) {
        // Passes the box view, not the clicked close icon received as the parameter.
        listener.onDelete(this.view);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // This runs for every event, including each ACTION_MOVE, so the listener receives repeated
        // selections during a drag.
        onSelectClickListener.onSelect(signatoriesCount);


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

                // The delta is measured from the last accepted point, e.g. a last point of 200 and
                // a finger at 230 give dx 30.
                final float dx = (x1 - mLastTouchX);

                final float dy = (y1 - mLastTouchY);

                // Example: with the layout 400 wide and the box at x 100 and 50 wide, a dx of 280
                // puts the right edge at 430, so the move is rejected and the reference point is
                // kept. An empty layout accepts no move at all.
                Rect pdfViewRect = new Rect(0, 0, mainPdfLayout.getWidth(), mainPdfLayout.getHeight());

                // Only move while the view stays inside the PDF layout
                if (pdfViewRect.contains((int) (this.view.getX() + dx), (int) (this.view.getY() + dy), (int) (this.view.getX() + dx) + this.view.getWidth(),
                        (int) (this.view.getY() + dy) + this.view.getHeight())) {

                    // mPosX and mPosY are the view's position plus each accepted delta.
                    mPosX = view.getX() + dx;

                    mPosY = view.getY() + dy;

                    // view here is the touched view parameter; the constructor registers this
                    // listener on the field's view, which is the one the bounds check reads.
                    view.setX(mPosX);

                    view.setY(mPosY);

                    // Moving the reference point only after an accepted step keeps the box's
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

    /**
     * This number is what onSelect receives on each touch, so set it before the box can be
     * touched.
     */
    public final void setSignatoriesCount(int signatoriesCount) {
        this.signatoriesCount = signatoriesCount;
    }

    public final void setSignatoryPagePos(int signatoryPagePos) {
        this.signatoryPagePos = signatoryPagePos;

    }

    public final void setUpdateSpinnerPos(int updateSpinnerPos) {
        this.updateSpinnerPos = updateSpinnerPos;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

            // Multiplying by the detector's per-event factor compounds the scale: 8 times 1.5
            // gives 12, and the next step clamps that to 10.
            setScaleFactor(SignatoryValue.this, SignatoryValue.getScaleFactor(SignatoryValue.this) * scaleGestureDetector.getScaleFactor());

            // Don't let the object get too small or too large.

            setScaleFactor(SignatoryValue.this, Math.max(0.1f, Math.min(SignatoryValue.getScaleFactor(SignatoryValue.this), 10.0f)));

            // Scaling leaves getWidth and getHeight unchanged, and those are the values onTouch's
            // bounds check uses.
            getViewOf(SignatoryValue.this).setScaleX(SignatoryValue.getScaleFactor(SignatoryValue.this));

            getViewOf(SignatoryValue.this).setScaleY(SignatoryValue.getScaleFactor(SignatoryValue.this));

            return true;

        }

    }


}
