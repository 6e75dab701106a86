package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Stand-in for the TextDrawable library (com.amulyakhare.textdrawable), which no registry here
 * serves: a shape filled with one colour and a short text drawn in white at its centre (a letter
 * icon). Only the members the app uses: built from a Builder holding the text, fill colour and shape.
 */
public class TextDrawable extends ShapeDrawable {
    /** No fixed size: the drawable takes the bounds it is given. */
    private static final int NO_SIZE = -1;

    private final Paint textPaint;
    private final String text;

    public TextDrawable(Builder builder) {
        super(builder.shape);
        getPaint().setColor(builder.color);
        this.text = builder.text;
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        canvas.drawText(text, r.centerX(), r.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return NO_SIZE;
    }

    @Override
    public int getIntrinsicHeight() {
        return NO_SIZE;
    }

    public static class Builder {
        public String text = "";
        public int color = Color.GRAY;
        public Shape shape = new RectShape();
    }
}
