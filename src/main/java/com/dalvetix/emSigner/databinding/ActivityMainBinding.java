/*
 * Holds typed view references for a CoordinatorLayout root with an inner CoordinatorLayout, a
 * captureList ListView and a nodocuments TextView.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ListView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ActivityMainBinding {
  private CoordinatorLayout rootView;

  public CoordinatorLayout activityMainCo;

  public ListView captureList;

  public TextView nodocuments;
}
