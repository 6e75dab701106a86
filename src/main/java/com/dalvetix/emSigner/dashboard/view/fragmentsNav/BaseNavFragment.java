/*
 * Serves as the shared base for the dashboard's document-list tabs. It binds a tab's list, loads
 * pages of documents through the Repository singleton with itself as the callback, and turns row
 * taps, checkbox selections and bottom-sheet menu choices into screens, dialogs and server calls.
 * initViews must run first, because setupRecyclerView and updateNoDocumentsView choose between the
 * swipeable list and the plain list from the status string it stores. The search dialog stores its
 * DocumentByStatusRequest in the MyTeamOrMe singleton and reloads page 1. Long operations block
 * touches on the window, and the EventBus handlers and download callbacks clear that flag again.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.callback.IBottomSheetClickListener;
import com.dalvetix.emSigner.callback.IBulkDownloadCallback;
import com.dalvetix.emSigner.callback.IDownloadFileCallback;
import com.dalvetix.emSigner.callback.IFragmentNavServerDataCallback;
import com.dalvetix.emSigner.callback.OnItemCheckBoxClickListener;
import com.dalvetix.emSigner.callback.OnItemClickListener;
import com.dalvetix.emSigner.comments.view.CommentsActivity;
import com.dalvetix.emSigner.dashboard.adapter.CompletedNavAdapter;
import com.dalvetix.emSigner.dashboard.adapter.CustomStatusAdapter;
import com.dalvetix.emSigner.dashboard.adapter.DeclinedNavAdapter;
import com.dalvetix.emSigner.dashboard.adapter.DraftsNavAdapter;
import com.dalvetix.emSigner.dashboard.adapter.PendingNavAdapter;
import com.dalvetix.emSigner.dashboard.adapter.RecalledNavAdapter;
import com.dalvetix.emSigner.dashboard.adapter.WaitingForOthersNavAdapter;
import com.dalvetix.emSigner.dashboard.model.DocumentByStatusRequest;
import com.dalvetix.emSigner.dashboard.model.customstatus.CustomStatuses;
import com.dalvetix.emSigner.dashboard.model.customstatus.StatusRoot;
import com.dalvetix.emSigner.dashboard.network.api.GetCustomStatuses;
import com.dalvetix.emSigner.dashboard.network.repository.Repository;
import com.dalvetix.emSigner.dashboard.singleton.MyTeamOrMe;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocAddAttachment;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.documentlogdetails.api.GetDocLogDetailsAPI;
import com.dalvetix.emSigner.documentlogdetails.api.GetIndividualDocLogDetailsAPI;
import com.dalvetix.emSigner.documentlogdetails.callback.IDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.callback.IIndividualDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.documentlogdetails.view.IndividualDocumentLogDetailsActivity;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.normalworkflow.view.TemplatesActivity;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.share.activities.ShareActivity;
import com.dalvetix.emSigner.utils.AppConstants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.tsuryo.swipeablerv.SwipeLeftRightCallback;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BitmapTextHelper;
import unnamed.StringHelper;

/**
 * Implements several callback interfaces so that it can pass itself straight to the Repository,
 * the log APIs and the list adapters. Some of the callbacks are final with empty bodies, so
 * subclasses cannot react to them. Others, such as onNavDataReceived, onSignatureAction and
 * onOriginatorAction, are empty but not final, and subclasses fill them in. Most methods use the
 * activity field, so they only work after onAttach has run.
 */
public class BaseNavFragment extends Fragment implements IFragmentNavServerDataCallback, IBottomSheetClickListener, IDownloadFileCallback, IBulkDownloadCallback, OnItemClickListener, OnItemCheckBoxClickListener, IIndividualDocLogsDetailCallback, IDocLogsDetailCallback {
    public static final String TAG = BaseNavFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it. loadDocuments checks it only on the branch for later
     * pages or push notifications: a non-null value hides both spinners once and is then reset to
     * null, and the touch-block flag is left untouched on that path.
     */
    protected static String isSigning;
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    protected Activity activity;
    protected TextView noDocuments;
    /**
     * The concrete class depends on the status. The search and clear buttons cast it to the
     * adapter class that matches the status string, so setupRecyclerView must be given that
     * matching type.
     */
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;
    /**
     * Only updateNoDocumentsView sets this, parsing it from the stored count string whenever that
     * string is neither empty nor "0".
     */
    protected int count = 0;
    /**
     * Compared case-insensitively against "pending" and "completed" to choose between
     * recyclerView_swipe and recyclerView. showSearchDialog overwrites it with the dialog's
     * status.
     */
    private String status_for_pending;
    /**
     * Holds the trimmed text of the toolbar search box, updated on every keystroke.
     */
    protected String queryText = "";
    /**
     * Bound only for pending and completed tabs. recyclerView is bound for every other tab, so on
     * any one instance exactly one of the two is non-null after initViews.
     */
    protected SwipeableRecyclerView recyclerView_swipe;
    protected boolean isFromsearch = false;
    protected boolean isOriginator = false;
    /**
     * The selection count from the most recent checkbox click.
     */
    protected int noOfItems;
    protected ProgressBar rvLoadingProgressBar;
    /**
     * onCheckBoxClick adds to and removes from this list. It is not created in this class, so it
     * must be assigned before the first checkbox click.
     */
    protected ArrayList<FragmentNavSignatureDetails> bulkPendingList;
    protected RelativeLayout bulk_layout;
    protected ImageView bulk_sign_image;
    /**
     * Scroll positions written by both scroll listeners on every scroll event and read straight
     * away for the end-of-list test.
     */
    private int totalItemCount, pastVisibleItems, visibleItemCount;
    /**
     * Seeded from the dialog's Calendar each time a date picker opens, and used as the picker's
     * initial year, month and day.
     */
    int year, month, date;
    protected boolean isPushNotification;
    protected Spinner year_spinner_pending;
    protected Spinner year_spinner_wait_for_oth;
    protected Spinner year_spinner_drafts;
    protected Spinner year_spinner_recalled;
    protected Spinner year_spinner_declined;
    protected Spinner year_spinner_complted;
    private List<NewDocumentListDetails> documentListDetails;
    protected TextView show_text_drafts;
    protected TextView show_text_recalled;
    protected TextView show_text_declined;
    protected TextView show_text_completed;
    protected TextView main_tv_view;
    protected TextView count_tv;
    /**
     * The rows behind each adapter position. onItemClick, the left-swipe handler, the bottom-sheet
     * menu and the toolbar filter all index or scan it, so its order must match the adapter's. The
     * clear button empties it.
     */
    protected ArrayList<FragmentNavSignatureDetails> signatureDetailsList;
    /**
     * Result of the toolbar filter. It is cleared and refilled, or replaced, on each query change.
     */
    protected ArrayList<FragmentNavSignatureDetails> searchedList;
    protected AutoCompleteTextView year_spinner_drafts1;
    /**
     * The server's custom statuses, with a placeholder entry inserted at index 0 by
     * getCustomStatuses.
     */
    ArrayList<CustomStatuses> customStatusesArrayList;
    /**
     * The statusId chosen in the custom-status spinner, or -1 when the placeholder is selected.
     */
    int custom_status;
    /**
     * Gate for infinite scroll. Each scroll listener sets it to false when it triggers a page load
     * and never sets it back, so another load can only start after something else sets it true.
     */
    protected boolean loading = true;
    /**
     * The page number last requested. It is reset to 1 by updateSelectedYear and by both dialog
     * buttons, and pre-incremented by the scroll listeners before each load.
     */
    protected int currentPage;
    /**
     * When true, loadDocuments ignores the request it is given and pages through the request
     * stored in MyTeamOrMe instead.
     */
    boolean isFromsearch_already;
    List<String> yearList = new ArrayList<>();
    /**
     * Sent with every load as the year filter. populateYearSpinner sets it to the current year,
     * and the search button and updateSelectedYear read it from the tab's spinner.
     */
    String selectedyear = null;

    /**
     * Reads a document count stored as a string under the given key. An empty string changes
     * nothing. "0" shows the empty-state label and hides whichever list this status uses. Any
     * other value hides the label and is parsed into count, so a non-numeric value throws
     * NumberFormatException. The label and list fields and status_for_pending come from initViews,
     * which must run first.
     */
    public void updateNoDocumentsView(CustomSharedPreferences.SP_KEY key) {
        String countonedit = CustomSharedPreferences.getStringPref(getActivity(), key);
        if (!countonedit.equals("")) {
            if (!countonedit.equals("0")) {
                noDocuments.setVisibility(View.GONE);
                count = Integer.parseInt(countonedit);
            } else {
                noDocuments.setVisibility(View.VISIBLE);
                if (status_for_pending.equalsIgnoreCase("pending") || status_for_pending.equalsIgnoreCase("completed")) {
                    recyclerView_swipe.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used, together with a 200-character LengthFilter, on the recall comment field. Typed or
     * pasted text is accepted only when all of it is letters, digits, dots or spaces. Otherwise
     * the whole chunk is replaced by nothing.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            if (source.equals("")) { // for backspace
                return source;
            }

            // The pattern has to match the entire inserted chunk. "ab1" is kept whole, while a
            // paste of "ab#" is dropped completely rather than trimmed to "ab".
            if (source.toString().matches("[a-zA-Z0-9. ]+")) {
                return source;
            }
            return "";
        }
    };

    public BaseNavFragment() {
        // Required empty public constructor
    }

    /**
     * Empty and not final. The Repository is handed this fragment as its callback, so a subclass
     * overrides this to receive the loaded rows.
     */
    @Override
    public void onNavDataReceived(FragmentNavData data, boolean isAvailable) {

    }


    /**
     * Hook called by onItemClick and by bottom-sheet menus 13 and 14 with the row's workflow id
     * and its possibly rewritten workflow type. It does nothing here.
     */
    public void onSignatureAction(long workFlowId, int workflowType, FragmentNavSignatureDetails fragmentNavSignatureDetails) {

    }

    /**
     * Hook called for workflow types 2 and 4, from onItemClick only when lotId is 0, and from menu
     * 13 regardless of lotId. It does nothing here.
     */
    public void onOriginatorAction(long workFlowId, FragmentNavSignatureDetails data) {

    }

    /**
     * Final and empty, so a download error reported through this callback shows nothing and leaves
     * any touch block that menu 7 set in place.
     */
    @Override
    public final void onDownloadError(String message, String linkWF) {

    }

    /**
     * Does nothing until showProgress has created the bar, so it is safe to call before any load.
     */
    public final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Resets paging to page 1 and, when an adapter exists, reads the year from the spinner that
     * matches the status. "Cosign" maps to the waiting-for-others spinner. initViews binds only
     * the pending, waiting-for-others and, on pending or completed tabs, completed spinners, so
     * the drafts, recalled and declined spinners must be bound elsewhere before those statuses are
     * passed.
     */
    public final void updateSelectedYear(String status) {

        currentPage = 1;
        if (adapter != null) {
            if (status.equalsIgnoreCase("Completed")) {
                selectedyear = (String) year_spinner_complted.getSelectedItem();
            } else if (status.equalsIgnoreCase("Drafts")) {
                selectedyear = (String) year_spinner_drafts.getSelectedItem();
            } else if (status.equalsIgnoreCase("Recalled")) {
                selectedyear = (String) year_spinner_recalled.getSelectedItem();
            } else if (status.equalsIgnoreCase("Declined")) {
                selectedyear = (String) year_spinner_declined.getSelectedItem();
            } else if (status.equalsIgnoreCase("Pending")) {
                selectedyear = (String) year_spinner_pending.getSelectedItem();
            } else if (status.equalsIgnoreCase("Cosign")) {
                selectedyear = (String) year_spinner_wait_for_oth.getSelectedItem();
            }
        }
        // A reload starts here only while selectedyear is still null. It fetches page 1 with a
        // null request and the current isFromsearch flag.
        if (selectedyear == null) {
            loadDocuments(null, 1, isFromsearch, selectedyear);
        }
    }

    /**
     * Must be called after the fragment's view exists, because every lookup goes through
     * getView(). It stores the status first, since the branch below and later calls to
     * setupRecyclerView and updateNoDocumentsView depend on it.
     */
    public final void initViews(String status_for_pending) {

        this.status_for_pending = status_for_pending;

        main_tv_view = getView().findViewById(R.id.main_tv_view);

        year_spinner_wait_for_oth = getView().findViewById(R.id.year_spinner_wait_for_oth);
        year_spinner_pending = getView().findViewById(R.id.year_spinner_pending);


        if (this.status_for_pending.equalsIgnoreCase("pending") || this.status_for_pending.equalsIgnoreCase("completed")) {
            show_text_drafts = getView().findViewById(R.id.show_text_drafts);
            show_text_recalled = getView().findViewById(R.id.show_text_drafts);
            show_text_declined = getView().findViewById(R.id.show_text_drafts);
            show_text_completed = getView().findViewById(R.id.show_text_drafts);
            year_spinner_complted = getView().findViewById(R.id.year_spinner_complted);

            main_tv_view.setTypeface(UiUtils.getDefaultTypeface(activity));
            if (show_text_drafts != null)
                show_text_drafts.setTypeface(UiUtils.getDefaultTypeface(activity));
            if (show_text_recalled != null)
                show_text_recalled.setTypeface(UiUtils.getDefaultTypeface(activity));
            if (show_text_completed != null)
                show_text_completed.setTypeface(UiUtils.getDefaultTypeface(activity));
            if (show_text_declined != null)
                show_text_declined.setTypeface(UiUtils.getDefaultTypeface(activity));

            // The same R.id.recyclerView that the else branch binds as a plain RecyclerView is
            // typed here as SwipeableRecyclerView. Pending and completed layouts must therefore
            // use the swipeable widget under that id.
            recyclerView_swipe = getView().findViewById(R.id.recyclerView);
        } else {
            recyclerView = getView().findViewById(R.id.recyclerView);

        }

        noDocuments = getView().findViewById(R.id.noDocuments);
        // The small spinner loadDocuments shows while a later page is fetched.
        rvLoadingProgressBar = getView().findViewById(R.id.rvLoading);
    }

    /**
     * Static accessor for the private status, called from the anonymous listeners below as
     * getStatusForPending(BaseNavFragment.this).
     */
    public static String getStatusForPending(BaseNavFragment baseNavFragment) {
        return baseNavFragment.status_for_pending;
    }


    /**
     * Sets the loading UI, then asks the Repository for one page and passes this fragment as the
     * callback. Page 1 outside a push notification shows the full-screen progress bar and blocks
     * all touches on the window. Any other page, or a push notification, hides that bar. It then
     * either consumes the isSigning marker or shows the bottom spinner and lifts the touch block.
     * For example, page 1 blocks input, while page 3 leaves the list scrollable with rvLoading
     * visible.
     */
    public final void loadDocuments(DocumentByStatusRequest requestBody, int pageNumber, boolean hideSwipe, String date) {


        if (pageNumber == 1 && !isPushNotification) {
            showProgress();
            rvLoadingProgressBar.setVisibility(View.GONE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        } else {
            if (isSigning != null) {
                rvLoadingProgressBar.setVisibility(View.GONE);
                hideProgress();
                isSigning = null;

            } else {
                hideProgress();
                rvLoadingProgressBar.setVisibility(View.VISIBLE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }

        // a running search keeps its stored filter and only moves to the requested page
        if (isFromsearch_already) {
            // Only the page number of the stored search request is changed. Its filters, including
            // the status and year set by the search dialog, go out again for each later page.
            requestBody = MyTeamOrMe.getInstance().getDocumentByStatusRequest();
            requestBody.pagenumber = pageNumber;
            Repository.getInstance(activity).fetchDocumentsByStatus(pageNumber, requestBody, this, hideSwipe, date);
        } else {
            Repository.getInstance(activity).fetchDocumentsByStatus(pageNumber, requestBody, this, hideSwipe, date);
        }
    }

    /**
     * Builds a bottom-sheet filter dialog for one tab. Its status is compared with case-sensitive
     * equals against "pending", "cosign", "completed", "declined", "recalled" and "drafts". It
     * also overwrites status_for_pending, so later calls to setupRecyclerView and
     * updateNoDocumentsView follow the status passed here.
     */
    public final void showSearchDialog(String status) {

        status_for_pending = status;

        BottomSheetDialog searchDialog = new BottomSheetDialog(activity);
        searchDialog.setContentView(R.layout.search_dialog);
        Typeface typeface = UiUtils.getDefaultTypeface(activity);
        TextInputLayout documentNumber_til = searchDialog.findViewById(R.id.documentNumber_til);

        TextInputLayout reference_number_til = searchDialog.findViewById(R.id.reference_number_til);
        TextInputLayout category_til = searchDialog.findViewById(R.id.category_til);
        TextInputLayout documentNumber_til1 = searchDialog.findViewById(R.id.documentNumber_til);
        TextInputLayout document_name_til = searchDialog.findViewById(R.id.document_name_til);
        TextInputLayout company_name_til = searchDialog.findViewById(R.id.company_name_til);
        TextInputLayout customstatus_til = searchDialog.findViewById(R.id.customstatus_til);
        TextInputEditText customstatus_tid = searchDialog.findViewById(R.id.customstatus_tid);
        EditText fromdate_tid = searchDialog.findViewById(R.id.fromdate_tid);
        EditText todate_tid = searchDialog.findViewById(R.id.todate_tid);
        EditText recalled_date_and_time_tid = searchDialog.findViewById(R.id.recalled_date_and_time_tid);

        TextInputEditText documentNumber_tid = searchDialog.findViewById(R.id.documentNumber_tid);
        TextInputEditText reference_no_tid = searchDialog.findViewById(R.id.reference_number_tid);
        TextInputEditText category_tid = searchDialog.findViewById(R.id.category_tid);
        TextInputEditText owner_tid = searchDialog.findViewById(R.id.owner_tid);
        TextInputEditText document_name_tid = searchDialog.findViewById(R.id.documentName_tid);
        TextView company_name_tid = searchDialog.findViewById(R.id.company_name_tid);
        EditText last_signed_date_and_time_tid = searchDialog.findViewById(R.id.last_signed_date_and_time_tid);
        EditText declined_date_and_time_tid = searchDialog.findViewById(R.id.declined_date_and_time_tid);


        // The custom-status filter is shown only on the completed tab, and the search button sends
        // its value only for that status.
        if (status.equals("completed")) {
            customstatus_til.setVisibility(View.VISIBLE);
            customstatus_tid.setVisibility(View.VISIBLE);
        }


        // Only one event-date field fits each status. Pending, cosign and completed filter on
        // last-signed date, declined on declined date and recalled on recalled date. Drafts hides
        // all three and the custom-status field. Any other status keeps the layout's defaults.
        if (status.equals("pending") || status.equals("cosign") || status.equals("completed")) {
            last_signed_date_and_time_tid.setVisibility(View.VISIBLE);
            declined_date_and_time_tid.setVisibility(View.GONE);
            recalled_date_and_time_tid.setVisibility(View.GONE);
        } else if (status.equals("declined")) {
            declined_date_and_time_tid.setVisibility(View.VISIBLE);
            last_signed_date_and_time_tid.setVisibility(View.GONE);
            recalled_date_and_time_tid.setVisibility(View.GONE);
        } else if (status.equals("recalled")) {
            recalled_date_and_time_tid.setVisibility(View.VISIBLE);
            declined_date_and_time_tid.setVisibility(View.GONE);
            last_signed_date_and_time_tid.setVisibility(View.GONE);
        } else if (status.equals("drafts")) {
            recalled_date_and_time_tid.setVisibility(View.GONE);
            declined_date_and_time_tid.setVisibility(View.GONE);
            last_signed_date_and_time_tid.setVisibility(View.GONE);
            customstatus_til.setVisibility(View.GONE);
        }


        MaterialButton search_btn = searchDialog.findViewById(R.id.btn_search); // initiating the button
        MaterialButton clear_btn = searchDialog.findViewById(R.id.btn_clear);

        search_btn.setTypeface(typeface);
        clear_btn.setTypeface(typeface);

        fromdate_tid.setTypeface(typeface);
        todate_tid.setTypeface(typeface);
        documentNumber_tid.setTypeface(typeface);
        reference_no_tid.setTypeface(typeface);
        category_tid.setTypeface(typeface);
        owner_tid.setTypeface(typeface);
        document_name_tid.setTypeface(typeface);
        company_name_tid.setTypeface(typeface);
        last_signed_date_and_time_tid.setTypeface(typeface);

        // Created once when the dialog opens. Every picker starts at this instant's date and uses
        // it as the latest selectable day, so future dates cannot be chosen even if the dialog
        // stays open past midnight.
        Calendar calendar = Calendar.getInstance();
        fromdate_tid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Writes the shared year, month and date fields that every picker in this dialog
                // uses as its starting day.
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                date = calendar.get(Calendar.DATE);

                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        // The chosen day is shown as "MMM dd, yyyy" in the device locale, for
                        // example "Jan 05, <year>" under an English locale. convertDateFormat
                        // later turns it into the form the server receives.
                        Calendar pickedDate = Calendar.getInstance();
                        pickedDate.set(year, month, dayOfMonth);
                        String principal_etDOB = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                                .format(pickedDate.getTime());

                        fromdate_tid.setText(principal_etDOB);


                        String firstdate = BitmapTextHelper.editTextValue(fromdate_tid);
                        String seconddate = BitmapTextHelper.editTextValue(todate_tid);


                        // Checks the order only when the to-date is already filled. If the newly
                        // picked from-date is later than it, the from-date field is cleared and an
                        // info dialog explains why. For example, with the to-date at Mar 01,
                        // picking Mar 10 as the from-date gives a negative compareTo and empties
                        // the from-date field. A text that fails to parse throws a
                        // RuntimeException out of the listener.
                        if (seconddate != null && !seconddate.isEmpty()) {

                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                            Date fromDate = null;
                            try {
                                fromDate = sdf.parse(firstdate);
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                            Date toDate = null;
                            try {
                                toDate = sdf.parse(seconddate);
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }

                            if (toDate.compareTo(fromDate) < 0) {
                                fromdate_tid.setText("");
                                ProgressUtil.showDialogWithClose(activity, getString(R.string.info), "To Date cannot be less than From Date", activity, false);
                            }

                        }


                    }
                }, year, month, date);

                long currentTimeMillis = calendar.getTimeInMillis();
                // Set the maximum date to the current date
                datePickerDialog.getDatePicker().setMaxDate(currentTimeMillis);


                datePickerDialog.show();


            }
        });

        todate_tid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                date = calendar.get(Calendar.DATE);

                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        Calendar pickedDate = Calendar.getInstance();
                        pickedDate.set(year, month, dayOfMonth);
                        String principal_etDOB = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                                .format(pickedDate.getTime());

                        todate_tid.setText(principal_etDOB);


                        String firstdate = BitmapTextHelper.editTextValue(fromdate_tid);
                        String seconddate = BitmapTextHelper.editTextValue(todate_tid);


                        // Mirror of the from-date check. When a from-date exists and the newly
                        // picked to-date is earlier, it is the to-date field that gets cleared.
                        if (firstdate != null && !firstdate.isEmpty()) {

                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                            Date fromDate = null;
                            try {
                                fromDate = sdf.parse(firstdate);
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                            Date toDate = null;
                            try {
                                toDate = sdf.parse(seconddate);
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }

                            if (toDate.compareTo(fromDate) < 0) {
                                todate_tid.setText("");
                                ProgressUtil.showDialogWithClose(activity, getString(R.string.info), "To Date cannot be less than From Date", activity, false);
                            }

                        }


                    }
                }, year, month, date);

                long currentTimeMillis = calendar.getTimeInMillis();
                // Set the maximum date to the current date
                datePickerDialog.getDatePicker().setMaxDate(currentTimeMillis);


                datePickerDialog.show();


            }
        });


        // The recalled, declined and last-signed pickers only fill their own field. There is no
        // check against any other date.
        recalled_date_and_time_tid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                date = calendar.get(Calendar.DATE);

                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        Calendar pickedDate = Calendar.getInstance();
                        pickedDate.set(year, month, dayOfMonth);
                        String principal_etDOB = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                                .format(pickedDate.getTime());

                        recalled_date_and_time_tid.setText(principal_etDOB);

                    }
                }, year, month, date);

                long currentTimeMillis = calendar.getTimeInMillis();
                // Set the maximum date to the current date
                datePickerDialog.getDatePicker().setMaxDate(currentTimeMillis);


                datePickerDialog.show();


            }
        });


        declined_date_and_time_tid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                date = calendar.get(Calendar.DATE);

                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        Calendar pickedDate = Calendar.getInstance();
                        pickedDate.set(year, month, dayOfMonth);
                        String principal_etDOB = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                                .format(pickedDate.getTime());

                        declined_date_and_time_tid.setText(principal_etDOB);

                    }
                }, year, month, date);

                long currentTimeMillis = calendar.getTimeInMillis();
                // Set the maximum date to the current date
                datePickerDialog.getDatePicker().setMaxDate(currentTimeMillis);


                datePickerDialog.show();


            }
        });

        last_signed_date_and_time_tid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                date = calendar.get(Calendar.DATE);

                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        Calendar pickedDate = Calendar.getInstance();
                        pickedDate.set(year, month, dayOfMonth);
                        String principal_etDOB = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                                .format(pickedDate.getTime());

                        last_signed_date_and_time_tid.setText(principal_etDOB);

                    }
                }, year, month, date);

                long currentTimeMillis = calendar.getTimeInMillis();
                // Set the maximum date to the current date
                datePickerDialog.getDatePicker().setMaxDate(currentTimeMillis);


                datePickerDialog.show();


            }
        });


        // Collects every field and converts the display dates to the server's yyyy-MM-dd form. A
        // date range with only one end is rejected with a dialog and the sheet stays open.
        // Otherwise it builds a fresh page-1 request of size 10, clears the current list and
        // reloads. The request's status comes from MyTeamOrMe, not from this dialog's status
        // string.
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String fromdate_present = BitmapTextHelper.editTextValue(fromdate_tid);
                String todate_present = BitmapTextHelper.editTextValue(todate_tid);

                String fromdate = convertDateFormat(fromdate_present);
                String todate = convertDateFormat(todate_present);

                String category = BitmapTextHelper.inputFieldValue(category_tid);
                String owner = BitmapTextHelper.inputFieldValue(owner_tid);
                String documentNumber = BitmapTextHelper.inputFieldValue(documentNumber_tid);
                String document_name = BitmapTextHelper.inputFieldValue(document_name_tid);
                String referenceNo = BitmapTextHelper.inputFieldValue(reference_no_tid);

                String last_signed_date_and_time = BitmapTextHelper.editTextValue(last_signed_date_and_time_tid);
                String last_signed_date = convertDateFormat(last_signed_date_and_time);

                String declined_date_and_time = BitmapTextHelper.editTextValue(declined_date_and_time_tid);
                String declined_date = convertDateFormat(declined_date_and_time);

                String recalled_date_and_time = BitmapTextHelper.editTextValue(recalled_date_and_time_tid);
                String recalled_date = convertDateFormat(recalled_date_and_time);

                String custom_status = BitmapTextHelper.inputFieldValue(customstatus_tid);

                // Compares the raw helper results with null. A from-date without a to-date, or the
                // reverse, stops the search here.
                if (fromdate_present != null && todate_present == null) {

                    ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.please_enter_to_date), activity, false);
                } else if (todate_present != null && fromdate_present == null) {

                    ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.please_enter_from_date), activity, false);
                } else {

                    DocumentByStatusRequest docufilterRequest = new DocumentByStatusRequest();

                    // Only one of the three event-date filters is set, chosen by the same status
                    // mapping that decided which field was visible.
                    if (status.equals("pending") || status.equals("cosign") || status.equals("completed")) {
                        docufilterRequest.signedDate = last_signed_date;
                    } else if (status.equals("declined")) {
                        docufilterRequest.declinedDate = declined_date;
                    } else if (status.equals("recalled")) {
                        docufilterRequest.recalledDate = recalled_date;
                    }

                    if (status.equals("completed")) {
                        docufilterRequest.customstatus = custom_status;
                    }

                    docufilterRequest.endDate = todate;
                    docufilterRequest.documentNumber = documentNumber;
                    docufilterRequest.docName = document_name;
                    docufilterRequest.categoryName = category;
                    docufilterRequest.pagenumber = 1;
                    docufilterRequest.docOwner = owner;
                    currentPage = 1;
                    docufilterRequest.pageSize = 10;
                    docufilterRequest.referenceno = referenceNo;
                    docufilterRequest.startDate = fromdate;
                    docufilterRequest.status = MyTeamOrMe.getInstance().getStatus();
                    docufilterRequest.selectedYear = selectedyear;

                    searchDialog.dismiss();

                    // The status was stored in status_for_pending at the top of this method, so
                    // this test matches status == "pending". Each branch re-reads selectedyear
                    // from that status's spinner, empties the adapter through its concrete class
                    // and detaches it from the list.
                    if (!getStatusForPending(BaseNavFragment.this).equals("pending")) {
                        if (status.equals("cosign")) {
                            if (adapter != null) {
                                selectedyear = (String) year_spinner_wait_for_oth.getSelectedItem();
                                ((WaitingForOthersNavAdapter) adapter).clearPendingList();
                                recyclerView.setAdapter(null);
                            }
                        } else if (status.equals("completed")) {
                            if (adapter != null) {
                                selectedyear = (String) year_spinner_complted.getSelectedItem();
                                ((CompletedNavAdapter) adapter).clearList();
                                recyclerView_swipe.setAdapter(null);
                            }
                        } else if (status.equals("declined")) {
                            if (adapter != null) {
                                selectedyear = (String) year_spinner_declined.getSelectedItem();
                                ((DeclinedNavAdapter) adapter).clearList();
                                recyclerView.setAdapter(null);
                            }
                        } else if (status.equals("recalled")) {
                            if (adapter != null) {
                                selectedyear = (String) year_spinner_recalled.getSelectedItem();
                                ((RecalledNavAdapter) adapter).clearItems();
                                recyclerView.setAdapter(null);
                            }
                        } else if (status.equals("drafts")) {
                            if (adapter != null) {
                                selectedyear = (String) year_spinner_drafts.getSelectedItem();
                                ((DraftsNavAdapter) adapter).clearList();
                                recyclerView.setAdapter(null);
                            }
                        }
                    } else {
                        if (adapter != null) {
                            selectedyear = (String) year_spinner_pending.getSelectedItem();
                            ((PendingNavAdapter) adapter).clearItems();
                            recyclerView_swipe.setAdapter(null);
                        }
                    }

                    // Stored before the load so that paging with isFromsearch_already set reuses
                    // this same filter for later pages.
                    MyTeamOrMe.getInstance().setDocumentByStatusRequest(docufilterRequest);
                    // Sends the freshly read year and passes true for hideSwipe, unlike the clear
                    // button's reload.
                    loadDocuments(docufilterRequest, currentPage, true, selectedyear);

                }

            }
        });


        // Drops every filter and the listed rows and reloads page 1 with an unfiltered request of
        // size 10. The selected year is kept.
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!status.equals("pending")) {
                    if (status.equals("cosign")) {
                        if (adapter != null) {
                            ((WaitingForOthersNavAdapter) adapter).clearPendingList();
                            recyclerView.setAdapter(null);
                        }
                    } else if (status.equals("completed")) {
                        if (adapter != null) {
                            ((CompletedNavAdapter) adapter).clearList();
                            recyclerView_swipe.setAdapter(null);
                        }
                    } else if (status.equals("declined")) {
                        if (adapter != null) {
                            ((DeclinedNavAdapter) adapter).clearList();
                            recyclerView.setAdapter(null);
                        }
                    } else if (status.equals("recalled")) {
                        if (adapter != null) {
                            ((RecalledNavAdapter) adapter).clearItems();
                            recyclerView.setAdapter(null);
                        }
                    } else if (status.equals("drafts")) {
                        if (adapter != null) {
                            ((DraftsNavAdapter) adapter).clearList();
                            recyclerView.setAdapter(null);
                        }
                    }
                } else {
                    if (adapter != null) {
                        ((PendingNavAdapter) adapter).clearItems();
                        recyclerView_swipe.setAdapter(null);
                    }
                }

                // The reload starts the accumulated rows afresh, without the search's rows.
                signatureDetailsList.clear();
                // Also replaces the stored request in MyTeamOrMe, so later pages fetched through
                // the stored request no longer carry the old search filters.
                DocumentByStatusRequest requestBody = new DocumentByStatusRequest();
                requestBody.pagenumber = 1;
                currentPage = 1;
                requestBody.pageSize = 10;
                requestBody.status = MyTeamOrMe.getInstance().getStatus();
                MyTeamOrMe.getInstance().setDocumentByStatusRequest(requestBody);
                loadDocuments(requestBody, currentPage, false, selectedyear);
                searchDialog.dismiss();

            }
        });

        searchDialog.show();
    }


    /**
     * Turns the dialog's display text into the form sent to the server. An input with "Jan" as its
     * month and "05" as its day comes out as "<year>-01-05". Month names are parsed in English,
     * then in the device locale that the date pickers write with.
     * Text that cannot be parsed prints a stack trace and gives null.
     */
    protected String convertDateFormat(String dateStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        // A null input skips parsing and returns null, so the search request leaves that date
        // field null.
        if (dateStr == null) return null;
        try {
            Date date = inputFormat.parse(dateStr);
            return outputFormat.format(date);
        } catch (ParseException e) {
            try {
                // Retries with the device locale, because the pickers write month names in that
                // locale and these may not parse as English.
                return outputFormat.format(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).parse(dateStr));
            } catch (ParseException e2) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Appends five years in descending order, starting with the current one, to the list passed
     * in, so calling it twice on the same list leaves ten entries. The last entry is then given a
     * "<=" prefix: with current year Y the list reads Y, Y-1, Y-2, Y-3, "<=Y-4". It also sets
     * selectedyear to the current year. The adapter goes to the first non-null spinner in a fixed
     * order, and the method returns after filling the list when no spinner is bound.
     */
    public final void populateYearSpinner(List<String> yearList) {

        Date date = new Date();
        // Date.getYear counts years from 1900, so adding 1900 gives the calendar year.
        int year = date.getYear() + 1900;
        selectedyear = "" + year;
        for (int i = 0; i < 5; i++) {
            yearList.add("" + (year - i));
        }
        yearList.set(yearList.size() - 1, "<=" + yearList.get(yearList.size() - 1));
        ArrayAdapter<String> yearArrayAdapter = new ArrayAdapter<String>(activity, R.layout.region_dropdown_item, yearList);
        yearArrayAdapter.setDropDownViewResource(R.layout.region_dropdown_item);
        Spinner spinner;
        // When several spinners are bound, the order here decides which one gets the adapter:
        // completed first, then recalled, drafts, declined, pending and waiting-for-others last.
        if (year_spinner_complted != null) {
            spinner = year_spinner_complted;
        } else if (year_spinner_recalled != null) {
            spinner = year_spinner_recalled;
        } else if (year_spinner_drafts != null) {
            spinner = year_spinner_drafts;
        } else if (year_spinner_declined != null) {
            spinner = year_spinner_declined;
        } else if (year_spinner_pending != null) {
            spinner = year_spinner_pending;
        } else if (year_spinner_wait_for_oth != null) {
            spinner = year_spinner_wait_for_oth;
        } else {
            return;
        }

        spinner.setAdapter(yearArrayAdapter);


    }

    /**
     * Keeps the adapter for later casts and attaches it, with a new vertical LinearLayoutManager
     * and a divider, to whichever list initViews bound. Both lists load the next page when the
     * last item comes into view while loading is true. They then set loading to false, so one
     * scroll pass triggers at most one request.
     */
    public final void setupRecyclerView(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, List<FragmentNavSignatureDetails> newlyaddedList) {
        this.adapter = adapter;

        // Set up layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // Set layout manager to RecyclerView
        if (status_for_pending.equalsIgnoreCase("pending") || status_for_pending.equalsIgnoreCase("completed")) {
            recyclerView_swipe.setLayoutManager(layoutManager);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            recyclerView_swipe.addItemDecoration(dividerItemDecoration);

            // Set up adapter

            recyclerView_swipe.setAdapter(adapter);

            // setOnScrollListener holds a single listener, so calling this method again replaces
            // the earlier paging listener instead of adding a second one.
            recyclerView_swipe.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // For example, with 10 rows loaded, 6 of them visible and the first
                        // visible at index 4, 6 + 4 >= 10 holds and the next page is requested.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            loading = false;

                            // Only the swipeable list checks this. A page with fewer than the 10
                            // rows the requests ask for is treated as the last one, so no further
                            // page is fetched. The list is captured by reference, so its size at
                            // scroll time is what counts.
                            if (newlyaddedList.size() == 10) {
                                // Load more documents when scrolled to the end
                                loadDocuments(null, ++currentPage, isFromsearch, selectedyear);
                            }


                        }

                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            });

            // A left swipe opens the share screen for the row at that position. The row is
            // serialized with Gson from signatureDetailsList, so that list must stay in adapter
            // order. A right swipe does nothing.
            recyclerView_swipe.setListener(new SwipeLeftRightCallback.Listener() {
                @Override
                public void onSwipedLeft(int position) {

                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("sharedetails", new Gson().toJson(signatureDetailsList.get(position)));
                    intent.putExtra("status", getStatusForPending(BaseNavFragment.this));
                    intent.putExtra("fromswipe", "fromswipe");
                    activity.startActivity(intent);
                }

                @Override
                public void onSwipedRight(int position) {
                }
            });
        } else {
            recyclerView.setLayoutManager(layoutManager);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);

            // Set up adapter

            recyclerView.setAdapter(adapter);

            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            loading = false;
                            // Unlike the swipeable list, the plain list has no page-size check.
                            // Whenever loading is true it requests the next page on reaching the
                            // end.
                            loadDocuments(null, ++currentPage, isFromsearch, selectedyear);
                        }

                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            });
        }


    }

    /**
     * Works only when the host activity is MainPage. Any other activity makes the cast throw, and
     * a detached fragment, where getActivity() is null, does nothing.
     */
    public final void openMainPageTab(int tabPosition, String isTabChangedString) {
        MainPage mainPage = (MainPage) getActivity();
        if (mainPage != null) {
            mainPage.selectTab(isTabChangedString, tabPosition, true);
        }
    }

    /**
     * Creates the bar through UiUtils on first use only, then reuses the same instance, which
     * hideProgress also relies on.
     */
    public final void showProgress() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(getActivity());
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the toolbar filter's results. It is empty here and is meant to be overridden.
     */
    public void onSearchResults(ArrayList<FragmentNavSignatureDetails> searchedList) {

    }

    /**
     * Routes a tapped row by status and workflow type. For pending rows, types 0, 1 and 3 go to
     * onSignatureAction, with 0 rewritten to 1 on the row object itself. Types 2 and 4 with lotId
     * 0 go to onOriginatorAction. Type 6 and bulk rows get info dialogs. For other statuses, bulk
     * rows and type 5 get info dialogs and everything else goes to onSignatureAction. For example,
     * a pending type-2 row with lotId 7 skips the originator branch and shows the bulk message,
     * while a pending type-1 row with a lotId still goes to signing.
     */
    @Override
    public void onItemClick(int position) {
        long id = signatureDetailsList.get(position).workFlowId;
        String reason = signatureDetailsList.get(position).displayName;

        FragmentNavSignatureDetails fdata = signatureDetailsList.get(position);
        if (fdata.status.toLowerCase().contains("pending")) {

            if (fdata.workflowType == 0 ||
                    fdata.workflowType == 1 ||
                    fdata.workflowType == 3
            ) {
                // type 0 is handled as type 1
                if (fdata.workflowType == 0) {
                    fdata.workflowType = 1;

                }


                // Marks whether the signed-in subscriber started this workflow. The override of
                // onSignatureAction can read the field, since it is set before that call.
                if ((CustomSharedPreferences.getIntPref(activity, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID) == (fdata.originatorId))) {
                    isOriginator = true;
                } else {
                    isOriginator = false;

                }

                onSignatureAction(id, fdata.workflowType, fdata);

            } else if ((fdata.workflowType == 2 ||
                    fdata.workflowType == 4) && fdata.lotId == 0) {
                if ((CustomSharedPreferences.getIntPref(activity, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID) == (fdata.originatorId))) {
                    isOriginator = true;
                } else {
                    isOriginator = false;
                }
                onOriginatorAction(id, fdata);

            } else if (fdata.workflowType == 6) {
                ProgressUtil.showDialogWithClose(activity, getResources().getString(R.string.info), getResources().getString(R.string.in_person_signing_not_available_data), activity, false);

            } else if (fdata.lotId != 0) {
                ProgressUtil.showDialogWithClose(activity, getResources().getString(R.string.info), getResources().getString(R.string.bulk_not_feature), activity, false);

            }
        } else {
            if (fdata.lotId != 0) {
                ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), getResources().getString(R.string.not_available_data), activity, false);

            } else if (fdata.workflowType == 5) {
                ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), getResources().getString(R.string.in_person_signing_not_available_data), activity, false);

            } else {
                onSignatureAction(id, fdata.workflowType, fdata);

            }

        }

    }

    /**
     * Updates the selection bar after a checkbox change and keeps bulkPendingList in step. Any
     * selection shows the bar and gives the swipeable list a 100-pixel bottom margin so the bar
     * does not cover it. Zero selections hide the bar and remove that margin. The new layout
     * params replace the list's existing ones, and the list must be recyclerView_swipe.
     */
    @Override
    public final void onCheckBoxClick(int position, ArrayList bulkList, int noofitems) {
        noOfItems = noofitems;
        String selectedCount = StringHelper.concat("", noofitems);

        SpannableStringBuilder spannable = new SpannableStringBuilder();

        spannable.append("You have selected ");
        spannable.append(selectedCount);

        // Bolds only the count. Index 18 is the length of "You have selected ", and the span ends
        // at the current length before " Document(s)" is appended, so for 3 selections just "3" is
        // bold.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                18, // Start of the span
                spannable.length(), // End of the span
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannable.append(" Document(s)");

        count_tv.setText(spannable);


        RelativeLayout.LayoutParams layoutParams;
        if (noofitems > 0) {
            bulk_layout.setVisibility(View.VISIBLE);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 100, 0, 100);
        } else {
            bulk_layout.setVisibility(View.GONE);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 100, 0, 0);
        }
        recyclerView_swipe.setLayoutParams(layoutParams);

        // An empty bulkList signals a deselection, and rows whose workFlowId equals the position
        // argument are removed. A non-empty bulkList is appended whole.
        if (bulkList.size() == 0) {
            for (int i = 0; i < bulkPendingList.size(); i++) {
                if (position == bulkPendingList.get(i).workFlowId) {
                    bulkPendingList.remove(i);
                }
            }
        } else if (bulkList.size() != 0) {
            bulkPendingList.addAll(bulkList);
        }


    }

    @Override
    public final void onDownloadComplete(String response, String docId) {

    }

    /**
     * EventBus handler that runs on the main thread. It ends the progress and touch block that
     * menu 19 started and, on success, offers the returned statuses in a dialog. A "Select Status"
     * placeholder with id -1 is inserted at index 0 of the response list itself, so spinner
     * position 0 always means nothing chosen. On failure it shows the message list's toString in
     * an info dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomStatuses(Events.CustomStatusEvent customStatusesEvent) {
        hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        StatusRoot customStatuses = customStatusesEvent.root;
        if (customStatuses.isSuccess) {


            customStatusesArrayList = customStatuses.response;

            CustomStatuses defaultItem = new CustomStatuses();
            defaultItem.description = "Select Status";
            defaultItem.statusId = -1;
            customStatusesArrayList.add(0, defaultItem);

            /*for custom_status*/
            int workflow_Id = customStatusesEvent.workflowId;

            // The dialog cannot be dismissed by tapping outside it, so it closes only through its
            // buttons or the back key.
            Dialog customstatus_dialog = new Dialog(activity);
            customstatus_dialog.setCanceledOnTouchOutside(false);
            customstatus_dialog.setContentView(R.layout.activity_custom_status);
            TextView custom_status_title = customstatus_dialog.findViewById(R.id.custom_status_title);
            Spinner custom_status_spinner = customstatus_dialog.findViewById(R.id.custom_status_spinner);
            MaterialButton custom_status_apply_btn = customstatus_dialog.findViewById(R.id.custom_status_apply_btn);
            MaterialButton custom_status_cancel_btn = customstatus_dialog.findViewById(R.id.custom_status_cancel_btn);
            custom_status_title.setTypeface(UiUtils.getDefaultTypeface(activity), Typeface.BOLD);
            // Entries without a description are left out of the spinner. The placeholder has one,
            // so it stays at position 0.
            ArrayList<CustomStatuses> describedStatuses = new ArrayList<>();
            for (int i = 0; i < customStatusesArrayList.size(); i++) {
                if (customStatusesArrayList.get(i).description != null) {
                    describedStatuses.add(customStatusesArrayList.get(i));
                }
            }
            CustomStatusAdapter custom_status_adapter = new CustomStatusAdapter(activity, describedStatuses);
            custom_status_spinner.setAdapter(custom_status_adapter);

            custom_status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos_status, long id) {
                    // Position 0 is the placeholder, so it maps to -1, and applycustomstatus then
                    // reports that no status is configured instead of saving.
                    if (pos_status != 0) {
                        CustomStatuses selectedStatus = (CustomStatuses) custom_status_spinner.getSelectedItem();
                        custom_status = selectedStatus.statusId;
                    } else {
                        custom_status = -1;
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            custom_status_apply_btn.setTypeface(UiUtils.getDefaultTypeface(activity));
            custom_status_cancel_btn.setTypeface(UiUtils.getDefaultTypeface(activity));

            custom_status_apply_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // workflow_Id comes from the event, so the save targets the workflow whose
                    // statuses were fetched.
                    applycustomstatus(customstatus_dialog, workflow_Id);

                }
            });

            custom_status_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    customstatus_dialog.dismiss();

                }
            });

            customstatus_dialog.show();

        } else {
            ProgressUtil.showDialogWithClose(activity, getString(R.string.info), customStatusesEvent.root.messages.toString(), activity, false);
        }
    }

    /**
     * With a real status chosen, it closes the dialog, blocks touches, shows progress and asks
     * GetCustomStatuses to save it. onFinalSavedCustomStatuses is the EventBus handler that later
     * clears the block. With -1 it closes the dialog and explains that no status is configured.
     */
    private void applycustomstatus(Dialog customstatus_dialog, int workflow_Id) {

        if (custom_status != -1) {
            customstatus_dialog.dismiss();

            showProgress();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new GetCustomStatuses(activity).saveCustomStatus(workflow_Id, custom_status);

        } else if (custom_status == -1) {
            customstatus_dialog.dismiss();
            ProgressUtil.showDialogWithClose(activity, getString(R.string.info), getString(R.string.status_not_configured), activity, false);
        } else {
            ProgressUtil.showDialogWithClose(activity, getString(R.string.info), "Please select the status", activity, false);

        }
    }


    /**
     * Dispatches a bottom-sheet menu choice for the row at position in signatureDetailsList, so
     * the position must index that list. Most branches start an activity or a server call. Those
     * that block touches rely on the matching callback or event handler to clear the block. Menu
     * ids with no branch here, such as 2 and 3, do nothing.
     */
    @Override
    public final void onBottomSheetItemClick(int menuId, int position) {
        ArrayList<FragmentNavSignatureDetails> signatureDetailsArray = signatureDetailsList;

        // Menu 1 opens signature capture in bulk mode with an empty BulkRoot and a one-row list
        // holding only this row.
        if (menuId == 1) {
            Intent intent = new Intent(getActivity(), SignatureCaptureNew.class);
            intent.putExtra("LOT_ID", signatureDetailsArray.get(position).lotId);
            intent.putExtra("MENU_ID", signatureDetailsArray.get(position).menuID);
            intent.putExtra("IS_BULK", true);
            intent.putExtra("BULK_ROOT", new BulkRoot());
            intent.putExtra("BULK_LIST", new ArrayList<>(java.util.Collections.singletonList(signatureDetailsArray.get(position))));
            startActivity(intent);
        } else if (menuId == 4) {
            // Menu 4 stores the workflow id in preferences and fetches the document logs. The
            // result comes back through onDocumentsLoaded and then onLogsLoaded, and the progress
            // bar stays up across both steps.
            CustomSharedPreferences.putStringPref(getContext(), signatureDetailsArray.get(position).workFlowId + "", CustomSharedPreferences.SP_KEY.WORKFLOW_ID);

            showProgress();
            new GetDocLogDetailsAPI().fetchDocLogDetails(activity, signatureDetailsArray.get(position).workFlowId, this);
        } else if (menuId == 5) {

            // Menu 5 opens comments and passes the workflow id both in preferences and as a string
            // extra.
            Intent comments = new Intent(activity, CommentsActivity.class);
            CustomSharedPreferences.putStringPref(activity, signatureDetailsArray.get(position).workFlowId + "", CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
            comments.putExtra("WORKFLOW_ID", "" + signatureDetailsArray.get(position).workFlowId);
            comments.putExtra("item", signatureDetailsArray.get(position));
            comments.putExtra("status", signatureDetailsArray.get(position).status);
            activity.startActivity(comments);
        } else if (menuId == 6) {
            // no action for this menu entry
        } else if (menuId == 7) {
            // Menu 7 downloads the document. Touches stay blocked until onDownloadStatus clears
            // them.
            FragmentNavSignatureDetails fragmentNavSignatureDetails = signatureDetailsArray.get(position);
            CustomSharedPreferences.putStringPref(activity, fragmentNavSignatureDetails.workFlowId + "", CustomSharedPreferences.SP_KEY.DOCUMENT_ID);
            showProgress();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Repository.getInstance(activity).downloadFile(signatureDetailsArray.get(position).workFlowId, signatureDetailsArray.get(position), this);
        } else if (menuId == 8) {
            // Menu 8 opens sharing and adds a marker extra only for pending or completed rows,
            // matched case-insensitively.
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("sharedetails", new Gson().toJson(signatureDetailsArray.get(position)));
            if (signatureDetailsArray.get(position).status.equalsIgnoreCase("pending")) {
                String shared = "SIGNING_DONE";
                intent.putExtra("SIGNING_DONE", shared);
            } else if (signatureDetailsArray.get(position).status.equalsIgnoreCase("completed")) {
                String share = "SHARING_DONE";
                intent.putExtra("SHARING_DONE", share);
            }
            intent.putExtra("status", signatureDetailsArray.get(position).status);
            activity.startActivity(intent);
        } else if (menuId == 9) {
            // Menu 9 builds the inactivate URL from the stored region, the inactive-document path
            // and "WorkflowId=". Drafts and initiate rows append their documentId with
            // "&Status=draft". All other rows append their workFlowId with "&Status=pending". The
            // URL and dialog are handed to the button listeners.
            FragmentNavSignatureDetails fragmentNavSignatureDetails = signatureDetailsArray.get(position);
            String inactiveBase = BitmapTextHelper.concatenate(BitmapTextHelper.builderOf(CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION)), AppConstants.INACTIVE_DOCUMENT, "WorkflowId=");
            String url;

            if (fragmentNavSignatureDetails.status.equalsIgnoreCase("drafts") || fragmentNavSignatureDetails.status.equalsIgnoreCase("initiate")) {

                url = BitmapTextHelper.builderOf(inactiveBase).append(fragmentNavSignatureDetails.documentId).append("&Status=draft").toString();


            } else {


                url = BitmapTextHelper.builderOf(inactiveBase).append(fragmentNavSignatureDetails.workFlowId).append("&Status=pending").toString();
            }


            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.inactive_document);
            Button inavtive_btn = dialog.findViewById(R.id.inactive_btn);
            Button cancel_btn = dialog.findViewById(R.id.cancel_btn);


            inavtive_btn.setOnClickListener(new InactivateClickListener(this, dialog, url));

            cancel_btn.setOnClickListener(new CancelClickListener(this, dialog));

            dialog.show();
        } else if (menuId == 10) {
            FragmentNavSignatureDetails fragmentNavSignatureDetails = signatureDetailsArray.get(position);

            // Menu 10 collects a recall comment, limited by the character filter and 200
            // characters, and hands the field, dialog, spinner and row to the recall button's
            // listener.
            Dialog recall_dialog = new Dialog(activity, R.style.AppCompatAlertDialogStyle);
            recall_dialog.setContentView(R.layout.recall_comments);

            ProgressBar progressBar_recall = recall_dialog.findViewById(R.id.progressBar_recall);

            TextInputLayout textInputLayout = recall_dialog.findViewById(R.id.recall_textinput);

            textInputLayout.setTypeface(UiUtils.getDefaultTypeface(activity));

            TextInputEditText recall_edittext = recall_dialog.findViewById(R.id.recall_edittext);

            Button recall_btn = recall_dialog.findViewById(R.id.recall_btn);

            Button cancel_btn = recall_dialog.findViewById(R.id.cancel_btn);

            recall_edittext.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(200)});

            recall_btn.setOnClickListener(new RecallClickListener(this, recall_edittext, recall_dialog, progressBar_recall, fragmentNavSignatureDetails));

            cancel_btn.setOnClickListener(new DismissClickListener(this, recall_dialog));

            recall_dialog.show();
        } else if (menuId == 11) {

            FragmentNavSignatureDetails fragmentNavSignatureDetails = signatureDetailsArray.get(position);
            // Menu 11 uses exact, case-sensitive matching, so "drafts" and "Initiate" rows do
            // nothing while other spellings go through. This branch shows progress without
            // blocking touches.
            if (!fragmentNavSignatureDetails.status.equals("drafts") && !fragmentNavSignatureDetails.status.equals("Initiate")) {

                String status = fragmentNavSignatureDetails.status;
                int workflow_Id = fragmentNavSignatureDetails.workFlowId;

                showProgress();

                String auth = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);

                ApiClient.createService(activity).getWorkflowInfo(auth, workflow_Id).enqueue(new DocumentDetailsCallback(this, status));

            }
        } else if (menuId == 16) {

            // Menu 16 blocks touches, shows progress and sends the reminder request with the
            // stored auth token. SubmitResultCallback receives the reply.
            int workflow_Id = signatureDetailsArray.get(position).workFlowId;

            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            String auth = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);

            Map<String, String> map = new HashMap<>();
            map.put("Authorization", auth);
            showProgress();
            ApiClient.createService(activity).sendRemainder(auth, workflow_Id).enqueue(new SubmitResultCallback(this));


        } else if (menuId == 17) {


            // Menu 17 loads a draft by documentId. The row's referenceNo is what gets passed as
            // the document name, along with the activity's base context.
            int documentId = signatureDetailsArray.get(position).documentId;
            String documentName = signatureDetailsArray.get(position).referenceNo;
            Context context = activity.getBaseContext();

            showProgress();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            Map<String, String> header = BitmapTextHelper.mapOf("Authorization", CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));

            ApiClient.createService(activity).draftsGetDocumentResponsefromBaseNav(header, documentId).enqueue(new DraftLoadCallback(this, documentId, documentName, context));


        } else if (menuId == 12) {
            // Menu 12 opens the attachment screen with the workflow id as the parent document id,
            // and also stores that id in preferences.
            Intent intent = new Intent(activity, ShowPendingDocAddAttachment.class);
            intent.putExtra("PARENT_DOCUMENT_ID", signatureDetailsArray.get(position).workFlowId);
            CustomSharedPreferences.putStringPref(activity, signatureDetailsArray.get(position).workFlowId + "", CustomSharedPreferences.SP_KEY.WORKFLOW_ID);

            startActivity(intent);
        } else if (menuId == 13) {

            // Menu 13 repeats onItemClick's routing by workflow type without its lotId and type-6
            // checks. Type 0 is again rewritten to 1 on the row.
            if ((CustomSharedPreferences.getIntPref(activity, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID) == (signatureDetailsArray.get(position).originatorId))) {
                isOriginator = true;
            } else {
                isOriginator = false;

            }

            if (signatureDetailsArray.get(position).workflowType == 0 ||
                    signatureDetailsArray.get(position).workflowType == 1 ||
                    signatureDetailsArray.get(position).workflowType == 3
            ) {
                if (signatureDetailsArray.get(position).workflowType == 0) {
                    signatureDetailsArray.get(position).workflowType = 1;

                }
                long id = signatureDetailsArray.get(position).workFlowId;
                String reason = signatureDetailsArray.get(position).displayName;

                onSignatureAction(id, signatureDetailsArray.get(position).workflowType, signatureDetailsArray.get(position));
            } else if (signatureDetailsArray.get(position).workflowType == 2 ||
                    signatureDetailsArray.get(position).workflowType == 4) {
                long id = signatureDetailsArray.get(position).workFlowId;
                String reason = signatureDetailsArray.get(position).displayName;

                onOriginatorAction(id, signatureDetailsArray.get(position));
            }


        } else if (menuId == 14) {

            // Menu 14 calls onSignatureAction directly with the row's stored workflow type, with
            // no rewriting or checks.
            long id = signatureDetailsArray.get(position).workFlowId;
            String reason = signatureDetailsArray.get(position).displayName;

            onSignatureAction(id, signatureDetailsArray.get(position).workflowType, signatureDetailsArray.get(position));

        } else if (menuId == 15) {


            FragmentNavSignatureDetails fragmentNavSignatureDetails = signatureDetailsArray.get(position);

            // Menu 15 fetches remarks from a different endpoint for recalled and for declined
            // rows, matched case-insensitively. Rows with any other status do nothing.
            if (signatureDetailsArray.get(position).status.equalsIgnoreCase("Recalled")) {
                int work_flowId = fragmentNavSignatureDetails.workFlowId;
                showProgress();
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                String auth = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", auth);

                ApiClient.createService(activity).recalledCommentsRemarks(auth, work_flowId).enqueue(new RecalledCommentsCallback(this));


            } else if (signatureDetailsArray.get(position).status.equalsIgnoreCase("Declined")) {
                int work_flowId = fragmentNavSignatureDetails.workFlowId;
                showProgress();
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                String auth = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", auth);

                ApiClient.createService(activity).declinedCommentsRemarks(auth, work_flowId).enqueue(new DeclinedRemarksCallback(this));


            }
        } else if (menuId == 19) {

            // Menu 19 fetches the custom statuses for this workflow. getCustomStatuses receives
            // the result as an EventBus event and ends the progress and touch block.
            int workFlow_Id = signatureDetailsArray.get(position).workFlowId;
            showProgress();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new GetCustomStatuses(activity).fetchCustomStatuses(workFlow_Id);
        } else if (menuId == 18) {

            // Menu 18 opens templates with this row's workflow id as a string extra.
            Intent new_template = new Intent(activity, TemplatesActivity.class);
            new_template.putExtra("LINK_WORKFLOW_ID", "" + signatureDetailsArray.get(position).workFlowId);
            startActivity(new_template);
        }
    }


    /**
     * First step of the document-log flow started by menu 4. On success it copies the returned
     * documents into documentListDetails and requests the individual logs of the first one, which
     * needs the list to hold at least one entry. On failure it hides progress and shows the first
     * server message.
     */
    @Override
    public final void onDocumentsLoaded(Root<List<NewDocumentListDetails>> response) {
        if (response.isSuccess) {
            documentListDetails = new ArrayList<>();
            for (int i = 0; i < response.response.size(); i++) {
                documentListDetails.add(response.response.get(i));
            }

            // Progress is not hidden here. It stays visible until onLogsLoaded reports success.
            new GetIndividualDocLogDetailsAPI().fetchIndividualDocLogDetails(activity, documentListDetails.get(0).getDocumentId(), this, true);

        } else {
            hideProgress();
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), response.messages.get(0), activity, false);

        }
    }

    /**
     * Main-thread EventBus handler for a saved custom status. It clears the progress and touch
     * block set by applycustomstatus and shows the first server message under a success or info
     * title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinalSavedCustomStatuses(Events.FinalSavedCustomStatusEvent response) {
        hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (response.root.isSuccess) {
            ProgressUtil.showDialogWithClose(activity, getString(R.string.success), response.root.messages.get(0).toString(), activity, false);

        } else {
            ProgressUtil.showDialogWithClose(activity, getString(R.string.info), response.root.messages.get(0).toString(), activity, false);

        }
    }

    /**
     * Ends the progress and touch block from menu 7. Only the exact string "Error" switches the
     * title to error, and anything else counts as success. docId is passed on so the dialog can
     * offer to open the file.
     */
    @Override
    public final void onDownloadStatus(String response, String message, String docId) {
        hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String title = getContext().getResources().getString(R.string.success);
        if (response.equals("Error")) {
            title = getContext().getResources().getString(R.string.error);
        }
        ProgressUtil.showOpenCancelDialog(getContext(), title, message, this.activity, docId);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Every method that uses activity relies on this cast. The host must be an Activity, and
        // the field is unset before attach.
        activity = (Activity) context;
    }

    /**
     * Filters the rows already loaded locally, without a server call. On each keystroke it keeps
     * the rows whose displayName contains the trimmed query, ignoring case, and hands them to
     * onSearchResults. An empty query hands over a copy of the full list. Returning false leaves
     * the SearchView's default handling in place.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search_list);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                queryText = newText.trim();

                if (searchedList != null)
                    searchedList.clear();
                else
                    searchedList = new ArrayList<>();

                if (queryText.isEmpty()) {
                    searchedList = new ArrayList<>(signatureDetailsList);
                } else {
                    for (FragmentNavSignatureDetails item : signatureDetailsList) {
                        if (item.displayName.toLowerCase().contains(queryText.toLowerCase())) {
                            searchedList.add(item);
                        }
                    }
                }

                onSearchResults(searchedList);
                return false;
            }
        });
    }

    /**
     * Main-thread EventBus handler for request errors. It ends any progress and touch block, then
     * lets UiUtils report the error against the activity carried in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorevent) {
        hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.handleVolleyError(errorevent.error, errorevent.activity);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes this class's simple name into the static DashboardNewNavFragment.TAG each time
        // the fragment resumes, as onViewCreated also does.
        DashboardNewNavFragment.TAG = BaseNavFragment.class.getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DashboardNewNavFragment.TAG = BaseNavFragment.class.getSimpleName();
        // Resets the static bitmaps and stamp data held by BaseShowPdf, so a PDF screen opened
        // afterwards does not start with values left from an earlier one.
        BaseShowPdf.initialBitmap = null;
        BaseShowPdf.stampBitmap = null;
        BaseShowPdf.stampBase64data = null;
        // Without this call the fragment's onCreateOptionsMenu, and with it the toolbar filter,
        // would not be used.
        setHasOptionsMenu(true);

    }

    /**
     * Last step of the log flow. On success it opens the log screen with the documents saved by
     * onDocumentsLoaded, which stores them in an ArrayList so the Serializable cast holds, and
     * with the returned description list. On failure it does nothing, so the progress bar stays
     * visible.
     */
    @Override
    public final void onLogsLoaded(ArrayList response, boolean isSuccess) {
        if (isSuccess) {
            hideProgress();

            Intent log = new Intent(activity, IndividualDocumentLogDetailsActivity.class);
            log.putExtra("DOCUMENT_DETAILS", (Serializable) documentListDetails);
            log.putExtra("DESCRIPTION_LIST", response);
            activity.startActivity(log);
        }
    }


}
