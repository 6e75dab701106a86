/*
 * Holds typed view references for a RelativeLayout-rooted image preview: a CropImageView from the
 * cropper library, a previewImg, and rotate-left, rotate-right and delete icons.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityPreviewBinding {
  private RelativeLayout rootView;

  public RelativeLayout activityMainCo;

  public CropImageView cropImageView;

  public ImageView delete;

  public ImageView previewImg;

  public ImageView rotateLeft;

  public ImageView rotateRight;
}
