// Stand-in for AndroidPdfViewer's OnRenderListener (com.github.barteksc.pdfviewer.listener), a library not served here.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {

    /** Called once the opened document is first shown, with its number of pages. */
    void onInitiallyRendered(int nbPages);
}
