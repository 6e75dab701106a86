/*
 * Covers the pending viewer's More sheet for the demo user's first pending document. One test
 * declines with remarks and returns home; the other taps each remaining row and checks that it
 * starts its screen with the workflow's data or downloads the file. open signs in, opens the first
 * row and waits for the controls. closingSheetRow taps a row through sheetRow and asserts that the
 * sheet has closed. The second test walks every row in one viewer and reads each started intent
 * with nextIntent in turn.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.comments.view.CommentsActivity;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.LinkedWorkflowList;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.delegate.view.DelegateActivity;
import com.dalvetix.emSigner.documentlogdetails.models.Desecription;
import com.dalvetix.emSigner.documentlogdetails.view.IndividualDocumentLogDetailsActivity;
import com.dalvetix.emSigner.share.activities.ShareActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pending viewer's More sheet: declining with remarks, and each row reaching its screen or download. */
public class PendingViewerActionsTest extends ScreenTestBase {

    private ShowPendingDocsPdf open() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPendingDocsPdf show = openFirstRow(1, ShowPendingDocsPdf.class);
        // Waits until the controls have loaded and bit 16 of the window flags is clear, so the
        // sheet rows act on a ready viewer.
        waitFor("the controls", () -> ShowPendingDocsPdf.getTotalPfConfigs(show) != null && (show.getWindow().getAttributes().flags & 16) == 0);
        return show;
    }


    /** A row of the More sheet, which closes the sheet. */
    private static void closingSheetRow(ShowPendingDocsPdf show, int row) {
        // sheetRow returns the sheet, which must no longer be showing after the tap.
        assertTrue(!sheetRow(show, row).isShowing());
    }

    @Test
    public void declinesWithRemarksThenBackToTheMainPage() throws Exception {
        ShowPendingDocsPdf show = open();
        closingSheetRow(show, R.id.declined_layout);
        Dialog done = submitRemarks(show, "MobDeclineWorkflow", StubServer.WF_PENDING, "Prices differ from the quotation",
                "Document declined successfully", "Declined");

        // The success dialog is cast to the platform AlertDialog to press its positive button.
        click(((AlertDialog) done).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent home = nextIntent(show, MainPage.class);
        // After a decline the home intent's flags must be exactly NEW_TASK | CLEAR_TASK, unlike
        // the CLEAR_TOP used after the originator actions.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sheetRowsOpenTheirScreensAndDownload() throws Exception {
        ShowPendingDocsPdf show = open();
        // The signer emails the viewer was started with; they are compared below with the extras
        // handed to the delegate screen.
        List<String> signers = show.getIntent().getStringArrayListExtra("workflow_signers");

        closingSheetRow(show, R.id.delegate_layout);
        Intent delegate = nextIntent(show, DelegateActivity.class);
        assertEquals(StubServer.WF_PENDING, delegate.getIntExtra("WORKFLOW_ID", -1));
        // Delegating from this viewer marks the user as a signer.
        assertEquals(true, delegate.getBooleanExtra("ISSIGNER", false));
        assertTrue(signers.contains(StubServer.DEMO_EMAIL) && signers.contains(StubServer.BOB_EMAIL));
        assertEquals(signers, delegate.getStringArrayListExtra("workflow_emails"));
        assertTrue(delegate.getStringArrayListExtra("workflow_names").contains("Bob Mathew"));

        closingSheetRow(show, R.id.share_lyt);
        Intent share = nextIntent(show, ShareActivity.class);
        // The share details arrive as a JSON string and are parsed with Gson to read workFlowId.
        assertEquals(StubServer.WF_PENDING, new Gson().fromJson(share.getStringExtra("sharedetails"), FragmentNavSignatureDetails.class).workFlowId);
        assertEquals("Pending", share.getStringExtra("status"));

        closingSheetRow(show, R.id.comment_lyt);
        Intent comments = nextIntent(show, CommentsActivity.class);
        // The comments screen takes the workflow id as a string, hence "" + WF_PENDING, while its
        // item extra carries the id as an int.
        assertEquals("" + StubServer.WF_PENDING, comments.getStringExtra("WORKFLOW_ID"));
        assertEquals(StubServer.WF_PENDING, ((FragmentNavSignatureDetails) comments.getSerializableExtra("item")).workFlowId);
        assertEquals("Pending", comments.getStringExtra("status"));

        closingSheetRow(show, R.id.doc_log_lyt);
        Intent log = nextIntent(show, IndividualDocumentLogDetailsActivity.class);
        // The log screen gets two document detail entries, and the second description's action is
        // Viewed.
        assertEquals(2, ((List<?>) log.getSerializableExtra("DOCUMENT_DETAILS")).size());
        assertEquals("Viewed", ((Desecription) ((List<?>) log.getSerializableExtra("DESCRIPTION_LIST")).get(1)).action);

        closingSheetRow(show, R.id.viewattachments_lyt);
        Intent attachments = nextIntent(show, ShowPendingDocAddAttachment.class);
        assertEquals(StubServer.WF_PENDING, attachments.getIntExtra("PARENT_DOCUMENT_ID", -1));

        closingSheetRow(show, R.id.link_documents_lyt);
        Intent linked = nextIntent(show, LinkedDocumentsViewActivity.class);
        // The first linked workflow is WF_COMPLETED_2021, and the viewed workflow goes along as
        // LIST_INDIVIDUAL_DATA.
        assertEquals(StubServer.WF_COMPLETED_2021, ((List<LinkedWorkflowList>) linked.getSerializableExtra("LINKED_DATA")).get(0).workflowId);
        assertEquals(StubServer.WF_PENDING, ((FragmentNavSignatureDetails) linked.getSerializableExtra("LIST_INDIVIDUAL_DATA")).workFlowId);

        closingSheetRow(show, R.id.download_lyt);
        // The wait checks first that the latest dialog has a message view, so message() is never
        // read from a dialog without one.
        waitFor("the downloaded dialog", () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && message(ShadowDialog.getLatestDialog()).startsWith("File has been successfully downloaded at "));
        // The download made exactly one request.
        assertEquals(1, server.requestCount("MobDownloadWorkflowDocuments"));
        // The download starts no activity, so nextStarted returns null.
        assertNull(nextStarted(show));
    }
}
