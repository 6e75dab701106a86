/*
 * Holds a private RelativeLayout root, an ImageView, and two Buttons, rotate and save.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ActivityRotateBinding {
  private RelativeLayout rootView;

  public ImageView imageView;

  public Button rotate;

  public Button save;
}
