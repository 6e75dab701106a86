package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * What the system's document picker hands back: content Uris of real files (PDFs written with
 * OpenPDF, images) whose provider answers their display name and size. Registered under "media"
 * too, it is the MediaStore that images are saved to (insert, write, size).
 */
public class PickedFiles extends ContentProvider {
    static final String AUTHORITY = "com.android.externalstorage.documents";

    /** Registers the picker's provider (and the media store) for this test. */
    static void install() {
        Robolectric.setupContentProvider(PickedFiles.class, AUTHORITY);
        Robolectric.setupContentProvider(PickedFiles.class, MediaStore.AUTHORITY);
    }

    /** Writes a PNG of the given size, plain or of random pixels, and returns its Uri. */
    static Uri image(Context context, String name, int width, int height, boolean noisy) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(150, 20, 20));
        if (noisy) {
            int[] pixels = new int[width * height];
            Random random = new Random(7);
            for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir(context), name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.parse("content://" + AUTHORITY + "/document/" + Uri.encode(name));
    }

    /** Writes a PDF of the given pages (and, with padBytes, an image of that many random bytes) and returns its Uri. */
    static Uri pdf(Context context, String name, int pages, int padBytes) throws Exception {
        File file = new File(dir(context), name);
        Document document = new Document(PageSize.A4);
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 1; i <= pages; i++) {
            if (i > 1) document.newPage();
            document.add(new Paragraph("Page " + i + " of " + name));
        }
        if (padBytes > 0) {
            byte[] pixels = new byte[padBytes];
            new Random(1).nextBytes(pixels);
            document.add(Image.getInstance(padBytes / 3000, 1000, 3, 8, pixels));
        }
        document.close();
        return Uri.parse("content://" + AUTHORITY + "/document/" + Uri.encode(name));
    }

    private static File dir(Context context) {
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        return dir;
    }

    private File file(Uri uri) {
        return new File(dir(getContext()), uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) row[i] = file(uri).getName();
            else if (OpenableColumns.SIZE.equals(columns[i])) row[i] = file(uri).length();
            else if (MediaStore.MediaColumns.DATA.equals(columns[i])) row[i] = file(uri).getAbsolutePath();
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), mode.contains("w")
                ? ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE
                : ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/pdf";
    }

    /** A new media entry, whose file is named by its id. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, 9000 + dir(getContext()).list().length);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return file(uri).delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }
}
