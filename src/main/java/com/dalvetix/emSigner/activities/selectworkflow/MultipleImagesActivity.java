/*
 * Builds a multi-page document from images and hands it on to other screens, and it also lets the
 * user pick an existing PDF. Pages are collected in subImageModels, which backs the list adapter.
 * They come from the gallery, the camera, or an image URI passed in the starting intent. Each new
 * image result goes to PreviewActivity through openPreview. The PDF action turns every page into a
 * rotated MediaStore image and writes one PDF page per image, then opens ViewPdf. Visibility of
 * the delete, PDF and bottom bars follows the list size in onResume. The done menu item forwards
 * the page count to UploadActivity.
 */
package com.dalvetix.emSigner.activities.selectworkflow;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.adapters.selectworkflow.MultipleImagesAdapter;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.models.SubImageModel;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MultipleImagesActivity extends AppCompatActivity {

    /**
     * File paths or URI strings of the pages, rebuilt by generatePdf each time it runs; its first
     * entry is also loaded once before the page loop.
     */
    private ArrayList<String> selected_paths;
    private FloatingActionButton fab;
    /**
     * Tracks whether the camera, gallery and PDF shortcuts are showing; the fab click reads it to
     * choose between expanding and collapsing.
     */
    private boolean fabExpanded = false;
    private LinearLayout lyt_camera, lyt_gallery, lyt_fab_pdf_doc;
    /**
     * Request codes that onActivityResult uses to tell the gallery, camera and PDF picker results
     * apart.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final int PICK_FILE_REQUEST = 3;
    /**
     * MediaStore row created before the camera starts; the camera writes into it, and
     * onActivityResult reads its file path. It survives recreation through onSaveInstanceState.
     */
    private Uri mCapturedImageURI;
    private ImageView preview_img;
    private CropImageView cropImageView;
    private MenuItem sub_list_done;
    /**
     * Image URI passed in the starting intent's data when the POSITION extra is present. It is
     * added as the first page on the next gallery or camera result and is then set to null.
     */
    Uri getUri;
    /**
     * Pages in display order, shared with the adapter; a PRE start replaces it with the list from
     * the intent bundle.
     */
    ArrayList<SubImageModel> subImageModels;
    private ListView listView;
    MultipleImagesAdapter multipleImagesAdapter;
    ArrayList<ImageModelClass> imageModelClasses = null;
    RelativeLayout bottom_lyt;
    /**
     * Index received through the POSITION extra and passed back unchanged to PreviewActivity in
     * openPreview.
     */
    int position;
    LinearLayout pdf_lyt, edit_lyt, delete_lyt;
    /**
     * Both names end up on the same cache file: sPdfFile is where the PDF writer puts its output,
     * and pdf_file is made afterwards from pdf_path to check that the file exists before ViewPdf
     * opens it.
     */
    File pdf_file, sPdfFile;
    /**
     * uploaddocs is non-null only when the starting intent carried that extra, and openPreview
     * then forwards a marker; pdf_path is the absolute path of the last generated PDF.
     */
    String uploaddocs, pdf_path;
    public static final int DEFAULT_CODE = 0;
    private RelativeLayout relative_lyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The captured URI has to be restored before any result arrives, because the activity may
        // be recreated while the camera app is in front.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCapturedImageURI = savedInstanceState.getParcelable("capturedImageUri");
        }
        setContentView(R.layout.activity_multiple_images);

        preview_img = findViewById(R.id.preview_img);

        cropImageView = findViewById(R.id.cropImageView);
        relative_lyt = findViewById(R.id.relative_lyt);
        bottom_lyt = findViewById(R.id.bottom_lyt);

        fab = findViewById(R.id.fab_plus);

        lyt_camera = findViewById(R.id.ly_fab_camera);

        lyt_gallery = findViewById(R.id.lyt_fab_gallery);

        lyt_fab_pdf_doc = findViewById(R.id.lyt_fab_pdf_doc);

        delete_lyt = findViewById(R.id.delete_lyt);
        pdf_lyt = findViewById(R.id.pdf_lyt);
        edit_lyt = findViewById(R.id.edit_lyt);

        listView = findViewById(R.id.sub_list);
        // An empty list and adapter are set up first, so the list view always has an adapter even
        // when no extras are present.
        subImageModels = new ArrayList<>();
        multipleImagesAdapter = new MultipleImagesAdapter(this, subImageModels);
        listView.setAdapter(multipleImagesAdapter);

        // A PRE start carries an existing page list. The adapter is rebuilt because it was built
        // around the list object that has just been replaced.
        if (getIntent().hasExtra("PRE")) {
            Bundle bundle = getIntent().getBundleExtra("BUNDLE");
            subImageModels = (ArrayList<SubImageModel>) bundle.getSerializable("SUBLIST");
            imageModelClasses = (ArrayList<ImageModelClass>) bundle.getSerializable("LIST");
            position = getIntent().getIntExtra("POSITION", 0);
            multipleImagesAdapter = new MultipleImagesAdapter(this, subImageModels);
            listView.setAdapter(multipleImagesAdapter);
        }

        // POSITION starts show the incoming image in preview_img and keep its URI so it can be
        // prepended as the first page later. When both PRE and POSITION are present, this block
        // reads LIST and POSITION again from the same bundle.
        if (getIntent().hasExtra("POSITION")) {
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("BUNDLE");
            position = getIntent().getIntExtra("POSITION", 0);
            imageModelClasses = (ArrayList<ImageModelClass>) bundle.getSerializable("LIST");
            getUri = intent.getData();
            preview_img.setImageURI(getUri);
        } else if(getIntent().hasExtra("workflow")) {
            delete_lyt.setVisibility(View.GONE);
            pdf_lyt.setVisibility(View.GONE);
            bottom_lyt.setVisibility(View.GONE);
        }

        if (getIntent().hasExtra("uploaddocs")) {
            uploaddocs = getIntent().getStringExtra("uploaddocs");
        }

        String documentName = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.DOCUMENT_NAME);
        // The title is fixed prefix text plus the document name stored in shared preferences.
        getSupportActionBar().setTitle("BLA/" + documentName);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped page's source goes to PreviewActivity together with both lists and
                // the tapped index, so that screen can show this single page.
                SubImageModel mySubImageModel = subImageModels.get(position);
                Intent intent = new Intent(MultipleImagesActivity.this, PreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SUBLIST", subImageModels);
                intent.putExtra("IndivedualPreview", mySubImageModel.getImgSrc());
                bundle.putSerializable("LIST", imageModelClasses);
                intent.putExtra("BUNDLE4", bundle);
                intent.putExtra("position", position);
                intent.putExtra("IndivedualPreview_BOOL", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        pdf_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generatePdf();
            }
        });

        delete_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(MultipleImagesActivity.this, R.style.AppCompatAlertDialogStyle);
                builder.setCancelable(false);

                LayoutInflater inflaterr = getLayoutInflater();
                View viewll = inflaterr.inflate(R.layout.alert_custom_title, null);

                TextView title = viewll.findViewById(R.id.custom_alert_title);
                title.setText("Confirm Delete...");

                builder.setCustomTitle(viewll);
                builder.setMessage("Are you sure you want delete the document?");

                String positiveText = getString(android.R.string.yes);

                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Confirming clears every page, then finishes and restarts the activity
                        // with its own starting intent, so the screen is rebuilt from the original
                        // extras.
                        subImageModels.clear();
                        MultipleImagesActivity.this.finish();
                        startActivity(getIntent());
                    }
                });
                String negativeText = getString(android.R.string.no);
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });


                AlertDialog alert = builder.create();
                alert.show();
                // The button colours can only be set after show(), because getButton returns the
                // dialog's buttons once it has been created and shown.
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(MultipleImagesActivity.this, R.style.AppCompatAlertDialogStyle);
                builder.setCancelable(false);

                LayoutInflater inflaterr = getLayoutInflater();
                View viewll = inflaterr.inflate(R.layout.alert_custom_title, null);

                TextView title = viewll.findViewById(R.id.custom_alert_title);
                title.setText("Confirm Delete...");

                builder.setCustomTitle(viewll);

                // The message counts pages from one, so a long press on index 2 asks about page 3.
                builder.setMessage("Are you sure you want to delete page" + (position + 1) + "?");

                String positiveText = getString(android.R.string.yes);

                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is removed through the adapter at the pressed index, captured
                        // as a final parameter so the dialog callback can still use it.
                        multipleImagesAdapter.remove(multipleImagesAdapter.getItem(position));

                        // Removing the last page hides the actions. onResume also sets them from
                        // the list size.
                        if (multipleImagesAdapter.getCount() == 0) {
                            delete_lyt.setVisibility(View.GONE);
                            pdf_lyt.setVisibility(View.GONE);
                            bottom_lyt.setVisibility(View.GONE);
                        }

                        multipleImagesAdapter.notifyDataSetChanged();

                    }
                });
                String negativeText = getString(android.R.string.no);
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

                return true;
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFabExpanded()) {
                    collapseFab();
                } else {
                    expandFab();
                }
            }
        });


        lyt_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The capture intent is started only if some app can handle it; otherwise the tap
                // just collapses the shortcuts.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (intent.resolveActivity(getPackageManager()) != null) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "temp.jpg");
                    // An empty MediaStore image row is inserted first, and its URI is given as
                    // EXTRA_OUTPUT so the camera writes the full-size photo there instead of
                    // returning a thumbnail.
                    mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);

                }

                collapseFab();
            }
        });


        lyt_fab_pdf_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GET_CONTENT filtered to application/pdf; the result goes through the
                // PICK_FILE_REQUEST branch, which opens the file in ViewPdf instead of adding a
                // page.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                startActivityForResult(intent, PICK_FILE_REQUEST);

                collapseFab();
            }
        });

        lyt_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_PICK on the external images table returns a MediaStore content URI, whose
                // DATA column onActivityResult reads to get a file path.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);

                collapseFab();
            }
        });
        // Starts with the shortcuts hidden, so the fab flag and the visible state agree.
        collapseFab();

    }


    /**
     * Turns the pages into one PDF in the app cache and opens it in ViewPdf. With pages present it
     * uses their sources; with none it uses the single URI from the intent. Each source is rotated
     * upright and saved to MediaStore by rotateAndInsertImage, and that copy's file path is what
     * gets added. The Document is created lazily on the first page, and its size comes from the
     * PAGE_TYPE preference. Any failure while preparing a page shows a dialog and returns with
     * nothing opened.
     */
    private void generatePdf() {
        Uri mImageUri = null;
        // All generated PDFs go under eCam/images in the cache directory; if that folder cannot be
        // created, the method does nothing.
        File pdfDir = new File(String.valueOf(getCacheDir()) + "/eCam/images/");

        if (pdfDir.exists() || pdfDir.mkdirs()) {
            String sDoc = null;
            if (subImageModels.size() != 0) {
                selected_paths = new ArrayList<>();
                for (int i = 0; i < subImageModels.size(); i++) {
                    selected_paths.add(subImageModels.get(i).getImgSrc());
                }
            } else {
                selected_paths = new ArrayList<>();
                SubImageModel subImageModel = new SubImageModel();
                subImageModel.setImgSrc(getUri.toString());
                selected_paths.add(getUri.toString());
            }

            // The file name is DOC_ followed by the current time in the yyyyMMdd_HHmmss pattern,
            // so two runs within the same second share a name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "DOC_" + timeStamp + ".pdf";
            sDoc = imageFileName;

            sPdfFile = new File(pdfDir.getPath() + File.separator + sDoc); // Temp path

            Image image;
            Document document = null;
            try {
                // The first path is loaded once before the loop; each loop pass loads its own
                // image into this variable again.
                image = Image.getInstance(selected_paths.get(0));

                // Only the exact value "A4 landscape" selects landscape pages; any other value,
                // including an empty one, gives portrait A4.
                String pageType = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.PAGE_TYPE);
                for (String img : selected_paths) {
                    String imgPath;
                    // Give up with a message if a page image cannot be prepared
                    try {
                        // Every page goes through rotateAndInsertImage, so a page's source must be
                        // a readable local file, and the PDF embeds the upright copy found through
                        // its MediaStore path.
                        mImageUri = rotateAndInsertImage(new File(img));
                        imgPath = getRealPathFromUri(this, mImageUri);
                    } catch (Exception e) {
                        ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                                getString(R.string.something_went_wrong), this, false);
                        return;
                    }
                    image = Image.getInstance(imgPath);

                    if (pageType.equals("A4 landscape")) {
                        if (document == null) {
                            // The document and writer are opened only on the first page, and every
                            // later page reuses them; the margins are 10 points on each side.
                            document = new Document(PageSize.A4.rotate(), 10, 10, 10, 10);
                            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(sPdfFile));
                            pdfWriter.setFullCompression();
                            document.open();
                        }

                        // scaleToFit keeps the aspect ratio within an 842 by 592 box; a 1684 by
                        // 1000 image scales by the smaller factor 0.5 and becomes 842 by 500.
                        image.scaleToFit(842f, 592f);

                    } else {
                        if (document == null) {
                            document = new Document(PageSize.A4, 10, 10, 10, 10);
                            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(sPdfFile));
                            pdfWriter.setFullCompression();
                            document.open();
                        }

                        // The image is scaled so its width fills the printable width. On A4, 595
                        // points minus two 10-point margins leaves 575, so an image 1150 pixels
                        // wide is scaled to 50 percent. Its height is not limited.
                        float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                                - document.rightMargin() - 0) / image.getWidth()) * 100;

                        image.scalePercent(scaler);
                        image.setAlignment(Image.MIDDLE);

                    }

                    document.add(image);
                    // Each image gets its own page; newPage after the last image adds no extra
                    // page because that page is still empty.
                    document.newPage();
                } // for selected_paths

                // Closing the document finishes writing sPdfFile; it has to happen before the file
                // is read back.
                document.close();

                // The finished file is read into memory and Base64-encoded so that the decode
                // below can write it out.
                byte[] pdf_bytes = readFileBytes(sPdfFile);
                String encodedPdf = Base64.encodeToString(pdf_bytes, Base64.DEFAULT);

                if (!pdfDir.exists()) {
                    pdfDir.mkdirs();
                }

                // The folder path is stored in preferences under IMAGES_FILE_PATH for use outside
                // this method.
                CustomSharedPreferences.putStringPref(this, pdfDir.getAbsolutePath(), CustomSharedPreferences.SP_KEY.IMAGES_FILE_PATH);

                // Make new PDF file
                pdf_path = pdfDir + "/" + imageFileName;
                // pdfDir plus imageFileName names the same file as sPdfFile, and append false
                // replaces it with the decoded bytes.
                FileOutputStream fos = new FileOutputStream(pdfDir + "/" + imageFileName, false);
                fos.write(Base64.decode(encodedPdf, Base64.NO_WRAP));
                fos.flush();
                fos.close();

                pdf_file = new File(pdf_path);

                Intent intent = new Intent(this, ViewPdf.class);
                // ViewPdf is started only when the file exists. It receives the file URI as data,
                // the path as the filepath extra, and the PDF MIME type.
                if (pdf_file.exists()) {
                    Uri pdfUri = Uri.fromFile(new File(pdf_path));
                    intent.setData(pdfUri);
                    intent.putExtra("filepath", pdf_path);
                    intent.setType("application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        getString(R.string.something_went_wrong), this, false);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        getString(R.string.something_went_wrong), this, false);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        getString(R.string.something_went_wrong), this, false);
            } catch (IOException e) {
                e.printStackTrace();
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        getString(R.string.something_went_wrong), this, false);
            } finally {
                // Closes a document left open by an exception thrown after it was opened, such as
                // a failed image load partway through the pages.
                if (document != null && document.isOpen()) {
                    try {
                        document.close();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Looks up the MediaStore DATA column, the file-system path, for a content URI. The value
     * comes from the first row of the query result, and the cursor is closed even when the lookup
     * throws.
     */
    public static String getRealPathFromUri(Context context, Uri imgUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(imgUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads a whole file into a new array whose size is the file's length at the time of the call.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file));
        byte[] content = new byte[(int) file.length()];
        reader.read(content, 0, (int) file.length());

        reader.close();

        return content;
    }

    /**
     * Hands a newly picked or captured image to PreviewActivity along with both lists and the
     * stored position. The uploaddocs marker is forwarded only when this activity received it, and
     * MULTIPLE_ACTIVITY is always false here.
     */
    private void openPreview(Uri getUri) {
        Intent intent = new Intent(this, PreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SUBLIST", subImageModels);
        bundle.putSerializable("LIST", imageModelClasses);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("POSITION", position);
        intent.setData(getUri);
        if (uploaddocs != null) {
            intent.putExtra("uploaddocs", "uploaddocs");
        }
        intent.putExtra("MULTIPLE_ACTIVITY", false);
        startActivity(intent);
    }

    private boolean isFabExpanded() {
        return fabExpanded;
    }

    /**
     * Hides all three shortcuts and shows the plus icon; collapsing and expanding always update
     * the view state and the flag together.
     */
    private void collapseFab() {
        lyt_camera.setVisibility(View.INVISIBLE);
        lyt_gallery.setVisibility(View.INVISIBLE);
        lyt_fab_pdf_doc.setVisibility(View.INVISIBLE);

        fab.setImageResource(R.drawable.plus);
        fabExpanded = false;
    }

    private void expandFab() {
        lyt_camera.setVisibility(View.VISIBLE);
        lyt_gallery.setVisibility(View.VISIBLE);

        // Importing a PDF is offered only before any page exists; once the list has a page, only
        // camera and gallery remain.
        if (subImageModels.size() > 0) {
            lyt_fab_pdf_doc.setVisibility(View.INVISIBLE);
        } else {
            lyt_fab_pdf_doc.setVisibility(View.VISIBLE);
        }
        fab.setImageResource(R.drawable.close);

        fabExpanded = true;
    }

    /**
     * Decodes the file as ARGB_8888 and turns it upright using its EXIF orientation. It then saves
     * the result as a new MediaStore image and returns that image's content URI. A missing file
     * shows an error dialog and returns null.
     */
    public Uri rotateAndInsertImage(File file) {
        Uri uri = null;
        Bitmap bmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                bmp = BitmapFactory.decodeStream(fis, null, options);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                    getString(R.string.something_went_wrong), this, false);
            return null;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // If the EXIF header cannot be read, ei stays null and the image is left unrotated.
        ExifInterface ei = null;
        int orientation = 0;
        try {
            ei = new ExifInterface(file.getPath());
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        int rotate = 0;
        if (ei != null) {
            // Mirrored orientations and unreadable EXIF leave the bitmap as decoded.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
        }

        if (rotate != 0) {

            Matrix mat = new Matrix();
            // preRotate turns the image clockwise by the EXIF angle, so a 4000 by 3000 bitmap
            // tagged ROTATE_90 becomes 3000 by 4000; the last argument filters the resampled
            // pixels.
            mat.preRotate(rotate);

            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
        }

        // Both PNG buffers are written at quality 100, which PNG ignores because it is lossless;
        // neither buffer is read later in this method.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        ByteArrayOutputStream bytes1 = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes1);

        Calendar calendar = Calendar.getInstance();

        // insertImage stores the bitmap in MediaStore with a title built from the current time and
        // returns the new row's URI as a string; this URI is what generatePdf resolves to a file
        // path.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title" + calendar.getTime(), null);
        uri = Uri.parse(path);
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri resultUri = null;

        // Gallery result: the picked URI's DATA column gives a file path, which is stored as the
        // new page's source, and the URI itself is later passed to openPreview.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {

            Uri selectedImage = data.getData();
            resultUri = selectedImage;

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            // The single-image preview is hidden once the list starts holding pages.
            preview_img.setVisibility(View.GONE);

            // When this activity was opened with an image URI, that image is added as a page ahead
            // of the newly picked one on the first result only.
            if (getUri != null) {
                SubImageModel subImageModel = new SubImageModel();
                subImageModel.setImgSrc(getUri.toString());
                subImageModels.add(subImageModel);
                multipleImagesAdapter.notifyDataSetChanged();
                getUri = null;
            }

            SubImageModel subImageModel = new SubImageModel();
            subImageModel.setImgSrc(picturePath);
            subImageModels.add(subImageModel);
            multipleImagesAdapter.notifyDataSetChanged();
            // This needs the options menu to exist already, because sub_list_done is only assigned
            // in onCreateOptionsMenu.
            sub_list_done.setVisible(true);

        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

            String[] projection = {MediaStore.Images.Media.DATA};
            // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here;
            // the path read is the file the camera wrote into mCapturedImageURI.
            Cursor cursor = managedQuery(mCapturedImageURI, projection, null, null, null);
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String capturedImageFilePath = cursor.getString(column_index_data);
            resultUri = mCapturedImageURI;

            preview_img.setVisibility(View.GONE);

            // Same rule as the gallery branch: the image URI from the intent becomes the first
            // page on the first result only.
            if (getUri != null) {
                SubImageModel subImageModel = new SubImageModel();
                subImageModel.setImgSrc(getUri.toString());
                subImageModels.add(subImageModel);
                multipleImagesAdapter.notifyDataSetChanged();
                getUri = null;
            }

            SubImageModel subImageModel = new SubImageModel();
            subImageModel.setImgSrc(capturedImageFilePath);
            subImageModels.add(subImageModel);
            multipleImagesAdapter.notifyDataSetChanged();
            sub_list_done.setVisible(true);

        } else if (requestCode == PICK_FILE_REQUEST && requestCode == PICK_FILE_REQUEST
                && resultCode == RESULT_OK && data != null) {

            resultUri = data.getData();
            ContentResolver cR = getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The provider's MIME type becomes a file extension, so application/pdf gives "pdf"; a
            // provider that reports no type gives null.
            String type = mime.getExtensionFromMimeType(cR.getType(resultUri));

            // Each provider is matched by text inside the URI string, and each branch decides
            // differently between the MIME-derived extension and a .pdf ending on the URI.
            if (resultUri.toString().contains("dropbox")) {

                if (type == null && resultUri.toString().endsWith(".pdf")) {
                    Intent pdfIntent = new Intent(this, ViewPdf.class);
                    pdfIntent.setType("application/pdf");
                    pdfIntent.setData(resultUri);
                    startActivity(pdfIntent);

                } else if (type.equals("pdf")) {
                    Intent pdfIntent = new Intent(this, ViewPdf.class);
                    pdfIntent.setType("application/pdf");
                    pdfIntent.setData(resultUri);
                    startActivity(pdfIntent);
                } else {
                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), "Please pick a pdf file", this, false);
                }

            } else if (resultUri.toString().contains("com.microsoft.skydrive.content.StorageAccessProvide")) {
                if (type != null && type.equals("pdf")) {
                    Intent pdfIntent = new Intent(this, ViewPdf.class);
                    pdfIntent.setType("application/pdf");
                    pdfIntent.setData(resultUri);
                    startActivity(pdfIntent);
                } else {
                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), "Please pick a pdf file", this, false);
                }
            } else if (resultUri.toString().contains("content://com.google.android.apps.docs.storage")) {
                if (type != null && (resultUri.toString().endsWith(".pdf") || type.equals("pdf"))) {
                    Intent pdfIntent = new Intent(this, ViewPdf.class);
                    pdfIntent.setType("application/pdf");
                    pdfIntent.setData(resultUri);
                    startActivity(pdfIntent);
                } else {
                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), "Please pick a pdf file", this, false);
                }
            } else {

                // For other providers, a URI ending in .pdf is enough even when its MIME type is
                // unknown; otherwise the MIME type has to map to "pdf".
                if (resultUri.toString().endsWith(".pdf")) {
                    Intent pdfIntent = new Intent(this, ViewPdf.class);
                    pdfIntent.setType("application/pdf");
                    pdfIntent.setData(resultUri);
                    startActivity(pdfIntent);

                } else if (type != null && type.equals("pdf")) {
                    Intent pdfIntent = new Intent(this, ViewPdf.class);
                    pdfIntent.setType("application/pdf");
                    pdfIntent.setData(resultUri);
                    startActivity(pdfIntent);
                } else {
                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), "Please pick a pdf file", this, false);
                }
            }
            // A picked PDF is shown directly, not in the image preview
            return;
        }

        // Only gallery and camera results reach here. A cancelled or unknown result leaves
        // resultUri null and opens nothing.
        if (resultUri != null) {
            // Only a successful gallery or camera result sets resultUri, so those two paths are
            // the only ones that open the preview.
            openPreview(resultUri);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sub_list_menu, menu);
        // The done item is kept so onActivityResult can show it once a page has been added.
        sub_list_done = menu.findItem(R.id.sub_list_done);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the delete, PDF and bottom bars in step with the list each time the activity comes
        // to the front, including after returning from PreviewActivity.
        if (subImageModels.size() != 0) {
            delete_lyt.setVisibility(View.VISIBLE);
            pdf_lyt.setVisibility(View.VISIBLE);
            bottom_lyt.setVisibility(View.VISIBLE);
        } else {
            delete_lyt.setVisibility(View.GONE);
            pdf_lyt.setVisibility(View.GONE);
            bottom_lyt.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera URI so that a result arriving after the activity is recreated
        // can still be resolved.
        outState.putParcelable("capturedImageUri", mCapturedImageURI);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imageModelClasses stays null unless a PRE or POSITION start supplied it, so it is
        // checked before being cleared; subImageModels is created in onCreate, so it is always
        // set.
        if (imageModelClasses != null) {
            imageModelClasses.clear();
        }
        subImageModels.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done action passes the image model list and the current page count to
        // UploadActivity. It then falls through to the default handling.
        if (item.getItemId() == R.id.sub_list_done) {
            Intent intent = new Intent(MultipleImagesActivity.this, UploadActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIST", imageModelClasses);
            intent.putExtra("BUNDLE2", bundle);
            intent.putExtra("COUNT", subImageModels.size());
            startActivity(intent);

        }

        return super.onOptionsItemSelected(item);

    }
}
