/*
 * Holds typed view references for a LinearLayout-rooted form with four inputs (email id, mobile,
 * name and organization), each a TextInputEditText with a matching TextInputLayout field, plus a
 * submit Button.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCreateAdhocSignerBinding {
  private LinearLayout rootView;

  public TextInputEditText emailidEdit;

  public TextInputLayout emailidTextinputlayout;

  public TextInputEditText mobileEdit;

  public TextInputLayout mobiletextinputlayout;

  public TextInputEditText nameEdit;

  public TextInputLayout nametextinputlayout;

  public TextInputEditText organizationEdit;

  public TextInputLayout organizationtextinputlayout;

  public Button submit;
}
