/*
 * Runs one whole upload job against the stub server. Each screen is built from the intent the
 * screen before it started, and each sub-screen's result is relayed with receiveResult. The picked
 * PDF and reference number pass through the signatories list, field placement, the initiator's own
 * form, signature, PIN and an attachment to the send call. Afterwards the test asks the stub
 * server who signs next, which fields the ad hoc signer got and what the send request carried.
 * Last, it finds the document in the dashboard's in-progress list.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upload-documents job from the dashboard's upload button: a picked PDF, a reference number,
 * the preview, "ME" and a new ad hoc signer, my name box and a name and a text box of his, my name,
 * my signature and PIN, an attachment and Send with an HSM profile, and the new workflow in the
 * waiting-for-others list.
 */
public class UploadDocumentsTest extends UploadSteps {

    @Test
    public void uploadSignAndSendForSigning() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // A two-page PDF is placed in Downloads before the dashboard opens.
        Uri contract = pdf("contract.pdf", 2, 0);
        MainPage main = Robolectric.buildActivity(MainPage.class, new Intent(context, MainPage.class)).setup().get();
        // The dashboard shows the upload button only later, so the test waits before clicking it.
        waitFor("the upload button", () -> main.findViewById(R.id.action_upload).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.action_upload).performClick();

        UploadDocsActivity upload = Robolectric.buildActivity(UploadDocsActivity.class, started(main, UploadDocsActivity.class)).setup().get();
        upload.findViewById(R.id.lyt_fab_pdf_doc).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        // The PDF button must open a GET_CONTENT picker, which is then answered with the contract.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contract));
        upload.findViewById(R.id.btnContinue).performClick();
        Dialog reference = ShadowDialog.getLatestDialog();
        ((EditText) reference.findViewById(R.id.reference_number_tid)).setText("REF-77");
        // Confirming the reference number starts the details screen; started waits for that intent
        // and returns it parcelled and read back.
        reference.findViewById(R.id.positive_btn).performClick();
        Intent preview = started(upload, UploadDocDetailsActivity.class);
        assertEquals("REF-77", preview.getStringExtra("reference_no"));

        UploadDocDetailsActivity details = Robolectric.buildActivity(UploadDocDetailsActivity.class, preview).setup().get();
        // On the details screen this button opens the signatories screen.
        details.findViewById(R.id.action_select_signatory).performClick();
        AddNewSignatoriesActivity signers = Robolectric.buildActivity(AddNewSignatoriesActivity.class, started(details, AddNewSignatoriesActivity.class)).setup().get();
        signers.findViewById(R.id.signer_name).performClick();
        // The first signer row is set to ME, the signed-in user, in the picker dialog on top.
        pickRow("ME");
        // bottom_view adds another signer row, so the last row is the new one.
        signers.findViewById(R.id.bottom_view).performClick();
        ViewGroup rows = signers.findViewById(R.id.parent_linear_layout);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.signer_name).performClick();
        // This dialog option opens the ad hoc user form for a result instead of picking an
        // existing user.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_user_upload_1).performClick();
        ShadowActivity.IntentForResult adhoc = shadowOf(signers).getNextStartedActivityForResult();
        CreateAdhocUserActivity create = Robolectric.buildActivity(CreateAdhocUserActivity.class, adhoc.intent).setup().get();
        ((EditText) create.findViewById(R.id.name_adduser)).setText("Dan Guest");
        ((EditText) create.findViewById(R.id.email_adduser)).setText("dan@guest.example");
        // Saving calls the stub server; the success dialog is waited for and closed before the
        // form's result is relayed.
        create.findViewById(R.id.save_newUser_btn).performClick();
        waitFor("the created user", () -> "User created successfully".equals(msg()));
        ok();
        shadowOf(signers).receiveResult(adhoc.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // The new user's email appears in the last row, which shows the relayed result filled it.
        assertEquals("dan@guest.example", ((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.signer_email)).getText().toString());
        // The Next menu item is invoked directly and leads to the field screen.
        signers.onOptionsItemSelected(new RoboMenuItem(R.id.next));

        AddNewFieldActivity fields = Robolectric.buildActivity(AddNewFieldActivity.class, started(signers, AddNewFieldActivity.class)).setup().get();
        // filed_name places a name box for ME and one for the new signer; field_text places a text
        // box for the new signer.
        addField(fields, R.id.filed_name, "ME");
        addField(fields, R.id.filed_name, "Dan Guest");
        addField(fields, R.id.field_text, "Dan Guest");
        fields.findViewById(R.id.save_continue).performClick();
        // Save and continue opens the initiator's own form for a result.
        ShadowActivity.IntentForResult own = shadowOf(fields).getNextStartedActivityForResult();
        SignatoriesPreviewActivity mine = Robolectric.buildActivity(SignatoriesPreviewActivity.class, own.intent).setup().get();
        // The first child of the form is the initiator's name box, checked by its Name hint.
        EditText name = (EditText) ((ViewGroup) mine.findViewById(R.id.parent_linear)).getChildAt(0);
        assertEquals("Name", name.getHint().toString());
        for (char c : "Demo User".toCharArray()) name.append(String.valueOf(c)); // typed
        mine.findViewById(R.id.preview_btn).performClick();
        // The form's result on the field screen brings up the sign-now-or-review dialog.
        shadowOf(fields).receiveResult(own.intent, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        assertEquals(fields.getString(R.string.sign_now_or_review), msg());
        ok();
        // After OK the sign sheet appears later, so its eSignature option is waited for.
        waitFor("the sign sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.eSignature_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.eSignature_tv).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(fields).getNextStartedActivityForResult();
        SignatureCaptureNew pad = Robolectric.buildActivity(SignatureCaptureNew.class, capture.intent).setup().get();
        RecyclerView styles = pad.findViewById(R.id.fontrecylcerview);
        // The styles list fills later, so the test waits for a row before picking the first style.
        waitFor("the signature styles", () -> styles.getChildCount() > 0);
        styles.getChildAt(0).findViewById(R.id.radioButton).performClick();
        pad.findViewById(R.id.button2).performClick();
        // The pad's result returns to the field screen; Send to attachment then asks for the PIN.
        shadowOf(fields).receiveResult(capture.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        fields.findViewById(R.id.send_to_attachment_btn).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.authenticate_pin_tie)).setText(StubServer.ESIGN_PIN);
        // With the PIN the stub server expects, signing finishes and the attachment screen starts.
        pin.findViewById(R.id.authenticate_sign_finish).performClick();

        UploadDocsNewAddAttachment attach = Robolectric.buildActivity(UploadDocsNewAddAttachment.class, started(fields, UploadDocsNewAddAttachment.class)).setup().get();
        attach.findViewById(R.id.fab_attachment).performClick();
        idle(); // the next click is taken once this one is done
        attach.findViewById(R.id.fabPdf).performClick();
        // startedForResult skips earlier entries and returns the first GET_CONTENT pick.
        ShadowActivity.IntentForResult annex = startedForResult(attach, Intent.ACTION_GET_CONTENT);
        shadowOf(attach).receiveResult(annex.intent, Activity.RESULT_OK, new Intent().setData(pdf("annex.pdf", 1, 0)));
        idle();
        // Send asks for a signing profile; once the list loads, the first HSM profile is chosen.
        attach.findViewById(R.id.sendFiles).performClick();
        waitFor("the certificates", () -> ShadowDialog.getLatestDialog().findViewById(R.id.hsm_profiles_list) != null);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.hsm_profiles_list)).getChildAt(0).performClick();
        waitFor("the success dialog", () -> "Document sent for signing successfully".equals(msg()));
        ok();

        List<Integer> mineNow = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL);
        // The last workflow the demo user started is taken as the one just created.
        int created = mineNow.get(mineNow.size() - 1);
        assertEquals("dan@guest.example", server.currentSignerEmail(created));
        assertEquals(Arrays.asList("Name0_2", "mText0_3"), server.fieldsOf(created, "dan@guest.example")); // his name and text box
        // The send request's body must carry the typed name and the attachment's file name.
        String sent = server.lastBody("MobOnlineFlexiform");
        assertTrue(sent.contains("\"ControlValue\":\"Demo User\"") && sent.contains("\"DocumentName\":\"annex.pdf\""));
        // Sending leads to the dashboard, whose in-progress card opens the list searched below.
        MainPage home = Robolectric.buildActivity(MainPage.class, started(attach, MainPage.class)).setup().get();
        waitFor("the dashboard", () -> home.findViewById(R.id.inprogresscard) != null);
        home.findViewById(R.id.inprogresscard).performClick();
        // Rows are matched by the shown name, which starts with the uploaded file's name.
        waitFor("the new workflow in the list", () -> {
            RecyclerView list = home.findViewById(R.id.recyclerView);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().startsWith("contract.pdf")) return true;
            }
            return false;
        });
    }
}
