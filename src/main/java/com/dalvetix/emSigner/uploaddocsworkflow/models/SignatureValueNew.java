/*
 * Wraps one draggable signature box for one signer, placed over a PDF page layout. The constructor
 * binds the preview, signatory icon, label and delete child views, puts the signer's name on the
 * label, colours the label, calls markAsSigner on the user, and sends delete-icon taps to the
 * OnSignatureDeleteListener with the box's root view. onTouch drags the box by the finger's raw
 * screen delta, accepting a move only if the whole box stays inside the parent layout, and stores
 * the last accepted position for getPosX and getPosY. ScaleListener clamps a pinch scale to
 * between 0.1 and 10 and applies it to the view.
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
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnSignatureDeleteListener;


public class SignatureValueNew implements View.OnTouchListener {
    private float mPosX;
    private float mPosY;
    private float mLastTouchX;
    private float mLastTouchY;
    private Context mContext;
    private View view;
    private FrameLayout mainPdfLayout;
    private OnSignatureDeleteListener listener;
    private final ImageView ivClose;
    private final ImageView previewIv;
    private ImageView signatoryTv;
    private TextView ivSignatorytext;
    private int documentId;
    private float width;
    private float height;
    private int signatoryPagePos;
    private int updateSpinnerPos;
    private UploadCoordinate uploadCoordinate;
    private int SignatoryCount = 0;
    AddFieldUser user;
    /**
     * Null until setIsMe is called, so unboxing getIsMe() into a boolean before then throws
     * NullPointerException.
     */
    private Boolean isMe;

    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Cumulative pinch scale, which starts unscaled at 1; ScaleListener keeps it between 0.1 and
     * 10.
     */
    private float mScaleFactor = 1.f;

    public SignatureValueNew(Context context, View view, FrameLayout mainPdfLayout,
                             OnSignatureDeleteListener listener, AddFieldUser user, int signatoryCount)
    {
        this.mContext = context;
        this.view = view;
        this.mainPdfLayout = mainPdfLayout;
        previewIv = view.findViewById(R.id.ivPreview);
        ivClose= view.findViewById(R.id.ivSignatoryDlt);
        signatoryTv = view.findViewById(R.id.ivSignatory);
        this.view.setOnTouchListener(this);
        this.listener=listener;
        this.user=user;
        ivSignatorytext = view.findViewById(R.id.ivSignatorytext);

        // user must be non-null here. The label starts with the signer's name, and
        // setSignatoryText can replace it later.
        ivSignatorytext.setText(user.getName());


        if (signatoryCount + 1 == 1) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_1));
        } else if (signatoryCount + 1 == 2) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_2));
        } else if (signatoryCount + 1 == 3) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_3));
        } else if (signatoryCount + 1 == 4) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_4));
        } else if (signatoryCount + 1 == 5) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_5));
        } else if (signatoryCount + 1 == 6) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_6));
        } else if (signatoryCount + 1 == 7) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_7));
        } else if (signatoryCount + 1 == 8) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_8));
        } else if (signatoryCount + 1 == 9) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_9));
        } else if (signatoryCount + 1 == 10) {
            ivSignatorytext.setBackgroundColor(mContext.getResources().getColor(R.color.background_10));
        } else {
            ivSignatorytext.setBackgroundColor(
                    mContext.getResources().getColor(R.color.background_11));
        }

        this.user.markAsSigner();
        ivSignatorytext.setBackgroundColor(user.getColor());

        // The listener receives the root view rather than this wrapper; getView() returns that
        // same view, so the two can be matched.
        view.findViewById(R.id.ivSignatoryDlt).setOnClickListener(v -> listener.onSignatureDelete(view));

    }

    public final ImageView getIvClose() {
        return this.ivClose;
    }


    public final ImageView getSignatoryTv() {
        return this.signatoryTv;
    }

    public final TextView getIvSignatorytext() {
        return this.ivSignatorytext;
    }

    public final Boolean getIsMe() {
        return this.isMe;
    }

    public final ImageView getPreviewIv() {
        return this.previewIv;
    }

    public final int getSignatoryPagePos() {
        return this.signatoryPagePos;
    }

    public final void setIsMe(Boolean isMe) {
        this.isMe = isMe;
    }

    public final AddFieldUser getUser() {
        return this.user;
    }


    public final View getView() {
        return this.view;
    }

    public static float getScaleFactor(SignatureValueNew signatureValueNew) {
        return signatureValueNew.mScaleFactor;
    }

    public final float getPosX() {
        return this.mPosX;
    }

    public final float getPosY() {
        return this.mPosY;
    }


    public static View getView(SignatureValueNew signatureValueNew) {
        return signatureValueNew.view;
    }

    public static void setScaleFactor(SignatureValueNew signatureValueNew, float scaleFactor) {
        signatureValueNew.mScaleFactor = scaleFactor;
    }

    public final void setSignatoryPagePos(int signatoryPagePos) {
        this.signatoryPagePos = signatoryPagePos;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Unlike the name field, the allowed area starts at the parent's (0,0) corner, and
        // ACTION_UP and ACTION_CANCEL need no case because no drag flag is kept. ACTION_MASK keeps
        // second-finger pointer actions out of every case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because view-relative ones would shift as the
                // box itself moves.
                mLastTouchX = event.getRawX();
                mLastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                float x = event.getRawX();
                float y = event.getRawY();
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                // Rect.contains is false if the parent has zero width or height, so the box stays
                // put until the layout has been measured. The test uses getWidth and getHeight,
                // which ignore scaling.
                final Rect bounds = new Rect(0, 0, mainPdfLayout.getWidth(), mainPdfLayout.getHeight());
                final int newLeft = (int) (this.view.getX() + dx);
                final int newTop = (int) (this.view.getY() + dy);
                // A rejected move keeps the old mLastTouch values, so later deltas count from the
                // last accepted point. For example, with the box at x 10 and the finger at 100,
                // moving the finger to 80 gives newLeft -10, which is rejected; moving it on to 95
                // gives newLeft 5, which is accepted.
                if (bounds.contains(newLeft, newTop, newLeft + this.view.getWidth(), newTop + this.view.getHeight())) {
                    // The new position is the view's own plus the delta, so the view stays under the
                    // finger wherever it starts.
                    mPosX = view.getX() + dx;
                    mPosY = view.getY() + dy;
                    view.setX(mPosX);
                    view.setY(mPosY);
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, which is needed for the rest of the gesture to
        // reach this listener.
        return true;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the stored factor by this event's step, then clamps the result: a factor
            // of 0.2 with a step of 0.4 gives 0.08, which is stored as 0.1.
            SignatureValueNew.setScaleFactor(SignatureValueNew.this, SignatureValueNew.getScaleFactor(SignatureValueNew.this) * detector.getScaleFactor());
            SignatureValueNew.setScaleFactor(SignatureValueNew.this, Math.max(0.1f, Math.min(SignatureValueNew.getScaleFactor(SignatureValueNew.this), 10.0f)));
            SignatureValueNew.getView(SignatureValueNew.this).setScaleX(SignatureValueNew.getScaleFactor(SignatureValueNew.this));
            SignatureValueNew.getView(SignatureValueNew.this).setScaleY(SignatureValueNew.getScaleFactor(SignatureValueNew.this));
            return true;
        }
    }

    public final void setUpdateSpinnerPos(int updateSpinnerPos) {
        this.updateSpinnerPos = updateSpinnerPos;
    }

    /**
     * Looks the label up by the same id the constructor used, so it changes the same TextView that
     * getIvSignatorytext returns.
     */
    @SuppressLint({"SetTextI18n"})
    public final void setSignatoryText(String text) {
        ((TextView) this.view.findViewById(R.id.ivSignatorytext)).setText(text);
    }
}
