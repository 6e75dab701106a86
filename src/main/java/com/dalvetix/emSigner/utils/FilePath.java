package com.dalvetix.emSigner.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a uri into a file path the app can read: a file uri gives its own path, a content uri is
 * copied into the cache folder under its display name.
 */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            try {
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    return null;
                }
                String name = new File(Utils.getFileName(context.getContentResolver(), uri)).getName();
                return Utils.createFileFromStream(inputStream, context, name).getAbsolutePath();
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
        return uri.getPath();
    }
}
