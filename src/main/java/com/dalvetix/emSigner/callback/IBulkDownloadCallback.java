/*
 * Empty interface: implementers take on no methods through it.
 */
package com.dalvetix.emSigner.callback;

public interface IBulkDownloadCallback {
}
