package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code dynamic_checkbox_layout.xml}.
 */
public final class DynamicCheckboxLayoutBinding {
  /**
   * Holds one widget group as public fields, each null until assigned: a label TextView, six
   * ImageViews and a LinearLayout, under a private LinearLayout root.
   */
  private LinearLayout rootView;

  public TextView checktboxTv;

  public ImageView ivChkBox;

  public ImageView ivChkBoxDelete;

  public ImageView ivChkBoxSettings;

  public ImageView ivDownArraow;

  public ImageView ivPreviewCheckBox;

  public LinearLayout phPopup6;

  public ImageView phSettingImg;
}
