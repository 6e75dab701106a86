/*
 * Shows the signed-in user's pending documents in a paged list filtered by year, opens a chosen
 * document in the pending-PDF viewer, and runs bulk signature capture and bulk e-sign. A page of
 * items arrives in onNavDataReceived, which fills signatureDetailsList and the adapter. A tap
 * calls onSignatureAction or onOriginatorAction, which fetch the document details; the details
 * come back in onDocDetailsLoaded or onDocDetailsFailed, and both lead to openPendingDocumentPdf.
 * Bulk e-sign runs startBulkESign, then the BulkInitiateeSign event builds a dialog, then
 * validateAndSubmitBulkESign sends the request, and its result comes back as a MySignatureEvent.
 * Stored workflow id, menu id and pf order preferences are read at creation and cleared in onStop,
 * and EventBus events arrive only between onStart and onStop.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.base.showpdf.ShowPdfSignClickListener;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.adapter.PendingNavAdapter;
import com.dalvetix.emSigner.dashboard.callback.IGetDocDetailsIdCallback;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkFinaleSignRequest;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkWorkflowDetail;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkeSignRoot;
import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.DocsDetailsByIdResponse;
import com.dalvetix.emSigner.dashboard.network.api.BulkSignAPI;
import com.dalvetix.emSigner.dashboard.network.api.GetDocsDetailsWorkflowAPI;
import com.dalvetix.emSigner.dashboard.singleton.MyTeamOrMe;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.eSignv3.listener.IGetOTP;
import com.dalvetix.emSigner.eSignv3.model.GetOtpResponse;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.eSignv3.view.ForgotPinWeb;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapTextHelper;

/**
 * Acts as the adapter's document-details callback, the OTP callback and the year spinner listener,
 * and receives bulk-sign results through EventBus subscriptions.
 */
public class PendingNavFragment extends BaseNavFragment implements IGetDocDetailsIdCallback, IGetOTP, AdapterView.OnItemSelectedListener {
    /**
     * signer_id_et, perform_btn, progressBardialog and sms_otp_cb are bound when the bulk e-sign
     * dialog is built in onBulkInitiateeSign, and are read later by the static submit helper and
     * the OTP and result callbacks, so those must not run before a dialog exists.
     */
    TextInputEditText signer_id_et, pin_et, otp_et;
    Button perform_btn;
    ProgressBar progressBardialog;
    RadioButton sms_otp_cb;
    /**
     * The bulk e-sign dialog that onBulkInitiateeSign created most recently; onBulkeSignEvent
     * dismisses it.
     */
    Dialog dialog;
    String password;
    /**
     * Zero marks "no stored value" for pfOrder and menuId; in onViewCreated a menuId of zero
     * selects the signatory path over the originator path.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Both are parsed from stored preferences, and they take the place of the item's own values
     * only on the direct-open path.
     */
    int pfOrder, menuId;
    /**
     * Request code for the bulk signature-capture activity started by startBulkSignature.
     */
    private static final int SIGNATURE_REQUEST_CODE = 2;
    /**
     * The list item whose document is being opened; its fields fill most intent extras. It is null
     * when a stored workflow is opened through onSignatureAction, and then the viewer gets only
     * the status, flow and signer extras.
     */
    FragmentNavSignatureDetails myPendingSignatureObject;
    /**
     * Set only by a successful onOtpResponse; it supplies the authId and nonce for the bulk e-sign
     * request.
     */
    private com.dalvetix.emSigner.eSignv3.model.GetOtpResponse otpResponse;
    String documentName;
    /**
     * Workflow id read from preferences as a string; an empty string or the text "null" means
     * there is nothing to open directly.
     */
    String workflowid = null;
    /**
     * Both lists are rebuilt on every open, in the order of response.signatory, so index i of the
     * emails matches index i of the names.
     */
    ArrayList<String> workflow_signers_emails = null;
    ArrayList<String> workflow_signers_names = null;
    /**
     * Status of the signatory whose email equals the current user's email, taken during the last
     * openPendingDocumentPdf loop.
     */
    String statusId = null;


    /**
     * Response of the bulk e-sign initiate call; its response code and transaction number go into
     * the final e-sign request.
     */
    InitESignResponse bulkeSignResponse = null;

    @Override
    public void onSignatureAction(long docID, int workflowType, FragmentNavSignatureDetails fragmentNavSignatureDetails) {
        // The tapped (or stored) workflow's id is kept as the WORKFLOW_ID preference.
        CustomSharedPreferences.putStringPref(activity, "" + docID, CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
        // The full-screen progress shows only for a normal tap; the direct-open path starts
        // without it.
        if (!isPushNotification) showProgress();
        this.myPendingSignatureObject = fragmentNavSignatureDetails;
        // Touches stay blocked until onDocDetailsLoaded, onDocDetailsFailed or onErrorEvent clears
        // the flag, which stops a second tap from starting a parallel fetch.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Signatory taps pass true as the last argument and originator taps pass false; the
        // details callbacks receive an isNormalFlow flag that openPendingDocumentPdf forwards as
        // IS_NORMAL_FLOW.
        new GetDocsDetailsWorkflowAPI(activity).fetchDocsDetailsForWorkflow(docID, this, true);
    }

    @Override
    public void onOriginatorAction(long docID, FragmentNavSignatureDetails fragmentNavSignatureDetails) {
        if (!isPushNotification) showProgress();
        this.myPendingSignatureObject = fragmentNavSignatureDetails;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        GetDocsDetailsWorkflowAPI getDocsDetailsWorkflowAPI = new GetDocsDetailsWorkflowAPI(activity);
        int workflowType = fragmentNavSignatureDetails.workflowType;
        // The details come back through this fragment's IGetDocDetailsIdCallback methods.
        getDocsDetailsWorkflowAPI.fetchDocsDetailsForWorkflow(docID, this, false);
    }

    /**
     * Replaces the adapter's items with the search result list; the adapter must already exist and
     * be a PendingNavAdapter.
     */
    @Override
    public void onSearchResults(ArrayList<FragmentNavSignatureDetails> mainList) {
        ((PendingNavAdapter) adapter).setItems(mainList);
    }


    /**
     * Starts the pending-document viewer for a fetched response, with signer lists, status and
     * workflow extras. defaultPassword is non-null only when the document was unlocked with a
     * password.
     */
    public void openPendingDocumentPdf(DocsDetailsByIdResponse response, boolean isNormalFlow, String defaultPassword) {
        Intent intent = new Intent(activity, ShowPendingDocsPdf.class);
        // The whole response goes to the viewer through a static field rather than the intent, so
        // each open overwrites whatever the previous one left there.
        ShowPendingDocsPdf.response = response;

        intent.putExtra("status", "Pending");
        intent.putExtra("IS_NORMAL_FLOW", isNormalFlow);
        workflow_signers_emails = new ArrayList<>();
        workflow_signers_names = new ArrayList<>();

        // Collects every signatory's email and name in order. statusId is taken from the entry
        // whose email matches the user: if several match, the last one wins, and if none match,
        // the field keeps its earlier value.
        for (int i = 0; i < response.signatory.size(); i++) {

            String emailId;
            // The profile's email is used once the profile fetch started in onCreate has finished;
            // until then the stored EMAIL preference is used.
            if (GetAccountProfileDetailsAPI.getInstance(activity).isDataFetched() && GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails() != null) {
                emailId = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails().email_Id;
            } else {
                emailId = CustomSharedPreferences.getStringPref(this.getContext(), CustomSharedPreferences.SP_KEY.EMAIL);
            }

            if (emailId.equals(response.signatory.get(i).emailID))
                statusId = response.signatory.get(i).statusID;
            workflow_signers_emails.add(response.signatory.get(i).emailID);
            workflow_signers_names.add(response.signatory.get(i).name);
        }
        // Without an item object, none of these extras is added.
        if (myPendingSignatureObject != null) {
            intent.putStringArrayListExtra("workflow_signers", workflow_signers_emails);
            intent.putStringArrayListExtra("workflow_names", workflow_signers_names);
            intent.putExtra("statusId", statusId);
            intent.putExtra("AllowDownload", response.allowDownload);
            intent.putExtra("ADD_EXCEPTIONAL_USER", myPendingSignatureObject.addExceptionalUser);
            intent.putExtra("itemdata", new Gson().toJson(myPendingSignatureObject));
            // On the direct-open path the stored workflow id is sent and the user is marked as not
            // the originator; otherwise the item's id and the base isOriginator flag are used.
            if (!workflowid.equals("") && isPushNotification) {
                intent.putExtra("workflowid", Integer.parseInt(workflowid));
                intent.putExtra("Originatorid", false);

            } else {
                intent.putExtra("workflowid", myPendingSignatureObject.workFlowId);
                intent.putExtra("Originatorid", isOriginator);
            }
            // A workflow type of 0 is sent as 1, and the item itself is changed, so the Gson copy
            // below carries 0 and the WORKFLOW_TYPE extra carries 1.
            if (myPendingSignatureObject.workflowType == 0) myPendingSignatureObject.workflowType = 1;
            intent.putExtra("WORKFLOW_TYPE", myPendingSignatureObject.workflowType); // Sending Workflow Type
            // Normal taps use the item's pf order and direct opens use the stored one, for example
            // a stored PFORDER of "2" gives 2 even if the item holds another value.
            int pfOrderId=!isPushNotification?myPendingSignatureObject.pfOrder:pfOrder;
            intent.putExtra("PF_ORDER", pfOrderId);
            // The stored menu id wins only on the direct-open path and only when it is non-zero; a
            // stored menu id of 0 falls back to the item's menuID.
            int menuIDValue = isPushNotification && menuId != 0 ? menuId : myPendingSignatureObject.menuID;
            intent.putExtra("MENU_ID", menuIDValue);
            if (defaultPassword != null) {
                intent.putExtra("Password", defaultPassword);
            }
        }

        startActivity(intent);

    }


    /**
     * Handles one page from loadDocuments: it unblocks the UI, decides between the empty view and
     * the list, and either appends the page to the adapter or builds a new adapter for page 1.
     */
    @Override
    public void onNavDataReceived(FragmentNavData fragmentNavData, boolean isFromsearch_arlready) {
        // The bottom loading spinner is used only for pages after the first.
        if (currentPage != 1)
            rvLoadingProgressBar.setVisibility(View.GONE);
        hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        List<FragmentNavSignatureDetails> fragmentNavSignatureDetailsList = fragmentNavData.pendingSignature;
        isFromsearch_already = isFromsearch_arlready;
        // No page and nothing shown yet leaves the list visible, with the empty-state view shown
        // as well.
        if (fragmentNavSignatureDetailsList == null && signatureDetailsList.size() == 0) {
            recyclerView_swipe.setVisibility(View.VISIBLE);
            noDocuments.setVisibility(View.VISIBLE);
            return;
        }
        // On failure the empty view replaces the list only when nothing is loaded; already loaded
        // items stay visible.
        if (!fragmentNavData.isSuccess) {
            if (signatureDetailsList.size() == 0) {
                recyclerView_swipe.setVisibility(View.GONE);
                noDocuments.setVisibility(View.VISIBLE);
            }
            if (adapter != null && adapter.getItemCount() != 0) return;
            noDocuments.setVisibility(View.VISIBLE);
            return;
        }
        // A null page on top of existing items changes nothing.
        if (fragmentNavSignatureDetailsList == null) return;
        if (fragmentNavSignatureDetailsList.size() == 0) {
            recyclerView_swipe.setVisibility(View.GONE);
            noDocuments.setVisibility(View.VISIBLE);
            return;
        }

        // The loading flag is set only when the page size is a multiple of 10: a page of 10 items
        // sets it, while a page of 7 leaves it as it was.
        if (fragmentNavSignatureDetailsList.size()%10==0){
            loading=true;
        }
        noDocuments.setVisibility(View.GONE);
        // Search results start a new list instead of being appended to the current one.
        if(isFromsearch_already){
            signatureDetailsList = new ArrayList<>();
        }
        signatureDetailsList.addAll(fragmentNavSignatureDetailsList);

        // Later pages are added to the existing adapter. Page 1 builds a new adapter over the
        // whole signatureDetailsList, with this fragment passed as all three of its listeners.
        if(currentPage!=1) {
            ((PendingNavAdapter)adapter).addItems(fragmentNavSignatureDetailsList);
            adapter.notifyDataSetChanged();
        }else{
            PendingNavAdapter pendingNavAdapter = new PendingNavAdapter(activity, signatureDetailsList, this, this, this);
            setupRecyclerView(pendingNavAdapter, fragmentNavSignatureDetailsList);
        }
    }

    @Override
    public void onDocDetailsLoaded(Root<DocsDetailsByIdResponse> docDetailsResp, boolean isNormalFlow) {
        if (!isPushNotification) {
            hideProgress();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A failed or missing response only unblocks touches and shows nothing.
        if (docDetailsResp == null || !docDetailsResp.isSuccess) return;
        DocsDetailsByIdResponse response = docDetailsResp.response;

        // If there is no response or no document body, the server's first message is shown instead
        // of the viewer.
        if (response == null) {
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), "" + docDetailsResp.messages.get(0), activity, false);
        } else if (response.document.equals("null") || response.document.equals("")) {
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), "" + docDetailsResp.messages.get(0), activity, false);
        } else if (response.isPasswordProtected) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.password_dialog);
            dialog.setCanceledOnTouchOutside(false);
            EditText password = dialog.findViewById(R.id.password);
            TextView cancel = dialog.findViewById(R.id.cancel);
            TextView open = dialog.findViewById(R.id.open);
            TextView error_text = dialog.findViewById(R.id.error_text);
            open.setOnClickListener(new PendingPasswordClickListener(this, password, dialog, isNormalFlow));
            cancel.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } else {
            // An unprotected document opens straight away with no password extra.
            openPendingDocumentPdf(response, isNormalFlow, null);
        }
    }

    /**
     * Second result path, which carries a password; a successful response with a document opens
     * the viewer with that password passed as the Password extra.
     */
    @Override
    public void onDocDetailsFailed(Root<DocsDetailsByIdResponse> docDetailsResp, boolean isNormalFlow, String password) {

        if (!isPushNotification) {
            hideProgress();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Unlike onDocDetailsLoaded, a null docDetailsResp is not checked here before isSuccess is
        // read.
        if (!docDetailsResp.isSuccess) return;
        DocsDetailsByIdResponse response = docDetailsResp.response;
        if (response == null || response.document.equals("null") || response.document.equals("")) {
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), "" + activity.getResources().getString(R.string.json_null), activity, false);
        } else {
            openPendingDocumentPdf(response, isNormalFlow, password);
        }
    }

    /**
     * A successful alert restarts MainPage as a new task, clearing the back stack and passing the
     * SIGNING_DONE extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertEvent(Events.AlertDialogEvent event) {
        if (event.isSuccess) {
            Intent i = new Intent(activity, MainPage.class);
            i.putExtra("SIGNING_DONE", "SIGNING_DONE");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }

    @Override
    public void onOtpResponse(Root<com.dalvetix.emSigner.eSignv3.model.GetOtpResponse> otpResponseRoot) {
        // Hides the spinner inside the e-sign dialog whether or not the OTP was sent.
        progressBardialog.setVisibility(View.GONE);
        if (otpResponseRoot.isSuccess) {
            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.success), activity.getResources().getString(R.string.otp_sent_successfully), activity, false);
            // The stored response supplies authId and nonce later, and showing the perform button
            // lets the user submit after an SMS OTP was sent.
            otpResponse = otpResponseRoot.response;
            perform_btn.setVisibility(View.VISIBLE);
        } else {
            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), otpResponseRoot.messages.get(0), activity, false);
        }
    }

    /**
     * Runs after the bulk e-sign initiate call from startBulkESign. On success it builds the
     * e-sign dialog that lists the included and excluded documents and wires the OTP, agreement,
     * forgot-PIN, close and submit controls; on failure it shows a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBulkInitiateeSign(Events.BulkInitiateeSign<InitESignResponse> initESignResponseBulkInitiateeSign) {
        hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (initESignResponseBulkInitiateeSign.root.isSuccess) {
            // Kept in a field so the OTP listener and the final request can use the response code
            // and transaction number.
            bulkeSignResponse = initESignResponseBulkInitiateeSign.root.response;
            BulkeSignRoot bulkeSignRoot = initESignResponseBulkInitiateeSign.bulkRoot;
            List<FragmentNavSignatureDetails> bulkPendingList = initESignResponseBulkInitiateeSign.fragmentNavSignatureDetailsList;
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.esign_layout);
            signer_id_et = dialog.findViewById(R.id.signer_id_et);
            TextView title_tv = dialog.findViewById(R.id.title_tv);
            TextView dont_account_tv = dialog.findViewById(R.id.dont_account_tv);
            TextView textView8 = dialog.findViewById(R.id.textView8);
            TextView otp_mode_tv = dialog.findViewById(R.id.otp_mode_tv);
            TextView documents_included_title_esign = dialog.findViewById(R.id.documents_included_title_esign);
            TextView documents_included_content=dialog.findViewById(R.id.documents_included_content);
            TextView documents_excluded_title=dialog.findViewById(R.id.documents_excluded_title);
            TextView document_excluded_content_tv=dialog.findViewById(R.id.documents_excluded_content);
            TextView documents_excluded_info=dialog.findViewById(R.id.documents_excluded_info);

            documents_included_title_esign.setVisibility(View.VISIBLE);
            document_excluded_content_tv.setVisibility(View.VISIBLE);
            documents_included_content.setVisibility(View.VISIBLE);
            documents_excluded_title.setVisibility(View.VISIBLE);

            // Items where the user is a signer are listed as included and the others as excluded;
            // the same isSigner test decides which workflows the final request carries.
            List<String> included_list=new ArrayList<>();
            List<String> excluded_list=new ArrayList<>();
            for(int i=0;i<bulkPendingList.size();i++){
                if(bulkPendingList.get(i).isSigner) included_list.add(bulkPendingList.get(i).displayName);
                else excluded_list.add(bulkPendingList.get(i).displayName);
            }
            String included,excluded;
            included="";
            excluded="";
            // Joins the names with ", ", for example ["A", "B", "C"] gives "A, B, C"; an empty
            // list leaves an empty string.
            for(int i=0;i<included_list.size();i++){
                if(i==0) included=included.concat(included_list.get(0));
                else included+=", "+included_list.get(i);
            }
            documents_included_content.setText(""+included);

            for(int i=0;i<excluded_list.size();i++){
                if(i==0) excluded=excluded.concat(excluded_list.get(0));
                else excluded+=", "+excluded_list.get(i);
            }

            // The explanatory note is shown only when at least one document is excluded.
            if(!excluded.isEmpty()) documents_excluded_info.setVisibility(View.VISIBLE);

            document_excluded_content_tv.setText(excluded);
            TextInputEditText pin_et = dialog.findViewById(R.id.pin_et);
            TextInputEditText otp_et = dialog.findViewById(R.id.otp_et);
            TextView create_new_account_tv = dialog.findViewById(R.id.create_new_account_tv);
            RadioGroup otp_mode_rg = dialog.findViewById(R.id.otp_mode_rg);
            Button get_otp_btn = dialog.findViewById(R.id.get_otb_btn);
            CheckBox agree_cb = dialog.findViewById(R.id.agree_cb);
            perform_btn = dialog.findViewById(R.id.perform_btn);
            progressBardialog = dialog.findViewById(R.id.progressView);
            RadioButton t_otp_cb = dialog.findViewById(R.id.t_otp_cb);
            sms_otp_cb = dialog.findViewById(R.id.sms_otp_cb);
            TextView forgot_pin = dialog.findViewById(R.id.forgot_pin);
            ImageView close_btn = dialog.findViewById(R.id.close_btn);
            TextInputLayout signer_text_input = dialog.findViewById(R.id.signer_text_input);
            TextInputLayout pin_text_layout = dialog.findViewById(R.id.pin_text_layout);
            TextInputLayout otp_text_layout = dialog.findViewById(R.id.otp_text_layout);

            signer_id_et.setTypeface(UiUtils.getDefaultTypeface(activity));
            title_tv.setTypeface(UiUtils.getDefaultTypeface(activity));
            dont_account_tv.setTypeface(UiUtils.getDefaultTypeface(activity));
            textView8.setTypeface(UiUtils.getDefaultTypeface(activity));
            otp_mode_tv.setTypeface(UiUtils.getDefaultTypeface(activity));
            pin_et.setTypeface(UiUtils.getDefaultTypeface(activity));
            otp_et.setTypeface(UiUtils.getDefaultTypeface(activity));
            create_new_account_tv.setTypeface(UiUtils.getDefaultTypeface(activity));
            get_otp_btn.setTypeface(UiUtils.getDefaultTypeface(activity));
            agree_cb.setTypeface(UiUtils.getDefaultTypeface(activity));
            perform_btn.setTypeface(UiUtils.getDefaultTypeface(activity));
            sms_otp_cb.setTypeface(UiUtils.getDefaultTypeface(activity));
            forgot_pin.setTypeface(UiUtils.getDefaultTypeface(activity));


            // Choosing T-OTP shows the perform button at once. Choosing SMS OTP hides it until
            // onOtpResponse reports a sent OTP.
            otp_mode_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.t_otp_cb:
                            perform_btn.setVisibility(View.VISIBLE);
                            break;
                        case R.id.sms_otp_cb:
                            perform_btn.setVisibility(View.INVISIBLE);
                        default:
                            break;
                    }
                }
            });

            // The OTP request listener gets the initiate response so it can send the OTP for this
            // transaction; the trailing 1 is the mode value passed to that listener.
            get_otp_btn.setOnClickListener(new DatePickerOrOtpClickListener(this, signer_text_input, get_otp_btn, bulkeSignResponse, 1));

            // Characters 119 up to 139 of the agreement text become a link that opens the
            // subscriber agreement PDF in a browser; the text must be at least 139 characters
            // long, or setSpan throws IndexOutOfBoundsException.
            String agreementText = textView8.getText().toString();
            SpannableString ss = new SpannableString(agreementText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://esign-provider.example/Repository/cps/eKYC-Subscriber-Agreement.pdf"));
                    activity.startActivity(browserIntent);
                }

            };
            ss.setSpan(clickableSpan, 119, 139, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView8.setText(ss);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            textView8.setMovementMethod(LinkMovementMethod.getInstance());

            create_new_account_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(activity, ForgotPinWeb.class);
                    activity.startActivity(i);
                }
            });

            // PendingActionClickListener is shared by the forgot-PIN link, the close button and
            // the bulk-sign image, and its integer argument (1, 2 or 0) picks the action.
            forgot_pin.setOnClickListener(new PendingActionClickListener(this, 1));

            // The submit listener gets every input view plus the initiate response, the item list
            // and the request root it needs to build the final request.
            perform_btn.setOnClickListener(new ShowPdfSignClickListener(this, signer_text_input, pin_et, pin_text_layout, otp_et, otp_text_layout, agree_cb, bulkeSignResponse, bulkPendingList, bulkeSignRoot));
            close_btn.setOnClickListener(new PendingActionClickListener(this, 2));
            dialog.show();
        } else {
            // With no server message the generic error text is shown.
            if (initESignResponseBulkInitiateeSign.root.messages != null) {
                ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), initESignResponseBulkInitiateeSign.root.messages.get(0), activity, false);
            } else {
                ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), getString(R.string.something_went_wrong), activity, false);
            }
        }
    }

    /**
     * Final bulk e-sign result. It dismisses the dialog, unblocks touches and shows the server's
     * first message, so it expects both the dialog and its spinner from onBulkInitiateeSign to
     * exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBulkeSignEvent(Events.MySignatureEvent<Boolean> eventMySignatureESign) {
        dialog.dismiss();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBardialog.setVisibility(View.GONE);
        if (eventMySignatureESign.root.isSuccess) {
            UiUtils.showAlertDialog(activity, getResources().getString(R.string.success), eventMySignatureESign.root.messages.get(0), true);
        } else {
            ProgressUtil.showDialogWithClose(activity, getResources().getString(R.string.info), eventMySignatureESign.root.messages.get(0), activity, false);

        }
    }

    /**
     * Any network error reported through EventBus ends the progress display and the touch block
     * before UiUtils handles the error.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvents) {
        hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.handleVolleyError(errorEvents.error, errorEvents.activity);
    }

    /**
     * Reads the stored workflow context only when the fragment has arguments, decides the
     * direct-open flag from it, and starts the profile fetch whose email openPendingDocumentPdf
     * needs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            workflowid = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
            documentName = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.DOCUMENT_NAME);

            // An empty stored PFORDER gives DEFAULT_VALUE, and "3" gives 3; a value that is not a
            // number would make parseInt throw.
            if (!CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.PFORDER).equals("")) {
                pfOrder = Integer.parseInt(CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.PFORDER));
            } else {
                pfOrder = DEFAULT_VALUE;

            }
            //menuId
            if (!CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.MENUID).equals("")) {
                menuId = Integer.parseInt(CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.MENUID));
            } else {
                menuId = DEFAULT_VALUE;
            }

            // Direct-open mode depends only on both preferences being non-null; whether they are
            // empty is checked later in onViewCreated.
            isPushNotification = workflowid != null && documentName != null;

            isSigning = bundle.getString("isSigning");

        }
        // Runs whether or not arguments were given.
        new GetAccountProfileDetailsAPI(activity).fetchAccountProfile();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_pending_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews("pending");
        // These bulk-selection views are base-class fields, bound here after initViews.
        bulk_layout=getView().findViewById(R.id.bulk_layout);
        count_tv=getView().findViewById(R.id.count_tv);
        bulk_sign_image=getView().findViewById(R.id.bulk_sign_image);
        openMainPageTab(1,"Pending");
        MyTeamOrMe.getInstance().setStatus("pending");
        
        // Setting the listener lets a year selection reload page 1 through onItemSelected.
        year_spinner_pending.setOnItemSelectedListener(this);
        populateYearSpinner(yearList);


        CustomSharedPreferences.putStringPref(activity, "pending", CustomSharedPreferences.SP_KEY.STATUS);
        signatureDetailsList = new ArrayList<>();
        bulkPendingList=new ArrayList<>();

        // The stored workflow values are read again here regardless of arguments, and menuId is
        // parsed again from its stored string.
        workflowid = CustomSharedPreferences.getStringPref(getActivity(), CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
        documentName = CustomSharedPreferences.getStringPref(getActivity(), CustomSharedPreferences.SP_KEY.DOCUMENT_NAME);
        String menuIdStr = CustomSharedPreferences.getStringPref(getActivity(), CustomSharedPreferences.SP_KEY.MENUID);

        if (!menuIdStr.isEmpty()) {
            menuId = Integer.parseInt(menuIdStr);
        } else {
            menuId = DEFAULT_VALUE;
        }


        // A non-empty signing-done marker turns off direct opening, so returning after a signature
        // does not reopen the same workflow.
        String signDone = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.SIGNING_DONE);
        if (signDone != null && !signDone.isEmpty()) {
            isPushNotification = false;
        }
        // Direct opening needs a stored id that is neither empty nor "null", the push flag set in
        // onCreate, and no signing-done marker.
        if (!workflowid.equals("") && !workflowid.equals("null") && isPushNotification && (signDone == null || signDone.equals(""))) {

            // A menu id of 0 opens the workflow as a signatory with no item object. A non-zero
            // menu id builds an item with workflow type 2 from the stored values and opens it
            // through the originator path.
            if (menuId == DEFAULT_VALUE) {
                onSignatureAction(Long.parseLong(workflowid), 1, null);
            } else if (menuId != DEFAULT_VALUE) {
                myPendingSignatureObject = new FragmentNavSignatureDetails();
                myPendingSignatureObject.workflowType = 2;
                myPendingSignatureObject.workFlowId = Integer.parseInt(workflowid);
                myPendingSignatureObject.displayName = documentName;
                myPendingSignatureObject.menuID = menuId;
                myPendingSignatureObject.pfOrder = pfOrder;

                onOriginatorAction(Integer.parseInt(workflowid), myPendingSignatureObject);
            } else {
                ProgressUtil.showDialogWithClose(activity, getResources().getString(R.string.info), getResources().getString(R.string.flexi_form_feature), activity, false);
            }
        }


        // The counts, the year selection and the cleared SIGNATURE_DATA preference apply only on
        // the normal path; on the direct-open path the document details are fetched first.
        if (!isPushNotification) {
            updateNoDocumentsView(CustomSharedPreferences.SP_KEY.PENDING_COUNT);
            updateSelectedYear("Pending");
            CustomSharedPreferences.putStringPref(activity, "", CustomSharedPreferences.SP_KEY.SIGNATURE_DATA);
        }
        bulk_sign_image.setOnClickListener(new PendingActionClickListener(this, 0));



    }

    /**
     * Builds a bulk-signature request from the fragment's selected items and opens signature
     * capture for a result. Only signer items go into BULK_ROOT, but the full selection goes into
     * BULK_LIST: three selected items with one non-signer give two workflow details and three list
     * items. Nothing starts when the selection is empty.
     */
    public static void startBulkSignature(PendingNavFragment pendingNavFragment, BottomSheetDialog bottom_sheet) {
        bottom_sheet.dismiss();
        ArrayList<FragmentNavSignatureDetails> bulkPendingList = pendingNavFragment.bulkPendingList;
        BulkRoot bulkRoot = new BulkRoot();
        ArrayList<BulkWorkflowDetail> signerWorkflows = new ArrayList<>();
        signerWorkflows.clear();
        for (int i = 0; i < bulkPendingList.size(); i++) {
            BulkWorkflowDetail bulkWorkflowDetail = new BulkWorkflowDetail();
            bulkWorkflowDetail.pFOrder = bulkPendingList.get(i).pfOrder;
            bulkWorkflowDetail.workflowType = bulkPendingList.get(i).workflowType;
            bulkWorkflowDetail.workFlowId = bulkPendingList.get(i).workFlowId;
            if (bulkPendingList.get(i).isSigner) {
                signerWorkflows.add(bulkWorkflowDetail);
            }
        }
        bulkRoot.workflowDetails=signerWorkflows;
        if(bulkPendingList.size()>0){
            Intent i=new Intent(pendingNavFragment.activity, SignatureCaptureNew.class);
            i.putExtra("IS_BULK",true);
            i.putExtra("IS_FROM_UPLOAD_WORKFLOW",true);
            i.putExtra("BULK_ROOT",bulkRoot);
            i.putExtra("BULK_LIST",bulkPendingList);
            pendingNavFragment.startActivityForResult(i,SIGNATURE_REQUEST_CODE);
        }


    }

    /**
     * Starts bulk e-sign for the selected items, limited to five documents in total. The limit
     * counts each item's NoOfDocsCount, so three items of 2 documents each total 6 and are
     * refused. The initiate result arrives later as a BulkInitiateeSign event.
     */
    public static void startBulkESign(PendingNavFragment pendingNavFragment, BottomSheetDialog bottom_sheet) {

        bottom_sheet.dismiss();
        int count = 0;
        for (int i = 0; i < pendingNavFragment.bulkPendingList.size(); i++) {
            count += pendingNavFragment.bulkPendingList.get(i).NoOfDocsCount;
        }
        if (count > 5) {
            ProgressUtil.showDialogWithClose(pendingNavFragment.activity, pendingNavFragment.getString(R.string.info), pendingNavFragment.getString(R.string.select_upto_five_documents), pendingNavFragment.activity, false);
        } else {
            ArrayList<FragmentNavSignatureDetails> bulkPendingList = pendingNavFragment.bulkPendingList;
            BulkeSignRoot bulkeSignRoot = new BulkeSignRoot();
            ArrayList<BulkWorkflowDetail> signerWorkflows = new ArrayList<>();
            signerWorkflows.clear();
            for (int i = 0; i < bulkPendingList.size(); i++) {
                BulkWorkflowDetail bulkWorkflowDetail = new BulkWorkflowDetail();
                bulkWorkflowDetail.pFOrder = bulkPendingList.get(i).pfOrder;
                bulkWorkflowDetail.workflowType = bulkPendingList.get(i).workflowType;
                bulkWorkflowDetail.workFlowId = bulkPendingList.get(i).workFlowId;
                bulkWorkflowDetail.isSigner = bulkPendingList.get(i).isSigner;
                if (bulkPendingList.get(i).isSigner) {
                    signerWorkflows.add(bulkWorkflowDetail);
                }
            }
            bulkeSignRoot.workflowDetails = signerWorkflows;
            // Bulk e-sign requests here use version 3, and the final request copies this value.
            bulkeSignRoot.eSignVersion = 3;

            try {
                // Progress and the touch block stay on until onBulkInitiateeSign or onErrorEvent
                // clears them.
                pendingNavFragment.showProgress();
                pendingNavFragment.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new BulkSignAPI(pendingNavFragment.activity).sendBulkESignInitiate(bulkeSignRoot, bulkPendingList);
            } catch (JSONException e) {
                ProgressUtil.showDialogWithClose(pendingNavFragment.activity, pendingNavFragment.getString(R.string.info), pendingNavFragment.getString(R.string.something_went_wrong_with_data), pendingNavFragment.activity, false);
            }

        }
    }

    /**
     * Checks the signer id, PIN, OTP and agreement box in that order and stops at the first
     * failure, clearing the error on each field that passes. When all pass, it sends the final
     * bulk e-sign request built from the OTP response, the initiate response and the signer items.
     */
    public static void validateAndSubmitBulkESign(PendingNavFragment pendingNavFragment, TextInputLayout signer_text_input, TextInputEditText pin_et, TextInputLayout pin_text_layout, TextInputEditText otp_et, TextInputLayout otp_text_layout, CheckBox agree_cb, InitESignResponse initESignResponse, List<FragmentNavSignatureDetails> bulkPendingList, BulkeSignRoot bulkeSignRoot) {
        if (pendingNavFragment.signer_id_et.getText().toString().isEmpty()) {
            signer_text_input.setError(pendingNavFragment.activity.getResources().getString(R.string.enter_signer_id));
        } else {
            signer_text_input.setError("");
            if (pin_et.getText().toString().isEmpty()) {
                pin_text_layout.setError(pendingNavFragment.activity.getResources().getString(R.string.enter_pin));
            } else {
                pin_text_layout.setError("");
                if (otp_et.getText().toString().isEmpty()) {
                    otp_text_layout.setError(pendingNavFragment.activity.getResources().getString(R.string.enter_otp));
                } else {
                    otp_text_layout.setError("");
                    if (!agree_cb.isChecked()) {
                        ProgressUtil.showDialogWithClose(pendingNavFragment.activity, pendingNavFragment.activity.getString(R.string.info), pendingNavFragment.activity.getString(R.string.read_and_check_agreement), pendingNavFragment.activity, false);
                    } else {

                        ESignParams eSignParams = new ESignParams();
                        eSignParams.eSignVersion = 3;
                        // The authId and nonce come from otpResponse, which is only set by a
                        // successful onOtpResponse. A T-OTP is used without requesting one.
                        if (pendingNavFragment.otpResponse != null) {
                            // If no OTP was requested, authId and nonce stay unset in the request.
                            eSignParams.authId = pendingNavFragment.otpResponse.authId;
                            eSignParams.nonce = pendingNavFragment.otpResponse.nonce;
                        }
                        eSignParams.otp = BitmapTextHelper.textOf(otp_et);
                        eSignParams.pin = BitmapTextHelper.textOf(pin_et);
                        eSignParams.responseCode = initESignResponse.responseCode;
                        eSignParams.transactionNumber = initESignResponse.transactionNumber;
                        eSignParams.signerId = BitmapTextHelper.textOf(pendingNavFragment.signer_id_et);
                        // The OTP type follows the SMS radio button: "SMSOTP" when it is checked,
                        // otherwise "T".
                        eSignParams.otpType = pendingNavFragment.sms_otp_cb.isChecked() ? "SMSOTP" : "T";

                        BulkFinaleSignRequest bulkFinaleSignRequest = new BulkFinaleSignRequest();

                        bulkFinaleSignRequest.eSignParams = eSignParams;
                        bulkFinaleSignRequest.workflowDetails = new ArrayList<>();
                        JSONObject bulkeSignRequestParam = new JSONObject();
                        JSONArray workflowDetailsJson = new JSONArray();
                        bulkFinaleSignRequest.workflowDetails = new ArrayList<>();
                        // Only signer items are sent, and each item's menuID goes out as the
                        // template id.
                        for (int i = 0; i < bulkPendingList.size(); i++) {
                            if (bulkPendingList.get(i).isSigner) {
                                BulkWorkflowDetail workflow = new BulkWorkflowDetail();
                                workflow.workflowType = bulkPendingList.get(i).workflowType;
                                workflow.workFlowId = bulkPendingList.get(i).workFlowId;
                                workflow.templateId = bulkPendingList.get(i).menuID;
                                bulkFinaleSignRequest.workflowDetails.add(workflow);
                            }
                        }
                        bulkFinaleSignRequest.esignVersion = bulkeSignRoot.eSignVersion;

                        try {

                            bulkeSignRequestParam.put("EsignVersion", bulkFinaleSignRequest.esignVersion);
                            bulkeSignRequestParam.put("WorkflowDetails", workflowDetailsJson);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("AuthId", eSignParams.authId);
                            jsonObject.put("Nonce", eSignParams.nonce);
                            jsonObject.put("TransactionNumber", eSignParams.transactionNumber);
                            jsonObject.put("ResponseCode", eSignParams.responseCode);
                            jsonObject.put("SignerId", eSignParams.signerId);
                            jsonObject.put("Pin", eSignParams.pin);
                            jsonObject.put("OtpType", eSignParams.otpType);
                            jsonObject.put("Otp", eSignParams.otp);
                            jsonObject.put("EsignVersion", eSignParams.eSignVersion);

                            bulkeSignRequestParam.put("eSignParams", eSignParams);
                            bulkeSignRequestParam.put("EsignVersion", eSignParams.eSignVersion);

                        } catch (JSONException e) {
                            ProgressUtil.showDialogWithClose(pendingNavFragment.activity, pendingNavFragment.activity.getString(R.string.info), pendingNavFragment.activity.getString(R.string.something_went_wrong), pendingNavFragment.activity, false);
                            // A JSON failure returns before the spinner, the touch block and the
                            // request.
                            return;
                        }
                        // The dialog spinner and the touch block stay on until onBulkeSignEvent or
                        // onErrorEvent clears them.
                        pendingNavFragment.progressBardialog.setVisibility(View.VISIBLE);
                        pendingNavFragment.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        new BulkSignAPI(pendingNavFragment.activity).sendBulkSignV3(bulkFinaleSignRequest);
                    }
                }
            }
        }
    }

    /**
     * A new year starts again from page 1: the list and the adapter are emptied and the adapter is
     * detached before that year's first page is requested.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedyear = yearList.get(position);
        signatureDetailsList.clear();
        currentPage = 1;
        if (adapter != null) {
            ((PendingNavAdapter) adapter).clearItems();
        }

        if (recyclerView_swipe != null) {
            recyclerView_swipe.setAdapter(null);
        }
        loadDocuments(null,currentPage,isFromsearch,selectedyear);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Shows the search item in the toolbar; choosing it opens the base class's search dialog for
     * pending documents.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search_list);
        SearchView searchmenuItem = (SearchView) searchMenuItem.getActionView();
        searchMenuItem.setVisible(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search_list) {
            showSearchDialog("pending");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires the host activity to be MainPage, whose upgrade button is hidden while this list is
     * shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MainPage) activity).upgrade_btn.setVisibility(View.GONE);
        EventBus.getDefault().register(this); // register EventBus
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this); // unregister EventBus

        // Clearing these keys and the push flag on stop makes sure the direct-open from a stored
        // workflow runs at most once per stored value, and later taps use the tapped item.
        isPushNotification = false;
        CustomSharedPreferences.putStringPref(getActivity(), "", CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
        CustomSharedPreferences.putStringPref(getActivity(), "", CustomSharedPreferences.SP_KEY.MENUID);
        CustomSharedPreferences.putStringPref(getActivity(), "", CustomSharedPreferences.SP_KEY.DOCUMENT_NAME);
        CustomSharedPreferences.putStringPref(getActivity(), "", CustomSharedPreferences.SP_KEY.PFORDER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the statically held initial, stamp and passport image data, so a later signing
        // does not pick up images left by an earlier one.
        if(BaseShowPdf.initialBitmap != null){
            BaseShowPdf.initialBitmap = null;
        }
        if(BaseShowPdf.stampBitmap != null){
            BaseShowPdf.stampBitmap = null;
        }
        if(BaseShowPdf.stampBase64data != null){
            BaseShowPdf.stampBase64data = null;
        }
        if(StampPreviewActivity.passportImageName != null){
            StampPreviewActivity.passportImageName = null;
        }

        // Updates the empty view from the adapter's item count, for example after items changed
        // while another screen was open.
        if (adapter != null) {
            if (adapter.getItemCount() != 0) {
                noDocuments.setVisibility(View.GONE);
            } else {
                noDocuments.setVisibility(View.VISIBLE);
            }
        }
    }

}
