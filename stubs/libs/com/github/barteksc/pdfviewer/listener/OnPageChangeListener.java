// Stand-in for AndroidPdfViewer's OnPageChangeListener (com.github.barteksc.pdfviewer.listener), a library not served here.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /** Called when the current page is set, with the 0-based page and the number of pages. */
    void onPageChanged(int page, int pageCount);
}
