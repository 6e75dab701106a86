/*
 * Checks My profile against the account the server holds, reaching the screen the way a user does:
 * sign in, open MainPage, slide open its profile drawer and press the My profile entry. The demo
 * account, a parent admin, sees the user count and adhoc signature types. Alice sees who manages
 * her subscription instead. A third test stops the server before the profile is built and checks
 * that the progress bar is hidden and the window takes touches again once the error dialog
 * appears.
 */
package com.dalvetix.emSigner.myprofile.view;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile, opened from the dashboard's profile drawer: the account as the server keeps it. */
public class MyProfileActivityTest extends AppTestBase {

    private MyProfileActivity openFromDrawer(String email, String password) throws Exception {
        signInAs(email, password);
        // MainPage is given the signed-in email as EXTRA_MESSAGE.
        MainPage main = Robolectric.buildActivity(MainPage.class, new Intent(context, MainPage.class).putExtra("EXTRA_MESSAGE", email)).setup().get();
        main.findViewById(R.id.profile_btn).performClick(); // the dashboard's profile drawer
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout_new);
        // Fifty steps of 20 ms give one second of main-looper time; computeScroll advances the
        // slide after each step, and afterwards the drawer must report itself open on the END
        // side.
        for (int frame = 0; frame < 50; frame++) { // the opening slide, frame by frame (drawing would step it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        main.findViewById(R.id.nav_myprofile_relatilayout).performClick();
        // The profile is built from the intent that MainPage started when the entry was pressed.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, nextStarted(main)).setup().get();
        // The fields are filled once the server answers, so the email field matching the account
        // marks the profile as loaded.
        waitFor("the profile", () -> text(profile, R.id.email).equals(email));
        return profile;
    }

    private static String text(MyProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInAccount() throws Exception {
        MyProfileActivity profile = openFromDrawer(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        assertEquals("Demo User", text(profile, R.id.name));
        assertEquals("Manager", text(profile, R.id.designation));
        assertEquals("Operations", text(profile, R.id.department));
        assertEquals("Demo Organisation", text(profile, R.id.organization));
        // Four fields are joined with ", " and compared at once: "1 Demo Street", "Bengaluru",
        // "Karnataka" and "560001".
        assertEquals("1 Demo Street, Bengaluru, Karnataka, 560001", text(profile, R.id.address) + ", " + text(profile, R.id.city)
                + ", " + text(profile, R.id.state) + ", " + text(profile, R.id.zipcode));
        assertEquals("Enterprise", text(profile, R.id.planName));
        assertEquals("eSign v3, eSignature, eSign v2", text(profile, R.id.signatureType)); // code 16 has no label here
        // a parent admin sees the user count and the adhoc types, not who manages the plan
        assertEquals("10", text(profile, R.id.noofusers));
        assertEquals("PAN/Aadhaar KYC based eSign v3, eSignature, Aadhaar based eSign v2", text(profile, R.id.AdhocSignatureType));
        assertEquals(View.GONE, profile.findViewById(R.id.parent_details).getVisibility());
        // FLAG_NOT_TOUCHABLE is cleared, so the window takes touches again after loading.
        assertEquals(0, profile.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void aManagedAccountSeesWhoManagesItInsteadOfUsersAndAdhocTypes() throws Exception {
        MyProfileActivity profile = openFromDrawer(StubServer.ALICE_EMAIL, StubServer.SIGNER_PASSWORD);
        // The managing account appears as its name, a space, a comma and its email, exactly as the
        // text is built.
        assertEquals("This subscription is managed by Demo User ," + StubServer.DEMO_EMAIL, text(profile, R.id.parent_details));
        assertEquals(View.GONE, profile.findViewById(R.id.noofusers).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.title_users).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.AdhocSignatureType).getVisibility());
    }

    @Test
    public void anUnreachableServerLeavesTheProfileUsable() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // Stopping the server before the activity is built makes its profile request fail.
        server.stop();
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        waitFor("the server error", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        // Even after the failure, the progress bar is hidden and the window is left touchable.
        assertEquals(View.GONE, profile.progressBar.getVisibility());
        assertEquals(0, profile.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
