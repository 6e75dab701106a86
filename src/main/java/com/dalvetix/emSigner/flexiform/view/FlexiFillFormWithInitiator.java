/*
 * Builds the initiator's fill-in form for the document chosen in the spinner, grouping that
 * document's controls under a header per assigned signer, then checks mandatory fields when send
 * is pressed. onCreate reads document names from FlexiFormData and either fills the spinner
 * (several documents) or renders the single document at position 0. renderFormFields stores, per
 * spinner position, one map of dataControlID to FillFormDetails per signer in allDynamicViewMap,
 * with radio groups kept alongside in allRadioGroupMap. onSendClick walks every stored position,
 * and on success hands allDynamicViewMap to FlexiFormData and finishes with result code 16.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.fillform.BaseFillForm;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.flexiform.data.FlexiFormData;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateResponse;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class FlexiFillFormWithInitiator extends BaseFillForm {
    /**
     * Set only in onCreate when there is more than one document; with a single document it stays
     * 0.
     */
    private int documentcount=0;
    /**
     * Key is the spinner position; each list entry is one signer's controls, in ascending signer
     * order, skipping signers that have only signatory controls.
     */
    private Map<Integer, List<Map<String, FillFormDetails>>> allDynamicViewMap = new HashMap<>();
    /**
     * Parallel to allDynamicViewMap: for each position, one radio-group map per rendered signer.
     */
    private Map<Integer, List<Map<RadioGroup, String>>> allRadioGroupMap = new HashMap<>();
    private List<String> fileNameList;

    @Override
    public final void renderFormFields(List<PfConfig> configList) {
        // Removes the previous document's views so switching documents does not stack forms.
        mainLayout.removeAllViews();

        Map<String, FillFormDetails> dynamicMap = new HashMap<>();
        // When the base map has no entry for this position a fresh map is used; either way the map
        // is cleared per signer below and only copies are stored.
        Map<RadioGroup, String> radioGroupMap = radioBasedOnPosMap.get(spinnerPosition);

        if(radioGroupMap == null)
            radioGroupMap = new HashMap<>();

        // A document made only of signature (4) or type 0 controls shows the notice, lowers
        // documentSize by one on each such call, and stores nothing for this position.
        if(hasOnlySignatoryControls(configList)) {
            onlySignatoriesTv.setVisibility(View.VISIBLE);

            --documentSize;
        }
        else {
            onlySignatoriesTv.setVisibility(View.GONE);

            // Groups controls by assignedTo, keeping their original order within a signer; e.g.
            // controls a, b, c assigned to 2, 1, 2 give {1: [b], 2: [a, c]}.
            Map<Integer, List<PfConfig>> signerWisePfConfigMap = new HashMap<>();
            List<Map<String, FillFormDetails>> dynamicViewList = new ArrayList<>();
            List<Map<RadioGroup, String>> radioGroupList = new ArrayList<>();

            for(int index = 0; index < configList.size(); index++)
            {
                PfConfig pfConfig = configList.get(index);

                if(signerWisePfConfigMap.containsKey(pfConfig.assignedTo)) {
                    List<PfConfig> list = signerWisePfConfigMap.get(pfConfig.assignedTo);
                    list.add(pfConfig);
                }
                else {
                    List<PfConfig> list = new ArrayList<>();
                    list.add(pfConfig);
                    signerWisePfConfigMap.put(pfConfig.assignedTo, list);
                }
            }

            // Signers are visited in ascending order of their assignedTo values; e.g. keys {1,3}
            // give users 1 and 3.
            for(int signerIndex : new TreeSet<>(signerWisePfConfigMap.keySet()))
            {
                List<PfConfig> signerConfigs = signerWisePfConfigMap.get(signerIndex);

                // A signer whose controls are all type 4 or 0 gets no header and no list entry, so
                // list indices need not match signer numbers: with signers 1, 2, 3 where 2 only
                // signs, index 0 is user 1 and index 1 is user 3.
                if(!hasOnlySignatoryControls(signerConfigs))
                {
                    // The same two maps are reused for every signer, so they are emptied here and
                    // copied at the end of the signer's loop.
                    radioGroupMap.clear();
                    dynamicMap.clear();

                    // Header label separating one signer's controls from the next.
                    TextView tv = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(layoutParams);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    tv.setTextSize(18);
                    tv.setPadding(5, 15, 5, 15);
                    tv.setText("User "+signerIndex);

                    mainLayout.addView(tv);

                    for (int i = 0; i < signerConfigs.size(); i++) {
                        PfConfig pfConfig = signerConfigs.get(i);

                        // Only types 1 to 6 get an entry; type 0, 7 and any other value add
                        // nothing to the map.
                        switch (pfConfig.controlID) {
                            // text input controls
                            case 1:
                            case 5:
                                addEditText(pfConfig, dynamicMap);
                                break;
                            case 2:
                                addCheckBox(pfConfig, dynamicMap);
                                break;
                            case 3:
                                addRadioGroup(pfConfig, dynamicMap, radioGroupMap);
                                break;
                            // signature
                            case 4:
                                // Signature and QR controls have no input view, so the details
                                // carry a null view; onSendClick never casts the view for types 4
                                // and 6.
                                dynamicMap.put(pfConfig.dataControlID, new FillFormDetails(null, pfConfig));
                                // Flag kept by the base class; it is only ever set to true here,
                                // never reset.
                                isSign = true;
                                break;
                            // QR code
                            case 6:
                                dynamicMap.put(pfConfig.dataControlID, new FillFormDetails(null, pfConfig));
                                isQRCode = true;
                                break;
                            default:
                                break;
                        }
                    }
                    // Copies are stored so the later clear() for the next signer does not empty
                    // this signer's entry.
                    radioGroupList.add(new HashMap<>(radioGroupMap));
                    dynamicViewList.add(new HashMap<>(dynamicMap));
                }
            }
            // Replaces whatever was stored for this position, so re-selecting a document discards
            // earlier views.
            allRadioGroupMap.put(spinnerPosition, radioGroupList);
            allDynamicViewMap.put(spinnerPosition, dynamicViewList);
        }
    }

    @Override
    public final void loadAccountProfile() {}

    @Override
    public final String getProfileValue(String param) {
        return "";
    }

    public final void initSpinnerListener() {
        // Each selection records the position, toggles the initiate text, renders that document
        // and shows the send button.
        fill_form_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                spinnerPosition = position;
                // The initiate text is hidden only when several documents exist and the last one
                // is selected; e.g. with 3 documents documentcount is 3, so position 2 hides it
                // and positions 0 and 1 show it. Both getters used here return texttoinitriate.
                if(FlexiFormData.getInstance().getFlexiFormList().size()>1 && getDocumentCount()==getSpinnerPosition()+1)
                {
                    getTextToInitiate().setVisibility(View.GONE);
                } else
                {
                    getTextToInitiateView().setVisibility(View.VISIBLE);
                }
                Map<Integer, List<PfConfig>> documentConfigMap = FlexiFormData.getInstance().getPfConfigMap();

                // The config map is keyed by the same position the spinner reports, since
                // getSpinnerIndex returns spinnerPosition.
                renderFormFields(documentConfigMap.get(getSpinnerIndex()));
                // Send becomes visible after any selection, although onCreate hides it when there
                // are several documents.
                getSendButton().setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
    }

    // true only for a non-empty list holding nothing but controls of type 4 or 0
    public static boolean hasOnlySignatoryControls(List<PfConfig> controlList) {
        for(int i = 0; i < controlList.size(); i++)
        {
            if((controlList.get(i).controlID == 4) ||
                    (controlList.get(i).controlID == 0))
                continue;
            else
                return false;
        }
        // Reached only when every control is type 4 or 0; e.g. [4, 0, 4] gives true, [4, 1]
        // returns false at index 1, and an empty list gives false here.
        return controlList.size() > 0;
    }

    private int getDocumentCount() {
        return documentcount;
    }

    /**
     * Returns the same value as getSpinnerPosition; used as the key into the document config map.
     */
    private int getSpinnerIndex() {
        return spinnerPosition;
    }

    private int getSpinnerPosition() {
        return spinnerPosition;
    }

    private Button getSendButton(){
        return send;
    }

    private TextView getTextToInitiate(){
        return texttoinitriate;
    }

    private TextView getTextToInitiateView(){
        return texttoinitriate;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On this screen the send button acts as preview.
        send.setText(getResources().getString(R.string.preview));
        List<FlexiFormTemplateResponse> pfConfigList= FlexiFormData.getInstance().getFlexiFormList();
        List<String> documentName = new ArrayList<>();
        if (pfConfigList != null) {
            for (int i = 0; i < pfConfigList.size(); i++)
                documentName.add(pfConfigList.get(i).documentName);
        }
        this.fileNameList=documentName;
        this.documentSize=documentName.size();
        // A single document can be sent at once; with several, documentcount records how many
        // there are and send stays hidden until a spinner selection.
        if(documentSize==1){
            send.setVisibility(View.VISIBLE);
        }else {
            documentcount=FlexiFormData.getInstance().getFlexiFormList().size();
            send.setVisibility(View.GONE);
        }

        // With no document names neither branch runs: no spinner items and no rendered fields,
        // only the empty layout below.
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
                // The single document is rendered directly at position 0 because no spinner
                // selection will occur.
                spinnerPosition = 0;
                Map<Integer, List<PfConfig>> documentConfigMap = FlexiFormData.getInstance().getPfConfigMap();
                renderFormFields(documentConfigMap.get(spinnerPosition));
                send.setVisibility(View.VISIBLE);
            }
        }
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The listener is attached last, after spinner items and any direct rendering are in
        // place.
        initSpinnerListener();
    }

    @OnClick(R.id.btnSend)
    public void onSendClick(View view) {
        if (allDynamicViewMap != null) {
            boolean allControlTypeOk = true;

            // Every stored position is walked, so each checked document is found by the index it
            // was stored under.
            for (Integer documentIndex : allDynamicViewMap.keySet())
            {
                List<Map<String, FillFormDetails>> dynamicViewList = allDynamicViewMap.get(documentIndex);

                // documents holding only signatory controls have no entry
                if (dynamicViewList == null)
                    continue;

                for (int viewIndex = 0; viewIndex < dynamicViewList.size(); viewIndex++)
                {
                    Map<String, FillFormDetails> dynamicViewMap = dynamicViewList.get(viewIndex);

                    for (Map.Entry<String, FillFormDetails> detailsEntry : dynamicViewMap.entrySet())
                    {
                        // The view is null for signature and QR entries; the switch below touches
                        // views only for types 1, 5, 7, 3 and 2.
                        View controlView = detailsEntry.getValue().getView();
                        PfConfig pfConfig = detailsEntry.getValue().getPfConfig();

                        if (pfConfig != null) {
                            switch (pfConfig.controlID) {
                                // text input controls
                                case 1:
                                case 5:
                                case 7:
                                    // Only an empty string or exactly one space counts as blank;
                                    // e.g. "  " with two spaces passes a mandatory check.
                                    String textValue = ((TextInputEditText) controlView).getText().toString();
                                    if ((textValue.isEmpty() || textValue.equals(" ")) && pfConfig.isMandatory == 1) {
                                        ((TextInputEditText) controlView).setError(getResources().getString(R.string.please_fill_field));
                                        allControlTypeOk = false;
                                        // This break leaves only the switch; leaving the loops is
                                        // done by the allControlTypeOk checks further down.
                                        break;
                                    }
                                    break;
                                case 3:
                                    int selectedId = ((RadioGroup) controlView).getCheckedRadioButtonId();
                                    // An unchecked group (-1) or a selection whose view is not
                                    // found fails a mandatory group.
                                    if (selectedId == -1 || findViewById(selectedId) == null) {
                                        if (pfConfig.isMandatory == 1) {
                                            allControlTypeOk = false;
                                            break;
                                        }
                                    }
                                    break;

                                case 2:
                                    boolean isChecked = ((CheckBox) controlView).isChecked();
                                    // A mandatory checkbox fails only while unchecked; an optional
                                    // one always passes.
                                    if (pfConfig.isMandatory == 1 && isChecked == false) {
                                        allControlTypeOk = false;
                                        break;
                                    }

                                    break;
                            }
                        } else
                            allControlTypeOk = false;

                        // The first failure stops the entry loop, then the signer loop, then the
                        // document loop below, so at most one dialog is shown and only the first
                        // blank text field gets an error mark.
                        if (!allControlTypeOk)
                            break;
                    }

                    if (!allControlTypeOk)
                        break;
                }

                if (!allControlTypeOk) {
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                            "Please fill the mandatory fields", this, false);
                    break;
                }
            }

            if (allControlTypeOk) {
                // The intent carries no extras; the entered views travel through FlexiFormData,
                // and result code 16 matches the request code FlexiFormWithInitiator uses to start
                // this screen.
                Intent intent = new Intent(this, BaseFlexiForm.class);
                FlexiFormData.getInstance().setControlDetailsMap(allDynamicViewMap);
                setResult(16, intent);
                finish();
            }
        }
    }
}
