package com.dalvetix.emSigner.captcha;

import android.graphics.Bitmap;

import java.util.List;

/**
 * This implements all methods necessary for a captcha that are shared by all different types
 * of captcha.
 */
public abstract class Captcha {

    /**
     * Static, so this list is shared by every captcha instance and subclass.
     */
    static protected List<Integer> usedColors;
    protected String answer = "";
    protected Bitmap image;
    protected int height;
    protected int x = 0;
    protected int y = 0;
    private int width;

    /**
     * Checks if the answer is correct.
     */
    public final boolean checkAnswer(String answer) {
        // Exact, case-sensitive match. A null argument throws NullPointerException.
        return answer.equals(this.answer);
    }

    /**
     * Get the generated image for this captcha
     */
    public final Bitmap getImage() {
        return image;
    }

    public final int getWidth() {
        return width;
    }

    /**
     * Sets default width of captcha, 350px.
     */
    public final void setDefaultWidth() {
        // Width stays 0 until this is called.
        width = 350;
    }
}
