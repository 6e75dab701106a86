/*
 * Holds typed view references for a RelativeLayout-rooted form screen: an AppBarLayout, a Toolbar
 * and a title TextView, a Spinner, a ScrollView, the ftMainLayout LinearLayout, two more
 * TextViews, a ProgressBar and a MaterialButton send action, plus previewIv and stampIv image
 * views. Apart from those two images and the name ftMainLayout, the fields match
 * ActivityFillFormBinding.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class ActivityNormalFillBinding {
  private RelativeLayout rootView;

  public AppBarLayout appBarLayout;

  public MaterialButton btnSend;

  public Spinner flexiformSpinner;

  public LinearLayout ftMainLayout;

  public TextView onlySignatoriesTv;

  public ImageView previewIv;

  public ProgressBar progressBar;

  public ScrollView scrollView;

  public ImageView stampIv;

  public TextView texttoinitriate;

  public TextView toolbarTitle;

  public Toolbar toolbarUploadDocs;
}
