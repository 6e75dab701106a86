/*
 * Drives the Login screen through Office 365 and Google sign-in, then checks what reached the
 * server and where the app went next. Each test stores an email in shared preferences, builds
 * Login and waits for its Microsoft client before pressing a sign-in button. The account and token
 * each sign-in client reports are set through static calls, and signOutEverywhere clears them
 * after every test. The Google path starts SignInHubActivity for a result, and returnFromSignIn
 * runs it and hands the result back to Login. Success means MainPage is the next started activity,
 * with request counts checked on the server; a failure is judged by the text of an alert dialog.
 */
package com.dalvetix.emSigner.login.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.microsoft.identity.client.PublicClientApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import stubserver.StubServer;

import static com.dalvetix.emSigner.utils.CustomSharedPreferences.SP_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Office 365 and Google login through their stand-ins: the token's category decides, the server checks it. */
public class SocialLoginTest extends AppTestBase {

    /**
     * The Microsoft, Google and Firebase accounts are static, so they are reset to null after each
     * test; otherwise the next test's signed-out first click would find an account still signed
     * in.
     */
    @After
    public void signOutEverywhere() {
        PublicClientApplication.setSignedInAccountForTest(null, null);
        GoogleSignIn.setSignedInAccountForTest(null);
        FirebaseAuth.setAcceptedUserForTest(null);
    }

    /**
     * The email is stored before the activity is built, so it is already in the preferences when
     * Login is created.
     */
    private Login openLogin(String email) {
        CustomSharedPreferences.putStringPref(context, email, SP_KEY.EMAIL);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Returns only once Login.getMsalApp reports a client, so the Office 365 clicks that
        // follow find one in place.
        waitFor("the Microsoft client", () -> Login.getMsalApp(login) != null);
        return login;
    }

    /** An access/ID token in JWT form naming the account. */
    public static String token(String email) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        return b.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(("{\"email\":\"" + email + "\"}").getBytes(StandardCharsets.UTF_8)) + ".signature";
    }

    /**
     * Waits for the newest alert dialog to be showing, reads its message, presses its positive
     * button and returns the message. The isShowing check matters when two dialogs come in a row:
     * after the first is dismissed it is still the latest, so the wait holds until a new one
     * shows.
     */
    private static String awaitDialog(String what) {
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main looper before the test goes on.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static void awaitMainPage(Login login) {
        // Waits until Login has started some activity, then requires that activity's class to be
        // MainPage.
        waitFor("the main page", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainPage.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void office365SignInLogsInWithItsAccessToken() {
        Login login = openLogin(StubServer.SSO_USER_EMAIL);
        login.officelogin.performClick(); // signed out: the sign-in is cancelled
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The cancelled sign-in sent no MobValidateLogin request to the server.
        assertEquals(0, server.requestCount("MobValidateLogin"));

        // With an account and a JWT naming SSO_USER_EMAIL in place, the same button now signs in.
        PublicClientApplication.setSignedInAccountForTest(StubServer.SSO_USER_EMAIL, token(StubServer.SSO_USER_EMAIL));
        login.officelogin.performClick();
        awaitMainPage(login);
        // The Office 365 login reaches the server as exactly one MobValidateLogin and sends no
        // MobCheckSubscriberLoginAuthentication.
        assertEquals(0, server.requestCount("MobCheckSubscriberLoginAuthentication"));
        assertEquals(1, server.requestCount("MobValidateLogin"));
    }

    @Test
    public void googleSignInLogsInWithItsIdToken() {
        Login login = openLogin(StubServer.SSO_USER_EMAIL);
        login.signInButton.performClick();
        returnFromSignIn(login); // signed out: cancelled
        // Unlike the cancelled Office sign-in, the cancelled Google sign-in shows a "Login
        // Unsuccessful" dialog.
        assertEquals("Login Unsuccessful", awaitDialog("the cancelled sign-in"));

        // The Google account carries the JWT from token() along with the same email.
        GoogleSignIn.setSignedInAccountForTest(GoogleSignInAccount.zaa("1001", token(StubServer.SSO_USER_EMAIL),
                StubServer.SSO_USER_EMAIL, "Sam Iyer", "Sam", "Iyer", null, 0L, "sam", Collections.emptySet()));
        // Both the Google account and the Firebase user are set before the second attempt, which
        // ends on MainPage after one MobValidateLogin.
        FirebaseAuth.setAcceptedUserForTest("firebase-sam");
        login.signInButton.performClick();
        returnFromSignIn(login);
        awaitMainPage(login);
        assertEquals(1, server.requestCount("MobValidateLogin"));
    }

    @Test
    public void tokensTheAccountMayNotUseAreRefused() {
        Login login = openLogin(StubServer.ALICE_EMAIL); // password login only
        // The token is well formed and names Alice, yet her account is refused by category, which
        // gives a different message from the 401 below.
        PublicClientApplication.setSignedInAccountForTest(StubServer.ALICE_EMAIL, token(StubServer.ALICE_EMAIL));
        login.officelogin.performClick();
        assertEquals("You are not authorized to login with this account type", awaitDialog("the category refusal"));

        PublicClientApplication.setSignedInAccountForTest(StubServer.ALICE_EMAIL, "not-a-token"); // HTTP 401
        login.officelogin.performClick();
        // A token the server answers with 401 shows the app's own not-authorized string resource
        // rather than a server message.
        assertEquals(login.getString(R.string.you_are_not_authorized_to_login), awaitDialog("the 401"));
        // Neither refusal started an activity or stored an auth token.
        assertNull(nextStarted(login));
        assertEquals("", CustomSharedPreferences.getStringPref(context, SP_KEY.AUTH_TOKEN));
    }

    /** The sign-in activity answers (its stand-in picks the device's account) and Login gets its result. */
    private static void returnFromSignIn(Login login) {
        // Takes the start-for-result request Login made, checks that it targets SignInHubActivity
        // and is also the next started activity, then builds that activity from the same intent.
        // The hub's result code and intent go back through receiveResult, keyed by the original
        // request intent, so Login gets them as it would get an activity result.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(request.intent, nextStarted(login));
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        Intent result = Shadows.shadowOf(hub).getResultIntent();
        Shadows.shadowOf(login).receiveResult(request.intent, Shadows.shadowOf(hub).getResultCode(), result);
    }
}
