/*
 * Holds typed view references for a layout whose private root is a RelativeLayout, with six public
 * text views and one nested RelativeLayout, emailLayout.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AboutApp1Binding {
  private RelativeLayout rootView;

  public TextView emailAddress;

  public RelativeLayout emailLayout;

  public TextView emailText;

  public TextView privacyPolicy;

  public TextView termsOfuse;

  public TextView text1;

  public TextView text2;
}
