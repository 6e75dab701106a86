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

import unnamed.ViewFinder;

/**
 * Binds the fields and click handlers of BaseAddAttachments. Every clickable view is kept in its
 * own field, next to the field it sets on the target.
 */
public class BaseAddAttachments_ViewBinding implements Unbinder {
    private BaseAddAttachments target;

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

        // Views without a listener are only looked up and cast.
        target.sendFiles_text = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.sendFiles_text, "field 'sendFiles_text'"), R.id.sendFiles_text, "field 'sendFiles_text'", TextView.class);
        View view;
        view = ViewFinder.findRequiredView(source, R.id.sendFiles, "field 'sendFiles' and method 'onSendFilesClick'");
        target.sendFiles = ViewFinder.castView(view, R.id.sendFiles, "field 'sendFiles'", MaterialCardView.class);
        sendFilesView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one is
        // re-enabled on the next frame. The guard is shared across these listeners, so one tap
        // cannot fire two actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendFilesClick(v);
            }
        });
        target.no_attachment_layout
                = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.no_attachment_layout, "field 'no_attachment_layout'"), R.id.no_attachment_layout, "field 'no_attachment_layout'", LinearLayout.class);
        target.attachmentList
                = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.attachmentList, "field 'attachmentList'"), R.id.attachmentList, "field 'attachmentList'", RecyclerView.class);
        // The id ly_fab_camera fills the field lyt_camera. The names differ, and both must be kept
        // when renaming either.
        view = ViewFinder.findRequiredView(source, R.id.ly_fab_camera, "field 'lyt_camera' and method 'onCameraClick'");
        target.lyt_camera = ViewFinder.castView(view, R.id.ly_fab_camera, "field 'lyt_camera'", LinearLayout.class);
        cameraLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.cvtPdf, "field 'cvtPdf' and method 'onPdftextClick'");
        target.cvtPdf = ViewFinder.castView(view, R.id.cvtPdf, "field 'cvtPdf'", TextView.class);
        cvtPdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPdftextClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.cvtCamera, "field 'cvtCamera' and method 'onTextCameraClick'");
        target.cvtCamera = ViewFinder.castView(view, R.id.cvtCamera, "field 'cvtCamera'", TextView.class);
        cvtCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTextCameraClick(v);
            }
        });
        // This view and lyt_fab_gallery both route to onGalleryClick, but through different
        // overloads. This one passes no view, the other passes the clicked view.
        view = ViewFinder.findRequiredView(source, R.id.cvtGallery, "field 'cvtGallery' and method 'onGalleryClick'");
        target.cvtGallery = ViewFinder.castView(view, R.id.cvtGallery, "field 'cvtGallery'", TextView.class);
        cvtGalleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGalleryClick();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc' and method 'onPdfClick'");
        target.lyt_fab_pdf_doc = ViewFinder.castView(view, R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc'", LinearLayout.class);
        pdfDocLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPdfClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery' and method 'onGalleryClick'");
        target.lyt_fab_gallery = ViewFinder.castView(view, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery'", LinearLayout.class);
        galleryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGalleryClick(v);
            }
        });
        // The id is fabPdf while the field is fabpdf. The description string follows the field
        // name.
        view = ViewFinder.findRequiredView(source, R.id.fabPdf, "field 'fabpdf' and method 'onPdfbuttonClick'");
        target.fabpdf = ViewFinder.castView(view, R.id.fabPdf, "field 'fabpdf'", FloatingActionButton.class);
        fabPdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPdfbuttonClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.fabGallery, "field 'fabGallery' and method 'onFloatingGalleryClick'");
        target.fabGallery = ViewFinder.castView(view, R.id.fabGallery, "field 'fabGallery'", FloatingActionButton.class);
        fabGalleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFloatingGalleryClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.fabCamera, "field 'fabCamera' and method 'onFloatingCameraClick'");
        target.fabCamera = ViewFinder.castView(view, R.id.fabCamera, "field 'fabCamera'", FloatingActionButton.class);
        fabCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFloatingCameraClick(v);
            }
        });
        // fab_attachment is bound like the other buttons. Its handler is onFabClick, not one of
        // the pdf, gallery or camera handlers.
        view = ViewFinder.findRequiredView(source, R.id.fab_attachment, "field 'fab_attachment' and method 'onFabClick'");
        target.fab_attachment = ViewFinder.castView(view, R.id.fab_attachment, "field 'fab_attachment'", FloatingActionButton.class);
        fabAttachmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFabClick(v);
            }
        });
        // Bound last and given no listener, so it is display-only here.
        target.click_add_text
                = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.click_add_text, "field 'click_add_text'"), R.id.click_add_text, "field 'click_add_text'", TextView.class);
    }
}
