package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code dynamic_date_layout.xml}.
 */
public final class DynamicDateLayoutBinding {
  /**
   * Holds one widget group as public fields, each null until assigned, under a private
   * LinearLayout root.
   */
  private LinearLayout rootView;

  public LinearLayout date;

  /**
   * ivDate and ivDatePreview are TextViews despite the iv prefix, so they take text, not images.
   */
  public TextView ivDate;

  public ImageView ivDateDelete;

  public TextView ivDatePreview;

  public ImageView ivDateSettings;

  public ImageView ivDownArraow;

  public TextView mailTv;

  public LinearLayout phPopup2;

  public ImageView phSettingImg;
}
