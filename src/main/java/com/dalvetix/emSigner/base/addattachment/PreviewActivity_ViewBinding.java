/*
 * Binds the views of a PreviewActivity. The constructor looks up each required view by id in
 * source, casts it into the matching target field, and gives five of them a
 * DebouncingOnClickListener that forwards to a target click method. Those five views are also kept
 * in this binder's own fields so unbind can detach their listeners. unbind clears the target
 * fields, removes the listeners and drops the references; a second call throws
 * IllegalStateException.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private PreviewActivity target;

  /**
   * The clickable views are held apart from the target fields because unbind nulls the target's
   * references before it removes the listeners.
   */
  private View viewLyFabCamera;

  private View viewLytFabGallery;

  private View viewFabPlus;

  private View viewCreateEnvelopLl;

  private View viewCreateUploadImageLl;

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and castView throws if the view
    // is not of the given class. The quoted text names the field in that error message.
    target.previewIv = Utils.castView(Utils.findRequiredView(source, R.id.previewIv, "field 'previewIv'"), R.id.previewIv, "field 'previewIv'", ImageView.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_fab_camera, "field 'lyt_camera' and method 'onCameraClick'");
    target.lyt_camera = Utils.castView(view, R.id.ly_fab_camera, "field 'lyt_camera'", LinearLayout.class);
    viewLyFabCamera = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself after the
    // previous one, so a quick double tap calls onCameraClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClick(v);
      }
    });
    // This view is bound as a field only and gets no listener, so unbind just nulls it.
    target.lyt_fab_pdf_doc = Utils.castView(Utils.findRequiredView(source, R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc'"), R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery' and method 'onGalleryClick'");
    target.lyt_fab_gallery = Utils.castView(view, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery'", LinearLayout.class);
    viewLytFabGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGalleryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_plus, "field 'fab_attachment' and method 'onFabClick'");
    target.fab_attachment = Utils.castView(view, R.id.fab_plus, "field 'fab_attachment'", FloatingActionButton.class);
    viewFabPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClick(v);
      }
    });
    target.createPdf = Utils.castView(Utils.findRequiredView(source, R.id.createPdf, "field 'createPdf'"), R.id.createPdf, "field 'createPdf'", ImageView.class);
    target.myImageViewText = Utils.castView(Utils.findRequiredView(source, R.id.myImageViewText, "field 'myImageViewText'"), R.id.myImageViewText, "field 'myImageViewText'", TextView.class);
    target.upload_imageText = Utils.castView(Utils.findRequiredView(source, R.id.upload_imageText, "field 'upload_imageText'"), R.id.upload_imageText, "field 'upload_imageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_envelop_ll, "field 'create_envelop_ll' and method 'onCreatePdfClick'");
    target.create_envelop_ll = Utils.castView(view, R.id.create_envelop_ll, "field 'create_envelop_ll'", LinearLayout.class);
    viewCreateEnvelopLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreatePdfClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_upload_image_ll, "field 'create_upload_image_ll' and method 'onCreateUploadClick'");
    target.create_upload_image_ll = Utils.castView(view, R.id.create_upload_image_ll, "field 'create_upload_image_ll'", LinearLayout.class);
    viewCreateUploadImageLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateUploadClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // Reading and then nulling target first makes a repeated unbind fail at once, before any view
    // is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewIv = null;
    target.recyclerView = null;
    target.lyt_camera = null;
    target.lyt_fab_pdf_doc = null;
    target.lyt_fab_gallery = null;
    target.fab_attachment = null;
    target.createPdf = null;
    target.myImageViewText = null;
    target.upload_imageText = null;
    target.create_envelop_ll = null;
    target.create_upload_image_ll = null;

    // The anonymous listeners capture the activity through target, so removing them stops these
    // views from keeping the activity reachable.
    viewLyFabCamera.setOnClickListener(null);
    viewLyFabCamera = null;
    viewLytFabGallery.setOnClickListener(null);
    viewLytFabGallery = null;
    viewFabPlus.setOnClickListener(null);
    viewFabPlus = null;
    viewCreateEnvelopLl.setOnClickListener(null);
    viewCreateEnvelopLl = null;
    viewCreateUploadImageLl.setOnClickListener(null);
    viewCreateUploadImageLl = null;
  }
}
