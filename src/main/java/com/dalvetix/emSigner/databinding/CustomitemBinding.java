/*
 * Holds an item view's widgets as public fields, each null until assigned: a radio button, an
 * image, two text views and their layouts. The root is a private FrameLayout.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code customitem.xml}.
 */
public final class CustomitemBinding {
  private FrameLayout rootView;

  public LinearLayout lowerframe;

  public RadioButton radioButton;

  public FrameLayout framelayout;

  public RelativeLayout imageRelativelayout;

  public TextView signid;

  public ImageView fontrestimage;

  public LinearLayout upperTextLayout;

  public TextView fontresizeTxt;
}
