/*
 * Declares an empty interface that has no methods to implement.
 */
package com.dalvetix.emSigner.dashboard.callback;

public interface OnBackPressedListener {
}
