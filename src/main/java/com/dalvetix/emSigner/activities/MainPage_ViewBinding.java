/*
 * Binds MainPage's views for ButterKnife. The constructor looks up each view by id inside the
 * source view, casts it to the field's type and assigns it straight into MainPage's fields, so
 * those fields must be reachable from this class. unbind nulls the same fields and drops the
 * target. The field lists in the constructor and in unbind must stay in step; a field that is
 * bound but not cleared keeps its view referenced after unbind. Every lookup is required, so
 * binding must happen after the layout holding all these ids is in place.
 */
package com.dalvetix.emSigner.activities;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class MainPage_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; a null value marks a binding that has already been
   * released.
   */
  private MainPage target;

  /**
   * findRequiredView throws IllegalStateException, naming the field from its description string,
   * when an id is missing. castView throws when the view has another type. A layout change that
   * drops or retypes any of these ids therefore fails at bind time rather than later.
   */
  public MainPage_ViewBinding(MainPage target, View source) {
    this.target = target;

    target.dash_spinner = Utils.castView(Utils.findRequiredView(source, R.id.dashboard_spinner, "field 'dash_spinner'"), R.id.dashboard_spinner, "field 'dash_spinner'", Spinner.class);
    target.upgrade_btn = Utils.castView(Utils.findRequiredView(source, R.id.upgrade_btn, "field 'upgrade_btn'"), R.id.upgrade_btn, "field 'upgrade_btn'", AppCompatButton.class);
    target.drawer = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout, "field 'drawer'"), R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.userName = Utils.castView(Utils.findRequiredView(source, R.id.title_name, "field 'userName'"), R.id.title_name, "field 'userName'", TextView.class);
    target.versionName = Utils.castView(Utils.findRequiredView(source, R.id.versionName, "field 'versionName'"), R.id.versionName, "field 'versionName'", TextView.class);
    target.subscribeTo = Utils.castView(Utils.findRequiredView(source, R.id.youhave, "field 'subscribeTo'"), R.id.youhave, "field 'subscribeTo'", TextView.class);
    target.nav_cust_about_txt = Utils.castView(Utils.findRequiredView(source, R.id.nav_cust_about_txt, "field 'nav_cust_about_txt'"), R.id.nav_cust_about_txt, "field 'nav_cust_about_txt'", TextView.class);
    target.nav_cust_dashboard_txt = Utils.castView(Utils.findRequiredView(source, R.id.nav_cust_dashboard_txt, "field 'nav_cust_dashboard_txt'"), R.id.nav_cust_dashboard_txt, "field 'nav_cust_dashboard_txt'", TextView.class);
    target.nav_cust_changepassword_txt = Utils.castView(Utils.findRequiredView(source, R.id.nav_cust_changepassword_txt, "field 'nav_cust_changepassword_txt'"), R.id.nav_cust_changepassword_txt, "field 'nav_cust_changepassword_txt'", TextView.class);
    target.nav_cust_myProfile_txt = Utils.castView(Utils.findRequiredView(source, R.id.nav_cust_myProfile_txt, "field 'nav_cust_myProfile_txt'"), R.id.nav_cust_myProfile_txt, "field 'nav_cust_myProfile_txt'", TextView.class);
    target.nav_cust_rateus_txt = Utils.castView(Utils.findRequiredView(source, R.id.nav_cust_rateus_txt, "field 'nav_cust_rateus_txt'"), R.id.nav_cust_rateus_txt, "field 'nav_cust_rateus_txt'", TextView.class);
    target.nav_cust_logout_txt = Utils.castView(Utils.findRequiredView(source, R.id.nav_cust_logout_txt, "field 'nav_cust_logout_txt'"), R.id.nav_cust_logout_txt, "field 'nav_cust_logout_txt'", TextView.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameoftheuser = Utils.castView(Utils.findRequiredView(source, R.id.nameoftheuser, "field 'nameoftheuser'"), R.id.nameoftheuser, "field 'nameoftheuser'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    MainPage target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as released even if a later
    // step fails.
    this.target = null;

    target.dash_spinner = null;
    target.upgrade_btn = null;
    target.drawer = null;
    target.userName = null;
    target.versionName = null;
    target.subscribeTo = null;
    target.nav_cust_about_txt = null;
    target.nav_cust_dashboard_txt = null;
    target.nav_cust_changepassword_txt = null;
    target.nav_cust_myProfile_txt = null;
    target.nav_cust_rateus_txt = null;
    target.nav_cust_logout_txt = null;
    target.toolbar = null;
    target.nameoftheuser = null;
  }
}
