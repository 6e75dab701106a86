package com.dalvetix.emSigner.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public CustomTypefaceSpan(Typeface type) {
        // The family name is never used: both draw and measure state apply newType directly.
        super("");
        newType = type;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        applyTypeface(ds, newType);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, newType);
    }

    public static void applyTypeface(Paint paint, Typeface type) {
        Typeface oldType = paint.getTypeface();
        // A paint with no typeface counts as plain.
        int oldStyle = (oldType == null) ? Typeface.NORMAL : oldType.getStyle();

        // Styles the old typeface had but the new one lacks are faked on the paint
        int fakeStyle = oldStyle & ~type.getStyle();

        // Example: old BOLD_ITALIC (3), new NORMAL (0) gives 3 & ~0 = 3, faking both bold and
        // skew. Old BOLD with new BOLD gives 0, faking nothing.
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(type);
    }
}
