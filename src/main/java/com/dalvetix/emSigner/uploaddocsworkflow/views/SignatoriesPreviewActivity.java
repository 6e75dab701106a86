/*
 * Collects the values a signer types into fields placed on uploaded documents (name, email, date,
 * initials, text boxes and checkboxes) before a preview is drawn. The fields come from key 0 of
 * the static allmTotalCoordinatesListPreview map and are picked by data control ids that contain a
 * kind plus the selected document index. Each typed value is written straight into that field's
 * UploadCoordinate.controlValue, so the shared FormDetails objects carry the input. With several
 * documents a spinner picks one and rebuilds the fields; with a single document they are built
 * once in onCreate. The preview button copies the values into static BaseShowPdf fields and a
 * result intent, checks required initials, checkboxes and text boxes, then finishes with
 * RESULT_OK.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.CheckBoxListAdapter;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.TextboxListAdapter;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CheckBoxListModel;
import com.dalvetix.emSigner.uploaddocsworkflow.models.FormDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.models.TextboxListModel;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.google.android.material.card.MaterialCardView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.BitmapTextHelper;

public class SignatoriesPreviewActivity extends AppCompatActivity implements View.OnClickListener
{
    private TextView toolbarTitel, initialTextView;
    private EditText eText, nameEditText, textEditText;
    private DatePickerDialog picker;
    private int pos1;
    private EditText dateEditText, emailEditText;
    private LinearLayout parent_linear;
    private ImageView initialImageView;
    private String[] stringArray1, stringArray2;
    private MaterialCardView previewButton;
    private HashMap<String, String> prievewItemResult;
    private int mTextCount;
    private EditText[] mTextEditText;
    /**
     * Sized to the checkbox count on each bindViews call and read by CheckBoxCheckedChangeListener
     * through getCheckBoxes.
     */
    private CheckBox[] mCheckBox;
    /**
     * Reassigned to key 0 of allmTotalCoordinatesListPreview by most builder methods; its elements
     * are changed in place, so values typed here are visible to anything else holding that list.
     */
    private List<FormDetails> mTotalCoordinatesListPreview;
    private LinearLayout mTextlinearLayout;
    private LinearLayout mCheckBoxlinearLayout;
    private CheckBox checkBox;
    /**
     * Data control ids of the checkbox and text box fields, taken from the "mCheckBox" and
     * "mTextList" extras; a null checkbox list disables checkbox setup and checkbox result
     * handling.
     */
    private List<String> checkBox_DataControlArrayList, textBox_DataControlArrayList;
    private List<UploadDocsDetails> previewDocsDetails;
    ImageView initialView;
    private String initialsimage;
    /**
     * INITIAL_PICK is the request code used to start InitialPreviewActivity, while
     * onActivityResult tests the result code against INITIAL_RESULT, so the picker has to finish
     * with result code 3.
     */
    public static int INITIAL_PICK = 2, INITIAL_RESULT = 3;
    /**
     * Index of the selected document; appended to field kinds to form the ids being matched, for
     * example "Name" + 0 gives "Name0" for the first document.
     */
    protected int spinnerPosition = 0;
    private Spinner flexiSpinner;
    private boolean isGoBack = false;
    /**
     * Static, so it outlives this activity and is shared by every instance; only key 0 is read
     * here and it must be filled before onCreate runs.
     */
    public static  Map<Integer,List<FormDetails>> allmTotalCoordinatesListPreview = new HashMap<Integer, List<FormDetails>>();
    /**
     * Rebuilt on each addDateFields call with the date fields of the current document.
     */
    public List<FormDetails> dateCoordinatesListPreview = new ArrayList<FormDetails>();;
    public List<FormDetails> checkBoxCoordinatesListPreview = new ArrayList<FormDetails>();
    public List<FormDetails> textBoxCoordinatesListPreview = new ArrayList<FormDetails>();
    private RecyclerView textbox_recyclerView, checkbox_recyclerView;
    TextboxListAdapter textboxListAdapter;
    CheckBoxListAdapter checkBoxListAdapter;
    static Map<Integer,HashSet<String>> mTotalPreviewList= new HashMap<Integer, HashSet<String>>();

    public Map<String, List<FormDetails>> meCoordinatesMap = new HashMap<String, List<FormDetails>>();
    private int spinnerCount = 0;
    /**
     * Set of field kinds from the "data" extra; when it holds "mInitial", the preview button
     * refuses to continue until an initials image has been picked.
     */
    HashSet<String> previewItemList;

    private List<UploadCoordinate> previewmultiItemList;
    ArrayList<String> previewCheckBoxCoordinates = new ArrayList<>();
    boolean isDataAvailable;

    /**
     * Static accessor that lets CheckBoxCheckedChangeListener reach the private array; it returns
     * null until bindViews has allocated it.
     */
    public static CheckBox[] getCheckBoxes(SignatoriesPreviewActivity activity) {
        return activity.mCheckBox;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signatories_preview);

        // The document list is read from a static field on UploadDocDetailsActivity; its size
        // decides between the spinner and a plain title.
        previewDocsDetails = UploadDocDetailsActivity.docsDetails;

        if (getIntent() != null) {
            previewItemList = (HashSet<String>) getIntent().getSerializableExtra("data");
            // The caller must supply "mText" and "ISDATA_AVAILABLE", because unboxing a missing
            // extra to int or boolean throws NullPointerException.
            mTextCount = (int) getIntent().getSerializableExtra("mText");
            checkBox_DataControlArrayList = (ArrayList<String>) getIntent().getSerializableExtra("mCheckBox");
            textBox_DataControlArrayList = (ArrayList<String>) getIntent().getSerializableExtra("mTextList");
            isDataAvailable = (boolean) getIntent().getSerializableExtra("ISDATA_AVAILABLE");

        }


        // Resets the shared preview state in BaseShowPdf so values from an earlier preview are not
        // carried over; checkBoxValue is left as an empty list rather than null.
        BaseShowPdf.initialBitmap = null;
        BaseShowPdf.nameValue = null;
        BaseShowPdf.emailvalue = null;
        BaseShowPdf.textValue = null;
        BaseShowPdf.dateValue = null;
        BaseShowPdf.checkBoxValue = null;
        BaseShowPdf.initialsBase64data = null;
        BaseShowPdf.checkBoxValue = new ArrayList<>();
        BaseShowPdf.initialBitmap = null;
        BaseShowPdf.stampBitmap = null;

        bindViews();

        if (previewDocsDetails != null && !previewDocsDetails.isEmpty()) {


            // With more than one document the spinner replaces the title, and no fields are built
            // here; the selection listener registered below builds them whenever the spinner
            // reports a selection.
            if (previewDocsDetails.size() > 1) {
                toolbarTitel.setVisibility(View.GONE);
                flexiSpinner.setVisibility(View.VISIBLE);

                spinnerPosition = 0;
                List<String> list = new ArrayList<String>();
                if (previewDocsDetails != null) {

                    for (int i = 0; i < previewDocsDetails.size(); i++) {
                        list.add(previewDocsDetails.get(i).getFileName());

                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    flexiSpinner.setAdapter(dataAdapter);

                    // Looks the views up again and reallocates mCheckBox, discarding any earlier
                    // array.
                    bindViews();

                }


            } else {
                flexiSpinner.setVisibility(View.GONE);
                toolbarTitel.setVisibility(View.VISIBLE);
                toolbarTitel.setText(previewDocsDetails.get(0).getFileName());
                bindViews();
            }

            // The spinner is GONE only in the single-document branch, so this builds the fields of
            // document 0; dates come before names here, while the spinner listener adds names
            // first.
            if (flexiSpinner.getVisibility() == View.GONE) {

                addDateFields();
                addEmailField(spinnerPosition);
                addInitialField(spinnerPosition);
                addNameField(spinnerPosition);
                setupTextBoxList(spinnerPosition);
                if (checkBox_DataControlArrayList != null)
                {
                    setupCheckBoxList(spinnerPosition);
                }


            }
        }
        flexiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Clears the previous document's fields first; without this every selection would
                // append another set of fields under the old ones.
                parent_linear.removeAllViews();
                spinnerPosition = position;

                spinnerCount++;

                addNameField(spinnerPosition);
                addDateFields();
                addEmailField(spinnerPosition);
                addInitialField(spinnerPosition);
                setupTextBoxList(spinnerPosition);
                if (checkBox_DataControlArrayList != null)
                {
                    setupCheckBoxList(spinnerPosition);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Splits key 0 into checkbox ids (containing "mChkBox") and text box ids (containing
        // "mText") for every document at once; onClick validates against these lists, and a
        // missing key 0 throws NullPointerException here.
        mTotalCoordinatesListPreview = allmTotalCoordinatesListPreview.get(0);
        for (int i = 0; i < mTotalCoordinatesListPreview.size(); i++)
        {
            if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("mChkBox")) {
                checkBoxCoordinatesListPreview.add(mTotalCoordinatesListPreview.get(i));

            }
        }


        for (int i = 0; i < mTotalCoordinatesListPreview.size(); i++)
        {
            if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("mText")) {
                textBoxCoordinatesListPreview.add(mTotalCoordinatesListPreview.get(i));

            }
        }

    }


    /**
     * Only looks up layout views and allocates the checkbox array; the dynamic fields are created
     * by the add and setup methods.
     */
    public final void bindViews() {
        if (checkBox_DataControlArrayList != null) {
            mCheckBox = new CheckBox[checkBox_DataControlArrayList.size()];
        }

        textbox_recyclerView = findViewById(R.id.textbox_recyclerView);
        checkbox_recyclerView = findViewById(R.id.checkbox_recyclerView);

        mTextlinearLayout = findViewById(R.id.editTextContainer);
        parent_linear = findViewById(R.id.parent_linear);
        mCheckBoxlinearLayout = findViewById(R.id.checkboxContainer);

        nameEditText = findViewById(R.id.name_edittext);
        emailEditText = findViewById(R.id.email_edittext);
        textEditText = findViewById(R.id.text_edittext);
        checkBox = findViewById(R.id.checkbox);
        dateEditText = findViewById(R.id.date_edittext);
        toolbarTitel = findViewById(R.id.toolbar_title);
        flexiSpinner = findViewById(R.id.flexiformSpinner);

    }

    /**
     * Builds a single model holding the checkbox count and hands it to the adapter with all of key
     * 0's coordinates and the document index; an empty or null id list leaves the list untouched.
     */
    public final void setupCheckBoxList(int pos) {
        if (checkBox_DataControlArrayList != null && checkBox_DataControlArrayList.size() != 0) {
            CheckBoxListModel[] textboxListModelList = new CheckBoxListModel[1];
            textboxListModelList[0] = new CheckBoxListModel(checkBox_DataControlArrayList.size());
            mTotalCoordinatesListPreview = allmTotalCoordinatesListPreview.get(0);
            // Despite the local name, this is the checkbox RecyclerView.
            RecyclerView textbox_recyclerView = findViewById(R.id.checkbox_recyclerView);
            checkBoxListAdapter = new CheckBoxListAdapter(textboxListModelList, this, mTotalCoordinatesListPreview, pos);

            textbox_recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            textbox_recyclerView.setLayoutManager(layoutManager);
            textbox_recyclerView.setAdapter(checkBoxListAdapter);
            checkBoxListAdapter.refreshAdapter();

        }
    }

    /**
     * Same pattern as setupCheckBoxList, for text boxes, using the text box id count.
     */
    public final void setupTextBoxList(int pos) {
        if (textBox_DataControlArrayList != null && textBox_DataControlArrayList.size() !=0) {
            TextboxListModel[] textboxListModelList = new TextboxListModel[1];
            textboxListModelList[0] = new TextboxListModel(textBox_DataControlArrayList.size());
            mTotalCoordinatesListPreview = allmTotalCoordinatesListPreview.get(0);
            RecyclerView textbox_recyclerView = findViewById(R.id.textbox_recyclerView);
            textboxListAdapter = new TextboxListAdapter(textboxListModelList, this, mTotalCoordinatesListPreview,pos);

            textbox_recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            textbox_recyclerView.setLayoutManager(layoutManager);
            textbox_recyclerView.setAdapter(textboxListAdapter);
            textboxListAdapter.refreshAdapter();

        }
    }

    /**
     * Uses the spinnerPosition field rather than taking a parameter, so it has to be called after
     * spinnerPosition is updated.
     */
    public final void addDateFields() {
        mTotalCoordinatesListPreview = allmTotalCoordinatesListPreview.get(0);
        // Cleared first so the count reflects only the current document; otherwise matches would
        // pile up across spinner selections.
        dateCoordinatesListPreview.clear();
        for (int i=0;i<mTotalCoordinatesListPreview.size();i++){
            if(mTotalCoordinatesListPreview.get(i).getDataControlId().contains("Date"+spinnerPosition)){
                dateCoordinatesListPreview.add(mTotalCoordinatesListPreview.get(i));
            }
        }
        // Adds one date EditText for each matching field, each bound to its own finalIndex; with
        // two matching ids, two pickers are added and each writes to its own coordinate.
        for (int i = 0; i < mTotalCoordinatesListPreview.size(); i++) {
            if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("Date"+spinnerPosition)) {
                final int finalIndex = i;

                if(dateCoordinatesListPreview != null) {
                    int length = dateCoordinatesListPreview.size();
                    // Only element 0 is ever used; the array serves as a holder that the nested
                    // listeners capture.
                    EditText[] dateEditText = new EditText[length];

                    if (length > 0) {
                        dateEditText[0] = new EditText(SignatoriesPreviewActivity.this);
                        dateEditText[0].setHint("Date");
                        dateEditText[0].setFocusable(false);
                        dateEditText[0].setClickable(true);
                        dateEditText[0].setInputType(InputType.TYPE_NULL); //don't show the keyboard
                        parent_linear.addView(dateEditText[0]);
                        dateEditText[0].setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The picker opens on the current date.
                                final Calendar cldr = Calendar.getInstance();
                                int day = cldr.get(Calendar.DAY_OF_MONTH);
                                int month = cldr.get(Calendar.MONTH);
                                int year = cldr.get(Calendar.YEAR);

                                // date picker dialog
                                picker = new DatePickerDialog(SignatoriesPreviewActivity.this,
                                        android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // monthOfYear is zero-based, hence the +1; day 5 with
                                        // monthOfYear 2 gives "5/3/" followed by the year.
                                        dateEditText[0].setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                                        String value = BitmapTextHelper.getEditTextValue(dateEditText[0]);
                                        // Stores the text in the coordinate at finalIndex of key
                                        // 0's list, where onClick reads the "Date" values.
                                        mTotalCoordinatesListPreview.get(finalIndex).getUploadCoordinate().controlValue = value;

                                    }
                                }, year, month, day);
                                picker.show();
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Besides the name fields, this wires the preview button, so the button has no listener until
     * this method has run once.
     */
    public final void addNameField(int pos) {
        previewButton = findViewById(R.id.preview_btn);

        previewButton.setOnClickListener(this);

        mTotalCoordinatesListPreview = allmTotalCoordinatesListPreview.get(0);
        for (int i = 0; i < mTotalCoordinatesListPreview.size(); i++) {
            // Only fields assigned to the current signer (isMe) get an input.
            if (mTotalCoordinatesListPreview.get(i).isMe()) {
                if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("Name" + pos)) {
                    final int finalIndex = i;
                    nameEditText = new EditText(this);
                    nameEditText.setHint("Name");
                    parent_linear.addView(nameEditText);

                    // Starts the value at an empty string so a value from a previous selection is
                    // not kept.
                    mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue = "";
                    nameEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Copies the text only when the coordinate's own id matches the
                            // FormDetails id; otherwise the typed name is dropped.
                            if (mTotalCoordinatesListPreview.get(finalIndex).getUploadCoordinate().dataControlId.equals(mTotalCoordinatesListPreview.get(finalIndex).getDataControlId())) {
                                mTotalCoordinatesListPreview.get(finalIndex).getUploadCoordinate().controlValue = editable.toString();
                            }
                        }
                    });
                    nameEditText.setVisibility(View.VISIBLE);

                }
            }
        }

    }


    /**
     * Mirrors addNameField for isMe fields whose id contains "Email" plus pos, but copies every
     * edit without comparing ids.
     */
    public final void addEmailField(int pos) {
        mTotalCoordinatesListPreview = allmTotalCoordinatesListPreview.get(0);
        for (int i = 0; i < mTotalCoordinatesListPreview.size(); i++) {
            if (mTotalCoordinatesListPreview.get(i).isMe()) {
                if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("Email" + pos)) {
                    final int finalIndex = i;
                    emailEditText = new EditText(this);
                    emailEditText.setHint("Email");
                    parent_linear.addView(emailEditText);

                    mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue = "";
                    emailEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            mTotalCoordinatesListPreview.get(finalIndex).getUploadCoordinate().controlValue = editable.toString();

                        }
                    });
                    emailEditText.setVisibility(View.VISIBLE);

                }
            }

        }
    }

    /**
     * Unlike name and email, this does not check isMe. Each match adds a tappable label and a 100
     * by 40 pixel image view; the fields keep only the last pair, which is the pair
     * onActivityResult fills.
     */
    public final void addInitialField(int pos) {
        mTotalCoordinatesListPreview = allmTotalCoordinatesListPreview.get(0);
        for (int i = 0; i < mTotalCoordinatesListPreview.size(); i++)
        {
            if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("Initial" + pos)) {
                initialTextView = new TextView(this);
                initialTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.initials, 0, 0, 0);
                parent_linear.addView(initialTextView);
                mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue = "";
                initialImageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 40);
                initialImageView.setLayoutParams(params);
                parent_linear.addView(initialImageView);
                initialTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SignatoriesPreviewActivity.this, InitialPreviewActivity.class);
                        startActivityForResult(intent, INITIAL_PICK);
                    }
                });

            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == INITIAL_RESULT) {

            if (data != null) {
                initialsimage = data.getStringExtra("INITIALS_IMAGE");
            } else {
                // With no returned data it falls back to the stored signature image.
                initialsimage = CustomSharedPreferences.getStringPref(getApplicationContext(), CustomSharedPreferences.SP_KEY.SIGNATURE_DATA);
            }
            // Saves the chosen image as the initials preference for later use.
            CustomSharedPreferences.putStringPref(SignatoriesPreviewActivity.this, initialsimage, CustomSharedPreferences.SP_KEY.INITIALS_DATA);
            byte[] decodedString = Base64.decode(initialsimage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            // Setting initialBitmap is what lets onClick pass its initials check; initialImageView
            // must already exist from addInitialField.
            BaseShowPdf.initialBitmap = decodedByte;

            initialImageView.setImageBitmap(decodedByte);
            initialTextView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View view) {
        prievewItemResult = new HashMap<>();
        // For every isMe field whose id contains "Name", "Email" or "Date", on any document, the
        // value goes to both the result map and BaseShowPdf; later matches overwrite earlier ones,
        // so the last field of each kind wins.
        for (int i = 0; i < mTotalCoordinatesListPreview.size(); i++) {
            if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("Name") && mTotalCoordinatesListPreview.get(i).isMe() != false) {
                prievewItemResult.put("Name", mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue);
                BaseShowPdf.nameValue = mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue;
                prievewItemResult.put("Name", BaseShowPdf.nameValue);
            }
            if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("Email") && mTotalCoordinatesListPreview.get(i).isMe() != false) {
                prievewItemResult.put("Email", mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue);
                BaseShowPdf.emailvalue = mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue;
                prievewItemResult.put("Email", BaseShowPdf.emailvalue);
            }
            if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("Date") && mTotalCoordinatesListPreview.get(i).isMe() != false) {
                prievewItemResult.put("Date", mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue);
                BaseShowPdf.dateValue = mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue;
                prievewItemResult.put("Date", BaseShowPdf.dateValue);
            }
        }

        // When "mInitial" is required and no initials bitmap has been set, it shows a dialog and
        // stops without finishing.
        if (previewItemList != null && previewItemList.contains("mInitial")) {
            if (BaseShowPdf.initialBitmap == null) {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        "Please click on initials to proceed", this, false);
                return;
            }

        }
        if (previewItemList != null && previewItemList.contains("mInitial")) {

            if (BaseShowPdf.initialBitmap != null) {
                // Re-encodes what the image view shows, as a 100 quality PNG in Base64, instead of
                // reusing the picked bytes, and replaces initialBitmap with that view snapshot.
                initialImageView.buildDrawingCache();
                Bitmap bmap = initialImageView.getDrawingCache();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                String initialimagebyte = BitmapTextHelper.compressBitmap(bmap, Bitmap.CompressFormat.PNG, 100, stream, Base64.DEFAULT);
                BaseShowPdf.initialBitmap = bmap;
                prievewItemResult.put("INITIALS_IMAGE", initialimagebyte);

            }
        }
        // textEditText and checkBox are the layout's own views from bindViews, included only when
        // visible.
        if (textEditText.getVisibility() == View.VISIBLE) {
            prievewItemResult.put("Text", textEditText.getText().toString());
            BaseShowPdf.textValue = BitmapTextHelper.getEditTextValue(textEditText);
        }
        if (checkBox.getVisibility() == View.VISIBLE) {
            prievewItemResult.put("CheckBox", checkBox.isChecked() + "");
        }


        ArrayList<String> mTextList = new ArrayList<>();
        // Takes the first mTextCount entries of key 0's list whatever their kind and skips null
        // values, so one null makes mTextList shorter than mTextCount; the list must hold at least
        // mTextCount entries.
        for (int i = 0; i < mTextCount; i++) {
            if (mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue != null) {

                mTextList.add(mTotalCoordinatesListPreview.get(i).getUploadCoordinate().controlValue);
            }
        }
        HashMap<String, String> maCheckBoxValues = new HashMap<String, String>();
        ArrayList<String> mChkBoxList = new ArrayList<>();
        if (checkBox_DataControlArrayList != null)
        {
            // Pairs each checkbox id position with the same position in
            // checkBoxCoordinatesListPreview, which must be at least that long. Only "true"
            // (exact) and "false" (any case) are recorded; null or other values are left out, and
            // equal ids collapse into one map entry.
            for (int i = 0; i < checkBox_DataControlArrayList.size(); i++) {
                if (checkBoxCoordinatesListPreview.get(i).getUploadCoordinate().controlValue != null && checkBoxCoordinatesListPreview.get(i).getUploadCoordinate().controlValue.equals("true")) {
                    maCheckBoxValues.put(checkBoxCoordinatesListPreview.get(i).getDataControlId(), "checked");
                } else if (checkBoxCoordinatesListPreview.get(i).getUploadCoordinate().controlValue != null && checkBoxCoordinatesListPreview.get(i).getUploadCoordinate().controlValue.equalsIgnoreCase("false")) {
                    maCheckBoxValues.put(checkBoxCoordinatesListPreview.get(i).getDataControlId(), "unchecked");
                }
            }
            // The flags follow HashMap iteration order, not field order.
            for (Map.Entry<String, String> entry : maCheckBoxValues.entrySet()) {
                if (entry.getValue().equals("checked")) {
                    mChkBoxList.add("checked");
                } else {
                    mChkBoxList.add("unchecked");

                }
            }
            BaseShowPdf.checkBoxValue = mChkBoxList;
        }
        // Any one condition is enough, so a non-null "data" extra alone leads to validation; the
        // else branch runs only when all of them fail.
        if (previewItemList != null || prievewItemResult.size() == 0 || mTextList.size() == mTextCount || (checkBox_DataControlArrayList != null && mChkBoxList.size() == checkBox_DataControlArrayList.size()) || initialsimage != null) {

            mCheckBoxlinearLayout.removeAllViews();
            mTextlinearLayout.removeAllViews();

            // Static flag on AddNewFieldActivity marking that the user is coming back from a
            // preview.
            AddNewFieldActivity.isPreview = true;
            Intent intent = new Intent();
            intent.putExtra("mTextList", mTextList);
            intent.putExtra("mChkBoxList", maCheckBoxValues);
            // The initials extra is added only when initialView is set and visible.
            if (initialView != null) {
                if (initialView.getVisibility() == View.VISIBLE) {
                    intent.putExtra("INITIALS_IMAGE", initialsimage);
                }
            }
            intent.putExtra("keyName", prievewItemResult);
            stringArray1 = new String[checkBoxCoordinatesListPreview.size()];
            stringArray2 = new String[checkBoxCoordinatesListPreview.size()];
            int k_Checkbox = 0;
            for (int i = 0; i < checkBoxCoordinatesListPreview.size(); i++)
            {
                // A mandatory (mandatory == 1) isMe box with a non-null value passes only when
                // that value equals "1" ignoring case; for example "false" compares unequal to "1"
                // and stops with a dialog, while a null value passes.
                if ((checkBoxCoordinatesListPreview.get(i).isMe() != false && checkBoxCoordinatesListPreview.get(i).getUploadCoordinate().controlValue != null) && checkBoxCoordinatesListPreview.get(i).getUploadCoordinate().mandatory == 1
                        && !checkBoxCoordinatesListPreview.get(i).getUploadCoordinate().controlValue.equalsIgnoreCase(checkBoxCoordinatesListPreview.get(i).getUploadCoordinate().mandatory + ""))
                {
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                            "Please tick (or) select the checkbox", this, false);
                    return;
                } else {
                    k_Checkbox++;

                }
            }
            int k_Textbox = 0;
            for (int i = 0; i < textBoxCoordinatesListPreview.size(); i++) {
                // Reads the adapter's static list at each index while looping to this activity's
                // list size; a mandatory isMe text box with a null value stops with a dialog,
                // while an empty string passes.
                if ((TextboxListAdapter.textBoxCoordinatesListPreview.get(i).isMe() != false &&  TextboxListAdapter.textBoxCoordinatesListPreview.get(i).getUploadCoordinate().controlValue == null) && TextboxListAdapter.textBoxCoordinatesListPreview.get(i).getUploadCoordinate().mandatory == 1) {
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                            "Please enter textbox value", this, false);
                    return;
                } else {
                    k_Textbox++;
                }
            }
            // The four size cases cover every combination and exclude one another, so finish runs
            // at most once; the counters equal the list sizes whenever no earlier return happened.
            if ((checkBoxCoordinatesListPreview.size() > 0) && textBoxCoordinatesListPreview.size() == 0 && k_Checkbox == checkBoxCoordinatesListPreview.size())
            {
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            if (checkBoxCoordinatesListPreview.size() == 0 && textBoxCoordinatesListPreview.size() > 0 && k_Textbox == textBoxCoordinatesListPreview.size()) {
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            if (checkBoxCoordinatesListPreview.size() > 0 && textBoxCoordinatesListPreview.size() > 0 && k_Textbox == textBoxCoordinatesListPreview.size() && k_Checkbox == checkBoxCoordinatesListPreview.size())
            {
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            if (checkBoxCoordinatesListPreview.size() ==0 && textBoxCoordinatesListPreview.size() ==0) {
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } else {
            // Explains which check failed; the activity stays open.
            if (mTextList.size() != mTextCount) {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        "Add text value", this, false);
            } else if (checkBox_DataControlArrayList != null && mChkBoxList.size() != checkBox_DataControlArrayList.size()) {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        "Please check the field", this, false);
            }


        }


    }
}
