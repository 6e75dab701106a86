package com.dalvetix.emSigner.base.fillform;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.uploaddocsworkflow.views.InitialPreviewActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Form screen for the fields of one or more documents, one document at a time (chosen in the
 * spinner when there are several). renderFormFields builds the controls of the document at
 * spinnerPosition and keeps them in dynamicViewMap under that position; subclasses read the values
 * back from there when the form is sent.
 */
public class BaseFillForm extends AppCompatActivity {

    public static final int INITIAL_PICK = 2;
    public static final int INITIAL_RESULT = 3;
    public static final int STAMP_PICK = 4;
    public static final int STAMP_RESULT = 5;

    protected Spinner fill_form_spinner;
    protected TextView toolbar_title;
    protected LinearLayout mainLayout;
    protected Button send;
    protected ProgressBar progressBar;
    protected TextView texttoinitriate;
    protected TextView onlySignatoriesTv;

    protected int spinnerPosition;
    protected int documentSize;
    protected boolean isSign, isQRCode, isStampAdded, isInitialAdded, isDataLoaded, isFirstPage;
    /**
     * Name of the stamp image chosen in StampPreviewActivity, sent with the form.
     */
    protected static String uploadedStampImage;
    /**
     * One entry per rendered document: dataControlID to its view and config.
     */
    protected Map<Integer, Map<String, FillFormDetails>> dynamicViewMap = new HashMap<>();
    /**
     * Radio groups of each rendered document with their group names, so a group is reused when
     * the document is shown again.
     */
    protected Map<Integer, Map<RadioGroup, String>> radioBasedOnPosMap = new HashMap<>();

    private ImageView initialsIv;
    private ImageView stampIv;
    private final Set<Integer> signatureOnlyPositions = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_form);
        ButterKnife.bind(this);
        loadAccountProfile();
    }

    /**
     * The profile fills the name, email and similar text fields.
     */
    public void loadAccountProfile() {
        if (GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails() == null) {
            GetAccountProfileDetailsAPI.getInstance(this).fetchAccountProfile();
        }
    }

    /**
     * The profile value a text field with this placeholder starts with, or "" when there is none.
     */
    public String getProfileValue(String placeHolder) {
        ProfileDetailsResponse profile = GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails();
        if (profile == null || placeHolder == null) {
            return "";
        }
        String value;
        switch (placeHolder.toLowerCase()) {
            case "name":
                value = profile.fullName;
                break;
            case "email id":
            case "email":
                value = profile.email_Id;
                break;
            case "mobile number":
            case "mobilenumber":
                value = profile.contact_Number;
                break;
            case "department":
                value = profile.department;
                break;
            case "designation":
                value = profile.designation;
                break;
            case "city":
                value = profile.city;
                break;
            case "state":
                value = profile.state;
                break;
            default:
                value = "";
                break;
        }
        return value == null ? "" : value;
    }

    /**
     * Fills the document spinner; the subclass's selection listener renders the chosen document.
     */
    public void setSpinnerItems(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fill_form_spinner.setAdapter(adapter);
        isDataLoaded = true;
    }

    /**
     * Builds the controls of one document: 1, 5, 7 and 10 text, 2 checkbox, 3 radio group, 8
     * initials, 12 stamp; 4 (signature) and 6 (QR code) have no view. A document with nothing but
     * signature fields only shows the notice and is taken off documentSize.
     */
    public void renderFormFields(List<PfConfig> configList) {
        mainLayout.removeAllViews();
        Map<String, FillFormDetails> controlValMap = new HashMap<>();
        Map<RadioGroup, String> radioGroupMap = radioBasedOnPosMap.get(spinnerPosition);
        if (radioGroupMap == null) {
            radioGroupMap = new HashMap<>();
        }

        boolean onlySignatures = configList != null && !configList.isEmpty();
        if (configList != null) {
            for (PfConfig config : configList) {
                if (config.controlID != 4) {
                    onlySignatures = false;
                    break;
                }
            }
        }

        if (onlySignatures) {
            onlySignatoriesTv.setVisibility(View.VISIBLE);
            if (signatureOnlyPositions.add(spinnerPosition)) {
                documentSize--;
            }
        } else {
            onlySignatoriesTv.setVisibility(View.GONE);
            if (configList != null) {
                for (PfConfig pfConfig : configList) {
                    switch (pfConfig.controlID) {
                        case 1:
                        case 5:
                        case 7:
                        case 10:
                            addEditText(pfConfig, controlValMap);
                            break;
                        case 2:
                            addCheckBox(pfConfig, controlValMap);
                            break;
                        case 3:
                            addRadioGroup(pfConfig, controlValMap, radioGroupMap);
                            break;
                        case 4:
                            controlValMap.put(pfConfig.dataControlID, new FillFormDetails(null, pfConfig));
                            isSign = true;
                            break;
                        case 6:
                            controlValMap.put(pfConfig.dataControlID, new FillFormDetails(null, pfConfig));
                            isQRCode = true;
                            break;
                        case 8:
                            addInitials(pfConfig, controlValMap);
                            break;
                        case 12:
                            addStamp(pfConfig, controlValMap);
                            break;
                        default:
                            break;
                    }
                }
            }
            radioBasedOnPosMap.put(spinnerPosition, radioGroupMap);
            dynamicViewMap.put(spinnerPosition, new HashMap<>(controlValMap));
        }
        isDataLoaded = true;
    }

    /**
     * A text field; a known placeholder (name, email, ...) starts filled from the profile. 10 takes
     * digits only.
     */
    public void addEditText(PfConfig pfConfig, Map<String, FillFormDetails> controlValMap) {
        TextInputLayout textInputLayout = new TextInputLayout(this);
        TextInputEditText textInput = new TextInputEditText(textInputLayout.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textInput.setLayoutParams(params);
        if (pfConfig.maxLength > 0) {
            UiUtils.setMaxLength(textInput, pfConfig.maxLength);
        }
        if (pfConfig.controlID == 10) {
            textInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        String profileValue = getProfileValue(pfConfig.placeHolder);
        if (!profileValue.isEmpty()) {
            textInput.setText(profileValue);
        }
        textInputLayout.setHint(pfConfig.placeHolder);
        textInputLayout.addView(textInput, params);
        mainLayout.addView(textInputLayout);
        controlValMap.put(pfConfig.dataControlID, new FillFormDetails(textInput, pfConfig));
    }

    public void addCheckBox(PfConfig pfConfig, Map<String, FillFormDetails> controlValMap) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        checkBox.setText(pfConfig.placeHolder);
        checkBox.setChecked(true);
        mainLayout.addView(checkBox);
        controlValMap.put(pfConfig.dataControlID, new FillFormDetails(checkBox, pfConfig));
    }

    /**
     * Options of one group share a RadioGroup, found by the group name, so a document shown again
     * keeps its choice. The first option of a group starts checked; each option's tag is its
     * dataControlID.
     */
    public void addRadioGroup(PfConfig pfConfig, Map<String, FillFormDetails> controlValMap, Map<RadioGroup, String> radioGroupMap) {
        String groupName = String.valueOf(pfConfig.groupName);
        RadioGroup radioGroup = null;
        for (Map.Entry<RadioGroup, String> entry : radioGroupMap.entrySet()) {
            if (entry.getValue().equals(groupName)) {
                radioGroup = entry.getKey();
                break;
            }
        }
        if (radioGroup == null) {
            radioGroup = new RadioGroup(this);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            radioGroupMap.put(radioGroup, groupName);
        }
        if (radioGroup.findViewWithTag(pfConfig.dataControlID) == null) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(View.generateViewId());
            radioButton.setTag(pfConfig.dataControlID);
            radioButton.setText(pfConfig.placeHolder != null && !pfConfig.placeHolder.isEmpty() ? pfConfig.placeHolder : groupName);
            radioGroup.addView(radioButton);
            if (radioGroup.getCheckedRadioButtonId() == -1) {
                radioButton.setChecked(true);
            }
        }
        if (radioGroup.getParent() == null) {
            mainLayout.addView(radioGroup);
            controlValMap.put(pfConfig.dataControlID, new FillFormDetails(radioGroup, pfConfig));
        }
    }

    /**
     * One initials image per document, shared by all its initials fields; a tap opens the
     * initials screen.
     */
    private void addInitials(PfConfig pfConfig, Map<String, FillFormDetails> controlValMap) {
        if (!isInitialAdded) {
            initialsIv = new ImageView(this);
            initialsIv.setLayoutParams(new LinearLayout.LayoutParams(200, 100));
            if (BaseShowPdf.initialBitmap != null) {
                initialsIv.setImageBitmap(BaseShowPdf.initialBitmap);
            } else {
                initialsIv.setImageResource(R.drawable.initials);
            }
            initialsIv.setOnClickListener(view -> startActivityForResult(new Intent(this, InitialPreviewActivity.class), INITIAL_PICK));
            mainLayout.setGravity(Gravity.START);
            mainLayout.addView(initialsIv);
        }
        isInitialAdded = true;
        controlValMap.put(pfConfig.dataControlID, new FillFormDetails(initialsIv, pfConfig));
    }

    /**
     * One stamp image per document: the chosen stamp, else the stored company stamp, else the
     * placeholder. A tap opens the stamp screen.
     */
    private void addStamp(PfConfig pfConfig, Map<String, FillFormDetails> controlValMap) {
        if (!isStampAdded) {
            stampIv = new ImageView(this);
            stampIv.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
            String stampData = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
            if (BaseShowPdf.stampBitmap != null) {
                stampIv.setImageBitmap(BaseShowPdf.stampBitmap);
            } else if (stampData != null && !stampData.isEmpty()) {
                BaseShowPdf.stampBitmap = UiUtils.decodeBase64Bitmap(stampData);
                stampIv.setImageBitmap(BaseShowPdf.stampBitmap);
            } else {
                stampIv.setImageResource(R.drawable.stamp);
            }
            stampIv.setOnClickListener(view -> startActivityForResult(new Intent(this, StampPreviewActivity.class), STAMP_PICK));
            mainLayout.setGravity(Gravity.START);
            mainLayout.addView(stampIv);
        }
        isStampAdded = true;
        controlValMap.put(pfConfig.dataControlID, new FillFormDetails(stampIv, pfConfig));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == INITIAL_RESULT && initialsIv != null && BaseShowPdf.initialBitmap != null) {
            initialsIv.setImageBitmap(BaseShowPdf.initialBitmap);
        } else if (resultCode == STAMP_RESULT) {
            uploadedStampImage = BaseShowPdf.uploadedStampImage;
            if (stampIv != null && BaseShowPdf.stampBitmap != null) {
                stampIv.setImageBitmap(BaseShowPdf.stampBitmap);
            }
        }
    }

    /**
     * Pairs a built view with the config that produced it. The view is null for signature and QR
     * code entries.
     */
    public static class FillFormDetails {
        private final View view;
        private final PfConfig pfConfig;

        public FillFormDetails(View view, PfConfig pfConfig) {
            this.view = view;
            this.pfConfig = pfConfig;
        }

        public View getView() {
            return view;
        }

        public PfConfig getPfConfig() {
            return pfConfig;
        }
    }
}
