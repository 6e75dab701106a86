/*
 * Binds PreLoginActivity's views for ButterKnife. The constructor finds each required view by id
 * in the source view, casts it to the field's type and writes it into the activity's fields;
 * unbind nulls the same fields and releases the target. Both member lists must change together
 * whenever a bound field is added or removed.
 */
package com.dalvetix.emSigner.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class PreLoginActivity_ViewBinding implements Unbinder {
  private PreLoginActivity target;

  /**
   * The email and region inputs are each bound twice, once as the outer TextInputLayout and once
   * as the inner edit or autocomplete field. A missing id or a wrong view type throws here with
   * the field's description.
   */
  public PreLoginActivity_ViewBinding(PreLoginActivity target, View source) {
    this.target = target;

    target.pre_login_email_TWL = Utils.castView(Utils.findRequiredView(source, R.id.pre_login_email_TWL, "field 'pre_login_email_TWL'"), R.id.pre_login_email_TWL, "field 'pre_login_email_TWL'", TextInputLayout.class);
    target.pre_login_loginEmail = Utils.castView(Utils.findRequiredView(source, R.id.pre_login_loginEmail, "field 'pre_login_loginEmail'"), R.id.pre_login_loginEmail, "field 'pre_login_loginEmail'", TextInputEditText.class);
    target.pre_login_btnContinue = Utils.castView(Utils.findRequiredView(source, R.id.pre_login_btnContinue, "field 'pre_login_btnContinue'"), R.id.pre_login_btnContinue, "field 'pre_login_btnContinue'", Button.class);
    target.pre_login_all_rights_msg = Utils.castView(Utils.findRequiredView(source, R.id.pre_login_all_rights_msg, "field 'pre_login_all_rights_msg'"), R.id.pre_login_all_rights_msg, "field 'pre_login_all_rights_msg'", TextView.class);
    target.pre_login_region_spinner_layout = Utils.castView(Utils.findRequiredView(source, R.id.pre_login_region_spinner_layout, "field 'pre_login_region_spinner_layout'"), R.id.pre_login_region_spinner_layout, "field 'pre_login_region_spinner_layout'", TextInputLayout.class);
    target.pre_login_region_spinner = Utils.castView(Utils.findRequiredView(source, R.id.pre_login_region_spinner, "field 'pre_login_region_spinner'"), R.id.pre_login_region_spinner, "field 'pre_login_region_spinner'", AutoCompleteTextView.class);
  }

  @CallSuper
  public void unbind() {
    PreLoginActivity target = this.target;
    // Unbinding twice throws IllegalStateException, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pre_login_email_TWL = null;
    target.pre_login_loginEmail = null;
    target.pre_login_btnContinue = null;
    target.pre_login_all_rights_msg = null;
    target.pre_login_region_spinner_layout = null;
    target.pre_login_region_spinner = null;
  }
}
