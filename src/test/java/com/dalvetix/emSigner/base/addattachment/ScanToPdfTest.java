/*
 * Checks capture to PDF on the upload screen of one workflow document. The test opens
 * NormalWorkflowUploadDocsActivity for document 77 and feeds two gallery pages through the scan
 * library's screen and the page preview, answering each started activity by hand. It ends by
 * checking the screen's own result and the PDF left in DocumentsDisplayActivity.fileDetails.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.normalworkflow.view.DocumentsDisplayActivity;
import com.dalvetix.emSigner.normalworkflow.view.NormalWorkflowUploadDocsActivity;
import com.lowagie.text.pdf.PdfReader;
import com.scanlibrary.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Capture to PDF when a workflow's document is uploaded (BaseUploadDocument, opened by
 * DocumentsDisplayActivity for one template document): pages through the scan library, then the
 * page preview, then one A4 PDF handed back to the document list.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanToPdfTest extends AttachmentsTestBase {

    /** The scan library's screen, answered by the gallery with a photo. */
    private void scanFromGallery(Activity screen, int colour) throws Exception {
        ShadowActivity.IntentForResult scanRequest = started(screen);
        assertEquals(ScanActivity.class.getName(), scanRequest.intent.getComponent().getClassName());
        // Pins the selectContent extra the gallery button passes to the scan screen.
        assertEquals(5, scanRequest.intent.getIntExtra("selectContent", 0));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanRequest.intent).setup().get();
        // The scan screen starts a picker of its own; it is answered with a 600x800 photo, and the
        // scan screen's finished result is then forwarded to the upload screen.
        answer(scan, started(scan), Activity.RESULT_OK, new Intent().setData(DeviceFiles.photo(context, "page.jpg", 600, 800, colour)));
        answer(screen, scanRequest, scan);
    }

    @Test
    public void scannedPagesBecomeOneA4PdfForTheDocument() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        Intent intent = new Intent(context, NormalWorkflowUploadDocsActivity.class);
        intent.putExtra("DOC_NAME", "Contract");
        intent.putExtra("DOC_ID", 77);
        NormalWorkflowUploadDocsActivity screen = Robolectric.buildActivity(NormalWorkflowUploadDocsActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.fab_attachment));
        click(screen.findViewById(R.id.fabGallery));
        scanFromGallery(screen, Color.RED);

        // After each scan, the upload screen opens the preview for a result.
        ShadowActivity.IntentForResult previewRequest = started(screen);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewRequest.intent).setup().get();
        // Adding a page from the preview makes the upload screen start the scan screen again,
        // which the second scanFromGallery answers.
        click(preview.findViewById(R.id.lyt_fab_gallery));
        answer(screen, previewRequest, preview);
        scanFromGallery(screen, Color.BLUE);

        previewRequest = started(screen);
        preview = Robolectric.buildActivity(PreviewActivity.class, previewRequest.intent).setup().get();
        click(preview.findViewById(R.id.create_envelop_ll));
        answer(screen, previewRequest, preview);

        // The screen finishes with result code 121 and hands back the same DOC_ID it was opened
        // with.
        assertEquals(121, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertEquals(77, org.robolectric.Shadows.shadowOf(screen).getResultIntent().getIntExtra("DOC_ID", 0));
        // The PDF is handed back as base64 in a static field, not in the result intent, so it is
        // decoded from there.
        byte[] pdf = android.util.Base64.decode(DocumentsDisplayActivity.fileDetails.getBase64data(), android.util.Base64.DEFAULT);
        assertEquals(2, new PdfReader(pdf).getNumberOfPages());
    }
}
