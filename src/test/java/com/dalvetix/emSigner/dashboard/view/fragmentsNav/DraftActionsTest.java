/*
 * Runs a draft's actions sheet in the Drafts list of the main page. Inactivating sends nothing
 * until the Inactive button is pressed, and then the draft is gone from a freshly shown main page.
 * Share and comments each start their own screen, keyed by the draft's workflow id. Every test
 * opens the list with openDrafts and taps rows of the first draft's sheet. It then reads what the
 * stub server received.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.content.Intent;
import android.widget.EditText;

import androidx.navigation.NavController;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.comments.view.CommentsActivity;
import com.dalvetix.emSigner.share.activities.ShareActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The actions sheet of a draft: inactivate, share and comments. */
public class DraftActionsTest extends ListsTestBase {

    /**
     * The order is asserted here, so row 0 in every test is Draft Proposal.
     */
    private NavController openDrafts() throws Exception {
        NavController nav = openMain();
        nav.navigate(R.id.action_dashboardFragment3_to_draftsNavFragment);
        assertEquals(Arrays.asList("Draft Proposal.pdf", "Quotation Draft.pdf"), rows());
        return nav;
    }

    @Test
    public void anInactivatedDraftLeavesTheList() throws Exception {
        openDrafts();
        action(0, R.id.inactive_lyt);
        // Cancel comes first, and the zero request count shows the confirm dialog alone sends
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertEquals(0, server.requestCount("MobMarkAsInactive"));
        action(0, R.id.inactive_lyt);
        ShadowDialog.getLatestDialog().findViewById(R.id.inactive_btn).performClick();
        assertEquals("Your document is inactivated successfully", dialogMessage());
        // The draft is named by its workflow id plus the draft status in the query string.
        assertEquals("WorkflowId=" + StubServer.DRAFT_DOC + "&Status=draft", server.lastQuery("MobMarkAsInactive"));
        ok();
        // OK starts a new main page, so the list is checked on that page and not on the old
        // activity.
        Intent again = nextScreen();
        assertScreen(MainPage.class, again);
        show(again).navigate(R.id.action_dashboardFragment3_to_draftsNavFragment);
        // Only the second draft is left, because the server no longer lists the inactivated one.
        assertEquals(Arrays.asList("Quotation Draft.pdf"), rows());
    }

    @Test
    public void aDraftIsSharedAndItsCommentsAskedByItsId() throws Exception {
        openDrafts();
        Intent share = sheetRow(R.id.share_lyt);
        assertScreen(ShareActivity.class, share);
        assertEquals("drafts", share.getStringExtra("status"));
        ShareActivity sharing = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        ((EditText) sharing.findViewById(R.id.share_emailids)).setText(StubServer.ALICE_EMAIL);
        // The draft's name fills in asynchronously, so the share tap waits until it is shown.
        waitFor("the draft's name", () -> ((android.widget.TextView) sharing.findViewById(R.id.sharedocument_name)).getText().length() > 0);
        sharing.findViewById(R.id.share_share).performClick();
        assertEquals("Document shared successfully", dialogMessage());
        // The share body is JSON, and its WorkflowId and Email must be the draft's id and the
        // typed address.
        JsonObject shared = JsonParser.parseString(server.lastBody("MobShareDocuments")).getAsJsonObject();
        assertEquals(StubServer.DRAFT_DOC, shared.get("WorkflowId").getAsInt());
        assertEquals(StubServer.ALICE_EMAIL, shared.get("Email").getAsString());
        ShadowDialog.getLatestDialog().dismiss();

        Intent comments = sheetRow(R.id.comment_lyt);
        assertScreen(CommentsActivity.class, comments);
        Robolectric.buildActivity(CommentsActivity.class, comments).setup();
        // setup does not wait for the load, so the test polls for exactly one comments request
        // before reading its query.
        waitFor("the comments request", () -> server.requestCount("MobGetWorkflowComments") == 1);
        assertEquals("documentId=" + StubServer.DRAFT_DOC, server.lastQuery("MobGetWorkflowComments"));
    }

    /**
     * Taps a sheet row of the first draft and returns the screen that tap starts.
     */
    private Intent sheetRow(int row) {
        action(0, row);
        return nextScreen();
    }
}
