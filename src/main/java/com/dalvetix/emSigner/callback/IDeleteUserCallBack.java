/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.dalvetix.emSigner.callback;

public interface IDeleteUserCallBack {
}
