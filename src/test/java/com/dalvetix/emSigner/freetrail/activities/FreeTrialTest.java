/*
 * Drives the free-trial sign-up in Robolectric. openSignUp starts CreateAccountScreen, follows its
 * button to CreateFreeTrail and waits for the region list. fill types the form and presses create,
 * and awaitDialog and messageOf read the AlertDialog the screen shows. Each test checks the result
 * through those dialogs, the stored preferences and the activity the trial's login starts.
 * awaitUploadScreenAndSession then sends the stored AUTH_TOKEN to MobAccountProfile on the stub
 * server to check that it is accepted.
 */
package com.dalvetix.emSigner.freetrail.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.login.view.SocialLoginTest;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.microsoft.identity.client.PublicClientApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

import static com.dalvetix.emSigner.utils.CustomSharedPreferences.SP_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Free trial: CreateAccountScreen → CreateFreeTrail (regions, sign-up) → its login → the upload screen.
 * Nothing in the app opens CreateAccountScreen, so the job starts there.
 */
public class FreeTrialTest extends AppTestBase {

    /**
     * Address of the account being created; the refusal test sets it against
     * StubServer.DEMO_EMAIL, which the server reports as taken.
     */
    private static final String NEW_EMAIL = "new.trial@example.com";

    /**
     * Builds CreateAccountScreen with setup(), clicks its create-account button and asserts that
     * the started intent targets CreateFreeTrail. It builds that screen from the same intent and
     * returns only once the region spinner has an adapter, so callers can read or pick regions at
     * once.
     */
    private CreateFreeTrail openSignUp() {
        CreateAccountScreen start = Robolectric.buildActivity(CreateAccountScreen.class).setup().get();
        start.findViewById(R.id.create_account_btn).performClick();
        Intent next = nextStarted(start);
        assertEquals(CreateFreeTrail.class.getName(), next.getComponent().getClassName());
        CreateFreeTrail trial = Robolectric.buildActivity(CreateFreeTrail.class, next).setup().get();
        waitFor("the regions", () -> trial.region_spinner.getAdapter() != null);
        return trial;
    }

    /**
     * Sets all four inputs on every call, so each call replaces what an earlier one left in the
     * form, then presses create.
     */
    private static void fill(CreateFreeTrail trial, String name, String email, String password, boolean terms) {
        trial.name_tid.setText(name);
        trial.emailid_tid.setText(email);
        trial.password_tid.setText(password);
        trial.checkbox.setChecked(terms);
        trial.btnCreateFreeTrail.performClick();
    }

    /**
     * Returns the latest dialog only once it is showing; the isShowing check keeps a dialog
     * already dismissed by messageOf from satisfying the wait before the next one appears.
     */
    private static AlertDialog awaitDialog(String what) {
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reads the message before pressing the positive button, then idles the main looper so the
     * dismissal and its click handling finish before the next fill; this lets one test step
     * through several dialogs in a row.
     */
    private static String messageOf(AlertDialog dialog) {
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void trialIsCreatedInTheChosenRegionAndLogsIn() throws Exception {
        // The app points at another name of the server; picking the region stores the region's own URL.
        CustomSharedPreferences.putStringPref(context, server.baseUrl().replace("127.0.0.1", "localhost"), SP_KEY.SELECTED_REGION);
        CreateFreeTrail trial = openSignUp();
        assertEquals(2, trial.region_spinner.getAdapter().getCount());
        assertEquals("India", trial.region_spinner.getAdapter().getItem(0));
        // Calls the item-click listener directly for row 0, as a tap would. The stored value then
        // changes from the localhost form to server.baseUrl(), which shows that the pick wrote the
        // URL from the server's region list rather than keeping the old preference.
        trial.region_spinner.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(server.baseUrl(), CustomSharedPreferences.getStringPref(context, SP_KEY.SELECTED_REGION));

        // A complete form with terms ticked, so nothing stops the sign-up before it is sent.
        fill(trial, "Nina Rao", NEW_EMAIL, "Trial@2024", true);
        AlertDialog created = awaitDialog("the new account");
        assertEquals("Your trial account has been created successfully", ((TextView) created.findViewById(android.R.id.message)).getText().toString());
        created.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Login
        awaitUploadScreenAndSession(trial);
        // These preferences show that the login kept the new account as the signed-in user.
        assertEquals("Loggedin", CustomSharedPreferences.getStringPref(context, SP_KEY.FIRSTTIME_LAUNCHING));
        assertEquals(NEW_EMAIL, CustomSharedPreferences.getStringPref(context, SP_KEY.EMAIL));
    }

    /**
     * Runs after every test, whether or not it set an account, so no test starts with an account
     * left by setSignedInAccountForTest.
     */
    @After
    public void signOutOfOffice365() {
        PublicClientApplication.setSignedInAccountForTest(null, null);
    }

    /** The trial's login opened the upload screen with a session the server accepts. */
    private void awaitUploadScreenAndSession(CreateFreeTrail trial) throws Exception {
        // nextStarted is called only after the wait sees a started activity. The extra's key and
        // expected value are the same string, FROM_FREE_TRAIL.
        waitFor("the upload screen", () -> Shadows.shadowOf(trial).peekNextStartedActivity() != null);
        Intent next = nextStarted(trial);
        assertEquals(UploadDocsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FROM_FREE_TRAIL", next.getStringExtra("FROM_FREE_TRAIL"));
        // A direct request with the stored token as the Authorization header; a 200 shows the
        // server accepts the session the login saved.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "MobAccountProfile").openConnection();
        c.setRequestProperty("Authorization", CustomSharedPreferences.getStringPref(context, SP_KEY.AUTH_TOKEN));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void office365TrialSignsUpAndLogsInWithItsToken() throws Exception {
        CreateFreeTrail trial = openSignUp();
        // Picking row 0 stores the stub server's URL as the region, as in the first test.
        trial.region_spinner.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Presets the account and a token from SocialLoginTest.token for the new address, so the
        // office login button signs up with that identity and no fill call is needed.
        PublicClientApplication.setSignedInAccountForTest(NEW_EMAIL, SocialLoginTest.token(NEW_EMAIL));
        trial.officelogin.performClick();
        AlertDialog created = awaitDialog("the new account");
        created.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Login
        awaitUploadScreenAndSession(trial);
    }

    @Test
    public void missingFieldsUntickedTermsAndTakenEmailsAreRefused() {
        // The first four fills each break one rule: three are caught as field errors and the
        // unticked box as a dialog. A MobFreeTrial count of 0 shows none of them reached the
        // server.
        CreateFreeTrail trial = openSignUp();
        fill(trial, "", NEW_EMAIL, "Trial@2024", true);
        assertEquals(trial.getString(R.string.enter_name), String.valueOf(trial.name_til.getError()));
        fill(trial, "Nina Rao", "", "Trial@2024", true);
        assertEquals(trial.getString(R.string.enter_email), String.valueOf(trial.emailid_til.getError()));
        fill(trial, "Nina Rao", NEW_EMAIL, "", true);
        assertEquals(trial.getString(R.string.please_enter_password), String.valueOf(trial.password_til.getError()));
        fill(trial, "Nina Rao", NEW_EMAIL, "Trial@2024", false);
        assertEquals(trial.getString(R.string.please_select_terms_conditions), messageOf(awaitDialog("the terms")));
        assertEquals(0, server.requestCount("MobFreeTrial"));

        // Every field is filled and terms are ticked from here, yet the sign-up is refused by
        // dialog, first for a taken address and then for a five-letter password.
        fill(trial, "Nina Rao", StubServer.DEMO_EMAIL, "Trial@2024", true);
        assertEquals("An account with this email id already exists", messageOf(awaitDialog("the taken email")));
        fill(trial, "Nina Rao", NEW_EMAIL, "trial", true);
        assertEquals("The password must have 8 to 16 characters", messageOf(awaitDialog("the weak password")));
        // No refusal started an activity.
        assertNull(nextStarted(trial));
    }
}
