package com.dalvetix.emSigner.base.addattachment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files a picker, the gallery or the camera hands the app: rows in the device's media store
 * (Robolectric's own media provider), read back by the app through its content uri.
 */
public final class DeviceFiles {

    private DeviceFiles() {
    }

    /** A file in Downloads, as a document picker returns it. */
    public static Uri download(Context context, String name, String mimeType, byte[] content) throws IOException {
        return put(context, MediaStore.Downloads.EXTERNAL_CONTENT_URI, name, mimeType, content);
    }

    /** A width × height photo of one colour in the gallery. */
    public static Uri photo(Context context, String name, int width, int height, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return put(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, "image/jpeg", jpeg.toByteArray());
    }

    /** A camera app on the phone, for screens that look for one before they ask it for a photo. */
    public static void installCamera(Context context) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Writes the picture the camera app takes into the row the app made for it. */
    public static void takePhoto(Context context, Uri target, int width, int height, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream out = context.getContentResolver().openOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Uri put(Context context, Uri collection, String name, String mimeType, byte[] content) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, content.length);
        Uri uri = context.getContentResolver().insert(collection, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(content);
        }
        return uri;
    }
}
