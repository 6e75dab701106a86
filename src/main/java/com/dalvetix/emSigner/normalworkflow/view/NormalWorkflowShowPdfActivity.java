/*
 * Runs the screen where a user reviews one or more workflow documents, assigns people to signatory
 * slots, and then starts signing or review. Control details for each document arrive as EventBus
 * events and are cached by spinner position. regeneratePdfPreview reads that cache to stamp
 * signature badges, initials and stamps into a fresh PDF copy, then shows it. The save button
 * fetches the account profile. onProfileDetailsEvent then builds the static request and sends the
 * user to the fill-form screen, an attachment lookup, the sign-options sheet, a review comment
 * dialog or proceedWithRequest. Results from the picking, fill-form and signature screens come
 * back through onActivityResult, and the static fields let other screens read or replace the
 * shared request and document lists.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.adapters.ViewPager2Adapter;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.base.showpdf.ShowPdfActionClickListener;
import com.dalvetix.emSigner.base.showpdf.adapters.SignatoryViewAdapter;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.common.models.Coordinate;
import com.dalvetix.emSigner.common.models.esignature.DynamicSignatoryConfig;
import com.dalvetix.emSigner.common.models.esignature.Signatory;
import com.dalvetix.emSigner.common.models.esignature.SignerAttachmentDetail;
import com.dalvetix.emSigner.common.networks.ControlDetailsAPI;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.common.view.SignatorySelectionActivity;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.eSignv3.network.initflexi.InitESignAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.data.ControlDetailsResponse;
import com.dalvetix.emSigner.flexiform.data.FlexiFormData;
import com.dalvetix.emSigner.flexiform.data.SignatoryList;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlList;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.StampDetails;
import com.dalvetix.emSigner.flexiform.view.FillFormActivity;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.models.SignatoryValue;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.normalworkflow.models.InitESignNormalReq;
import com.dalvetix.emSigner.normalworkflow.models.NormalWorkflowDocsResponse;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.signerattachment.api.GetSignerAttachmentAPI;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.CustomTypefaceSpan;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CommentInputFilter;
import unnamed.BitmapTextHelper;

public class NormalWorkflowShowPdfActivity extends BaseShowPdf {

    /**
     * Shared with other screens. It is built by buildInitNormalWorkflowReq or carried back from
     * the fill-form flow, read by the eSign builders and the attachment path, and cleared in
     * onDestroy. addStampOrInitialsView, buildInitESignNormalReq and the send paths dereference
     * it, so it must be set before they run.
     */
    public static InitNormalWorkflowReq request;
    /**
     * Document ids indexed by spinner position. They are used to fetch control details, to tell
     * the picking screen which document it edits, and as pFDocumentID in every dynamic signatory
     * config.
     */
    public static List<Integer> docIdList;
    @BindView(R.id.bottom_navigation_menu)
    BottomNavigationView bottomNavigationMenu;
    /**
     * Rebuilt on each control-details event. It holds the configs whose dataControlID starts with
     * "In" and ends with "1".
     */
    List<PfConfig> initialPFConfigList;
    /**
     * One entry per document, in spinner order. Its size decides between spinner and plain title,
     * and how many rendered previews onProfileDetailsEvent needs before it lets the user send.
     */
    public static List<FileDetails> fileDetailsList;
    /**
     * Its size sets how many passes buildInitNormalWorkflowReq makes and how many ControlInfo
     * entries the fill-form detour creates.
     */
    public static List<NormalWorkflowDocsResponse> responses;
    public StampDetails stampDetails;
    /**
     * Copied into InitESignNormalReq.documentIds by buildInitESignNormalReq. When it is null,
     * documentIds is left as the request's default.
     */
    public static List<Integer> documentIdList;
    /**
     * Read by index in onProfileDetailsEvent to set each ControlInfo.pfDocumentId, so it needs at
     * least as many entries as responses.
     */
    public static List<Integer> oldDocumentIdList;
    private static List<Integer> pfDocumentIds;
    /**
     * Initials image data returned by the fill-form screen, with the stored INITIALS_DATA pref as
     * fallback. It overrides the request's initials only when it is not null.
     */
    private String initials_data = null;
    private List<ControlInfo> controlInfo = new ArrayList<>();
    /**
     * Signer attachment that buildInitNormalWorkflowReq adds to every request it builds.
     * onProceedAttachment replaces it only when it receives a file, so it can stay null.
     */
    SignerAttachmentDetail detail = null;
    private boolean isFinalCall;
    /**
     * Becomes true after the fill-form result or an eSign submit. While true,
     * onProfileDetailsEvent keeps the existing static request instead of rebuilding it, and skips
     * the fill-form detour.
     */
    private boolean isPreview = false;
    /**
     * Set only by launchPeruriSignature. proceedWithRequest tests it before any PIN check, so once
     * it is set, later sign attempts by the first signer go to showPeruriSigningDialog.
     */
    boolean isPeruriClicked = false;
    /**
     * Control configs keyed by spinner position and filled by onFlexiControlEvent. A missing key
     * makes the spinner fetch again, and makes regeneratePdfPreview do nothing for that document.
     */
    private Map<Integer, List<PfConfig>> cachePFConfigMap = new HashMap<>();
    private int signatoryCount = 0;
    /**
     * Ordered signatory slots. A control whose assignedTo is n refers to entry n - 1, and entry 0
     * is treated as the first signer wherever routing decisions are made.
     */
    private List<SignatoryList> signatoriesList = new ArrayList<>();
    /**
     * Set by checkOriginator and never reset in this class, so one match on any document keeps it
     * true.
     */
    private boolean isOriginator;
    private List<ControlList> controlValuesList = new ArrayList<>(); //pre-filled values list

    /**
     * Per-slot mail options returned by the picking screen, read by slot index. When empty, every
     * signatory gets 1.
     */
    private List<Integer> badgeList = new ArrayList<>();
    /**
     * Set when the picking screen returns. Without it, save/continue stays hidden and
     * onProfileDetailsEvent stops with the pick-signatories warning.
     */
    private boolean isSignatoryPicked = false;

    /**
     * Measured height of the bottom menu, in pixels. The post in onCreate fills it after layout,
     * and the dynamic signatory top calculation subtracts it. It is 0 until measured.
     */
    int bottomNavigation_height = 0;

    /**
     * The label appears only for more than one document and uses the 1-based position. For
     * spinnerPos 1 of 3 it reads "Viewing document 2 of 3". With a single document the label is
     * left unchanged.
     */
    public static void showDocumentPositionText(NormalWorkflowShowPdfActivity activity) {
        if (fileDetailsList.size() > 1) {
            activity.snackbar_linearLayout.setVisibility(View.VISIBLE);
            activity.snackbar_linearLayout.setTypeface(UiUtils.getDefaultTypeface(activity));
            activity.snackbar_linearLayout.setText("Viewing document " + (activity.spinnerPos + 1) + " of " + fileDetailsList.size());
        }
    }

    public static String getCityName(NormalWorkflowShowPdfActivity activity) {
        return activity.city;
    }

    /**
     * Dismisses the choice sheet first, then opens signature capture under request code 3 with
     * location and PIN settings. onActivityResult turns the returned image into signatoryBitmap.
     */
    public static void launchSignatureCapture(NormalWorkflowShowPdfActivity activity, BottomSheetDialog bottomSheetDialog) {
        bottomSheetDialog.dismiss();
        Intent intent = new Intent(activity, SignatureCaptureNew.class);
        intent.putExtra("IS_INIT_NORMAL_WORKFLOW", true);
        intent.putExtra("IS_LOCATION_ENABLED", activity.isLocationEnabled);
        intent.putExtra("LOCATION", activity.city);
        intent.putExtra("IS_PIN_REQUIRED", activity.isPin_required);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Same launch as launchSignatureCapture, but it first marks isPeruriClicked. That makes
     * proceedWithRequest route the later signing to showPeruriSigningDialog.
     */
    public static void launchPeruriSignature(NormalWorkflowShowPdfActivity activity, BottomSheetDialog bottomSheetDialog) {
        activity.isPeruriClicked = true;
        bottomSheetDialog.dismiss();
        Intent intent = new Intent(activity, SignatureCaptureNew.class);
        intent.putExtra("IS_INIT_NORMAL_WORKFLOW", true);
        intent.putExtra("IS_LOCATION_ENABLED", activity.isLocationEnabled);
        intent.putExtra("LOCATION", activity.city);
        intent.putExtra("IS_PIN_REQUIRED", activity.isPin_required);
        activity.startActivityForResult(intent, 3);
    }

    public static void showEsignV3DialogFromSheet(NormalWorkflowShowPdfActivity activity, BottomSheetDialog bottomSheetDialog) {
        activity.showEsignV3Dialog(bottomSheetDialog);
    }

    /**
     * Returns the field itself, so callers that change the map change the cache this screen reads.
     */
    public static Map getCachePFConfigMap(NormalWorkflowShowPdfActivity activity) {
        return activity.cachePFConfigMap;
    }

    public static void enablePreview(NormalWorkflowShowPdfActivity activity) {
        activity.isPreview = true;
    }

    /**
     * Builds the eSign start request: version 2 with auth mode 1 when isEsignV2 is true, otherwise
     * version 3. Template and workflow type default to 0 when the intent lacks them. It also
     * replaces this activity's controlInfo and stampDetails from the static request, so request
     * must be set before this is called.
     */
    public static InitESignNormalReq buildInitESignNormalReq(NormalWorkflowShowPdfActivity activity, boolean isEsignV2, String location, String reason) {
        InitESignNormalReq initESignNormalReq = new InitESignNormalReq();
        if (isEsignV2) {
            initESignNormalReq.authModeForESignV2 = 1;
            initESignNormalReq.esignVersion = 2;
        } else {
            initESignNormalReq.esignVersion = 3;
        }
        if (documentIdList != null) {
            initESignNormalReq.documentIds = new ArrayList<>();
            initESignNormalReq.documentIds.addAll(documentIdList);
        }
        initESignNormalReq.location = location;
        initESignNormalReq.reason = reason;
        initESignNormalReq.templateId = activity.getIntent().getIntExtra("TEMPLATE_ID", 0);
        initESignNormalReq.workflowType = activity.getIntent().getIntExtra("WORKFLOW_TYPE", 0);
        activity.controlInfo = request.controlInfo;
        initESignNormalReq.controlInfo = activity.controlInfo;
        activity.stampDetails = new StampDetails();

        // Scanning runs only when the first ControlInfo has controls. The break leaves only the
        // inner loop, so each later ControlInfo with a non-null "CS" control overwrites
        // StampImage. With value A in entry 0 and B in entry 1, the result is B.
        if (activity.controlInfo != null && activity.controlInfo.size() > 0) {
            if (activity.controlInfo.get(0).controlList.size() > 0) {
                for (int j = 0; j < activity.controlInfo.size(); j++) {
                    for (int i = 0; i < activity.controlInfo.get(j).controlList.size(); i++) {
                        if (activity.controlInfo.get(j).controlList.get(i).controlValue != null && activity.controlInfo.get(j).controlList.get(i).dataControlId.contains("CS")) {
                            activity.stampDetails.StampImage = activity.controlInfo.get(j).controlList.get(i).controlValue;
                            break;
                        }
                    }

                }
            }
        }

        // StampName comes from StampPreviewActivity's static passportImageName, whether or not a
        // stamp image was found above.
        activity.stampDetails.StampName = StampPreviewActivity.passportImageName;
        initESignNormalReq.stampDetails = activity.stampDetails;
        return initESignNormalReq;
    }

    public static LinearLayout getSignatoryAdapter(NormalWorkflowShowPdfActivity activity) {
        return activity.signatoryDrawerLayout;
    }

    public static SignatoryViewAdapter getSignatoriesAdapter(NormalWorkflowShowPdfActivity activity) {
        return activity.signatoryViewAdapter;
    }

    public static int getSpinnerPosition(NormalWorkflowShowPdfActivity activity) {
        return activity.spinnerPos;
    }

    public static Map getSignatoryDetailsMap(NormalWorkflowShowPdfActivity activity) {
        return activity.signatoryDetailsList;
    }

    public static List getSignersLayoutList(NormalWorkflowShowPdfActivity activity) {
        return activity.signerDetailsLayoutInfoList;
    }

    public static FrameLayout getMainPdfLayout(NormalWorkflowShowPdfActivity activity) {
        return activity.mainPdfLayout;
    }

    public static String getLocationCity(NormalWorkflowShowPdfActivity activity) {
        return activity.city;
    }

    /**
     * Opens signatory selection under request code 2 and passes the subscriber id of every current
     * slot, in slot order, as the predefined list.
     */
    @Override
    public void onSelectSignatory() {
        Intent selectSignatoryIntent = new Intent(this, SignatorySelectionActivity.class);
        selectSignatoryIntent.putExtra("IS_FROM_NORMAL_WORKFLOW", true);
        ArrayList<Integer> preDefinedSubsIds = new ArrayList<>();
        if (!(signatoriesList == null)) {
            for (int i = 0; i < signatoriesList.size(); i++) {
                preDefinedSubsIds.add(signatoriesList.get(i).subscriberId);
            }
        }
        selectSignatoryIntent.putExtra("PRE_DEFINED_SIGNATORIES", preDefinedSubsIds);
        startActivityForResult(selectSignatoryIntent, 2);
    }

    /**
     * Collects location and reason for the path that builds with esignVersion 3. A known city
     * prefills location, reason defaults to "Signing", and both must be non-empty before
     * submitting.
     */
    private void showEsignV3Dialog(BottomSheetDialog signChoiceDialog) {
        signChoiceDialog.dismiss();
        signChoiceDialog.dismiss();
        Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.vtwosigning_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextInputLayout location_til = dialog.findViewById(R.id.location_til);
        TextInputEditText location_tiet = dialog.findViewById(R.id.location_tiet);
        TextInputLayout reason_til = dialog.findViewById(R.id.reason_til);
        TextInputEditText reason_tiet = dialog.findViewById(R.id.reason_tiet);
        Button submit_button = dialog.findViewById(R.id.submit_button);
        Button cancel_button = dialog.findViewById(R.id.cancel_button);
        TextView textView = dialog.findViewById(R.id.title_vtwosigning);
        textView.setText("eSign V3(India)");
        if (city != null) {
            location_tiet.setText("" + city);
        }
        reason_tiet.setText("Signing");

        textView.setTypeface(UiUtils.getDefaultTypeface(this));
        location_til.setTypeface(UiUtils.getDefaultTypeface(this));
        location_tiet.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        reason_til.setTypeface(UiUtils.getDefaultTypeface(this));
        reason_tiet.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        submit_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        cancel_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);

        cancel_button.setOnClickListener(v -> {
            dialog.dismiss();
        });

        submit_button.setOnClickListener(v -> {
            String location = BitmapTextHelper.getEditTextValue(location_tiet);
            String reason = BitmapTextHelper.getEditTextValue(reason_tiet);
            // An empty field shows its error and keeps the dialog open. A filled field clears any
            // error left from an earlier attempt.
            if (location.length() == 0) {
                location_til.setError("Location is mandatory");
                return;
            } else {
                location_til.setError("");
            }
            if (reason.length() == 0) {
                reason_til.setError("Reason is mandatory");
                return;
            } else {
                reason_til.setError("");
            }
            dialog.dismiss();

            // The progress bar and touch block go up before the network call. onErrorEvents clears
            // the block if the call fails.
            showProgressBar();
            // The values are stored on the activity first, because the builder call below reads
            // them back through getLocationString and getReasonString.
            NormalWorkflowShowPdfActivity.setLocationText(NormalWorkflowShowPdfActivity.this, location);
            NormalWorkflowShowPdfActivity.setReasonText(NormalWorkflowShowPdfActivity.this, reason);

            // Marking preview before the redraw also stops a later profile event from rebuilding
            // the request or detouring to the fill form.
            NormalWorkflowShowPdfActivity.enablePreview(NormalWorkflowShowPdfActivity.this);
            regeneratePdfPreview();
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Passing false selects esignVersion 3 with no V2 auth mode.
            InitESignNormalReq req = buildInitESignNormalReq(NormalWorkflowShowPdfActivity.this, false,
                    getLocationString(NormalWorkflowShowPdfActivity.this), getReasonString(NormalWorkflowShowPdfActivity.this));
            InitESignAPI initESignAPI = new InitESignAPI();
            initESignAPI.initiateNormalEsign(NormalWorkflowShowPdfActivity.this, req);
        });
        dialog.show();
    }

    @Override
    public <T> void handlePerformESign(T data) {
        // data must be an ESignParams, otherwise the cast throws ClassCastException.
        ESignParams eSignParams = (ESignParams) data;
        // The kept request keeps the values filled on the fill-form screen.
        InitNormalWorkflowReq initNormalWorkflowReq = request != null ? request : buildInitNormalWorkflowReq();
        initNormalWorkflowReq.eSignParams = eSignParams;
        // Because eSignParams is now set, proceedWithRequest skips both PIN dialogs for this
        // request.
        proceedWithRequest(initNormalWorkflowReq);
    }

    @Override
    public void onProceedAttachment(FileDetails fileDetails) {
        // A null fileDetails keeps the earlier detail, and that value, null included, still goes
        // into the attachment list below.
        if (fileDetails != null) {
            detail = new SignerAttachmentDetail();
            detail.base64FileData = fileDetails.getBase64data();
            detail.documentName = fileDetails.getFilename();
            detail.description = fileDetails.getDescription();
        }
        // Building here also replaces the static request. Its attachment list is then swapped for
        // a new list holding detail.
        InitNormalWorkflowReq initNormalWorkflowReq = buildInitNormalWorkflowReq();
        ArrayList<SignerAttachmentDetail> attachmentList = new ArrayList<>();
        initNormalWorkflowReq.signerAttachmentDetails = attachmentList;
        attachmentList.add(detail);
        boolean isSigner = false;
        //check if user is first signer
        if (signatoriesList != null) {
            int subscriberId = getSubscriberId();
            // Only the first slot's isSigner flag decides the path. A signer gets the sign-options
            // sheet; anyone else gets the optional review comment dialog, whose text comes back
            // through onDescriptionsSelected.
            isSigner = signatoriesList.get(0).isSigner;
        }

        if (isSigner) {
            showSignOptionsSheet();
        } else { //show comment dialog
            ArrayList<InitNormalWorkflowReq> initNormalWorkflowReqsList = new ArrayList<>();
            initNormalWorkflowReqsList.add(initNormalWorkflowReq);
            showCommentDialog(getResources().getString(R.string.review_str), getResources().getString(R.string.review_optional), initNormalWorkflowReqsList);
        }

    }

    /**
     * The review comment goes to the first signatory of the first request, which then continues.
     */
    @Override
    public void onDescriptionsSelected(String reviewerComment, ArrayList list) {
        // The list must start with an InitNormalWorkflowReq that has at least one signatory,
        // otherwise get(0) throws.
        InitNormalWorkflowReq initNormalWorkflowReq = (InitNormalWorkflowReq) list.get(0);
        initNormalWorkflowReq.signatories.get(0).reviewerComment = reviewerComment;
        proceedWithRequest(initNormalWorkflowReq);
    }

    public static String getReasonString(NormalWorkflowShowPdfActivity activity) {
        return activity.reason_str;
    }

    public static String getLocationString(NormalWorkflowShowPdfActivity activity) {
        return activity.location_str;
    }

    public static void setReasonText(NormalWorkflowShowPdfActivity activity, String reason) {
        activity.reason_str = reason;
    }

    public static void setLocationText(NormalWorkflowShowPdfActivity activity, String location) {
        activity.location_str = location;
    }

    /**
     * Draws the badge for a 1-based slot. For assignedTo 2 it reads signatoriesList.get(1) and,
     * for a text badge, getSignerColors().get(1). "Me" with a captured signature shows that
     * bitmap. "me" without one, or a name starting with "Reviewer", shows the signer drawable. Any
     * other name becomes an 8sp label in the signer's colour.
     */
    public void setSignatoryBadgeView(LinearLayout linearLayout, int assignedTo) {
        TextView textView = null;
        ImageView imageView = null;
        if (!signatoriesList.isEmpty()) {
            String signatoryName = (String) signatoriesList.get(assignedTo - 1).name;
            if (signatoryName.toLowerCase().equals("me") && signatoryBitmap != null) {
                imageView = new ImageView(this);
                imageView.setImageBitmap(BaseShowPdf.signatoryBitmap);
                imageView.setPadding(5, 5, 5, 5);
            } else if (signatoryName.equalsIgnoreCase("me") || signatoryName.startsWith("Reviewer")) {
                imageView = new ImageView(this);
                imageView.setImageDrawable(getDrawable(R.drawable.signer));
            } else {
                textView = new TextView(this);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.LEFT);
                textView.setTextSize(8);
                textView.setText(signatoryName);
                textView.setPadding(5, 5, 5, 5);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundColor(getSignerColors().get(assignedTo - 1));
            }
        }

        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (imageView != null) {
            linearLayout.addView(imageView);
        } else {
            // setBackgroundColor runs after setBackground and replaces the border drawable, so the
            // text badge ends on a plain block of the signer's colour.
            linearLayout.setBackground(getResources().getDrawable(R.drawable.orange_border));
            linearLayout.setBackgroundColor(getSignerColors().get(assignedTo - 1));
            linearLayout.addView(textView);
        }
    }

    @Override
    public void onNormalWorkflowInit(InitNormalWorkflowReq initNormalWorkflowReq) {
        // Hands the request over through the attachment screen's static field, and forwards
        // LINK_WORKFLOW_ID only when this screen received one.
        Intent intent = new Intent(this, NormalWorkflowAddAttachment.class);
        NormalWorkflowAddAttachment.request = initNormalWorkflowReq;
        if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
            intent.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
        }
        startActivity(intent);
    }

    /**
     * Draws initials for controlID 8 or a company stamp for controlID 12, for a 1-based slot in
     * signatoriesList. Any other control id adds nothing to the layout.
     */
    public void addStampOrInitialsView(int assignedTo, LinearLayout linearLayout, PfConfig pfConfig) {
        ImageView imageView = null;

        // The stored company stamp is read up front. It is used only as the fallback for "me" when
        // no stampBitmap is loaded.
        String stampBase64Data = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
        // add initials for every signer
        if (pfConfig.controlID == 8 /*INITIALS*/) {
            if (!signatoriesList.isEmpty()) {
                String attachmentSignerName = (String) signatoriesList.get(assignedTo - 1).name;
                // When the user's own initials exist, they are drawn and the stored INITIALS_DATA
                // is also copied into the static request, so request must already exist here.
                if (attachmentSignerName.toLowerCase().equals("me") && initialBitmap != null) {
                    imageView = new ImageView(this);
                    request.initials = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.INITIALS_DATA);
                    imageView.setImageBitmap(initialBitmap);
                    imageView.setBackground(null);
                } else if (attachmentSignerName.toLowerCase().equals("me") && initialBitmap == null) {
                    imageView = new ImageView(this);
                    imageView.setImageResource(R.drawable.initials);
                    imageView.setBackground(null);
                } else {
                    // Other signers get the initials placeholder. Slots named "Reviewer..." reuse
                    // the shared initialBitmap when one is loaded, otherwise they get the
                    // placeholder too.
                    if (!attachmentSignerName.startsWith("Reviewer")) {
                        imageView = new ImageView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageDrawable(getDrawable(R.drawable.initials));
                    } else if (attachmentSignerName.startsWith("Reviewer") && initialBitmap != null) {
                        imageView = new ImageView(this);
                        imageView.setImageBitmap(initialBitmap);
                    } else if (attachmentSignerName.startsWith("Reviewer") && initialBitmap == null) {
                        imageView = new ImageView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageDrawable(getDrawable(R.drawable.initials));
                    }
                }
            }
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setBackground(null);
            linearLayout.addView(imageView);
        } else if (pfConfig.controlID == 12 /*Company Stamp*/) {
            if (!signatoriesList.isEmpty()) {
                String attachmentSignerName = (String) signatoriesList.get(assignedTo - 1).name;
                String controlValue = pfConfig.controlValue;
                // A prefilled control value wins. It is decoded into the shared stampBitmap before
                // the checks, so the later stamp badges in the same redraw draw it as well.
                if (controlValue != null) {
                    byte[] decodedString = Base64.decode(pfConfig.controlValue, Base64.DEFAULT);
                    BaseShowPdf.stampBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                }
                if (attachmentSignerName.toLowerCase().equals("me") && stampBitmap != null) {
                    imageView = new ImageView(this);
                    imageView.setImageBitmap(stampBitmap);
                } else if (attachmentSignerName.toLowerCase().equals("me") && !stampBase64Data.isEmpty()) {
                    imageView = new ImageView(this);
                    stampBitmap = UiUtils.decodeBase64Bitmap(stampBase64Data);
                    imageView.setImageBitmap(stampBitmap);
                } else if (attachmentSignerName.toLowerCase().equals("me") && stampBase64Data.isEmpty()) {
                    imageView = new ImageView(this);
                    imageView.setImageDrawable(getDrawable(R.drawable.stamp));
                } else {
                    // Non-reviewer signers always get the placeholder. Reviewers show the shared
                    // stampBitmap when it is loaded.
                    if (!attachmentSignerName.startsWith("Reviewer")) {
                        imageView = new ImageView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageDrawable(getDrawable(R.drawable.stamp));
                    } else if (attachmentSignerName.startsWith("Reviewer") && stampBitmap != null) {
                        imageView = new ImageView(this);
                        imageView.setImageBitmap(stampBitmap);
                    } else if (attachmentSignerName.startsWith("Reviewer") && stampBitmap == null) {
                        imageView = new ImageView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageDrawable(getDrawable(R.drawable.stamp));
                    }
                }
            }
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            if (imageView != null) {
                linearLayout.addView(imageView);
            } else {
                linearLayout.setBackgroundColor(getSignerColors().get(assignedTo - 1));
                linearLayout.addView(imageView);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 121 is what the picking screen from onPickSignatory returns. Returned
        // signers are matched to slots by index, so the returned list must be in slot order and at
        // least as long as signatoriesList.
        if (resultCode == 121) { //change data if signatories list are manually changed
            if (data != null) {
                List<Signers> signatoryList = (List<Signers>) data.getSerializableExtra("signatories_list");
                badgeList = (List<Integer>) data.getSerializableExtra("picking_badge_list");
                if (!signatoriesList.isEmpty()) {
                    if (signatoryList != null) {
                        for (int i = 0; i < signatoriesList.size(); i++) {
                            SignatoryList signatory = signatoriesList.get(i);
                            Signers signers = signatoryList.get(i);
                            signatory.name = signers.getName();
                            signatory.emailId = signers.getEmailId();
                            signatory.subscriberId = signers.getSubscriberId();
                            // Only slots not defined in the form have their role re-derived from
                            // the new name. A name containing "Signatory" makes a signer, one
                            // containing "Reviewer" makes a reviewer, and anything else keeps its
                            // flag. Predefined slots keep the server's isSigner.
                            if (!signatory.isPredefinedSignatory && signatory.name.toString().contains("Signatory")) {
                                signatory.isSigner = true;
                            } else if (!signatory.isPredefinedSignatory && signatory.name.toString().contains("Reviewer")) {
                                signatory.isSigner = false;
                            }
                        }
                    }
                }
                // Marks signatories as chosen, which save/continue and onProfileDetailsEvent
                // require. Then it redraws the badges with the new names.
                isSignatoryPicked = true;
                updateSignatories(signatoriesList);
                regeneratePdfPreview();
                updateSaveContinueVisibility();
            }
        } else if (requestCode == 1) {
            if (data != null) {
                isPreview = true;
                initials_data = data.getStringExtra("INITIALS_DATA");
                if (initials_data == null) {
                    initials_data = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.INITIALS_DATA);
                }
                regeneratePdfPreview();
            }
        } else if (requestCode == 3 && resultCode != RESULT_CANCELED) {
            String base64Data = null;
            if (data != null) {
                base64Data = data.getStringExtra("SIGNATURE_IMAGE");
                // When an intent is present, location and reason are replaced by its extras.
                location_str = data.getStringExtra("LOCATION");
                reason_str = data.getStringExtra("REASON");
            } else {
                base64Data = CustomSharedPreferences.getStringPref(getApplicationContext(), CustomSharedPreferences.SP_KEY.SIGNATURE_DATA);
            }
            if (!base64Data.equals("")) {
                byte[] decodedString = Base64.decode(base64Data, Base64.DEFAULT);
                signatoryBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // With a request present, the image goes onto its first signatory and the badges
                // are redrawn with it. The editing controls are then hidden, leaving the
                // send-to-attachment button.
                if (request != null) {
                    Signatory signatory = request.signatories.get(0);
                    if (signatory != null) {
                        signatory.signatureImage = base64Data;
                    }
                    regeneratePdfPreview();
                    signatoryDrawerLayout.setVisibility(View.GONE);
                    save_continue.setVisibility(View.GONE);
                    send_modify_layout.setVisibility(View.GONE);
                    send_modified_button.setVisibility(View.GONE);
                    sendToAttachmentBtn.setVisibility(View.VISIBLE);
                    bottomNavigation.setVisibility(View.GONE);

                }

            }
        }
    }

    /**
     * Save/continue shows only after signatories were picked and at least one slot exists. Picked
     * but with no slots, the button keeps its current state.
     */
    public void updateSaveContinueVisibility() {
        if (isSignatoryPicked) {
            if (signatoriesList.isEmpty()) return;
            SignatoryList getFirstList = signatoriesList.get(0);
            save_continue.setVisibility(View.VISIBLE);
        } else {
            save_continue.setVisibility(View.GONE);
        }
    }

    /**
     * The first slot's addExceptionalUser flag controls the select-signatory menu item.
     * regeneratePdfPreview reads the same field to decide how pages are displayed.
     */
    public void updateSelectSignatoryMenu() {
        if (!signatoriesList.isEmpty()) {
            addExceptionalUser = signatoriesList.get(0).addExceptionalUser;
            MenuItem menuItem;
            if (addExceptionalUser) {
                menuItem = bottomNavigationMenu.getMenu().findItem(R.id.action_select_signatory);
                menuItem.setVisible(true);
            } else {
                menuItem = bottomNavigationMenu.getMenu().findItem(R.id.action_select_signatory);
                menuItem.setVisible(false);
            }
        }
    }

    @Override
    public void onNormalWorkflowSigned(InitNormalWorkflowReq initNormalWorkflowReq) {
        Intent intent = new Intent(this, NormalWorkflowAddAttachment.class);
        NormalWorkflowAddAttachment.request = initNormalWorkflowReq;
        if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
            intent.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
        }
        startActivity(intent);
    }

    /**
     * Builds the workflow start request, stores it in the static request and returns it.
     * documentIds and dynamicSignatoryConfig grow over every document pass. signatories and
     * exceptionUserDetails are replaced on each pass, so they end up holding the values from the
     * last document.
     */
    public InitNormalWorkflowReq buildInitNormalWorkflowReq() {
        InitNormalWorkflowReq initNormalWorkflowReq = new InitNormalWorkflowReq();
        initNormalWorkflowReq.templateId = getIntent().getIntExtra("TEMPLATE_ID", 0);
        String passportImageName = StampPreviewActivity.passportImageName;
        // UpdatedStampName is set only when the stamp preview screen left a name. stampDetails is
        // copied as it stands, possibly null.
        if (passportImageName != null) {
            initNormalWorkflowReq.UpdatedStampName = passportImageName;
        }
        initNormalWorkflowReq.stampDetails = stampDetails;
        initNormalWorkflowReq.workflowType = getIntent().getIntExtra("WORKFLOW_TYPE", 0);

        ArrayList<Integer> documentIds = new ArrayList<>();
        initNormalWorkflowReq.documentIds = documentIds;
        ArrayList<SignerAttachmentDetail> signerAttachmentDetails = new ArrayList<>();
        initNormalWorkflowReq.signerAttachmentDetails = signerAttachmentDetails;
        // detail is added even when no attachment was chosen, so the list can hold a single null.
        signerAttachmentDetails.add(detail);
        ArrayList<DynamicSignatoryConfig> dynamicSignatoryConfigList = new ArrayList<>();
        initNormalWorkflowReq.dynamicSignatoryConfig = dynamicSignatoryConfigList;


        for (int docIndex = 0; docIndex < responses.size(); docIndex++) {
            documentIds.add(responses.get(docIndex).documentID);
            // On every pass, the originator check reads the configs cached under spinnerPos, which
            // is the document on screen, not the one at docIndex.
            List<PfConfig> pfConfigList = cachePFConfigMap.get(spinnerPos);
            boolean isOriginator = false;
            if (pfConfigList != null && !pfConfigList.isEmpty()) {
                for (int i = 0; i < pfConfigList.size(); i++) {
                    PfConfig pfConfig = pfConfigList.get(i);
                    if (pfConfig.controlID == 4 /*SIGN*/ && pfConfig.assignedTo == 1 && pfConfig.originator) {
                        isOriginator = true;
                        break;
                    }
                }
            }

            if (!signatoriesList.isEmpty()){
                // When slot 0 is a reviewer but a signature control for slot 1 carries the
                // originator flag, the request asks to override the first signatory.
                if (!signatoriesList.get(0).isSigner && isOriginator){
                    initNormalWorkflowReq.OverrideFirstSignatory = true;
                }
            }

            ArrayList<Signatory> signatories = new ArrayList<>();
            initNormalWorkflowReq.signatories = signatories;
            for (int j = 0; j < signatoriesList.size(); j++) {
                Signatory signatory = new Signatory();
                signatory.signatureImage = "";
                signatory.subscriberId = signatoriesList.get(j).subscriberId;

                // When badgeList is non-empty, it supplies mail options by slot index and must
                // have an entry for each slot. Otherwise every signatory gets 1.
                if (badgeList != null && badgeList.size() != 0) {
                    signatory.MailSendingOptions = badgeList.get(j);
                } else {
                    signatory.MailSendingOptions = 1;
                }
                signatories.add(signatory);
            }

            // Signatories placed on this document, keyed by its position. The value is null when
            // none were dropped on it.
            List<SignatoryValue> signatoryValueList = signatoryDetailsList.get(docIndex);

            ArrayList<String> exceptionUserList = new ArrayList<>();
            initNormalWorkflowReq.exceptionUserDetails = exceptionUserList;

            int distintctSignerAndSignatory = signatoriesList.size();

            // Extra, non-normal signers are numbered after the normal slots. With 2 slots and
            // extra signers A then B, A maps to 3 and B to 4.
            Map<Integer, Integer> signatoryNameNoMap = new HashMap<>();
            int nameIndex = distintctSignerAndSignatory;

            if (signerDetailsLayoutInfoList != null) {
                for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
                    if (!signerDetailsLayoutInfoList.get(i).isNormalSignatories()) {
                        nameIndex++;
                        signatoryNameNoMap.put(signerDetailsLayoutInfoList.get(i).getSubscriberId(), nameIndex);

                    }
                }

                for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
                    Signers signers = signerDetailsLayoutInfoList.get(i);
                    if (!signers.isNormalSignatories()) {
                        // Extra signers that sign get type 1. The others get type 2 plus a
                        // DynamicSignatoryConfig that holds their mapped number (0 when unmapped)
                        // and this document's id.
                        int signerType = 0;
                        if (signers.isSigner()) {
                            signerType = 1;
                        } else {
                            signerType = 2;
                            DynamicSignatoryConfig dynamicSignatoryConfig = new DynamicSignatoryConfig();
                            dynamicSignatoryConfig.assignto = signatoryNameNoMap.get(signers.getSubscriberId()) != null ? signatoryNameNoMap.get(signers.getSubscriberId()) : 0;
                            dynamicSignatoryConfig.pFDocumentID = docIdList.get(docIndex);
                            dynamicSignatoryConfigList.add(dynamicSignatoryConfig);
                        }
                        // Each extra signer is encoded as slot~subscriber~type~name,email~0,0~1,
                        // where slot is the slot count plus the index in the full layout list.
                        // With 2 slots, a type 1 signer at index 2 with subscriber 57 gives an
                        // entry starting "4~57~1~".
                        exceptionUserList.add((distintctSignerAndSignatory + i)
                                + "~" + signers.getSubscriberId()
                                + "~" + signerType //1 for signer, 2 for dynamic signatory
                                + "~" + signers.getName() + "," + signers.getEmailId()
                                + "~" + "0,0"
                                + "~" + "1");
                    }
                }
                if (signatoryValueList != null) { //dynamic signatories
                    for (int i = 0; i < signatoryValueList.size(); i++) {
                        DynamicSignatoryConfig dynamicSignatoryConfig = new DynamicSignatoryConfig();
                        SignatoryValue signatoryValue = signatoryValueList.get(i);
                        Signers signers = signatoryValue.getSigners();

                        // A signer that is missing from the map is assigned 0.
                        int assignedTo = signatoryNameNoMap.get(signers.getSubscriberId()) != null ? signatoryNameNoMap.get(signers.getSubscriberId()) : 0;

                        new Coordinate();
                        // Screen positions are scaled from the image view to A4 points, 595 by
                        // 842. The top is flipped because PDF y grows upward from the page bottom.
                        int imageViewWidth = pdfIv.getWidth();
                        int imageViewHeight = pdfIv.getHeight();
                        // Worked example: posY 300 on a 1000-pixel-tall view gives 300 * 0.842 =
                        // 252 after truncation. Then |252 - 842| = 590, and with a 168-pixel menu,
                        // 590 - 168 + 160 = 582.
                        dynamicSignatoryConfig.top = Math.abs((int) ((double) (int) signatoryValue.getPosY() * (842f / imageViewHeight)) - 842) - bottomNavigation_height + 160;
                        int posX = (int) signatoryValue.getPosX();
                        dynamicSignatoryConfig.assignto = assignedTo;
                        dynamicSignatoryConfig.pFDocumentID = docIdList.get(docIndex);
                        // posX 540 on a 1080-pixel-wide view gives 540 * 595 / 1080 = 297.5, which
                        // truncates to 297.
                        dynamicSignatoryConfig.left = (int) ((double) posX * (595f / (float) imageViewWidth));//595 points is the A4 page width, scaled to the image view width
                        dynamicSignatoryConfig.width = dynamicSignatoryConfig.width - dynamicSignatoryConfig.left + dynamicSignatoryConfig.left;
                        dynamicSignatoryConfig.height = dynamicSignatoryConfig.top - (dynamicSignatoryConfig.top - dynamicSignatoryConfig.height);
                        // Page positions count from 0 on screen and from 1 in the request.
                        dynamicSignatoryConfig.page = signatoryValue.getSignatoryPagePos() + 1;
                        dynamicSignatoryConfigList.add(dynamicSignatoryConfig);
                    }
                }
            }


        }
        // Initials from the fill-form result, when present, go into the request.
        if (initials_data != null) {
            initNormalWorkflowReq.initials = initials_data;
        }
        // Storing the request here is what later send, eSign and attachment steps read.
        request = initNormalWorkflowReq;
        return initNormalWorkflowReq;
    }

    /**
     * Chooses the signing route in a fixed order: the showPeruriSigningDialog path first, then PIN
     * entry when a PIN is set, then PIN creation, otherwise the attachment screen. Only a user who
     * holds the first slot gets these dialogs, and eSign requests never get the PIN dialogs.
     */
    public void proceedWithRequest(InitNormalWorkflowReq initNormalWorkflowReq) {
        boolean isPinSigning = CustomSharedPreferences.getBooleanPref(this, CustomSharedPreferences.SP_KEY.IS_PIN_REQUIRED);
        boolean isPinset = CustomSharedPreferences.getBooleanPref(this, CustomSharedPreferences.SP_KEY.IS_ESIGNATURE_PINSET);
        boolean isPeruriEnabled = UiUtils.hasSignatureType16(this);
        boolean isESignRequest = initNormalWorkflowReq.eSignParams != null;

        boolean isSign = false;
        // Location and reason reach the request only when the profile has location enabled.
        if (isLocationEnabled) {
            initNormalWorkflowReq.location = location_str;
            initNormalWorkflowReq.reason = reason_str;
        }


        // isSign becomes true when the list is non-empty and its first signatory's subscriberId
        // equals the stored SUBSCRIBER_ID. The loop count only matters when the list is empty, in
        // which case isSign stays false.
        for (int j = 0; j < initNormalWorkflowReq.signatories.size(); j++) {
            if (initNormalWorkflowReq.signatories.get(0).subscriberId == CustomSharedPreferences.getIntPref(this, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID)) {
                isSign = true;
            }
        }

        if (isSign && isPeruriEnabled && isPeruriClicked) {
            showPeruriSigningDialog(null, initNormalWorkflowReq, null, null);
        } else if (isSign && isPinSigning && isPinset && !isESignRequest) {
            showPinSigningDialog(null, initNormalWorkflowReq, null, null);
        } else if (isSign && isPinSigning && !isPinset && !isESignRequest) {
            showCreatePinDialog(null, initNormalWorkflowReq, null, null);
        } else {
            Intent intent = new Intent(this, NormalWorkflowAddAttachment.class);
            NormalWorkflowAddAttachment.request = initNormalWorkflowReq;
            if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
                intent.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
            }
            startActivity(intent);
        }
    }

    /**
     * Four capability checks give sixteen combinations, and each one has its own branch that sets
     * the matching rows and divider lines visible. With none allowed, an info dialog appears and
     * the sheet is never shown.
     */
    public void showSignOptionsSheet() {
        boolean isGivenPeruri = UiUtils.hasSignatureType3(this);
        boolean isESignV3Allowed = UiUtils.hasSignatureType12(this);

        boolean isESignV2Allowed = UiUtils.hasSignatureType2(this);
        boolean isPeruriV2Enabled = UiUtils.hasSignatureType16(this);

        BottomSheetDialog signChoiceSheet = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.sign_bottom_sheet_view, null);
        TextView tvSign = dialogView.findViewById(R.id.eSignature_tv);
        TextView tveSignV2 = dialogView.findViewById(R.id.esignv_tv);
        TextView tveSignV3 = dialogView.findViewById(R.id.eSignv_tv);
        TextView tvPeruriSign = dialogView.findViewById(R.id.peruri_sign_tv);
        View esignv2View = dialogView.findViewById(R.id.esignv2_view_line);
        View esignv3View = dialogView.findViewById(R.id.esignv_view_line);
        View signView = dialogView.findViewById(R.id.esignature_view_line);
        View peruriView = dialogView.findViewById(R.id.peruri_signature_view4);

        // tvSign follows hasSignatureType3, tveSignV3 follows hasSignatureType12, tveSignV2
        // follows hasSignatureType2 and tvPeruriSign follows hasSignatureType16. For example, only
        // Type2 being true reaches the branch that shows tveSignV2 alone.
        if (isGivenPeruri && isESignV3Allowed && isESignV2Allowed && isPeruriV2Enabled) {
            tvSign.setVisibility(View.VISIBLE);
            signView.setVisibility(View.VISIBLE);
            tveSignV2.setVisibility(View.VISIBLE);
            tveSignV3.setVisibility(View.VISIBLE);
            tvPeruriSign.setVisibility(View.VISIBLE);
            esignv2View.setVisibility(View.VISIBLE);
            esignv3View.setVisibility(View.VISIBLE);
            peruriView.setVisibility(View.VISIBLE);

        } else if (!isGivenPeruri && isESignV3Allowed && isESignV2Allowed && isPeruriV2Enabled) {
            tveSignV2.setVisibility(View.VISIBLE);
            tveSignV3.setVisibility(View.VISIBLE);
            tvPeruriSign.setVisibility(View.VISIBLE);
            esignv2View.setVisibility(View.VISIBLE);
            esignv3View.setVisibility(View.VISIBLE);
            peruriView.setVisibility(View.VISIBLE);

        } else if (isGivenPeruri && !isESignV3Allowed && isESignV2Allowed && isPeruriV2Enabled) {
            tvSign.setVisibility(View.VISIBLE);
            tveSignV2.setVisibility(View.VISIBLE);
            tvPeruriSign.setVisibility(View.VISIBLE);
            esignv3View.setVisibility(View.VISIBLE);
            peruriView.setVisibility(View.VISIBLE);
            signView.setVisibility(View.VISIBLE);

        } else if (isGivenPeruri && isESignV3Allowed && !isESignV2Allowed && isPeruriV2Enabled) {
            tvSign.setVisibility(View.VISIBLE);
            signView.setVisibility(View.VISIBLE);
            tveSignV3.setVisibility(View.VISIBLE);
            tvPeruriSign.setVisibility(View.VISIBLE);
            esignv2View.setVisibility(View.VISIBLE);
            peruriView.setVisibility(View.VISIBLE);

        } else if (isGivenPeruri && isESignV3Allowed && isESignV2Allowed && !isPeruriV2Enabled) {
            tvSign.setVisibility(View.VISIBLE);
            signView.setVisibility(View.VISIBLE);
            tveSignV2.setVisibility(View.VISIBLE);
            tveSignV3.setVisibility(View.VISIBLE);
            esignv2View.setVisibility(View.VISIBLE);
            esignv3View.setVisibility(View.VISIBLE);

        } else if (!isGivenPeruri && !isESignV3Allowed && isESignV2Allowed && isPeruriV2Enabled) {
            tveSignV2.setVisibility(View.VISIBLE);
            tvPeruriSign.setVisibility(View.VISIBLE);
            esignv3View.setVisibility(View.VISIBLE);
            peruriView.setVisibility(View.VISIBLE);

        } else if (!isGivenPeruri && isESignV3Allowed && !isESignV2Allowed && isPeruriV2Enabled) {
            tveSignV3.setVisibility(View.VISIBLE);
            tvPeruriSign.setVisibility(View.VISIBLE);
            esignv2View.setVisibility(View.VISIBLE);
            peruriView.setVisibility(View.VISIBLE);

        } else if (!isGivenPeruri && isESignV3Allowed && isESignV2Allowed && !isPeruriV2Enabled) {
            tveSignV2.setVisibility(View.VISIBLE);
            tveSignV3.setVisibility(View.VISIBLE);
            esignv2View.setVisibility(View.VISIBLE);

        } else if (isGivenPeruri && !isESignV3Allowed && !isESignV2Allowed && isPeruriV2Enabled) {
            tvSign.setVisibility(View.VISIBLE);
            signView.setVisibility(View.VISIBLE);
            tvPeruriSign.setVisibility(View.VISIBLE);
            peruriView.setVisibility(View.VISIBLE);

        } else if (isGivenPeruri && !isESignV3Allowed && isESignV2Allowed && !isPeruriV2Enabled) {
            tvSign.setVisibility(View.VISIBLE);
            signView.setVisibility(View.VISIBLE);
            tveSignV2.setVisibility(View.VISIBLE);
            esignv3View.setVisibility(View.VISIBLE);

        } else if (isGivenPeruri && isESignV3Allowed && !isESignV2Allowed && !isPeruriV2Enabled) {
            tvSign.setVisibility(View.VISIBLE);
            signView.setVisibility(View.VISIBLE);
            tveSignV3.setVisibility(View.VISIBLE);

        } else if (!isGivenPeruri && !isESignV3Allowed && !isESignV2Allowed && isPeruriV2Enabled) {
            tvPeruriSign.setVisibility(View.VISIBLE);
            peruriView.setVisibility(View.VISIBLE);

        } else if (isGivenPeruri && !isESignV3Allowed && !isESignV2Allowed && !isPeruriV2Enabled) {
            tvSign.setVisibility(View.VISIBLE);
            signView.setVisibility(View.VISIBLE);

        } else if (!isGivenPeruri && isESignV3Allowed && !isESignV2Allowed && !isPeruriV2Enabled) {
            tveSignV3.setVisibility(View.VISIBLE);
            esignv2View.setVisibility(View.VISIBLE);

        } else if (!isGivenPeruri && !isESignV3Allowed && isESignV2Allowed && !isPeruriV2Enabled) {
            tveSignV2.setVisibility(View.VISIBLE);

        } else if(!isGivenPeruri && !isESignV3Allowed && !isESignV2Allowed && !isPeruriV2Enabled){
            //show user a prompt if none are allowed
            ProgressUtil.showDialogWithClose(this,getString(R.string.info),getString(R.string.you_do_not_have_signing_options_in_mobile),this,false);
            return;
        }
        signChoiceSheet.setContentView(dialogView);
        signChoiceSheet.show();

        // Listeners go on every row. The visibility chosen above decides which rows the user can
        // actually reach.
        tvPeruriSign.setOnClickListener(v -> launchPeruriSignature(this, signChoiceSheet));

        tvSign.setOnClickListener(v -> launchSignatureCapture(this, signChoiceSheet));

        // tveSignV3 opens the location and reason dialog for the version 2 path. The builder gets
        // isEsignV2 true, and initiateNormalEsignV2 sends the request.
        tveSignV3.setOnClickListener(v -> {
            signChoiceSheet.dismiss();
            Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
            dialog.setContentView(R.layout.vtwosigning_dialog);
            dialog.setCanceledOnTouchOutside(false);
            TextInputLayout location_til = dialog.findViewById(R.id.location_til);
            TextInputEditText location_tiet = dialog.findViewById(R.id.location_tiet);
            TextInputLayout reason_til = dialog.findViewById(R.id.reason_til);
            TextInputEditText  reason_tiet= dialog.findViewById(R.id.reason_tiet);
            Button submit_button = dialog.findViewById(R.id.submit_button);
            Button cancel_button = dialog.findViewById(R.id.cancel_button);

            location_til.setTypeface(UiUtils.getDefaultTypeface(this));
            location_tiet.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
            reason_til.setTypeface(UiUtils.getDefaultTypeface(this));
            // The city check and the prefill read the same field through two getters.
            if(NormalWorkflowShowPdfActivity.getCityName(this) != null){
                location_tiet.setText(NormalWorkflowShowPdfActivity.getLocationCity(this));
            }
            reason_tiet.setTypeface(UiUtils.getDefaultTypeface(this),Typeface.NORMAL);
            reason_tiet.setText("Signing");
            submit_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
            cancel_button.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);

            cancel_button.setOnClickListener(view -> {
                dialog.dismiss();
            });

            submit_button.setOnClickListener(view -> {
                String location = BitmapTextHelper.getEditTextValue(location_tiet);
                String reason = BitmapTextHelper.getEditTextValue(reason_tiet);
                if(location.length() == 0){
                    location_til.setError("Location is mandatory");
                    return;
                }else {
                    location_til.setError("");
                }
                if(reason.length() == 0){
                    reason_til.setError("Reason is mandatory");
                    return;
                }else {
                    reason_til.setError("");
                }
                dialog.dismiss();

                // Unlike showEsignV3Dialog, the typed values are also passed straight to the
                // builder below.
                NormalWorkflowShowPdfActivity.setLocationText(this,location);
                NormalWorkflowShowPdfActivity.setReasonText(this,reason);


                showProgressBar();
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                NormalWorkflowShowPdfActivity.enablePreview(this);
                regeneratePdfPreview();
                InitESignNormalReq req = buildInitESignNormalReq(this,true,location,reason);
                String jsonString = new Gson().toJson(req);
                InitESignAPI initESignAPI = new InitESignAPI();
                initESignAPI.initiateNormalEsignV2(this,req);
            });
            dialog.show();
        });

        // tveSignV2 leads to showEsignV3Dialog, which builds with esignVersion 3 and calls
        // initiateNormalEsign.
        tveSignV2.setOnClickListener(v -> showEsignV3DialogFromSheet(this, signChoiceSheet));
    }

    @OnClick(R.id.save_continue)
    public void onSendClick(View view) {
        // Starts the send flow by forcing a fresh profile fetch. onProfileDetailsEvent receives
        // the answer and lifts the touch block and progress bar.
        showProgressBar();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        GetAccountProfileDetailsAPI.getInstance(this).setDataFetched(false);
        GetAccountProfileDetailsAPI.getInstance(this).fetchAccountProfile();
    }

    @OnClick(R.id.send_to_attachment_btn)
    public void onSendToAttachmentScreen(View view) {
        // Resends the request kept after signature capture. When location is enabled, it first
        // refreshes reason and location on that request.
        if (isLocationEnabled) {
            request.reason = reason_str;
            request.location = location_str;
        }
        if (request != null) {
            proceedWithRequest(request);
        }
    }

    /**
     * Uses the fetched profile's subscriber id when available, and falls back to the stored pref
     * before the profile is loaded.
     */
    public int getSubscriberId() {
        return GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails() != null
                ? GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails().subscriberId
                : CustomSharedPreferences.getIntPref(this, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);
    }

    /**
     * Used by both the network event and the spinner's cached path. It stores configs for the
     * current position, updates the originator flag and filters the user's own controls. It
     * creates signatory views only the first time, then redraws the preview.
     */
    public void applyControlDetails(ControlDetailsResponse response) {
        FlexiFormData.getInstance().putPfConfigs(spinnerPos, response.pfConfigList);
        checkOriginator();
        FlexiFormData.getInstance().filterAssignedToMe(spinnerPos);
        if (signerDetailsLayoutInfoList == null) {
            addSignatories(signatoriesList);
        }
        updateSelectSignatoryMenu();
        regeneratePdfPreview();
        hideProgressBar();
    }

    public void setupPdfSpinner() {
        pdf_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Each selection updates spinnerPos and drops placed signatories whose signer left the
            // layout list. It hides every other document's placed views, shows this document's
            // page-0 views, then fetches or reuses this document's control details.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                spinnerPos = position;

                showDocumentPositionText(NormalWorkflowShowPdfActivity.this);

                List<SignatoryValue> newSignatoryPagePositionList = signatoryDetailsList.get(getSpinnerPosition(NormalWorkflowShowPdfActivity.this));

                if (newSignatoryPagePositionList == null) {
                    newSignatoryPagePositionList = new ArrayList<>();
                } else {
                    // Iterating a copy lets entries be removed from the live list inside the loop.
                    List<SignatoryValue> signatoryValuesCopy = new ArrayList<>(newSignatoryPagePositionList);

                    boolean isAvailable = false;
                    for (int i = 0; i < signatoryValuesCopy.size(); i++) {

                        for (int j = 0; j < getSignersLayoutList(NormalWorkflowShowPdfActivity.this).size(); j++) {
                            if (signatoryValuesCopy.get(i).getSigners().getSubscriberId() == ((Signers) getSignersLayoutList(NormalWorkflowShowPdfActivity.this).get(j)).getSubscriberId()) {
                                isAvailable = true;
                                break;
                            } else {
                                isAvailable = false;
                            }
                        }

                        // A placed signatory whose subscriber is not in the layout list has its
                        // view removed from the PDF layout and its entry removed from this
                        // document's list.
                        if (!isAvailable) {
                            getMainPdfLayout(NormalWorkflowShowPdfActivity.this).removeView(signatoryValuesCopy.get(i).getView());
                            newSignatoryPagePositionList.remove(signatoryValuesCopy.get(i));
                        }
                    }

                    //for updating new signatory page pos when position of pdf is changed and old pos is removed from list
                    getSignatoryDetailsMap(NormalWorkflowShowPdfActivity.this).put(getSpinnerPosition(NormalWorkflowShowPdfActivity.this), newSignatoryPagePositionList);


                }
                // Without a layout list, the signatory drawer is hidden instead of refreshed.
                if (getSignersLayoutList(NormalWorkflowShowPdfActivity.this) != null) {
                    getSignatoriesAdapter(NormalWorkflowShowPdfActivity.this).setSignersList(getSignersLayoutList(NormalWorkflowShowPdfActivity.this));
                    getSignatoriesAdapter(NormalWorkflowShowPdfActivity.this).notifyDataSetChanged();

                } else {
                    getSignatoryAdapter(NormalWorkflowShowPdfActivity.this).setVisibility(View.GONE);
                }

                for (Map.Entry<Integer, List<SignatoryValue>> entry : ((Map<Integer, List<SignatoryValue>>) getSignatoryDetailsMap(NormalWorkflowShowPdfActivity.this)).entrySet()) {
                    if (entry.getKey() != getSpinnerPosition(NormalWorkflowShowPdfActivity.this)) {
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            entry.getValue().get(i).getView().setVisibility(View.GONE);
                        }
                    }
                }
                // Only views placed on page 0 are made visible here.
                for (int i = 0; i < newSignatoryPagePositionList.size(); i++) {
                    if (newSignatoryPagePositionList.get(i).getSignatoryPagePos() == 0) {
                        newSignatoryPagePositionList.get(i).getView().setVisibility(View.VISIBLE);
                    }

                }
                Map<Integer, List<PfConfig>> pfConfigMap = FlexiFormData.getInstance().getPfConfigMap();
                List<PfConfig> pfConfigs = cachePFConfigMap.get(getSpinnerPosition(NormalWorkflowShowPdfActivity.this));
                // A cache miss fetches from the server, and the result arrives in
                // onFlexiControlEvent. A hit rebuilds a response from FlexiFormData's map and the
                // signatory list of the last response stored there.
                if (pfConfigs == null) {//avoid multiple calling of api
                    showProgressBar();
                    ControlDetailsAPI controlDetailsAPI = new ControlDetailsAPI(NormalWorkflowShowPdfActivity.this);
                    controlDetailsAPI.fetchFlexiFormControlDetails(docIdList.get(getSpinnerPosition(NormalWorkflowShowPdfActivity.this)), getIntent().getIntExtra("TEMPLATE_ID", 0));
                } else {
                    pfConfigs = pfConfigMap.get(getSpinnerPosition(NormalWorkflowShowPdfActivity.this));
                    ControlDetailsResponse controlDetailsResponse = new ControlDetailsResponse();
                    controlDetailsResponse.pfConfigList = pfConfigs;
                    controlDetailsResponse.signatoryList = FlexiFormData.getInstance().getResponse().signatoryList;
                    applyControlDetails(controlDetailsResponse);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any request is sent, because control details, profile and
        // errors all return as events. onDestroy unregisters.
        EventBus.getDefault().register(this);
        //set custom typeface to bottom navigation menu
        Menu menuNavigationMenu = bottomNavigationMenu.getMenu();
        for (int i = 0; i < menuNavigationMenu.size(); i++) {
            MenuItem menuItem = menuNavigationMenu.getItem(i);
            // Apply to each item, even the ones with submenus
            Menu subMenu = menuItem.getSubMenu();
            // Items inside submenus get the typeface too, before their parent item.
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyTypefaceToMenuItem(subMenuItem);
                }
            }
            applyTypefaceToMenuItem(menuItem);
        }
        bottomNavigationMenu.setVisibility(View.VISIBLE);
        // All three items start hidden. Picking is shown once the first document's controls load,
        // and select signatory follows updateSelectSignatoryMenu.
        bottomNavigationMenu.getMenu().findItem(R.id.action_select_qrcode).setVisible(false);
        bottomNavigationMenu.getMenu().findItem(R.id.action_picking_signatory).setVisible(false);
        bottomNavigationMenu.getMenu().findItem(R.id.action_select_signatory).setVisible(false);


        // A single document shows its file name as the title. Several documents fill the spinner
        // with their file names, starting at position 0.
        if (NormalWorkflowShowPdfActivity.fileDetailsList != null) {
            if (NormalWorkflowShowPdfActivity.fileDetailsList.size() <= 1) {
                pdf_spinner.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.VISIBLE);
                toolbar_title.setText(NormalWorkflowShowPdfActivity.fileDetailsList.get(0).getFilename());
            } else {
                pdf_spinner.setVisibility(View.VISIBLE);
                toolbar_title.setVisibility(View.GONE);
                spinnerPos = 0;
                ArrayList<String> documentNamesList = new ArrayList<>();
                if (fileDetailsList != null) {
                    for (int i = 0; i < fileDetailsList.size(); i++) {
                        documentNamesList.add(fileDetailsList.get(i).getFilename());
                    }
                    setSpinnerItems(documentNamesList);

                }
            }
        }
        // These bitmaps are shared through BaseShowPdf, so they are cleared to keep images from an
        // earlier screen out of this preview.
        initialBitmap = null;
        stampBitmap = null;
        setupPdfSpinner();
        fetchLastLocation();

        // A single document has its control details fetched here directly. With several documents,
        // fetching goes through the spinner listener.
        if (fileDetailsList != null && !fileDetailsList.isEmpty()) {
            if (fileDetailsList.size() == 1) {
                if (docIdList != null && !docIdList.isEmpty()) {
                    int documentId = docIdList.get(0);
                    showProgressBar();
                    ControlDetailsAPI controlDetailsAPI = new ControlDetailsAPI(this);
                    controlDetailsAPI.fetchFlexiFormControlDetails(documentId, getIntent().getIntExtra("TEMPLATE_ID", 0));
                }
            }
        }
        // post runs after layout, so the measured height is real. Until it runs,
        // bottomNavigation_height stays 0.
        bottomNavigationMenu.post(() -> {
            // Get the height of the BottomNavigationView after it has been measured
            bottomNavigation_height = bottomNavigationMenu.getMeasuredHeight();
        });
        setupBottomNavigation(signatoriesList);
    }

    public void applyTypefaceToMenuItem(MenuItem item) {
        Typeface typeface = null;
        typeface = UiUtils.getDefaultTypeface(this);
        // The whole title gets a typeface span, because a MenuItem takes styled text but has no
        // typeface setter.
        SpannableString spannableString = new SpannableString(item.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan(typeface), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannableString);
    }

    public void checkOriginator() {
        // Once a controlID 4 or controlID 0 control assigned to slot 1 carries the originator flag
        // on the current document, the flag stays true for all documents.
        if (!isOriginator) {
            List<PfConfig> pfConfigList = cachePFConfigMap.get(spinnerPos);
            if (pfConfigList != null && !pfConfigList.isEmpty()) {
                for (int i = 0; i < pfConfigList.size(); i++) {
                    PfConfig pfConfig = pfConfigList.get(i);
                    if ((pfConfig.controlID == 4 || pfConfig.controlID == 0) && pfConfig.assignedTo == 1 && pfConfig.originator) {
                        isOriginator = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Writes a new timestamped copy of the current document with badges stamped in and shows it.
     * Without cached control details for this document nothing is stamped or shown. Names have
     * one-second resolution, so two calls in the same second reuse the name
     * DOC_yyyyMMdd_HHmmss.pdf.
     */
    public void regeneratePdfPreview() {

        // Needs the cached configs for the current position. Without them the path stays null, and
        // the method returns below without showing anything.
        List<PfConfig> pfConfigList = cachePFConfigMap.get(spinnerPos);
        String regeneratedOutputPdfFilePath = null;
        if (pfConfigList != null) {
            FileDetails fileDetails = fileDetailsList.get(spinnerPos);
            // The document is held as base64. It is decoded, written to the cache directory, and
            // read back from there.
            final byte[] decodedString = Base64.decode(fileDetails.getBase64data(), Base64.NO_WRAP);
            File file = UiUtils.saveBytesToFile(decodedString, fileDetails.getFilename(), this.getCacheDir());
            String regeneratedOutputPdf = "DOC_";
            String timestampForFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            regeneratedOutputPdf = regeneratedOutputPdf + timestampForFileName + ".pdf";

            PdfReader reader = null;
            try {
                reader = new PdfReader(file + fileDetails.getFilename(), null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            PdfStamper stamper;
            try {
                if (reader == null) {
                    // When the document cannot be opened, an error dialog is shown and the current
                    // preview is left as it was.
                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.something_went_wrong), this, true);
                    return;
                }
                // The stamper writes to a new timestamped file and leaves the source file
                // unchanged.
                stamper = new PdfStamper(reader, new FileOutputStream(file + "/" + regeneratedOutputPdf));
                regeneratedOutputPdfFilePath = file + "/" + regeneratedOutputPdf;
                ArrayList<Integer> pageNumbers;
                Image pdfImg = null;
                int totalPages = reader.getNumberOfPages();
                new ArrayList<>();

                for (int i = 0; i < pfConfigList.size(); i++) {
                    if (!((pfConfigList.get(i).signatureType == 2) && pfConfigList.get(i).assignedTo == 0 && (pfConfigList.get(i).controlID == 6))) {//condition for dynamicSignatory
                        if (pfConfigList.get(i).controlID == 4/*controlID = 4 is for Signature control*/) {
                            pageNumbers = BaseShowPdf.getPageNumbers(totalPages, pfConfigList.get(i).selectedPage, pfConfigList.get(i));
                            LinearLayout baseLayout = UiUtils.createBorderedLayout(this);
                            setSignatoryBadgeView(baseLayout, pfConfigList.get(i).assignedTo); //pass assignedTo for whom need badge and layout
                            Bitmap rotatedBitmap = Utility.getBitmapFromView(baseLayout);
                            // Control size in points: left 100 and width 250 give 150; top 700 and
                            // height 650 give 50. If either side is zero, the control is skipped.
                            int width = pfConfigList.get(i).width - pfConfigList.get(i).left;
                            int height = pfConfigList.get(i).top - pfConfigList.get(i).height;
                            if (width == 0 || height == 0) {
                                continue;
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The badge layout is rendered to a bitmap and PNG-encoded before it
                            // becomes a PDF image. PNG ignores the quality value of 100.
                            rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            pdfImg = UiUtils.createPdfImage(pfConfigList.get(i), width, height, stream);
                            PdfGState pdfGState = new PdfGState();
                            UiUtils.addImageToPages(stamper, pageNumbers, pfConfigList.get(i), pdfImg, pdfGState);
                        } else if ((pfConfigList.get(i).controlID == 8/*controlID = 8 is for Initial control*/) || (pfConfigList.get(i).controlID == 12/*controlID = 12 is for Company stamp control*/)) {
                            pageNumbers = BaseShowPdf.getPageNumbers(totalPages, pfConfigList.get(i).selectedPage, pfConfigList.get(i));
                            LinearLayout baseLayout = UiUtils.createBorderedLayout(this);
                            // Initials and stamps use the same size, page and placement steps as
                            // signatures; only the badge content differs.
                            addStampOrInitialsView(pfConfigList.get(i).assignedTo, baseLayout, pfConfigList.get(i));
                            Bitmap rotatedBitmap = Utility.getBitmapFromView(baseLayout);
                            int width = pfConfigList.get(i).width - pfConfigList.get(i).left;
                            int height = pfConfigList.get(i).top - pfConfigList.get(i).height;
                            if (width == 0 || height == 0) {
                                continue;
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            pdfImg = UiUtils.createPdfImage(pfConfigList.get(i), width, height, stream);
                            PdfGState pdfGState = new PdfGState();
                            UiUtils.addImageToPages(stamper, pageNumbers, pfConfigList.get(i), pdfImg, pdfGState);
                        }
                    }
                }
                signatoryCount = 0;
                // close writes the stamped PDF; until then the output file is incomplete.
                stamper.close();
            } catch (DocumentException | IOException e) {
                e.printStackTrace();

            }
        }
        if (regeneratedOutputPdfFilePath == null) return;
        File file = new File(regeneratedOutputPdfFilePath);
        // Removes the cached page bitmaps for this position before rendering again.
        // onProfileDetailsEvent compares this cache's size with the document count.
        cachePdfInBitmapFormat.remove(Integer.valueOf(spinnerPos));
        List<Bitmap> bitmapList = renderPdfToBitmaps(file);
        // When exceptional users are allowed, only the first page is loaded into pdfIv through
        // Glide. Otherwise all pages go to the pager.
        if (addExceptionalUser) {
            com.bumptech.glide.Glide.with(this).load(bitmapList.get(0)).into(pdfIv);
        } else {
            ViewPager2Adapter adapter = new ViewPager2Adapter(this, bitmapList, 0);
            viewPager.setAdapter(adapter);
        }
        showPdf(file);
    }

    @Override
    public void onPickSignatory() {
        // Opens the picking screen under request code 121 with the document id, its cached
        // configs, the slots and the originator flag. onActivityResult handles the answer.
        Intent pickSignatoryIntent = new Intent(this, NormalWorkflowPickingSignatories.class);
        pickSignatoryIntent.putExtra("documentId", docIdList.get(spinnerPos));
        Bundle bundle = new Bundle();
        bundle.putSerializable("pf_config_list", (Serializable) cachePFConfigMap.get(spinnerPos));
        bundle.putSerializable("signatories_list", (Serializable) signatoriesList);
        pickSignatoryIntent.putExtra("BUNDLE", bundle);
        pickSignatoryIntent.putExtra("ISORIGINATOR", isOriginator);
        bundle.putSerializable("ALL_SIGNATORIES_LIST", (Serializable) signerDetailsLayoutInfoList);
        startActivityForResult(pickSignatoryIntent, 121);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the shared request keeps a later instance of this screen from reusing it.
        request = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlexiControlEvent(Events.ControlDetailsResponseEvent<ControlDetailsResponse> event) {
        if (event != null) {
            if (event.root.isSuccess) {
                ControlDetailsResponse controlDetailsResponse = event.root.response;
                List<SignatoryList> signatoryList = controlDetailsResponse.signatoryList;
                List<PfConfig> pfConfigList = controlDetailsResponse.pfConfigList;
                // Configs are stored under the position that is current when the event arrives.
                cachePFConfigMap.put(spinnerPos, pfConfigList);
                initialPFConfigList = new ArrayList<>();
                for (int i = 0; i < pfConfigList.size(); i++) {
                    PfConfig pfConfig = pfConfigList.get(i);
                    String dataControlID = pfConfig.dataControlID;
                    if (dataControlID.endsWith("1") && dataControlID.startsWith("In")) {
                        initialPFConfigList.add(pfConfig);
                    }
                }
                checkOriginator(); //check if user is originator or not
                // Slots are built only once, from the first response. Named entries were defined
                // in the form. Unnamed ones are placeholders named after their signerType, to be
                // filled later through picking. The user's own predefined slot is renamed "Me",
                // which the badge code matches.
                if (signatoriesList.isEmpty()) {
                    List<SignatoryList> responseSignatories = controlDetailsResponse.signatoryList;
                    controlValuesList.clear();
                    if (responseSignatories != null) {
                        int countMatched = 0;
                        for (int i = 0; i < responseSignatories.size(); i++) {
                            SignatoryList signatory = responseSignatories.get(i);
                            if (signatory.name != null) { //to check if signatory added during flexi form creation
                                signatory.isPredefinedSignatory = true;
                                if (signatory.signerType.toLowerCase().contains("signatory")) {
                                    signatory.isSigner = true;
                                } else {
                                    signatory.isSigner = false;
                                }
                                if (getSubscriberId() == signatory.subscriberId) {
                                    signatory.name = "Me";
                                }
                                ++countMatched;
                            } else {
                                if (signatory.signerType.toLowerCase().contains("signatory")) {
                                    signatory.isSigner = true;
                                } else {
                                    signatory.isSigner = false;
                                }
                                signatory.name = signatory.signerType;
                                signatory.isPredefinedSignatory = false;
                            }
                            signatoriesList.add(signatory);

                        }
                        // When every slot was predefined, the save button visibility is refreshed
                        // right away.
                        if (responseSignatories.size() == countMatched) { //all signatories are predefined
                            updateSaveContinueVisibility();
                        }

                    }
                }
                if (signerDetailsLayoutInfoList == null) {
                    addSignatories(signatoriesList);
                }
                applyControlDetails(controlDetailsResponse);
                // The response is stored after applying it, and the spinner's cached path later
                // reads its signatory list.
                FlexiFormData.getInstance().setResponse(controlDetailsResponse);

                // Picking is offered only while the first document is on screen.
                if (spinnerPos == 0) {
                    MenuItem menuItem = bottomNavigationMenu.getMenu().findItem(R.id.action_picking_signatory);
                    menuItem.setVisible(true);
                }
                updateSelectSignatoryMenu();
                hideProgressBar();
            } else {
                hideProgressBar();
                // Only the first server message is shown.
                ProgressUtil.showDialogWithClose(NormalWorkflowShowPdfActivity.this, getResources().getString(R.string.info), event.root.messages.get(0), this, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDetailsEvent(Events.GetProfileDetailsEvent event) {
        // Continues the send flow begun by onSendClick. It needs picked signatories and a rendered
        // preview for every document. It refreshes location and PIN settings, rebuilds the request
        // unless isPreview is set, and then routes the user.
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (isSignatoryPicked) {
            if (cachePdfInBitmapFormat.size() == fileDetailsList.size()) {
                ProfileDetailsResponse response = event.root.response;
                isLocationEnabled = response.isLocationEnabled;
                isPin_required = response.isPinRequired;
                is_eSignature_PIN_SET = response.iseSignaturePINSet;
                // A latitude or longitude of 0.0 counts as no fix and leaves city unchanged.
                if (latitude != 0.0 && longitude != 0.0) {
                    city = getAddressFromLocation(latitude, longitude);
                }
                boolean isFirstSigner;
                // The first entry of the full layout list, not signatoriesList, is compared with
                // the profile's subscriber.
                if (signerDetailsLayoutInfoList.get(0).getSubscriberId() == event.root.response.subscriberId) {
                    isFirstSigner = true;
                } else {
                    isFirstSigner = false;
                }
                if (!areSignatoriesValid(fileDetailsList.size(), true)) {
                    return;
                }

                if (!isPreview) { //check if  coming from fill form activity or not
                    NormalWorkflowShowPdfActivity.request = buildInitNormalWorkflowReq();
                }
                String button = save_continue.getText().toString();
                // Routing runs only while the button reads save-and-continue or continue.
                if (button.equals(getResources().getString(R.string.saveandcontinue)) || button.equals(getResources().getString(R.string.continue_txt))) {
                    List<PfConfig> pfConfigs = cachePFConfigMap.get(spinnerPos);
                    boolean isSelfAssigned = false;
                    for (int i = 0; i < pfConfigs.size(); i++) {
                        if ((pfConfigs.get(i).controlID == 8 || pfConfigs.get(i).controlID == 12) && isFirstSigner && (pfConfigs.get(i).assignedTo == 1)) {
                            isSelfAssigned = true;
                            break;
                        }
                    }
                    // If the current document gives initials or a stamp to slot 1 and the user is
                    // that signer, they go to the fill form first. The request gets one
                    // ControlInfo per document, built from oldDocumentIdList. The result returns
                    // as request code 1 and sets isPreview, so the next save skips this detour.
                    if (isSelfAssigned && !isPreview) {  //if initial or stamp assigned to 1st signer /*assignedTo==1 means assigned to 1st Signer*/
                        FlexiFormData.getInstance().putPfConfigs(spinnerPos, cachePFConfigMap.get(spinnerPos));
                        NormalFillFormActivity.cachePFConfigMap = FlexiFormData.getInstance().getPfConfigMeMap();
                        Bundle bundle = new Bundle();
                        ArrayList<ControlInfo> controlInfoList = new ArrayList<>();
                        request.controlInfo = controlInfoList;
                        for (int i = 0; i < responses.size(); i++) {
                            int pfDocumentId = oldDocumentIdList.get(i); //get previous saved docId
                            ControlInfo controlInfo = new ControlInfo();
                            controlInfo.pfDocumentId = pfDocumentId;
                            controlInfoList.add(controlInfo);
                        }
                        if (FlexiFormData.getInstance().getPfConfigMeMap() != null) {
                            Intent intent = new Intent(NormalWorkflowShowPdfActivity.this, NormalFillFormActivity.class);
                            ArrayList<String> pdfNames = new ArrayList<>();
                            for (int i = 0; i < fileDetailsList.size(); i++) {
                                pdfNames.add(fileDetailsList.get(i).getFilename());
                            }
                            bundle.putSerializable("LIST", (Serializable) pdfNames);
                            bundle.putBoolean("IS_FROM_NORMAL_WORKFLOW", true);
                            bundle.putInt("DOCUMENTS_NUMBER", responses.size());
                            bundle.putSerializable("INIT_NORMAL_FORM", NormalWorkflowShowPdfActivity.request);
                            intent.putExtra("BUNDLE", bundle);
                            FillFormActivity.cachePFConfigMap = FlexiFormData.getInstance().getPfConfigMeMap();
                            startActivityForResult(intent, 1);
                            return;
                        }
                    }
                    boolean isSigner = false;
                    boolean isSignatory = false;
                    if (signatoriesList != null) {
                        int subscriberId = getSubscriberId();
                        // The user counts as first signer only when slot 0 is a signer whose
                        // signerType equals "Signatory1", ignoring case, and slot 0 holds the
                        // user's id.
                        isSigner = signatoriesList.get(0).isSigner && signatoriesList.get(0).signerType.equalsIgnoreCase("Signatory1");
                        isSignatory = signatoriesList.get(0).subscriberId == subscriberId;
                    }

                    if (isSigner && isSignatory) {//check if user is first signer
                        String attachmentId = null;
                        for (int i = 0; i < pfConfigs.size(); i++) {
                            // The last control with a real attachmentsId wins. Null, empty, "0",
                            // "undefined", "null," and "null" count as none. With ids "12" then
                            // "0", attachment 12 is loaded.
                            if (!(pfConfigs.get(i).attachmentsId == null || pfConfigs.get(i).attachmentsId.isEmpty() || pfConfigs.get(i).attachmentsId.equals("0") || pfConfigs.get(i).attachmentsId.equals("undefined") || pfConfigs.get(i).attachmentsId.equals("null,") || pfConfigs.get(i).attachmentsId.equals("null"))) {
                                attachmentId = pfConfigs.get(i).attachmentsId;
                            }
                        }
                        if (attachmentId != null) { //check if attachmentId is null or not
                            showProgressBar();
                            GetSignerAttachmentAPI getSignerAttachmentAPI = new GetSignerAttachmentAPI(this);
                            getSignerAttachmentAPI.loadSignerAttachments(Integer.parseInt(attachmentId));
                        } else {
                            // Without an attachment, signing starts straight from the options
                            // sheet.
                            showSignOptionsSheet();
                        }
                    } else {
                        boolean isReviewer = false;
                        boolean isNotSignatory = false;
                        if (signatoriesList != null) {
                            int subscriberId = getSubscriberId();
                            // Here "Signatory1" must match case exactly. If slot 0 is the user but
                            // fails this check, a review comment dialog opens; otherwise the
                            // request goes straight to proceedWithRequest.
                            isReviewer = signatoriesList.get(0).isSigner && signatoriesList.get(0).signerType.equals("Signatory1");
                            isNotSignatory = signatoriesList.get(0).subscriberId == subscriberId;
                        }
                        if (!isReviewer && isNotSignatory) {
                            String btnTxt = getResources().getString(R.string.review);
                            String commentHintTxt = getResources().getString(R.string.review_optional);
                            final Dialog PASSWORD_DIALOG = new Dialog(NormalWorkflowShowPdfActivity.this);
                            PASSWORD_DIALOG.setContentView(R.layout.comment_layout);

                            TextInputLayout commentTil = PASSWORD_DIALOG.findViewById(R.id.comment_text);
                            TextView textView = PASSWORD_DIALOG.findViewById(R.id.dialog_title);
                            textView.setText(commentHintTxt);

                            TextInputEditText commentEt = PASSWORD_DIALOG.findViewById(R.id.comment_et);
                            MaterialButton positiveButton = PASSWORD_DIALOG.findViewById(R.id.positive_btn);
                            positiveButton.setText(btnTxt);

                            MaterialButton cancelButton = PASSWORD_DIALOG.findViewById(R.id.cancel_btn);

                            // Comment input is limited by CommentInputFilter. The review button
                            // passes the text, the shared request and the dialog to
                            // ShowPdfActionClickListener with code 3.
                            final InputFilter commentFilter = new CommentInputFilter(commentTil);
                            commentEt.setFilters(new InputFilter[]{commentFilter});

                            positiveButton.setOnClickListener(new ShowPdfActionClickListener(this, commentEt, btnTxt, request, PASSWORD_DIALOG, 3));
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PASSWORD_DIALOG.dismiss();
                                }
                            });
                            PASSWORD_DIALOG.show();

                        } else {
                            proceedWithRequest(NormalWorkflowShowPdfActivity.request);
                        }


                    }
                }
            } else {
                // Reached when not every document has a rendered preview yet.
                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.review_other_documents_warning), this, false);
            }
        } else {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.pick_signatories_warning), this, false);
        }

    }

    //on error callback from api
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents event) {
        // Clears both the progress bar and the touch block set before network calls, then shows
        // the error on the activity the event names.
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(event.activity, event.title, event.msg, event.activity, event.isOpen);
    }
}
