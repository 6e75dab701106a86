/*
 * Shows the signing details of one document. It reads the document as JSON, the initiator, the
 * workflow type and the document names from the launching intent. It then fills a one-column
 * legend of signing states and a list of signatories headed by the initiator. The toolbar shows
 * either a single title or a spinner of names, depending on how many names arrived. The signatory
 * list is built once in onCreate and handed to an adapter chosen by workflow type; nothing in this
 * class updates it afterward.
 */
package com.dalvetix.emSigner.signingorder.otherapproach;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.DocumentInformation;
import com.dalvetix.emSigner.models.Signatories;
import com.dalvetix.emSigner.signingorder.models.Initiator;
import com.dalvetix.emSigner.signingorder.models.Signatory;
import com.dalvetix.emSigner.signingorder.otherapproach.adapters.SignatoriesAdapter;
import com.dalvetix.emSigner.signingorder.otherapproach.adapters.SigningOrderDiagramAdapter;
import com.dalvetix.emSigner.signingorder.otherapproach.adapters.WorkFlowTypeAdapter;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

public class IndivedualInfoActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Initiator initiator_jsonData;
    boolean isHideBankReviewer;
    private RecyclerView signatories_listview;
    String staus_str;
    String workflowType;
    TextView signatories_text, toolbar_title;
    String documentName = null;
    DocumentInformation documentInformation = null;
    private ArrayList<String> documentNames = new ArrayList<String>();
    private Spinner info_spinner;
    RelativeLayout rejected_relative_layout;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_info_temp_1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.rvOrderDetails);
        rejected_relative_layout = (RelativeLayout) findViewById(R.id.rejected_relative_layout);
        signatories_listview = (RecyclerView) this.findViewById(R.id.signatories_recyclerview);
        signatories_text = (TextView) findViewById(R.id.signatories_text);
        info_spinner = (Spinner) findViewById(R.id.info_spinner);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        Typeface font_typeFace = UiUtils.getDefaultTypeface(this);
        signatories_text.setTypeface(font_typeFace, Typeface.NORMAL);

        String documentInfoJson = getIntent().getStringExtra("documentinfo");
        // Gson maps the JSON string onto DocumentInformation. Its signatories list is iterated
        // below, so the extra must carry that field.
        documentInformation = new Gson().fromJson(documentInfoJson, DocumentInformation.class);

        staus_str = getIntent().getStringExtra("staus_str");

        documentName = getIntent().getStringExtra("docName");

        isHideBankReviewer = getIntent().getBooleanExtra("HideReviewer", false);
        // The initiator travels as a Serializable extra, not as JSON; its name and email become
        // the first row of the signatory list.
        initiator_jsonData = (Initiator) getIntent().getSerializableExtra("initiatorObject");
        workflowType = getIntent().getStringExtra("workflowType");

        documentNames = getIntent().getStringArrayListExtra("documentNames");
        // Without the list, the single docName is shown.
        if (documentNames == null) { documentNames = new ArrayList<>(); documentNames.add(documentName); }
        // One name, including the docName fallback, goes in the toolbar title and hides the
        // spinner. Two or more names switch to a spinner that lists every name.
        if (documentNames.size() <= 1) {
            info_spinner.setVisibility(View.GONE);
            toolbar_title.setVisibility(View.VISIBLE);
            toolbar_title.setText(documentNames.get(0));
        } else {
            info_spinner.setVisibility(View.VISIBLE);
            toolbar_title.setVisibility(View.GONE);
            // The spinner uses the platform's stock item and dropdown layouts, and no selection
            // listener is set on it here.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, documentNames);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            info_spinner.setAdapter(arrayAdapter);
        }

        SigningOrderDiagramAdapter sigingOrderViewAdapter = new SigningOrderDiagramAdapter(this);
        // A one-column grid stacks the legend rows from SigningOrderDiagramAdapter vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(sigingOrderViewAdapter);

        ArrayList<Signatories> signatoriesList = new ArrayList<Signatories>();

        // Each signatory is copied into a Signatories view model with its email, name, remarks,
        // signer type and status. Signer type 2 later selects review-specific drawables in
        // SignatoriesAdapter.
        for (Signatory signatory : documentInformation.signatories) {
            Signatories siObj = new Signatories();

            String email = signatory.emailID;
            String name = signatory.name;
            String status = signatory.status;
            String remarks = signatory.remarks;
            int signerType = signatory.SignerType;
            siObj.setEmailID(email);
            siObj.setName(name);
            siObj.setRemarks(remarks);
            siObj.setSignerType(signerType);
            // Status is matched ignoring case, and only the displayed name changes. A signatory
            // named Name with this status appears as Name(Pending for Registration).
            if (status.equalsIgnoreCase("Pending for Registration")) {
                siObj.setName(name + "(Pending for Registration)");
            }
            siObj.setRemarks(signatory.remarks);
            siObj.setStatus(status);

            signatoriesList.add(siObj);
        }
        // The initiator is always shown first in the list
        Signatories siObj = new Signatories();
        siObj.setName(initiator_jsonData.name);
        siObj.setEmailID(initiator_jsonData.emailID);
        // SignatoriesAdapter matches this exact, case-sensitive value to append "- Initiator" to
        // the title and tint the circle dark green.
        siObj.setStatus("Initiator");

        // Inserting at index 0 shifts every signatory down one place, so the first signatory from
        // the document moves to position 1.
        signatoriesList.add(0, siObj);


        // The workflow type is compared ignoring case, so "serial" or "SERIAL" also picks
        // SignatoriesAdapter. Any other value uses WorkFlowTypeAdapter with the same list and a
        // linear layout.
        if (workflowType.equalsIgnoreCase("Serial")) {
            signatories_listview.setLayoutManager(new LinearLayoutManager(this));
            SignatoriesAdapter signatoriesAdapter = new SignatoriesAdapter(this, signatoriesList);
            signatories_listview.setAdapter(signatoriesAdapter);
        } else {
            signatories_listview.setLayoutManager(new LinearLayoutManager(this));

            WorkFlowTypeAdapter workFlowTypeAdapter = new WorkFlowTypeAdapter(this, signatoriesList);
            signatories_listview.setAdapter(workFlowTypeAdapter);
        }

    }
}
