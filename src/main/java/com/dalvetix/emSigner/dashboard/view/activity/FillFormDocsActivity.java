/*
 * Collects form-field input for one or more documents and turns it into a signature request for
 * another screen. Document details and field configs come through the public static maps, keyed by
 * document index from 0, and must be filled before onCreate runs. onCreate shows a title for a
 * single document or a spinner for several, and renderFormFields draws the fields of the chosen
 * index. onSendClick checks that every document has an entry in dynamicViewMap, validates each
 * field by control type, builds one ControlInfo per document and returns the result with code 16.
 * EventBus is registered only between onStart and onStop, so error events show dialogs only in
 * that window.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.fillform.BaseFillForm;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.dashboard.model.IndividualDocsDetailsModel;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.ControlInfo;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.ControlList;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.SignatoryValue;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FillFormDocsActivity extends BaseFillForm {
    /**
     * Keyed by document index; onCreate and onSendClick read keys 0 to size()-1 in turn, so the
     * keys must run without gaps from 0 or get returns null.
     */
    public static Map<Integer, IndividualDocsDetailsModel> docsDetailsMap = new HashMap<>();
    /**
     * Field configs per document index; the spinner position picks the list passed to
     * renderFormFields.
     */
    public static Map<Integer, List<PfConfig>> pfConfigMap = new HashMap<>();
    public static Map<Integer, Integer> assignToMap = new HashMap<>();
    public static List<SignatoryValue> signatoryValues;
    public static List<Signers> signerDetailsLayoutInfoList;
    private List<String> fileNameList;
    /**
     * Set to the document count only when there are several documents; with one document it stays
     * 0, so the last-document test in the spinner listener never matches.
     */
    int documentcount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button that onSendClick handles is relabelled as a preview action.
        send.setText(getResources().getString(R.string.preview));
        ArrayList<String> documentName = new ArrayList<>();
        // Takes the first name of each document, in index order, to label the spinner rows; for
        // example, three entries give three spinner items.
        for (int index = 0; index < docsDetailsMap.size(); index++) {
            documentName.add(docsDetailsMap.get(index).documentName.get(0));
        }
        fileNameList = documentName;
        documentSize = fileNameList.size();
        if (documentSize == 1) {
            // Show the send button if there is only one document
            send.setVisibility(View.VISIBLE);
        } else {
            documentcount = docsDetailsMap.size();
            // Hide the send button initially if there are multiple documents
            send.setVisibility(View.GONE);
        }

        // With no documents neither branch runs, and no fields are rendered.
        if (!fileNameList.isEmpty()) {
            if (fileNameList.size() > 1) {
                toolbar_title.setVisibility(View.GONE);
                fill_form_spinner.setVisibility(View.VISIBLE);
                texttoinitriate.setVisibility(View.VISIBLE);
                setSpinnerItems(fileNameList);
            } else {
                fill_form_spinner.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.VISIBLE);
                toolbar_title.setText(fileNameList.get(0));
                texttoinitriate.setVisibility(View.GONE);
                // A single document has no spinner, so index 0 is selected and rendered here
                // directly.
                spinnerPosition = 0;
                renderFormFields(pfConfigMap.get(0));
                send.setVisibility(View.VISIBLE);
            }
        }
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // The listener is attached after setSpinnerItems, and it ignores selections until
        // isDataLoaded is true.
        initSpinnerListener();
    }

    public void initSpinnerListener() {
        fill_form_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stamp and initial flags are reset on every selection, even before the
                // isDataLoaded check.
                isStampAdded = false;
                isInitialAdded = false;
                if (isDataLoaded) {
                    // documentcount equals position + 1 only for the last document. With 3
                    // documents, position 2 gives 3 == 3, so the hint text is hidden and
                    // isFirstPage becomes false, while positions 0 and 1 show the hint.
                    spinnerPosition = position;

                    // Handle UI based on the position in the spinner
                    if (docsDetailsMap.size() > 1 && documentcount == spinnerPosition + 1) {
                        texttoinitriate.setVisibility(View.GONE);
                        isFirstPage = false;
                    } else {
                        isFirstPage = true;
                        texttoinitriate.setVisibility(View.VISIBLE);
                    }

                    // Render the form fields for the selected position
                    renderFormFields(pfConfigMap.get(spinnerPosition));
                    // Send becomes visible after any selection, but onSendClick still refuses
                    // until every document has fields in dynamicViewMap.
                    send.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Delivered on the main thread, so the progress bar and dialog can be touched directly; events
     * arrive only while the activity is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvents) {
        progressBar.setVisibility(View.GONE);
        ProgressUtil.showDialogWithClose(FillFormDocsActivity.this, errorEvents.title, errorEvents.msg, FillFormDocsActivity.this, errorEvents.isOpen);
    }

    @OnClick(R.id.btnSend)
    public void onSendClick(View view) {
        // dynamicViewMap must hold one entry per document. With 3 documents and only 2 entries,
        // the user is told to review the others and nothing is sent.
        if (dynamicViewMap.size() != documentSize) {
            ProgressUtil.showDialogWithClose(FillFormDocsActivity.this, getString(R.string.info), getString(R.string.review_other_documents_fields), FillFormDocsActivity.this, false);
        } else {
            PFSignatureRequest pfSignatureRequest = new PFSignatureRequest();
            Intent intent = getIntent();
            // A missing intent or missing extras fall back to -1 for both ids.
            int workFlowId = intent != null ? intent.getIntExtra("WORKFLOW_ID", -1) : -1;
            int menuId = intent != null ? intent.getIntExtra("MENU_ID", -1) : -1;
            pfSignatureRequest.workflowId = workFlowId;
            pfSignatureRequest.templateId = menuId;
            pfSignatureRequest.signatureImage = "";
            pfSignatureRequest.workflowType = 2;
            pfSignatureRequest.reviewerComment = "";
            pfSignatureRequest.UpdatedStampName = uploadedStampImage;

            ArrayList<ControlInfo> controlInfoList = new ArrayList<>();
            pfSignatureRequest.controlInfo = controlInfoList;

            // Document ids are collected by index so the loop below can pair each dynamicViewMap
            // key with its document.
            ArrayList<Integer> pfDocIdList = new ArrayList<>();
            CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
            if (docsDetailsMap != null) {
                for (int idx = 0; idx < docsDetailsMap.size(); idx++) {
                    pfDocIdList.add(docsDetailsMap.get(idx).pfDocumentIds);
                }

                // Documents without an entry in dynamicViewMap are skipped and get no ControlInfo.
                for (int mainParent = 0; mainParent < docsDetailsMap.size(); mainParent++) {
                    if (dynamicViewMap.containsKey(mainParent)) {
                        ControlInfo controlInfo = new ControlInfo();
                        controlInfo.pfDocumentId = pfDocIdList.get(mainParent);

                        ArrayList<ControlList> controlList = new ArrayList<>();
                        controlInfo.controlList = controlList;

                        Map<String, FillFormDetails> nameViewMap = dynamicViewMap.get(mainParent);
                        if (nameViewMap != null) {
                            // Any failed check shows a dialog and returns at once, so no result is
                            // set and the activity stays open.
                            for (Map.Entry<String, FillFormDetails> entry : nameViewMap.entrySet()) {
                                ControlList list = new ControlList();
                                PfConfig pfConfig = entry.getValue().getPfConfig();
                                View controlView = entry.getValue().getView();
                                list.dataControlId = entry.getKey();
                                // Control ids 1, 5, 7 and 10 are all read as text from an
                                // EditText.
                                if (pfConfig.controlID == 1 || pfConfig.controlID == 5 || pfConfig.controlID == 7 || pfConfig.controlID == 10) {
                                    EditText editText = (EditText) controlView;
                                    String text = BitmapTextHelper.getText(editText);
                                    // Control 5 must be non-empty even when isMandatory is not 1,
                                    // so the email check below only ever sees non-empty text.
                                    if (text.isEmpty() && pfConfig.controlID == 5) {
                                        editText.setError(getResources().getString(R.string.please_fill_field));
                                        ProgressUtil.showDialogWithClose(FillFormDocsActivity.this, getResources().getString(R.string.info), getString(R.string.please_fill_field), FillFormDocsActivity.this, false);
                                        return;
                                    }
                                    // Email format is checked only for control 5 whose placeholder
                                    // is exactly "Email ID".
                                    if (pfConfig.controlID == 5 && pfConfig.placeHolder.equals("Email ID") && !Utility.isValidEmail(text)) {
                                        editText.setError(getResources().getString(R.string.please_enter_valid_email));
                                        ProgressUtil.showDialogWithClose(FillFormDocsActivity.this, getResources().getString(R.string.info), getString(R.string.please_enter_valid_email), FillFormDocsActivity.this, false);
                                        return;
                                    }
                                    if (text.isEmpty() && pfConfig.isMandatory == 1) {
                                        editText.setError(getResources().getString(R.string.please_fill_field));
                                        ProgressUtil.showDialogWithClose(FillFormDocsActivity.this, getResources().getString(R.string.info), getString(R.string.please_fill_field), FillFormDocsActivity.this, false);
                                        return;
                                    } else {
                                        list.controlValue = text;
                                    }
                                } else if (pfConfig.controlID == 8) {
                                    // Every control 8 field in every document uses the same static
                                    // initial image from BaseShowPdf. It is PNG-encoded at quality
                                    // 100 and sent as Base64 text.
                                    if (BaseShowPdf.initialBitmap == null) {
                                        ProgressUtil.showDialogWithClose(FillFormDocsActivity.this, getString(R.string.info), getString(R.string.please_click_on_initials), FillFormDocsActivity.this, false);
                                        return;
                                    }
                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    String bitMap = BitmapTextHelper.compressBitmap(BaseShowPdf.initialBitmap, Bitmap.CompressFormat.PNG, 100, outputStream, Base64.DEFAULT);
                                    list.controlValue = bitMap;
                                } else if (pfConfig.controlID == 2) {
                                    boolean isChecked = ((CheckBox) controlView).isChecked();
                                    // A mandatory checkbox must be ticked. Otherwise its value is
                                    // "checked" when ticked or an empty string when not.
                                    if (pfConfig.isMandatory == 1 && !isChecked) {
                                        ProgressUtil.showDialogWithClose(FillFormDocsActivity.this, getString(R.string.info), "Please select the checkbox", FillFormDocsActivity.this, false);
                                        return;
                                    }
                                    if (!isChecked) {
                                        list.controlValue = "";
                                    } else {
                                        list.controlValue = "checked";
                                    }
                                } else if (pfConfig.controlID == 12) {
                                    // Stamp fields follow the same path as initials, using the
                                    // static stamp image instead.
                                    if (BaseShowPdf.stampBitmap == null) {
                                        ProgressUtil.showDialogWithClose(FillFormDocsActivity.this, getString(R.string.info), getString(R.string.please_click_on_stamp), FillFormDocsActivity.this, false);
                                        return;
                                    }
                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    String bitMap = BitmapTextHelper.compressBitmap(BaseShowPdf.stampBitmap, Bitmap.CompressFormat.PNG, 100, outputStream, Base64.DEFAULT);
                                    list.controlValue = bitMap;
                                } else if (pfConfig.controlID == 3) {
                                    // For a radio group, the tag of the checked button replaces
                                    // the group key as dataControlId. With no button checked,
                                    // getCheckedRadioButtonId returns -1 and no value is assigned.
                                    RadioGroup radioGroup = (RadioGroup) controlView;
                                    int checkedId = radioGroup.getCheckedRadioButtonId();

                                    if (checkedId != -1) {
                                        RadioButton selectedRadioButton = findViewById(checkedId);
                                        if (selectedRadioButton == null) {
                                            list.controlValue = "";
                                        } else {
                                            String selectedDataConId = selectedRadioButton.getTag().toString();
                                            list.dataControlId = selectedDataConId;
                                            list.controlValue = "checked";
                                        }

                                    }
                                }
                                // An entry whose controlValue is still null is left out. This
                                // covers a radio group with no selection and any control id not
                                // handled above, provided the field starts null.
                                if (list.controlValue != null) {
                                    controlList.add(list);
                                }
                            }
                        }
                        // A ControlInfo is added for every document that has fields, even when its
                        // controlList ends up empty.
                        controlInfoList.add(controlInfo);
                    }
                }
            }
            Intent resultIntent = new Intent(FillFormDocsActivity.this, ShowPendingDocsPdf.class);
            resultIntent.putExtra("IS_SIGNER", isSign);
            // The request is handed over through a static field, not as an intent extra.
            ShowPendingDocsPdf.pfSignatureRequest = pfSignatureRequest;
            CustomSharedPreferences.removePref(FillFormDocsActivity.this, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
            // The intent is returned to the caller with result code 16 rather than started here.
            setResult(16, resultIntent);
            finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register call in onStart, so the subscriber is
        // registered once per visible period.
        EventBus.getDefault().unregister(this);
    }
}
