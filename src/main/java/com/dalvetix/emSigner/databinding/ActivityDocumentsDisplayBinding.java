/*
 * Holds typed view references for a ConstraintLayout-rooted documents list with an uploadrequired
 * label; uploadBtn is typed as a plain View, so button APIs need a cast.
 */
package com.dalvetix.emSigner.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityDocumentsDisplayBinding {
  private ConstraintLayout rootView;

  public ListView documentsList;

  public TextView uploadrequired;

  public View uploadBtn;
}
