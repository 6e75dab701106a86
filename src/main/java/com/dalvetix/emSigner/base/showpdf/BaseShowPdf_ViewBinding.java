/*
 * Binds the views of a BaseShowPdf screen to its fields and makes two image views call drawer
 * methods on that screen when clicked. The constructor finds every field by resource id from the
 * root view and casts each one to its declared widget type. The two drawer toggles are also kept
 * in private fields so their listeners can be removed later. unbind nulls the screen's view fields
 * and then detaches those two listeners. It may be called only once, after construction.
 */
package com.dalvetix.emSigner.base.showpdf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.zoomingpdf.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import butterknife.internal.Utils;

public class BaseShowPdf_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. A null value is how a repeated unbind is
   * detected.
   */
  private BaseShowPdf target;

  /**
   * Kept beside the screen's own field because unbind nulls that field before it removes the click
   * listener. This reference is still available at that point.
   */
  private View customDrawerWhenOpenView;

  /**
   * Plays the same role as customDrawerWhenOpenView, for the close toggle.
   */
  private View customDrawerWhenCloseView;

  public BaseShowPdf_ViewBinding(BaseShowPdf target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field description if the id is not in source or
    // the view cannot be cast. Binding stops at the first view the layout lacks.
    target.appBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.signatoriesRecyclerViewPending = Utils.castView(Utils.findRequiredView(source, R.id.signatoriesRecyclerViewPending, "field 'signatoriesRecyclerViewPending'"), R.id.signatoriesRecyclerViewPending, "field 'signatoriesRecyclerViewPending'", RecyclerView.class);
    target.signatoriesDrawerLayoutPending = Utils.castView(Utils.findRequiredView(source, R.id.signatoriesDrawerLayoutPending, "field 'signatoriesDrawerLayoutPending'"), R.id.signatoriesDrawerLayoutPending, "field 'signatoriesDrawerLayoutPending'", LinearLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.toolbar_title = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.pdf_spinner = Utils.castView(Utils.findRequiredView(source, R.id.pdf_spinner, "field 'pdf_spinner'"), R.id.pdf_spinner, "field 'pdf_spinner'", Spinner.class);
    // snackbar_linearLayout is cast to TextView, so the view with this id must be a TextView
    // whatever the field's name suggests.
    target.snackbar_linearLayout = Utils.castView(Utils.findRequiredView(source, R.id.snackbar_linearLayout, "field 'snackbar_linearLayout'"), R.id.snackbar_linearLayout, "field 'snackbar_linearLayout'", TextView.class);
    target.mainPdfLayout = Utils.castView(Utils.findRequiredView(source, R.id.mainPdfLayout, "field 'mainPdfLayout'"), R.id.mainPdfLayout, "field 'mainPdfLayout'", FrameLayout.class);
    // The field pdfIv is bound from the pdfVerticalViewIv id and must be a PhotoView from the
    // app's zooming package.
    target.pdfIv = Utils.castView(Utils.findRequiredView(source, R.id.pdfVerticalViewIv, "field 'pdfIv'"), R.id.pdfVerticalViewIv, "field 'pdfIv'", PhotoView.class);
    target.customDrawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.customDrawerLayout, "field 'customDrawerLayout'"), R.id.customDrawerLayout, "field 'customDrawerLayout'", LinearLayout.class);
    target.customPdfPageRv = Utils.castView(Utils.findRequiredView(source, R.id.customPdfPageRv, "field 'customPdfPageRv'"), R.id.customPdfPageRv, "field 'customPdfPageRv'", RecyclerView.class);
    // The description names both the field and the click method, so a failed lookup reports which
    // binding needed the view.
    View view = Utils.findRequiredView(source, R.id.customDrawerWhenOpen, "field 'customDrawerWhenOpen' and method 'onCustomDrawerWhenOpen'");
    target.customDrawerWhenOpen = Utils.castView(view, R.id.customDrawerWhenOpen, "field 'customDrawerWhenOpen'", ImageView.class);
    // The uncast view is stored so that unbind detaches the listener from this same object.
    customDrawerWhenOpenView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click from
    // such a listener is still being handled. A rapid double tap therefore calls
    // onCustomDrawerWhenOpen only once.
    customDrawerWhenOpenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, not the field, so nulling the field does not
        // stop this call. unbind stops it by removing the listener instead.
        target.onCustomDrawerWhenOpen(p0);
      }
    });
    // Reuses the local view variable for the close toggle. It follows the same find, cast, store
    // and listen steps as the open toggle.
    view = Utils.findRequiredView(source, R.id.customDrawerWhenClose, "field 'customDrawerWhenClose' and method 'onCustomDrawerWhenClose'");
    target.customDrawerWhenClose = Utils.castView(view, R.id.customDrawerWhenClose, "field 'customDrawerWhenClose'", ImageView.class);
    customDrawerWhenCloseView = view;
    customDrawerWhenCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomDrawerWhenClose(p0);
      }
    });
    // signatoryDrawerLayout comes from the signatoriesDrawerLayout id.
    // signatoriesDrawerLayoutPending, bound above, is a separate view.
    target.signatoryDrawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.signatoriesDrawerLayout, "field 'signatoryDrawerLayout'"), R.id.signatoriesDrawerLayout, "field 'signatoryDrawerLayout'", LinearLayout.class);
    target.signatoriesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.signatoriesRecyclerView, "field 'signatoriesRecyclerView'"), R.id.signatoriesRecyclerView, "field 'signatoriesRecyclerView'", RecyclerView.class);
    target.save_continue = Utils.castView(Utils.findRequiredView(source, R.id.save_continue, "field 'save_continue'"), R.id.save_continue, "field 'save_continue'", MaterialButton.class);
    target.modifyBtn = Utils.castView(Utils.findRequiredView(source, R.id.modify_button, "field 'modifyBtn'"), R.id.modify_button, "field 'modifyBtn'", MaterialButton.class);
    target.sendToAttachmentBtn = Utils.castView(Utils.findRequiredView(source, R.id.send_to_attachment_btn, "field 'sendToAttachmentBtn'"), R.id.send_to_attachment_btn, "field 'sendToAttachmentBtn'", MaterialButton.class);
    target.sign_txt = Utils.castView(Utils.findRequiredView(source, R.id.sign_txt, "field 'sign_txt'"), R.id.sign_txt, "field 'sign_txt'", TextView.class);
    target.send_modify_layout = Utils.castView(Utils.findRequiredView(source, R.id.send_modify_layout, "field 'send_modify_layout'"), R.id.send_modify_layout, "field 'send_modify_layout'", RelativeLayout.class);
    target.send_modified_button = Utils.castView(Utils.findRequiredView(source, R.id.send_modified_button, "field 'send_modified_button'"), R.id.send_modified_button, "field 'send_modified_button'", MaterialButton.class);
    // bottom_navigation is a LinearLayout. bottomNavigation, bound below, is the
    // BottomNavigationView from bottom_navigation_menu, so the two fields refer to different
    // views.
    target.bottom_navigation = Utils.castView(Utils.findRequiredView(source, R.id.bottom_navigation, "field 'bottom_navigation'"), R.id.bottom_navigation, "field 'bottom_navigation'", LinearLayout.class);
    target.sign_layout = Utils.castView(Utils.findRequiredView(source, R.id.sign_layout, "field 'sign_layout'"), R.id.sign_layout, "field 'sign_layout'", LinearLayout.class);
    target.modify_layout = Utils.castView(Utils.findRequiredView(source, R.id.modify_Layout, "field 'modify_layout'"), R.id.modify_Layout, "field 'modify_layout'", LinearLayout.class);
    target.info_icon = Utils.castView(Utils.findRequiredView(source, R.id.info_icon, "field 'info_icon'"), R.id.info_icon, "field 'info_icon'", ImageView.class);
    target.add_users_lyt = Utils.castView(Utils.findRequiredView(source, R.id.add_users_lyt, "field 'add_users_lyt'"), R.id.add_users_lyt, "field 'add_users_lyt'", LinearLayout.class);
    target.signedpersondetails = Utils.castView(Utils.findRequiredView(source, R.id.signedpersondetails, "field 'signedpersondetails'"), R.id.signedpersondetails, "field 'signedpersondetails'", TextView.class);
    target.bottomNavigation = Utils.castView(Utils.findRequiredView(source, R.id.bottom_navigation_menu, "field 'bottomNavigation'"), R.id.bottom_navigation_menu, "field 'bottomNavigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    BaseShowPdf target = this.target;
    // Throwing here makes a second unbind fail at once, before it can reach the listener cleanup
    // with private view fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the screen as soon as unbind
    // starts.
    this.target = null;

    target.appBarLayout = null;
    target.signatoriesRecyclerViewPending = null;
    target.signatoriesDrawerLayoutPending = null;
    target.toolbar = null;
    target.viewPager = null;
    target.toolbar_title = null;
    target.pdf_spinner = null;
    target.snackbar_linearLayout = null;
    target.mainPdfLayout = null;
    target.pdfIv = null;
    target.customDrawerLayout = null;
    target.customPdfPageRv = null;
    target.customDrawerWhenOpen = null;
    target.customDrawerWhenClose = null;
    target.signatoryDrawerLayout = null;
    target.signatoriesRecyclerView = null;
    target.save_continue = null;
    target.modifyBtn = null;
    target.sendToAttachmentBtn = null;
    target.sign_txt = null;
    target.send_modify_layout = null;
    target.send_modified_button = null;
    target.bottom_navigation = null;
    target.sign_layout = null;
    target.modify_layout = null;
    target.info_icon = null;
    target.add_users_lyt = null;
    target.signedpersondetails = null;
    target.bottomNavigation = null;

    // Removing the listeners drops the anonymous instances that hold the screen. The view
    // references themselves are released after that.
    customDrawerWhenOpenView.setOnClickListener(null);
    customDrawerWhenOpenView = null;
    customDrawerWhenCloseView.setOnClickListener(null);
    customDrawerWhenCloseView = null;
  }
}
