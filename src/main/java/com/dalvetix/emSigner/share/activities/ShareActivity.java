/*
 * Lets the user email a document, or a workflow's documents, to one or more addresses, with an
 * optional message and attachment flag. onCreate reads a JSON detail object and a status from the
 * intent. For some statuses it shows the display name at once; for the rest it fetches the
 * workflow's documents and joins their names, then requests signatories, whose EventBus result
 * reaches GetUsersSuccessEvent. Each network call first shows a spinner overlay and blocks touch,
 * and every branch of its Retrofit callback hides the spinner and unblocks the window. A share
 * result whose body reads as an expired session sends the user to Login.
 */
package com.dalvetix.emSigner.share.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.common.Signatories.SignatoryResponse;
import com.dalvetix.emSigner.common.networks.GetSignatoryAPI;
import com.dalvetix.emSigner.dashboard.view.activity.SearchNewSignatoryActivity;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.shareDocument.ShareDocumentRequest;
import com.dalvetix.emSigner.retrofit.shareDocument.ShareDocumentResponseBody;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.UserNameAdapter;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnUserClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddNewUser;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utility;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

/**
 * Instances are handed to the static callback classes, which reach its fields and accessors
 * directly. As an OnUserClickListener, it appends a chosen user's email to the address field.
 */
public class ShareActivity extends AppCompatActivity implements OnUserClickListener {
    TextView sharedocument_name;
    EditText share_emailids;
    EditText share_messages;
    CheckBox share_attachements_checkbox;
    MaterialButton cancel_share;
    MaterialButton share_share;
    /**
     * Parsed from the "sharedetails" JSON extra. Its displayName, documentId, workFlowId and
     * status fields feed the name label, the share request and the later status checks.
     */
    FragmentNavSignatureDetails myPendingSignatureObject;
    String myPendingSignatureObject_str;
    RequestQueue queue;
    /**
     * Starts as the "status" extra. shareDocument replaces it with the detail object's status, and
     * the cancel and back handlers read whichever value is current.
     */
    String status;
    TextInputLayout share_emailid_twl;
    UserNameAdapter adapter = null;
    private Dialog dialog;
    /**
     * True when the intent carries a "fromswipe" extra, whatever its value. It makes cancel and
     * back restart MainPage, and makes a successful share use the share-result dialog.
     */
    private boolean iskill;
    private boolean isSigner = true;

    /**
     * Replaced on each showLoadingProgress call, so callbacks hide only the spinner made by the
     * latest request.
     */
    private ProgressBar loadingProgressBar;


    // self and contacts with a valid email id, self first
    private static List<SignatoryResponse> allSignersResponse;
    // built from the signatory event, then published as 'allSignersResponse'
    private List<SignatoryResponse> signatoryResponse;
    /**
     * Rebuilt from scratch by DocumentListCallback on each successful response.
     */
    ArrayList<NewDocumentListDetails> doumentlist;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        sharedocument_name = findViewById(R.id.sharedocument_name);
        share_emailids = findViewById(R.id.share_emailids);
        share_emailid_twl = findViewById(R.id.share_emailid_twl);
        share_messages = findViewById(R.id.share_messages);
        share_attachements_checkbox = findViewById(R.id.share_attachements_checkbox);
        cancel_share = findViewById(R.id.cancel_share);
        share_share = findViewById(R.id.share_share);

        Typeface typeface = UiUtils.getDefaultTypeface(this);
        sharedocument_name.setTypeface(typeface,Typeface.NORMAL);
        share_emailids.setTypeface(typeface,Typeface.NORMAL);
        share_messages.setTypeface(typeface,Typeface.NORMAL);
        share_attachements_checkbox.setTypeface(typeface,Typeface.NORMAL);
        cancel_share.setTypeface(typeface,Typeface.NORMAL);
        share_share.setTypeface(typeface,Typeface.NORMAL);

        // The extra holds JSON text. It is parsed into myPendingSignatureObject below, after the
        // status and swipe flags are read.
        myPendingSignatureObject_str = getIntent().getStringExtra("sharedetails");
        status = getIntent().getStringExtra("status");
        if (getIntent().hasExtra("fromswipe")){
            iskill = true;
        }
        else {
            iskill = false;
        }
        Gson gson = new Gson();
        myPendingSignatureObject = gson.fromJson(myPendingSignatureObject_str, FragmentNavSignatureDetails.class);

        // These statuses show the single display name at once. Any other status asks the server
        // for the workflow's documents, and DocumentListCallback fills in the name field.
        if (status.equals("Initiate") || status.equals("Drafts") || status.equals("Document Uploaded")) {
            sharedocument_name.setText(myPendingSignatureObject.displayName);
        } else {
            // Must run before the next line, because showLoadingProgress is what creates
            // loadingProgressBar.
            showLoadingProgress();
            loadingProgressBar.setVisibility(View.VISIBLE);
            // Touch input stays blocked until DocumentListCallback clears this flag, so the
            // user cannot share before the names have loaded.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The Authorization header carries the auth token stored in shared preferences.
            HashMap<String, String> headerMap = BitmapTextHelper.createHeader("Authorization", CustomSharedPreferences.getStringPref(getApplicationContext(), CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
            long workflowId = myPendingSignatureObject.workFlowId;
            ApiClient.createService(this).documentWorkFlowDetails(headerMap, workflowId).enqueue(new DocumentListCallback(this));
        }
        // Stopped in onDestroy.
        queue = Volley.newRequestQueue(this);

        share_emailid_twl.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareActivity.this, SearchNewSignatoryActivity.class);
                intent.putExtra("isfromshare", true);
                // onActivityResult checks the result code, not this request code, so the search
                // screen must finish with result code 116 for its email to be added.
                startActivityForResult(intent, 116);
            }
        });

        cancel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the swipe flag and a status of exactly "pending" or "completed"
                // (case-sensitive), the flags clear the task and open MainPage with a marker
                // extra; any other case just closes this screen.
                if (iskill && status.equals("pending")){
                    Intent intent = new Intent(ShareActivity.this, MainPage.class);
                    intent.putExtra("SIGNING_DONE", "SIGNING_DONE");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else if (iskill && status.equals("completed")){
                    Intent intent = new Intent(ShareActivity.this, MainPage.class);
                    intent.putExtra("SHARING_DONE", "SHARING_DONE");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else {
                    finish();
                }

            }
        });

        share_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at tap time, so edits made after an earlier failed
                // validation are picked up.
                String shareEmailIds = BitmapTextHelper.getText(share_emailids);
                String shareMessage = BitmapTextHelper.getText(share_messages);
                boolean shareattachments = share_attachements_checkbox.isChecked();
                if (shareEmailIds.length() != 0) {
                    shareEmailIds = shareEmailIds.replaceAll(" ", "");
                    StringTokenizer stringTokenizer = new StringTokenizer(shareEmailIds, ",");
                    while (stringTokenizer.hasMoreTokens()) {
                        String email = stringTokenizer.nextToken();
                        boolean bValid = Utility.isValidEmail(email);
                        // The first invalid address stops the share and shows a dialog, so nothing
                        // is sent unless every token passes.
                        if (!bValid) {
                            ProgressUtil.showDialogWithClose(ShareActivity.this, getResources().getString(R.string.info), "Please enter valid email id", ShareActivity.this, false);
                            return;
                        }
                    }
                    // Only a status equal to "Initiate", ignoring case, sends the document id.
                    // Every other status sends the workflow id, and shareDocument puts either one
                    // in the request's WorkflowId field.
                    long intentId = status.equalsIgnoreCase("Initiate") ? myPendingSignatureObject.documentId : myPendingSignatureObject.workFlowId;
                    shareDocument(ShareActivity.this, shareEmailIds, intentId, shareMessage, shareattachments);
                } else {
                    ProgressUtil.showDialogWithClose(ShareActivity.this, getResources().getString(R.string.info), "Please enter email id", ShareActivity.this, false);
                }
            }
        });
    }

    /**
     * Runs on the main thread after loadSignatories triggers GetSignatoryAPI, and only while the
     * activity is registered between onStart and onStop. It keeps only entries with a non-null
     * fullName and a valid email, and remembers the entry whose fullName is "ME".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetUsersSuccessEvent(Events.GetUserSignatoryEvent signatoriesList) {
        if (signatoriesList.root.isSuccess) {
            signatoryResponse = new ArrayList<>();
            allSignersResponse = new ArrayList<>();
            List<SignatoryResponse> signatories = signatoriesList.root.response;
            SignatoryResponse ownEntry = new SignatoryResponse();
            // Worked case: [A, ME, B], all with valid emails, becomes [A, ME, B] here and [ME, A,
            // B] after the move below. An "ME" entry with an invalid email is never added, so it
            // is not found below and is not moved.
            for (int j = 0; j < signatories.size(); j++) {
                if (signatories.get(j).fullName != null && Utility.isValidEmail(signatories.get(j).email_Id)) {
                    signatoryResponse.add(signatories.get(j));
                }
                if (signatories.get(j).fullName != null && signatories.get(j).fullName.equals("ME")) {
                    ownEntry = signatories.get(j);
                }
            }
            // move the user's own entry to the top
            int index = signatoryResponse.indexOf(ownEntry);
            if (index >= 0) {
                signatoryResponse.remove(index);
                signatoryResponse.add(0, ownEntry);
            }
            // allSignersResponse is static, so the published list outlives this instance and is
            // shared by every ShareActivity.
            allSignersResponse = signatoryResponse;

        } else {
            // A failed result shows only the first server message.
            ProgressUtil.showDialogWithClose(ShareActivity.this, getResources().getString(R.string.info), signatoriesList.root.messages.get(0), ShareActivity.this, false);
        }
    }

    /**
     * Only this screen's own errors, e.g. a user list that could not load or a share refused by
     * the server; SearchNewSignatoryActivity, opened from here, shows its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents event) {
        // Error events are matched by activity reference, so an error posted for another screen is
        // ignored here.
        if (event.activity != this) {
            return;
        }
        // The null check covers errors that arrive before any overlay was created, as on the
        // statuses that skip the document-list request.
        if (loadingProgressBar != null)
            loadingProgressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(this, event.title, event.msg, this, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration runs only from onStart to onStop, so non-sticky events posted while the
        // screen is stopped never reach these subscribers.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    /**
     * Adds a full-size RelativeLayout to the root view, with an indeterminate spinner centred in
     * it. Each call adds a new layer and points loadingProgressBar at the new spinner. Callers set
     * it visible and block touch on the window themselves.
     */
    public final void showLoadingProgress() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View view = viewGroup.getRootView();

        loadingProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        loadingProgressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(loadingProgressBar);

        ((ViewGroup) view).addView(relativeLayout, params);
    }

    /**
     * Static accessors for the callback classes DocumentListCallback and ShareResultCallback.
     */
    public static boolean isKill(ShareActivity shareActivity) {
        return shareActivity.iskill;
    }

    public static ProgressBar getLoadingProgressBar(ShareActivity shareActivity) {
        return shareActivity.loadingProgressBar;
    }

    /**
     * Passes false as the isAppContact flag. The result arrives as a GetUserSignatoryEvent on the
     * EventBus, not as a return value.
     */
    public static void loadSignatories(ShareActivity shareActivity) {
        GetSignatoryAPI getSignatoryAPI = new GetSignatoryAPI(shareActivity);
        boolean isAppContact = false;
        getSignatoryAPI.fetchSignatories(isAppContact);
    }

    @Override
    public final void onUserSelected(AddNewUser selectedUser, int position) {
        dialog.dismiss();
        adapter = null;
        if (share_emailids.getText().toString().equals("")) {
            share_emailids.setText("" + selectedUser.getEmailId());
        } else {
            share_emailids.append("," + selectedUser.getEmailId());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 116 with non-null data is handled. The EMAIL_ID extra is set or
        // appended in the same way as a user picked from the list.
        if (resultCode == 116) {
            if (data != null) {
                String email_id = data.getStringExtra("EMAIL_ID");
                if (share_emailids.getText().toString().equals("")) {
                    share_emailids.setText("" + email_id);
                } else {
                    share_emailids.append("," + email_id);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed runs first and finishes this screen by default; in the swipe cases
        // MainPage is then started with a cleared task.
        super.onBackPressed();
        if (iskill && status.equals("pending")){
            Intent intent = new Intent(ShareActivity.this, MainPage.class);
            intent.putExtra("SIGNING_DONE", "SIGNING_DONE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else if (iskill && status.equals("completed")){
            Intent intent = new Intent(ShareActivity.this, MainPage.class);
            intent.putExtra("SHARING_DONE", "SHARING_DONE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Static, and takes the activity explicitly. It shows the overlay and blocks touch until
     * ShareResultCallback answers. The request carries the comma-joined addresses, the attachment
     * flag, the message and the given id, and the token goes to the service call as a plain
     * argument.
     */
    public static void shareDocument(ShareActivity shareActivity, String id, long itemId, String message, boolean isAttachmentSelected) {
        // After this line, the back and cancel checks compare "pending" and "completed" against
        // the object's own status, not the "status" extra. ShareResultCallback still reads the
        // original extra from the intent.
        shareActivity.status = shareActivity.myPendingSignatureObject.status;
        shareActivity.showLoadingProgress();
        shareActivity.loadingProgressBar.setVisibility(View.VISIBLE);
        shareActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String auth_key = CustomSharedPreferences.getStringPref(shareActivity.getApplicationContext(), CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> apiHeader = new HashMap<>();
        apiHeader.put("Authorization", auth_key);
        ShareDocumentRequest shareDocumentRequest = new ShareDocumentRequest();
        shareDocumentRequest.Email = id;
        shareDocumentRequest.IsAttached = isAttachmentSelected;
        shareDocumentRequest.MessageContent = message;
        shareDocumentRequest.WorkflowId = itemId;
        ApiClient.createService(shareActivity).shareDocument(auth_key, shareDocumentRequest).enqueue(new ShareResultCallback(shareActivity));

    }

    /**
     * Retrofit callback for the workflow's document list. On Android, Retrofit delivers it on the
     * main thread, so it may touch views directly. It hides the spinner and unblocks touch before
     * looking at the outcome.
     */
    static class DocumentListCallback implements Callback<Root<List<NewDocumentListDetails>>> {
        final ShareActivity shareActivity;

        public DocumentListCallback(ShareActivity shareActivity) {
            this.shareActivity = shareActivity;
        }

        @Override
        public final void onResponse(Call<Root<List<NewDocumentListDetails>>> call, Response<Root<List<NewDocumentListDetails>>> response) {
            ShareActivity.getLoadingProgressBar(shareActivity).setVisibility(View.GONE);
            shareActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (response.isSuccessful()) {
                Root<List<NewDocumentListDetails>> apiResponse = response.body();
                // The list is replaced, not appended to, so a repeated response does not duplicate
                // names.
                shareActivity.doumentlist = new ArrayList<>();
                if (apiResponse.isSuccess) {
                    for (int i=0;i<apiResponse.response.size();i++){
                        shareActivity.doumentlist.add(apiResponse.response.get(i));
                    }

                    int count = shareActivity.doumentlist.size();
                    String[] strings = new String[count];
                    for (int i=0;i<shareActivity.doumentlist.size();i++){
                        strings[i] = shareActivity.doumentlist.get(i).getDocumentName();
                    }
                    // Joins the names with ", ". A null name adds nothing, but its separator
                    // stays, so ["a.pdf", null, "b.pdf"] becomes "a.pdf, , b.pdf".
                    StringBuilder result = new StringBuilder();
                    for (int i = 0; i < count; i++) {
                        String val = strings[i];
                        if (val != null) {
                            result.append(val);
                        }
                        if (i < count - 1) {
                            result.append(", ");
                        }
                    }
                    String documentNames = result.toString();
                    shareActivity.sharedocument_name.setText(documentNames);
                    // Signatories are requested only after the names load successfully; failed or
                    // refused responses never trigger that request.
                    ShareActivity.loadSignatories(shareActivity);
                } else {
                    ProgressUtil.showDialogWithClose(shareActivity, shareActivity.getResources().getString(R.string.info), apiResponse.messages.get(0), shareActivity, false);
                }
            } else {
                // When the error body cannot be read, the IOException message is passed on in its
                // place, together with the HTTP status code.
                String errorBody; try { errorBody = response.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
                UiUtils.handleErrorResponse(response.code(), shareActivity, errorBody);
            }
        }

        @Override
        public final void onFailure(Call<Root<List<NewDocumentListDetails>>> call, Throwable t) {
            // Transport failures, such as no connection or a timeout, get a generic server-error
            // alert after the overlay is cleared.
            ShareActivity.getLoadingProgressBar(shareActivity).setVisibility(View.GONE);
            shareActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            UiUtils.showAlertDialog(shareActivity, shareActivity.getString(R.string.info), shareActivity.getString(R.string.error_for_server_all), false);
        }
    }

    /**
     * Handles the share request's result. Like the list callback, it clears the overlay and touch
     * block first, so every branch leaves the screen usable again.
     */
    static class ShareResultCallback implements Callback<ShareDocumentResponseBody> {
        final ShareActivity shareActivity;

        public ShareResultCallback(ShareActivity shareActivity) {
            this.shareActivity = shareActivity;
        }

        @Override
        public final void onResponse(Call<ShareDocumentResponseBody> call, Response<ShareDocumentResponseBody> response) {
            ShareActivity.getLoadingProgressBar(shareActivity).setVisibility(View.GONE);
            shareActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (response.isSuccessful()) {
                ShareDocumentResponseBody ssdlSignResponseBody = response.body();
                // Per the inline comment, a body whose string form starts with a double quote
                // means the session expired. The handler then returns before isSuccess is read.
                if (ssdlSignResponseBody.toString().startsWith("\"")) {
                    //When Session gets Expired
                    AlertDialog.Builder builder = new AlertDialog.Builder(shareActivity, R.style.AppCompatAlertDialogStyle);
                    // The dialog cannot be cancelled, so dismissing it always goes through
                    // SessionExpiredOkListener to Login.
                    builder.setCancelable(false);
                    View customTitle = shareActivity.getLayoutInflater().inflate(R.layout.alert_custom_title, null);
                    TextView title = customTitle.findViewById(R.id.custom_alert_title);
                    title.setText("Info");
                    builder.setCustomTitle(customTitle);
                    builder.setMessage(StringConstants.INVALID_TOKEN);
                    // The OK button is the only way out of this dialog. Its listener holds this
                    // callback so it can reach the activity.
                    builder.setPositiveButton(shareActivity.getString(android.R.string.ok), new SessionExpiredOkListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    // Recoloured only after show(), because AlertDialog.getButton returns null
                    // until the dialog has been created.
                    positiveButton.setTextColor(shareActivity.getResources().getColor(R.color.colorPrimary));
                    return;
                }
                // The first server message is shown in both the success and the refusal dialogs.
                if (ssdlSignResponseBody.isSuccess) {
                    String success = ssdlSignResponseBody.messages.get(0);
                    // When opened from a swipe, the result dialog gets the original "status" extra,
                    // not the status field that shareDocument overwrote.
                    if (ShareActivity.isKill(shareActivity)) {
                        ProgressUtil.showShareResultDialog(shareActivity, shareActivity.getResources().getString(R.string.success), success, shareActivity, ShareActivity.isKill(shareActivity), shareActivity.getIntent().getStringExtra("status"));
                    } else {
                        ProgressUtil.showDialogWithClose(shareActivity, shareActivity.getResources().getString(R.string.success), success, shareActivity, true);
                    }
                } else {
                    ProgressUtil.showDialogWithClose(shareActivity, shareActivity.getResources().getString(R.string.info), ssdlSignResponseBody.messages.get(0), shareActivity, false);
                }
            } else {
                String errorBody; try { errorBody = response.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
                UiUtils.handleErrorResponse(response.code(), shareActivity, errorBody);
            }
        }

        @Override
        public final void onFailure(Call<ShareDocumentResponseBody> call, Throwable t) {
            ShareActivity.getLoadingProgressBar(shareActivity).setVisibility(View.GONE);
            shareActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            UiUtils.showAlertDialog(shareActivity, shareActivity.getString(R.string.info), shareActivity.getString(R.string.error_for_server_all), false);
        }
    }

    /**
     * Reaches the activity through the callback's shareActivity field. It opens Login without
     * clearing the task, then finishes this screen so back does not return to it.
     */
    static class SessionExpiredOkListener implements DialogInterface.OnClickListener {
        final ShareResultCallback shareCallback;

        public SessionExpiredOkListener(ShareResultCallback shareCallback) {
            this.shareCallback = shareCallback;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(shareCallback.shareActivity, Login.class);
            shareCallback.shareActivity.startActivity(intent);
            shareCallback.shareActivity.finish();
        }
    }
}
