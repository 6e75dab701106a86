/*
 * Produces and edits PDFs with OpenPDF and builds small PNG images without AWT. document lays out
 * A4 pages with a title and lines and outlines each control's box, whose corners come from rect;
 * report is the same with no boxes. stamp draws text or scaled images onto an existing PDF, sends
 * a page number that is out of range to the last page, and clamps coordinates to the page. png
 * draws a scribble or ring into RGBA rows and writes the signature, a header, one deflated data
 * chunk and an end chunk, each with its CRC, then returns the bytes as base64.
 */
package stubserver;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** PDF work with OpenPDF: the seed documents, stamping values and signatures, certificates and reports. */
final class Pdfs {
    private Pdfs() {
    }

    /** One thing to draw on a page: text or an image inside a box (PDF points, origin bottom-left). */
    static final class Mark {
        final int page; // 1-based; 0 = last page
        final float llx, lly, urx, ury;
        final String text;
        final byte[] image;

        Mark(int page, float[] r, String text, byte[] image) {
            this.page = page;
            this.llx = r[0];
            this.lly = r[1];
            this.urx = r[2];
            this.ury = r[3];
            this.text = text;
            this.image = image;
        }
    }

    /** An A4 page with a title, body lines and an outlined box with its placeholder for every control. */
    static byte[] document(String title, List<String> lines, List<Store.Control> boxes) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Document d = new Document(PageSize.A4, 50, 50, 50, 50);
            PdfWriter w = PdfWriter.getInstance(d, out);
            d.open();
            d.add(new Paragraph(title, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 18)));
            d.add(new Paragraph(" "));
            for (String l : lines) d.add(new Paragraph(l, FontFactory.getFont(FontFactory.HELVETICA, 11)));
            PdfContentByte cb = w.getDirectContent();
            for (Store.Control c : boxes) {
                float[] r = rect(c.left, c.top, c.width, c.height);
                cb.setLineWidth(0.5f);
                cb.rectangle(r[0], r[1], r[2] - r[0], r[3] - r[1]);
                cb.stroke();
                text(cb, new float[]{r[0], r[3], r[2], r[3] + 12}, c.placeholder, 7);
            }
            d.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A report of one or more pages: a title and lines (certificates, validation reports). */
    static byte[] report(String title, List<String> lines) {
        List<Store.Control> none = new ArrayList<>();
        return document(title, lines, none);
    }

    static byte[] stamp(byte[] pdf, List<Mark> marks) {
        if (marks.isEmpty()) return pdf;
        try {
            PdfReader reader = new PdfReader(pdf);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PdfStamper stamper = new PdfStamper(reader, out);
            int n = reader.getNumberOfPages();
            for (Mark m : marks) {
                int page = m.page <= 0 || m.page > n ? n : m.page;
                Rectangle size = reader.getPageSize(page);
                float[] r = {clamp(m.llx, size.getWidth()), clamp(m.lly, size.getHeight()),
                        clamp(m.urx, size.getWidth()), clamp(m.ury, size.getHeight())};
                PdfContentByte cb = stamper.getOverContent(page);
                if (m.image != null) {
                    Image img = Image.getInstance(m.image);
                    img.scaleToFit(r[2] - r[0], r[3] - r[1]);
                    img.setAbsolutePosition(r[0], r[1]);
                    cb.addImage(img);
                } else {
                    text(cb, r, m.text, 9);
                }
            }
            stamper.close();
            reader.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalArgumentException("The document could not be stamped: " + e.getMessage(), e);
        }
    }

    private static void text(PdfContentByte cb, float[] r, String text, float size) {
        try {
            ColumnText ct = new ColumnText(cb);
            ct.setSimpleColumn(new Phrase(text == null ? "" : text, FontFactory.getFont(FontFactory.HELVETICA, size, Font.NORMAL)),
                    r[0], r[1], Math.max(r[2], r[0] + 40), Math.max(r[3], r[1] + size + 3), size + 1, Element.ALIGN_LEFT);
            ct.go();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static float clamp(float v, float max) {
        return Math.max(0, Math.min(v, max));
    }

    /**
     * A control's box as {llx, lly, urx, ury}. The app sends Left and Top plus the opposite corner in
     * Width and Height (either the upper or the lower edge); a non-positive Width or Height is a size.
     */
    static float[] rect(int left, int top, int width, int height) {
        float urx = width > left ? width : left + Math.max(Math.abs(width), 80);
        float lly, ury;
        if (height > 0 && height != top) {
            lly = Math.min(top, height);
            ury = Math.max(top, height);
        } else {
            lly = top;
            ury = top + Math.max(Math.abs(height), 20);
        }
        return new float[]{left, lly, urx, ury};
    }

    static int pages(byte[] pdf) {
        try {
            PdfReader r = new PdfReader(pdf);
            int n = r.getNumberOfPages();
            r.close();
            return n;
        } catch (IOException | RuntimeException e) {
            return 1;
        }
    }

    static boolean isPdf(byte[] b) {
        return b != null && b.length > 4 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F';
    }

    static boolean isImage(byte[] b) {
        return b != null && b.length > 8 && ((b[0] == (byte) 0x89 && b[1] == 'P') || (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8));
    }

    /** Decodes base64 as the app sends it (plain or MIME with line breaks); null when it is not base64. */
    static byte[] b64(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return Base64.getMimeDecoder().decode(s.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String b64(byte[] b) {
        return b == null ? null : Base64.getEncoder().encodeToString(b);
    }

    /**
     * A small PNG drawn at start without AWT: "signature" (a scribble), "stamp" (a ring) or "avatar" (a
     * square with a ring). The label's letters only vary the scribble, so two people's signatures differ.
     */
    static String png(String kind, String label) {
        int w = 200, h = 80;
        int[][] px = new int[h][w];
        int ink = "avatar".equals(kind) ? 0x607D8B : "stamp".equals(kind) ? 0x1565C0 : 0x0D47A1;
        if ("signature".equals(kind)) {
            int x0 = 10, y0 = 50;
            for (int i = 0; i < 12; i++) {
                int x1 = 10 + (i + 1) * 15, y1 = 15 + (label.charAt(i % label.length()) * 7 + i * 13) % 50;
                line(px, x0, y0, x1, y1, ink);
                x0 = x1;
                y0 = y1;
            }
        } else {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double d = Math.hypot(x - w / 2.0, y - h / 2.0);
                    if ((d > 32 && d < 37) || ("avatar".equals(kind) && d < 20)) px[y][x] = ink;
                }
            }
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int[] row : px) {
                raw.write(0); // no filter
                for (int c : row) {
                    raw.write(c >> 16);
                    raw.write(c >> 8);
                    raw.write(c);
                    raw.write(c == 0 ? 0 : 255);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 6).put((byte) 0)
                    .put((byte) 0).put((byte) 0).array());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return b64(png.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void line(int[][] px, int x0, int y0, int x1, int y1, int c) {
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) + 1;
        for (int i = 0; i <= steps; i++) {
            int x = x0 + (x1 - x0) * i / steps, y = y0 + (y1 - y0) * i / steps;
            for (int dy = 0; dy < 2; dy++) for (int dx = 0; dx < 2; dx++) px[Math.min(y + dy, px.length - 1)][Math.min(x + dx, px[0].length - 1)] = c;
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
