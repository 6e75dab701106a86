package com.dalvetix.emSigner.databinding;

import android.widget.TextView;

/**
 * A view binding class for the layout file {@code comments_spinner_custom_txt.xml}.
 */
public final class CommentsSpinnerCustomTxtBinding {
  /**
   * Holds only the single TextView root and has no child views to bind.
   */
  private TextView rootView;
}
