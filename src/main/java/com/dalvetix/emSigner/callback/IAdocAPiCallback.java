/*
 * Declares no methods, so implementing it imposes no obligations.
 */
package com.dalvetix.emSigner.callback;

public interface IAdocAPiCallback {
}
