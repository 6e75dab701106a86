/*
 * Lets the user pick an image, crop it, and keep it as a stamp that is handed back to the PDF
 * screen. Browsing opens a content picker, and the chosen Uri goes to UCropperActivity under
 * request 100. onActivityResult loads the returned image and scales it to 512 pixels wide. It
 * accepts the image only if a JPEG copy saved to MediaStore measures from 1 up to under 200 by
 * Utils.getFileSizeInKb. The accepted bitmap and its file name sit in static fields, so they
 * outlive this activity instance, and Apply writes the bitmap as base64 PNG into BaseShowPdf's
 * static fields before finishing with result code 5.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.GetContent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.callback.SignButtonCallBack;
import com.dalvetix.emSigner.dashboard.view.activity.UCropperActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import unnamed.BitmapTextHelper;

public class StampPreviewActivity extends AppCompatActivity implements SignButtonCallBack {

    /**
     * Request code passed with the permission request in checkPermissions.
     */
    public static final int RequestPermissionCode = 7;

    Button signBtn;

    private ImageView imageView;
    /**
     * Display name of the last image loaded through the cropper path; static, so every instance
     * shares it, and Apply copies it to BaseShowPdf.uploadedStampImage.
     */
    public static String passportImageName;
    TextView t1, note;
    TextView t2;
    TextView uploadtitle;
    private Button browse;
    private Button clearImage;

    /**
     * Request codes checked by onActivityResult: only PIC_CROP with non-null data reaches the
     * extras-based branch, and RESULT_LOAD_IMAGE is ignored.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int PIC_CROP = 3;
    private static int RESULT_STAMP_IMAGE = 2;
    /**
     * The last image that passed the size check; static, so it stays set after this activity
     * finishes, and Apply reads it through getStampImage.
     */
    private static Bitmap stampimage = null;

    /**
     * Picker launcher registered in onCreate; its callback forwards the chosen Uri to the cropper.
     */
    ActivityResultLauncher<String> cropImage;

    /**
     * Inserts the bitmap into the shared MediaStore images collection with the title "Title " plus
     * a random int, e.g. "Title 123456", and returns the Uri of the new entry; callers measure
     * that entry and then delete it.
     */
    public final Uri saveBitmapToMedia(Context context, Bitmap bitmapImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SecureRandom random = new SecureRandom();
        String rnd = String.valueOf(random.nextInt());
        String title = "Title " + rnd;
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        ContentResolver resolver = context.getContentResolver();
        return Uri.parse(MediaStore.Images.Media.insertImage(resolver, bitmapImage, title, null));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap scaledBitmap = null;
        // Result of the cropper started with request 100: its "CROP" extra holds the cropped image
        // Uri as a string.
        if (resultCode == 101 && requestCode == 100) {
            Uri uri = null;
            final String imageuri = data.getStringExtra("CROP");
            Bitmap image;
            try {

                if (null != imageuri)
                    uri = Uri.parse(imageuri);

                ContentResolver cR = getContentResolver();
                String fileName = null;
                // For content Uris the file name comes from the provider's DISPLAY_NAME column;
                // other schemes, or a row without one, fall back to the last path segment, e.g.
                // "/storage/emulated/0/Pictures/stamp.jpg" gives "stamp.jpg".
                if (uri.getScheme().equals("content")) {
                    try (Cursor cursor = cR.query(uri, null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    }
                }
                if (fileName == null) {
                    fileName = uri.getPath();
                    int cut = fileName.lastIndexOf('/');
                    if (cut != -1) {
                        fileName = fileName.substring(cut + 1);
                    }
                }
                passportImageName = fileName;

                image = android.provider.MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            } catch (IOException e) {
                image = null;
            }

            // A failed first load is retried once; if the retry also throws, an error dialog is
            // shown and nothing is stored.
            if (image == null) {
                try {
                    image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (IOException e) {
                    ProgressUtil.showMessageDialog(this, getString(R.string.info), getString(R.string.something_went_wrong), this, false);
                    return;
                }
            }

            if (image != null && (passportImageName.endsWith(".jpeg") || passportImageName.endsWith(".jpg"))) {
                // Scales to a fixed width of 512 and keeps the aspect ratio: a 1024 by 768 image
                // gives nh = 768 * 0.5 = 384, so 512 by 384, and a 300 by 600 image grows to 512
                // by 1024.
                int nh = (int) (image.getHeight() * (512.0 / image.getWidth()));
                scaledBitmap = Bitmap.createScaledBitmap(image, 512, nh, true);
            } else {
                int nh = (int) (image.getHeight() * (512.0 / image.getWidth()));
                scaledBitmap = Bitmap.createScaledBitmap(image, 512, nh, true);
            }
            imageView.setImageBitmap(scaledBitmap);

            if (scaledBitmap != null) {
                // The scaled bitmap is saved only to read its encoded size, and the MediaStore
                // entry is deleted before the check so no copy is left in the gallery.
                Uri savedUri = saveBitmapToMedia(this, scaledBitmap);
                int size = (int) Utils.getFileSizeInKb(this, savedUri);
                getContentResolver().delete(savedUri, null, null);
                // Accepted sizes are 1 through 199; a reported 250 or 0 hides the preview and
                // shows the size message, and any earlier stamp is left in place.
                if (size >= 200 || size < 1) {
                    imageView.setVisibility(View.GONE);
                    ProgressUtil.showMessageDialog(this, getResources().getString(R.string.info), getString(R.string.size_of_image), this, false);
                    return;
                }
                imageView.setVisibility(View.VISIBLE);
                stampimage = scaledBitmap;
                return;
            } else {
                ProgressUtil.showMessageDialog(this, getResources().getString(R.string.info), getString(R.string.invalid_image), this, false);
                return;
            }
        } else if (requestCode == RESULT_LOAD_IMAGE || requestCode != PIC_CROP || data == null) {

        } else {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap bitmap = null;
                //get the cropped bitmap from extras
                bitmap = extras.getParcelable("data");
                if (bitmap == null) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                null);
                    } catch (IOException e) {
                        ProgressUtil.showMessageDialog(this, getString(R.string.info), getString(R.string.something_went_wrong), this, false);
                        return;
                    }
                }

                if (bitmap != null && (passportImageName.endsWith(".jpeg") || passportImageName.endsWith(".jpg"))) {
                    int nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
                } else {
                    int nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
                }
                imageView.setImageBitmap(scaledBitmap);

                if (scaledBitmap != null) {
                    Uri savedUri = saveBitmapToMedia(this, scaledBitmap);
                    int size = (int) Utils.getFileSizeInKb(this, savedUri);
                    getContentResolver().delete(savedUri, null, null);
                    // Same 1 to 199 size rule as the cropper path, here with the accepted case
                    // first.
                    if (size < 200 && size >= 1) {
                        imageView.setVisibility(View.VISIBLE);
                        stampimage = scaledBitmap;
                    } else {
                        imageView.setVisibility(View.GONE);
                        ProgressUtil.showMessageDialog(this, getResources().getString(R.string.info), getString(R.string.size_of_image), this, false);
                    }
                } else {
                    ProgressUtil.showMessageDialog(this, getResources().getString(R.string.info), getString(R.string.invalid_image), this, false);
                }
            } else {
                // Without extras, the image is read from the Intent's data Uri, and a load failure
                // is only printed to the log.
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap != null && (passportImageName.endsWith(".jpeg") || passportImageName.endsWith(".jpg"))) {
                    int nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
                } else {
                    int nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
                }
                imageView.setImageBitmap(scaledBitmap);
                Uri savedUri = saveBitmapToMedia(this, scaledBitmap);
                int size = (int) Utils.getFileSizeInKb(this, savedUri);
                getContentResolver().delete(savedUri, null, null);
                if (size < 200 && size >= 1) {
                    imageView.setVisibility(View.VISIBLE);
                    stampimage = scaledBitmap;
                } else {
                    imageView.setVisibility(View.GONE);
                    ProgressUtil.showMessageDialog(this, getResources().getString(R.string.info), getString(R.string.size_of_image), this, false);
                }
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_stamp);

        // Init buttone
        signBtn = findViewById(R.id.apply_btn);
        browse = findViewById(R.id.browseimage);
        imageView = findViewById(R.id.uploadtabimage);
        clearImage = findViewById(R.id.clearimage);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        note = findViewById(R.id.note);
        uploadtitle = findViewById(R.id.uploadtitle);


        Typeface type = UiUtils.getDefaultTypeface(this);

        t1.setTypeface(type, Typeface.NORMAL);
        t2.setTypeface(type, Typeface.NORMAL);
        note.setTypeface(type, Typeface.NORMAL);
        uploadtitle.setTypeface(type, Typeface.NORMAL);
        browse.setTypeface(type, Typeface.NORMAL);
        clearImage.setTypeface(type, Typeface.NORMAL);
        signBtn.setTypeface(type, Typeface.NORMAL);

        // The picked Uri is passed to UCropperActivity as the "SEND_IMAGE_DATA" extra under request 100.
        // onActivityResult expects result code 101 for it.
        cropImage = registerForActivityResult(new GetContent(),
                uri -> {
                    // GetContent delivers null when the user backs out without choosing content,
                    // so the cropper is not started.
                    if (uri == null) {
                        return;
                    }
                    Intent intent = new Intent(StampPreviewActivity.this, UCropperActivity.class);
                    intent.putExtra("SEND_IMAGE_DATA", uri.toString());
                    startActivityForResult(intent, 100);
                });

        //Launch Cropper Picker
        browse.setOnClickListener(v -> {
            cropImage.launch("image/*");
        });

        clearImage.setOnClickListener(v -> {
            getImageView(StampPreviewActivity.this).setImageResource(R.drawable.image_not_availabe);
            getImageView(StampPreviewActivity.this).setVisibility(View.GONE);
        });

        signBtn.setOnClickListener(v -> {
            // Apply does nothing until an image has passed the size check in onActivityResult.
            if (getStampImage() != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The result Intent carries no extras: the stamp travels as quality-100 PNG
                // base64, together with the bitmap and the file name, in BaseShowPdf's static
                // fields, and the caller gets result code 5.
                String stampBase64data = BitmapTextHelper.encodeBitmapToBase64(getStampImage(), Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream, Base64.DEFAULT);
                Intent intent = new Intent();
                BaseShowPdf.stampBase64data = stampBase64data;
                BaseShowPdf.stampBitmap = getStampImage();
                BaseShowPdf.uploadedStampImage = passportImageName;
                setResult(5, intent);
                finish();
            }
        });

        checkPermissions();

    }

    /**
     * Requests the permission set only when read or write storage access is missing; if both are
     * granted, nothing is asked, whatever the camera permission's state.
     */
    private void checkPermissions() {
        //Ask for permissions
        boolean hasReadPermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasWritePermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean canOpenSettings = hasReadPermission && hasWritePermission;


        if (!canOpenSettings) {
            String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, "fingerprint"};
            ActivityCompat.requestPermissions(this, PERMISSIONS, RequestPermissionCode);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    /**
     * Static accessor the clear button's listener uses to reach the preview view.
     */
    public static ImageView getImageView(StampPreviewActivity stampPreviewActivity) {
        return stampPreviewActivity.imageView;
    }

    /**
     * Returns the shared static stamp bitmap, or null until an image has been accepted.
     */
    public static Bitmap getStampImage() {
        return stampimage;
    }
}
