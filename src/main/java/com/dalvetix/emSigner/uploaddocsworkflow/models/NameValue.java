/*
 * Wraps one draggable name field placed over a PDF page layout. The constructor binds the field's
 * preview, name and delete child views, registers itself as the touch listener on the field's root
 * view and sends delete-icon taps to the OnNameDeleteClickListener. onTouch moves the view by the
 * finger's raw screen delta, but only while the whole view stays inside the parent layout less a
 * left margin of 50 and a top margin of 100 pixels, and it records the last accepted position for
 * getPosX and getPosY. Pinch scaling works only after initScaleDetector has run, and only for
 * events the caller passes to dispatchScaleEvent; the remaining fields hold font, QR and
 * coordinate settings that are set from outside.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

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
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnNameDeleteClickListener;


public class NameValue implements View.OnTouchListener{

    private float mPosX;
    private float mPosY;
    private float mLastTouchX;
    private float mLastTouchY;
    private Context mContext;
    private View view;
    private FrameLayout mainPdfLayout;
    private OnNameDeleteClickListener listener;
    private final ImageView ivClose;
    private final TextView previewIv;
    private TextView ivNametext;
    public Boolean isDragging= false;

    /**
     * Coordinate record for this field; it is set in the constructor and can be replaced through
     * setUploadCoordinate.
     */
    UploadCoordinate uploadCoordinate;
    private Boolean onTouchExecuting;
    private Boolean isMe;

    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Cumulative pinch scale, which starts at 1 (unscaled); ScaleListener keeps it between 0.1 and
     * 10.
     */
    private float mScaleFactor = 1.f;
    int pos;
    private int PhNameCount = 0;
    private int NamePagePos;
    private int updateSpinnerPos;

    AddFieldUser user;

    private String fontAlignment;
    private int fontSize;
    private String fontType;
    private int isBold, isItalic;
    private String fontColor;
    private String fontStyle;
    private int includeInQRCode;
    private String dataControlId;
    private int enabledQRCode;
    private OnSelectClickListener onSelectClickListener;

    /**
     * The delete icon's click handler passes the root view newView rather than this wrapper, so
     * the listener receives the view; getView() returns that same view.
     */
    public NameValue(int pos, Boolean onTouchExecuting, Context context, View newView, FrameLayout mainPdfLayout, OnNameDeleteClickListener listener, AddFieldUser user,
                     UploadCoordinate uploadCoordinate) {
        this.view = newView;
        this.onTouchExecuting=onTouchExecuting;
        this.mContext = context;
        this.mainPdfLayout = mainPdfLayout;
        newView.setOnTouchListener(this);
        this.listener=listener;
        previewIv=newView.findViewById(R.id.ivnamePreview);
        this.user=user;
        this.pos=pos;
        ivClose=newView.findViewById(R.id.ivNameDelete);
        ivNametext=newView.findViewById(R.id.ivName);
        this.uploadCoordinate=uploadCoordinate;
        this.listener=listener;


        newView.findViewById(R.id.ivNameDelete).setOnClickListener(v -> listener.onNameDelete(newView));


    }
    public final ImageView getIvClose() {
        return this.ivClose;
    }

    public final TextView getPreviewIv() {
        return this.previewIv;
    }

    public final TextView getIvNametext() {
        return this.ivNametext;
    }


    public final int getPhNameCount() {
        return this.PhNameCount;
    }

    public final int getNamePagePos() {
        return this.NamePagePos;
    }

    public final void setNamePagePos(int no) {
        this.NamePagePos = no;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Both flags are set on every event. isDragging is cleared only by ACTION_UP,
        // ACTION_BUTTON_RELEASE or ACTION_CANCEL, so after any other event it reads true.
        this.onTouchExecuting = true;
        this.isDragging=true;
        float x;
        float y;
        // ACTION_MASK strips the pointer-index bits, so a second finger's ACTION_POINTER_DOWN or
        // ACTION_POINTER_UP matches no case and is ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based and do not shift when the view itself moves, so
                // the delta between two events is the finger's true travel.
                x = event.getRawX();
                y = event.getRawY();
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_BUTTON_RELEASE:
                isDragging=false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging=false;
                break;
            case MotionEvent.ACTION_MOVE:

                x = event.getRawX();
                y = event.getRawY();
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                // The whole view must fit in a box that runs from (50,100) to the parent's width
                // and height. Rect.contains is false when that box is empty, for example when the
                // parent has width 0 because it is not yet laid out, so nothing moves then.
                // getWidth and getHeight ignore setScaleX and setScaleY, so the test uses the
                // unscaled size.
                final Rect bounds = new Rect(50,100,mainPdfLayout.getWidth(),mainPdfLayout.getHeight());
                final int newLeft = (int) (this.view.getX() + dx);
                final int newTop = (int) (this.view.getY() + dy);
                // A rejected move leaves mLastTouchX unchanged, so the next delta is measured from
                // the last accepted point. For example, with the view at x 60 and the finger at
                // 200, moving the finger to 150 gives newLeft 10, which is rejected; moving it on
                // to 190 gives dx -10 and newLeft 50, and the view moves.
                if (bounds.contains(newLeft, newTop, newLeft + this.view.getWidth(), newTop + this.view.getHeight())) {
                    // The new position is the view's own plus the delta, so the view stays under
                    // the finger wherever it starts.
                    mPosX = this.view.getX()+ dx;
                    mPosY = this.view.getY()+ dy;
                    // Here view is the parameter, meaning the view the event was delivered to,
                    // while the bounds test and the new position are read from the field
                    // this.view.
                    view.setX(mPosX);
                    view.setY(mPosY);
                    mLastTouchX = x;
                    mLastTouchY = y;
                }

                break;
        }

        // Returning true consumes every event, including ACTION_DOWN. Consuming ACTION_DOWN is
        // what lets the view receive the later ACTION_MOVE and ACTION_UP events of the same
        // gesture.
        return true;
    }
    public final View getView()
    {
        return this.view;
    }

    /**
     * Does nothing until initScaleDetector has run; onTouch does not feed the detector, so pinch
     * scaling happens only for events the caller routes here.
     */
    public final void dispatchScaleEvent(MotionEvent motionEvent) {
        if (this.mScaleGestureDetector != null) {
            this.mScaleGestureDetector.onTouchEvent(motionEvent);
        }
    }


    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the stored factor by this event's step and clamps the result to the range
            // 0.1 to 10: a factor of 8 with a step of 1.5 gives 12, which is stored as 10. The
            // scale is applied about the view's pivot and does not change its layout position.
            NameValue.setScaleFactor(NameValue.this, NameValue.getScaleFactor(NameValue.this) * detector.getScaleFactor());
            NameValue.setScaleFactor(NameValue.this, Math.max(0.1f, Math.min(NameValue.getScaleFactor(NameValue.this), 10.0f)));
            NameValue.getView(NameValue.this).setScaleX(NameValue.getScaleFactor(NameValue.this));
            NameValue.getView(NameValue.this).setScaleY(NameValue.getScaleFactor(NameValue.this));
            return true;
        }
    }

    /**
     * Position from the last accepted move; it is 0 until the first drag that stays inside the
     * bounds.
     */
    public final float getPosY() {
        return this.mPosY;
    }

    public final float getPosX() {
        return this.mPosX;
    }



    /**
     * Static accessors that the inner ScaleListener uses to read and write the outer instance's
     * scale and view.
     */
    public static float getScaleFactor(NameValue nameValue) {
        return nameValue.mScaleFactor;
    }

    public static View getView(NameValue nameValue) {
        return nameValue.view;
    }

    public static void setScaleFactor(NameValue nameValue, float scaleFactor) {
        nameValue.mScaleFactor = scaleFactor;
    }

    public final void initScaleDetector() {
        this.mScaleGestureDetector = new ScaleGestureDetector(this.mContext, new NameValue.ScaleListener());
    }

    public final AddFieldUser getUser() {
        return this.user;
    }

    public final void setUploadCoordinate(UploadCoordinate coordinate) {
        this.uploadCoordinate = coordinate;
    }

    public final UploadCoordinate getUploadCoordinate() {
        return this.uploadCoordinate;
    }

    public final void setUpdateSpinnerPos(int updateSpinnerPos) {
        this.updateSpinnerPos = updateSpinnerPos;
    }


    public final String getFontAlignment() {
        return this.fontAlignment;
    }

    public final void setFontAlignment(String fontAlignment) {
        this.fontAlignment = fontAlignment;
    }

    public final int getFontSize() {
        return this.fontSize;
    }

    public final void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public final String getFontType() {
        return this.fontType;
    }

    public final void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public final int getIsBold() {
        return this.isBold;
    }

    public final int getIsItalic() {
        return this.isItalic;
    }

    public final void setIsBold(int isBold) {
        this.isBold = isBold;
    }

    public final void setIsItalic(int isItalic) {
        this.isItalic = isItalic;
    }

    public final String getFontColor() {
        return this.fontColor;
    }

    public final void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public final int getIncludeInQRCode() {
        return this.includeInQRCode;
    }

    public final void setIncludeInQRCode(int includeInQRCode) {
        this.includeInQRCode = includeInQRCode;
    }

    public final String getDataControlId() {
        return this.dataControlId;
    }

    public final void setDataControlId(String dataControlId) {
        this.dataControlId = dataControlId;
    }

    public final void setEnabledQRCode(int enabledQRCode) {
        this.enabledQRCode = enabledQRCode;
    }
}
