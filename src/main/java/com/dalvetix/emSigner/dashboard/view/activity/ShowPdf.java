/*
 * Displays PDF documents that arrive as Base64 text, either from a documents-details response that
 * may hold several documents or from a draft response, both read from static fields in onCreate.
 * Each document is decoded into a file in the cache directory and loaded into the PDFView. When no
 * password is supplied, every page is also rendered to a bitmap for the thumbnail drawer. With
 * several documents, a spinner picks one: files already fetched are reused from cacheDocsMap, and
 * the rest are requested through GetDocsDetailsAPI, whose result comes back as an EventBus event.
 * A bottom sheet offers actions chosen by the "status" extra; network actions show a progress bar
 * and block touches until a callback or event clears the block, and onDestroy deletes the cache
 * directory.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.adapters.PDFViewAdapter;
import com.dalvetix.emSigner.callback.IDownloadFileCallback;
import com.dalvetix.emSigner.common.networks.DownloadFileAPI;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.model.IndividualDocsDetailsModel;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllOriginatoryDocumentDetails;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllSignatoryDocumentDetails;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.LinkedWorkflowList;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftResponse;
import com.dalvetix.emSigner.dashboard.network.api.GetDocsDetailsAPI;
import com.dalvetix.emSigner.dashboard.network.api.GetValidationReport;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.documentlogdetails.api.GetIndividualDocLogDetailsAPI;
import com.dalvetix.emSigner.documentlogdetails.callback.IDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.callback.IIndividualDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.documentlogdetails.view.IndividualDocumentLogDetailsActivity;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocDetailsActivity;
import com.dalvetix.emSigner.utils.AppConstants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import org.greenrobot.eventbus.Subscribe;

public class ShowPdf extends AppCompatActivity implements OnLoadCompleteListener, OnErrorListener, OnPageChangeListener, PDFViewAdapter.OnItemClickListener, IDownloadFileCallback, IDocLogsDetailCallback, IIndividualDocLogsDetailCallback {

    /**
     * Read in onCreate and by the static helpers; when non-null it is used instead of
     * draftResponse, and its documentId and documentName lists are parallel, both indexed by
     * spinnerPos.
     */
    public static AllDocumentsDetailsResponse response;
    /**
     * Consulted in onCreate only when response is null; supplies the draft's name and Base64 file
     * data.
     */
    public static DraftResponse draftResponse;
    /**
     * A list with at least one entry makes the linked-documents row visible for a Cosign-Pending
     * originator or a completed document, and is passed on to LinkedDocumentsViewActivity.
     */
    public static ArrayList<LinkedWorkflowList> linkedWorkflowListArrayList;
    /**
     * Maps a spinner position to the cache file already decoded for it, so going back to a
     * document reloads it from disk instead of fetching it again; filled in onSingleDocsEvent.
     */
    private final Map<Integer, File> cacheDocsMap = new HashMap<>();
    PDFView pdfView;
    ImageView customDrawerWhenClose;
    ImageView customDrawerWhenOpen;
    LinearLayout customDrawerLayout;
    RecyclerView customDrawerRv;
    Spinner docsSpinner;
    FrameLayout mainPdfLayout;
    TextView signedPersonDetailsTv;
    TextView toolbarTv;
    LinearLayout draft_layout;
    LinearLayout more_lyt;
    ImageView info_icon;
    LinearLayout initiate_layout;
    private PDFViewAdapter adapter;
    /**
     * Draft upload details taken from the intent bundle "LIST"; onInitiateClick forwards only the
     * last element, and onDestroy sets this field to null.
     */
    List<UploadDocsDetails> docsDetailsList = new ArrayList<>();
    /**
     * Copied from the "AllowDownload" extra after the first document has loaded; it only decides
     * whether the bottom sheet shows the download row.
     */
    public boolean allowDownload = false;
    /**
     * Created lazily by showProgress on first use, so hideProgress checks for null before using
     * it.
     */
    private ProgressBar progressBar;
    /**
     * Filled by onDocumentsLoaded and sent on to the log details activity once the logs arrive.
     */
    private List<NewDocumentListDetails> documentListDetails;
    /**
     * Last page reported by onPageChanged and used as loadPdf's default page, so a reload reopens
     * at the same page; resetPageNumber sets it back to 0 before another document is shown.
     */
    private int pageNumber = 0;
    /**
     * Index of the selected document in response.documentId and response.documentName; it stays 0
     * when there is only one document, and it names the cache file and selects the id for each
     * server request.
     */
    private int spinnerPos;
    /**
     * First entry of response.documentId parsed as an int; it stays 0 when there is no response or
     * no id list.
     */
    private int parentDocumentId;

    /**
     * Accepts inserted text only if every character is a letter, a digit, a dot or a space. For
     * example, "Q1 report.v2" passes, while pasting "Q1-report" is rejected as a whole because of
     * the hyphen.
     */
    InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // An empty source is a deletion, so it is returned unchanged and removing characters
            // keeps working.
            if (source.equals("")) {
                return source;
            } else if (source.toString().matches("[a-zA-Z0-9. ]+")) {
                return source;
            }
            // Returning "" throws away the whole inserted chunk, not just the characters that fail
            // the pattern.
            return "";
        }
    };

    /**
     * Order matters here: views and EventBus are set up first, then the signer label and
     * parentDocumentId are derived, then the document is loaded, and only then are the download
     * flag and drawer listeners read and attached.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pdf_show_activity);
        ButterKnife.bind(this);
        // Registration lets the @Subscribe methods below receive results; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);

        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Utils.setStatusBarColorTransparent(this);

        // The label lists signatories who have signed and falls back to the first originator when
        // there are none.
        if (response != null) {
            signedPersonDetailsTv.setVisibility(View.VISIBLE);
            String naiveName;
            String cosignerEmailID;
            List<AllOriginatoryDocumentDetails> allOriginatoryDocumentDetailsList = response.originatory;
            List<AllSignatoryDocumentDetails> allSignatoryDocumentDetailsList = response.signatory;
            if (allSignatoryDocumentDetailsList != null) {
                List<String> signerList = new ArrayList<>();
                for (int i = 0; i < allSignatoryDocumentDetailsList.size(); i++) {
                    AllSignatoryDocumentDetails details = allSignatoryDocumentDetailsList.get(i);
                    // Only signatories whose statusID equals "13" are included in the label.
                    if (details.statusID.equals("13")) {
                        signerList.add(details.name + " [" + details.emailID + "] ");
                    }
                }
                if (!signerList.isEmpty()) {
                    // The HashSet removes repeated "name [email]" entries, but it also drops the
                    // list order, so the following reverse works on the set's iteration order.
                    Set<String> signTempSet = new HashSet<>(signerList);
                    signerList.clear();
                    signerList.addAll(signTempSet);
                    Collections.reverse(signerList);
                    String newString = signerList.toString();
                    // toString gives "[A [e1] , B [e2] ]"; cutting the first and last characters
                    // removes only the outer brackets, leaving "A [e1] , B [e2] ".
                    signedPersonDetailsTv.setText("Signed by: " + newString.substring(1, newString.length() - 1));

                } else {
                    // Reached only when signatories exist but none matched; it expects originatory
                    // to have at least one entry.
                    cosignerEmailID = allOriginatoryDocumentDetailsList.get(0).emailID;
                    naiveName = allOriginatoryDocumentDetailsList.get(0).name;
                    signedPersonDetailsTv.setText("Originated By :" + naiveName + " [" + cosignerEmailID + "]");
                }
            }
        }

        if (response != null) {
            if (response.documentId != null) {
                // The id must be numeric text, otherwise Integer.parseInt throws
                // NumberFormatException.
                parentDocumentId = Integer.parseInt(response.documentId.get(0));
            }
        }

        File file;
        String path;
        if (response != null) {
            draft_layout.setVisibility(View.GONE);
            // Nothing is loaded in the multi-document branch itself: a Spinner reports its initial
            // selection (position 0) after layout, and that callback loads the first document.
            if (response.documentId.size() > 1) {
                docsSpinner.setVisibility(View.VISIBLE);
                toolbarTv.setVisibility(View.GONE);
                spinnerPos = 0;
                List<String> docsName = response.documentName;
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, docsName);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                docsSpinner.setAdapter(dataAdapter);
                docsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View selectedView,
                                               int selectedPosition, long id) {

                        // spinnerPos is stored before loading because writeBase64ToCacheFile and
                        // loadDocumentDetails both read it to pick the name and id.
                        setSpinnerPos(ShowPdf.this, selectedPosition);
                        File docPath = cacheDocsMap.get(selectedPosition);
                        // The exists check guards against a cached entry whose file has since been
                        // deleted; in that case the document is fetched again.
                        if (docPath != null && docPath.exists()) {
                            resetPageNumber(ShowPdf.this);
                            loadPdf(docPath);
                        } else {
                            resetPageNumber(ShowPdf.this);
                            loadDocumentDetails(ShowPdf.this);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else {
                docsSpinner.setVisibility(View.GONE);
                toolbarTv.setVisibility(View.VISIBLE);
                toolbarTv.setText(response.documentName.get(0));
                // With a single document spinnerPos is 0, so the cache file is named after
                // documentName[0].
                path = writeBase64ToCacheFile(response.document);
                file = new File(path);
                loadPdf(file);
            }

        } else if (draftResponse != null) {
            // Draft view: the "more" layout and the spinner are hidden, and the draft layout with
            // its initiate action is shown.
            more_lyt.setVisibility(View.GONE);
            docsSpinner.setVisibility(View.GONE);
            Intent draftIntent = getIntent();
            Bundle draftBundle = draftIntent.getBundleExtra("BUNDLE");
            if (draftBundle != null) {
                // If the bundle is missing, docsDetailsList keeps its empty initial list.
                docsDetailsList = (List<UploadDocsDetails>) draftBundle.getSerializable("LIST");
            }

            toolbarTv.setVisibility(View.VISIBLE);
            draft_layout.setVisibility(View.VISIBLE);
            toolbarTv.setText(draftResponse.documentName);
            String base64 = draftResponse.base64FileData;
            // response is null on this path, so writeBase64ToCacheFile uses an empty document name
            // and the cache file is named ".pdf".
            path = writeBase64ToCacheFile(base64);
            file = new File(path);
            loadPdf(file);
        }

        Intent intent = getIntent();
        if (intent != null) {
            allowDownload = intent.getBooleanExtra("AllowDownload", false);
        }
        // The closed-state icon opens the thumbnail drawer and the open-state icon closes it.
        customDrawerWhenClose.setOnClickListener(v -> refreshCustomDrawer(this));
        customDrawerWhenOpen.setOnClickListener(v -> hideCustomDrawer());

        // A draft has no info icon; its actions are reached through the bottom sheet opened by
        // onMoreLayoutClick.
        if (getStatus().equals("draft")) {
            info_icon.setVisibility(View.GONE);
        }

        info_icon.setOnClickListener(v -> showBottomSheet());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.more_nav_items, menu);

        // The first item of more_nav_items gets its title "More" re-set as a span coloured white
        // across its full length.
        MenuItem menuItem = menu.getItem(0);

        SpannableString title = new SpannableString("More");
        title.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(), 0);
        menuItem.setTitle(title);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus is unregistered here so that events arriving after destruction do not reach
        // this instance.
        this.docsDetailsList = null;
        EventBus.getDefault().unregister(this);

        try {
            // Deletes the cached PDFs together with the cache directory itself; any exception is
            // caught and dropped, so cleanup problems do not surface.
            deleteRecursively(this.getCacheDir());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Deletes depth-first: all children go before their directory, and it returns false at the
     * first failed delete. For example, with cache/a.pdf and cache/sub/b.pdf, it removes a.pdf,
     * then b.pdf, then sub, then cache. A null or non-existent path returns false.
     */
    public boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    public void onError(Throwable error) {
        // Only an error whose message contains the password-related string resource shows a
        // dialog; other load errors produce no UI here.
        if (error.getMessage().contains(getResources().getString(R.string.password_required_incorrectpassword))) {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.incorrect_password), this, true);
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        // Walks the table of contents from a one-dash indent once the PDFView has finished
        // loading.
        collectBookmarks("-", pdfView.getTableOfContents());
    }

    @Override
    public void onLogsLoaded(ArrayList descriptionList, boolean showData) {
        // Opens the log screen only when showData is true, using documentListDetails set earlier
        // by onDocumentsLoaded.
        if (showData) {
            hideProgress();
            Intent intent = new Intent(this, IndividualDocumentLogDetailsActivity.class);
            intent.putExtra("DOCUMENT_DETAILS", (Serializable) documentListDetails);
            intent.putExtra("DESCRIPTION_LIST", descriptionList);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (pdfView != null) {
            // A thumbnail tap jumps the viewer to that page, highlights the page the viewer
            // reports as current, and closes the drawer.
            pdfView.jumpTo(position);
            adapter.setSelectedPos(pdfView.getCurrentPage());
            adapter.notifyDataSetChanged();
            hideCustomDrawer();
        }
    }

    @Override
    public void onDocumentsLoaded(Root<List<NewDocumentListDetails>> root) {
        // The returned list is copied, then logs are requested for its first document, whose reply
        // comes to onLogsLoaded; an empty response list would fail at get(0).
        if (root.isSuccess) {
            documentListDetails = new ArrayList<>();
            for (int i = 0; i < root.response.size(); i++) {
                documentListDetails.add(root.response.get(i));
            }
            GetIndividualDocLogDetailsAPI apiCall = new GetIndividualDocLogDetailsAPI();
            apiCall.fetchIndividualDocLogDetails(this, documentListDetails.get(0).getDocumentId(), this, true);
        } else {
            hideProgress();
            // On failure only the first server message is shown.
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), root.messages.get(0), this, false);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Any page change closes the drawer, and the page is recorded so that loadPdf can reopen
        // there.
        hideCustomDrawer();
        pageNumber = page;
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the "more" menu item is handled here; everything else, including Home/Up, goes to
        // the superclass.
        if (item.getItemId() == R.id.more) {
            showBottomSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh sheet on every call and sets each row's visibility from the "status" extra
     * and the originator flag; rows not made visible here keep whatever visibility the layout
     * gives them.
     */
    public void showBottomSheet() {
        View view = getLayoutInflater().inflate(R.layout.bottom_bar_up, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        LinearLayout inactiveLyt = view.findViewById(R.id.inactive_lyt);
        LinearLayout recallLyt = view.findViewById(R.id.recall_lyt);
        LinearLayout docLogLyt = view.findViewById(R.id.doc_log_lyt);
        LinearLayout commentLyt = view.findViewById(R.id.comment_lyt);
        LinearLayout downloadLyt = view.findViewById(R.id.download_lyt);
        LinearLayout addAttachmentLyt = view.findViewById(R.id.add_attachment_lyt);
        LinearLayout shareLyt = view.findViewById(R.id.share_lyt);
        LinearLayout certificateLyt = view.findViewById(R.id.certificate_lyt);
        LinearLayout validationReportLyt = view.findViewById(R.id.validation_report_lyt);
        LinearLayout linkDocumentsLyt = view.findViewById(R.id.link_documents_lyt);

        TextView inactiveTxt = view.findViewById(R.id.doc_inactive_txt);
        TextView recallTxt = view.findViewById(R.id.doc_recall_txt);
        TextView certificateTxt = view.findViewById(R.id.certificate_txt);
        TextView infoTxt = view.findViewById(R.id.info_txt);
        TextView docLogTxt = view.findViewById(R.id.doc_log_txt);
        TextView commentTxt = view.findViewById(R.id.comment_txt);
        TextView downloadTxt = view.findViewById(R.id.download_txt);
        TextView addAttachmentTxt = view.findViewById(R.id.add_attachment_txt);
        TextView shareTxt = view.findViewById(R.id.share_txt);
        TextView validationRepTxt = view.findViewById(R.id.validation_report_txt);
        TextView linkDocumentTxt = view.findViewById(R.id.linked_documents_txt);

        certificateTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        inactiveTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        recallTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        docLogTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        commentTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        downloadTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        addAttachmentTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        shareTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        validationRepTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
        linkDocumentTxt.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);

        View shareLine = view.findViewById(R.id.share_line);
        View certificateLine = view.findViewById(R.id.certificate_line);
        View addAttachmentLine = view.findViewById(R.id.add_attachment_line);
        View downloadLine = view.findViewById(R.id.download_line);
        View inactiveLine = view.findViewById(R.id.inactive_line);
        view.findViewById(R.id.recall_line);
        View docLogLine = view.findViewById(R.id.doclog_line);
        View commentLine = view.findViewById(R.id.comment_line);
        view.findViewById(R.id.validation_report_line);
        View linkDocumentLine = view.findViewById(R.id.linked_documents_line);

        // "draft" is matched exactly while "initiate" ignores case; both offer inactivation and,
        // if allowed, download.
        if (getStatus().equals("draft") || getStatus().equalsIgnoreCase("initiate")) {
            inactiveLyt.setVisibility(View.VISIBLE);
            inactiveLine.setVisibility(View.VISIBLE);
            if (allowDownload) {
                downloadLyt.setVisibility(View.VISIBLE);
            } else {
                downloadLyt.setVisibility(View.GONE);
            }
            commentLyt.setVisibility(View.GONE);
            commentLine.setVisibility(View.GONE);
            addAttachmentLyt.setVisibility(View.GONE);
            addAttachmentLine.setVisibility(View.GONE);
            docLogLyt.setVisibility(View.GONE);
            docLogLine.setVisibility(View.GONE);
            shareLyt.setVisibility(View.GONE);
            shareLine.setVisibility(View.GONE);

        } else {

            Intent intent = getIntent();
            boolean isOriginator = false;
            if (intent != null) {
                isOriginator = intent.getBooleanExtra("IS_ORIGINATORY", false);
            }
            // An originator of an exactly "Cosign-Pending" document also gets the recall, share
            // and inactivate rows.
            if (isOriginator && getStatus().equals("Cosign-Pending")) {
                int userId = GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails().subscriberId;
                inactiveLyt.setVisibility(View.VISIBLE);
                inactiveLine.setVisibility(View.VISIBLE);
                shareLyt.setVisibility(View.VISIBLE);
                shareLine.setVisibility(View.VISIBLE);
                recallLyt.setVisibility(View.VISIBLE);
                if (linkedWorkflowListArrayList != null && linkedWorkflowListArrayList.size() >= 1) {
                    linkDocumentsLyt.setVisibility(View.VISIBLE);
                    linkDocumentLine.setVisibility(View.VISIBLE);
                }
                if (allowDownload) {
                    downloadLyt.setVisibility(View.VISIBLE);
                    downloadLine.setVisibility(View.VISIBLE);
                } else {
                    downloadLyt.setVisibility(View.GONE);
                }
                docLogLyt.setVisibility(View.VISIBLE);
                addAttachmentLyt.setVisibility(View.VISIBLE);
                addAttachmentLine.setVisibility(View.VISIBLE);
                docLogLine.setVisibility(View.VISIBLE);
                downloadLine.setVisibility(View.VISIBLE);
                commentLyt.setVisibility(View.VISIBLE);
                commentLine.setVisibility(View.VISIBLE);
            } else if (!getStatus().equalsIgnoreCase("completed")) {
                commentLyt.setVisibility(View.VISIBLE);
                docLogLyt.setVisibility(View.VISIBLE);
                commentLine.setVisibility(View.VISIBLE);
                if (allowDownload) {
                    downloadLyt.setVisibility(View.VISIBLE);
                    downloadLine.setVisibility(View.VISIBLE);
                } else {
                    downloadLyt.setVisibility(View.GONE);
                }
                addAttachmentLyt.setVisibility(View.VISIBLE);
                addAttachmentLine.setVisibility(View.VISIBLE);
            } else {
                commentLyt.setVisibility(View.VISIBLE);
                commentLine.setVisibility(View.VISIBLE);
                validationReportLyt.setVisibility(View.VISIBLE);

                if (linkedWorkflowListArrayList != null && linkedWorkflowListArrayList.size() >= 1) {
                    linkDocumentsLyt.setVisibility(View.VISIBLE);
                    linkDocumentLine.setVisibility(View.VISIBLE);
                }
                if (allowDownload) {
                    downloadLyt.setVisibility(View.VISIBLE);
                    downloadLine.setVisibility(View.VISIBLE);
                } else {
                    downloadLyt.setVisibility(View.GONE);
                }
                certificateLyt.setVisibility(View.VISIBLE);
                certificateLine.setVisibility(View.VISIBLE);
                docLogLyt.setVisibility(View.VISIBLE);
                docLogLine.setVisibility(View.VISIBLE);
                addAttachmentLyt.setVisibility(View.VISIBLE);
                addAttachmentLine.setVisibility(View.VISIBLE);
                shareLyt.setVisibility(View.VISIBLE);
                shareLine.setVisibility(View.VISIBLE);
            }
        }

        // The certificate and validation report rows both start network requests that block
        // touches until a result clears the flag.
        certificateLyt.setOnClickListener(v -> downloadDocument(this, dialog));
        validationReportLyt.setOnClickListener(v -> showValidationReport(this, dialog));
        linkDocumentsLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ShowPdf.this, LinkedDocumentsViewActivity.class);
                // The linked workflows and the signature details from the "item" extra go to the
                // linked-documents screen.
                intent.putExtra("LINKED_DATA", linkedWorkflowListArrayList);
                intent.putExtra("LIST_INDIVIDUAL_DATA", getSignatureDetails());
                startActivity(intent);
            }
        });
        addAttachmentLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        shareLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commentLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        docLogLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        downloadLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        recallLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inactiveLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Inactivation asks for confirmation first; the request is sent only from the
                // dialog's inactive button.
                showInactiveDialog(ShowPdf.this);
            }
        });
    }

    /**
     * Recurses into each bookmark's children and adds one dash per level; a call starting at "-"
     * reaches grandchildren with "---".
     */
    public void collectBookmarks(String indent, List<PdfDocument.Bookmark> bookmarks) {
        for (PdfDocument.Bookmark bookmark : bookmarks) {
            if (!bookmark.getChildren().isEmpty()) {
                collectBookmarks(indent + "-", bookmark.getChildren());
            }
        }
    }

    /**
     * The progress bar is created once and reused afterwards, so repeated calls only toggle its
     * visibility.
     */
    public void showProgress() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    public static void showValidationReport(ShowPdf showPdf, BottomSheetDialog dialog) {
        dialog.dismiss();
        // Uses the document selected in the spinner; response must be non-null and its id numeric.
        int docID = Integer.parseInt(response.documentId.get(showPdf.spinnerPos));
        showPdf.showProgress();
        // Touches stay blocked until onGetValidationReport or onErrorEvent clears the flag.
        showPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        GetValidationReport validationReport = new GetValidationReport(showPdf);
        Intent intent = showPdf.getIntent();
        String password = "";
        if (intent != null) {
            password = intent.getStringExtra("password");
        }
        // A missing "password" extra becomes "", the same handling loadPdf uses.
        if (password == null) {
            password = "";
        }
        validationReport.requestValidationReport(docID, password);
    }

    /**
     * The drawer opens only once loadPdf has built a thumbnail adapter and the viewer exists, with
     * the current page highlighted; otherwise the open-state icon is hidden again. Either way the
     * closed-state icon is hidden.
     */
    public static void refreshCustomDrawer(ShowPdf showPdf) {
        showPdf.customDrawerWhenOpen.setVisibility(View.VISIBLE);
        if (showPdf.pdfView != null && showPdf.adapter != null) {
            showPdf.adapter.setSelectedPos(showPdf.pdfView.getCurrentPage());
            showPdf.adapter.notifyDataSetChanged();
            showPdf.customDrawerLayout.setVisibility(View.VISIBLE);
        } else {
            showPdf.customDrawerWhenOpen.setVisibility(View.GONE);
        }
        showPdf.customDrawerWhenClose.setVisibility(View.GONE);
    }

    /**
     * Loads the file into the PDFView, then, only when there is no password, renders every page
     * into a bitmap for the thumbnail drawer.
     */
    public void loadPdf(final File file) {

        mainPdfLayout.setVisibility(View.VISIBLE);
        String pdfPassword = "";
        Intent intent = getIntent();
        if (intent != null) {
            pdfPassword = intent.getStringExtra("password");
        }
        if (pdfPassword == null) {
            pdfPassword = "";
        }

        PDFView.Configurator configurator;

        configurator = pdfView.fromFile(file);
        // pageNumber is 0 after a document switch and the last viewed page otherwise.
        configurator.defaultPage(pageNumber);
        configurator.onPageChange(this);
        configurator.onLoad(this);
        configurator.pageFitPolicy(FitPolicy.BOTH);
        configurator.fitEachPage(true);
        // An empty password is passed as null, so an unprotected file opens without one.
        configurator.password(!pdfPassword.equals("") ? pdfPassword : null);
        configurator.scrollHandle(new DefaultScrollHandle(this));
        configurator.spacing(10);
        configurator.enableSwipe(true);
        // pageFitPolicy is set twice; the later WIDTH value is the one the configurator holds when
        // load() is called.
        configurator.pageFitPolicy(FitPolicy.WIDTH);
        configurator.enableAntialiasing(true);
        configurator.onError(this);
        configurator.load();

        // Thumbnails are skipped for password-protected files because the document is opened here
        // with a null password.
        List<Bitmap> list = null;
        if (pdfPassword.equals("")) {
            PdfiumCore core = new PdfiumCore(this);
            ParcelFileDescriptor descriptor = null;
            PdfDocument document = null;
            try {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                document = core.newDocument(descriptor, null);
                int pageNum = core.getPageCount(document);
                list = new ArrayList<>();
                for (int i = 0; i < pageNum; i++) {
                    // A page must be opened before its size can be read or it can be rendered.
                    core.openPage(document, i);
                    int width = core.getPageWidthPoint(document, i);
                    int height = core.getPageHeightPoint(document, i);
                    // Bitmaps are sized in PDF points at 4 bytes per pixel; an A4 page of 595 by
                    // 842 points takes 595 × 842 × 4 = 2,003,960 bytes, roughly 1.9 MiB, and one
                    // is kept per page.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    core.renderPageBitmap(document, bitmap, i, 0, 0, width, height, false);
                    list.add(bitmap);
                }
                core.closeDocument(document);
            } catch (Exception exception) {
                // On any failure the list is dropped so the drawer keeps its previous adapter; the
                // document is closed if it opened, otherwise the descriptor is closed.
                list = null;
                if (document != null) {
                    core.closeDocument(document);
                } else if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            if (list != null && !list.isEmpty()) {
                // A new adapter replaces the previous one on every successful render, so switching
                // documents also refreshes the thumbnails.
                adapter = new PDFViewAdapter(this, (ArrayList<Bitmap>) list, this);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                adapter.setSelectedPos(pdfView.getCurrentPage());
                customDrawerRv.setLayoutManager(manager);
                customDrawerRv.setAdapter(adapter);
            }
        } else {
            // Without thumbnails the drawer's open icon and list are hidden.
            customDrawerWhenOpen.setVisibility(View.GONE);
            customDrawerRv.setVisibility(View.GONE);
        }
    }

    public void hideCustomDrawer() {
        customDrawerWhenOpen.setVisibility(View.GONE);
        customDrawerLayout.setVisibility(View.GONE);
        customDrawerWhenClose.setVisibility(View.VISIBLE);
    }

    @Nullable
    public FragmentNavSignatureDetails getSignatureDetails() {
        FragmentNavSignatureDetails fragmentNavSignatureDetails = null;
        Intent intent = getIntent();
        if (intent != null) {
            fragmentNavSignatureDetails = (FragmentNavSignatureDetails) intent.getSerializableExtra("item");
        }
        return fragmentNavSignatureDetails;
    }

    /**
     * Decodes the Base64 text into cacheDir/<documentName>.pdf and returns that path even when
     * writing failed. Two documents with the same name share one file, and the later write
     * overwrites the earlier one.
     */
    public String writeBase64ToCacheFile(String base64) {
        String filePath;
        File dir = new File(this.getCacheDir() + "");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String documentName = "";
        if (response != null) {
            // The name follows spinnerPos, so spinnerPos must already point at the document being
            // written.
            documentName = response.documentName.get(spinnerPos);
        }
        // Wrapping the name in File(...).getName() keeps only its last path segment: "reports/q1"
        // becomes "q1.pdf" inside the cache directory.
        File outFile = new File(dir, new File(documentName + ".pdf").getName());
        filePath = outFile.getPath();
        FileOutputStream fos;
        try {

            // append is false, so an existing file with the same name is overwritten.
            fos = new FileOutputStream(outFile, false);

            // NO_WRAP decoding also accepts input that contains line breaks; malformed input makes
            // Base64.decode throw IllegalArgumentException, which the catch blocks below do not
            // handle.
            fos.write(Base64.decode(base64, Base64.NO_WRAP));
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }


        return filePath;
    }

    public static void setSpinnerPos(ShowPdf showPdf, int pos) {
        showPdf.spinnerPos = pos;
    }

    public static int getSpinnerPos(ShowPdf showPdf) {
        return showPdf.spinnerPos;
    }

    /**
     * Returns the live map as a raw type, so changes made by a caller affect the cache this
     * activity reads.
     */
    public static Map getCacheDocsMap(ShowPdf showPdf) {
        return showPdf.cacheDocsMap;
    }

    public String getStatus() {
        // Returns null when the intent lacks the "status" extra.
        String status = null;
        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getStringExtra("status");
        }
        return status;
    }

    public int getWorkflowId() {
        // Returns -1 when the "WORKFLOW_ID" extra is missing.
        int workflowId = -1;
        Intent intent = getIntent();
        if (intent != null) {
            workflowId = intent.getIntExtra("WORKFLOW_ID", -1);
        }
        return workflowId;
    }

    public static int getParentDocumentId(ShowPdf showPdf) {
        return showPdf.parentDocumentId;
    }

    public static void resetPageNumber(ShowPdf showPdf) {
        showPdf.pageNumber = 0;
    }

    /**
     * Requests the selected document from the server; the reply arrives in onSingleDocsEvent or
     * onErrorEvent, which hide the progress bar and remove the touch block.
     */
    public static void loadDocumentDetails(ShowPdf showPdf) {
        showPdf.showProgress();
        // Blocking touches also keeps the spinner from changing spinnerPos before the reply is
        // cached under it.
        showPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // "-1" is the id sent when response is null.
        String documentId = "-1";
        if (response != null) {
            documentId = response.documentId.get(showPdf.spinnerPos);
        }
        GetDocsDetailsAPI apiCall = new GetDocsDetailsAPI(showPdf);
        apiCall.fetchDocsDetails(Integer.parseInt(documentId), showPdf.getSignatureDetails().workflowType);
    }

    public static void inactivateDocument(ShowPdf showPdf, Dialog dialog, Activity activity) {
        showPdf.showProgress();
        dialog.dismiss();
        showPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String authToken = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        String region = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        String url;
        // Builds region + INACTIVE_DOCUMENT + the query; for workflow 42 as a draft the query is
        // "WorkflowId=42&Status=draft", and any other status sends "&Status=pending".
        if (showPdf.getStatus().equals("draft")) {
            url = region + AppConstants.INACTIVE_DOCUMENT + "WorkflowId=" + showPdf.getWorkflowId() + "&Status=draft";
        } else {
            url = region + AppConstants.INACTIVE_DOCUMENT + "WorkflowId=" + showPdf.getWorkflowId() + "&Status=pending";
        }

        ApiClient.createService(activity).inActiveDocument(url, authToken).enqueue(new Callback<Root>() {
            @Override
            public void onResponse(Call<Root> call, Response<Root> response) {
                showPdf.hideProgress();
                showPdf.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // On success the activity finishes; a failed reply with a body shows its first
                // message, while a reply without a body only clears the progress bar and the touch
                // block.
                Root<?> root = response.body();
                if (root != null && root.isSuccess) {
                    showPdf.finish();
                } else if (root != null) {
                    ProgressUtil.showDialogWithClose(showPdf, showPdf.getResources().getString(R.string.info), root.messages.get(0), showPdf, false);
                }
            }

            @Override
            public void onFailure(Call<Root> call, Throwable t) {
                showPdf.hideProgress();
                showPdf.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A transport failure shows the generic server error text.
                UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
            }
        });
    }

    public static void showInactiveDialog(ShowPdf showPdf) {
        final Dialog dialog = new Dialog(showPdf);
        dialog.setContentView(R.layout.inactive_document);

        Button inactiveBtn = (Button) dialog.findViewById(R.id.inactive_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);

        // Passes showPdf both as the activity whose touches are blocked and as the Activity used
        // for preferences and the API client.
        inactiveBtn.setOnClickListener(v -> inactivateDocument(showPdf, dialog, showPdf));
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static void downloadDocument(ShowPdf showPdf, BottomSheetDialog dialog) {
        dialog.dismiss();
        showPdf.showProgress();
        showPdf.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Downloads the certificate of the document selected in the spinner; the result comes back
        // through the IDownloadFileCallback methods below.
        int docID = Integer.parseInt(response.documentId.get(showPdf.spinnerPos));
        DownloadFileAPI downloadFileAPI = new DownloadFileAPI();
        downloadFileAPI.downloadCertificate(showPdf, showPdf, docID);
    }

    @Override
    public void onDownloadStatus(String statusMsg, String savePath, String filePath) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String title = getResources().getString(R.string.success);
        // Only the exact status text "Error" switches the title; any other value is reported as
        // success.
        if (statusMsg.equals("Error")) {
            title = getResources().getString(R.string.error);
        }
        ProgressUtil.showOpenCancelDialog(this, title, savePath, this, filePath);
    }

    @Override
    public void onDownloadComplete(String fileName, String filePath) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Intent intent = new Intent(this, ViewCertificate.class);
        Bundle bundle = new Bundle();
        // The file name is passed under the "path" key; the bundle added with it is empty.
        intent.putExtra("path", fileName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDownloadError(String type, String message) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(this, type, message, this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents event) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(event.activity, event.title, event.msg, event.activity, event.isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetValidationReport(Events.ValidationReportSuccessEvent event) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Opens the report only when the event succeeded with data; otherwise the event's
        // base64Data string is shown as the dialog text.
        if (event.isSuccess && event.base64Data != null) {
            Intent intent = new Intent(this, ViewValidationReportActivity.class);
            intent.putExtra("REPORT_BASE64_DATA", event.base64Data);
            startActivity(intent);
        } else {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), event.base64Data, this, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleDocsEvent(Events.GetDocsDetailEvent<IndividualDocsDetailsModel> event) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Root<IndividualDocsDetailsModel> root = event.root;
        if (root.isSuccess) {
            IndividualDocsDetailsModel details = root.response;
            if (details != null) {
                // The file is cached under the current spinnerPos, which cannot have changed since
                // the request because touches were blocked.
                String parentPath = writeBase64ToCacheFile(details.document);
                File file = new File(parentPath);
                cacheDocsMap.put(spinnerPos, file);
                loadPdf(file);
            }
        } else {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), root.messages.get(0), this, false);
        }
    }

    public void onInitiateClick(View view) {
        Intent intent = new Intent(this, UploadDocDetailsActivity.class);
        Bundle bundle = new Bundle();
        List<UploadDocsDetails> documentsDetails = null;
        // The loop leaves documentsDetails as a new one-element list holding the last entry; for
        // three entries it is [third]. An empty list puts null under "LIST".
        for (int i = 0; i < this.docsDetailsList.size(); i++) {
            documentsDetails = new ArrayList<>();
            documentsDetails.add(docsDetailsList.get(docsDetailsList.size() - 1));
        }

        bundle.putSerializable("LIST", (Serializable) documentsDetails);
        intent.putExtra("BUNDLE", bundle);
        // Set before startActivity so the upload screen finds the list when it starts.
        UploadDocDetailsActivity.docIdList = new ArrayList<>(Collections.singletonList(getWorkflowId())); // the draft's id, as the upload screen leaves it
        startActivity(intent);
    }

    public void onMoreLayoutClick(View view) {
        showBottomSheet();
    }

    /**
     * Reply to the workflow info request made by ShowPdfClickListener. It ends the progress and
     * the touch block; a reply without a body or a failed call shows an info dialog.
     */
    static class WorkflowInfoCallback implements Callback<com.dalvetix.emSigner.signingorder.models.Root> {
        /**
         * The activity whose progress bar and touch block are cleared when the reply arrives.
         */
        final ShowPdf showPdf;

        WorkflowInfoCallback(ShowPdf showPdf) {
            this.showPdf = showPdf;
        }

        @Override
        public void onResponse(Call<com.dalvetix.emSigner.signingorder.models.Root> call, Response<com.dalvetix.emSigner.signingorder.models.Root> response) {
            showPdf.hideProgress();
            showPdf.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A reply that has a body needs nothing beyond clearing the progress bar and the touch
            // block.
            if (response.body() == null) {
                ProgressUtil.showDialogWithClose(showPdf, showPdf.getString(R.string.info), showPdf.getString(R.string.error_for_server_all), showPdf, false);
            }
        }

        @Override
        public void onFailure(Call<com.dalvetix.emSigner.signingorder.models.Root> call, Throwable t) {
            showPdf.hideProgress();
            showPdf.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            ProgressUtil.showDialogWithClose(showPdf, showPdf.getString(R.string.info), showPdf.getString(R.string.error_for_server_all), showPdf, false);
        }
    }
}
