/*
 * Holds typed view references for a CoordinatorLayout-rooted page list: a ListView, a
 * noPageTextView, and a bottomOptionsSelection RelativeLayout with edit, delete and pdf icons,
 * where delete and pdf each have a label and their own LinearLayout.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ActivityDocPickerBinding {
  private CoordinatorLayout rootView;

  public RelativeLayout bottomOptionsSelection;

  public ImageView delete;

  public LinearLayout deleteLyt;

  public TextView deleteText;

  public ImageView edit;

  public TextView noPageTextView;

  public ImageView pdf;

  public LinearLayout pdfLyt;

  public TextView pdfText;

  public ListView subList;
}
