/*
 * Shows the document store as a paged, searchable list and opens a tapped document in the viewer
 * its status and workflow type call for. Loading runs loadDocuments, fetchDocumentStorePage and
 * handlePendingSignatureResponse, which appends each page to signatureDetailsList, the list
 * DocStoreAdapterNew shows; a scroll listener asks for the next page only after a full page of 10.
 * A tap goes to onPositionSelected, which keeps the row in myPendingSignatureObject and starts a
 * request whose callbacks open ShowPdf or ShowPendingDocsPdf, handing responses over through those
 * activities' static fields. Each request first blocks touches with FLAG_NOT_TOUCHABLE, and the
 * response paths clear it.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.base.showpdf.ShowPdfActionClickListener;
import com.dalvetix.emSigner.callback.IDownloadFileCallback;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.adapter.DocStoreAdapterNew;
import com.dalvetix.emSigner.dashboard.callback.IGetAllDocumentsDetailsCallback;
import com.dalvetix.emSigner.dashboard.callback.IGetDocDetailsIdCallback;
import com.dalvetix.emSigner.dashboard.model.DocumentByStatusRequest;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllOriginatoryDocumentDetails;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllSignatoryDocumentDetails;
import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.DocsDetailsByIdResponse;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftResponse;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftRoot;
import com.dalvetix.emSigner.dashboard.network.api.GetAllDocumentDetailsAPI;
import com.dalvetix.emSigner.dashboard.network.api.GetDocsDetailsWorkflowAPI;
import com.dalvetix.emSigner.dashboard.singleton.MyTeamOrMe;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

public class DocStoreNavFragment extends Fragment implements IGetDocDetailsIdCallback, IDownloadFileCallback, IGetAllDocumentsDetailsCallback, DocStoreAdapterNew.DocstoreListener {
    /**
     * Host activity, stored in onAttach; nearly every method here uses it, so none of them may run
     * before the fragment is attached.
     */
    Activity activity;
    ProgressBar progressBar;
    /**
     * Filled on each scroll event from the layout manager: first visible position, visible row
     * count and total row count, compared to detect the end of the list.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * Used only to host the footer progress bar added in onActivityCreated.
     */
    ListView listView;
    RecyclerView recyclerView;
    /**
     * Forwarded as they are in the PF_ORDER and MENU_ID extras to ShowPendingDocsPdf.
     */
    int pfOrder, menuId;
    private List<UploadDocsDetails> docsDetailsList = new ArrayList<>();
    protected String URL;
    /**
     * Inline spinner under the list; loadDocuments shows it for every page after the first, and
     * handlePendingSignatureResponse hides it.
     */
    protected ProgressBar rvLoadingProgressBar;
    /**
     * Count of pages reached by scrolling: 1 at start and after search or clear, raised by the
     * scroll listener in setupRecyclerView. While it is 1, each successful page rebuilds the
     * adapter.
     */
    protected int currentPage = 1;
    /**
     * Gate for loading more. It becomes true only when a response brings a multiple of 10 rows,
     * and the scroll listener sets it back to false before requesting the next page, so one
     * bottom-of-list scroll sends at most one request.
     */
    protected boolean loading = false;
    /**
     * When true, loadDocuments skips the full-screen spinner and the touch block even for page 1.
     */
    protected boolean isPushNotification;
    private boolean isFromsearch = false;
    /**
     * True while the list shows search results; loadDocuments then resends the request stored in
     * MyTeamOrMe instead of the default one. The search button and every response set it.
     */
    boolean isFromsearch_already;
    /**
     * Page number sent in default (non-search) requests. It starts at 1, search and clear reset it
     * to 1, and it grows only when a full page arrives. It also decides which spinner a response
     * hides: the full-screen one while it is 1, the inline one after that.
     */
    int privious_count = 1;
    boolean isLoading = false;
    /**
     * Full-screen spinner, created on first use by showLoadingProgressBar and null until then,
     * which is why hideLoadingProgressBar checks it.
     */
    private ProgressBar loadingProgressBar;
    /**
     * Volley queue made in onViewCreated, handed to the adapter and stopped in onDestroyView.
     */
    RequestQueue queue;
    private ArrayList<FragmentNavSignatureDetails> pendingList;
    /**
     * The adapter is built on this very list, so rows added here show after notifyDataSetChanged;
     * a search swaps in a new list.
     */
    private ArrayList<FragmentNavSignatureDetails> signatureDetailsList;
    private ArrayList<FragmentNavSignatureDetails> searchedList;
    private DocStoreAdapterNew adapterNew;
    /**
     * Collects every row received, across pages and searches; onPositionSelected only tests
     * whether it is empty.
     */
    ArrayList<FragmentNavSignatureDetails> pendingSignatureObjects;

    /**
     * Row the user last tapped. The detail callbacks and the draft handler read it after their
     * requests finish instead of receiving it as an argument.
     */
    FragmentNavSignatureDetails myPendingSignatureObject;
    ArrayList<String> workflowsigners_emails, workflowsigners_names;
    /**
     * Signer emails and names in signatory order, rebuilt for each pending document and sent as
     * two parallel lists.
     */
    ArrayList<String> workflow_signers_emails = null, workflow_signers_names = null;
    String queryText = "";
    boolean firsttimeloading = false;
    int all_docus_count;
    LinearLayoutManager scrollLayoutManager;
    /**
     * password goes out as the "Password" extra only when it is non-null; data receives the auth
     * token in onViewCreated.
     */
    String pageNo, signature_page, data, password;
    /**
     * year, month and date hold the day a picker opens on; each picker here sets them from the
     * shared calendar before it is built.
     */
    int year, month, date, left, top;
    TextView doc_store_main_tv_view, noDocuments;
    /**
     * The current user's signatory status for the pending document being opened, null when the
     * user's email matches no signer.
     */
    String statusId = null;
    boolean isSigned, isReviewer = false;
    /**
     * Path of the draft copy written by onGetDraftDetailsEvents.
     */
    String draftCopyPath;
    public static final int REQUEST_CODE = 0;

    // Converts a displayed date ("MMM dd, yyyy") to the API format ("yyyy-MM-dd"); null if it cannot be parsed.
    public String formatDateToIso(String date) {
        String isoDate;
        // Parsing uses the default locale's month names, as the date pickers write them, with a
        // fixed pattern. An empty field makes parse throw ParseException, so an unfilled search
        // date becomes null in the request.
        try {
            Locale locale = Locale.ENGLISH;
            Date parsedDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).parse(date);
            isoDate = new SimpleDateFormat("yyyy-MM-dd", locale).format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            isoDate = null;
        }
        return isoDate;
    }

    /**
     * Opens the from-expiry picker on the calendar's day and stores that day in the fragment's
     * year, month and date fields. The max date is the calendar's own time, so no later day can be
     * chosen. FromExpiryDateSetListener clears the to-expiry field on conflict.
     */
    public static void showFromExpiryDatePicker(DocStoreNavFragment fragment, Calendar calendar, EditText fromExpiry,
                                                EditText toExpiry, EditText toDate) {
        fragment.year = calendar.get(Calendar.YEAR);
        fragment.month = calendar.get(Calendar.MONTH);
        fragment.date = calendar.get(Calendar.DATE);
        // The picker uses the dark device theme and starts on the day just stored; the fragment's
        // fields are not updated again when the user picks.
        DatePickerDialog dialog = new DatePickerDialog(fragment.activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK,
                new FromExpiryDateSetListener(fragment, fromExpiry, toExpiry, toDate), fragment.year, fragment.month, fragment.date);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    /**
     * Result of a file download: it clears the spinner and the touch block, then shows a dialog.
     * Only the exact status "Error" gets the error title; any other value is titled as success.
     */
    @Override
    public void onDownloadStatus(String status, String desc, String path) {
        hideLoadingProgressBar();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String title = getContext().getResources().getString(R.string.success);
        if (status.equals("Error")) {
            title = getContext().getResources().getString(R.string.error);
        }
        // showOpenCancelDialog receives the file path along with the title and the download's
        // description.
        ProgressUtil.showOpenCancelDialog(getContext(), title, desc, activity, path);
    }

    /**
     * Empty; in this class only onDownloadStatus acts on a download.
     */
    @Override
    public void onDownloadComplete(String path, String message) {

    }

    @Override
    public void onDownloadError(String error, String path) {

    }

    /**
     * Called with the result of fetchAllDocumentDetails, started in openWorkflowDocument.
     * Originator status comes from comparing the tapped row's originatorId with the stored
     * subscriber id, and a password-protected document goes through the password dialog first.
     */
    @Override
    public void onDocumentsLoaded(Root<AllDocumentsDetailsResponse> allDocumentsDetailsResponseRoot, FragmentNavSignatureDetails item) {
        hideLoadingProgressBar();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AllDocumentsDetailsResponse response = allDocumentsDetailsResponseRoot.response;
        // SUBSCRIBER_ID from preferences identifies the signed-in user for the originator check.
        int subscriberId = CustomSharedPreferences.getIntPref(activity, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);
        boolean isOriginatory = false;
        if (myPendingSignatureObject.originatorId == subscriberId) {
            isOriginatory = true;
        }
        if (response.isPasswordProtected) {
            showPasswordDialog(response, isOriginatory, item);
        } else {
            Intent startAc_intent = new Intent(activity, ShowPdf.class);

            // A row with the lowercase status "pending" is rewritten in place to "Cosign-Pending",
            // so the list row keeps the new status afterwards.
            if (item.status.equals("pending")) {
                item.status = "Cosign-Pending";
            }

            // ShowPdf receives the status, the row, its workflow id, the originator flag and the
            // download permission as extras.
            startAc_intent.putExtra("status", item.status);
            startAc_intent.putExtra("item", item);
            startAc_intent.putExtra("WORKFLOW_ID", item.workFlowId);
            startAc_intent.putExtra("IS_ORIGINATORY", isOriginatory);
            startAc_intent.putExtra("AllowDownload", response.allowDownload);
            // The full response goes through the static ShowPdf.response rather than the intent,
            // and it is set before startActivity so it is in place when ShowPdf starts.
            ShowPdf.response = response;
            startActivity(startAc_intent);
        }
    }

    /**
     * Sends one page request to the document store API. A null request means the default listing:
     * a new one is made with the given page number and 10 rows per page. A non-null request is a
     * search and is sent as it is, ignoring pagenumber, and the response goes to
     * handlePendingSignatureResponse with that search flag.
     */
    public void fetchDocumentStorePage(Activity activity, int pagenumber,
                                       DocumentByStatusRequest documentByStatusRequest) {
        boolean isSearch = false;
        if (documentByStatusRequest == null) {
            documentByStatusRequest = new DocumentByStatusRequest();
            documentByStatusRequest.pagenumber = pagenumber;
            documentByStatusRequest.pageSize = 10;
        } else {
            isSearch = true;
        }

        String rawBody = new Gson().toJson(documentByStatusRequest);
        try {
            JSONObject jsonObj = new JSONObject(rawBody);
        } catch (JSONException err) {

        }
        // Captured as final so the anonymous callback can read it.
        final boolean finalIsSearch = isSearch;
        // The auth token from preferences goes in the Authorization header.
        Map<String, String> param = BitmapTextHelper.singletonMap("Authorization", CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        ApiClient.createService(activity).documentStore(param, documentByStatusRequest).
                enqueue(new Callback<FragmentNavData>() {
                    @Override
                    public void onResponse(Call<FragmentNavData> call, Response<FragmentNavData> response) {
                        // The full-screen spinner is hidden for every response before the response
                        // is examined.
                        hideLoadingProgressBar();
                        // The body is read only when BitmapTextHelper.checkResponse returns true;
                        // otherwise the error body text and the HTTP code go to
                        // UiUtils.handleErrorResponse.
                        if (BitmapTextHelper.checkResponse(DocStoreNavFragment.this.activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
                            FragmentNavData navData = response.body();
                            handlePendingSignatureResponse(navData, finalIsSearch);
                        } else {
                            // If reading the error body fails, the IOException message is reported
                            // instead.
                            String responseString; try { responseString = response.errorBody().string(); } catch (IOException e) { responseString = e.getMessage(); }
                            int code = response.code();
                            UiUtils.handleErrorResponse(code, DocStoreNavFragment.this.activity, responseString);
                        }
                    }

                    // A network failure, or a response Retrofit cannot convert, ends here: the
                    // spinner and touch block are cleared and a generic server error is shown.
                    @Override
                    public void onFailure(Call call, Throwable error) {
                        hideLoadingProgressBar();
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        UiUtils.showAlertDialog(activity,
                                activity.getString(R.string.info),
                                activity.getString(R.string.error_for_server_all), false);
                    }
                });
    }


    /**
     * Merges one page of results into the list and chooses between the list and the empty-state
     * label. With success and rows, a full page arms the next one: 10 rows set loading and move
     * privious_count from 1 to 2, while 7 rows end paging. Null or empty rows, or a failed
     * response, keep rows already shown; only when nothing is shown does the empty-state label
     * appear.
     */
    public void handlePendingSignatureResponse(FragmentNavData navData, boolean isSearch) {
        if (privious_count == 1) {
            hideLoadingProgressBar();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            rvLoadingProgressBar.setVisibility(View.GONE);
        }
        // Remembered so the next scroll-triggered load resends the same kind of request.
        isFromsearch_already = isSearch;
        List<FragmentNavSignatureDetails> items = navData.pendingSignature;
        if (navData.isSuccess) {
            if (items == null) {
                if (signatureDetailsList.size() != 0) {
                    noDocuments.setVisibility(View.GONE);
                    doc_store_main_tv_view.setVisibility(View.VISIBLE);
                    return;
                }
            } else if (items.size() == 0) {
                if (signatureDetailsList.size() != 0) {
                    return;
                }
            } else {
                if (items.size() % 10 == 0) {
                    loading = true;
                    privious_count = privious_count + 1;
                }
                // Any non-empty page shows the list and hides the empty label, whether it is full
                // or not.
                noDocuments.setVisibility(View.GONE);
                doc_store_main_tv_view.setVisibility(View.VISIBLE);
                if (isSearch) {
                    signatureDetailsList = new ArrayList<>();
                }
                // During a search every page replaces signatureDetailsList, so afterwards it holds
                // only the latest page.
                pendingSignatureObjects.addAll(items);
                signatureDetailsList.addAll(items);
                // The adapter is rebuilt on the first page or when none exists yet. After that, the
                // adapter shares signatureDetailsList, which already holds the rows, unless a
                // search replaced that list above; only then are they appended to the adapter.
                if (currentPage == 1 || adapterNew == null) {
                    // setupRecyclerView makes the adapter on signatureDetailsList, which by now
                    // holds this page.
                    setupRecyclerView();
                } else {
                    if (isSearch) adapterNew.addPendingList(items);
                    adapterNew.notifyDataSetChanged();
                }
                return;
            }
        } else {
            // On failure the first server message is read, so messages must hold at least one
            // entry; a null first message falls back to the first row's text.
            String responseString = navData.messages.get(0);
            if (responseString == null) {
                responseString = navData.pendingSignature.get(0).toString();
            }
            // An adapter is made even on failure so its row count can decide between keeping the
            // list and showing the empty label.
            if (adapterNew == null) {
                setupRecyclerView();
            }
            if (adapterNew.getItemCount() != 0) {
                return;
            }
        }

        // Reached only when this response brought no rows and nothing is shown: success with null
        // or empty rows, or failure with an empty adapter.
        noDocuments.setVisibility(View.VISIBLE);
        doc_store_main_tv_view.setVisibility(View.GONE);
    }

    /**
     * Asks for the document password in a dialog that outside taps do not close; only Open with
     * text or Cancel dismisses it. The password is not checked here; a non-empty entry closes the
     * dialog and opens ShowPdf with it.
     */
    public void showPasswordDialog(AllDocumentsDetailsResponse response, boolean isOriginatory, FragmentNavSignatureDetails item) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.password_dialog);
        dialog.setCanceledOnTouchOutside(false);
        EditText password_edit = dialog.findViewById(R.id.password);
        TextView  cancel = dialog.findViewById(R.id.cancel);
        TextView  open = dialog.findViewById(R.id.open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = password_edit.getText().toString();
                // An empty password keeps the dialog open with an error on the field.
                if (password.length() == 0) {
                    password_edit.setError(getResources().getString(R.string.please_enter_password));
                } else {
                    dialog.dismiss();
                    String displayName = myPendingSignatureObject.displayName;
                    openShowPdfWithPassword(response, isOriginatory, password, item);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Static entry point that runs the private openShowPdfWithPassword on the given fragment.
     */
    public static void openShowPdfWithPassword(DocStoreNavFragment fragment, AllDocumentsDetailsResponse response, boolean isOriginatory, String password, FragmentNavSignatureDetails item) {
        fragment.openShowPdfWithPassword(response, isOriginatory, password, item);
    }

    /**
     * Sends the same extras as the unprotected path in onDocumentsLoaded, plus the entered
     * password under "password", and applies the same "pending" status rewrite.
     */
    private void openShowPdfWithPassword(AllDocumentsDetailsResponse response, boolean isOriginatory, String password, FragmentNavSignatureDetails item) {
        Intent startAc_intent = new Intent(activity, ShowPdf.class);
        startAc_intent.putExtra("password", password);
        startAc_intent.putExtra("IS_ORIGINATORY", isOriginatory);
        startAc_intent.putExtra("item", item);
        if (item.status.equals("pending")) {
            item.status = "Cosign-Pending";
        }
        startAc_intent.putExtra("status", item.status);

        startAc_intent.putExtra("WORKFLOW_ID", item.workFlowId);
        startAc_intent.putExtra("AllowDownload", response.allowDownload);
        ShowPdf.response = response;
        startActivity(startAc_intent);
    }

    /**
     * Opens a completed or cosign-pending document: the workflow id is saved as a string under the
     * WORKFLOW_ID preference, touches are blocked, and fetchAllDocumentDetails gets this fragment
     * as callback, whose handler here is onDocumentsLoaded.
     */
    public void openWorkflowDocument() {
        int workflowId = myPendingSignatureObject.workFlowId;
        String isReviewerString = String.valueOf(workflowId);
        CustomSharedPreferences.putStringPref(activity, isReviewerString, CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
        showLoadingProgressBar();
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new GetAllDocumentDetailsAPI(activity).fetchAllDocumentDetails(workflowId, myPendingSignatureObject, this);
    }

    /**
     * Draft counterpart of openWorkflowDocument. No listener is passed; the draft handler in this
     * class is the EventBus subscriber onGetDraftDetailsEvents, which clears the spinner and the
     * touch block.
     */
    public void openDraftWorkflow() {
        int workflowId = myPendingSignatureObject.workFlowId;
        String isReviewerString = String.valueOf(workflowId);
        CustomSharedPreferences.putStringPref(activity, isReviewerString, CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
        showLoadingProgressBar();
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new GetAllDocumentDetailsAPI(activity).fetchDraftDocumentDetails(workflowId);
    }

    /**
     * Does nothing before the spinner has been created. It leaves the touch block alone; callers
     * clear FLAG_NOT_TOUCHABLE themselves.
     */
    public void hideLoadingProgressBar() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a page. Page 1, unless the screen was opened from a push notification, shows the
     * full-screen spinner and blocks touches; later pages show the inline spinner and keep the
     * screen usable. While isFromsearch_already is set, the stored search request is resent with
     * pagenumber set to paginationValue; otherwise a default request for page privious_count is
     * sent.
     */
    public void loadDocuments(int paginationValue, boolean isFromSearch) {
        if (paginationValue == 1 && !isPushNotification) {
            showLoadingProgressBar();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            hideLoadingProgressBar();
            rvLoadingProgressBar.setVisibility(View.VISIBLE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        String token;
        boolean isRefresh = isFromsearch_already;

        DocumentByStatusRequest documentByStatusRequest = null;
        if (isRefresh) {
            // The singleton holds the request last set by the search or clear button. It is
            // changed in place, so its page number stays for the next call. Example: after a full
            // first page privious_count is 2, the scroll listener calls loadDocuments(2), and the
            // stored request goes out with pagenumber 2.
            documentByStatusRequest = MyTeamOrMe.getInstance().getDocumentByStatusRequest();
            documentByStatusRequest.pagenumber = paginationValue;
            fetchDocumentStorePage(activity, privious_count, documentByStatusRequest);
            return;
        }
        documentByStatusRequest = new DocumentByStatusRequest();
        documentByStatusRequest.pagenumber = privious_count;
        documentByStatusRequest.pageSize = 10;
        token = CustomSharedPreferences.getStringPref(this.activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // Passing null makes fetchDocumentStorePage build the default request for page
        // privious_count with 10 rows.
        fetchDocumentStorePage(activity, privious_count, null);
    }

    /**
     * Builds a new adapter on signatureDetailsList and attaches it with a fresh layout manager.
     * setOnScrollListener holds a single listener, so this one replaces the listener set in
     * onActivityCreated and any left by an earlier call.
     */
    public void setupRecyclerView() {
        adapterNew = new DocStoreAdapterNew(activity, signatureDetailsList, queue, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterNew);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // Loads more only when the last page was full and the bottom is in view. Example:
                // 20 rows with 6 visible from position 14 gives 14 + 6 = 20 ≥ 20, so loading drops
                // to false, currentPage becomes 2 and page privious_count is requested. With 25
                // rows the 25 % 10 test fails and no request is sent.
                if (loading) {
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loading = false;
                        if (totalItemCount % 10 == 0) {
                            currentPage++;
                            loadDocuments(privious_count, isFromsearch);
                        }
                    }
                }

            }

        });
    }

    /**
     * The spinner comes from UiUtils.showProgressBar on the first call and is reused afterwards.
     */
    public void showLoadingProgressBar() {
        if (loadingProgressBar == null) {
            loadingProgressBar = UiUtils.showProgressBar(getActivity());
        }
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a tap on a row. Type 4 rows with a lot id and type 5 rows only get an info dialog,
     * declined and recalled rows show their remarks, and the rest are opened by status.
     * "declined", "recalled" and "Drafts" match in any case, the other statuses only exactly; an
     * unmatched status, or Pending with another workflow type, does nothing.
     */
    @Override
    public void onPositionSelected(int position) {
        if (pendingSignatureObjects.size() > 0) {
            // The position indexes the adapter's own entries from getPendingEntries(); when
            // nothing has been received yet, the previous selection is kept.
            myPendingSignatureObject = adapterNew.getPendingEntries().get(position);
        }

        // These checks run first, so a type 4 row with a lot id or a type 5 row never reaches the
        // status checks.
        if (myPendingSignatureObject.workflowType == 4 && myPendingSignatureObject.lotId != 0) {
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info),
                    StringConstants.BULK_NOT_FEATURE, activity, false);
            return;
        }
        if (myPendingSignatureObject.workflowType == 5) {
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info),
                    StringConstants.NOT_AVAILABLE_FEATURE, activity, false);
            return;
        }
        // Declined: show the decline remarks
        if (myPendingSignatureObject.status.equalsIgnoreCase("declined")) {
            long workflow_id = myPendingSignatureObject.workFlowId;
            showLoadingProgressBar();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Map<String, String> headerMap = new HashMap<>();
            String token = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
            headerMap.put("Authorization", token);
            // The workflow id is widened to long for this call, and the token is passed directly.
            ApiClient.createService(activity).declinedCommentsRemarks(token, workflow_id).
                    enqueue(new Callback<com.dalvetix.emSigner.retrofit.declinedCommentRemarks.Root>() {
                        @Override
                        public void onResponse(Call<com.dalvetix.emSigner.retrofit.declinedCommentRemarks.Root> call, Response<com.dalvetix.emSigner.retrofit.declinedCommentRemarks.Root> response) {
                            hideLoadingProgressBar();
                            if (BitmapTextHelper.checkResponse(activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
                                com.dalvetix.emSigner.retrofit.declinedCommentRemarks.Root declinedCommentRemarksResponseObject = response.body();
                                // When isSuccess is false, the first message is shown under the
                                // error title, so messages must not be empty.
                                if (declinedCommentRemarksResponseObject.isSuccess) {
                                    String remarks = declinedCommentRemarksResponseObject.response.remarks;
                                    ProgressUtil.showDialogWithClose(activity, "Remarks", remarks, activity, false);
                                } else {
                                    ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.error),
                                            declinedCommentRemarksResponseObject.messages.get(0), activity, false);
                                }
                            } else {
                                String responseString; try { responseString = response.errorBody().string(); } catch (IOException e) { responseString = e.getMessage(); }
                                int code = response.code();
                                UiUtils.handleErrorResponse(code, activity, responseString);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable error) {
                            hideLoadingProgressBar();
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            UiUtils.showAlertDialog(activity,
                                    activity.getString(R.string.info),
                                    activity.getString(R.string.error_for_server_all), false);
                        }
                    });
            return;
        }
        // Recalled: show the recall remarks
        if (myPendingSignatureObject.status.equalsIgnoreCase("recalled")) {
            long workflow_id = myPendingSignatureObject.workFlowId;
            showLoadingProgressBar();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Map<String, String> headerMap = new HashMap<>();
            String token = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
            headerMap.put("Authorization", token);
            ApiClient.createService(activity).recalledCommentsRemarks(token, workflow_id).
                    enqueue(new Callback<com.dalvetix.emSigner.retrofit.recalledComments.Root>() {
                        @Override
                        public void onResponse(Call<com.dalvetix.emSigner.retrofit.recalledComments.Root> call, Response<com.dalvetix.emSigner.retrofit.recalledComments.Root> response) {
                            // Unlike the declined branch, this one clears the touch block itself
                            // and tests response.isSuccessful() directly.
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            hideLoadingProgressBar();
                            if (response.isSuccessful()) {
                                com.dalvetix.emSigner.retrofit.recalledComments.Root recalledResponseObject = response.body();
                                if (recalledResponseObject.isSuccess) {
                                    String remarks = recalledResponseObject.response.remarks;
                                    ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.remarks), remarks, activity, false);
                                } else {
                                    ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info),
                                            recalledResponseObject.messages.get(0), activity, false);
                                }
                            } else {
                                String responseString; try { responseString = response.errorBody().string(); } catch (IOException e) { responseString = e.getMessage(); }
                                int code = response.code();
                                UiUtils.handleErrorResponse(code, activity, responseString);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable error) {
                            hideLoadingProgressBar();
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            UiUtils.showAlertDialog(activity,
                                    activity.getString(R.string.info),
                                    activity.getString(R.string.error_for_server_all), false);
                        }
                    });
            return;
        }
        // Opens completed and Cosign-Pending documents
        if (myPendingSignatureObject.status.equals("Completed") || myPendingSignatureObject.status.equals("Cosign-Pending")) {
            openWorkflowDocument();
            // Opens pending workflow documents
        } else if (myPendingSignatureObject.status.equals("Pending")) {
            // Both pending branches fetch the workflow's document details with this fragment as
            // callback: type 2 passes false and types 1 and 3 pass true, and the callbacks here
            // forward their isNormalFlow flag as IS_NORMAL_FLOW.
            if (myPendingSignatureObject.workflowType == 2) {
                int workflow_id;
                workflow_id = myPendingSignatureObject.workFlowId;
                showLoadingProgressBar();
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new GetDocsDetailsWorkflowAPI(activity).fetchDocsDetailsForWorkflow(workflow_id, this, false);
                return;

            } else if (myPendingSignatureObject.workflowType == 1 || myPendingSignatureObject.workflowType == 3) {
                {
                    int workflow_id = myPendingSignatureObject.workFlowId;
                    String isReviewerString = String.valueOf(workflow_id);
                    // Only types 1 and 3 save the workflow id under the WORKFLOW_ID preference, as
                    // openWorkflowDocument does.
                    CustomSharedPreferences.putStringPref(activity, isReviewerString, CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
                    showLoadingProgressBar();
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    new GetDocsDetailsWorkflowAPI(activity).fetchDocsDetailsForWorkflow(workflow_id, this, true);
                    return;
                }
            }
            // Opens draft workflow document
        } else if (myPendingSignatureObject.status.equalsIgnoreCase("Drafts")) {
            openDraftWorkflow();
        } else if (myPendingSignatureObject.status.equals("InActive")) {
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), getString(R.string.document_is_inactive), activity, false);
        } else if (myPendingSignatureObject.status.equals("Initiate")) {
            openDraftWorkflow();
        } else if (myPendingSignatureObject.status.equals("Document Uploaded")) {
        }
    }

    /**
     * Called when the details for a pending row arrive. A failed root only clears the spinner and
     * the touch block, and a missing document, or one that is "null" or empty, gets an info
     * dialog. A password-protected document goes to DocStorePasswordClickListener; otherwise
     * isReviwer chooses between ShowPdf with status Cosign-Pending and ShowPendingDocsPdf.
     */
    @Override
    public void onDocDetailsLoaded(Root<DocsDetailsByIdResponse> docsDetailsResponse, boolean isNormalFlow) {
        hideLoadingProgressBar();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (docsDetailsResponse.isSuccess) {
            DocsDetailsByIdResponse mDocsDetailsByIdResponse = docsDetailsResponse.response;
            if (mDocsDetailsByIdResponse == null
                    || mDocsDetailsByIdResponse.document.equals("null") || mDocsDetailsByIdResponse.document.equals("")) {
                ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), activity.getResources().getString(R.string.json_null), activity, false);
                return;
            }
            // Each signatory overwrites the flag until the current user's own entry with a
            // statusID other than "13" (not yet signed) is reached: that ends the loop with false.
            // For example, [other, me with "13"] gives true, and [me with "7", other] gives false.
            boolean isReviwer = false;
            if (mDocsDetailsByIdResponse.signatory != null) {
                for (int i = 0; i < mDocsDetailsByIdResponse.signatory.size(); i++) {
                    // When no profile is cached, fetchAccountProfile is called before
                    // getProfileDetails() is read for the comparison.
                    if (!GetAccountProfileDetailsAPI.getInstance(activity).isDataFetched()) {
                        GetAccountProfileDetailsAPI.getInstance(activity).fetchAccountProfile();
                    }
                    if (mDocsDetailsByIdResponse.signatory.get(i).subscriberId
                            == GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails().subscriberId) {
                        if (!mDocsDetailsByIdResponse.signatory.get(i).statusID.equals("13")) {
                            isReviwer = false;
                            break;
                        } else {
                            isReviwer = true;
                        }
                    } else {
                        isReviwer = true;
                    }
                }
            }
            // The protected case ignores isReviwer; the click listener gets this fragment, the
            // field, the dialog and isNormalFlow.
            if (mDocsDetailsByIdResponse.isPasswordProtected) {
                EditText password_edit;
                TextView cancel, open, error_text;
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.password_dialog);
                dialog.setCanceledOnTouchOutside(false);
                password_edit = dialog.findViewById(R.id.password);
                cancel = dialog.findViewById(R.id.cancel);
                open = dialog.findViewById(R.id.open);
                error_text = dialog.findViewById(R.id.error_text);
                open.setOnClickListener(new DocStorePasswordClickListener(this, password_edit, dialog, isNormalFlow));
                cancel.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            } else {
                // The details are rebuilt in the shape ShowPdf.response takes and then opened as
                // in onDocumentsLoaded.
                if (isReviwer) {
                    FragmentNavSignatureDetails item = this.myPendingSignatureObject;

                    // Convert nested responses between the two different API formats
                    DocsDetailsByIdResponse sourceResponse = docsDetailsResponse.response;
                    AllDocumentsDetailsResponse allDocumentsDetailsResponse = new AllDocumentsDetailsResponse();

                    // Map top-level fields from the source response to the target response object
                    allDocumentsDetailsResponse.document = sourceResponse.document;
                    allDocumentsDetailsResponse.documentId = sourceResponse.documentId;
                    allDocumentsDetailsResponse.documentName = sourceResponse.documentName;
                    allDocumentsDetailsResponse.noOfDocuments = sourceResponse.noOfDocuments;
                    allDocumentsDetailsResponse.pfDocumentIds = sourceResponse.pfDocumentIds;
                    allDocumentsDetailsResponse.currentStatus = sourceResponse.currentStatus;
                    allDocumentsDetailsResponse.description = sourceResponse.description;
                    allDocumentsDetailsResponse.isPasswordProtected = sourceResponse.isPasswordProtected;
                    allDocumentsDetailsResponse.isReviewer = sourceResponse.isReviewer;
                    allDocumentsDetailsResponse.isSignatory = sourceResponse.isSignatory;

                    // Manually map the array of signatures
                    ArrayList<AllSignatoryDocumentDetails> sampleSignatoryList = new ArrayList<>();
                    for (int i = 0; i < sourceResponse.signatory.size(); i++) {
                        AllSignatoryDocumentDetails newSignatory = new AllSignatoryDocumentDetails();
                        newSignatory.documentId = sourceResponse.signatory.get(i).documentId;
                        newSignatory.emailID = sourceResponse.signatory.get(i).emailID;
                        // The (int) casts drop any fractional part toward zero, so 12.7 becomes
                        // 12.
                        newSignatory.height = (int) sourceResponse.signatory.get(i).height;
                        newSignatory.width = (int) sourceResponse.signatory.get(i).width;
                        newSignatory.isReviewer = sourceResponse.signatory.get(i).isReviewer;
                        newSignatory.left = (int) sourceResponse.signatory.get(i).left;
                        newSignatory.name = sourceResponse.signatory.get(i).name;
                        newSignatory.pageNo = sourceResponse.signatory.get(i).pageNo;
                        newSignatory.sinaturePage = sourceResponse.signatory.get(i).sinaturePage;
                        newSignatory.subscriberId = sourceResponse.signatory.get(i).subscriberId;
                        newSignatory.statusID = sourceResponse.signatory.get(i).statusID;
                        sampleSignatoryList.add(newSignatory);
                    }
                    allDocumentsDetailsResponse.signatory = sampleSignatoryList;

                    // Manually map the array of originatory details
                    ArrayList<AllOriginatoryDocumentDetails> originatoryDetailsList = new ArrayList<>();
                    // Only the email and the name are copied for each originator.
                    for (int i = 0; i < sourceResponse.originatory.size(); i++) {
                        AllOriginatoryDocumentDetails newOriginatory = new AllOriginatoryDocumentDetails();
                        newOriginatory.emailID = sourceResponse.originatory.get(i).emailID;
                        newOriginatory.name = sourceResponse.originatory.get(i).name;
                        originatoryDetailsList.add(newOriginatory);
                    }
                    allDocumentsDetailsResponse.originatory = originatoryDetailsList;
                    allDocumentsDetailsResponse.key = sourceResponse.key;

                    // Check if the current user is the originator
                    boolean isOriginatorId = false;
                    int subscriberId = CustomSharedPreferences.getIntPref(activity, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);
                    if (item.originatorId == subscriberId) {
                        isOriginatorId = true;
                    }

                    // Handle password-protected documents and navigate to the correct activity
                    if (sourceResponse.isPasswordProtected) {
                        showPasswordDialog(allDocumentsDetailsResponse, isOriginatorId, item);
                    } else {
                        Intent startAc_intent = new Intent(activity, ShowPdf.class);
                        // The status extra is "Cosign-Pending" whatever the row's own status is.
                        startAc_intent.putExtra("status", "Cosign-Pending");
                        startAc_intent.putExtra("item", item);
                        startAc_intent.putExtra("WORKFLOW_ID", item.workFlowId);
                        startAc_intent.putExtra("IS_ORIGINATORY", isOriginatorId);
                        startAc_intent.putExtra("AllowDownload", allDocumentsDetailsResponse.allowDownload);
                        ShowPdf.response = allDocumentsDetailsResponse;
                        startActivity(startAc_intent);
                    }
                } else {
                    openPendingDocsPdf(mDocsDetailsByIdResponse, isNormalFlow);
                }

            }

        }

    }

    /**
     * Opens ShowPendingDocsPdf for a pending document. The details go through the static
     * ShowPendingDocsPdf.response; the signer lists, the user's statusId and the row itself go as
     * extras, but only when a row is selected, and otherwise only status and IS_NORMAL_FLOW are
     * sent.
     */
    public void openPendingDocsPdf(DocsDetailsByIdResponse mDocsDetailsByIdResponse, boolean isNormalFlow) {
        {
            Intent startAc_intent = new Intent(activity, ShowPendingDocsPdf.class);
            ShowPendingDocsPdf.response = mDocsDetailsByIdResponse;
            startAc_intent.putExtra("status", "Pending");
            startAc_intent.putExtra("IS_NORMAL_FLOW", isNormalFlow);

            workflow_signers_emails = new ArrayList<String>();
            workflow_signers_names = new ArrayList<>();
            statusId = null;
            for (int i = 0; i < mDocsDetailsByIdResponse.signatory.size(); i++) {
                String emailId;
                // The user's email comes from the cached profile when one is fetched, else from
                // the EMAIL preference, and it is looked up again for each signatory.
                if (GetAccountProfileDetailsAPI.getInstance(activity).isDataFetched()) {
                    emailId = GetAccountProfileDetailsAPI.getInstance(activity).getProfileDetails().email_Id;
                } else {
                    emailId = CustomSharedPreferences.getStringPref(getContext(),
                            CustomSharedPreferences.SP_KEY.EMAIL);

                }
                // This is an exact, case-sensitive email match. With several matches the last one
                // wins, and with none statusId stays null.
                if (emailId.equals(mDocsDetailsByIdResponse.signatory.get(i).emailID)) {
                    statusId = mDocsDetailsByIdResponse.signatory.get(i).statusID;
                }

                workflow_signers_emails.add(mDocsDetailsByIdResponse.signatory.get(i).emailID);
                workflow_signers_names.add(mDocsDetailsByIdResponse.signatory.get(i).name);
            }

            // With no tapped row, the signer lists and statusId are built but not sent.
            if (myPendingSignatureObject != null) {
                startAc_intent.putStringArrayListExtra("workflow_signers", workflow_signers_emails);
                startAc_intent.putStringArrayListExtra("workflow_names", workflow_signers_names);
                startAc_intent.putExtra("statusId", statusId);
                startAc_intent.putExtra("ADD_EXCEPTIONAL_USER", myPendingSignatureObject.addExceptionalUser);
                // The whole row goes as a Gson JSON string under "itemdata".
                startAc_intent.putExtra("itemdata", new Gson().toJson(myPendingSignatureObject));//Sending SignatureObjects
                startAc_intent.putExtra("workflowid", myPendingSignatureObject.workFlowId);
                startAc_intent.putExtra("AllowDownload", mDocsDetailsByIdResponse.allowDownload);

                // A workflow type of 0 is written back to the row as 1 before it is sent.
                if (myPendingSignatureObject.workflowType == 0)
                    myPendingSignatureObject.workflowType = 1;
                if (myPendingSignatureObject.workflowType == 0)
                    myPendingSignatureObject.workflowType = 1;
                startAc_intent.putExtra("WORKFLOW_TYPE", myPendingSignatureObject.workflowType);
                startAc_intent.putExtra("PF_ORDER", pfOrder);
                startAc_intent.putExtra("MENU_ID", menuId);


                if (password != null) startAc_intent.putExtra("Password", password);
            }
            startActivity(startAc_intent);
        }
    }

    /**
     * Even on this path a successful root with a document opens ShowPendingDocsPdf directly,
     * without the reviewer check done in onDocDetailsLoaded; a failed root shows the generic
     * server error.
     */
    @Override
    public void onDocDetailsFailed(Root<DocsDetailsByIdResponse> docsDetailsResponse, boolean isNormalFlow, String error) {
        hideLoadingProgressBar();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (docsDetailsResponse.isSuccess) {
            DocsDetailsByIdResponse mDocsDetailsByIdResponse = docsDetailsResponse.response;
            if (mDocsDetailsByIdResponse == null
                    || mDocsDetailsByIdResponse.document.equals("null") || mDocsDetailsByIdResponse.document.equals("")) {
                ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), activity.getResources().getString(R.string.json_null), activity, false);
                return;
            }
            openPendingDocsPdf(mDocsDetailsByIdResponse, isNormalFlow);
        } else {
            UiUtils.showAlertDialog(activity,
                    activity.getString(R.string.info),
                    activity.getString(R.string.error_for_server_all), false);
        }
    }

    /**
     * Sets up the footer spinner and a first scroll listener, then sends the first page request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when a subscriber registers twice, and onCreateView has already
        // registered this fragment, so it is unregistered first.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        pendingList = new ArrayList<>();
        pendingSignatureObjects = new ArrayList<>();
        // The footer spinner is inflated with no parent; the scroll path below and checkLoadMore
        // show and hide it.
        progressBar = LayoutInflater.from(activity).inflate(R.layout.footer_listview_progressbar, null).findViewById(R.id.progressBar);
        // The footer is added as not selectable and with no data object.
        listView.addFooterView(progressBar, null, false);
        firsttimeloading = true;
        isLoading = false;
        pendingList = new ArrayList<FragmentNavSignatureDetails>();
        pendingList.size();
        // On first creation currentPage is 1, so this is the full-screen page 1 load.
        loadDocuments(currentPage, isFromsearch);

        pendingList.size();
        scrollLayoutManager = new LinearLayoutManager(getContext());
        // This listener stays in place only until setupRecyclerView sets its own.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = scrollLayoutManager.getChildCount();
                totalItemCount = scrollLayoutManager.getItemCount();
                pastVisibleItems = scrollLayoutManager.findFirstVisibleItemPosition();
                if (loading) {
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        isLoading = true;
                        checkLoadMore();
                    }
                }

            }
        });
    }

    /**
     * Asks for the next page when the adapter holds a whole number of pages, for example 20 rows;
     * with 23 rows it hides the footer and full-screen spinners and clears the touch block
     * instead. adapterNew must exist, and the full-screen spinner must have been created.
     */
    public void checkLoadMore() {
        if (adapterNew.getItemCount() % 10 == 0) {
            firsttimeloading = false;
            loadDocuments(privious_count, false);
            isLoading = false;
        } else {
            progressBar.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.GONE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Stores the host activity that the rest of the class uses.
     */
    @Override
    public void onAttach(@NonNull Activity hostActivity) {
        super.onAttach(hostActivity);
        activity = hostActivity;
    }

    /**
     * Adds the search action; these menu callbacks run because onViewCreated calls
     * setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);

        MenuItem item = menu.findItem(R.id.search_list);
        item.setVisible(true);
    }

    /**
     * Registers for EventBus here, matched by the unregister in onDestroyView, and writes this
     * fragment's name to DashboardNewNavFragment.TAG, as onResume and onViewCreated also do.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        DashboardNewNavFragment.TAG = "DocStoreNavFragment";
        return inflater.inflate(R.layout.document_store_fragment, container, false);
    }

    /**
     * Undoes the EventBus registration and stops the Volley queue; queue is set in onViewCreated,
     * which must have run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        queue.stop();
    }

    /**
     * Runs on the main thread; it clears the spinner and the touch block, then shows the event's
     * title and message on the event's own activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents events) {
        hideLoadingProgressBar();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(events.activity, events.title, events.msg, events.activity, false);
    }

    /**
     * Handles draft details: on failure the first message is shown, otherwise only the first draft
     * is used. A protected draft asks for a password and opens ShowPdf with it; an unprotected one
     * is decoded to a file, copied and sent to ShowPdf in a one-entry list. In both cases the
     * draft goes through ShowPdf.draftResponse, and the workflow id comes from the tapped row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDraftDetailsEvents(Events.GetDraftDocDetailEvent events) {
        hideLoadingProgressBar();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        DraftRoot draftRoot = events.root;
        if (!draftRoot.isSuccess) {
            ProgressUtil.showDialogWithClose(getActivity(), getActivity().getResources().getString(R.string.info), events.root.messages.get(0), getActivity(), false);
            return;
        }
        // ShowPdf.response is set to null before a draft opens, because drafts use
        // ShowPdf.draftResponse instead.
        ShowPdf.response = null;
        PdfReader reader = null;
        // draftResponses must hold at least one entry.
        List<DraftResponse> draftResponses = draftRoot.response;
        // Only the first draft's password flag is checked.
        if (draftResponses.get(0).isPasswordProtected) {
            DraftResponse draftResponse = draftRoot.response.get(0);
            EditText password_edit;
            TextView cancel, open;
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.password_dialog);
            dialog.setCanceledOnTouchOutside(false);
            password_edit = dialog.findViewById(R.id.password);
            cancel = dialog.findViewById(R.id.cancel);
            open = dialog.findViewById(R.id.open);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String password = password_edit.getText().toString();
                    if (password.length() == 0) {
                        password_edit.setError(getResources().getString(R.string.please_enter_password));
                    } else {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, ShowPdf.class);
                        intent.putExtra("WORKFLOW_ID", myPendingSignatureObject.workFlowId);
                        intent.putExtra("status", "draft");
                        intent.putExtra("AllowDownload", draftResponse.allowDownload);
                        intent.putExtra("password", password);
                        ShowPdf.draftResponse = draftResponse;
                        startActivity(intent);
                    }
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
            UploadDocsDetails uploadDocsDetails = new UploadDocsDetails();
            // With no base64 data, the empty UploadDocsDetails is still sent on.
            if (draftResponses.get(0).base64FileData != null) {

                // The file data is decoded with NO_WRAP and saved in the cache directory under the
                // document name.
                File pdfFile = UiUtils.saveBytesToFile(Base64.decode(draftRoot.response.get(0).base64FileData, Base64.NO_WRAP),
                        draftRoot.response.get(0).documentName, activity.getCacheDir());
                // The copy's name is "DOC_" plus the current time to the second plus ".pdf", so
                // two drafts opened within one second get the same name.
                String outputFileName = BitmapTextHelper.concat("DOC_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".pdf");
                try {
                    // The reader path is pdfFile's string with the document name appended and no
                    // separator, while the copy below goes to pdfFile + "/" + outputFileName. No
                    // owner password is given, and a failed open leaves reader null, which is
                    // handled next.
                    reader = new PdfReader(pdfFile + draftResponses.get(0).documentName, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (reader == null) {
                        ProgressUtil.showDialogWithClose(activity, getResources().getString(R.string.info),
                                getResources().getString(R.string.something_went_wrong), activity, true);
                        return;
                    } else {
                        // Closing a stamper with no changes writes a copy of the document to the
                        // new file. draftCopyPath keeps that file's path.
                        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(pdfFile + "/" + outputFileName));
                        draftCopyPath = pdfFile + "/" + outputFileName;
                        stamper.close();
                        // The copy, not the decoded file, is handed on under the server's document
                        // name.
                        uploadDocsDetails.setFile(new File(draftCopyPath));
                        uploadDocsDetails.setFileName(draftRoot.response.get(0).documentName);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ProgressUtil.showDialogWithClose(activity, getResources().getString(R.string.info),
                            getResources().getString(R.string.something_went_wrong), activity, true);
                    return;
                } catch (IOException | DocumentException e) {
                    e.printStackTrace();
                    ProgressUtil.showDialogWithClose(activity, getResources().getString(R.string.info),
                            getResources().getString(R.string.something_went_wrong), activity, true);
                    return;
                }
            }
            // docsDetailsList is rebuilt here for each draft. The LIST extra carries only the
            // current draft's entry.
            docsDetailsList = new ArrayList<>();
            docsDetailsList.add(uploadDocsDetails);
            Intent intent = new Intent(activity, ShowPdf.class);

            Bundle args = new Bundle();
            // ArrayList is Serializable, so the one-entry list travels in a Bundle under "BUNDLE".
            args.putSerializable("LIST", (Serializable) docsDetailsList);
            intent.putExtra("BUNDLE", args);

            intent.putExtra("WORKFLOW_ID", myPendingSignatureObject.workFlowId);
            intent.putExtra("status", "draft");
            intent.putExtra("AllowDownload", draftResponses.get(0).allowDownload);
            ShowPdf.draftResponse = draftResponses.get(0);

            startActivity(intent);
        }
    }


    /**
     * Builds a new search bottom sheet each time the search action is chosen; every choice still
     * returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.search_list) {
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            dialog.setContentView(R.layout.search_dialog_docstore);
            Typeface openSansLight = UiUtils.getDefaultTypeface(activity);


            TextInputLayout documentnumber_til = dialog.findViewById(R.id.documentNumber_til);
            TextInputLayout refno_til = dialog.findViewById(R.id.reference_number_til);
            TextInputLayout category_til = dialog.findViewById(R.id.category_til);
            TextInputLayout documentNumber_til = dialog.findViewById(R.id.documentNumber_til);
            TextInputLayout documentname_til = dialog.findViewById(R.id.document_name_til);

            final TextInputLayout customstatus_til = dialog.findViewById(R.id.customstatus_til);

            final TextInputLayout status_til = dialog.findViewById(R.id.status_til);
            final TextInputEditText custom_status = dialog.findViewById(R.id.customstatus_tid);
            final EditText fromdate_et = dialog.findViewById(R.id.fromdate_tid);
            final EditText fromexpiry = dialog.findViewById(R.id.expiry_fromdate_tid);
            final EditText toexpiry = dialog.findViewById(R.id.expiry_todate_tid);
            final EditText todate_et = dialog.findViewById(R.id.todate_tid);
            final TextInputEditText docNum = dialog.findViewById(R.id.documentNumber_tid);
            final TextInputEditText refNum = dialog.findViewById(R.id.reference_number_tid);
            final TextInputEditText category = dialog.findViewById(R.id.category_tid);
            final TextInputEditText docOwer = dialog.findViewById(R.id.owner_tid);
            final TextInputEditText docName = dialog.findViewById(R.id.documentName_tid);
            final TextInputEditText docStatus = dialog.findViewById(R.id.status_tid);

            MaterialButton search_data, clear_Search;
            search_data = dialog.findViewById(R.id.btn_search);
            clear_Search = dialog.findViewById(R.id.btn_clear);
            search_data.setTypeface(openSansLight);
            clear_Search.setTypeface(openSansLight);
            fromdate_et.setTypeface(openSansLight);
            todate_et.setTypeface(openSansLight);
            docNum.setTypeface(openSansLight);
            refNum.setTypeface(openSansLight);
            category.setTypeface(openSansLight);
            docOwer.setTypeface(openSansLight);
            docName.setTypeface(openSansLight);


            // One Calendar, taken when the sheet opens, gives the two date pickers below their
            // start day and their latest allowed day.
            final Calendar myCalendar = Calendar.getInstance();


            fromdate_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    year = myCalendar.get(Calendar.YEAR);
                    month = myCalendar.get(Calendar.MONTH);
                    date = myCalendar.get(Calendar.DATE);
                    DatePickerDialog dialog = new DatePickerDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            Calendar newDateCalendar = Calendar.getInstance();
                            // newDateCalendar keeps the current time of day; only the date reaches
                            // the field.
                            newDateCalendar.set(year, month, dayOfMonth);
                            SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                            String formattedDate = displayFormat.format(newDateCalendar.getTime());
                            fromdate_et.setText(formattedDate);

                            String fromDate = BitmapTextHelper.getTextValue(fromdate_et);
                            String toDateStr = BitmapTextHelper.getTextValue(todate_et);

                            if (toDateStr != null && !toDateStr.isEmpty()) {
                                // Written and parsed with the default locale, so this comparison
                                // is consistent. formatDateToIso later parses with the same
                                // locale.
                                DateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                                try {

                                    Date fromDateVal = sdf.parse(fromDate);
                                    Date toDateVal = sdf.parse(toDateStr);
                                    // A From date later than the To date clears the From field and
                                    // shows a warning, while equal dates pass. A field that cannot
                                    // be parsed ends in a RuntimeException.
                                    if (toDateVal.compareTo(fromDateVal) < 0) {
                                        fromdate_et.setText("");
                                        ProgressUtil.showDialogWithClose(activity, getString(R.string.info),
                                                "To Date cannot be less than From Date", activity, false);
                                    }

                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }, year, month, date);
                    // No date after the moment the sheet opened can be chosen.
                    dialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
                    dialog.show();
                }
            });


            // Mirror of the From picker, except that a conflict clears the To field.
            todate_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    year = myCalendar.get(Calendar.YEAR);
                    month = myCalendar.get(Calendar.MONTH);
                    date = myCalendar.get(Calendar.DATE);
                    DatePickerDialog dialog = new DatePickerDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            Calendar newDateCalendar = Calendar.getInstance();
                            newDateCalendar.set(year, month, dayOfMonth);
                            SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                            String formattedDate = displayFormat.format(newDateCalendar.getTime());
                            todate_et.setText(formattedDate);

                            String fromDate = BitmapTextHelper.getTextValue(fromdate_et);
                            String toDateStr = BitmapTextHelper.getTextValue(todate_et);

                            if (fromDate != null && !fromDate.isEmpty()) {
                                DateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                                try {

                                    Date fromDateVal = sdf.parse(fromDate);
                                    Date toDateVal = sdf.parse(toDateStr);
                                    if (toDateVal.compareTo(fromDateVal) < 0) {
                                        todate_et.setText("");
                                        ProgressUtil.showDialogWithClose(activity, getString(R.string.info),
                                                "To Date cannot be less than From Date", activity, false);
                                        return;
                                    }
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }, year, month, date);
                    dialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
                    dialog.show();
                }
            });

            fromexpiry.setOnClickListener(new ShowPdfActionClickListener(this, myCalendar, fromexpiry, toexpiry, todate_et, 2));

            toexpiry.setOnClickListener(new DatePickerOrOtpClickListener(this, myCalendar, toexpiry, fromexpiry, 0));

            // Collects the filters and starts a search. Empty or unparsable date fields become
            // null, and text fields go through BitmapTextHelper.getTextOrNull.
            search_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String fromDateStr = BitmapTextHelper.getTextValue(fromdate_et);
                    String startDate = formatDateToIso(fromDateStr);

                    String toDateStr = BitmapTextHelper.getTextValue(todate_et);
                    String endDate = formatDateToIso(toDateStr);

                    // Convert From Expiry Date
                    String fromExpiryStr = BitmapTextHelper.getTextValue(fromexpiry);
                    String fromExpiry = formatDateToIso(fromExpiryStr);

                    String toExpiryStr = BitmapTextHelper.getTextValue(toexpiry);
                    String toExpiry = formatDateToIso(toExpiryStr);


                    String key_category = BitmapTextHelper.getTextOrNull(category);
                    String key_docowner = BitmapTextHelper.getTextOrNull(docOwer);
                    String key_DocNum = BitmapTextHelper.getTextOrNull(docNum);
                    String key_DocName = BitmapTextHelper.getTextOrNull(docName);
                    String key_refno = BitmapTextHelper.getTextOrNull(refNum);
                    String key_custom_status = BitmapTextHelper.getTextOrNull(custom_status);
                    String key_documentStatus = BitmapTextHelper.getTextOrNull(docStatus);

                    DocumentByStatusRequest mDocumentByStatusRequest = new DocumentByStatusRequest();
                    mDocumentByStatusRequest.endDate = endDate;
                    mDocumentByStatusRequest.expiryToDate = toExpiry;
                    mDocumentByStatusRequest.expiryFromDate = fromExpiry;
                    mDocumentByStatusRequest.documentNumber = key_DocNum;
                    mDocumentByStatusRequest.docName = key_DocName;
                    mDocumentByStatusRequest.categoryName = key_category;
                    mDocumentByStatusRequest.pagenumber = 1;
                    mDocumentByStatusRequest.docOwner = key_docowner;
                    // privious_count 1 makes handlePendingSignatureResponse hide the full-screen
                    // spinner, and currentPage 1 makes it rebuild the adapter.
                    currentPage = 1;
                    privious_count = 1;
                    mDocumentByStatusRequest.pageSize = 10;
                    mDocumentByStatusRequest.status = key_documentStatus;
                    mDocumentByStatusRequest.referenceno = key_refno;
                    mDocumentByStatusRequest.startDate = startDate;
                    mDocumentByStatusRequest.customStatus = key_custom_status;
                    // The sheet is closed before the request goes out.
                    dialog.dismiss();
                    // When an earlier page load built an adapter, its rows are cleared before the
                    // new results arrive.
                    if (adapterNew != null) adapterNew.clearPendingList();
                    isFromsearch_already = true;
                    // The request is stored before loadDocuments, which reads it back from
                    // MyTeamOrMe because isFromsearch_already was just set.
                    MyTeamOrMe.getInstance().setDocumentByStatusRequest(mDocumentByStatusRequest);
                    loadDocuments(currentPage, true);

                }
            });

            // Resets the list to a request with only the status that MyTeamOrMe holds.
            clear_Search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows already in the adapter are cleared first, as on search.
                    if (adapterNew != null) adapterNew.clearPendingList();
                    DocumentByStatusRequest documentByStatusRequest = new DocumentByStatusRequest();
                    documentByStatusRequest.pagenumber = 1;
                    currentPage = 1;
                    privious_count = 1;
                    documentByStatusRequest.pageSize = 10;
                    documentByStatusRequest.status = MyTeamOrMe.getInstance().getStatus();
                    // This request is sent only if an earlier search left isFromsearch_already
                    // true; otherwise loadDocuments sends the default request without a status.
                    MyTeamOrMe.getInstance().setDocumentByStatusRequest(documentByStatusRequest);
                    loadDocuments(currentPage, false);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        // The item is not reported as handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        DashboardNewNavFragment.TAG = "DocStoreNavFragment";
    }

    /**
     * The host must be a MainPage, whose upgrade button is hidden each time this fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MainPage) activity).upgrade_btn.setVisibility(View.GONE);
    }

    /**
     * Views and signatureDetailsList are set up here, before onActivityCreated sends the first
     * request whose response appends to that list; setHasOptionsMenu(true) makes the menu
     * callbacks run.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        DashboardNewNavFragment.TAG = "DocStoreNavFragment";
        // The Volley queue is passed to the adapter and stopped in onDestroyView.
        queue = Volley.newRequestQueue(activity);

        listView = view.findViewById(R.id.doc_store_list);
        recyclerView = view.findViewById(R.id.doc_store_list_new);
        doc_store_main_tv_view = view.findViewById(R.id.doc_store_main_tv_view);
        noDocuments = view.findViewById(R.id.noDocuments);
        rvLoadingProgressBar = view.findViewById(R.id.rvLoading);
        signatureDetailsList = new ArrayList<>();
        ((MainPage) getActivity()).setToolbarTitle("All Docs", 0, true);
        // An empty or "0" ALL_DOCUMENTS_COUNT shows the list view and hides the empty label. Any
        // other value must be an integer, since parseInt throws otherwise, and in that case the
        // auth token is read into data.
        String all_docs_count = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.ALL_DOCUMENTS_COUNT);
        if (all_docs_count.equals("") || all_docs_count.equals(null) || all_docs_count.equals("0")) {
            noDocuments.setVisibility(View.GONE);
            doc_store_main_tv_view.setVisibility(View.VISIBLE);
        } else {
            all_docus_count = Integer.parseInt(all_docs_count);
            data = CustomSharedPreferences.getStringPref(getActivity(), CustomSharedPreferences.SP_KEY.AUTH_TOKEN);

        }

    }
}
