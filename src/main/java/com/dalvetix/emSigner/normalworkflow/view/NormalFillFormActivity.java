/*
 * Shows the signer's initials and stamp controls for each document of a signing workflow, then
 * writes the entered values back into the workflow request. onCreate reads the request and
 * document names from the intent, then builds a single document's form at once or lets spinner
 * selections call buildFormViews. buildFormViews reads the static cachePFConfigMap, which must be
 * filled beforehand, and records each built document in dynamicViewSpinnerIndexMap. submitFillForm
 * proceeds only when that map covers every document that is not signatory-only. It then validates
 * each value by control type, hands the request to NormalWorkflowShowPdfActivity and finishes.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlList;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.StampDetails;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.uploaddocsworkflow.views.InitialPreviewActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.textfield.TextInputEditText;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BitmapTextHelper;

public class NormalFillFormActivity extends AppCompatActivity {

    /**
     * Control configurations per document, keyed by the document's position in the list; it is
     * shared statically and must be set before buildFormViews runs, or the lookup hits a null map.
     */
    public static Map<Integer, List<PfConfig>> cachePFConfigMap;
    @BindView(R.id.flexiformSpinner)
    Spinner flexiSpinner;

    /**
     * Document names from the intent; their order gives the positions used as keys throughout.
     */
    private List<String> docsFileList;
    /**
     * Index of the document being shown; it keys both maps and signatoryOnlyPositions.
     */
    private int spinnerPosition = 0;
    /**
     * Built controls per document: spinner position mapped to dataControlID, then to the view and
     * its config. Its size is compared with documentSize before submitting.
     */
    private Map<Integer, Map<String, FillFormDetails>> dynamicViewSpinnerIndexMap = new HashMap<>();
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.ft_mainLayout)
    LinearLayout ft_mainLayout;
    /**
     * Number of documents still needing review; it starts at the list size and drops by one for
     * each document found to hold only signatory controls.
     */
    private int documentSize = 0;
    /**
     * Positions already counted as signatory-only, so revisiting one in the spinner does not lower
     * documentSize again.
     */
    private Set<Integer> signatoryOnlyPositions = new HashSet<>();
    Button formtemplate_btnSend;
    /**
     * Request code for the initials picker; the RESULT values are the result codes that
     * onActivityResult matches.
     */
    public static int INITIAL_PICK = 2;
    public static int INITIAL_RESULT = 3;
    public static int STAMP_PICK = 4;
    public static int STAMP_RESULT = 5;

    @BindView(R.id.stamp_iv)
    ImageView stamp_iv;
    @BindView(R.id.preview_iv)
    ImageView preview_iv;
    @BindView(R.id.btnSend)
    Button send;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.texttoinitriate)
    TextView texttoinitriate;
    @BindView(R.id.onlySignatoriesTv)
    TextView onlySignatoriesTv;

    /**
     * Workflow request from the intent; submitFillForm fills its controlInfo, initials and
     * stampDetails.
     */
    InitNormalWorkflowReq normalWorkflowReq;

    private ProfileDetailsResponse profileDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_fill);
        ButterKnife.bind(this);
        Utils.setStatusBarColorTransparent(NormalFillFormActivity.this);
        progressBar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();

        if (intent != null) {
            // Without the BUNDLE extra, both the request and the list stay null, documentSize
            // stays 0 and no form is built.
            Bundle bundle = intent.getBundleExtra("BUNDLE");
            if (bundle != null) {
                normalWorkflowReq = (InitNormalWorkflowReq) bundle.getSerializable("INIT_NORMAL_FORM");
                docsFileList = (List<String>) bundle.getSerializable("LIST");

            }
            if (docsFileList != null)
                documentSize = docsFileList.size();
        }
        int interactiveFormIndex = 0;
        send.setText(R.string.preview);
        // With exactly one document the preview button shows at once; with several it appears only
        // after a spinner selection builds a form.
        if (documentSize == 1) {
            send.setVisibility(View.VISIBLE);
        } else {
            send.setVisibility(View.GONE);
        }
        if (docsFileList != null && !docsFileList.isEmpty()) {

            if ((docsFileList.size()) > 1) {
                toolbar_title.setVisibility(View.GONE);
                flexiSpinner.setVisibility(View.VISIBLE);

                if (spinnerPosition < (docsFileList.size()))
                    texttoinitriate.setVisibility(View.VISIBLE);
                else
                    texttoinitriate.setVisibility(View.GONE);

                if (docsFileList != null) {
                    ArrayAdapter adapter = new ArrayAdapter(this,
                            android.R.layout.simple_spinner_item, docsFileList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    flexiSpinner.setAdapter(adapter);
                }
            } else {
                // One document: its name becomes the title and its controls are built immediately
                // for position 0.
                flexiSpinner.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.VISIBLE);
                toolbar_title.setText(docsFileList.get(0));
                spinnerPosition = interactiveFormIndex;
                buildFormViews();
                send.setVisibility(View.VISIBLE);

            }
        }

        // The lambda passes this activity to the static submit method, which reads its fields
        // directly.
        send.setOnClickListener(v -> submitFillForm(this));

        flexiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Each selection rebuilds the form for that document and replaces its entry in
                // dynamicViewSpinnerIndexMap.
                spinnerPosition = position;
                buildFormViews();
                send.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Fills the initials and stamp image views for the document at spinnerPosition and records
     * them under that position. Only controls with assignedTo 1 count. When the document has no
     * cached configs, a single initials control (controlID 8) stands in, so the initials view
     * still appears.
     */
    public final void buildFormViews() {


        Map<String, FillFormDetails> dynamicViewIndexMap = new HashMap<>();
        ArrayList<PfConfig> controlList = new ArrayList<>();
        List<PfConfig> pfConfigs = cachePFConfigMap.get(spinnerPosition);

        if (pfConfigs != null) {
            for (int j = 0; j < pfConfigs.size(); j++) {
                if (pfConfigs.get(j).assignedTo == 1) {
                    controlList.add(pfConfigs.get(j));
                }
            }
        } else {
            PfConfig pfConfig = new PfConfig();
            pfConfig.controlID = 8;
            pfConfig.assignedTo = 1;
            controlList.add(pfConfig);
        }

        // Control 8 drives the initials view and control 12 the stamp view; a view whose control
        // is absent is hidden.
        boolean hasInitials = false;
        boolean hasStamp = false;
        for (int i = 0; i < controlList.size(); i++) {
            if (controlList.get(i).controlID == 8) {
                hasInitials = true;
            } else if (controlList.get(i).controlID == 12) {
                hasStamp = true;
            }
        }
        if (!hasInitials) {
            preview_iv.setVisibility(View.GONE);
        }
        if (!hasStamp) {
            stamp_iv.setVisibility(View.GONE);
        }

        // true only if there are controls and all of them are signatories (control 4)
        boolean containsOnlySignatoris = !controlList.isEmpty();
        for (int i = 0; i < controlList.size(); i++) {
            if (controlList.get(i).controlID != 4) {
                containsOnlySignatoris = false;
                break;
            }
        }
        // A signatory-only document shows a notice and gets no map entry, so it drops out of both
        // sides of the submit check. For example, three documents with the middle one
        // signatory-only give documentSize 2, and after all three are visited there are two map
        // entries.
        if (containsOnlySignatoris) {
            onlySignatoriesTv.setVisibility(View.VISIBLE);
            // Set.add returns false on a repeat visit, which keeps the decrement to once per
            // document.
            if (signatoryOnlyPositions.add(spinnerPosition)) {
                documentSize--;
            }
            // no field to add :)
        } else {
            // An empty control list also lands here and still stores an empty map, which counts
            // toward the submit check.
            onlySignatoriesTv.setVisibility(View.GONE);


            for (int i = 0; i < controlList.size(); i++) {
                PfConfig pfConfig = controlList.get(i);

                if (pfConfig.controlID == 8) {

                    //adding initials
                    if (pfConfig.controlID == 8 && BaseShowPdf.initialBitmap != null) {
                        // New params are installed first; getLayoutParams then returns them, so
                        // the 100 by 100 pixel size lands on the fresh object.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        preview_iv.setLayoutParams(layoutParams);
                        preview_iv.getLayoutParams().width = 100;
                        preview_iv.getLayoutParams().height = 100;

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The encoded string serves here only to check that the bitmap yields
                        // data; an empty result falls back to the placeholder drawable.
                        String certifyImage = BitmapTextHelper.encodeBitmapToBase64(BaseShowPdf.initialBitmap, Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream, Base64.DEFAULT);
                        preview_iv.setVisibility(View.VISIBLE);
                        if (!certifyImage.isEmpty()) {
                            preview_iv.setImageBitmap(BaseShowPdf.initialBitmap);

                        } else {
                            preview_iv.setImageResource(R.drawable.initials);
                        }
                    } else if (pfConfig.controlID == 8) {
                        preview_iv.setVisibility(View.VISIBLE);
                        preview_iv.setImageResource(R.drawable.initials);
                    }

                    // Tapping opens InitialPreviewActivity; its outcome reaches onActivityResult,
                    // which redraws the view from the static initialBitmap.
                    preview_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pfConfig.controlID == 8) {
                                Intent intent = new Intent(NormalFillFormActivity.this, InitialPreviewActivity.class);
                                startActivityForResult(intent, INITIAL_PICK);
                            }
                        }
                    });

                    // The shared preview_iv is stored against the control's dataControlID, so
                    // every initials control of a document points at the same view.
                    dynamicViewIndexMap.put(pfConfig.dataControlID, new FillFormDetails(preview_iv, pfConfig));

                    dynamicViewIndexMap.put(pfConfig.dataControlID, new FillFormDetails(preview_iv, pfConfig));
                    preview_iv.setForegroundGravity(Gravity.LEFT);
                    preview_iv.setBackground(null);

                } else if (pfConfig.controlID == 12) {

                    //adding stamp
                    String certifyImage = CustomSharedPreferences.getStringPref(NormalFillFormActivity.this, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
                    // A stamp bitmap already chosen takes priority. Otherwise the placeholder
                    // shows only when no company stamp is saved in preferences; if one is saved,
                    // the view is left as it was.
                    if (pfConfig.controlID == 12 && BaseShowPdf.stampBitmap != null) {

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        String imageString = BitmapTextHelper.encodeBitmapToBase64(BaseShowPdf.stampBitmap, Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream, Base64.DEFAULT);
                        stamp_iv.setVisibility(View.VISIBLE);
                        if (!imageString.isEmpty()) {
                            stamp_iv.setImageBitmap(BaseShowPdf.stampBitmap);

                        } else {
                            stamp_iv.setImageResource(R.drawable.stamp);
                        }
                    } else if (pfConfig.controlID == 12 && certifyImage.isEmpty()) {
                        stamp_iv.setVisibility(View.VISIBLE);
                        stamp_iv.setImageResource(R.drawable.stamp);
                    }

                    // Tapping opens StampPreviewActivity with STAMP_PICK; the chosen image comes
                    // back through the static stampBitmap.
                    stamp_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pfConfig.controlID == 12) {
                                Intent intent = new Intent(NormalFillFormActivity.this, StampPreviewActivity.class);
                                startActivityForResult(intent, STAMP_PICK);
                            }
                        }
                    });


                    dynamicViewIndexMap.put(pfConfig.dataControlID, new FillFormDetails(stamp_iv, pfConfig));


                    stamp_iv.setForegroundGravity(Gravity.LEFT);

                    // The stamp view is sized 100 by 150 pixels, taller than the 100 by 100
                    // initials view.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    stamp_iv.setLayoutParams(layoutParams);
                    stamp_iv.getLayoutParams().width = 100;
                    stamp_iv.getLayoutParams().height = 150;
                    stamp_iv.setBackground(null);

                }
            }
            // A copy is stored, so later changes to the local map cannot alter it; revisiting the
            // same position overwrites this entry.
            dynamicViewSpinnerIndexMap.put(spinnerPosition, new HashMap<String, FillFormDetails>(dynamicViewIndexMap));

        }
    }


    /**
     * Redraws the initials or stamp view from the shared bitmaps, choosing by result code alone (3
     * or 5), and restores the pixel sizes that buildFormViews uses. Any other result code changes
     * nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == INITIAL_RESULT) {
            preview_iv.setImageBitmap(BaseShowPdf.initialBitmap);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            preview_iv.setLayoutParams(layoutParams);
            preview_iv.getLayoutParams().width = 100;
            preview_iv.getLayoutParams().height = 100;
        } else if (resultCode == STAMP_RESULT) {
            stamp_iv.setImageBitmap(BaseShowPdf.stampBitmap);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            stamp_iv.setLayoutParams(layoutParams);
            stamp_iv.getLayoutParams().width = 100;
            stamp_iv.getLayoutParams().height = 150;
        }
    }

    /**
     * Runs only when the number of stored positions equals documentSize; otherwise it asks the
     * user to review the other documents. For each controlInfo entry i it reads the controls
     * stored under position i, so controlInfo order must match the document list. A failed check
     * shows a message and returns early, and entries already written for earlier documents stay in
     * the request.
     */
    public static void submitFillForm(NormalFillFormActivity activity) {
        if (activity.dynamicViewSpinnerIndexMap.size() == activity.documentSize) {
            if (activity.normalWorkflowReq != null) {
                List<ControlInfo> controlInfo = activity.normalWorkflowReq.controlInfo;
                ArrayList<ControlList> controlList = new ArrayList<>();
                StampDetails stampDetails = new StampDetails();
                for (int i = 0; i < controlInfo.size(); i++) {
                    Map<String, FillFormDetails> dynamicViewIndexMap = activity.dynamicViewSpinnerIndexMap.get(i);
                    // A document with no stored controls, such as a signatory-only one, still gets
                    // an empty control list.
                    if (dynamicViewIndexMap != null) {
                        for (Map.Entry<String, FillFormDetails> viewEntry : dynamicViewIndexMap.entrySet()) {
                            ControlList control = new ControlList();
                            control.dataControlId = viewEntry.getKey();

                            FillFormDetails ffDetalis = viewEntry.getValue();
                            View view =  FillFormDetails.getView(ffDetalis);

                            PfConfig pfConfig = FillFormDetails.getPfConfig(ffDetalis);

                            if (pfConfig != null) {
                                // The first switch validates and extracts a value by control type;
                                // a mandatory empty field marks the view with an error and stops
                                // the whole submission.
                                switch (pfConfig.controlID) {
                                    case 5:
                                    case 7:
                                        ;
                                        String doc = BitmapTextHelper.getEditTextValue(((EditText) view));
                                        if (doc.isEmpty() && pfConfig.isMandatory == 1) {
                                            ((TextInputEditText) view).setError(activity.getResources().getString(R.string.please_fill_field));
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.fill_mandatory_fields), activity, false);
                                            return;
                                        }
                                        control.controlValue = doc;
                                        break;
                                    case 1:
                                        EditText v =  (EditText) view;
                                        String textBox = BitmapTextHelper.getEditTextValue(v);
                                        if (textBox.isEmpty() && pfConfig.isMandatory == 1) {
                                            ((TextInputEditText) v).setError(activity.getResources().getString(R.string.please_fill_field));
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.fill_mandatory_fields), activity, false);
                                            return;
                                        }
                                        // The email check runs only when validationType reads
                                        // email, ignoring case; a bad address marks the field
                                        // without showing a dialog.
                                        Object validateType = pfConfig.validationType;
                                        if (validateType != null && validateType.toString().equalsIgnoreCase("email")) {
                                            if (!Utils.isValidEmail(textBox)) {
                                                v.setError(activity.getString(R.string.please_enter_valid_email));
                                                return;
                                            }
                                        }
                                        control.controlValue = textBox;
                                        break;
                                    case 10: // input box (text)
                                        TextInputEditText testEdittext = (TextInputEditText) view;
                                        String inputText = BitmapTextHelper.getEditTextValue(testEdittext);
                                        if (inputText.isEmpty() && pfConfig.isMandatory == 1) {
                                            testEdittext.setError(activity.getResources().getString(R.string.please_fill_field));
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.fill_mandatory_fields), activity, false);
                                            return;
                                        }
                                        control.controlValue = inputText;
                                        break;
                                    case 8: // initials
                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                                        // Initials come from the shared bitmap, not from the view,
                                        // and the user is prompted when none exists. The Base64
                                        // PNG is stored both on the request and as this control's
                                        // value.
                                        Bitmap  initialImage = BaseShowPdf.initialBitmap;
                                        if (initialImage == null) {
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), "Please click on Initials", activity, false);
                                            return;
                                        }
                                        activity.normalWorkflowReq.initials = BitmapTextHelper.encodeBitmapToBase64(initialImage, Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream, Base64.DEFAULT);
                                        control.controlValue = activity.normalWorkflowReq.initials;
                                        break;
                                    case 12: // stamp
                                        ByteArrayOutputStream stampStream = new ByteArrayOutputStream();
                                        Bitmap stampImage = BaseShowPdf.stampBitmap;
                                        if (stampImage == null) {
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.please_click_on_stamp), activity, false);
                                            return;
                                        }

                                       String  stampEncodedImage = BitmapTextHelper.encodeBitmapToBase64(stampImage, Bitmap.CompressFormat.PNG, 100, stampStream, Base64.DEFAULT);

                                        // One stampDetails object is shared by all stamp controls,
                                        // so the last one encoded is what the request keeps. The
                                        // name falls back to companyStamp when no image name is
                                        // set.
                                        stampDetails.StampImage = stampEncodedImage;

                                        String name = StampPreviewActivity.passportImageName != null ? StampPreviewActivity.passportImageName : "companyStamp";
                                        stampDetails.StampName = name;
                                        activity.normalWorkflowReq.stampDetails = stampDetails;
                                        control.controlValue = stampEncodedImage;
                                        break;
                                    // For a checked option, the control ID becomes the selected
                                    // button's tag and the value becomes "checked". With nothing
                                    // selected, the value stays unset but the control is still
                                    // added below.
                                    case 3: // radio group
                                        RadioGroup group = ((RadioGroup) view);
                                        int selectionId = group.getCheckedRadioButtonId();
                                        if ((selectionId != -1)) {//check whether an option selected or not
                                            RadioButton radioButton = activity.findViewById(selectionId);//get selected radio button using id and initialize
                                            if (radioButton != null) {
                                                control.dataControlId = radioButton.getTag().toString();
                                            }
                                            control.controlValue = "checked";
                                        }

                                        break;
                                    case 2: //checkBox
                                        // An unchecked mandatory box blocks submission; otherwise
                                        // the value is "checked" or an empty string.
                                        CheckBox checkbox = (CheckBox) view;
                                        boolean isChecked = checkbox.isChecked();
                                        if (pfConfig.isMandatory == 1 && !isChecked) {
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), "Please select the checkbox", activity, false);

                                            return;
                                        }

                                        if (!isChecked)
                                            control.controlValue = "";
                                        else
                                            control.controlValue = "checked";
                                        break;
                                    default:
                                        break;

                                }

                                // Controls with IDs 4, 0 and 6 are left out of the list; every
                                // other type is kept, including types without a case in the switch
                                // above.
                                switch (pfConfig.controlID) {
                                    case 4:
                                        break;
                                    case 0:
                                        break;
                                    case 6:
                                        break;
                                    default:
                                        controlList.add(control);
                                        break;
                                }

                            }

                        }
                    }

                    // assign
                    controlInfo.get(i).controlList = new ArrayList<>(controlList);
                    // The list was copied into controlInfo on the line above, then is emptied so
                    // the next document starts fresh.
                    controlList.clear();
                }
            }

            // The request travels through the static NormalWorkflowShowPdfActivity.request field
            // rather than the intent. Result code 1 and the intent go back to the caller as this
            // activity finishes.
            Intent intent = new Intent(activity, NormalWorkflowShowPdfActivity.class);
            NormalWorkflowShowPdfActivity.request = activity.normalWorkflowReq;
            activity.setResult(1, intent);
            activity.finish();

        } else {
            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.review_other_documents_fields), activity, false);

        }
    }

    /**
     * Changes the position without rebuilding; the next buildFormViews call reads the new value.
     */
    public static void setSpinnerPosition(NormalFillFormActivity fillFormActivity, int position) {
        fillFormActivity.spinnerPosition = position;
    }

    /**
     * Pairs the view shown for a control with that control's configuration; submitFillForm reads
     * both back through the static getters.
     */
    public static class FillFormDetails {
        private View view; // view specifying control
        private PfConfig pfConfig;

        /**
         * Takes an ImageView, which buildFormViews passes for both initials and stamp controls.
         */
        public FillFormDetails(ImageView imageview, PfConfig pfConfig) {
            this.view = imageview;
            this.pfConfig = pfConfig;
        }

        public static View getView(FillFormDetails obj) {
            return obj.view;
        }

        public static PfConfig getPfConfig(FillFormDetails obj) {
            return obj.pfConfig;
        }
    }

    /**
     * Only delegates to the superclass; the form is built in onCreate and on spinner selection.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
