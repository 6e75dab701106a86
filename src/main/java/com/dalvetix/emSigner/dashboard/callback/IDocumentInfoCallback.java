/*
 * Declares an empty callback interface that has no methods to implement.
 */
package com.dalvetix.emSigner.dashboard.callback;

public interface IDocumentInfoCallback {
}
