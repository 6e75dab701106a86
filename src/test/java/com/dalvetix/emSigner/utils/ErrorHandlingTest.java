/*
 * Checks how the app reacts to failed server calls under Robolectric. An unrecognised auth token
 * on the profile screen shows the account dialog, and confirming it restarts at Login with the
 * task cleared. UiUtils.handleErrorResponse shows a dialog for 440 and posts an ErrorEvents
 * message on the default EventBus for the other codes. A signer list request that cannot connect
 * leaves the signatory picker responsive. Steps that finish asynchronously are awaited with the
 * inherited waitFor before anything is asserted.
 */
package com.dalvetix.emSigner.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.view.SignatorySelectionActivity;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.myprofile.view.MyProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** How the app treats a server's error codes: 401/440 end the session, the rest explain themselves. */
public class ErrorHandlingTest extends AppTestBase {

    /**
     * Filled only in the second test, while this instance is registered. The assertions index it
     * by post order, so one extra or missing post shifts every later check.
     */
    private final List<Events.ErrorEvents> errors = new ArrayList<>();

    /**
     * EventBus's default thread mode delivers on the posting thread. Each event posted by
     * handleErrorResponse is therefore already in errors when that call returns.
     */
    @Subscribe
    public void onError(Events.ErrorEvents e) {
        errors.add(e);
    }

    @Test
    public void unknownTokenEndsTheSessionAndLeadsToLogin() {
        // A token the server should not accept. The profile screen's request with it is expected
        // to end the session, which shows the account dialog.
        CustomSharedPreferences.putStringPref(context, "Basic not-a-token", CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        CustomSharedPreferences.putStringPref(context, "demo@example.com", CustomSharedPreferences.SP_KEY.EMAIL);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();

        // The profile request answers asynchronously, so the dialog exists only after waiting,
        // never straight after setup.
        waitFor("the account dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(profile.getString(R.string.account_active_disabled),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("login to start", () -> Shadows.shadowOf(profile).peekNextStartedActivity() != null);

        Intent next = nextStarted(profile);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Only the one bit is tested, so Login may be started with other flags as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void otherCodesPostTheirOwnMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered only for this test. The finally block unregisters it so that a failing
        // assertion does not leave this instance on the shared default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            // A 440 shows a dialog but posts nothing, so the text passed with it plays no part.
            UiUtils.handleErrorResponse(440, activity, "ignored");
            assertTrue(errors.isEmpty());
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

            UiUtils.handleErrorResponse(500, activity, "stack trace");
            UiUtils.handleErrorResponse(413, activity, null);
            UiUtils.handleErrorResponse(409, activity, "Reference number already used");
            UiUtils.handleErrorResponse(409, activity, "");
            UiUtils.handleErrorResponse(0, activity, "no reply");
            // The indexes follow the calls: 0 is the 500, whose text is replaced; 1 is the 413,
            // whose message is fixed even with null text; 2 is the 409 that keeps its text; 3 is
            // the 409 with no text, which falls back to the generic message; 4 is code 0, which
            // also gets the generic message.
            assertEquals(activity.getString(R.string.error_for_server_500), errors.get(0).msg);
            assertEquals(activity.getString(R.string.file_size_exceeds_maximum_limit), errors.get(1).msg);
            assertEquals("Reference number already used", errors.get(2).msg);
            assertEquals(activity.getString(R.string.error_for_server_all), errors.get(3).msg);
            assertEquals(activity.getString(R.string.error_for_server_all), errors.get(4).msg);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Depth-first search for a visible ProgressBar. isShown also requires every ancestor to be
     * visible. The instanceof check in the loop condition stops the recursion at views that are
     * not groups.
     */
    private static boolean spinnerShown(View v) {
        if (v instanceof ProgressBar && v.isShown()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (spinnerShown(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void aSignerListThatCannotLoadLeavesThePickerUsable() {
        // Pointing the region at this address makes the signer list request fail at connection,
        // which drives the picker down its error path.
        CustomSharedPreferences.putStringPref(context, "http://127.0.0.1:1/api/", CustomSharedPreferences.SP_KEY.SELECTED_REGION); // nothing answers there
        SignatorySelectionActivity picker = Robolectric.buildActivity(SignatorySelectionActivity.class).setup().get();
        waitFor("the failure dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // the failure is told, and the spinner and the touch block are gone
        assertEquals(picker.getString(R.string.error_for_server_all),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        // A result of zero means the flag that blocked touches while loading was cleared after the
        // failure.
        assertEquals(0, picker.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertTrue(!spinnerShown(picker.getWindow().getDecorView()));
        ((SearchView) picker.findViewById(R.id.searchsigner)).setQuery("alice", false);
        picker.findViewById(R.id.reviewer).performClick();
        // With no list loaded, typing a query and choosing a role neither closes the picker nor
        // enables adding a signer.
        assertTrue(!picker.isFinishing() && !picker.findViewById(R.id.adduser).isEnabled());
    }
}
