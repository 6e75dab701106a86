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
        waitFor("the controls", () -> ShowPendingDocsPdf.getTotalPfConfigs(show) != null);
        Spinner docs = show.findViewById(R.id.pdf_spinner);
        docs.setSelection(1, false);
        waitFor("the second document", () -> ShowPendingDocsPdf.getCacheDocsDetails(show).get(1).document != null);
        docs.setSelection(0, false);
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
        Intent formIntent = nextIntent(show, FillFormDocsActivity.class);
        FillFormDocsActivity form = Robolectric.buildActivity(FillFormDocsActivity.class, formIntent).setup().get();
        Spinner formDocs = form.findViewById(R.id.flexiformSpinner);
        formDocs.setSelection(1, false);
        waitFor("the signatures-only note", () -> form.findViewById(R.id.onlySignatoriesTv).isShown());
        formDocs.setSelection(0, false);
        List<android.view.View> fields = new ArrayList<>();
        waitFor("the PO field", () -> { fields.clear(); collect(form.findViewById(R.id.mainLayout), EditText.class, fields); return fields.size() == 1; });
        ((EditText) fields.get(0)).setText("PO-77");
        click(form.findViewById(R.id.btnSend));
        assertEquals(16, shadowOf(form).getResultCode());
        shadowOf(show).receiveResult(formIntent, 16, shadowOf(form).getResultIntent());

        // the options sheet: eSign V3 needs a single document, the others are in the plan
        click(show.findViewById(R.id.sign_layout));
        waitFor("the options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.eSignature_tv).isShown() && sheet.findViewById(R.id.esignv_tv).isShown()
                && sheet.findViewById(R.id.peruri_sign_tv).isShown() && !sheet.findViewById(R.id.eSignv_tv).isShown());
        click(sheet.findViewById(R.id.eSignature_tv));

        // the HSM certificate with a PIN: a wrong one is refused, the right one opens the capture
        Dialog hsm = dialogAfter(sheet);
        assertEquals("Demo User Signing Certificate", ((Spinner) hsm.findViewById(R.id.hsm_certificates_list)).getSelectedItem());
        type(hsm, R.id.hsm_pin_edittext_authenticate_pin, "9999");
        click(hsm.findViewById(R.id.authenticate_pin_sign_btn));
        TextInputLayout hsmPin = hsm.findViewById(R.id.hsm_pin_tinput_authenticate);
        waitFor("the refusal", () -> hsmPin.getError() != null);
        assertEquals("Invalid certificate PIN", hsmPin.getError().toString());
        type(hsm, R.id.hsm_pin_edittext_authenticate_pin, StubServer.HSM_PIN);
        click(hsm.findViewById(R.id.authenticate_pin_sign_btn));
        signWithFirstFont(show);

        // the eSignature PIN: a wrong one is refused and nothing is signed
        click(show.findViewById(R.id.send_to_attachment_btn));
        Dialog pin = dialogAfter(hsm);
        type(pin, R.id.authenticate_pin_tie, "0000");
        click(pin.findViewById(R.id.authenticate_sign_finish));
        Dialog refused = dialogAfter(pin);
        assertEquals("Invalid eSignature PIN", message(refused));
        assertEquals(StubServer.DEMO_EMAIL, server.currentSignerEmail(StubServer.WF_PENDING));
        refused.dismiss();

        click(show.findViewById(R.id.send_to_attachment_btn));
        Dialog pin2 = dialogAfter(refused);
        type(pin2, R.id.authenticate_pin_tie, StubServer.ESIGN_PIN);
        click(pin2.findViewById(R.id.authenticate_sign_finish));
        Dialog done = dialogAfter(pin2);
        assertEquals("Document signed successfully", message(done));
        assertEquals(StubServer.BOB_EMAIL, server.currentSignerEmail(StubServer.WF_PENDING));
        assertTrue(server.lastBody("MobeSignature").contains("PO-77"));
        click(((android.app.AlertDialog) done).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Intent home = nextIntent(show, MainPage.class);
        assertEquals("SIGNING_DONE", home.getStringExtra("SIGNING_DONE"));
    }
}
