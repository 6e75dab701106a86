/*
 * Once BaseUploadDocument has a file ready, passes it to DocumentsDisplayActivity through a static
 * field and returns result 121 with the launching DOC_ID, which is 0 when absent, then closes.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.content.Intent;
import android.os.Bundle;

import com.dalvetix.emSigner.base.addattachment.BaseUploadDocument;
import com.dalvetix.emSigner.models.FileDetails;

public class NormalWorkflowUploadDocsActivity extends BaseUploadDocument {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onFileDetailsReady(FileDetails fileDetails) {
        final Intent intent = new Intent(this, DocumentsDisplayActivity.class);
        intent.putExtra("DOC_ID", getIntent().getIntExtra("DOC_ID", 0));
        // The file goes through a static field rather than the intent extras.
        DocumentsDisplayActivity.fileDetails = fileDetails;
        setResult(121, intent);
        finish();
    }
}
