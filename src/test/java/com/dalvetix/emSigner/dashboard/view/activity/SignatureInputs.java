/*
 * Static helpers that act out user input on the signature screens under Robolectric: a drawn
 * stroke on a pad, an image picked from the device and passed through the cropper, and reading
 * back the base64 image a screen returns. pickAndCrop chains three activities by hand, taking each
 * started intent from the shadow and feeding each result back in order, since Robolectric does not
 * launch started activities itself. The nested shadow replaces MediaStore's bitmap loading so a
 * picked file decodes to its real pixels; a test opts in with @Config(shadows = ...).
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the draw and upload tabs of the signature and initials screens. */
public final class SignatureInputs {

    /**
     * Not instantiable; every member here is static.
     */
    private SignatureInputs() {
    }

    /** A stroke across the pad, as a finger draws it. */
    public static void stroke(View pad) {
        long down = SystemClock.uptimeMillis();
        int w = pad.getWidth();
        int h = pad.getHeight();
        // Points are fractions of the pad's size, so the stroke fits any pad: down at (0.2w,
        // 0.5h), then five moves 20 ms apart, each 0.1w further right and alternating 0.1h above
        // and below the middle, e.g. i = 1 at (0.3w, 0.4h) and i = 2 at (0.4w, 0.6h), ending at
        // 0.7w.
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, w * (0.2f + 0.1f * i), h * (0.5f + (i % 2 == 0 ? 0.1f : -0.1f)), 0));
        }
        // The up comes 120 ms after the down, mid-height at the last move's x, and ends the
        // gesture that ACTION_DOWN began.
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, w * 0.7f, h * 0.5f, 0));
    }

    /** Browse: the picker returns a width x height PNG of one colour, which goes through the cropper back to the upload tab. */
    public static void pickAndCrop(Activity screen, Context context, int width, int height, int colour) throws IOException {
        // Runs pending main-looper tasks so the screen is settled before browse is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.browseimage).performClick();
        // The browse click must start the system picker for any image type; its intent is also
        // what receiveResult later matches the picked file to.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = DeviceFiles.download(context, "my-sign.png", "image/png", png.toByteArray());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The screen's handling of the pick starts the cropper for a result, taken next from the
        // shadow.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // Neither cropper runs by itself: UCropperActivity is built from the screen's intent, and
        // the UCropActivity it starts is built from that activity's intent in turn.
        UCropperActivity cropper = Robolectric.buildActivity(UCropperActivity.class, crop.intent).setup().get();
        ShadowActivity.IntentForResult window = shadowOf(cropper).getNextStartedActivityForResult();
        UCropActivity cropped = Robolectric.buildActivity(UCropActivity.class, window.intent).setup().get();
        // The inner crop's own result code and data are handed back to UCropperActivity, which
        // must then finish with result code 101; that code and its result intent go back to the
        // screen.
        shadowOf(cropper).receiveResult(window.intent, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
        assertEquals(101, shadowOf(cropper).getResultCode());
        shadowOf(screen).receiveResult(crop.intent, 101, shadowOf(cropper).getResultIntent());
    }

    /** The image a screen hands back, decoded. */
    public static Bitmap decode(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A string that is not the base64 of an image fails here, since decodeByteArray gives null
        // for bytes it can't decode.
        assertTrue(bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
        return bitmap;
    }

    /** The same colour, give or take JPEG's rounding. */
    public static boolean near(int colour, int pixel) {
        // Sums the absolute differences of the three channels, ignoring alpha; e.g. against BLUE
        // (16, 48, 192) a pixel of (18, 46, 196) differs by 2 + 2 + 4 = 8, under 12, so it counts
        // as near.
        return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 12;
    }

    /** MediaStore.Images.Media.getBitmap as a phone runs it (Robolectric's own answers a blank 100 x 100 image). */
    @Implements(MediaStore.Images.Media.class)
    public static class PhoneMediaBitmaps {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Try-with-resources closes the stream after decoding; decodeStream gives null if the
            // bytes are not an image.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
