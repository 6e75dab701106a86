/*
 * Holds an image bitmap, its source string, a count and a URI; only the source string has a getter
 * and setter.
 */
package com.dalvetix.emSigner.models;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;

public class SubImageModel implements Serializable {
    Bitmap image;
    String imgSrc;
    int count;
    private Uri uri;

    public final String getImgSrc() {
        return imgSrc;
    }

    public final void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }
}
