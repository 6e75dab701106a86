package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.eSignv3.view.ForgotPinWeb;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The eSign V3 dialog's "Forgot PIN" and "Create new account" links. */
public class EsignLinksTest extends ScreenTestBase {

    @Test
    public void forgotPinAndNewAccountOpenTheProvidersPortalPage() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPendingDocsPdf show = tapRow(openList(1, 2), 1, ShowPendingDocsPdf.class);
        Dialog otp = dialogAfter(submitEsignLocation(show, R.id.eSignv_tv));

        click(otp.findViewById(R.id.forgot_pin));
        Intent forgot = nextIntent(show, ForgotPinWeb.class);
        assertTrue(forgot.getExtras() == null || forgot.getExtras().isEmpty()); // the page reads no extras
        ForgotPinWeb web = Robolectric.buildActivity(ForgotPinWeb.class, forgot).setup().get();
        // any region but the live one (here the server replacement's) gets the sandbox sign-up page
        WebView page = web.findViewById(R.id.webview);
        assertEquals("https://sandbox.portal.example/createNewUser.jsp", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        click(otp.findViewById(R.id.create_new_account_tv));
        nextIntent(show, ForgotPinWeb.class);
    }
}
