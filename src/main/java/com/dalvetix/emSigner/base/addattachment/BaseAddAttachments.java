/*
 * Runs the attachment screen of a workflow. Camera and gallery images go out to
 * CropAttachmentImage and come back with result code 7 and static flags that choose among building
 * a PDF from all collected pages, uploading one image, and asking for another page. Picked files
 * are checked for name length, running size and type. Each ready file then goes through
 * onFileReady, which uploads it or keeps it locally. Server replies (certificate lists, attachment
 * lists, deletes, successes, errors) arrive as EventBus events, delivered only while the screen is
 * started. Send reads the last location and then either calls onProfileSelected at once or loads
 * HSM certificates so the user can choose a profile.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.base.addattachment.addattachments.IOnDeleteAttachmentCallback;
import com.dalvetix.emSigner.base.addattachment.addattachments.IOnDownloadAttachmentCallback;
import com.dalvetix.emSigner.base.addattachment.addattachments.OnItemClickListener;
import com.dalvetix.emSigner.base.addattachment.model.GetAttachmentResponse;
import com.dalvetix.emSigner.base.addattachment.network.DeleteAttachmentAPI;
import com.dalvetix.emSigner.base.addattachment.network.DownloadAttachmentAPI;
import com.dalvetix.emSigner.base.addattachment.network.SendFileAPI;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.geotagging.GeoLocationTagging;
import com.dalvetix.emSigner.models.AttachmentDetails;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.HSMCertificatesResponse;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.normalworkflow.network.GetHSMCertificates;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Attachment list of a workflow. Files come from the camera or the gallery (one page each through
 * CropAttachmentImage and PreviewActivity) or from a file picker. With a parent document
 * (PARENT_DOCUMENT_ID above -1) each file is uploaded at once; otherwise it is kept in
 * docsDetailsList through addDetailsLocally. Send lets the subclass submit through
 * onProfileSelected, after a first signer has picked an HSM profile.
 */
public class BaseAddAttachments extends AppCompatActivity implements IOnDeleteAttachmentCallback, IOnDownloadAttachmentCallback, OnItemClickListener {

    TextView sendFiles_text;
    protected MaterialCardView sendFiles;
    LinearLayout no_attachment_layout;
    RecyclerView attachmentList;
    LinearLayout lyt_camera;
    TextView cvtPdf;
    TextView cvtCamera;
    TextView cvtGallery;
    LinearLayout lyt_fab_pdf_doc;
    LinearLayout lyt_fab_gallery;
    FloatingActionButton fabpdf;
    FloatingActionButton fabGallery;
    FloatingActionButton fabCamera;
    FloatingActionButton fab_attachment;
    TextView click_add_text;

    /**
     * These request codes tell onActivityResult whether the gallery (1), the camera (2) or the
     * file picker (3) answered; 4 marks the camera permission request.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final int PICK_FILE_REQUEST = 3;
    public static final int RequestCameraPermissionCode = 4;
    /**
     * Request code for CropAttachmentImage, which answers with result code 7 and the static flags
     * below.
     */
    public static final int LOAD_MORE_DATA = 7;

    /**
     * Set by PreviewActivity (through CropAttachmentImage) before result 7 comes back.
     */
    public static ArrayList<ImageModelClass> modelClassesList = new ArrayList<>();
    /**
     * isFromCamera and isFromGallery choose which source reopens for another page. isUploadImage
     * and createPDF choose how the pages are finished, and onActivityResult resets those two and
     * clears modelClassesList once it has used them.
     */
    public static boolean isFromCamera = false;
    public static boolean isFromGallery = false;
    public static boolean isUploadImage = false;
    public static boolean createPDF = false;

    /**
     * -1 means there is no parent document, so files stay local; the adapter gets this value too.
     */
    protected int parentsDocsId = -1;
    /**
     * Shown by the adapter. addDetailsLocally adds entries, onAttachmentResponse replaces the
     * whole list and a successful delete removes one row.
     */
    protected List<AttachmentDetails> docsDetailsList = new ArrayList<>();
    /**
     * Read by onSendFilesClick; when false (the default) the HSM profile step is skipped.
     */
    protected boolean isSigner;
    protected boolean isMeatFirstPlace;
    protected ProgressBar progressBar;
    protected double filesizesinMB;
    protected double latitude;
    protected double longitude;
    protected Class cls;
    /**
     * Set by a subclass before super.onCreate; handed on to SendFileAPI.
     */
    protected String type;

    /**
     * Compared against the summed getFileSizeKb values: 13824 KB is 13.5 × 1024.
     */
    private double filesizelimit = 13824.0;
    /**
     * Running total in KB of the picked files accepted so far. Camera and gallery files do not add
     * to it.
     */
    private double fileSizeinKb;
    /**
     * Whether the camera, PDF and gallery option rows are showing; onFabClick toggles it and
     * hideFabOptions clears it.
     */
    private boolean fabExpanded = false;
    /**
     * The MediaStore entry the camera writes into. The capture result is read from this field and
     * not from the returned intent.
     */
    private Uri mCapturedImageURI;
    /**
     * Built only when more than one certificate comes back.
     */
    private Dialog hsmDialog;

    public static Dialog getHsmDialog(BaseAddAttachments baseAddAttachments) {
        // Static access to the private dialog; it returns null until a profile list has been
        // shown.
        return baseAddAttachments.hsmDialog;
    }

    /**
     * Reads the parent document id. onCreate calls it first, so parentsDocsId is set before any
     * other step.
     */
    public void onAttachmentsLoaded() {
        // The extra defaults to -1 when the intent lacks it.
        parentsDocsId = getIntent().getIntExtra("PARENT_DOCUMENT_ID", -1);
    }

    /**
     * Keeps a file that has no parent document to upload to.
     */
    public void addDetailsLocally(FileDetails fileDetails) {
        AttachmentDetails details = new AttachmentDetails();
        details.setAttachmentName(fileDetails.getFilename());
        details.setBase64FileData(fileDetails.getBase64data());
        details.setUri(fileDetails.getFile());
        // Local entries get the show flag like server entries that have it; the adapter is rebuilt
        // right after.
        details.setShowAttachment();
        docsDetailsList.add(details);
        updateAttachmentViews();
    }

    /**
     * Called when Send is done and, for a first signer, an HSM profile has been chosen (0 when
     * none is needed). Subclasses submit here.
     */
    public void onProfileSelected(int hsmCertificateId, String hsmPin) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so an override sees no bound views yet and must not
        // touch them.
        onAttachmentsLoaded();
        setContentView(R.layout.add_attachments_activity);
        ButterKnife.bind(this);
        // Routes PreviewActivity's flags to this class instead of BaseUploadDocument, and lets it
        // offer the single-image upload this class handles.
        BaseUploadDocument.isFrom = "BaseAddAttachments";
        UploadDocsActivity.createEnvelopText = "BaseAddAttachments";
        // The option rows start hidden, which matches fabExpanded starting as false.
        hideFabOptions();
        updateAttachmentViews();
        // The location lookup starts here so that coordinates can be ready by the time Send reads
        // them in readLastLocation.
        new GeoLocationTagging(this).getLastLocation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every onStop, and EventBus throws if the same subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the camera, crop or preview screens cover this one it is unregistered, so replies
        // posted in that time are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window.
        if (hsmDialog != null && hsmDialog.isShowing()) {
            hsmDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public final void updateAttachmentViews() {
        attachmentList.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter each time, so the list reflects the current docsDetailsList and
        // parentsDocsId.
        attachmentList.setAdapter(new AddAttachmentAdapter(this, docsDetailsList, this, this, this, parentsDocsId));
        if (docsDetailsList.isEmpty()) {
            no_attachment_layout.setVisibility(View.VISIBLE);
            attachmentList.setVisibility(View.GONE);
        } else {
            no_attachment_layout.setVisibility(View.GONE);
            attachmentList.setVisibility(View.VISIBLE);
        }
    }

    public final void showProgress() {
        if (progressBar == null) {
            // Created on first use and reused after that; only its visibility changes.
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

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

    public final void hideFabOptions() {
        // INVISIBLE keeps the rows' space in the layout, unlike GONE.
        lyt_camera.setVisibility(View.INVISIBLE);
        lyt_fab_pdf_doc.setVisibility(View.INVISIBLE);
        lyt_fab_gallery.setVisibility(View.INVISIBLE);
        fabExpanded = false;
    }

    /**
     * Each source has three click entry points (camera, gallery, PDF), and each group calls the
     * same private method.
     */
    public void onCameraClick(View view) {
        openCamera();
    }

    public void onTextCameraClick(View view) {
        openCamera();
    }

    public void onFloatingCameraClick(View view) {
        openCamera();
    }

    /**
     * A gallery entry point without a View argument, for calls from code.
     */
    public void onGalleryClick() {
        openGallery();
    }

    public void onGalleryClick(View view) {
        openGallery();
    }

    public void onFloatingGalleryClick(View view) {
        openGallery();
    }

    public void onPdfClick(View view) {
        pickFile();
    }

    public void onPdftextClick(View view) {
        pickFile();
    }

    public void onPdfbuttonClick(View view) {
        pickFile();
    }

    private void openCamera() {
        hideFabOptions();
        // Without the permission, the request's answer arrives in onRequestPermissionsResult,
        // which calls openCamera again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RequestCameraPermissionCode);
            return;
        }
        ContentValues values = new ContentValues();
        // A timestamped title gives each capture its own MediaStore entry.
        values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis());
        mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void openGallery() {
        hideFabOptions();
        // ACTION_PICK on the external image store answers with the chosen image's content URI as
        // the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    private void pickFile() {
        hideFabOptions();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The picker offers only PDFs, but onFilePicked still checks the extension against its own
        // list.
        intent.setType("application/pdf");
        startActivityForResult(intent, PICK_FILE_REQUEST);
    }

    /**
     * One page goes through CropAttachmentImage, whose "next" adds it to the shared page list and
     * opens PreviewActivity.
     */
    private void openCrop(Uri uri) {
        // CropAttachmentImage's static page lists are created only when null, so pages collected
        // for the current document are kept from one crop to the next.
        if (CropAttachmentImage.subImageModels == null) {
            CropAttachmentImage.subImageModels = new ArrayList<>();
        }
        if (CropAttachmentImage.imageModelClasses == null) {
            CropAttachmentImage.imageModelClasses = new ArrayList<>();
        }
        Intent intent = new Intent(this, CropAttachmentImage.class);
        intent.setData(uri);
        intent.putExtra("IS_FROM_UPLOAD_DOCS", false);
        // The reply is handled in onActivityResult only when the result code also equals
        // LOAD_MORE_DATA.
        startActivityForResult(intent, LOAD_MORE_DATA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RequestCameraPermissionCode) {
            // An empty grantResults means the request was interrupted, and it is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.permission_denied), this, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // No check on the returned intent here, because the image is read from
            // mCapturedImageURI.
            openCrop(mCapturedImageURI);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && intent != null) {
            openCrop(intent.getData());
        } else if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            onFilePicked(intent.getData());
        } else if (requestCode == LOAD_MORE_DATA && resultCode == LOAD_MORE_DATA) {
            FileDetails fileDetails;
            // createPDF is checked before isUploadImage; when neither is set, the user asked for
            // another page.
            if (createPDF) {
                // Every collected page goes into one PDF, then the list is emptied for the next
                // session.
                fileDetails = Utils.createPdfFromImages(modelClassesList, this, getCacheDir());
                modelClassesList.clear();
                createPDF = false;
            } else if (isUploadImage) {
                // Only the first collected page is used; the file name is the last part of its
                // path.
                String imagePath = modelClassesList.get(0).getImgSrc();
                fileDetails = new FileDetails();
                fileDetails.setFilename(new File(imagePath).getName());
                fileDetails.setBase64data(Utils.encodeToBase64(imagePath, null, getContentResolver()));
                modelClassesList.clear();
                isUploadImage = false;
            } else {
                // Another page was asked for: open the same source again.
                if (isFromCamera) {
                    // The camera is tried before the gallery; with neither flag set, nothing
                    // opens.
                    openCamera();
                } else if (isFromGallery) {
                    openGallery();
                }
                return;
            }
            // Nothing is added or uploaded when the PDF or the image could not be encoded.
            if (fileDetails == null || fileDetails.getBase64data() == null) {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.cant_display_pdf_it_is_invalid_format), this, false);
                return;
            }
            onFileReady(fileDetails);
        }
    }

    /**
     * Same checks as BaseUploadDocument's picker: a name under 50 characters, a running size
     * total under the limit, readable content and a known extension.
     */
    private void onFilePicked(Uri uri) {
        ContentResolver cR = getContentResolver();
        // The MIME type gives the extension when it is known; otherwise it is null and the name is
        // used later.
        String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cR.getType(uri));
        String fileName = Utils.getFileName(cR, uri);
        // The file is encoded before any check, so it is read even when it is then refused.
        String base64Data = Utils.encodeToBase64(uri.getPath(), uri, cR);
        double pickedSizeKb = UiUtils.getFileSizeKb(this, uri);

        // 50 characters or more is refused: a 49-character name passes, a 50-character one does
        // not.
        if (fileName.length() >= 50) {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.the_file_uploaded_exceeds_the) + getString(R.string._50_character_limit_for_filename) + Html.fromHtml("<b>" + fileName + "</b>") + getString(R.string.please_rename_the_file_or_select_a_different_file), this, false);
        } else if (fileSizeinKb + pickedSizeKb > filesizelimit) {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.file_size_exceeds_maximum_limit), this, false);
            fileSizeinKb = 0.0;
        } else if (base64Data == null) {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.cant_display_pdf_it_is_invalid_format), this, false);
        } else {
            if (fileExtension == null) {
                // The name fallback keeps the dot, for example "plan.docx" gives ".docx", which
                // still matches endsWith("docx").
                fileExtension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
            }
            if (fileExtension.endsWith("pdf") || fileExtension.endsWith("png") || fileExtension.endsWith("jpeg") || fileExtension.endsWith("jpg") || fileExtension.endsWith("xml") || fileExtension.endsWith("xlsx") || fileExtension.endsWith("docx") || fileExtension.endsWith("doc")) {
                FileDetails fileDetails = new FileDetails();
                fileDetails.setFilename(fileName);
                fileDetails.setBase64data(base64Data);
                fileDetails.setFile(uri);
                // The total grows only when a file is accepted.
                fileSizeinKb += pickedSizeKb;
                onFileReady(fileDetails);
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.invalid_file), this, false);
            }
        }
    }

    /**
     * With a parent document the file is uploaded and the list reloads; otherwise it stays local.
     */
    private void onFileReady(FileDetails fileDetails) {
        if (parentsDocsId > -1) {
            showProgress();
            // A progress bar stays up until a reply event handler hides it.
            new SendFileAPI(this).sendFile(this, parentsDocsId, fileDetails, type);
        } else {
            addDetailsLocally(fileDetails);
        }
    }

    /**
     * A first signer with HSM (or Azure key vault) signing picks a certificate profile first;
     * everyone else submits at once with profile 0.
     */
    public void onSendFilesClick(View view) {
        // The coordinates are read before either branch, so onProfileSelected always sees the
        // latest ones.
        readLastLocation();
        if (!isMeatFirstPlace) {
            onProfileSelected(0, "");
            return;
        }
        boolean isHsmEnabled;
        boolean isAzureEnabled;
        boolean isLocationEnabled;
        boolean isPinRequired;
        ProfileDetailsResponse profile = GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails();
        // When the cached profile is null, for example after the logout in MainPage sets it to
        // null, the flags come from the copies kept in shared preferences.
        if (profile == null) {
            isHsmEnabled = CustomSharedPreferences.getBooleanPref(this, CustomSharedPreferences.SP_KEY.IS_HSM_ENABLED);
            isAzureEnabled = CustomSharedPreferences.getBooleanPref(this, CustomSharedPreferences.SP_KEY.IS_AZURE_ENABLED);
            isLocationEnabled = CustomSharedPreferences.getBooleanPref(this, CustomSharedPreferences.SP_KEY.IS_LOCATION_ENABLED);
            isPinRequired = CustomSharedPreferences.getBooleanPref(this, CustomSharedPreferences.SP_KEY.IS_PIN_REQUIRED);
        } else {
            isHsmEnabled = profile.isHSMEnabled;
            isAzureEnabled = profile.isAzureKeyVaultEnabled;
            isLocationEnabled = profile.isLocationEnabled;
            isPinRequired = profile.isPinRequired;
        }
        if (isHsmEnabled || isAzureEnabled) {
            showProgress();
            // The reply arrives as an HSMCertificatesEvent in onGetHSMCertificatesEvent; the
            // location and PIN flags go with the request.
            new GetHSMCertificates(this).loadHsmCertificates(isLocationEnabled, isPinRequired);
        } else {
            onProfileSelected(0, "");
        }
    }

    /**
     * Takes the coordinates GeoLocationTagging found since onCreate. Both stay 0 without a fix,
     * which the subclasses take as "no geotag".
     */
    private void readLastLocation() {
        // Both are static fields on GeoLocationTagging, filled by the lookup started in onCreate.
        latitude = GeoLocationTagging.latitude;
        longitude = GeoLocationTagging.longitude;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetHSMCertificatesEvent(Events.HSMCertificatesEvent<List<HSMCertificatesResponse>> hsmCertificatesEvent) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Root<List<HSMCertificatesResponse>> root = hsmCertificatesEvent.root;
        if (root == null || !root.isSuccess) {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), root != null && root.messages != null && !root.messages.isEmpty() ? root.messages.get(0) : getString(R.string.error_for_server_all), this, false);
            return;
        }
        List<HSMCertificatesResponse> certificates = root.response;
        // A single certificate is used without a dialog and with an empty PIN; an empty list still
        // opens the dialog, with only the cancel button.
        if (certificates.size() == 1) {
            onProfileSelected(certificates.get(0).profileId, "");
            return;
        }
        hsmDialog = new Dialog(this);
        hsmDialog.setContentView(R.layout.attachment_hsm_profiles_dialog);
        // Outside taps do not close the dialog.
        hsmDialog.setCanceledOnTouchOutside(false);
        LinearLayout profilesLayout = hsmDialog.findViewById(R.id.hsm_profiles_list);
        Button cancel = hsmDialog.findViewById(R.id.hsm_profiles_cancel_btn);
        for (int i = 0; i < certificates.size(); i++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.attachment_hsm_profile_item, profilesLayout, false);
            row.setText(certificates.get(i).profileName);
            // Each row's listener gets the full list and that row's index, so it can tell which
            // profile was tapped.
            row.setOnClickListener(new AttachmentClickListener(new AttachmentsDialogOwner(this), certificates, i, 0));
            profilesLayout.addView(row);
        }
        cancel.setOnClickListener(new DismissDialogClickListener(new AttachmentsDialogOwner(this)));
        hsmDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentResponse(Events.AttachmentResponse<List<GetAttachmentResponse>> attachmentResponse) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Root<List<GetAttachmentResponse>> root = attachmentResponse.root;
        if (root == null || !root.isSuccess) {
            // A failed reply without messages ends silently, leaving the list as it was.
            if (root != null && root.messages != null && !root.messages.isEmpty()) {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), root.messages.get(0), this, false);
            }
            return;
        }
        // The server list replaces everything, including entries added locally.
        docsDetailsList.clear();
        if (root.response != null) {
            for (GetAttachmentResponse response : root.response) {
                AttachmentDetails details = new AttachmentDetails();
                details.setAttachmentName(response.attachmentName);
                details.setBase64FileData(response.base64FileData);
                details.setDescription(response.description);
                details.setDocumentID(response.documentID);
                details.setFileSize(response.fileSize);
                details.setNoOfPages(response.noOfPages);
                // setShowAttachment takes no value, so it can only set the flag; entries without
                // it keep the default.
                if (response.showAttachment) {
                    details.setShowAttachment();
                }
                details.setUploadedBy(response.uploadedBy);
                details.setUploadedDate(response.uploadedDate);
                details.setUploaderName(response.uploaderName);
                docsDetailsList.add(details);
            }
        }
        updateAttachmentViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentDeleteEvent(Events.AttachmentDeleteEvent<Integer> attachmentDeleteEvent) {
        hideProgress();
        Root<Integer> root = attachmentDeleteEvent.root;
        if (root != null && root.isSuccess) {
            // The position came from the delete request; the bounds check skips the removal if the
            // list has shrunk since then.
            if (attachmentDeleteEvent.position < docsDetailsList.size()) {
                docsDetailsList.remove(attachmentDeleteEvent.position);
            }
            updateAttachmentViews();
        } else if (root != null && root.messages != null && !root.messages.isEmpty()) {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), root.messages.get(0), this, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessEvent(Events.SuccessEvent successEvent) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // isClose is passed to the dialog unchanged.
        ProgressUtil.showDialogWithClose(this, successEvent.title, successEvent.message, this, successEvent.isClose);
    }

    /**
     * OK on a success dialog (UiUtils.showAlertDialog posts this) goes home to the lists in a
     * fresh task, as the signing screens do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertEvent(Events.AlertDialogEvent alertEvent) {
        if (alertEvent.isSuccess) {
            Intent intent = new Intent(this, MainPage.class);
            intent.putExtra("SIGNING_DONE", "SIGNING_DONE");
            // The flags clear this task, and the SIGNING_DONE extra makes MainPage save the flag
            // that stops a pushed document from opening again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents errorEvents) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The dialog is shown on the activity named in the event, which may be a different screen;
        // this handler does not check it.
        ProgressUtil.showDialogWithClose(errorEvents.activity, errorEvents.title, errorEvents.msg, errorEvents.activity, errorEvents.isOpen);
    }

    @Override
    public void onDeleteAttachment(int position) {
        showProgress();
        // The row position goes with the request, so the delete event can say which row to remove.
        new DeleteAttachmentAPI(this).deleteAttachment(docsDetailsList.get(position).getDocumentID(), position);
    }

    @Override
    public void onDownloadAttachment(int position) {
        showProgress();
        new DownloadAttachmentAPI(this).downloadAttachment(docsDetailsList.get(position).getDocumentID());
    }

    /**
     * Writes the attachment's content to the cache and opens it in AddAttachmentShowPdf.
     */
    @Override
    public void onItemClick(int position) {
        AttachmentDetails details = docsDetailsList.get(position);
        // Without content, an entry can only be downloaded by its document ID; with an ID of 0 the
        // tap does nothing.
        if (details.getBase64FileData() == null) {
            if (details.getDocumentID() != 0) {
                onDownloadAttachment(position);
            }
            return;
        }
        // Only the last part of the name is used, so the file is written directly in the cache
        // directory; false overwrites any earlier copy.
        File file = new File(getCacheDir(), new File(details.getAttachmentName()).getName());
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(Base64.decode(details.getBase64FileData(), Base64.DEFAULT));
        } catch (IOException e) {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), e.getMessage(), this, false);
            return;
        }
        Intent intent = new Intent(this, AddAttachmentShowPdf.class);
        intent.putExtra("file_name", details.getAttachmentName());
        intent.putExtra("file_path", file.getAbsolutePath());
        startActivity(intent);
    }
}
