/*
 * Holds typed view references for a LinearLayout-rooted bar with delete and download actions, each
 * an ImageView and a TextView in its own LinearLayout, plus a plain View, downloadLine.
 */
package com.dalvetix.emSigner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ActivityBottomBarUpBinding {
  private LinearLayout rootView;

  public LinearLayout bottomBarContainer;

  public LinearLayout bottomSheetLinear;

  public ImageView deleteImg;

  public LinearLayout deleteLyt;

  public TextView deleteTxt;

  public ImageView downloadImg;

  public View downloadLine;

  public LinearLayout downloadLyt;

  public TextView downloadTxt;
}
