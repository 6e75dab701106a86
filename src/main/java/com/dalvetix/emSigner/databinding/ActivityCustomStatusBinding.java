/*
 * Holds typed view references for a RelativeLayout-rooted status picker: a title TextView, a
 * Spinner of choices, and MaterialButton apply and cancel actions.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ActivityCustomStatusBinding {
  private RelativeLayout rootView;

  public MaterialButton customStatusApplyBtn;

  public MaterialButton customStatusCancelBtn;

  public Spinner customStatusSpinner;

  public TextView customStatusTitle;
}
