/*
 * Holds a form as public fields, each null until assigned: two text inputs with their wrappers, an
 * email label and two actions.
 */
package com.dalvetix.emSigner.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for the layout file {@code delegate_layout.xml}.
 */
public final class DelegateLayoutBinding {
  private LinearLayout rootView;

  /**
   * Both action fields are plain Views. View members such as click listeners work on them without
   * a cast.
   */
  public View delegateCancel;

  public View delegateDelegate;

  public TextInputEditText delegateName;

  public TextInputLayout delegateNameTil;

  public TextInputEditText delegateReason;

  public TextInputLayout delegateReasonTil;

  public TextView delegateEmailid;
}
