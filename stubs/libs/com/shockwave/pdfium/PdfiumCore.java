// Stand-in for PdfiumAndroid's PdfiumCore (com.shockwave.pdfium), whose native library is not to be had here.
// Reads page count, page sizes, outline and info with OpenPDF; renders a page as plain white at the size asked.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import com.lowagie.text.Rectangle;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfiumCore {

    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // The stream is left open: the descriptor belongs to the document until closeDocument.
        PdfDocument document = newDocument(readAll(new FileInputStream(fd.getFileDescriptor())), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        try {
            return new PdfDocument(new PdfReader(data, password == null ? null : password.getBytes("ISO-8859-1")));
        } catch (BadPasswordException e) {
            throw new PdfPasswordException("Password required or incorrect password.");
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.reader.getNumberOfPages();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= getPageCount(doc)) {
            throw new IllegalArgumentException("page index out of range: " + pageIndex);
        }
        doc.openedPages.add(pageIndex);
        // The handle is the page index plus one, not the native page pointer Pdfium returns, so it
        // means nothing beyond marking the page opened.
        return pageIndex + 1;
    }

    public int getPageWidth(PdfDocument doc, int index) {
        return getPageWidthPoint(doc, index) * mCurrentDpi / 72;
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return getPageHeightPoint(doc, index) * mCurrentDpi / 72;
    }

    /** Width in points of an opened page; 0 for a page not opened. */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        return doc.hasPage(index) ? (int) pageSize(doc, index).getWidth() : 0;
    }

    /** Height in points of an opened page; 0 for a page not opened. */
    public int getPageHeightPoint(PdfDocument doc, int index) {
        return doc.hasPage(index) ? (int) pageSize(doc, index).getHeight() : 0;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        renderPageBitmap(doc, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY, false);
    }

    /** Fills the asked area of the bitmap with the page's white; page content is not drawn. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY, boolean renderAnnot) {
        if (!doc.hasPage(pageIndex)) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, paint);
    }

    public void closeDocument(PdfDocument doc) {
        doc.openedPages.clear();
        if (doc.reader != null) {
            doc.reader.close();
            doc.reader = null;
        }
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException | RuntimeException ignored) {
                // A descriptor that cannot be closed does not undo the work done with the document.
            }
            doc.parcelFileDescriptor = null;
        }
    }

    /**
     * The Meta built here exposes only title and author; Pdfium's Meta also gives subject,
     * keywords, creator, producer and the creation and modification dates.
     */
    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        Map<String, String> info = doc.reader.getInfo();
        return new PdfDocument.Meta(info == null ? new HashMap<String, String>() : info);
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> topLevel = new ArrayList<>();
        List<Map<String, Object>> outline = SimpleBookmark.getBookmarkList(doc.reader);
        if (outline != null) {
            addBookmarks(topLevel, outline);
        }
        return topLevel;
    }

    @SuppressWarnings("unchecked")
    private static void addBookmarks(List<PdfDocument.Bookmark> into, List<Map<String, Object>> entries) {
        for (Map<String, Object> entry : entries) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            // Only the title is taken; Pdfium bookmarks also carry the target page index, which
            // these entries lack.
            bookmark.title = (String) entry.get("Title");
            Object kids = entry.get("Kids");
            if (kids instanceof List) {
                addBookmarks(bookmark.getChildren(), (List<Map<String, Object>>) kids);
            }
            into.add(bookmark);
        }
    }

    private static Rectangle pageSize(PdfDocument doc, int index) {
        return doc.reader.getPageSizeWithRotation(index + 1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            out.write(chunk, 0, read);
        }
        return out.toByteArray();
    }
}
