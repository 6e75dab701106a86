/*
 * Holds a private ConstraintLayout root and one public ImageView, emsignerTopScreen.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityScheduleMaintainanceBinding {
  private ConstraintLayout rootView;

  public ImageView emsignerTopScreen;
}
