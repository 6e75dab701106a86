package com.dalvetix.emSigner.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Other name for FilePath.getPath: a readable local path for a picked uri.
 */
public class UriUtils {

    public static String getFilePath(Context context, Uri uri) { return FilePath.getPath(context, uri); }
}
