/*
 * Drives the second-factor login. passwordStep stores the OTP user's address, signs in through
 * Login with the password and returns the intent Login starts; the tests build LoginWithOTP from
 * it. awaitDialog waits for a showing AlertDialog, reads its message, presses its positive button
 * and idles the main looper, so dialogs can be handled one after another. answer reads the
 * captcha's private answer by reflection so the test can type a right or wrong value. Request
 * counts on the stub server show which steps reached it.
 */
package com.dalvetix.emSigner.login.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import stubserver.StubServer;

import static com.dalvetix.emSigner.utils.CustomSharedPreferences.SP_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** OTP login: the password step of a second-factor account leads to LoginWithOTP, whose code opens the main page. */
public class OtpLoginTest extends AppTestBase {

    /** The password step, as the user goes through Login; returns the intent that opens LoginWithOTP. */
    private Intent passwordStep() {
        // Only the password is typed; the address comes from the EMAIL preference, so it is stored
        // before Login is built.
        CustomSharedPreferences.putStringPref(context, StubServer.OTP_USER_EMAIL, SP_KEY.EMAIL);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.pwdET.setText(StubServer.OTP_USER_PASSWORD);
        login.btnLogin.performClick();
        // The intent is taken only once Login has started an activity after the click.
        waitFor("the OTP screen", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return nextStarted(login);
    }

    private static String awaitDialog(String what) {
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void passwordThenOtpOpensTheMainPage() {
        Intent intent = passwordStep();
        assertEquals(LoginWithOTP.class.getName(), intent.getComponent().getClassName());
        assertEquals(StubServer.OTP_USER_EMAIL, intent.getStringExtra("EmailID"));
        assertEquals("otplogin", intent.getStringExtra("OTPLOGIN"));
        // The default of true makes this fail when the extra is missing, not only when it is true.
        assertFalse(intent.getBooleanExtra("isSecurityEnabled", true));
        LoginWithOTP otp = Robolectric.buildActivity(LoginWithOTP.class, intent).setup().get();
        assertEquals("OTP has been sent to your registered email id", otp.textforotplogin.getText().toString());

        otp.loginOTP.setText(StubServer.OTP);
        otp.continue_btn.performClick();
        waitFor("the main page", () -> Shadows.shadowOf(otp).peekNextStartedActivity() != null);
        assertEquals(MainPage.class.getName(), nextStarted(otp).getComponent().getClassName());
        // On success the OTP screen finishes itself and stores "Basic " followed by 32 lowercase
        // hex digits.
        assertTrue(otp.isFinishing());
        assertTrue(CustomSharedPreferences.getStringPref(context, SP_KEY.AUTH_TOKEN).matches("Basic [0-9a-f]{32}"));
    }

    @Test
    public void wrongCodesRequireTheCaptchaAndResendSendsANewCode() throws Exception {
        LoginWithOTP otp = Robolectric.buildActivity(LoginWithOTP.class, passwordStep()).setup().get();
        // Continue with an empty code is refused with the enter_otp message.
        otp.continue_btn.performClick();
        assertEquals(otp.getString(R.string.enter_otp), awaitDialog("the empty code"));

        // Three wrong codes in a row; after the third the captcha row is expected to be visible.
        for (int attempt = 1; attempt <= 3; attempt++) {
            otp.loginOTP.setText("000000");
            otp.continue_btn.performClick();
            assertEquals("Please enter Valid OTP!", awaitDialog("wrong code " + attempt));
        }
        assertEquals(View.VISIBLE, otp.captcha_linearlayout.getVisibility());
        // With the captcha shown but empty, continue sets an error on the captcha field instead of
        // opening a dialog.
        otp.continue_btn.performClick();
        assertEquals(otp.getString(R.string.validate_captch), String.valueOf(otp.captcha_login_edittext.getError()));
        // The "x" prefix makes the value wrong, whatever the answer is.
        otp.captcha_login_edittext.setText("x" + answer(otp));
        otp.continue_btn.performClick();
        assertEquals(otp.getString(R.string.captcha_not_matched), awaitDialog("the wrong captcha"));
        // Still 3, so neither captcha refusal sent the code to MobValidateOTPLogin.
        assertEquals(3, server.requestCount("MobValidateOTPLogin"));

        otp.resend_otp_login.performClick();
        assertEquals("OTP has been sent to your registered email id", awaitDialog("the resent code"));
        // A count of 1 after one resend shows that the earlier steps made no MobGenerateOtp call.
        assertEquals(1, server.requestCount("MobGenerateOtp"));

        otp.loginOTP.setText(StubServer.OTP);
        // The answer is read again here, just before the final submit.
        otp.captcha_login_edittext.setText(answer(otp));
        otp.continue_btn.performClick();
        waitFor("the main page", () -> Shadows.shadowOf(otp).peekNextStartedActivity() != null);
        assertEquals(MainPage.class.getName(), nextStarted(otp).getComponent().getClassName());
    }

    /** What the captcha image shows. */
    private static String answer(LoginWithOTP otp) throws Exception {
        // The field is looked up by its string name, so renaming answer in Captcha fails only at
        // run time.
        Field f = com.dalvetix.emSigner.captcha.Captcha.class.getDeclaredField("answer");
        f.setAccessible(true);
        return (String) f.get(otp.textCaptcha);
    }
}
