/*
 * Wraps one draggable text-box field for a given user, placed over a PDF page layout. The
 * constructor binds the label, preview and delete child views, sets the label to the placeholder
 * "Textbox" and registers itself as the touch listener on the field's root view. onTouch drags the
 * box by the finger's raw screen delta, accepting a move only when the whole box stays inside the
 * parent layout, and it records the last accepted position for getPosX and getPosY. Pinch scaling
 * works only after initScaleDetector has run, and only for events the caller passes to
 * dispatchScaleEvent; the remaining fields carry font, validation, mandatory and QR settings that
 * are set from outside.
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
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnTextDeleteClickListener;


public class TextValue implements View.OnTouchListener {
    /**
     * Coordinate record for this box; it stays null until setUploadCoordinate is called.
     */
    UploadCoordinate uploadCoordinate;
    private float mPosX;
    private float mPosY;
    private float mLastTouchX;
    private float mLastTouchY;
    private Context mContext;
    private View tview;
    private FrameLayout mainPdfLayout;
    private AddFieldUser user;
    private final TextView previewIv;
    private final ImageView ivClose;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Cumulative pinch scale, which starts at 1; ScaleListener keeps it between 0.1 and 10.
     */
    private float mScaleFactor = 1.f;
    private OnTextDeleteClickListener listener;



    private int PhTextCount = 0;
    private TextView ivTextViewtext;
    /**
     * Page position of the box; it is 0 until setTextPagePos is called.
     */
    private int TextPagePos;
    private int updateSpinnerPos;
    private Boolean isMe;

    private String fontAlignment;
    private int fontSize;
    private String fontType;
    /**
     * mandatory and multiLine are stored as ints, not booleans, and are passed through unchanged.
     */
    private int isBold, isItalic, enabledQRCode, mandatory, multiLine;
    private String fontColor;
    private String validation;
    private String fontStyle;
    private int includeInQRCode;
    private String dataControlId;

    /**
     * context is kept for initScaleDetector. The delete lambda calls listener directly, so a null
     * listener makes a tap on the delete icon throw NullPointerException.
     */
    public TextValue(Context context, View textView, FrameLayout mainPdfLayout,
                     AddFieldUser user, OnTextDeleteClickListener listener) {
        this.mContext = context;
        this.tview = textView;
        this.mainPdfLayout = mainPdfLayout;
        ivTextViewtext = textView.findViewById(R.id.ivText);
        previewIv = textView.findViewById(R.id.ivtext_Preview);
        this.ivClose = textView.findViewById(R.id.ivTextDelete);

        this.tview.setOnTouchListener(this);
        this.listener=listener;
        this.user = user;

        // Placeholder text, shown until a caller writes its own text through getIvTextViewtext().
        ivTextViewtext.setText("Textbox");

        // A tap on the delete icon reports this field's view to the given listener.
        textView.findViewById(R.id.ivTextDelete).setOnClickListener(v -> listener.onTextDelete(textView));
    }

    public final TextView getPreviewIv() {
        return this.previewIv;
    }

    public final ImageView getIvClose() {
        return this.ivClose;
    }

    public final TextView getIvTextViewtext() {
        return this.ivTextViewtext;
    }

    public final View getView() {
        return this.tview;
    }

    public final float getPosX() {
        return this.mPosX;
    }

    public final float getPosY() {
        return this.mPosY;
    }

    public final int getPhTextCount() {
        return this.PhTextCount;
    }

    public final int getTextPagePos() {
        return this.TextPagePos;
    }
    public final void setTextPagePos(int no) {
        this.TextPagePos = no ;
    }


    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        float x;
        float y ;
        // ACTION_MASK removes the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // from a second finger reach no case and are ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay fixed while the box moves, so each delta is the
                // finger's real travel.
                x = event.getRawX();
                y = event.getRawY();;
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:

                x = event.getRawX();
                y = event.getRawY();
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                // The allowed area is the parent's full size from (0,0). If the parent's width or
                // height is 0, Rect.contains is false and nothing moves. Sizes come from getWidth
                // and getHeight, which ignore scaling.
                final Rect bounds = new Rect(0,0,mainPdfLayout.getWidth(),mainPdfLayout.getHeight());
                final int newLeft = (int) (this.tview.getX() + dx);
                final int newTop = (int) (this.tview.getY() + dy);
                // A rejected move leaves mLastTouchX and mLastTouchY as they were, so the next
                // delta counts from the last accepted point. For example, with the box at y 20 and
                // the finger at 300, moving the finger to 250 gives newTop -30, which is rejected;
                // moving it on to 290 gives newTop 10, and the box moves.
                if (bounds.contains(newLeft, newTop, newLeft + this.tview.getWidth(), newTop + this.tview.getHeight())) {
                    // The new position is the box's own plus the delta, so the box stays under the
                    // finger wherever it starts.
                    mPosX = view.getX()+ dx;
                    mPosY = view.getY()+ dy;
                    // view is the parameter, meaning the view the event came to, while the bounds
                    // test reads the field tview. The two are the same object when this listener
                    // is registered only in the constructor.
                    view.setX(mPosX);
                    view.setY(mPosY);
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;

        }
        // Returning true consumes ACTION_DOWN, so the later moves of the same gesture are
        // delivered here.
        return true;
    }

    /**
     * Does nothing until initScaleDetector has run; onTouch never forwards events to the detector.
     */
    public final void dispatchScaleEvent(MotionEvent motionEvent) {
        if (this.mScaleGestureDetector != null) {
            this.mScaleGestureDetector.onTouchEvent(motionEvent);
        }
    }

    public static float getScaleFactor(TextValue textValue) {
        return textValue.mScaleFactor;
    }

    public static View getView(TextValue textValue) {
        return textValue.tview;
    }

    public static void setScaleFactor(TextValue textValue, float scaleFactor) {
        textValue.mScaleFactor = scaleFactor;
    }

    public final void initScaleDetector() {
        this.mScaleGestureDetector = new ScaleGestureDetector(this.mContext, new TextValue.ScaleListener());
    }

    public final AddFieldUser getUser() {
        return this.user;
    }

    public final void setUploadCoordinate(UploadCoordinate coordinate) {
        this.uploadCoordinate = coordinate;
    }


    public final void setUpdateSpinnerPos(int updateSpinnerPos) {
        this.updateSpinnerPos = updateSpinnerPos;
    }

    public final UploadCoordinate getUploadCoordinate() {
        return this.uploadCoordinate;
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

    public final String getValidation() {
        return this.validation;
    }

    public final void setValidation(String validation) {
        this.validation = validation;
    }

    public final int getMandatory() {
        return this.mandatory;
    }

    public final void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public final void setMultiLine(int multiLine) {
        this.multiLine = multiLine;
    }

    public final void setEnabledQRCode(int enabledQRCode) {
        this.enabledQRCode = enabledQRCode;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the stored factor by this event's step and clamps the result: a factor of
            // 9 with a step of 1.2 gives 10.8, which is stored as 10. The view is then scaled
            // equally on both axes.
            TextValue.setScaleFactor(TextValue.this, TextValue.getScaleFactor(TextValue.this) * detector.getScaleFactor());
            TextValue.setScaleFactor(TextValue.this, Math.max(0.1f, Math.min(TextValue.getScaleFactor(TextValue.this), 10.0f)));
            TextValue.getView(TextValue.this).setScaleX(TextValue.getScaleFactor(TextValue.this));
            TextValue.getView(TextValue.this).setScaleY(TextValue.getScaleFactor(TextValue.this));
            return true;
        }
    }
}
