// Stand-in for AndroidPdfViewer's ScrollHandle (com.github.barteksc.pdfviewer.scroll), a library not served here.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    /** Called when the document is loaded: the handle places itself in the view. */
    void setupLayout(PDFView pdfView);

    /** Called when the view lets the document go. */
    void destroyLayout();

    /** Shows the 1-based number of the current page. */
    void setPageNum(int pageNum);
}
