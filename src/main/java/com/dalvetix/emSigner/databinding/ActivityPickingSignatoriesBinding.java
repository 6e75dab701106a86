/*
 * Holds a private RelativeLayout root and one public ExpandableListView, expandableListView.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

public final class ActivityPickingSignatoriesBinding {
  private RelativeLayout rootView;

  public ExpandableListView expandableListView;
}
