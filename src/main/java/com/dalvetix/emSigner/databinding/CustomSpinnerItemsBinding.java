package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code custom_spinner_items.xml}.
 */
public final class CustomSpinnerItemsBinding {
  private LinearLayout rootView;

  /**
   * Image and text fields, both null until assigned.
   */
  public ImageView custSpinnerImg;

  public TextView custSpinnerTxt;
}
