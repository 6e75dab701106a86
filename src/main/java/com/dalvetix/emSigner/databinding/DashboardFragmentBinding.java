/*
 * Holds a dashboard's widgets as public fields, each null until assigned, with the root kept
 * private. Most status sections pair a LinearLayout container with a count TextView and a label
 * TextView.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * A view binding class for the layout file {@code dashboard_fragment.xml}.
 */
public final class DashboardFragmentBinding {
  private SwipeRefreshLayout rootView;

  public BottomNavigationView bottomNavigation;

  public TextView completedCount;

  public LinearLayout completedLayout;

  public TextView completedTxt;

  public TextView dashboardPersonnameTxt;

  public TextView declinedCount;

  public LinearLayout declinedLayout;

  public TextView declinedTxt;

  public TextView draftsCount;

  public LinearLayout draftsLayout;

  public TextView draftsTxt;

  public RelativeLayout frameLayout;

  public LinearLayout inprogressLayout;

  /**
   * This name starts with a capital I, unlike the other count fields. The pending and in-progress
   * sections have only a layout and a count here, with no label field.
   */
  public TextView InprogressCount;

  public TextView mysignaturesTxt;

  public TextView pendingCount;

  public LinearLayout pendingLayout;

  public TextView recalledCount;

  public LinearLayout recalledLayout;

  public TextView recalledTxt;

  public SwipeRefreshLayout swipeRefresh;

  public TextView waitingForOthersTxt;
}
