/*
 * Checks that a device lock chosen at login gates later launches. A Before step makes the shadow
 * keyguard report a secured device. laterStart builds the splash screen and expects it to send the
 * stored e-mail to BiometricDesign, and answer hands back a result for the credential request that
 * screen started. The tests then check where BiometricDesign goes after success, after
 * cancellation, and after the lock has been removed.
 */
package com.dalvetix.emSigner.activities;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowKeyguardManager;

import stubserver.StubServer;

import static com.dalvetix.emSigner.utils.CustomSharedPreferences.SP_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Device lock: chosen at login, it guards every later start of the app. */
public class DeviceLockTest extends AppTestBase {

    private ShadowKeyguardManager keyguard;

    @Before
    public void secureDevice() {
        // Both secure flags are set together, and the second test clears both together, so the
        // shadow never reports a half-secured device.
        keyguard = Shadows.shadowOf(context.getSystemService(KeyguardManager.class));
        keyguard.setIsDeviceSecure(true);
        keyguard.setIsKeyguardSecure(true);
    }

    /** A later start: the launcher sends a locked session to BiometricDesign, which asks for the device credential. */
    private BiometricDesign laterStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent lock = nextStarted(splash);
        assertEquals(BiometricDesign.class.getName(), lock.getComponent().getClassName());
        assertEquals(StubServer.DEMO_EMAIL, lock.getStringExtra("EXTRA_MESSAGE"));
        return Robolectric.buildActivity(BiometricDesign.class, lock).setup().get();
    }

    /** The intent BiometricDesign started for a result, and that result given back. */
    private static Intent answer(BiometricDesign bio, int resultCode) {
        // The request started for a result must also be the next plain started intent, so nothing
        // else was started before it; receiveResult then delivers resultCode to BiometricDesign.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(bio).getNextStartedActivityForResult();
        assertEquals(request.intent, nextStarted(bio));
        Shadows.shadowOf(bio).receiveResult(request.intent, resultCode, null);
        return request.intent;
    }

    @Test
    public void lockChosenAtLoginGuardsTheNextStart() {
        // The stored e-mail means only the password is typed, and checking the switch asks for the
        // device lock.
        CustomSharedPreferences.putStringPref(context, StubServer.DEMO_EMAIL, SP_KEY.EMAIL);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((Switch) login.findViewById(R.id.enableSecurity)).setChecked(true);
        ((TextView) login.findViewById(R.id.loginPassword)).setText(StubServer.DEMO_PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // The login reply arrives on another thread, so the test polls for a queued activity
        // start; peeking leaves it in place for nextStarted below.
        waitFor("the device lock", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(BiometricDesign.class.getName(), nextStarted(login).getComponent().getClassName());
        // This stored value is the lock choice that the second test sets directly before its later
        // start.
        assertEquals("Security enabled", CustomSharedPreferences.getStringPref(context, SP_KEY.PIN));

        BiometricDesign bio = laterStart();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, answer(bio, Activity.RESULT_OK).getAction());
        Intent main = nextStarted(bio);
        assertEquals(MainPage.class.getName(), main.getComponent().getClassName());
        assertEquals(StubServer.DEMO_EMAIL, main.getStringExtra("EXTRA_MESSAGE"));
        // On success BiometricDesign opens MainPage with the e-mail and finishes itself.
        assertTrue(bio.isFinishing());
    }

    @Test
    public void cancelledOrMissingLockKeepsTheAppClosed() throws Exception {
        // Here the signed-in state and the lock choice are stored directly, not through the login
        // screen.
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        CustomSharedPreferences.putStringPref(context, "Security enabled", SP_KEY.PIN);
        BiometricDesign bio = laterStart();
        answer(bio, Activity.RESULT_CANCELED);
        // A cancelled credential prompt starts nothing and closes the screen, so the app does not
        // open.
        assertNull(nextStarted(bio));
        assertTrue(bio.isFinishing());

        // The lock was removed since: the security settings open, and without a lock the app closes.
        keyguard.setIsDeviceSecure(false);
        keyguard.setIsKeyguardSecure(false);
        bio = laterStart();
        // With no secure lock the request started is for the security settings, and a cancelled
        // return from them also ends without MainPage.
        assertEquals("android.settings.SECURITY_SETTINGS", answer(bio, Activity.RESULT_CANCELED).getAction());
        assertNull(nextStarted(bio));
        assertTrue(bio.isFinishing());
    }
}
