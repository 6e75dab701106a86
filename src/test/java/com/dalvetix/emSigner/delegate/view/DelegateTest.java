/*
 * Tests DelegateActivity, started for a pending workflow by a signer who hands their turn to
 * another user. The first test walks the form's checks in order: first the email, then the reason.
 * It picks Carol from a searchable dialog and confirms the server made her the current signer. It
 * also checks that OK starts the main page as a fresh task. The second test makes the user-list
 * request fail and checks the screen still opens an empty picker.
 */
package com.dalvetix.emSigner.delegate.view;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Delegating the demo user's turn on a pending workflow, as the document screen's More sheet opens it. */
public class DelegateTest extends AppTestBase {

    /**
     * Polls until the latest dialog is showing and has a message view, then returns its text;
     * callers dismiss it themselves.
     */
    private static String message() {
        waitFor("a message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(DelegateActivity screen, int id) {
        ShadowLooper.idleMainLooper(); // the bound buttons take one click per main-loop turn
        screen.findViewById(id).performClick();
    }

    @Test
    public void delegatedWithAReasonThenBackToTheMainPage() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // the extras BaseShowPdf's delegate row passes: the signers of the workflow are no choice
        Intent intent = new Intent(context, DelegateActivity.class);
        intent.putExtra("WORKFLOW_ID", StubServer.WF_PENDING);
        intent.putExtra("ISSIGNER", true);
        intent.putStringArrayListExtra("workflow_emails", new ArrayList<>(Arrays.asList(StubServer.DEMO_EMAIL, StubServer.BOB_EMAIL)));
        intent.putStringArrayListExtra("workflow_names", new ArrayList<>(Arrays.asList("Demo User", "Bob Mathew")));
        DelegateActivity screen = Robolectric.buildActivity(DelegateActivity.class, intent).setup().get();
        // The screen is treated as ready once one user-list request is counted and the window's
        // flag 16 is clear.
        waitFor("the users", () -> server.requestCount("MobGetUserForDelegate") == 1 && (screen.getWindow().getAttributes().flags & 16) == 0);

        // With no user chosen, the first check to fail is the email.
        click(screen, R.id.delegate_delegate);
        assertEquals("Please enter your email ID", message());
        ShadowDialog.getLatestDialog().dismiss();

        screen.findViewById(R.id.delegate_emailid).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView users = picker.findViewById(R.id.list_view);
        // Bob is already a signer of this workflow, so he is not offered as a delegate.
        assertEquals(false, screen.emailids.contains(StubServer.BOB_EMAIL));
        ((EditText) picker.findViewById(R.id.edit_text)).setText("carol");
        // The search filter runs on the main loop, so it is idled before counting; "carol" leaves
        // exactly one match.
        ShadowLooper.idleMainLooper();
        assertEquals(1, users.getAdapter().getCount());
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        // Choosing the row fills both the email and the name fields.
        assertEquals(StubServer.CAROL_EMAIL, ((TextView) screen.findViewById(R.id.delegate_emailid)).getText().toString());
        assertEquals("Carol Dsouza", ((EditText) screen.findViewById(R.id.delegate_name)).getText().toString());

        click(screen, R.id.delegate_delegate);
        assertEquals("Please enter the reason", message());
        ShadowDialog.getLatestDialog().dismiss();
        // No delegation request is sent while any check fails.
        assertEquals(0, server.requestCount("MobDelegateWorkflow"));

        ((EditText) screen.findViewById(R.id.delegate_reason)).setText("On leave this week");
        click(screen, R.id.delegate_delegate);
        // Waits for the request and its success message together, because the reply dialog appears
        // asynchronously.
        waitFor("the delegation", () -> server.requestCount("MobDelegateWorkflow") == 1 && message().startsWith("Document delegated"));
        assertEquals("Document delegated successfully to Carol Dsouza", message());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        Intent main = nextStarted(screen);
        assertEquals(MainPage.class.getName(), main.getComponent().getClassName());
        // OK starts the main page as a new task that clears the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // The delegation took effect on the server: Carol is now the workflow's current signer.
        assertEquals(StubServer.CAROL_EMAIL, server.currentSignerEmail(StubServer.WF_PENDING));
    }

    @Test
    public void aFailedUserListLeavesTheScreenUsable() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // Points the selected region where no server answers, so the user-list request fails with
        // the generic server error.
        CustomSharedPreferences.putStringPref(context, "http://127.0.0.1:1/api/", CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        Intent intent = new Intent(context, DelegateActivity.class);
        intent.putExtra("WORKFLOW_ID", StubServer.WF_PENDING);
        DelegateActivity screen = Robolectric.buildActivity(DelegateActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.error_for_server_all), message());
        // After the failure the window's flag 16 is clear, the same condition the first test waits
        // for.
        assertEquals(0, screen.getWindow().getAttributes().flags & 16);
        ShadowDialog.getLatestDialog().dismiss();

        screen.findViewById(R.id.delegate_emailid).performClick();
        // The picker still opens, only with no users in it.
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).getAdapter().getCount());
    }
}
