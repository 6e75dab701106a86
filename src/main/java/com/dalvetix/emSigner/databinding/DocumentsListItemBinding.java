/*
 * Holds a list row's widgets as public fields, each null until assigned. These are name and
 * page-count TextViews, three icons, and the front, swipe and selected-state layouts.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code documents_list_item.xml}.
 */
public final class DocumentsListItemBinding {
  private RelativeLayout rootView;

  public TextView docName;

  public FrameLayout frontLayout;

  public ImageView initiateIcon;

  public TextView noofpages;

  public ImageView selectedIcon;

  public LinearLayout selectedState;

  public RelativeLayout swipeLayout;

  public ImageView uploadIcon;

  public TextView uploadedDocName;
}
