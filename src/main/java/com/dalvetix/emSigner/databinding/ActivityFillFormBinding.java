/*
 * Holds typed view references for a RelativeLayout-rooted form screen: an AppBarLayout, a Toolbar
 * and a title TextView, a Spinner, a ScrollView, the mainLayout LinearLayout, two more TextViews,
 * a ProgressBar and a MaterialButton send action. ActivityNormalFillBinding repeats these types.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class ActivityFillFormBinding {
  private RelativeLayout rootView;

  public AppBarLayout appBarLayout;

  public MaterialButton btnSend;

  public Spinner flexiformSpinner;

  public LinearLayout mainLayout;

  public TextView onlySignatoriesTv;

  public ProgressBar progressBar;

  public ScrollView scrollView;

  public TextView texttoinitriate;

  public TextView toolbarTitle;

  public Toolbar toolbarUploadDocs;
}
