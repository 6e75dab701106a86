/*
 * Binds BaseAddAttachments' views and click handlers to a layout. For each id, the constructor
 * finds the required view, casts it to the field's type and assigns it. For each clickable view it
 * also installs a debouncing listener that calls the matching handler on the target, and keeps the
 * view in a private field. unbind clears the target's fields and then uses the kept views to
 * remove the listeners, so it needs a completed constructor and may run only once.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class BaseAddAttachments_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private BaseAddAttachments target;

    /**
     * Views that carry a click listener, kept so unbind can still reach them after the target's
     * fields have been nulled.
     */
    private View sendFilesView;
    private View cameraLayoutView;
    private View cvtPdfView;
    private View cvtCameraView;
    private View cvtGalleryView;
    private View pdfDocLayoutView;
    private View galleryLayoutView;
    private View fabPdfView;
    private View fabGalleryView;
    private View fabCameraView;
    private View fabAttachmentView;

    public BaseAddAttachments_ViewBinding(BaseAddAttachments target, View source) {
        this.target = target;

        // Each description string names the field, and the handler method where there is one. It
        // is used in the error thrown when the id is missing or the cast fails.
        target.sendFiles_text = Utils.castView(Utils.findRequiredView(source, R.id.sendFiles_text, "field 'sendFiles_text'"), R.id.sendFiles_text, "field 'sendFiles_text'", TextView.class);
        // view is reused for every clickable binding: looked up once, cast for the field, stored
        // for unbind, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.sendFiles, "field 'sendFiles' and method 'onSendFilesClick'");
        target.sendFiles = Utils.castView(view, R.id.sendFiles, "field 'sendFiles'", MaterialCardView.class);
        sendFilesView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // calls onSendFilesClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendFilesClick(v);
            }
        });
        target.no_attachment_layout
                = Utils.castView(Utils.findRequiredView(source, R.id.no_attachment_layout, "field 'no_attachment_layout'"), R.id.no_attachment_layout, "field 'no_attachment_layout'", LinearLayout.class);
        target.attachmentList
                = Utils.castView(Utils.findRequiredView(source, R.id.attachmentList, "field 'attachmentList'"), R.id.attachmentList, "field 'attachmentList'", RecyclerView.class);
        // The id ly_fab_camera binds to the field lyt_camera. Ids and field names differ in
        // places, so a layout change has to update the id used here.
        view = Utils.findRequiredView(source, R.id.ly_fab_camera, "field 'lyt_camera' and method 'onCameraClick'");
        target.lyt_camera = Utils.castView(view, R.id.ly_fab_camera, "field 'lyt_camera'", LinearLayout.class);
        cameraLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvtPdf, "field 'cvtPdf' and method 'onPdftextClick'");
        target.cvtPdf = Utils.castView(view, R.id.cvtPdf, "field 'cvtPdf'", TextView.class);
        cvtPdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPdftextClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvtCamera, "field 'cvtCamera' and method 'onTextCameraClick'");
        target.cvtCamera = Utils.castView(view, R.id.cvtCamera, "field 'cvtCamera'", TextView.class);
        cvtCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTextCameraClick(v);
            }
        });
        // cvtGallery calls the onGalleryClick that takes no arguments, while the gallery layout
        // below calls the overload that takes the clicked view.
        view = Utils.findRequiredView(source, R.id.cvtGallery, "field 'cvtGallery' and method 'onGalleryClick'");
        target.cvtGallery = Utils.castView(view, R.id.cvtGallery, "field 'cvtGallery'", TextView.class);
        cvtGalleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGalleryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc' and method 'onPdfClick'");
        target.lyt_fab_pdf_doc = Utils.castView(view, R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc'", LinearLayout.class);
        pdfDocLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPdfClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery' and method 'onGalleryClick'");
        target.lyt_fab_gallery = Utils.castView(view, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery'", LinearLayout.class);
        galleryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGalleryClick(v);
            }
        });
        // The id fabPdf binds to the field fabpdf, whose name differs only in case.
        view = Utils.findRequiredView(source, R.id.fabPdf, "field 'fabpdf' and method 'onPdfbuttonClick'");
        target.fabpdf = Utils.castView(view, R.id.fabPdf, "field 'fabpdf'", FloatingActionButton.class);
        fabPdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPdfbuttonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabGallery, "field 'fabGallery' and method 'onFloatingGalleryClick'");
        target.fabGallery = Utils.castView(view, R.id.fabGallery, "field 'fabGallery'", FloatingActionButton.class);
        fabGalleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFloatingGalleryClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabCamera, "field 'fabCamera' and method 'onFloatingCameraClick'");
        target.fabCamera = Utils.castView(view, R.id.fabCamera, "field 'fabCamera'", FloatingActionButton.class);
        fabCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFloatingCameraClick(v);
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
        // click_add_text is bound as a field only, with no click listener.
        target.click_add_text
                = Utils.castView(Utils.findRequiredView(source, R.id.click_add_text, "field 'click_add_text'"), R.id.click_add_text, "field 'click_add_text'", TextView.class);
    }

    /**
     * Throws IllegalStateException on a second call. The target's fields are nulled first. Then
     * the listeners on the eleven kept views are removed, because those anonymous listeners hold
     * the target and would keep it reachable through the views.
     */
    @Override
    public void unbind() {
        BaseAddAttachments target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendFiles_text = null;
        target.sendFiles = null;
        target.no_attachment_layout = null;
        target.attachmentList = null;
        target.lyt_camera = null;
        target.cvtPdf = null;
        target.cvtCamera = null;
        target.cvtGallery = null;
        target.lyt_fab_pdf_doc = null;
        target.lyt_fab_gallery = null;
        target.fabpdf = null;
        target.fabGallery = null;
        target.fabCamera = null;
        target.fab_attachment = null;
        target.click_add_text = null;

        sendFilesView.setOnClickListener(null);
        sendFilesView = null;
        cameraLayoutView.setOnClickListener(null);
        cameraLayoutView = null;
        cvtPdfView.setOnClickListener(null);
        cvtPdfView = null;
        cvtCameraView.setOnClickListener(null);
        cvtCameraView = null;
        cvtGalleryView.setOnClickListener(null);
        cvtGalleryView = null;
        pdfDocLayoutView.setOnClickListener(null);
        pdfDocLayoutView = null;
        galleryLayoutView.setOnClickListener(null);
        galleryLayoutView = null;
        fabPdfView.setOnClickListener(null);
        fabPdfView = null;
        fabGalleryView.setOnClickListener(null);
        fabGalleryView = null;
        fabCameraView.setOnClickListener(null);
        fabCameraView = null;
        fabAttachmentView.setOnClickListener(null);
        fabAttachmentView = null;
    }
}
