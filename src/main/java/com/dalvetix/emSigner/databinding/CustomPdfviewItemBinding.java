package com.dalvetix.emSigner.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code custom_pdfview_item.xml}.
 */
public final class CustomPdfviewItemBinding {
  private FrameLayout rootView;

  public ImageView iv;

  /**
   * iv and pdfCountTv are the only children, and both start null.
   */
  public TextView pdfCountTv;
}
