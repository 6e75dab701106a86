/*
 * Holds typed view references for a RelativeLayout-rooted screen with a LinearLayout,
 * dynamicLinearLayout, a single TextView and a submit Button.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ActivityDynamicfillDataBinding {
  private RelativeLayout rootView;

  public LinearLayout dynamicLinearLayout;

  public TextView onlysignatureText;

  public Button submit;
}
