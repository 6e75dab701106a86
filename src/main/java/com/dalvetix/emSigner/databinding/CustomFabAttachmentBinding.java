/*
 * Holds a floating button menu as public fields, each null until assigned. The menu has a main
 * FloatingActionButton and three more, each with a TextView label and a LinearLayout row.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A view binding class for the layout file {@code custom_fab_attachment.xml}.
 */
public final class CustomFabAttachmentBinding {
  private FrameLayout rootView;

  /**
   * Label, button and row fields use different prefixes, for example lyFabCamera next to
   * lytFabGallery, so match them by exact field name.
   */
  public TextView cvtCamera;

  public TextView cvtGallery;

  public TextView cvtPdf;

  public FloatingActionButton fabAttachment;

  public FloatingActionButton fabCamera;

  public FrameLayout fabFrame;

  public FloatingActionButton fabGallery;

  public FloatingActionButton fabPdf;

  public LinearLayout lyFabCamera;

  public LinearLayout lytFabGallery;

  public LinearLayout lytFabPdfDoc;

  public LinearLayout lytFabPlus;

  public CardView pdfCardView;
}
