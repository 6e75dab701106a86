package com.dalvetix.emSigner.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view binding class for the layout file {@code document_log_details_listitems.xml}.
 */
public final class DocumentLogDetailsListitemsBinding {
  private LinearLayout rootView;

  public TextView docDateTimeHeader;

  public TextView docLogDescription;

  public TextView docUseremail;

  public TextView ipAddress;

  /**
   * logdetailsItem is a LinearLayout field separate from the LinearLayout root.
   */
  public LinearLayout logdetailsItem;
}
