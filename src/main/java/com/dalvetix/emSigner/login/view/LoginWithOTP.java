/*
 * OTP login screen. onCreate binds the views, registers this activity on the EventBus and shows a
 * numeric image captcha. Resend asks for a new OTP, and Continue checks the OTP and possibly the
 * captcha before sending the login request. The API classes post their replies as events, which
 * the @Subscribe handlers receive on the main thread. The handlers hide the spinner, show dialogs,
 * and on success store the token and open MainPage. count links the handlers to onClick: each
 * invalid-OTP reply raises it, and Continue reveals and then enforces the captcha as it grows.
 */
package com.dalvetix.emSigner.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.captcha.TextCaptcha;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.login.api.CustomerLoginAPI;
import com.dalvetix.emSigner.login.api.CustomerLoginWithOTPAPI;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginWithOTP extends Activity implements View.OnClickListener {
    @BindView(R.id.textforotplogin)
    TextView textforotplogin;
    @BindView(R.id.loginOTPTIL)
    TextInputLayout loginOTPTIL;
    @BindView(R.id.loginOTP)
    EditText loginOTP;
    @BindView(R.id.captcha_linearlayout)
    LinearLayout captcha_linearlayout;
    @BindView(R.id.continue_btn)
    MaterialButton continue_btn;
    @BindView(R.id.resend_otp_login)
    MaterialButton resend_otp_login;
    @BindView(R.id.captcha_Login_image)
    ImageView captcha_Login_image;
    @BindView(R.id.refresh_login_image)
    ImageView refresh_login_image;
    @BindView(R.id.captcha_login_edittext)
    EditText captcha_login_edittext;
    /**
     * Replaced on every refresh. checkAnswer is always asked of the instance whose image is on
     * screen.
     */
    TextCaptcha textCaptcha;
    boolean iscaptchawrong = false;
    /**
     * Starts at 1 and rises only on the invalid-OTP reply. The captcha is shown from 3 and
     * required from 4.
     */
    int count = 1;
    private ProgressBar progressBar;

    /**
     * Receives the result of requestOtp, posted by CustomerLoginAPI only for HTTP-successful
     * replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CustomerLoginEvent(Events.CustomerLoginEvent events) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        // When the launching intent carries isSecurityEnabled, a value is stored under the PIN
        // key. A missing intent counts as false.
        Intent mIntent = getIntent();
        boolean isSecurityEnabled = false;
        if (mIntent != null) {
            isSecurityEnabled = mIntent.getBooleanExtra("isSecurityEnabled", false);
        }
        if (isSecurityEnabled) {
            CustomSharedPreferences.putStringPref(getApplicationContext(), "Security enabled", CustomSharedPreferences.SP_KEY.PIN);
        }

        // The title depends on the server's isSuccess. The text is the first server message in
        // both cases.
        if (events.root.isSuccess) {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.success),
                    "" + events.root.messages.get(0), this, false);
        } else {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info),
                    "" + events.root.messages.get(0), this, false);
        }

    }

    /**
     * Posted only for HTTP-successful login replies. The body's isSuccess decides between entering
     * the app and showing an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerLoginWithOTPSuccessEvent(Events.CustomerLoginWithOTPSuccessEvent events) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (events.customerLoginResponse.isSuccess) {
            // The token is saved with a "Basic " prefix. finish removes this screen so Back does
            // not return to it.
            CustomSharedPreferences.putStringPref(this, "" + "Basic " + events.customerLoginResponse.response.AuthToken, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
            startActivity(new Intent(getApplicationContext(), MainPage.class));
            finish();
        } else {
            // Only this message, compared without regard to case, raises count and clears the
            // captcha input. Other failures leave count unchanged.
            if (events.customerLoginResponse.messages.get(0).
                    equalsIgnoreCase("Please enter Valid OTP!")) {
                captcha_login_edittext.setText("");
                count++;
            }
            // The failure marker is written on every unsuccessful login, whatever the message is.
            CustomSharedPreferences.putStringPref(this, "OTP_LOGIN_FALIED", CustomSharedPreferences.SP_KEY.OTP_LOGIN_FAILED);
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), "" + events.customerLoginResponse.messages.get(0), this, false);
        }
    }

    /**
     * Each call removes the previous overlay, adds a new full-screen one and replaces the
     * progressBar field. The handlers hide only the ProgressBar held in that field.
     */
    public final void showProgress() {
        ViewGroup viewGroup = (ViewGroup) this.findViewById(android.R.id.content).getRootView();
        // The parent is the RelativeLayout wrapper added by the earlier call, so removing it drops
        // the wrapper and the old spinner together.
        if (progressBar != null && progressBar.getParent() != null) {
            viewGroup.removeView((View) progressBar.getParent());
        }
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        RelativeLayout rl = new RelativeLayout(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rl.setGravity(Gravity.CENTER);
        rl.addView(progressBar);
        viewGroup.addView(rl, params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp);

        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach the screen only while the
        // activity exists.
        EventBus.getDefault().register(this);

        BitmapTextHelper.appendToView(new StringBuilder().append(""), getIntent() != null ? getIntent().getStringExtra("message") : null, textforotplogin);

        resend_otp_login.setOnClickListener(this);
        continue_btn.setOnClickListener(this);

        // The captcha is built at start even though its layout stays hidden until count reaches 3.
        textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
        captcha_Login_image.setImageBitmap(textCaptcha.getImage());
        refresh_login_image.setOnClickListener(this);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        String strEmail;
        switch (v.getId()) {
            case R.id.resend_otp_login:
                // Clears the OTP field but leaves count and the captcha as they are.
                loginOTP.setText("");
                showProgress();
                CustomerLoginAPI mCustomerLoginAPI = new CustomerLoginAPI(LoginWithOTP.this);
                Intent mIntent = getIntent();
                strEmail = null;
                if (mIntent != null) {
                    // A missing intent leaves the email null, and null is what gets sent.
                    strEmail = mIntent.getStringExtra("EmailID");
                }
                mCustomerLoginAPI.requestOtp(strEmail);
                break;
            case R.id.continue_btn:
                String strOTP = BitmapTextHelper.getText(loginOTP);

                // An empty OTP stops here: no request is sent and count does not change.
                if (strOTP.isEmpty()) {
                    ProgressUtil.showDialogWithClose(LoginWithOTP.this, getResources().getString(R.string.info), getResources().getString(R.string.enter_otp), this, false);
                    return;
                }

                // Trace: after two invalid-OTP replies count is 3, and the captcha appears without
                // being checked. After a third reply count is 4, and the captcha must be filled
                // and must match.
                if (count >= 3) {
                    captcha_linearlayout.setVisibility(View.VISIBLE);
                    if (count > 3) {
                        if (captcha_login_edittext.getText().toString().trim().length() == 0) {
                            captcha_login_edittext.setError(getResources().getString(R.string.validate_captch));
                            return;
                        } else if (!textCaptcha.checkAnswer(captcha_login_edittext.getText().toString().trim())) {
                            if (captcha_login_edittext.getText().toString().trim().length() != 0)
                                ProgressUtil.showDialogWithClose(LoginWithOTP.this,
                                        getResources().getString(R.string.info),
                                        getResources().getString(R.string.captcha_not_matched), this, false);
                            // A wrong answer clears the input, and performClick runs the refresh
                            // case to show a new captcha. No request is sent.
                            captcha_login_edittext.setText("");
                            refresh_login_image.performClick();
                            return;
                        }
                    }
                }

                // A fresh captcha is made before every request, so an answer cannot carry over to
                // the next attempt.
                refresh_login_image.performClick();
                showProgress();
                CustomerLoginWithOTPAPI loginWithOtpApi = new CustomerLoginWithOTPAPI(LoginWithOTP.this);
                Intent mIntentEmail = getIntent();
                strEmail = null;
                if (mIntentEmail != null) {
                    strEmail = mIntentEmail.getStringExtra("EmailID");
                }
                loginWithOtpApi.loginWithOtp(strEmail, strOTP);
                break;
            case R.id.refresh_login_image:
                textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
                captcha_Login_image.setImageBitmap(textCaptcha.getImage());
                break;
        }
    }

    /**
     * Shows the dialog on the activity carried by the event, which may not be this one. It also
     * clears the touch block set by the API classes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents events) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(events.activity, events.title, events.msg, events.activity, events.isOpen);
    }

}
