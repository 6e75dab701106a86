package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Auto-generated view binding class for `attachment_pdf_show_activity.xml`.
 * <p>
 * This class simplifies UI interaction by directly referencing views defined in the layout file.
 */
public final class AttachmentPdfShowActivityBinding {

    /** Root view of the layout. */
    private RelativeLayout rootView;

    /** AppBarLayout containing the toolbar and spinner. */
    public AppBarLayout appBarLayout;

    /** Spinner for selecting PDF files or options. */
    public Spinner pdfSpinner;

    /** PDF viewer for displaying PDF files. */
    public PDFView pdfView;

    /** Toolbar displayed at the top of the screen. */
    public Toolbar toolbar;

    /** TextView displaying the title of the toolbar. */
    public TextView toolbarTitle;

    /** ImageView used for displaying an image. */
    public ImageView showimage;

}
