/*
 * Each test signs in, sets the stub server's version record and builds MainPage, whose start asks
 * the server for downloads/version.json. The record's flags then decide whether the page opens the
 * maintenance screen, shows the update prompt, or shows nothing. openMainAndAwaitTheCheck returns
 * only once exactly one version request has been made and the window no longer blocks touches.
 */
package com.dalvetix.emSigner.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.BuildConfig;
import com.dalvetix.emSigner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check the main page asks when it opens, answered from the server's version record:
 * maintenance opens its screen, a newer version shows the update prompt.
 */
public class UpdateCheckTest extends AppTestBase {

    /** The main page once the update check's reply has been handled (it lifts the touch block first). */
    private MainPage openMainAndAwaitTheCheck() {
        // The page is built with no intent, so no extras steer it.
        MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
        // The count must equal 1, so a second version request would keep this wait from
        // succeeding. The flag test masks the window attributes, and 0 means the touch block has
        // been lifted.
        waitFor("the update check's reply", () -> server.requestCount("downloads/version.json") == 1
                && (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        return main;
    }

    @Test
    public void maintenanceOpensItsScreen() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // The installed version name with only the last flag set is the record this test treats as
        // maintenance.
        server.setVersionRecord(BuildConfig.VERSION_NAME, false, false, true);
        MainPage main = openMainAndAwaitTheCheck();
        Intent maintenance = nextStarted(main);
        assertEquals(ScheduledMaintainanceActivity.class.getName(), maintenance.getComponent().getClassName());
        ScheduledMaintainanceActivity screen = Robolectric.buildActivity(ScheduledMaintainanceActivity.class, maintenance).setup().get();
        assertEquals(screen.getString(R.string.scheduled_maintenance_message), ((TextView) screen.findViewById(R.id.maintenance_text)).getText().toString());
    }

    @Test
    public void onlyANewerVersionPromptsAndAForcedOneCannotBePutOff() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // The installed version, even when an upgrade is recommended, prompts nothing.
        server.setVersionRecord(BuildConfig.VERSION_NAME, false, true, false);
        // The helper waits for the reply to be handled, so the null that follows means no prompt
        // was made, not one still to come.
        openMainAndAwaitTheCheck();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // "99.0" is the version this test treats as newer than the installed one, with the first
        // flag set as the forced case.
        server.setVersionRecord("99.0", true, false, false);
        // The version request count is already 1 from the first page, so the helper's wait for
        // exactly one request cannot succeed here. The page is built directly and the prompt
        // itself is awaited.
        MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
        waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(main.getString(R.string.update_available_message, "99.0"), shadowOf(prompt).getMessage().toString());
        // A forced upgrade hides the negative button, leaving no way to put the update off.
        assertEquals(View.GONE, prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the store page for the app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted(main).getDataString());
    }

    @Test
    public void aForcedUpgradePromptStaysAfterTheStoreIsOpened() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        server.setVersionRecord("99.0", true, false, false);
        MainPage main = openMainAndAwaitTheCheck();
        waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted(main).getDataString());
        // After the store opens, the forced prompt must still be showing.
        assertTrue(prompt.isShowing());
    }
}
