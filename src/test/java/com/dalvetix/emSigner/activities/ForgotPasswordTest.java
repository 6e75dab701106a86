/*
 * Checks ForgotPassword as opened from the login screen. A registered e-mail with the right
 * captcha gets the reset notice, and closing the notice finishes the screen. Field mistakes are
 * flagged on the fields in turn before any request is sent, and an unknown e-mail gets an error
 * dialog while the screen stays open. A stopped server leaves the screen usable. The captcha
 * answer is read from the captcha object by reflection, not from its image.
 */
package com.dalvetix.emSigner.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgot password, opened from the login screen: e-mail and a numeric captcha, then MobForgotPassword. */
public class ForgotPasswordTest extends AppTestBase {

    private ForgotPassword fromLogin() {
        CustomSharedPreferences.putStringPref(context, StubServer.DEMO_EMAIL, CustomSharedPreferences.SP_KEY.EMAIL);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_password_txt).performClick();
        Intent next = nextStarted(login);
        assertEquals(ForgotPassword.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgotPassword.class, next).setup().get();
    }

    /**
     * Returns the showing dialog unanswered, so the caller can read its title or message and
     * choose whether to press OK.
     */
    private static AlertDialog awaitDialog(String what) {
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void registeredEmailGetsTheResetLinkAndTheScreenCloses() throws Exception {
        ForgotPassword forgot = fromLogin();
        forgot.forgotpassword_email_edit.setText(StubServer.DEMO_EMAIL);
        forgot.forgotpassword_captcha_edit.setText(answer(forgot));
        forgot.forgotpassword_sendmail_btn.performClick();

        AlertDialog dialog = awaitDialog("the reset notice");
        assertEquals("A link to reset your password has been sent to " + StubServer.DEMO_EMAIL,
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // OK on the notice is what closes the screen; the looper is drained so the finish can be
        // seen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void fieldMistakesAreCaughtBeforeAnyRequestAndUnknownEmailsRefused() throws Exception {
        ForgotPassword forgot = fromLogin();
        EditText email = forgot.forgotpassword_email_edit, captcha = forgot.forgotpassword_captcha_edit;
        // Each click shows the error of the first failing check, so the fields are corrected one
        // at a time: empty e-mail, malformed e-mail, empty captcha, wrong captcha.
        forgot.forgotpassword_sendmail_btn.performClick();
        assertEquals("Please enter email", String.valueOf(email.getError()));
        email.setText("demo@example");
        forgot.forgotpassword_sendmail_btn.performClick();
        assertEquals("Please enter valid email", String.valueOf(email.getError()));
        email.setText(StubServer.DEMO_EMAIL);
        forgot.forgotpassword_sendmail_btn.performClick();
        assertEquals("Please enter captcha", String.valueOf(captcha.getError()));
        // Appending a digit makes the captcha wrong whatever the answer is.
        captcha.setText(answer(forgot) + "0");
        forgot.forgotpassword_sendmail_btn.performClick();
        assertEquals("Captcha is not match", String.valueOf(captcha.getError()));
        // None of the four mistakes reached the server.
        assertEquals(0, server.requestCount("MobForgotPassword"));

        email.setText("nobody@example.com");
        // The refresh draws a new captcha, so the answer is read again after it.
        forgot.forgotpassword_refresh_image.performClick();
        captcha.setText(answer(forgot));
        forgot.forgotpassword_sendmail_btn.performClick();
        AlertDialog dialog = awaitDialog("the refusal");
        // The refusal dialog uses a custom title view, read through custom_title and not the
        // message.
        assertEquals(forgot.getString(R.string.error), ((TextView) dialog.findViewById(R.id.custom_title)).getText().toString());
        // Unlike the success case, a refusal keeps the screen open for another try.
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void anUnreachableServerLeavesTheScreenUsable() throws Exception {
        ForgotPassword forgot = fromLogin();
        forgot.forgotpassword_email_edit.setText(StubServer.DEMO_EMAIL);
        forgot.forgotpassword_captcha_edit.setText(answer(forgot));
        // The server is stopped after the fields are filled, so only the send request fails.
        server.stop();
        forgot.forgotpassword_sendmail_btn.performClick();

        AlertDialog dialog = awaitDialog("the server error");
        assertEquals(forgot.getString(R.string.error_for_server_all), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No touch-blocking window flag and a gone progress bar mean the screen can be used again
        // after the error.
        assertEquals(0, forgot.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(View.GONE, ForgotPassword.getLoadingProgressBar(forgot).getVisibility());
    }

    /** What the captcha image shows. */
    private static String answer(ForgotPassword forgot) throws Exception {
        // Reflection reads the private answer field of the screen's captcha object, which holds
        // the text the image shows.
        Field f = com.dalvetix.emSigner.captcha.Captcha.class.getDeclaredField("answer");
        f.setAccessible(true);
        return (String) f.get(forgot.textCaptcha);
    }
}
