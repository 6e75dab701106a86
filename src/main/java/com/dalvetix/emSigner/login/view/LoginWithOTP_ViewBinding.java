/*
 * Looks up each of the nine LoginWithOTP views by id in the source view and stores them in the
 * activity's package-private fields. ButterKnife.bind in LoginWithOTP finds this class by its
 * name. Utils.findRequiredView throws when an id is missing from the layout. castView throws when
 * a view has the wrong type. unbind clears only the reference to the activity; the view fields
 * keep their values.
 */
package com.dalvetix.emSigner.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class LoginWithOTP_ViewBinding implements Unbinder {
    private LoginWithOTP target;

    public LoginWithOTP_ViewBinding(LoginWithOTP target, View source) {
        this.target = target;

        // The description strings are used only in the exception message when the lookup or cast
        // fails.
        target.textforotplogin = Utils.castView(Utils.findRequiredView(source, R.id.textforotplogin, "field 'textforotplogin'"), R.id.textforotplogin, "field 'textforotplogin'", TextView.class);
        target.loginOTPTIL = Utils.castView(Utils.findRequiredView(source, R.id.loginOTPTIL, "field 'loginOTPTIL'"), R.id.loginOTPTIL, "field 'loginOTPTIL'", TextInputLayout.class);
        target.loginOTP = Utils.castView(Utils.findRequiredView(source, R.id.loginOTP, "field 'loginOTP'"), R.id.loginOTP, "field 'loginOTP'", EditText.class);
        target.captcha_linearlayout = Utils.castView(Utils.findRequiredView(source, R.id.captcha_linearlayout, "field 'captcha_linearlayout'"), R.id.captcha_linearlayout, "field 'captcha_linearlayout'", LinearLayout.class);
        target.continue_btn = Utils.castView(Utils.findRequiredView(source, R.id.continue_btn, "field 'continue_btn'"), R.id.continue_btn, "field 'continue_btn'", MaterialButton.class);

        target.resend_otp_login = Utils.castView(Utils.findRequiredView(source, R.id.resend_otp_login, "field 'resend_otp_login'"), R.id.resend_otp_login, "field 'resend_otp_login'", MaterialButton.class);
        target.captcha_Login_image = Utils.castView(Utils.findRequiredView(source, R.id.captcha_Login_image, "field 'captcha_Login_image'"), R.id.captcha_Login_image, "field 'captcha_Login_image'", ImageView.class);
        target.refresh_login_image = Utils.castView(Utils.findRequiredView(source, R.id.refresh_login_image, "field 'refresh_login_image'"), R.id.refresh_login_image, "field 'refresh_login_image'", ImageView.class);
        target.captcha_login_edittext = Utils.castView(Utils.findRequiredView(source, R.id.captcha_login_edittext, "field 'captcha_login_edittext'"), R.id.captcha_login_edittext, "field 'captcha_login_edittext'", EditText.class);
    }

    @Override
    public void unbind() {
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
