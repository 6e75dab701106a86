package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * A view binding class for the layout file {@code custom_signatoryviewitem_item.xml}.
 */
public final class CustomSignatoryviewitemItemBinding {
  private CardView rootView;

  /**
   * Named cardView but typed LinearLayout. The CardView here is the private root.
   */
  public LinearLayout cardView;

  public ImageView imageViewClose;

  public TextView signatoryName;
}
