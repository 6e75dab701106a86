/*
 * Shows a picked image, lets the user crop it or turn it in 90-degree steps, and then adds the
 * result to a shared image list before moving on to PreviewActivity. onCreate resolves the
 * intent's data URI to a file and decodes a quarter-size copy, corrected for EXIF rotation. It
 * stores that copy in MediaStore and keeps its URI in changed_uri, which each saved crop and each
 * turn then replaces with a fresh MediaStore copy. The "next" menu item appends that image's path
 * to the static imageModelClasses list and starts PreviewActivity with request 7. When
 * PreviewActivity returns data, the list and the flags are copied back to BaseUploadDocument or
 * BaseAddAttachments, and this screen finishes with result 7.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.selectworkflow.UploadActivity;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.models.SubImageModel;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.FilePath;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.bumptech.glide.Glide;

public class CropAttachmentImage extends AppCompatActivity {
    Bitmap bitmap;
    /**
     * file is the image the intent points at; croppedfile is the cache file the last crop was
     * written to, or null if the cache folder could not be made.
     */
    File file, croppedfile;
    @BindView(R.id.preview_img)
    ImageView preview_img;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.rotate_right)
    ImageView rotate_right;
    @BindView(R.id.rotate_left)
    ImageView rotate_left;

    @BindView(R.id.delete)
    ImageView delete;
    private Uri uri;
    private Uri changed_uri;
    /**
     * Running rotation in degrees since the last saved crop; the rotate handlers add or subtract
     * 90 and the crop step resets it to 0.
     */
    float angle = 0;
    Bitmap rotatedImage, cropped_img;
    private MenuItem crop_done;
    /**
     * These statics are shared with other screens rather than passed in intents; onActivityResult
     * overwrites isFromCamera and createPDF from the starting screen before copying them back.
     */
    public static boolean isFromCamera;
    /**
     * In this class it is assigned only in onDeleteClick, and the "next" menu item does nothing
     * while it is null.
     */
    public static ArrayList<SubImageModel> subImageModels;
    public static ArrayList<ImageModelClass> imageModelClasses;

    public static boolean createPDF;
    /**
     * Set from the IS_FROM_UPLOAD_DOCS extra; it picks whether onActivityResult reads and writes
     * BaseUploadDocument's or BaseAddAttachments' static fields.
     */
    private boolean isFromUploadDocs;

    /**
     * MediaStore encodes and stores the bitmap itself and returns its content URI as a string,
     * which is parsed into the Uri returned here. Each call adds a new gallery entry under the
     * same title.
     */
    public Uri saveBitmapToUri(Bitmap bitmap) {
        // Create a ByteArrayOutputStream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Insert bitmap in MediaStore and get the URI
        ContentResolver resolver = getContentResolver();
        String title = "Title";
        String path = MediaStore.Images.Media.insertImage(resolver, bitmap, title, null);
        // Parse path into a URI object
        Uri uri = Uri.parse(path);
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7 is the request code used when starting PreviewActivity. Its actions finish with result
        // 7 and an empty, non-null Intent. A back press there gives null data, so this screen
        // stays open.
        if (requestCode == 7) {
            if (data != null) {
                // PreviewActivity set the choice on the starting screen's flags; read them back
                // so the copies below hand them on unchanged.
                createPDF = isFromUploadDocs ? BaseUploadDocument.createPDF : BaseAddAttachments.createPDF;
                isFromCamera = isFromUploadDocs ? BaseUploadDocument.isFromCamera : BaseAddAttachments.isFromCamera;
                // The result carries no extras; the caller gets the list and flags through the
                // static fields set just above.
                Intent intent = new Intent();
                if (isFromUploadDocs) {
                    // The same list object is handed over, so later changes to it through either
                    // reference are seen by both.
                    BaseUploadDocument.modelClassesList = imageModelClasses;
                    BaseUploadDocument.isFromCamera = isFromCamera;
                    BaseUploadDocument.createPDF = createPDF;
                } else {
                    BaseAddAttachments.modelClassesList = imageModelClasses;
                    BaseAddAttachments.isFromCamera = isFromCamera;
                    BaseAddAttachments.createPDF = createPDF;
                }
                setResult(7, intent);
                finish();

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The list is cleared in place, so any screen still holding the same reference, such as
        // PreviewActivity.modelClassList, also sees it empty.
        if (imageModelClasses != null) {
            imageModelClasses.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        delete.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            isFromUploadDocs = intent.getBooleanExtra("IS_FROM_UPLOAD_DOCS", false);
            Bundle details = intent.getBundleExtra("BUNDLE");
            uri = intent.getData();
            // When the URI cannot be turned into a file path, onCreate returns before the Glide
            // call, so changed_uri stays null and the preview stays empty.
            String imageUri = FilePath.getPath(CropAttachmentImage.this, uri);
            if (imageUri == null) {
                return;
            }
            file = new File(imageUri);
            // This full-size decode sits in the field only until it is replaced with the sampled,
            // rotated copy at the end of this block.
            bitmap = BitmapFactory.decodeFile(file.toString());
            File imageFile = file;
            // This local shadows the field. The sampled, orientation-corrected image built below
            // feeds the MediaStore copy in changed_uri and then replaces the field's full decode
            // from the line above, so the rotate buttons start from it.
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Each side is divided by 4. For example, a 4000x3000 photo decodes as 1000x750, with
            // one sixteenth of the pixels.
            options.inSampleSize = 4;
            options.inPurgeable = true;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ExifInterface exif = null;
            int orientation = 0;
            try {
                exif = new ExifInterface(imageFile.getPath());
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int rotate = 0;
            if (exif != null) {
                // Only the plain rotations turn the image. ORIENTATION_NORMAL (the default when the
                // tag is absent) and the mirrored values leave the image as stored. If reading
                // EXIF fails, exif stays null and nothing is rotated.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotate = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotate = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotate = 270;
                }
            }
            if (rotate != 0) {
                // These are the sampled sizes. For a 90-degree turn, createBitmap sizes its output
                // to the rotated bounds, so 1000x750 becomes 750x1000.
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // Setting pre rotate
                Matrix mtx = new Matrix();
                mtx.preRotate(rotate);

                // Rotating Bitmap
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            String path = imageFile.getPath();
            ContentResolver resolver = CropAttachmentImage.this.getContentResolver();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Insert bitmap in MediaStore and get the URI
            String title = String.valueOf(System.currentTimeMillis());
            path = MediaStore.Images.Media.insertImage(resolver, bitmap, title, null);
            // Parse path into a URI object
            changed_uri = Uri.parse(path);
            this.bitmap = bitmap;
        }
        // Load the stored image into the preview
        Glide.with(CropAttachmentImage.this).load(changed_uri).into(preview_img);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_menu, menu);
        // The confirm item stays hidden until the crop icon switches the screen into crop mode.
        crop_done = menu.findItem(R.id.crop_select);
        crop_done.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.crop_icon) {
            crop_done.setVisible(true);
            cropImageView.setVisibility(View.VISIBLE);
            preview_img.setVisibility(View.GONE);
            // The crop view loads changed_uri rather than the original file, so cropping starts
            // from the latest turned image.
            cropImageView.setImageUriAsync(changed_uri);
        } else if (itemId == R.id.crop_select) {
            // RESIZE_INSIDE scales the crop down, keeping its aspect ratio, until both sides fit
            // within 500. For example, a 1000x750 selection comes back as 500x375, while a smaller
            // crop keeps its size.
            cropped_img = cropImageView.getCroppedImage(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
            if (cropped_img != null) {
                Glide.with(CropAttachmentImage.this)
                        .load(cropped_img)

                        .into(preview_img);
            }
            cropImageView.setVisibility(View.GONE);
            preview_img.setVisibility(View.VISIBLE);
            crop_done.setVisible(false);
            crop_done.setVisible(false);
            File cacheDir = new File(String.valueOf(getCacheDir()) + "/" + "eCam" + "/" + "images");
            File ouputFile = null;
            // The folder is created on first use. If neither the check nor mkdirs succeeds,
            // ouputFile stays null.
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                // The name carries the time to the second, so two crops within the same second get
                // the same file name.
                String mImageName = "IMG_" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + ".JPEG";

                ouputFile = new File(cacheDir.getPath() + File.separator + mImageName);
            }

            croppedfile = ouputFile;

            // From here changed_uri points at the crop, so "next" records the cropped image. The
            // crop already holds any earlier turns, so later turns start again from 0.
            if (cropped_img != null) {
                changed_uri = saveBitmapToUri(cropped_img);
                angle = 0;
            }

            if (cropped_img != null) {
                try {
                    // The crop is written to the cache file as PNG. A failure to open or write the
                    // file is shown to the user in a dialog instead of leaving the screen.
                    FileOutputStream out = new FileOutputStream(croppedfile);
                    cropped_img.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info), e.getMessage(), this, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info), e.getMessage(), this, false);
                }

            }
        } else if (itemId == R.id.next_icon) {
            // This path is taken only when subImageModels has been set.
            if (subImageModels != null) {
                ImageModelClass imageModel = new ImageModelClass();
                imageModel.setLabel(getResources().getString(R.string.document));
                imageModel.setDateTime(System.currentTimeMillis());
                // The stored path comes from changed_uri, which is the MediaStore copy of the last
                // edit, not the file the intent pointed at.
                imageModel.setImgSrc(FilePath.getPath(CropAttachmentImage.this, changed_uri));
                if (imageModelClasses == null) {
                    imageModelClasses = new ArrayList();
                }
                imageModelClasses.add(imageModel);
                Intent intent = new Intent(this, PreviewActivity.class);
                // The list reaches PreviewActivity through its static field rather than through
                // the intent.
                PreviewActivity.modelClassList = imageModelClasses;
                startActivityForResult(intent, 7);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.rotate_left})
    public void onRotateLeftClick(View view) {
        // angle accumulates since the last crop and is never wrapped. Each turn rotates the source
        // (the crop if one exists, else the field bitmap) by the running total. Two right turns
        // give 180 from the source, not 90 on the last result, and left then right returns to 0.
        angle -= 90;
        Bitmap rotatedImg = null;

        if (cropped_img != null) {
            rotatedImg = cropped_img;
        } else {
            rotatedImg = bitmap;
        }
        // Create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // Rotate the bitmap
        matrix.postRotate(angle);
        // Recreate the new Bitmap
        rotatedImage = Bitmap.createBitmap(rotatedImg, 0, 0,
                rotatedImg.getWidth(), rotatedImg.getHeight(), matrix, true);
        preview_img.setImageBitmap(rotatedImage);
        // Every turn stores a new MediaStore entry, so changed_uri always names the most recent
        // turn.
        changed_uri = saveBitmapToUri(rotatedImage);
    }

    /**
     * Same steps as onRotateLeftClick with +90 instead of -90. For example, left, right, right
     * gives -90, 0, then 90 from the source.
     */
    @OnClick({R.id.rotate_right})
    public void onRotateRightClick(View view) {

        angle += 90;
        Bitmap tempImg = null;
        if (cropped_img != null) {
            tempImg = cropped_img;
        } else {
            tempImg = bitmap;
        }
        // Create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // Rotate the bitmap
        matrix.postRotate(angle);
        // Recreate the new Bitmap
        rotatedImage = Bitmap.createBitmap(tempImg, 0, 0,
                tempImg.getWidth(), tempImg.getHeight(), matrix,
                true);
        Glide.with(CropAttachmentImage.this)
                .load(rotatedImage)
                .into(preview_img);
        changed_uri = saveBitmapToUri(rotatedImage);

    }

    /**
     * This acts only when the screen was started with the MAIN_ACTIVITY extra. It then needs the
     * BUNDLE extra to hold a SUBLIST entry.
     */
    @OnClick({R.id.delete})
    public void onDeleteClick(View view) {

        if (getIntent().hasExtra("MAIN_ACTIVITY")) {
            Bundle bundle = getIntent().getBundleExtra("BUNDLE");
            subImageModels = (ArrayList<SubImageModel>) bundle.getSerializable("SUBLIST");
            // The stored POSITION_1 preference is removed before the screen returns to
            // UploadActivity.
            CustomSharedPreferences.removePref(CropAttachmentImage.this, CustomSharedPreferences.SP_KEY.POSITION_1);
            Intent intent = new Intent(CropAttachmentImage.this, UploadActivity.class);
            intent.putExtra("BUNDLE4", new Bundle());
            // If UploadActivity is already in the task, the screens above it are closed and the
            // existing instance gets this intent instead of a new one being made.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
