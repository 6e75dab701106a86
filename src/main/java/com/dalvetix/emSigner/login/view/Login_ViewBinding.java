/*
 * Connects a Login screen's view fields to the views of an inflated layout, and later releases
 * that link. The constructor looks up each view by its resource id under the given source view,
 * casts it to the field's widget type and stores it in a field of the target. unbind only drops
 * the reference to the target. The constructor must run after the layout is inflated, because
 * every lookup is required.
 */
package com.dalvetix.emSigner.login.view;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class Login_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. A null value means unbind has already run, and that
   * is how a second unbind call is detected.
   */
  private Login target;

  /**
   * source must contain every listed id. findRequiredView fails with an exception carrying the
   * quoted field description when an id is absent, and castView fails the same way when the found
   * view is not of the given class. So a layout change that removes or retypes any of these views
   * breaks the screen at bind time, not later.
   */
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    // Every line has the same pattern: look up the id, then cast to the field's declared class.
    // The id and the field name do not always match: pwdET is bound to R.id.loginPassword.
    // Renaming a layout id therefore means editing both id arguments on its line.
    target.signInButton = Utils.castView(Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton'"), R.id.sign_in_button, "field 'signInButton'", ImageView.class);
    target.all_rights_msg = Utils.castView(Utils.findRequiredView(source, R.id.all_rights_msg, "field 'all_rights_msg'"), R.id.all_rights_msg, "field 'all_rights_msg'", TextView.class);
    target.pwdET = Utils.castView(Utils.findRequiredView(source, R.id.loginPassword, "field 'pwdET'"), R.id.loginPassword, "field 'pwdET'", TextInputEditText.class);
    target.pwTIL = Utils.castView(Utils.findRequiredView(source, R.id.pwTIL, "field 'pwTIL'"), R.id.pwTIL, "field 'pwTIL'", TextInputLayout.class);
    target.btnLogin = Utils.castView(Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'"), R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnPlaningPricing = Utils.castView(Utils.findRequiredView(source, R.id.btnPlaningPricing, "field 'btnPlaningPricing'"), R.id.btnPlaningPricing, "field 'btnPlaningPricing'", Button.class);
    target.officelogin = Utils.castView(Utils.findRequiredView(source, R.id.officelogin, "field 'officelogin'"), R.id.officelogin, "field 'officelogin'", ImageView.class);
    target.forgot_password_txt = Utils.castView(Utils.findRequiredView(source, R.id.forgot_password_txt, "field 'forgot_password_txt'"), R.id.forgot_password_txt, "field 'forgot_password_txt'", TextView.class);
    target.region_settings_iv = Utils.castView(Utils.findRequiredView(source, R.id.region_settings_iv, "field 'region_settings_iv'"), R.id.region_settings_iv, "field 'region_settings_iv'", ImageView.class);
    target.globalsetting_tv = Utils.castView(Utils.findRequiredView(source, R.id.globalsetting_tv, "field 'globalsetting_tv'"), R.id.globalsetting_tv, "field 'globalsetting_tv'", TextView.class);
    target.btn_linear = Utils.castView(Utils.findRequiredView(source, R.id.btn_linear, "field 'btn_linear'"), R.id.btn_linear, "field 'btn_linear'", LinearLayout.class);
    target.captcha_Login_image = Utils.castView(Utils.findRequiredView(source, R.id.captcha_Login_image, "field 'captcha_Login_image'"), R.id.captcha_Login_image, "field 'captcha_Login_image'", ImageView.class);
    target.refresh_login_image = Utils.castView(Utils.findRequiredView(source, R.id.refresh_login_image, "field 'refresh_login_image'"), R.id.refresh_login_image, "field 'refresh_login_image'", ImageView.class);
    target.captcha_login_edittext = Utils.castView(Utils.findRequiredView(source, R.id.captcha_login_edittext, "field 'captcha_login_edittext'"), R.id.captcha_login_edittext, "field 'captcha_login_edittext'", EditText.class);
    target.captcha_linearlayout = Utils.castView(Utils.findRequiredView(source, R.id.captcha_linearlayout, "field 'captcha_linearlayout'"), R.id.captcha_linearlayout, "field 'captcha_linearlayout'", LinearLayout.class);
    target.enableSecurity = Utils.castView(Utils.findRequiredView(source, R.id.enableSecurity, "field 'enableSecurity'"), R.id.enableSecurity, "field 'enableSecurity'", Switch.class);
    target.enableSecurity_text = Utils.castView(Utils.findRequiredView(source, R.id.enableSecurity_text, "field 'enableSecurity_text'"), R.id.enableSecurity_text, "field 'enableSecurity_text'", TextView.class);
    target.user_name_txt = Utils.castView(Utils.findRequiredView(source, R.id.user_name_txt, "field 'user_name_txt'"), R.id.user_name_txt, "field 'user_name_txt'", TextView.class);
    // region_spinner is bound as an AutoCompleteTextView, not a Spinner, so the layout must
    // declare that type, or a subclass, under this id.
    target.region_spinner = Utils.castView(Utils.findRequiredView(source, R.id.region_spinner, "field 'region_spinner'"), R.id.region_spinner, "field 'region_spinner'", AutoCompleteTextView.class);
    target.change_rgion_settings = Utils.castView(Utils.findRequiredView(source, R.id.change_rgion_settings, "field 'change_rgion_settings'"), R.id.change_rgion_settings, "field 'change_rgion_settings'", TextView.class);
    target.region_spinner_layout = Utils.castView(Utils.findRequiredView(source, R.id.region_spinner_layout, "field 'region_spinner_layout'"), R.id.region_spinner_layout, "field 'region_spinner_layout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
