package com.dalvetix.emSigner.zoomingpdf;

/**
 * Told when the picture of a PhotoView is tapped once.
 */
public interface OnPhotoTapListener {
    void onPhotoTap();
}
