package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A view binding class for the layout file {@code document_info.xml}.
 */
public final class DocumentInfoBinding {
  private LinearLayout rootView;

  /**
   * The single ListView child, while the LinearLayout root stays private.
   */
  public ListView documentInfolist;
}
