package com.dalvetix.emSigner.dashboard.callback;

/**
 * Declares no methods, so implementing it adds no obligations to a class.
 */
public interface BackpressedListner {
}
