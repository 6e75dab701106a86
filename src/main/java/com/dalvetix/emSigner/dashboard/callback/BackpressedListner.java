package com.dalvetix.emSigner.dashboard.callback;

/**
 * Lets the host activity ask the shown dashboard whether it takes the back press.
 */
public interface BackpressedListner {
    boolean onBackPressed();
}
