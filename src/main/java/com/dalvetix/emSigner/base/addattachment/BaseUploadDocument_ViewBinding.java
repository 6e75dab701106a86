/*
 * Connects the activity's view fields and click handlers to the inflated layout. The constructor
 * looks up each required view by ID, casts it and stores it in the activity field. It attaches a
 * debouncing listener that forwards the tap to the matching handler, and keeps the clickable views
 * so unbind can detach them. unbind clears the fields and listeners, and may run only once.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvetix.emSigner.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BaseUploadDocument_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here marks the bindings as already
   * cleared.
   */
  private BaseUploadDocument target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View cameraLytView;

  private View fabPdfView;

  private View pdfDocLytView;

  private View fabGalleryView;

  private View galleryLytView;

  private View fabCameraView;

  private View fabAttachmentView;

  /**
   * findRequiredView fails when the ID is missing from source, and puts the quoted description
   * into the error message.
   */
  public BaseUploadDocument_ViewBinding(final BaseUploadDocument target, View source) {
    this.target = target;

    View view;
    target.no_attachment_layout = Utils.castView(Utils.findRequiredView(source, R.id.no_attachment_layout, "field 'no_attachment_layout'"), R.id.no_attachment_layout, "field 'no_attachment_layout'", LinearLayout.class);
    target.no_attachment_tv = Utils.castView(Utils.findRequiredView(source, R.id.no_attachment_tv, "field 'no_attachment_tv'"), R.id.no_attachment_tv, "field 'no_attachment_tv'", TextView.class);
    // The same view is both the lyt_camera field and the target of onCameraClick.
    view = Utils.findRequiredView(source, R.id.ly_fab_camera, "field 'lyt_camera' and method 'onCameraClick'");
    target.lyt_camera = Utils.castView(view, R.id.ly_fab_camera, "field 'lyt_camera'", LinearLayout.class);
    cameraLytView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so a quick double tap calls onCameraClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabPdf, "field 'fabPdf' and method 'onPdfbuttonClick'");
    target.fabPdf = Utils.castView(view, R.id.fabPdf, "field 'fabPdf'", FloatingActionButton.class);
    fabPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPdfbuttonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc' and method 'onPdfClick'");
    target.lyt_fab_pdf_doc = Utils.castView(view, R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc'", LinearLayout.class);
    pdfDocLytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPdfClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabGallery, "field 'fabGallery' and method 'onGallerybuttonClick'");
    target.fabGallery = Utils.castView(view, R.id.fabGallery, "field 'fabGallery'", FloatingActionButton.class);
    fabGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGallerybuttonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery' and method 'onGalleryClick'");
    target.lyt_fab_gallery = Utils.castView(view, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery'", LinearLayout.class);
    galleryLytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGalleryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabCamera, "field 'fabCamera' and method 'onCamerabuttonClick'");
    target.fabCamera = Utils.castView(view, R.id.fabCamera, "field 'fabCamera'", FloatingActionButton.class);
    fabCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCamerabuttonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_attachment, "field 'fab_attachment' and method 'onFabClick'");
    target.fab_attachment = Utils.castView(view, R.id.fab_attachment, "field 'fab_attachment'", FloatingActionButton.class);
    fabAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseUploadDocument target = this.target;
    // A second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_attachment_layout = null;
    target.no_attachment_tv = null;
    target.lyt_camera = null;
    target.fabPdf = null;
    target.lyt_fab_pdf_doc = null;
    target.fabGallery = null;
    target.lyt_fab_gallery = null;
    target.fabCamera = null;
    target.fab_attachment = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    cameraLytView.setOnClickListener(null);
    cameraLytView = null;
    fabPdfView.setOnClickListener(null);
    fabPdfView = null;
    pdfDocLytView.setOnClickListener(null);
    pdfDocLytView = null;
    fabGalleryView.setOnClickListener(null);
    fabGalleryView = null;
    galleryLytView.setOnClickListener(null);
    galleryLytView = null;
    fabCameraView.setOnClickListener(null);
    fabCameraView = null;
    fabAttachmentView.setOnClickListener(null);
    fabAttachmentView = null;
  }
}
