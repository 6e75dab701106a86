/*
 * Shows a PDF from the intent's data Uri or, when that is absent, from a "filepath" extra, and
 * titles the action bar with the file's name. onCreate resolves the source, takes the name from
 * the provider's DISPLAY_NAME or the last path segment, then either loads a local file straight
 * into PDFView or reads the content into memory. On the in-memory path, empty or
 * password-protected documents are refused with a dialog; otherwise a Base64 copy is kept in data
 * and the bytes are rendered by loadPdfBytes. The listener callbacks are registered with the
 * viewer but do nothing.
 */
package com.dalvetix.emSigner.activities.selectworkflow;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.TreeMap;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import java.io.ByteArrayOutputStream;

public class ViewPdf extends AppCompatActivity implements OnPageChangeListener, OnErrorListener, OnLoadCompleteListener, OnRenderListener {
    PDFView pdfView;
    String fileName;
    /**
     * Stays null, so the viewer is always configured with no password.
     */
    String password = null;
    String uploaddocs;
    String data;
    String pathName;
    TreeMap<Integer, String> pdfdata;
    Uri file;
    String path;
    String otherfilepath;
    File dir;
    String foldername;
    String fromattachments;

    /**
     * This and the other empty callbacks below are registered with PDFView only to satisfy the
     * listener interfaces.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        pdfdata=new TreeMap<>();
        file = getIntent().getData();
        pdfView = findViewById(R.id.pdfView);
        if (getIntent().hasExtra("fromattachments")){
            fromattachments = getIntent().getStringExtra("fromattachments");
        }
        if (getIntent().hasExtra("filepath")){
            path = getIntent().getStringExtra("filepath");
        }
        // With no data Uri, the filepath extra must be present; a null path makes the File
        // constructor throw NullPointerException.
        if (file == null){
            file = Uri.fromFile(new File(path));
        }
        if (getIntent().hasExtra("foldername")){
            foldername = getIntent().getStringExtra("foldername");
        }
        String fileName = null;
        String scheme = file.getScheme();
        // Only content Uris are queried for a display name; file Uris go straight to the path
        // fallback below.
        if (scheme.equals("content")) {
            Cursor cursor = getContentResolver().query(file, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Path fallback keeps the text after the last slash, e.g. "/storage/docs/a.pdf" becomes
        // "a.pdf".
        if (fileName == null) {
            fileName = file.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        this.fileName = fileName;

        getSupportActionBar().setTitle(fileName+"");
        // The file branch needs both the filepath extra and a Uri whose string ends in ".pdf"; it
        // then loads from path, not from the Uri.
        if (getIntent().hasExtra("filepath") && file.toString().endsWith(".pdf")){
            File file = new File(path);
            PDFView.Configurator config = pdfView.fromFile(file);
            config.onPageChange(this);
            config.onError(this);
            config.scrollHandle(new DefaultScrollHandle(this));
            config.spacing(10);
            config.enableAnnotationRendering(true);
            config.onLoad(this);
            config.onRender(this);
            config.password(password);
            config.load();

        }else {
            try {
                InputStream iStream = getContentResolver().openInputStream(file);
                // Read the whole stream into memory
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // Reads the whole document into memory in 4096-byte chunks; the finally block
                // closes the stream even when a read fails.
                byte[] chunk = new byte[4096];
                int read;
                try {
                    while ((read = iStream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                } finally {
                    iStream.close();
                }
                byte[] inputData = buffer.toByteArray();
                // An empty stream is reported as an invalid format and nothing is loaded.
                if (inputData.length == 0){
                    ProgressUtil.showDialogWithClose(ViewPdf.this,getResources().getString(R.string.info), "Can't display pdf it is invalid format",ViewPdf.this,true);

                }else {
                    try {
                        // Parsing happens in the constructor, which is where a password-protected
                        // file raises BadPasswordException; other parse failures are IOExceptions
                        // caught below.
                        PdfReader reader = new PdfReader(inputData);
                        reader.isEncrypted();
                    } catch (BadPasswordException e) {
                        ProgressUtil.showDialogWithClose(ViewPdf.this,getResources().getString(R.string.info), "Currently we can't able to upload the password protected files.",ViewPdf.this,true);
                        return;
                    }
                    // Base64 of the raw bytes, taken only after the password check has passed.
                    data = Base64.getEncoder().encodeToString(inputData);
                    loadPdfBytes(inputData);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ProgressUtil.showDialogWithClose(ViewPdf.this,getResources().getString(R.string.info), "Can't display pdf it is invalid format",ViewPdf.this,true);
            } catch (IOException e) {
                e.printStackTrace();
                ProgressUtil.showDialogWithClose(ViewPdf.this,getResources().getString(R.string.info), "Can't display pdf it is invalid format",ViewPdf.this,true);
            }
        }


    }

    /**
     * Renders an in-memory PDF; onCreate calls it only after the empty and password checks.
     */
    public void loadPdfBytes(byte[] inputData){
        PDFView.Configurator config;
        // Same settings as the file branch, except onRender, which is set only there.
        config = pdfView.fromBytes(inputData);
        config.onPageChange(this);
        config.onError(this);
        config.scrollHandle(new DefaultScrollHandle(this));
        config.spacing(10);
        config.onLoad(this);
        config.password(password);
        config.enableAnnotationRendering(true);
        config.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.upload, menu);
        return true;
    }

    /**
     * No item is handled here; every selection goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Load and render errors end here and are dropped, so a failed load shows no message.
     */
    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onInitiallyRendered(int nbPages) {

    }
}
