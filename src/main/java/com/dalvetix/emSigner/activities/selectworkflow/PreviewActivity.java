/*
 * Shows one image, lets the user turn it in 90-degree steps or crop it, and then either deletes it
 * or passes the edited image on to the page-list screen. onCreate reads intent extras to tell
 * which screen opened it and loads the image file. It then runs saveFileToUri, which applies the
 * EXIF rotation and inserts a copy into the media store. Each rotation or crop inserts a new copy
 * and points changed_uri at it. The next action writes that copy's file path into the deserialized
 * image lists before openMultipleImages sends them on.
 */
package com.dalvetix.emSigner.activities.selectworkflow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.models.SubImageModel;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.FilePath;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BitmapTextHelper;

public class PreviewActivity extends AppCompatActivity {

    private ImageView preview_img;
    private CropImageView cropImageView;
    ImageView delete, rotate_right, rotate_left;
    /**
     * Media store URI of the latest edited copy; cropping starts from it and the next action
     * stores its file path.
     */
    private Uri changed_uri;
    private Uri uri;
    /**
     * Boxed flags: the instance initializer sets both to false, so the comparison in
     * openMultipleImages never unboxes a null.
     */
    Boolean check_calling_activity,check_previewImage;
    /**
     * When cropped_img is non-null it replaces bitmap as the image that both rotate buttons start
     * from.
     */
    Bitmap cropped_img, rotatedImage;
    private MenuItem crop_done;
    File croppedfile, file;
    Bitmap bitmap;
    ArrayList<ImageModelClass> imageModelClasses;
    ArrayList<SubImageModel> subImageModels;
    int position;
    int image_position;
    String uploaddocs;
    /**
     * Total rotation in degrees, relative to the current source image, not to the last rotated
     * result.
     */
    float angle = 0;

    {
        check_calling_activity = check_previewImage = false;
    }




    public PreviewActivity() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        cropImageView = findViewById(R.id.cropImageView);
        preview_img = findViewById(R.id.preview_img);
        rotate_left = findViewById(R.id.rotate_left);
        rotate_right = findViewById(R.id.rotate_right);
        delete = findViewById(R.id.delete);
        delete.setVisibility(View.INVISIBLE);

        // The first chain picks the caller. Both branches read the image lists from the "BUNDLE"
        // extra and resolve the data URI to a file path.
        if(this.getIntent().hasExtra("MAIN_ACTIVITY"))
        {
            Intent intent = this.getIntent();
            Bundle bundle = intent.getBundleExtra("BUNDLE");
            imageModelClasses = (ArrayList<ImageModelClass>) bundle.getSerializable("LIST");
            check_calling_activity = intent.getExtras().getBoolean("MAIN_ACTIVITY");
            uri = intent.getData();
            // The delete button is shown only when the main screen opened this preview, matching
            // the only case its listener handles.
            delete.setVisibility(View.VISIBLE);
             String fs = FilePath.getPath(PreviewActivity.this,uri);
             file = new File(fs);
            // This decoded bitmap is replaced once saveFileToUri runs at the end of onCreate, so
            // rotations start from the EXIF-corrected image.
            bitmap = BitmapFactory.decodeFile(file.toString());
            changed_uri = saveFileToUri(file);
        }
        else if (this.getIntent().hasExtra("MULTIPLE_ACTIVITY"))
        {
            position = this.getIntent().getIntExtra("POSITION",0);
            Intent intent = this.getIntent();
            Bundle bundle = intent.getBundleExtra("BUNDLE");
            imageModelClasses = (ArrayList<ImageModelClass>) bundle.getSerializable("LIST");
            subImageModels = (ArrayList<SubImageModel>)bundle.getSerializable("SUBLIST");
            check_calling_activity = intent.getExtras().getBoolean("MULTIPLE_ACTIVITY");
            uri = intent.getData();
            String fs = FilePath.getPath(PreviewActivity.this,uri);
            file = new File(fs);
            bitmap = BitmapFactory.decodeFile(file.toString());
        }

        // A second, separate chain. "IndivedualPreview" supplies a plain file path and its own
        // "BUNDLE4" lists, and that file replaces any file set above.
        if(this.getIntent().hasExtra("uploaddocs"))
        {
            uploaddocs = this.getIntent().getStringExtra("uploaddocs");
        }
        else if(this.getIntent().hasExtra("IndivedualPreview")){
            Intent intent = this.getIntent();
            String indivePath = intent.getStringExtra("IndivedualPreview");
            Bundle bundle = intent.getBundleExtra("BUNDLE4");
            imageModelClasses = (ArrayList<ImageModelClass>) bundle.getSerializable("LIST");
            subImageModels = (ArrayList<SubImageModel>)bundle.getSerializable("SUBLIST");
            // image_position is the page index that the next action overwrites when the "position"
            // extra is present.
            image_position = this.getIntent().getIntExtra("position", 0);
            file = new File(indivePath);
            bitmap = BitmapFactory.decodeFile(file.toString());
            check_previewImage = intent.getExtras().getBoolean("IndivedualPreview_BOOL");
        }
        else{
            String fs = FilePath.getPath(PreviewActivity.this,uri);
            file = new File(fs);
            changed_uri =saveFileToUri(file);
        }

        // Runs whatever branch was taken, so changed_uri and bitmap always reflect the file chosen
        // above with its EXIF rotation applied.
        changed_uri =saveFileToUri(file);
        preview_img.setImageURI(changed_uri);
        rotate_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press moves the total angle, which is then applied to the unrotated source.
                // For example, two left presses give -180 applied once, not -90 applied to an
                // image already turned by -90.
                angle -= 90;
                Bitmap bm;

                if(cropped_img == null)
                {
                    bm=bitmap;
                }
                else{
                    bm=cropped_img;
                }

                Matrix matrix = new Matrix();
                matrix.postRotate(angle);

                // The final true argument asks for filtering while the pixels are transformed; the
                // bitmap's width and height swap for odd multiples of 90.
                rotatedImage = Bitmap.createBitmap(bm, 0, 0,bm.getWidth(),bm.getHeight(), matrix,true);
                preview_img.setImageBitmap(rotatedImage);
                changed_uri = saveBitmapToUri(rotatedImage);
            }

        });
        rotate_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the left button with +90. For example, left then right returns angle to
                // 0 and shows the source unrotated.
                angle +=90;
                Bitmap bm;

                if(cropped_img == null)
                {
                    bm=bitmap;
                }
                else{
                    bm=cropped_img;
                }

                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                rotatedImage = Bitmap.createBitmap(bm, 0, 0,bm.getWidth(),bm.getHeight(), matrix,true);
                preview_img.setImageBitmap(rotatedImage);
                changed_uri = saveBitmapToUri(rotatedImage);
                if (changed_uri != null) {
                    File rotatedFile = new File(FilePath.getPath(PreviewActivity.this,changed_uri));
                    rotatedFile.exists();
                }

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion acts only for the main-screen caller. It reloads the lists from the
                // original "BUNDLE" extra rather than using the fields.
                if(PreviewActivity.this.getIntent().hasExtra("MAIN_ACTIVITY"))
                {
                    Bundle bundle = PreviewActivity.this.getIntent().getBundleExtra("BUNDLE");
                    PreviewActivity.this.imageModelClasses = (ArrayList<ImageModelClass>) bundle.getSerializable("LIST");
                    PreviewActivity.this.subImageModels = (ArrayList<SubImageModel>) bundle.getSerializable("SUBLIST");
                    // The index to remove comes from shared preferences, not from this intent, so
                    // it must have been stored before this screen opened.
                    int POSITION = CustomSharedPreferences.getIntPref(PreviewActivity.this,CustomSharedPreferences.SP_KEY.POSITION_1);
                    PreviewActivity.this.imageModelClasses.remove(POSITION);
                    Intent intent = new Intent(PreviewActivity.this,UploadActivity.class);
                    Bundle removeListBundle = new Bundle();
                    removeListBundle.putSerializable("REMOVELIST", PreviewActivity.this.imageModelClasses);
                    // UploadActivity receives the shortened list as "REMOVELIST" inside "BUNDLE4".
                    // FLAG_ACTIVITY_CLEAR_TOP lets an existing UploadActivity instance on the back
                    // stack come to the front instead of stacking a new copy.
                    intent.putExtra("BUNDLE4", removeListBundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PreviewActivity.this.startActivity(intent);
                }
            }
        });

    }

    /**
     * insertImage returns the new item's URI as a string, or null when the insert fails, and that
     * null is passed on to the caller.
     */
    public Uri saveBitmapToUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(PreviewActivity.this.getContentResolver(),bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_menu, menu);
        // crop_done is cached here for onOptionsItemSelected, and stays hidden until crop mode
        // starts.
        crop_done = menu.findItem(R.id.crop_select);
        crop_done.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        final File cropFile;
        if (id == R.id.crop_icon) {
            crop_done.setVisible(true);
            cropImageView.setVisibility(View.VISIBLE);
            preview_img.setVisibility(View.GONE);
            // The crop view loads changed_uri asynchronously, so the crop starts from the latest
            // rotated or saved copy.
            cropImageView.setImageUriAsync(changed_uri);
        }
        else if (id == R.id.crop_select) {
            // RESIZE_INSIDE scales the crop down to fit 500 by 500 and keeps its aspect ratio. For
            // example, a 1000 by 800 selection comes back as 500 by 400.
            cropped_img = cropImageView.getCroppedImage(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
            if (cropped_img != null) {
                preview_img.setImageBitmap(cropped_img);
                // The crop already contains the current rotation, so later rotations start from it.
                angle = 0;
            }
            cropImageView.setVisibility(View.GONE);
            preview_img.setVisibility(View.VISIBLE);
            crop_done.setVisible(false);

            crop_done.setVisible(false);
            File mediaStorageDir = new File(getCacheDir() + "/eCam/images/");
            // The short-circuit tries mkdirs only when the directory is missing. If neither step
            // succeeds, cropFile is left null.
            if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                // The name is built from the "IMG_" prefix, a timestamp in yyyyMMdd_HHmmss form
                // and the ".JPEG" suffix.
                String fileName = BitmapTextHelper.buildName("IMG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".JPEG");
                cropFile = new File(BitmapTextHelper.joinPath(new StringBuilder().append(mediaStorageDir.getPath()), File.separator, fileName));
            } else {
                cropFile = null;
            }
            croppedfile = cropFile;
            if (cropped_img != null) {
                // The crop goes both into the media store, which becomes changed_uri, and into the
                // cache file written below as PNG data. A write error is shown as a short toast
                // with the exception message.
                changed_uri = saveBitmapToUri(cropped_img);
                try {
                    FileOutputStream out = new FileOutputStream(croppedfile);
                    cropped_img.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

        } else if (id == R.id.next_icon) {

             if (this.getIntent().hasExtra("MAIN_ACTIVITY"))
             {

                 // Replaces the last entry of the caller's list with a new "Document" entry
                 // stamped with the current time. An empty list would make remove(-1) throw
                 // IndexOutOfBoundsException, so the list must already hold that entry.
                 imageModelClasses.remove(imageModelClasses.size() - 1);
                 ImageModelClass imageModelClass = new ImageModelClass();
                 imageModelClass.setLabel("Document");
                 imageModelClass.setDateTime(System.currentTimeMillis());
                 imageModelClass.setImgSrc(FilePath.getPath(PreviewActivity.this, changed_uri));
                 imageModelClasses.add(imageModelClass);
                 // The page screen opened next needs a page list; the edited image is its first page.
                 subImageModels = new ArrayList<>();
                 SubImageModel subImageModel = new SubImageModel();
                 subImageModel.setImgSrc(imageModelClass.getImgSrc());
                 subImageModels.add(subImageModel);
             }
             else if (this.getIntent().hasExtra("position")) {
                 // Overwrites the page in place, keeping page order. For example, with three pages
                 // and image_position 1, the middle page is swapped for the edited copy.
                 subImageModels.remove(image_position);
                 SubImageModel subImageModel = new SubImageModel();
                 subImageModel.setImgSrc(FilePath.getPath(PreviewActivity.this, changed_uri));
                 subImageModels.add(image_position, subImageModel);
             }
             else {

                 // With neither the main-screen caller nor a "position" extra, the last page in
                 // the sub-list is the one replaced.
                 subImageModels.remove(subImageModels.size() - 1);
                 SubImageModel subImageModel = new SubImageModel();
                 subImageModel.setImgSrc(FilePath.getPath(PreviewActivity.this, changed_uri));
                 subImageModels.add(subImageModel);
             }
             openMultipleImages();

        }

        return super.onOptionsItemSelected(item);
    }

    public void openMultipleImages() {
        // The two branches differ only in that the individual-preview path leaves out the
        // "POSITION" extra. Both pass "PRE" as true, and "uploaddocs" only when it was received.
        if(this.check_previewImage == true)
        {
            Intent intent=new Intent(PreviewActivity.this,MultipleImagesActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("SUBLIST",subImageModels);
            bundle.putSerializable("LIST",imageModelClasses);
            intent.putExtra("BUNDLE",bundle);
            intent.putExtra("PRE", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if(uploaddocs != null) {
                intent.putExtra("uploaddocs",uploaddocs);
            }
            PreviewActivity.this.startActivity(intent);

        }
        else {
            Intent intent=new Intent(PreviewActivity.this,MultipleImagesActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("SUBLIST",subImageModels);
            bundle.putSerializable("LIST",imageModelClasses);
            intent.putExtra("BUNDLE",bundle);
            intent.putExtra("POSITION", position);
            intent.putExtra("PRE", true);
            if(uploaddocs != null) {
                intent.putExtra("uploaddocs",uploaddocs);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PreviewActivity.this.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the lists this activity holds are emptied, so later
        // code using these fields sees no entries.
        super.onBackPressed();
        if (this.imageModelClasses != null) {
            this.imageModelClasses.clear();
        }
        if (this.subImageModels != null) {
            this.subImageModels.clear();
        }
    }

    // Applies the EXIF orientation to the image, keeps it in bitmap as the rotation source and
    // inserts the result into the media store.
    public Uri saveFileToUri(File imgFile) {

        // The file is decoded at full size; myBitmap ends up as the EXIF-corrected image that also
        // becomes the rotation source.
        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
        ByteArrayOutputStream _bytes = new ByteArrayOutputStream();

        ExifInterface ei = null;
        int orientation = 0;
        try {
            // If the EXIF data cannot be read, ei stays null and orientation stays 0, so no
            // rotation is applied below.
            ei = new ExifInterface(imgFile.getPath());
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);


        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the 90, 180 and 270 degree rotations are applied. Mirrored or missing
        // orientations, and unreadable EXIF, leave the image as it was decoded.
        int rotationInDegrees = 0;
        if(ei != null) {
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotationInDegrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationInDegrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationInDegrees = 270;
            }
        }




        if(rotationInDegrees != 0)
        {
            Matrix matrix = new Matrix();
            matrix.preRotate(rotationInDegrees);
            // Rotating by 90 or 270 swaps the dimensions. For example, a 4000 by 3000 image tagged
            // ROTATE_90 becomes 3000 by 4000.
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);

        }

        bitmap = myBitmap;
        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, _bytes);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The returned URI is null when insertImage fails, and callers assign it straight to
        // changed_uri.
        String path = MediaStore.Images.Media.insertImage(PreviewActivity.this.getContentResolver(),myBitmap, "Title", null);

        return path == null ? null : Uri.parse(path);
    }

}
