// Stand-in for AndroidPdfViewer's OnErrorListener (com.github.barteksc.pdfviewer.listener), a library not served here.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    /** Called when the document cannot be opened. */
    void onError(Throwable t);
}
