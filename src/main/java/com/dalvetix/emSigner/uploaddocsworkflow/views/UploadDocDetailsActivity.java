/*
 * Shows the uploaded PDFs passed in the intent, lets the user place signatory placeholders and QR
 * code boxes on each document, and turns those placements into an upload request. A
 * save-and-continue tap locks the screen and refetches the account profile. The profile event
 * drives onProfileDetailsEvent, which calls buildUploadDocsList to convert view positions into
 * page coordinates, attaches base64 file data, and then opens the signing options, the review
 * comment dialog or the attachment screen. Per-document state is keyed by the spinner index, so
 * docsDetails, signatoryDetailsList and qrCodeDetailsList must stay in the same order. After
 * signature capture returns, onActivityResult writes the image into the held UploadRoot, and the
 * send-to-attachment button hands that payload on through a static field.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.callback.OnQRCodeDeleteClickListener;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.eSignv3.network.onlineflexiform.OnlineFlexiFormESignRequest;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.QRCodeValue;
import com.dalvetix.emSigner.models.SignatoryValue;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.models.Coordinate;
import com.dalvetix.emSigner.uploaddocsworkflow.models.QRCodeCordinats;
import com.dalvetix.emSigner.uploaddocsworkflow.models.Signatory;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocs;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadRoot;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.CustomTypefaceSpan;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BitmapTextHelper;

/**
 * Implements OnQRCodeDeleteClickListener because addQrCode passes this activity into every
 * QRCodeValue it creates. Deletions can then come back through onQRCodeDelete, which expects the
 * box's count as its position argument.
 */
public class UploadDocDetailsActivity extends BaseShowPdf implements OnQRCodeDeleteClickListener {

    private static final String INTRO_CARD = "INTRO_CARD";
    private static final String INTRO_QR_HOLDERS = "QR_HOLDERS";
    private static final String INTRO_PLACE_HOLDERS = "PLACE_HOLDERS";
    private static final String INTRO_RESET = "INTRO_RESET";
    private static final String BOTTOM_NAV_MENU = "BOTTOM_NAV_MENU";

    @BindView(R.id.bottom_navigation_menu) BottomNavigationView bottomNavigation;

    /**
     * QR boxes per document, keyed by the document's spinner index. Each list is in creation
     * order, and each box records its page index and a 1-based count that onQRCodeDelete uses as
     * its identifier. A missing key means the document has no boxes yet.
     */
    private Map<Integer, List<QRCodeValue>> qrCodeDetailsList = new HashMap<>();

    /**
     * Keeps the save button hidden until the user has clicked, deleted or removed a signatory at
     * least once; onDelete, onSignatoryDelete and onSignatoryClick clear it.
     */
    private boolean isFirstTime = true;
    /**
     * Static, so the list outlives this instance. onProfileDetailsEvent reads it by document
     * index, so it must hold one id per entry of docsDetails, in the same order, before that event
     * arrives.
     */
    public static List<Integer> docIdList;
    /**
     * Static, and replaced in onCreate only when the intent carries a "BUNDLE" extra; otherwise
     * the list left by an earlier instance is used. Everywhere in this class its index is the
     * spinner position.
     */
    public static List<UploadDocsDetails> docsDetails;
    /**
     * Count of the most recently added QR box on the current document. addQrCode recomputes it
     * from that document's list rather than carrying it across documents, and onQRCodeDelete
     * resets it to the remaining list size.
     */
    private int qrCodeCount = 0;
    /**
     * Measured height of the bottom bar in pixels; it stays 0 until the runnable posted in
     * onCreate runs after layout. buildUploadDocsList subtracts 100 (placeholders) or 120 (QR
     * boxes) from it, so while it is 0 the offset becomes -100 or -120 and that amount is added to
     * every y value.
     */
    int bottomNavigation_height = 0;
    /**
     * Links the startActivityForResult call in startSignatureCapture to the matching branch of
     * onActivityResult.
     */
    private static final int SIGNATURE_REQUEST_CODE = 1;
    /**
     * Upload payload held across signature capture: startSignatureCapture stores it,
     * onActivityResult writes the signature image into it, and onSendToAttachmentScreen hands it
     * on. onProfileDetailsEvent builds a local root of the same name that shadows this field.
     */
    private UploadRoot root;
    /**
     * Defaults to 1; WorkflowTypeCheckedChangeListener sets it to 1, 3 or 0. Only 3 changes
     * behaviour here: it moves the user's "me" signer entry to the front, and it adds a branch in
     * onProfileDetailsEvent that looks the user up anywhere in the signer list.
     */
    private int workflowType = 1;
    SharedPreferences.Editor sharedEditor;
    SharedPreferences sharedPreferences;

    /**
     * MenuItem has no typeface setter, so the title is replaced by a SpannableString whose
     * CustomTypefaceSpan covers every character from 0 to its length. SPAN_INCLUSIVE_INCLUSIVE
     * lets the span grow over text inserted at either edge.
     */
    public final void applyMenuTypeface(MenuItem mi) {
        Typeface typeface = UiUtils.getDefaultTypeface(this);
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(typeface);
        mNewTitle.setSpan(typefaceSpan, 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Shows the save button only when areSignatoriesValid passes with false as its second argument
     * (buildUploadDocsList passes true), at least one signatory change has happened, and at least
     * one signer exists. In every other case the button is hidden.
     */
    public final void updateSaveContinueButton(){
        String buttonText = "";
        if(!areSignatoriesValid(docsDetails.size(), false) || isFirstTime || signerDetailsLayoutInfoList.size() == 0){
            save_continue.setVisibility(View.GONE);
        }else{
            buttonText = getResources().getString(R.string.saveandcontinue);
            if(signerDetailsLayoutInfoList.size() > 0){
                Signers signers = signerDetailsLayoutInfoList.get(0);
                if(signers.getName().toLowerCase().equals("me") && signers.isSigner()) {
                    buttonText = getResources().getString(R.string.saveandcontinue);
                }
            }
            save_continue.setText(buttonText);
            save_continue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the document list from the intent, sets up either the title or the file spinner, wires
     * the listeners, renders the first document and configures the bottom bar's items and actions.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress bar stays up until showCurrentPdfPage has rendered the first document.
        showProgressBar();

        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("BUNDLE");
            if (bundle != null) {
                docsDetails = (List<UploadDocsDetails>) bundle.getSerializable("LIST");
            }
        }

        if (docsDetails != null && !docsDetails.isEmpty()) {
            // With several documents the spinner lists file names in docsDetails order, so a
            // spinner position is also the index into docsDetails and into the per-document maps.
            // With one document the toolbar title shows its name instead.
            if(docsDetails.size() > 1){
                toolbar_title.setVisibility(View.GONE);
                pdf_spinner.setVisibility(View.VISIBLE);
                // Start on the first document so the showCurrentPdfPage call below renders index
                // 0.
                spinnerPos = 0;

                ArrayList<String> pdfList = new ArrayList<>();
                if (docsDetails != null) {
                    for (int i = 0; i < docsDetails.size(); i++) {
                        pdfList.add(docsDetails.get(i).getFileName());
                    }
                    setSpinnerItems(pdfList);
                }
            }else{
                pdf_spinner.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.VISIBLE);
                toolbar_title.setText(docsDetails.get(0).getFileName());
            }
        }

        addExceptionalUser = true;
        setupListeners();
        // Hidden up front. The showCurrentPdfPage call that follows may run
        // updateSaveContinueButton, which keeps the button hidden while isFirstTime is still true.
        save_continue.setVisibility(View.GONE);
        showCurrentPdfPage();

        bottomNavigation.setVisibility(View.VISIBLE);
        Menu menu = bottomNavigation.getMenu();
        // The measured height is only known after the first layout pass, so it is read in a posted
        // runnable; read here it would be 0.
        bottomNavigation.post(new Runnable() {
            @Override
            public void run() {
                bottomNavigation_height = bottomNavigation.getMeasuredHeight();
            }
        });

        // Each top-level item, and every item of its submenu, gets the app's default typeface
        // through applyMenuTypeface.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuTypeface(subMenuItem);
                }
            }
            applyMenuTypeface(mi);
        }
        // The signatory-picking and QR items are hidden, so the QR case in the listener below runs
        // only if that item is made visible again. The signatory item is relabelled.
        bottomNavigation.getMenu().findItem(R.id.action_picking_signatory).setVisible(false);
        bottomNavigation.getMenu().findItem(R.id.action_select_qrcode).setVisible(false);
        bottomNavigation.getMenu().findItem(R.id.action_select_signatory).setTitle("Add Signatories");
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_select_qrcode:
                        addQrCode();
                        break;

                    case R.id.action_select_signatory:
                        // Hands the same document list to AddNewSignatoriesActivity in the
                        // "BUNDLE"/"LIST" shape that onCreate reads, plus the reference number
                        // from this activity's own intent.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("LIST", (Serializable) docsDetails);

                        Intent intent = new Intent(UploadDocDetailsActivity.this, AddNewSignatoriesActivity.class);
                        intent.putExtra("BUNDLE", bundle);
                        intent.putExtra("REFERENCE_NO", getIntent().getStringExtra("reference_no"));
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * A save tap shows progress, blocks all touches on the window and starts a new profile fetch.
     * onProfileDetailsEvent and onErrorEvent both clear the touch block when their events arrive.
     */
    public final void setupListeners() {
        save_continue.setOnClickListener(v -> {
            showProgressBar();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Resetting the fetched flag makes getSubscriberId fall back to the stored subscriber
            // id until the new profile is in.
            GetAccountProfileDetailsAPI.getInstance(this).setDataFetched(false);
            GetAccountProfileDetailsAPI.getInstance(this).fetchAccountProfile();
        });

        // Switching documents prunes stale placeholders, hides the boxes of every other document,
        // shows the new document's page-0 boxes and re-renders.
        pdf_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerPos = position;
                List<SignatoryValue> list = signatoryDetailsList.get(spinnerPos);
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    // Remove placeholders whose signer is no longer in the signer list
                    List<SignatoryValue> signatoryValuesList = new ArrayList<>(list);
                    // The flag is reset to false after each non-matching signer and set to true on
                    // a match, so it ends true only if some signer has the placeholder's
                    // subscriber id. With an empty signer list every placeholder is removed.
                    // Iterating over a copy keeps the indices stable while the real list shrinks.
                    boolean isSignatoryDetails = false;
                    for (int i = 0; i < signatoryValuesList.size(); i++) {
                        for (int j = 0; j < signerDetailsLayoutInfoList.size(); j++) {
                            if (signatoryValuesList.get(i).getSigners().getSubscriberId() == signerDetailsLayoutInfoList.get(j).getSubscriberId()) {
                                isSignatoryDetails = true;
                                break;
                            }
                            isSignatoryDetails = false;
                        }

                        if (!isSignatoryDetails) {
                            mainPdfLayout.removeView(signatoryValuesList.get(i).getView());
                            list.remove(signatoryValuesList.get(i));
                        }
                    }
                    signatoryDetailsList.put(spinnerPos, list);
                }

                // The signatory drawer is refreshed with the current signers and shown, or hidden
                // when there is no signer list at all.
                if (signerDetailsLayoutInfoList != null) {
                    signatoryViewAdapter.setSignersList(signerDetailsLayoutInfoList);
                    signatoryViewAdapter.notifyDataSetChanged();
                    signatoryDrawerLayout.setVisibility(View.VISIBLE);
                } else {
                    signatoryDrawerLayout.setVisibility(View.GONE);
                }

                // Boxes from other documents stay attached to the same mainPdfLayout, so they must
                // be hidden explicitly when the spinner changes.
                for (Map.Entry<Integer, List<SignatoryValue>> entry : signatoryDetailsList.entrySet()) {
                    if (entry.getKey() != spinnerPos) {
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            entry.getValue().get(i).getView().setVisibility(View.GONE);
                        }
                    }
                }

                // Only page-0 placeholders are made visible, because showCurrentPdfPage loads the
                // first page of the newly selected document.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSignatoryPagePos() == 0) {
                        list.get(i).getView().setVisibility(View.VISIBLE);
                    }
                }

                // QR boxes follow the same rule: other documents' boxes are hidden and the new
                // document's page-0 boxes are shown.
                List<QRCodeValue> qrCodeList = qrCodeDetailsList.get(spinnerPos);
                if (qrCodeList == null) {
                    qrCodeList = new ArrayList<>();
                }
                for (Map.Entry<Integer, List<QRCodeValue>> entry : qrCodeDetailsList.entrySet()) {
                    if (entry.getKey() != spinnerPos) {
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            entry.getValue().get(i).getView().setVisibility(View.GONE);
                        }
                    }
                }

                for (int i = 0; i < qrCodeList.size(); i++) {
                    if (qrCodeList.get(i).getQrCodePagePos() == 0) {
                        qrCodeList.get(i).getView().setVisibility(View.VISIBLE);
                    }
                }

                // Re-rendering uses the new spinnerPos to pick the file from docsDetails.
                showCurrentPdfPage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        // EventBus throws if an already registered subscriber registers again, so any earlier
        // registration is dropped first.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering on stop means profile and error events posted while the screen is in the
        // background are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any error event releases the progress bar and the touch block set by a save tap before the
     * Volley error is shown, so a failed profile fetch leaves the screen usable.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvents) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.handleVolleyError(errorEvents.error, errorEvents.activity);
    }

    /**
     * Continues a save tap once the profile is loaded. It reorders signers for workflow 3 and
     * builds one UploadDocs per document with reference number, document id, workflow type and
     * freshly read base64 file data. It then picks the next step from the current user's role:
     * signing options for a signer, a comment dialog for a reviewer, or the attachment screen when
     * the first signer is someone else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDetailsEvent(Events.GetProfileDetailsEvent event) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // With no signers there is nothing to upload. The touch block is already cleared above, so
        // the screen stays usable.
        if (signerDetailsLayoutInfoList == null || signerDetailsLayoutInfoList.isEmpty()) {
            return;
        }

        // In workflow 3, the first signer named "me" who signs moves to index 0. For [A, me, B]
        // with me at i = 1, add(0, me) gives [me, A, me, B], and remove(2) drops the old copy,
        // leaving [me, A, B].
        if (workflowType == 3) {
            for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
                if (signerDetailsLayoutInfoList.get(i).isSigner() && signerDetailsLayoutInfoList.get(i).getName().toLowerCase().equals("me")) {
                    signerDetailsLayoutInfoList.add(0, signerDetailsLayoutInfoList.get(i));
                    signerDetailsLayoutInfoList.remove(i + 1);
                    break;
                }
            }
        }

        // Null means areSignatoriesValid rejected the placement, and the method then does nothing
        // further.
        List<UploadDocs> uploadDocsList = buildUploadDocsList();
        if (uploadDocsList != null) {
            UploadRoot root = new UploadRoot();
            root.uploadDocsList = new ArrayList<>(uploadDocsList);

            // documentId comes from docIdList at the same index, so both lists must be in
            // docsDetails order.
            for (int i = 0; i < root.uploadDocsList.size(); i++) {
                byte[] pdfBytes = null;
                root.uploadDocsList.get(i).referenceNo = getIntent().getStringExtra("reference_no");
                root.uploadDocsList.get(i).documentId = docIdList.get(i);
                root.uploadDocsList.get(i).workflowType = workflowType;
                try {
                    // A read failure here aborts the whole submission with an info dialog, unlike
                    // buildUploadDocsList, which falls back to an empty string. Base64.DEFAULT
                    // output contains line breaks.
                    pdfBytes = Base64.encode(Utils.readFileBytes(new File(docsDetails.get(i).getFile().getPath())), Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                    ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), "Please try to upload different files", this, false);
                    return;
                }
                String pdf64Str = new String(pdfBytes);
                root.uploadDocsList.get(i).fileData = pdf64Str;
            }

            UploadDocsActivity.draftsDocumentResponses = null;
            // Workflow 3 handles the case where the current user appears anywhere in the signer
            // list. If the user is not found, control falls through to the general path, which
            // only looks at the first signer.
            if (workflowType == 3) {
                boolean signerFound = false;

                for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
                    if (signerDetailsLayoutInfoList.get(i).getSubscriberId() == getSubscriberId()) {
                        signerFound = true;
                        break;
                    }
                }
                if (signerFound) {
                    // When the user appears more than once, the role of the last matching entry
                    // wins.
                    String buttonName = "";
                    if (signerDetailsLayoutInfoList != null && signerDetailsLayoutInfoList.size() > 0) {
                        for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
                            if (signerDetailsLayoutInfoList.get(i).getSubscriberId() == getSubscriberId()) {
                                if (signerDetailsLayoutInfoList.get(i).isSigner()) {
                                    buttonName = "signer";
                                } else {
                                    buttonName = "reviewer";
                                }

                            }
                        }
                    }

                    // The three account flags decide which options the sheet offers:
                    // esignature_btn starts signature capture, esignv2_btn opens the location and
                    // reason dialog, and esignv_btn sends requestEsignNotList at once. For
                    // example, with only the type 2 flag set, the branch below wires esignv_btn,
                    // clicks it and returns, so no sheet is shown.
                    if (buttonName.contains("signer")) {
                        boolean isCustomizedSignType3 = UiUtils.hasSignatureType3(this);
                        boolean isCustomizedSignType12 = UiUtils.hasSignatureType12(this);
                        boolean isCustomizedSignType2 = UiUtils.hasSignatureType2(this);

                        BottomSheetDialog dialog = new BottomSheetDialog(this);
                        View view = getLayoutInflater().inflate(R.layout.sign_bottom_sheet_view, null);
                        TextView esignature_btn = view.findViewById(R.id.eSignature_tv);
                        TextView esignv_btn = view.findViewById(R.id.esignv_tv);
                        TextView esignv2_btn = view.findViewById(R.id.eSignv_tv);
                        View esignv2_view = view.findViewById(R.id.view4);
                        View esignature_view = view.findViewById(R.id.view2);
                        View esignv_view = view.findViewById(R.id.view3);

                        // Show only the signing options enabled for the account
                        if (isCustomizedSignType3 && isCustomizedSignType2 && !isCustomizedSignType12) {
                            esignv2_btn.setVisibility(View.GONE);
                            esignv2_view.setVisibility(View.GONE);
                        } else if (!isCustomizedSignType3 && !isCustomizedSignType12 && isCustomizedSignType2) {
                            esignature_btn.setVisibility(View.GONE);
                            esignature_view.setVisibility(View.GONE);
                            esignv_btn.setVisibility(View.VISIBLE);
                            esignv2_btn.setVisibility(View.GONE);
                            esignv2_view.setVisibility(View.GONE);
                            // The listener is attached before performClick so the request is sent
                            // immediately; returning skips the sheet entirely.
                            esignv_btn.setOnClickListener(v -> { dialog.dismiss(); showProgressBar(); new OnlineFlexiFormESignRequest(this).requestEsignNotList(root); });
                            esignv_btn.performClick();
                            return;
                        } else if (isCustomizedSignType3 && !isCustomizedSignType2 && isCustomizedSignType12) {
                            esignv_btn.setVisibility(View.GONE);
                            esignature_view.setVisibility(View.GONE);
                            esignv_view.setVisibility(View.VISIBLE);
                        } else if (!isCustomizedSignType3 && isCustomizedSignType12 && !isCustomizedSignType2) {
                            esignature_btn.setVisibility(View.GONE);
                            esignature_view.setVisibility(View.GONE);
                            esignv_btn.setVisibility(View.GONE);
                            esignv2_btn.setVisibility(View.VISIBLE);
                            esignv2_view.setVisibility(View.GONE);
                            esignv2_btn.performClick();
                        } else if (isCustomizedSignType3 && !isCustomizedSignType12 && !isCustomizedSignType2) {
                            esignature_view.setVisibility(View.GONE);
                            esignv_view.setVisibility(View.VISIBLE);
                            esignv2_view.setVisibility(View.GONE);
                            esignv2_btn.setVisibility(View.GONE);
                            esignv_btn.setVisibility(View.GONE);
                            esignature_btn.performClick();
                        } else if (!isCustomizedSignType3 && isCustomizedSignType2 && isCustomizedSignType12) {
                            esignature_btn.setVisibility(View.GONE);
                            esignv_view.setVisibility(View.GONE);
                            esignv_btn.setVisibility(View.VISIBLE);
                            esignature_view.setVisibility(View.VISIBLE);
                            esignv2_btn.setVisibility(View.VISIBLE);
                            esignv2_view.setVisibility(View.VISIBLE);
                        } else if (!isCustomizedSignType3 && !isCustomizedSignType12 && !isCustomizedSignType12) {
                            view.setVisibility(View.GONE);
                            ProgressUtil.showDialogWithClose(this, getString(R.string.info), "Signing option is unavailable for your account in mobile, Please contact Administrator to enable it.", this, false);
                            return;
                        } else if (!isCustomizedSignType3 && !isCustomizedSignType2 && isCustomizedSignType12) {
                            esignature_view.setVisibility(View.GONE);
                            esignv_view.setVisibility(View.GONE);
                            esignv2_view.setVisibility(View.GONE);
                            esignv2_btn.setVisibility(View.VISIBLE);
                            esignv_btn.setVisibility(View.GONE);
                            esignature_btn.setVisibility(View.GONE);
                            esignv2_btn.performClick();
                        }

                        // The number of documents then decides the esignv2 option. One document
                        // with the type 12 flag shows it, several documents with only type 12 get
                        // the unavailable dialog, and any other combination hides it. For example,
                        // two documents with flags 3 and 12 hide esignv2 as well.
                        if (root.uploadDocsList.size() == 1 && isCustomizedSignType12) {
                            esignv2_btn.setVisibility(View.VISIBLE);
                            esignv2_view.setVisibility(View.VISIBLE);
                        } else if (root.uploadDocsList.size() > 1 && isCustomizedSignType12 && !isCustomizedSignType3 && !isCustomizedSignType2) {
                            view.setVisibility(View.GONE);
                            ProgressUtil.showDialogWithClose(this, getString(R.string.info), "Signing option is unavailable for your account in mobile, Please contact Administrator to enable it.", this, false);
                            return;
                        } else {
                            esignv2_btn.setVisibility(View.GONE);
                            esignv2_view.setVisibility(View.GONE);
                        }

                        dialog.setContentView(view);
                        dialog.show();

                        // Click handlers are attached after the sheet is shown, and each one
                        // dismisses the sheet before moving on.
                        esignature_btn.setOnClickListener(v -> { dialog.dismiss(); startSignatureCapture(root); });
                        esignv2_btn.setOnClickListener(v -> { dialog.dismiss(); showLocationReasonDialog(root); });
                        esignv_btn.setOnClickListener(v -> { dialog.dismiss(); showProgressBar(); new OnlineFlexiFormESignRequest(this).requestEsignNotList(root); });

                        return;
                    } else if (buttonName.contains("reviewer")) {
                        boolean qrCodeMandatory = false;
                        for (int i = 0; i < uploadDocsList.size(); i++) {
                            for (int j = 0; j < uploadDocsList.get(i).signatories.size(); j++) {
                                if (uploadDocsList.get(i).signatories.get(j).signerType != 2) {
                                    qrCodeMandatory = true;
                                    break;
                                }
                            }
                            if (!qrCodeMandatory && (uploadDocsList.get(i).qRCodeCordinats == null || uploadDocsList.get(i).qRCodeCordinats.size() == 0)) {
                                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.qrcode_mandatory), this, false);
                                return;
                            }
                        }
                        showCommentDialog(getResources().getString(R.string.review_str), getResources().getString(R.string.review_optional), null);
                        return;
                    }
                    return;
                }
            }

            // From here on, the first signer in the list decides the next step.
            Signers signers = signerDetailsLayoutInfoList.get(0);

            // When someone else is first, the same QR rule applies, and the payload, file data
            // included, goes straight to UploadsDocsAddAttachment.
            if (signers.getSubscriberId() != getSubscriberId()) {
                boolean qrCodeMandatory = false;
                for (int i = 0; i < uploadDocsList.size(); i++) {
                    for (int j = 0; j < uploadDocsList.get(i).signatories.size(); j++) {
                        if (uploadDocsList.get(i).signatories.get(j).signerType != 2) {
                            qrCodeMandatory = true;
                            break;
                        }
                    }
                    if (!qrCodeMandatory && (uploadDocsList.get(i).qRCodeCordinats == null || uploadDocsList.get(i).qRCodeCordinats.size() == 0)) {
                        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.qrcode_mandatory), this, false);
                        return;
                    }
                }

                Intent addAttachmentIntent = new Intent(this, UploadsDocsAddAttachment.class);
                // The payload is handed over through a static field of UploadsDocsAddAttachment,
                // not as an intent extra.
                UploadsDocsAddAttachment.root = root;
                startActivity(addAttachmentIntent);
                return;
            }

            // The current user is first here, so the role is taken from the first entry; the rest
            // mirrors the workflow 3 branch above.
            String buttonName = "";
            if (signerDetailsLayoutInfoList != null && signerDetailsLayoutInfoList.size() > 0) {
                if (signerDetailsLayoutInfoList.get(0).isSigner()) {
                    buttonName = "signer";
                } else {
                    buttonName = "reviewer";
                }
            }

            // Same option table as the workflow 3 branch: the flags pick the options, the document
            // count then adjusts esignv2, and the listeners are attached after the sheet is shown.
            if (buttonName.contains("signer")) {
                boolean isCustomizedSignType3 = UiUtils.hasSignatureType3(this);
                boolean isCustomizedSignType12 = UiUtils.hasSignatureType12(this);
                boolean isCustomizedSignType2 = UiUtils.hasSignatureType2(this);

                BottomSheetDialog dialog = new BottomSheetDialog(this);
                View view = getLayoutInflater().inflate(R.layout.sign_bottom_sheet_view, null);
                TextView esignature_btn = view.findViewById(R.id.eSignature_tv);
                TextView esignv_btn = view.findViewById(R.id.esignv_tv);
                TextView esignv2_btn = view.findViewById(R.id.eSignv_tv);
                View esignv2_view = view.findViewById(R.id.view4);
                View esignature_view = view.findViewById(R.id.view2);
                View esignv_view = view.findViewById(R.id.view3);

                // Show only the signing options enabled for the account
                if (isCustomizedSignType3 && isCustomizedSignType2 && !isCustomizedSignType12) {
                    esignv2_btn.setVisibility(View.GONE);
                    esignv2_view.setVisibility(View.GONE);
                } else if (!isCustomizedSignType3 && !isCustomizedSignType12 && isCustomizedSignType2) {
                    esignature_btn.setVisibility(View.GONE);
                    esignature_view.setVisibility(View.GONE);
                    esignv_btn.setVisibility(View.VISIBLE);
                    esignv2_btn.setVisibility(View.GONE);
                    esignv2_view.setVisibility(View.GONE);
                    esignv_btn.setOnClickListener(v -> { dialog.dismiss(); showProgressBar(); new OnlineFlexiFormESignRequest(this).requestEsignNotList(root); });
                    esignv_btn.performClick();
                    return;
                } else if (isCustomizedSignType3 && !isCustomizedSignType2 && isCustomizedSignType12) {
                    esignv_btn.setVisibility(View.GONE);
                    esignature_view.setVisibility(View.GONE);
                    esignv_view.setVisibility(View.VISIBLE);
                } else if (!isCustomizedSignType3 && isCustomizedSignType12 && !isCustomizedSignType2) {
                    esignature_btn.setVisibility(View.GONE);
                    esignature_view.setVisibility(View.GONE);
                    esignv_btn.setVisibility(View.GONE);
                    esignv2_btn.setVisibility(View.VISIBLE);
                    esignv2_view.setVisibility(View.GONE);
                    esignv2_btn.performClick();
                } else if (isCustomizedSignType3 && !isCustomizedSignType12 && !isCustomizedSignType2) {
                    esignature_view.setVisibility(View.GONE);
                    esignv_view.setVisibility(View.VISIBLE);
                    esignv2_view.setVisibility(View.GONE);
                    esignv2_btn.setVisibility(View.GONE);
                    esignv_btn.setVisibility(View.GONE);
                    esignature_btn.performClick();
                } else if (!isCustomizedSignType3 && isCustomizedSignType2 && isCustomizedSignType12) {
                    esignature_btn.setVisibility(View.GONE);
                    esignv_view.setVisibility(View.GONE);
                    esignv_btn.setVisibility(View.VISIBLE);
                    esignature_view.setVisibility(View.VISIBLE);
                    esignv2_btn.setVisibility(View.VISIBLE);
                    esignv2_view.setVisibility(View.VISIBLE);
                } else if (!isCustomizedSignType3 && !isCustomizedSignType12 && !isCustomizedSignType12) {
                    view.setVisibility(View.GONE);
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info), "Signing option is unavailable for your account in mobile, Please contact Administrator to enable it.", this, false);
                    return;
                } else if (!isCustomizedSignType3 && !isCustomizedSignType2 && isCustomizedSignType12) {
                    esignature_view.setVisibility(View.GONE);
                    esignv_view.setVisibility(View.GONE);
                    esignv2_view.setVisibility(View.GONE);
                    esignv2_btn.setVisibility(View.VISIBLE);
                    esignv_btn.setVisibility(View.GONE);
                    esignature_btn.setVisibility(View.GONE);
                    esignv2_btn.performClick();
                }

                if (root.uploadDocsList.size() == 1 && isCustomizedSignType12) {
                    esignv2_btn.setVisibility(View.VISIBLE);
                    esignv2_view.setVisibility(View.VISIBLE);
                } else if (root.uploadDocsList.size() > 1 && isCustomizedSignType12 && !isCustomizedSignType3 && !isCustomizedSignType2) {
                    view.setVisibility(View.GONE);
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info), "Signing option is unavailable for your account in mobile, Please contact Administrator to enable it.", this, false);
                    return;
                } else {
                    esignv2_btn.setVisibility(View.GONE);
                    esignv2_view.setVisibility(View.GONE);
                }

                dialog.setContentView(view);
                dialog.show();

                esignature_btn.setOnClickListener(v -> { dialog.dismiss(); startSignatureCapture(root); });
                esignv2_btn.setOnClickListener(v -> { dialog.dismiss(); showLocationReasonDialog(root); });
                esignv_btn.setOnClickListener(v -> { dialog.dismiss(); showProgressBar(); new OnlineFlexiFormESignRequest(this).requestEsignNotList(root); });

                return;
            } else if (buttonName.contains("reviewer")) {
                boolean qrCodeMandatory = false;
                for (int i = 0; i < uploadDocsList.size(); i++) {
                    for (int j = 0; j < uploadDocsList.get(i).signatories.size(); j++) {
                        if (uploadDocsList.get(i).signatories.get(j).signerType != 2) {
                            qrCodeMandatory = true;
                            break;
                        }
                    }
                    if (!qrCodeMandatory && (uploadDocsList.get(i).qRCodeCordinats == null || uploadDocsList.get(i).qRCodeCordinats.size() == 0)) {
                        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.qrcode_mandatory), this, false);
                        return;
                    }
                }
                showCommentDialog(getResources().getString(R.string.review_str), getResources().getString(R.string.review_optional), null);
                return;
            }
        }
    }

    /**
     * Builds one UploadDocs per document, or returns null when areSignatoriesValid fails with true
     * as its second argument. Every signer becomes a Signatory on every document. Placeholder and
     * QR box positions are scaled from the on-screen page image to page coordinates, and documents
     * without QR boxes get an empty list.
     */
    public final ArrayList<UploadDocs> buildUploadDocsList() {
        ArrayList<UploadDocs> uploadDocsList = null;
        if (areSignatoriesValid(docsDetails.size(), true)) {
            uploadDocsList = new ArrayList<>();

            if (!docsDetails.isEmpty()) {
                for (int i = 0; i < docsDetails.size(); i++) {
                    UploadDocs uploadDocs = new UploadDocs();
                    uploadDocs.documentName = docsDetails.get(i).getFileName();
                    uploadDocs.templateId = 0;
                    byte[] pdfBytes = null;
                    try {
                        pdfBytes = Base64.encode(Utils.readFileBytes(new File(docsDetails.get(i).getFile().getPath())), Base64.DEFAULT);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A read failure leaves fileData as an empty string instead of aborting.
                    String pdf64Str = pdfBytes != null ? new String(pdfBytes) : "";
                    uploadDocs.fileData = pdf64Str;
                    uploadDocs.signingType = 1;
                    uploadDocsList.add(uploadDocs);
                }
            }

            // Keyed by document index, so the signatories can be attached to the matching
            // UploadDocs at the end.
            Map<Integer, List<Signatory>> signatoriesMap = new HashMap<>();
            for (int i = 0; i < uploadDocsList.size(); i++) {
                List<Signatory> signatoriesList = new ArrayList<>();

                // The Signatory order follows signerDetailsLayoutInfoList, so index 0 is the first
                // signer. onActivityResult relies on that when it writes the signature image into
                // signatories.get(0).
                for (int m = 0; m < signerDetailsLayoutInfoList.size(); m++) {
                    Signatory signatory = new Signatory();
                    Signers signers = signerDetailsLayoutInfoList.get(m);
                    ArrayList<Coordinate> coordinateList = new ArrayList<Coordinate>();
                    signatory.coordinates = coordinateList;
                    signatory.emailId = signers.getEmailId();
                    // A non-signer becomes signerType 2 with one fixed coordinate on page "1";
                    // placeholders are not consulted for it.
                    if (!signers.isSigner()) {
                        signatory.signerType = 2;
                        Coordinate coo = new Coordinate();
                        coo.top = 30;
                        coo.left = 40;
                        coo.width = -80;
                        coo.height = -30;
                        String count = String.valueOf(1);
                        coo.pageNumber = count;
                        coordinateList.add(coo);
                        signatory.coordinates = coordinateList;
                    } else {
                        // Placeholders are matched to the signer by email id, while the spinner
                        // pruning matches them by subscriber id.
                        List<SignatoryValue> signatoryValuesList = signatoryDetailsList.get(i);
                        List<SignatoryValue> signatoryValues = new ArrayList<>();
                        if (signatoryValuesList != null) {
                            for (int mm = 0; mm < signatoryValuesList.size(); mm++) {
                                SignatoryValue signatoryValue = signatoryValuesList.get(mm);
                                if (signers.getEmailId().equals(signatoryValue.getSigners().getEmailId())) {
                                    signatoryValues.add(signatoryValue);
                                }
                            }
                        }
                        signatory.signerType = 1;

                        // Each matching placeholder produces one Coordinate. Example: with a 1080
                        // x 1527 pdfIv, a 168 px bar and a placeholder at (540, 400), x = 540 ×
                        // 595/1080 = 297 and y = 400 × 842/1527 = 220. Then 842 − 220 = 622 and
                        // 622 − 68 = 554, giving top 554 and left 297.
                        for (int k = 0; k < signatoryValues.size(); k++) {
                            SignatoryValue signatoryValue = signatoryValues.get(k);
                            Coordinate coordinate = new Coordinate();

                            // Map view coordinates onto an A4 page (595 x 842 points)
                            int imageViewWidth = pdfIv.getWidth();
                            int imageViewHeight = pdfIv.getHeight();
                            double scaleRatioLandscape = 595f / imageViewWidth;
                            double scaleRatioPortrait = 842f / imageViewHeight;
                            int a4_height = 842;
                            float spaceDifferencePortrait = bottomNavigation_height - 100;

                            int yCord = (int) signatoryValue.getPosY();
                            int xCord = (int) signatoryValue.getPosX();

                            xCord = (int) (xCord * scaleRatioLandscape);
                            yCord = (int) ((yCord * scaleRatioPortrait));

                            // Subtracting from the page height turns a y measured from the top
                            // into one measured from the bottom.
                            yCord = a4_height - yCord;

                            yCord = Math.abs(yCord);
                            yCord = yCord - (int) (spaceDifferencePortrait);
                            xCord = Math.abs(xCord);

                            // width and height hold edge positions rather than sizes: width = left
                            // + 120 and height = |top + 60|, so the example gives 417 and 614.
                            coordinate.top = yCord;
                            coordinate.left = xCord;
                            int width = 120;
                            coordinate.width = coordinate.left + width;
                            int sigHeight = 60;
                            coordinate.height = Math.abs(yCord + sigHeight);

                            // Page positions are 0-based in the view and 1-based in the request.
                            int pageCount = signatoryValue.getSignatoryPagePos() + 1;
                            coordinate.pageNumber = String.valueOf(pageCount);

                            coordinateList.add(coordinate);
                            signatory.coordinates = coordinateList;
                        }
                    }
                    signatoriesList.add(signatory);
                }
                signatoriesMap.put(i, signatoriesList);
            }

            // QR boxes use the same scaling with a 120 offset; height is top − 100 and
            // selectedPage is "CURRENT". In the example above, a box at (540, 400) gets top 622 −
            // 48 = 574, height 474, left 297 and width 417.
            Map<Integer, List<QRCodeCordinats>> qrCodes = new HashMap<>();
            for (Map.Entry<Integer, List<QRCodeValue>> entry : qrCodeDetailsList.entrySet()) {
                List<QRCodeValue> qrValues = entry.getValue();
                List<QRCodeCordinats> qrCodeCordinatsList = new ArrayList<>();
                // Documents whose QR list is empty get no map entry; the loop at the end gives
                // them an empty list.
                if (qrValues != null && !qrValues.isEmpty()) {
                    for (int j = 0; j < qrValues.size(); j++) {
                        QRCodeCordinats qrCodeCordinats = new QRCodeCordinats();
                        Coordinate coordinate = new Coordinate();

                        int imageViewWidth = pdfIv.getWidth();
                        int imageViewHeight = pdfIv.getHeight();
                        double scaleRatioLandscape = 595f / imageViewWidth;
                        double scaleRatioPortrait = 842f / imageViewHeight;
                        int a4_height = 842;
                        float spaceDifferencePortrait = bottomNavigation_height - 120;

                        int yCord = (int) qrValues.get(j).getPosY();
                        int xCord = (int) qrValues.get(j).getPosX();

                        xCord = (int) (xCord * scaleRatioLandscape);
                        yCord = (int) ((yCord * scaleRatioPortrait));
                        yCord = a4_height - yCord;
                        yCord = Math.abs(yCord);

                        yCord = yCord - (int) (spaceDifferencePortrait);

                        qrCodeCordinats.left = xCord;
                        qrCodeCordinats.top = yCord;
                        int sigHeight = 100;
                        qrCodeCordinats.height = yCord - sigHeight;

                        int width = 120;
                        qrCodeCordinats.width = qrCodeCordinats.left + width;

                        int pageCount = qrValues.get(j).getQrCodePagePos() + 1;
                        qrCodeCordinats.pageNumber = String.valueOf(pageCount);
                        qrCodeCordinats.selectedPage = "CURRENT";

                        qrCodeCordinatsList.add(qrCodeCordinats);
                    }
                    qrCodes.put(entry.getKey(), qrCodeCordinatsList);
                }
            }

            // After this loop every UploadDocs has a signatory list and a non-null qRCodeCordinats
            // list, so the reviewer checks find the list empty rather than null.
            for (int i = 0; i < uploadDocsList.size(); i++) {
                List<Signatory> signatoryList = signatoriesMap.get(i);
                if (signatoryList != null) {
                    uploadDocsList.get(i).signatories = new ArrayList<>(signatoryList);
                }

                List<QRCodeCordinats> qrCodeCordinatsList = qrCodes.get(i);
                if (qrCodeCordinatsList != null) {
                    uploadDocsList.get(i).qRCodeCordinats = new ArrayList<>(qrCodeCordinatsList);
                } else {
                    uploadDocsList.get(i).qRCodeCordinats = new ArrayList<>();
                }
            }
        }
        return uploadDocsList;
    }

    /**
     * Overrides the base hook that receives eSign parameters. The params go on the first document
     * only, and every document's file data and name are cleared before the payload goes to
     * UploadsDocsAddAttachment through its static field.
     */
    @Override
    public final <T> void handlePerformESign(T params) {
        ESignParams eSignParams = (ESignParams) params;
        List<UploadDocs> uploadDocsList = buildUploadDocsList();

        UploadRoot root = new UploadRoot();

        for (int i = 0; i < uploadDocsList.size(); i++) {
            if (i == 0) {
                uploadDocsList.get(i).eSignParams = eSignParams;
            }
            uploadDocsList.get(i).fileData = "";
            uploadDocsList.get(i).documentName = "";
        }

        root.uploadDocsList = new ArrayList<>(uploadDocsList);

        Intent intent = new Intent(this, UploadsDocsAddAttachment.class);
        UploadsDocsAddAttachment.root = root;
        startActivity(intent);
    }

    /**
     * Nothing happens for a null or empty payload. The payload is kept in the root field before
     * capture starts, because onActivityResult writes the returned image into it.
     */
    public final void startSignatureCapture(UploadRoot uploadRoot) {
        if (uploadRoot != null && uploadRoot.uploadDocsList != null && uploadRoot.uploadDocsList.size() > 0) {
            Intent intent = new Intent(this, SignatureCaptureNew.class);
            intent.putExtra("IS_FROM_UPLOAD_WORKFLOW", true);

            root = uploadRoot;

            startActivityForResult(intent, SIGNATURE_REQUEST_CODE);
        }
    }

    /**
     * Collects a location and a reason, both required, then sends the eSign V2 request for the
     * payload. Only the first document carries the V2 auth mode, version, location and reason.
     */
    public final void showLocationReasonDialog(UploadRoot uploadRoot) {
        Dialog dialog = new Dialog(UploadDocDetailsActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.vtwosigning_dialog);
        dialog.setCanceledOnTouchOutside(false);

        TextInputLayout location_til = dialog.findViewById(R.id.location_til);
        TextInputEditText location_tiet = dialog.findViewById(R.id.location_tiet);
        TextInputLayout reason_til = dialog.findViewById(R.id.reason_til);
        TextInputEditText reason_tiet = dialog.findViewById(R.id.reason_tiet);

        Button submit_button = dialog.findViewById(R.id.submit_button);
        Button cancel_button = dialog.findViewById(R.id.cancel_button);

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String location = BitmapTextHelper.getEditTextValue(location_tiet);
                String reason = BitmapTextHelper.getEditTextValue(reason_tiet);

                // Location is validated first, so with both fields empty only the location error
                // shows until it is filled. A field that passes has its error cleared.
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

                showProgressBar();
                // The touch block stays until an event handler clears it; onErrorEvent does so
                // when an error event arrives.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                uploadRoot.uploadDocsList.get(0).authModeForESignV2 = 1;
                uploadRoot.uploadDocsList.get(0).esignVersion = 2;
                uploadRoot.uploadDocsList.get(0).location = location;
                uploadRoot.uploadDocsList.get(0).reason = reason;

                OnlineFlexiFormESignRequest req = new OnlineFlexiFormESignRequest(UploadDocDetailsActivity.this);
                req.requestEsignV2(uploadRoot);
            }
        });

        dialog.show();
    }

    /**
     * After the base handling, each QR box of the current document is shown only if its page index
     * equals pdfViewAdapter's selected position; the others are hidden.
     */
    @Override
    public final void onPdfItemClick(int pos) {
        super.onPdfItemClick(pos);

        List<QRCodeValue> qrCodeList = qrCodeDetailsList.get(spinnerPos);
        if (qrCodeList == null) {
            qrCodeList = new ArrayList<>();
        }

        if (!qrCodeList.isEmpty()) {
            for (int i = 0; i < qrCodeList.size(); i++) {
                if (qrCodeList.get(i).getQrCodePagePos() == pdfViewAdapter.getSelectedPos()) {
                    qrCodeList.get(i).getView().setVisibility(View.VISIBLE);
                } else {
                    qrCodeList.get(i).getView().setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Adds a QR box to the selected page of the current document. Its count continues from the
     * last box in that document's list: with boxes counted 1 and 2 the new one gets 3, and an
     * empty list starts at 1.
     */
    private void addQrCode() {
        LayoutInflater qrCodeLayoutInflater = LayoutInflater.from(this);
        List<QRCodeValue> qrCodeList = qrCodeDetailsList.get(spinnerPos);

        if (qrCodeList == null || qrCodeList.isEmpty()) {
            qrCodeList = new ArrayList<>();
            qrCodeCount = 0;
        } else {
            qrCodeCount = qrCodeList.get(qrCodeList.size() - 1).getQrCodeCount();
        }

        // Inflating with attachToRoot false gives the view layout params from mainPdfLayout
        // without adding it; the explicit addView then attaches it.
        View qr_code_layout = qrCodeLayoutInflater.inflate(R.layout.dynamically_qrcode_layout, mainPdfLayout, false);
        mainPdfLayout.addView(qr_code_layout);

        int currentPage = pdfViewAdapter.getSelectedPos();

        qrCodeCount++;

        QRCodeValue qr = new QRCodeValue(this, qr_code_layout, mainPdfLayout, null, this);
        qr.setQrCodeCount(qrCodeCount);
        qr.setQrCodePagePos(currentPage);
        qr.setUpdateSpinnerPos(spinnerPos);

        qrCodeList.add(qr);
        qrCodeDetailsList.put(spinnerPos, qrCodeList);
    }

    /**
     * position is the count of the box to delete. The copy holds the same QRCodeValue objects, so
     * renumbering through it changes the boxes in the real list. With counts [1, 2, 3], deleting 2
     * gives the third box count 2, and the list becomes [1, 2].
     */
    @Override
    public final void onQRCodeDelete(View v, int position) {
        List<QRCodeValue> qrCodeList = qrCodeDetailsList.get(spinnerPos);
        List<QRCodeValue> qrCodeValues = null;

        if (qrCodeList != null) {
            qrCodeValues = new ArrayList<>(qrCodeList);
        }

        for (int i = 0; i < qrCodeValues.size(); i++) {
            if (position == qrCodeValues.get(i).getQrCodeCount()) {
                mainPdfLayout.removeView(qrCodeValues.get(i).getView());
                if (i < qrCodeValues.size() - 1) {
                    for (int j = i + 1; j < qrCodeValues.size(); j++) {
                        qrCodeValues.get(j).setQrCodeCount(j);
                    }
                }
                qrCodeList.remove(i);
                // qrCodeCount becomes the remaining size, which matches the last count while
                // counts run 1..n.
                qrCodeCount = qrCodeList.size();
                break;
            }
        }
        qrCodeDetailsList.put(spinnerPos, qrCodeList);
    }

    /**
     * Handles the return from signature capture. The image comes from the "SIGNATURE_IMAGE" extra,
     * or from the stored signature preference when no data comes back.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGNATURE_REQUEST_CODE) {
            String signatureImage;
            if (data != null) {
                signatureImage = data.getStringExtra("SIGNATURE_IMAGE");
            } else {
                signatureImage = CustomSharedPreferences.getStringPref(getApplicationContext(), CustomSharedPreferences.SP_KEY.SIGNATURE_DATA);
            }
            signatoriesRecyclerView.setVisibility(View.GONE);
            // With an image and a held payload, the image goes into the first signatory of every
            // document, and that signatory's signerType is set to 1.
            if (!signatureImage.equals("") && root != null) {
                for (int i = 0; i < root.uploadDocsList.size(); i++) {
                    Signatory signatory = root.uploadDocsList.get(i).signatories.get(0);
                    if (signatory != null) {
                        signatory.signatureImage = signatureImage;
                        signatory.signerType = 1;
                    }
                }
                // Clear cached page bitmaps
                for (int i = 0; i < cachePdfInBitmapFormat.size(); i++) {
                    // Clearing every cached page makes showCurrentPdfPage take its signed-preview
                    // branch for the current document, provided signatoryBitmap is set.
                    cachePdfInBitmapFormat.put(i, null);
                }
                signatoryDrawerLayout.setVisibility(View.GONE);
                showCurrentPdfPage();
            }
        }
    }

    @OnClick(R.id.send_to_attachment_btn)
    public void onSendToAttachmentScreen(View v) {
        // A tap before signature capture has stored a payload does nothing.
        if (root != null) {
            Intent addAttachmentIntent = new Intent(this, UploadsDocsAddAttachment.class);
            UploadsDocsAddAttachment.root = root;
            startActivity(addAttachmentIntent);
        }
    }

    /**
     * Uses the fetched profile's subscriber id when a fetch has completed, and otherwise the id
     * stored in preferences. Right after a save tap resets the fetched flag, the stored id is
     * used.
     */
    public final int getSubscriberId() {
        return GetAccountProfileDetailsAPI.getInstance(this).isDataFetched()
                && GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails() != null
                ? GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails().subscriberId
                : CustomSharedPreferences.getIntPref(this, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);
    }

    /**
     * When a signature bitmap exists and the current document's cache entry is empty, the current
     * user's placeholders switch to a preview of the bitmap. The screen then moves to
     * send-to-attachment mode, with the save, modify and bottom bars hidden. The current document
     * is rendered next, and a failed render shows an info dialog.
     */
    public final void showCurrentPdfPage() {
        if (signatoryBitmap != null && cachePdfInBitmapFormat.get(spinnerPos) == null) {

            if (signatoryDetailsList != null) {
                List<SignatoryValue> list = signatoryDetailsList.get(spinnerPos);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        SignatoryValue signatoryValue = list.get(i);
                        Signers signers = signatoryValue.getSigners();

                        // Only the current user's placeholders get the preview; other signers'
                        // placeholders are left unchanged.
                        if (signers.getSubscriberId() == getSubscriberId()) {
                            TextView iv_sign = signatoryValue.getIvSigner();
                            iv_sign.setVisibility(View.GONE);
                            ImageView iv_close = signatoryValue.getIvClose();
                            iv_close.setVisibility(View.GONE);
                            ImageView iv_preview = signatoryValue.getPreviewIv();
                            iv_preview.setVisibility(View.VISIBLE);
                            iv_preview.setImageBitmap(signatoryBitmap);
                        }
                    }
                }
            }

            save_continue.setVisibility(View.GONE);
            send_modify_layout.setVisibility(View.GONE);
            send_modified_button.setVisibility(View.GONE);
            sendToAttachmentBtn.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.GONE);
        }

        // docsDetails must have an entry at spinnerPos; onCreate and the spinner keep the two in
        // step.
        File file = docsDetails.get(spinnerPos).getFile();
        List<Bitmap> bitmaps = renderPdfToBitmaps(file);
        if (bitmaps != null) {
            // Glide shows the first page bitmap in pdfIv, whose size buildUploadDocsList later
            // uses for scaling.
            Glide.with(this).load(bitmaps.get(0)).into(pdfIv);
            showPdf(file);
            hideProgressBar();
            // Once a signature bitmap exists the save button is not re-evaluated, so it stays
            // hidden by the branch above.
            if (signatoryBitmap == null) {
                updateSaveContinueButton();
            }
        } else {
            String warningTitle = getResources().getString(R.string.info);
            String warningMessage = "Please try to upload different files";
            ProgressUtil.showDialogWithClose(this, warningTitle, warningMessage, this, true);
        }
    }

    /**
     * Any placeholder delete ends the first-time state and re-evaluates the save button.
     */
    @Override
    public void onDelete(View view) {
        super.onDelete(view);
        isFirstTime = false;
        updateSaveContinueButton();
    }

    /**
     * Removing or clicking a signatory has the same effect as a delete: isFirstTime is cleared and
     * the save button is re-evaluated.
     */
    @Override
    public final void onSignatoryDelete(Signers signers) {
        super.onSignatoryDelete(signers);
        isFirstTime = false;
        updateSaveContinueButton();
    }

    @Override
    public final void onSignatoryClick(Signers signers) {
        super.onSignatoryClick(signers);
        isFirstTime = false;
        updateSaveContinueButton();
    }

    /**
     * Touches go to each placeholder of the current document whose count equals selectedPos, and
     * returning true always consumes the event.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        List<SignatoryValue> signatoryValuesList = signatoryDetailsList.get(spinnerPos);
        if (signatoryValuesList != null) {
            for (int i = 0; i < signatoryValuesList.size(); i++) {
                if (signatoryValuesList.get(i).getSignatoriesCount() == selectedPos) {
                    signatoryValuesList.get(i).handleTouchEvent(event);
                }
            }
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // On the first resume for this activity's preferences, the "uploaddocs" flag, true by
        // default, is set to false and every key in spotlight_view_preferences is cleared. Later
        // resumes leave both alone.
        SharedPreferences spotlightPreferences = getSharedPreferences("spotlight_view_preferences", MODE_PRIVATE);
        sharedPreferences = getPreferences(MODE_PRIVATE);
        sharedEditor = sharedPreferences.edit();

        boolean cleared = false;
        if (sharedPreferences.getBoolean("uploaddocs", true)) {
            sharedEditor.putBoolean("uploaddocs", false);
            sharedEditor.commit();
            sharedEditor.apply();
            cleared = true;
        }

        if (cleared) {
            spotlightPreferences.edit().clear().apply();
        }
    }

    /**
     * Package-private so WorkflowTypeCheckedChangeListener can set it; the new value takes effect
     * at the next onProfileDetailsEvent.
     */
    void setWorkflowType(int workflowType) {
        this.workflowType = workflowType;
    }
}
