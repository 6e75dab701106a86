/*
 * Shows each document of a multi-document form as a PDF with its configured controls stamped on,
 * lets the user place or pick signatories, and then drives signing, review and submission.
 * Per-document control configs live in the FlexiFormData singleton. onControlDetailsLoaded fills
 * signatoriesList, and renderDocumentPages draws every control with renderControl into a bitmap
 * that the com.lowagie PdfStamper writes onto a cached copy of the selected document. A send tap
 * refetches the account profile, and onProfileDetailsEvent then routes to FillFormActivity, to a
 * signing-option sheet, or to proceedToAttachment, which ends in AddFlexiAttachment through its
 * static root field. Screen results come back through onActivityResult by request code, and server
 * results arrive as EventBus events on the main thread, so registering in onCreate and
 * unregistering in onDestroy must stay paired.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.adapters.ViewPager2Adapter;
import com.dalvetix.emSigner.base.fillform.BaseFillForm;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.callback.OnQRCodeDeleteClickListener;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.common.models.esignature.DynamicSignatoryConfig;
import com.dalvetix.emSigner.common.models.esignature.Signatory;
import com.dalvetix.emSigner.common.models.esignature.SignerAttachmentDetail;
import com.dalvetix.emSigner.common.networks.ControlDetailsAPI;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.common.view.SignatorySelectionActivity;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.eSignv3.model.initesign.ControlInfo;
import com.dalvetix.emSigner.eSignv3.model.initesign.ControlList;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitESignFlexiRequest;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.eSignv3.network.initflexi.InitESignAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.data.ControlDetailsResponse;
import com.dalvetix.emSigner.flexiform.data.FlexiFormData;
import com.dalvetix.emSigner.flexiform.data.SignatoryList;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateResponse;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.models.QRCodeValue;
import com.dalvetix.emSigner.models.SignatoryValue;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.signerattachment.api.GetSignerAttachmentAPI;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.CustomTypefaceSpan;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the state shared by all flows. spinnerPos selects the document, signatoriesList and
 * signerDetailsLayoutInfoList describe who signs, and the static responseList and the request
 * field carry filled control values between screens. Subclasses can override onSignatoriesLoaded
 * and onSigningDone, which are empty here.
 */
public class BaseFlexiForm extends BaseShowPdf implements OnQRCodeDeleteClickListener {
    /**
     * Signer slots in template order; slot i belongs to controls whose assignedTo is i + 1, which
     * addSignatoryView and the border choice rely on. The list is filled only while it is empty,
     * in onControlDetailsLoaded, and its placeholder entries are later renamed in place by the
     * picking result (request code 121).
     */
    protected List<SignatoryList> signatoriesList = new ArrayList<>();
    /**
     * Attachment chosen by the user, built in onProceedAttachment. It stays null until a
     * FileDetails arrives, and it is added as-is to the signerAttachmentDetails of whichever
     * request is sent.
     */
    private SignerAttachmentDetail detail;
    private ProfileDetailsResponse profileDetails;
    /**
     * Compared with contains("signer"), contains("review") and equals("signer"). It must be
     * non-null before showSigningOptions or the modify button run; in this class it is assigned
     * only on the fill-form route of onProfileDetailsEvent.
     */
    protected String signerType;
    /**
     * Turned on by the results for request codes 3 and 16. It makes renderControl show filled
     * values and renderDocumentPages show the modify layout, and it sends onProfileDetailsEvent
     * and onProceedAttachment down their preview branches.
     */
    protected boolean isPreview;
    private boolean isDataLoaded;
    /**
     * Documents in spinner order. Every per-document store used here (pf configs,
     * signatoryDetailsList, qrCodeDetailsList, controlInfo, cached bitmaps) is keyed or indexed by
     * the same position.
     */
    public List<FlexiFormTemplateResponse> flexiFormList;
    /**
     * Set to the number of QR codes left on the current document after onQRCodeDelete.
     */
    private int qrCodeCount = 0;
    /**
     * QR code overlays per document position. The spinner listener hides the entries of other
     * positions, and onQRCodeDelete edits the current one.
     */
    private Map<Integer, List<QRCodeValue>> qrCodeDetailsList = new HashMap<>();
    /**
     * Static, so it outlives this screen. It holds filled control values per document and is read
     * by renderControl in preview. The modify button clears its control lists, and onDestroy sets
     * it to null.
     */
    public static InitPFRequest responseList;
    /**
     * Set by both startPeruri methods. When signature type 16 is allowed, it makes
     * proceedToAttachment open showPeruriSigningDialog instead of the PIN or attachment route.
     */
    boolean isPeruriClicked = false;
    /**
     * eSign version chosen in the location / reason dialogs (2 or 3); the eSign request is sent
     * once the stamp step returns.
     */
    private int eSignVersion;
    /**
     * The request that the signing steps complete. showSigningOptions copies responseList into it
     * and onProfileDetailsEvent stores a built one. The signature result (code 3),
     * buildESignRequest, handlePerformESign and the send-to-attachment button read it.
     */
    protected InitPFRequest request;
    boolean isLocationenabled;
    boolean ispinrequired;
    /**
     * Set by the picking result (code 121); outside preview, onProfileDetailsEvent refuses to send
     * until it is true.
     */
    protected boolean isSignatoryPicked = false;
    /**
     * Number of named (predefined) signatories counted during the first fill of signatoriesList;
     * it is not reset in this class.
     */
    protected int predefinedSize = 0;
    /**
     * Set in onControlDetailsLoaded when any stored control with controlID 4 or 0 is assigned to
     * slot 1 and marked originator. It only goes from false to true here, and it is passed to the
     * picking screen as ISORIGINATOR.
     */
    boolean isOriginator = false;
    /**
     * Measured after layout in onCreate; buildInitPFRequest subtracts it from each converted y
     * position.
     */
    int bottomNavigation_height = 0;
    /**
     * Mail sending option per signatory slot, returned by the picking screen. buildInitPFRequest
     * reads index i for signatory i, or uses 1 for every slot when the list is null or empty.
     */
    List<Integer> badgeList = new ArrayList<>();

    /**
     * Shows the location / reason dialog for eSign V2.
     **/
    private void buildVtwoSigningDialog(BottomSheetDialog bottomSheetDialog) {
        // The option sheet is dismissed first so that only this dialog stays on screen. An outside
        // touch cannot close the dialog; only its buttons can.
        bottomSheetDialog.dismiss();
        Dialog vtwoDialog = new Dialog(BaseFlexiForm.this, R.style.AlertDialogTheme);
        vtwoDialog.setContentView(R.layout.vtwosigning_dialog);
        vtwoDialog.setCanceledOnTouchOutside(false);

        TextInputLayout location_til = vtwoDialog.findViewById(R.id.location_til);
        TextInputEditText location_tiet = vtwoDialog.findViewById(R.id.location_tiet);
        TextInputLayout reason_til = vtwoDialog.findViewById(R.id.reason_til);
        TextInputEditText reason_tiet = vtwoDialog.findViewById(R.id.reason_tiet);

        Button submit_button = vtwoDialog.findViewById(R.id.submit_button);
        Button cancel_button = vtwoDialog.findViewById(R.id.cancel_button);

        location_til.setTypeface(UiUtils.getDefaultTypeface(this));
        location_tiet.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        // Location is pre-filled with the resolved city and reason with "Signing"; the user may
        // edit both.
        location_tiet.setText("" + city);

        reason_tiet.setText("Signing");

        reason_til.setTypeface(UiUtils.getDefaultTypeface(this));
        reason_tiet.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        submit_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        cancel_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);

        cancel_button.setOnClickListener(v -> {
            vtwoDialog.dismiss();
        });

        submit_button.setOnClickListener(view -> {
            String location = "" + location_til.getEditText().getText();
            String reason = "" + reason_til.getEditText().getText();
            // Both fields must be non-empty, or an info dialog asks for all fields and this dialog
            // stays open. The values land in location_str and reason_str, which
            // proceedToAttachment also copies into the request when location is enabled.
            if (!location.equals("") && !reason.equals("")) {
                location_str = location;
                reason_str = reason;
                // Only records the version. The V2 request is built and sent later by
                // onActivityResult, when request code 16 comes back with result 5.
                eSignVersion = 2;
                vtwoDialog.dismiss();
                Intent intent = new Intent(this, StampPreviewActivity.class);
                intent.putExtra("IS_LOCATION_ENABLED", isLocationEnabled);
                intent.putExtra("LOCATION", city);
                intent.putExtra("LOCATION_STR", location_str);
                intent.putExtra("REASON_STR", reason_str);
                // Request code 16 is shared with FillFormActivity. Any code-16 result with data
                // turns on preview and re-renders, but only result 5 with a pending eSignVersion
                // sends the eSign request.
                startActivityForResult(intent, 16);
            } else {
                ProgressUtil.showDialogWithClose(BaseFlexiForm.this, getString(R.string.info),
                        "Please enter all the fields", BaseFlexiForm.this, false);
            }
        });
        vtwoDialog.show();
    }

    /** Static accessors of the city, location and reason for the dialog listeners. */
    static String getCity(BaseFlexiForm form) { return form.city; }
    static String getLocation(BaseFlexiForm form) { return form.location_str; }
    static void setLocation(BaseFlexiForm form, String location) { form.location_str = location; }
    static String getReason(BaseFlexiForm form) { return form.reason_str; }
    static void setReason(BaseFlexiForm form, String reason) { form.reason_str = reason; }

    /**
     * Builds the eSign request from the filled controls; V2 requests carry location and reason.
     **/
    public static InitESignFlexiRequest buildESignRequest(BaseFlexiForm baseFlexiForm, boolean is_vtwo, String location, String reason) {
        // Both branches copy the same per-document data. For each ControlInfo of the stored
        // request they make a new model ControlInfo, with pfDocumentId turned into a string, and
        // one new ControlList entry per control. Each entry holds only that control's value and
        // dataControlId; nothing else from the source controls is carried over.
        InitESignFlexiRequest mRequest = new InitESignFlexiRequest();
        ArrayList<ControlInfo> mControlInfoList = new ArrayList<>();
        // Non-V2 path: esignVersion 3 and authModeForESignV2 0 are set even when no request is
        // stored. In that case the result carries only those two values and an empty controlInfo.
        if (!is_vtwo) {
            if (baseFlexiForm.request != null) {
                mRequest.templateId = baseFlexiForm.request.templateId;
                // The stamp name from the stamp screen is a static that onBackPressed clears; only
                // this path copies it into the request.
                if (StampPreviewActivity.passportImageName != null) {
                    mRequest.UpdatedStampName = StampPreviewActivity.passportImageName;
                }
                if (baseFlexiForm.request.controlInfo != null) {
                    for (int i = 0; i < baseFlexiForm.request.controlInfo.size(); i++) {
                        ControlInfo mControlInfo = new ControlInfo();
                        ArrayList<ControlList> mControlList = new ArrayList<>();
                        mControlInfo.controlList = mControlList;
                        mControlInfo.pfDocumentId = String.valueOf(baseFlexiForm.request.controlInfo.get(i).pfDocumentId);
                        List<com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlList> mControlListAll = baseFlexiForm.request.controlInfo.get(i).controlList;
                        // Each stored ControlInfo must have a non-null controlList, since its size
                        // is read directly.
                        for (int j = 0; j < mControlListAll.size(); j++) {
                            String val = mControlListAll.get(j).controlValue;
                            String dataId = mControlListAll.get(j).dataControlId;
                            ControlList mNewControlList = new ControlList();
                            mNewControlList.controlValue = val;
                            mNewControlList.dataControlId = dataId;
                            mControlList.add(mNewControlList);
                        }
                        mControlInfo.controlList = mControlList;
                        mControlInfoList.add(mControlInfo);
                    }
                }
            }
            mRequest.esignVersion = 3;
            mRequest.authModeForESignV2 = 0;

        } else {
            // V2 path: version 2, authModeForESignV2 1, location and reason are set only when a
            // request is stored. Without one, the result keeps default values and an empty
            // controlInfo.
            if (baseFlexiForm.request != null) {
                mRequest.templateId = baseFlexiForm.request.templateId;
                mRequest.authModeForESignV2 = 1;
                mRequest.esignVersion = 2;
                mRequest.location = location;
                mRequest.reason = reason;
                if (baseFlexiForm.request.controlInfo != null) {
                    for (int i = 0; i < baseFlexiForm.request.controlInfo.size(); i++) {
                        ControlInfo mControlInfo = new ControlInfo();
                        ArrayList<ControlList> mControlList = new ArrayList<>();
                        mControlInfo.controlList = mControlList;
                        mControlInfo.pfDocumentId = String.valueOf(baseFlexiForm.request.controlInfo.get(i).pfDocumentId);
                        List<com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlList> mControlListAll = baseFlexiForm.request.controlInfo.get(i).controlList;
                        for (int j = 0; j < mControlListAll.size(); j++) {
                            String val = mControlListAll.get(j).controlValue;
                            String dataId = mControlListAll.get(j).dataControlId;
                            ControlList mNewControlList = new ControlList();
                            mNewControlList.controlValue = val;
                            mNewControlList.dataControlId = dataId;
                            mControlList.add(mNewControlList);
                        }
                        mControlInfo.controlList = mControlList;
                        mControlInfoList.add(mControlInfo);
                    }
                }

            }
        }
        // The list is assigned in every case, so controlInfo on the result is never null, only
        // possibly empty.
        mRequest.controlInfo = mControlInfoList;


        return mRequest;
    }

    /**
     * Shows the location / reason dialog for eSign V3.
     **/
    private void buildESignV3Dialog(BottomSheetDialog bottomSheetDialog) {
        // Same layout and flow as the V2 dialog, with a different title and FROM_ESIGNV3 added to
        // the stamp screen's extras. Submit records eSignVersion 3, so the later code-16 result
        // sends buildESignRequest(this, false, ...) through initiateFlexiEsign.
        bottomSheetDialog.dismiss();
        Dialog vtwoDialog = new Dialog(BaseFlexiForm.this, R.style.AlertDialogTheme);
        vtwoDialog.setContentView(R.layout.vtwosigning_dialog);
        vtwoDialog.setCanceledOnTouchOutside(false);

        TextInputLayout location_til = vtwoDialog.findViewById(R.id.location_til);
        TextInputEditText location_tiet = vtwoDialog.findViewById(R.id.location_tiet);
        TextInputLayout reason_til = vtwoDialog.findViewById(R.id.reason_til);
        TextInputEditText reason_tiet = vtwoDialog.findViewById(R.id.reason_tiet);

        Button submit_button = vtwoDialog.findViewById(R.id.submit_button);
        Button cancel_button = vtwoDialog.findViewById(R.id.cancel_button);
        TextView title_vtwosigning = vtwoDialog.findViewById(R.id.title_vtwosigning);
        title_vtwosigning.setText("eSign V3(India)");
        title_vtwosigning.setTypeface(UiUtils.getDefaultTypeface(this));

        location_til.setTypeface(UiUtils.getDefaultTypeface(this));
        location_tiet.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        location_tiet.setText("" + city);

        reason_tiet.setText("Signing");

        reason_til.setTypeface(UiUtils.getDefaultTypeface(this));
        reason_tiet.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        submit_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        cancel_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);

        cancel_button.setOnClickListener(v -> {
            vtwoDialog.dismiss();
        });

        submit_button.setOnClickListener(view -> {
            String location = "" + location_til.getEditText().getText();
            String reason = "" + reason_til.getEditText().getText();
            if (!location.equals("") && !reason.equals("")) {
                location_str = location;
                reason_str = reason;
                eSignVersion = 3;
                vtwoDialog.dismiss();
                Intent intent = new Intent(this, StampPreviewActivity.class);
                intent.putExtra("IS_LOCATION_ENABLED", isLocationEnabled);
                intent.putExtra("FROM_ESIGNV3", true);
                intent.putExtra("LOCATION", city);
                intent.putExtra("LOCATION_STR", location_str);
                intent.putExtra("REASON_STR", reason_str);
                startActivityForResult(intent, 16);
            } else {
                ProgressUtil.showDialogWithClose(BaseFlexiForm.this, getString(R.string.info),
                        "Please enter all the fields", BaseFlexiForm.this, false);
            }
        });
        vtwoDialog.show();
    }

    /**
     * Adds a new RadioGroup holding a single RadioButton to parentLayout, so each radio control is
     * drawn on its own and not grouped with others. The checked image is used only in preview, for
     * a matched value equal to "checked"; a null value gives the unchecked image. The layout is
     * wrap-content, so the control's stored box does not size it.
     */
    public final void addRadioButton(LinearLayout parentLayout, String value, boolean isSet) {
        RadioGroup radioGroup = new RadioGroup(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        radioGroup.setLayoutParams(layoutParams);
        RadioButton radioButton = new RadioButton(this);
        radioButton.setButtonDrawable(
                (isPreview && isSet && value != null && value.equals("checked"))
                        ? getResources().getDrawable(R.drawable.radio_button_checked)
                        : getResources().getDrawable(R.drawable.radio_button_unchecked)
        );
        radioButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        radioGroup.addView(radioButton);
        parentLayout.addView(radioGroup);
    }

    /**
     * Shows the location / reason dialog for eSign V3, reading the entered text directly.
     **/
    private void buildESignV3DialogTextInput(BottomSheetDialog bottomSheetDialog) {
        // Differs from buildESignV3Dialog only in how it reads input: it reads the
        // TextInputEditText fields directly and passes their text as extras, the same strings it
        // stores in location_str and reason_str. In preview it is wired to the esignv_tv row of
        // showSigningOptions.
        bottomSheetDialog.dismiss();
        Dialog vtwoDialog = new Dialog(BaseFlexiForm.this, R.style.AlertDialogTheme);
        vtwoDialog.setContentView(R.layout.vtwosigning_dialog);
        vtwoDialog.setCanceledOnTouchOutside(false);

        TextInputLayout location_til = vtwoDialog.findViewById(R.id.location_til);
        TextInputEditText location_tiet = vtwoDialog.findViewById(R.id.location_tiet);
        TextInputLayout reason_til = vtwoDialog.findViewById(R.id.reason_til);
        TextInputEditText reason_tiet = vtwoDialog.findViewById(R.id.reason_tiet);

        Button submit_button = vtwoDialog.findViewById(R.id.submit_button);
        Button cancel_button = vtwoDialog.findViewById(R.id.cancel_button);
        TextView title_vtwosigning = vtwoDialog.findViewById(R.id.title_vtwosigning);
        title_vtwosigning.setText("eSign V3(India)");
        title_vtwosigning.setTypeface(UiUtils.getDefaultTypeface(this));

        location_til.setTypeface(UiUtils.getDefaultTypeface(this));
        location_tiet.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        location_tiet.setText("" + city);

        reason_tiet.setText("Signing");

        reason_til.setTypeface(UiUtils.getDefaultTypeface(this));
        reason_tiet.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        submit_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        cancel_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);

        cancel_button.setOnClickListener(v -> {
            vtwoDialog.dismiss();
        });

        submit_button.setOnClickListener(view -> {
            // Both texts must be non-empty; otherwise an info dialog asks for all fields and this
            // dialog stays open.
            if (!(location_tiet.getText().toString().equals("")) &&
                    !(reason_tiet.getText().toString().equals(""))) {
                location_str = "" + location_tiet.getText().toString();
                reason_str = "" + reason_tiet.getText().toString();
                eSignVersion = 3;
                vtwoDialog.dismiss();
                Intent intent = new Intent(this, StampPreviewActivity.class);
                intent.putExtra("IS_LOCATION_ENABLED", isLocationEnabled);
                intent.putExtra("FROM_ESIGNV3", true);
                intent.putExtra("LOCATION", city);
                intent.putExtra("LOCATION_STR", "" + location_tiet.getText().toString());
                intent.putExtra("REASON_STR", "" + reason_tiet.getText().toString());
                startActivityForResult(intent, 16);
            } else {
                ProgressUtil.showDialogWithClose(BaseFlexiForm.this, getString(R.string.info),
                        "Please enter all the fields", BaseFlexiForm.this, false);
            }
        });
        vtwoDialog.show();
    }

    /**
     * Fills the label with a 1-based position: spinnerPos 1 of 3 documents gives "Viewing document
     * 2 of 3". With one document it does nothing, so the label keeps its current visibility.
     */
    private void updateDocumentCountLabel() {
        if (flexiFormList.size() > 1) {
            snackbar_linearLayout.setVisibility(View.VISIBLE);
            snackbar_linearLayout.setTypeface(UiUtils.getDefaultTypeface(this));
            snackbar_linearLayout.setText("Viewing document " + (spinnerPos + 1) + " of "
                    + flexiFormList.size());
        }
    }

    /**
     * Stores the configs for the selected document and derives signer state from them:
     * isOriginator, the signatory slots and the exceptional-user menu. It then stamps and shows
     * the document and hides the progress bar. It is reached from the control-details event, from
     * onCreate when there is one document, and from the spinner listener when configs are cached.
     */
    public final void onControlDetailsLoaded(ControlDetailsResponse response) {
        // Stored before the scan, so the current document is part of the scan.
        FlexiFormData.getInstance().putPfConfigs(spinnerPos, response.pfConfigList);
        Map<Integer, List<PfConfig>> all = FlexiFormData.getInstance().getPfConfigMap();
        // Every stored document is scanned, whatever its index.
        for (List<PfConfig> pfConfigList : all.values()) {
            for (int j = 0; j < pfConfigList.size(); j++) {
                PfConfig pf = pfConfigList.get(j);
                // A match needs controlID 4 or 0, assignedTo 1 (the first slot) and the originator
                // flag; the first match ends both loops.
                if ((pf.controlID == 4 || pf.controlID == 0) && pf.assignedTo == 1 && pf.originator) {
                    isOriginator = true;
                    break;
                }
            }
            if (isOriginator) {
                break;
            }
        }
        FlexiFormData.getInstance().filterAssignedToMe(spinnerPos);
        List<SignatoryList> responseSignatories = response.signatoryList;
        if (responseSignatories != null) {
            // Slots are built only on the first load. Later loads for other documents leave
            // signatoriesList as it is but still hand the response list to onSignatoriesLoaded.
            if (signatoriesList.isEmpty()) {
                for (int i = 0; i < responseSignatories.size(); i++) {
                    SignatoryList signatory = responseSignatories.get(i);
                    // A named entry is predefined: it is counted in predefinedSize and renamed
                    // "Me" when its subscriberId is the current user's, which isMeSignatory and
                    // addSignatoryView depend on. An unnamed entry is a placeholder whose name
                    // becomes its signerType, such as "Signatory1"; the picking result later
                    // matches on that name.
                    if (signatory.name != null) {
                        signatory.isPredefinedSignatory = true;
                        if (signatory.signerType.toLowerCase().contains("signatory")) {
                            signatory.isSigner = true;
                        } else {
                            signatory.isSigner = false;
                        }
                        int currentSubId = getCurrentSubscriberId();
                        if (currentSubId == signatory.subscriberId) {
                            signatory.name = "Me";
                        }
                        predefinedSize++;
                    } else {
                        signatory.name = signatory.signerType;
                        signatory.isPredefinedSignatory = false;
                    }
                    // The role comes from signerType containing "signatory" in any case;
                    // everything else counts as a reviewer. signerType must be non-null for every
                    // entry.
                    if (signatory.signerType.toLowerCase().contains("signatory")) {
                        signatory.isSigner = true;
                    } else {
                        signatory.isSigner = false;
                    }
                    signatoriesList.add(signatory);
                }
            }
            onSignatoriesLoaded(responseSignatories);
        }
        // Signer rows are added only while signerDetailsLayoutInfoList is still null, so later
        // loads do not add them again.
        if (signerDetailsLayoutInfoList == null) {
            addSignatories(responseSignatories);
        }
        // The first slot's addExceptionalUser flag decides two things: whether the
        // select-signatory menu item shows, and whether renderDocumentPages shows one page in
        // pdfIv or all pages in the pager.
        if (!signatoriesList.isEmpty()) {
            addExceptionalUser = signatoriesList.get(0).addExceptionalUser;
            bottomNavigation.getMenu().findItem(R.id.action_select_signatory).setVisible(addExceptionalUser);
        }
        renderDocumentPages();
        hideProgressBar();
    }

    /**
     * Empty hook, called with the response's signatory list on every load that carries one.
     */
    public void onSignatoriesLoaded(List<SignatoryList> list) {
    }

    /**
     * Prefers the subscriberId from the fetched account profile. It falls back to the
     * SUBSCRIBER_ID preference when the profile is not fetched or is null, and then returns
     * whatever getIntPref gives for that key.
     */
    public final int getCurrentSubscriberId() {
        if (GetAccountProfileDetailsAPI.getInstance(this).isDataFetched() &&
                GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails() != null) {
            return GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails().subscriberId;
        }
        return CustomSharedPreferences.getIntPref(this, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);
    }

    /**
     * True when the first slot was renamed "Me" (any case) in onControlDetailsLoaded; false for an
     * empty list.
     */
    public final boolean isMeSignatory() {
        return !signatoriesList.isEmpty() && signatoriesList.get(0).name.toString().toLowerCase().equals("me");
    }

    /**
     * Hook called by renderDocumentPages outside preview while no signature bitmap is held; empty
     * here.
     */
    public void onSigningDone() {


    }

    /**
     * Swaps the save-and-continue button for the send/modify layout. renderDocumentPages calls it
     * in preview until a signature is captured.
     */
    public void showModifyLayout() {
        save_continue.setVisibility(View.GONE);
        //change layout to send and modify
        send_modify_layout.setVisibility(View.VISIBLE);
        send_modified_button.setVisibility(View.VISIBLE);
    }

    /**
     * Names in spinner order, sent as the LIST extra to FillFormActivity.
     */
    public final List<String> getDocumentNames() {
        List<String> docNames = new ArrayList<>();
        for (int i = 0; i < flexiFormList.size(); i++) {
            docNames.add(flexiFormList.get(i).documentName);
        }
        return docNames;
    }

    /**
     * Stamps the controls of the selected document onto its PDF and shows the result.
     **/
    public void renderDocumentPages() {

        // The base64 PDF and the control configs are both looked up by spinnerPos. Nothing happens
        // when the stored list is null or empty.
        List<FlexiFormTemplateResponse> flexiFormTemplateResponseList = FlexiFormData.getInstance().getFlexiFormList();
        if (flexiFormTemplateResponseList != null && !flexiFormTemplateResponseList.isEmpty()) {

            String base64data = flexiFormTemplateResponseList.get(spinnerPos).base64FileData;
            byte[] fileBytes = Base64.decode(base64data, Base64.NO_WRAP);
            String docName = flexiFormList.get(spinnerPos).documentName;
            // The decoded bytes are written to the cache under the document name, and PdfReader
            // reads them back from there.
            File cacheDir = UiUtils.saveBytesToFile(fileBytes, docName, getCacheDir());
            List<PfConfig> controlList = FlexiFormData.getInstance().getPfConfigs(spinnerPos);
            List<PfConfig> filteredControlList = new ArrayList<>();
            // Controls with controlID 6 are left out before stamping. A null config list stamps
            // nothing but still produces and shows a copy of the PDF.
            if (controlList != null) {
                for (int i = 0; i < controlList.size(); i++) {
                    if (controlList.get(i).controlID != 6)
                        filteredControlList.add(controlList.get(i));
                }
            }

            // The copy is named DOC_ plus the yyyyMMdd_HHmmss time plus .pdf. Two renders within
            // the same second get the same name, and the later one overwrites the earlier.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = dateFormat.format(new Date());
            String imageFileName = "DOC_" + timeStamp + ".pdf";

            PdfReader reader = null;
            PdfStamper stamper = null;
            FileOutputStream stampedOut = null;
            String stampedPdfFilepath = null;
            String outputPath = "";
            File stampedPdfFile;
            try {
                reader = new PdfReader(cacheDir + docName, null);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // A PDF that cannot be opened shows an info dialog and returns before anything is
                // written or shown.
                if (reader == null) {
                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info),
                            getResources().getString(R.string.something_went_wrong_with_pdf), this, true);
                    return;
                }
                stampedOut = new FileOutputStream(cacheDir + "/" + imageFileName);
                stamper = new PdfStamper(reader, stampedOut);
                outputPath = cacheDir + "/" + imageFileName;
                final int pageCount = reader.getNumberOfPages();

                // Pages on which the current control is stamped
                ArrayList<Integer> pageNumbers = new ArrayList<>();

                for (int i = 0; i < filteredControlList.size(); i++) {
                    PfConfig pfConfig = filteredControlList.get(i);
                    // controlID 0 entries produce no image.
                    if (pfConfig.controlID == 0)
                        continue;
                    // pageNumbers is recomputed only for controlID 4. Every other control is
                    // placed using the pages of the most recent controlID 4 control, or the empty
                    // list if none came before it in filteredControlList.
                    if (pfConfig.controlID == 4)
                        pageNumbers = BaseShowPdf.getPageNumbers(pageCount, pfConfig.selectedPage, pfConfig);

                    LinearLayout newLayout = UiUtils.createBorderedLayout(this);
                    LinearLayout newLayoutControls = (new LinearLayout(this));
                    newLayoutControls.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    ));
                    // controlID 2 and 3 are drawn on a plain wrap-content layout instead of the
                    // bordered one.
                    if (pfConfig.controlID == 2 || pfConfig.controlID == 3) {
                        newLayout = newLayoutControls;
                    }

                    // controlID 10 produces no image either.
                    if (pfConfig.controlID != 10) {
                        renderControl(pfConfig, newLayout);

                        // The filled layout is rasterised. A null bitmap aborts with an info
                        // dialog, and the finally block still closes the stamper and streams.
                        Bitmap bitmap = Utility.getBitmapFromView(newLayout);

                        if (bitmap == null) {
                            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info),
                                    getResources().getString(R.string.something_went_wrong_with_pdf), this, true);
                            return;
                        }
                        // The image size comes from the stored box as width minus left by top
                        // minus height. For example, left 100, width 250, top 700 and height 660
                        // give 150 by 40.
                        int newWidth = pfConfig.width - pfConfig.left;
                        int newHeight = pfConfig.top - pfConfig.height;

                        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
                        // PNG output; the quality value 100 is ignored by the PNG encoder, which
                        // is lossless.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArray);

                        PdfGState pdfGState = new PdfGState();

                        UiUtils.addImageToPages(stamper, pageNumbers, pfConfig,
                                UiUtils.createPdfImage(pfConfig, newWidth, newHeight, byteArray), pdfGState);
                    }
                }
                // Closing writes the stamped file. The field is then nulled so the finally block
                // does not close it a second time.
                stamper.close();
                stamper = null;
                stampedPdfFilepath = outputPath;
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
                // On a stamping error the output path is still used for display.
                stampedPdfFilepath = outputPath;
            } finally {
                if (stamper != null) {
                    try {
                        stamper.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (stampedOut != null) {
                    try {
                        stampedOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (reader != null) {
                    reader.close();
                }
            }
            stampedPdfFile = new File(stampedPdfFilepath);
            // Removes the cached pages for this position before the stamped file is rendered to
            // bitmaps.
            cachePdfInBitmapFormat.remove(Integer.valueOf(spinnerPos));
            List<Bitmap> bitmaps = renderPdfToBitmaps(stampedPdfFile);

            // With exceptional users allowed, only the first page is shown, in pdfIv, whose size
            // buildInitPFRequest uses to convert placed positions. Otherwise all pages go to the
            // pager.
            if (addExceptionalUser) {
                com.bumptech.glide.Glide.with(this).load(bitmaps.get(0)).into(pdfIv);
            } else {

                ViewPager2Adapter adapter = new ViewPager2Adapter(BaseFlexiForm.this, bitmaps, 0);
                viewPager.setAdapter(adapter);
            }


            showPdf(stampedPdfFile);

            // Button state follows the signature. Without a captured signatoryBitmap, preview
            // shows the modify layout and non-preview calls onSigningDone. Once a signature exists
            // (result code 3), every other action is hidden and only the send-to-attachment button
            // remains; it calls proceedToAttachment with the stored request.
            if (BaseShowPdf.signatoryBitmap == null) {
                if (isPreview) {
                    showModifyLayout();
                } else {
                    onSigningDone();
                }
            } else {
                save_continue.setVisibility(View.GONE);
                send_modify_layout.setVisibility(View.GONE);
                send_modified_button.setVisibility(View.GONE);
                sendToAttachmentBtn.setVisibility(View.VISIBLE);
                bottomNavigation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the view for one form control and adds it to the given layout.
     **/
    public void renderControl(PfConfig pfConfig, LinearLayout newLayout) {
        final View view;
        int pos = pfConfig.controlID;
        String controlValue = null;
        String dataControlID = pfConfig.dataControlID;
        boolean isSet = false;
        List<com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlList> controlList;

        // In preview, take the value the user filled in for this control
        if ((isPreview) && (responseList != null)) {
            // Values come from the responseList ControlInfo at the selected document's index,
            // matched on dataControlID. controlID 4, 6, 7 and 0 never take a filled value. isSet
            // records a match, and the branches below also need a non-null value before they show
            // it.
            controlList = responseList.controlInfo.get(spinnerPos).controlList;
            if (controlList != null && (pos != 4) && (pos != 6) && (pos != 7) && (pos != 0)) {
                for (int k = 0; k < controlList.size(); k++) {
                    if (dataControlID.equals(controlList.get(k).dataControlId)) {
                        controlValue = controlList.get(k).controlValue;
                        isSet = true;
                        break;
                    }
                }
            }
        }

        int assignedTo = pfConfig.assignedTo;
        // controlID 1 is a text box sized from the stored box plus 10 each way: left 100, width
        // 250, top 700 and height 660 give 160 by 50. It shows the filled value in preview,
        // otherwise the placeholder, in the configured size, colour, font and alignment.
        if ((pos == 1)) {
            TextView textView = new TextView(this);
            view = textView;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    pfConfig.width - pfConfig.left + 10,
                    pfConfig.top - pfConfig.height + 10);
            lp.setMargins(5, 0, 10, 0);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.LEFT);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(6);

            if (!(isPreview && isSet && controlValue != null)) {
                controlValue = pfConfig.placeHolder;
            }
            textView.setTextSize(pfConfig.fontSize);
            textView.setTextColor(UiUtils.getColorFromName(this, pfConfig.fontColor));
            textView.setTypeface(UiUtils.applyFontByName(this, pfConfig.fontType, textView));
            // Any textAlign other than Left or Right, Center included, centres the text. textAlign
            // must be non-null.
            if (pfConfig.textAlign.equalsIgnoreCase("Left")) {
                textView.setGravity(Gravity.LEFT);
            } else if (pfConfig.textAlign.equalsIgnoreCase("Right")) {
                textView.setGravity(Gravity.RIGHT);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            textView.setText(controlValue);
            Drawable border;

            // Border by slot: assignedTo 1 to 10 pick border_1 to border_10, and any other value
            // (0, negative or above 10) picks border_11. The border is set on the outer layout,
            // not on the text view.
            int assigned_number = assignedTo - 1;
            if (assigned_number == 0) {
                border = getDrawable(R.drawable.border_1);
            } else if (assigned_number == 1) {
                border = getDrawable(R.drawable.border_2);
            } else if (assigned_number == 2) {
                border = getDrawable(R.drawable.border_3);
            } else if (assigned_number == 3) {
                border = getDrawable(R.drawable.border_4);
            } else if (assigned_number == 4) {
                border = getDrawable(R.drawable.border_5);
            } else if (assigned_number == 5) {
                border = getDrawable(R.drawable.border_6);
            } else if (assigned_number == 6) {
                border = getDrawable(R.drawable.border_7);
            } else if (assigned_number == 7) {
                border = getDrawable(R.drawable.border_8);
            } else if (assigned_number == 8) {
                border = getDrawable(R.drawable.border_9);
            } else if (assigned_number == 9) {
                border = getDrawable(R.drawable.border_10);
            } else {
                border = getDrawable(R.drawable.border_11);
            }
            newLayout.setBackground(border);
            newLayout.setGravity(Gravity.CENTER_VERTICAL);
        } else if ((pos == 7) || (pos == 6) || (pos == 4)) {
            // controlID 4 is handed to addSignatoryView, which adds its own view; that is why this
            // branch returns early.
            if ((pos == 4)) {
                addSignatoryView(assignedTo, newLayout, pfConfig);
                return;
            } else {
                // controlID 7 and 6 get an empty grey text view of the stored box size.
                // renderDocumentPages drops 6 beforehand, so from there only 7 reaches this
                // branch.
                TextView textView = new TextView(this);
                view = textView;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        pfConfig.width - pfConfig.left,
                        pfConfig.top - pfConfig.height);
                textView.setPadding(5, 3, 10, 2);
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(8);
                textView.setTextColor(getResources().getColor(R.color.grey));
            }
        } else if ((pos == 5)) {
            // controlID 5 works like controlID 1, but the box is 20 shorter than stored and the
            // text size is fixed at 8; the value, placeholder and border rules are the same.
            TextView textView = new TextView(this);
            view = textView;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    pfConfig.width - pfConfig.left,
                    pfConfig.top - pfConfig.height - 20);
            lp.setMargins(5, 2, 10, 2);
            textView.setLayoutParams(lp);
            if (!(isPreview && isSet && controlValue != null)) {
                controlValue = pfConfig.placeHolder;
            }
            textView.setTextSize(8);
            textView.setTextColor(UiUtils.getColorFromName(this, pfConfig.fontColor));
            textView.setTypeface(UiUtils.applyFontByName(this, pfConfig.fontType, textView));
            if (pfConfig.textAlign.equalsIgnoreCase("Left")) {
                textView.setGravity(Gravity.LEFT);
            } else if (pfConfig.textAlign.equalsIgnoreCase("Right")) {
                textView.setGravity(Gravity.RIGHT);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            textView.setText(controlValue);
            Drawable border;

            int assigned_number = assignedTo - 1;
            if (assigned_number == 0) {
                border = getDrawable(R.drawable.border_1);
            } else if (assigned_number == 1) {
                border = getDrawable(R.drawable.border_2);
            } else if (assigned_number == 2) {
                border = getDrawable(R.drawable.border_3);
            } else if (assigned_number == 3) {
                border = getDrawable(R.drawable.border_4);
            } else if (assigned_number == 4) {
                border = getDrawable(R.drawable.border_5);
            } else if (assigned_number == 5) {
                border = getDrawable(R.drawable.border_6);
            } else if (assigned_number == 6) {
                border = getDrawable(R.drawable.border_7);
            } else if (assigned_number == 7) {
                border = getDrawable(R.drawable.border_8);
            } else if (assigned_number == 8) {
                border = getDrawable(R.drawable.border_9);
            } else if (assigned_number == 9) {
                border = getDrawable(R.drawable.border_10);
            } else {
                border = getDrawable(R.drawable.border_11);
            }
            newLayout.setBackground(border);
            newLayout.setGravity(Gravity.CENTER_VERTICAL);
        } else if (pos == 2) {
            // controlID 2 is a checkbox whose image shows as checked only for a matched value
            // equal to "checked".
            CheckBox checkBox = new CheckBox(this);
            view = checkBox;
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            int imageUrl;
            if ((isPreview && isSet && controlValue != null && controlValue.equals("checked"))) {
                imageUrl = R.drawable.check_box_selected;
            } else {
                imageUrl = R.drawable.check_box;
            }
            checkBox.setButtonDrawable(imageUrl);
        } else if (pos == 3) {
            // controlID 3 adds its own radio group, so it returns before the shared addView.
            addRadioButton(newLayout, controlValue, isSet);
            return;
        } else if (pos == 8) {
            // controlID 8 shows the captured initials bitmap in preview when one exists, otherwise
            // the initials drawable.
            ImageView imageView = new ImageView(this);
            view = imageView;
            if (isPreview && isSet) {
                Bitmap bitmap = BaseShowPdf.initialBitmap;
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else imageView.setImageDrawable(getResources().getDrawable(R.drawable.initials));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.initials));
            }
        } else if (pos == 12) {
            // controlID 12 in preview with a match: only a stamp assigned to slot 1, with the
            // current user holding that slot, gets an image (the kept stampBitmap, else the stamp
            // drawable). For any other slot the image view is left empty.
            ImageView imageView = new ImageView(this);
            view = imageView;
            String base64string = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);

            if ((isPreview && isSet)) {
                if (pfConfig.assignedTo == 1 && isMeSignatory()) {

                    if (BaseShowPdf.stampBitmap != null) imageView.setImageBitmap(BaseShowPdf.stampBitmap);
                    else imageView.setImageResource(R.drawable.stamp);
                }

            } else {
                // Outside preview, a stored company stamp is decoded, kept in the static
                // stampBitmap for the later preview pass, and written into controlValue. Without a
                // stored stamp, the stamp drawable is shown.
                if (pfConfig.assignedTo == 1 && isMeSignatory()) {
                    if (!base64string.isEmpty()) {
                        Bitmap base64bitmap = UiUtils.decodeBase64Bitmap(base64string);
                        BaseShowPdf.stampBitmap = base64bitmap;
                        imageView.setImageBitmap(base64bitmap);
                        pfConfig.controlValue = base64string;
                    } else {
                        imageView.setImageResource(R.drawable.stamp);
                    }
                } else {
                    imageView.setImageResource(R.drawable.stamp);
                }
            }

        } else {
            // Any other controlID adds nothing.
            return;
        }

        newLayout.addView(view);
    }

    /**
     * Adds the signature placeholder of the assigned signatory.
     **/
    public final void addSignatoryView(int assignedTo, LinearLayout newLayout, PfConfig pfConfig) {
        TextView textView = null;
        ImageView imageView = null;
        String signatoryName = "";
        if (!signatoriesList.isEmpty()) {
            // The slot index is pfConfig.assignedTo - 1, so assignedTo must be between 1 and the
            // slot count; assignedTo 2 reads slot index 1.
            signatoryName = (String) signatoriesList.get(pfConfig.assignedTo - 1).name;
            // There are three outcomes. The current user's slot with a captured signature shows
            // that bitmap. A reviewer, or the current user without a signature, shows the generic
            // signer image. Anyone else gets a 120 by 30 text box with the name.
            if (signatoryName.toLowerCase().equals("me") && BaseShowPdf.signatoryBitmap != null) {
                imageView = new ImageView(this);
                imageView.setImageBitmap(BaseShowPdf.signatoryBitmap);
                imageView.setPadding(5, 5, 5, 5);
            } else if (signatoryName.startsWith("Reviewer") || (signatoryName.equalsIgnoreCase("me"))) {
                imageView = new ImageView(this);
                imageView.setImageDrawable(getDrawable(R.drawable.signer));
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(120, 30);
                lp.setMargins(5, 3, 10, 2);
                textView = new TextView(this);
                textView.setLayoutParams(lp);

                textView.setGravity(Gravity.LEFT);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(8);
                textView.setText(signatoryName);
                textView.setTextColor(this.getColor(R.color.titlecolor));
            }
        }
        newLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (imageView != null) {
            newLayout.addView(imageView);
        } else {
            // The text box takes the colour at the same 1-based position in getSignerColors.
            newLayout.setBackgroundColor(getSignerColors().get(assignedTo - 1));
            newLayout.addView(textView);
        }
    }

    /**
     * Wraps the title in a span over its full length so that the app's default typeface is applied
     * to menu text.
     */
    public final void applyTitleTypeface(MenuItem menuItem) {
        Typeface typeface = UiUtils.getDefaultTypeface(this);
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan(typeface), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannableString);
    }

    /**
     * Each selection refreshes everything for the chosen document: the label, the pruning and
     * visibility of placed signatories and QR codes, and then either loading or re-rendering the
     * document.
     */
    public final void setupSpinnerListener() {
        pdf_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // spinnerPos is set first, because every later lookup in this callback, and in the
                // methods it calls, reads it.
                spinnerPos = position;
                updateDocumentCountLabel();

                // Drop placed signatories that are no longer in the signer list
                List<SignatoryValue> signatoryValues = signatoryDetailsList.get(spinnerPos);
                if (null == signatoryValues) {
                    signatoryValues = new ArrayList<>();
                } else {
                    // Iterates over a copy so that removing from the live list does not shift the
                    // indices being walked. A placed signatory is kept only if its subscriberId is
                    // still in signerDetailsLayoutInfoList.
                    List<SignatoryValue> tempSignatoryValues = new ArrayList<>(signatoryValues);
                    boolean isExist;
                    for (int i = 0; i < tempSignatoryValues.size(); i++) {
                        isExist = false;
                        for (int j = 0; j < signerDetailsLayoutInfoList.size(); j++) {
                            if (tempSignatoryValues.get(i).getSigners().getSubscriberId() == signerDetailsLayoutInfoList.get(j).getSubscriberId()) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mainPdfLayout.removeView(tempSignatoryValues.get(i).getView());
                            signatoryValues.remove(tempSignatoryValues.get(i));
                        }
                    }
                    signatoryDetailsList.put(spinnerPos, signatoryValues);
                }

                // A null signer list hides the signatory drawer instead of updating its adapter.
                if ((signerDetailsLayoutInfoList != null)) {
                    signatoryViewAdapter.setSignersList(signerDetailsLayoutInfoList);
                    signatoryViewAdapter.notifyDataSetChanged();
                } else {
                    signatoryDrawerLayout.setVisibility(View.GONE);
                }

                // Show only the signatories of the selected document
                for (Map.Entry<Integer, List<SignatoryValue>> integerListEntry : signatoryDetailsList.entrySet()) {
                    // The Integer key is unboxed before comparing, so this compares values, not
                    // references.
                    if (integerListEntry.getKey() != spinnerPos) {
                        for (int i = 0; i < (integerListEntry.getValue().size()); i++) {
                            integerListEntry.getValue().get(i).getView().setVisibility(View.GONE);
                        }
                    }
                }
                // Only overlays on the first page (page position 0) are made visible here.
                for (int i = 0; i < signatoryValues.size(); i++) {
                    if (signatoryValues.get(i).getSignatoryPagePos() == 0) {
                        signatoryValues.get(i).getView().setVisibility(View.VISIBLE);
                    }
                }

                // Show only the QR codes of the selected document
                List<QRCodeValue> qrCodeValues = qrCodeDetailsList.get(spinnerPos);
                if (null == qrCodeValues) {
                    qrCodeValues = new ArrayList<>();
                }
                for (Map.Entry<Integer, List<QRCodeValue>> integerListEntry : qrCodeDetailsList.entrySet()) {
                    if (integerListEntry.getKey() != spinnerPos) {
                        for (int j = 0; j < (integerListEntry.getValue().size()); j++) {
                            integerListEntry.getValue().get(j).getView().setVisibility(View.GONE);
                        }
                    }
                }
                for (int k = 0; k < qrCodeValues.size(); k++) {
                    if (qrCodeValues.get(k).getQrCodePagePos() == 0) {
                        qrCodeValues.get(k).getView().setVisibility(View.VISIBLE);
                    }
                }

                Map<Integer, List<Map<String, BaseFillForm.FillFormDetails>>> allControlDetails = FlexiFormData.getInstance().getControlDetailsMap();
                // Loading is needed only when neither filled values (responseList) nor filled
                // control details exist. A document with no cached configs is fetched from the
                // server; one with cached configs is rebuilt from them, using the stored
                // response's signatory list. In every other case the document is only re-rendered.
                if (responseList == null && allControlDetails == null) {
                    Map<Integer, List<PfConfig>> pfConfigMaps = FlexiFormData.getInstance().getPfConfigMap();
                    if (pfConfigMaps.get(spinnerPos) == null) {
                        requestControlDetails();
                    } else {
                        List<PfConfig> pfConfigList = pfConfigMaps.get(spinnerPos);
                        ControlDetailsResponse response = new ControlDetailsResponse();
                        response.pfConfigList = pfConfigList;
                        response.signatoryList = FlexiFormData.getInstance().getResponse().signatoryList;
                        onControlDetailsLoaded(response);
                    }
                } else {
                    renderDocumentPages();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Opens AddFlexiAttachment with the request handed over through its static root field instead
     * of the intent, and forwards LINK_WORKFLOW_ID when present. A null request opens nothing.
     */
    @Override
    public final void onPFWorkflowSigned(InitPFRequest request) {
        if (request != null) {
            Intent i = new Intent(this, AddFlexiAttachment.class);
            if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
                i.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
            }
            AddFlexiAttachment.root = request;
            startActivity(i);
        }
    }

    /**
     * Same as onPFWorkflowSigned but without the null check, so a null request is passed on as
     * root.
     */
    @Override
    public final void onPFWorkflowInit(InitPFRequest request) {
        Intent i = new Intent(this, AddFlexiAttachment.class);
        if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
            i.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
        }
        AddFlexiAttachment.root = request;
        startActivity(i);
    }

    /**
     * Shows the progress bar, which onFlexiControlEvent hides when the result event arrives. The
     * template id comes from the TEMPLATE_ID extra and defaults to 0.
     */
    private void requestControlDetails() {
        showProgressBar();
        int documentId = flexiFormList.get(spinnerPos).documentID;
        new ControlDetailsAPI(BaseFlexiForm.this).fetchFlexiFormControlDetails(documentId, getIntent().getIntExtra("TEMPLATE_ID", 0));
    }

    /**
     * Sets isPeruriClicked before the capture screen opens, so proceedToAttachment later takes the
     * type-16 dialog route; this class does not clear the flag.
     */
    private void startPeruriCaptureWithPin(BottomSheetDialog dialog) {
        isPeruriClicked = true;
        dialog.dismiss();
        Intent i = new Intent(this, SignatureCaptureNew.class);
        i.putExtra("IS_FROM_FLEXI", true);
        i.putExtra("IS_LOCATION_ENABLED", isLocationEnabled);
        i.putExtra("LOCATION", city);
        i.putExtra("IS_PIN_REQUIRED", ispinrequired);
        // Request code 3: the result stores the signature as signatoryBitmap and in the first
        // signatory of the stored request.
        startActivityForResult(i, 3);
    }

    /**
     * Same as startPeruriCaptureWithPin but without the IS_PIN_REQUIRED extra; used by the signer
     * sheet.
     */
    private void startPeruriCapture(BottomSheetDialog dialog) {
        isPeruriClicked = true;
        dialog.dismiss();
        Intent i = new Intent(this, SignatureCaptureNew.class);
        i.putExtra("IS_FROM_FLEXI", true);
        i.putExtra("IS_LOCATION_ENABLED", isLocationEnabled);
        i.putExtra("LOCATION", city);
        startActivityForResult(i, 3);
    }

    /**
     * Same capture screen and request code 3 as the type-16 starters, but isPeruriClicked is left
     * as it is.
     */
    private void startSignatureCaptureWithPin(BottomSheetDialog dialog) {
        dialog.dismiss();
        Intent i = new Intent(this, SignatureCaptureNew.class);
        i.putExtra("IS_FROM_FLEXI", true);
        i.putExtra("IS_LOCATION_ENABLED", isLocationEnabled);
        i.putExtra("LOCATION", city);
        i.putExtra("IS_PIN_REQUIRED", ispinrequired);
        startActivityForResult(i, 3);
    }

    /**
     * Builds the workflow request with signatories and dynamically placed signers.
     **/
    public final InitPFRequest buildInitPFRequest() {
        InitPFRequest request = new InitPFRequest();
        // workflowType 2 and the TEMPLATE_ID extra identify the workflow. The attachment list
        // holds exactly one element, the current detail, which may be null.
        request.templateId = getIntent().getIntExtra("TEMPLATE_ID", 0);
        request.workflowType = 2;

        ArrayList<SignerAttachmentDetail> signerAttachmentDetailList = new ArrayList<>();
        request.signerAttachmentDetails = signerAttachmentDetailList;
        signerAttachmentDetailList.add(detail);
        boolean isOriginator = false;
        boolean isSigner = false;
        // OverrideFirstSignatory is set when the first slot is not a signer and some document has
        // a controlID 8, 4, 10 or 12 control assigned to slot 1 and marked originator. The local
        // isOriginator stays true once found, so the check holds for all later documents.
        for (int docIndex = 0; docIndex < flexiFormList.size(); docIndex++) {
            List<PfConfig> controlList = FlexiFormData.getInstance().getPfConfigs(docIndex);
            if (controlList != null && (!controlList.isEmpty())) {
                for (int j = 0; j < controlList.size(); j++) {
                    PfConfig pfConfig = controlList.get(j);
                    if ((pfConfig.controlID == 8 || pfConfig.controlID == 4 || pfConfig.controlID == 10 || pfConfig.controlID == 12)
                            && pfConfig.assignedTo == 1 && pfConfig.originator) {
                        isOriginator = true;
                        break;
                    }

                }
            }
            if (!signatoriesList.isEmpty()) {
                isSigner = signatoriesList.get(0).isSigner;
            }
            if (!signatoriesList.isEmpty() && !isSigner && isOriginator) {
                request.OverrideFirstSignatory = true;
            }
        }


        ArrayList<Signatory> signatories = new ArrayList<>();
        request.signatories = signatories;
        int currentSubid = getCurrentSubscriberId();


        // One Signatory per slot, in slot order. The current user's slot gets an empty
        // signatureImage if its type contains "signatory", or an empty reviewerComment if it
        // contains "reviewer". All other slots get null for both.
        for (int i = 0; i < signatoriesList.size(); i++) {
            Signatory signatory = new Signatory();
            if ((currentSubid == signatoriesList.get(i).subscriberId) && signatoriesList.get(i).signerType.toLowerCase().contains("signatory")) {
                signatory.signatureImage = "";
            } else if ((currentSubid == signatoriesList.get(i).subscriberId) && signatoriesList.get(i).signerType.toLowerCase().contains("reviewer")) {
                signatory.reviewerComment = "";
            } else {
                signatory.signatureImage = null;
                signatory.reviewerComment = null;
            }
            // Use the picked mail option when available, else the default 1
            if (badgeList != null && badgeList.size() != 0) {
                // badgeList is read at the slot index, so when it is non-empty it needs an entry
                // for every slot.
                signatory.MailSendingOptions = badgeList.get(i);
            } else {
                signatory.MailSendingOptions = 1;
            }
            signatory.subscriberId = signatoriesList.get(i).subscriberId;
            signatories.add(signatory);
        }


        ArrayList<DynamicSignatoryConfig> dynamicSignatoryConfigs = new ArrayList<>();
        request.dynamicSignatoryConfig = dynamicSignatoryConfigs;
        // The dynamic part is built per document. exceptionUserDetails gets a fresh list on each
        // pass, so the request ends up with the list built for the last document.
        // dynamicSignatoryConfig, by contrast, collects entries across all documents.
        for (int j = 0; j < flexiFormList.size(); j++) {
            List<SignatoryValue> signatoryValues = signatoryDetailsList.get(j);

            ArrayList<String> exceptionUserDetailsList = new ArrayList<>();
            request.exceptionUserDetails = exceptionUserDetailsList;
            int size = signatoriesList.size();
            Map<Integer, Integer> signatoryMap = new HashMap<>();
            int orderCount = signatoriesList.size();
            if (signerDetailsLayoutInfoList != null) {
                // Added (non-normal) signers are numbered after the predefined slots: with 3 slots
                // and two added signers, they map to 4 and 5. That number becomes assignto in
                // their configs.
                for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
                    if (!signerDetailsLayoutInfoList.get(i).isNormalSignatories()) {
                        orderCount++;
                        signatoryMap.put(signerDetailsLayoutInfoList.get(i).getSubscriberId(), orderCount);
                    }
                }

                for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
                    Signers signers = signerDetailsLayoutInfoList.get(i);
                    if (!signers.isNormalSignatories()) {
                        int _type;

                        // Added signers get type 1 and no config here. Added reviewers get type 2
                        // and a config holding only assignto and the document id, with no
                        // position.
                        if (signers.isSigner()) {
                            _type = 1;
                        } else {
                            DynamicSignatoryConfig dynamicSignatoryConfig = new DynamicSignatoryConfig();
                            dynamicSignatoryConfig.assignto = signatoryMap.get(signers.getSubscriberId()) != null ? signatoryMap.get(signers.getSubscriberId()) : 0;
                            _type = 2;
                            dynamicSignatoryConfig.pFDocumentID = flexiFormList.get(j).documentID;
                            dynamicSignatoryConfigs.add(dynamicSignatoryConfig);
                        }

                        //Order~SubscriberId~Signer_Type~Name,Email~0,0~1
                        String _subscriberDetails = (size + i) + "~" + signers.getSubscriberId() + "~" + _type + "~" + signers.getName() + "," + signers.getEmailId() + "~0,0~1";
                        // The order field is the slot count plus the index in the whole signer
                        // list: 3 slots and index 4 give "7~id~1~name,email~0,0~1" for a signer.
                        exceptionUserDetailsList.add(_subscriberDetails);
                    }
                }
                // Each signatory the user placed on this document becomes a positioned config. One
                // with no entry in signatoryMap gets assignto 0.
                if (signatoryValues != null) {
                    for (int i = 0; i < signatoryValues.size(); i++) {
                        DynamicSignatoryConfig dynamicSignatoryConfig = new DynamicSignatoryConfig();
                        SignatoryValue signatoryValue = signatoryValues.get(i);
                        Signers signers = signatoryValue.getSigners();
                        int signerOrderId = signatoryMap.get(signers.getSubscriberId()) != null ? signatoryMap.get(signers.getSubscriberId()) : 0;

                        // A pdfIv not yet laid out has size 0. The float division then gives
                        // infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                        int _width = pdfIv.getWidth();
                        int _height = pdfIv.getHeight();
                        int default_width = 595;
                        int default_height = 842;
                        int y = (int) signatoryValue.getPosY();
                        int my_inc = 60 + 100;

                        // Convert the view position to PDF points (595 x 842)
                        y = (int) (y * ((float) default_height / (float) _height));

                        // The y value is flipped because PDF y grows upward, then lowered by the
                        // bottom bar height and raised by 160. Example with pdfIv 1190 by 1684,
                        // posY 400 and bar 150: y = 400 * 842 / 1684 = 200, |200 - 842| - 150 =
                        // 492, so top = 652. posX 300 gives x = 300 * 595 / 1190 = 150.
                        int adjustedY = Math.abs(y - default_height) - bottomNavigation_height;
                        dynamicSignatoryConfig.top = adjustedY + my_inc;

                        int x = (int) signatoryValue.getPosX();
                        x = (int) (x * ((float) default_width / (float) _width));
                        dynamicSignatoryConfig.assignto = signerOrderId;
                        dynamicSignatoryConfig.pFDocumentID = flexiFormList.get(j).documentID;
                        // The box is 120 wide: left is x and width holds the right edge x + 120
                        // (150 to 270 in the example). height is set to top + 60 (712), and page
                        // is the 0-based page position plus 1.
                        dynamicSignatoryConfig.width = ((dynamicSignatoryConfig.left = x) + 120);
                        dynamicSignatoryConfig.height = dynamicSignatoryConfig.top + 60;
                        dynamicSignatoryConfig.page = (signatoryValue.getSignatoryPagePos() + 1);
                        dynamicSignatoryConfigs.add(dynamicSignatoryConfig);

                    }
                }
            }
        }
        return request;
    }

    /**
     * Builds the toolbar or spinner and the bottom menu, then loads the first document directly
     * when it is the only one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any network call so that the @Subscribe methods receive the
        // results; onDestroy unregisters.
        EventBus.getDefault().register(this);
        showProgressBar();
        flexiFormList = FlexiFormData.getInstance().getFlexiFormList();

        // One document shows its name in the toolbar. Several documents show the spinner with
        // every name, starting at position 0.
        if (flexiFormList != null && !flexiFormList.isEmpty()) {
            if (flexiFormList.size() <= 1) {
                pdf_spinner.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.VISIBLE);
                toolbar_title.setText(flexiFormList.get(0).documentName);
                toolbar_title.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
            } else {
                pdf_spinner.setVisibility(View.VISIBLE);
                toolbar_title.setVisibility(View.GONE);
                spinnerPos = 0;
                ArrayList<String> docNames = new ArrayList<>();
                if (flexiFormList != null) {
                    for (int i = 0; i < flexiFormList.size(); i++) {
                        docNames.add(flexiFormList.get(i).documentName);
                    }
                    setSpinnerItems(docNames);
                }
            }
        }

        bottomNavigation.setVisibility(View.VISIBLE);
        Menu menu = bottomNavigation.getMenu();
        // Applies the app typeface to every top-level and sub-menu item title.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            Menu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyTitleTypeface(subMenuItem);
                }
            }
            applyTitleTypeface(menuItem);
        }
        // All three picker items start hidden. onControlDetailsLoaded shows select-signatory when
        // the first slot allows exceptional users.
        bottomNavigation.getMenu().findItem(R.id.action_select_qrcode).setVisible(false);
        bottomNavigation.getMenu().findItem(R.id.action_picking_signatory).setVisible(false);
        bottomNavigation.getMenu().findItem(R.id.action_select_signatory).setVisible(false);

        setupSpinnerListener();


        // With one document, the already-fetched response is loaded right away; with several,
        // loading is left to the spinner listener.
        if (FlexiFormData.getInstance().getFlexiFormList().size() == 1) {
            onControlDetailsLoaded(FlexiFormData.getInstance().getResponse());
        }
        setupBottomNavigation(signatoriesList);
        // The height is read after layout, because the measured height is 0 before that;
        // buildInitPFRequest uses it.
        bottomNavigation.post(() -> {
            bottomNavigation_height = bottomNavigation.getMeasuredHeight();
        });
    }

    /**
     * objectRoot must be an ESignParams, or the cast throws ClassCastException.
     */
    @Override
    public final <T> void handlePerformESign(T objectRoot) {
        ESignParams esParams = (ESignParams) objectRoot;
        // A non-null eSignParams is what proceedToAttachment treats as a Peruri request, which
        // skips the PIN checks. The kept request keeps the filled control values.
        InitPFRequest request = this.request != null ? this.request : buildInitPFRequest();
        request.eSignParams = esParams;
        proceedToAttachment(request);
    }

    /**
     * Asks for the PIN when needed, otherwise opens the AddFlexiAttachment screen.
     **/
    public final void proceedToAttachment(InitPFRequest request) {
        // The PIN settings are re-read from preferences on every call, not taken from the profile
        // event.
        isPin_required = CustomSharedPreferences.getBooleanPref(BaseFlexiForm.this, CustomSharedPreferences.SP_KEY.IS_PIN_REQUIRED);
        boolean is_esignature_pin = CustomSharedPreferences.getBooleanPref(BaseFlexiForm.this, CustomSharedPreferences.SP_KEY.IS_ESIGNATURE_PINSET);
        if (StampPreviewActivity.passportImageName != null) {
            request.UpdatedStampName = StampPreviewActivity.passportImageName;
        }
        boolean is_peruri = request.eSignParams != null;

        // location_str and reason_str come from the eSign dialogs or the capture result. They are
        // copied only when location is enabled.
        if (isLocationEnabled) {
            request.reason = reason_str;
            request.location = location_str;
        }

        // The type-16 dialog wins whenever that type is allowed and a type-16 capture was started,
        // whatever the PIN settings are.
        if (UiUtils.hasSignatureType16(BaseFlexiForm.this) && isPeruriClicked) {
            showPeruriSigningDialog(null, null, request, null);
        } else {
            if (isPin_required && (!is_peruri)) {

                // isMeSignatory ends true only when request.signatories is non-empty and its first
                // entry's subscriberId equals the stored SUBSCRIBER_ID.
                boolean isMeSignatory = false;
                for (int i = 0; i < request.signatories.size(); i++) {
                    if (request.signatories.get(0).subscriberId == CustomSharedPreferences.getIntPref(BaseFlexiForm.this, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID)) {
                        isMeSignatory = true;
                    }
                }
                // When the user signs first and a PIN is required: an existing eSignature PIN is
                // asked for, and a missing one must be created. In every other case the attachment
                // screen opens with the request as AddFlexiAttachment.root.
                boolean is_pin = (isMeSignatory) && (isPin_required) && (is_esignature_pin);
                boolean is_create = (isMeSignatory) && (isPin_required) && (!is_esignature_pin);
                if (is_pin) {
                    showPinSigningDialog(null, null, request, null);
                } else if (is_create) {
                    showCreatePinDialog(null, null, request, null);
                } else {
                    Intent i = new Intent(this, AddFlexiAttachment.class);
                    if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
                        i.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
                    }
                    AddFlexiAttachment.root = request;
                    startActivity(i);
                }

            } else {

                Intent i = new Intent(this, AddFlexiAttachment.class);
                if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
                    i.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
                }
                AddFlexiAttachment.root = request;
                startActivity(i);

            }
        }
    }

    /**
     * Clears the static initials, stamp and stamp-name values so that the next form does not start
     * with them.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        BaseShowPdf.initialBitmap = null;
        BaseShowPdf.stampBitmap = null;
        BaseShowPdf.stampBase64data = null;

        StampPreviewActivity.passportImageName = null;
    }

    /**
     * Unregisters from EventBus, clears the shared FlexiFormData singleton and drops the static
     * responseList, so a new form starts without documents, configs or filled values.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FlexiFormData.getInstance().clearInstance();
        responseList = null;
    }

    /**
     * Passes the subscriber ids of all current slots as PRE_DEFINED_SIGNATORIES. Request code 2
     * has no branch in this class's onActivityResult; it returns after super.onActivityResult.
     */
    @Override
    public final void onSelectSignatory() {
        Intent i = new Intent(this, SignatorySelectionActivity.class);
        List<Integer> signersList = new ArrayList<>();
        for (int z = 0; z < signatoriesList.size(); z++) {
            signersList.add(signatoriesList.get(z).subscriberId);
        }
        i.putExtra("PRE_DEFINED_SIGNATORIES", (ArrayList<Integer>) signersList);
        i.putExtra("IS_FROM_FLEXI", true);

        startActivityForResult(i, 2);
    }

    /**
     * Sends the selected document's id and configs, both signatory lists and isOriginator, with
     * the result returning under code 121. The Serializable casts throw at runtime if a list is
     * not serializable.
     */
    @Override
    public final void onPickSignatory() {
        Intent i = new Intent(this, PickingFlexiSignatoryActivity.class);
        i.putExtra("documentId", flexiFormList.get(spinnerPos).documentID);
        Bundle b = new Bundle();
        b.putSerializable("pf_config_list", (Serializable) FlexiFormData.getInstance().getPfConfigs(spinnerPos));
        b.putSerializable("signatories_list", (Serializable) signatoriesList);
        b.putSerializable("ALL_SIGNATORIES_LIST", (Serializable) signerDetailsLayoutInfoList);
        i.putExtra("BUNDLE", b);
        i.putExtra("ISORIGINATOR", isOriginator);
        startActivityForResult(i, 121);
    }

    /**
     * Deletes the QR code with the given id from the current document and renumbers the ones after
     * it. A list must already exist for spinnerPos.
     */
    @Override
    public final void onQRCodeDelete(View view, int qrCodeId) {
        List<QRCodeValue> qrCodeValues = qrCodeDetailsList.get(spinnerPos);
        List<QRCodeValue> tempQrCodeValues;
        if (qrCodeValues != null) {
            tempQrCodeValues = new ArrayList<>(qrCodeValues);
        } else {
            tempQrCodeValues = null;
        }
        for (int i = 0; i < tempQrCodeValues.size(); i++) {
            if (qrCodeId != tempQrCodeValues.get(i).getQrCodeCount()) {
                continue;
            }
            mainPdfLayout.removeView(tempQrCodeValues.get(i).getView());
            // Renumber the QR codes that follow the removed one
            if (i < tempQrCodeValues.size() - 1) {
                for (int j = i + 1; j < tempQrCodeValues.size(); j++) {
                    // Each later entry gets its old index as its count: with counts 1, 2, 3 and id
                    // 2 deleted (i = 1), the third gets 2, leaving 1, 2.
                    tempQrCodeValues.get(j).setQrCodeCount(j);
                }
            }
            qrCodeValues.remove(i);
            // Matches the count to what is left, 2 in that example.
            qrCodeCount = qrCodeValues.size();
            break;
        }
        qrCodeDetailsList.put(spinnerPos, qrCodeValues);
    }

    /**
     * A null details keeps the previous detail, which may be null. The sheet follows isPreview:
     * showSigningOptions in preview, showSignerSigningOptions otherwise.
     */
    @Override
    public final void onProceedAttachment(FileDetails details) {
        if (details != null) {
            detail = new SignerAttachmentDetail();
            detail.base64FileData = details.getBase64data();
            detail.documentName = details.getFilename();
            detail.description = details.getDescription();
        }
        if (isPreview) {
            showSigningOptions();
        } else {
            showSignerSigningOptions();
        }
    }

    /**
     * Reopens FillFormActivity on the filled values with request code 16. The control lists are
     * cleared in place on the static responseList itself, so renderControl finds no filled values
     * until new ones return. signerType must be non-null here.
     */
    @OnClick(R.id.modify_button)
    public void onMofifyButtonClick(View view) {
        Intent i = new Intent(this, FillFormActivity.class);
        FillFormActivity.cachePFConfigMap = FlexiFormData.getInstance().getPfConfigMeMap();
        Bundle b = new Bundle();
        if (responseList != null) {
            List<com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo> controlInfoList = responseList.controlInfo;
            for (int i1 = 0; i1 < controlInfoList.size(); i1++) {
                controlInfoList.get(i1).controlList = null;
            }
        }
        b.putSerializable("Init_Flexi_Form", responseList);
        b.putSerializable("LIST", (Serializable) getDocumentNames());
        i.putExtra("BUNDLE", b);
        i.putExtra("IS_SIGNER", signerType.equals("signer"));
        i.putExtra("PARENT_DOCUMENT_ID", -1);
        startActivityForResult(i, 16);
    }

    /**
     * In every request in the list, the first signatory gets the reviewer comment and an empty
     * signatureImage, and every other signatory gets empty strings for both. The local
     * responseList shadows the static field. Only the first request is then passed on to
     * proceedToAttachment.
     */
    @Override
    public final void onDescriptionsSelected(String reviewerComment, ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            InitPFRequest responseList = (InitPFRequest) list.get(i);
            for (int j = 0; j < responseList.signatories.size(); j++) {
                List<Signatory> signatoryList = responseList.signatories;
                if (j == 0) {
                    signatoryList.get(0).reviewerComment = reviewerComment;
                    responseList.signatories.get(0).signatureImage = "";
                } else {
                    signatoryList.get(j).signatureImage = "";
                    responseList.signatories.get(j).reviewerComment = "";
                }
            }
        }

        proceedToAttachment((InitPFRequest) list.get(0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 121 (picking screen): picked signers fill the placeholder slots at the same index,
        // and predefined slots are kept. The picked list must be at least as long as
        // signatoriesList.
        if (requestCode == 121) {
            if (data != null) {
                List<Signers> signatoriesListTemp = (List<Signers>) data.getSerializableExtra("signatories_list");
                badgeList = (List<Integer>) data.getSerializableExtra("picking_badge_list");
                if (!signatoriesList.isEmpty() && signatoriesListTemp != null) {
                    for (int i = 0; i < signatoriesList.size(); i++) {
                        SignatoryList signatory = signatoriesList.get(i);
                        // Placeholders are recognised by the name they got from their signerType,
                        // and the check is case-sensitive. A name containing "Signatory" makes a
                        // signer; one containing "Reviewer" makes a reviewer.
                        if (!signatory.isPredefinedSignatory && signatory.name.toString().contains("Signatory")) {

                            Signers item = signatoriesListTemp.get(i);
                            signatory.name = item.getName();
                            signatory.emailId = item.getEmailId();
                            signatory.subscriberId = item.getSubscriberId();
                            signatory.isSigner = true;
                        } else if (!signatory.isPredefinedSignatory && signatory.name.toString().contains("Reviewer")) {
                            Signers item = signatoriesListTemp.get(i);
                            signatory.name = item.getName();
                            signatory.emailId = item.getEmailId();
                            signatory.subscriberId = item.getSubscriberId();
                            signatory.isSigner = false;
                        }
                    }
                }
                // isSignatoryPicked opens the send path in onProfileDetailsEvent. The slots are
                // pushed to updateSignatories, and the page is re-stamped with the new names.
                isSignatoryPicked = true;
                updateSignatories(signatoriesList);
                renderDocumentPages();
                List<PfConfig> filterAssignedList = new ArrayList<>();
                List<PfConfig> pfConfigList = FlexiFormData.getInstance().getPfConfigs(spinnerPos);
                for (int i = 0; i < pfConfigList.size(); i++) {
                    if (pfConfigList.get(i).assignedTo == 1 && isMeSignatory()) {
                        filterAssignedList.add(pfConfigList.get(i));
                    }
                }
            }
        } else {
            // Code 3 (signature capture): the image comes from the result, or from the
            // SIGNATURE_DATA preference when there is no data. An empty string ends here and
            // nothing is re-rendered.
            if (requestCode == 3) {

                String base64temp;

                if (data != null) {
                    base64temp = data.getStringExtra("SIGNATURE_IMAGE");
                    location_str = data.getStringExtra("LOCATION");

                    reason_str = data.getStringExtra("REASON");
                } else {

                    base64temp = CustomSharedPreferences.getStringPref(getApplicationContext(), CustomSharedPreferences.SP_KEY.SIGNATURE_DATA);
                }

                if (base64temp.equals(""))
                    return;

                byte[] decodedString = Base64.decode(base64temp, Base64.DEFAULT);
                // The decoded bitmap is kept statically for addSignatoryView. Without a stored
                // request, the method returns before preview is set or the page is re-rendered.
                BaseShowPdf.signatoryBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if (request == null)
                    return;
                Signatory matchingSignatory = request.signatories.get(0);

                if (matchingSignatory != null) {
                    matchingSignatory.signatureImage = base64temp;
                }

                // With preview on and signatoryBitmap set, the renderDocumentPages call below
                // leaves only the send-to-attachment button.
                isPreview = true;

            } else {
                // Code 16 (fill-form or stamp screen) needs result data; any other code, or
                // missing data, returns without re-rendering.
                if (requestCode != 16 || data == null) {
                    return;
                }
                isPreview = true;
                signatoryDrawerLayout.setVisibility(View.GONE);
                if (bottomNavigation != null) {
                    bottomNavigation.getMenu().findItem(R.id.action_picking_signatory).setVisible(false);
                    bottomNavigation.getMenu().findItem(R.id.action_select_signatory).setVisible(false);
                }
                // The stamp step of the eSign dialogs returns 5; the eSign request goes out then.
                if (resultCode == 5 && eSignVersion != 0) {
                    showProgressBar();
                    // eSignVersion is reset after sending, so a later code-16 result, for example
                    // from FillFormActivity, does not send again.
                    if (eSignVersion == 2) new InitESignAPI().initiateFlexiEsignV2(this, buildESignRequest(this, true, location_str, reason_str));
                    else new InitESignAPI().initiateFlexiEsign(this, buildESignRequest(this, false, location_str, reason_str));
                    eSignVersion = 0;
                }
            }
            // Re-stamps the current document for codes 3 and 16; code 121 already did this above.
            renderDocumentPages();
        }
    }

    /**
     * Blocks touches on the whole window and forces a fresh profile fetch. onProfileDetailsEvent
     * or onErrorEvents then hides the progress bar and clears the flag, so each response path must
     * do both.
     */
    @OnClick({R.id.send_modified_button, R.id.save_continue})
    public void onSendBtnClick(View view) {
        showProgressBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        GetAccountProfileDetailsAPI.getInstance(this).setDataFetched(false);
        GetAccountProfileDetailsAPI.getInstance(this).fetchAccountProfile();


    }

    /**
     * Used after a signature has been captured; does nothing while request is null.
     */
    @OnClick(R.id.send_to_attachment_btn)
    public void onSendToAttachmentScreen(View view) {
        if (request != null) {
            proceedToAttachment(request);
        }
    }

    /**
     * Restores the touches blocked by onSendBtnClick and shows the error on the activity carried
     * in the event.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents events) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Activity activity = events.activity;
        ProgressUtil.showDialogWithClose(activity, events.title, events.msg, activity, events.isOpen);
    }

    /**
     * Success feeds the response to onControlDetailsLoaded. Failure shows only the first server
     * message, so messages must have at least one entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlexiControlEvent(Events.ControlDetailsResponseEvent<ControlDetailsResponse> event) {
        if (event != null) {
            if (event.root.isSuccess) {
                onControlDetailsLoaded(event.root.response);
                hideProgressBar();
            } else {
                hideProgressBar();
                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), event.root.messages.get(0), this, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDetailsEvent(Events.GetProfileDetailsEvent event) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProfileDetailsResponse response = event.root.response;
        // The profile flags refresh isLocationEnabled and the PIN fields before any routing below.
        isLocationEnabled = response.isLocationEnabled;
        isPin_required = response.isPinRequired;
        is_eSignature_PIN_SET = response.iseSignaturePINSet;
        // Preview: resolves the city from coordinates when both are non-zero, then either fetches
        // the signer attachment or shows the signing options.
        if (isPreview) {
            if (latitude != 0.0 && longitude != 0.0) {
                city = getAddressFromLocation(latitude, longitude);
            }

            String attachmentId = null;
            List<PfConfig> masterList = FlexiFormData.getInstance().getPfConfigs(spinnerPos);
            if (masterList != null) {
                // The last control with a usable attachmentsId wins; empty, "0", "undefined",
                // "null" and "null," count as none. Commas are removed before parsing, so "12,"
                // becomes 12. A null config list shows nothing.
                for (int i = 0; i < masterList.size(); i++) {
                    if (masterList.get(i).attachmentsId != null && !masterList.get(i).attachmentsId.isEmpty() && !masterList.get(i).attachmentsId.equals("0") && !masterList.get(i).attachmentsId.equals("undefined") && !masterList.get(i).attachmentsId.equals("null,") && !masterList.get(i).attachmentsId.equals("null")) {
                        attachmentId = masterList.get(i).attachmentsId;
                    }
                }
                if (attachmentId != null && !attachmentId.isEmpty() && !attachmentId.equals("null,") && !attachmentId.equals("undefined") && !attachmentId.equals("0") && !attachmentId.equals("null")) {
                    showProgressBar();
                    if (attachmentId.contains(",")) {
                        attachmentId = attachmentId.replace(",", "");
                    }
                    GetSignerAttachmentAPI signerAttachmentAPI = new GetSignerAttachmentAPI(this);
                    signerAttachmentAPI.loadSignerAttachments(Integer.parseInt(attachmentId));
                } else {
                    showSigningOptions();
                }
            }
        } else {
            // Outside preview, a send needs picked signatories and every document viewed, meaning
            // as many cached bitmap sets as documents. Each failed check shows its own warning.
            if (isSignatoryPicked) {
                if ((cachePdfInBitmapFormat.size() == flexiFormList.size())) {
                    boolean isSigner = true;
                    // areSignatoriesValid is asked to check every document; on false, this method
                    // returns with no further action.
                    if (!areSignatoriesValid(flexiFormList.size(), true)) return;
                    InitPFRequest request = buildInitPFRequest();

                    Map<Integer, List<PfConfig>> listMap = FlexiFormData.getInstance().getPfConfigMeMap();
                    boolean areAllConditionsMet = false;

                    // True when every document holds only signature (4) or empty (0) controls
                    if (listMap != null && !listMap.isEmpty()) {
                        List<Boolean> conditionsList = new ArrayList<>();

                        // listMap is read with keys 0 to size - 1, so it must hold one entry per
                        // document position. An empty control list counts as not met.
                        for (int i = 0; i < listMap.size(); i++) {
                            List<PfConfig> currentList = listMap.get(i);
                            boolean isConditionMet = false;

                            for (int j = 0; j < currentList.size(); j++) {
                                if (currentList.get(j).controlID != 4 && currentList.get(j).controlID != 0) {
                                    isConditionMet = false;
                                    break;
                                }
                                isConditionMet = true;
                            }

                            conditionsList.add(isConditionMet);
                        }

                        for (int i = 0; i < conditionsList.size(); i++) {
                            if (!conditionsList.get(i)) {
                                areAllConditionsMet = false;
                                break;
                            } else {
                                areAllConditionsMet = true;
                            }
                        }
                    }

                    // isMe is true when the first slot was renamed "Me". isSigner stays true only
                    // when that slot is a signer whose signerType is "Signatory1" (any case).
                    boolean isMe;
                    if (!signatoriesList.isEmpty()) {
                        isMe = signatoriesList.get(0).name.toString().toLowerCase().equals("me");
                        if (!signatoriesList.get(0).isSigner || !signatoriesList.get(0).signerType.equalsIgnoreCase("Signatory1")) {
                            isSigner = false;
                        }
                    } else {
                        isSigner = false;
                        isMe = false;
                    }
                    // When someone else holds the first slot, the built request goes straight to
                    // proceedToAttachment.
                    if (!isMe) {
                        proceedToAttachment(request);
                        return;
                    }
                    // When the user holds the first slot and every document has only controlID 4
                    // or 0 controls, the request is kept. Then only the first control's
                    // attachmentsId on the current document is checked: with none the signer sheet
                    // opens, otherwise the attachment is fetched first.
                    if (areAllConditionsMet) {
                        if (isMe) {
                            this.request = request;
                            List<PfConfig> masterList = FlexiFormData.getInstance().getPfConfigs(spinnerPos);
                            if (masterList != null) {
                                String attachmentId = masterList.get(0).attachmentsId;
                                if (attachmentId == null || attachmentId.isEmpty() || attachmentId.equals("null") || attachmentId.equals("0") || attachmentId.equals("undefined") || attachmentId.equals("null,")) {
                                    showSignerSigningOptions();
                                } else {
                                    showProgressBar();
                                    GetSignerAttachmentAPI signerAttachmentAPI = new GetSignerAttachmentAPI(this);
                                    signerAttachmentAPI.loadSignerAttachments(Integer.parseInt(attachmentId.replace(",", "")));
                                }
                            }
                        }
                    } else {
                        // Otherwise FillFormActivity collects the values. The request carries one
                        // empty ControlInfo per document id, signerType becomes "signer" or
                        // "review" from isSigner, and the result returns as code 16.
                        Intent intent = new Intent(this, FillFormActivity.class);
                        FillFormActivity.cachePFConfigMap = FlexiFormData.getInstance().getPfConfigMeMap();
                        Bundle b = new Bundle();
                        ArrayList<com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo> controlInfoList = new ArrayList<>();
                        request.controlInfo = controlInfoList;
                        for (int i = 0; i < flexiFormList.size(); i++) {
                            int docId = flexiFormList.get(i).documentID;
                            com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo controlInfo = new com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo();
                            controlInfo.pfDocumentId = docId;
                            controlInfoList.add(controlInfo);
                        }
                        b.putSerializable("Init_Flexi_Form", request);
                        b.putSerializable("LIST", (Serializable) getDocumentNames());
                        intent.putExtra("BUNDLE", b);
                        if (isSigner) {
                            signerType = "signer";
                        } else {
                            signerType = "review";
                        }
                        intent.putExtra("IS_SIGNER", isSigner);
                        intent.putExtra("PARENT_DOCUMENT_ID", -1);
                        startActivityForResult(intent, 16);
                    }
                } else {
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                            getString(R.string.review_other_documents_warning), this, false);
                }
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        getString(R.string.pick_signatories_warning), this, false);
            }
        }
    }

    /**
     * Shows the signing options allowed for the account in preview mode.
     **/
    public final void showSigningOptions() {
        // The current attachment detail replaces responseList's attachment list.
        if (responseList != null) {
            ArrayList<SignerAttachmentDetail> signerAttachmentDetails = new ArrayList<>();
            responseList.signerAttachmentDetails = signerAttachmentDetails;
            signerAttachmentDetails.add(detail);
        }
        // A signerType containing "signer" offers signing methods, and one containing "review"
        // opens the comment dialog. A value containing neither does nothing.
        if (signerType.contains("signer")) {
            boolean isVtwo = UiUtils.hasSignatureType3(this);
            boolean isWetSign = UiUtils.hasSignatureType12(this);
            boolean isDigitalSign = UiUtils.hasSignatureType2(this);
            boolean isPeruriSign = UiUtils.hasSignatureType16(this);
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            View sheet_layout = getLayoutInflater().inflate(R.layout.sign_bottom_sheet_view, null);

            TextView esignature = sheet_layout.findViewById(R.id.eSignature_tv);
            TextView digital_sign = sheet_layout.findViewById(R.id.esignv_tv);
            TextView v_two_sign = sheet_layout.findViewById(R.id.eSignv_tv);
            TextView peruri_tv = sheet_layout.findViewById(R.id.peruri_sign_tv);

            View esignv2_line = sheet_layout.findViewById(R.id.esignv2_view_line);
            View esignv2_line2 = sheet_layout.findViewById(R.id.esignv_view_line);
            View esignv2_lin3 = sheet_layout.findViewById(R.id.esignature_view_line);
            View peruriView = sheet_layout.findViewById(R.id.peruri_signature_view4);

            // Each allowed type reveals its own row, mostly together with its divider: type 3
            // shows eSignature_tv, type 12 eSignv_tv, type 2 esignv_tv and type 16 peruri_sign_tv.
            // The chain covers every combination of the four flags; when all are false, a message
            // is shown and no sheet opens.
            if (isVtwo && isWetSign && isDigitalSign && isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                digital_sign.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (!isVtwo && isWetSign && isDigitalSign && isPeruriSign) {
                digital_sign.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (isVtwo && !isWetSign && isDigitalSign && isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                digital_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (isVtwo && isWetSign && !isDigitalSign && isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (isVtwo && isWetSign && isDigitalSign && !isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                digital_sign.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
            } else if (!isVtwo && !isWetSign && isDigitalSign && isPeruriSign) {
                digital_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (!isVtwo && isWetSign && !isDigitalSign && isPeruriSign) {
                v_two_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (!isVtwo && isWetSign && isDigitalSign && !isPeruriSign) {
                digital_sign.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
            } else if (isVtwo && !isWetSign && !isDigitalSign && isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (isVtwo && !isWetSign && isDigitalSign && !isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                digital_sign.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
            } else if (isVtwo && isWetSign && !isDigitalSign && !isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
            } else if (!isVtwo && !isWetSign && !isDigitalSign && isPeruriSign) {
                peruri_tv.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (!isVtwo && isWetSign && !isDigitalSign && !isPeruriSign) {
                v_two_sign.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
            } else if (isVtwo && !isWetSign && !isDigitalSign && !isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
            } else if (!isVtwo && !isWetSign && isDigitalSign && !isPeruriSign) {
                digital_sign.setVisibility(View.VISIBLE);
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        getString(R.string.you_do_not_have_signing_options_in_mobile), this, false);
                return;
            }
            // The type-12 row is then decided again on its own: it is shown only when exactly one
            // document bitmap set is cached and type 12 is allowed, and hidden otherwise.
            if (cachePdfInBitmapFormat.size() == 1 && isWetSign) {
                v_two_sign.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
            } else {
                v_two_sign.setVisibility(View.GONE);
                esignv2_line.setVisibility(View.GONE);
            }
            dialog.setContentView(sheet_layout);
            dialog.show();

            // request now refers to responseList, so the capture result (code 3) and
            // buildESignRequest work on the filled values.
            request = responseList;

            // Rows map to flows as follows. peruri_sign_tv and eSignature_tv open signature
            // capture with the PIN extra, and only the former sets isPeruriClicked. eSignv_tv
            // opens the V3 dialog, and esignv_tv opens the V3 text-input dialog.
            peruri_tv.setOnClickListener(v -> {
                startPeruriCaptureWithPin(dialog);
            });

            esignature.setOnClickListener(v -> {
                startSignatureCaptureWithPin(dialog);
            });

            v_two_sign.setOnClickListener(v -> {
                buildESignV3Dialog(dialog);
            });

            digital_sign.setOnClickListener(v -> {
                buildESignV3DialogTextInput(dialog);
            });
        } else if (signerType.contains("review")) {
            ArrayList<InitPFRequest> requestList = new ArrayList<>();
            requestList.add(responseList);
            showCommentDialog(getResources().getString(R.string.submit), getResources().getString(R.string.review_optional), requestList);
        }
    }

    /**
     * Shows the signing options allowed for the account when the originator signs first.
     **/
    public final void showSignerSigningOptions() {
        // The current attachment detail replaces the stored request's attachment list.
        if (request != null) {
            ArrayList<SignerAttachmentDetail> signerAttachmentDetails = new ArrayList<>();
            request.signerAttachmentDetails = signerAttachmentDetails;
            signerAttachmentDetails.add(detail);
        }
        // The first slot's isSigner decides between signing and review, so signatoriesList must be
        // non-empty.
        if (signatoriesList.get(0).isSigner) {
            boolean isVtwo = UiUtils.hasSignatureType3(this);
            boolean isWetSign = UiUtils.hasSignatureType12(this);
            boolean isDigitalSign = UiUtils.hasSignatureType2(this);
            boolean isPeruriSign = UiUtils.hasSignatureType16(this);
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            View sheet_layout = getLayoutInflater().inflate(R.layout.sign_bottom_sheet_view, null);

            TextView esignature = sheet_layout.findViewById(R.id.eSignature_tv);
            TextView digital_sign = sheet_layout.findViewById(R.id.esignv_tv);
            TextView v_two_sign = sheet_layout.findViewById(R.id.eSignv_tv);
            TextView peruri_tv = sheet_layout.findViewById(R.id.peruri_sign_tv);

            View esignv2_line = sheet_layout.findViewById(R.id.esignv2_view_line);
            View esignv2_line2 = sheet_layout.findViewById(R.id.esignv_view_line);
            View esignv2_lin3 = sheet_layout.findViewById(R.id.esignature_view_line);
            View peruriView = sheet_layout.findViewById(R.id.peruri_signature_view4);

            // Same visibility chain as in showSigningOptions.
            if (isVtwo && isWetSign && isDigitalSign && isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                digital_sign.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (!isVtwo && isWetSign && isDigitalSign && isPeruriSign) {
                digital_sign.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (isVtwo && !isWetSign && isDigitalSign && isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                digital_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (isVtwo && isWetSign && !isDigitalSign && isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (isVtwo && isWetSign && isDigitalSign && !isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                digital_sign.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
            } else if (!isVtwo && !isWetSign && isDigitalSign && isPeruriSign) {
                digital_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (!isVtwo && isWetSign && !isDigitalSign && isPeruriSign) {
                v_two_sign.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (!isVtwo && isWetSign && isDigitalSign && !isPeruriSign) {
                digital_sign.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
            } else if (isVtwo && !isWetSign && !isDigitalSign && isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                peruri_tv.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (isVtwo && !isWetSign && isDigitalSign && !isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                digital_sign.setVisibility(View.VISIBLE);
                esignv2_line2.setVisibility(View.VISIBLE);
            } else if (isVtwo && isWetSign && !isDigitalSign && !isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
                v_two_sign.setVisibility(View.VISIBLE);
            } else if (!isVtwo && !isWetSign && !isDigitalSign && isPeruriSign) {
                peruri_tv.setVisibility(View.VISIBLE);
                peruriView.setVisibility(View.VISIBLE);
            } else if (!isVtwo && isWetSign && !isDigitalSign && !isPeruriSign) {
                v_two_sign.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
            } else if (isVtwo && !isWetSign && !isDigitalSign && !isPeruriSign) {
                esignature.setVisibility(View.VISIBLE);
                esignv2_lin3.setVisibility(View.VISIBLE);
            } else if (!isVtwo && !isWetSign && isDigitalSign && !isPeruriSign) {
                digital_sign.setVisibility(View.VISIBLE);
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info),
                        getString(R.string.you_do_not_have_signing_options_in_mobile), this, false);
                return;

            }
            // With one cached document and type 12 allowed, the type-12 row is forced visible.
            // With several documents, type 12 allowed and types 3 and 2 not allowed, whatever type
            // 16 is, no sheet is shown and a message appears instead. In all other cases the
            // chain's visibility stands.
            if (cachePdfInBitmapFormat.size() == 1 && isWetSign) {
                v_two_sign.setVisibility(View.VISIBLE);
                esignv2_line.setVisibility(View.VISIBLE);
            } else if (cachePdfInBitmapFormat.size() > 1 && (isWetSign && !isVtwo && !isDigitalSign)) {
                sheet_layout.setVisibility(View.GONE);
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), "Signing option is unavailable for your account in mobile, Please contact Administrator to enable it.", this, false);
                return;
            }

            dialog.setContentView(sheet_layout);
            dialog.show();

            // The mapping differs from preview: peruri_sign_tv starts capture without the PIN
            // extra, and esignv_tv opens the V2 dialog, so that route sends through
            // initiateFlexiEsignV2.
            peruri_tv.setOnClickListener(v -> {
                startPeruriCapture(dialog);
            });

            esignature.setOnClickListener(v -> {
                startSignatureCaptureWithPin(dialog);
            });

            v_two_sign.setOnClickListener(v -> {
                buildESignV3Dialog(dialog);
            });

            digital_sign.setOnClickListener(v -> {
                buildVtwoSigningDialog(dialog);
            });

        } else {
            // Review: the stored request is passed to the comment dialog with the review title.
            ArrayList<InitPFRequest> requestList = new ArrayList<>();
            requestList.add(request);
            showCommentDialog(getResources().getString(R.string.review_str), getResources().getString(R.string.review_optional), requestList);
        }
    }

}
