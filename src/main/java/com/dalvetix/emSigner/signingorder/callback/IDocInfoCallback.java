/*
 * Empty interface in the signing order callback package; it declares no methods.
 */
package com.dalvetix.emSigner.signingorder.callback;

public interface IDocInfoCallback {
}
