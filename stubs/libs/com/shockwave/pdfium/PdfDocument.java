// Stand-in for PdfiumAndroid's PdfDocument (com.shockwave.pdfium), whose native library is not to be had here.
// Holds the document as read by OpenPDF, the pages opened and the descriptor it came from.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import com.lowagie.text.pdf.PdfReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PdfDocument {

    PdfReader reader;
    ParcelFileDescriptor parcelFileDescriptor;
    final Set<Integer> openedPages = new HashSet<>();

    PdfDocument(PdfReader reader) {
        this.reader = reader;
    }

    public boolean hasPage(int index) {
        return openedPages.contains(index);
    }

    /** The document information dictionary. */
    public static class Meta {
        private final Map<String, String> info;

        Meta(Map<String, String> info) {
            this.info = info;
        }

        public String getTitle() {
            return info.get("Title");
        }

        public String getAuthor() {
            return info.get("Author");
        }
    }

    /** One entry of the outline, with its nested entries. */
    public static class Bookmark {
        private final List<Bookmark> children = new ArrayList<>();
        String title;

        public List<Bookmark> getChildren() {
            return children;
        }

        public String getTitle() {
            return title;
        }
    }
}
