/*
 * Checks the About screen reached from the home drawer. After signing in, a click on the drawer
 * entry starts the About activity, and each policy link starts a view intent whose path ends with
 * the matching policy page.
 */
package com.dalvetix.emSigner.activities;

import android.content.Intent;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** About, opened from the home drawer: its two policy links go to the browser. */
public class AboutemSignerTest extends AppTestBase {

    @Test
    public void policyLinksOpenTheBrowser() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // MainPage is built with the signed-in e-mail as its extra, the same extra the unlock
        // screen passes to it.
        MainPage main = Robolectric.buildActivity(MainPage.class, new Intent(context, MainPage.class).putExtra("EXTRA_MESSAGE", StubServer.DEMO_EMAIL)).setup().get();
        main.findViewById(R.id.nav_cust_about_txt).performClick();
        AboutemSigner about = Robolectric.buildActivity(AboutemSigner.class, nextStarted(main)).setup().get();

        about.findViewById(R.id.termsOfuse).performClick();
        Intent terms = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getData().toString(), terms.getData().getPath().endsWith("/termsofservice"));

        about.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getData().toString(), privacy.getData().getPath().endsWith("/privacypolicy"));
        // Only the privacy link's scheme is checked to be https.
        assertEquals("https", privacy.getData().getScheme());
    }
}
