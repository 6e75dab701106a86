/*
 * Declares no methods, so implementers take on no obligations.
 */
package com.dalvetix.emSigner.callback;

public interface ISingleFileUploadClickListener {
}
