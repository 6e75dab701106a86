/*
 * Opens documents from the lists in the read-only viewer and follows its more-menu rows to the
 * certificate, the validation report and the linked documents, then inactivates one document as
 * its originator. moreRow opens the info menu and taps a row in the dialog it shows. Each screen
 * started from there is built and checked for its loaded PDF or rows, and results are checked
 * against the stub server's documents and workflow statuses.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Viewing a document from the lists: pages, the document spinner, certificate, validation report, linked documents, inactivate. */
public class ViewDocumentTest extends ScreenTestBase {

    /**
     * The row is looked up in the latest dialog, so no other dialog may open between the info
     * click and this lookup.
     */
    private static void moreRow(Activity a, int row) {
        click(a.findViewById(R.id.info_icon));
        click(ShadowDialog.getLatestDialog().findViewById(row));
    }

    @Test
    public void completedDocumentShowsItsPagesCertificateReportAndLinks() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPdf show = openFirstRow(6, ShowPdf.class);
        PDFView pdf = show.findViewById(R.id.pdfView);
        waitFor("the first document's pages", () -> pdf.getPageCount() > 0);
        Spinner docs = show.findViewById(R.id.pdf_spinner);
        assertEquals(2, docs.getCount());
        // Selecting the second document without animation loads it; the viewer's cache then holds
        // both documents.
        docs.setSelection(1, false);
        waitFor("the second document", () -> ShowPdf.getCacheDocsMap(show).size() == 2);
        assertTrue(((TextView) show.findViewById(R.id.signedPersonDetails)).getText().toString().contains(StubServer.ALICE_EMAIL));

        moreRow(show, R.id.certificate_lyt);
        ViewCertificate cert = started(show, ViewCertificate.class);
        PDFView certPdf = cert.findViewById(R.id.pdfView);
        // The certificate and the report are each a one-page PDF from the stub server.
        waitFor("the certificate", () -> certPdf.getPageCount() == 1);

        moreRow(show, R.id.validation_report_lyt);
        ViewValidationReportActivity report = started(show, ViewValidationReportActivity.class);
        PDFView reportPdf = report.findViewById(R.id.validation_pdfView);
        waitFor("the report", () -> reportPdf.getPageCount() == 1);

        moreRow(show, R.id.link_documents_lyt);
        LinkedDocumentsViewActivity linked = started(show, LinkedDocumentsViewActivity.class);
        RecyclerView rows = linked.findViewById(R.id.linked_list);
        waitFor("the linked row", () -> rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.value_text));
        // Tapping the linked row opens a second viewer whose int extra and serialized item both
        // carry the linked workflow's ID, not the one being viewed.
        Intent opened = nextIntent(linked, ShowPdf.class); // with the linked workflow's own details
        assertEquals(StubServer.WF_COMPLETED_2021, opened.getIntExtra("WORKFLOW_ID", 0));
        assertEquals(StubServer.WF_COMPLETED_2021, ((FragmentNavSignatureDetails) opened.getSerializableExtra("item")).workFlowId);
        ShowPdf other = Robolectric.buildActivity(ShowPdf.class, opened).setup().get();
        assertEquals("Annual Report 2021.pdf", ((TextView) other.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void originatorInactivatesADocumentWaitingForOthers() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPdf show = openFirstRow(2, ShowPdf.class);
        moreRow(show, R.id.inactive_lyt);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.inactive_btn));
        // Confirming closes the viewer, and the server records WF_COSIGN as InActive.
        waitFor("the viewer to close", show::isFinishing);
        assertEquals("InActive", server.statusOf(StubServer.WF_COSIGN));
    }
}
