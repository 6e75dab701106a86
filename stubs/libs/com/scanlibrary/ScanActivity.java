// Stand-in for ScanLibrary's ScanActivity (com.scanlibrary), a library not served here; it has no edge-detection step.
// Takes a photo or picks a gallery image (extra "selectContent": 4 camera, 5 gallery), saves it as JPEG in the media store and returns its content Uri in "scannedResult".
package com.scanlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        int preference = getIntent().getIntExtra(ScanConstants.OPEN_INTENT_PREFERENCE, 0);
        if (preference == ScanConstants.OPEN_CAMERA) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), preference);
        } else if (preference == ScanConstants.OPEN_MEDIA) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, preference);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri scanned = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                Bitmap image = requestCode == ScanConstants.OPEN_CAMERA
                        ? (Bitmap) data.getExtras().get("data") : decode(data.getData());
                if (image != null) {
                    scanned = save(image);
                }
            } catch (IOException | RuntimeException e) {
                scanned = null;
            }
        }
        if (scanned == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ScanConstants.SCANNED_RESULT, scanned));
        }
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Like the library, the page goes into the media store and its content Uri is returned. */
    private Uri save(Bitmap image) throws IOException {
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), image, "scan_" + System.currentTimeMillis(), null);
        if (uri == null) {
            throw new IOException("Cannot save the scanned page");
        }
        return Uri.parse(uri);
    }
}
