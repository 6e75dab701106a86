/*
 * Shows a picked image for one document page, lets the user rotate and crop it, and adds the
 * result to a shared page list. onCreate decodes the file behind the intent's uri, turns it
 * upright from its EXIF orientation, saves a quarter-scale copy as a PNG through saveBitmap and
 * previews that uri. Each rotate and each crop writes a fresh PNG and moves changed_uri to it, so
 * the crop tool and the next step start from the image written last. The next action appends a
 * model pointing at changed_uri to the static imageModelClasses list and opens
 * PreviewPhotoActivity; when that returns with data, the list and two static flags go to
 * UploadDocsActivity and this screen finishes.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.models.SubImageModel;
import com.dalvetix.emSigner.utils.FilePath;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.bumptech.glide.Glide;

public class CropImageActivity extends AppCompatActivity {

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.preview_img)
    ImageView preview_img;
    @BindView(R.id.rotate_left)
    ImageView rotate_left;
    @BindView(R.id.rotate_right)
    ImageView rotate_right;
    @BindView(R.id.delete)
    ImageView delete;
    /**
     * cropped_img stays null until a crop is accepted, and from then on it, not bitmap, is the
     * source of every rotation; rotatedImage holds the last rotated result.
     */
    Bitmap cropped_img, rotatedImage, bitmap;
    /**
     * Running rotation in degrees. It adds up over every rotate click and is reset to 0 when a
     * crop is made.
     */
    float angle = 0;
    /**
     * Confirm-crop menu item, shown only while the crop view is open.
     */
    private MenuItem crop_done;
    /**
     * JPEG copy of the last crop in the app cache, written next to the MediaStore PNG.
     */
    File croppedfile;
    /**
     * uri is the image the screen was opened with; changed_uri is the MediaStore uri of the latest
     * saved PNG, which the crop view loads and the next step records as the page's source.
     */
    private Uri uri, changed_uri;
    /**
     * Created lazily by showProgress and reused, then hidden again at the end of each action.
     */
    private ProgressBar progressBar;
    /**
     * Pages collected for the document, shared through a static field: appended to on next, handed
     * to PreviewPhotoActivity and UploadDocsActivity, and cleared on back.
     */
    public static ArrayList<ImageModelClass> imageModelClasses;
    /**
     * Only checked for null before a page is added, and cleared on back.
     */
    public static ArrayList<SubImageModel> subImageModels;
    File file;
    /**
     * Not assigned in this class; both are only forwarded to UploadDocsActivity when the preview
     * returns.
     */
    public static boolean createPDF, isFromCamera;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both static lists are emptied on back, so pages collected so far are dropped together
        // with this screen.
        imageModelClasses.clear();
        subImageModels.clear();
    }

    @OnClick(R.id.rotate_left)
    public void onRotateLeftClick(View view) {

        // Nothing has been decoded, for example when onCreate found no file path, so there is
        // nothing to rotate.
        if (bitmap == null && cropped_img == null) {
            return;
        }
        showProgress();

        // The angle is cumulative and is applied to the unrotated source each time rather than to
        // the last result, so turns are never stacked on an already rotated bitmap. Example: three
        // left clicks give -270, which looks the same as one right click.
        angle = angle - 90;

        Bitmap newRotatedBitmap;

        // Once a crop exists, it replaces the original as the rotation source, and the running
        // angle counts from the crop.
        if (cropped_img == null) {
            newRotatedBitmap = bitmap;
        } else {
            newRotatedBitmap = cropped_img;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With a rotation matrix, createBitmap returns a new bitmap whose width and height swap
        // for 90 and 270 degree turns, and the source bitmap is left as it is.
        Bitmap temp = Bitmap.createBitmap(newRotatedBitmap, 0, 0, newRotatedBitmap.getWidth(),
                newRotatedBitmap.getHeight(), matrix, true);
        rotatedImage = temp;
        preview_img.setImageBitmap(temp);
        // Each rotation writes a new PNG to the MediaStore and points changed_uri at it, so a
        // later crop or next works on the rotated image.
        changed_uri = saveBitmap(CropImageActivity.this, rotatedImage);


        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_menu, menu);
        crop_done = menu.findItem(R.id.crop_select);
        // The crop action in onOptionsItemSelected reveals this item again.
        crop_done.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.rotate_right)
    public void onRotateRightClick(View view) {

        if (bitmap == null && cropped_img == null) {
            return;
        }
        showProgress();

        // Same as the left rotation with the opposite sign; one left and then one right click
        // bring angle back to 0.
        angle = angle + 90;

        Bitmap newRotatedBitmap;

        if (cropped_img == null) {
            newRotatedBitmap = bitmap;
        } else {
            newRotatedBitmap = cropped_img;
        }


        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        rotatedImage = Bitmap.createBitmap(newRotatedBitmap, 0, 0, newRotatedBitmap.getWidth(),
                newRotatedBitmap.getHeight(), matrix, true);

        // Unlike the left rotation, which sets the bitmap directly, this loads the in-memory
        // bitmap into the preview through Glide.
        Glide.with(this).load(rotatedImage).into(preview_img);

        changed_uri = saveBitmap(CropImageActivity.this, rotatedImage);


        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);

        }

    }

    @OnClick(R.id.delete)
    public void onDeleteClick(View view) {
        // The delete button is hidden on this screen, so nothing happens here.
    }

    /**
     * Base values for a new image row: PNG mime type, date_added in seconds and datetaken in
     * milliseconds, both from the current time.
     */
    public static ContentValues createImageValues() {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        image.put("date_added", System.currentTimeMillis() / 1000);
        image.put("datetaken", System.currentTimeMillis());
        return image;
    }

    /**
     * Writes the bitmap as a lossless PNG and returns its MediaStore uri. The result is null if
     * the write fails (on Q and later also if the insert fails), and a failed entry is removed.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        Uri imageUri = null;
        // From Q on, the row is inserted first with IS_PENDING set, which keeps it hidden from
        // other apps until the bytes are written; the update below clears the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = createImageValues();
            // The file lands under Pictures/emFAB in shared storage.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/emFAB");
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (imageUri != null) {
                boolean written = false;
                try {
                    OutputStream outputStream = context.getContentResolver().openOutputStream(imageUri);
                    if (outputStream != null) {
                        written = writePng(bitmap, outputStream);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (!written) {
                    // The empty pending row is removed so no entry without image data remains.
                    context.getContentResolver().delete(imageUri, null, null);
                    return null;
                }
                values.put(MediaStore.Images.Media.IS_PENDING, false);
                context.getContentResolver().update(imageUri, values, null, null);

            }
        } else {
            // Before Q the file is written directly into an emFAB folder at the root of external
            // storage and then registered with the MediaStore by its path.
            String FPATH = Environment.getExternalStorageDirectory().toString() + "/emFAB";
            File dir = new File(FPATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File output = null;

            // The name is the current time in milliseconds plus .png.
            String filename = String.valueOf(System.currentTimeMillis()) + ".png";

            output = new File(dir, filename);

            boolean written = false;
            try {
                written = writePng(bitmap, new FileOutputStream(output));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (!written) {
                output.delete();
                return null;
            }
            if (output.getAbsolutePath() != null) {
                ContentValues values = createImageValues();
                values.put(MediaStore.Images.Media.DATA, output.getAbsolutePath());
                // If this insert fails, the file stays on disk and null is returned.
                imageUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return imageUri;

    }

    /** Writes the bitmap as PNG and closes the stream; false when either fails. */
    private static boolean writePng(Bitmap bitmap, OutputStream out) {
        // try-with-resources closes the stream whether compress succeeds, returns false or throws.
        // PNG is lossless, so the quality value 100 has no effect.
        try (OutputStream stream = out) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void showProgress() {
        // The bar is built on first use and the same instance is shown on later calls, so every
        // action can hide it through the field.
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        // The delete button stays in the layout but is hidden on this screen.
        delete.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            uri = intent.getData();
            String path = FilePath.getPath(this, uri);
            // Without a file path nothing is decoded and the method returns before the preview
            // load, leaving both bitmap fields null, so the rotate buttons do nothing.
            if (path == null) {
                return;
            } else {
                file = new File(path);
                // The field keeps a full-size decode, which the EXIF correction below also turns
                // upright. The rotate buttons start from it until a crop is made.
                bitmap = BitmapFactory.decodeFile(file.toString());
                showProgress();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 decodes a quarter of the width and height, e.g. 4000x3000 becomes
                // 1000x750, a sixteenth of the pixels. This smaller local bitmap shadows the field
                // and is what gets saved and previewed.
                options.inSampleSize = 4;
                options.inPurgeable = true;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ExifInterface exif = null;
                int orientation = 0;
                try {
                    exif = new ExifInterface(file.getPath());
                    // A missing tag reads as the normal orientation.
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                int rotate = 0;
                // exif stays null if reading the file failed, and then no correction is applied.
                if (exif != null) {
                    // Only the pure clockwise rotations turn the image. Mirrored values leave it
                    // as it is.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        rotate = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        rotate = 180;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotate = 270;
                    }
                }
                // The reduced and the full-size decode get the same turn, so the preview and the
                // rotate buttons agree. Example: ORIENTATION_ROTATE_90 on a 1000x750 decode gives
                // 750x1000.
                if (rotate != 0) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(rotate);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
                }


                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                // The upright reduced image becomes the first saved PNG; changed_uri now points at
                // it, not at the picked file.
                changed_uri = saveBitmap(this, bitmap);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
        // The preview shows the saved PNG through its uri, not the in-memory bitmap.
        Glide.with(CropImageActivity.this).load(changed_uri).into(preview_img);
    }

    @Override


    public boolean onOptionsItemSelected(MenuItem item) {
        // The progress bar is shown for any menu item and hidden after the switch.
        showProgress();
        switch (item.getItemId()) {
            case R.id.crop_icon:
                crop_done.setVisible(true);
                cropImageView.setVisibility(View.VISIBLE);
                preview_img.setVisibility(View.GONE);
                // The crop view loads the latest saved image asynchronously from changed_uri, so
                // it includes any rotation already applied.
                cropImageView.setImageUriAsync(changed_uri);

                break;

            case R.id.crop_select:
                // RESIZE_INSIDE scales the crop down to fit within 500x500 and keeps its aspect
                // ratio, e.g. a 1000x750 selection comes back as 500x375.
                cropped_img = cropImageView.getCroppedImage(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
                if (cropped_img != null) {
                    // A new crop resets the running angle, so later rotations count from the crop.
                    angle = 0;
                    Glide.with(CropImageActivity.this).load(cropped_img).into(preview_img);
                }
                cropImageView.setVisibility(View.GONE);
                preview_img.setVisibility(View.VISIBLE);
                crop_done.setVisible(false);
                crop_done.setVisible(false);
                // Besides the MediaStore PNG, a JPEG copy goes to the app cache under eCam/images,
                // named by a timestamp to the second.
                File cameradir = new File(getCacheDir() + "/eCam/images/");
                File outputFile = null;

                // If the folder is missing and cannot be made, no output file is chosen.
                if (!cameradir.exists() && !cameradir.mkdirs()) {
                    outputFile = null;
                } else {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = "IMG_" + timeStamp + ".JPEG";
                    outputFile = new File(cameradir.getPath() + File.separator
                            + imageFileName);
                }
                croppedfile = outputFile;
                // changed_uri moves to the cropped PNG, so the next action records the crop.
                changed_uri = saveBitmap(CropImageActivity.this, cropped_img);
                if (cropped_img != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(croppedfile);
                        cropped_img.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // A failed JPEG write is shown to the user in a dialog with the
                        // exception's message.
                        ProgressUtil.showDialogWithClose(this, getString(R.string.info), e.getMessage(), this, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ProgressUtil.showDialogWithClose(this, getString(R.string.info), e.getMessage(), this, false);
                    }

                }


                break;

            case R.id.next_icon:
                // A page is only added while subImageModels exists; otherwise next does nothing.
                if (subImageModels != null) {
                    ImageModelClass imc = new ImageModelClass();
                    imc.setLabel(getResources().getString(R.string.document));
                    imc.setDateTime(System.currentTimeMillis());
                    // The page's source is the file path behind changed_uri, that is, the last
                    // rotated or cropped PNG.
                    imc.setImgSrc(FilePath.getPath(this, changed_uri));
                    if (imageModelClasses == null) {
                        imageModelClasses = new ArrayList<>();
                    }
                    imageModelClasses.add(imc);
                    Intent intent = new Intent(this, PreviewPhotoActivity.class);
                    // The whole list is handed over through a static field, and the screen waits
                    // for request 7.
                    PreviewPhotoActivity.modelClassList = imageModelClasses;
                    startActivityForResult(intent, 7);
                }
                break;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                // Only a result that carries data finishes this screen; a return without data
                // leaves the user here to keep editing.
                if (data != null) {
                    Intent intent = new Intent();
                    UploadDocsActivity.modelClassesList = imageModelClasses;
                    UploadDocsActivity.isFromCamera = isFromCamera;
                    UploadDocsActivity.createPDF = createPDF;
                    // Result code 7 goes back with an empty intent; the pages themselves travel
                    // through UploadDocsActivity's static fields.
                    setResult(7, intent);
                    finish();
                }
                break;
        }
    }
}
