/*
 * Holds only a private ConstraintLayout root; no child views are public.
 */
package com.dalvetix.emSigner.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivitySearchSignatoriesBinding {
  private ConstraintLayout rootView;
}
