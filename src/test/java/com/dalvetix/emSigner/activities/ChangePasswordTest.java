/*
 * Drives the expired-password flow through the real login screen against the server replacement
 * and checks ChangePassword. The tests cover the live policy hints, refusals in the app that never
 * reach the server, and server refusals shown in dialogs. They also cover a successful change that
 * clears the task back to pre-login, and recovery when the server is down. Each test starts from
 * fromExpiredLogin, which returns the screen with the policy loaded. awaitDialog both reads and
 * confirms a dialog, so the next wait finds a new one.
 */
package com.dalvetix.emSigner.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.StringConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An expired password leads from the login to ChangePassword: the policy hints, the change, and back to pre-login. */
public class ChangePasswordTest extends AppTestBase {

    /**
     * Meets every hint the screen shows: 10 characters, within 8 to 16, with an upper and a lower
     * case letter, digits and a symbol.
     */
    private static final String NEW_PASSWORD = "Fresh@2024";

    /**
     * Waits until the latest alert dialog is showing, takes its message text, then presses OK and
     * drains the main looper, so whatever the button starts has already happened when the caller
     * checks.
     */
    private static String awaitDialog(String what) {
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The expired account logs in; the notice's OK opens ChangePassword. */
    private ChangePassword fromExpiredLogin() {
        // The login screen is given the stored e-mail, so only the password field is filled before
        // the click.
        CustomSharedPreferences.putStringPref(context, StubServer.EXPIRED_USER_EMAIL, CustomSharedPreferences.SP_KEY.EMAIL);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.loginPassword)).setText(StubServer.EXPIRED_USER_PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.password_expired), awaitDialog("the expiry notice"));
        Intent next = nextStarted(login);
        assertEquals(ChangePassword.class.getName(), next.getComponent().getClassName());
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class, next).setup().get();
        // The policy hints appear once the policy reply arrives, so waiting for the minimum-length
        // hint makes the returned screen ready to use.
        waitFor("the password policy", () -> change.minimum_length.getVisibility() == View.VISIBLE);
        return change;
    }

    private static void fill(ChangePassword change, String old, String fresh, String confirm) {
        change.old_password_et.setText(old);
        change.new_password_et.setText(fresh);
        change.confirm_password_et.setText(confirm);
        change.save_btn.performClick();
    }

    @Test
    public void expiredPasswordIsChangedAndTheUserReturnsToPreLogin() throws Exception {
        ChangePassword change = fromExpiredLogin();
        change.new_password_et.requestFocus(); // the tap that opens the field for typing
        assertEquals("Minimum 8 characters in length", change.minimum_length.getText().toString());
        assertEquals("Maximum 16 characters in length", change.max_length.getText().toString());
        for (TextView hint : new TextView[]{change.has_atleast_1_upper, change.has_atleast_1_lower, change.has_atleast_1_number, change.has_atleast_1_symbol}) {
            assertEquals(View.VISIBLE, hint.getVisibility());
        }
        // "fresh" has 5 characters, all lower case, so just the lower-case hint turns green while
        // the upper-case and minimum-length hints stay red.
        change.new_password_et.setText("fresh");
        assertEquals(change.getColor(R.color.green), change.has_atleast_1_lower.getCurrentTextColor());
        assertEquals(change.getColor(R.color.red), change.has_atleast_1_upper.getCurrentTextColor());
        assertEquals(change.getColor(R.color.red), change.minimum_length.getCurrentTextColor());
        change.new_password_et.setText(NEW_PASSWORD);
        assertEquals(change.getColor(R.color.green), change.minimum_length.getCurrentTextColor());
        assertEquals(change.getColor(R.color.green), change.has_atleast_1_upper.getCurrentTextColor());

        fill(change, StubServer.EXPIRED_USER_PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        assertEquals("Password changed successfully", awaitDialog("the change"));
        Intent next = nextStarted(change);
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means Back cannot return to the change screen or the login.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        signInAs(StubServer.EXPIRED_USER_EMAIL, NEW_PASSWORD); // the new password now opens a session
    }

    @Test
    public void mistakesAndPolicyBreachesAreRefused() {
        ChangePassword change = fromExpiredLogin();
        // An empty current password is caught on the field itself, without a dialog.
        fill(change, "", NEW_PASSWORD, NEW_PASSWORD);
        assertEquals(StringConstants.OLD_PWD, String.valueOf(change.changepassword_oldpassword_til.getError()));
        // Same-as-old and mismatched confirmations are refused in the app; the zero request count
        // below shows that none of these three attempts reached the server.
        fill(change, StubServer.EXPIRED_USER_PASSWORD, StubServer.EXPIRED_USER_PASSWORD, StubServer.EXPIRED_USER_PASSWORD);
        assertEquals(change.getString(R.string.new_password_shouldnot_match_with_old_password), awaitDialog("the same password"));
        fill(change, StubServer.EXPIRED_USER_PASSWORD, NEW_PASSWORD, NEW_PASSWORD + "!");
        assertEquals(change.getString(R.string.confirm_password_and_new_password_should_be_same), awaitDialog("the mismatch"));
        assertEquals(0, server.requestCount("MobChangePassword"));

        // From here requests do go out: the server replacement refuses a wrong current password
        // and a new password with no upper case letter, and the screen shows its messages.
        fill(change, "Wrong@123", NEW_PASSWORD, NEW_PASSWORD);
        assertEquals("The current password is incorrect", awaitDialog("the wrong current password"));
        fill(change, StubServer.EXPIRED_USER_PASSWORD, "fresh2024", "fresh2024");
        assertEquals("The password must contain an upper case letter", awaitDialog("the policy"));
        assertEquals(null, nextStarted(change));
    }

    @Test
    public void anUnreachableServerLeavesTheFormUsable() {
        ChangePassword change = fromExpiredLogin();
        // Stopping the server makes the save request fail to connect. The screen must show the
        // generic server error and leave neither the touch block nor the progress bar in place.
        server.stop();
        fill(change, StubServer.EXPIRED_USER_PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        assertEquals(change.getString(R.string.error_for_server_all), awaitDialog("the server error"));
        assertEquals(0, change.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(View.GONE, change.progressBar.getVisibility());
    }
}
