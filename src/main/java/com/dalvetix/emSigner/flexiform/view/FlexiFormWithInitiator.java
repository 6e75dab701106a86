/*
 * Shows each document's pages with its form controls drawn as read-only markers coloured per
 * signer, and drives sending for the initiator flow. In preview, renderControl looks up the values
 * entered in FlexiFillFormWithInitiator through FlexiFormData.getControlDetailsMap at the current
 * spinner position and shows them in place of placeholders. onSendBtnClick first opens that
 * fill-in screen with request code 16 once every document has a config; in preview it builds an
 * InitPFRequest with one ControlInfo per document, fills each from the stored controls, then picks
 * attachment, signature capture or a comment dialog. onMofifyButtonClick reopens the fill-in
 * screen to change entries.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.fillform.BaseFillForm;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.flexiform.data.FlexiFormData;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlList;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlexiFormWithInitiator extends BaseFlexiForm {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void renderControl(PfConfig pfConfig, LinearLayout linearLayout) {
        // Assigned only in the cases that break to the addView at the end; every other case adds
        // its own view or draws nothing and returns.
        TextView controlView;

        String controlID = pfConfig.dataControlID;

        boolean isFilled = false;

        int type = pfConfig.controlID;

        Map<Integer, List<Map<String, BaseFillForm.FillFormDetails>>> controlDetailsMap = null;
        List<Map<String, BaseFillForm.FillFormDetails>> dynamicViewList;

        String filledValue = null;

        // in preview, look up the value entered for this control
        if (isPreview) {
            controlDetailsMap = FlexiFormData.getInstance().getControlDetailsMap();
            if(controlDetailsMap != null) {
                // Uses the same position key under which the fill-in screen stored its signer
                // lists.
                dynamicViewList = controlDetailsMap.get(spinnerPos);

                if (dynamicViewList != null)
                {
                    for (int viewIndex = 0; viewIndex < dynamicViewList.size(); viewIndex++)
                    {
                        // Signature, QR, type 7 and type 0 controls never carry entered values, so
                        // the search stops at once for them.
                        if(type == 4 || type == 6 ||
                                type == 7 || type == 0)
                                break;

                        Map<String, BaseFillForm.FillFormDetails> dynamicViewMap = dynamicViewList.get(viewIndex);

                        Iterator<Map.Entry<String, BaseFillForm.FillFormDetails>> dynamicIter = dynamicViewMap.entrySet().iterator();

                        while (dynamicIter.hasNext()) {
                            Map.Entry<String, BaseFillForm.FillFormDetails> entry = dynamicIter.next();

                            String viewKey = entry.getKey();

                            BaseFillForm.FillFormDetails formDetails = entry.getValue();

                            // Controls match on dataControlID across all signer maps; the first
                            // match ends both loops.
                            if (controlID.equals(viewKey)) {
                                // A radio group yields "checked" only when a button is selected;
                                // unselected leaves filledValue null while isFilled still becomes
                                // true.
                                if(pfConfig.controlID == 3) {
                                    int buttonID = ((RadioGroup) formDetails.getView()).getCheckedRadioButtonId();

                                    if(buttonID != -1) {
                                        RadioButton rb = (RadioButton) findViewById(buttonID);

                                        filledValue = "checked";
                                    }
                                }
                                else if(type == 2) {
                                    boolean isChecked = ((CheckBox) formDetails.getView()).isChecked();
                                    if (!isChecked)
                                        filledValue = "";
                                    else
                                        filledValue = "checked";
                                }
                                else if((type == 1) || (type == 5))
                                    filledValue = ((EditText) formDetails.getView()).getText().toString();

                                // Set on any key match, even when no value was found, so the
                                // renderers must still handle a null filledValue.
                                isFilled = true;
                                break;
                            }
                        }
                        if (isFilled)
                            break;
                    }
                }
            }
        }

        // Signer numbers are treated as 1-based: assignedTo 1 picks signer colour index 0.
        int signerIndex = pfConfig.assignedTo;

        switch (type) {
            case 1: {
                TextView et = new TextView(this);
                // Fixed 100 by 30 pixel marker whose text is cut with an ellipsis at the end.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 30);
                layoutParams.setMargins(5, 3, 10, 2);
                et.setLayoutParams(layoutParams);
                et.setGravity(Gravity.LEFT);
                et.setEllipsize(TextUtils.TruncateAt.END);
                et.setTextSize(8f);
                // Shows the entered text only in preview with a match and a non-null value; e.g. a
                // preview match with "ABC" shows "ABC", while outside preview or with an
                // unselected match the placeholder shows.
                String placeholderText = (isPreview == true) ?
                        ((isFilled) ? ((filledValue == null) ? pfConfig.placeHolder : filledValue) :
                                pfConfig.placeHolder) : pfConfig.placeHolder;
                et.setText(placeholderText);
                et.setTextColor(getResources().getColor(R.color.black));
                // The orange border and vertical centring go on the container, not the marker
                // itself.
                linearLayout.setBackground(getResources().getDrawable(R.drawable.orange_border));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                et.setBackgroundColor(getSignerColors().get(signerIndex - 1));
                controlView = et;
                break;
            }
            case 2: {
                CheckBox checkBox = new CheckBox(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                checkBox.setLayoutParams(layoutParams);
                // The selected drawable appears only in preview, with a match whose value is
                // "checked"; every other case shows the empty box.
                int drawable = (isPreview == true) ? ((isFilled == true) ? ((filledValue
                        != null) ? ((filledValue.equals("checked")) ? R.drawable.check_box_selected : R.drawable.check_box)
                        : R.drawable.check_box) : R.drawable.check_box) : R.drawable.check_box;
                checkBox.setButtonDrawable(drawable);
                checkBox.setBackgroundColor(getSignerColors().get(signerIndex - 1));
                // Added here and returned so the shared addView at the end is skipped.
                linearLayout.addView(checkBox);
                return;
            }
            case 3:
                // Radio markers are drawn by addRadioButton, which receives the looked-up value
                // and match flag.
                addRadioButton(linearLayout, filledValue, isFilled);
                return;
            case 7:
            case 6:
            // Types 4, 6 and 7 share a 120 by 60 box; signatures are handed to addSignatoryView
            // instead, while QR and type 7 get a grey-text marker with no text set.
            case 4: {
                TextView imageView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120, 60);
                imageView.setLayoutParams(layoutParams);
                imageView.setPadding(5, 5, 5, 5);
                imageView.setGravity(Gravity.CENTER_VERTICAL);

                if (pfConfig.controlID == 4)
                {
                    addSignatoryView(signerIndex, linearLayout, pfConfig);
                    return;
                }

                imageView.setTextSize(8f);
                imageView.setTextColor(getResources().getColor(R.color.grey));
                controlView = imageView;
                break;
            }
            // Drawn exactly as type 1, including the preview value lookup.
            case 5: {
                TextView et = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 30);
                layoutParams.setMargins(5, 3, 10, 2);
                et.setLayoutParams(layoutParams);
                et.setGravity(Gravity.LEFT);
                et.setEllipsize(TextUtils.TruncateAt.END);
                et.setTextSize(8f);
                String placeholderText = (isPreview == true) ?
                        ((isFilled) ? ((filledValue == null) ? pfConfig.placeHolder : filledValue) :
                                pfConfig.placeHolder) : pfConfig.placeHolder;
                et.setText(placeholderText);
                et.setTextColor(getResources().getColor(R.color.black));
                linearLayout.setBackground(getResources().getDrawable(R.drawable.orange_border));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                et.setBackgroundColor(getSignerColors().get(signerIndex - 1));
                controlView = et;
                break;
            }
            default:
                // Type 0 and unknown types draw nothing.
                return;
        }
        linearLayout.addView(controlView);
    }

    @Override
    public void onSendBtnClick(View view) {
        if(!isPreview) {
            FlexiFormData formData = FlexiFormData.getInstance();
            // Example: with 3 documents and configs loaded for only 2, a dialog asks to review the
            // others; with 3 of 3 the fill-in screen opens.
            int dataSize = formData.getPfConfigMap().size();
            int totalSize = formData.getFlexiFormList().size();

            if(dataSize == totalSize) {
                Intent intent = new Intent(this, FlexiFillFormWithInitiator.class);
                // Request code 16 pairs with the result code FlexiFillFormWithInitiator sets after
                // a successful check.
                startActivityForResult(intent, 16);
            } else {
                String title = getResources().getString(R.string.info);
                String msg = getResources().getString(R.string.review_other_documents);
                ProgressUtil.showDialogWithClose(this, title, msg,FlexiFormWithInitiator.this, false);
            }
        } else {
            if(isSignatoryPicked) {
                // Returns early when areSignatoriesValid rejects the current signatory set.
                boolean onlyMe = areSignatoriesValid(flexiFormList.size(), true);
                if (!onlyMe) {
                    return;
                }
                InitPFRequest request = buildInitPFRequest();
                // One ControlInfo per document, in document order, as BaseFlexiForm does.
                request.controlInfo = new ArrayList<>();
                for (int i = 0; i < flexiFormList.size(); i++) {
                    ControlInfo info = new ControlInfo();
                    info.pfDocumentId = flexiFormList.get(i).documentID;
                    request.controlInfo.add(info);
                }

                List<ControlInfo> list = request.controlInfo;
                List<ControlList> controlList = new ArrayList<>();

                // Despite its name, signerIndex counts documents here: ControlInfo i is filled
                // from the controls stored at spinner position i.
                for (int signerIndex = 0; signerIndex < list.size(); ++signerIndex) {
                    Map<Integer, List<Map<String, BaseFillForm.FillFormDetails>>> pfConfigMap = FlexiFormData.getInstance().getControlDetailsMap();
                    if (pfConfigMap != null) {
                        List<Map<String, BaseFillForm.FillFormDetails>> dynamicViewList = pfConfigMap.get(signerIndex);
                        // A document with only signatory controls has no stored entry, so its
                        // ControlInfo ends up with an empty control list.
                        if (dynamicViewList != null) {
                            for (int viewIndex = 0; viewIndex < dynamicViewList.size(); viewIndex++) {
                                Map<String, BaseFillForm.FillFormDetails> dynamicViewMap = dynamicViewList.get(viewIndex);

                                if (dynamicViewMap != null) {
                                    Iterator<Map.Entry<String, BaseFillForm.FillFormDetails>> dynamicIter = dynamicViewMap.entrySet().iterator();

                                    while (dynamicIter.hasNext()) {
                                        Map.Entry<String, BaseFillForm.FillFormDetails> entry = dynamicIter.next();
                                        BaseFillForm.FillFormDetails formDetails = entry.getValue();

                                        PfConfig pfConfig = formDetails.getPfConfig();

                                        // Only input controls are sent; signature (4) and QR (6)
                                        // entries are skipped.
                                        if ((pfConfig.controlID == 1) || (pfConfig.controlID == 5) ||
                                                (pfConfig.controlID == 7) || (pfConfig.controlID == 2) ||
                                                (pfConfig.controlID == 3)) {
                                            ControlList control = new ControlList();

                                            // Defaults to the control's own id; a checked radio
                                            // group replaces it with the selected button's tag
                                            // below.
                                            control.dataControlId = entry.getKey();

                                            String valueString = "";

                                            if ((pfConfig.controlID == 1) || (pfConfig.controlID == 5)
                                                    || (pfConfig.controlID == 7)) {
                                                valueString = ((EditText) formDetails.getView()).getText().toString();
                                                control.controlValue = valueString;
                                            } else if (pfConfig.controlID == 3) {
                                                int checkedId = ((RadioGroup) formDetails.getView()).getCheckedRadioButtonId();

                                                // An unselected group is still added to the list,
                                                // but with no value or tag assigned here.
                                                if (checkedId != -1) {
                                                    RadioButton rb = (RadioButton) findViewById(checkedId);
                                                    if (rb != null)
                                                        control.dataControlId = rb.getTag().toString();

                                                    valueString = "checked";
                                                    control.controlValue = valueString;
                                                }
                                            } else if (pfConfig.controlID == 2) {
                                                boolean isChecked = ((CheckBox) formDetails.getView()).isChecked();
                                                // Checkboxes always send a value: "checked" when
                                                // ticked, an empty string otherwise.
                                                if (!isChecked)
                                                    valueString = "";
                                                else
                                                    valueString = "checked";

                                                control.controlValue = valueString;
                                            }

                                            controlList.add(control);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ControlInfo controlInfo = list.get(signerIndex);
                    // Stored as a copy so clearing the shared list prepares it for the next
                    // document without emptying this one.
                    controlInfo.controlList = new ArrayList<>(controlList);
                    controlList.clear();
                }

                boolean noSignatories = false;
                boolean isNoCapture = true;
                // With no signatories, noSignatories stays false, so the request goes straight to
                // the attachment step.
                if (signatoriesList.isEmpty()) {

                } else {
                    // Compares the first signatory's name case-insensitively with "me", so "Me"
                    // and "ME" also match.
                    noSignatories = signatoriesList.get(0).name.toString().toLowerCase().equals("me");
                    isNoCapture = signatoriesList.get(0).isSigner;
                }

                // First signatory not "me" goes to attachment; "me" as signer goes to signature
                // capture; "me" but not a signer shows the optional review comment dialog.
                if ((!(noSignatories))) {
                    proceedToAttachment(request);
                } else if (isNoCapture) {
                    {
                        // Kept so the captured signature (requestCode 3) is written into it.
                        this.request = request;
                        openSignatureCapture(request);
                    }
                } else {
                    ArrayList<InitPFRequest> requestList = new ArrayList<>();
                    requestList.add(request);
                    String title = getResources().getString(R.string.review);
                    String msg = getResources().getString(R.string.review_optional);
                    showCommentDialog(title, msg, requestList);
                }
            }
            else {
                String title = getString(R.string.info);
                String msg = getString(R.string.please_select_signatories);
                // Shown when sending from preview before any signatories are picked.
                ProgressUtil.showDialogWithClose(this, title, msg,FlexiFormWithInitiator.this, false);
            }
        }
    }

    @Override
    public final void showModifyLayout() {
        super.showModifyLayout();
        // Adds the signatory picking entry to the bottom menu on top of the base modify layout.
        bottomNavigation.getMenu().findItem(R.id.action_picking_signatory).setVisible(true);
    }

    @Override
    public final void onSigningDone() {
        FlexiFormData.getInstance();

        // Save and continue is shown unconditionally once signing is done.
        save_continue.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMofifyButtonClick(View view) {
        Intent intent = new Intent(FlexiFormWithInitiator.this, FlexiFillFormWithInitiator.class);
        // Reopens the fill-in screen with the same request code, so edited entries return through
        // the same result path.
        startActivityForResult(intent, 16);
    }
}
