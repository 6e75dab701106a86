/*
 * Drives bulk signing from the pending list: two rows are ticked, the bulk icon opens a bottom
 * sheet, and each test takes one path from that sheet and then checks that the server marks both
 * bulk workflows Completed. The eSignature path runs through the signature capture screen, a PIN
 * dialog and a success dialog. The eSign path runs through one dialog that takes the signer id, an
 * OTP choice, a PIN, the OTP and agreement. The last test resets a forgotten PIN before signing.
 * Every test calls tickBulkRowsAndOpenSheet after openList has laid out the list.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bulk signing from the pending list: ticked rows, the options sheet, then the eSignature or the eSign path. */
public class BulkSignTest extends ScreenTestBase {

    /** Ticks the two bulk-able rows (the 3rd and 4th of the pending list) and opens the bulk options sheet. */
    private Dialog tickBulkRowsAndOpenSheet(MainPage main) {
        // Rows are addressed by child index, so the list must have at least four laid-out children
        // here.
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        click(rows.getChildAt(2).findViewById(R.id.document_checkbox));
        click(rows.getChildAt(3).findViewById(R.id.document_checkbox));
        // Only the fourth row's box is checked, as a sign that the clicks took effect before the
        // sheet is opened.
        assertTrue(((CheckBox) rows.getChildAt(3).findViewById(R.id.document_checkbox)).isChecked());
        click(main.findViewById(R.id.bulk_sign_image));
        // The sheet appears asynchronously, so the wait polls the latest dialog until it is a
        // BottomSheetDialog.
        waitFor("the options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signsTheTickedDocumentsWithOneSignatureAndThePin() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        MainPage list = openList(1, 4);
        Dialog sheet = tickBulkRowsAndOpenSheet(list);
        click(sheet.findViewById(R.id.eSignature_tv));

        Intent captureIntent = nextIntent(list, SignatureCaptureNew.class);
        // The capture screen is put into bulk mode through IS_BULK; the default false makes a
        // missing extra fail the assertion.
        assertTrue(captureIntent.getBooleanExtra("IS_BULK", false));
        SignatureCaptureNew capture = captureWithFirstFont(captureIntent);

        // dialogAfter waits for a dialog newer than the sheet, which here is the PIN dialog shown
        // after the capture.
        Dialog pin = dialogAfter(sheet);
        type(pin, R.id.authenticate_pin_tie, StubServer.ESIGN_PIN);
        click(pin.findViewById(R.id.authenticate_sign_finish));
        Dialog done = dialogAfter(pin);
        // The count of 2 matches the two ticked rows.
        assertEquals("2 document(s) signed successfully", message(done));
        assertEquals("Completed", server.statusOf(StubServer.WF_BULK_1));
        assertEquals("Completed", server.statusOf(StubServer.WF_BULK_2));
        ok(done);
        // The return to the main page is started from the capture screen, not from the list, and
        // carries SIGNING_DONE as the extra's value.
        assertEquals("SIGNING_DONE", nextIntent(capture, MainPage.class).getStringExtra("SIGNING_DONE"));
    }

    @Test
    public void signsUpToFiveDocumentsWithEsignAndTheOtp() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        MainPage list = openList(1, 4);
        Dialog sheet = tickBulkRowsAndOpenSheet(list);
        click(sheet.findViewById(R.id.esignv_tv));

        Dialog esign = dialogAfter(sheet);
        type(esign, R.id.signer_id_et, "DEMO-SIGNER");
        click(esign.findViewById(R.id.sms_otp_cb));
        click(esign.findViewById(R.id.get_otb_btn));
        // The perform button becomes visible once the OTP is sent, so the test waits for it before
        // filling in the PIN and the OTP.
        waitFor("the OTP to be sent", () -> esign.findViewById(R.id.perform_btn).getVisibility() == android.view.View.VISIBLE);
        type(esign, R.id.pin_et, StubServer.ESIGN_PROVIDER_PIN);
        type(esign, R.id.otp_et, StubServer.OTP);
        click(esign.findViewById(R.id.agree_cb));
        click(esign.findViewById(R.id.perform_btn));
        // Only the second workflow is polled; the first is then asserted without waiting, so both
        // must be complete by the time the second is.
        waitFor("both signed", () -> "Completed".equals(server.statusOf(StubServer.WF_BULK_2)));
        assertEquals("Completed", server.statusOf(StubServer.WF_BULK_1));
    }

    @Test
    public void signsWithATimeBasedOtpWithoutRequestingOne() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        Dialog sheet = tickBulkRowsAndOpenSheet(openList(1, 4));
        click(sheet.findViewById(R.id.esignv_tv));
        Dialog esign = dialogAfter(sheet);
        // Ticking the time-based OTP shows the perform button without a get-OTP click or wait,
        // unlike the SMS test above.
        click(esign.findViewById(R.id.t_otp_cb)); // the perform button shows at once
        type(esign, R.id.signer_id_et, "DEMO-SIGNER");
        type(esign, R.id.pin_et, StubServer.ESIGN_PROVIDER_PIN);
        type(esign, R.id.otp_et, StubServer.OTP);
        click(esign.findViewById(R.id.agree_cb));
        click(esign.findViewById(R.id.perform_btn));
        waitFor("both signed", () -> "Completed".equals(server.statusOf(StubServer.WF_BULK_2)));
        assertEquals("Completed", server.statusOf(StubServer.WF_BULK_1));
    }

    @Test
    public void aForgottenPinIsResetInTheBulkDialogsAndTheNewPinSignsThemAll() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        MainPage list = openList(1, 4);
        Dialog sheet = tickBulkRowsAndOpenSheet(list);
        click(sheet.findViewById(R.id.eSignature_tv));
        SignatureCaptureNew capture = captureWithFirstFont(nextIntent(list, SignatureCaptureNew.class));
        Dialog pin = dialogAfter(sheet);

        // a forgotten PIN is reset through the OTP, then both documents are signed with the new one
        resetPinThroughOtp(pin, capture);
        dialogSaying("2 document(s) signed successfully");
        assertEquals("Completed", server.statusOf(StubServer.WF_BULK_1));
        assertEquals("Completed", server.statusOf(StubServer.WF_BULK_2));
        // The bulk sign body carries the PIN 5678 set by the reset, so the new PIN signed both
        // documents.
        assertTrue(server.lastBody("MobBulkSign").contains("\"eSignaturePIN\":\"5678\""));
    }
}
