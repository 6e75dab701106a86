// Stand-in for AndroidPdfViewer's FitPolicy (com.github.barteksc.pdfviewer.util), a library not served here.
// How pages are fitted to the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
