/*
 * Connects AddAttachmentShowPdf's four view fields to the views of a layout. The constructor finds
 * each required id in the source view, casts the view to the field's type and assigns it; unbind
 * sets those fields back to null. A missing id or a view of the wrong type makes the ButterKnife
 * helpers throw, with the field named in the error.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;
import com.github.barteksc.pdfviewer.PDFView;

import butterknife.internal.Utils;

public class AddAttachmentShowPdf_ViewBinding implements Unbinder {
    private AddAttachmentShowPdf target;

    public AddAttachmentShowPdf_ViewBinding(AddAttachmentShowPdf target, View source) {
        this.target = target;

        target.toolbarTv = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTv'"), R.id.toolbar_title, "field 'toolbarTv'", TextView.class);
        target.docsSpinner = Utils.castView(Utils.findRequiredView(source, R.id.pdf_spinner, "field 'docsSpinner'"), R.id.pdf_spinner, "field 'docsSpinner'", Spinner.class);
        target.pdfView = Utils.castView(Utils.findRequiredView(source, R.id.pdfView, "field 'pdfView'"), R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.showimage = Utils.castView(Utils.findRequiredView(source, R.id.showimage, "field 'showimage'"), R.id.showimage, "field 'showimage'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddAttachmentShowPdf target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTv = null;
        target.docsSpinner = null;
        target.pdfView = null;
        target.showimage = null;
    }
}
