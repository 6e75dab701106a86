/*
 * Connects the views of a dashboard layout (drawer, status cards, view pager, bottom navigation)
 * to fields of DashboardNewNavFragment through ButterKnife's Unbinder contract. The constructor
 * finds each view by resource id inside the given source view, checks its type and stores it
 * straight into a field of the target fragment, so the fragment can use those fields once this
 * object exists. unbind reverses this by setting every field it assigned back to null and dropping
 * its own link to the fragment. The constructor must come first, and unbind may run only once per
 * object. The fragment and this class share the field names, so a renamed field or view id must
 * change in both places.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.FullDrawerLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import butterknife.internal.Utils;

/**
 * Holds one fragment's bindings. A new instance is needed for each inflated view, because the
 * constructor is the only place views are looked up.
 */
public class DashboardNewNavFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private DashboardNewNavFragment target;

    /**
     * source must be the root view that contains every id below. Lookups run top to bottom, so if
     * an id is missing or has the wrong view type, Utils throws at that line and the fields after
     * it are never assigned.
     */
    public DashboardNewNavFragment_ViewBinding(DashboardNewNavFragment target, View source) {
        this.target = target;

        // Each line follows the same pattern. findRequiredView throws an exception naming the
        // field when the id is absent, and castView does the same when the view is not the
        // expected class. For example, if the action_upload_txt view became an ImageView in the
        // layout, binding would fail here rather than later, when the field is used.
        target.action_upload_txt = Utils.castView(Utils.findRequiredView(source, R.id.action_upload_txt, "field 'action_upload_txt'"), R.id.action_upload_txt, "field 'action_upload_txt'", TextView.class);
        // Field name and id differ here (userName comes from title_name), as they do for
        // pending_layout, subscribeTo, recalled_count and drawer. When changing the layout, search
        // by the id, not by the field name.
        target.userName = Utils.castView(Utils.findRequiredView(source, R.id.title_name, "field 'userName'"), R.id.title_name, "field 'userName'", TextView.class);
        target.pending_layout = Utils.castView(Utils.findRequiredView(source, R.id.pendingCard, "field 'pending_layout'"), R.id.pendingCard, "field 'pending_layout'", CardView.class);
        target.rel_logout = Utils.castView(Utils.findRequiredView(source, R.id.nav_logout_relatlayout, "field 'rel_logout'"), R.id.nav_logout_relatlayout, "field 'rel_logout'", RelativeLayout.class);
        target.rel_about = Utils.castView(Utils.findRequiredView(source, R.id.nav_about_relativelayout, "field 'rel_about'"), R.id.nav_about_relativelayout, "field 'rel_about'", RelativeLayout.class);
        target.nav_changepassword_relativelayout = Utils.castView(Utils.findRequiredView(source, R.id.nav_changepassword_relativelayout, "field 'nav_changepassword_relativelayout'"), R.id.nav_changepassword_relativelayout, "field 'nav_changepassword_relativelayout'", RelativeLayout.class);
        target.nav_myprofile_relatilayout = Utils.castView(Utils.findRequiredView(source, R.id.nav_myprofile_relatilayout, "field 'nav_myprofile_relatilayout'"), R.id.nav_myprofile_relatilayout, "field 'nav_myprofile_relatilayout'", RelativeLayout.class);
        target.nav_rateus_relatilayout = Utils.castView(Utils.findRequiredView(source, R.id.nav_rateus_relatilayout, "field 'nav_rateus_relatilayout'"), R.id.nav_rateus_relatilayout, "field 'nav_rateus_relatilayout'", RelativeLayout.class);
        target.inprogressCard = Utils.castView(Utils.findRequiredView(source, R.id.inprogresscard, "field 'inprogressCard'"), R.id.inprogresscard, "field 'inprogressCard'", CardView.class);
        target.completed_card = Utils.castView(Utils.findRequiredView(source, R.id.completed_card, "field 'completed_card'"), R.id.completed_card, "field 'completed_card'", CardView.class);
        target.declineCard = Utils.castView(Utils.findRequiredView(source, R.id.declineCard, "field 'declineCard'"), R.id.declineCard, "field 'declineCard'", CardView.class);
        target.dashboard_PersonName_txt = Utils.castView(Utils.findRequiredView(source, R.id.dashboard_personname_txt, "field 'dashboard_PersonName_txt'"), R.id.dashboard_personname_txt, "field 'dashboard_PersonName_txt'", TextView.class);
        target.scrollable_txt = Utils.castView(Utils.findRequiredView(source, R.id.scrollable_txt, "field 'scrollable_txt'"), R.id.scrollable_txt, "field 'scrollable_txt'", TextView.class);
        target.draftscard = Utils.castView(Utils.findRequiredView(source, R.id.draftscard, "field 'draftscard'"), R.id.draftscard, "field 'draftscard'", CardView.class);
        target.recalledCard = Utils.castView(Utils.findRequiredView(source, R.id.recalledCard, "field 'recalledCard'"), R.id.recalledCard, "field 'recalledCard'", CardView.class);
        // This class only stores the indicator and the pager; it does not attach one to the other.
        target.dot2 = Utils.castView(Utils.findRequiredView(source, R.id.dot2, "field 'dot2'"), R.id.dot2, "field 'dot2'", SpringDotsIndicator.class);
        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.action_upload = Utils.castView(Utils.findRequiredView(source, R.id.action_upload, "field 'action_upload'"), R.id.action_upload, "field 'action_upload'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'"), R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.nameoftheuser = Utils.castView(Utils.findRequiredView(source, R.id.nameoftheuser, "field 'nameoftheuser'"), R.id.nameoftheuser, "field 'nameoftheuser'", TextView.class);
        target.imageoftheuser = Utils.castView(Utils.findRequiredView(source, R.id.imageoftheuser, "field 'imageoftheuser'"), R.id.imageoftheuser, "field 'imageoftheuser'", ImageView.class);
        target.versionName = Utils.castView(Utils.findRequiredView(source, R.id.versionName, "field 'versionName'"), R.id.versionName, "field 'versionName'", TextView.class);
        target.subscribeTo = Utils.castView(Utils.findRequiredView(source, R.id.youhave, "field 'subscribeTo'"), R.id.youhave, "field 'subscribeTo'", TextView.class);
        target.pending_txt = Utils.castView(Utils.findRequiredView(source, R.id.pending_text, "field 'pending_txt'"), R.id.pending_text, "field 'pending_txt'", TextView.class);
        target.pending_count = Utils.castView(Utils.findRequiredView(source, R.id.pending_count, "field 'pending_count'"), R.id.pending_count, "field 'pending_count'", TextView.class);
        target.pending_progressBar = Utils.castView(Utils.findRequiredView(source, R.id.pending_progressBar, "field 'pending_progressBar'"), R.id.pending_progressBar, "field 'pending_progressBar'", ProgressBar.class);
        target.inprogress_progressBar = Utils.castView(Utils.findRequiredView(source, R.id.inprogress_progressBar, "field 'inprogress_progressBar'"), R.id.inprogress_progressBar, "field 'inprogress_progressBar'", ProgressBar.class);
        target.inprogress_txt = Utils.castView(Utils.findRequiredView(source, R.id.inprogress_txt, "field 'inprogress_txt'"), R.id.inprogress_txt, "field 'inprogress_txt'", TextView.class);
        target.inprogress_count = Utils.castView(Utils.findRequiredView(source, R.id.inprogress_count, "field 'inprogress_count'"), R.id.inprogress_count, "field 'inprogress_count'", TextView.class);
        target.completed_text = Utils.castView(Utils.findRequiredView(source, R.id.completed_text, "field 'completed_text'"), R.id.completed_text, "field 'completed_text'", TextView.class);
        target.completed_count = Utils.castView(Utils.findRequiredView(source, R.id.completed_count, "field 'completed_count'"), R.id.completed_count, "field 'completed_count'", TextView.class);
        target.drafts_txt = Utils.castView(Utils.findRequiredView(source, R.id.drafts_txt, "field 'drafts_txt'"), R.id.drafts_txt, "field 'drafts_txt'", TextView.class);
        target.drafts_count = Utils.castView(Utils.findRequiredView(source, R.id.drafts_count, "field 'drafts_count'"), R.id.drafts_count, "field 'drafts_count'", TextView.class);
        target.declined_txt = Utils.castView(Utils.findRequiredView(source, R.id.declined_txt, "field 'declined_txt'"), R.id.declined_txt, "field 'declined_txt'", TextView.class);
        target.declined_count = Utils.castView(Utils.findRequiredView(source, R.id.declined_count, "field 'declined_count'"), R.id.declined_count, "field 'declined_count'", TextView.class);
        target.recalled_txt = Utils.castView(Utils.findRequiredView(source, R.id.recalled_txt, "field 'recalled_txt'"), R.id.recalled_txt, "field 'recalled_txt'", TextView.class);
        target.recalled_count = Utils.castView(Utils.findRequiredView(source, R.id.recall_count, "field 'recalled_count'"), R.id.recall_count, "field 'recalled_count'", TextView.class);
        // drawer is typed as the app's FullDrawerLayout, so the view with id drawer_layout_new
        // must be that class or a subclass of it.
        target.drawer = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout_new, "field 'drawer'"), R.id.drawer_layout_new, "field 'drawer'", FullDrawerLayout.class);
        target.action_upload_sub_txt = Utils.castView(Utils.findRequiredView(source, R.id.action_upload_sub_txt, "field 'action_upload_sub_txt'"), R.id.action_upload_sub_txt, "field 'action_upload_sub_txt'", TextView.class);
        target.profile_btn = Utils.castView(Utils.findRequiredView(source, R.id.profile_btn, "field 'profile_btn'"), R.id.profile_btn, "field 'profile_btn'", ImageView.class);
        target.bottomNavigation = Utils.castView(Utils.findRequiredView(source, R.id.bottom_navigation, "field 'bottomNavigation'"), R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    }

    /**
     * Releases the view references the fragment holds.
     */
    @Override
    public void unbind() {
        DashboardNewNavFragment target = this.target;
        // A second call finds target already null and throws, so each binding object can be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the state check above fails on any later call.
        this.target = null;

        // Every field assigned in the constructor is set to null here, in the same order. A field
        // added to the constructor needs a matching line here, or the fragment keeps that view
        // after unbinding.
        target.action_upload_txt = null;
        target.userName = null;
        target.pending_layout = null;
        target.rel_logout = null;
        target.rel_about = null;
        target.nav_changepassword_relativelayout = null;
        target.nav_myprofile_relatilayout = null;
        target.nav_rateus_relatilayout = null;
        target.inprogressCard = null;
        target.completed_card = null;
        target.declineCard = null;
        target.dashboard_PersonName_txt = null;
        target.scrollable_txt = null;
        target.draftscard = null;
        target.recalledCard = null;
        target.dot2 = null;
        target.viewPager = null;
        target.action_upload = null;
        target.swipeRefreshLayout = null;
        target.nameoftheuser = null;
        target.imageoftheuser = null;
        target.versionName = null;
        target.subscribeTo = null;
        target.pending_txt = null;
        target.pending_count = null;
        target.pending_progressBar = null;
        target.inprogress_progressBar = null;
        target.inprogress_txt = null;
        target.inprogress_count = null;
        target.completed_text = null;
        target.completed_count = null;
        target.drafts_txt = null;
        target.drafts_count = null;
        target.declined_txt = null;
        target.declined_count = null;
        target.recalled_txt = null;
        target.recalled_count = null;
        target.drawer = null;
        target.action_upload_sub_txt = null;
        target.profile_btn = null;
        target.bottomNavigation = null;
    }
}
