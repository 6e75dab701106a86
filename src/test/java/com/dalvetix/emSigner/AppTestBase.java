package com.dalvetix.emSigner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;

/** Starts the server replacement for each test and points the app's region and update-check settings at it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTestBase {
    protected StubServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        // ButterKnife turns clicks off until a runnable on the previous test's main looper runs:
        // each test starts with clicks on, as an app does.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
        CustomSharedPreferences.putStringPref(context, server.baseUrl(), CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        CustomSharedPreferences.putStringPref(context, server.updateUrl(), CustomSharedPreferences.SP_KEY.UPDATE_CHECK_URL);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Screens a test leaves open stay subscribed; the next test starts with a fresh bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The profile loader keeps the first activity it was given; the next test starts without one.
        com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI.instance = null;
        // A signing request a test leaves behind would be a fresh process's null.
        com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf.pfSignatureRequest = null;
    }

    /**
     * Stores the signed-in state that a password login leaves behind (the "Basic" token and the
     * e-mail), with the token the server replacement gives this account.
     */
    protected void signInAs(String email, String password) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "MobValidateLogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("UserName", email);
        body.addProperty("Password", password);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        String token = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("Response").get("AuthToken").getAsString();
        CustomSharedPreferences.putStringPref(context, "Basic " + token, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        CustomSharedPreferences.putStringPref(context, email, CustomSharedPreferences.SP_KEY.EMAIL);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity the given one started. */
    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Answers the eSign provider's page in the WebView as the user's browser would (the OTP), then finishes the page; returns the transaction. */
    protected String answerProviderPage(android.webkit.WebView page) throws java.io.IOException {
        String url = Shadows.shadowOf(page).getLastLoadedUrl(), txn = url.substring(url.indexOf("TransactionId=") + 14);
        String answer = server.baseUrl() + "ValidateEsignV2Request?TransactionId=" + txn + "&otp=" + StubServer.OTP;
        try (java.io.InputStream in = new java.net.URL(answer).openStream()) {
            while (in.read() >= 0) { }
        }
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, answer);
        return txn;
    }
}
