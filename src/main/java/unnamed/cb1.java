package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * A shape filled with one colour and a short text drawn in white at its centre (a letter icon).
 * Built from an a: a.a is the text, a.b the fill colour, a.d the shape.
 */
public class cb1 extends ShapeDrawable {
    /** No fixed size: the drawable takes the bounds it is given. */
    public static int f = -1;

    private final Paint textPaint;
    private final String text;

    public cb1(a builder) {
        super(builder.d);
        getPaint().setColor(builder.b);
        this.text = builder.a;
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
        return f;
    }

    @Override
    public int getIntrinsicHeight() {
        return f;
    }

    public static class a {
        public String a = "";
        public int b = Color.GRAY;
        public Shape d = new RectShape();
    }
}
