package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Viewing a document from the lists: pages, the document spinner, certificate, validation report, linked documents, inactivate. */
public class ViewDocumentTest extends AppTestBase {

    /** Opens the list at the main page's spinner position, taps its first row and starts the screen it opens. */
    private <T extends Activity> T openFirstRow(int listPosition, Class<T> screen) {
        MainPage main = Robolectric.buildActivity(MainPage.class, new Intent()).setup().get();
        ((Spinner) main.findViewById(R.id.dashboard_spinner)).setSelection(listPosition, false);
        waitFor("the list rows", () -> main.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.swipe_layout).performClick();
        return started(main, screen);
    }

    private <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (next[0] = nextStarted(from)) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static void moreRow(Activity a, int row) {
        a.findViewById(R.id.info_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    @Test
    public void completedDocumentShowsItsPagesCertificateReportAndLinks() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPdf show = openFirstRow(6, ShowPdf.class);
        PDFView pdf = show.findViewById(R.id.pdfView);
        waitFor("the first document's pages", () -> pdf.getPageCount() > 0);
        Spinner docs = show.findViewById(R.id.pdf_spinner);
        assertEquals(2, docs.getCount());
        docs.setSelection(1, false);
        waitFor("the second document", () -> ShowPdf.getCacheDocsMap(show).size() == 2);
        assertTrue(((TextView) show.findViewById(R.id.signedPersonDetails)).getText().toString().contains(StubServer.ALICE_EMAIL));

        moreRow(show, R.id.certificate_lyt);
        ViewCertificate cert = started(show, ViewCertificate.class);
        PDFView certPdf = cert.findViewById(R.id.pdfView);
        waitFor("the certificate", () -> certPdf.getPageCount() == 1);

        moreRow(show, R.id.validation_report_lyt);
        ViewValidationReportActivity report = started(show, ViewValidationReportActivity.class);
        PDFView reportPdf = report.findViewById(R.id.validation_pdfView);
        waitFor("the report", () -> reportPdf.getPageCount() == 1);

        moreRow(show, R.id.link_documents_lyt);
        LinkedDocumentsViewActivity linked = started(show, LinkedDocumentsViewActivity.class);
        RecyclerView rows = linked.findViewById(R.id.linked_list);
        waitFor("the linked row", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.value_text).performClick();
        ShowPdf other = started(linked, ShowPdf.class);
        assertEquals("Annual Report 2021.pdf", ((TextView) other.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void originatorInactivatesADocumentWaitingForOthers() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPdf show = openFirstRow(2, ShowPdf.class);
        moreRow(show, R.id.inactive_lyt);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.inactive_btn).performClick();
        waitFor("the viewer to close", show::isFinishing);
        assertEquals("InActive", server.statusOf(StubServer.WF_COSIGN));
    }
}
