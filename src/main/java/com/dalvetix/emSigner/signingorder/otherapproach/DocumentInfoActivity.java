/*
 * Sets up a screen for a workflow's document information. On creation it inflates the
 * document_info layout, finds the list view, creates a Volley request queue, and reads the
 * workflow id and status from the launching intent's extras. On destruction it stops that queue.
 */
package com.dalvetix.emSigner.signingorder.otherapproach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.DocumentInformation;

import java.util.ArrayList;

public class DocumentInfoActivity extends AppCompatActivity {

    RequestQueue queue;
    Activity activity;
    String data;
    String workflowid;
    ListView document_infolist;
    String staus_str;
    private ArrayList<DocumentInformation> documents;
    private ProgressBar loadingProgressBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.document_info);
        this.activity = this;
        document_infolist=findViewById(R.id.document_infolist);
        queue = Volley.newRequestQueue(this);
        workflowid = getIntent().getStringExtra("documentinfoworkflowid");
        documents = new ArrayList();
        setTitle(getResources().getString(R.string.document_info));
        staus_str = getIntent().getStringExtra("status");

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue created in onCreate halts its dispatchers, so no queued request is
        // processed after the screen is gone. The null check covers a queue that was never
        // assigned.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
