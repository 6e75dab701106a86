package com.dalvetix.emSigner.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A view binding class for the layout file {@code dialog_searchable_spinner.xml}.
 */
public final class DialogSearchableSpinnerBinding {
  private LinearLayout rootView;

  /**
   * editText and listView are the only children, and both start null.
   */
  public EditText editText;

  public ListView listView;
}
