/*
 * Holds typed view references for a RelativeLayout-rooted pre-login page: an email
 * TextInputEditText with preLoginEmailTWL, a region AutoCompleteTextView with
 * preLoginRegionSpinnerLayout, a continue Button and its preLoginBtnLinear, and a rights-notice
 * TextView. An AutoCompleteTextView paired with a TextInputLayout is the Material exposed-dropdown
 * pattern, and its choices come from an adapter.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPreLoginBinding {
  private RelativeLayout rootView;

  public TextView preLoginAllRightsMsg;

  public Button preLoginBtnContinue;

  public LinearLayout preLoginBtnLinear;

  public TextInputLayout preLoginEmailTWL;

  public TextInputEditText preLoginLoginEmail;

  public LinearLayout preLoginPage;

  public AutoCompleteTextView preLoginRegionSpinner;

  public TextInputLayout preLoginRegionSpinnerLayout;

  public RelativeLayout relativelayout;
}
