/*
 * Lets a user pick a signature image, scales it and hands it to the host activity, which must be a
 * SignatureCaptureNew, or clears it again. The browse button launches a GetContent picker for any
 * image type, and its result goes to CropResultCallback. onActivityResult then handles two result
 * routes: one reads an image Uri from a CROP string extra, the other reads a bitmap or Uri from a
 * PIC_CROP result. Each route scales the bitmap to 512 pixels wide and writes a JPEG copy to
 * MediaStore only to measure its size, then deletes that copy. It then either shows the image and
 * sets it as the activity's signature, or hides it and shows a dialog. The display name found on
 * the first route is kept in passportImageName and read by the second route's extension check.
 */
package com.dalvetix.emSigner.dashboard.signatoriesfragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import unnamed.CropResultCallback;

public class UploadTabFragment extends Fragment
{
    private static final int RESULT_OK = 1;
    private static int PIC_CROP = 3;
    private ImageView imageView;
    private Button browse;
    private Button clearImage;
    TextView t1;
    TextView t2;
    TextView note;
    TextView uploadtitle;
   private static int RESULT_STAMP_IMAGE = 2;
    private static int RESULT_LOAD_IMAGE = 1;
    public static final int NONE = 0;
    /**
     * Display name of the chosen image. It is set only on the request-100 route and read by every
     * route's jpeg/jpg check.
     */
    private String passportImageName;
    /**
     * Launcher for the GetContent picker. It is created in onCreateView and used by the browse
     * button.
     */
    ActivityResultLauncher<String> cropImage;



    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.upload_signing_image, container, false);

        ((SignatureCaptureNew) getActivity()).setSignature(null);
        browse = view.findViewById(R.id.browseimage);
        imageView = view.findViewById(R.id.uploadtabimage);

        clearImage = view.findViewById(R.id.clearimage);
        t1=view.findViewById(R.id.t1);
       t2=view.findViewById(R.id.t2);
       note=view.findViewById(R.id.note);
        uploadtitle=view.findViewById(R.id.uploadtitle);
        Typeface fonts = UiUtils.getDefaultTypeface(getActivity());
        t1.setTypeface(fonts, Typeface.NORMAL);
        t2.setTypeface(fonts, Typeface.NORMAL);
        note.setTypeface(fonts, Typeface.NORMAL);
        uploadtitle.setTypeface(fonts, Typeface.NORMAL);
        browse.setTypeface(fonts, Typeface.NORMAL);
        clearImage.setTypeface(fonts, Typeface.NORMAL);
        // Registered while the view is being created, which is before the fragment is started, as
        // the activity-result API requires. The picked content Uri goes to CropResultCallback
        // together with this fragment and the value 2.
        cropImage = registerForActivityResult(new ActivityResultContracts.GetContent(), new CropResultCallback(this, 2));




        browse.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                    cropImage.launch("image/*");


            }
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Resets the preview and hides it, then drops the activity's signature, so after a
               // clear no bitmap is left to submit.
               imageView.setImageResource(R.drawable.image_not_availabe);
               imageView.setVisibility(View.GONE);
               ((SignatureCaptureNew) getActivity()).setSignature(null);
            }
        });






        return view;
    }


    /**
     * Stores the bitmap in the shared MediaStore image collection and returns the content Uri of
     * the new entry. The callers use that Uri only to read the file size, then delete it.
     */
    public final Uri saveImage(Context context, Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SecureRandom rng = new SecureRandom();
        // A random int keeps titles of successive inserts distinct, for example "Title -48213". It
        // may be negative.
        int randomSuffix = rng.nextInt();
        String title = "Title " + randomSuffix;
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage writes its own compressed copy of myBitmap and returns the new entry's Uri
        // as a string, which is parsed back into a Uri.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                myBitmap, title, null);

        return Uri.parse(path);

    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


            // This route needs both codes to match: request 100 with result 101. The image
            // location arrives as a string under the CROP extra.
            if (resultCode == 101 && requestCode== 100) {
                try {
                    Bitmap bitmapScaled = null;
                    Bitmap bm = null;
                    String scheme = null;

                    Uri selectedImageUri = null;
                    String uriStr = data.getStringExtra("CROP");
                    if (uriStr != null) {
                        selectedImageUri = Uri.parse(uriStr);
                    }

                    ContentResolver contentResolver = this.getActivity().getContentResolver();

                    // For content Uris, the provider is asked for the DISPLAY_NAME column of the
                    // first row, and that name becomes passportImageName.
                    if (selectedImageUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {

                        Cursor returnCursor =
                                contentResolver.query(selectedImageUri, null, null, null, null);
                        if (returnCursor != null) {
                            try {
                                if (returnCursor.moveToFirst()) {
                                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                    scheme = returnCursor.getString(nameIndex);
                                    passportImageName = scheme;
                                }
                            } finally {
                                returnCursor.close();
                            }
                        }
                    }

                    // Fall back to the last path segment when no display name is available
                    if (scheme == null) {
                        scheme = selectedImageUri.getPath();
                        // Keeps only the text after the last slash. For example, a path of
                        // /images/sign.png gives sign.png, and a path with no slash is kept whole.
                        int cut = scheme.lastIndexOf('/');
                        if (cut != -1) {
                            scheme = scheme.substring(cut + 1);
                        }
                        passportImageName = scheme;
                    }

                    // An IOException here is rethrown to the outer catch, which shows the generic
                    // something-went-wrong dialog.
                    try {
                        bm = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), selectedImageUri);
                    } catch (IOException e) {
                        throw e;
                    }
                    if (bm == null) {
                        bm = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), selectedImageUri);
                    }
                    // Every image is scaled to 512 wide with height in proportion. For example,
                    // 1024x600 becomes 512x300.
                    if (bm != null && (passportImageName.endsWith(".jpeg") || passportImageName.endsWith(".jpg"))) {
                        // The height is truncated by the int cast. For example, 1000x333 gives a
                        // ratio of 0.512 and 333 × 0.512 = 170.496, so the result is 512x170.
                        // Narrow images are enlarged: 300x450 becomes 512x768.
                        double targetWidth = 512.0;
                        double ratio = (targetWidth / bm.getWidth());
                        bitmapScaled = Bitmap.createScaledBitmap(bm, 512, (int) (bm.getHeight() * ratio), true);
                    } else {
                        double targetWidth = 512.0;
                        double ratio = (targetWidth / bm.getWidth());
                        bitmapScaled = Bitmap.createScaledBitmap(bm, 512, (int) (bm.getHeight() * ratio), true);
                    }
                    imageView.setImageBitmap(bitmapScaled);

                    // The size test is done on the scaled bitmap, not on the picked file, so the
                    // size that matters is the one after scaling to 512 wide.
                    if (bitmapScaled != null) {
                        Uri imageSaved = saveImage(this.getActivity(), bitmapScaled);
                        Double getSize = Utils.getFileSizeInKb(this.getActivity(), imageSaved);
                        int sizeOfFile = (int) getSize.doubleValue();
                        // The MediaStore copy is deleted right after measuring, so the check
                        // leaves no entry in the image collection.
                        this.getActivity().getContentResolver().delete(imageSaved, null, null);
                        // Only images between 1 and 199 KB are accepted as signature
                        if (sizeOfFile < 200 && sizeOfFile >= 1) {
                            imageView.setVisibility(View.VISIBLE);

                            ((SignatureCaptureNew) this.getActivity()).setSignature(bitmapScaled);
                        } else {


                            imageView.setVisibility(View.GONE);
                            // The image stays set on imageView but hidden, and the activity's
                            // signature is not updated.
                            ProgressUtil.showDialogWithClose(this.getActivity(), getResources().getString(R.string.info), getString(R.string.size_of_image), this.getActivity(), false);
                        }
                    } else {
                        ProgressUtil.showDialogWithClose(this.getActivity(), this.getResources().getString(R.string.info), this.getString(R.string.invalid_image), this.getActivity(), false);
                    }

                }
                    catch (IOException e){
                     ProgressUtil.showDialogWithClose(this.getActivity(), this.getResources().getString(R.string.info), this.getString(R.string.something_went_wrong), this.getActivity(), false);
                }

            }

            // This block is checked separately from the request-100 block and does not test
            // resultCode. It runs whenever the request code equals PIC_CROP, which is 3, and data
            // is non-null.
            if (requestCode == PIC_CROP) {
                if (data != null) {
                    // get the returned data
                    Bitmap bitmapScaled = null;
                    // A result can carry the bitmap itself under the "data" extra. When that extra
                    // is absent, the Uri in the intent's data is decoded instead.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = null;
                        // get the cropped bitmap
                        bitmap = extras.getParcelable("data");
                        if (bitmap == null) {
                            try {
                           Uri cropUri = data.getData();
                           if (cropUri == null) {
                               // A missing Uri is turned into an IOException, so it ends in the
                               // same dialog and early return as a failed decode.
                               throw new IOException("No image uri");
                           }
                           bitmap = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), cropUri);
                            } catch (IOException e) {
                                ProgressUtil.showDialogWithClose(this.getActivity(), getResources().getString(R.string.info), getString(R.string.something_went_wrong), this.getActivity(), false);
                                return;
                            }
                        }
                        // Both branches scale the same way: 512 wide, with the height multiplied
                        // by 512 divided by the original width.
                        if (bitmap !=null && (passportImageName.endsWith(".jpeg")|| passportImageName.endsWith(".jpg"))){
                            double targetWidth = 512.0;
                            double ratio = (targetWidth / bitmap.getWidth());
                            bitmapScaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * ratio), true);
                        }
                        else{
                            double targetWidth = 512.0;
                        double ratio = (targetWidth / bitmap.getWidth());
                        bitmapScaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * ratio), true);}
                        imageView.setImageBitmap(bitmapScaled);



                        // Same acceptance rule as the request-100 route. The size is truncated to
                        // whole KB before the 1 to 199 test.
                        if (bitmapScaled != null) {
                            Uri imageSaved = saveImage(this.getActivity(), bitmapScaled);
                            Double getSize = Utils.getFileSizeInKb(this.getActivity(), imageSaved);
                            int sizeOfFile = (int) getSize.doubleValue();
                            this.getActivity().getContentResolver().delete(imageSaved, null, null);
                            // Truncation decides the edges. A 199.7 KB copy becomes 199 and is
                            // accepted, while a 0.6 KB copy becomes 0 and is rejected.
                            if (sizeOfFile < 200 && sizeOfFile >= 1) {
                                imageView.setVisibility(View.VISIBLE);

                                ((SignatureCaptureNew) this.getActivity()).setSignature(bitmapScaled);
                            } else {
                                imageView.setVisibility(View.GONE);
                                ProgressUtil.showDialogWithClose(this.getActivity(), getResources().getString(R.string.info), getString(R.string.size_of_image), this.getActivity(), false);
                            }
                        } else {
                            ProgressUtil.showDialogWithClose(this.getActivity(), getResources().getString(R.string.info), getString(R.string.invalid_image), this.getActivity(), false);

                        }

                    } else {
                        // Reached when the result intent has no extras at all. The image is then
                        // read only from the intent's data Uri.
                        Uri selectedImageUri = data.getData();
                        Bitmap bitmap = null;
                        try {
                            // A failed decode shows the dialog and returns, so nothing below runs
                            // and the activity's signature is left as it was.
                            bitmap = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), selectedImageUri);
                        } catch (IOException e) {
                            ProgressUtil.showDialogWithClose(this.getActivity(), getResources().getString(R.string.info), getString(R.string.something_went_wrong), this.getActivity(), false);
                            return;
                        }
                        if (bitmap != null && (passportImageName.endsWith(".jpeg") || passportImageName.endsWith(".jpg"))) {
                            double targetWidth = 512.0;
                            double ratio = (targetWidth / bitmap.getWidth());
                            bitmapScaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * ratio), true);
                        } else {
                            double targetWidth = 512.0;
                            double ratio = (targetWidth / bitmap.getWidth());
                            bitmapScaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * ratio), true);
                        }

                        imageView.setImageBitmap(bitmapScaled);
                        // The size is again measured on the MediaStore copy, which is removed
                        // once measured.
                        Uri imageSaved = saveImage(this.getActivity(), bitmapScaled);
                        Double getSize = Utils.getFileSizeInKb(this.getActivity(), imageSaved);
                        int sizeOfFile = (int) getSize.doubleValue();
                        this.getActivity().getContentResolver().delete(imageSaved, null, null);
                        // On success the preview is shown and the scaled bitmap, not the original,
                        // becomes the activity's signature.
                        if (sizeOfFile < 200 && sizeOfFile >= 1) {
                            imageView.setVisibility(View.VISIBLE);
                            ((SignatureCaptureNew) this.getActivity()).setSignature(bitmapScaled);
                        } else {
                            imageView.setVisibility(View.GONE);
                            ProgressUtil.showDialogWithClose(this.getActivity(), getResources().getString(R.string.info), getString(R.string.size_of_image), this.getActivity(), false);

                        }

                    }

                }
            }

        }

}
