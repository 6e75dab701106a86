/*
 * Robolectric tests for the document store list, run against the stub server through ListsTestBase
 * helpers such as openMain, list, rows, nextScreen, dialogMessage and ok. openStore navigates from
 * the dashboard and waits for rows, search goes through the search dialog from the menu, and tap
 * and row0Info act on the first laid-out row. The tests cover paging, filtering and resetting, the
 * screen or dialog a row's status leads to, the info dialog's attachment, workflow and
 * inactivation actions, viewing and initiating drafts, a password-protected draft, an empty store
 * and a first load that fails. The class-wide screen qualifier fixes the window size, so the
 * number of laid-out rows is repeatable.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Dialog;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocAddAttachment;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocDetailsActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document store: every document page by page, search, a tap routed by status, the info actions. */
@Config(qualifiers = "w400dp-h700dp")
public class DocStoreTest extends ListsTestBase {

    /**
     * The fragment and its first page load asynchronously, so it waits for both the list view and
     * at least one laid-out child before returning the list.
     */
    private RecyclerView openStore() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_docStoreNavFragment);
        waitFor("the first page", () -> main.findViewById(R.id.doc_store_list_new) != null
                && ((RecyclerView) main.findViewById(R.id.doc_store_list_new)).getChildCount() > 0);
        return main.findViewById(R.id.doc_store_list_new);
    }

    /** Searches the store by document name (empty for none) and returns its list. */
    private RecyclerView search(String name) {
        shadowOf(main).clickMenuItem(R.id.search_list);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.documentName_tid)).setText(name);
        search.findViewById(R.id.btn_search).performClick(); // clears the rows, then shows the results
        RecyclerView store = main.findViewById(R.id.doc_store_list_new);
        // Waits only for a non-empty adapter, so a search with no matches would time out here; the
        // empty-store test clicks search without this helper for that reason.
        waitFor("the results", () -> store.getAdapter().getItemCount() > 0);
        return store;
    }

    /**
     * position is a child index among laid-out rows, not an adapter position, so only rows
     * currently on screen can be tapped.
     */
    private void tap(int position) {
        list(R.id.doc_store_list_new).getChildAt(position).findViewById(R.id.swipe_layout).performClick();
    }

    @Test
    public void everyDocumentIsListedPageByPage() throws Exception {
        RecyclerView store = openStore();
        // The first page holds 10 documents; scrolling to index 9, the last, makes the store ask
        // for the next page.
        assertEquals(10, store.getAdapter().getItemCount());
        store.scrollToPosition(9);
        waitFor("the second page", () -> store.getAdapter().getItemCount() > 10);
        // 11 means the second page added exactly one row and no first-page row was added twice;
        // two MobGetAllDocuments requests confirm one fetch per page.
        assertEquals(11, store.getAdapter().getItemCount()); // each row once
        assertEquals(2, server.requestCount("MobGetAllDocuments"));
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void searchFiltersTheStoreAndAnEmptySearchListsAllAgain() throws Exception {
        openStore();
        search("agreement");
        // The lowercase term matches names containing "Agreement", so matching ignores case.
        assertEquals(Arrays.asList("Purchase Agreement", "Non-Disclosure Agreement", "Service Level Agreement"), rows(R.id.doc_store_list_new));
        // An empty name lists the full first page of 10 again, replacing the three found rows
        // instead of adding to them.
        assertEquals(10, search("").getAdapter().getItemCount());
    }

    @Test
    public void aTappedDocumentOpensWhatItsStatusCallsFor() throws Exception {
        openStore();
        // Each case pairs a name fragment with the status extra the opened screen must carry; only
        // "Pending" leads to ShowPendingDocsPdf, every other status to ShowPdf.
        String[][] cases = {{"Non-Disclosure", "Pending"}, {"Purchase", "Pending"}, {"Consulting", "Cosign-Pending"},
                {"Employment", "Completed"}, {"Draft Proposal", "draft"}};
        for (String[] c : cases) {
            search(c[0]);
            tap(0);
            Intent next = nextScreen();
            assertScreen(c[1].equals("Pending") ? ShowPendingDocsPdf.class : ShowPdf.class, next);
            assertEquals(c[1], next.getStringExtra("status"));
        }
        // These documents open no viewer; the tap shows their remarks in a dialog, and ok() closes
        // it before the next search.
        String[][] remarks = {{"Lease", "The rent amount is incorrect"}, {"Service Level", "Terms need revision"}};
        for (String[] c : remarks) {
            search(c[0]);
            tap(0);
            assertEquals(c[1], dialogMessage());
            ok();
        }
    }

    @Test
    public void infoActionsAttachInactivateAndAskForTheWorkflow() throws Exception {
        openStore();
        search("Purchase");
        row0Info();
        Dialog info = ShadowDialog.getLatestDialog();
        // For a pending document the info dialog hides both the inactivate and the workflow
        // actions.
        assertTrue(!info.findViewById(R.id.text_view_replace_inactive).isShown() && !info.findViewById(R.id.text_view_replace_workflow).isShown());
        info.dismiss();

        search("Consulting");
        row0Info();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_add_attachment).performClick();
        Intent attach = nextScreen();
        assertScreen(ShowPendingDocAddAttachment.class, attach);
        // The attachment screen gets the cosign workflow id as PARENT_DOCUMENT_ID; the 0 default
        // would show that the extra is missing.
        assertEquals(StubServer.WF_COSIGN, attach.getIntExtra("PARENT_DOCUMENT_ID", 0));
        ShadowDialog.getLatestDialog().dismiss();

        row0Info();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_replace_workflow).performClick();
        // Waiting for FLAG_NOT_TOUCHABLE to clear as well as the single workflow-info request
        // means the window is touchable again before the next row is tapped.
        waitFor("the workflow info", () -> server.requestCount("MobGetWorkflowInfo") == 1
                && (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);

        row0Info();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_replace_inactive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.inactive_btn).performClick();
        // Inactivation is checked on the server's own state first; the new search and tap then
        // must show the inactive message instead of a viewer.
        waitFor("the inactivation", () -> "InActive".equals(server.statusOf(StubServer.WF_COSIGN)));
        search("Consulting");
        tap(0);
        assertEquals(main.getString(R.string.document_is_inactive), dialogMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDraftShowsItsPagesIsInitiatedAndInactivatedFromTheViewer() throws Exception {
        // docIdList is static, so clearing it keeps values from earlier tests out of the later
        // assertion.
        UploadDocDetailsActivity.docIdList = null; // as in a fresh app
        openStore();
        search("Draft Proposal");
        tap(0);
        // Robolectric only records the started intent, so the viewer is built from it by hand.
        ShowPdf draft = Robolectric.buildActivity(ShowPdf.class, nextScreen()).setup().get();
        PDFView pdf = draft.findViewById(R.id.pdfView);
        waitFor("the draft's pages", () -> pdf.getPageCount() > 0);
        assertEquals("Draft Proposal.pdf", ((TextView) draft.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(draft.findViewById(R.id.initiate_layout).isShown());
        assertTrue(!draft.findViewById(R.id.info_icon).isShown() && !draft.findViewById(R.id.more_lyt).isShown());
        // Existing comment explains the sheet; the loop below checks that the other rows stay
        // hidden.
        shadowOf(draft).clickMenuItem(R.id.more); // a draft can only be inactivated (or downloaded)
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.inactive_lyt).isShown() && sheet.findViewById(R.id.download_lyt).isShown());
        for (int row : new int[]{R.id.comment_lyt, R.id.doc_log_lyt, R.id.share_lyt, R.id.recall_lyt, R.id.add_attachment_lyt}) {
            assertTrue(!sheet.findViewById(row).isShown());
        }
        sheet.dismiss();

        draft.findViewById(R.id.initiate_layout).performClick();
        Intent initiate = nextStarted(draft);
        assertScreen(UploadDocDetailsActivity.class, initiate);
        // The bundle carries a one-item list whose file is a real PDF on disk; PdfReader opening
        // it and counting one page proves the bytes were written out.
        List<UploadDocsDetails> files = (List<UploadDocsDetails>) initiate.getBundleExtra("BUNDLE").getSerializable("LIST");
        assertEquals(1, files.size());
        assertEquals("Draft Proposal.pdf", files.get(0).getFileName());
        assertEquals(1, new PdfReader(files.get(0).getFile().getPath()).getNumberOfPages());
        // The static list must now hold just this draft's id, set alongside the file.
        assertEquals(Arrays.asList(StubServer.DRAFT_DOC), UploadDocDetailsActivity.docIdList); // submitted with the file
        UploadDocDetailsActivity details = Robolectric.buildActivity(UploadDocDetailsActivity.class, initiate).setup().get();
        assertEquals("Draft Proposal.pdf", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());

        shadowOf(draft).clickMenuItem(R.id.more);
        ShadowDialog.getLatestDialog().findViewById(R.id.inactive_lyt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.inactive_btn).performClick();
        // Inactivating from the viewer finishes it; the store search then shows the inactive
        // message for the same draft.
        waitFor("the viewer to close", draft::isFinishing);
        search("Draft Proposal");
        tap(0);
        assertEquals(main.getString(R.string.document_is_inactive), dialogMessage());
    }

    @Test
    public void aProtectedDraftOpensWithThePasswordTyped() throws Exception {
        // With a password set on the server copy, a tap asks for the password before any viewer
        // opens.
        server.protectDraft(StubServer.DRAFT_DOC, StubServer.DOCUMENT_PASSWORD);
        openStore();
        search("Draft Proposal");
        tap(0);
        waitFor("the password dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.password) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.password)).setText(StubServer.DOCUMENT_PASSWORD);
        ask.findViewById(R.id.open).performClick();
        Intent next = nextScreen();
        assertScreen(ShowPdf.class, next);
        assertEquals("draft", next.getStringExtra("status"));
        // The typed password travels as an intent extra, and the viewer rendering pages proves it
        // opens the file with it.
        assertEquals(StubServer.DOCUMENT_PASSWORD, next.getStringExtra("password"));
        PDFView pdf = Robolectric.buildActivity(ShowPdf.class, next).setup().get().findViewById(R.id.pdfView);
        waitFor("the draft's pages", () -> pdf.getPageCount() > 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDraftOpenedAfterAnotherCarriesOnlyItsOwnFile() throws Exception {
        openStore();
        search("Draft Proposal");
        tap(0);
        nextScreen();
        search("Quotation Draft");
        tap(0);
        // Opening a second draft must not carry over the first draft's file, so the list holds one
        // item with only the second name.
        List<UploadDocsDetails> files = (List<UploadDocsDetails>) nextScreen().getBundleExtra("BUNDLE").getSerializable("LIST");
        assertEquals(1, files.size());
        assertEquals("Quotation Draft.pdf", files.get(0).getFileName());
    }

    @Test
    public void searchingAStoreWithNoDocumentsShowsNone() throws Exception {
        signInAs(StubServer.COLLEAGUE_EMAIL, StubServer.SIGNER_PASSWORD); // henry has no documents
        // Clears the cached profile API instance so the new account's profile is fetched instead
        // of the previous user's.
        GetAccountProfileDetailsAPI.instance = null;
        show(new Intent()).navigate(R.id.action_dashBoardFragment3_to_docStoreNavFragment);
        waitFor("the empty store", () -> main.findViewById(R.id.noDocuments) != null && main.findViewById(R.id.noDocuments).isShown());
        shadowOf(main).clickMenuItem(R.id.search_list);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_search).performClick();
        // Clicking search with an empty name sends a second MobGetAllDocuments request; the empty
        // message must still be shown after it.
        waitFor("the search", () -> server.requestCount("MobGetAllDocuments") == 2);
        waitFor("no documents", () -> main.findViewById(R.id.noDocuments).isShown());
    }

    @Test
    public void aFirstPageThatCannotBeLoadedLeavesTheStoreUsable() throws Exception {
        NavController nav = openMain();
        waitFor("the dashboard", () -> server.requestCount("MobAccountProfile") > 0);
        // Points the region at a local port with nothing listening, so the store's first request
        // fails while the dashboard already loaded.
        CustomSharedPreferences.putStringPref(context, "http://127.0.0.1:1/api/", CustomSharedPreferences.SP_KEY.SELECTED_REGION); // no server there
        nav.navigate(R.id.action_dashBoardFragment3_to_docStoreNavFragment);
        assertEquals(main.getString(R.string.error_for_server_all), dialogMessage());
        // A zero result means the loading touch lock was cleared after the error, so the user can
        // still use the screen.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Opens the info dialog of the first laid-out row, for the current search results.
     */
    private void row0Info() {
        list(R.id.doc_store_list_new).getChildAt(0).findViewById(R.id.info_image).performClick();
    }
}
