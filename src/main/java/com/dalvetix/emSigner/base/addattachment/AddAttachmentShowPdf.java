/*
 * Shows one local attachment file full-screen. The intent's file_name goes into the toolbar and
 * chooses the viewer: a PDF is loaded into the PDFView, and anything else is decoded as a bitmap
 * into an ImageView. The PDF viewer reports back through three listener methods on this activity.
 * Page changes record the current page, load completion reads the table of contents, and errors
 * either open a password dialog that reloads the file or show a toast. ButterKnife binds the views
 * in onCreate, so they are null before that call.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.utils.Utils;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;
import java.util.Objects;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

public class AddAttachmentShowPdf extends AppCompatActivity implements OnPageChangeListener, OnErrorListener, OnLoadCompleteListener {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTv;
    @BindView(R.id.pdf_spinner)
    Spinner docsSpinner;
    @BindView(R.id.showimage)
    ImageView showimage;
    public static AllDocumentsDetailsResponse response;


    /**
     * The last page the viewer reported. A reload with a password starts from it.
     */
    private int pageNumber = 0;

    /**
     * The load in onCreate (no password) and, from the password dialog, the same with the entered
     * password.
     */
    private void loadPdf(File file, String pass) {
        PDFView.Configurator configurator = pdfView.fromFile(file);
        // The first load starts at page 0. A password reload starts at whatever page onPageChanged
        // recorded.
        configurator.defaultPage(pageNumber);
        configurator.onPageChange(this);
        configurator.password(pass);
        configurator.onError(this);
        configurator.pageFitPolicy(FitPolicy.BOTH);
        configurator.enableAntialiasing(true);
        configurator.scrollHandle(new DefaultScrollHandle(this));
        configurator.spacing(10);
        configurator.enableAnnotationRendering(true);
        configurator.onLoad(this);
        configurator.load();
    }

    /**
     * Walks the bookmark tree depth-first and adds one "-" to the tag per level. It only descends
     * into bookmarks that have children.
     */
    public final void printBookmarks(String tag, List<PdfDocument.Bookmark> tree) {
        for (PdfDocument.Bookmark b : tree) {
            if (!b.getChildren().isEmpty()) {
                printBookmarks(tag + "-", b.getChildren());
            }
        }
    }

    @Override
    public final void onPageChanged(int page, int pageCount) {
        this.pageNumber = page;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attachment_pdf_show_activity);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Throws here if the toolbar gave no action bar, before setDisplayHomeAsUpEnabled is
        // called on it.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Utils.setStatusBarColorTransparent(this);
        docsSpinner.setVisibility(View.GONE);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText("" + (getIntent() != null ? getIntent().getStringExtra("file_name") : null));

        String filepath = getIntent() != null ? getIntent().getStringExtra("file_path") : null;

        // The extension check is case-sensitive, so "scan.PDF" goes to the image branch and is
        // decoded as a bitmap.
        if ((getIntent() != null ? getIntent().getStringExtra("file_name") : null).endsWith(".pdf")) {

            File file = new File(filepath);
            loadPdf(file, null);
            pdfView.setVisibility(View.VISIBLE);

        } else {

            // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
            // ImageView without an image.
            Bitmap image = BitmapFactory.decodeFile(filepath);
            showimage.setVisibility(View.VISIBLE);
            showimage.setImageBitmap(image);

        }
    }

    @Override
    public final void onError(Throwable t) {
        // Only an error whose message contains the password string opens the dialog. Other errors
        // are shown as a toast.
        if (t.getMessage() != null && t.getMessage().contains(getString(R.string.password_required_incorrectpassword))) {
            Dialog passwordDialog = new Dialog(this);
            passwordDialog.setContentView(R.layout.password_dialog);
            passwordDialog.setCanceledOnTouchOutside(false);
            EditText password_edit = passwordDialog.findViewById(R.id.password);
            TextView cancel = passwordDialog.findViewById(R.id.cancel);
            TextView open = passwordDialog.findViewById(R.id.open);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty password keeps the dialog open and puts an error on the field.
                    // Otherwise the dialog closes, the file path is read from the intent again,
                    // and the PDF is reloaded with the entered password.
                    String pass = password_edit.getText().toString();
                    if (pass.length() == 0) {
                        password_edit.setError(getString(R.string.please_enter_password));
                    } else {
                        passwordDialog.dismiss();

                        String filepath = getIntent() != null ? getIntent().getStringExtra("file_path") : null;

                        File file = new File(filepath);
                        loadPdf(file, pass);

                    }
                }
            });
            // Cancelling ends the activity, because the locked PDF cannot be shown without a
            // password.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passwordDialog.dismiss();
                    finish();
                }
            });
            passwordDialog.show();
        } else {
            Toast.makeText(this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        List<PdfDocument.Bookmark> bookmarks = pdfView.getTableOfContents();
        printBookmarks("-", bookmarks);
    }
}
