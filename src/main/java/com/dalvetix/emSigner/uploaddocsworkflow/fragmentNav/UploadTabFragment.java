/*
 * Lets the user pick an image, crop it in UCropperActivity, shrink it to 512 px wide and hand it
 * to the hosting InitialPreviewActivity through updateInitials. The host also receives null
 * whenever the image is cleared or the view is rebuilt. The browse button launches a GetContent
 * picker, and its uri goes to the cropper under request code 100. onActivityResult takes the
 * cropped result back when the result code is 101, and keeps it only if a temporary MediaStore
 * copy of it measures 1 to 199 KB. A second branch, for request code 1, checks the file extension
 * and hands the image to the system crop action instead, while resolveFileName supplies the
 * display names that both branches check.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.fragmentNav;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.UCropperActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.InitialPreviewActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Must be hosted by InitialPreviewActivity: onCreateView and the clear button cast getActivity()
 * to it, and any other host makes that cast throw ClassCastException.
 */
public class UploadTabFragment extends Fragment {
    private static final int RESULT_OK = 1;
    /**
     * Request code that selects the extension-check and system-crop branch of onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int RESULT_STAMP_IMAGE = 2;
    /**
     * Display name of the most recent image, from resolveFileName; its extension decides
     * acceptance in the request-code-1 branch and picks the scaling branch for cropped results.
     */
    private String passportImageName;
    /**
     * Derived from RESULT_OK, so it is 1 - 1 = 0.
     */
    public static final int RESULT_CANCELED = RESULT_OK - 1;
    /**
     * Request code for the system crop activity started in onActivityResult.
     */
    private static int PIC_CROP = 3;
    private Button browse, clearImage;
    private ImageView imageView;
    TextView t1, t2, note, uploadtitle;
    /**
     * Registered anew in each onCreateView; its callback forwards the picked uri to
     * UCropperActivity.
     */
    ActivityResultLauncher<String> cropImage;

    public UploadTabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.upload_signing_image, container, false);

        ((InitialPreviewActivity) getActivity()).updateInitials(null);
        browse = view.findViewById(R.id.browseimage);

        imageView = view.findViewById(R.id.uploadtabimage);
        clearImage = view.findViewById(R.id.clearimage);

        t1 = view.findViewById(R.id.t1);
        t2 = view.findViewById(R.id.t2);
        note = view.findViewById(R.id.note);
        uploadtitle = view.findViewById(R.id.uploadtitle);

        // One typeface from UiUtils is applied to all four labels and both buttons.
        Typeface typeface = UiUtils.getDefaultTypeface(getActivity());

        t1.setTypeface(typeface, Typeface.NORMAL);
        t2.setTypeface(typeface, Typeface.NORMAL);
        note.setTypeface(typeface, Typeface.NORMAL);
        uploadtitle.setTypeface(typeface, Typeface.NORMAL);
        browse.setTypeface(typeface, Typeface.NORMAL);
        clearImage.setTypeface(typeface, Typeface.NORMAL);

        // Registration happens while the fragment is still being created, before STARTED, as the
        // Activity Result API requires; the picker returns a null uri when the user backs out, and
        // then nothing happens.
        cropImage = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                // The cropper gets the uri as a string extra; request code 100 pairs with result
                // code 101 in onActivityResult to accept its answer.
                startActivityForResult(new Intent(getActivity(), UCropperActivity.class).putExtra("SEND_IMAGE_DATA", uri.toString()), 100);
            }
        });

        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MIME filter limits the picker to images of any type.
                cropImage.launch("image/*");
            }
        });
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the placeholder, hides the view and tells the host there are no
                // initials, undoing what an accepted crop set.
                imageView.setImageResource(R.drawable.image_not_availabe);
                imageView.setVisibility(View.GONE);
                ((InitialPreviewActivity) getActivity()).updateInitials(null);
            }
        });
        return view;
    }


    /**
     * Handles two cases: request code 1, whose data is a picked image uri, and request code 100
     * with result code 101, whose data carries the cropped image's uri in the CROP extra; any
     * other combination is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE) {

            // Without an Intent there is no uri to read, so the branch ends.
            if (data == null) return;
            Uri selectedImage = data.getData();

            // The DATA column holds the media item's file path.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Moves to the row for the uri so the path column can be read below.
            cursor.moveToFirst();
            passportImageName = resolveFileName(getActivity().getContentResolver(), selectedImage);
            // The extension test is case-sensitive, so photo.png passes while photo.PNG or
            // scan.webp goes to the unsupported-format dialog.
            boolean fileFormat = passportImageName.endsWith(".jpeg") || passportImageName.endsWith(".png") || passportImageName.endsWith(".jpg");

            if (fileFormat) {
                String file_location = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();
                try {
                    // The system crop action is asked for a 1:1 crop box, a 256 by 128 output and
                    // the bitmap returned in the result Intent, under request code PIC_CROP.
                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    cropIntent.setDataAndType(selectedImage, "image/*");
                    // set crop properties here
                    cropIntent.putExtra("crop", true);
                    // indicate aspect of desired crop
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    // indicate output X and Y
                    cropIntent.putExtra("outputX", 256);
                    cropIntent.putExtra("outputY", 128);
                    // retrieve data on return
                    cropIntent.putExtra("return-data", true);
                    // start the crop activity
                    startActivityForResult(cropIntent, PIC_CROP);

                } catch (ActivityNotFoundException anfe) {
                    // Shown when no installed app handles the crop action, which makes
                    // startActivityForResult throw ActivityNotFoundException.
                    Toast.makeText(getActivity(), "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
                }

            } else {
                cursor.close();
                ProgressUtil.showAlertDialog(getActivity(),
                        getActivity().getString(R.string.info),
                        getActivity().getString(R.string.unsupproted_file_format),
                        getActivity(),
                        false);
                return;
            }
        } else if (resultCode == 101 && requestCode == 100) {
            // Receives the height computed for the 512 px wide scaled bitmap.
            int scaleHeightFinal = 0;
            // The CROP extra holds the cropped image's uri as a string; a missing extra leaves
            // resultUri null.
            String cropResult = data.getStringExtra("CROP");
            final Uri resultUri = cropResult != null ? Uri.parse(cropResult) : null;
            Bitmap bmp = null;
            try {
                // The name is looked up again for the cropped uri, because its extension now picks
                // the scaling branch.
                passportImageName = resolveFileName(getActivity().getContentResolver(), resultUri);
                bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                if (bmp == null) {
                    try {
                        bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                    } catch (IOException e) {
                        ProgressUtil.showAlertDialog(getActivity(), getString(R.string.info), getString(R.string.something_went_wrong), getActivity(), false);
                        return;
                    }
                }
                // A bitmap that could not be decoded ends with the invalid-image dialog before any
                // scaling.
                if (bmp == null) {
                    ProgressUtil.showAlertDialog(getActivity(),
                            getResources().getString(R.string.info),
                            getString(R.string.invalid_image),
                            getActivity(),
                            false);
                    return;
                }
                // For a 1000x500 jpg the height is (512.0 / 1000) * 500 = 256, so the bitmap
                // becomes 512x256.
                if (bmp != null && (passportImageName.endsWith(".jpeg") || passportImageName.endsWith(".jpg"))) {
                    double scaleHeight = (512.0 / bmp.getWidth()) * bmp.getHeight();
                    scaleHeightFinal = (int) scaleHeight;
                    bmp = Bitmap.createScaledBitmap(bmp, 512, scaleHeightFinal, true);
                } else {
                    // Other images are scaled to 512 px wide too, keeping its
                    // aspect ratio. For example, 1024x768 becomes 512x384. The height is truncated
                    // by the int cast.
                    double scaleWidth = 512.0;
                    double scaleHeight = (scaleWidth / bmp.getWidth()) * bmp.getHeight();
                    scaleHeightFinal = (int) scaleHeight;
                    int scaleWidthFinal = (int) scaleWidth;
                    bmp = Bitmap.createScaledBitmap(bmp, scaleWidthFinal, scaleHeightFinal, true);
                }
                // The view gets the scaled bitmap before the size check, but the check below
                // decides whether it is shown or hidden.
                imageView.setImageBitmap(bmp);
                if (bmp == null) {
                    ProgressUtil.showAlertDialog(getActivity(),
                            getResources().getString(R.string.info),
                            getString(R.string.invalid_image),
                            getActivity(),
                            false);
                    return;
                }
                // Size is measured by writing the bitmap into MediaStore as a new image and
                // reading that entry's size; the entry is deleted right after, so the gallery
                // keeps no copy.
                Context context = getActivity();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // A random int is appended to the temporary image's title, so repeated
                // measurements get different titles.
                Random rn = new SecureRandom();


                bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                String destinationPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "Title " + rn.nextInt(), null);
                Uri destinationUri = Uri.parse(destinationPath);
                int sizeinKB = (int) Utils.getFileSizeInKb(getActivity(), destinationUri);
                context.getContentResolver().delete(destinationUri, null, null);

                // The size, truncated to int, must be 1 to 199 KB: 150 shows the image and passes
                // the bitmap to the host, while 0 or 200 hides it and shows the size dialog.
                if (sizeinKB < 200 && sizeinKB >= 1) {
                    imageView.setVisibility(View.VISIBLE);
                    ((InitialPreviewActivity) getActivity()).updateInitials(bmp);
                } else {
                    imageView.setVisibility(View.GONE);
                    ProgressUtil.showAlertDialog(getActivity(), getResources().getString(R.string.info), getString(R.string.size_of_image), getActivity(), false);
                }
            } catch (IOException e) {
                // An IOException from decoding the bitmap ends here with the generic error dialog.
                ProgressUtil.showAlertDialog(getActivity(), getString(R.string.info), getString(R.string.something_went_wrong), getActivity(), false);
            }
        }
    }


    /**
     * Silences the lint check on getColumnIndex, which can return -1 when the column is absent.
     */
    @SuppressLint("Range")
    public String resolveFileName(ContentResolver contentResolver, Uri contentUri) {
        String fileName = null;
        if (contentUri.getScheme().equals("content")) {
            Cursor cursor = contentResolver.query(contentUri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        fileName = cursor.getString(columnIndex);
                    }
                } finally {
                    // The finally block closes the cursor even when reading the column throws.
                    cursor.close();
                }
            }
        }
        if (fileName == null) {
            fileName = contentUri.getPath();
            // A path with no slash is returned whole.
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }

    /**
     * Returns the fragment's image view, which stays null until that fragment's onCreateView has
     * run.
     */
    public static ImageView getImageView(UploadTabFragment fragment) {
        return fragment.imageView;
    }


}
