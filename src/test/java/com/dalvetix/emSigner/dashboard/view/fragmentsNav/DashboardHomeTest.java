/*
 * Robolectric tests that sign in against the stub server, open the main screen with the extra a
 * login would pass, and check the dashboard's greeting, plan line and per-status counts. The first
 * test taps each count card, waits for the matching list destination, and goes back each time. It
 * then checks what the upload button and workflow tab start, recalls a document through the
 * server's HTTP endpoint, and fires the refresh listener to see the counts reload. The second test
 * stores a token the server rejects and expects the account dialog with the counts left at zero.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.normalworkflow.view.TemplatesActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The dashboard home: profile, counts per status, cards, upload, template picker, pull to refresh. */
public class DashboardHomeTest extends AppTestBase {

    /**
     * Runs MainPage through setup() with the demo email in EXTRA_MESSAGE, as the login screen
     * hands it over; callers sign in or store a token first, because the dashboard loads from the
     * server as it starts.
     */
    private MainPage openAfterLogin() {
        Intent fromLogin = new Intent(context, MainPage.class).putExtra("EXTRA_MESSAGE", StubServer.DEMO_EMAIL);
        return Robolectric.buildActivity(MainPage.class, fromLogin).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the id is
     * not in the current layout.
     */
    private static String text(MainPage main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileAndCountsOpensListsUploadAndTemplatesAndRefreshes() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        MainPage main = openAfterLogin();
        // Profile and counts arrive asynchronously, so the test polls until both the greeting and
        // the drafts count are filled before it reads any other field.
        waitFor("the profile and counts", () -> text(main, R.id.dashboard_personname_txt).equals("Hello Demo User")
                && text(main, R.id.drafts_count).equals("2"));
        assertEquals("Demo User", text(main, R.id.title_name));
        assertEquals(main.getString(R.string.you_have_subscribed_to) + "Enterprise", text(main, R.id.youhave));
        assertEquals("", text(main, R.id.scrollable_txt)); // no trial banner on a 365-day plan
        String[] counts = {text(main, R.id.pending_count), text(main, R.id.inprogress_count), text(main, R.id.completed_count),
                text(main, R.id.declined_count), text(main, R.id.recall_count)};
        // Order is pending, in progress, completed, declined, recalled, matching the demo
        // account's documents on the stub server.
        assertEquals("4 1 2 1 1", String.join(" ", counts));
        // The pending count is also written to shared preferences, not only shown.
        assertEquals("4", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.PENDING_COUNT));

        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment_main);
        // cards[i] and lists[i] are paired by index, so reordering one array without the other
        // breaks the loop.
        int[] cards = {R.id.pendingCard, R.id.inprogresscard, R.id.completed_card, R.id.declineCard, R.id.recalledCard, R.id.draftscard};
        int[] lists = {R.id.pendingNavFragment, R.id.waitingForOthersNavFragment, R.id.completedNavFragment, R.id.declinedNavFragment,
                R.id.recalledNavFragment, R.id.draftsNavFragment};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            // Copied to a local because the lambda below cannot capture the changing loop index i.
            int list = lists[i];
            waitFor("list " + i, () -> nav.getCurrentDestination().getId() == list);
            main.onBackPressed();
            // Waiting for the upload action as well makes sure the dashboard is laid out again
            // before the next card is clicked.
            waitFor("the dashboard", () -> nav.getCurrentDestination().getId() == R.id.dashBoardFragment3 && main.findViewById(R.id.action_upload) != null);
        }

        assertEquals(View.VISIBLE, main.findViewById(R.id.action_upload).getVisibility());
        main.findViewById(R.id.action_upload).performClick();
        // nextStarted reads the intent main asked to start; Robolectric records it rather than
        // launching the activity.
        assertEquals(UploadDocsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_selectworkflow);
        assertEquals(TemplatesActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // the originator recalls the in-progress document elsewhere; a pull reloads the counts
        waitFor("the counts again", () -> text(main, R.id.inprogress_count).equals("1"));
        // The recall is sent with the app's own stored token, so the server-side change applies to
        // the account the dashboard shows.
        recall(StubServer.WF_COSIGN, CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // Robolectric cannot perform the pull gesture, so the private listener is read by
        // reflection and called directly; this depends on the field name inside the
        // SwipeRefreshLayout library.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // what the pull gesture calls
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The recall moves one document across: in progress goes from 1 to 0 and recalled from 1
        // to 2.
        waitFor("the new counts", () -> text(main, R.id.inprogress_count).equals("0") && text(main, R.id.recall_count).equals("2"));
    }

    @Test
    public void aRejectedSessionShowsTheAccountDialog() {
        // No sign-in here; only this unknown token is stored, so the first authenticated call is
        // refused.
        CustomSharedPreferences.putStringPref(context, "Basic no-such-token", CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        MainPage main = openAfterLogin();
        waitFor("the account dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.account_active_disabled), message.getText().toString());
        // The counts keep their initial "0" because no data loaded after the refusal.
        assertEquals("0", text(main, R.id.pending_count));
    }

    /**
     * Posts a JSON recall straight to the stub server's MobRecallWorkflow endpoint with the given
     * Authorization header, outside the app.
     */
    private void recall(int workflowId, String authorization) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "MobRecallWorkflow").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", authorization);
        try (OutputStream out = c.getOutputStream()) {
            // The workflow id goes in as a bare JSON number; the remark is fixed.
            out.write(("{\"WorkflowId\":" + workflowId + ",\"Remarks\":\"Terms changed\"}").getBytes("UTF-8"));
        }
        // Asserting 200 here makes a failed recall stop the test at once instead of as a puzzling
        // count mismatch later.
        assertEquals(200, c.getResponseCode());
    }
}
