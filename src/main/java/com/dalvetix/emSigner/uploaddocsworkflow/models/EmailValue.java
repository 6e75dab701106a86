/*
 * Turns one placed field view into a marker that can be dragged only within mainPdfLayout, and
 * stores its font, QR and placement settings. The constructor registers the object as the view's
 * touch listener and wires the ivEmailDelete icon to the delete callback. onTouch moves the view
 * by the raw finger delta, records the accepted position for getPosX/getPosY, and makes the view
 * focusable in touch mode after each move. Pinch scaling goes through forwardScaleTouch and
 * ScaleListener, which share mScaleFactor; forwardScaleTouch does nothing while no detector
 * exists. The other accessors hold caller-supplied values unchanged.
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
import com.dalvetix.emSigner.callback.OnSelectClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnEmailDeleteClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnEmailSettingsClickListener;


public class EmailValue implements View.OnTouchListener {
    private final TextView previewIv;
    private final ImageView ivClose;
    private Context mContext;
    private View view;
    private FrameLayout mainPdfLayout;
    private OnEmailDeleteClickListener listener;
    private OnEmailSettingsClickListener settingsListener;
    private OnSelectClickListener onSelectClickListener;
    /**
     * Accepted position (0 until the first in-bounds move) and the raw screen point that deltas
     * are measured from.
     */
    private float mPosX, mPosY, mLastTouchX, mLastTouchY;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Running pinch scale, 1 when unscaled; ScaleListener keeps it between 0.1 and 10.
     */
    private float mScaleFactor = 1.f;
    private int updateSpinnerPos;

    private TextView ivEmailtext;
    /**
     * Package-private, so classes in this package can read the user directly as well as through
     * getUser.
     */
    AddFieldUser user;
    private int PhEmailCount = 0;
    private String fontAlignment;
    private String fontColor;
    private int fontSize;
    private String fontType;
    private int includeInQRCode;
    private int EmailPagePos;
    private int isBold;
    private int isItalic;
    private int enabledQRCode;
    UploadCoordinate uploadCoordinate;
    private String dataControlId;
    private String fontStyle;

    private Boolean isMe;

    /**
     * Takes the delete listener before the user, the reverse of the DateValue constructor's order.
     * The layout must contain ivEmailDelete, ivEmail and ivPreview_email.
     */
    public EmailValue(Context context, View view, FrameLayout mainPdfLayout, OnEmailDeleteClickListener listener, AddFieldUser user) {
        mContext = context;
        this.view = view;
        this.mainPdfLayout = mainPdfLayout;
        view.setOnTouchListener(this);

        this.listener = listener;
        this.settingsListener = settingsListener;

        ivClose = view.findViewById(R.id.ivEmailDelete);
        ivEmailtext = view.findViewById(R.id.ivEmail);

        previewIv = view.findViewById(R.id.ivPreview_email);
        this.user = user;
        // The callback gets the root view, so the listener can find and remove this field.
        view.findViewById(R.id.ivEmailDelete).setOnClickListener(v -> listener.onEmailDelete(view));
    }

    public final int getPhEmailCount() {
        return PhEmailCount;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Factors multiply: 2.0 followed by 0.5 leaves the view back at its starting scale of
            // 1.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            // Example: at 0.15, a factor of 0.5 gives 0.075, which is held at 0.1. The view scales
            // about its pivot while its layout width and height stay the same.
            getView().setScaleX(mScaleFactor);
            getView().setScaleY(mScaleFactor);

            // True marks the factor as used, so the detector measures the next change from this
            // event.
            return true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getAction();
        // Masking removes pointer-index bits. Only DOWN and MOVE act; all other actions fall
        // through and are still consumed.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch resets the anchor to the finger's raw screen point, so the first
                // MOVE delta starts from here and not from an earlier gesture.
                final float x = event.getRawX();
                final float y = event.getRawY();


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

                // Box the view would occupy after the move, using its unscaled width and height.
                Rect elemRect = new Rect(
                        ((int) (this.view.getX() + dx)),
                        ((int) (this.view.getY() + dy)),
                        ((int) (this.view.getX() + dx)) + this.view.getWidth(),
                        ((int) (this.view.getY() + dy)) + this.view.getHeight());

                // The move is rejected unless the whole box lies inside the border. Example: in a
                // layout 600 high, a view at y 10 moved by dy -20 would have its top at -10, so it
                // stays put. The anchor is not moved either, so the next delta still counts from
                // the last accepted touch.
                if (!borderRect.contains(elemRect))
                    return true;

                // The position is the view's own plus the accepted delta.
                // getPosX/getPosY return it.
                mPosX = view.getX() + dx;
                mPosY = view.getY() + dy;

                view.setX(mPosX);
                view.setY(mPosY);

                // The anchor moves only with an applied step, so deltas never count the same
                // motion twice.
                mLastTouchX = x;
                mLastTouchY = y;

                // Reached only after an accepted move; a drag that is rejected at the border never
                // gets here.
                view.setFocusableInTouchMode(true);

                break;
            }
        }
        // Returning true for every action keeps this listener receiving the whole gesture.
        return true;
    }

    public String getFontAlignment() {
        return fontAlignment;
    }

    public void setFontAlignment(String fontAlignment) {
        this.fontAlignment = fontAlignment;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontType() {
        return fontType;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public int getIncludeInQRCode() {
        return includeInQRCode;
    }

    public void setIncludeInQRCode(int includeInQRCode) {
        this.includeInQRCode = includeInQRCode;
    }

    public void setEnabledQRCode(int enabledQRCode) {
        this.enabledQRCode = enabledQRCode;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public TextView getIvEmailtext() {
        return ivEmailtext;
    }

    public TextView getPreviewIv() {
        return previewIv;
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

    /**
     * Stored as given; getUploadCoordinate returns the same reference.
     */
    public void setUploadCoordinate(UploadCoordinate uploadCoordinate) {
        this.uploadCoordinate = uploadCoordinate;
    }

    public void setUpdateSpinnerPos(int updateSpinnerPos) {
        this.updateSpinnerPos = updateSpinnerPos;
    }

    public int getEmailPagePos() {
        return EmailPagePos;
    }

    public void setEmailPagePos(int emailPagePos) {
        EmailPagePos = emailPagePos;
    }

    public UploadCoordinate getUploadCoordinate() {
        return uploadCoordinate;
    }

    public String getDataControlId() {
        return dataControlId;
    }

    public void setDataControlId(String dataControlId) {
        this.dataControlId = dataControlId;
    }

    public int getIsItalic() {
        return isItalic;
    }

    /**
     * The setters are named setItalic and setBold here, while the getters keep the Is prefix.
     */
    public void setItalic(int italic) {
        isItalic = italic;
    }

    public int getIsBold() {
        return isBold;
    }

    /**
     * The int is stored as given; no range check is made.
     */
    public void setBold(int bold) {
        isBold = bold;
    }

    /**
     * Forwards only while a detector exists. onTouch itself never calls this, so the owner must
     * route pinch events here.
     */
    public void forwardScaleTouch(MotionEvent event) {
        if (mScaleGestureDetector != null) {
            mScaleGestureDetector.onTouchEvent(event);

        }
    }
}
