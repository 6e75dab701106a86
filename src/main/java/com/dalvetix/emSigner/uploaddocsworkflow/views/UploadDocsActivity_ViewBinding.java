/*
 * ButterKnife view binding for UploadDocsActivity: the constructor looks up each required view in
 * the source layout by id, casts it to the field's type and stores it straight into the activity's
 * fields. unbind reverses this by setting every field to null, and it may be called only once per
 * binding.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.google.android.material.button.MaterialButton;

import butterknife.internal.Utils;

public class UploadDocsActivity_ViewBinding implements Unbinder {
    private UploadDocsActivity target;

    /**
     * findRequiredView fails with an exception naming the field when the id is absent from the
     * layout, and castView fails when the view is not of the requested class. A layout change that
     * drops or retypes one of these views therefore breaks binding at construction.
     */
    public UploadDocsActivity_ViewBinding(UploadDocsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView,
                "field 'recyclerView'", RecyclerView.class);
        target.btnContinue = Utils.castView(Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue'"), R.id.btnContinue,
                "field 'btnContinue'", MaterialButton.class);
        target.upload_documents_txt = Utils.castView(Utils.findRequiredView(source, R.id.upload_documents_txt, "field 'upload_documents_txt'"), R.id.upload_documents_txt,
                "field 'upload_documents_txt'", TextView.class);
        target.upload_one_more_documents = Utils.castView(Utils.findRequiredView(source, R.id.upload_one_more_documents, "field 'upload_one_more_documents'"),
                R.id.upload_one_more_documents, "field 'upload_one_more_documents'", TextView.class);
        // The camera, gallery and PDF entries are bound as CardViews, and their labels as separate
        // TextViews below.
        target.lyt_camera = Utils.castView(Utils.findRequiredView(source, R.id.lyt_camera, "field 'lyt_camera'"), R.id.lyt_camera, "field 'lyt_camera'", CardView.class);
        target.lyt_gallery = Utils.castView(Utils.findRequiredView(source, R.id.lyt_gallery, "field 'lyt_gallery'"), R.id.lyt_gallery, "field 'lyt_gallery'", CardView.class);
        target.lyt_fab_pdf_doc = Utils.castView(Utils.findRequiredView(source, R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc'"), R.id.lyt_fab_pdf_doc, "field 'lyt_fab_pdf_doc'", CardView.class);

        target.lyt_camera_txt = Utils.castView(Utils.findRequiredView(source, R.id.lyt_camera_txt, "field 'lyt_camera_txt'"), R.id.lyt_camera_txt, "field 'lyt_camera_txt'",
                TextView.class);
        target.lyt_gallery_txt = Utils.castView(Utils.findRequiredView(source, R.id.lyt_gallery_txt, "field 'lyt_gallery_txt'"), R.id.lyt_gallery_txt, "field 'lyt_gallery_txt'",
                TextView.class);
        target.lyt_fab_pdf_doc_txt = Utils.castView(Utils.findRequiredView(source, R.id.lyt_fab_pdf_doc_txt, "field 'lyt_fab_pdf_doc_txt'"),
                R.id.lyt_fab_pdf_doc_txt, "field 'lyt_fab_pdf_doc_txt'", TextView.class);


        // Any field added here needs a matching null assignment in unbind.
        target.croppedImage = Utils.castView(Utils.findRequiredView(source, R.id.croppedImage, "field 'croppedImage'"),
                R.id.croppedImage, "field 'croppedImage'", ImageView.class);

    }

    @Override
    public void unbind() {
        UploadDocsActivity target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null releases the activity's references to the bound views.
        target.recyclerView = null;
        target.btnContinue = null;
        target.upload_documents_txt = null;
        target.upload_one_more_documents = null;
        target.lyt_camera = null;
        target.lyt_gallery = null;
        target.lyt_fab_pdf_doc = null;
        target.lyt_camera_txt = null;
        target.lyt_gallery_txt = null;
        target.lyt_fab_pdf_doc_txt = null;
        target.croppedImage = null;
    }
}
