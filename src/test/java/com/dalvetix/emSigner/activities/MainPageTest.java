/*
 * Drives MainPage under Robolectric against the stub server reached through the base class's
 * server field. Each test first signs in, or registers a trial account and then signs in. It then
 * builds the page from an intent shaped like one a caller sends. It checks the navigation
 * destination, toolbar, spinner and drawer, the stored preferences, and the intents the page
 * starts. The drawer and logout steps run in one test because logout ends the page, so nothing can
 * follow it there.
 */
package com.dalvetix.emSigner.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.login.view.PlanningPricingActivity;
import com.dalvetix.emSigner.myprofile.view.MyProfileActivity;
import com.dalvetix.emSigner.service.MyFirebaseMessagingService;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell: dashboard first, toolbar title or status spinner, drawer rows and log out. */
public class MainPageTest extends AppTestBase {

    /** As the password login opens it. */
    private MainPage openAfterLogin() throws Exception {
        // The demo account is signed in before the page is built. The intent then carries the
        // e-mail under EXTRA_MESSAGE together with FLAG_ACTIVITY_CLEAR_TASK.
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        Intent fromLogin = new Intent(context, MainPage.class).putExtra("EXTRA_MESSAGE", StubServer.DEMO_EMAIL).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return Robolectric.buildActivity(MainPage.class, fromLogin).setup().get();
    }

    /**
     * Gives the class name of the next activity the page started, taken from the base class's
     * nextStarted, or null when that returns null.
     */
    private static String started(MainPage main) {
        Intent next = nextStarted(main);
        // The null case lets callers compare with assertEquals, so a missing start fails as a
        // plain mismatch rather than a NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void opensOnDashboardShowsTabsAndDrawerRowsAndLogsOut() throws Exception {
        MainPage main = openAfterLogin();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment_main);
        Spinner spinner = main.findViewById(R.id.dashboard_spinner);
        // On first open the dashboard fragment is current, its title fills the toolbar, and the
        // status spinner stays hidden until a list asks for it.
        assertEquals(R.id.dashBoardFragment3, nav.getCurrentDestination().getId());
        assertEquals(main.getString(R.string.dashboard), main.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.GONE, main.upgrade_btn.getVisibility()); // a 365-day plan, not a trial near its end

        // a card opens its list, which asks for the status spinner; a pick in the spinner changes the list
        main.findViewById(R.id.pendingCard).performClick();
        waitFor("the pending list", () -> nav.getCurrentDestination().getId() == R.id.pendingNavFragment);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals("Pending", spinner.getSelectedItem());
        // Position 6 is the item the test expects to switch the list to the completed fragment.
        // The false argument skips the selection animation.
        spinner.setSelection(6, false);
        waitFor("the completed list", () -> nav.getCurrentDestination().getId() == R.id.completedNavFragment);
        // Back from the completed list returns straight to the dashboard. The title is then polled
        // on its own, so the test does not depend on it being set in the same step as the
        // navigation.
        main.onBackPressed();
        waitFor("the dashboard again", () -> nav.getCurrentDestination().getId() == R.id.dashBoardFragment3);
        waitFor("the dashboard title", () -> main.getString(R.string.dashboard).equals(String.valueOf(main.getSupportActionBar().getTitle())));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        int[] rows = {R.id.nav_cust_myProfile_txt, R.id.nav_cust_changepassword_txt, R.id.nav_cust_about_txt};
        Class<?>[] screens = {MyProfileActivity.class, ChangePassword.class, AboutemSigner.class};
        // The rows and screens arrays are paired by index. The drawer is reopened before every
        // click, so each row is clicked from an open drawer whatever the previous click left.
        for (int i = 0; i < rows.length; i++) {
            drawer.openDrawer(GravityCompat.START);
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
        drawer.openDrawer(GravityCompat.START);
        main.findViewById(R.id.nav_cust_rateus_txt).performClick(); // rate us: the store's page of this app
        Intent rate = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate-us intent views a market: URI built from the page's own package name.
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());

        // Logout has to send the user to Login with FLAG_ACTIVITY_CLEAR_TASK and clear the stored
        // EMAIL and PIN. It also has to drop the cached profile details and finish the page.
        main.findViewById(R.id.nav_cust_logout_txt).performClick();
        Intent login = nextStarted(main);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check, just as a wrong value would.
        assertEquals(1, login.getIntExtra("isLogoutClciked", 0));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.EMAIL));
        assertEquals("", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.PIN));
        assertEquals(null, GetAccountProfileDetailsAPI.getInstance(main).getProfileDetails());
        assertTrue(main.isFinishing());
    }

    @Test
    public void startExtrasMarkFinishedSigningOrOpenThePushedDocument() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        for (String extra : new String[]{"SIGNING_DONE", "SHARING_DONE"}) {
            // SIGNING_DONE is emptied before each launch, so the later check proves that this
            // launch alone wrote it. Both the SIGNING_DONE and SHARING_DONE extras are expected to
            // store "SIGNING_DONE" and open on the dashboard.
            CustomSharedPreferences.putStringPref(context, "", CustomSharedPreferences.SP_KEY.SIGNING_DONE);
            Intent done = new Intent(context, MainPage.class).putExtra(extra, extra).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MainPage main = Robolectric.buildActivity(MainPage.class, done).setup().get();
            assertEquals(R.id.dashBoardFragment3, Navigation.findNavController(main, R.id.nav_host_fragment_main).getCurrentDestination().getId());
            assertEquals("SIGNING_DONE", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.SIGNING_DONE));
        }

        // a push for the pending workflow, and the tap on its notification
        JSONObject data = new JSONObject().put("WorkflowID", String.valueOf(StubServer.WF_PENDING)).put("DocumentName", "Purchase Agreement")
                .put("title", "Document to sign").put("OrderBy", 0).put("TemplateId", 0).put("SentBy", StubServer.ALICE_EMAIL);
        // The notification is posted by the messaging service itself. The saved intent of its
        // content PendingIntent is then read back, so the page is launched with what a tap on that
        // notification delivers.
        Robolectric.setupService(MyFirebaseMessagingService.class).showWorkflowNotification("Please sign", data);
        // get(0) takes the first notification that was posted.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent push = shadowOf(notification.contentIntent).getSavedIntent();
        MainPage main = Robolectric.buildActivity(MainPage.class, push).setup().get();
        assertEquals(R.id.pendingNavFragment, Navigation.findNavController(main, R.id.nav_host_fragment_main).getCurrentDestination().getId());
        // After the loop SIGNING_DONE holds "SIGNING_DONE", so this check shows that the push
        // launch empties it while it opens the pending list.
        assertEquals("", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.SIGNING_DONE));
        // Polls until the page has started ShowPendingDocsPdf for the pushed workflow.
        waitFor("the pushed document", () -> {
            Intent i = nextStarted(main);
            return i != null && ShowPendingDocsPdf.class.getName().equals(i.getComponent().getClassName());
        });
        assertEquals("2001", ShowPendingDocsPdf.response.documentId.get(0)); // the first document of WF_PENDING
    }

    @Test
    public void aTrialNearItsEndShowsTheBannerAndTheUpgradeButtonOpensPlans() throws Exception {
        String email = "trial.user@example.com", password = "Trial@123";
        // Registers a new account through the stub server's free-trial endpoint with a JSON POST.
        // A 200 reply is required before the sign-in can use those credentials.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "MobFreeTrial").openConnection(); // the free-trial sign-up
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Name\":\"Tina Trial\",\"EmailId\":\"" + email + "\",\"Password\":\"" + password + "\"}").getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        signInAs(email, password);
        // Unlike openAfterLogin, this intent carries only the e-mail extra and no task flags.
        MainPage main = Robolectric.buildActivity(MainPage.class, new Intent(context, MainPage.class).putExtra("EXTRA_MESSAGE", email)).setup().get();
        // The button is polled instead of asserted right after setup, so the test allows for it
        // turning visible later.
        waitFor("the upgrade button", () -> main.upgrade_btn.getVisibility() == View.VISIBLE);
        String banner = ((TextView) main.findViewById(R.id.scrollable_txt)).getText().toString();
        assertTrue(banner, banner.matches("Your trial subscription expires in 1[34] days")); // 14 days, 13 over a clock change
        main.upgrade_btn.performClick();
        assertEquals(PlanningPricingActivity.class.getName(), started(main));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeavingTheDashboard() throws Exception {
        MainPage main = openAfterLogin();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The false argument opens the drawer without animation, so it is fully open before the
        // first back press.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Fifty steps of 20 ms give the closing slide one second of main-looper time.
        for (int frame = 0; frame < 50; frame++) { // the closing slide, frame by frame (drawing would step it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer, so no dialog may exist yet.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // The second back press, now on the dashboard, asks before leaving. The page is not
        // finishing while the dialog is up.
        main.onBackPressed();
        android.app.AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertFalse(main.isFinishing());
        // The dialog's custom view is a TextView, and it must show the exit_app string.
        assertEquals(main.getString(R.string.exit_app), ((TextView) shadowOf(exit).getView()).getText().toString());
        exit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive click before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
