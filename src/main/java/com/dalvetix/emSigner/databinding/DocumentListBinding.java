package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code document_list.xml}.
 */
public final class DocumentListBinding {
  private LinearLayout rootView;

  /**
   * documentList and signerText are the only children, and both start null.
   */
  public ListView documentList;

  public TextView signerText;
}
