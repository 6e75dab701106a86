package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code docstore_list_item.xml}.
 */
public final class DocstoreListItemBinding {
  /**
   * Row binding with two image fields and three text fields, all starting null.
   */
  private RelativeLayout rootView;

  public TextView documentDate;

  public ImageView infoImage;

  public TextView name;

  public ImageView pendingIcon;

  public TextView sentbyName;
}
