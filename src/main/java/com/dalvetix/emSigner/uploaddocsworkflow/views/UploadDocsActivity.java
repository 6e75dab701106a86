/*
 * Collects documents into a list and uploads them. Sources are PDFs from the system content
 * picker, or images from the scanner or camera that are previewed and joined into one PDF.
 * Accepted entries go into docsDetailsList, which UploadDocsAdapter shows, and fileSizeinMB keeps
 * a running size total checked against filesizelimit. Continue gets a reference number, typed in a
 * dialog or taken from the intent, and checks it through CheckReferenceNo. proceedToUpload then
 * either sends the documents through NormalWorkflowDocsUploadAPI or opens UploadDocDetailsActivity
 * directly. Server replies arrive as EventBus events on the main thread, delivered only between
 * onStart and onStop, and public static fields carry drafts, image pages and id lists to and from
 * other screens.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.dashboard.model.DraftsDocumentResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.models.SubImageModel;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.normalworkflow.models.NormalWorkflowDocsRequest;
import com.dalvetix.emSigner.normalworkflow.models.NormalWorkflowDocsResponse;
import com.dalvetix.emSigner.normalworkflow.network.NormalWorkflowDocsUploadAPI;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.UploadDocsAdapter;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.network.CheckReferenceNo;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.FilePath;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.UriUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.ScanConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick implementation serves the three source cards (camera, gallery, PDF) registered in
 * onCreate; the Continue button uses its own lambda instead.
 */
public class UploadDocsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "UploadDocsActivity";
    public static UploadRoot root;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnContinue)
    MaterialButton btnContinue;

    /**
     * proceedToUpload sets this to true when any entry has no draft id at its position, and the
     * upload-response handler reads it to decide whether to move on; nothing in this class sets it
     * back to false.
     */
    boolean isOtherDocumentsAvailable=false;
    /**
     * 1024 * 13.5 = 13824.0, the cap for the running total; the delete handler measures sizes as
     * file.length() / 1024.0, so the total is kept in those units.
     */
    private double filesizelimit = 1024 * 13.5;
    /**
     * Running sum of the sizes of accepted picked files, starting at 0. Each add puts in the value
     * from UiUtils.getFileSizeKb and takes it out again if the add is rejected; each delete
     * subtracts the removed file's size. Drafts loaded in onCreate and PDFs built from scans are
     * not added to it.
     */
    private double fileSizeinMB;
    private UploadDocsAdapter adapter;
    /**
     * Backs the adapter; onCreate may swap in a fresh list for drafts before the adapter is built,
     * and every later add or remove here is followed by notifyDataSetChanged so the list view
     * stays in step.
     */
    private List<UploadDocsDetails> docsDetailsList = new ArrayList<>();
    private List<String> docsFileNameList = new ArrayList<>();
    private boolean isFabExpanded = false;
    @BindView(R.id.lyt_gallery)
    CardView lyt_gallery;
    @BindView(R.id.lyt_camera)
    CardView lyt_camera;
    @BindView(R.id.lyt_fab_pdf_doc)
    CardView lyt_fab_pdf_doc;
    @BindView(R.id.lyt_camera_txt)
    TextView lyt_camera_txt;
    @BindView(R.id.lyt_gallery_txt)
    TextView lyt_gallery_txt;
    @BindView(R.id.lyt_fab_pdf_doc_txt)
    TextView lyt_fab_pdf_doc_txt;
    /**
     * Request code for ScanActivity launches made by ScanButtonClickListener; the result is
     * handled by the last branch of onActivityResult.
     */
    private static final int REQUEST_CODE = 99;
    /**
     * Handed to Utils.getImageData in openPreview and read by the camera-capture branch of
     * onActivityResult.
     */
    private Uri mCapturedImageURI;
    /**
     * Created lazily by showProgress and hidden by every event handler, each of which checks for
     * null because a reply may arrive before any progress bar exists.
     */
    private ProgressBar progressBar;
    private boolean isPdfClicked;

    /**
     * Request codes for onActivityResult; RequestPermissionCode (7) also serves as the request
     * code for PreviewPhotoActivity, which is safe because permission results and activity results
     * come through different callbacks.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int PICK_FILE_REQUEST = 3;
    public static final int RequestPermissionCode = 7;
    public static final int RequestCameraPermissionCode = 4;
    public static final int RequestGalleryPermissionCode = 5;
    public static final int RequestPdfPermissionCode = 6;
    /**
     * Static marker that onCreate sets to this screen's name each time the activity is created.
     */
    public static String createEnvelopText = "";
    @BindView(R.id.upload_documents_txt)
    TextView upload_documents_txt;
    @BindView(R.id.upload_one_more_documents)
    TextView upload_one_more_documents;

    /**
     * When non-null at onCreate, each entry's Base64 data is written to a file and preloaded into
     * the list; it is set back to null on back press and after a successful upload that moves on.
     */
    public static List<DraftsDocumentResponse> draftsDocumentResponses;
    /**
     * Draft ids matched to list entries by position in proceedToUpload, so index i here belongs to
     * docsDetailsList index i; cleared on back press.
     */
    public static List<Integer> draftdocumentIds;

    /**
     * Filled from the "ReferenceNo" intent extra or from the dialog; it goes into every upload
     * request and is passed on as the "reference_no" extra.
     */
    String reference_number;

    /**
     * Receives the ACTION_GET_CONTENT result for PDFs started from the PDF card or after the PDF
     * permission is granted; one picked file comes back in getData, several in getClipData.
     */
    ActivityResultLauncher<Intent> pdfActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled picker returns a non-OK code and leaves the list and size total
                // untouched.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data.getClipData() == null) {
                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            UploadDocsDetails docsDetails = new UploadDocsDetails();
                            String displayName = null;
                            File file = null;


                            // URIs matching the three cloud-provider patterns are resolved to a
                            // local path through UriUtils.getFilePath and named with
                            // getDisplayName; these skip the duplicate-name and 50-character
                            // checks applied in the final branch.
                            if (uri.toString().contains("dropbox")) {
                                displayName = getDisplayName(uri);
                                String filePath = UriUtils.getFilePath(UploadDocsActivity.this, uri);
                                file = new File(filePath);
                            } else if (uri.toString().contains("com.microsoft.skydrive.content.StorageAccessProvide")) {
                                displayName = getDisplayName(uri);
                                String filePath = UriUtils.getFilePath(UploadDocsActivity.this, uri);
                                file = new File(filePath);
                            } else if (uri.toString().contains("content://com.google.android.apps.docs.storage")) {
                                displayName = getDisplayName(uri);
                                String filePath = UriUtils.getFilePath(UploadDocsActivity.this, uri);
                                file = new File(filePath);
                            } else {
                                // Any other provider: name from the content resolver, then a
                                // duplicate check, then the content is copied into a local file so
                                // later reads work from a File.
                                displayName = Utils.getFileName(UploadDocsActivity.this.getContentResolver(), uri);

                                // Names are compared exactly, so picking "a.pdf" while "a.pdf" is
                                // listed shows the document_exists alert and returns; "A.pdf"
                                // would be accepted.
                                if (!docsDetailsList.isEmpty()) {
                                    for (int i = 0; i < docsDetailsList.size(); i++) {
                                        if (docsDetailsList.get(i).getFileName().equals(displayName)) {
                                            ProgressUtil.showAlertDialog(UploadDocsActivity.this, getResources().getString(R.string.info), getResources().getString(R.string.document_exists), UploadDocsActivity.this, false);
                                            return;
                                        }

                                    }
                                }

                                try {
                                    InputStream inputStream = getContentResolver().openInputStream(uri);

                                    // File.getName keeps only the last path part of the display
                                    // name, and the copy is made before the length check below
                                    // runs.
                                    file = Utils.createFileFromStream(inputStream, this, new File(displayName).getName());

                                    // Names of 50 or more characters are rejected: a 49-character
                                    // name passes, a 50-character one shows the alert and nothing
                                    // is added.
                                    if (displayName.length() >= 50) {
                                        ProgressUtil.showAlertDialog(UploadDocsActivity.this, getString(R.string.info), getString(R.string.the_file_uploaded_exceeds_the) + getString(R.string._50_character_limit_for_filename) + Html.fromHtml("<b>" + displayName + "</b>") + getString(R.string.please_rename_the_file_or_select_a_different_file), UploadDocsActivity.this, false);
                                        return;
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            docsDetails.setFile(file);
                            // The size is added before the comparison and backed out on rejection,
                            // so the total only reflects accepted files: total 13000 plus a 900
                            // file gives 13900 > 13824, so it is rejected and the total returns to
                            // 13000.
                            double docslengthInKB = UiUtils.getFileSizeKb(UploadDocsActivity.this, uri);
                            fileSizeinMB = fileSizeinMB + docslengthInKB;

                            if (fileSizeinMB > filesizelimit) {
                                ProgressUtil.showAlertDialog(UploadDocsActivity.this, getString(R.string.info), getString(R.string.file_size_exceeds_maximum_limit), UploadDocsActivity.this, false);
                                fileSizeinMB = fileSizeinMB - docslengthInKB;
                                return;
                            }

                            // Name and URI are stored only after every check passes; the button
                            // update then shows Continue for the first entry and the adapter
                            // redraws.
                            docsDetails.setFileName(displayName);
                            docsDetails.setUri(uri);
                            docsDetailsList.add(docsDetails);
                            updateContinueButtonVisibility();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A multi-selection clears the name list and the map but not
                        // docsDetailsList, so the new files are appended after the entries already
                        // listed.
                        docsFileNameList.clear();
                        this.map.clear();
                        ClipData mClipData = data.getClipData();
                        // Each selected item goes through the same checks as a single pick; any
                        // rejection returns from the whole callback, so later items are not
                        // processed while items accepted before it stay in the list.
                        for (int i = 0; i < mClipData.getItemCount(); i++) {
                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();

                            UploadDocsDetails docsDetails = new UploadDocsDetails();
                            File file = null;
                            String displayName = null;

                            if (uri.toString().contains("dropbox")) {
                                displayName = getDisplayName(uri);
                                String filePath = UriUtils.getFilePath(UploadDocsActivity.this, uri);
                                file = new File(filePath);
                            } else if (uri.toString().contains("com.microsoft.skydrive.content.StorageAccessProvide")) {
                                displayName = getDisplayName(uri);
                                String filePath = UriUtils.getFilePath(UploadDocsActivity.this, uri);
                                file = new File(filePath);
                            } else if (uri.toString().contains("content://com.google.android.apps.docs.storage")) {
                                displayName = getDisplayName(uri);
                                String filePath = UriUtils.getFilePath(UploadDocsActivity.this, uri);
                                file = new File(filePath);
                            } else {
                                // Same provider split as the single-pick path: only non-cloud URIs
                                // are checked for duplicates and copied locally.
                                displayName = Utils.getFileName(UploadDocsActivity.this.getContentResolver(), uri);


                                if (!docsDetailsList.isEmpty()) {
                                    for (int j = 0; j < docsDetailsList.size(); j++) {
                                        if (docsDetailsList.get(j).getFileName().equals(displayName)) {
                                            ProgressUtil.showAlertDialog(UploadDocsActivity.this, getResources().getString(R.string.info), getResources().getString(R.string.document_exists), UploadDocsActivity.this, false);
                                            return;
                                        }

                                    }
                                }

                                try {
                                    InputStream inputStream = getContentResolver().openInputStream(uri);

                                    file = Utils.createFileFromStream(inputStream, this, new File(displayName).getName());

                                    // The same 50-character rule as the single pick, with the
                                    // alert text built from literal strings instead of resources.
                                    if (displayName.length() >= 50) {
                                        ProgressUtil.showAlertDialog(UploadDocsActivity.this, getString(R.string.info), "The file uploaded exceeds the\n"
                                                + "50character limit for filename :" + displayName
                                                + "Please rename the file or select a different file", UploadDocsActivity.this, false);
                                        return;
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }

                            }
                            docsDetails.setFile(file);
                            // Same add-then-back-out size rule as the single pick, applied to each
                            // item as it is reached.
                            double docslengthInKB = UiUtils.getFileSizeKb(UploadDocsActivity.this, uri);
                            fileSizeinMB = fileSizeinMB + docslengthInKB;

                            if (fileSizeinMB > filesizelimit) {
                                ProgressUtil.showAlertDialog(UploadDocsActivity.this, getString(R.string.info), getString(R.string.file_size_exceeds_maximum_limit), UploadDocsActivity.this, false);
                                fileSizeinMB = fileSizeinMB - docslengthInKB;
                                return;

                            }

                            docsDetails.setFileName(displayName);
                            docsDetails.setUri(uri);
                            docsDetailsList.add(docsDetails);
                            updateContinueButtonVisibility();
                            adapter.notifyDataSetChanged();

                        }
                    }
                }
            }
    );

    /**
     * Static list of scanned pages shared with PreviewPhotoActivity: openPreview appends to it,
     * and the PDF branch of onActivityResult reads the image paths from it in order.
     */
    public static ArrayList<ImageModelClass> imageModelClasses;


    /**
     * Turns a picked image URI into a file path through the MediaStore DATA column, switches to a
     * file URI when a path is found, then opens the preview.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = UploadDocsActivity.this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Uri uri = result.getData().getData();
                    String realPath = null;
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null);
                    // Only the first row is read; with no row, realPath stays null and the
                    // original content URI is kept.
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        realPath = cursor.getString(column_index);
                    }
                    cursor.close();
                    if (realPath != null) {
                        uri = Uri.fromFile(new File(realPath));
                    }

                    String displayName = Utils.getFileName(UploadDocsActivity.this.getContentResolver(), uri);
                    openPreview(uri, displayName, realPath);

                }

            }
    );

    /**
     * Cleared at the start of a multi-selection in the PDF launcher.
     */
    Map<String, UploadDocsDetails> map = new HashMap<>();
    private List<UploadDocsDetails> tempDocsDetailsList = new ArrayList<>();

    /**
     * Read, not set, in this class: when the preview returns, true builds the PDF from
     * imageModelClasses and false reopens the scanner for another page.
     */
    public static boolean createPDF = false;
    /**
     * When either flag is true, openPreview keeps adding to imageModelClasses; when both are false
     * it starts a new page list. isFromCamera also picks camera over media when the scanner is
     * reopened.
     */
    public static boolean isFromCamera = false;
    public static boolean isFromGallery = false;
    /**
     * Cleared after a PDF is built; the page list actually read by the builder is
     * imageModelClasses.
     */
    public static ArrayList<ImageModelClass> modelClassesList = new ArrayList<>();

    /**
     * Gets the image data through Utils.getImageData; a null result counts as unreadable and shows
     * an alert without touching the page list. Otherwise the page is appended to imageModelClasses
     * and PreviewPhotoActivity is started with RequestPermissionCode, so its result comes back to
     * the preview-return branch of onActivityResult.
     */
    public final void openPreview(Uri uri, String displayName, String realPath) {

        String image_str = com.dalvetix.emSigner.utils.Utils.getImageData(realPath,
                mCapturedImageURI, getContentResolver());
        if (image_str == null) {
            ProgressUtil.showAlertDialog(this, getResources().getString(R.string.info),
                    getResources().getString(R.string.cant_display_pdf_it_is_invalid_format), this, true);
            return;
        }
        FileDetails fd = new FileDetails();
        fd.setFilename(displayName);
        fd.setBase64data(image_str);
        List<SubImageModel> objects = new ArrayList<>();
        SubImageModel sm = new SubImageModel();
        sm.setImgSrc(realPath);
        objects.add(sm);


        // A fresh capture session (neither flag set) drops earlier pages so the next PDF holds
        // only the new scan.
        if (imageModelClasses != null && (!isFromCamera && !isFromGallery)) {
            imageModelClasses.clear();
        }


        ImageModelClass imageModelClass = new ImageModelClass();
        imageModelClass.setLabel(getResources().getString(R.string.document));
        imageModelClass.setDateTime(System.currentTimeMillis());
        // The stored path comes from FilePath.getPath on the URI, not from realPath; the PDF
        // builder later loads each page from this path.
        imageModelClass.setImgSrc(FilePath.getPath(this, uri));
        if (imageModelClasses == null) {
            imageModelClasses = new ArrayList<ImageModelClass>();
        }

        imageModelClasses.add(imageModelClass);

        Intent imagePreviewIntent = new Intent(this, PreviewPhotoActivity.class);


        // Assigns the same list object, not a copy, so pages changed through the preview screen's
        // field are the pages this screen reads.
        PreviewPhotoActivity.modelClassList = imageModelClasses;

        // Started with RequestPermissionCode so the result lands in the branch that either rescans
        // or builds the PDF.
        startActivityForResult(imagePreviewIntent, RequestPermissionCode);

    }

    @BindView(R.id.croppedImage)
    ImageView croppedImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_docs);
        ButterKnife.bind(this);
        Typeface type = UiUtils.getDefaultTypeface(this);
        btnContinue.setTypeface(type, Typeface.NORMAL);
        upload_documents_txt.setTypeface(type, Typeface.NORMAL);
        upload_one_more_documents.setTypeface(type, Typeface.NORMAL);
        lyt_fab_pdf_doc_txt.setTypeface(type, Typeface.NORMAL);
        lyt_gallery_txt.setTypeface(type, Typeface.NORMAL);
        lyt_camera_txt.setTypeface(type, Typeface.NORMAL);
        // Drafts make Continue visible at once, before any file is picked.
        if (draftsDocumentResponses != null) {
            btnContinue.setVisibility(View.VISIBLE);

        }
        if (getIntent().hasExtra("ReferenceNo")) {
            reference_number = getIntent().getStringExtra("ReferenceNo");
        }

        // Each draft's Base64 data is written to its own file; a draft whose write fails is
        // skipped with continue, so it does not appear in the list.
        if (draftsDocumentResponses != null) {
            docsDetailsList = new ArrayList<>();
            for (int i = 0; i < draftsDocumentResponses.size(); i++) {
                UploadDocsDetails docsDetails = new UploadDocsDetails();
                FileOutputStream mFileOutputStream = null;

                String BitmaptoBase64String = draftsDocumentResponses.get(i).Base64FileData;
                Calendar calendar = Calendar.getInstance();
                System.out.println("Current time =&gt; " + calendar.getTime());
                // The timestamp is appended straight after DocumentName with no separator, so the
                // file name ends in the time text rather than in the document's extension.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String formattedDate = df.format(calendar.getTime());
                String fileName;
                try {

                    // API 28 and later write under the app-specific external files directory;
                    // older versions use the public external storage directory with the same
                    // resource name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        fileName = getExternalFilesDir(getResources().getString(R.string
                                .emsigner_docs))
                                + File.separator + draftsDocumentResponses.get(i).DocumentName + formattedDate;
                    } else {
                        fileName = Environment
                                .getExternalStoragePublicDirectory(getResources()
                                        .getString(R.string.emsigner_docs))
                                + File.separator + draftsDocumentResponses.get(i).DocumentName + formattedDate;
                    }
                    // Creates the parent folder first; the stream opens with append false, so a
                    // file of the same name is overwritten.
                    new File(fileName).getParentFile().mkdirs();
                    mFileOutputStream = new FileOutputStream(fileName, false);
                    mFileOutputStream.write(Base64.decode(BitmaptoBase64String, Base64.NO_WRAP));
                    mFileOutputStream.flush();
                    mFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mFileOutputStream != null) {
                        try {
                            mFileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    continue;
                }
                // Draft entries carry their DocumentId but no Uri, and their size is not added to
                // fileSizeinMB.
                File UploadDocsFile;
                UploadDocsFile = new File(fileName);
                docsDetails.setFile(UploadDocsFile);
                docsDetails.setFileName(draftsDocumentResponses.get(i).DocumentName);
                docsDetails.setDocumentId(draftsDocumentResponses.get(i).DocumentId);

                docsDetailsList.add(docsDetails);
            }
        }
        // Vertical list of the entries, built after the draft list so it starts with the drafts.
        adapter = new UploadDocsAdapter(this, docsDetailsList);
        RecyclerView.LayoutManager topicLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(topicLayoutManager);
        recyclerView.setAdapter(adapter);
        // Continue goes through the reference-number step before any upload.
        btnContinue.setOnClickListener(v -> promptReferenceNumber(this));
        lyt_camera.setOnClickListener(this);
        lyt_gallery.setOnClickListener(this);
        lyt_fab_pdf_doc.setOnClickListener(this);
        createEnvelopText = "UploadDocsActivity";

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNormalWorkflowUploadEvent(Events.NormalWorkflowDocsResponseEvent<List<NormalWorkflowDocsResponse>> m) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (m.root.isSuccess) {
            if (isOtherDocumentsAvailable) {
                draftsDocumentResponses = null;
                Intent mIntent = new Intent(this, UploadDocDetailsActivity.class);
                UploadDocDetailsActivity.docsDetails = docsDetailsList;
                List<Integer> stringDocList = new ArrayList<>();
                // Ids come back in the order of the response list.
                for (int i = 0; i < m.root.response.size(); i++) {
                    stringDocList.add(m.root.response.get(i).documentID);
                }

                List<Integer> allDocIds = new ArrayList<>();
                // With more entries than returned ids, every entry's stored id goes first and the
                // returned ids follow: 3 entries and 2 returned ids give 5 values; with equal
                // counts only the returned ids are passed.
                if (docsDetailsList.size() > stringDocList.size()) {
                    for (int i = 0; i < docsDetailsList.size(); i++) {
                        allDocIds.add(docsDetailsList.get(i).getDocumentId());
                    }
                }
                allDocIds.addAll(stringDocList);

                UploadDocDetailsActivity.docIdList = allDocIds;
                mIntent.putExtra("reference_no", reference_number);
                startActivity(mIntent);
            }
        } else {
            ProgressUtil.showAlertDialog(UploadDocsActivity.this, getResources().getString(R.string
                            .info),
                    m.root.messages.get(0), UploadDocsActivity.this, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents m) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showAlertDialog(m.activity, m.title, m.msg, m.activity, m.isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorResponse(Events.ErrorEvents m) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.handleVolleyError(m.error, this);
    }


    /**
     * The preference goes into the "selectContent" extra of ScanActivity; callers create this
     * object only so that its constructor starts the scan, and the result returns under
     * REQUEST_CODE.
     */
    public class ScanButtonClickListener implements View.OnClickListener {
        private int preference;

        // Creating the listener already opens the scanner once
        public ScanButtonClickListener(int preference) {
            this.preference = preference;
            Intent intent = new Intent(UploadDocsActivity.this, ScanActivity.class);
            intent.putExtra("selectContent", preference);
            UploadDocsActivity.this.startActivityForResult(intent, REQUEST_CODE);
        }


        @Override
        public final void onClick(View v) {
            Intent intent = new Intent(UploadDocsActivity.this, ScanActivity.class);
            intent.putExtra("selectContent", preference);
            UploadDocsActivity.this.startActivityForResult(intent, REQUEST_CODE);
        }

    }

    @SuppressLint("Range")
    public final String getDisplayName(Uri uri) {
        String fileName = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor.close();
            }
        }
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branch checks only that data is non-null, not the result code.
        if (requestCode == RESULT_LOAD_IMAGE) {
            if (data != null) {
                Uri uri = data.getData();

                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                String imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));

                String displayName = Utils.getFileName(UploadDocsActivity.this.getContentResolver(), uri);
                openPreview(uri, displayName, imagePath);
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery ties the cursor to the activity's lifecycle, which is why it is not
            // closed here.
            Cursor cursor = managedQuery(mCapturedImageURI, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String displayName = Utils.getFileName(UploadDocsActivity.this.getContentResolver(), mCapturedImageURI);
            String ImageFilePath = cursor.getString(column_index);
            openPreview(mCapturedImageURI, displayName, ImageFilePath);

        } else if (requestCode == PICK_FILE_REQUEST) {
            if (resultCode == Activity.RESULT_OK &&
                    (data != null)) {
                UploadDocsDetails docsDetails = new UploadDocsDetails();
                Uri uri = data.getData();
                String displayName = null;
                File file = null;


                if (uri.toString().contains("dropbox")) {
                    displayName = getDisplayName(uri);
                    String filePath = UriUtils.getFilePath(UploadDocsActivity.this, uri);
                    file = new File(filePath);
                } else if (uri.toString().contains("com.microsoft.skydrive.content.StorageAccessProvide")) {
                    displayName = getDisplayName(uri);
                    String filePath = UriUtils.getFilePath(UploadDocsActivity.this, uri);
                    file = new File(filePath);
                } else if (uri.toString().contains("content://com.google.android.apps.docs.storage")) {
                    displayName = getDisplayName(uri);
                    String filePath = UriUtils.getFilePath(UploadDocsActivity.this, uri);
                    file = new File(filePath);
                } else {
                    displayName = Utils.getFileName(UploadDocsActivity.this.getContentResolver(), uri);


                    if (!docsDetailsList.isEmpty()) {
                        for (int i = 0; i < docsDetailsList.size(); i++) {
                            if (docsDetailsList.get(i).getFileName().equals(displayName)) {
                                ProgressUtil.showAlertDialog(UploadDocsActivity.this, getResources().getString(R.string.info), getResources().getString(R.string.document_exists), UploadDocsActivity.this, false);
                                return;
                            }

                        }
                    }

                    try {
                        InputStream inputStream = this.getContentResolver().openInputStream(uri);


                        // Here the 50-character check comes before the copy, so a rejected name
                        // leaves no local copy behind.
                        if (displayName.length() >= 50) {
                            ProgressUtil.showAlertDialog(UploadDocsActivity.this, getString(R.string.info), "The file uploaded exceeds the\n"
                                    + "50character limit for filename :" + displayName
                                    + "Please rename the file or select a different file", UploadDocsActivity.this, false);
                            return;
                        }

                        file = Utils.createFileFromStream(inputStream, this, new File(displayName).getName());

                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                docsDetails.setFile(file);
                double docslengthInKB = UiUtils.getFileSizeKb(UploadDocsActivity.this, uri);
                fileSizeinMB = fileSizeinMB + docslengthInKB;

                if (fileSizeinMB > filesizelimit) {
                    ProgressUtil.showAlertDialog(UploadDocsActivity.this, getString(R.string.info), getString(R.string.file_size_exceeds_maximum_limit), UploadDocsActivity.this, false);
                    fileSizeinMB = fileSizeinMB - docslengthInKB;
                    return;
                }

                docsDetails.setFileName(displayName);
                docsDetails.setUri(uri);
                docsDetailsList.add(docsDetails);
                updateContinueButtonVisibility();
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == RequestPermissionCode || requestCode == REQUEST_IMAGE_CAPTURE) {
            // A camera capture that was not confirmed is handled like a returning preview
            if (data == null)
                return;
            // Without PDF creation the scanner is reopened for another page, using the camera when
            // the session came from the camera and media otherwise.
            if (!createPDF) {
                if (isFromCamera) {
                    ScanButtonClickListener imageScanner = new ScanButtonClickListener(ScanConstants.OPEN_CAMERA);
                } else {
                    ScanButtonClickListener imageScanner = new ScanButtonClickListener(ScanConstants.OPEN_MEDIA);
                }
            } else {
                // Builds one PDF from all collected pages in the cache folder eCam/images, named
                // DOC_ plus a yyyyMMdd_HHmmss timestamp.
                List<ImageModelClass> modelClassList = imageModelClasses;
                File baseDir = getCacheDir();
                File mImageFolderLocation = new File(baseDir + "/eCam/images/");
                UploadDocsDetails docdetails = null;
                if (mImageFolderLocation.exists() || mImageFolderLocation.mkdirs()) {
                    String fileName = "DOC_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                            .format(new Date())
                            + ".pdf";
                    List<String> origImagePaths = new ArrayList<String>();
                    // Page order in the PDF follows the order of imageModelClasses.
                    for (int i = 0; i < modelClassList.size(); i++) {
                        String imagePath = modelClassList.get(i).getImgSrc();
                        origImagePaths.add(imagePath);
                    }
                    File pdfFile = new File(mImageFolderLocation.getPath() + File.separator + fileName);

                    String[] imagePaths = origImagePaths.toArray(new String[origImagePaths.size()]);

                    Document document = null;
                    pdfCreation:
                    try {
                        // imagePaths must hold at least one path; with none, indexing [0] throws
                        // before any document exists.
                        Image firstImage = Image.getInstance(imagePaths[0]);
                        // Only the exact value "A4 landscape" selects rotated A4; any other stored
                        // value gives portrait A4.
                        String pageType = CustomSharedPreferences.getStringPref(UploadDocsActivity.this, CustomSharedPreferences.SP_KEY.PAGE_TYPE);
                        for (String imagePath : imagePaths) {
                            String resizedFilePath;
                            try {
                                // Each page is resized and saved to a new file first; the PDF
                                // embeds that resized copy, not the original.
                                resizedFilePath = com.dalvetix.emSigner.utils.Utils.saveResizedImage(this, com.dalvetix.emSigner.utils.Utils.resizeImage(UploadDocsActivity.this, new File(imagePath)));
                            } catch (Exception ignored) {
                                // A page that cannot be resized cancels the whole PDF
                                ignored.printStackTrace();
                                if (document != null) {
                                    document.close();
                                }
                                pdfFile.delete();
                                break pdfCreation;
                            }
                            Image iTextImage = Image.getInstance(resizedFilePath);
                            if (pageType.equals("A4 landscape")) {
                                // The document is created on the first page, so the orientation is
                                // fixed once and later pages reuse the same writer.
                                if (document == null) {
                                    document = new Document(PageSize.A4.rotate(), 10, 10, 10, 10);
                                    PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                                    pdfWriter.setFullCompression();
                                    document.open();
                                }
                                // Fits the image within 842 by 592 points while keeping its aspect
                                // ratio.
                                iTextImage.scaleToFit(842, 592);
                            } else {
                                if (document == null) {
                                    document = new Document(PageSize.A4, 10, 10, 10, 10);
                                    PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                                    pdfWriter.setFullCompression();
                                    document.open();
                                }
                                // Scales the width to the page width minus both margins: A4 is 595
                                // points wide, minus 10 + 10 gives 575, so a 1150-pixel-wide image
                                // is scaled to 575 / 1150 * 100 = 50 percent.
                                iTextImage.scalePercent(((document.getPageSize().getWidth() - (document.leftMargin() + document.rightMargin())
                                        - 0) / iTextImage.getWidth()) * 100);
                                iTextImage.setAlignment(5);
                            }
                            document.add(iTextImage);
                            // Each image gets its own page.
                            document.newPage();
                        }
                        // Closing finishes the PDF so its bytes can be read back below.
                        document.close();
                        String base64File =
                                android.util.Base64.encodeToString(Utils.readFileBytes(pdfFile), android.util.Base64.DEFAULT);
                        if (!mImageFolderLocation.exists()) {
                            boolean res = mImageFolderLocation.mkdirs();
                        }
                        // Stores the folder path in preferences under IMAGES_FILE_PATH.
                        CustomSharedPreferences.putStringPref(this, mImageFolderLocation.getAbsolutePath(), CustomSharedPreferences.SP_KEY.IMAGES_FILE_PATH);
                        // dirPath names the same file the PdfWriter produced, so the decoded bytes
                        // are written back over it.
                        String dirPath = mImageFolderLocation + "/" + fileName;
                        FileOutputStream mFileOutputStream = new FileOutputStream(dirPath, false);
                        mFileOutputStream.write(Base64.decode(base64File, Base64.NO_WRAP));
                        mFileOutputStream.flush();
                        mFileOutputStream.close();

                        File fileForm;
                        fileForm = new File(dirPath);
                        // An entry is added only when the file exists; it carries the DOC_ name
                        // but no Uri or document id, and its size is not added to the total.
                        if (fileForm.exists()) {
                            UploadDocsDetails docsDetails = new UploadDocsDetails();
                            docsDetails.setFile(fileForm);
                            docsDetails.setFileName(fileName);
                            docdetails = docsDetails;
                        }
                    } catch (DocumentException
                            | FileNotFoundException
                            | MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                modelClassesList.clear();

                // When the add-attachment flow is active, the built PDF is not added to this
                // screen's list.
                if (UploadsDocsAddAttachment.isFromuploadAddAttachment) {
                    return;
                }
                View progressBar = UiUtils.showProgressBar(this);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                if (docdetails != null) {
                    docsDetailsList.add(docdetails);
                }
                updateContinueButtonVisibility();
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE) {
            if (requestCode == REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner returns its image URI in the "scannedResult" extra.
                    Uri uri = data.getExtras().getParcelable("scannedResult");
                    try {
                        // The returned bitmap is discarded; the call only makes an unreadable
                        // image throw IOException, which skips the preview.
                        MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                        String realPath;
                        Cursor returnCursor = null;
                        try {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            returnCursor = getContentResolver().query(uri, proj, null, null, null);
                            // A file uri has no provider to ask, so its own path is the real path.
                            if (returnCursor == null) {
                                realPath = uri.getPath();
                            } else {
                            int column_index = returnCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            returnCursor.moveToFirst();
                            realPath = returnCursor.getString(column_index);
                            }
                        } finally {
                            if (returnCursor != null) returnCursor.close();
                        }
                        // The scanned page then goes through openPreview like a camera or gallery
                        // image.
                        String displayName = Utils.getFileName(UploadDocsActivity.this.getContentResolver(), uri);
                        openPreview(uri, displayName, realPath);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (getIntent().hasExtra("FROM_FREE_TRAIL")) {
            startActivity(new Intent(this, MainPage.class));
        }
        draftsDocumentResponses = null;
        draftdocumentIds = null;

    }

    /**
     * Without a "ReferenceNo" extra, asks for a number: confirm checks the typed value, and cancel
     * clears the field and uploads with whatever reference_number already holds. With the extra,
     * it checks the known number right away while touches are blocked; the reply arrives in
     * onReferenceNumberCheck.
     */
    public static void promptReferenceNumber(UploadDocsActivity activity) {
        if (!activity.getIntent().hasExtra("ReferenceNo")) {
            Dialog mReferenceNumberDialog = new Dialog(activity);
            mReferenceNumberDialog.setContentView(R.layout.reference_number_dialog);
            TextInputEditText reference_number_tid = mReferenceNumberDialog.findViewById(R.id.reference_number_tid);
            MaterialCardView positive_btn = mReferenceNumberDialog.findViewById(R.id.positive_btn);
            MaterialCardView cancel_btn = mReferenceNumberDialog.findViewById(R.id.cancel_btn);
            positive_btn.setOnClickListener(v -> onReferenceNumberConfirmed(activity, reference_number_tid, mReferenceNumberDialog));
            cancel_btn.setOnClickListener(v -> {
                reference_number_tid.setText("");
                mReferenceNumberDialog.dismiss();
                activity.proceedToUpload();
            });
            mReferenceNumberDialog.show();
        } else {
            activity.showProgress();
            // The touch block stays until an event handler clears the flag.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            CheckReferenceNo apiCallDocumentList = new CheckReferenceNo();
            apiCallDocumentList.checkReferenceNumber(activity, activity.reference_number);
        }
    }

    public static void onReferenceNumberConfirmed(UploadDocsActivity activity, final TextInputEditText reference_number_tid, Dialog dialog) {
        // The text is trimmed and sent even when empty; unlike the path that uses the intent
        // extra, this path does not block touches.
        activity.reference_number = reference_number_tid.getText().toString().trim();
        dialog.dismiss();
        activity.showProgress();
        reference_number_tid.setText("");
        CheckReferenceNo apiCallDocumentList = new CheckReferenceNo();
        apiCallDocumentList.checkReferenceNumber(activity, activity.reference_number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReferenceNumberCheck(Events.CheckReferenceNoEvent m) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if (m.root.isSuccess) {
            if (m.root.response == 1) {
                ProgressUtil.showAlertDialog(UploadDocsActivity.this, getResources().getString(R.string.info), m.root.messages.get(0), UploadDocsActivity.this, false);
            } else {
                proceedToUpload();
            }
        } else {
            ProgressUtil.showAlertDialog(UploadDocsActivity.this, getResources().getString(R.string.info), m.root.messages.get(0), UploadDocsActivity.this, false);
        }
    }

    /**
     * Rejects more than 10 entries (10 pass, 11 do not) and a total over the limit, then builds
     * one request per entry and either uploads or moves straight on.
     */
    public final void proceedToUpload() {

        if (docsDetailsList.size() > 10) {
            ProgressUtil.showAlertDialog(this, getString(R.string.info), getString(R.string.dont_add_morethan_10), this, false);
            return;
        }
        if (fileSizeinMB > filesizelimit) {
            ProgressUtil.showAlertDialog(UploadDocsActivity.this, getString(R.string.info), getString(R.string.file_size_exceeds_maximum_limit), UploadDocsActivity.this, false);
            return;
        }
        List<NormalWorkflowDocsRequest> docsRequestLis = new ArrayList<>();
        List<Integer> stringDocList = new ArrayList<>();

        // Pairs entries with draft ids by position and uses 0 where there is no draft: 2 drafts
        // and 1 new file give [draftId0, draftId1, 0]. This depends on drafts staying at the
        // front, which holds because onCreate adds them first and later adds append.
        for (int i = 0; i < docsDetailsList.size(); i++) {
            int doc_id = 0;
            if (draftdocumentIds != null && draftdocumentIds.size() > i) {
                stringDocList.add(draftdocumentIds.get(i));
            } else {
                stringDocList.add(doc_id);
            }
        }
        for (int i = 0; i < docsDetailsList.size(); i++) {
            UploadDocsDetails docsDetails = docsDetailsList.get(i);
            NormalWorkflowDocsRequest docsRequest = new NormalWorkflowDocsRequest();

            byte[] docfile_srt = null;
            File file = docsDetails.getFile();

            try {
                // Each file is read whole and Base64-encoded with DEFAULT flags into the request,
                // which also gets templateId 0 and the reference number.
                docfile_srt = android.util.Base64.encode((Utils.readFileBytes(file)), Base64.DEFAULT);

            } catch (IOException e) {
                e.printStackTrace();
            }
            docsRequest.base64FileData = new String(docfile_srt);
            docsRequest.documentName = docsDetails.getFileName();
            docsRequest.templateId = 0;
            docsRequest.ReferenceNO = reference_number;
            docsRequest.DocumentID = stringDocList.get(i);

            docsRequestLis.add(docsRequest);
        }
        // Any 0 in the id list means at least one new file, so everything, drafts included, is
        // uploaded; when every entry has a draft id the upload is skipped and the draft ids are
        // passed on unchanged.
        for (int i = 0; i < stringDocList.size(); i++) {
            if (stringDocList.get(i) == 0) {
                isOtherDocumentsAvailable = true;
                break;
            }
        }
        if (isOtherDocumentsAvailable){
            showProgress();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The API gets its own copy of the request list.
            new NormalWorkflowDocsUploadAPI(this).uploadDocs(new ArrayList<>(docsRequestLis));
        }else {
            UploadDocDetailsActivity.docsDetails = docsDetailsList;
            Intent uploadDocDetailsActivity = new Intent(this, UploadDocDetailsActivity.class);
            UploadDocDetailsActivity.docIdList = stringDocList;
            uploadDocDetailsActivity.putExtra("reference_no", reference_number);
            startActivity(uploadDocDetailsActivity);
        }
    }

    /**
     * Creates the progress bar once and reuses it on later calls.
     */
    public final void showProgress() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lyt_camera:
                boolean write = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;
                if (!write) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RequestCameraPermissionCode);
                } else {
                    ScanButtonClickListener imageScanner = new ScanButtonClickListener(ScanConstants.OPEN_CAMERA);
                }
                break;
            case R.id.lyt_gallery:
                ScanButtonClickListener imageScanner = new ScanButtonClickListener(RequestGalleryPermissionCode);
                break;
            case R.id.lyt_fab_pdf_doc:
                Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                mIntent.setType("application/pdf");
                pdfActivityResultLauncher.launch(mIntent);
                break;
        }
    }

    // Function to update continue button visibility
    public final void updateContinueButtonVisibility() {
        // Hides Continue again when the last entry is removed.
        btnContinue.setVisibility(docsDetailsList.size() >= 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RequestPermissionCode:
                // If request is cancelled, the result arrays are empty
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    moveTaskToBack(true);
                }
                break;

            case RequestCameraPermissionCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScanButtonClickListener imageScanner = new ScanButtonClickListener(ScanConstants.OPEN_CAMERA);
                } else {
                    ProgressUtil.showAlertDialog(this, getString(R.string.info), getString(R.string.permission_denied), this, false);

                }
                break;
            case RequestGalleryPermissionCode:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScanButtonClickListener imageScanner = new ScanButtonClickListener(ScanConstants.OPEN_MEDIA);
                } else {
                    ProgressUtil.showAlertDialog(this, getString(R.string.info), getString(R.string.permission_denied), this, false);

                }
                break;
            case RequestPdfPermissionCode:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    mIntent.setType("application/pdf");

                    pdfActivityResultLauncher.launch(mIntent);
                } else {
                    ProgressUtil.showAlertDialog(this, getString(R.string.info), getString(R.string.permission_denied), this, false);

                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUploadDocsEvent(Events.DeleteUploadDocumentEvent events) {
        if (!UploadsDocsAddAttachment.isFromuploadAddAttachment) {
            File file = docsDetailsList.get(events.position).getFile();
            double lengthInKB;
            if (file.exists())
                //Size in KB
                lengthInKB = (file.length() / 1024.0);
            else {
                lengthInKB = UiUtils.getFileSizeKb(UploadDocsActivity.this,
                        Uri.fromFile(new File(docsDetailsList.get(events.position).getFile().getAbsolutePath())));
            }

            fileSizeinMB = fileSizeinMB - lengthInKB;


            docsDetailsList.remove(events.position);
            updateContinueButtonVisibility();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
