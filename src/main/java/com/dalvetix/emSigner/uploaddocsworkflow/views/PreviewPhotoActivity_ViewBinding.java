/*
 * Connects PreviewPhotoActivity's views and click handlers to the inflated layout, in the form
 * ButterKnife generates for @BindView and @OnClick fields and methods. The constructor looks up
 * each id under source, checks its type and stores it in the matching package-private activity
 * field. For the eight clickable views it also installs a debounced listener that forwards to the
 * activity's handler method. Those eight views are kept in this object so that unbind, which may
 * be called only once, can detach their listeners.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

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

/**
 * ButterKnife.bind finds this class by the target's class name plus "_ViewBinding", so both
 * classes must be renamed together.
 */
public class PreviewPhotoActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private PreviewPhotoActivity target;

    /**
     * Only views that carry a click listener are retained; views bound for field access alone are
     * not kept here.
     */
    private View cameraLayoutView;

    private View cameraTextView;

    private View fabCameraView;

    private View fabGalleryView;

    private View galleryTextView;

    private View galleryLayoutView;

    private View attachmentFabView;

    private View createEnvelopView;

    /**
     * findRequiredView throws with the quoted description if an id is missing from source, and
     * castView throws if the view is not the expected class, so a layout mismatch fails here
     * rather than later.
     */
    public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target, View source) {

        this.target = target;
        target.previewIv = Utils.castView(
                Utils.findRequiredView(source, R.id.previewIv, "field 'previewIv'"),
                R.id.previewIv, "field 'previewIv'", ImageView.class
        );
        target.recyclerView = Utils.castView(
                Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"),
                R.id.recyclerView, "field 'recyclerView'", RecyclerView.class
        );
        // The camera row is looked up once and used both for the lyt_camera field and as the click
        // source for onCameraClick.
        View layoutView = Utils.findRequiredView(source, R.id.ly_fab_camera, "field 'lyt_camera' and method 'onCameraClick'");
        target.lyt_camera = Utils.castView(layoutView, R.id.ly_fab_camera, "field 'lyt_camera'", LinearLayout.class);
        cameraLayoutView = layoutView;
        // The debouncing listener ignores a click that arrives while an earlier debounced click in
        // the same frame is still pending, so a quick double tap does not run the handler twice.
        cameraLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onCameraClick(view);
            }
        });
        // The camera label is bound as a field and forwards clicks to onCameraTextClick.
        View textView = Utils.findRequiredView(source, R.id.cvtCamera, "field 'cvtCamera' and method 'onCameraTextClick'");
        target.cvtCamera = Utils.castView(textView, R.id.cvtCamera, "field 'cvtCamera'", TextView.class);
        cameraTextView = textView;
        cameraTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onCameraTextClick(view);
            }
        });
        // The small camera button forwards to onFabCameraClick, which has the same effect as the
        // camera row and label.
        View cameraFabView = Utils.findRequiredView(source, R.id.fabCamera_fab, "field 'fabCamera_fab' and method 'onFabCameraClick'");
        target.fabCamera_fab = Utils.castView(cameraFabView, R.id.fabCamera_fab, "field 'fabCamera_fab'", FloatingActionButton.class);
        fabCameraView = cameraFabView;
        fabCameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onFabCameraClick(view);
            }
        });
        // The small gallery button forwards to onGalleryFabClick.
        View galleryFabView = Utils.findRequiredView(source, R.id.fab_Gallery_fab, "field 'fabGallery_fab' and method 'onGalleryFabClick'");
        target.fabGallery_fab = Utils.castView(galleryFabView, R.id.fab_Gallery_fab, "field 'fabGallery_fab'", FloatingActionButton.class);
        fabGalleryView = galleryFabView;
        fabGalleryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onGalleryFabClick(view);
            }
        });
        // The gallery label forwards to onGalleryTextClick.
        View galleryTextViewSource = Utils.findRequiredView(source, R.id.cvtGallery, "field 'cvtGallery' and method 'onGalleryTextClick'");
        target.cvtGallery = Utils.castView(galleryTextViewSource, R.id.cvtGallery, "field 'cvtGallery'", TextView.class);
        galleryTextView = galleryTextViewSource;
        galleryTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onGalleryTextClick(view);
            }
        });
        // The PDF row is bound for visibility changes only, with no click handler, so it is not
        // retained for unbind.
        target.lyt_fab_pdf_doc = Utils.castView(
                Utils.findRequiredView(source, R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc'"),
                R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc'", LinearLayout.class
        );
        // The gallery row forwards to onGalleryClick.
        View galleryLayoutViewSource = Utils.findRequiredView(source, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery' and method 'onGalleryClick'");
        target.lyt_fab_gallery = Utils.castView(galleryLayoutViewSource, R.id.lyt_fab_gallery, "field 'lyt_fab_gallery'", LinearLayout.class);
        galleryLayoutView = galleryLayoutViewSource;
        galleryLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onGalleryClick(view);
            }
        });
        // The id fab_plus maps to the field fab_attachment, so the id and field names differ;
        // clicks toggle the menu through onFabClick.
        View attachmentFabSource = Utils.findRequiredView(source, R.id.fab_plus, "field 'fab_attachment' and method 'onFabClick'");
        target.fab_attachment = Utils.castView(attachmentFabSource, R.id.fab_plus, "field 'fab_attachment'", FloatingActionButton.class);
        attachmentFabView = attachmentFabSource;
        attachmentFabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onFabClick(view);
            }
        });
        // createPdf is bound as an image only; the PDF action is wired to create_envelop_ll below.
        target.createPdf = Utils.castView(
                Utils.findRequiredView(source, R.id.createPdf, "field 'createPdf'"),
                R.id.createPdf, "field 'createPdf'", ImageView.class
        );
        target.myImageViewText = Utils.castView(
                Utils.findRequiredView(source, R.id.myImageViewText, "field 'myImageViewText'"),
                R.id.myImageViewText, "field 'myImageViewText'", TextView.class
        );
        // The envelope row is the only trigger for onCreatePdfClick.
        View createEnvelopViewSource = Utils.findRequiredView(source, R.id.create_envelop_ll, "field 'create_envelop_ll' and method 'onCreatePdfClick'");
        target.create_envelop_ll = Utils.castView(createEnvelopViewSource, R.id.create_envelop_ll, "field 'create_envelop_ll'", LinearLayout.class);
        createEnvelopView = createEnvelopViewSource;
        createEnvelopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onCreatePdfClick(view);
            }
        });
        target.create_upload_image_ll = Utils.castView(
                Utils.findRequiredView(source, R.id.create_upload_image_ll, "field 'create_upload_image_ll'"),
                R.id.create_upload_image_ll, "field 'create_upload_image_ll'", LinearLayout.class
        );
    }

    /**
     * Detaches the click listeners and drops this object's references; the views bound into the
     * activity's fields are left as they are.
     */
    @Override
    public void unbind() {
        PreviewPhotoActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Each listener captured the constructor's target parameter, not the field, so nulling
        // this.target alone would not release the activity; removing the listeners does.
        cameraLayoutView.setOnClickListener(null);
        cameraLayoutView = null;
        cameraTextView.setOnClickListener(null);
        cameraTextView = null;
        fabCameraView.setOnClickListener(null);
        fabCameraView = null;
        fabGalleryView.setOnClickListener(null);
        fabGalleryView = null;
        galleryTextView.setOnClickListener(null);
        galleryTextView = null;
        galleryLayoutView.setOnClickListener(null);
        galleryLayoutView = null;
        attachmentFabView.setOnClickListener(null);
        attachmentFabView = null;
        createEnvelopView.setOnClickListener(null);
        createEnvelopView = null;
    }
}
