// Stand-in for PdfiumAndroid's PdfPasswordException (com.shockwave.pdfium), whose native library is not to be had here.
// Thrown when a document needs a password that was not given or is wrong.
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {

    public PdfPasswordException() {
        super();
    }

    public PdfPasswordException(String detailMessage) {
        super(detailMessage);
    }
}
