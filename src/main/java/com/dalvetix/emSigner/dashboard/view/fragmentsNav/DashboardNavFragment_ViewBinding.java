/*
 * Connects the dashboard fragment's view fields to the views in its inflated layout, and releases
 * them again. The constructor looks up each required id under source, casts it to the field's type
 * and assigns it to the target. unbind sets the held target and every bound field to null, so a
 * second call throws. A field added to the binding needs a matching line in both the constructor
 * and unbind.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.FullDrawerLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import butterknife.internal.Utils;

public class DashboardNavFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private DashboardNavFragment target;

  /**
   * Lookups run one after another, so a missing id throws partway through and leaves the fields
   * bound before it already set.
   */
  public DashboardNavFragment_ViewBinding(DashboardNavFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView throws IllegalStateException, quoting the field text, when
    // the id is absent; castView throws when the view has a different class.
    target.frameLayout = Utils.castView(Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'"), R.id.frameLayout, "field 'frameLayout'", RelativeLayout.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.drafts_count = Utils.castView(Utils.findRequiredView(source, R.id.drafts_count, "field 'drafts_count'"), R.id.drafts_count, "field 'drafts_count'", TextView.class);
    // The page dots indicator is bound as a SpringDotsIndicator, so the layout must declare that
    // exact view type.
    target.dot2 = Utils.castView(Utils.findRequiredView(source, R.id.dot2, "field 'dot2'"), R.id.dot2, "field 'dot2'", SpringDotsIndicator.class);
    // Several ids differ in spelling from their fields, such as dashboard_personname_txt for
    // dashboard_PersonName_txt, so renaming either side needs care.
    target.dashboard_PersonName_txt = Utils.castView(Utils.findRequiredView(source, R.id.dashboard_personname_txt, "field 'dashboard_PersonName_txt'"), R.id.dashboard_personname_txt, "field 'dashboard_PersonName_txt'", TextView.class);
    // The userName field is bound to the title_name id, not to an id of its own name.
    target.userName = Utils.castView(Utils.findRequiredView(source, R.id.title_name, "field 'userName'"), R.id.title_name, "field 'userName'", TextView.class);
    target.nameoftheuser = Utils.castView(Utils.findRequiredView(source, R.id.nameoftheuser, "field 'nameoftheuser'"), R.id.nameoftheuser, "field 'nameoftheuser'", TextView.class);
    target.imageoftheuser = Utils.castView(Utils.findRequiredView(source, R.id.imageoftheuser, "field 'imageoftheuser'"), R.id.imageoftheuser, "field 'imageoftheuser'", ImageView.class);
    target.versionName = Utils.castView(Utils.findRequiredView(source, R.id.versionName, "field 'versionName'"), R.id.versionName, "field 'versionName'", TextView.class);
    // subscribeTo is bound to the youhave id.
    target.subscribeTo = Utils.castView(Utils.findRequiredView(source, R.id.youhave, "field 'subscribeTo'"), R.id.youhave, "field 'subscribeTo'", TextView.class);
    // The count TextViews are paired with the caption TextViews that follow, one pair for each
    // status tile.
    target.pending_count = Utils.castView(Utils.findRequiredView(source, R.id.pending_count, "field 'pending_count'"), R.id.pending_count, "field 'pending_count'", TextView.class);
    target.mysignatures_txt = Utils.castView(Utils.findRequiredView(source, R.id.mysignatures_txt, "field 'mysignatures_txt'"), R.id.mysignatures_txt, "field 'mysignatures_txt'", TextView.class);
    target.inProgress_count = Utils.castView(Utils.findRequiredView(source, R.id.Inprogress_count, "field 'inProgress_count'"), R.id.Inprogress_count, "field 'inProgress_count'", TextView.class);
    target.waiting_for_others_txt = Utils.castView(Utils.findRequiredView(source, R.id.waiting_for_others_txt, "field 'waiting_for_others_txt'"), R.id.waiting_for_others_txt, "field 'waiting_for_others_txt'", TextView.class);
    target.completed_count = Utils.castView(Utils.findRequiredView(source, R.id.completed_count, "field 'completed_count'"), R.id.completed_count, "field 'completed_count'", TextView.class);
    target.completed_txt = Utils.castView(Utils.findRequiredView(source, R.id.completed_txt, "field 'completed_txt'"), R.id.completed_txt, "field 'completed_txt'", TextView.class);
    target.declined_count = Utils.castView(Utils.findRequiredView(source, R.id.declined_count, "field 'declined_count'"), R.id.declined_count, "field 'declined_count'", TextView.class);
    target.recalled_count = Utils.castView(Utils.findRequiredView(source, R.id.recalled_count, "field 'recalled_count'"), R.id.recalled_count, "field 'recalled_count'", TextView.class);
    target.recalled_txt = Utils.castView(Utils.findRequiredView(source, R.id.recalled_txt, "field 'recalled_txt'"), R.id.recalled_txt, "field 'recalled_txt'", TextView.class);
    // The upload action is a LinearLayout, and its label is bound separately as action_upload_txt.
    target.action_upload = Utils.castView(Utils.findRequiredView(source, R.id.action_upload, "field 'action_upload'"), R.id.action_upload, "field 'action_upload'", LinearLayout.class);
    target.action_upload_txt = Utils.castView(Utils.findRequiredView(source, R.id.action_upload_txt, "field 'action_upload_txt'"), R.id.action_upload_txt, "field 'action_upload_txt'", TextView.class);
    target.declined_txt = Utils.castView(Utils.findRequiredView(source, R.id.declined_txt, "field 'declined_txt'"), R.id.declined_txt, "field 'declined_txt'", TextView.class);
    // Each status tile is bound as a LinearLayout container, separate from its count and caption
    // views.
    target.pending_layout = Utils.castView(Utils.findRequiredView(source, R.id.pending_layout, "field 'pending_layout'"), R.id.pending_layout, "field 'pending_layout'", LinearLayout.class);
    target.inProgress_layout = Utils.castView(Utils.findRequiredView(source, R.id.inprogress_layout, "field 'inProgress_layout'"), R.id.inprogress_layout, "field 'inProgress_layout'", LinearLayout.class);
    target.declined_layout = Utils.castView(Utils.findRequiredView(source, R.id.declined_layout, "field 'declined_layout'"), R.id.declined_layout, "field 'declined_layout'", LinearLayout.class);
    target.completed_layout = Utils.castView(Utils.findRequiredView(source, R.id.completed_layout, "field 'completed_layout'"), R.id.completed_layout, "field 'completed_layout'", LinearLayout.class);
    target.drafts_layout = Utils.castView(Utils.findRequiredView(source, R.id.drafts_layout, "field 'drafts_layout'"), R.id.drafts_layout, "field 'drafts_layout'", LinearLayout.class);
    target.recalled_layout = Utils.castView(Utils.findRequiredView(source, R.id.recalled_layout, "field 'recalled_layout'"), R.id.recalled_layout, "field 'recalled_layout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'"), R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomNavigation = Utils.castView(Utils.findRequiredView(source, R.id.bottom_navigation, "field 'bottomNavigation'"), R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    // The drawer id drawer_layout_new is cast to FullDrawerLayout, so the layout must use that
    // class and not a plain DrawerLayout.
    target.drawer = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout_new, "field 'drawer'"), R.id.drawer_layout_new, "field 'drawer'", FullDrawerLayout.class);
    target.profile_btn = Utils.castView(Utils.findRequiredView(source, R.id.profile_btn, "field 'profile_btn'"), R.id.profile_btn, "field 'profile_btn'", ImageView.class);
    // Drawer menu rows are RelativeLayouts; rel_logout and rel_about come from ids spelled
    // differently from the field names.
    target.rel_logout = Utils.castView(Utils.findRequiredView(source, R.id.nav_logout_relatlayout, "field 'rel_logout'"), R.id.nav_logout_relatlayout, "field 'rel_logout'", RelativeLayout.class);
    target.rel_about = Utils.castView(Utils.findRequiredView(source, R.id.nav_about_relativelayout, "field 'rel_about'"), R.id.nav_about_relativelayout, "field 'rel_about'", RelativeLayout.class);
    target.nav_changepassword_relativelayout = Utils.castView(Utils.findRequiredView(source, R.id.nav_changepassword_relativelayout, "field 'nav_changepassword_relativelayout'"), R.id.nav_changepassword_relativelayout, "field 'nav_changepassword_relativelayout'", RelativeLayout.class);
    target.nav_myprofile_relatilayout = Utils.castView(Utils.findRequiredView(source, R.id.nav_myprofile_relatilayout, "field 'nav_myprofile_relatilayout'"), R.id.nav_myprofile_relatilayout, "field 'nav_myprofile_relatilayout'", RelativeLayout.class);
    target.nav_rateus_relatilayout = Utils.castView(Utils.findRequiredView(source, R.id.nav_rateus_relatilayout, "field 'nav_rateus_relatilayout'"), R.id.nav_rateus_relatilayout, "field 'nav_rateus_relatilayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared first, so the guard below fails on any
    // later call.
    DashboardNavFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the fragment keeps no reference to
    // these views after unbind.
    target.frameLayout = null;
    target.viewPager = null;
    target.drafts_count = null;
    target.dot2 = null;
    target.dashboard_PersonName_txt = null;
    target.userName = null;
    target.nameoftheuser = null;
    target.imageoftheuser = null;
    target.versionName = null;
    target.subscribeTo = null;
    target.pending_count = null;
    target.mysignatures_txt = null;
    target.inProgress_count = null;
    target.waiting_for_others_txt = null;
    target.completed_count = null;
    target.completed_txt = null;
    target.declined_count = null;
    target.recalled_count = null;
    target.recalled_txt = null;
    target.action_upload = null;
    target.action_upload_txt = null;
    target.declined_txt = null;
    target.pending_layout = null;
    target.inProgress_layout = null;
    target.declined_layout = null;
    target.completed_layout = null;
    target.drafts_layout = null;
    target.recalled_layout = null;
    target.swipeRefreshLayout = null;
    target.bottomNavigation = null;
    target.drawer = null;
    target.profile_btn = null;
    target.rel_logout = null;
    target.rel_about = null;
    target.nav_changepassword_relativelayout = null;
    target.nav_myprofile_relatilayout = null;
    target.nav_rateus_relatilayout = null;
  }
}
