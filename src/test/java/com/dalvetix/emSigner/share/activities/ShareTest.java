/*
 * Tests ShareActivity started from the completed list, where nextScreen and the lists setup come
 * from ListsTestBase. open builds the share screen and waits for its document names. answer runs a
 * started screen, lets the test act on it, and hands its result back with receiveResult, so
 * pickers can nest: a user search inside share, an ad hoc user form inside the search. The tests
 * cover a swipe-started share that adds a listed and a new user and returns to MainPage, the
 * validation alerts, and a retry after a request fails against an unreachable region.
 */
package com.dalvetix.emSigner.share.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.dashboard.view.activity.SearchNewSignatoryActivity;
import com.dalvetix.emSigner.dashboard.view.fragmentsNav.ListsTestBase;
import com.dalvetix.emSigner.uploaddocsworkflow.views.CreateAdhocUserActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a completed workflow, from a swipe on its row and from its actions sheet. */
public class ShareTest extends ListsTestBase {

    private ShareActivity open(Intent intent) {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The names are filled in after a reply, so the text is polled until non-empty; the
        // completed workflow carries these two documents.
        waitFor("the document names", () -> ((TextView) share.findViewById(R.id.sharedocument_name)).length() > 0);
        assertEquals("Employment Offer.pdf, Joining Checklist.pdf", ((TextView) share.findViewById(R.id.sharedocument_name)).getText().toString());
        return share;
    }

    /** Runs the started screen and hands its result back to the screen that started it. */
    private <T extends Activity> T answer(Activity from, Class<T> screen, java.util.function.Consumer<T> use) {
        Intent start = nextStarted(from);
        assertEquals(screen.getName(), start.getComponent().getClassName());
        T next = Robolectric.buildActivity(screen, start).setup().get();
        use.accept(next);
        ShadowLooper.idleMainLooper();
        shadowOf(from).receiveResult(start, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        return next;
    }

    private static void pressOk() {
        // button1 is the alert's positive button; idling lets the work posted by its click run
        // before the test goes on.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sharedAfterASwipeGoesBackToTheMainPage() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        RecyclerView rows = list(R.id.recyclerView);
        // ItemTouchHelper keeps its callback in a private field, so it is read by reflection and
        // onSwiped is called on row 0 directly instead of through a touch gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < rows.getItemDecorationCount(); i++) {
            if (rows.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ((ItemTouchHelper.Callback) callback.get(rows.getItemDecorationAt(i))).onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
            }
        }
        ShareActivity share = open(nextScreen());

        share.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        answer(share, SearchNewSignatoryActivity.class, search -> {
            RecyclerView users = search.findViewById(R.id.list_view_user_1);
            waitFor("the signers", () -> users.getChildCount() > 1);
            // The first row is always the user's own entry, so index 1 picks the first other
            // signer.
            assertEquals("ME", ((TextView) users.getChildAt(0).findViewById(R.id.textview_user_name)).getText().toString());
            users.getChildAt(1).findViewById(R.id.radioButtonLayout).performClick();
        });
        share.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        answer(share, SearchNewSignatoryActivity.class, search -> {
            search.findViewById(R.id.add_user_upload_1).performClick();
            // The ad hoc form is answered inside the search screen, and its success alert is
            // confirmed before its result goes back.
            answer(search, CreateAdhocUserActivity.class, adhoc -> {
                ((EditText) adhoc.findViewById(R.id.name_adduser)).setText("Dev Guest");
                ((EditText) adhoc.findViewById(R.id.email_adduser)).setText("dev.guest@example.com");
                adhoc.findViewById(R.id.save_newUser_btn).performClick();
                assertEquals("User created successfully", dialogMessage());
                pressOk();
            });
        });
        // Picked addresses are joined with a comma and no space, in the order they were chosen.
        assertEquals(StubServer.ALICE_EMAIL + ",dev.guest@example.com", ((EditText) share.findViewById(R.id.share_emailids)).getText().toString());

        share.findViewById(R.id.share_share).performClick();
        assertEquals("Document shared successfully", dialogMessage());
        pressOk();
        Intent main = nextStarted(share);
        assertEquals(MainPage.class.getName(), main.getComponent().getClassName());
        // Only the swipe path answers OK by starting MainPage with this marker and finishing the
        // share screen.
        assertEquals("SHARING_DONE", main.getStringExtra("SHARING_DONE"));
        assertTrue(share.isFinishing());
        assertTrue(server.lastBody("MobShareDocuments").contains("\"Email\":\"alice@example.com,dev.guest@example.com\""));
        // The workflow id is sent as a bare JSON number, unlike the quoted email list.
        assertTrue(server.lastBody("MobShareDocuments").contains("\"WorkflowId\":" + StubServer.WF_COMPLETED));
    }

    @Test
    public void missingOrInvalidAddressesAreRefused() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        actions(0).findViewById(R.id.share_lyt).performClick();
        ShareActivity share = open(nextScreen());
        share.findViewById(R.id.share_share).performClick();
        // An empty field is refused locally with an alert.
        assertEquals("Please enter email id", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) share.findViewById(R.id.share_emailids)).setText("alice@example.com, bob");
        share.findViewById(R.id.share_share).performClick();
        // One invalid entry in the list refuses the whole share, and no request is made for either
        // attempt.
        assertEquals("Please enter valid email id", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(0, server.requestCount("MobShareDocuments"));

        // from the sheet (no swipe) the result's OK only closes the screen
        ((EditText) share.findViewById(R.id.share_emailids)).setText("bob@example.com");
        share.findViewById(R.id.share_share).performClick();
        assertEquals("Document shared successfully", dialogMessage());
        pressOk();
        assertNull(nextStarted(share));
        assertTrue(share.isFinishing());
    }

    @Test
    public void aFailedShareCanBeSentAgain() throws Exception {
        openMain().navigate(R.id.action_dashBoardFragment3_to_completedNavFragment);
        actions(0).findViewById(R.id.share_lyt).performClick();
        ShareActivity share = open(nextScreen());
        ((EditText) share.findViewById(R.id.share_emailids)).setText("bob@example.com");
        // Port 1 on the loopback address refuses the connection, so this share request fails.
        CustomSharedPreferences.putStringPref(context, "http://127.0.0.1:1/api/", CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        share.findViewById(R.id.share_share).performClick();
        // 16 is the value of FLAG_NOT_TOUCHABLE; waiting for it to clear shows the screen let
        // touches through again after the failure.
        waitFor("the touch block to end", () -> (share.getWindow().getAttributes().flags & 16) == 0);
        ShadowDialog.getLatestDialog().dismiss();

        // Restoring the stub's URL lets the same screen send again without being reopened.
        CustomSharedPreferences.putStringPref(context, server.baseUrl(), CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        share.findViewById(R.id.share_share).performClick();
        assertEquals("Document shared successfully", dialogMessage());
    }
}
