/*
 * Holds a detail screen's widgets as public fields, each null until assigned. These are a toolbar,
 * an app bar, two spinners, two RecyclerViews and a group of rejection labels.
 */
package com.dalvetix.emSigner.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding class for the layout file {@code document_info_temp_1.xml}.
 */
public final class DocumentInfoTemp1Binding {
  private RelativeLayout rootView;

  public AppBarLayout appBarLayout;

  public TextView documentName;

  public Spinner infoSpinner;

  public LinearLayout linearlayout;

  public Spinner pdfSpinner;

  public TextView rejectedEmail;

  /**
   * rejectedImg is a TextView rather than an ImageView, so it takes text or compound drawables.
   * rejectedView below is a plain View.
   */
  public TextView rejectedImg;

  public TextView rejectedName;

  public RelativeLayout rejectedRelativeLayout;

  public View rejectedView;

  public RelativeLayout rootLayout;

  public RecyclerView rvOrderDetails;

  public RecyclerView signatoriesRecyclerview;

  public TextView signatoriesText;

  public Toolbar toolbar;

  public TextView toolbarTitle;
}
