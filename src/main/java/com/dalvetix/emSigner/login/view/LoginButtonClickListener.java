package com.dalvetix.emSigner.login.view;

import android.view.WindowManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
        InputMethodManager imm = (InputMethodManager) this.loginScreen.getSystemService("input_method");
        imm.hideSoftInputFromWindow(this.loginScreen.pwdET.getWindowToken(), 0);
        String password = BitmapTextHelper.textOf(this.loginScreen.pwdET);
        if (password.length() == 0) {
            this.loginScreen.pwTIL.setErrorEnabled(true);
            this.loginScreen.pwTIL.setError(StringConstants.EMPTY_PWD);
            return;
        } else {
            this.loginScreen.pwTIL.setError("");
            if (Login.getSelectedRegion(this.loginScreen) == null) {
                this.loginScreen.region_spinner_layout.setErrorEnabled(true);
                this.loginScreen.region_spinner_layout.setError(StringConstants.EMPTY_REGION);
                return;
            }
            this.loginScreen.region_spinner_layout.setError("");
            if (this.loginScreen.count >= 3) {
                this.loginScreen.captcha_linearlayout.setVisibility(View.VISIBLE);
                if (this.loginScreen.count > 3) {
                    EditText view = this.loginScreen.captcha_login_edittext;
                    if (view.getText().toString().trim().length() == 0) {
                        EditText editText = this.loginScreen.captcha_login_edittext;
                        editText.setError("Please enter the captcha");
                        return;
                    }
                    Login login = this.loginScreen;
                    TextCaptcha tc = login.textCaptcha;
                    EditText editText = login.captcha_login_edittext;
                    String captchatext = editText.getText().toString().trim();
                    boolean correct = tc.checkAnswer(captchatext);
                    if (!correct) {
                        EditText view1 = this.loginScreen.captcha_login_edittext;
                        if (view1.getText().toString().trim().length() != 0) {
                            EditText editText1 = this.loginScreen.captcha_login_edittext;
                            editText1.setError("Captcha is not match");
                        }
                        this.loginScreen.textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
                        this.loginScreen.captcha_Login_image.setImageBitmap(this.loginScreen.textCaptcha.getImage());
                        return;
                    } else {
                        this.loginScreen.textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
                        this.loginScreen.captcha_Login_image.setImageBitmap(this.loginScreen.textCaptcha.getImage());
                    }
                }
            }
            String str = CustomSharedPreferences.getStringPref(this.loginScreen, CustomSharedPreferences.SP_KEY.EMAIL);
            Login login = this.loginScreen;
            login.showProgressDialog();
            login.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Volley.newRequestQueue(login).stop();
            JSONObject object = new JSONObject();
            try {
                object.put("emailid", str);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            MySSLTrust.trustAllCertificates();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("SecretKey", StringConstants.HEADER_TOKEN);
            headers.put("AppName", "EmsignerMobileApp");
            CheckSubscriberLoginRequest request = new CheckSubscriberLoginRequest();
            request.setEmailid(str);
            ApiClient.createService(login).checkSubscriberLoginAuthentication(headers, request).enqueue(new SubscriberCheckCallback(this.loginScreen, str, password));
        }
    }
}
