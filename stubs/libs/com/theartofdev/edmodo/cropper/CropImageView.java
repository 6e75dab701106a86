// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper), a library not served here.
// Holds and shows the image set; crops the crop window (the whole image unless one is set) with the size option asked.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends FrameLayout {

    private final ImageView imageView;
    private Bitmap bitmap;
    private Rect cropRect;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the image at the Uri (here at once) and resets the crop window to the whole image. */
    public void setImageUriAsync(Uri uri) {
        Bitmap loaded = null;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                Log.e("CropImageView", "Failed to load image from " + uri, e);
            }
        }
        bitmap = loaded;
        cropRect = null;
        imageView.setImageBitmap(bitmap);
    }

    /** Sets the crop window in image pixels; it is kept inside the image. */
    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
    }

    /** The crop window in image pixels, or null while no image is loaded. */
    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        Rect whole = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (cropRect == null) {
            return whole;
        }
        Rect window = new Rect(cropRect);
        return window.intersect(whole) ? window : whole;
    }

    public Bitmap getCroppedImage(int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (bitmap == null) {
            return null;
        }
        Rect window = getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
        return resize(cropped, reqWidth, reqHeight, options);
    }

    private static Bitmap resize(Bitmap bitmap, int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (reqWidth <= 0 || reqHeight <= 0 || options == RequestSizeOptions.NONE) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options == RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        float scale = Math.max(width / (float) reqWidth, height / (float) reqHeight);
        boolean scaleDown = scale > 1;
        if (scaleDown || options == RequestSizeOptions.RESIZE_FIT) {
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width / scale)), Math.max(1, (int) (height / scale)), true);
        }
        return bitmap;
    }

    /** How the cropped image is sized to the requested width and height. */
    public enum RequestSizeOptions {
        NONE,
        SAMPLING,
        RESIZE_INSIDE,
        RESIZE_FIT,
        RESIZE_EXACT
    }
}
