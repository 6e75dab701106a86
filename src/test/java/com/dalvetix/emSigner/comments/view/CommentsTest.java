/*
 * Opens CommentsActivity from the first row of the completed list's actions sheet, then types,
 * sends and long-presses to edit or delete comments. shown() reads the list back as text. The
 * waits also require the window's not-touchable flag (16, FLAG_NOT_TOUCHABLE) to be clear, so each
 * step runs only after the screen accepts touches again. Counting stub-server requests shows that
 * refused input sends nothing.
 */
package com.dalvetix.emSigner.comments.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.fragmentsNav.ListsTestBase;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Comments of a completed workflow's documents, opened from the actions sheet of its row. */
public class CommentsTest extends ListsTestBase {
    private CommentsActivity screen;

    private CommentsActivity open() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        // the dashboard's profile load stores the subscriber id that tells own comments apart
        waitFor("the profile", () -> CustomSharedPreferences.getIntPref(context, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID) == StubServer.DEMO_ID);
        // The actions sheet of the first completed row starts the comments screen; nextScreen()
        // supplies that intent so the activity can be built from it.
        actions(0).findViewById(R.id.comment_lyt).performClick();
        screen = Robolectric.buildActivity(CommentsActivity.class, nextScreen()).setup().get();
        // The main layout becomes visible only once the comments have loaded.
        waitFor("the comments", () -> screen.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        return screen;
    }

    private void send(String text) {
        ((EditText) screen.findViewById(R.id.message_ed)).setText(text);
        screen.findViewById(R.id.sendIv).performClick();
    }

    /** The own comments the list shows, or "none" when it shows its placeholder. */
    private String shown() {
        // The placeholder is checked first. Otherwise the visible rows' texts are joined with "|",
        // e.g. "A|B"; only rows the RecyclerView has laid out are counted.
        if (screen.findViewById(R.id.noComments_tv).getVisibility() == View.VISIBLE) return "none";
        RecyclerView rv = screen.findViewById(R.id.messageListRecyclerview);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) out.append(i == 0 ? "" : "|").append(((TextView) rv.getChildAt(i).findViewById(R.id.userMessage)).getText());
        return out.toString();
    }

    private void waitShown(String expected) {
        // Both conditions are needed: the list can already match while the screen still blocks
        // touches.
        waitFor("the list to show " + expected, () -> expected.equals(shown()) && (screen.getWindow().getAttributes().flags & 16) == 0);
    }

    private void menu(int item) {
        ((RecyclerView) screen.findViewById(R.id.messageListRecyclerview)).getChildAt(0).findViewById(R.id.userMessage).performLongClick();
        screen.getWindow().getDecorView().findViewById(item).performClick();
    }

    @Test
    public void commentsAreAddedEditedAndDeletedPerDocument() throws Exception {
        open();
        Spinner documents = screen.findViewById(R.id.pdf_spinner);
        // The completed workflow has two documents, and the first is selected on opening.
        assertEquals(2, documents.getCount());
        assertEquals("Employment Offer.pdf", documents.getSelectedItem());
        waitShown("none");

        send("Please keep a copy");
        waitShown("Please keep a copy");
        // The new comment is sent for the selected document, id 2006.
        assertTrue(server.lastBody("MobAddComments").contains("\"DocumentID\":2006"));
        // Switching to the second document shows the placeholder, so comments are kept per
        // document and reappear when switching back.
        documents.setSelection(1, false);
        waitShown("none");
        documents.setSelection(0, false);
        waitShown("Please keep a copy");

        menu(R.id.edit);
        // Edit puts the comment's text back in the message box, and the next send updates that
        // comment.
        assertEquals("Please keep a copy", ((EditText) screen.findViewById(R.id.message_ed)).getText().toString());
        send("Please keep two copies");
        waitShown("Please keep two copies");

        menu(R.id.delete);
        waitShown("none");
    }

    @Test
    public void blankCommentsAndEditsWithPercentAreRefused() throws Exception {
        open();
        send("   ");
        // A comment of only spaces is refused with a dialog.
        assertEquals("Please enter a comment", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        send("Ready");
        waitShown("Ready");
        menu(R.id.edit);
        // An edit containing "%" is refused.
        send("Ready 100%");
        assertEquals("Please enter a valid comment", dialogMessage());
        // Runs queued work so that any request the refused edit might send is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, server.requestCount("MobAddComments"));
        assertEquals(0, server.requestCount("MobUpdateComment"));
        assertEquals("Ready", shown());
    }

    @Test
    public void aFailedDocumentListLeavesTheScreenUsable() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        actions(0).findViewById(R.id.comment_lyt).performClick();
        // Set after the click and before the activity is built, this points the screen's requests
        // at an unreachable local port so the document list fails.
        CustomSharedPreferences.putStringPref(context, "http://127.0.0.1:1/api/", CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        screen = Robolectric.buildActivity(CommentsActivity.class, nextScreen()).setup().get();
        // Even after the failure, the touch block must end.
        waitFor("the touch block to end", () -> (screen.getWindow().getAttributes().flags & 16) == 0);
        send("Please keep a copy");
        // The typed text stays in the box after send.
        assertEquals("Please keep a copy", ((EditText) screen.findViewById(R.id.message_ed)).getText().toString());
    }
}
