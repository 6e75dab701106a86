/*
 * Holds typed view references for a CoordinatorLayout-rooted OTP login page: a captcha row of
 * image, EditText and refresh icon, loginOTP with its TextInputLayout loginOTPTIL, an officelogin
 * Button and a prompt TextView. loginOTP, continueBtn and resendOtpLogin are typed as plain View,
 * so any subtype-specific call needs a cast.
 */
package com.dalvetix.emSigner.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginOtpBinding {
  private CoordinatorLayout rootView;

  public LinearLayout btnLinear;

  public LinearLayout captchaLinearlayout;

  public EditText captchaLoginEdittext;

  public ImageView captchaLoginImage;

  public View continueBtn;

  public View loginOTP;

  public TextInputLayout loginOTPTIL;

  public LinearLayout loginPage;

  public Button officelogin;

  public ImageView refreshLoginImage;

  public View resendOtpLogin;

  public TextView textforotplogin;
}
