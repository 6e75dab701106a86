/*
 * Builds a screen where the user adds a document from a PDF picker, the camera or the gallery,
 * checks it and hands it on as a FileDetails. The floating action button shows or hides three
 * option rows, and each option either asks for a runtime permission or starts a picker or the
 * scanner. Scanner and picker results pass through openPreview, which appends to the static
 * imageModelClasses list and opens PreviewActivity. When the preview returns, the code either
 * builds one PDF from the collected images or reopens the scanner for another page. Accepted files
 * reach onFileDetailsReady, and a running size total is kept across picks.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.AttachmentDetails;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.models.SubImageModel;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.FilePath;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scanlibrary.ScanActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that subclasses extend; they receive finished files by overriding onFileDetailsReady.
 */
public class BaseUploadDocument extends AppCompatActivity {

    /**
     * Views filled in by ButterKnife.bind in onCreate. They are null until then, so no handler may
     * run before binding.
     */
    @BindView(R.id.no_attachment_layout)
    LinearLayout no_attachment_layout;
    @BindView(R.id.no_attachment_tv)
    TextView no_attachment_tv;
    @BindView(R.id.ly_fab_camera)
    LinearLayout lyt_camera;

    @BindView(R.id.fabPdf)
    FloatingActionButton fabPdf;

    @BindView(R.id.fabCamera)
    FloatingActionButton fabCamera;

    @BindView(R.id.fabGallery)
    FloatingActionButton fabGallery;

    @BindView(R.id.lyt_fab_pdf_doc)
    LinearLayout lyt_fab_pdf_doc;
    @BindView(R.id.lyt_fab_gallery)
    LinearLayout lyt_fab_gallery;

    @BindView(R.id.fab_attachment)
    FloatingActionButton fab_attachment;

    // Upload document code

    private static final int BASE_UPLOAD_REQUEST_CODE = 999;
    /**
     * Request codes for ActivityCompat.requestPermissions, matched again in
     * onRequestPermissionsResult. The camera and gallery values are also put into the scanner
     * intent as the "selectContent" extra.
     */
    public static final int RequestCameraPermissionCode = 4;
    public static final int RequestGalleryPermissionCode = 5;
    public static final int RequestPdfPermissionCode = 6;
    /**
     * Request codes matched in onActivityResult for results started with startActivityForResult.
     */
    private static final int PICK_FILE_REQUEST = 3;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Both equal 7, so a permission result for RequestPermissionCode is handled by the
     * LOAD_MORE_DATA branch, and a preview result arrives under the same value.
     */
    public static final int LOAD_MORE_DATA = 7;
    public static final int RequestPermissionCode = 7;
    /**
     * Static fields are shared by every instance and outlive this activity. onCreate resets
     * isFrom, but the flags keep their last values.
     */
    public static String isFrom = "BaseUploadScreen";
    /**
     * Page list shared with PreviewActivity through PreviewActivity.modelClassList. It starts null
     * and is created lazily in openPreview.
     */
    public static ArrayList<ImageModelClass> imageModelClasses;
    public static ArrayList<ImageModelClass> modelClassesList = new ArrayList<>();
    /**
     * This class only reads these flags, in openPreview and in the LOAD_MORE_DATA result, and
     * never assigns them.
     */
    public static boolean isFromCamera = false;
    public static boolean isFromGallery = false;
    public static boolean createPDF = false;
    public static boolean isUploadImage = false;

    /**
     * Limit for the running size total, in the same unit as UiUtils.getFileSizeKb. The check is
     * strict, so a total exactly equal to the limit passes.
     */
    private double filesizelimit = 13824.0;
    /**
     * Set by onFabClick when the options are shown and cleared by hideFabOptions.
     */
    private boolean fabExpanded = false;
    /**
     * Assigned only false in this class, so the request code chosen from it in
     * onGallerybuttonClick is always the gallery one.
     */
    private boolean isPdfClicked;
    private List<AttachmentDetails> docsDetailsList = new ArrayList<>();
    /**
     * Queried by the REQUEST_IMAGE_CAPTURE branch to find the path and name of the captured
     * picture.
     */
    private Uri mCapturedImageURI;
    /**
     * Running total over every accepted pick, not the size of one file. It is reset only when the
     * limit is exceeded. For example, picks of 5000 and then 9000 give 14000 > 13824, so the second
     * pick is rejected and the total goes back to 0.
     */
    private double fileSizeinMB;

    /**
     * Hook that receives each accepted file. It is called from the PDF launcher, the
     * PICK_FILE_REQUEST branch and after PDF creation in the LOAD_MORE_DATA branch. It does
     * nothing here.
     */
    public void onFileDetailsReady(FileDetails fileDetails) {

    }

    /**
     * setContentView must run before ButterKnife.bind, because binding looks the views up in the
     * content view. hideFabOptions needs the bound views, so it runs after binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_docs_activity);
        ButterKnife.bind(this);

        String noDocsAvilable = getString(R.string.no_docs_are_available);
        SpannableString noDocsAvailable = new SpannableString(noDocsAvilable);
        // Enlarges the characters at indices 6 to 10 by 1.5 times. The string resource must be at
        // least 11 characters long, or setSpan throws IndexOutOfBoundsException.
        noDocsAvailable.setSpan(new RelativeSizeSpan(1.5f), 6, 11, 0);
        no_attachment_tv.setText(noDocsAvailable);
        hideFabOptions();

        // docsDetailsList is set at its declaration, so the empty-state layout is shown on every
        // create.
        if (docsDetailsList != null) {
            no_attachment_layout.setVisibility(View.VISIBLE);
        }

        // Writes static markers that other screens can read to know this screen is active. isFrom
        // is reset because a static value would otherwise keep whatever another screen set.
        UploadDocsActivity.createEnvelopText = "BaseUploadDocument";
        isFrom = "BaseUploadScreen";

    }
    /**
     * Toggles the three option rows. Hiding goes through hideFabOptions so fabExpanded stays in
     * step with the visibility.
     */
    @OnClick(R.id.fab_attachment)
    public void onFabClick(View view) {
        if (fabExpanded) {
            hideFabOptions();

        } else {
            lyt_camera.setVisibility(View.VISIBLE);
            lyt_fab_pdf_doc.setVisibility(View.VISIBLE);
            lyt_fab_gallery.setVisibility(View.VISIBLE);
            fabExpanded = true;
        }
    }

    /**
     * On API levels above O, the storage check is skipped and the scanner opens in gallery mode at
     * once. On older levels, read and write storage must both be granted. Otherwise a permission
     * request is sent, and onRequestPermissionsResult opens the scanner on success.
     */
    @OnClick(R.id.fabGallery)
    public void onGallerybuttonClick(View view) {
        boolean permissionCheck = false;
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion > Build.VERSION_CODES.O) {
            // Creating a ScanButtonClickListener starts ScanActivity from its constructor, so this
            // line alone opens the scanner.
            ScanButtonClickListener scanButtonClickListener = new ScanButtonClickListener(RequestGalleryPermissionCode);
        } else {
            isPdfClicked = false;
            int READ_EXTERNAL_STORAGE_PERMISSION = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeExternalStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (READ_EXTERNAL_STORAGE_PERMISSION == PackageManager.PERMISSION_GRANTED && writeExternalStorage == PackageManager.PERMISSION_GRANTED) {
                permissionCheck = true;
            }
            if (!permissionCheck) {
                // isPdfClicked was just set to false, so this picks RequestGalleryPermissionCode.
                int requestCode = isPdfClicked ? RequestPdfPermissionCode : RequestGalleryPermissionCode;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            } else {
                ScanButtonClickListener scanButtonClickListener = new ScanButtonClickListener(RequestGalleryPermissionCode);
            }
        }
        // The options close even while the permission dialog is showing, so a later tap on the
        // main button starts from the collapsed state.
        hideFabOptions();
    }

    /**
     * Opens the PDF picker with no permission check, because the picker hands back a content Uri.
     */
    @OnClick(R.id.fabPdf)
    public void onPdfbuttonClick(View view) {
        pickPdf();
        hideFabOptions();
    }

    /**
     * Needs the CAMERA permission. On a grant the scanner opens here; otherwise it opens from
     * onRequestPermissionsResult.
     */
    @OnClick(R.id.fabCamera)
    public void onCamerabuttonClick(View view) {

        boolean permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!permissionCheck) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RequestCameraPermissionCode);
        } else {
            ScanButtonClickListener scanButtonClickListener = new ScanButtonClickListener(RequestCameraPermissionCode);
        }
        hideFabOptions();
    }

    /**
     * A tap on the gallery row opens the scanner in gallery mode at once. Unlike the gallery
     * button, it makes no storage check.
     */
    @OnClick(R.id.lyt_fab_gallery)
    public void onGalleryClick(View view) {
        ScanButtonClickListener scanButtonClickListener = new ScanButtonClickListener(RequestGalleryPermissionCode);
        hideFabOptions();
    }

    /**
     * Same flow as onCamerabuttonClick, for a tap on the camera row instead of its button.
     */
    @OnClick(R.id.ly_fab_camera)
    public void onCameraClick(View view) {
        boolean permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!permissionCheck) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RequestCameraPermissionCode);
        } else {
            ScanButtonClickListener scanButtonClickListener = new ScanButtonClickListener(RequestCameraPermissionCode);
        }
        hideFabOptions();
    }

    @OnClick(R.id.lyt_fab_pdf_doc)
    public void onPdfClick(View view) {
        pickPdf();
        hideFabOptions();
    }

    /**
     * INVISIBLE keeps the rows' layout space, so the main button does not move when they hide.
     */
    public final void hideFabOptions() {
        lyt_camera.setVisibility(View.INVISIBLE);
        lyt_fab_pdf_doc.setVisibility(View.INVISIBLE);
        lyt_fab_gallery.setVisibility(View.INVISIBLE);
        fabExpanded = false;
    }

    /**
     * Asks for any content with the application/pdf type, and the result goes to
     * pdfActivityResultLauncher.
     */
    public final void pickPdf() {
        Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickFileIntent.setType("application/pdf");
        pdfActivityResultLauncher.launch(pickFileIntent);
    }

    /**
     * Registered as a field initializer, because AndroidX requires registerForActivityResult
     * before the activity is started. Checks run in this order: name length, size total, readable
     * content, extension. The size is added only after all four pass.
     */
    ActivityResultLauncher<Intent> pdfActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick, or any result other than RESULT_OK, is ignored.
                    if (result.getResultCode() == RESULT_OK) {
                        UploadDocsDetails uploadDocsDetails = new UploadDocsDetails();
                        // There are no request codes

                        Intent data = result.getData();
                        Uri uri = data.getData();
                        if (uri != null) {
                            String fileExtension;
                            String fileName;
                            String base64Data;
                            ContentResolver cR = BaseUploadDocument.this.getContentResolver();
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            // MimeTypeMap returns an extension without a dot, for example "pdf"
                            // for application/pdf, or null when the type has no mapping.
                            fileExtension = mime.getExtensionFromMimeType(cR.getType(uri));
                            fileName = Utils.getFileName(cR, uri);
                            base64Data = Utils.encodeToBase64(uri.getPath(), uri, getContentResolver());

                            double fileSizeKb = UiUtils.getFileSizeKb(BaseUploadDocument.this, uri);

                            // The size is added only once the file is accepted, so a file rejected
                            // for its name or for invalid content does not count toward the total.

                            if (fileName.length() >= 50) {
                                // A name of 50 or more characters is refused, so a 49-character
                                // name passes and a 50-character one does not.
                                ProgressUtil.showDialogWithClose(BaseUploadDocument.this, getString(R.string.info), getString(R.string.the_file_uploaded_exceeds_the) + getString(R.string._50_character_limit_for_filename) + Html.fromHtml("<b>" + fileName + "</b>") + getString(R.string.please_rename_the_file_or_select_a_different_file), BaseUploadDocument.this, false);
                            } else if (fileSizeinMB + fileSizeKb > filesizelimit) {
                                ProgressUtil.showDialogWithClose(BaseUploadDocument.this, getString(R.string.info), getString(R.string.file_size_exceeds_maximum_limit), BaseUploadDocument.this, false);
                                fileSizeinMB = 0.0;
                            } else {
                                // A null encoding means the content could not be read, so a dialog
                                // is shown and the hook is not called.
                                if (base64Data == null) {
                                    ProgressUtil.showDialogWithClose(BaseUploadDocument.this, getResources().getString(R.string.info), getResources().getString(R.string.cant_display_pdf_it_is_invalid_format), BaseUploadDocument.this, true);
                                } else {
                                    FileDetails fileDetails = new FileDetails();
                                    if (fileExtension == null) {
                                        // Fallback that includes the dot, for example "report.pdf"
                                        // gives ".pdf". The endsWith checks accept both "pdf" and
                                        // ".pdf". A name without a dot gives an empty
                                        // extension, which is refused as an invalid file.
                                        fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                                    }
                                    // Suffix matching, so "jpg" (what image/jpeg maps to) and
                                    // ".jpeg" both pass. Any other type, such as "txt", gets the
                                    // invalid-file dialog and the total is left unchanged.
                                    if (fileExtension.endsWith("pdf") || fileExtension.endsWith("png") || fileExtension.endsWith("jpeg") || fileExtension.endsWith("jpg") || fileExtension.endsWith("xml") || fileExtension.endsWith("xlsx") || fileExtension.endsWith("docx") || fileExtension.endsWith("doc")) {
                                        fileDetails.setFilename(fileName);
                                        fileDetails.setBase64data(base64Data);
                                        fileSizeinMB += fileSizeKb;
                                        onFileDetailsReady(fileDetails);

                                    } else {
                                        ProgressUtil.showDialogWithClose(BaseUploadDocument.this, getResources().getString(R.string.info), getResources().getString(R.string.invalid_file), BaseUploadDocument.this, false);
                                    }

                                }
                            }
                        }
                    }
                }
            });

    /**
     * On RESULT_OK, the picked Uri is turned into a file path. When a path is found, the Uri
     * becomes a file Uri for that path before the name is read. When none is found, the content
     * Uri is kept and openPreview receives a null path.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Uri uri = result.getData().getData();
                        String filePath = Utils.getFilePath(BaseUploadDocument.this, uri);
                        if (filePath != null) {
                            uri = Uri.fromFile(new File(filePath));
                        }
                        String fileName = Utils.getFileName(BaseUploadDocument.this.getContentResolver(), uri);
                        openPreview(uri, fileName, filePath);
                    }
                }
            });


    /**
     * Each branch matches one request code. Any other code falls through and does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOAD_MORE_DATA) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A denial, or an empty result array, sends the whole task to the background
                // instead of finishing the activity.
                moveTaskToBack(true);
            }
        } else if (requestCode == RequestCameraPermissionCode) {
            // In the branches below an empty array is handled like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ScanButtonClickListener scanButtonClickListener = new ScanButtonClickListener(RequestCameraPermissionCode);
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.permission_denied), this, false);
            }
        } else if (requestCode == RequestGalleryPermissionCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ScanButtonClickListener scanButtonClickListener = new ScanButtonClickListener(RequestGalleryPermissionCode);
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.permission_denied), this, false);
            }
        } else if (requestCode == RequestPdfPermissionCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The grant for a PDF request goes straight to the picker.
                pickPdf();
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.permission_denied), this, false);
            }
        }
    }

    /**
     * Encodes from imagePath and the uri parameter. The uri parameter is also used to resolve the
     * path stored on the preview entry. If encoding returns null, an
     * error dialog is shown and no preview opens.
     */
    public final void openPreview(Uri uri, String fileName, String imagePath) {
        String base64data = Utils.encodeToBase64(imagePath, uri, getContentResolver());
        if (base64data == null) {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.cant_display_pdf_it_is_invalid_format), this, true);
        } else {

            FileDetails fileDetails = new FileDetails();
            fileDetails.setFilename(fileName);
            fileDetails.setBase64data(base64data);


            ArrayList<SubImageModel> subImageModelList = new ArrayList<>();
            SubImageModel subimage = new SubImageModel();
            subimage.setImgSrc(imagePath);
            subImageModelList.add(subimage);

            // Without the camera or gallery flag, old pages are cleared, so the preview shows only
            // this document. With either flag, pages build up across scans.
            if (imageModelClasses != null) {
                if (isFromCamera || isFromGallery) {

                } else {
                    imageModelClasses.clear();
                }
            }
            ImageModelClass image = new ImageModelClass();
            image.setLabel(getResources().getString(R.string.document));
            image.setDateTime(System.currentTimeMillis());
            // The page path is resolved from the Uri, not taken from imagePath, so the two can
            // differ.
            String resolvedPath = FilePath.getPath(BaseUploadDocument.this, uri);
            image.setImgSrc(resolvedPath);
            if (imageModelClasses == null) {
                imageModelClasses = new ArrayList<>();
            }
            imageModelClasses.add(image);
            Intent previewIntent = new Intent(this, PreviewActivity.class);
            // Hands over the same list object, so changes PreviewActivity makes to it are seen
            // here.
            PreviewActivity.modelClassList = imageModelClasses;
            // The preview's result returns to onActivityResult under LOAD_MORE_DATA.
            startActivityForResult(previewIntent, LOAD_MORE_DATA);
        }
    }

    /**
     * Starting the scanner is a side effect of the constructor, so callers construct one only to
     * open ScanActivity. onClick opens it again with the same preference.
     */
    public class ScanButtonClickListener implements View.OnClickListener {
        /**
         * A camera or gallery permission code, sent to ScanActivity as "selectContent".
         */
        private int preference;

        // Opens the scanner as soon as the listener is created
        public ScanButtonClickListener(int preference) {
            this.preference = preference;
            Intent intent = new Intent(BaseUploadDocument.this, ScanActivity.class);
            intent.putExtra("selectContent", preference);
            // The scan result returns to onActivityResult under BASE_UPLOAD_REQUEST_CODE.
            startActivityForResult(intent, BASE_UPLOAD_REQUEST_CODE);
        }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent(BaseUploadDocument.this, ScanActivity.class);
            intent.putExtra("selectContent", preference);
            startActivityForResult(intent, BASE_UPLOAD_REQUEST_CODE);
        }
    }

    /**
     * Handles results from activities started with startActivityForResult. Results from the
     * registered launchers never arrive here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // A preview result is handled whatever its resultCode, as long as an intent came back.
            // With createPDF set, every collected page becomes one PDF and goes to the hook.
            // Otherwise the scanner reopens in camera or gallery mode to add a page, and the hook
            // is not called.
            case LOAD_MORE_DATA: {
                if (intent == null) {
                    return;
                }
                FileDetails fileDetails = null;
                if (createPDF) {
                    fileDetails = Utils.createPdfFromImages(imageModelClasses, this, getCacheDir());
                    // Clearing after the PDF is built means the next session starts with no pages.
                    imageModelClasses.clear();
                } else {
                    if (isFromCamera) {
                        ScanButtonClickListener scanButtonClickListener = new ScanButtonClickListener(RequestCameraPermissionCode);
                    } else {
                        ScanButtonClickListener scanButtonClickListener = new ScanButtonClickListener(RequestGalleryPermissionCode);

                    }
                    return;
                }
                onFileDetailsReady(fileDetails);

                break;
            }

            // Reads the file path from the MediaStore DATA column of the picked image, then
            // previews it.
            case RESULT_LOAD_IMAGE: {

                if (resultCode == RESULT_OK) {
                    Uri selectedImage = intent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                    String imagefilePath = cursor.getString(columnIndex);

                    String fileName = Utils.getFileName(getContentResolver(), selectedImage);
                    openPreview(selectedImage, fileName, imagefilePath);


                }
                break;
            }

            // Same DATA-column lookup as for a picked image, using the stored capture Uri.
            case REQUEST_IMAGE_CAPTURE: {
                if (resultCode == RESULT_OK) {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
                    int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();

                    String fileName = Utils.getFileName(getContentResolver(), mCapturedImageURI);
                    String imagePath = cursor.getString(column_index_data);
                    openPreview(mCapturedImageURI, fileName, imagePath);
                }

                break;
            }

            // Unlike the PDF launcher, this branch adds the size before the limit check and has no
            // name-length check. So a file refused for its content or extension still counts
            // toward the total.
            case PICK_FILE_REQUEST: {
                if (resultCode == RESULT_OK && intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String fileExtension;
                        String fileName;
                        String base64Data;
                        ContentResolver cR = getContentResolver();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        fileExtension = mime.getExtensionFromMimeType(cR.getType(uri));
                        fileName = Utils.getFileName(cR, uri);
                        base64Data = Utils.encodeToBase64(uri.getPath(), uri, getContentResolver());
                        double fileSizeKb = UiUtils.getFileSizeKb(this, uri);

                        fileSizeinMB += fileSizeKb;

                        // Going over the limit resets the total to 0. For example, a total of
                        // 13000 plus a 1000 pick gives 14000, which is refused, and the next pick
                        // starts counting from 0.
                        if (fileSizeinMB > filesizelimit) {
                            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.file_size_exceeds_maximum_limit), this, false);
                            fileSizeinMB = 0.0;
                        } else {
                            if (base64Data == null) {
                                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.cant_display_pdf_it_is_invalid_format), this, true);
                            } else {
                                FileDetails fileDetails = new FileDetails();
                                if (fileExtension == null) {
                                    fileExtension = fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "";
                                }
                                if (fileExtension.endsWith("pdf") || fileExtension.endsWith("png") || fileExtension.endsWith("jpeg") || fileExtension.endsWith("jpg") || fileExtension.endsWith("xml") || fileExtension.endsWith("xlsx") || fileExtension.endsWith("docx") || fileExtension.endsWith("doc")) {
                                    fileDetails.setFilename(fileName);
                                    fileDetails.setBase64data(base64Data);
                                    onFileDetailsReady(fileDetails);
                                } else {
                                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.invalid_file), this, false);
                                }

                            }
                        }
                    }
                }
                break;
            }

            case BASE_UPLOAD_REQUEST_CODE: {
                if (requestCode == BASE_UPLOAD_REQUEST_CODE) {
                    if (resultCode == RESULT_OK) {
                        // The scanner returns a Uri under the "scannedResult" extra.
                        Bundle extras = intent.getExtras();
                        Uri scannedResult = extras.getParcelable("scannedResult");
                        Bitmap bitmap = null;
                        try {
                            // Throws IOException when the Uri cannot be opened. In that case
                            // nothing is previewed and an error dialog is shown.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), scannedResult);
                            String imagePath = "";
                            Cursor cursor = null;
                            // The finally block closes the cursor even when reading the path
                            // throws.
                            try {
                                cursor = this.getContentResolver().query(scannedResult, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                                cursor.moveToFirst();
                                int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                                imagePath = cursor.getString(column);
                            } finally {
                                cursor.close();
                            }
                            String fileName = Utils.getFileName(getContentResolver(), scannedResult);
                            // Success leads to the preview, whose return is handled by the
                            // LOAD_MORE_DATA branch above.
                            openPreview(scannedResult, fileName, imagePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.cant_display_pdf_it_is_invalid_format), this, false);
                        }

                    }
                }
            }

        }
    }
}
