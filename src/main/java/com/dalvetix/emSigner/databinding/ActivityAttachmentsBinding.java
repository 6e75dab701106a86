/*
 * Holds typed view references for one attachment entry: text views for name, size, page count,
 * uploader, upload time and workflow description, two image views, and two RelativeLayouts,
 * mainLayout and swipeLayout.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ActivityAttachmentsBinding {
  private RelativeLayout rootView;

  public TextView attachmentLogWorkflowDescription;

  public TextView attachmentName;

  public ImageView attachmentsIconImv;

  public ImageView infoImage;

  public RelativeLayout mainLayout;

  public TextView noofPagesAttahment;

  public TextView sizeofattachment;

  public RelativeLayout swipeLayout;

  public TextView uploadedNameAttahment;

  public TextView uploadedTimeAttahment;
}
