package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalvetix.emSigner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signing an upload with eSign: the sign sheet's eSign option opens a transaction
 * (MobInitiateOnlineFlexiEsign), its parameters go with the documents on Send, and the server's
 * refusal of a wrong eSign PIN is shown without a workflow being made.
 */
public class SignWithESignTest extends UploadSteps {

    @Test
    public void eSignParametersGoWithTheUploadAndAWrongPinIsRefused() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        int before = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size();
        AddNewFieldActivity fields = fieldsFor(user("ME", StubServer.DEMO_EMAIL, StubServer.DEMO_ID), user("Bob Mathew", StubServer.BOB_EMAIL, StubServer.BOB_ID));
        addField(fields, R.id.field_text, "Bob Mathew");
        fields.findViewById(R.id.save_continue).performClick();
        ok(); // sign now
        waitFor("the sign sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.esignv_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.esignv_tv).performClick();
        waitFor("the eSign form", () -> ShadowDialog.getLatestDialog().findViewById(R.id.perform_btn) != null);
        assertEquals(1, server.requestCount("MobInitiateOnlineFlexiEsign"));
        Dialog esign = ShadowDialog.getLatestDialog();
        ((EditText) esign.findViewById(R.id.signer_id_et)).setText("signer-1");
        ((RadioButton) esign.findViewById(R.id.t_otp_cb)).setChecked(true);
        ((EditText) esign.findViewById(R.id.otp_et)).setText(StubServer.OTP);
        ((EditText) esign.findViewById(R.id.pin_et)).setText("0000");
        ((CheckBox) esign.findViewById(R.id.agree_cb)).setChecked(true);
        esign.findViewById(R.id.perform_btn).performClick();

        UploadDocsNewAddAttachment attach = Robolectric.buildActivity(UploadDocsNewAddAttachment.class, started(fields, UploadDocsNewAddAttachment.class)).setup().get();
        attach.findViewById(R.id.sendFiles).performClick();
        waitFor("the certificates", () -> ShadowDialog.getLatestDialog().findViewById(R.id.hsm_profiles_list) != null);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.hsm_profiles_list)).getChildAt(0).performClick();
        waitFor("the refusal", () -> "Invalid eSign PIN".equals(msg()));
        String sent = server.lastBody("MobOnlineFlexiform");
        assertTrue(sent, sent.contains("\"EsignVersion\":3") && sent.contains("\"SignerId\":\"signer-1\""));
        assertEquals(before, server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size());
    }
}
