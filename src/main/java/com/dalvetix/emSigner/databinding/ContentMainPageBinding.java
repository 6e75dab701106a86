package com.dalvetix.emSigner.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A view binding class for the layout file {@code content_main_page.xml}.
 */
public final class ContentMainPageBinding {
  /**
   * The root ConstraintLayout is the only view held, and no children are exposed.
   */
  private ConstraintLayout rootView;
}
