/*
 * Makes one placed field view on a document page draggable and pinch-scalable, and carries its
 * font, QR and placement settings. The constructor registers the object as the view's touch
 * listener. onTouch moves the view by the finger's raw screen delta, but only while the moved box
 * stays inside mainPdfLayout, and keeps the accepted position for getPosX/getPosY. Scaling works
 * only after initScaleDetector has created the detector and the owner passes events through
 * forwardScaleTouch; ScaleListener then multiplies a shared scale factor onto the view. The delete
 * icon calls back with the root view, and the remaining accessors store and return caller-supplied
 * values unchanged.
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
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnDateDeleteClickListener;


public class DateValue implements View.OnTouchListener {
    private final TextView previewIv;
    private final ImageView ivClose;
    private Context mContext;
    private View view;
    private FrameLayout mainPdfLayout;
    private OnDateDeleteClickListener listener;
    /**
     * Position set by the last in-bounds move (0 until the first one), and the raw screen point of
     * the last accepted touch, which every delta is measured from.
     */
    private float mPosX, mPosY, mLastTouchX, mLastTouchY;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Cumulative pinch scale shared with ScaleListener; it starts at 1 (unscaled) and is kept
     * between 0.1 and 10.
     */
    private float mScaleFactor = 1.f;
    private int updateSpinnerPos;

    private TextView ivDatetext;
    private AddFieldUser user;
    private int PhDateCount = 0;
    private String fontAlignment;
    private String fontColor;
    private int fontSize;
    private String fontType;
    private int includeInQRCode;
    private int DatePagePos;
    private int isBold;
    private int isItalic;
    private int enabledQRCode;
    /**
     * Package-private, so classes in this package can read it directly as well as through
     * getUploadCoordinate.
     */
    UploadCoordinate uploadCoordinate;
    private String dataControlId;
    private String fontStyle;

    private Boolean isMe;

    /**
     * The view must already contain ivDateDelete, ivDate and ivDatePreview; each is looked up once
     * here and reused by the getters.
     */
    public DateValue(Context context, View view, FrameLayout mainPdfLayout, AddFieldUser user,
                     OnDateDeleteClickListener listener) {
        mContext = context;
        this.view = view;
        this.mainPdfLayout = mainPdfLayout;
        view.setOnTouchListener(this);
        ivClose = view.findViewById(R.id.ivDateDelete);
        ivDatetext = view.findViewById(R.id.ivDate);

        previewIv = view.findViewById(R.id.ivDatePreview);
        this.user = user;
        this.listener = listener;

        // Passing the root view rather than the tapped icon lets the listener tell which placed
        // field to remove.
        view.findViewById(R.id.ivDateDelete).setOnClickListener(v -> listener.onDateDelete(view));
    }

    public final int getPhDateCount() {
        return PhDateCount;
    }




    /**
     * A non-static inner class, so it can update the outer mScaleFactor and reach the view through
     * getView.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector reports the change since its last accepted event, so multiplying
            // accumulates it: steps of 1.1 and then 1.2 give 1.32.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            // Clamp example: 8 × 1.5 = 12 is cut to 10 before it reaches the view. Scaling is
            // about the view's pivot and leaves getWidth/getHeight unchanged.
            getView().setScaleX(mScaleFactor);
            getView().setScaleY(mScaleFactor);

            // Returning true tells the detector the factor was used, so the next factor is
            // relative to this event.
            return true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getAction();
        // ACTION_MASK drops the pointer-index bits. Only DOWN and MOVE are handled; up, cancel and
        // the other actions fall through with no effect.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used because event.getX/getY are relative to the view
                // itself, which moves with each step and would skew the delta.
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
                        mainPdfLayout.getHeight()
                );

                // Candidate bounds after the move, in the parent's coordinates, built from the
                // unscaled layout width and height.
                Rect elemRect = new Rect(
                        ((int) (this.view.getX() + dx)),
                        ((int) (this.view.getY() + dy)),
                        ((int) (this.view.getX() + dx)) + this.view.getWidth(),
                        ((int) (this.view.getY() + dy)) + this.view.getHeight()
                );

                // Rect.contains needs the whole candidate inside the border and is false when the
                // border is empty, for example before mainPdfLayout has been laid out. Example:
                // with a layout 1000 wide, a view at x 950 with width 80 and dx 10 would have its
                // right edge at 1040, so the move is rejected. The anchor is not updated then, so
                // later deltas are measured from the last accepted point.
                if (!borderRect.contains(elemRect))
                    return true;

                // The position is the view's own plus the accepted delta.
                // getPosX/getPosY return it.
                mPosX = view.getX() + dx;
                mPosY = view.getY() + dy;

                view.setX(mPosX);
                view.setY(mPosY);

                // The anchor is reset only after a move is applied, so each step adds just the new
                // motion.
                mLastTouchX = x;
                mLastTouchY = y;

                break;
            }
        }

        // Consuming every event, DOWN included, keeps the following MOVE events coming to this
        // listener.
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

    public TextView getIvDatetext() {
        return ivDatetext;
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
     * Held as given; getUploadCoordinate returns this same reference.
     */
    public void setUploadCoordinate(UploadCoordinate uploadCoordinate) {
        this.uploadCoordinate=uploadCoordinate;
    }

    public void setUpdateSpinnerPos(int updateSpinnerPos) {
        this.updateSpinnerPos = updateSpinnerPos;
    }

    public int getDatePagePos() {
        return DatePagePos;
    }

    public void setDatePagePos(int datePagePos) {
        DatePagePos = datePagePos;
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

    public void setIsItalic(int italic) {
        isItalic = italic;
    }

    public int getIsBold() {
        return isBold;
    }

    public void setIsBold(int bold) {
        isBold = bold;
    }

    /**
     * Does nothing until initScaleDetector has run. onTouch does not feed the detector, so the
     * owner must call this for pinch events to scale the view.
     */
    public void forwardScaleTouch(MotionEvent event){
        if(mScaleGestureDetector!=null)
            mScaleGestureDetector.onTouchEvent(event);
    }

    /**
     * Each call creates a fresh detector and drops any gesture in progress; mScaleFactor is kept,
     * so scaling resumes from the current size.
     */
    public void initScaleDetector(){
        mScaleGestureDetector= new ScaleGestureDetector(mContext,new ScaleListener());
    }
}
