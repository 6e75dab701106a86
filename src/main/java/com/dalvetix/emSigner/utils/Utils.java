/*
 * Static helpers that turn picked files and images into the forms the upload screens send. A
 * content uri is named by getFileName and copied into the cache folder by createFileFromStream.
 * Files or uris become Base64 text through readFileBytes and encodeToBase64. Photos are shrunk,
 * saved as JPEG, or packed into an A4 PDF whose bytes are also Base64-encoded. The remaining
 * methods style the status bar and toolbar, or forward to FilePath and UiUtils.
 */
package com.dalvetix.emSigner.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Patterns;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * File, image and screen helpers shared by the upload and attachment screens.
 */
public class Utils {

    /**
     * The provider's display name for a content uri, else the last path segment.
     */
    public static String getFileName(ContentResolver contentResolver, Uri uri) {
        String fileName = null;
        // Only content uris are queried. The display name is read from the provider's first row,
        // and the cursor is closed in finally even if reading it throws.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        // getColumnIndex gives -1 when the provider has no display-name column,
                        // which leaves the name null for the fallback below.
                        if (index >= 0) {
                            fileName = cursor.getString(index);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Fallback for file uris or a missing name: the part after the last slash, so
        // "/storage/docs/a.pdf" gives "a.pdf". A path without a slash is used whole.
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }

    /**
     * Copies the stream into a file of that name in the cache folder and closes the stream.
     */
    public static File createFileFromStream(InputStream inputStream, Context context, String fileName) throws IOException {
        // An existing cache file with the same name is overwritten, so two picks with the same
        // display name share one copy.
        File file = new File(context.getCacheDir(), fileName);
        OutputStream outputStream = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even when reading or writing fails, and the exception still
            // reaches the caller.
            outputStream.close();
            inputStream.close();
        }
        return file;
    }

    public static byte[] readFileBytes(File file) throws IOException {
        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file));
        // The array is sized from the file's length at the time of the call. The loop fills it
        // over repeated reads, because one read may return fewer bytes than asked for.
        byte[] content = new byte[(int) file.length()];
        int offset = 0;
        while (offset < content.length) {
            int read = reader.read(content, offset, content.length - offset);
            // If the stream ends before the array is full, the loop stops and the rest of the
            // array stays zero.
            if (read < 0) {
                break;
            }
            offset += read;
        }
        reader.close();
        return content;
    }

    /**
     * Base64 of the file at path, or of the uri's content when the path can't be read. Null when
     * neither can be read.
     */
    public static String encodeToBase64(String path, Uri uri, ContentResolver contentResolver) {
        try {
            byte[] bytes;
            // A readable file path takes precedence; the uri is read only when the path is null or
            // is not a regular file.
            if (path != null && new File(path).isFile()) {
                bytes = readFileBytes(new File(path));
            } else if (uri != null) {
                InputStream inputStream = contentResolver.openInputStream(uri);
                if (inputStream == null) {
                    return null;
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();
                bytes = outputStream.toByteArray();
            } else {
                return null;
            }
            // Base64.DEFAULT inserts line breaks into the output, so the text spans several lines
            // for all but short inputs.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException | SecurityException e) {
            // Any read or permission failure returns null instead of throwing.
            return null;
        }
    }

    public static String getImageData(String path, Uri uri, ContentResolver contentResolver) {
        return encodeToBase64(path, uri, contentResolver);
    }

    public static double getFileSizeInKb(Context context, Uri uri) {
        return UiUtils.getFileSizeKb(context, uri);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getFilePath(Context context, Uri uri) {
        return FilePath.getPath(context, uri);
    }

    /**
     * Decodes the image scaled down so that its longer side is at most 1600 pixels.
     */
    public static Bitmap resizeImage(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, so no pixels are loaded while the sample
        // size is chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // The sample size doubles until the longer side divided by it is at most 1600. For
        // example, 4000 gives 4000, then 2000, then 1000 with a sample size of 4. A file that
        // can't be decoded reports -1, so the sample size stays 1 and the final decode returns
        // null.
        while (longest / sampleSize > 1600) {
            sampleSize *= 2;
        }
        // New options turn inJustDecodeBounds off, so the second decode returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Writes the bitmap as a JPEG in the cache folder and returns its path.
     */
    public static String saveResizedImage(Context context, Bitmap bitmap) throws IOException {
        // The millisecond timestamp gives different names to saves made in different milliseconds.
        // Quality 90 below is the JPEG quality on a 0 to 100 scale.
        File file = new File(context.getCacheDir(), "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".jpg");
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } finally {
            outputStream.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * One A4 page per image, in list order, written to a PDF in folder. Returns its name, uri and
     * Base64 content, or null if it could not be made.
     */
    public static FileDetails createPdfFromImages(List<ImageModelClass> images, Context context, File folder) {
        // The name has only second resolution, so two PDFs made in the same second in the same
        // folder get the same file name.
        File pdfFile = new File(folder, "DOC_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".pdf");
        FileOutputStream outputStream = null;
        try {
            Document document = new Document(PageSize.A4, 10, 10, 10, 10);
            outputStream = new FileOutputStream(pdfFile);
            // The writer must be attached before open, so the pages added below are written to
            // outputStream.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            for (ImageModelClass imageModel : images) {
                Image image = Image.getInstance(imageModel.getImgSrc());
                // Each image is scaled, keeping its proportions, to fit the page minus the
                // 10-point margins. On A4, which is 595 by 842 points, that box is 575 by 822.
                image.scaleToFit(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin(),
                        document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin());
                image.setAlignment(Image.ALIGN_MIDDLE);
                document.add(image);
                // Calling newPage after every image puts one image on each page. The document
                // close below completes the file before its bytes are read back for Base64.
                document.newPage();
            }
            document.close();
            FileDetails fileDetails = new FileDetails();
            fileDetails.setFilename(pdfFile.getName());
            fileDetails.setFile(Uri.fromFile(pdfFile));
            fileDetails.setBase64data(Base64.encodeToString(readFileBytes(pdfFile), Base64.DEFAULT));
            return fileDetails;
        } catch (Exception e) {
            // Any failure, including an image source that can't be read, returns null. The stream
            // is closed here because document.close was not reached.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public static void setStatusBarColorTransparent(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Uses the screen's toolbar as its action bar, with an up arrow, when the screen has one.
     */
    public static void setupToolbar(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Skipped when the screen has no toolbar view or already has an action bar, so a second
        // call keeps the first setup.
        if (toolbar != null && activity.getSupportActionBar() == null) {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Gives the status bar the app's dark primary colour.
     */
    public static void initActivity(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    public static void showErrorDialog(VolleyError volleyError, Activity activity) {
        UiUtils.handleVolleyError(volleyError, activity);
    }
}
