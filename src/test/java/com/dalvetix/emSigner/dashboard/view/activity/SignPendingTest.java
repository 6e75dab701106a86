/*
 * Tests that drive the signing of a pending document end to end against the stub server, using
 * ScreenTestBase's helpers for lists, dialogs and taps. The first test views both documents and
 * fills the flexi-form. It then picks the HSM eSignature option, signs, tries a wrong and then the
 * right eSignature PIN, and checks that the next signer takes over and the app returns home. The
 * second test opens the fourth pending row and sets a PIN for a certificate that has none. It
 * signs with that PIN and checks that the certificate id and PIN go in the signing request. In
 * both tests each step waits for the server's reply before the next tap.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing a pending document from the pending list: controls, form, options sheet, HSM certificate, signature, PIN. */
public class SignPendingTest extends ScreenTestBase {

    /** Views both documents (every one must be seen before signing), ending on the first. */
    static void viewBothDocuments(ShowPendingDocsPdf show, StubServer server) {
        // A non-null config set means the first document's controls have loaded.
        waitFor("the controls", () -> ShowPendingDocsPdf.getTotalPfConfigs(show) != null);
        Spinner docs = show.findViewById(R.id.pdf_spinner);
        // Selecting the second document makes the screen fetch it; the wait ends once its cached
        // entry holds the document.
        docs.setSelection(1, false);
        waitFor("the second document", () -> ShowPendingDocsPdf.getCacheDocsDetails(show).get(1).document != null);
        docs.setSelection(0, false);
        // Back on the first document, the wait needs two control requests in all and window flag
        // 16 (FLAG_NOT_TOUCHABLE) cleared, so the screen no longer blocks touch.
        waitFor("the controls again", () -> server.requestCount("MobGetControlDetailsForMySignature") == 2
                && (show.getWindow().getAttributes().flags & 16) == 0);
    }

    @Test
    public void signsWithTheFormAnHsmCertificateAndThePin() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPendingDocsPdf show = openFirstRow(1, ShowPendingDocsPdf.class);
        viewBothDocuments(show, server);

        // the form: both documents are visited, the PO number is typed in
        click(show.findViewById(R.id.sign_layout));
        // With the form not yet filled, the first tap on sign opens the flexi-form instead of the
        // options sheet.
        Intent formIntent = nextIntent(show, FillFormDocsActivity.class);
        FillFormDocsActivity form = Robolectric.buildActivity(FillFormDocsActivity.class, formIntent).setup().get();
        Spinner formDocs = form.findViewById(R.id.flexiformSpinner);
        formDocs.setSelection(1, false);
        // The second document shows only the signatories note; returning to the first brings back
        // its single PO field.
        waitFor("the signatures-only note", () -> form.findViewById(R.id.onlySignatoriesTv).isShown());
        formDocs.setSelection(0, false);
        List<android.view.View> fields = new ArrayList<>();
        // The list is cleared on each poll so repeated collects do not add up; the wait ends when
        // exactly one EditText is present.
        waitFor("the PO field", () -> { fields.clear(); collect(form.findViewById(R.id.mainLayout), EditText.class, fields); return fields.size() == 1; });
        ((EditText) fields.get(0)).setText("PO-77");
        click(form.findViewById(R.id.btnSend));
        // The form finishes with result code 16, and receiveResult hands its result intent to show
        // as its activity result.
        assertEquals(16, shadowOf(form).getResultCode());
        shadowOf(show).receiveResult(formIntent, 16, shadowOf(form).getResultIntent());

        // the options sheet: eSign V3 needs a single document, the others are in the plan
        click(show.findViewById(R.id.sign_layout));
        waitFor("the options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The three plan options show, while the eSign V3 row stays hidden because two documents
        // are open.
        assertTrue(sheet.findViewById(R.id.eSignature_tv).isShown() && sheet.findViewById(R.id.esignv_tv).isShown()
                && sheet.findViewById(R.id.peruri_sign_tv).isShown() && !sheet.findViewById(R.id.eSignv_tv).isShown());
        click(sheet.findViewById(R.id.eSignature_tv));

        // the HSM certificate with a PIN: a wrong one is refused, the right one opens the capture
        Dialog hsm = dialogAfter(sheet);
        // The first certificate is selected by default and already has a PIN.
        assertEquals("Demo User Signing Certificate", ((Spinner) hsm.findViewById(R.id.hsm_certificates_list)).getSelectedItem());
        type(hsm, R.id.hsm_pin_edittext_authenticate_pin, "9999");
        click(hsm.findViewById(R.id.authenticate_pin_sign_btn));
        TextInputLayout hsmPin = hsm.findViewById(R.id.hsm_pin_tinput_authenticate);
        // The refusal is set on the field only after the server replies.
        waitFor("the refusal", () -> hsmPin.getError() != null);
        assertEquals("Invalid certificate PIN", hsmPin.getError().toString());
        type(hsm, R.id.hsm_pin_edittext_authenticate_pin, StubServer.HSM_PIN);
        click(hsm.findViewById(R.id.authenticate_pin_sign_btn));
        // The right HSM PIN opens the signature capture, which is signed with the first font and
        // handed back to show.
        signWithFirstFont(show);

        // the eSignature PIN: a wrong one is refused and nothing is signed
        click(show.findViewById(R.id.send_to_attachment_btn));
        // The dialog opened after hsm is the eSignature PIN dialog.
        Dialog pin = dialogAfter(hsm);
        type(pin, R.id.authenticate_pin_tie, "0000");
        click(pin.findViewById(R.id.authenticate_sign_finish));
        Dialog refused = dialogAfter(pin);
        assertEquals("Invalid eSignature PIN", message(refused));
        // The current signer is still the demo user, so the wrong PIN signed nothing.
        assertEquals(StubServer.DEMO_EMAIL, server.currentSignerEmail(StubServer.WF_PENDING));
        refused.dismiss();

        click(show.findViewById(R.id.send_to_attachment_btn));
        // Tapping send again opens a fresh PIN dialog, newer than the refusal.
        Dialog pin2 = dialogAfter(refused);
        type(pin2, R.id.authenticate_pin_tie, StubServer.ESIGN_PIN);
        click(pin2.findViewById(R.id.authenticate_sign_finish));
        Dialog done = dialogAfter(pin2);
        assertEquals("Document signed successfully", message(done));
        // The workflow moves on to Bob, and the typed PO number travels in the signing request.
        assertEquals(StubServer.BOB_EMAIL, server.currentSignerEmail(StubServer.WF_PENDING));
        assertTrue(server.lastBody("MobeSignature").contains("PO-77"));
        click(((android.app.AlertDialog) done).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Intent home = nextIntent(show, MainPage.class);
        // OK on the success dialog returns to MainPage with this marker extra.
        assertEquals("SIGNING_DONE", home.getStringExtra("SIGNING_DONE"));
    }

    @Test
    public void setsThePinOfACertificateThatHasNoneAndSignsWithIt() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // Waits for four pending rows, so that row 3 exists before it is read and tapped.
        MainPage main = openList(1, 4);
        assertEquals("Non-Disclosure Agreement", ((TextView) ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(3).findViewById(R.id.name)).getText().toString());
        ShowPendingDocsPdf show = tapRow(main, 3, ShowPendingDocsPdf.class);
        // This document has no flexi-form, so the first tap on sign opens the options sheet
        // directly.
        waitFor("the controls", () -> ShowPendingDocsPdf.getTotalPfConfigs(show) != null && (show.getWindow().getAttributes().flags & 16) == 0);
        click(show.findViewById(R.id.sign_layout));
        waitFor("the options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.eSignature_tv));

        // the certificate without a PIN asks for a new one: missing or differing PINs are refused
        Dialog hsm = dialogAfter(sheet);
        ((Spinner) hsm.findViewById(R.id.hsm_certificates_list)).setSelection(1, false);
        // Choosing the second certificate, which has no PIN, shows the new-PIN panel instead of
        // the PIN field.
        waitFor("the new-PIN panel", () -> hsm.findViewById(R.id.create_certificate_pin).isShown());
        TextInputLayout newPin = hsm.findViewById(R.id.create_certificate_hsm_pin_edittext_new_pin_textinput);
        TextInputLayout confirmPin = hsm.findViewById(R.id.create_certificate_hsm_pin_edittext_confirm_pin_textinput);
        // The save checks run in order: a missing new PIN, then a missing confirm PIN, then a
        // mismatch, each reported on its own field.
        click(hsm.findViewById(R.id.create_certificate_save_btn));
        assertEquals("New PIN is mandatory", String.valueOf(newPin.getError()));
        type(hsm, R.id.create_certificate_hsm_pin_edittext_new_pin, "8642");
        click(hsm.findViewById(R.id.create_certificate_save_btn));
        assertEquals("Confirm PIN is mandatory", String.valueOf(confirmPin.getError()));
        type(hsm, R.id.create_certificate_hsm_pin_edittext_confirm_pin, "8643");
        click(hsm.findViewById(R.id.create_certificate_save_btn));
        assertEquals("New PIN and Confirm PIN are not matching", String.valueOf(confirmPin.getError()));
        // None of the failed saves reached the server.
        assertEquals(0, server.requestCount("MobSetHSMPassword"));

        // equal PINs set it; the certificates are listed again and the new PIN opens the capture
        type(hsm, R.id.create_certificate_hsm_pin_edittext_confirm_pin, "8642");
        click(hsm.findViewById(R.id.create_certificate_save_btn));
        Dialog set = dialogSaying("Certificate PIN set successfully");
        assertEquals(1, server.requestCount("MobSetHSMPassword"));
        // The set call names certificate 902, the same id the signing request carries below.
        assertTrue(server.lastBody("MobSetHSMPassword").contains("\"ProfileId\":\"902\""));
        click(((android.app.AlertDialog) set).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // After OK the HSM dialog returns with the certificates listed again, so the second one is
        // selected once more.
        Dialog hsm2 = dialogAfter(set);
        ((Spinner) hsm2.findViewById(R.id.hsm_certificates_list)).setSelection(1, false);
        waitFor("the PIN panel", () -> hsm2.findViewById(R.id.authenticate_pin_linearlayout).isShown());
        type(hsm2, R.id.hsm_pin_edittext_authenticate_pin, "8642");
        click(hsm2.findViewById(R.id.authenticate_pin_sign_btn));

        // the signature carries the certificate and its new PIN
        signWithFirstFontAndPin(show, hsm2);
        // This row's workflow ends Completed once it is signed.
        assertEquals("Completed", server.statusOf(StubServer.WF_BULK_2));
        assertTrue(server.lastBody("MobeSignature").contains("\"HSMCertificateId\":902"));
        assertTrue(server.lastBody("MobeSignature").contains("\"HSMCertificatePin\":\"8642\""));
    }
}
