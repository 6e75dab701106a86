/*
 * Carries the same status sections as the other dashboard holder. It adds a drawer, a navigation
 * view, a pager with a dots indicator, an upload action and a profile button. All of these are
 * public fields that stay null until assigned.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalvetix.emSigner.utils.FullDrawerLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

/**
 * A view binding class for the layout file {@code dashboard_fragment_new.xml}.
 */
public final class DashboardFragmentNewBinding {
  private SwipeRefreshLayout rootView;

  public LinearLayout actionUpload;

  public TextView actionUploadSubTxt;

  public TextView actionUploadTxt;

  public BottomNavigationView bottomNavigation;

  public TextView completedCount;

  public LinearLayout completedLayout;

  public TextView completedTxt;

  public TextView dashboardPersonnameTxt;

  public TextView declinedCount;

  public LinearLayout declinedLayout;

  public TextView declinedTxt;

  public SpringDotsIndicator dot2;

  public TextView draftsCount;

  public LinearLayout draftsLayout;

  public TextView draftsTxt;

  /**
   * Typed as the project's FullDrawerLayout from the utils package rather than a library drawer,
   * so its members come from that class.
   */
  public FullDrawerLayout drawerLayoutNew;

  public RelativeLayout frameLayout;

  public LinearLayout inprogressLayout;

  /**
   * Also starts with a capital I, unlike the other count fields.
   */
  public TextView InprogressCount;

  public TextView mysignaturesTxt;

  public NavigationView navViewDashboard;

  public TextView pendingCount;

  public LinearLayout pendingLayout;

  public ImageView profileBtn;

  public TextView recalledCount;

  public LinearLayout recalledLayout;

  public TextView recalledTxt;

  /**
   * Has the same type as the private rootView but is a separate field. Callers can reach the
   * refresh widget only through this public one.
   */
  public SwipeRefreshLayout swipeRefresh;

  public ViewPager viewPager;

  public TextView waitingForOthersTxt;
}
