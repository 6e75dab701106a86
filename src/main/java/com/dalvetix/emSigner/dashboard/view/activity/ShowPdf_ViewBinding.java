/*
 * Connects a ShowPdf screen's fields to the views in its layout and routes two clicks to its
 * handler methods. The constructor looks up each required view by id in source, casts it to the
 * field's type and assigns it to target. The more_lyt and initiate_layout views also get debounced
 * click listeners that call onMoreLayoutClick and onInitiateClick. The binding keeps target and
 * those two views until unbind, which may run only once: it clears every field it set, removes
 * both listeners and throws if called again.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.github.barteksc.pdfviewer.PDFView;

import butterknife.internal.Utils;

public class ShowPdf_ViewBinding implements Unbinder {
  private ShowPdf target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View moreLytView;

  private View initiateLayoutView;

  /**
   * findRequiredView throws if an id is missing from source, and castView throws if the view is
   * not the stated type. The quoted text names the field in that error.
   */
  public ShowPdf_ViewBinding(final ShowPdf target, View source) {
    this.target = target;

    View view;
    target.toolbarTv = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTv'"), R.id.toolbar_title, "field 'toolbarTv'", TextView.class);
    target.docsSpinner = Utils.castView(Utils.findRequiredView(source, R.id.pdf_spinner, "field 'docsSpinner'"), R.id.pdf_spinner, "field 'docsSpinner'", Spinner.class);
    target.signedPersonDetailsTv = Utils.castView(Utils.findRequiredView(source, R.id.signedPersonDetails, "field 'signedPersonDetailsTv'"), R.id.signedPersonDetails, "field 'signedPersonDetailsTv'", TextView.class);
    target.mainPdfLayout = Utils.castView(Utils.findRequiredView(source, R.id.mainPdfLayout, "field 'mainPdfLayout'"), R.id.mainPdfLayout, "field 'mainPdfLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.more_lyt, "field 'more_lyt' and method 'onMoreLayoutClick'");
    target.more_lyt = Utils.castView(view, R.id.more_lyt, "field 'more_lyt'", LinearLayout.class);
    moreLytView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run after the
    // previous one, so a fast double tap calls onMoreLayoutClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreLayoutClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.initiate_layout, "field 'initiate_layout' and method 'onInitiateClick'");
    target.initiate_layout = Utils.castView(view, R.id.initiate_layout, "field 'initiate_layout'", LinearLayout.class);
    initiateLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInitiateClick(clickedView);
      }
    });
    target.pdfView = Utils.castView(Utils.findRequiredView(source, R.id.pdfView, "field 'pdfView'"), R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.customDrawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.customDrawerLayout, "field 'customDrawerLayout'"), R.id.customDrawerLayout, "field 'customDrawerLayout'", LinearLayout.class);
    target.customDrawerRv = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'customDrawerRv'"), R.id.recyclerView, "field 'customDrawerRv'", RecyclerView.class);
    target.customDrawerWhenOpen = Utils.castView(Utils.findRequiredView(source, R.id.customDrawerWhenOpen, "field 'customDrawerWhenOpen'"), R.id.customDrawerWhenOpen, "field 'customDrawerWhenOpen'", ImageView.class);
    target.customDrawerWhenClose = Utils.castView(Utils.findRequiredView(source, R.id.customDrawerWhenClose, "field 'customDrawerWhenClose'"), R.id.customDrawerWhenClose, "field 'customDrawerWhenClose'", ImageView.class);
    target.draft_layout = Utils.castView(Utils.findRequiredView(source, R.id.draft_layout, "field 'draft_layout'"), R.id.draft_layout, "field 'draft_layout'", LinearLayout.class);
    target.info_icon = Utils.castView(Utils.findRequiredView(source, R.id.info_icon, "field 'info_icon'"), R.id.info_icon, "field 'info_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowPdf target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTv = null;
    target.docsSpinner = null;
    target.signedPersonDetailsTv = null;
    target.mainPdfLayout = null;
    target.more_lyt = null;
    target.initiate_layout = null;
    target.pdfView = null;
    target.customDrawerLayout = null;
    target.customDrawerRv = null;
    target.customDrawerWhenOpen = null;
    target.customDrawerWhenClose = null;
    target.draft_layout = null;
    target.info_icon = null;

    // Removing the listeners means these views no longer reach back to target through them.
    moreLytView.setOnClickListener(null);
    moreLytView = null;
    initiateLayoutView.setOnClickListener(null);
    initiateLayoutView = null;
  }
}
