/*
 * Shows a list of document images and lets the user add more from the camera or gallery, or pick a
 * PDF to open in ViewPdf. onCreate fills imageModelClasses from whichever intent bundle is
 * present, binds it to a CustomImageAdapter and wires a floating button that shows or hides three
 * action rows. Camera and gallery results come back through onActivityResult, which appends a new
 * ImageModelClass, refreshes the adapter and hands the whole list plus the image Uri to
 * PreviewActivity. openCamera must create mCapturedImageURI before the capture starts, because the
 * result handler reads it; onSaveInstanceState keeps it across recreation. Tapping a row opens
 * MultipleImagesActivity and stores the tapped index under the POSITION_1 key, the key the
 * DocumentEmpty branch later reads to drop that entry.
 */
package com.dalvetix.emSigner.activities.selectworkflow;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.adapters.selectworkflow.CustomImageAdapter;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public class UploadActivity extends AppCompatActivity {
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made from the
     * fab click.
     */
    public static final int RequestPermissionCode = 7;
    /**
     * The three request codes below route results in onActivityResult; RESULT_LOAD_IMAGE is a
     * request code for the gallery pick, not a result code.
     */
    private static final int PICK_FILE_REQUEST = 3;
    private static final int RESULT_LOAD_IMAGE = 1;
    TextView nodocuments;
    /**
     * getIntentCount is read from the COUNT extra; position starts at 0 and is later replaced by
     * the stored index or by the tapped row.
     */
    int getIntentCount, position;
    String documentName;
    ListView listView;
    CustomImageAdapter customImageAdapter;
    ArrayList<ImageModelClass> imageModelClasses;
    Intent intent;
    /**
     * Content Uri of the MediaStore row the camera app writes into; it is null until openCamera
     * runs or a saved state restores it.
     */
    private Uri mCapturedImageURI;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private CoordinatorLayout activity_lyt;
    private LinearLayout lyt_fab_pdf_doc, lyt_gallery, lyt_camera;
    private FloatingActionButton fab;
    /**
     * Mirrors whether the three action rows are visible; only expandFab and collapseFab change it,
     * always together with the views.
     */
    private boolean fabExpanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target Uri, so a capture result still finds its row if the
            // activity was recreated while the camera app was in front.
            mCapturedImageURI = savedInstanceState.getParcelable("capturedImageUri");
        }
        setContentView(R.layout.activity_main);
        activity_lyt = findViewById(R.id.activity_main_co);
        fab = (FloatingActionButton) findViewById(R.id.fab_plus);
        lyt_camera = (LinearLayout) findViewById(R.id.ly_fab_camera);
        lyt_gallery = (LinearLayout) findViewById(R.id.lyt_fab_gallery);
        lyt_fab_pdf_doc = (LinearLayout) findViewById(R.id.lyt_fab_pdf_doc);
        nodocuments = findViewById(R.id.nodocuments);
        documentName = getIntent().getStringExtra("docName");
        // Set Listview
        listView = (ListView) findViewById(R.id.captureList);
        // Adapter creation
        imageModelClasses = new ArrayList<>();
        // The first matching extra decides how the list is filled; with none of them the list
        // stays empty and the no-documents text is shown.
        if (getIntent().hasExtra("BUNDLE")) {
            intent = getIntent();
            Bundle args = intent.getBundleExtra("BUNDLE");
            imageModelClasses = (ArrayList<ImageModelClass>) args.getSerializable("LIST");
            customImageAdapter = new CustomImageAdapter(UploadActivity.this, imageModelClasses);
        } else if (getIntent().hasExtra("BUNDLE2")) {
            intent = getIntent();
            Bundle bundle = intent.getBundleExtra("BUNDLE2");
            getIntentCount = intent.getIntExtra("COUNT", 0);
            imageModelClasses = (ArrayList<ImageModelClass>) bundle.getSerializable("LIST");
            // position has not been assigned on this path, so the adapter receives 0 here.
            customImageAdapter = new CustomImageAdapter(UploadActivity.this, position, getIntentCount, imageModelClasses);
        } else if (getIntent().hasExtra("DocumentEmpty")) {
            intent = getIntent();
            position = getIntent().getIntExtra("DocumentEmpty", 0);
            Bundle args = intent.getBundleExtra("BUNDLE3");
            getIntentCount = intent.getIntExtra("COUNT", 0);
            imageModelClasses = (ArrayList<ImageModelClass>) args.getSerializable("LIST");
            position = CustomSharedPreferences.getIntPref(this, CustomSharedPreferences.SP_KEY.POSITION_1);
            // Drops the entry the user last opened; the stored index must be within the list's
            // bounds or remove throws IndexOutOfBoundsException.
            imageModelClasses.remove(position);
            customImageAdapter = new CustomImageAdapter(UploadActivity.this, imageModelClasses);
        } else if (getIntent().hasExtra("BUNDLE4")) {
            intent = getIntent();
            Bundle args = intent.getBundleExtra("BUNDLE4");
            // This branch reads the list under REMOVELIST instead of LIST.
            imageModelClasses = (ArrayList<ImageModelClass>) args.getSerializable("REMOVELIST");
            customImageAdapter = new CustomImageAdapter(UploadActivity.this, imageModelClasses);
        } else {
            customImageAdapter = new CustomImageAdapter(UploadActivity.this, imageModelClasses);
        }

        // Adding the adapter to listView
        listView.setAdapter(customImageAdapter);
        // The empty-state text is only ever shown here; the camera and gallery result paths hide
        // it once a row is added.
        if (customImageAdapter.getImageCount() == 0) {
            nodocuments.setVisibility(View.VISIBLE);
        }


        // When clicking on the listView item it will open the MultipleImagesActivity
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int clickedPosition, long id) {
                // Getting the ImageUri
                Uri imageUri = Uri.parse(imageModelClasses.get(clickedPosition).getImgSrc());
                // The receiver gets the full list, the tapped index and that row's image Uri as
                // intent data.
                Intent myIntent = new Intent(UploadActivity.this, MultipleImagesActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("LIST", imageModelClasses);
                myIntent.putExtra("BUNDLE", args);
                // This sends the index of the tapped item.
                myIntent.putExtra("POSITION", clickedPosition);
                myIntent.setData(imageUri);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                // commit writes the index synchronously under POSITION_1's name, which the
                // DocumentEmpty branch later reads through CustomSharedPreferences.
                position = clickedPosition;
                // Remember the clicked position
                SharedPreferences.Editor editor = getApplicationContext()
                        .getSharedPreferences("share_db_preferenced_db", Context.MODE_PRIVATE).edit();
                editor.putInt(CustomSharedPreferences.SP_KEY.POSITION_1.name(), clickedPosition);
                editor.commit();
            }
        });

        // Start with the fab collapsed
        collapseFab();

        activity_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseFab();
            }
        });

        // Listen to fab click event to expand fab child items
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runtime Permissions
                int resultCAMERA = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                int resultReadExternal = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int resultFINGERPRINT = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.USE_FINGERPRINT);
                int resultWriteExternal = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean permissionGrantedFlag = resultReadExternal == PackageManager.PERMISSION_GRANTED && resultWriteExternal == PackageManager.PERMISSION_GRANTED
                        && resultCAMERA == PackageManager.PERMISSION_GRANTED && resultFINGERPRINT == PackageManager.PERMISSION_GRANTED;
                if (!permissionGrantedFlag) {
                    ActivityCompat.requestPermissions(
                            UploadActivity.this,
                            new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    "fingerprint",
                            },
                            RequestPermissionCode
                    );
                }
                if (isFabExpanded()) {
                    collapseFab();
                } else {
                    expandFab();
                }
            }
        });

        // Capture Picture when clicking on camera button
        lyt_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no camera app can handle the intent, openCamera does nothing, but the menu
                // still collapses.
                openCamera();
                collapseFab();
            }
        });

        // Pick Picture when clicking on gallery button
        lyt_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create intent to Open Image applications like Gallery, Google Photos
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
                collapseFab();
            }
        });

        // Choose Pdf when clicking on pdf_doc button
        lyt_fab_pdf_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT filtered to PDF; the chosen Uri is passed to ViewPdf in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                startActivityForResult(intent, PICK_FILE_REQUEST);
                collapseFab();
            }
        });

    }


    // Whether the fab child items are shown
    public boolean isFabExpanded() {
        return fabExpanded;
    }

    // Expand fab and change icon
    public void expandFab() {
        lyt_camera.setVisibility(View.VISIBLE);
        lyt_gallery.setVisibility(View.VISIBLE);
        lyt_fab_pdf_doc.setVisibility(View.VISIBLE);
        fab.setImageResource(R.drawable.close);
        fabExpanded = true;
    }

    // Collapse fab and change icon
    public void collapseFab() {
        lyt_camera.setVisibility(View.INVISIBLE);
        lyt_gallery.setVisibility(View.INVISIBLE);
        lyt_fab_pdf_doc.setVisibility(View.INVISIBLE);
        fab.setImageResource(R.drawable.plus);
        fabExpanded = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When an Camera image action has happened
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // Getting Absolute Image Path from URI.
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            String capturedImageFilePath = cursor.getString(column_index_data);
            // Add the captured image to the list
            ImageModelClass imageModelClass = new ImageModelClass();
            imageModelClass.setLabel("Document");
            long timeStamp = System.currentTimeMillis();
            imageModelClass.setDateTime(timeStamp);
            imageModelClass.setImgSrc(capturedImageFilePath);
            imageModelClasses.add(imageModelClass);
            customImageAdapter.notifyDataSetChanged();
            // Hidden after the first added row so it does not overlap the list.
            nodocuments.setVisibility(View.GONE);
            // Start PreviewActivity with the current captured Image URI
            openPreview(mCapturedImageURI);

        }
        // When pick from gallery
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImageUri = data.getData();
            // Getting Absolute Image Path from URI.
            String[] projection = {MediaStore.MediaColumns.DATA};
            // Same DATA-column lookup as the camera branch, but the cursor is closed right after
            // reading the path.
            Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            ImageModelClass imageModelClass = new ImageModelClass();
            imageModelClass.setLabel("Document");
            long timeStamp = System.currentTimeMillis();
            imageModelClass.setDateTime(timeStamp);
            imageModelClass.setImgSrc(picturePath);
            imageModelClasses.add(imageModelClass);
            customImageAdapter.notifyDataSetChanged();
            nodocuments.setVisibility(View.GONE);
            // Start PreviewActivity with the picked Image URI
            openPreview(selectedImageUri);
        }
        // When pick pdf to view
        else if (requestCode == PICK_FILE_REQUEST) {
            if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                Intent pdfIntent = new Intent(UploadActivity.this, ViewPdf.class);
                pdfIntent.setData(data.getData());
                startActivity(pdfIntent);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "capturedImageUri" key.
        outState.putParcelable("capturedImageUri", mCapturedImageURI);
    }

    // Open Camera Method
    public void openCamera() {
        // Create an Intent with action as ACTION_IMAGE_CAPTURE
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Start the Intent
        if (intent.resolveActivity(UploadActivity.this.getPackageManager()) != null) {
            // Create the media entry where the photo should go
            ContentValues values = new ContentValues();
            // Inserts an empty image row titled temp.jpg; its Uri is the file the camera app
            // fills.
            values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
            mCapturedImageURI = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    // get image from storage and open preview activity
    public void openPreview(Uri url) {
        // PreviewActivity receives the list with the new item already appended, plus the image Uri
        // and a MAIN_ACTIVITY flag.
        Intent intent = new Intent(UploadActivity.this, PreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST", imageModelClasses);
        intent.putExtra("BUNDLE", bundle);
        intent.setData(url);
        intent.putExtra("MAIN_ACTIVITY", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only RequestPermissionCode is handled, and only grantResults[0] is checked, which
        // corresponds to CAMERA, the first permission requested.
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {

                    boolean CameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (!CameraPermission) {
                        // Denying the camera sends the whole task to the background; the activity
                        // is not finished.
                        moveTaskToBack(true);
                    }
                }
                break;
        }
    }

}
