/*
 * Walks a first launch: SplashActivity, IntroScreen, PreLoginActivity, Login, then MainPage. Each
 * screen is built from the intent the previous one started, and the class it names is asserted
 * first. A second SplashActivity launch then has to go to pre-login. NATIVE graphics mode gives
 * saveScreenshot real pixels when it draws the intro into target/start.png.
 */
package com.dalvetix.emSigner.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.login.view.Login;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The start job: launcher → intro → pre-login → login → main page, against the server replacement;
 * the next launch goes to pre-login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    @Test
    public void firstRunGoesThroughIntroAndPreLoginToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intro = nextStarted(splash);
        assertEquals(IntroScreen.class.getName(), intro.getComponent().getClassName());

        IntroScreen introScreen = Robolectric.buildActivity(IntroScreen.class, intro).setup().get();
        saveScreenshot(introScreen.getWindow().getDecorView(), new File("target/start.png"));
        introScreen.findViewById(R.id.btn_skip).performClick();
        Intent preLogin = nextStarted(introScreen);
        assertEquals(PreLoginActivity.class.getName(), preLogin.getComponent().getClassName());

        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class, preLogin).setup().get();
        TextInputLayout emailLayout = pre.findViewById(R.id.pre_login_email_TWL);
        Button next = pre.findViewById(R.id.pre_login_btnContinue);
        // The first Continue, with the field still empty, must set the please_enter_emailid error
        // instead of moving on.
        next.performClick();
        assertEquals(pre.getString(R.string.please_enter_emailid), String.valueOf(emailLayout.getError()));

        ((EditText) pre.findViewById(R.id.pre_login_loginEmail)).setText(StubServer.DEMO_EMAIL);
        next.performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] toLogin = new Intent[1];
        waitFor("the login screen", () -> {
            toLogin[0] = nextStarted(pre);
            return toLogin[0] != null && Login.class.getName().equals(toLogin[0].getComponent().getClassName());
        });

        Login login = Robolectric.buildActivity(Login.class, toLogin[0]).setup().get();
        ((EditText) login.findViewById(R.id.loginPassword)).setText(StubServer.DEMO_PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // peekNextStartedActivity leaves the intent in place for nextStarted on the next line.
        waitFor("the main page", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent home = nextStarted(login);
        assertEquals(MainPage.class.getName(), home.getComponent().getClassName());
        // The main page is set up but not inspected; the second launch below runs after it.
        Robolectric.buildActivity(MainPage.class, home).setup();

        // The next launch skips the intro.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PreLoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    /** Draws what the screen shows into a PNG (the start command's picture of the first screen). */
    static void saveScreenshot(View root, File out) throws Exception {
        assertNotNull(root);
        // Math.max(1, …) keeps both sizes at least 1, because Bitmap.createBitmap throws for a
        // zero width or height, which a view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/ when it is missing; its false result for an existing directory is
        // ignored.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
