/*
 * Shows a validation report PDF that arrives as base64 text in the REPORT_BASE64_DATA extra; the
 * text is decoded in memory and loaded into the viewer without writing a file.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.util.Objects;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

public class ViewValidationReportActivity extends AppCompatActivity
{
    String response_str;
    boolean isDownloadShow;
    TextView toolbar_title;
    int pageNumber = 0;
    PDFView pdfView;

    File dir = null;

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validation_report_view);

        toolbar_title = findViewById(R.id.validation_toolbar_title);

        Utils.setStatusBarColorTransparent(this);

        pdfView = findViewById(R.id.validation_pdfView);
        toolbar_title.setVisibility(View.VISIBLE);
        Toolbar toolbar = findViewById(R.id.validation_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // The extra is required: without it, response_str stays null and Base64.decode throws
        // before anything loads.
        if (getIntent().hasExtra("REPORT_BASE64_DATA"))
        {
            isDownloadShow = true;
            response_str = getIntent().getStringExtra("REPORT_BASE64_DATA");
        }

        toolbar_title.setText(getString(R.string.view_validation_report));
        toolbar_title.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);

        // Base64.decode throws IllegalArgumentException on bad input, and nothing here catches it.
        byte[] base64Bytes = Base64.decode(response_str, Base64.DEFAULT);

        // The decoded bytes feed the viewer directly.
        PDFView.Configurator configurator = pdfView.fromBytes(base64Bytes);
        // The viewer opens on the first page with a scroll handle, a spacing of 10 between pages
        // and each page fitted to the view.
        configurator.defaultPage(pageNumber);
        configurator.scrollHandle(new DefaultScrollHandle(this));
        configurator.spacing(10);
        configurator.fitEachPage(true);
        configurator.load();
    }
}
