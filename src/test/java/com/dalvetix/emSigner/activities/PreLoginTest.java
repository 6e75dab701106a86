/*
 * Checks PreLoginActivity's Continue step. A well-formed, known e-mail is sent to the stub server,
 * whose reply sets the stored region URL and the stored e-mail before Login opens with only that
 * account's sign-in modes. A malformed address is refused on the device with no region request,
 * and an unknown one gets the server's refusal in a dialog while no screen is started.
 */
package com.dalvetix.emSigner.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static com.dalvetix.emSigner.utils.CustomSharedPreferences.SP_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Pre-login: the e-mail picks the account's region and login modes before the login screen opens. */
public class PreLoginTest extends AppTestBase {

    @Test
    public void emailStoresItsRegionAndLoginOffersOnlyTheAccountsModes() {
        // The app still points at another name of the server; the region's own URL must replace it.
        CustomSharedPreferences.putStringPref(context, server.baseUrl().replace("127.0.0.1", "localhost"), SP_KEY.SELECTED_REGION);
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        ((EditText) pre.findViewById(R.id.pre_login_loginEmail)).setText(StubServer.SSO_USER_EMAIL);
        pre.findViewById(R.id.pre_login_btnContinue).performClick();
        // peekNextStartedActivity looks at the started intent without taking it, so nextStarted
        // below still receives it.
        waitFor("the login screen", () -> Shadows.shadowOf(pre).peekNextStartedActivity() != null);

        Intent next = nextStarted(pre);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl(), CustomSharedPreferences.getStringPref(context, SP_KEY.SELECTED_REGION));
        assertEquals(StubServer.SSO_USER_EMAIL, CustomSharedPreferences.getStringPref(context, SP_KEY.EMAIL));

        // This account signs in with Office 365 or Google only: no password field, both buttons.
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        assertEquals(StubServer.SSO_USER_EMAIL, ((TextView) login.findViewById(R.id.user_name_txt)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.pwTIL).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.forgot_password_txt).getVisibility());
        // For the two sign-in buttons, the containers holding them are checked rather than the
        // buttons themselves.
        assertEquals(View.VISIBLE, ((View) login.findViewById(R.id.officelogin).getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) login.findViewById(R.id.sign_in_button).getParent()).getVisibility());
    }

    @Test
    public void malformedOrUnknownEmailStaysOnPreLogin() {
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        EditText email = pre.findViewById(R.id.pre_login_loginEmail);
        // An address without an @ must be stopped by the field's own check. The region endpoint's
        // request count therefore stays at 0.
        email.setText("demo.example.com");
        pre.findViewById(R.id.pre_login_btnContinue).performClick();
        assertEquals(pre.getString(R.string.please_enter_valid_email),
                String.valueOf(((TextInputLayout) pre.findViewById(R.id.pre_login_email_TWL)).getError()));
        assertEquals(0, server.requestCount("MobGetRegionURL"));

        // This address is well-formed, so it reaches the server. Its message is shown as is, and
        // the stored EMAIL stays empty.
        email.setText("nobody@example.com");
        pre.findViewById(R.id.pre_login_btnContinue).performClick();
        waitFor("the server's refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Email id is not registered", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(nextStarted(pre));
        assertEquals("", CustomSharedPreferences.getStringPref(context, SP_KEY.EMAIL));
    }
}
