/*
 * Exercises three signing routes for the one-document flexi-form workflow, each opened from the
 * second row of the pending list. The routes are eSign V3 with an SMS OTP, eSign V2 through a
 * provider page held in a dialog's WebView, and Peruri after a drawn signature. Each test polls
 * the server until WF_PENDING_FLEXI is Completed, then checks a request or body that only its
 * route sends.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.dalvetix.emSigner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Signing the one-document flexi-form workflow with the form, the signer attachment and eSign. */
public class EsignTest extends ScreenTestBase {

    @Test
    public void signsWithEsignV3AndTheOtp() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPendingDocsPdf show = tapRow(openList(1, 2), 1, ShowPendingDocsPdf.class);
        // submitEsignLocation picks the eSign V3 entry, and dialogAfter waits for the OTP dialog
        // that follows it.
        Dialog otp = dialogAfter(submitEsignLocation(show, R.id.eSignv_tv));
        type(otp, R.id.signer_id_et, "DEMO-SIGNER");
        click(otp.findViewById(R.id.sms_otp_cb));
        click(otp.findViewById(R.id.get_otb_btn));
        waitFor("the OTP to be sent", () -> otp.findViewById(R.id.perform_btn).getVisibility() == View.VISIBLE);
        // Exactly one OTP request shows that the get-OTP click fired once.
        assertEquals(1, server.requestCount("Mobgetotpforesign"));
        type(otp, R.id.pin_et, StubServer.ESIGN_PROVIDER_PIN);
        type(otp, R.id.otp_et, StubServer.OTP);
        click(otp.findViewById(R.id.agree_cb));
        click(otp.findViewById(R.id.perform_btn));
        waitFor("the workflow to complete", () -> "Completed".equals(server.statusOf(StubServer.WF_PENDING_FLEXI)));
        // The signature body must carry Approved for the V3 route.
        assertTrue(server.lastBody("MobeSignature").contains("Approved"));
        Dialog done = dialogSaying("Document signed successfully");
        // The dialog is cast to the platform AlertDialog to press its positive button, which
        // returns to the main page with SIGNING_DONE.
        click(((android.app.AlertDialog) done).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("SIGNING_DONE", nextIntent(show, com.dalvetix.emSigner.activities.MainPage.class).getStringExtra("SIGNING_DONE"));
    }

    @Test
    public void signsWithEsignV2ThroughTheProvidersPage() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPendingDocsPdf show = tapRow(openList(1, 2), 1, ShowPendingDocsPdf.class);
        submitEsignLocation(show, R.id.esignv_tv);
        // The wait checks both that a dialog exists and that it holds the webView id, since an
        // earlier dialog can be the latest one without it.
        waitFor("the provider's page", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        answerProviderPage(page);
        waitFor("the workflow to complete", () -> "Completed".equals(server.statusOf(StubServer.WF_PENDING_FLEXI)));
        // The V2 route asks the server for the eSign status after the provider page; >= 1 allows
        // the status to be polled more than once.
        assertTrue(server.requestCount("MobGetEsignStatus") >= 1);
    }

    @Test
    public void signsWithPeruriAfterTheSignature() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPendingDocsPdf show = tapRow(openList(1, 2), 1, ShowPendingDocsPdf.class);
        Dialog sheet = openOptions(show);
        click(sheet.findViewById(R.id.peruri_sign_tv));
        signWithFirstFont(show);

        click(show.findViewById(R.id.send_to_attachment_btn));
        Dialog peruri = dialogAfter(sheet);
        type(peruri, R.id.peruri_username_tid, StubServer.DEMO_EMAIL);
        type(peruri, R.id.peruri_password_tid, StubServer.DEMO_PASSWORD);
        click(peruri.findViewById(R.id.peruri_otp_btn));
        // The OTP is typed only after exactly one Peruri initiation and once bit 16 of the
        // viewer's window flags is clear, the same flags check the other viewer waits use.
        waitFor("the Peruri session", () -> server.requestCount("MobInitiatePeruriSign") == 1 && (show.getWindow().getAttributes().flags & 16) == 0);
        type(peruri, R.id.peruri_otp_tid, StubServer.OTP);
        click(peruri.findViewById(R.id.peruri_sign_finish));
        waitFor("the workflow to complete", () -> "Completed".equals(server.statusOf(StubServer.WF_PENDING_FLEXI)));
        // PeruriParams in the signature body shows that the signature was sent by the Peruri
        // route.
        assertTrue(server.lastBody("MobeSignature").contains("PeruriParams"));
    }
}
