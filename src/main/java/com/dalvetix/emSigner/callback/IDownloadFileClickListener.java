/*
 * Empty interface with no callbacks for implementers to provide.
 */
package com.dalvetix.emSigner.callback;

public interface IDownloadFileClickListener {
}
