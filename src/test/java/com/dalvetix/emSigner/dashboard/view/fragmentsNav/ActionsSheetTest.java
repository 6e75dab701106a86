/*
 * Checks each row of a list item's actions sheet on the dashboard's lists. Rows that open a screen
 * are checked by the intent they start and its extras; rows that call the server are checked by
 * the dialog message shown and the request the stub server records. Tests move between lists with
 * the NavController, going back to the dashboard with popBackStack before each navigate because
 * every action used starts from the dashboard. Recall and inactivate restart MainPage, and the
 * restarted lists are checked for the change. The last test stops the server to check that
 * failures leave the window touchable.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.navigation.NavController;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.comments.view.CommentsActivity;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocAddAttachment;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.documentlogdetails.view.IndividualDocumentLogDetailsActivity;
import com.dalvetix.emSigner.normalworkflow.view.TemplatesActivity;
import com.dalvetix.emSigner.share.activities.ShareActivity;
import com.dalvetix.emSigner.signingorder.otherapproach.IndivedualInfoActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.documentlogdetails.models.Desecription;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The actions sheet of a list row: each row reaches its screen or its server call. */
public class ActionsSheetTest extends ListsTestBase {

    /**
     * Opens the actions sheet of the first row, taps the given sheet row and returns the intent of
     * the next started screen.
     */
    private Intent sheetRow(int row) {
        action(0, row);
        return nextScreen();
    }

    @Test
    public void sheetRowsOpenTheirScreens() throws Exception {
        NavController nav = openMain();
        nav.navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        // Each completed-list row is checked by the screen it starts and one extra carrying the
        // workflow's data, e.g. the first log entry's action.
        Intent log = sheetRow(R.id.doc_log_lyt);
        assertScreen(IndividualDocumentLogDetailsActivity.class, log);
        assertEquals("Uploaded", ((Desecription) ((List<?>) log.getSerializableExtra("DESCRIPTION_LIST")).get(0)).action);
        Intent comments = sheetRow(R.id.comment_lyt);
        assertScreen(CommentsActivity.class, comments);
        // The workflow ID travels here as a string built from the int constant.
        assertEquals("" + StubServer.WF_COMPLETED, comments.getStringExtra("WORKFLOW_ID"));
        Intent share = sheetRow(R.id.share_lyt);
        assertScreen(ShareActivity.class, share);
        assertEquals("SHARING_DONE", share.getStringExtra("SHARING_DONE"));
        Intent order = sheetRow(R.id.signingorder_lyt);
        assertScreen(IndivedualInfoActivity.class, order);
        assertEquals("Employment Offer.pdf", order.getStringExtra("docName"));
        Intent attachments = sheetRow(R.id.viewattachments_lyt);
        assertScreen(ShowPendingDocAddAttachment.class, attachments);
        assertEquals(StubServer.WF_COMPLETED, attachments.getIntExtra("PARENT_DOCUMENT_ID", 0));
        Intent link = sheetRow(R.id.link_documents_lyt);
        assertScreen(TemplatesActivity.class, link);
        assertEquals("" + StubServer.WF_COMPLETED, link.getStringExtra("LINK_WORKFLOW_ID"));

        // popBackStack with inclusive false returns to the dashboard without removing it, so the
        // next dashboard action can be navigated.
        nav.popBackStack(R.id.dashBoardFragment3, false);
        nav.navigate(R.id.action_dashboardFragment3_to_draftsNavFragment);
        Intent edit = sheetRow(R.id.initiate_layout);
        assertScreen(UploadDocsActivity.class, edit);
        // The expected reference has a leading space before REF-.
        assertEquals(" REF-" + StubServer.DRAFT_DOC, edit.getStringExtra("ReferenceNo"));
        assertEquals("Draft Proposal.pdf", UploadDocsActivity.draftsDocumentResponses.get(0).DocumentName);
        UploadDocsActivity.draftsDocumentResponses = null; // handed to the upload screen, which is not started here
        // Static fields outlive this test; both are set to null so later tests see no drafts from
        // it.
        UploadDocsActivity.draftdocumentIds = null;
    }

    @Test
    public void signViewAndRemarksRowsOpenTheirDocuments() throws Exception {
        NavController nav = openMain();
        nav.navigate(R.id.action_dashBoardFragment3_to_pendingNavFragment);
        Intent sign = sheetRow(R.id.signorreviewdocuments);
        assertScreen(ShowPendingDocsPdf.class, sign);
        assertEquals(StubServer.WF_PENDING, sign.getIntExtra("workflowid", 0));
        assertEquals("Pending", sign.getStringExtra("status"));
        assertEquals("7", sign.getStringExtra("statusId")); // the user's turn
        assertEquals(1, sign.getIntExtra("WORKFLOW_TYPE", 0));
        assertTrue(sign.getBooleanExtra("IS_NORMAL_FLOW", false));
        // The default is true, so this assertion fails if the Originatorid extra is missing.
        assertEquals(false, sign.getBooleanExtra("Originatorid", true));
        assertEquals(Arrays.asList("Demo User", "Bob Mathew"), sign.getStringArrayListExtra("workflow_names").subList(0, 2));
        assertTrue(sign.getStringExtra("itemdata").contains("\"WorkFlowId\":" + StubServer.WF_PENDING));

        // Parallel arrays: entry i gives the list to open, its first row's workflow and that
        // workflow's status; the demo user is originator only for i = 1.
        int[] cards = {R.id.action_dashBoardFragment3_to_completedNavFragment, R.id.action_dashBoardFragment3_to_waitingForOthersNavFragment};
        int[] flows = {StubServer.WF_COMPLETED, StubServer.WF_COSIGN};
        String[] status = {"Completed", "Cosign-Pending"};
        for (int i = 0; i < cards.length; i++) {
            nav.popBackStack(R.id.dashBoardFragment3, false);
            nav.navigate(cards[i]);
            Intent view = sheetRow(R.id.viewdocuments);
            assertScreen(ShowPdf.class, view);
            assertEquals(flows[i], view.getIntExtra("WORKFLOW_ID", 0));
            assertEquals(status[i], view.getStringExtra("status"));
            assertEquals(i == 1, view.getBooleanExtra("IS_ORIGINATORY", false)); // the demo user initiated the waiting one
            assertEquals(flows[i], ((FragmentNavSignatureDetails) view.getSerializableExtra("item")).workFlowId);
        }

        nav.popBackStack(R.id.dashBoardFragment3, false);
        nav.navigate(R.id.action_dashBoardFragment3_to_recalledNavFragment);
        // On the recalled list the remarks row queries the server with the workflow ID and shows
        // the remark in a dialog.
        action(0, R.id.remark_lyt);
        assertEquals("Terms need revision", dialogMessage());
        assertEquals("WorkFlowId=" + StubServer.WF_RECALLED, server.lastQuery("MobGetRecalledRemarks"));
    }

    @Test
    public void sheetRowsCallTheServerAndShowTheResult() throws Exception {
        NavController nav = openMain();
        nav.navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        action(0, R.id.download_lyt);
        assertTrue(dialogMessage().startsWith("File has been successfully downloaded at "));
        ShadowDialog.getLatestDialog().dismiss();

        Dialog choice = customStatus();
        choice.findViewById(R.id.custom_status_apply_btn).performClick(); // nothing chosen yet
        // Applying with no status chosen is refused with status_not_configured.
        assertEquals(main.getString(R.string.status_not_configured), dialogMessage());
        ok();
        choice = customStatus();
        Spinner statuses = choice.findViewById(R.id.custom_status_spinner);
        // Spinner position 2 is saved as StatusId 2 in the request body checked below.
        statuses.setSelection(2, false);
        shadowOf(Looper.getMainLooper()).idle(); // the choice reaches the sheet's listener
        choice.findViewById(R.id.custom_status_apply_btn).performClick();
        assertEquals("Custom status saved successfully", dialogMessage());
        JsonObject saved = JsonParser.parseString(server.lastBody("MobsaveCustomStatus")).getAsJsonObject();
        assertEquals(StubServer.WF_COMPLETED, saved.get("WorkflowId").getAsInt());
        assertEquals(2, saved.get("StatusId").getAsInt());
        ShadowDialog.getLatestDialog().dismiss();

        nav.popBackStack(R.id.dashBoardFragment3, false);
        nav.navigate(R.id.action_dashBoardFragment3_to_waitingForOthersNavFragment);
        action(0, R.id.reminder_lyt);
        // The reminder goes to the waiting document's pending signer, named in the message.
        assertEquals("Reminder sent to Alice Fernandes", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        nav.popBackStack(R.id.dashBoardFragment3, false);
        nav.navigate(R.id.action_dashBoardFragment3_to_declinedNavFragment);
        action(0, R.id.remark_lyt);
        assertEquals("The rent amount is incorrect", dialogMessage());
    }

    /**
     * Opens the custom status dialog from the first row and waits for its spinner; idling the
     * looper delivers the first selection, so apply has a status to read.
     */
    private Dialog customStatus() {
        action(0, R.id.custom_status_lyt);
        waitFor("the status choice", () -> ShadowDialog.getLatestDialog().findViewById(R.id.custom_status_spinner) != null);
        shadowOf(Looper.getMainLooper()).idle(); // the first entry reaches the sheet's listener
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void recallAndInactivateAreStoredAndShowInTheLists() throws Exception {
        NavController nav = openMain();
        nav.navigate(R.id.action_dashBoardFragment3_to_waitingForOthersNavFragment);
        action(0, R.id.recall_lyt);
        // Recalling with empty remarks is refused before any call: the message shows and no
        // MobRecallWorkflow request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.recall_btn).performClick();
        assertEquals(main.getString(R.string.please_enter_recall_remarks), dialogMessage());
        assertEquals(0, server.requestCount("MobRecallWorkflow"));
        ok();
        action(0, R.id.recall_lyt);
        Dialog recall = ShadowDialog.getLatestDialog();
        ((EditText) recall.findViewById(R.id.recall_edittext)).setText("Scope changed");
        recall.findViewById(R.id.recall_btn).performClick();
        assertEquals("Document recalled successfully", dialogMessage());
        ok();
        // After a recall MainPage is started again; the test shows that intent and finds the
        // recalled document among the recalled list's rows.
        Intent again = nextScreen();
        assertScreen(MainPage.class, again);
        assertEquals("Recalled", server.statusOf(StubServer.WF_COSIGN));
        nav = show(again);
        nav.navigate(R.id.action_dashBoardFragment3_to_recalledNavFragment);
        assertEquals(Arrays.asList("Consulting Contract", "Service Level Agreement"), rows());

        nav.popBackStack(R.id.dashBoardFragment3, false);
        nav.navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        // Inactivating the only completed document leaves that list empty, shown by the
        // noDocuments view.
        action(0, R.id.inactive_lyt);
        ShadowDialog.getLatestDialog().findViewById(R.id.inactive_btn).performClick();
        assertEquals("Your document is inactivated successfully", dialogMessage());
        ok();
        again = nextScreen();
        assertEquals("InActive", server.statusOf(StubServer.WF_COMPLETED));
        show(again).navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        waitFor("the empty list", () -> main.findViewById(R.id.noDocuments) != null && main.findViewById(R.id.noDocuments).isShown());
    }

    @Test
    public void anUnreachableServerLeavesTheScreenTouchable() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_declinedNavFragment);
        // rows() loads the declined list while the server still answers, so only the later calls
        // fail.
        rows();
        server.stop();
        action(0, R.id.remark_lyt);
        assertEquals(main.getString(R.string.error_for_server_all), dialogMessage());
        // The failed call must not leave FLAG_NOT_TOUCHABLE set on the window.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ok();
        ((Spinner) main.findViewById(R.id.year_spinner_declined)).setSelection(1, false);
        assertEquals(main.getString(R.string.error_for_server_all), dialogMessage());
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
