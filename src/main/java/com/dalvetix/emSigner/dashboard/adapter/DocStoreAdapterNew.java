/*
 * Binds a list of FragmentNavSignatureDetails rows into a RecyclerView of document entries. Each
 * row shows its category, name, upload date, sender and status icons, and a row tap is passed to a
 * DocstoreListener. Each row's info icon gets a DocStoreInfoClick, whose bottom sheet reaches back
 * through this class's static accessors to send a workflow-info GET, an inactivate POST or open
 * the attachment screen. Both Volley calls use the injected RequestQueue; each shows the lazily
 * created progress bar and sets FLAG_NOT_TOUCHABLE before sending, then clears both in its
 * response and error handlers. The adapter is also its own callback for document-detail and log
 * loads, which open ShowPdf or the log detail activity using Intent extras and the static
 * ShowPdf.response field.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.IDownloadFileCallback;
import com.dalvetix.emSigner.dashboard.callback.IGetAllDocumentsDetailsCallback;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.documentlogdetails.api.GetIndividualDocLogDetailsAPI;
import com.dalvetix.emSigner.documentlogdetails.callback.IDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.callback.IIndividualDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.documentlogdetails.view.IndividualDocumentLogDetailsActivity;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.AppConstants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class DocStoreAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDownloadFileCallback, IDocLogsDetailCallback, IIndividualDocLogsDetailCallback, IGetAllDocumentsDetailsCallback {

    /**
     * Rows shown by the adapter. This is the same list object the constructor received, so
     * addPendingList and clearPendingList change the caller's list too, and getItemCount follows
     * its size.
     */
    private List<com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails> pendingList;
    private Context context;
    /**
     * Bottom sheet opened by DocStoreInfoClick. It is kept on the adapter so the inactivate and
     * workflow option listeners can dismiss it.
     */
    BottomSheetDialog dialog;
    private DocstoreListener docstoreListener;
    /**
     * Volley queue supplied by the caller; requestWorkflowInfo and the inactivate button both add
     * their requests to it.
     */
    RequestQueue queue;
    /**
     * documentListDetails holds the server's document list from onDocumentsLoaded.
     * onlydocumentsList is a new ArrayList copy of it, later sent as the Serializable
     * DOCUMENT_DETAILS extra.
     */
    private List<NewDocumentListDetails> documentListDetails, onlydocumentsList;
    /**
     * Same object as context, kept with the Activity type for window flags, dialogs and
     * startActivity.
     */
    private Activity activity_context;
    boolean isSameUser = false;
    /**
     * Overwritten on each bind with the bound row's status.
     */
    String status;
    String[] days = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
    String day = null;
    Calendar docDate = Calendar.getInstance();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Calendar currentDate = Calendar.getInstance();
    /**
     * Set to this adapter on every bind and returned by getDocListener.
     */
    private IGetAllDocumentsDetailsCallback doclistener;
    private ArrayList<String> languageRVModalArrayList;
    /**
     * Created once by showLoading through UiUtils.showProgressBar; after that it is only switched
     * between VISIBLE and GONE.
     */
    private ProgressBar loadingProgressBar;
    FragmentNavSignatureDetails myPendingSignatureObject;
    protected ProgressBar progressBar;
    private RelativeLayout swipe_layout;

    /**
     * Keeps the caller's list without copying it, and uses the one Activity as both the plain
     * context and the activity context.
     */
    public DocStoreAdapterNew(Activity activityContext, ArrayList<FragmentNavSignatureDetails> pendingSignatures, RequestQueue queue, DocstoreListener docstoreListener) {
        this.docstoreListener = docstoreListener;
        this.queue = queue;
        this.context = activityContext;
        this.activity_context = activityContext;
        pendingList = pendingSignatures;
    }

    /**
     * These static accessors let the click helper classes in this package read the adapter's
     * private state.
     */
    public static DocstoreListener getDocstoreListener(DocStoreAdapterNew adapter) {
        return adapter.docstoreListener;
    }

    /**
     * Returned as a raw List, so callers cast each element to FragmentNavSignatureDetails.
     */
    public static List getPendingList(DocStoreAdapterNew adapter) {
        return adapter.pendingList;
    }

    public static Activity getActivityContext(DocStoreAdapterNew adapter) {
        return adapter.activity_context;
    }

    public static Context getContext(DocStoreAdapterNew adapter) {
        return adapter.context;
    }

    public static IGetAllDocumentsDetailsCallback getDocListener(DocStoreAdapterNew adapter) {
        return adapter.doclistener;
    }

    /**
     * Sends GET with the URL region + MobGetWorkflowInfo?workflowid= + id and the saved auth token
     * as the Authorization header. Both handlers hide the bar and lift the touch block; the error
     * handler also shows the generic error dialog.
     */
    public static void requestWorkflowInfo(DocStoreAdapterNew adapter, String status, int workflowId) {
        RequestQueue queue = adapter.queue;
        // Read once when the request is built, so getHeaders sends the token saved at that moment.
        String authToken = CustomSharedPreferences.getStringPref(adapter.activity_context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        adapter.showLoading();
        // block touches while the request is running
        adapter.activity_context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The saved region is joined directly to the endpoint with no separator; workflow 42 gives
        // region + MobGetWorkflowInfo?workflowid=42.
        String region = CustomSharedPreferences.getStringPref(adapter.activity_context, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, region + "MobGetWorkflowInfo?workflowid=" + workflowId, null,
                response -> {
                    adapter.hideLoading();
                    // The flag set before sending is cleared in both handlers, so the window takes
                    // touches again however the request ends.
                    adapter.activity_context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                },
                error -> {
                    adapter.hideLoading();
                    adapter.activity_context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    ProgressUtil.showDialogWithClose(adapter.activity_context, adapter.activity_context.getResources().getString(R.string.error), adapter.activity_context.getResources().getString(R.string.something_went_wrong), adapter.activity_context, false);
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // Only the Authorization header is added; the request body is null.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", authToken);
                return headers;
            }
        };
        // The arguments are an initial timeout of 0 ms, one retry and a backoff multiplier of 1.0.
        // With a zero timeout the backoff adds nothing on the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
        queue.add(request);
    }

    /**
     * Builds the inactivate URL from the row at position, then shows a confirm dialog. Its
     * inactivate button POSTs that URL with the auth token and blocks touches until a response or
     * error comes back; cancel only dismisses.
     */
    public static void showInactiveDocumentDialog(DocStoreAdapterNew adapter, int position, List pendingSignatures) {
        FragmentNavSignatureDetails details = (FragmentNavSignatureDetails) pendingSignatures.get(position);
        String url = CustomSharedPreferences.getStringPref(adapter.activity_context, CustomSharedPreferences.SP_KEY.SELECTED_REGION) + AppConstants.INACTIVE_DOCUMENT + "WorkflowId=";
        // Rows in drafts or initiate status (any case) use documentId with Status=draft; every
        // other status uses workFlowId with Status=pending. The id still goes under the WorkflowId
        // key either way. Example: a Completed row with workflow 42 gives
        // ...WorkflowId=42&Status=pending.
        if (!details.status.equalsIgnoreCase("drafts") && !details.status.equalsIgnoreCase("initiate")) {
            url = url + details.workFlowId + "&Status=pending";
        } else {
            url = url + details.documentId + "&Status=draft";
        }
        // Copied to a final local because url is reassigned above, and the click listener's
        // anonymous class can only capture an effectively final value.
        final String inactiveUrl = url;
        Dialog dialog = new Dialog(adapter.activity_context);
        dialog.setContentView(R.layout.inactive_document);
        Button inactiveButton = dialog.findViewById(R.id.inactive_btn);
        Button cancelButton = dialog.findViewById(R.id.cancel_btn);
        inactiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request goes out, so the progress bar and touch
                // block are the only feedback until it returns.
                dialog.dismiss();
                adapter.showLoading();
                adapter.activity_context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The token is read at click time, not when the dialog was built.
                String authToken = CustomSharedPreferences.getStringPref(adapter.activity_context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
                Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, inactiveUrl, null,
                        response -> {
                            adapter.hideLoading();
                            adapter.activity_context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        },
                        error -> {
                            adapter.hideLoading();
                            adapter.activity_context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            ProgressUtil.showDialogWithClose(adapter.activity_context, adapter.activity_context.getResources().getString(R.string.error), adapter.activity_context.getResources().getString(R.string.something_went_wrong), adapter.activity_context, false);
                        }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", authToken);
                        return headers;
                    }
                };
                // No retry policy is set here, so this POST uses Volley's default policy.
                adapter.queue.add(request);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens ShowPdf with the status fixed to Completed, while onDocumentsLoaded sends the row's
     * own status. The response is passed through the static ShowPdf.response field, not an extra,
     * so each open overwrites the value the previous one set.
     */
    public static void openCompletedDocument(DocStoreAdapterNew adapter, AllDocumentsDetailsResponse response, String password, FragmentNavSignatureDetails details) {
        Intent intent = new Intent(adapter.activity_context, ShowPdf.class);
        intent.putExtra("password", password);
        intent.putExtra("status", "Completed");
        intent.putExtra("WORKFLOW_ID", details.workFlowId);
        intent.putExtra("item", details);
        intent.putExtra("AllowDownload", response.allowDownload);
        ShowPdf.response = response;
        adapter.activity_context.startActivity(intent);
    }

    public interface EnableBottomNavigation {
    }

    /**
     * Appends without any notify call, so the RecyclerView shows the new rows only after a notify
     * method is called.
     */
    public void addPendingList(List<FragmentNavSignatureDetails> pendingSignatures) {
        pendingList.addAll(pendingSignatures);
    }

    public void clearPendingList() {
        // The count is taken before the loop because size() drops with each remove(0). After the
        // loop the list is empty. An empty list skips both the loop and the notification.
        int pendingCount = pendingList.size();
        if (pendingCount > 0) {
            for (int i = 0; i < pendingCount; i++) {
                pendingList.remove(0);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FragmentNavSignatureDetails> getPendingEntries() {
        return this.pendingList;
    }

    /**
     * Does nothing until showLoading has created the bar.
     */
    public void hideLoading() {
        if (this.loadingProgressBar != null) this.loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Creates the bar on first use and reuses it afterwards, so later calls only make it visible
     * again.
     */
    public void showLoading() {
        if (this.loadingProgressBar == null){
            this.loadingProgressBar = UiUtils.showProgressBar(activity_context);
        }
        this.loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return pendingList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context; attachToRoot false leaves attaching the view to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_docstore_item, parent, false);
        DocStoreViewHolder mViewHolder = new DocStoreViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DocStoreViewHolder holderViewList = (DocStoreViewHolder) holder;
        // Registers this adapter as the document-details callback on every bind.
        doclistener = this;
        status = pendingList.get(position).status;
        // Changes the row's own categoryName in place, so after the first bind the model holds
        // Adhoc Document and later binds skip the rename.
        if (pendingList.get(position).categoryName.equalsIgnoreCase("Online")) pendingList.get(position).categoryName = "Adhoc Document";
        DocStoreViewHolder.getCategoryName(holderViewList).setText(context.getString(R.string.category) + " " + pendingList.get(position).categoryName);
        DocStoreViewHolder.getCategoryName(holderViewList).setTypeface(UiUtils.getDefaultTypeface(context), Typeface.NORMAL);

        // A count above 1 adds a second line. For example, displayName Report with count 3 gives
        // Report, a newline, then (3 followed by the R.string.documents text.
        if (pendingList.get(position).NoOfDocsCount>1)
        {
            DocStoreViewHolder.getName(holderViewList).setText(pendingList.get(position).displayName + "\n(" + pendingList.get(position).NoOfDocsCount + context.getString(R.string.documents));
        }
        else {
            DocStoreViewHolder.getName(holderViewList).setText(pendingList.get(position).displayName);
        }

        DocStoreViewHolder.getName(holderViewList).setTypeface(UiUtils.getDefaultTypeface(context), Typeface.NORMAL);

        DocStoreViewHolder.getNoofdocuments(holderViewList).setTypeface(UiUtils.getDefaultTypeface(context), Typeface.NORMAL);
        // uploadTime is split on spaces: part 0 is the date and part 1 the time, which is shown on
        // the next line. A value shaped dd-MM-yyyy HH:mm:ss splits into those two parts.
        String[] dateTime = pendingList.get(position).uploadTime.split(" ");
        SimpleDateFormat simpleDateFormat = null;
        String dates = null;
        Date uploadDate = null;
        String bindingDate = dateTime[0];

        // The pattern is chosen by separator: a dash selects dd-MM-yyyy and a slash selects
        // dd/MM/yyyy, and both read the day first.
        if (dateTime[0].contains("-")) {
            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        } else if (dateTime[0].contains("/")) {
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        }
        try {
            // The parsed date is shown again as MMM dd, yyyy in the default locale.
            uploadDate = simpleDateFormat.parse(bindingDate);
            if (uploadDate != null) {
                SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                dates = displayFormat.format(uploadDate);
            }
        } catch (ParseException e) {
            // A ParseException is wrapped in a RuntimeException and propagates out of
            // onBindViewHolder.
            throw new RuntimeException(e);
        }
        DocStoreViewHolder.getDocumentDate(holderViewList).setText(dates + "\n" + dateTime[1]);
        DocStoreViewHolder.getDocumentDate(holderViewList).setTypeface(UiUtils.getDefaultTypeface(context), Typeface.NORMAL);

        // isSameUser is one adapter field, so it reflects the last bound row.
        // onDocumentsLoaded works out IS_ORIGINATORY from the opened row instead.
        int userId = CustomSharedPreferences.getIntPref(context, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);
        // userId is also passed to DocStoreInfoClick, which compares it with the row's
        // originatorId to hide the originator-only options.
        if (userId == pendingList.get(position).originatorId) {
            isSameUser = true;
        } else {
            isSameUser = false;
        }

        DocStoreViewHolder.getSentbyName(holderViewList).setText(" " + pendingList.get(position).name);
        DocStoreViewHolder.getSentbyName(holderViewList).setTypeface(UiUtils.getDefaultTypeface(context), Typeface.NORMAL);

        // workflowType 5 hides the info icon. For statuses not matched below this is the final
        // visibility; the matched ones set it again, and Document Uploaded shows the icon even for
        // type 5.
        if (pendingList.get(position).workflowType == 5) {
            holderViewList.infoIcon.setVisibility(View.GONE);
        } else {
            holderViewList.infoIcon.setVisibility(View.VISIBLE);
        }

        // Status checks ignore case and run in order. Completed, Pending and Cosign-Pending all
        // show the menu icon (hidden for workflowType 5) and differ only in the status icon.
        if (pendingList.get(position).status.equalsIgnoreCase("Completed")) {
            holderViewList.infoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dots_vertical_black));

            if (pendingList.get(position).workflowType != 5) {
                holderViewList.infoIcon.setVisibility(View.VISIBLE);
            } else {
                holderViewList.infoIcon.setVisibility(View.GONE);

            }


            holderViewList.pendingIcon.setImageResource(R.drawable.ico_completed);
        } else if (pendingList.get(position).status.equalsIgnoreCase("Pending")) {
            holderViewList.infoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dots_vertical_black));
            if (pendingList.get(position).workflowType != 5) {
                holderViewList.infoIcon.setVisibility(View.VISIBLE);
            } else {
                holderViewList.infoIcon.setVisibility(View.GONE);

            }
            holderViewList.pendingIcon.setImageResource(R.drawable.ico_pending);
        } else if (pendingList.get(position).status.equalsIgnoreCase("Cosign-Pending")) {
            holderViewList.infoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dots_vertical_black));
            if (pendingList.get(position).workflowType != 5) {
                holderViewList.infoIcon.setVisibility(View.VISIBLE);
            } else {
                holderViewList.infoIcon.setVisibility(View.GONE);

            }
            holderViewList.pendingIcon.setImageResource(R.drawable.inprogress);
        } else if (pendingList.get(position).status.equalsIgnoreCase("Drafts")) {
            // Drafts, Declined, Recalled, InActive and Initiate hide the info icon with INVISIBLE,
            // which keeps its space in the row layout.
            holderViewList.infoIcon.setVisibility(View.INVISIBLE);
            holderViewList.pendingIcon.setImageResource(R.drawable.ico_draft);
        }
        else
        if (pendingList.get(position).status.equalsIgnoreCase("Declined")) {
            holderViewList.pendingIcon.setImageResource(R.drawable.ico_decline);
            holderViewList.infoIcon.setVisibility(View.INVISIBLE);
        }
        else if (pendingList.get(position).status.equalsIgnoreCase("Recalled")) {

            // For Recalled rows the isAttachment block below sets the attachment icon to INVISIBLE
            // either way.
            holderViewList.attachment.setVisibility(View.GONE);
            holderViewList.infoIcon.setVisibility(View.INVISIBLE);

            holderViewList.pendingIcon.setImageResource(R.drawable.ico_recalled);
        }
        else if (pendingList.get(position).status.equalsIgnoreCase("InActive")) {

            holderViewList.infoIcon.setVisibility(View.INVISIBLE);

            holderViewList.pendingIcon.setImageResource(R.drawable.ico_inacive);
        } else if(pendingList.get(position).status.equalsIgnoreCase("Initiate")){
            holderViewList.infoIcon.setVisibility(View.INVISIBLE);

            holderViewList.pendingIcon.setImageResource(R.drawable.ico_draft);

        }
        else if(pendingList.get(position).status.equalsIgnoreCase("Document Uploaded")){
            // Document Uploaded always shows the menu icon, with no workflowType check.
            holderViewList.infoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dots_vertical_black));
            holderViewList.pendingIcon.setImageResource(R.drawable.ico_doc);
            holderViewList.infoIcon.setVisibility(View.VISIBLE);

        }

        // The attachment icon shows only when isAttachment is set and the status is neither
        // Recalled nor Declined.
        if (pendingList.get(position).isAttachment) {
            holderViewList.attachment.setVisibility(View.VISIBLE);
            if (pendingList.get(position).status.equalsIgnoreCase("Recalled") || pendingList.get(position).status.equalsIgnoreCase("Declined")) {
                holderViewList.attachment.setVisibility(View.INVISIBLE);
            }
        } else {
            holderViewList.attachment.setVisibility(View.INVISIBLE);
        }

        // A new listener is created on each bind with this position and user id. It reads the row
        // from the list again at click time.
        holderViewList.infoIcon.setOnClickListener(new DocStoreInfoClick(this, position, userId));

        holderViewList.swipe_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position to the DocstoreListener given to the constructor.
                docstoreListener.onPositionSelected(position);
            }
        });

    }

    /**
     * Implemented by the adapter's owner to handle a row tap by position.
     */
    public interface DocstoreListener {
        void onPositionSelected(int position);
    }

    /**
     * Hides the bar, lifts the touch block and shows an open/cancel dialog for filePath. The title
     * is the error string when result equals Error in any case, and the success string otherwise.
     */
    @Override
    public void onDownloadStatus(String result, String msg, String filePath) {
        hideLoading();
        activity_context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String status = activity_context.getResources().getString(R.string.success);
        if (result.equalsIgnoreCase("Error")) {
            status = activity_context.getResources().getString(R.string.error);
        }
        ProgressUtil.showOpenCancelDialog(activity_context, status, msg, activity_context, filePath);
    }

    @Override
    public void onDownloadError(String result, String msg) {
    }

    @Override
    public void onDownloadComplete(String filePath, String fileName) {
    }

    @Override
    public void onLogsLoaded(ArrayList details, boolean isSameUser) {
        if (isSameUser) {
            hideLoading();
            activity_context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Intent intent = new Intent(activity_context, IndividualDocumentLogDetailsActivity.class);
            intent.putExtra("DOCUMENT_DETAILS", (Serializable) onlydocumentsList);
            intent.putExtra("DESCRIPTION_LIST", details);
            activity_context.startActivity(intent);
        }
    }

    @Override
    public void onDocumentsLoaded(Root<List<NewDocumentListDetails>> rootResponse) {
        if (rootResponse.isSuccess) {
            documentListDetails = rootResponse.response;
            onlydocumentsList = new ArrayList<>();
            for (int i = 0; i < documentListDetails.size(); i++) {
                onlydocumentsList.add(documentListDetails.get(i));
            }
            // Only the first document's id is used to fetch the logs.
            new GetIndividualDocLogDetailsAPI().fetchIndividualDocLogDetails(activity_context, onlydocumentsList.get(0).getDocumentId(), this, true);
        } else {
            hideLoading();
            ProgressUtil.showDialogWithClose(context, context.getResources().getString(R.string.info), rootResponse.messages.get(0), activity_context, false);
        }
    }

    @Override
    public void onDocumentsLoaded(Root<AllDocumentsDetailsResponse> rootResponse, FragmentNavSignatureDetails myPendingSignatureObject) {
        hideLoading();
        activity_context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Declared final so the password dialog's click listener can capture it.
        final boolean isOriginator = CustomSharedPreferences.getIntPref(activity_context, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID) == myPendingSignatureObject.originatorId;
        if (rootResponse.isSuccess) {
            if (rootResponse.response!=null) {
                AllDocumentsDetailsResponse response = rootResponse.response;
                if (response.isPasswordProtected){
                    Dialog dialog = new Dialog(activity_context);
                    dialog.setContentView(R.layout.password_dialog);
                    // Touches outside the dialog do not dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                    final EditText editText_password = dialog.findViewById(R.id.password);
                    TextView cancel = dialog.findViewById(R.id.cancel);
                    TextView open = dialog.findViewById(R.id.open);
                    open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the row's own status and originator flag, as the
                            // branch without a password does.
                            Intent intent = new Intent(activity_context, ShowPdf.class);
                            // A Pending row is changed to Cosign-Pending in the model itself
                            // before it is sent. The list entry keeps this status, so a rebind
                            // shows the in-progress icon.
                            if (myPendingSignatureObject.status.equalsIgnoreCase("pending")){
                                myPendingSignatureObject.status = "Cosign-Pending";
                            }
                            // The typed password is passed to ShowPdf as entered.
                            intent.putExtra("password", editText_password.getText().toString());
                            intent.putExtra("status", myPendingSignatureObject.status);
                            intent.putExtra("WORKFLOW_ID", myPendingSignatureObject.workFlowId);
                            intent.putExtra("item", myPendingSignatureObject);
                            intent.putExtra("AllowDownload", response.allowDownload);
                            intent.putExtra("IS_ORIGINATORY", isOriginator);
                            ShowPdf.response = response;
                            activity_context.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(activity_context, ShowPdf.class);
                    // Same in-place status change as in the password branch.
                    if (myPendingSignatureObject.status.equalsIgnoreCase("pending")){
                        myPendingSignatureObject.status = "Cosign-Pending";
                    }
                    intent.putExtra("status", myPendingSignatureObject.status);
                    intent.putExtra("item", myPendingSignatureObject);
                    intent.putExtra("WORKFLOW_ID", myPendingSignatureObject.workFlowId);
                    intent.putExtra("item", myPendingSignatureObject);
                    intent.putExtra("AllowDownload", response.allowDownload);
                    intent.putExtra("IS_ORIGINATORY", isOriginator);
                    ShowPdf.response = response;
                    activity_context.startActivity(intent);
                }
            } else {
                // A successful result whose response is null shows the generic error dialog.
                ProgressUtil.showDialogWithClose(activity_context, activity_context.getResources().getString(R.string.error), activity_context.getResources().getString(R.string.something_went_wrong), activity_context, false);
            }
        } else {
            ProgressUtil.showDialogWithClose(activity_context, activity_context.getResources().getString(R.string.info), rootResponse.messages.get(0), activity_context, false);
        }
    }

    /**
     * Looks up each row's views once when the holder is created. The adapter reads the private
     * text views through the static getters and uses the icons and swipe_layout directly.
     */
    public static class DocStoreViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView category_name;
        private TextView document_no;
        ImageView pendingIcon;
        private TextView referenceNo;
        ImageView infoIcon;
        private TextView document_date;
        private TextView sentby_name;
        ImageView attachment;
        private TextView noofdocuments;
        RelativeLayout swipe_layout;

        public DocStoreViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            category_name = view.findViewById(R.id.category_name);
            document_no = view.findViewById(R.id.document_number);
            pendingIcon = view.findViewById(R.id.pendingIcon);
            referenceNo = view.findViewById(R.id.reference_number_txt);
            infoIcon = view.findViewById(R.id.info_image);
            document_date = view.findViewById(R.id.document_date);
            sentby_name = view.findViewById(R.id.sentby_name);
            attachment = view.findViewById(R.id.attachment);
            noofdocuments = view.findViewById(R.id.noofdocuments);
            swipe_layout = view.findViewById(R.id.swipe_layout);

        }

        public static TextView getCategoryName(DocStoreViewHolder holder) {
            return holder.category_name;
        }

        public static TextView getDocumentDate(DocStoreViewHolder holder) {
            return holder.document_date;
        }

        public static TextView getName(DocStoreViewHolder holder) {
            return holder.name;
        }

        public static TextView getNoofdocuments(DocStoreViewHolder holder) {
            return holder.noofdocuments;
        }

        public static TextView getSentbyName(DocStoreViewHolder holder) {
            return holder.sentby_name;
        }
    }

}
