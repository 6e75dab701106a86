/*
 * Tests the actions the pending viewer offers only to a workflow's originator: recalling with
 * remarks and marking the document inactive. pendingListWithOwnDocument posts MobInitiateWorkflow
 * with the session's token, so the demo user owns a pending document at the top of the list. open
 * taps a row and waits for the viewer's controls, and okBackToTheMainPage checks the return home
 * after a finished action. The second test also checks that a row the user did not originate hides
 * both originator rows in the More sheet.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pending viewer's originator rows: recalling with remarks and marking the document inactive. */
public class OriginatorActionsTest extends ScreenTestBase {

    /**
     * Signs in, initiates the demo user's second draft with the demo user signing first and Bob next
     * (as the upload screens would), and shows the pending list, the new document on top.
     */
    private MainPage pendingListWithOwnDocument() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // The workflow is started by a direct HttpURLConnection POST to the server's base URL,
        // outside the app, so that it exists before the list loads.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "MobInitiateWorkflow").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The auth token stored at sign-in is sent, so this must run after signInAs.
        c.setRequestProperty("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        try (OutputStream out = c.getOutputStream()) {
            // The ids are concatenated into the JSON unquoted, as numbers; the signatories are
            // listed demo user first, then Bob.
            out.write(("{\"DocumentIds\":[" + StubServer.DRAFT_DOC_2 + "],\"Signatories\":[{\"SubscriberId\":" + StubServer.DEMO_ID
                    + "},{\"SubscriberId\":" + StubServer.BOB_ID + "}]}").getBytes("UTF-8"));
        }
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        // The reply's JSON is the assertion message, so a failure shows the server's answer.
        assertTrue(reply.toString(), reply.get("IsSuccess").getAsBoolean());
        // A Pending status for the returned WorkflowId confirms that the new workflow is live
        // before the list is opened.
        assertEquals("Pending", server.statusOf(reply.getAsJsonObject("Response").get("WorkflowId").getAsInt()));
        return openList(1, 2);
    }

    /** Opens a row of the pending list and waits for the viewer's controls. */
    private ShowPendingDocsPdf open(MainPage main, int row, boolean originator) {
        ShowPendingDocsPdf show = tapRow(main, row, ShowPendingDocsPdf.class);
        // The default is the opposite of the expected value, so a missing Originatorid extra fails
        // in both cases; for example, with originator true a missing extra gives false.
        assertEquals(originator, show.getIntent().getBooleanExtra("Originatorid", !originator));
        // Waits until the controls have loaded and bit 16 of the window flags is clear.
        waitFor("the controls", () -> ShowPendingDocsPdf.getTotalPfConfigs(show) != null && (show.getWindow().getAttributes().flags & 16) == 0);
        return show;
    }

    private ShowPendingDocsPdf openOwnPendingDocument() throws Exception {
        ShowPendingDocsPdf show = open(pendingListWithOwnDocument(), 0, true);
        // The demo user must be the current signer, so the originator actions are tried at the
        // demo user's own turn; -1 marks a missing workflowid.
        assertEquals(StubServer.DEMO_EMAIL, server.currentSignerEmail(show.getIntent().getIntExtra("workflowid", -1)));
        return show;
    }


    /** OK on the success dialog takes the user back to the main page, as after any finished action. */
    private void okBackToTheMainPage(ShowPendingDocsPdf show, Dialog done) {
        ok(done);
        Intent home = nextIntent(show, MainPage.class);
        // The flags must equal CLEAR_TOP exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        // The viewer must finish itself when it sends the user home.
        assertTrue(show.isFinishing());
    }

    @Test
    public void originatorRecallsWithRemarks() throws Exception {
        ShowPendingDocsPdf show = openOwnPendingDocument();
        int workflowId = show.getIntent().getIntExtra("workflowid", -1);
        sheetRow(show, R.id.recall_lyt);
        Dialog done = submitRemarks(show, "MobRecallWorkflow", workflowId, "Wrong version attached", "Document recalled successfully", "Recalled");
        okBackToTheMainPage(show, done);
    }

    @Test
    public void originatorMarksTheDocumentInactiveAndOnlyTheOriginatorIsOffered() throws Exception {
        MainPage main = pendingListWithOwnDocument();
        ShowPendingDocsPdf others = open(main, 1, false); // Alice's agreement, the demo user's turn
        assertEquals(StubServer.WF_PENDING, others.getIntent().getIntExtra("workflowid", -1));
        // clickMenuItem opens the More sheet from the menu, and the latest dialog is taken as that
        // sheet at once, with no wait.
        shadowOf(others).clickMenuItem(R.id.more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // For a workflow the user did not start, both originator rows are GONE.
        assertEquals(View.GONE, sheet.findViewById(R.id.recall_lyt).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.inactive_lyt).getVisibility());
        // Dismissing the sheet lets the originator's own sheet become the latest dialog later.
        sheet.dismiss();

        ShowPendingDocsPdf show = open(main, 0, true);
        int workflowId = show.getIntent().getIntExtra("workflowid", -1);
        sheetRow(show, R.id.inactive_lyt);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.inactive_btn));
        Dialog done = dialogSaying("Document marked as inactive successfully");
        assertEquals("InActive", server.statusOf(workflowId));
        // Exactly one MobMarkAsInactive request was sent.
        assertEquals(1, server.requestCount("MobMarkAsInactive"));
        okBackToTheMainPage(show, done);
    }
}
