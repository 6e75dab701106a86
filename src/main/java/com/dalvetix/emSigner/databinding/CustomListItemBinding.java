package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code custom_list_item.xml}.
 */
public final class CustomListItemBinding {
  private LinearLayout rootView;

  /**
   * The only child exposed, while the LinearLayout root stays private.
   */
  public TextView textView;
}
