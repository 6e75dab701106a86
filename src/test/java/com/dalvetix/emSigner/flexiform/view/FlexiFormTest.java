/*
 * Runs flexi-form templates end to end against the stub server. Each flow picks signatories, fills
 * fields, signs and sends attachments until MobInitiatePFWorkflow records one new workflow whose
 * current signer is Alice. Leave Application covers an initiator who fills every field and signs
 * with a drawn signature and PIN. Expense Claim covers a signer who fills only their own fields,
 * adds the signer attachment, then signs by eSign V3 or Peruri. Purchase Approval covers a first
 * signer with nothing to fill, who goes straight to eSign V2 through the provider's web page. One
 * test repeats the initiator flow with a simulated location, and an @After method resets the
 * static coordinates it leaves behind.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.dalvetix.emSigner.geotagging.GeoLocationTagging;
import com.dalvetix.emSigner.normalworkflow.view.WorkflowTestBase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A flexi-form template from the dashboard's select-workflow button to a workflow on the server. */
public class FlexiFormTest extends WorkflowTestBase {

    /** The picker: the demo user ("ME") first, Alice second. */
    private void pickMeThenAlice(BaseFlexiForm form) {
        ((BottomNavigationView) form.findViewById(R.id.bottom_navigation_menu)).setSelectedItemId(R.id.action_picking_signatory);
        PickingFlexiSignatoryActivity picker = open(PickingFlexiSignatoryActivity.class);
        pickSignatories(picker, StubServer.DEMO_EMAIL, StubServer.ALICE_EMAIL);
        shadowOf(picker).clickMenuItem(R.id.save);
        // back takes the form's own class, so the helper serves forms with and without an
        // initiator.
        back(form.getClass());
    }

    /** AddFlexiAttachment's Send, then the first HSM profile: MobInitiatePFWorkflow made one workflow. */
    private String submitAttachments() {
        // The count taken before sending makes the later check exactly one more workflow.
        int initiated = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size();
        // The dialog on top before sending is kept, so the wait below notices when the profile
        // list replaces it.
        Dialog before = ShadowDialog.getLatestDialog();
        open(AddFlexiAttachment.class).findViewById(R.id.sendFiles).performClick();
        waitFor("the HSM profiles", () -> ShadowDialog.getLatestDialog() != before);
        Dialog profiles = ShadowDialog.getLatestDialog();
        ((LinearLayout) profiles.findViewById(R.id.hsm_profiles_list)).getChildAt(0).performClick();
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() != profiles);
        // Exactly one workflow must be added, neither none nor two.
        assertEquals(initiated + 1, server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size());
        // Returns the alert's text so each caller checks its own success message.
        return alertText();
    }

    /** The new workflow waits for Alice: the demo user's first turn is signed. */
    private void assertStartedAndPassedToAlice() {
        // The newest workflow is the last one in the initiator's list.
        List<Integer> mine = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL);
        int created = mine.get(mine.size() - 1);
        assertEquals("Pending", server.statusOf(created));
        // Alice being current shows the demo user's slot was completed by the signing step.
        assertEquals(StubServer.ALICE_EMAIL, server.currentSignerEmail(created));
    }

    @Test
    public void initiatorFillsEveryFieldSignsAndStartsTheWorkflow() throws Exception {
        FlexiFormWithInitiator form = openTemplate("Leave Application", FlexiFormWithInitiator.class);
        // The template's id reaches the form as an intent extra.
        assertEquals(StubServer.TEMPLATE_FLEXI, form.getIntent().getIntExtra("TEMPLATE_ID", 0));
        waitFor("the stamped form", () -> form.findViewById(R.id.save_continue).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.save_continue).performClick();

        FlexiFillFormWithInitiator fill = open(FlexiFillFormWithInitiator.class);
        List<EditText> inputs = fields(fill.findViewById(R.id.mainLayout));
        assertEquals(3, inputs.size()); // name and days for user 1, remarks for user 2
        // Only user 1's two fields are filled; the third input, the remarks, belongs to user 2.
        inputs.get(0).setText("Dana Demo");
        inputs.get(1).setText("2");
        fill.findViewById(R.id.btnSend).performClick();
        back(FlexiFormWithInitiator.class);

        pickMeThenAlice(form);
        // With the fields filled and both signatories picked, send opens the signature capture
        // screen.
        form.findViewById(R.id.send_modified_button).performClick();
        Intent capture = shadowOf(form).getNextStartedActivity();
        assertEquals("com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew", capture.getComponent().getClassName());
        // The drawn signature comes back as the capture's result, and idle lets the form apply it
        // before the attachment button is used.
        shadowOf(form).receiveResult(capture, 3, drawnSignature());
        idle();
        form.findViewById(R.id.send_to_attachment_btn).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.authenticate_pin_tie)).setText(StubServer.ESIGN_PIN);
        pin.findViewById(R.id.authenticate_sign_finish).performClick();

        assertEquals("Workflow initiated successfully", submitAttachments());
        assertStartedAndPassedToAlice();
        String sent = server.lastBody("MobInitiatePFWorkflow");
        // The filled name must reach the server as the control value of the EmployeeName data
        // control.
        assertTrue(sent, sent.contains("{\"DataControlId\":\"EmployeeName\",\"ControlValue\":\"Dana Demo\"}"));
    }

    @After
    public void forgetTheFix() {
        GeoLocationTagging.latitude = 0; // the coordinates are static: the next test starts without a fix
        GeoLocationTagging.longitude = 0;
    }

    /** A location fix the device's geocoder finds no address for: the workflow starts, without a geotag. */
    @Test
    public void aLocationWithNoKnownAddressStartsTheWorkflowWithoutGeoTagging() throws Exception {
        // Location permissions are granted so the app can read the simulated fix.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location sea = new Location(LocationManager.GPS_PROVIDER); // the South Atlantic: no address
        sea.setLatitude(-30.5);
        sea.setLongitude(-20.25);
        sea.setTime(System.currentTimeMillis());
        // The fix is set before the shared initiator flow runs, so that flow starts with a
        // location.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(sea);
        initiatorFillsEveryFieldSignsAndStartsTheWorkflow();
        // With no address found, the request body carries no GeoTagging field.
        assertFalse(server.lastBody("MobInitiatePFWorkflow").contains("GeoTagging"));
    }

    /** Expense Claim: pick, fill my amount, attach a file for the signer attachment: the sign sheet is up. */
    private FlexiFormWithoutInitiator fillAndAttach(String amount, String file) throws Exception {
        FlexiFormWithoutInitiator form = openTemplate("Expense Claim", FlexiFormWithoutInitiator.class);
        pickMeThenAlice(form);
        form.findViewById(R.id.save_continue).performClick();
        FillFormActivity fill = open(FillFormActivity.class);
        // The amount field loads after the screen opens, so the test waits before filling it.
        waitFor("my fields", () -> !fields(fill.findViewById(R.id.mainLayout)).isEmpty());
        fields(fill.findViewById(R.id.mainLayout)).get(0).setText(amount);
        fill.findViewById(R.id.btnSend).performClick();
        back(FlexiFormWithoutInitiator.class);

        form.findViewById(R.id.send_modified_button).performClick();
        // Send opens the signer-attachment dialog, recognised by its choose-files button.
        waitFor("the signer attachment", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.choose_files_btn) != null);
        Dialog attachment = ShadowDialog.getLatestDialog();
        attachment.findViewById(R.id.choose_files_btn).performClick();
        // The chooser's result carries a Uri that DeviceFiles.download builds from the given file
        // name and a PDF from the server.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(DeviceFiles.download(form, file, "application/pdf", server.documentPdf(2001))));
        // Proceed brings up the sign sheet that the callers tap next.
        attachment.findViewById(R.id.proceed_button).performClick();
        return form;
    }

    @Test
    public void signerFillsOwnFieldsAddsTheSignerAttachmentAndSignsWithESignV3() throws Exception {
        FlexiFormWithoutInitiator form = fillAndAttach("1250", "Identity.pdf");
        ShadowDialog.getLatestDialog().findViewById(R.id.esignv_tv).performClick(); // the sign sheet: eSign
        Dialog place = ShadowDialog.getLatestDialog();
        ((EditText) place.findViewById(R.id.location_tiet)).setText("Pune");
        place.findViewById(R.id.submit_button).performClick();
        Intent stamp = shadowOf(form).getNextStartedActivity();
        // The stamp preview is told it is on the eSign V3 path.
        assertTrue(stamp.getBooleanExtra("FROM_ESIGNV3", false));
        shadowOf(form).receiveResult(stamp, 5, new Intent()); // StampPreviewActivity's Apply
        // After Apply the eSign dialog opens, recognised by its perform button.
        waitFor("the eSign dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.perform_btn) != null);
        Dialog eSign = ShadowDialog.getLatestDialog();
        ((EditText) eSign.findViewById(R.id.signer_id_et)).setText("demo.signer");
        ((EditText) eSign.findViewById(R.id.pin_et)).setText(StubServer.ESIGN_PROVIDER_PIN);
        // The OTP box is ticked before the OTP is typed, and agree is ticked before perform.
        eSign.findViewById(R.id.t_otp_cb).performClick();
        ((EditText) eSign.findViewById(R.id.otp_et)).setText(StubServer.OTP);
        eSign.findViewById(R.id.agree_cb).performClick();
        eSign.findViewById(R.id.perform_btn).performClick();

        assertEquals("Workflow initiated successfully", submitAttachments());
        assertStartedAndPassedToAlice();
        String sent = server.lastBody("MobInitiatePFWorkflow");
        // Both the attachment's name and the filled amount must reach the server.
        assertTrue(sent, sent.contains("\"DocumentName\":\"Identity.pdf\"") && sent.contains("\"ControlValue\":\"1250\""));
    }

    @Test
    public void peruriSignatureGoesOnToTheAttachmentScreen() throws Exception {
        FlexiFormWithoutInitiator form = fillAndAttach("80", "Receipt.pdf");
        ShadowDialog.getLatestDialog().findViewById(R.id.peruri_sign_tv).performClick();
        // Peruri also goes through signature capture; then the attachment button opens the Peruri
        // dialog.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 3, drawnSignature());
        idle();
        form.findViewById(R.id.send_to_attachment_btn).performClick();
        Dialog peruri = ShadowDialog.getLatestDialog();
        ((EditText) peruri.findViewById(R.id.peruri_username_tid)).setText(StubServer.DEMO_EMAIL);
        ((EditText) peruri.findViewById(R.id.peruri_password_tid)).setText(StubServer.DEMO_PASSWORD);
        peruri.findViewById(R.id.peruri_otp_btn).performClick();
        // The OTP field is enabled only after the OTP request returns.
        waitFor("the Peruri OTP", () -> peruri.findViewById(R.id.peruri_otp_tid).isEnabled());
        ((EditText) peruri.findViewById(R.id.peruri_otp_tid)).setText(StubServer.OTP);
        peruri.findViewById(R.id.peruri_sign_finish).performClick();

        assertEquals("Workflow initiated successfully", submitAttachments());
        assertStartedAndPassedToAlice();
        // The initiate request marks the signing as Peruri.
        assertTrue(server.lastBody("MobInitiatePFWorkflow").contains("\"IsPeruriSign\":true"));
    }

    @Test
    public void firstSignerWhoOnlySignsUsesESignV2AtOnce() throws Exception {
        FlexiFormWithoutInitiator form = openTemplate("Purchase Approval", FlexiFormWithoutInitiator.class);
        pickMeThenAlice(form);
        form.findViewById(R.id.save_continue).performClick();
        // With nothing to fill, Save & continue goes straight to the sign sheet.
        waitFor("the sign sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.esignv_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.esignv_tv).performClick(); // eSign: V2 for the first signer
        Dialog place = ShadowDialog.getLatestDialog();
        ((EditText) place.findViewById(R.id.location_tiet)).setText("Pune");
        place.findViewById(R.id.submit_button).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 5, new Intent()); // StampPreviewActivity's Apply

        waitFor("the provider's page", () -> ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        String redirect = shadowOf(page).getLastLoadedUrl();
        // The provider's page loads from the server's EsignV2Page address.
        assertTrue(redirect, redirect.startsWith(server.baseUrl() + "EsignV2Page"));
        // the user enters the OTP on the provider's page, which hands back to ValidateEsignV2Request
        String back = redirect.replace("EsignV2Page", "ValidateEsignV2Request") + "&otp=" + StubServer.OTP;
        // The validation request is made before the web client is told the page finished, so the
        // server has the OTP when the app reacts.
        new URL(back).openStream().close();
        shadowOf(page).getWebViewClient().onPageFinished(page, back);

        assertEquals("Workflow initiated successfully", submitAttachments());
        assertStartedAndPassedToAlice();
        // The initiate request records eSign version 2.
        assertTrue(server.lastBody("MobInitiatePFWorkflow").contains("\"EsignVersion\":2"));
    }
}
