/*
 * Shows the images gathered so far in a horizontal list with a large preview, and offers the next
 * step: camera, gallery, building a PDF or envelope, or uploading a single image. The list is the
 * static modelClassList, which CropAttachmentImage assigns before starting this screen, and
 * removing an item edits it in place. Each action sets flags on BaseUploadDocument or
 * BaseAddAttachments and then finishes with result 7 and an empty Intent. The caller reads those
 * flags back. A back press leaves the flags alone and sets the list field to null.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class PreviewActivity extends AppCompatActivity implements PreviewImageAdapter.OnItemClickListener {

    /**
     * These request codes select the branches in onActivityResult.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private Uri mCapturedImageURI;
    @BindView(R.id.previewIv)
    ImageView previewIv;
    public static final String MEDIA_LIST = "mediaList";
    public static final String IS_FROM_MEDIA = "isFromMedia";
    public static boolean isFromCamera, isFromGallery;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lyt_fab_gallery)
    LinearLayout lyt_fab_gallery;
    @BindView(R.id.ly_fab_camera)
    LinearLayout lyt_camera;
    @BindView(R.id.lyt_fab_pdf_doc)
    LinearLayout lyt_fab_pdf_doc;
    @BindView(R.id.fab_plus)
    FloatingActionButton fab_attachment;
    @BindView(R.id.myImageViewText)
    TextView myImageViewText;
    @BindView(R.id.create_envelop_ll)
    LinearLayout create_envelop_ll;
    @BindView(R.id.createPdf)
    ImageView createPdf;
    @BindView(R.id.create_upload_image_ll)
    LinearLayout create_upload_image_ll;
    @BindView(R.id.upload_imageText)
    TextView upload_imageText;
    private static final String TAG = "PreviewPhotoActivity";
    /**
     * onCreate calls size() on this list without a null check, so after a back press sets it to
     * null it must be assigned again before this screen is opened.
     */
    public static ArrayList<ImageModelClass> modelClassList = new ArrayList<>();
    private PreviewImageAdapter adapter;
    private ProgressBar progressBar;
    private boolean isFromMedia;
    /**
     * This is toggled by onFabClick and reset by collapseFabMenu; it decides whether the next tap
     * on the button opens or closes the menu.
     */
    private boolean fabExpanded = false;

    @OnClick(R.id.fab_plus)
    public void onFabClick(View view) {
        if (fabExpanded) {
            collapseFabMenu();
        } else {
            lyt_camera.setVisibility(View.VISIBLE);
            // The PDF-doc option stays hidden whether the menu is open or closed, and the button
            // icon is the same in both states.
            lyt_fab_pdf_doc.setVisibility(View.GONE);
            lyt_fab_gallery.setVisibility(View.VISIBLE);
            fab_attachment.setImageResource(R.drawable.plus);
            fabExpanded = true;
        }
    }

    @OnClick(R.id.lyt_fab_gallery)
    public void onGalleryClick(View view) {
        Intent intent = new Intent();
        // When isFrom equals "BaseUploadScreen" the flags go to BaseUploadDocument; otherwise they
        // go to BaseAddAttachments.
        if (BaseUploadDocument.isFrom.equals("BaseUploadScreen")) {
            BaseUploadDocument.isFromCamera = false;
            BaseUploadDocument.isFromGallery = true;
            BaseUploadDocument.isUploadImage = false;
            BaseUploadDocument.createPDF = false;
        } else {
            BaseAddAttachments.isFromCamera = false;
            BaseAddAttachments.isFromGallery = true;
            BaseAddAttachments.isUploadImage = false;
            BaseAddAttachments.createPDF = false;
        }
        // A CropAttachmentImage that started this screen with request 7 receives this non-null
        // Intent. It then copies the flags back and finishes as well.
        setResult(7, intent);
        finish();
        // finish() only schedules the close, so the menu collapse below still runs.
        collapseFabMenu();
    }

    @OnClick(R.id.ly_fab_camera)
    public void onCameraClick(View view) {
        collapseFabMenu();
        Intent intent = new Intent();
        if (BaseUploadDocument.isFrom.equals("BaseUploadScreen")) {
            BaseUploadDocument.isFromCamera = true;
            BaseUploadDocument.isFromGallery = false;
            BaseUploadDocument.isUploadImage = false;
            BaseUploadDocument.createPDF = false;
        } else {
            BaseAddAttachments.isFromCamera = true;
            BaseAddAttachments.isFromGallery = false;
            BaseAddAttachments.isUploadImage = false;
            BaseAddAttachments.createPDF = false;

        }
        setResult(7, intent);
        finish();
        collapseFabMenu();
    }

    @OnClick(R.id.create_envelop_ll)
    public void onCreatePdfClick(View view) {
        // With no images, a dialog is shown and the screen stays open.
        if (modelClassList.size() > 0) {
            Intent intent = new Intent();
            if (BaseUploadDocument.isFrom.equals("BaseUploadScreen")) {
                BaseUploadDocument.createPDF = true;
                BaseUploadDocument.isFromCamera = false;
                BaseUploadDocument.isFromGallery = false;
            } else {
                BaseAddAttachments.createPDF = true;
                BaseAddAttachments.isFromCamera = false;
                BaseAddAttachments.isFromGallery = false;
            }
            // The progress bar is made once and reused if the action is tapped again.
            if (progressBar == null) {
                progressBar = UiUtils.showProgressBar(this);
            }
            progressBar.setVisibility(View.VISIBLE);
            setResult(7, intent);
            finish();
            collapseFabMenu();

        } else {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.please_add_pdf), this, false);
        }
    }

    @OnClick(R.id.create_upload_image_ll)
    public void onCreateUploadClick(View view) {
        if (modelClassList.size() > 0) {
            Intent intent = new Intent();
            if (BaseUploadDocument.isFrom.equals("BaseUploadScreen")) {
                // Unlike the PDF action, this one clears createPDF and sets isUploadImage.
                BaseUploadDocument.createPDF = false;
                BaseUploadDocument.isUploadImage = true;
                BaseUploadDocument.isFromCamera = false;
                BaseUploadDocument.isFromGallery = false;
            } else {
                BaseAddAttachments.createPDF = false;
                BaseAddAttachments.isUploadImage = true;
                BaseAddAttachments.isFromCamera = false;
                BaseAddAttachments.isFromGallery = false;
            }
            if (progressBar == null) {
                progressBar = UiUtils.showProgressBar(this);
            }
            progressBar.setVisibility(View.VISIBLE);
            setResult(7, intent);
            finish();
            collapseFabMenu();

        } else {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.please_add_pdf), this, false);
        }
    }

    public void collapseFabMenu() {
        // INVISIBLE keeps the options' layout space while hiding them; the PDF-doc option uses
        // GONE, which frees its space.
        lyt_camera.setVisibility(View.INVISIBLE);
        lyt_fab_pdf_doc.setVisibility(View.GONE);
        lyt_fab_gallery.setVisibility(View.INVISIBLE);
        fab_attachment.setImageResource(R.drawable.plus);
        fabExpanded = false;
    }

    @Override
    public void onImageSelected(String filePath) {
        // The image is decoded at a size limited by the preview's maximum width and height.
        previewIv.setImageBitmap(UiUtils.decodeSampledBitmap(previewIv.getMaxWidth(),
                previewIv.getMaxHeight(), filePath));
    }

    @Override
    public void onImageNavigated(int position, String filePath) {
        // The item at position is removed first, so the size checks below count the remaining
        // images.
        modelClassList.remove(position);

        if (filePath != null) {
            previewIv.setImageBitmap(UiUtils.decodeSampledBitmap(previewIv.getMaxWidth(),
                    previewIv.getMaxHeight(), filePath));
        } else {
            // A null path means no image is left to show, so the large preview is hidden.
            previewIv.setVisibility(View.GONE);
        }
        // The upload option is shown only when exactly one image remains and createEnvelopText is
        // not "BaseUploadDocument". For example, removing one of two images leaves 1 and shows it.
        if (modelClassList.size() == 1 && !UploadDocsActivity.createEnvelopText.equals("BaseUploadDocument")) {
            create_upload_image_ll.setVisibility(View.VISIBLE);
        } else {
            create_upload_image_ll.setVisibility(View.GONE);
        }
        // The adapter holds the same list object, so a full refresh brings it in line with the
        // removal.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE) {
            // The picked content URI is resolved to a file path through its DATA column, and a new
            // entry is appended for it.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            ImageModelClass imageModel = new ImageModelClass();
            imageModel.setLabel(getResources().getString(R.string.document));
            imageModel.setDateTime(System.currentTimeMillis());
            imageModel.setImgSrc(picturePath);
            modelClassList.add(imageModel);
            adapter.notifyDataSetChanged();

        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // The captured image's path is read from the DATA column for mCapturedImageURI.
            Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String capturedImageFilePath = cursor.getString(column_index_data);


            ImageModelClass imageModel = new ImageModelClass();
            imageModel.setLabel(getResources().getString(R.string.document));
            imageModel.setDateTime(System.currentTimeMillis());
            imageModel.setImgSrc(capturedImageFilePath);
            modelClassList.add(imageModel);
            adapter.notifyDataSetChanged();


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only this static reference is dropped. The list object stays with any other holder, such
        // as CropAttachmentImage.imageModelClasses.
        modelClassList = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity);
        ButterKnife.bind(this);
        collapseFabMenu();
        Utils.setupToolbar(this);
        if (modelClassList != null && !modelClassList.isEmpty()) {
            // The first image in the list is shown as the large preview.
            String createPDFPath = modelClassList.get(0).getImgSrc();
            previewIv.setImageBitmap(UiUtils.decodeSampledBitmap(previewIv.getMaxWidth(),
                    previewIv.getMaxHeight(), createPDFPath));
        }
        // The upload option shows for zero or one image unless createEnvelopText is
        // "BaseUploadDocument". With zero images it still shows, and tapping it brings up the
        // empty-list dialog.
        if (modelClassList.size() > 1 || UploadDocsActivity.createEnvelopText.equals("BaseUploadDocument")) {
            create_upload_image_ll.setVisibility(View.GONE);
        } else {
            create_upload_image_ll.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same list object, so item removals and additions here are visible
        // to it after a notify.
        adapter = new PreviewImageAdapter(this, modelClassList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The action label reads "create envelope" only when createEnvelopText is
        // "UploadDocsActivity"; otherwise it reads "create PDF".
        if (UploadDocsActivity.createEnvelopText.equals("UploadDocsActivity")) {
            myImageViewText.setText(getString(R.string.create_envelope));
        } else {
            myImageViewText.setText(getString(R.string.create_pdf));
        }
        myImageViewText.setTypeface(UiUtils.getDefaultTypeface(this));
        upload_imageText.setTypeface(UiUtils.getDefaultTypeface(this));
    }
}
