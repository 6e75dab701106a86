/*
 * Replaces the login screen's captcha with a new numbers-only one and shows its image.
 */
package com.dalvetix.emSigner.login.view;

import android.view.View;

import com.dalvetix.emSigner.captcha.TextCaptcha;

/**
 * Click listener for the captcha refresh button.
 */
class CaptchaRefreshClickListener implements View.OnClickListener {

    private final Login loginScreen;

    public CaptchaRefreshClickListener(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onClick(View v) {
        // The login button listener checks answers against loginScreen.textCaptcha, so swapping
        // the object here is what makes the new image the one to be matched.
        this.loginScreen.textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
        this.loginScreen.captcha_Login_image.setImageBitmap(this.loginScreen.textCaptcha.getImage());
    }
}
