/*
 * Shows the documents of a pending workflow as PDF pages, stamps form controls onto them, and
 * drives the user through signing or reviewing. onCreate splits the static response into
 * per-document entries keyed by spinner position, then control configs are fetched and the first
 * document is rendered; choosing another document fetches its bytes on first use and renders it.
 * The sign button refetches the profile, and onProfileDetailsEvent decides between opening the
 * form filler (request 16) and building a PFSignatureRequest. Attachments, a signing options
 * sheet, signature capture (request 3) and a PFeSignatureAPI submit follow. Network results mostly
 * come back as EventBus events on the main thread, and the static response and pfSignatureRequest
 * fields carry state between steps and classes.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.WindowManager;
import android.view.Gravity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;


import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.base.adapters.ViewPager2Adapter;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.base.showpdf.adapters.SignatoryViewAdapter;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.common.networks.ControlDetailsAPI;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.common.view.SignatorySelectionActivity;
import com.dalvetix.emSigner.dashboard.model.IndividualDocsDetailsModel;
import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.CurrentStatus;
import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.DocsDetailsByIdResponse;
import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.Signatory;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.ControlList;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.DynamicsSignatoryConfig;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PfSignerAttachment;
import com.dalvetix.emSigner.dashboard.network.api.GetDocsDetailsAPI;
import com.dalvetix.emSigner.dashboard.network.api.PFeSignatureAPI;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.data.ControlDetailsResponse;
import com.dalvetix.emSigner.flexiform.model.ControlRoot;
import com.dalvetix.emSigner.models.DocumentSignerDetails;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.HSMCertificatesResponse;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.models.SignatoryValue;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.normalworkflow.network.GetHSMCertificates;
import com.dalvetix.emSigner.signerattachment.api.GetSignerAttachmentAPI;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.dalvetix.emSigner.utils.Constants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lowagie.text.DocumentException;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.CommentInputFilter;
import unnamed.OkClickListener;
import unnamed.SigningOptionAltListener;
import unnamed.SigningOptionListener;
import unnamed.SubmitCommentListener;
import org.greenrobot.eventbus.Subscribe;

/**
 * Builds on BaseShowPdf, whose fields (spinnerPos, signatoryDetailsList, pdfIv, sign_layout, the
 * location values and more) are read and written throughout; the static accessors at the end
 * expose some of them to listener classes.
 */
public class ShowPendingDocsPdf extends BaseShowPdf {
    /**
     * Set in onCreate to whether the profile singleton already held details when the screen
     * opened.
     */
    private boolean isDataLoaded;
    /**
     * Taken in onCreate only when the profile singleton already has details; later profile events
     * do not replace it. Control 12 drawing and hasPendingFormFields read its companyStamp, so
     * those paths need it set.
     */
    private ProfileDetailsResponse profileDetails;
    /**
     * Replaced wholesale by onOnlineFlexiFormControlDetailsResponseEvent, which filters it by
     * documentID equal to spinner position plus one.
     */
    private List<PfConfig> onlinePfConfigs = new ArrayList<>();
    /**
     * Keyed by spinner position from 0 to noOfDocuments - 1. onCreate fills only entry 0 with
     * document bytes; the rest get theirs from onDocsDetailsEvent the first time their position is
     * selected.
     */
    private Map<Integer, IndividualDocsDetailsModel> cacheDocsDetails = new HashMap<>();
    /**
     * Keyed by spinner position and written by renderPdfPages after a full stamping pass, so it
     * holds configs only for documents already rendered that way. Several loops read it with
     * get(i) for i below size, which requires its keys to run from 0 without gaps.
     */
    private Map<Integer, List<PfConfig>> cachePfConfigsList = new HashMap<>();
    /**
     * Every control config of the workflow, as returned to onControlEvent; per-document lists are
     * cut from it by matching documentID.
     */
    private List<PfConfig> totalPfConfigs;
    /**
     * Number of documents the user has opened: onCreate counts the first and onDocsDetailsEvent
     * counts each later fetch. onProfileDetailsEvent only builds a request when it equals the
     * number of document names, and otherwise asks the user to review the other documents.
     */
    private int count;
    /**
     * Set when the spinner listener starts a document fetch; the next successful load counts it.
     */
    private boolean countOnFetch;
    /**
     * Turned on after the form filler returns (request 16) or a signature is captured (request 3).
     * In this mode addConfigView shows the values already in pfSignatureRequest, and the spinner
     * listener skips refetching control configs for position 0.
     */
    private boolean isPreview;
    /**
     * Filled in onResume from the first originatory entry, only when no signatory has signed yet.
     */
    String originatoryemailid = null;
    String originatoryname = null;
    /**
     * Remembers that the Peruri option was chosen, so onSendToAttachmentScreen opens the Peruri
     * dialog instead of the PIN or plain submit paths; the other signing options reset it.
     */
    boolean isPeruri_clicked = false;
    /**
     * Built up across onResume calls; each call appends the current signed names and then
     * collapses repeats through a set.
     */
    ArrayList<String> arrayofsigners = new ArrayList<>();
    /**
     * Created by onGetHSMCertificatesEvent and dismissed by onAuthPinEvent after a PIN is
     * accepted, so it must exist before a PIN result arrives.
     */
    Dialog hsm_dialog;
    /**
     * Both PIN views are null until onGetHSMCertificatesEvent builds the dialog; onAuthPinEvent
     * writes the error and clears the entry through them.
     */
    private TextInputLayout hsmPinInputAuthLayout;
    private TextInputEditText hsm_pin_edittext_authenticate_pin;
    /**
     * Set by selectHsmSigning from the profile or preferences; onGetHSMCertificatesEvent uses it
     * to decide whether a single certificate can be used without asking for a PIN.
     */
    boolean isAzure_enabled;
    /**
     * Parallel lists rebuilt on each onResume: index i of both describes the same signed
     * signatory.
     */
    List<String> signernames;
    Signatory signatory = null;
    List<String> signeremailids;
    /**
     * Static so the launching screen can hand over the workflow details; onCreate and most methods
     * read it without a null check, so it must be set before this activity starts.
     */
    public static DocsDetailsByIdResponse response;
    /**
     * The single request object that every signing step writes into. It is static, so
     * onBackPressed and onAlertEvent clear it to keep a later screen from reusing it.
     */
    public static PFSignatureRequest pfSignatureRequest;
    /**
     * Updated by addDynamicSignatory to the document id of the current spinner position.
     */
    int docsId;
    /**
     * Request built by prepareNormalFlowSignatureRequest; it also becomes the static
     * pfSignatureRequest.
     */
    PFSignatureRequest eRequest;
    /**
     * Distinct document ids from totalPfConfigs in ascending order; spinner position i is matched
     * to the i-th smallest id, so it needs an entry for every position that is rendered through
     * it.
     */
    List<Integer> uniquedocumentsList;

    /**
     * Entry point for a signing option listener: marks the Peruri path, closes the sheet and opens
     * signature capture with an empty PIN and profile id 0, using the current location and PIN
     * flags.
     */
    public static void selectPeruriSigning(ShowPendingDocsPdf showPendingDocsPdf, BottomSheetDialog bottomSheetDialog) {
        showPendingDocsPdf.isPeruri_clicked = true;
        bottomSheetDialog.dismiss();
        showPendingDocsPdf.launchSignatureCapture("", 0, showPendingDocsPdf.isLocationEnabled, showPendingDocsPdf.isPin_required);
    }

    /**
     * Opens the location and reason dialog for one option. The location is prefilled from the
     * resolved city when there is one, and the reason starts as "Signing"; EsignV2SubmitListener
     * receives the fields, their layouts, the dialog and the request to act on submit.
     */
    public static void showVtwoSigningDialog(ShowPendingDocsPdf showPendingDocsPdf, BottomSheetDialog bottomSheetDialog, PFSignatureRequest request) {
        bottomSheetDialog.dismiss();
        showPendingDocsPdf.isPeruri_clicked = false;
        Dialog dialog = new Dialog(showPendingDocsPdf, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.vtwosigning_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextInputLayout locationTil = (TextInputLayout) dialog.findViewById(R.id.location_til);
        TextInputEditText locationTiet = (TextInputEditText) dialog.findViewById(R.id.location_tiet);
        TextInputLayout reasonTil = (TextInputLayout) dialog.findViewById(R.id.reason_til);
        TextInputEditText reasonTiet = (TextInputEditText) dialog.findViewById(R.id.reason_tiet);
        Button submitButton = (Button) dialog.findViewById(R.id.submit_button);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
        String city = showPendingDocsPdf.city;
        if (city != null && !city.isEmpty()) {
            locationTiet.setText("" + showPendingDocsPdf.city);
        }
        reasonTiet.setText("Signing");
        cancelButton.setOnClickListener(new DialogCloseClickListener(showPendingDocsPdf, dialog));
        submitButton.setOnClickListener(new EsignV2SubmitListener(showPendingDocsPdf, locationTiet, reasonTiet, locationTil, reasonTil, dialog, request));
        dialog.show();
    }

    /**
     * Uses the same layout as showVtwoSigningDialog with a different title, and hands submit to
     * LocationReasonSubmitListener instead, so the two options differ only in the listener
     * classes.
     */
    public static void showEsignV3Dialog(ShowPendingDocsPdf showPendingDocsPdf, BottomSheetDialog bottomSheetDialog, PFSignatureRequest request) {
        bottomSheetDialog.dismiss();
        Dialog dialog = new Dialog(showPendingDocsPdf, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.vtwosigning_dialog);
        dialog.setCanceledOnTouchOutside(false);
        showPendingDocsPdf.isPeruri_clicked = false;
        TextInputLayout locationTil = dialog.findViewById(R.id.location_til);
        TextInputEditText locationTiet = dialog.findViewById(R.id.location_tiet);
        TextInputLayout reasonTil = dialog.findViewById(R.id.reason_til);
        TextInputEditText reasonTiet = dialog.findViewById(R.id.reason_tiet);
        Button submitButton = dialog.findViewById(R.id.submit_button);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);
        TextView tv = dialog.findViewById(R.id.title_vtwosigning);
        tv.setText("eSign V3(India)");
        tv.setTypeface(UiUtils.getDefaultTypeface(showPendingDocsPdf));
        String city = showPendingDocsPdf.city;
        if (city != null && !city.isEmpty()) {
            locationTiet.setText("" + showPendingDocsPdf.city);
        }
        reasonTiet.setText("Signing");
        cancelButton.setOnClickListener(new DialogDismissClickListener(showPendingDocsPdf, dialog));
        submitButton.setOnClickListener(new LocationReasonSubmitListener(showPendingDocsPdf, locationTiet, reasonTiet, locationTil, reasonTil, dialog, request));
        dialog.show();
    }

    /**
     * Works out the signing settings and either fetches HSM certificates or goes straight to
     * signature capture. The profile singleton is the source when it has details; a fetch is
     * started when it has none, and if details are still absent on the second check the flags come
     * from shared preferences.
     */
    public static void selectHsmSigning(ShowPendingDocsPdf showPendingDocsPdf, BottomSheetDialog bottomSheetDialog) {
        bottomSheetDialog.dismiss();
        showPendingDocsPdf.isPeruri_clicked = false;
        if (GetAccountProfileDetailsAPI.getInstance(showPendingDocsPdf).getProfileDetails() == null) {
            GetAccountProfileDetailsAPI.getInstance(showPendingDocsPdf).fetchAccountProfile();
        }
        boolean isHsmEnabled = false;
        boolean is_eSignature_PIN_SET = false;
        if (GetAccountProfileDetailsAPI.getInstance(showPendingDocsPdf).getProfileDetails() == null) {
            isHsmEnabled = CustomSharedPreferences.getBooleanPref(showPendingDocsPdf, CustomSharedPreferences.SP_KEY.IS_HSM_ENABLED);
            showPendingDocsPdf.isAzure_enabled = CustomSharedPreferences.getBooleanPref(showPendingDocsPdf, CustomSharedPreferences.SP_KEY.IS_AZURE_ENABLED);
            showPendingDocsPdf.isLocationEnabled = CustomSharedPreferences.getBooleanPref(showPendingDocsPdf, CustomSharedPreferences.SP_KEY.IS_LOCATION_ENABLED);
            showPendingDocsPdf.isPin_required = CustomSharedPreferences.getBooleanPref(showPendingDocsPdf, CustomSharedPreferences.SP_KEY.IS_PIN_REQUIRED);
            is_eSignature_PIN_SET = CustomSharedPreferences.getBooleanPref(showPendingDocsPdf, CustomSharedPreferences.SP_KEY.IS_ESIGNATURE_PINSET);
        } else {
            isHsmEnabled = GetAccountProfileDetailsAPI.getInstance(showPendingDocsPdf).getProfileDetails().isHSMEnabled;
            showPendingDocsPdf.isAzure_enabled = GetAccountProfileDetailsAPI.getInstance(showPendingDocsPdf).getProfileDetails().isAzureKeyVaultEnabled;
            showPendingDocsPdf.isLocationEnabled = GetAccountProfileDetailsAPI.getInstance(showPendingDocsPdf).getProfileDetails().isLocationEnabled;
            showPendingDocsPdf.isPin_required = GetAccountProfileDetailsAPI.getInstance(showPendingDocsPdf).getProfileDetails().isPinRequired;
            is_eSignature_PIN_SET = GetAccountProfileDetailsAPI.getInstance(showPendingDocsPdf).getProfileDetails().iseSignaturePINSet;
        }
        // The PIN-set flag is copied to the activity because onSendToAttachmentScreen later
        // chooses between the PIN dialog and the create-PIN dialog with it.
        showPendingDocsPdf.is_eSignature_PIN_SET = is_eSignature_PIN_SET;
        // HSM or Azure signing needs a certificate choice first, which onGetHSMCertificatesEvent
        // continues; any other account goes directly to capture with no PIN and profile 0.
        if (isHsmEnabled || showPendingDocsPdf.isAzure_enabled) {
            boolean locationEnabled = showPendingDocsPdf.isLocationEnabled;
            boolean pinRequired = showPendingDocsPdf.isPin_required;
            showPendingDocsPdf.showProgressBar();
            // Touches stay blocked until onGetHSMCertificatesEvent or onErrorEvents clears
            // FLAG_NOT_TOUCHABLE.
            showPendingDocsPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new GetHSMCertificates(showPendingDocsPdf).loadHsmCertificates(locationEnabled, pinRequired);
            return;
        }
        showPendingDocsPdf.launchSignatureCapture("", 0, showPendingDocsPdf.isLocationEnabled, showPendingDocsPdf.isPin_required);
    }

    @Override
    public final void addDynamicSignatory(Signers signers) {
        super.addDynamicSignatory(signers);
        // The cache entry at the current spinner position must exist, or reading its documentId
        // fails.
        docsId = cacheDocsDetails.get(this.spinnerPos).documentId;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void addConfigView(PfConfig pfConfig, LinearLayout linearLayout, Context context) {
        String value = null;
        boolean isConfigUpdated = false;
        int controlId = pfConfig.controlID;
        String dataControlId = pfConfig.dataControlID;
        // In preview, look up the value already filled in for this control
        if (this.isPreview && pfSignatureRequest != null && controlId != 4 && controlId != 6 && controlId != 7 && controlId != 0) {
            try {
                IndividualDocsDetailsModel individualDocsDetailsModel = this.cacheDocsDetails.get(this.spinnerPos);
                if (pfSignatureRequest.controlInfo != null) {
                    for (int i2 = 0; i2 < pfSignatureRequest.controlInfo.size(); i2++) {
                        // The request entry for this document is matched by pfDocumentId. Finding
                        // it sets isConfigUpdated even when no control inside matches, which then
                        // makes an empty value draw as placeholder text or as unchecked.
                        if (individualDocsDetailsModel.pfDocumentIds == pfSignatureRequest.controlInfo.get(i2).pfDocumentId) {
                            isConfigUpdated = true;
                            List<ControlList> list = pfSignatureRequest.controlInfo.get(i2).controlList;
                            for (int i3 = 0; i3 < list.size(); i3++) {
                                if (dataControlId.equals(list.get(i3).dataControlId)) {
                                    value = list.get(i3).controlValue;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // A short control list leaves the control drawn as if it had no value.
                value = null;
            }
        }
        if (controlId == 1) {
            TextView textView = new TextView(this);
            // Outside preview the placeholder is only a hint; in preview with a matched document
            // it becomes real text, so it is drawn into the stamped image either way.
            if (this.isPreview && isConfigUpdated) {
                if (value != null) {
                    textView.setText(value);
                    // A filled value drops the bordered background, so only the text is stamped.
                    linearLayout.setBackground(null);
                } else {
                    textView.setText(pfConfig.placeHolder);
                }
            } else {
                textView.setHint(pfConfig.placeHolder);
            }
            // Size comes from differences of the config box plus 10 px each way. Example: left
            // 100, width 220, top 500, height 460 give a view 130 px wide and 50 px high.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(pfConfig.width - pfConfig.left + 10, pfConfig.top - pfConfig.height + 10);
            layoutParams.setMargins(5, 3, 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(8.0f);
            textView.setTextColor(UiUtils.getColorFromName(this, pfConfig.fontColor));
            textView.setTypeface(UiUtils.applyFontByName(this, pfConfig.fontType, textView));
            // Matching is case-sensitive here and case-insensitive for control 5, and any other
            // text centres. textAlign must not be null.
            if (pfConfig.textAlign.equals("Left")) {
                textView.setGravity(Gravity.LEFT);
            } else if (pfConfig.textAlign.equals("Right")) {
                textView.setGravity(Gravity.RIGHT);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            linearLayout.addView(textView);
        } else if (controlId != 2) {
            if (controlId != 3) {
                View imageView = null;
                if (pfConfig.controlID == 4) {
                    imageView = new ImageView(context);
                    if (pfConfig.controlID == 4) {
                        // Without a captured signature the placeholder drawable keeps the layout's
                        // border; once onActivityResult has decoded one, the border is removed.
                        if (signatoryBitmap != null) {
                            ((ImageView) imageView).setImageBitmap(signatoryBitmap);
                            imageView.setBackground(null);
                            linearLayout.setBackground(null);
                        } else {
                            imageView.setBackgroundResource(R.drawable.signer);
                        }
                    } else {
                        return;
                    }
                } else if (pfConfig.controlID == 5) {
                    imageView = new TextView(this);
                    if (this.isPreview && isConfigUpdated && value != null) {
                        // Only a filled value in preview tints the border white; in every other
                        // case the placeholder text is shown instead.
                        linearLayout.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        value = pfConfig.placeHolder;
                    }
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(pfConfig.width - pfConfig.left + 10, pfConfig.top - pfConfig.height + 10);
                    layoutParams.setMargins(5, 3, 0, 0);
                    imageView.setLayoutParams(layoutParams);
                    ((TextView) imageView).setTextSize(8.0f);
                    ((TextView) imageView).setTextColor(UiUtils.getColorFromName(this, pfConfig.fontColor));
                    ((TextView) imageView).setTypeface(UiUtils.applyFontByName(this, pfConfig.fontType, (TextView) imageView));
                    if (pfConfig.textAlign.equalsIgnoreCase("Left")) {
                        ((TextView) imageView).setGravity(Gravity.LEFT);
                    } else if (pfConfig.textAlign.equalsIgnoreCase("Right")) {
                        ((TextView) imageView).setGravity(Gravity.RIGHT);
                    } else {
                        ((TextView) imageView).setGravity(Gravity.CENTER);
                    }
                    ((TextView) imageView).setText(value);
                } else if (pfConfig.controlID != 8) {
                    if (pfConfig.controlID == 12) {
                        imageView = new ImageView(this);
                        // Unlike the text controls, the stamp view gets the raw box size with no
                        // padding and no margins.
                        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(pfConfig.width - pfConfig.left, pfConfig.top - pfConfig.height);
                        layoutParams.setMargins(0, 0, 0, 0);
                        imageView.setLayoutParams(layoutParams);
                        linearLayout.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                        String companyStamp = this.profileDetails.companyStamp;
                        // The stamp bitmap is decoded once from the profile and then kept across
                        // calls; it is reset only when the profile has no stamp and no value was
                        // filled in.
                        if (companyStamp != null && stampBitmap == null) {
                            stampBitmap = UiUtils.decodeBase64Bitmap(companyStamp);
                        } else if (companyStamp == null && value == null) {
                            stampBitmap = null;
                        }
                        if (stampBitmap != null) {
                            ((ImageView) imageView).setImageBitmap(null);
                            ((ImageView) imageView).setImageBitmap(stampBitmap);
                        } else {
                            ((ImageView) imageView).setImageResource(R.drawable.stamp);
                        }
                    } else {
                        // Any id other than 1, 2, 3, 4, 5, 8 and 12 adds no view, so the caller's
                        // bordered layout is stamped empty.
                        return;
                    }
                } else {
                    // Initials always use a fixed 100 x 40 view. The captured initials bitmap
                    // appears only in preview for a matched document; otherwise the stock drawable
                    // is used.
                    imageView = new ImageView(this);
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(100, 40);
                    layoutParams.setMargins(0, 0, 0, 0);
                    imageView.setLayoutParams(layoutParams);
                    linearLayout.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                    if (this.isPreview && isConfigUpdated) {
                        if (initialBitmap != null) {
                            ((ImageView) imageView).setImageBitmap(initialBitmap);
                        } else {
                            ((ImageView) imageView).setImageDrawable(getDrawable(R.drawable.initials));
                        }
                    } else {
                        ((ImageView) imageView).setImageDrawable(getDrawable(R.drawable.initials));
                    }
                }
                linearLayout.addView(imageView);
                return;
            }
            RadioGroup radioGroup = new RadioGroup(this);
            radioGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            RadioButton radioButton = new RadioButton(this);
            // The unchecked drawable is used only in preview for a matched document whose value is
            // not "checked"; outside preview the checked drawable is drawn.
            radioButton.setButtonDrawable(this.isPreview && isConfigUpdated && (value == null || !value.equals("checked")) ? R.drawable.radio_button_unchecked : R.drawable.radio_button_checked);
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            radioGroup.addView(radioButton);
            linearLayout.addView(radioGroup);
        } else {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The selected checkbox drawable needs preview, a matched document and the exact value
            // "checked"; every other case draws the plain box.
            checkBox.setButtonDrawable(this.isPreview && isConfigUpdated && value != null && value.equals("checked") ? R.drawable.check_box_selected : R.drawable.check_box);
            linearLayout.addView(checkBox);
        }
    }

    @Override
    public final <T> void handlePerformESign(T requestObject) {
        if (pfSignatureRequest != null) {
            pfSignatureRequest.eSignParams = (ESignParams) requestObject;
            pfSignatureRequest.templateId = getMenuIdExtra();
            pfSignatureRequest.workflowType = 2;
            String stampName = StampPreviewActivity.passportImageName;
            if (stampName != null) {
                pfSignatureRequest.UpdatedStampName = stampName;
            }
            if (getPasswordExtra() != null) {
                pfSignatureRequest.password = getPasswordExtra();
            } else {
                // A missing password is sent as an empty string here, while launchSignatureCapture
                // and the normal flow builder store the raw extra, which may be null.
                pfSignatureRequest.password = "";
            }
            showProgressBar();
            // Latitude and longitude both exactly 0.0 count as no location fix, so only then is
            // the request submitted without coordinates.
            if (this.latitude == 0.0d && this.longitude == 0.0d) {
                new PFeSignatureAPI(this).submitESignature(pfSignatureRequest);
            } else {
                signWithLocation(pfSignatureRequest, this.latitude, this.longitude, false);
            }
        }
    }

    public final void loadSignerAttachmentsOrSign(PFSignatureRequest pFSignatureRequest) {
        // Checks the first config of the current document for signer attachments before going on
        // to signing. Only when no usable id exists does it go straight to handleSignButton;
        // otherwise the attachment load is started with the progress bar showing.
        List<PfConfig> list = cachePfConfigsList.get(spinnerPos);
        if (list != null && !list.isEmpty()) {
            String attachmentsId = list.get(0).attachmentsId;
            // These literal strings all mean no attachment. Example: "12,15" passes and attachment
            // 12 is loaded, while "null," or "0" goes to handleSignButton.
            if (attachmentsId != null && !attachmentsId.equals("0") && !attachmentsId.isEmpty()
                    && !attachmentsId.equals("null,") && !attachmentsId.equals("null")
                    && !attachmentsId.equals("undefined")) {
                showProgressBar();
                String firstId = attachmentsId.contains(",") ? attachmentsId.split(",")[0] : attachmentsId;
                // The first id must be numeric, or parseInt throws NumberFormatException.
                new GetSignerAttachmentAPI(this).loadSignerAttachments(Integer.parseInt(firstId));
                return;
            }
        }
        handleSignButton(pFSignatureRequest);
    }

    public final void prepareSignatureRequest(PFSignatureRequest pFSignatureRequest) {
        // Builds the request for the form-filling path and passes it to
        // loadSignerAttachmentsOrSign. A null argument starts a fresh request with no controlInfo;
        // a non-null one, as in preview, keeps its filled values and gets new workflow, signer and
        // placement data.
        String[] pfDocumentIds = null;
        if (pFSignatureRequest == null) {
            pFSignatureRequest = new PFSignatureRequest();
            pFSignatureRequest.controlInfo = null;
        }
        pFSignatureRequest.workflowId = workflowId;
        pFSignatureRequest.templateId = getMenuIdExtra();
        pFSignatureRequest.workflowType = 2;
        String stampName = StampPreviewActivity.passportImageName;
        if (stampName != null) {
            pFSignatureRequest.UpdatedStampName = stampName;
        }
        pFSignatureRequest.signatureImage = "";
        pFSignatureRequest.reviewerComment = "";
        if (response.pfDocumentIds != null) {
            pfDocumentIds = response.pfDocumentIds.split(",");
        }
        if (signerDetailsLayoutInfoList != null) {
            // Maps each subscriber to its 1-based order in the signer list. Example: subscribers
            // 10 and 20 give {10: 1, 20: 2}. A subscriber listed twice keeps the later position.
            HashMap<Integer, Integer> subscriberPositions = new HashMap<>();
            int position = 0;
            for (int i2 = 0; i2 < signerDetailsLayoutInfoList.size(); i2++) {
                position++;
                subscriberPositions.put(signerDetailsLayoutInfoList.get(i2).getSubscriberId(), position);
            }
            ArrayList<SignatoryValue> placements = new ArrayList<>();
            pFSignatureRequest.exceptionUserDetails = new ArrayList();
            // signatoryDetailsList is read with get(i3), so its keys must run from 0 to size - 1;
            // a missing key yields null, and addAll(null) throws NullPointerException.
            for (int i3 = 0; i3 < signatoryDetailsList.size(); i3++) {
                placements.addAll(signatoryDetailsList.get(i3));
            }
            pFSignatureRequest.nextSignatoryDetails = new ArrayList();
            int i4 = 0;
            while (i4 < signerDetailsLayoutInfoList.size()) {
                Signers signers = signerDetailsLayoutInfoList.get(i4);
                int roleId;
                // Someone who is not a signer gets one zero-sized box on page 1 of every cached
                // document, with role 2. pfDocumentIds must have at least as many entries as the
                // cache, or the index fails.
                if (!signers.isSigner()) {
                    for (int i7 = 0; i7 < cacheDocsDetails.size(); i7++) {
                        DynamicsSignatoryConfig dynamicsSignatoryConfig = new DynamicsSignatoryConfig();
                        int assignTo = subscriberPositions.get(signers.getSubscriberId()) != null ? subscriberPositions.get(signers.getSubscriberId()).intValue() : 0;
                        dynamicsSignatoryConfig.pFDocumentID = "" + pfDocumentIds[i7];
                        dynamicsSignatoryConfig.assignTo = assignTo;
                        dynamicsSignatoryConfig.page = 1;
                        dynamicsSignatoryConfig.height = 0;
                        dynamicsSignatoryConfig.left = 0;
                        dynamicsSignatoryConfig.top = 0;
                        dynamicsSignatoryConfig.width = 0;
                        pFSignatureRequest.nextSignatoryDetails.add(dynamicsSignatoryConfig);
                    }
                    roleId = 2;
                } else {
                    // A signer gets one box per placement they own across all documents, with role
                    // 1; a signer with no placements adds no box, only the user detail line.
                    ArrayList<SignatoryValue> signerPlacements = new ArrayList<>();
                    for (int i5 = 0; i5 < placements.size(); i5++) {
                        if (signers.getSubscriberId() == placements.get(i5).getSigners().getSubscriberId()) {
                            signerPlacements.add(placements.get(i5));
                        }
                    }
                    for (int i6 = 0; i6 < signerPlacements.size(); i6++) {
                        SignatoryValue signatoryValue = signerPlacements.get(i6);
                        DynamicsSignatoryConfig dynamicsSignatoryConfig = new DynamicsSignatoryConfig();
                        signers = signatoryValue.getSigners();
                        int assignTo = subscriberPositions.get(signers.getSubscriberId()) != null ? subscriberPositions.get(signers.getSubscriberId()).intValue() : 0;
                        // Coordinates are scaled from the page image's current size, so the page
                        // view must already be laid out.
                        int width = pdfIv.getWidth();
                        int height = pdfIv.getHeight();
                        dynamicsSignatoryConfig.assignTo = assignTo;
                        dynamicsSignatoryConfig.page = signatoryValue.getSignatoryPagePos() + 1;
                        // Each placement takes the id of the cached document it was placed on.
                        dynamicsSignatoryConfig.pFDocumentID = "" + cacheDocsDetails.get(documentPositionOf(signatoryValue)).documentId;
                        // Maps the on-screen position to 595 x 842 page coordinates
                        int posY = (int) signatoryValue.getPosY();
                        int offset = sign_layout.getMeasuredHeight() - 100;
                        // Example: view height 1684, posY 400 and sign_layout measured at 160 give
                        // offset 60 and top |200 - 842| - 60 = 582; view width 1190 and posX 300
                        // give left 150. height and width then become 642 and 270, top and left
                        // plus 60 and 120.
                        dynamicsSignatoryConfig.top = Math.abs((int) ((double) posY * (842.0F / height)) - 842) - offset;
                        dynamicsSignatoryConfig.left = (int) Math.abs((double) (int) signatoryValue.getPosX() * (595.0F / width));
                        dynamicsSignatoryConfig.height = dynamicsSignatoryConfig.top + 60;
                        dynamicsSignatoryConfig.width = dynamicsSignatoryConfig.left + 120;
                        pFSignatureRequest.nextSignatoryDetails.add(dynamicsSignatoryConfig);
                    }
                    roleId = 1;
                }
                i4++;
                // i4 is incremented first, so order numbers start at 1. The entry is
                // "order~subscriber~role~name,email~0,0~1", for example "2~57~1~Name,mail~0,0~1".
                pFSignatureRequest.exceptionUserDetails.add(i4 + "~" + signers.getSubscriberId() + "~" + roleId + "~" + signers.getName() + "," + signers.getEmailId() + "~0,0~1");
            }
        }
        // Stored before attachments load, because onProceedAttachment and handlePerformESign
        // read the static field, not the argument.
        pfSignatureRequest = pFSignatureRequest;
        loadSignerAttachmentsOrSign(pFSignatureRequest);
    }

    public final void prepareNormalFlowSignatureRequest() {
        // Builds the request for the normal flow from scratch, taking the workflow type and the
        // raw password extra from the intent. Signer and non-signer lines are written first and
        // every placement is added after them, whatever its signer.
        PFSignatureRequest pFSignatureRequest = new PFSignatureRequest();
        this.eRequest = pFSignatureRequest;
        pFSignatureRequest.workflowId = workflowId;
        pFSignatureRequest.workflowType = workflowType;
        pFSignatureRequest.templateId = getMenuIdExtra();
        String stampName = StampPreviewActivity.passportImageName;
        if (stampName != null) {
            this.eRequest.UpdatedStampName = stampName;
        }
        this.eRequest.signatureImage = "";
        this.eRequest.reviewerComment = "";
        this.eRequest.password = getPasswordExtra();
        // With no pfDocumentIds, any non-signer or placement below fails when it indexes the
        // missing array, so the response needs them whenever such entries exist.
        String[] pfDocumentIds = response.pfDocumentIds != null ? response.pfDocumentIds.split(",") : null;
        if (signerDetailsLayoutInfoList != null) {
            HashMap<Integer, Integer> subscriberPositions = new HashMap<>();
            int position = 0;
            for (int i2 = 0; i2 < signerDetailsLayoutInfoList.size(); i2++) {
                position++;
                subscriberPositions.put(signerDetailsLayoutInfoList.get(i2).getSubscriberId(), position);
            }
            ArrayList<SignatoryValue> placements = new ArrayList<>();
            this.eRequest.exceptionUserDetails = new ArrayList();
            for (int i3 = 0; i3 < signatoryDetailsList.size(); i3++) {
                placements.addAll(signatoryDetailsList.get(i3));
            }
            this.eRequest.nextSignatoryDetails = new ArrayList();
            int i4 = 0;
            while (i4 < signerDetailsLayoutInfoList.size()) {
                Signers signers = signerDetailsLayoutInfoList.get(i4);
                int roleId;
                if (signers.isSigner()) {
                    roleId = 1;
                } else {
                    DynamicsSignatoryConfig dynamicsSignatoryConfig = new DynamicsSignatoryConfig();
                    dynamicsSignatoryConfig.assignTo = subscriberPositions.get(signers.getSubscriberId()) != null ? subscriberPositions.get(signers.getSubscriberId()).intValue() : 0;
                    // The non-signer's box takes the first pfDocumentIds entry.
                    dynamicsSignatoryConfig.pFDocumentID = "" + pfDocumentIds[0];
                    dynamicsSignatoryConfig.left = 0;
                    dynamicsSignatoryConfig.top = 0;
                    dynamicsSignatoryConfig.height = 0;
                    dynamicsSignatoryConfig.width = 0;
                    this.eRequest.nextSignatoryDetails.add(dynamicsSignatoryConfig);
                    roleId = 2;
                }
                i4++;
                this.eRequest.exceptionUserDetails.add(i4 + "~" + signers.getSubscriberId() + "~" + roleId + "~" + signers.getName() + "," + signers.getEmailId() + "~0,0~1");
            }
            // Placements are matched to signers only through assignTo; subscribers missing from
            // the signer list get assignTo 0.
            if (!placements.isEmpty()) {
                for (int i6 = 0; i6 < placements.size(); i6++) {
                    SignatoryValue signatoryValue = placements.get(i6);
                    Signers signers = signatoryValue.getSigners();
                    DynamicsSignatoryConfig dynamicsSignatoryConfig = new DynamicsSignatoryConfig();
                    dynamicsSignatoryConfig.page = signatoryValue.getSignatoryPagePos() + 1;
                    dynamicsSignatoryConfig.assignTo = subscriberPositions.get(signers.getSubscriberId()) != null ? subscriberPositions.get(signers.getSubscriberId()).intValue() : 0;
                    // Each placement takes the pfDocumentIds entry of the document it was placed
                    // on.
                    dynamicsSignatoryConfig.pFDocumentID = pfDocumentIds[documentPositionOf(signatoryValue)];
                    int width = pdfIv.getWidth();
                    int height = pdfIv.getHeight();
                    // Maps the on-screen position to 595 x 842 page coordinates
                    int posY = (int) signatoryValue.getPosY();
                    int offset = sign_layout.getMeasuredHeight() - 100;
                    // Same mapping as in prepareSignatureRequest: scale into 842 x 595 page units,
                    // flip the vertical axis, subtract the sign bar's height minus 100, and give
                    // each box 120 x 60.
                    dynamicsSignatoryConfig.top = Math.abs((int) ((double) posY * (842.0F / height)) - 842) - offset;
                    dynamicsSignatoryConfig.left = (int) Math.abs((double) (int) signatoryValue.getPosX() * (595.0F / width));
                    dynamicsSignatoryConfig.height = dynamicsSignatoryConfig.top + 60;
                    dynamicsSignatoryConfig.width = dynamicsSignatoryConfig.left + 120;
                    this.eRequest.nextSignatoryDetails.add(dynamicsSignatoryConfig);
                }
            }
        }
        // Stored in the static field before attachments load, for the same reason as in
        // prepareSignatureRequest.
        pfSignatureRequest = this.eRequest;
        loadSignerAttachmentsOrSign(this.eRequest);
    }

    /**
     * Spinner position of the document on which the placement was made.
     */
    private int documentPositionOf(SignatoryValue signatoryValue) {
        // Matching uses SignatoryValue equality through contains; a placement found in no list
        // falls back to the current spinner position.
        for (Map.Entry<Integer, List<SignatoryValue>> entry : signatoryDetailsList.entrySet()) {
            if (entry.getValue() != null && entry.getValue().contains(signatoryValue)) {
                return entry.getKey();
            }
        }
        return spinnerPos;
    }

    public final boolean deleteRecursively(File file) {
        // Deletes depth first and stops at the first failure, returning false without touching the
        // remaining entries. A path that is neither a directory nor a regular file, or null,
        // returns false.
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    public final void showSigningOptionsSheet(PFSignatureRequest pFSignatureRequest) {
        // Shows a bottom sheet with one row per enabled signing option: eSignatureTv for type 3,
        // esignvTv for type 2, eSignvTv for type 12 and peruriSignTv for type 16, each with its
        // divider line. With none enabled it only shows an info dialog.
        boolean eSignatureEnabled = UiUtils.hasSignatureType3(this);
        boolean eSignV3Enabled = UiUtils.hasSignatureType12(this);
        boolean eSignV2Enabled = UiUtils.hasSignatureType2(this);
        boolean peruriEnabled = UiUtils.hasSignatureType16(this);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.sign_bottom_sheet_view, null);
        TextView eSignatureTv = sheetView.findViewById(R.id.eSignature_tv);
        TextView esignvTv = sheetView.findViewById(R.id.esignv_tv);
        TextView eSignvTv = sheetView.findViewById(R.id.eSignv_tv);
        TextView peruriSignTv = sheetView.findViewById(R.id.peruri_sign_tv);
        View esignv2Line = sheetView.findViewById(R.id.esignv2_view_line);
        View esignvLine = sheetView.findViewById(R.id.esignv_view_line);
        View eSignatureLine = sheetView.findViewById(R.id.esignature_view_line);
        View peruriLine = sheetView.findViewById(R.id.peruri_signature_view4);
        // The branches are tested in order, so each combination lands in exactly one. Example:
        // types 3, 12 and 2 without 16 skip the first four tests and reach the one that shows
        // three rows.
        if (eSignatureEnabled && eSignV3Enabled && eSignV2Enabled && peruriEnabled) {
            eSignatureTv.setVisibility(View.VISIBLE);
            esignvTv.setVisibility(View.VISIBLE);
            eSignvTv.setVisibility(View.VISIBLE);
            peruriSignTv.setVisibility(View.VISIBLE);
            esignv2Line.setVisibility(View.VISIBLE);
            esignvLine.setVisibility(View.VISIBLE);
            eSignatureLine.setVisibility(View.VISIBLE);
            peruriLine.setVisibility(View.VISIBLE);
        } else if (!eSignatureEnabled && eSignV3Enabled && eSignV2Enabled && peruriEnabled) {
            esignvTv.setVisibility(View.VISIBLE);
            eSignvTv.setVisibility(View.VISIBLE);
            peruriSignTv.setVisibility(View.VISIBLE);
            esignv2Line.setVisibility(View.VISIBLE);
            esignvLine.setVisibility(View.VISIBLE);
            peruriLine.setVisibility(View.VISIBLE);
        } else if (eSignatureEnabled && !eSignV3Enabled && eSignV2Enabled && peruriEnabled) {
            eSignatureTv.setVisibility(View.VISIBLE);
            esignvTv.setVisibility(View.VISIBLE);
            peruriSignTv.setVisibility(View.VISIBLE);
            esignvLine.setVisibility(View.VISIBLE);
            eSignatureLine.setVisibility(View.VISIBLE);
            peruriLine.setVisibility(View.VISIBLE);
        } else if (eSignatureEnabled && eSignV3Enabled && !eSignV2Enabled && peruriEnabled) {
            eSignatureTv.setVisibility(View.VISIBLE);
            eSignvTv.setVisibility(View.VISIBLE);
            peruriSignTv.setVisibility(View.VISIBLE);
            esignv2Line.setVisibility(View.VISIBLE);
            eSignatureLine.setVisibility(View.VISIBLE);
            peruriLine.setVisibility(View.VISIBLE);
        } else if (eSignatureEnabled && eSignV3Enabled && eSignV2Enabled) {
            eSignatureTv.setVisibility(View.VISIBLE);
            esignvTv.setVisibility(View.VISIBLE);
            eSignvTv.setVisibility(View.VISIBLE);
            esignv2Line.setVisibility(View.VISIBLE);
            esignvLine.setVisibility(View.VISIBLE);
            eSignatureLine.setVisibility(View.VISIBLE);
        } else if (!eSignatureEnabled && !eSignV3Enabled && eSignV2Enabled && peruriEnabled) {
            esignvTv.setVisibility(View.VISIBLE);
            peruriSignTv.setVisibility(View.VISIBLE);
            esignvLine.setVisibility(View.VISIBLE);
            peruriLine.setVisibility(View.VISIBLE);
        } else if (!eSignatureEnabled && eSignV3Enabled && !eSignV2Enabled && peruriEnabled) {
            eSignvTv.setVisibility(View.VISIBLE);
            peruriSignTv.setVisibility(View.VISIBLE);
            esignv2Line.setVisibility(View.VISIBLE);
            peruriLine.setVisibility(View.VISIBLE);
        } else if (!eSignatureEnabled && eSignV3Enabled && eSignV2Enabled) {
            esignvTv.setVisibility(View.VISIBLE);
            eSignvTv.setVisibility(View.VISIBLE);
            esignv2Line.setVisibility(View.VISIBLE);
        } else if (eSignatureEnabled && !eSignV3Enabled && !eSignV2Enabled && peruriEnabled) {
            eSignatureTv.setVisibility(View.VISIBLE);
            peruriSignTv.setVisibility(View.VISIBLE);
            eSignatureLine.setVisibility(View.VISIBLE);
            peruriLine.setVisibility(View.VISIBLE);
        } else if (eSignatureEnabled && !eSignV3Enabled && eSignV2Enabled) {
            eSignatureTv.setVisibility(View.VISIBLE);
            esignvTv.setVisibility(View.VISIBLE);
            esignvLine.setVisibility(View.VISIBLE);
            eSignatureLine.setVisibility(View.VISIBLE);
        } else if (eSignatureEnabled && eSignV3Enabled) {
            eSignatureTv.setVisibility(View.VISIBLE);
            eSignvTv.setVisibility(View.VISIBLE);
            esignv2Line.setVisibility(View.VISIBLE);
            eSignatureLine.setVisibility(View.VISIBLE);
        } else if (!eSignatureEnabled && !eSignV3Enabled && !eSignV2Enabled && peruriEnabled) {
            peruriSignTv.setVisibility(View.VISIBLE);
            peruriLine.setVisibility(View.VISIBLE);
        } else if (eSignatureEnabled) {
            eSignatureTv.setVisibility(View.VISIBLE);
            eSignatureLine.setVisibility(View.VISIBLE);
        } else if (eSignV3Enabled) {
            eSignvTv.setVisibility(View.VISIBLE);
            esignv2Line.setVisibility(View.VISIBLE);
        } else if (eSignV2Enabled) {
            esignvTv.setVisibility(View.VISIBLE);
        } else {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.you_do_not_have_signing_options_in_mobile), this, false);
            return;
        }
        // A final pass over the type 12 row: one document shows it; more than one hides it. When
        // it would be the only choice among types 3, 2 and 12 for several documents, a dialog
        // replaces the sheet. Type 16 is not part of this test, so with two documents and only
        // types 12 and 16 enabled the dialog is shown.
        if (response.documentId.size() == 1 && eSignV3Enabled) {
            eSignvTv.setVisibility(View.VISIBLE);
        } else if (response.documentId.size() <= 1 || !eSignV3Enabled || eSignatureEnabled || eSignV2Enabled) {
            esignv2Line.setVisibility(View.GONE);
            eSignvTv.setVisibility(View.GONE);
        } else {
            sheetView.setVisibility(View.GONE);
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), "Signing option is unavailable for your account in mobile, Please contact Administrator to enable it.", this, false);
            return;
        }
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
        // Each listener class serves two rows, told apart by the last argument, and each receives
        // the sheet so it can dismiss it.
        peruriSignTv.setOnClickListener(new SigningOptionAltListener(this, bottomSheetDialog, pFSignatureRequest, 0));
        eSignatureTv.setOnClickListener(new SigningOptionListener(this, bottomSheetDialog, pFSignatureRequest, 0));
        eSignvTv.setOnClickListener(new SigningOptionAltListener(this, bottomSheetDialog, pFSignatureRequest, 1));
        esignvTv.setOnClickListener(new SigningOptionListener(this, bottomSheetDialog, pFSignatureRequest, 1));
    }

    public final String getPasswordExtra() {
        // A null result means no password. Callers then pick the API variants and PdfReader calls
        // that take no password.
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("Password");
        }
        return null;
    }

    public final int getMenuIdExtra() {
        // Returns -1 when the extra is absent; the value goes into requests as templateId, and
        // onDocsDetailsEvent treats 6 specially.
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getIntExtra("MENU_ID", -1);
        }
        return -1;
    }

    public final boolean hasPendingFormFields() {
        // Returns true when any cached config list holds a config with isInitiairCanFillForm set
        // and the screen is not in the normal flow. The search stops at the first such config.
        // Cache keys must run from 0 without gaps.
        boolean found = false;
        for (int i = 0; i < this.cachePfConfigsList.size(); i++) {
            List<PfConfig> list = this.cachePfConfigsList.get(i);
            if (list != null) {
                int i2 = 0;
                while (true) {
                    if (i2 >= list.size()) {
                        break;
                    } else if (!list.get(i2).isInitiairCanFillForm) {
                        if (list.get(i2).isInitiairCanFillForm && list.get(i2).controlID == 12 && this.profileDetails.companyStamp != null) {
                            found = true;
                            break;
                        }
                        i2++;
                    } else {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        if (!found || isNormalFlowExtra()) {
            return false;
        }
        return true;
    }

    public final boolean isNormalFlowExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra("IS_NORMAL_FLOW", false);
        }
        return false;
    }

    public final void handleSignButton(PFSignatureRequest pFSignatureRequest) {
        // The choice rests on the button's lowercased text against literal English values. Text
        // set from resources that lowercases to something else falls to the comment-only path at
        // the end.
        if (this.sign_txt.getText().toString().toLowerCase().equals("sign & review")) {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.comment_layout);
            TextInputLayout comment_text = (TextInputLayout) dialog.findViewById(R.id.comment_text);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText("Review");
            TextInputEditText comment_et = (TextInputEditText) dialog.findViewById(R.id.comment_et);
            MaterialButton positive_btn = (MaterialButton) dialog.findViewById(R.id.positive_btn);
            positive_btn.setText(getResources().getString(R.string.submit));
            MaterialButton cancel_btn = (MaterialButton) dialog.findViewById(R.id.cancel_btn);
            comment_et.setFilters(new InputFilter[]{new CommentInputFilter(1)});
            // SubmitCommentListener receives the comment field, the request and the dialog, so the
            // review comment is taken when submit is pressed.
            positive_btn.setOnClickListener(new SubmitCommentListener(this, comment_et, pFSignatureRequest, dialog));
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (this.sign_txt.getText().toString().toLowerCase().equals("sign")) {
            showSigningOptionsSheet(pFSignatureRequest);
        } else {
            getResources().getString(R.string.review_str);
            // Review-only users skip the signing options and go straight to the comment dialog
            // with the password extra.
            showSignCommentDialog(getResources().getString(R.string.review_optional), pFSignatureRequest, getPasswordExtra());
        }
    }

    @Override
    public final void hideSignatoryDrawer() {
        this.signatoriesDrawerLayoutPending.setVisibility(View.GONE);
    }

    public final void startHsmSignature(String hsmPin, int hsmProfileId, boolean locationEnabled, boolean pinRequired) {
        // Reached after a PIN has been accepted, so capture starts with that PIN and HSM profile.
        launchSignatureCapture(hsmPin, hsmProfileId, locationEnabled, pinRequired);
    }

    @Override
    public final void onProceedAttachment(FileDetails fileDetails) {
        if (fileDetails != null && pfSignatureRequest != null) {
            pfSignatureRequest.signerAttachmentDetails = new ArrayList<>();
            PfSignerAttachment pfSignerAttachment = new PfSignerAttachment();
            pfSignerAttachment.base64FileData = fileDetails.getBase64data();
            pfSignerAttachment.description = fileDetails.getDescription();
            pfSignerAttachment.documentName = fileDetails.getFilename();
            pfSignatureRequest.signerAttachmentDetails.add(pfSignerAttachment);
        }
        handleSignButton(pfSignatureRequest);
    }

    public final void setupPdfSpinnerListener() {
        // Used for multi-document screens outside the normal flow. Each selection prunes stale
        // placements, updates the signer drawer and placement visibility, then renders, fetches or
        // refetches the chosen document.
        this.pdf_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ShowPendingDocsPdf.this.spinnerPos = position;
                ShowPendingDocsPdf.this.updateDocumentCounter(position);
                // A position with no placements gets an empty list that is not stored; the map is
                // written back only when a list already existed.
                List<SignatoryValue> list = ShowPendingDocsPdf.this.signatoryDetailsList.get(ShowPendingDocsPdf.this.spinnerPos);
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    // The copy is iterated so that removing from the live list does not disturb
                    // the loop; a placement whose subscriber is no longer a listed signer loses
                    // its view and its entry.
                    ArrayList<SignatoryValue> listCopy = new ArrayList<>(list);
                    boolean matched = false;
                    for (int i2 = 0; i2 < listCopy.size(); i2++) {
                        int i3 = 0;
                        while (i3 < ShowPendingDocsPdf.this.signerDetailsLayoutInfoList.size()) {
                            if (listCopy.get(i2).getSigners().getSubscriberId() == ShowPendingDocsPdf.this.signerDetailsLayoutInfoList.get(i3).getSubscriberId()) {
                                matched = true;
                                break;
                            }
                            i3++;
                            matched = false;
                        }
                        if (!matched) {
                            ShowPendingDocsPdf.this.mainPdfLayout.removeView(listCopy.get(i2).getView());
                            list.remove(listCopy.get(i2));
                        }
                    }
                    ShowPendingDocsPdf.this.signatoryDetailsList.put(ShowPendingDocsPdf.this.spinnerPos, list);
                }
                if (ShowPendingDocsPdf.this.signerDetailsLayoutInfoList != null) {
                    ShowPendingDocsPdf.this.signatoryViewAdapter.setSignersList(ShowPendingDocsPdf.this.signerDetailsLayoutInfoList);
                    ShowPendingDocsPdf.this.signatoryViewAdapter.notifyDataSetChanged();
                    ShowPendingDocsPdf.this.signatoriesDrawerLayoutPending.setVisibility(View.VISIBLE);
                } else {
                    ShowPendingDocsPdf.this.signatoriesDrawerLayoutPending.setVisibility(View.GONE);
                }
                // Placements on other documents are hidden; on this document only those on page
                // index 0 are made visible.
                for (Map.Entry<Integer, List<SignatoryValue>> next : ShowPendingDocsPdf.this.signatoryDetailsList.entrySet()) {
                    if (next.getKey().intValue() != ShowPendingDocsPdf.this.spinnerPos && next.getValue() != null) {
                        for (int i4 = 0; i4 < next.getValue().size(); i4++) {
                            next.getValue().get(i4).getView().setVisibility(View.GONE);
                        }
                    }
                }
                for (int i5 = 0; i5 < list.size(); i5++) {
                    if (list.get(i5).getSignatoryPagePos() == 0) {
                        list.get(i5).getView().setVisibility(View.VISIBLE);
                    }
                }
                // With a request and configs present, the document is re-rendered with its own
                // configs. Documents whose bytes are still missing are skipped by renderPdfPages
                // when no form fields are pending.
                if (ShowPendingDocsPdf.pfSignatureRequest != null && ShowPendingDocsPdf.this.totalPfConfigs != null && ShowPendingDocsPdf.this.totalPfConfigs.size() != 0) {
                    ArrayList<PfConfig> documentConfigs = new ArrayList<>();
                    for (int i6 = 0; i6 < ShowPendingDocsPdf.this.totalPfConfigs.size(); i6++) {
                        if (ShowPendingDocsPdf.this.totalPfConfigs.get(i6).documentID == ShowPendingDocsPdf.this.uniquedocumentsList.get(ShowPendingDocsPdf.this.spinnerPos).intValue()) {
                            documentConfigs.add(ShowPendingDocsPdf.this.totalPfConfigs.get(i6));
                        }
                    }
                    ShowPendingDocsPdf.this.renderPdfPages(documentConfigs);
                }
                // Document content is loaded lazily. The first selection of a document fetches it,
                // and onDocsDetailsEvent increments count and renders it.
                if (ShowPendingDocsPdf.this.cacheDocsDetails.get(ShowPendingDocsPdf.this.spinnerPos).document == null) {
                    ShowPendingDocsPdf.this.countOnFetch = true;
                    ShowPendingDocsPdf.this.showProgressBar();
                    int documentId = ShowPendingDocsPdf.this.cacheDocsDetails.get(ShowPendingDocsPdf.this.spinnerPos).documentId;
                    if (ShowPendingDocsPdf.this.getPasswordExtra() == null) {
                        new GetDocsDetailsAPI(ShowPendingDocsPdf.this).fetchDocsDetails(documentId, ShowPendingDocsPdf.this.workflowType);
                    } else {
                        // The password variant passes 2 as the workflow type, whereas the call
                        // without a password passes the intent's workflowType.
                        new GetDocsDetailsAPI(ShowPendingDocsPdf.this).fetchDocsDetailsWithPassword(documentId, 2, ShowPendingDocsPdf.this.getPasswordExtra());
                    }
                } else if (ShowPendingDocsPdf.this.spinnerPos != 0) {
                    if (ShowPendingDocsPdf.this.totalPfConfigs != null) {
                        ArrayList<PfConfig> documentConfigs = new ArrayList<>();
                        for (int i8 = 0; i8 < ShowPendingDocsPdf.this.totalPfConfigs.size(); i8++) {
                            if (ShowPendingDocsPdf.this.totalPfConfigs.get(i8).documentID == ShowPendingDocsPdf.this.uniquedocumentsList.get(ShowPendingDocsPdf.this.spinnerPos).intValue()) {
                                documentConfigs.add(ShowPendingDocsPdf.this.totalPfConfigs.get(i8));
                            }
                        }
                        ShowPendingDocsPdf.this.renderPdfPages(documentConfigs);
                    }
                } else if (!ShowPendingDocsPdf.this.isPreview) {
                    ShowPendingDocsPdf.this.showProgressBar();
                    ShowPendingDocsPdf.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (ShowPendingDocsPdf.this.getPasswordExtra() == null) {
                        new ControlDetailsAPI(ShowPendingDocsPdf.this).fetchControlDetailsForMySignature(ShowPendingDocsPdf.this.workflowId, ShowPendingDocsPdf.this.getMenuIdExtra());
                    } else {
                        new ControlDetailsAPI(ShowPendingDocsPdf.this).fetchControlDetailsForMySignaturePassword(ShowPendingDocsPdf.this.workflowId, ShowPendingDocsPdf.this.getMenuIdExtra(), ShowPendingDocsPdf.this.getPasswordExtra());
                    }
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public final void setupPdfSpinnerListenerSimple() {
        // Used in the normal flow when more than one document is cached; the listener class
        // reaches this activity's state through the static accessors below.
        this.pdf_spinner.setOnItemSelectedListener(new DocumentSpinnerListener(this));
    }

    public final void renderPdfPages(List<PfConfig> list) {
        // Writes the current document to the cache directory, stamps the given controls into a
        // copy, and shows the copy's pages. With pending form fields, only controls 0 and 4 are
        // stamped at a fixed 120 x 60 and the config cache is left alone; otherwise every other
        // control is stamped at its own size and the list is cached for this position.
        if (hasPendingFormFields()) {
            String stampedPdfPath = null;
            if (list != null) {
                IndividualDocsDetailsModel individualDocsDetailsModel = cacheDocsDetails.get(spinnerPos);
                File documentDir = UiUtils.saveBytesToFile(Base64.decode(individualDocsDetailsModel.document, Base64.NO_WRAP), individualDocsDetailsModel.documentName.get(0), getCacheDir());
                // The stamped copy is named by the current time down to the second, so renders
                // within the same second write to the same file name.
                String outputFileName = "DOC_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".pdf";
                PdfReader pdfReader;
                try {
                    String password = getPasswordExtra();
                    if (password != null) {
                        pdfReader = new PdfReader(documentDir + individualDocsDetailsModel.documentName.get(0), password.getBytes());
                    } else {
                        pdfReader = new PdfReader(documentDir + individualDocsDetailsModel.documentName.get(0), null);
                    }
                } catch (BadPasswordException e) {
                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.please_enter_correct_password), this, true);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    pdfReader = null;
                }
                if (pdfReader == null) {
                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.something_went_wrong_with_pdf), this, true);
                    return;
                }
                try {
                    PdfStamper pdfStamper = new PdfStamper(pdfReader, new FileOutputStream(documentDir + "/" + outputFileName));
                    stampedPdfPath = documentDir + "/" + outputFileName;
                    int numberOfPages = pdfReader.getNumberOfPages();
                    ArrayList pageNumbers = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        PfConfig pfConfig = list.get(i);
                        int controlId = pfConfig.controlID;
                        // Only controls 0 and 4 are stamped here; the signature is skipped for reviewers
                        if (controlId == 4 && response.isReviewer || controlId != 0 && controlId != 4) {
                            continue;
                        }
                        // The control is drawn offscreen into a bordered layout, turned into a
                        // bitmap, PNG-compressed and placed on every page in its range.
                        pageNumbers = BaseShowPdf.getPageNumbers(numberOfPages, pfConfig.selectedPage, pfConfig);
                        LinearLayout linearLayout = UiUtils.createBorderedLayout(this);
                        addConfigView(pfConfig, linearLayout, this);
                        Bitmap bitmap = Utility.getBitmapFromView(linearLayout);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        try {
                            // Compression errors are swallowed, and the image is still added from
                            // whatever bytes were written.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        } catch (Exception e) {
                        }
                        UiUtils.addImageToPages(pdfStamper, pageNumbers, pfConfig, UiUtils.createPdfImage(pfConfig, 120, 60, byteArrayOutputStream), new PdfGState());
                    }
                    pdfStamper.close();
                } catch (DocumentException | IOException e) {
                    e.printStackTrace();
                }
            }
            // In preview the cached page bitmaps for this position are dropped, so that the new
            // stamped copy is what gets shown.
            if (isPreview) {
                cachePdfInBitmapFormat.put(spinnerPos, null);
            }
            File file = new File(stampedPdfPath);
            List<Bitmap> pageBitmaps = renderPdfToBitmaps(file);
            // With ADD_EXCEPTIONAL_USER only the first page goes into the single image view;
            // otherwise the page pager is also given every page.
            if (addExceptionalUser) {
                pdfIv.setImageBitmap(pageBitmaps.get(0));
            } else {
                pdfIv.setImageBitmap(pageBitmaps.get(0));
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, pageBitmaps, 0);
                viewPager.setAdapter(viewPager2Adapter);
            }
            showPdf(file);
            return;
        }
        String stampedPdfPath = null;
        if (list != null) {
            IndividualDocsDetailsModel individualDocsDetailsModel = cacheDocsDetails.get(spinnerPos);
            // A document whose bytes have not been fetched yet is not rendered; the fetch result
            // renders it later.
            if (individualDocsDetailsModel.document == null || individualDocsDetailsModel.document.isEmpty()) {
                return;
            }
            File documentDir = UiUtils.saveBytesToFile(Base64.decode(individualDocsDetailsModel.document, Base64.NO_WRAP), individualDocsDetailsModel.documentName.get(0), getCacheDir());
            String outputFileName = "DOC_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".pdf";
            PdfReader pdfReader;
            try {
                String password = getPasswordExtra();
                if (password != null) {
                    pdfReader = new PdfReader(documentDir + individualDocsDetailsModel.documentName.get(0), password.getBytes());
                } else {
                    pdfReader = new PdfReader(documentDir + individualDocsDetailsModel.documentName.get(0), null);
                }
            } catch (BadPasswordException e) {
                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.please_enter_correct_password), this, true);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                pdfReader = null;
            }
            if (pdfReader == null) {
                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.something_went_wrong_with_pdf), this, true);
                return;
            }
            try {
                PdfStamper pdfStamper = new PdfStamper(pdfReader, new FileOutputStream(documentDir + outputFileName));
                stampedPdfPath = documentDir + outputFileName;
                int numberOfPages = pdfReader.getNumberOfPages();
                ArrayList pageNumbers = new ArrayList<>();
                for (int i3 = 0; i3 < list.size(); i3++) {
                    PfConfig pfConfig = list.get(i3);
                    int controlId = pfConfig.controlID;
                    if (controlId == 10 || controlId == 11) {
                        continue;
                    }
                    // The signature is left off only for reviewers who are not also signatories,
                    // so someone who is both still gets it.
                    if (controlId == 4 && response.isReviewer && !response.isSignatory) {
                        continue;
                    }
                    if (controlId == 0) {
                        continue;
                    }
                    // The page range is recomputed for every control from its own selected page.
                    pageNumbers = BaseShowPdf.getPageNumbers(numberOfPages, pfConfig.selectedPage, pfConfig);
                    LinearLayout controlLayout = UiUtils.createBorderedLayout(this);
                    LinearLayout wrapLayout = new LinearLayout(this);
                    wrapLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Checkboxes and radio buttons go into a plain wrapping layout, so they are
                    // stamped without a border.
                    LinearLayout targetLayout = (pfConfig.controlID == 2 || pfConfig.controlID == 3) ? wrapLayout : controlLayout;
                    addConfigView(pfConfig, targetLayout, this);
                    Bitmap bitmap = Utility.getBitmapFromView(targetLayout);
                    int imageWidth;
                    int imageHeight;
                    // Example for the signature: left 100, width 220, top 500, height 440 give a
                    // 120 x 60 image. The order of top and height does not matter, since the
                    // larger is taken first. Checkboxes and radios use 40 x 30, initials 100 x 40,
                    // and the rest their layout's size.
                    if (pfConfig.controlID == 4) {
                        imageWidth = pfConfig.width - pfConfig.left;
                        imageHeight = pfConfig.top > pfConfig.height ? pfConfig.top - pfConfig.height : pfConfig.height - pfConfig.top;
                    } else if (pfConfig.controlID == 2 || pfConfig.controlID == 3) {
                        imageWidth = 40;
                        imageHeight = 30;
                    } else if (pfConfig.controlID == 8) {
                        imageWidth = 100;
                        imageHeight = 40;
                    } else {
                        imageWidth = controlLayout.getWidth();
                        imageHeight = controlLayout.getHeight();
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    UiUtils.addImageToPages(pdfStamper, pageNumbers, pfConfig, UiUtils.createPdfImage(pfConfig, imageWidth, imageHeight, byteArrayOutputStream), new PdfGState());
                }
                // Cached only once every control has been stamped, so a failure partway through
                // leaves the previous list in place.
                this.cachePfConfigsList.put(this.spinnerPos, list);
                pdfStamper.close();
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        if (isPreview) {
            this.cachePdfInBitmapFormat.put(this.spinnerPos, null);
        }
        File file = new File(stampedPdfPath);
        List<Bitmap> pageBitmaps = renderPdfToBitmaps(file);
        // When no page bitmaps come back, nothing is shown and the viewer keeps its previous
        // pages.
        if (pageBitmaps != null) {
            if (addExceptionalUser) {
                this.pdfIv.setImageBitmap(pageBitmaps.get(0));
            } else {
                ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, pageBitmaps, 0);
                this.viewPager.setAdapter(viewPager2Adapter);
            }
            showPdf(file);
        }
    }

    public final void updateDocumentCounter(int position) {
        // Only multi-document workflows show the counter. Example: position 1 of three documents
        // reads "Viewing document 2 of 3".
        if (response.documentId.size() > 1) {
            this.snackbar_linearLayout.setVisibility(View.VISIBLE);
            this.snackbar_linearLayout.setTypeface(UiUtils.getDefaultTypeface(this));
            this.snackbar_linearLayout.setText("Viewing document " + (position + 1) + " of " + response.documentId.size());
        }
    }

    @Override
    public final void showSignatoryDrawer() {
        this.signatoriesDrawerLayoutPending.setVisibility(View.VISIBLE);
    }

    public final void launchSignatureCapture(String hsmPin, int hsmProfileId, boolean locationEnabled, boolean pinRequired) {
        // Writes the PIN, HSM profile and password into the static request, so one must exist;
        // onActivityResult with code 3 receives the captured signature.
        pfSignatureRequest.HSMPIN = hsmPin;
        pfSignatureRequest.HSMProfileId = hsmProfileId;
        pfSignatureRequest.password = getPasswordExtra();
        Intent intent = new Intent(this, SignatureCaptureNew.class);
        intent.putExtra("IS_LOCATION_ENABLED", locationEnabled);
        intent.putExtra("IS_PIN_REQUIRED", pinRequired);
        intent.putExtra("LOCATION", this.city);
        startActivityForResult(intent, 3);
    }

    @Override
    public final void onSignatureRequestReady(PFSignatureRequest pFSignatureRequest) {
        // Submits a request that the base class has completed; onPFeSignatureEvent reports the
        // result.
        showProgressBar();
        // onPFeSignatureEvent clears FLAG_NOT_TOUCHABLE again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new PFeSignatureAPI(this).submitESignature(pFSignatureRequest);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 16 comes back from FillFormDocsActivity. Any returned intent switches to preview
        // and redraws the current document with the filled values, showing the signer drawer only
        // when signers exist.
        if (requestCode == 16) {
            if (intent != null) {
                this.isPreview = true;
                if (this.signerDetailsLayoutInfoList != null && !this.signerDetailsLayoutInfoList.isEmpty()) {
                    showSignatoryDrawer();
                } else {
                    hideSignatoryDrawer();
                }
                this.modify_layout.setVisibility(View.VISIBLE);
                renderPdfPages(this.cachePfConfigsList.get(this.spinnerPos));
            }
        } else if (requestCode == 3) {
            String signatureImage;
            if (intent != null) {
                signatureImage = intent.getStringExtra("SIGNATURE_IMAGE");
                this.location_str = intent.getStringExtra("LOCATION");
                this.reason_str = intent.getStringExtra("REASON");
            } else {
                signatureImage = CustomSharedPreferences.getStringPref(getApplicationContext(), CustomSharedPreferences.SP_KEY.SIGNATURE_DATA);
            }
            if (signatureImage.equals("")) {
                return;
            }
            // The decoded bitmap is what addConfigView draws for control 4.
            byte[] signatureBytes = Base64.decode(signatureImage, Base64.DEFAULT);
            signatoryBitmap = BitmapFactory.decodeByteArray(signatureBytes, 0, signatureBytes.length);
            this.isPreview = true;
            // Each branch stores the image and password in the request and re-renders the current
            // document, so control 4 now shows the new signature.
            if (isNormalFlowExtra()) {
                if (response.signatory.size() > 0) {
                    if (pfSignatureRequest != null) {
                        pfSignatureRequest.signatureImage = signatureImage;
                        pfSignatureRequest.password = getPasswordExtra();
                        renderPdfPages(this.cachePfConfigsList.get(this.spinnerPos));
                    }
                } else {
                    pfSignatureRequest.signatureImage = signatureImage;
                    pfSignatureRequest.password = getPasswordExtra();
                    renderPdfPages(this.cachePfConfigsList.get(this.spinnerPos));
                }
            } else if (pfSignatureRequest != null) {
                pfSignatureRequest.signatureImage = signatureImage;
                pfSignatureRequest.password = getPasswordExtra();
                renderPdfPages(this.cachePfConfigsList.get(this.spinnerPos));
            }
            // After capture, the editing and sign controls are hidden and only sendToAttachmentBtn
            // among these is shown.
            this.save_continue.setVisibility(View.GONE);
            this.send_modify_layout.setVisibility(View.GONE);
            this.send_modified_button.setVisibility(View.GONE);
            this.sendToAttachmentBtn.setVisibility(View.VISIBLE);
            this.bottom_navigation.setVisibility(View.GONE);
            this.modify_layout.setVisibility(View.GONE);
            this.sign_layout.setVisibility(View.GONE);
        } else if (requestCode == 2) {
            // Code 2 comes back from signer selection and only hides save_continue here.
            this.save_continue.setVisibility(View.GONE);
        }
    }

    public void onAddUserClick(View view) {
        // Opens signer selection with the emails of the current signatories as predefined entries.
        // Repeats are dropped through a set, which leaves their order unspecified, and the
        // originator's email is used when there are no signatories. Result code 2 comes back in
        // onActivityResult.
        Intent intent = new Intent(this, SignatorySelectionActivity.class);
        intent.putExtra("FLEXI_FORM_SIGNATURE", true);
        ArrayList emailIds = new ArrayList();
        if (response.signatory != null) {
            for (int i = 0; i < response.signatory.size(); i++) {
                emailIds.add(response.signatory.get(i).emailID);
            }
            HashSet uniqueEmailIds = new HashSet(emailIds);
            emailIds.clear();
            emailIds.addAll(uniqueEmailIds);
            if (response.signatory.isEmpty()) {
                emailIds.add(response.originatory.get(0).emailID);
            }
        }
        intent.putExtra("PRE_DEFINED_EMAIL_IDS", emailIds);
        if (!GetAccountProfileDetailsAPI.getInstance(this).isDataFetched()) {
            GetAccountProfileDetailsAPI.getInstance(this).fetchAccountProfile();
        }
        // Until the profile has arrived there is no signer email to pass, and none is sent.
        ProfileDetailsResponse profile = GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails();
        intent.putExtra("SIGNER_EMAIL_ID", profile != null ? profile.email_Id : null);
        startActivityForResult(intent, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertEvent(Events.AlertDialogEvent alertDialogEvent) {
        // The request is cleared on every alert, successful or not; success then opens MainPage
        // with the SIGNING_DONE extra.
        pfSignatureRequest = null;
        if (alertDialogEvent.isSuccess) {
            Intent intent = new Intent(this, MainPage.class);
            intent.putExtra("SIGNING_DONE", "SIGNING_DONE");
            // MainPage starts on a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthPinEvent(Events.AuthPinEvent<Boolean> authPinEvent) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Root<Boolean> root = authPinEvent.root;
        if (root.isSuccess) {
            if (root.response.booleanValue()) {
                this.hsm_dialog.dismiss();
                startHsmSignature(authPinEvent.pin, authPinEvent.profileId, this.isLocationEnabled, this.isPin_required);
            }
        } else {
            this.hsmPinInputAuthLayout.setError(root.messages.get(0));
            this.hsm_pin_edittext_authenticate_pin.setText("");
        }
    }

    @Override
    public final void onBackPressed() {
        // The static request would otherwise outlive this screen and be picked up by the next one.
        super.onBackPressed();
        pfSignatureRequest = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlEvent(Events.ControlDetailsResponseMySignatureEvent controlDetailsResponseMySignatureEvent) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ControlRoot controlRoot = controlDetailsResponseMySignatureEvent.controlRoot;
        if (controlRoot.isSuccess) {
            List<PfConfig> list = controlRoot.response;
            if (list != null) {
                this.totalPfConfigs = list;
                ArrayList<PfConfig> firstDocumentConfigs = new ArrayList<>();
                this.uniquedocumentsList = new ArrayList<>();
                for (int i = 0; i < this.totalPfConfigs.size(); i++) {
                    if (!this.uniquedocumentsList.contains(this.totalPfConfigs.get(i).documentID)) {
                        this.uniquedocumentsList.add(Integer.valueOf(this.totalPfConfigs.get(i).documentID));
                    }
                }
                Collections.sort(this.uniquedocumentsList);
                for (int i2 = 0; i2 < this.totalPfConfigs.size(); i2++) {
                    if (this.totalPfConfigs.get(i2).documentID == this.uniquedocumentsList.get(0).intValue()
                            && this.myPendingSignatureObject.pfOrder == this.totalPfConfigs.get(i2).assignedTo) {
                        firstDocumentConfigs.add(this.totalPfConfigs.get(i2));
                    }
                }
                for (int i3 = 0; i3 < firstDocumentConfigs.size(); i3++) {
                    // The button text is switched only when the user's first document has exactly
                    // one control and that control is initials (8).
                    if (firstDocumentConfigs.size() == 1 && firstDocumentConfigs.get(i3).controlID == 8) {
                        this.sign_txt.setText(getString(R.string.review_str));
                    }
                }
                renderPdfPages(firstDocumentConfigs);
            }
        } else {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.something_went_wrong_with_data), this, true);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        String signText = "";
        showProgressBar();
        if (response != null) {
            CurrentStatus currentStatus = response.currentStatus;
            if (currentStatus != null) {
                this.isOpened = currentStatus.isOpened;
            }
            String[] pfDocumentIds = null;
            // A single id without commas becomes a one-entry array; with fewer ids than documents,
            // the loop shows a workflow error and stops, so later positions get no cache entry.
            if (response.pfDocumentIds != null) {
                if (response.pfDocumentIds.contains(",")) {
                    pfDocumentIds = response.pfDocumentIds.split(",");
                } else {
                    pfDocumentIds = new String[]{response.pfDocumentIds};
                }
            }
            // noOfDocuments drives the loop, so documentId and documentName must have at least
            // that many entries.
            for (int i = 0; i < response.noOfDocuments; i++) {
                IndividualDocsDetailsModel individualDocsDetailsModel = new IndividualDocsDetailsModel();
                individualDocsDetailsModel.documentId = Integer.parseInt(response.documentId.get(i));
                if (pfDocumentIds != null) {
                    try {
                        individualDocsDetailsModel.pfDocumentIds = Integer.parseInt(pfDocumentIds[i]);
                    } catch (ArrayIndexOutOfBoundsException unused) {
                        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.something_went_wrong_with_workflow), this, true);
                        break;
                    }
                }
                individualDocsDetailsModel.documentName = new ArrayList<>();
                individualDocsDetailsModel.documentName.add(response.documentName.get(i));
                individualDocsDetailsModel.signatory = new ArrayList<>();
                // Each document gets only the signatories whose documentId matches its own.
                for (int i2 = 0; i2 < response.signatory.size(); i2++) {
                    if (response.signatory.get(i2).documentId == individualDocsDetailsModel.documentId) {
                        individualDocsDetailsModel.signatory.add(response.signatory.get(i2));
                    }
                }
                // Only the first document receives the content and flags already in the response;
                // the others are fetched when first selected.
                if (i == 0) {
                    individualDocsDetailsModel.isPasswordProtected = response.isPasswordProtected;
                    individualDocsDetailsModel.isSignatory = response.isSignatory;
                    individualDocsDetailsModel.originatory = response.originatory.get(i);
                    individualDocsDetailsModel.key = response.key;
                    individualDocsDetailsModel.currentStatus = response.currentStatus;
                    individualDocsDetailsModel.document = response.document;
                    individualDocsDetailsModel.isReviewer = response.isReviewer;
                    individualDocsDetailsModel.description = response.description;
                }
                this.cacheDocsDetails.put(i, individualDocsDetailsModel);
            }
        }
        fetchLastLocation();
        signatoryBitmap = null;
        if (response != null) {
            // A single document shows its name as the title; several documents get the spinner
            // starting at position 0.
            if (response.documentId.size() <= 1) {
                this.pdf_spinner.setVisibility(View.GONE);
                this.toolbar_title.setVisibility(View.VISIBLE);
                this.toolbar_title.setText(response.documentName.get(0));
            } else {
                this.pdf_spinner.setVisibility(View.VISIBLE);
                this.toolbar_title.setVisibility(View.GONE);
                this.spinnerPos = 0;
                setSpinnerItems(response.documentName);
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.status = intent.getStringExtra("status");
            this.isOriginator = intent.getBooleanExtra("Originatorid", false);
            this.workflowId = intent.getIntExtra("workflowid", -1);
            this.workflowType = intent.getIntExtra("WORKFLOW_TYPE", -1);
            this.addExceptionalUser = intent.getBooleanExtra("ADD_EXCEPTIONAL_USER", false);
            this.statusId = intent.getStringExtra("statusId");
            this.allowDownload = intent.getBooleanExtra("AllowDownload", false);
            this.workflow_signers_names = intent.getStringArrayListExtra("workflow_names");
            this.workflow_signers_emails = intent.getStringArrayListExtra("workflow_signers");
            this.bottom_navigation.setVisibility(View.VISIBLE);
            this.add_users_lyt.setVisibility(!this.addExceptionalUser ? View.GONE : View.VISIBLE);
            this.itemData = intent.getStringExtra("itemdata");
            Gson gson = new Gson();
            // The pending item arrives as JSON in the itemdata extra; onControlEvent uses its
            // pfOrder to choose the first document's configs.
            this.myPendingSignatureObject = gson.fromJson(this.itemData, FragmentNavSignatureDetails.class);
        }
        // Users who are neither signatory nor reviewer get no sign bar; the others get text that
        // handleSignButton later uses to pick the flow.
        if (response != null) {
            if (response.isSignatory && response.isReviewer) {
                this.sign_layout.setVisibility(View.VISIBLE);
                signText = "Sign & Review";
            } else if (!response.isReviewer && response.isSignatory) {
                signText = getResources().getString(R.string.sign);
                this.sign_layout.setVisibility(View.VISIBLE);
            } else if (!response.isSignatory && response.isReviewer) {
                signText = getResources().getString(R.string.review_str);
                this.sign_layout.setVisibility(View.VISIBLE);
            } else {
                this.sign_layout.setVisibility(View.GONE);
            }
            this.sign_txt.setText(signText);
        }
        GetAccountProfileDetailsAPI instance = GetAccountProfileDetailsAPI.getInstance(this);
        // The cached profile is kept when present; otherwise a fresh fetch is started with the
        // progress bar showing.
        if (instance.getProfileDetails() != null) {
            this.isDataLoaded = true;
            this.profileDetails = instance.getProfileDetails();
        } else {
            this.isDataLoaded = false;
            GetAccountProfileDetailsAPI.getInstance(this).setDataFetched(false);
            this.progressBar.setVisibility(View.VISIBLE);
            instance.fetchAccountProfile();
        }
        if (response != null && response.documentId != null) {
            this.parentDocumentId = Integer.parseInt(response.documentId.get(0));
        }
        // In the normal flow the button text is reset from resources, overriding the literal "Sign
        // & Review" chosen above.
        if (isNormalFlowExtra()) {
            if (response.isReviewer && response.isSignatory) {
                this.sign_txt.setText(getResources().getString(R.string.signandreview));
            } else if (!response.isSignatory && response.isReviewer) {
                this.sign_txt.setText(getResources().getString(R.string.review_str));
            } else if (response.isSignatory && !response.isReviewer) {
                this.sign_txt.setText(getResources().getString(R.string.sign));
            }
            // Counts the first document as viewed; later documents are counted in
            // onDocsDetailsEvent.
            this.count++;
            if (this.cacheDocsDetails.size() <= 1) {
                if (!isPreview) {
                    new ControlDetailsAPI(this).fetchControlDetailsForMySignature(this.workflowId, getMenuIdExtra());
                }
            } else {
                setupPdfSpinnerListenerSimple();
            }
        } else {
            // With several documents, control configs are fetched from the spinner listener when
            // it reports position 0, whose bytes are already present.
            this.count++;
            if (response.documentId.size() > 1) {
                setupPdfSpinnerListener();
            } else if (!isPreview) {
                if (getPasswordExtra() == null) {
                    new ControlDetailsAPI(this).fetchControlDetailsForMySignature(this.workflowId, getMenuIdExtra());
                } else {
                    new ControlDetailsAPI(this).fetchControlDetailsForMySignaturePassword(this.workflowId, getMenuIdExtra(), getPasswordExtra());
                }
            }
        }
        updateDocumentCounter(this.spinnerPos);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The overflow item is titled "More" in colour -1, which as an ARGB int is opaque white.
        getMenuInflater().inflate(R.menu.more_nav_items, menu);
        MenuItem item = menu.getItem(0);
        SpannableString spannableString = new SpannableString("More");
        spannableString.setSpan(new ForegroundColorSpan(-1), 0, spannableString.length(), 0);
        item.setTitle(spannableString);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeclineDocsEvent(Events.DeclineDocumentEvent<Integer> declineDocumentEvent) {
        hideProgressBar();
        if (declineDocumentEvent.root.isSuccess) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setCancelable(false);
            View titleView = getLayoutInflater().inflate(R.layout.titlebar, null);
            ((TextView) titleView.findViewById(R.id.custom_title)).setText(getResources().getString(R.string.success));
            builder.setCustomTitle(titleView);
            builder.setMessage(declineDocumentEvent.root.messages.get(0));
            builder.setPositiveButton(getString(android.R.string.ok), new OkClickListener(this, 1));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            return;
        }
        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.something_went_wrong), this, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocsDetailsEvent(Events.GetDocsDetailEvent<IndividualDocsDetailsModel> getDocsDetailEvent) {
        boolean isSuccess = getDocsDetailEvent.root.isSuccess;
        hideProgressBar();
        if (isSuccess) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            IndividualDocsDetailsModel individualDocsDetailsModel = getDocsDetailEvent.root.response;
            this.cacheDocsDetails.get(this.spinnerPos).document = individualDocsDetailsModel.document;
            if (this.countOnFetch) {
                this.countOnFetch = false;
                this.count++;
            }
            ArrayList<PfConfig> documentConfigs = new ArrayList<>();
            // With menu id 6, controls are matched by 1-based spinner position instead of by
            // uniquedocumentsList. Control 0 is left out either way, and before the control
            // configs have loaded no control is drawn.
            if (this.totalPfConfigs != null && getMenuIdExtra() != 6) {
                for (int i = 0; i < this.totalPfConfigs.size(); i++) {
                    if (this.totalPfConfigs.get(i).documentID == this.uniquedocumentsList.get(this.spinnerPos).intValue() && this.totalPfConfigs.get(i).controlID != 0) {
                        documentConfigs.add(this.totalPfConfigs.get(i));
                    }
                }
            } else if (this.totalPfConfigs != null) {
                for (int i2 = 0; i2 < this.totalPfConfigs.size(); i2++) {
                    if (this.totalPfConfigs.get(i2).documentID == this.spinnerPos + 1 && this.totalPfConfigs.get(i2).controlID != 0) {
                        documentConfigs.add(this.totalPfConfigs.get(i2));
                    }
                }
            }
            renderPdfPages(documentConfigs);
        } else {
            // A failed fetch shows the server's first message; the touch block set elsewhere is
            // cleared only on success.
            ProgressUtil.showDialogWithClose(this, "Info", getDocsDetailEvent.root.messages.get(0), this, false);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents errorEvents) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(errorEvents.activity, errorEvents.title, errorEvents.msg, errorEvents.activity, errorEvents.isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetHSMCertificatesEvent(Events.HSMCertificatesEvent<List<HSMCertificatesResponse>> hSMCertificatesEvent) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Root<List<HSMCertificatesResponse>> root = hSMCertificatesEvent.root;
        if (root.isSuccess) {
            List<HSMCertificatesResponse> list = root.response;
            ArrayList profileNames = new ArrayList();
            for (int i2 = 0; i2 < list.size(); i2++) {
                boolean isOrgBased = list.get(i2).isOrgBased;
                profileNames.add(list.get(i2).profileName);
            }
            // The three alternatives reduce to: exactly one certificate, and either it is
            // org-based or Azure is enabled.
            if ((list.size() == 1 && list.get(0).isOrgBased && !this.isAzure_enabled) || (list.size() == 1 && list.get(0).isOrgBased && this.isAzure_enabled) || (list.size() == 1 && this.isAzure_enabled)) {
                launchSignatureCapture("", list.get(0).profileId, this.isLocationEnabled, this.isPin_required);
                return;
            }
            ArrayList certificateNames = new ArrayList();
            for (int i3 = 0; i3 < list.size(); i3++) {
                certificateNames.add(list.get(i3).profileName);
            }
            this.hsm_dialog = new Dialog(this);
            this.hsm_dialog.setContentView(R.layout.hsm_creation_pin);
            this.hsm_dialog.setCanceledOnTouchOutside(false);
            LinearLayout createCertificateLayout = this.hsm_dialog.findViewById(R.id.create_certificate_pin);
            Spinner spinner = this.hsm_dialog.findViewById(R.id.hsm_certificates_list);
            this.hsmPinInputAuthLayout = this.hsm_dialog.findViewById(R.id.hsm_pin_tinput_authenticate);
            LinearLayout orgBasedLayout = this.hsm_dialog.findViewById(R.id.orgbased_layout);
            Button signButton = this.hsm_dialog.findViewById(R.id.orgbased_sign_btn);
            Button cancelBtn = this.hsm_dialog.findViewById(R.id.orgbased_cancel_btn);
            TextInputLayout newPinLayout = this.hsm_dialog.findViewById(R.id.create_certificate_hsm_pin_edittext_new_pin_textinput);
            TextInputLayout confirmPinLayout = this.hsm_dialog.findViewById(R.id.create_certificate_hsm_pin_edittext_confirm_pin_textinput);
            TextInputEditText newPinEt = this.hsm_dialog.findViewById(R.id.create_certificate_hsm_pin_edittext_new_pin);
            TextInputEditText confirmPinEt = this.hsm_dialog.findViewById(R.id.create_certificate_hsm_pin_edittext_confirm_pin);
            Button saveBtn = this.hsm_dialog.findViewById(R.id.create_certificate_save_btn);
            Button cancel = this.hsm_dialog.findViewById(R.id.create_certificate_cancel_btn);
            LinearLayout authenticateLinearLayout = this.hsm_dialog.findViewById(R.id.authenticate_pin_linearlayout);
            this.hsm_pin_edittext_authenticate_pin = this.hsm_dialog.findViewById(R.id.hsm_pin_edittext_authenticate_pin);
            Button authenticateCancel = this.hsm_dialog.findViewById(R.id.authenticate_cancel_btn);
            Button authenticateSign = this.hsm_dialog.findViewById(R.id.authenticate_pin_sign_btn);
            // With Azure enabled and the first certificate org-based, only the org-based panel is
            // shown.
            if (this.isAzure_enabled && !list.isEmpty() && this.isAzure_enabled && list.get(0).isOrgBased) {
                authenticateLinearLayout.setVisibility(View.GONE);
                createCertificateLayout.setVisibility(View.GONE);
                orgBasedLayout.setVisibility(View.VISIBLE);
            }
            if (certificateNames.size() > 1) {
                spinner.setVisibility(View.VISIBLE);
                ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.comments_spinner_custom_txt, certificateNames);
                arrayAdapter.setDropDownViewResource(R.layout.comments_spinner_custom);
                spinner.setAdapter(arrayAdapter);
            } else if (certificateNames.size() == 1) {
                spinner.setVisibility(View.GONE);
                if (list.get(0).isOrgBased) {
                    this.hsm_dialog.dismiss();
                    launchSignatureCapture("", list.get(0).profileId, this.isLocationEnabled, this.isPin_required);
                } else if (list.get(0).isOrgBased || !list.get(0).password) {
                    createCertificateLayout.setVisibility(View.VISIBLE);
                    authenticateLinearLayout.setVisibility(View.GONE);
                    saveBtn.setOnClickListener(new CreateCertificateClickListener(this, newPinEt, confirmPinEt, newPinLayout, confirmPinLayout, list));
                    cancel.setOnClickListener(new CloseHsmDialogClickListener(this));
                } else {
                    authenticateLinearLayout.setVisibility(View.VISIBLE);
                    authenticateSign.setOnClickListener(new AuthenticatePinClickListener(this, list));
                }
            }
            // The spinner listener receives every panel and button so it can switch panels and
            // wire actions for each selected certificate.
            spinner.setOnItemSelectedListener(new HsmCertificateSpinnerListener(this, list, authenticateLinearLayout, createCertificateLayout, orgBasedLayout, cancelBtn, signButton, cancel, saveBtn, newPinEt, confirmPinEt, newPinLayout, confirmPinLayout, authenticateCancel, authenticateSign));
            this.hsm_dialog.show();
            return;
        }
        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), root.messages.get(0), this, true);
    }

    public void onModifyClick(View view) {
        // Hands the document and config caches to FillFormDocsActivity through static fields; the
        // same map objects are assigned, not copies. The result comes back as code 16.
        Intent intent = new Intent(this, FillFormDocsActivity.class);
        FillFormDocsActivity.docsDetailsMap = this.cacheDocsDetails;
        FillFormDocsActivity.pfConfigMap = this.cachePfConfigsList;
        ArrayList<SignatoryValue> signatoryValues = new ArrayList<>();
        // Placement lists are read with get(i), so their keys must run from 0 without gaps.
        for (int i = 0; i < this.signatoryDetailsList.size(); i++) {
            signatoryValues.addAll(this.signatoryDetailsList.get(i));
        }
        FillFormDocsActivity.signatoryValues = signatoryValues;
        intent.putExtra("MENU_ID", getMenuIdExtra());
        intent.putExtra("WORKFLOW_ID", this.workflowId);
        intent.putExtra("Password", getPasswordExtra());
        if (this.signerDetailsLayoutInfoList != null) {
            HashMap<Integer, Integer> subscriberPositions = new HashMap<>();
            int position = 0;
            for (int i3 = 0; i3 < this.signerDetailsLayoutInfoList.size(); i3++) {
                position++;
                subscriberPositions.put(this.signerDetailsLayoutInfoList.get(i3).getSubscriberId(), position);
            }
            FillFormDocsActivity.assignToMap = subscriberPositions;
        }
        FillFormDocsActivity.signerDetailsLayoutInfoList = this.signerDetailsLayoutInfoList;
        startActivityForResult(intent, 16);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewAuthPinEvent(Events.NewAuthPinEvent<Integer> newAuthPinEvent) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Root<Integer> root = newAuthPinEvent.root;
        if (root.isSuccess) {
            String message = root.messages.get(0);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setCancelable(false);
            View titleView = getLayoutInflater().inflate(R.layout.titlebar, null);
            ((TextView) titleView.findViewById(R.id.custom_title)).setText("Success");
            builder.setCustomTitle(titleView);
            builder.setMessage(message);
            builder.setPositiveButton(getString(android.R.string.ok), new HsmRetryClickListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            return;
        }
        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), newAuthPinEvent.root.messages.get(0), this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnlineFlexiFormControlDetailsResponseEvent(Events.OnlineFlexiFormControlDetailsResponseEvent onlineFlexiFormControlDetailsResponseEvent) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Root root = onlineFlexiFormControlDetailsResponseEvent.root;
        if (root.isSuccess) {
            this.onlinePfConfigs = ((ControlDetailsResponse) root.response).pfConfigList;
            ArrayList<PfConfig> documentConfigs = new ArrayList<>();
            for (int i = 0; i < this.onlinePfConfigs.size(); i++) {
                if (this.onlinePfConfigs.get(i).documentID == this.spinnerPos + 1) {
                    documentConfigs.add(this.onlinePfConfigs.get(i));
                }
            }
            renderPdfPages(documentConfigs);
            return;
        }
        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), (String) onlineFlexiFormControlDetailsResponseEvent.root.messages.get(0), this, true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the "more" item is handled here, and it opens the bottom bar options.
        if (menuItem.getItemId() != R.id.more) {
            return super.onOptionsItemSelected(menuItem);
        }
        showBottomBarOptions();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPFeSignatureEvent(Events.MySignatureEvent<Boolean> mySignatureEvent) {
        this.progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (mySignatureEvent.root.isSuccess) {
            UiUtils.showAlertDialog(this, getString(R.string.success), mySignatureEvent.root.messages.get(0), true);
            return;
        }
        ProgressUtil.showDialogWithClose(this, getString(R.string.info), mySignatureEvent.root.messages.get(0), this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDetailsEvent(Events.GetProfileDetailsEvent getProfileDetailsEvent) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (this.latitude != 0.0d && this.longitude != 0.0d) {
            this.city = getAddressFromLocation(this.latitude, this.longitude);
        }
        // The event must carry a profile; its flags overwrite any taken from preferences earlier.
        ProfileDetailsResponse profileDetailsResponse = getProfileDetailsEvent.root.response;
        this.isLocationEnabled = profileDetailsResponse.isLocationEnabled;
        this.isPin_required = profileDetailsResponse.isPinRequired;
        this.is_eSignature_PIN_SET = profileDetailsResponse.iseSignaturePINSet;
        boolean hasConfigs = false;
        // Empty lists are skipped. A list holding a single control 0 is emptied and stops the
        // search with hasConfigs false, so that case takes the no-config path below.
        for (int i3 = 0; i3 < this.cachePfConfigsList.size(); i3++) {
            List<PfConfig> list = this.cachePfConfigsList.get(i3);
            // A list holding only a control with id 0 is emptied and ends the search
            if (list.size() == 1 && list.get(0).controlID == 0) {
                list.remove(0);
                break;
            }
            if (!list.isEmpty()) {
                hasConfigs = true;
                break;
            }
        }
        if (hasConfigs) {
            // Pending form fields start a new request, and preview continues the one built from
            // the form filler's values.
            if (hasPendingFormFields()) {
                prepareSignatureRequest(null);
                return;
            }
            if (this.isPreview) {
                prepareSignatureRequest(pfSignatureRequest);
                return;
            }
            // Requests are built only once every document has been opened; otherwise control drops
            // to the review-other-documents dialog at the end.
            if (this.count == response.documentName.size()) {
                if (response != null) {
                    int noOfDocuments = response.noOfDocuments;
                    boolean hasFillableControls = false;
                    for (int i5 = 0; i5 < this.cachePfConfigsList.get(this.spinnerPos).size(); i5++) {
                        int controlId = this.cachePfConfigsList.get(this.spinnerPos).get(i5).controlID;
                        // Controls 8, 12, 1, 2, 3 and 5 count as fillable; only the current
                        // document is checked.
                        if (controlId == 8 || controlId == 12 || controlId == 1 || controlId == 2 || controlId == 3 || controlId == 5) {
                            hasFillableControls = true;
                            break;
                        }
                    }
                    // Outside the normal flow, fillable controls require every document to have a
                    // cached config list before signing.
                    if (!isNormalFlowExtra() && hasFillableControls && noOfDocuments != this.cachePfConfigsList.size()) {
                        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.please_check_other_documents), this, false);
                        return;
                    }
                    if (!areSignatoriesValid(this.cacheDocsDetails.size(), true)) {
                        return;
                    }
                    if (isNormalFlowExtra() && !hasFillableControls) {
                        prepareNormalFlowSignatureRequest();
                        return;
                    }
                    // True only when every config in every list is control 4; the scan stops at
                    // the first other control. Empty lists leave the earlier result unchanged.
                    boolean onlySignatureControls = false;
                    for (int i6 = 0; i6 < this.cachePfConfigsList.size(); i6++) {
                        List<PfConfig> configs = this.cachePfConfigsList.get(i6);
                        for (int i7 = 0; i7 < configs.size(); i7++) {
                            if (configs.get(i7).controlID != 4) {
                                onlySignatureControls = false;
                                break;
                            }
                            onlySignatureControls = true;
                        }
                        if (!onlySignatureControls) {
                            break;
                        }
                    }
                    // Other controls with no pending fields open the form filler first (result
                    // code 16); signature-only documents go straight to a new request.
                    if (!onlySignatureControls && !hasPendingFormFields()) {
                        Intent intent = new Intent(this, FillFormDocsActivity.class);
                        FillFormDocsActivity.docsDetailsMap = this.cacheDocsDetails;
                        FillFormDocsActivity.pfConfigMap = this.cachePfConfigsList;
                        ArrayList<SignatoryValue> signatoryValues = new ArrayList<>();
                        for (int i8 = 0; i8 < this.signatoryDetailsList.size(); i8++) {
                            signatoryValues.addAll(this.signatoryDetailsList.get(i8));
                        }
                        FillFormDocsActivity.signatoryValues = signatoryValues;
                        intent.putExtra("MENU_ID", getMenuIdExtra());
                        intent.putExtra("WORKFLOW_ID", this.workflowId);
                        intent.putExtra("Password", getPasswordExtra());
                        if (this.signerDetailsLayoutInfoList != null) {
                            HashMap<Integer, Integer> subscriberPositions = new HashMap<>();
                            int position = 0;
                            for (int i10 = 0; i10 < this.signerDetailsLayoutInfoList.size(); i10++) {
                                position++;
                                subscriberPositions.put(this.signerDetailsLayoutInfoList.get(i10).getSubscriberId(), position);
                            }
                            FillFormDocsActivity.assignToMap = subscriberPositions;
                        }
                        FillFormDocsActivity.signerDetailsLayoutInfoList = this.signerDetailsLayoutInfoList;
                        startActivityForResult(intent, 16);
                        return;
                    }
                    prepareSignatureRequest(null);
                    return;
                }
                return;
            }
        } else if (this.count == response.documentName.size()) {
            boolean hasInitialsOrStamp = false;
            for (int i2 = 0; i2 < this.cachePfConfigsList.get(this.spinnerPos).size(); i2++) {
                if (this.cachePfConfigsList.get(this.spinnerPos).get(i2).controlID == 8 || this.cachePfConfigsList.get(this.spinnerPos).get(i2).controlID == 12) {
                    hasInitialsOrStamp = true;
                    break;
                }
            }
            if (isNormalFlowExtra() && !hasInitialsOrStamp) {
                prepareNormalFlowSignatureRequest();
            } else {
                prepareSignatureRequest(null);
            }
            return;
        }
        // Reached when some document has not been opened, whether or not configs exist.
        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.review_other_documents), this, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.signernames = new ArrayList<>();
        this.signeremailids = new ArrayList<>();
        try {
            String responseJson = new Gson().toJson(response);
            JSONObject responseObject = new JSONObject(responseJson);
            JSONArray signatories = responseObject.getJSONArray("Signatory");
            JSONArray originatories = responseObject.getJSONArray("Originatory");
            for (int i = 0; i < signatories.length(); i++) {
                // StatusID is compared as text with Constants.Signed, so only signatories in that
                // state are listed.
                if (signatories.getJSONObject(i).getString("StatusID").equals("" + Constants.Signed)) {
                    this.signernames.add(signatories.getJSONObject(i).getString("Name"));
                    this.signeremailids.add(signatories.getJSONObject(i).getString("EmailID"));
                }
            }
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            HashSet<String> uniqueSigners = new HashSet<>();
            for (int i2 = 0; i2 < this.signernames.size(); i2++) {
                this.arrayofsigners.add(this.signernames.get(i2) + " [" + this.signeremailids.get(i2) + "] ");
            }
            // The set removes repeats left from earlier resumes; the names then follow the set's
            // iteration order, reversed.
            uniqueSigners.addAll(this.arrayofsigners);
            this.arrayofsigners.clear();
            this.arrayofsigners.addAll(uniqueSigners);
            Collections.reverse(this.arrayofsigners);
            String signersText = this.arrayofsigners.toString();
            this.signedpersondetails.setVisibility(View.VISIBLE);
            this.info_icon.setVisibility(View.VISIBLE);
            // The list's toString brackets are cut off. Example: "[N1 [e1] , N2 [e2] ]" becomes
            // "N1 [e1] , N2 [e2] ".
            this.signedpersondetails.setText(getResources().getString(R.string.signed_by) + " " + signersText.substring(1, signersText.length() - 1));
            // With nobody signed yet, the line names the first originatory instead.
            if (this.signernames.size() == 0) {
                DocumentSignerDetails originator = new Gson().fromJson(originatories.get(0).toString(), DocumentSignerDetails.class);
                this.originatoryemailid = originator.getEmailID();
                this.originatoryname = originator.getName();
                this.signedpersondetails.setVisibility(View.VISIBLE);
                this.signedpersondetails.setText(getResources().getString(R.string.originated_by) + " " + this.originatoryname + " [" + this.originatoryemailid + "]");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onSendToAttachmentScreen(View view) {
        // Final submit step after capture. Peruri opens its own dialog; otherwise location and
        // reason are copied when location is enabled. Without a fix, a required PIN leads to the
        // PIN or create-PIN dialog, and with no PIN required the request is sent directly; with a
        // fix, signWithLocation takes it along with the PIN flag.
        if (this.isPeruri_clicked) {
            showPeruriSigningDialog(pfSignatureRequest, null, null, null);
        } else {
            if (this.isLocationEnabled) {
                pfSignatureRequest.location = this.location_str;
                pfSignatureRequest.reason = this.reason_str;
            }
            if (this.latitude == 0.0d && this.longitude == 0.0d) {
                if (this.isPin_required && this.is_eSignature_PIN_SET) {
                    showPinSigningDialog(pfSignatureRequest, null, null, null);
                } else if (this.isPin_required && !this.is_eSignature_PIN_SET) {
                    showCreatePinDialog(pfSignatureRequest, null, null, null);
                } else {
                    showProgressBar();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    new PFeSignatureAPI(this).submitESignature(pfSignatureRequest);
                }
            } else {
                signWithLocation(pfSignatureRequest, this.latitude, this.longitude, this.isPin_required);
            }
        }
    }

    public void onSignClick(View view) {
        // Forces a fresh profile fetch. Touch stays blocked until a handler such as
        // onProfileDetailsEvent or onErrorEvents clears it.
        showProgressBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        GetAccountProfileDetailsAPI.getInstance(this).setDataFetched(false);
        GetAccountProfileDetailsAPI.getInstance(this).fetchAccountProfile();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onSignatoryValueAdded(SignatoryValue signatoryValue) {
        IndividualDocsDetailsModel individualDocsDetailsModel = this.cacheDocsDetails.get(this.spinnerPos);
        if (individualDocsDetailsModel != null) {
            signatoryValue.setDocumentId(individualDocsDetailsModel.documentId);
        }
    }

    @Override
    public final void setupSignatoryAdapter() {
        this.signatoryViewAdapter = new SignatoryViewAdapter(this, new ArrayList<>(), this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.signatoriesRecyclerViewPending.setLayoutManager(linearLayoutManager);
        this.signatoriesRecyclerViewPending.setAdapter(this.signatoryViewAdapter);
    }

    @Override
    public final void onDownloadStatus(String code, String msg, String filePath) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String title = getResources().getString(R.string.success);
        if (code.equals("Error")) {
            title = getResources().getString(R.string.error);
        }
        ProgressUtil.showOpenCancelDialog(this, title, msg, this, filePath);
    }

    // Accessors for the listener classes of this package, which cannot reach the protected
    // BaseShowPdf fields.

    public static void setSpinnerPos(ShowPendingDocsPdf activity, int spinnerPos) {
        // Only the field changes; no rendering or counter update happens here.
        activity.spinnerPos = spinnerPos;
    }

    public static int getSpinnerPos(ShowPendingDocsPdf activity) {
        return activity.spinnerPos;
    }

    /**
     * Returns the live map, so changes made through it affect this activity's placements directly.
     */
    public static Map<Integer, List<SignatoryValue>> getSignatoryDetailsList(ShowPendingDocsPdf activity) {
        return activity.signatoryDetailsList;
    }

    public static List<Signers> getSignerDetailsLayoutInfoList(ShowPendingDocsPdf activity) {
        return activity.signerDetailsLayoutInfoList;
    }

    public static FrameLayout getMainPdfLayout(ShowPendingDocsPdf activity) {
        return activity.mainPdfLayout;
    }

    public static SignatoryViewAdapter getSignatoryViewAdapter(ShowPendingDocsPdf activity) {
        return activity.signatoryViewAdapter;
    }

    public static LinearLayout getSignatoriesDrawerLayoutPending(ShowPendingDocsPdf activity) {
        return activity.signatoriesDrawerLayoutPending;
    }

    /**
     * Null until onControlEvent has stored the configs.
     */
    public static List<PfConfig> getTotalPfConfigs(ShowPendingDocsPdf activity) {
        return activity.totalPfConfigs;
    }

    /**
     * Returns the live cache, not a copy.
     */
    public static Map<Integer, IndividualDocsDetailsModel> getCacheDocsDetails(ShowPendingDocsPdf activity) {
        return activity.cacheDocsDetails;
    }

    public static int getCount(ShowPendingDocsPdf activity) {
        return activity.count;
    }

    /**
     * Writing count changes whether onProfileDetailsEvent treats every document as opened,
     * bypassing the countOnFetch bookkeeping in onDocsDetailsEvent.
     */
    public static void setCount(ShowPendingDocsPdf activity, int count) {
        activity.count = count;
    }

    public static int getWorkflowType(ShowPendingDocsPdf activity) {
        return activity.workflowType;
    }

    public static int getWorkflowId(ShowPendingDocsPdf activity) {
        return activity.workflowId;
    }

    public static boolean isPreviewMode(ShowPendingDocsPdf activity) {
        return activity.isPreview;
    }

    public static boolean isLocationEnabled(ShowPendingDocsPdf activity) {
        return activity.isLocationEnabled;
    }

    public static boolean isPinRequired(ShowPendingDocsPdf activity) {
        return activity.isPin_required;
    }

    /**
     * Null until onGetHSMCertificatesEvent has built the HSM dialog.
     */
    public static TextInputEditText getHsmPinEditText(ShowPendingDocsPdf activity) {
        return activity.hsm_pin_edittext_authenticate_pin;
    }

    public static TextInputLayout getHsmPinInputAuthLayout(ShowPendingDocsPdf activity) {
        return activity.hsmPinInputAuthLayout;
    }

    /**
     * The stored location is copied into the request by onSendToAttachmentScreen when location is
     * enabled.
     */
    public static void setLocationStr(ShowPendingDocsPdf activity, String location) {
        activity.location_str = location;
    }

    /**
     * The stored reason is copied into the request together with the location, under the same
     * condition.
     */
    public static void setReasonStr(ShowPendingDocsPdf activity, String reason) {
        activity.reason_str = reason;
    }
}
