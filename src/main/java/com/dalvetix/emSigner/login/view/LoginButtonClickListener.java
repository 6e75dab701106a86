/*
 * Validates the login form and starts the first network step of a password login. It hides the
 * keyboard, requires a password and a selected region, and enforces a captcha once the screen's
 * failed-attempt count reaches the threshold. It then locks the screen and sends the saved e-mail
 * to the check-subscriber API. SubscriberCheckCallback receives the e-mail and typed password,
 * carries on toward the login call, and releases the lock and progress dialog set here.
 */
package com.dalvetix.emSigner.login.view;

import android.content.Context;
import android.view.WindowManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.toolbox.Volley;
import com.dalvetix.emSigner.captcha.TextCaptcha;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.checkSubscriber.CheckSubscriberLoginRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.MySSLTrust;
import com.dalvetix.emSigner.utils.StringConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapTextHelper;

/**
 * Click listener for the main login button.
 */
class LoginButtonClickListener implements View.OnClickListener {

    private final Login loginScreen;

    public LoginButtonClickListener(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.loginScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.loginScreen.pwdET.getWindowToken(), 0);
        String password = BitmapTextHelper.textOf(this.loginScreen.pwdET);
        // An empty password stops here with a field error; nothing is sent.
        if (password.length() == 0) {
            this.loginScreen.pwTIL.setErrorEnabled(true);
            this.loginScreen.pwTIL.setError(StringConstants.EMPTY_PWD);
            return;
        } else {
            this.loginScreen.pwTIL.setError("");
            // With no region selected the request is refused with a field error, after the
            // password error has already been cleared.
            if (Login.getSelectedRegion(this.loginScreen) == null) {
                this.loginScreen.region_spinner_layout.setErrorEnabled(true);
                this.loginScreen.region_spinner_layout.setError(StringConstants.EMPTY_REGION);
                return;
            }
            this.loginScreen.region_spinner_layout.setError("");
            // Worked example: count 3 shows the captcha row but lets the request through
            // unchecked; count 4 or more requires a non-empty, correct answer.
            if (this.loginScreen.count >= 3) {
                this.loginScreen.captcha_linearlayout.setVisibility(View.VISIBLE);
                if (this.loginScreen.count > 3) {
                    if (this.loginScreen.captcha_login_edittext.getText().toString().trim().length() == 0) {
                        this.loginScreen.captcha_login_edittext.setError("Please enter the captcha");
                        return;
                    }
                    String captchatext = this.loginScreen.captcha_login_edittext.getText().toString().trim();
                    // The trimmed text is checked against the captcha the screen holds now, which
                    // CaptchaRefreshClickListener or this method may have replaced.
                    boolean correct = this.loginScreen.textCaptcha.checkAnswer(captchatext);
                    if (!correct) {
                        if (this.loginScreen.captcha_login_edittext.getText().toString().trim().length() != 0) {
                            this.loginScreen.captcha_login_edittext.setError("Captcha is not match");
                        }
                        // A wrong answer also swaps in a new captcha, so each guess is made
                        // against a fresh image.
                        this.loginScreen.textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
                        this.loginScreen.captcha_Login_image.setImageBitmap(this.loginScreen.textCaptcha.getImage());
                        return;
                    } else {
                        // A correct answer is used up: a new captcha is generated so the same
                        // answer cannot pass the next attempt.
                        this.loginScreen.textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
                        this.loginScreen.captcha_Login_image.setImageBitmap(this.loginScreen.textCaptcha.getImage());
                    }
                }
            }
            // The e-mail comes from saved preferences, not from a field on this screen.
            String email = CustomSharedPreferences.getStringPref(this.loginScreen, CustomSharedPreferences.SP_KEY.EMAIL);
            this.loginScreen.showProgressDialog();
            // Touches stay blocked until SubscriberCheckCallback clears the flag in onResponse or
            // onFailure.
            this.loginScreen.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Volley.newRequestQueue(this.loginScreen).stop();
            JSONObject object = new JSONObject();
            try {
                object.put("emailid", email);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            MySSLTrust.trustAllCertificates();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("SecretKey", StringConstants.HEADER_TOKEN);
            headers.put("AppName", "EmsignerMobileApp");
            CheckSubscriberLoginRequest request = new CheckSubscriberLoginRequest();
            request.setEmailid(email);
            // The callback gets the e-mail and typed password; it uses category "1" and hands them
            // to Login.proceedWithLogin when the account allows that category.
            ApiClient.createService(this.loginScreen).checkSubscriberLoginAuthentication(headers, request).enqueue(new SubscriberCheckCallback(this.loginScreen, email, password));
        }
    }
}
