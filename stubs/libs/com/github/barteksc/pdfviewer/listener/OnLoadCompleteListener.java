// Stand-in for AndroidPdfViewer's OnLoadCompleteListener (com.github.barteksc.pdfviewer.listener), a library not served here.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    /** Called when the document has been opened, with its number of pages. */
    void loadComplete(int nbPages);
}
