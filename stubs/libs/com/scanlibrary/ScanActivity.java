// Stand-in for ScanLibrary's ScanActivity (com.scanlibrary), a library not served here; it has no edge-detection step.
// Takes a photo or picks a gallery image (extra "selectContent": 4 camera, 5 gallery), saves it as JPEG and returns its Uri in "scannedResult".
package com.scanlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    private Uri save(Bitmap image) throws IOException {
        File dir = new File(getCacheDir(), "scanned");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "scan_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
