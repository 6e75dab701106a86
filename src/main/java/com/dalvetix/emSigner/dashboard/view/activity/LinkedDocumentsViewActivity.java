/*
 * Lists linked workflows passed in the intent and opens the tapped one in ShowPdf. A tap shows a
 * progress bar, blocks touches on the window and asks GetAllDocumentDetailsAPI for that workflow's
 * details. onDocumentsLoaded then restores touch and either opens ShowPdf directly or first asks
 * for a password. Either way it sets ShowPdf's static response fields before starting the
 * activity.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.OnItemClickListener;
import com.dalvetix.emSigner.dashboard.adapter.ListBaseAdapter;
import com.dalvetix.emSigner.dashboard.callback.IGetAllDocumentsDetailsCallback;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.LinkedWorkflowList;
import com.dalvetix.emSigner.dashboard.network.api.GetAllDocumentDetailsAPI;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;

public class LinkedDocumentsViewActivity extends AppCompatActivity implements IGetAllDocumentsDetailsCallback, OnItemClickListener {
    RecyclerView listView;
    TextView title_linked_docs;
    ArrayList<LinkedWorkflowList> linkedWorkflowListArrayList;
    private ProgressBar progressBar;
    FragmentNavSignatureDetails fragmentNavSignatureDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_linked_documents);
        listView = (RecyclerView) findViewById(R.id.linked_list);
        title_linked_docs = (TextView) findViewById(R.id.title_linked_docs);
        title_linked_docs.setTypeface(UiUtils.getDefaultTypeface(this));
        // Unchecked cast: the LINKED_DATA extra must be an ArrayList of LinkedWorkflowList.
        // onItemClick indexes this same list by row position, so adapter rows and list indexes
        // must match.
        linkedWorkflowListArrayList = (ArrayList<LinkedWorkflowList>) getIntent().getSerializableExtra("LINKED_DATA");
        // Supplies the workflow type for every tapped row; onItemClick dereferences it, so this
        // extra must be present.
        fragmentNavSignatureDetails = (FragmentNavSignatureDetails) getIntent().getSerializableExtra("LIST_INDIVIDUAL_DATA");

        ListBaseAdapter adapter = new ListBaseAdapter(this, linkedWorkflowListArrayList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(mLayoutManager);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // The progress bar is created on the first tap and reused for later taps.
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches, so no second request can start while
        // one is pending. Only onDocumentsLoaded clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        GetAllDocumentDetailsAPI getGetAllDocumentDetailsAPI = new GetAllDocumentDetailsAPI(this);
        long workFlowId;
        workFlowId = linkedWorkflowListArrayList.get(position).workflowId;
        int workflowType = fragmentNavSignatureDetails.workflowType;
        // Details for the tapped row travel with the request and come back as itemClickedDetails;
        // only the workflow type is taken from this screen's details.
        FragmentNavSignatureDetails tapped = new FragmentNavSignatureDetails();
        tapped.workFlowId = linkedWorkflowListArrayList.get(position).workflowId;
        tapped.displayName = linkedWorkflowListArrayList.get(position).displayName;
        tapped.workflowType = workflowType;
        getGetAllDocumentDetailsAPI.fetchAllDocumentDetails(workFlowId, tapped, this);
    }

    @Override
    public void onDocumentsLoaded(Root<AllDocumentsDetailsResponse> root, final FragmentNavSignatureDetails itemClickedDetails) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A successful call with no response body gets a generic error dialog. A failed call shows
        // the first server message, so messages must be non-empty then.
        if (root.isSuccess) {
            if (root.response != null) {
                final AllDocumentsDetailsResponse response = root.response;
                ArrayList<LinkedWorkflowList> linkedWorkflowList = response.linkedWorkflowList;
                boolean isPasswordProtected = response.isPasswordProtected;

                // Protected documents open only after a non-empty password is entered in a dialog.
                if (isPasswordProtected) {
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.password_dialog);
                    // Taps outside do not dismiss the dialog, so the cancel button is the only way
                    // to close it without opening the document.
                    dialog.setCanceledOnTouchOutside(false);
                    final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                    final EditText text = (EditText) dialog.findViewById(R.id.password);
                    TextView open = (TextView) dialog.findViewById(R.id.open);
                    open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String textString = text.getText().toString();
                            // An empty password sets an error on the field and keeps the dialog
                            // open.
                            if (textString.length() == 0) {
                                text.setError(getResources().getString(R.string.please_enter_password));
                            } else {
                                dialog.dismiss();
                                Intent intent = new Intent(LinkedDocumentsViewActivity.this, ShowPdf.class);
                                intent.putExtra("password", textString);
                                intent.putExtra("status", "Completed");
                                intent.putExtra("WORKFLOW_ID", itemClickedDetails.workFlowId);
                                intent.putExtra("item", itemClickedDetails);
                                intent.putExtra("AllowDownload", response.allowDownload);
                                // These static fields are set before startActivity so ShowPdf can
                                // read the response and linked list when it starts.
                                ShowPdf.response = response;
                                ShowPdf.linkedWorkflowListArrayList = response.linkedWorkflowList;
                                startActivity(intent);
                                // Only the password path finishes this activity; the direct path
                                // below leaves it on the back stack.
                                finish();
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
                    // Direct path for unprotected documents. It also marks the viewer as not the
                    // originator, and it puts the same "item" extra twice with the same value.
                    Intent intent = new Intent(this, ShowPdf.class);
                    intent.putExtra("status", "Completed");
                    intent.putExtra("item", itemClickedDetails);
                    intent.putExtra("WORKFLOW_ID", itemClickedDetails.workFlowId);
                    intent.putExtra("IS_ORIGINATORY", false);
                    ShowPdf.linkedWorkflowListArrayList = response.linkedWorkflowList;
                    intent.putExtra("item", itemClickedDetails);
                    intent.putExtra("AllowDownload", response.allowDownload);
                    ShowPdf.response = response;
                    startActivity(intent);
                }
            } else {
                ProgressUtil.showDialogWithClose(LinkedDocumentsViewActivity.this, getResources().getString(R.string.error), getResources().getString(R.string.something_went_wrong), this, false);
            }
        } else {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), root.messages.get(0), this, false);
        }
    }
}
