/*
 * Shows the images collected so far as a horizontal strip of thumbnails with one large preview. It
 * lets the user go back to the caller to add more from the camera or gallery, or go on to build
 * the PDF or envelope. The images live in the static modelClassList, and the adapter is given that
 * same list, so additions and deletions here act on one shared list. Each choice sets static flags
 * on UploadDocsActivity, returns result code 7 with an empty intent and finishes; onActivityResult
 * can also append a gallery or camera image directly.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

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
import com.dalvetix.emSigner.models.SubImageModel;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.PreviewImageAdapter;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Implements the adapter's listener so thumbnail taps and deletions are reported back here and can
 * update the large preview.
 */
public class PreviewPhotoActivity extends AppCompatActivity implements PreviewImageAdapter.OnItemClickListener {


    /**
     * The bound fields are package-private because the generated PreviewPhotoActivity_ViewBinding
     * in the same package assigns them directly; every id must exist in preview_activity or
     * binding throws.
     */
    @BindView(R.id.myImageViewText)
     TextView myImageViewText;
    @BindView(R.id.recyclerView)
     RecyclerView recyclerView;
    @BindView(R.id.previewIv)
     ImageView previewIv;
    @BindView(R.id.createPdf)
     ImageView createPdf;

    @BindView(R.id.fab_plus)
     FloatingActionButton fab_attachment;
    @BindView(R.id.ly_fab_camera)
     LinearLayout lyt_camera;
    @BindView(R.id.lyt_fab_pdf_doc)
     LinearLayout lyt_fab_pdf_doc;
    @BindView(R.id.lyt_fab_gallery)
    LinearLayout lyt_fab_gallery;
    @BindView(R.id.fabCamera_fab)
     FloatingActionButton fabCamera_fab;
    @BindView(R.id.fab_Gallery_fab)
     FloatingActionButton fabGallery_fab;
    @BindView(R.id.cvtCamera)
     TextView cvtCamera;
    @BindView(R.id.cvtGallery)
    TextView cvtGallery;
    @BindView(R.id.create_envelop_ll)
    LinearLayout create_envelop_ll;
    @BindView(R.id.create_upload_image_ll)
    LinearLayout create_upload_image_ll;



    /**
     * Static, so it outlives any single instance of this activity; in this class it is emptied
     * only by onBackPressed, not when the user goes on to create the PDF.
     */
    public static ArrayList<ImageModelClass> modelClassList = new ArrayList<>();
    public static boolean isFromGallery = false;
    public static boolean isFromCamera = false;
    /**
     * Request codes compared against requestCode in onActivityResult to tell a gallery pick (1)
     * from a camera capture (2).
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Read in the camera branch of onActivityResult, where it must resolve to a MediaStore row
     * that has a DATA column.
     */
    private Uri mCapturedImageURI;
    private PreviewImageAdapter adapter;
    public static ArrayList<SubImageModel> subImageModels;
    public static ArrayList<ImageModelClass> imageModelClasses;
    private ProgressBar progressBar;
    /**
     * True while the camera and gallery options are shown; onFabClick toggles on it and
     * collapseFab resets it.
     */
    private boolean fabExpanded = false;


    @OnClick(R.id.fab_plus)
    public void onFabClick(View view) {

        // Each tap of the plus button alternates between collapsing and expanding, driven only by
        // fabExpanded.
        if (fabExpanded){

            collapseFab();

        }else {

            lyt_camera.setVisibility(View.VISIBLE);
            // The PDF option stays GONE whether the menu is expanded or collapsed, so only camera
            // and gallery are ever offered here.
            lyt_fab_pdf_doc.setVisibility(View.GONE);
            lyt_fab_gallery.setVisibility(View.VISIBLE);
            fab_attachment.setImageResource(R.drawable.plus);
            fabExpanded = true;

        }


    }

    @OnClick(R.id.fabCamera_fab)
    public void onFabCameraClick(View view) {

        Intent intent = new Intent();
        // All three flags are written on every choice so a value left in the static fields by an
        // earlier choice cannot carry over; setResult comes before finish so the caller receives
        // code 7.
        UploadDocsActivity.isFromCamera = true;
        UploadDocsActivity.isFromGallery = false;
        UploadDocsActivity.createPDF = false;
        setResult(7, intent);
        finish();
        // finish only schedules the activity's teardown, so collapseFab still runs and resets the
        // menu state.
        collapseFab();

    }

    /**
     * Same flags and result as onFabCameraClick, reached by tapping the row around the camera
     * button instead of the button itself.
     */
    @OnClick(R.id.ly_fab_camera)
    public void onCameraClick(View view) {

        Intent intent = new Intent();
        UploadDocsActivity.isFromCamera = true;
        UploadDocsActivity.isFromGallery = false;
        UploadDocsActivity.createPDF = false;
        setResult(7, intent);
        finish();
        collapseFab();

    }

    /**
     * Gallery counterpart of the camera handlers: isFromGallery is the only flag left true.
     */
    @OnClick(R.id.fab_Gallery_fab)
    public void onGalleryFabClick(View view) {
        Intent intent = new Intent();
        UploadDocsActivity.isFromCamera = false;
        UploadDocsActivity.isFromGallery = true;
        UploadDocsActivity.createPDF = false;
        setResult(7, intent);
        finish();

        collapseFab();
    }

    /**
     * Same effect as onGalleryFabClick, wired to the layout row that holds the gallery button.
     */
    @OnClick(R.id.lyt_fab_gallery)
    public void onGalleryClick(View view) {
        Intent intent = new Intent();
        UploadDocsActivity.isFromCamera = false;
        UploadDocsActivity.isFromGallery = true;
        UploadDocsActivity.createPDF = false;
        setResult(7, intent);
        finish();

        collapseFab();
    }

    /**
     * INVISIBLE keeps the hidden rows' space in the layout, unlike GONE, so the plus button does
     * not shift when the menu toggles.
     */
    public final void collapseFab() {

        lyt_camera.setVisibility(View.INVISIBLE);
        lyt_fab_pdf_doc.setVisibility(View.GONE);
        lyt_fab_gallery.setVisibility(View.INVISIBLE);
        fab_attachment.setImageResource(R.drawable.plus);
        fabExpanded = false;

    }

    /**
     * Called both before and after finish; running it twice just writes the same collapsed state
     * again.
     */
    @OnClick(R.id.cvtCamera)
    public void onCameraTextClick(View view) {

        collapseFab();
        Intent intent = new Intent();
        UploadDocsActivity.isFromCamera = true;
        UploadDocsActivity.isFromGallery = false;
        UploadDocsActivity.createPDF = false;
        setResult(7, intent);
        finish();

        collapseFab();

    }

    /**
     * Tapping the gallery label behaves exactly like tapping the gallery button.
     */
    @OnClick(R.id.cvtGallery)
    public void onGalleryTextClick(View view) {

        Intent intent = new Intent();
        UploadDocsActivity.isFromCamera = false;

        UploadDocsActivity.isFromGallery = true;
        UploadDocsActivity.createPDF = false;
        setResult(7, intent);
        finish();

        collapseFab();

    }




    @OnClick(R.id.create_envelop_ll)
    public void onCreatePdfClick(View view) {

        // With no images the caller is not told anything; the user sees an info dialog and stays
        // on this screen.
        if (modelClassList.size() > 0) {
            Intent intent = new Intent();


            UploadDocsActivity.createPDF = true;
            UploadDocsActivity.isFromCamera = false;
            UploadDocsActivity.isFromGallery = false;

            // The progress bar is created on first use and reused afterwards, then made visible
            // while the activity finishes.
            if (progressBar == null) {
                progressBar = UiUtils.showProgressBar(this);
            }
            progressBar.setVisibility(View.VISIBLE);

            setResult(7, intent);
            finish();


            collapseFab();
        } else {

            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.please_add_pdf), this, false);

        }
    }


    /**
     * The list is cleared after super has started finishing, so images picked in this session are
     * dropped and no result code is set on the back path.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        modelClassList.clear();


    }




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity);
        ButterKnife.bind(this);

        // The caller's static createEnvelopText selects the title: the exact text
        // "UploadDocsActivity" gives the envelope title, anything else the PDF title.
        if (UploadDocsActivity.createEnvelopText.equals("UploadDocsActivity")){

            myImageViewText.setText(getString(R.string.create_envelope));

        }else {
            myImageViewText.setText(getString(R.string.create_pdf));
        }

        myImageViewText.setTypeface(UiUtils.getDefaultTypeface(this));


        collapseFab();
        Utils.setStatusBarColorTransparent(this);

        // Hide the upload photos layout
        create_upload_image_ll.setVisibility(View.GONE);
        // Shows the first image as the large preview, decoded at the preview's maximum size rather
        // than full resolution; with an empty list the preview keeps its layout default.
        if (modelClassList != null && !modelClassList.isEmpty()) {
            previewIv.setImageBitmap(UiUtils.decodeSampledBitmap(previewIv.getMaxWidth(), previewIv.getMaxHeight(), modelClassList.get(0).getImgSrc()));
        }

        // The adapter gets the same list instance, so later changes to modelClassList show up
        // after refreshList without passing a new list.
        adapter = new PreviewImageAdapter(this, modelClassList, this);


        // A horizontal, non-reversed layout makes the thumbnails scroll left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);




    }

    @Override
    public final void onItemClick(String imgSrc) {
        // Decodes the tapped image from its path at the preview's maximum size and replaces the
        // current preview.
        previewIv.setImageBitmap(UiUtils.decodeSampledBitmap(previewIv.getMaxWidth(), previewIv.getMaxHeight(), imgSrc));
    }

    @Override
    public final void onItemDeleted(int position, String imgToSet) {

        // Removes from the shared static list at the adapter's position, so that position must
        // still be valid in modelClassList.
        modelClassList.remove(position);
        if (imgToSet != null) {
            previewIv.setImageBitmap(UiUtils.decodeSampledBitmap(previewIv.getMaxWidth(), previewIv.getMaxHeight(), imgToSet));
        } else {
            // A null imgToSet means no image is left to show, so the preview is hidden rather than
            // kept on the deleted image.
            previewIv.setVisibility(View.GONE);
        }

        adapter.refreshList();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Gallery result: the returned content Uri is turned into a file path by reading the DATA
        // column of the first row of a MediaStore query.
        if (requestCode == RESULT_LOAD_IMAGE) {
            //GALLERY
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};


            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);

            ImageModelClass imageModelClass = new ImageModelClass();

            // Every added image gets the label "Document" and the current time in milliseconds,
            // whichever source it came from.
            imageModelClass.setLabel("Document");
            imageModelClass.setDateTime(System.currentTimeMillis());
            imageModelClass.setImgSrc(picturePath);
            modelClassList.add(imageModelClass);
            // Redraws the strip from the shared list; the large preview is left unchanged.
            adapter.refreshList();


        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // A camera result is used only when the capture succeeded; a cancelled capture adds
            // nothing.
            if (resultCode == RESULT_OK) {


                String[] projection = {MediaStore.Images.Media.DATA};
                // managedQuery leaves the cursor's lifecycle to the activity, and
                // getColumnIndexOrThrow fails fast if the DATA column is absent.
                Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String mCurrentPhotoPath = cursor.getString(column_index_data);

                ImageModelClass imageModelClass = new ImageModelClass();

                imageModelClass.setLabel("Document");
                imageModelClass.setDateTime(System.currentTimeMillis());
                imageModelClass.setImgSrc(mCurrentPhotoPath);
                modelClassList.add(imageModelClass);




                adapter.refreshList();

            }

        }
    }


}
