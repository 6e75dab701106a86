/*
 * Holds typed view references for a RelativeLayout-rooted screen: a documents ListView, a
 * no-attachment image and text, a send Button and an inner mainRelativeLayout, with only the root
 * private.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ActivityAddAttachmentsBinding {
  private RelativeLayout rootView;

  public ListView listdocuments;

  public RelativeLayout mainRelativeLayout;

  public ImageView noAttachmentImage;

  public TextView noAttachmentText;

  public Button sendfiles;
}
