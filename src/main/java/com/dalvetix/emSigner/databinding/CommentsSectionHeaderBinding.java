package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code comments_section_header.xml}.
 */
public final class CommentsSectionHeaderBinding {
  /**
   * Every field here starts as null, and this class has no constructor or setter that assigns
   * them.
   */
  private LinearLayout rootView;

  public ImageView commentsUserIcon;

  public TextView sectionHeader;
}
