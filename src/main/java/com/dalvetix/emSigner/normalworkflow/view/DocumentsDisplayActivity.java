/*
 * Collects one file for each document a template requires and uploads them as a normal workflow.
 * onCreate requests the template's documents. A successful reply seeds fileDetailsMap with every
 * document ID mapped to null and builds the list adapter, which gets this activity as its
 * UploadDocsCallback. onDocsUploaded opens NormalWorkflowUploadDocsActivity for request 121, and
 * onActivityResult stores the returned file under its document ID. When no entry is null the
 * upload button appears; onUploadClick sends all files, and the upload reply hands files and ID
 * lists to NormalWorkflowShowPdfActivity through its static fields.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.adapters.selectworkflow.DocumentDetailsAdapter;
import com.dalvetix.emSigner.common.networks.FelxiFormTemplateDetailsAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateResponse;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.normalworkflow.callback.UploadDocsCallback;
import com.dalvetix.emSigner.normalworkflow.models.NormalWorkflowDocsRequest;
import com.dalvetix.emSigner.normalworkflow.models.NormalWorkflowDocsResponse;
import com.dalvetix.emSigner.normalworkflow.network.NormalWorkflowDocsUploadAPI;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DocumentsDisplayActivity extends AppCompatActivity implements UploadDocsCallback {
    @BindView(R.id.upload_btn)
    Button uploadBtn;
    @BindView(R.id.uploadrequired)
    TextView uploadRequiredTv;
    @BindView(R.id.documents_list)
    ListView documentsList;

    private DocumentDetailsAdapter documentDetailsAdapter;
    /**
     * Keyed by document ID, so values come out in ascending ID order. A null value marks a
     * document with no file chosen yet.
     */
    private TreeMap<Integer, FileDetails> fileDetailsMap = new TreeMap<>();
    private ProgressBar progressBar;
    /**
     * Fallback used when the upload screen's result carries no FILE_DETAILS extra.
     */
    public static FileDetails fileDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents_display);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle(getIntent() != null ? getIntent().getStringExtra("categoryName") : null);

        // Stays hidden until onActivityResult finds a file for every document.
        uploadBtn.setVisibility(View.GONE);

        Typeface typeface = UiUtils.getDefaultTypeface(this);
        uploadRequiredTv.setTypeface(typeface, Typeface.NORMAL);
        uploadBtn.setTypeface(typeface, Typeface.NORMAL);
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
        // Category ID comes from the launching intent and is 0 if the extra is missing.
        new FelxiFormTemplateDetailsAPI(this).fetchTemplateDetails(getIntent().getIntExtra("categoryId", 0));
        UploadDocsActivity.createEnvelopText = getString(R.string.create_pdf);
    }

    /**
     * Returns the map's values as a new list in ascending document-ID order, nulls included.
     */
    public final ArrayList<FileDetails> getFileDetailsList() {
        ArrayList<FileDetails> fileDetailsList = new ArrayList<>();
        for (Map.Entry<Integer, FileDetails> entry : fileDetailsMap.entrySet()) {
            fileDetailsList.add(entry.getValue());
        }
        return fileDetailsList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNormalWorkflowUploadEvent(Events.NormalWorkflowDocsResponseEvent<List<NormalWorkflowDocsResponse>> event) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (event.root.isSuccess) {
            Intent intent = new Intent(DocumentsDisplayActivity.this, NormalWorkflowShowPdfActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Static hand-off to the next screen. fileDetailsList and docIdList follow ascending
            // local IDs, while documentIdList follows the order of the server's response. Example:
            // map keys 10 and 20 with response IDs 501 and 502 give docIdList [10, 20] and
            // documentIdList [501, 502].
            NormalWorkflowShowPdfActivity.fileDetailsList = getFileDetailsList();
            NormalWorkflowShowPdfActivity.responses = event.root.response;
            if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
                intent.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
            }
            ArrayList<Integer> olduploadeddocidlist = new ArrayList<>();
            ArrayList<Integer> documentIdList = new ArrayList<>();
            for (Map.Entry<Integer, FileDetails> entry : fileDetailsMap.entrySet()) {
                olduploadeddocidlist.add(entry.getKey());
            }
            for (int i = 0; i < event.root.response.size(); i++) {
                documentIdList.add(event.root.response.get(i).documentID);
            }
            NormalWorkflowShowPdfActivity.documentIdList = documentIdList;
            NormalWorkflowShowPdfActivity.docIdList = olduploadeddocidlist;
            intent.putExtra("TEMPLATE_ID", getIntent().getIntExtra("categoryId", 0));
            intent.putExtra("WORKFLOW_TYPE", getIntent().getIntExtra("WORKFLOW_TYPE", 0));
            startActivity(intent);
        } else {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), event.root.messages.get(0), this, true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request 121, started by onDocsUploaded. Results that arrive before the
        // adapter exists are ignored.
        if (requestCode == 121 && data != null && documentDetailsAdapter != null) {
            // A missing DOC_ID defaults to 0.
            int docId = data.getIntExtra("DOC_ID", 0);
            FileDetails fileDetails = (FileDetails) data.getSerializableExtra("FILE_DETAILS");
            if (fileDetails == null) {
                fileDetails = DocumentsDisplayActivity.fileDetails;
            }
            boolean canUpload = true;

            for (Map.Entry<Integer, FileDetails> entry : fileDetailsMap.entrySet()) {
                entry.getValue();
            }

            // Replaces the null placeholder for docId, or a file chosen earlier for the same
            // document.
            fileDetailsMap.put(docId, fileDetails);

            ArrayList<FileDetails> fileDetailsList = getFileDetailsList();

            // Any null means a document still lacks a file, so the button stays hidden. Example:
            // three documents with files for two keep it hidden; the third result shows it.
            for (int i = 0; i < fileDetailsList.size(); i++) {
                if (fileDetailsList.get(i) == null) {
                    canUpload = false;
                    break;
                }
            }

            if (!canUpload) {
                uploadBtn.setVisibility(View.GONE);
            } else {
                uploadBtn.setVisibility(View.VISIBLE);
            }

            // The adapter exists here because of the check above.
            populateDocuments(documentDetailsAdapter.getDocumentDetailsList(), fileDetailsList);

        }
    }

    /**
     * Adapter callback. Opens the upload screen for the document at position, taking its ID from
     * the adapter's list, and expects the result under request code 121.
     */
    @Override
    public void onDocsUploaded(FlexiFormTemplateResponse docTemplate, int position) {
        Intent intent = new Intent(DocumentsDisplayActivity.this, NormalWorkflowUploadDocsActivity.class);
        intent.putExtra("DOC_NAME", docTemplate.documentName);
        if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
            intent.putExtra("LINK_WORKFLOW_ID", getIntent().getStringExtra("LINK_WORKFLOW_ID"));
        }
        intent.putExtra("DOC_ID", documentDetailsAdapter.getDocumentDetailsList().get(position).documentID);
        startActivityForResult(intent, 121);
    }

    @OnClick({R.id.upload_btn})
    public void onUploadClick(View btn) {
        // Builds one request per file in ascending document-ID order, each tagged with the
        // category ID as templateId. No entry is null here, because the button is visible only
        // after a check that found no nulls.
        ArrayList<FileDetails> fileDetailsList = getFileDetailsList();
        ArrayList<NormalWorkflowDocsRequest> normalWorkflowDocsRequests = new ArrayList<>();
        for (int i = 0; i < fileDetailsList.size(); i++) {
            FileDetails fileDetails = fileDetailsList.get(i);
            NormalWorkflowDocsRequest normalWorkflowDocsRequest = new NormalWorkflowDocsRequest();
            normalWorkflowDocsRequest.base64FileData = fileDetails.getBase64data();
            normalWorkflowDocsRequest.documentName = fileDetails.getFilename();
            normalWorkflowDocsRequest.templateId = getIntent().getIntExtra("categoryId", 0);
            normalWorkflowDocsRequests.add(normalWorkflowDocsRequest);
        }
        // The progress bar is created lazily, so repeated uploads reuse the same one.
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
        new NormalWorkflowDocsUploadAPI(this).uploadDocs(normalWorkflowDocsRequests);
    }


    /**
     * Template-list reply. On success it builds the list with no files attached yet; on failure it
     * shows the first server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlexiformTemplateDetailsEvent(Events.FlexiFormTemplateResponseEvent event) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (event.root.isSuccess) {
            List<FlexiFormTemplateResponse> templateDetails = event.root.response;
            populateDocuments(templateDetails, null);
        } else {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), event.root.messages.get(0), this, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvent) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Restores touch input in case the window was made untouchable while a request ran.
        DocumentsDisplayActivity.this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(errorEvent.activity, errorEvent.title, errorEvent.msg, errorEvent.activity, errorEvent.isOpen);
    }

    /**
     * The activity is registered from onStart to onStop, so it receives events while visible, even
     * when partly covered.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first call creates the adapter and seeds the map with a null for each document ID; later
     * calls reuse both.
     */
    public final void populateDocuments(List<FlexiFormTemplateResponse> files, ArrayList<FileDetails> fileDetails) {
        if (documentDetailsAdapter == null) {
            documentDetailsAdapter = new DocumentDetailsAdapter(this, files, this);
            ArrayList<Integer> oldUploadedDocumentlist = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                fileDetailsMap.put(files.get(i).documentID, null);
                oldUploadedDocumentlist.add(files.get(i).documentID);
            }

            // Also publishes the template's document IDs, in server order, to
            // NormalWorkflowShowPdfActivity.
            NormalWorkflowShowPdfActivity.oldDocumentIdList = oldUploadedDocumentlist;
            documentsList.setAdapter(documentDetailsAdapter);
        }
        // fileDetails must be in ascending-ID order, as getFileDetailsList returns it, and is
        // reordered to the server's document order. Example: documents 30, 10, 20 give sortedIds
        // [10, 20, 30], so f30, f10, f20 go to the adapter.
        if (fileDetails != null) {
            ArrayList<Integer> sortedIds = new ArrayList<>(fileDetailsMap.keySet());
            ArrayList<FileDetails> orderedDetails = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                orderedDetails.add(fileDetails.get(sortedIds.indexOf(files.get(i).documentID)));
            }
            documentDetailsAdapter.setFileDetails(orderedDetails);
        }
    }

}
