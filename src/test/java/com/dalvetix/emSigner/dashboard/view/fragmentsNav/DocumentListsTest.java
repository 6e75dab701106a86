/*
 * Robolectric tests for the per-status tabs, run against the stub server through ListsTestBase
 * helpers such as openMain, rows, row, list, nextScreen and dialogMessage. Tests that visit
 * several tabs pop back to the dashboard before each navigate with a CARDS action. They cover each
 * tab's first page, the year filter, name and date search with clear, loading the next page after
 * uploading extra drafts, row taps routed by status, and a simulated left swipe that opens
 * sharing.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.share.activities.ShareActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The status tabs: first page, year filter, search, next page and row taps. */
public class DocumentListsTest extends ListsTestBase {
    /**
     * Order is pending, waiting for others, drafts, declined, recalled, completed; the status and
     * flows arrays in the tap test are indexed in this same order.
     */
    private static final int[] CARDS = {R.id.action_dashBoardFragment3_to_pendingNavFragment,
            R.id.action_dashBoardFragment3_to_waitingForOthersNavFragment, R.id.action_dashboardFragment3_to_draftsNavFragment,
            R.id.action_dashBoardFragment3_to_declinedNavFragment, R.id.action_dashBoardFragment3_to_recalledNavFragment,
            R.id.action_dashBoardFragment3_to_completedNavFragment};

    @Test
    public void eachTabListsItsDocuments() throws Exception {
        NavController nav = openMain();
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("Purchase Agreement", "Leave Application - Alice", "Invoice 2025-117", "Non-Disclosure Agreement"),
                Arrays.asList("Consulting Contract"), Arrays.asList("Draft Proposal.pdf", "Quotation Draft.pdf"), Arrays.asList("Lease Renewal"),
                Arrays.asList("Service Level Agreement"), Arrays.asList("Employment Offer"));
        for (int i = 0; i < CARDS.length; i++) {
            // Returns to the dashboard without popping it, because these action ids are defined on
            // the dashboard and NavController throws if one is used from a list destination.
            nav.popBackStack(R.id.dashBoardFragment3, false);
            nav.navigate(CARDS[i]);
            assertEquals(expected.get(i), rows());
        }
    }

    @Test
    public void yearSpinnerReloadsTheTabForThatYear() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        assertEquals(Arrays.asList("Employment Offer"), rows());
        Spinner years = main.findViewById(R.id.year_spinner_complted);
        // Position 4 holds an open-ended entry, "<=" the current year minus 4, computed the same
        // way here so the test does not age.
        assertEquals("<=" + (Calendar.getInstance().get(Calendar.YEAR) - 4), years.getItemAtPosition(4));
        // setSelection still fires the selection listener even with animation off, which reloads
        // the tab for the older range.
        years.setSelection(4, false);
        waitFor("the older document", () -> rows().equals(Arrays.asList("Annual Report 2021")));
    }

    @Test
    public void searchFiltersTheTabAndClearOrAnEmptySearchListsAllAgain() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_pendingNavFragment);
        List<String> pending = rows();
        assertEquals(4, pending.size());
        Dialog search = openSearch();
        ((EditText) search.findViewById(R.id.documentName_tid)).setText("agreement");
        search.findViewById(R.id.btn_search).performClick();
        waitFor("the found rows", () -> rows().equals(Arrays.asList("Purchase Agreement", "Non-Disclosure Agreement")));
        openSearch().findViewById(R.id.btn_clear).performClick();
        // After clear the rows equal the original four, so the found rows were replaced and no
        // document appears twice.
        assertEquals(pending, rows()); // each document once, without the found rows

        search = openSearch();
        ((EditText) search.findViewById(R.id.documentName_tid)).setText("invoice");
        search.findViewById(R.id.btn_search).performClick();
        waitFor("the found row", () -> rows().equals(Arrays.asList("Invoice 2025-117")));

        search = openSearch();
        // Searching with no name or dates lists all four pending documents again.
        search.findViewById(R.id.btn_search).performClick();
        waitFor("every row again", () -> rows().size() == 4);

        search = openSearch();
        ((EditText) search.findViewById(R.id.fromdate_tid)).setText("Jan 01, 2026");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(main.getString(R.string.please_enter_to_date), dialogMessage());
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        NavController nav = openMain();
        // The ten uploads reuse the draft's PDF bytes, Base64 encoded as the upload call expects.
        String pdf = Base64.getEncoder().encodeToString(server.documentPdf(StubServer.DRAFT_DOC));
        JsonArray drafts = new JsonArray();
        for (int i = 1; i <= 10; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("Base64FileData", pdf);
            d.addProperty("DocumentName", "Extra draft " + i + ".pdf");
            drafts.add(d);
        }
        // With the two existing drafts the tab now holds 12, so the first page shows 10 and the
        // second adds 2.
        assertEquals(200, post("MobDocumentupload", drafts.toString()));

        nav.navigate(R.id.action_dashboardFragment3_to_draftsNavFragment);
        waitFor("the first page", () -> main.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(1, server.requestCount("MobGetDocumentsByStatus"));
        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        // Two MobGetDocumentsByStatus requests mean one per page, with no repeat fetch of the
        // first page.
        assertEquals(2, server.requestCount("MobGetDocumentsByStatus"));
    }

    @Test
    public void aTappedRowOpensWhatItsStatusCallsFor() throws Exception {
        NavController nav = openMain();
        // Indexed like CARDS; a flows entry of 0 marks tabs where a tap shows the remark dialog
        // instead of a viewer, and the drafts index 2 is never visited by the loop below.
        String[] status = {"Pending", "Cosign-Pending", null, "The rent amount is incorrect", "Terms need revision", "Completed"};
        int[] flows = {StubServer.WF_PENDING, StubServer.WF_COSIGN, 0, 0, 0, StubServer.WF_COMPLETED};
        for (int i : new int[]{0, 1, 5, 3, 4}) {
            nav.popBackStack(R.id.dashBoardFragment3, false);
            nav.navigate(CARDS[i]);
            row(0, R.id.swipe_layout).performClick();
            if (flows[i] == 0) {
                assertEquals(status[i], dialogMessage());
                ShadowDialog.getLatestDialog().dismiss();
                continue;
            }
            Intent next = nextScreen();
            assertScreen(i == 0 ? ShowPendingDocsPdf.class : ShowPdf.class, next);
            // The pending viewer reads its id from "workflowid", the other viewer from
            // "WORKFLOW_ID".
            assertEquals(flows[i], next.getIntExtra(i == 0 ? "workflowid" : "WORKFLOW_ID", 0));
            assertEquals(status[i], next.getStringExtra("status"));
        }
    }

    @Test
    public void swipingAPendingOrCompletedRowOpensSharing() throws Exception {
        NavController nav = openMain();
        int[] cards = {CARDS[0], CARDS[5]};
        String[] status = {"pending", "completed"};
        for (int i = 0; i < cards.length; i++) {
            nav.popBackStack(R.id.dashBoardFragment3, false);
            nav.navigate(cards[i]);
            RecyclerView rv = list(R.id.recyclerView);
            View row = rv.getChildAt(0);
            // The drag starts in the middle of the first row at 90% of the width and moves left in
            // ten steps of 8%, ending at 10%, an 80% swipe.
            float y = row.getTop() + row.getHeight() / 2f, x = rv.getWidth() * 0.9f, step = rv.getWidth() * 0.08f;
            long t = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int k = 1; k <= 10; k++) {
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x - k * step, y, 0));
            }
            // The up event comes 10 ms after the last move at t + 100, at the same end point.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 10 * step, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the swipe animation
            Intent share = nextScreen();
            assertScreen(ShareActivity.class, share);
            assertEquals(status[i], share.getStringExtra("status"));
            // The share details JSON must carry the first row's name as DisplayName.
            assertTrue(share.getStringExtra("sharedetails").contains("\"DisplayName\":\"" + rows().get(0)));
        }
    }

    /**
     * Opens the search dialog from the menu and returns it as the latest dialog shown.
     */
    private Dialog openSearch() {
        shadowOf(main).clickMenuItem(R.id.search_list);
        return ShadowDialog.getLatestDialog();
    }
}
