/*
 * Holds typed view references for a CoordinatorLayout-rooted PDF preview: a PDFView from the
 * barteksc pdfviewer library, two FloatingActionButtons, a SlidingDrawer, a handle ImageView, a
 * content LinearLayout, a ListView, and the llPreview LinearLayout.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityPreviewPdfBinding {
  private CoordinatorLayout rootView;

  public LinearLayout content;

  public FloatingActionButton fab;

  public FloatingActionButton fab1;

  public ImageView handle;

  public LinearLayout llPreview;

  public PDFView pdfView;

  public ListView simpleListView;

  public SlidingDrawer simpleSlidingDrawer;
}
