package com.dalvetix.emSigner.databinding;

import android.widget.TextView;

/**
 * A view binding class for the layout file {@code comments_spinner_custom.xml}.
 */
public final class CommentsSpinnerCustomBinding {
  /**
   * The whole layout is one TextView, so this class exposes no child fields.
   */
  private TextView rootView;
}
