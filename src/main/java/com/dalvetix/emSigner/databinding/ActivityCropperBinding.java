/*
 * Holds only a private ConstraintLayout root and exposes no child views.
 */
package com.dalvetix.emSigner.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityCropperBinding {
  private ConstraintLayout rootView;
}
