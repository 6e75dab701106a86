/*
 * Drives password login on the Login activity against the stub server. openLogin stores an address
 * in the EMAIL preference before building Login, submit types a password and presses login, and
 * awaitDialog reads and dismisses the next showing AlertDialog, then idles the main looper. The
 * tests follow each attempt to the activity Login starts, or to the field errors and dialogs that
 * stop it. Counts of MobCheckSubscriberLoginAuthentication, MobValidateLogin and MobGetRegionURL
 * requests show which steps reached the server.
 */
package com.dalvetix.emSigner.login.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.activities.ChangePassword;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.StringConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

import static com.dalvetix.emSigner.utils.CustomSharedPreferences.SP_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Password login: subscriber check, MobValidateLogin, the stored session and the route the answer calls for. */
public class PasswordLoginTest extends AppTestBase {

    /** The login screen for the e-mail pre-login stored. */
    private Login openLogin(String email) {
        // Stored before setup(), which runs the activity's creation, so Login starts with this
        // address.
        CustomSharedPreferences.putStringPref(context, email, SP_KEY.EMAIL);
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * Each call overwrites the password field, so repeated submits send only the latest value.
     */
    private static void submit(Login login, String password) {
        login.pwdET.setText(password);
        login.btnLogin.performClick();
    }

    private static String awaitDialog(String what) {
        // The isShowing check keeps a dialog already dismissed by an earlier call from satisfying
        // the wait.
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensTheMainPage() throws Exception {
        Login login = openLogin(StubServer.DEMO_EMAIL);
        submit(login, StubServer.DEMO_PASSWORD);
        waitFor("the main page", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);

        Intent next = nextStarted(login);
        assertEquals(MainPage.class.getName(), next.getComponent().getClassName());
        // The address is passed to MainPage as EXTRA_MESSAGE, and Login finishes itself.
        assertEquals(StubServer.DEMO_EMAIL, next.getStringExtra("EXTRA_MESSAGE"));
        assertTrue(login.isFinishing());
        // One subscriber check for the one submit.
        assertEquals(1, server.requestCount("MobCheckSubscriberLoginAuthentication"));
        assertEquals(StubServer.DEMO_EMAIL, CustomSharedPreferences.getStringPref(context, SP_KEY.EMAIL));
        // the stored "Basic" token opens the account's calls
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "MobAccountProfile").openConnection();
        // The stored value is sent unchanged; a 200 means the server accepts it.
        c.setRequestProperty("Authorization", CustomSharedPreferences.getStringPref(context, SP_KEY.AUTH_TOKEN));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void changedPasswordPolicyLeadsToChangePassword() {
        Login login = openLogin(StubServer.POLICY_USER_EMAIL);
        submit(login, StubServer.POLICY_USER_PASSWORD);
        // nextStarted is read after awaitDialog has pressed the notice's button; the login leads
        // on to ChangePassword.
        assertEquals(login.getString(com.dalvetix.emSigner.R.string.password_policy_changed), awaitDialog("the policy notice"));
        Intent next = nextStarted(login);
        assertEquals(ChangePassword.class.getName(), next.getComponent().getClassName());
        assertEquals(StubServer.POLICY_USER_EMAIL, CustomSharedPreferences.getStringPref(context, SP_KEY.EMAIL));
    }

    @Test
    public void emptyPasswordAndAccountsWithoutPasswordLoginAreStopped() {
        Login login = openLogin(StubServer.SSO_USER_EMAIL);
        // An empty password is refused on the field with StringConstants.EMPTY_PWD, and no
        // subscriber check is sent.
        submit(login, "");
        assertEquals(StringConstants.EMPTY_PWD, String.valueOf(login.pwTIL.getError()));
        assertEquals(0, server.requestCount("MobCheckSubscriberLoginAuthentication"));

        // Opened without the modes (as after a logout), the subscriber check still refuses it.
        submit(login, "Any@1234");
        // The subscriber check refuses the SSO user; an address the server does not know then gets
        // its own message.
        assertEquals("You are not authorized to login", awaitDialog("the subscriber check"));
        CustomSharedPreferences.putStringPref(context, "nobody@example.com", SP_KEY.EMAIL);
        submit(login, "Any@1234");
        assertEquals("User does not exist", awaitDialog("the unknown user"));
        // Neither refusal reached MobValidateLogin, so the subscriber check stops the login before
        // validation.
        assertEquals(0, server.requestCount("MobValidateLogin"));
        assertNull(nextStarted(login));
    }

    @Test
    public void repeatedWrongPasswordsRequireTheCaptcha() throws Exception {
        Login login = openLogin(StubServer.DEMO_EMAIL);
        // Three wrong passwords, each answered with the same dialog; the captcha row shows after
        // the third.
        for (int attempt = 1; attempt <= 3; attempt++) {
            submit(login, "Wrong@123");
            assertEquals("Please enter valid email id and password", awaitDialog("wrong password " + attempt));
        }
        assertEquals(View.VISIBLE, login.captcha_linearlayout.getVisibility());
        assertEquals(3, server.requestCount("MobValidateLogin"));

        // The right password with an empty captcha is refused on the captcha field.
        submit(login, StubServer.DEMO_PASSWORD);
        assertEquals("Please enter the captcha", String.valueOf(login.captcha_login_edittext.getError()));
        EditText captcha = login.captcha_login_edittext;
        // Keeps the current captcha so the test can check that a wrong answer replaces it.
        Object shown = login.textCaptcha;
        // The "x" prefix makes the value wrong, whatever the answer is.
        captcha.setText("x" + answer(login));
        submit(login, StubServer.DEMO_PASSWORD);
        assertEquals("Captcha is not match", String.valueOf(captcha.getError()));
        assertNotSame(shown, login.textCaptcha);
        // Captcha refusals never reach the server; the count is still 3.
        assertEquals(3, server.requestCount("MobValidateLogin"));

        // Reads the answer of the replacement captcha, not the one the failed attempt used.
        captcha.setText(answer(login));
        submit(login, StubServer.DEMO_PASSWORD);
        waitFor("the main page", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainPage.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aRegionPickedInThePickerIsStoredAndTheLoginGoesThere() {
        // a region stored before (this server under another name): the picker lists the server's regions
        CustomSharedPreferences.putStringPref(context, server.baseUrl().replace("127.0.0.1", "localhost"), SP_KEY.SELECTED_REGION);
        Login login = openLogin(StubServer.DEMO_EMAIL);
        // The picker stays hidden until the settings icon is pressed; the regions then arrive with
        // a single MobGetRegionURL request.
        assertEquals(View.GONE, login.region_spinner_layout.getVisibility());
        login.region_settings_iv.performClick();
        assertEquals(View.VISIBLE, login.region_spinner_layout.getVisibility());
        waitFor("the regions", () -> login.region_spinner.getAdapter() != null && login.region_spinner.getAdapter().getCount() == 2);
        assertEquals("Indonesia", login.region_spinner.getAdapter().getItem(1));
        assertEquals(1, server.requestCount("MobGetRegionURL"));
        login.region_spinner.showDropDown(); // the user opens the list and picks its second row
        // Idling lets the shown list settle so that setListSelection picks row 1 and
        // performCompletion applies it, as a tap would.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        login.region_spinner.setListSelection(1);
        login.region_spinner.performCompletion();
        assertEquals("Indonesia", login.region_spinner.getText().toString());
        assertEquals(server.baseUrl(), CustomSharedPreferences.getStringPref(context, SP_KEY.SELECTED_REGION));

        submit(login, StubServer.DEMO_PASSWORD);
        waitFor("the main page", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainPage.class.getName(), nextStarted(login).getComponent().getClassName());
        // A single validation, sent to the URL of the picked region.
        assertEquals(1, server.requestCount("MobValidateLogin"));
    }

    @Test
    public void anUnreachableServerLeavesTheLoginTouchable() {
        Login login = openLogin(StubServer.DEMO_EMAIL);
        // With the server stopped, the login request cannot connect.
        server.stop();
        submit(login, StubServer.DEMO_PASSWORD);
        assertEquals(login.getString(com.dalvetix.emSigner.R.string.error_for_server_all), awaitDialog("the server error"));
        // The AND is 0 only when FLAG_NOT_TOUCHABLE is clear, so the window takes touches again
        // after the error.
        assertEquals(0, login.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** What the captcha image shows. */
    private static String answer(Login login) throws Exception {
        // The field is looked up by its string name, so renaming answer in Captcha fails only at
        // run time.
        Field f = com.dalvetix.emSigner.captcha.Captcha.class.getDeclaredField("answer");
        f.setAccessible(true);
        return (String) f.get(login.textCaptcha);
    }
}
