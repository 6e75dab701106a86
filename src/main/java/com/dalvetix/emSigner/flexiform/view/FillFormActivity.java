/*
 * Renders a signer's form fields one document at a time, collects their values into a workflow
 * request and hands that request back to the calling screen. onCreate reads the requests and
 * document list; setupForm runs once profile details exist, and buildFormFields turns the cached
 * PfConfig list for the current spinnerPosition into views recorded in dynamicViewSpinnerIndexMap.
 * The send button calls collectControlValues, which reads those stored views, fills each
 * ControlInfo's ControlList entries and passes the request to returnResult. Initials and stamp
 * images are shared through static BaseShowPdf fields, and the finished request travels back
 * through a static field, not the intent.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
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
import com.dalvetix.emSigner.common.models.esignature.Signatory;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlList;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.models.ProfileDetailsRoot;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.normalworkflow.view.NormalWorkflowShowPdfActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.InitialPreviewActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapTextHelper;

public class FillFormActivity extends AppCompatActivity {
    /**
     * Maps a spinner position (document index) to that document's controls, keyed by
     * dataControlID, each paired with its view and config. buildFormFields replaces a position's
     * entry on every build; collectControlValues reads it and compares its size with documentSize.
     * Views of documents not on screen are removed from mainLayout but still held here, so their
     * typed values can still be read at send time.
     */
    private Map<Integer, Map<String, FillFormDetails>> dynamicViewSpinnerIndexMap = new HashMap<>();
    /**
     * Index of the document whose fields are on screen; also the key into cachePFConfigMap,
     * radioBasedOnPosMap and dynamicViewSpinnerIndexMap.
     */
    private int spinnerPosition = 0;
    /**
     * Static per-document PfConfig lists keyed by spinner position, shared by every instance. It
     * is read without a null check in buildFormFields, so it must be set before any form is built;
     * a missing key only triggers the single-initials fallback.
     */
    public static Map<Integer, List<PfConfig>> cachePFConfigMap;
    /**
     * Per document, each RadioGroup built for it mapped to its group name, so a rebuild reuses the
     * same group object and its checked state.
     */
    private Map<Integer, Map<RadioGroup, String>> radioBasedOnPosMap = new HashMap<>();
    @BindView(R.id.flexiformSpinner)
    Spinner flexiSpinner;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnSend)
    Button send;
    /**
     * Request code passed when opening InitialPreviewActivity; the image comes back through
     * onActivityResult's else branch because it is not 3.
     */
    public static int INITIAL_PICK = 2;
    /**
     * Compared with resultCode, not requestCode, in onActivityResult to refresh the initials
     * preview.
     */
    public static int INITIAL_RESULT = 3;
    /**
     * Request code for StampPreviewActivity; like INITIAL_PICK it lands in onActivityResult's else
     * branch.
     */
    public static int STAMP_PICK = 4;
    /**
     * Compared with resultCode in onActivityResult to refresh the stamp preview.
     */
    public static int STAMP_RESULT = 5;
    /**
     * Number of map entries collectControlValues waits for: starts at the document count and drops
     * by one for each document that has only signature fields, since those store no entry.
     */
    private int documentSize = 0;
    /**
     * Positions already counted as signature-only, so selecting such a document again through the
     * spinner does not lower documentSize a second time.
     */
    private final Set<Integer> signOnlyPositions = new HashSet<>();
    /**
     * Profile used to prefill controlID 5 fields; it must be non-null whenever buildFormFields
     * reaches one of them.
     */
    private ProfileDetailsResponse profileDetails;
    /**
     * True once profile details are available; gates setupForm and the spinner's rebuilds.
     */
    private boolean isDataLoaded;

    @BindView(R.id.texttoinitriate)
    TextView texttoinitriate;
    @BindView(R.id.onlySignatoriesTv)
    TextView onlySignatoriesTv;
    /**
     * Stops a second initials image from being added within one build; reset only when the spinner
     * selects a document.
     */
    public boolean isInitialAdded;
    /**
     * Same role as isInitialAdded for the stamp image.
     */
    public boolean isStampAdded;
    private boolean isSign;
    private List<String> docsFileList;
    /**
     * Initials preview; onActivityResult writes the new bitmap into it, so it must have been built
     * before that result arrives.
     */
    protected ImageView preview_iv;
    /**
     * Stamp preview, refreshed from BaseShowPdf.stampBitmap in onActivityResult.
     */
    protected ImageView stamp_iv;
    /**
     * Flexi-form request; collectControlValues uses it whenever it is non-null, otherwise it uses
     * normalWorkflowReq.
     */
    private InitPFRequest request;
    private InitNormalWorkflowReq normalWorkflowReq;
    /**
     * Read from the bundle; chooses which request returnResult hands back and where, while
     * collectControlValues picks its branch by whether request is null.
     */
    boolean isFromNormalWorkflow;

    /**
     * Validates the fields of every document and copies their values into the matching request,
     * then returns it through returnResult. Any failed check shows a message or field error and
     * returns with no result; ControlInfo entries filled before the failing one keep their new
     * lists, and pressing send again rebuilds all of them.
     */
    public static void collectControlValues(FillFormActivity activity, String signData) {
        int spinnerSize = activity.dynamicViewSpinnerIndexMap.size();

        // Each document must have been built or counted as signature-only first. Example: three
        // documents, one of them signature-only, give documentSize 2; after the other two are
        // visited the map holds 2 entries and the check passes.
        if (spinnerSize != activity.documentSize) {
            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info),
                    activity.getString(R.string.review_other_documents_fields), activity, false);
            return;
        }

        if (activity.request != null) {
            List<ControlInfo> controlInfoList = activity.request.controlInfo;
            List<ControlList> controlList = new ArrayList<>();

            // Loop through each control info
            for (int i = 0; i < controlInfoList.size(); i++) {
                Map<String, FillFormDetails> controlIdMap = activity.dynamicViewSpinnerIndexMap.get(i);

                if (controlIdMap != null) {
                    // Iterate through each control value in the map
                    for (Map.Entry<String, FillFormDetails> cntrVal : controlIdMap.entrySet()) {
                        // A fresh ControlList per control, first keyed by the map key, which is
                        // the control's dataControlID.
                        ControlList controlValue = new ControlList();
                        String controlId = cntrVal.getKey();
                        controlValue.dataControlId = controlId;

                        FillFormDetails controlObj = cntrVal.getValue();
                        View v = FillFormDetails.getView(controlObj);
                        PfConfig pfConfig = FillFormDetails.getPfConfig(controlObj);
                        if (pfConfig != null) {
                            // Handle different control types
                            switch (pfConfig.controlID) {
                                // controlID 5 views are TextInputEditText, a subclass of EditText,
                                // so the shared cast holds for them too.
                                case 1:
                                case 5:
                                case 7:
                                    String controlValueStr = BitmapTextHelper.getEditTextValue((EditText) v);
                                    // Only isMandatory == 1 makes an empty field an error; any
                                    // other value lets an empty string through as the value.
                                    if (controlValueStr.isEmpty() && pfConfig.isMandatory == 1) {
                                        ((EditText) v).setError(activity.getResources().getString(R.string.please_fill_field));
                                        ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info),
                                                activity.getString(R.string.fill_mandatory_fields), activity, false);
                                        return;
                                    } else if (pfConfig.controlID == 1 && pfConfig.validationType != null
                                            && pfConfig.validationType.toString().equalsIgnoreCase("email")
                                            && !Utils.isValidEmail(controlValueStr)) {
                                        // Plain text fields with e-mail validation must hold a valid address
                                        ((EditText) v).setError(activity.getString(R.string.please_enter_valid_email));
                                        // Only the error on the field is shown here, no dialog;
                                        // the whole collection stops as with the other checks.
                                        return;
                                    } else {
                                        controlValue.controlValue = controlValueStr;
                                    }
                                    break;

                                // Numeric field built by buildFormFields for controlID 10.
                                case 10:
                                    controlValueStr = BitmapTextHelper.getEditTextValue((TextInputEditText) v);
                                    if (controlValueStr.isEmpty() && pfConfig.isMandatory == 1) {
                                        ((TextInputEditText) v).setError(activity.getResources().getString(R.string.please_fill_field));
                                        ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info),
                                                activity.getString(R.string.fill_mandatory_fields), activity, false);
                                        return;
                                    } else {
                                        controlValue.controlValue = controlValueStr;
                                    }
                                    break;

                                // Both branches read the shared initials bitmap and send it as a
                                // Base64 PNG at quality 100; if none was chosen yet the user is
                                // told to tap the initials image and nothing is returned.
                                case 8: // initials
                                    if (activity.isFromNormalWorkflow) {
                                        String base64String;
                                        Bitmap initialBitmap = BaseShowPdf.initialBitmap;
                                        // Convert the Bitmap to a Base64 string
                                        if (initialBitmap == null) {
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), "Please click on Initials", activity, false);
                                            return;
                                        } else {
                                            base64String = BitmapTextHelper.encodeBitmapToBase64(initialBitmap, Bitmap.CompressFormat.PNG, 100, new ByteArrayOutputStream(), Base64.DEFAULT);
                                            controlValue.controlValue = base64String;
                                        }
                                    } else {

                                        String base64String;
                                        Bitmap initialBitmap = BaseShowPdf.initialBitmap;
                                        // Convert the Bitmap to a Base64 string
                                        if (initialBitmap == null) {
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), "Please click on Initials", activity, false);
                                            return;
                                        } else {
                                            base64String = BitmapTextHelper.encodeBitmapToBase64(initialBitmap, Bitmap.CompressFormat.PNG, 100, new ByteArrayOutputStream(), Base64.DEFAULT);
                                            controlValue.controlValue = base64String;
                                        }
                                    }
                                    break;

                                // With no preset value on the config, the stamp comes from
                                // BaseShowPdf.stampBase64data, else from signData, the company
                                // stamp preference captured in setupForm; with neither, the user
                                // is told to tap the stamp. With a preset value, stampBase64data
                                // is taken as it stands.
                                case 12: // stamp

                                    if (pfConfig.controlValue == null) {
                                        if (BaseShowPdf.stampBase64data != null) {
                                            controlValue.controlValue = BaseShowPdf.stampBase64data;
                                        } else if (signData != null) {
                                            controlValue.controlValue = signData;
                                        } else {
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.please_click_on_stamp), activity, false);
                                            return;
                                        }
                                    } else {
                                        controlValue.controlValue = BaseShowPdf.stampBase64data;
                                    }


                                    break;

                                // The entry is keyed by the group's first button, but on send the
                                // key becomes the tag of the checked button, which buildFormFields
                                // set to that option's dataControlID. The lookup searches the
                                // activity's view hierarchy, so it finds the button only while its
                                // group is attached to mainLayout; when none is checked no value
                                // is set.
                                case 3: // radio group
                                    RadioGroup checkGroup = (RadioGroup) v;
                                    int checkedRadioButtonId = checkGroup.getCheckedRadioButtonId();
                                    if (checkedRadioButtonId != -1) {
                                        RadioButton selectedRadioButton = activity.findViewById(checkedRadioButtonId);
                                        if (selectedRadioButton != null) {
                                            controlValue.dataControlId = selectedRadioButton.getTag().toString();
                                        }
                                        controlValue.controlValue = "checked";
                                    }
                                    break;

                                // Checkboxes start checked, so a mandatory one only fails if the
                                // user unchecked it; an unchecked optional one sends an empty
                                // string.
                                case 2: // checkbox
                                    boolean isChecked = ((CheckBox) v).isChecked();
                                    if (pfConfig.isMandatory == 1 && !isChecked) {
                                        ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info),
                                                "Please select the checkbox", activity, false);
                                        return;
                                    } else {
                                        if (isChecked)
                                            controlValue.controlValue = "checked";
                                        else {
                                            controlValue.controlValue = "";
                                        }
                                    }
                                    break;

                                default:
                                    break;
                            }

                            // Signature (4) and date (6) entries carry a null view and are left
                            // out, as is controlID 0; any other unlisted ID falls through default
                            // and is still added with only its id set.
                            if(pfConfig.controlID != 4 && pfConfig.controlID != 0 && pfConfig.controlID != 6)
                            // Add the control value to the list
                             controlList.add(controlValue);
                        }
                    }
                }

                // After processing all controls for this spinner index, set them in the request
                controlInfoList.get(i).controlList = new ArrayList<>(controlList);
                controlList.clear();
            }

        } else {
            // This path requires normalWorkflowReq to be set, since request was null. Fields 1, 5
            // and 7 are read as EditText here, and no e-mail check is made.
            List<ControlInfo> controlInfoList = activity.normalWorkflowReq.controlInfo;
            List<ControlList> controlList = new ArrayList<>();

            // Loop through each control info
            for (int i = 0; i < controlInfoList.size(); i++) {
                // Same lookup by position as the flexi branch.
                Map<String, FillFormDetails> controlIdMap = activity.dynamicViewSpinnerIndexMap.get(i);

                if (controlIdMap != null) {
                    // Iterate through each control value in the map
                    for (Map.Entry<String, FillFormDetails> cntrVal : controlIdMap.entrySet()) {
                        ControlList controlValue = new ControlList();
                        String controlId = cntrVal.getKey();
                        controlValue.dataControlId = controlId;

                        FillFormDetails controlObj = cntrVal.getValue();
                        View v = FillFormDetails.getView(controlObj);
                        PfConfig pfConfig = FillFormDetails.getPfConfig(controlObj);
                        if (pfConfig != null) {
                            // Handle different control types
                            switch (pfConfig.controlID) {
                                case 1:
                                case 5:
                                case 7:
                                    // Unlike the flexi branch, controlID 1 fields get no e-mail
                                    // check here.
                                    String controlValueStr = BitmapTextHelper.getEditTextValue((EditText) v);
                                    if (controlValueStr.isEmpty() && pfConfig.isMandatory == 1) {
                                        ((EditText) v).setError(activity.getResources().getString(R.string.please_fill_field));
                                        ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info),
                                                activity.getString(R.string.fill_mandatory_fields), activity, false);
                                        return;
                                    } else {
                                        controlValue.controlValue = controlValueStr;
                                    }
                                    break;

                                case 10:
                                    controlValueStr = BitmapTextHelper.getEditTextValue((TextInputEditText) v);
                                    if (controlValueStr.isEmpty() && pfConfig.isMandatory == 1) {
                                        ((TextInputEditText) v).setError(activity.getResources().getString(R.string.please_fill_field));
                                        ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info),
                                                activity.getString(R.string.fill_mandatory_fields), activity, false);
                                        return;
                                    } else {
                                        controlValue.controlValue = controlValueStr;
                                    }
                                    break;

                                case 8: // initials
                                    if (activity.isFromNormalWorkflow) {
                                        String base64String;
                                        Bitmap initialBitmap = BaseShowPdf.initialBitmap;
                                        // Convert the Bitmap to a Base64 string
                                        if (initialBitmap == null) {
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), "Please click on Initials", activity, false);
                                            return;
                                        } else {
                                            base64String = BitmapTextHelper.encodeBitmapToBase64(initialBitmap, Bitmap.CompressFormat.PNG, 100, new ByteArrayOutputStream(), Base64.DEFAULT);

                                            // This equals the map key already set above, since
                                            // buildFormFields keys every entry by the config's
                                            // dataControlID.
                                            controlValue.dataControlId = pfConfig.dataControlID;

                                            controlValue.controlValue = base64String;
                                        }
                                    } else {

                                        String base64String;
                                        Bitmap initialBitmap = BaseShowPdf.initialBitmap;
                                        // Convert the Bitmap to a Base64 string
                                        if (initialBitmap == null) {
                                            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), "Please click on Initials", activity, false);
                                            return;
                                        } else {
                                            base64String = BitmapTextHelper.encodeBitmapToBase64(initialBitmap, Bitmap.CompressFormat.PNG, 100, new ByteArrayOutputStream(), Base64.DEFAULT);
                                            controlValue.controlValue = base64String;
                                        }
                                    }
                                    break;

                                case 3: // radio group
                                    RadioGroup checkGroup = (RadioGroup) v;
                                    int checkedRadioButtonId = checkGroup.getCheckedRadioButtonId();
                                    if (checkedRadioButtonId != -1) {
                                        RadioButton selectedRadioButton = activity.findViewById(checkedRadioButtonId);
                                        if (selectedRadioButton != null) {
                                            controlValue.dataControlId = selectedRadioButton.getTag().toString();
                                        }
                                        controlValue.controlValue = "checked";
                                    }
                                    break;
                                case 12: // stamp, from the same sources as the flexi branch
                                    // No dialog here: when neither source is set the value stays
                                    // null and collection continues.
                                    controlValue.controlValue = BaseShowPdf.stampBase64data != null ? BaseShowPdf.stampBase64data : signData;
                                    break;
                                case 2: // checkbox
                                    boolean isChecked = ((CheckBox) v).isChecked();
                                    if (pfConfig.isMandatory == 1 && !isChecked) {
                                        ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info),
                                                "Please select the checkbox", activity, false);
                                        return;
                                    } else {
                                        if (isChecked)
                                            controlValue.controlValue = "checked";
                                        else {
                                            controlValue.controlValue = "";
                                        }
                                    }
                                    break;

                                default:
                                    break;
                            }

                            // Same exclusion of IDs 4, 0 and 6 as in the flexi branch.
                            if(pfConfig.controlID != 4 && pfConfig.controlID != 0 && pfConfig.controlID != 6)
                            // Add the control value to the list
                             controlList.add(controlValue);
                        }
                    }
                }

                // After processing all controls for this spinner index, set them in the request
                controlInfoList.get(i).controlList = new ArrayList<>(controlList);
                controlList.clear();
            }

        }

        // The flag, not which request was filled, decides the destination; the other argument is
        // passed as null.
        if (!activity.isFromNormalWorkflow) {
            activity.returnResult(activity.request, null);
        } else {
            activity.returnResult(null, activity.normalWorkflowReq);
        }
    }

    /**
     * Rebuilds mainLayout for the document at spinnerPosition from the cached configs assigned to
     * the signatory. A document whose configs are all signatures only shows a note and stores no
     * map entry; otherwise each config becomes a view and the set is stored under spinnerPosition.
     */
    public final void buildFormFields() {
        // Detaches the previous document's views; their references stay in the maps so their
        // values survive switching documents.
        mainLayout.removeAllViews();

        Map<String, FillFormDetails> controlValMap = new HashMap<>();
        List<PfConfig> pfConfigList = new ArrayList<>();

        List<PfConfig> cacheConfigList;

        //Using spinnerPosition check cached map for pfConfig data. If no data exists, fall back to a single initials field
        cacheConfigList = cachePFConfigMap.get(spinnerPosition);

        if (cacheConfigList != null) {
            for (int i = 0; i < cacheConfigList.size(); i++) {
                // Only configs with assignedTo == 1 are built; all others are skipped.
                if (cacheConfigList.get(i).assignedTo == 1
                )
                // Checks if the field is assigned to signatory
                {
                    pfConfigList.add(cacheConfigList.get(i));
                }
            }
        } else {
            // With no cached list for this position, a lone initials control is built; its
            // dataControlID is left unset on the new config.
            PfConfig pfConfig = new PfConfig();
            pfConfig.controlID = 8;
            pfConfig.assignedTo = 1; // 1 represents assigned to the signatory
            pfConfigList.add(pfConfig);
        }

        //To keep radio button group persistent when user moves between multiple pfConfig data
        Map<RadioGroup, String> radioButtonGroupMap = radioBasedOnPosMap.get(spinnerPosition);
        if (radioButtonGroupMap == null) {
            radioButtonGroupMap = new HashMap<>();
        }

        //Checks whether the document has only signature fields
        boolean valid = !pfConfigList.isEmpty();
        for (PfConfig config : pfConfigList) {

            if (config.controlID != 4) {
                valid = false;
                break;
            }
        }

        //Loop through range of pfConfig data and choose view based on property controlID
        if (valid) {
            onlySignatoriesTv.setVisibility(View.VISIBLE);
            // No map entry is stored for this document, so the count that collectControlValues
            // waits for is lowered instead, once per document.
            if (signOnlyPositions.add(spinnerPosition)) documentSize--;
        } else {
            onlySignatoriesTv.setVisibility(View.GONE);
            for (int i = 0; i < pfConfigList.size(); i++) {
                PfConfig pfConfig = pfConfigList.get(i);
                // Text field prefilled from the profile when its placeholder names a profile
                // attribute.
                if (pfConfig.controlID == 5) {
                    // Create a new TextInputLayout with the custom style
                    TextInputLayout linearLayout = new TextInputLayout(new ContextThemeWrapper(FillFormActivity.this, R.style.LoginTextInputLayoutStyle), null);

                    // Create a new TextInputEditText programmatically
                    TextInputEditText textInput = new TextInputEditText(FillFormActivity.this, null);
                    // Set layout parameters for the TextInputEditText
                    LinearLayout.LayoutParams textInputParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textInput.setLayoutParams(textInputParams);

                    UiUtils.setMaxLength(textInput, pfConfig.maxLength);

                    String controlName = pfConfig.placeHolder;
                    // The placeholder must be non-null. It is matched in lower case, so "Email"
                    // and "EMAIL" both pick profileDetails.email_Id; an unlisted placeholder stays
                    // as it is.
                    switch (controlName.toLowerCase()) {
                        case "name":
                            controlName = profileDetails.fullName;
                            break;
                        case "email id":
                        case "email":
                            controlName = profileDetails.email_Id;
                            break;

                        case "mobile number":
                        case "mobilenumber":
                            controlName = profileDetails.contact_Number;
                            break;

                        case "department":
                            controlName = profileDetails.department;
                            break;

                        case "nationalid":
                            controlName = "National ID";
                            break;

                        case "designation":
                            controlName = profileDetails.designation;
                            break;

                        case "city":
                            controlName = profileDetails.city;
                            break;

                        case "state":
                            controlName = profileDetails.state;
                            break;

                        default:
                            break;
                    }

                    // A missing profile value becomes an empty string so the comparisons below do
                    // not fail on null.
                    if (controlName == null) {
                        controlName = "";
                    }

                    // The national ID marker makes the field numeric and limits it to 12
                    // characters, then restores the placeholder so the next test treats the field
                    // as not prefilled. setFilters installs this array as the field's filter set.
                    if (controlName.equalsIgnoreCase("National ID")) {
                        textInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        controlName = pfConfig.placeHolder;
                    }

                    // Equal to the placeholder means nothing was prefilled: an empty placeholder
                    // gives an empty hint and a black border, otherwise the placeholder is the
                    // hint. Example: placeholder "City" with a profile city set puts that city in
                    // the field as text; an empty profile value sets empty text.
                    if (controlName.toLowerCase().equals(pfConfig.placeHolder.toLowerCase())) {

                        if (controlName.isEmpty()) {
                            textInput.setHint("");
                            textInput.setBackground(getDrawable(R.drawable.black_border));
                        } else textInput.setHint(pfConfig.placeHolder);
                    } else
                        textInput.setText(controlName.isEmpty() ? "" : controlName);

                    // Keyed by dataControlID; a second config with the same ID replaces the first
                    // in this map, though both views stay on screen.
                    controlValMap.put(pfConfig.dataControlID, new FillFormDetails(textInput, pfConfig));
                    // Set layout parameters for the TextInputLayout
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The floating label shows the validation type when one exists, else the
                    // placeholder.
                    linearLayout.setHint(pfConfig.validationType != null ? pfConfig.validationType.toString() : pfConfig.placeHolder);

                    // Add the TextInputEditText to the TextInputLayout
                    linearLayout.addView(textInput, linearLayoutParams);
                    mainLayout.addView(linearLayout);

                } else if (pfConfig.controlID == 1) {

                    // Create a new TextInputLayout with the custom style
                    TextInputLayout linearLayout = new TextInputLayout(FillFormActivity.this, null, R.attr.customTextInputStyle);

                    // Create a new EditText programmatically
                    EditText editText = new EditText(FillFormActivity.this);
                    // Set layout parameters for the EditText
                    LinearLayout.LayoutParams textInputParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    editText.setLayoutParams(textInputParams);

                    UiUtils.setMaxLength(editText, pfConfig.maxLength);
                    editText.setSingleLine(true);
                    String validationType = pfConfig.validationType != null ? pfConfig.validationType.toString() : null;
                    // The placeholder must be non-null; the validation type becomes the hint only
                    // when the placeholder is empty, and the layout label below shows the
                    // placeholder.
                    if (pfConfig.placeHolder.isEmpty())
                        editText.setHint(validationType);
                    // The tests run in order and only the first match applies, compared
                    // case-insensitively; "Date(mm/dd/yyyy)" is caught by this first date test.
                    if (validationType != null) {

                        //to validate the date(mm/dd/yyyy)
                        if (validationType.equalsIgnoreCase("mmddyyyy") || validationType.equalsIgnoreCase("Date(mm/dd/yyyy)")) {
                            // Not focusable, so a tap does not open the keyboard but runs the
                            // click listener, which opens the date picker.
                            editText.setFocusable(false);
                            editText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Get the current date
                                    Calendar currentDate = Calendar.getInstance();
                                    int year = currentDate.get(Calendar.YEAR);
                                    int month = currentDate.get(Calendar.MONTH);
                                    int day = currentDate.get(Calendar.DAY_OF_MONTH);

                                    // The picker opens on today's date in the device's dark theme.
                                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                                            FillFormActivity.this,
                                            DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.set(Calendar.YEAR, year);
                                                    calendar.set(Calendar.MONTH, month);
                                                    calendar.set(Calendar.DAY_OF_MONTH, day);

                                                    // Calendar months run from 0, hence month + 1;
                                                    // fields are not zero-padded. Example: month index 2
                                                    // and day 5 give "3/5/" followed by the year.
                                                    String selectedDate = (month + 1) + "/" + dayOfMonth + "/" + year;
                                                    editText.setText(selectedDate);
                                                }
                                            },
                                            year, month, day
                                    );
                                    datePickerDialog.show();
                                }
                            });
                            // The field starts with today's date, zero-padded as MM/dd/yyyy.
                            Date currentTime = new Date(System.currentTimeMillis());
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            String currentDate = sdf.format(currentTime);
                            final String dateRegex = "^\\d{2}-\\d{2}-\\d{4}$"; // Example: dd-mm-yyyy

                            // Create a TextWatcher to apply formatting and validation
                            TextWatcher textWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    String enteredText = s.toString();
                                    boolean isValid = enteredText.matches(dateRegex);
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            };

                            // Add the TextWatcher to the EditText
                            editText.addTextChangedListener(textWatcher);
                            // Set after the watcher is attached, so this first value passes
                            // through it too.
                            editText.setText(currentDate);
                        }

                        //to validate the date(dd/mm/yyyy)
                        else if (validationType.equalsIgnoreCase("ddmmyyyy")) {
                            editText.setFocusable(false);
                            editText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Get the current date
                                    Calendar currentDate = Calendar.getInstance();
                                    int year = currentDate.get(Calendar.YEAR);
                                    int month = currentDate.get(Calendar.MONTH);
                                    int day = currentDate.get(Calendar.DAY_OF_MONTH);

                                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                                            FillFormActivity.this,
                                            DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.set(Calendar.YEAR, year);
                                                    calendar.set(Calendar.MONTH, month);
                                                    calendar.set(Calendar.DAY_OF_MONTH, day);

                                                    // Example: day 5 and month index 2 give "5/3/"
                                                    // followed by the year.
                                                    String selectedDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                                                    editText.setText(selectedDate);
                                                }
                                            },
                                            year, month, day
                                    );
                                    datePickerDialog.show();
                                }
                            });
                            Date currentTime = new Date(System.currentTimeMillis());
                            // The starting text is today as dd/MM/yyyy.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String currentDate = sdf.format(currentTime);
                            final String dateRegex = "^\\d{2}-\\d{2}-\\d{4}$"; // Example: dd-mm-yyyy

                            // Create a TextWatcher to apply formatting and validation
                            TextWatcher textWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    String enteredText = s.toString();
                                    boolean isValid = enteredText.matches(dateRegex);
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            };

                            // Add the TextWatcher to the EditText
                            editText.addTextChangedListener(textWatcher);
                            editText.setText(currentDate);
                        }

                        //to validate the date(yyyy/mm/dd)
                        else if (validationType.equalsIgnoreCase("yyyymmdd")) {
                            editText.setFocusable(false);
                            editText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Get the current date
                                    Calendar currentDate = Calendar.getInstance();
                                    int year = currentDate.get(Calendar.YEAR);
                                    int month = currentDate.get(Calendar.MONTH);
                                    int day = currentDate.get(Calendar.DAY_OF_MONTH);

                                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                                            FillFormActivity.this,
                                            DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.set(Calendar.YEAR, year);
                                                    calendar.set(Calendar.MONTH, month);
                                                    calendar.set(Calendar.DAY_OF_MONTH, day);

                                                    // Example: month index 2 and day 5 give the year
                                                    // followed by "/3/5".
                                                    String selectedDate = year + "/" + (month + 1) + "/" + dayOfMonth;
                                                    editText.setText(selectedDate);
                                                }
                                            },
                                            year, month, day
                                    );
                                    datePickerDialog.show();
                                }
                            });
                            Date currentTime = new Date(System.currentTimeMillis());
                            // The starting text is today as yyyy/MM/dd.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            String currentDate = sdf.format(currentTime);
                            final String dateRegex = "^\\d{2}-\\d{2}-\\d{4}$"; // Example: dd-mm-yyyy

                            // Create a TextWatcher to apply formatting and validation
                            TextWatcher textWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    String enteredText = s.toString();
                                    boolean isValid = enteredText.matches(dateRegex);
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            };

                            // Add the TextWatcher to the EditText
                            editText.addTextChangedListener(textWatcher);
                            editText.setText(currentDate);
                        }

                        //to validate the Number value
                        else if (validationType.equalsIgnoreCase("Numbers")) {
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        // to Validate the email
                        else if (validationType.equalsIgnoreCase("Email")) {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        }

                        //to allow only letters and spaces
                        else if (validationType.equalsIgnoreCase("Letters")) {
                            InputFilter filter = new InputFilter() {
                                public CharSequence filter(CharSequence source, int start,
                                                           int end, Spanned dest, int dstart, int dend) {

                                    if (source.equals("")) { // for backspace
                                        return source;
                                    }
                                    if (source.toString().matches("[a-zA-Z ]+")) {
                                        return source;
                                    }
                                    return "";
                                }
                            };
                            editText.setFilters(new InputFilter[]{filter});
                        }

                        // to validate the date (mm/dd/yyyy)
                        else if (validationType.equalsIgnoreCase("Date(mm/dd/yyyy)")) {
                            editText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Get the current date
                                    Calendar currentDate = Calendar.getInstance();
                                    int year = currentDate.get(Calendar.YEAR);
                                    int month = currentDate.get(Calendar.MONTH);
                                    int day = currentDate.get(Calendar.DAY_OF_MONTH);

                                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                                            FillFormActivity.this,
                                            DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.set(Calendar.YEAR, year);
                                                    calendar.set(Calendar.MONTH, month);
                                                    calendar.set(Calendar.DAY_OF_MONTH, day);

                                                    String selectedDate = (month + 1) + "/" + dayOfMonth + "/" + year;
                                                    editText.setText(selectedDate);
                                                }
                                            },
                                            year, month, day
                                    );
                                    datePickerDialog.show();
                                }
                            });
                            Date currentTime = new Date(System.currentTimeMillis());
                            SimpleDateFormat sdf = new SimpleDateFormat("mm/dd/yyyy");
                            String currentDate = sdf.format(currentTime);
                            editText.setText(currentDate);
                            // TYPE_NULL asks the input method for no text editing, so the value is
                            // set by the picker or the prefilled text.
                            editText.setInputType(InputType.TYPE_NULL);
                        }

                        // to validate the date ( dd/mm/yyyyy)
                        else if (validationType.equalsIgnoreCase("Date(dd/mm/yyyyy)")) {
                            editText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Get the current date
                                    Calendar currentDate = Calendar.getInstance();
                                    int year = currentDate.get(Calendar.YEAR);
                                    int month = currentDate.get(Calendar.MONTH);
                                    int day = currentDate.get(Calendar.DAY_OF_MONTH);

                                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                                            FillFormActivity.this,
                                            DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.set(Calendar.YEAR, year);
                                                    calendar.set(Calendar.MONTH, month);
                                                    calendar.set(Calendar.DAY_OF_MONTH, day);

                                                    String selectedDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                                                    editText.setText(selectedDate);
                                                }
                                            },
                                            year, month, day
                                    );
                                    datePickerDialog.show();
                                }
                            });
                            Date currentTime = new Date(System.currentTimeMillis());
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String currentDate = sdf.format(currentTime);
                            editText.setText(currentDate);
                            editText.setInputType(InputType.TYPE_NULL);
                        }

                        // to validate the date (mm/dd/yyyyy)
                        else if (validationType.equalsIgnoreCase("Date(mm/dd/yyyyy)")) {
                            editText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Get the current date
                                    Calendar currentDate = Calendar.getInstance();
                                    int year = currentDate.get(Calendar.YEAR);
                                    int month = currentDate.get(Calendar.MONTH);
                                    int day = currentDate.get(Calendar.DAY_OF_MONTH);

                                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                                            FillFormActivity.this,
                                            DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                                            new DatePickerDialog.OnDateSetListener() {
                                                @Override
                                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.set(Calendar.YEAR, year);
                                                    calendar.set(Calendar.MONTH, month);
                                                    calendar.set(Calendar.DAY_OF_MONTH, day);

                                                    String selectedDate = dayOfMonth + "/" + (month + 1) + "/" + year;
                                                    editText.setText(selectedDate);
                                                }
                                            },
                                            year, month, day
                                    );
                                    datePickerDialog.show();
                                }
                            });
                            Date currentTime = new Date(System.currentTimeMillis());
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String currentDate = sdf.format(currentTime);
                            editText.setText(currentDate);
                            editText.setInputType(InputType.TYPE_NULL);
                        }

                        //To allow any type of characters
                        else if (validationType.equalsIgnoreCase("None"))
                            editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                    }


                    // Stored with its config so collectControlValues can read and check the text
                    // under this dataControlID.
                    controlValMap.put(pfConfig.dataControlID, new FillFormDetails(editText, pfConfig));
                    // Set layout parameters for the TextInputLayout
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Add the EditText to the TextInputLayout
                    linearLayout.setHint(pfConfig.placeHolder);
                    linearLayout.addView(editText, linearLayoutParams);
                    mainLayout.addView(linearLayout);

                } else if (pfConfig.controlID == 8) {

                    // Only the first initials config in a build creates the image; later ones are
                    // keyed to that same view below.
                    if (!isInitialAdded) {
                        preview_iv = new ImageView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        preview_iv.setLayoutParams(params);
                        // An existing bitmap is shown at 100 by 100 pixels; without one a
                        // placeholder drawable shows at its natural size.
                        Bitmap decodedByte = BaseShowPdf.initialBitmap;
                        if (decodedByte != null) {
                            preview_iv.setImageBitmap(decodedByte);
                            // Set the desired width and height in pixels
                            int newWidthInPixels = 100;
                            int newHeightInPixels = 100;

                            // Get the layout parameters of the ImageView
                            ViewGroup.LayoutParams layoutParams = preview_iv.getLayoutParams();

                            // Set the width and height to the desired values
                            layoutParams.width = newWidthInPixels;
                            layoutParams.height = newHeightInPixels;
                        } else
                            preview_iv.setImageResource(R.drawable.initials);

                        // The picked image comes back through onActivityResult when the result
                        // code is INITIAL_RESULT.
                        preview_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(FillFormActivity.this, InitialPreviewActivity.class);
                                startActivityForResult(intent, INITIAL_PICK);
                            }
                        });
                        mainLayout.setGravity(Gravity.LEFT);
                        preview_iv.setForegroundGravity(Gravity.LEFT);
                        mainLayout.addView(preview_iv);
                    }
                    isInitialAdded = true;
                    // Put even when no new image was made, so every initials config maps to the
                    // one shared preview.
                    controlValMap.put(pfConfig.dataControlID, new FillFormDetails(preview_iv, pfConfig));

                } else if (pfConfig.controlID == 12) {


                    // Company stamp preference, used only when no stamp bitmap is held in memory.
                    String stampData = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
                    if (!isStampAdded) {

                        stamp_iv = new ImageView(this);


                        // Source order: an in-memory bitmap, which also refreshes stampBase64data;
                        // else the stored preference decoded into stampBitmap; else a placeholder
                        // drawable. The preference path leaves stampBase64data as it was, and
                        // collectControlValues then falls back to signData, the same preference
                        // string.
                        if (BaseShowPdf.stampBitmap != null) {
                            stamp_iv.setImageBitmap(BaseShowPdf.stampBitmap);

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            BaseShowPdf.stampBase64data = BitmapTextHelper.encodeBitmapToBase64(BaseShowPdf.stampBitmap, Bitmap.CompressFormat.PNG, 100, stream, Base64.DEFAULT);

                        } else if (!stampData.isEmpty()) {
                            Bitmap convertedBitmap = UiUtils.decodeBase64Bitmap(stampData);
                            BaseShowPdf.stampBitmap = convertedBitmap;
                            stamp_iv.setImageBitmap(convertedBitmap);

                        } else
                            stamp_iv.setImageResource(R.drawable.stamp);

                        stamp_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chosen stamp comes back through onActivityResult when the
                                // result code is STAMP_RESULT.
                                Intent intent = new Intent(FillFormActivity.this, StampPreviewActivity.class);
                                startActivityForResult(intent, STAMP_PICK);
                            }
                        });

                        mainLayout.setGravity(Gravity.LEFT);
                        stamp_iv.setForegroundGravity(Gravity.LEFT);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        stamp_iv.setLayoutParams(params);
                        // Fixed at 100 pixels wide and 150 high, overriding the MATCH_PARENT width
                        // just set.
                        stamp_iv.getLayoutParams().width = 100;
                        stamp_iv.getLayoutParams().height = 150;

                        mainLayout.removeView(stamp_iv);
                        mainLayout.addView(stamp_iv);

                    }

                    // As for initials, every stamp config maps to the one shared stamp view.
                    isStampAdded = true;
                    controlValMap.put(pfConfig.dataControlID, new FillFormDetails(stamp_iv, pfConfig));

                } else if (pfConfig.controlID == 10) {
                    // Create a new TextInputLayout with the custom style
                    TextInputLayout linearLayout = new TextInputLayout(new ContextThemeWrapper(this, R.style.LoginTextInputLayoutStyle), null);

                    // Create a new TextInputEditText programmatically
                    TextInputEditText textInput = new TextInputEditText(this, null);
                    // Set layout parameters for the TextInputEditText
                    LinearLayout.LayoutParams textInputParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textInput.setLayoutParams(textInputParams);

                    UiUtils.setMaxLength(textInput, pfConfig.maxLength);


                    textInput.setHint("" + pfConfig.placeHolder);
                    textInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    controlValMap.put(pfConfig.dataControlID, new FillFormDetails(textInput, pfConfig));
                    // Set layout parameters for the TextInputLayout
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Add the TextInputEditText to the TextInputLayout
                    linearLayout.setHint(pfConfig.placeHolder);
                    linearLayout.addView(textInput, linearLayoutParams);
                    mainLayout.addView(linearLayout);

                } else if (pfConfig.controlID == 2) {
                    // Starts checked, so a mandatory checkbox passes unless the user unchecks it.
                    CheckBox checkBox = new CheckBox(new ContextThemeWrapper(this, R.style.checkBoxStyle));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    checkBox.setLayoutParams(params);
                    checkBox.setChecked(true);
                    controlValMap.put(pfConfig.dataControlID, new FillFormDetails(checkBox, pfConfig));
                    mainLayout.addView(checkBox);

                } else if (pfConfig.controlID == 4) {
                    //Sign button should not be added in UI

                    //Dummy data is inserted for reuse of ControlValMap
                    controlValMap.put(pfConfig.dataControlID, new FillFormDetails(null, pfConfig));
                    isSign = true;

                } else if (pfConfig.controlID == 3) {
                    // A group is found only among the groups of this document, by group name.
                    boolean isGroupIdExists = false;
                    RadioGroup radioGroup = null;

                    //Check whether the radio button has a group id, if exist then use the same radio group or create new group.
                    if (!radioButtonGroupMap.isEmpty()) {
                        for (Map.Entry<RadioGroup, String> map : radioButtonGroupMap.entrySet()) {
                            if (map.getValue().equals((String) pfConfig.groupName)) {
                                isGroupIdExists = true;
                                radioGroup = map.getKey();
                                break;
                            }
                        }
                    }
                    RadioButton radioButton = new RadioButton(this);
                    // RadioGroup tracks the checked button by view ID, and collectControlValues
                    // finds the checked button by that ID.
                    radioButton.setId(new Random().nextInt()); // Assign a random ID to the RadioButton

                    // The tag holds the option's own dataControlID, which becomes the sent key
                    // when this option is checked.
                    radioButton.setTag(pfConfig.dataControlID);
                    radioButton.setText(pfConfig.groupName.toString());

                    if (radioGroup == null) {
                        radioGroup = new RadioGroup(this);
                    }
                    radioGroup.setOrientation(LinearLayout.VERTICAL);
                    // On a revisit the reused group still holds the buttons from the earlier
                    // build, so the new button is not added and the user's earlier choice stays
                    // checked.
                    if (radioGroup.findViewWithTag(pfConfig.dataControlID) == null)
                        radioGroup.addView(radioButton);
                    radioButtonGroupMap.put(radioGroup, pfConfig.groupName.toString());
                    // Only the first button of a group adds the group to the layout and the map;
                    // a new group's first button starts checked. Later buttons are appended to
                    // that group unless already in it.
                    if (!isGroupIdExists) {
                        // Check the first RadioButton of a new group
                        radioButton.setChecked(true);

                        // Add the RadioGroup to the layout
                        mainLayout.addView(radioGroup);
                        // Only the first button of a group gets a map entry, mapped to the whole
                        // group, so collectControlValues reads each group once.
                        controlValMap.put(pfConfig.dataControlID, new FillFormDetails(radioGroup, pfConfig));
                    } else if (radioGroup.getParent() == null) {
                        mainLayout.addView(radioGroup);
                        controlValMap.put(pfConfig.dataControlID, new FillFormDetails(radioGroup, pfConfig));
                    }

                } else if (pfConfig.controlID == 6) {
                    // Date fields have no view of their own
                    controlValMap.put(pfConfig.dataControlID, new FillFormDetails(null, pfConfig));
                }
            }

            // Saved so the same groups are reused when this document is built again; the control
            // map is stored as a copy.
            radioBasedOnPosMap.put(spinnerPosition, radioButtonGroupMap);
            dynamicViewSpinnerIndexMap.put(spinnerPosition, new HashMap<>(controlValMap));
        }
    }

    /**
     * Publishes the filled request through a static field of the receiving screen, sets result
     * code 16 for the flexi form or 1 for the normal workflow, and closes this screen. The intent
     * carries no extras; only the static field carries the data.
     */
    public final void returnResult(InitPFRequest requestResult, InitNormalWorkflowReq reqNorm) {

        if (!isFromNormalWorkflow) {
            Intent intent = new Intent(this, BaseFlexiForm.class);

            BaseFlexiForm.responseList = requestResult;

            setResult(16, intent);
            finish();
        } else {
            Intent intent = new Intent(this, NormalWorkflowShowPdfActivity.class);

            NormalWorkflowShowPdfActivity.request = reqNorm;

            setResult(1, intent);
            finish();
        }

    }

    /**
     * Request code 3 carries a signature image for the flexi request. The initials and stamp
     * pickers were opened with codes 2 and 4, so they land in the else branch and are told apart
     * by result code.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 3) {
            if (resultData != null) {
                String imageStamp = resultData.getStringExtra("SIGNATURE_IMAGE");

                if (request != null) {
                    // The flexi request must have at least one signatory; the image goes to the
                    // first one before the attachment screen opens with the request.
                    Signatory signatory = request.signatories.get(0);
                    if (signatory != null)
                        signatory.signatureImage = imageStamp;

                    Intent intent = new Intent(FillFormActivity.this, AddFlexiAttachment.class);
                    intent.putExtra("InitFlexiFormDataRoot", request);
                    startActivity(intent);
                }

            }
        } else {
            // Both refreshes need the matching image view from an earlier build; any other result
            // code changes nothing.
            if (resultCode == INITIAL_RESULT) {
                // Display Image

                preview_iv.setImageBitmap(BaseShowPdf.initialBitmap);

            } else if (resultCode == STAMP_RESULT) {

                // Display Image
                if (BaseShowPdf.stampBitmap != null)
                    stamp_iv.setImageBitmap(BaseShowPdf.stampBitmap);
            }
        }
    }

    /**
     * Reads the requests and document list from the "BUNDLE" extra. Form setup runs here when
     * profile details are already cached, otherwise from onProfileDetailsEvent once they arrive.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_form);
        ButterKnife.bind(this);

        Utils.setStatusBarColorTransparent(this);

        // The progress bar shows and the form stays hidden until setupForm swaps them.
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // All four values come from the "BUNDLE" extra; without it both requests stay null and
            // documentSize stays 0.
            Bundle b = intent.getBundleExtra("BUNDLE");
            if (b != null) {
                request = (InitPFRequest) b.getSerializable("Init_Flexi_Form");
                normalWorkflowReq = (InitNormalWorkflowReq) b.getSerializable("INIT_NORMAL_FORM");
                docsFileList = (List<String>) b.getSerializable("LIST");
                isFromNormalWorkflow = b.getBoolean("IS_FROM_NORMAL_WORKFLOW");
            }

            if (docsFileList != null)
                documentSize = docsFileList.size();

        }

        GetAccountProfileDetailsAPI profileDetailsAPI = GetAccountProfileDetailsAPI.getInstance(this);

        // A profile already held by the API object lets the form be built right away.
        if (profileDetailsAPI.getProfileDetails() != null) {
            isDataLoaded = true;
            profileDetails = profileDetailsAPI.getProfileDetails();
        } else {
            isDataLoaded = false;
            // The fetched flag is cleared before fetching; the profile then arrives as a
            // GetProfileDetailsEvent handled in onProfileDetailsEvent.
            GetAccountProfileDetailsAPI.getInstance(FillFormActivity.this).setDataFetched(false);
            progressBar.setVisibility(View.VISIBLE);
            profileDetailsAPI.fetchAccountProfile();
        }
        send.setText(R.string.preview);
        // With one document the preview button shows at once; with several, the spinner's
        // selection listener shows it after a form is built.
        if (documentSize == 1)
            send.setVisibility(View.VISIBLE);
        else
            send.setVisibility(View.GONE);

        if (isDataLoaded) setupForm();
    }

    /**
     * Builds the form for the first document and sets the send and spinner listeners.
     */
    private void setupForm() {
        // With more than one document the spinner gets the list; setting its adapter triggers a
        // first selection, and the listener builds position 0. A single document is built directly
        // under the toolbar title.
        if (isDataLoaded) {
            if (docsFileList != null) {
                if (!docsFileList.isEmpty()) {
                    if (docsFileList.size() > 1) {
                        toolbar_title.setVisibility(View.GONE);
                        flexiSpinner.setVisibility(View.VISIBLE);

                        if (spinnerPosition < docsFileList.size())
                            texttoinitriate.setVisibility(View.VISIBLE);
                        else
                            texttoinitriate.setVisibility(View.GONE);
                        if (docsFileList != null) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, docsFileList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            flexiSpinner.setAdapter(adapter);
                        }

                    } else {
                        flexiSpinner.setVisibility(View.GONE);
                        toolbar_title.setVisibility(View.VISIBLE);
                        toolbar_title.setText(docsFileList.get(0));
                        spinnerPosition = 0;
                        buildFormFields();
                        send.setVisibility(View.VISIBLE);
                    }
                }

            }

            // Read once here; the send button passes it to collectControlValues as the stamp
            // fallback.
            String stampData = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
            send.setOnClickListener(view -> {
                collectControlValues(FillFormActivity.this, stampData);
            });

            flexiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Rebuilds are skipped until profile data is loaded.
                    if (checkDataLoaded(FillFormActivity.this)) {

                        spinnerPosition = position;
                        //Rebuilds the form fields for the selected document
                        isStampAdded = false;
                        isInitialAdded = false;
                        buildFormFields();
                        send.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Shown even when docsFileList is missing or empty, leaving an empty form.
            mainLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }


    }

    //EventBus to handle the error
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvents) {

        // Hides the progress bar and shows the error's title and message in a dialog.
        progressBar.setVisibility(View.GONE);
        ProgressUtil.showDialogWithClose(FillFormActivity.this, errorEvents.title, errorEvents.msg, this, errorEvents.isOpen);
    }

    //EventBus to handle the Success response
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDetailsEvent(Events.GetProfileDetailsEvent getProfileDetailsEvent) {
        // On failure, messages must hold at least one entry. The first profile builds the form.
        progressBar.setVisibility(View.GONE);
        ProfileDetailsRoot profileDetails = getProfileDetailsEvent.root;
        if (profileDetails.isSuccess) {
            // Later successful events still replace the profile used for prefill on the next
            // build.
            this.profileDetails = profileDetails.response;
            if (!isDataLoaded) { isDataLoaded = true; setupForm(); }
        } else {

            ProgressUtil.showDialogWithClose(FillFormActivity.this, getResources().getString(R.string.info), getProfileDetailsEvent.root.messages.get(0), FillFormActivity.this, false);

        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events reach this screen only between onStart and onStop, while it is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Read by the spinner listener before it rebuilds a form.
     */
    public static boolean checkDataLoaded(FillFormActivity activity) {
        return activity.isDataLoaded;
    }

    /**
     * Changes the position without rebuilding; the next buildFormFields call uses it.
     */
    public static void setSpinnerPosition(FillFormActivity activity, int pos) {
        activity.spinnerPosition = pos;
    }

    /**
     * Pairs a control's view with its config. The view is null for signature (4) and date (6)
     * entries; the static accessors need a non-null argument.
     */
    public static class FillFormDetails {
        private View view;
        private PfConfig pfConfig;

        public FillFormDetails(View view, PfConfig pfConfig) {
            this.view = view;
            this.pfConfig = pfConfig;
        }

        public static PfConfig getPfConfig(FillFormDetails controlObj) {
            return controlObj.pfConfig;
        }

        public static View getView(FillFormDetails controlObj) {
            return controlObj.view;
        }
    }
}
