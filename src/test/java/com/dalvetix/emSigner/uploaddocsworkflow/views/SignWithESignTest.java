/*
 * In both tests the originator comes first with a text field for the other signer, accepts "sign
 * now", and chooses an eSign option on the sign sheet. The upload is then sent from
 * UploadDocsNewAddAttachment, built from the intent the fields screen started, by tapping the
 * first row of hsm_profiles_list. All checks read what StubServer recorded: request counts, the
 * last body sent to an endpoint and the workflows per initiator. So every assertion comes after
 * the step or message that must have produced that request.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalvetix.emSigner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing an upload with eSign: the sign sheet's eSign option opens a transaction
 * (MobInitiateOnlineFlexiEsign), its parameters go with the documents on Send, and the server's
 * refusal of a wrong eSign PIN is shown without a workflow being made; eSign V2 signs on the
 * provider's page and its transaction goes with the upload.
 */
public class SignWithESignTest extends UploadSteps {

    @Test
    public void eSignParametersGoWithTheUploadAndAWrongPinIsRefused() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // The count is taken before anything is sent, so the end of the test can show that no new
        // workflow was made.
        int before = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size();
        AddNewFieldActivity fields = fieldsFor(user("ME", StubServer.DEMO_EMAIL, StubServer.DEMO_ID), user("Bob Mathew", StubServer.BOB_EMAIL, StubServer.BOB_ID));
        addField(fields, R.id.field_text, "Bob Mathew");
        fields.findViewById(R.id.save_continue).performClick();
        ok(); // sign now
        // The V1 option's id is esignv_tv while the V2 test uses eSignv_tv; the ids differ only in
        // case.
        waitFor("the sign sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.esignv_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.esignv_tv).performClick();
        waitFor("the eSign form", () -> ShadowDialog.getLatestDialog().findViewById(R.id.perform_btn) != null);
        // Exactly one initiate request has been made by the time the eSign form appears.
        assertEquals(1, server.requestCount("MobInitiateOnlineFlexiEsign"));
        Dialog esign = ShadowDialog.getLatestDialog();
        ((EditText) esign.findViewById(R.id.signer_id_et)).setText("signer-1");
        ((RadioButton) esign.findViewById(R.id.t_otp_cb)).setChecked(true);
        ((EditText) esign.findViewById(R.id.otp_et)).setText(StubServer.OTP);
        ((EditText) esign.findViewById(R.id.pin_et)).setText("0000");
        ((CheckBox) esign.findViewById(R.id.agree_cb)).setChecked(true);
        // The form is filled with a signer id, OTP mode with the stub's OTP, the PIN "0000" and
        // the agreement box ticked; the server refuses this PIN with "Invalid eSign PIN" after the
        // send.
        esign.findViewById(R.id.perform_btn).performClick();

        UploadDocsNewAddAttachment attach = Robolectric.buildActivity(UploadDocsNewAddAttachment.class, started(fields, UploadDocsNewAddAttachment.class)).setup().get();
        attach.findViewById(R.id.sendFiles).performClick();
        waitFor("the certificates", () -> ShadowDialog.getLatestDialog().findViewById(R.id.hsm_profiles_list) != null);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.hsm_profiles_list)).getChildAt(0).performClick();
        waitFor("the refusal", () -> "Invalid eSign PIN".equals(msg()));
        String sent = server.lastBody("MobOnlineFlexiform");
        // The eSign parameters are in the send body even though the send is refused.
        assertTrue(sent, sent.contains("\"EsignVersion\":3") && sent.contains("\"SignerId\":\"signer-1\""));
        assertEquals(before, server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size());
    }

    @Test
    public void eSignV2SignsOnTheProvidersPageAndGoesWithTheUpload() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        AddNewFieldActivity fields = fieldsFor(user("ME", StubServer.DEMO_EMAIL, StubServer.DEMO_ID), user("Bob Mathew", StubServer.BOB_EMAIL, StubServer.BOB_ID));
        // As a static field, docIdList keeps this value until something assigns it again.
        UploadDocDetailsActivity.docIdList = new ArrayList<>(Arrays.asList(StubServer.DRAFT_DOC)); // as the upload screen leaves a draft's id
        addField(fields, R.id.field_text, "Bob Mathew");
        fields.findViewById(R.id.save_continue).performClick();
        ok(); // sign now
        waitFor("the sign sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.eSignv_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.eSignv_tv).performClick(); // eSign V2
        // Location and reason are entered and submitted, which starts the initiate request,
        // expected here with EsignVersion 2.
        Dialog place = ShadowDialog.getLatestDialog();
        ((EditText) place.findViewById(R.id.location_tiet)).setText("Pune");
        ((EditText) place.findViewById(R.id.reason_tiet)).setText("Approved");
        place.findViewById(R.id.submit_button).performClick();
        waitFor("the provider's page", () -> ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
        assertTrue(server.lastBody("MobInitiateOnlineFlexiEsign").contains("\"EsignVersion\":2"));
        Dialog provider = ShadowDialog.getLatestDialog();
        WebView page = provider.findViewById(R.id.webView);
        // answerProviderPage completes the provider's page in the WebView and returns the
        // transaction number, which the send body must carry later.
        String txn = answerProviderPage(page);

        UploadDocsNewAddAttachment attach = Robolectric.buildActivity(UploadDocsNewAddAttachment.class, started(fields, UploadDocsNewAddAttachment.class)).setup().get();
        // By the time the attachment screen is set up, the eSign status has been asked for at
        // least once.
        assertTrue(server.requestCount("MobGetEsignStatus") >= 1);
        attach.findViewById(R.id.sendFiles).performClick();
        waitFor("the certificates", () -> ShadowDialog.getLatestDialog().findViewById(R.id.hsm_profiles_list) != null);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.hsm_profiles_list)).getChildAt(0).performClick();
        waitFor("the success dialog", () -> "Document sent for signing successfully".equals(msg()));
        List<Integer> mine = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL);
        // The other signer was listed second, after the originator who has already signed, so the
        // newest workflow must name that signer as its current signer.
        assertEquals(StubServer.BOB_EMAIL, server.currentSignerEmail(mine.get(mine.size() - 1)));
        assertTrue(server.lastBody("MobOnlineFlexiform").contains("\"TransactionNumber\":\"" + txn + "\""));
    }
}
