/*
 * Builds a captcha image on construction. Characters are picked from a set chosen by TextOptions,
 * and each is drawn at its own jittered position with a random dark colour and slant. Four random
 * lines in the same kind of colour are drawn over them. The picked characters become the answer,
 * and every colour used is recorded in usedColors.
 */
package com.dalvetix.emSigner.captcha;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

/**
 * A captcha whose answer is a random string drawn as text, each character in its own colour and
 * slant, over a few noise lines.
 */
public class TextCaptcha extends Captcha {

    public enum TextOptions {
        UPPERCASE_ONLY,
        LOWERCASE_ONLY,
        NUMBERS_ONLY,
        LETTERS_ONLY,
        NUMBERS_AND_LETTERS
    }

    /**
     * Number of characters in every answer; the width is split into WORD_LENGTH + 1 slots to place
     * them.
     */
    private static final int WORD_LENGTH = 6;
    private static final int DEFAULT_HEIGHT = 100;

    private final TextOptions options;
    /**
     * Supplies every random choice: characters, colours, slant, positions and lines.
     */
    private final Random random = new SecureRandom();

    public TextCaptcha(TextOptions options) {
        this.options = options;
        // Width and height are set before drawImage, which reads both.
        setDefaultWidth();
        this.height = DEFAULT_HEIGHT;
        this.image = drawImage();
    }

    private String characters() {
        String upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String lower = "abcdefghijklmnopqrstuvwxyz";
        String digits = "0123456789";
        switch (options) {
            case UPPERCASE_ONLY:
                return upper;
            case LOWERCASE_ONLY:
                return lower;
            case NUMBERS_ONLY:
                return digits;
            case LETTERS_ONLY:
                return upper + lower;
            default:
                return upper + lower + digits;
        }
    }

    private int randomColor() {
        // Each channel stays below 160, keeping every colour dark against the white background.
        int color = Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
        usedColors.add(color);
        return color;
    }

    private Bitmap drawImage() {
        usedColors = new ArrayList<>();
        int width = getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height / 2f);
        paint.setFakeBoldText(true);

        String chars = characters();
        StringBuilder word = new StringBuilder();
        // With a width of 350 the step is 50, so character i lands between 25 + 50i and 25 + 50i +
        // 16.
        int step = width / (WORD_LENGTH + 1);
        for (int i = 0; i < WORD_LENGTH; i++) {
            char c = chars.charAt(random.nextInt(chars.length()));
            word.append(c);
            paint.setColor(randomColor());
            // The skew lies from -0.25 up to just under 0.25.
            paint.setTextSkewX((random.nextFloat() - 0.5f) / 2f);
            x = step / 2 + i * step + random.nextInt(step / 3 + 1);
            // The baseline runs from half the height to below two thirds; with a height of 100, y
            // is 50 to 82.
            y = height / 2 + random.nextInt(height / 3) ;
            canvas.drawText(String.valueOf(c), x, y, paint);
        }

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(2f);
        for (int i = 0; i < 4; i++) {
            linePaint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), linePaint);
        }
        // The answer is set after drawing, from the same characters that were drawn.
        answer = word.toString();
        return bitmap;
    }
}
