package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code document_info_item.xml}.
 */
public final class DocumentInfoItemBinding {
  private LinearLayout rootView;

  /**
   * The only child field, named like the documentName fields in the other document bindings.
   */
  public TextView documentName;
}
