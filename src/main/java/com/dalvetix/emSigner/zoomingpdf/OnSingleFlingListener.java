package com.dalvetix.emSigner.zoomingpdf;

/**
 * Told when a PhotoView is flung with one finger, with the fling's speed in pixels per second.
 */
public interface OnSingleFlingListener {
    void onSingleFling(float velocityX, float velocityY);
}
