/*
 * Holds typed view references for a ConstraintLayout-rooted screen: createAccountBtn as an
 * AppCompatButton and loginBtn as a plain Button, one image view and six text views, all public
 * except the root.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class AccountCreateScreenBinding {
  private ConstraintLayout rootView;

  public AppCompatButton createAccountBtn;

  public TextView emsignerSubContent;

  public ImageView emsignerTopScreen;

  public TextView esignatureTitle;

  public TextView esignaturesText;

  public TextView legalText;

  public TextView lessThanText;

  public Button loginBtn;

  public TextView whyEmsigner;
}
