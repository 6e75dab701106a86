/*
 * Holds typed view references for a CoordinatorLayout-rooted image page list: a ListView with its
 * noPageTextView, a previewImg, relativeLyt and bottomLyt RelativeLayouts, and edit, delete and
 * pdf LinearLayouts, where edit and delete also have icons.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ActivityMultipleImagesBinding {
  private CoordinatorLayout rootView;

  public RelativeLayout bottomLyt;

  public ImageView delete;

  public LinearLayout deleteLyt;

  public ImageView edit;

  public LinearLayout editLyt;

  public TextView noPageTextView;

  public LinearLayout pdfLyt;

  public ImageView previewImg;

  public RelativeLayout relativeLyt;

  public ListView subList;
}
