/*
 * Holds a log screen's widgets as public fields, each null until assigned: an app bar, a toolbar
 * and its title, a spinner and a ListView. The LinearLayout root is private.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding class for the layout file {@code document_log_details_new.xml}.
 */
public final class DocumentLogDetailsNewBinding {
  private LinearLayout rootView;

  public AppBarLayout appBarLayout;

  public ListView documentLogListview;

  public Spinner documentSpinner;

  public Toolbar toolbar;

  public TextView toolbarTitle;
}
