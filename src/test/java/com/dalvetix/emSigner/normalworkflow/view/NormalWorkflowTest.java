/*
 * Walks a normal upload template from its document list to a workflow the server records. A PDF is
 * chosen through the device-files picker and uploaded, the demo user and Alice are picked as
 * signatories, initials are placed, and the sign sheet offers eSignature, eSign V3 and eSign V2.
 * sendAndExpectAliceNext then sends from the attachment screen with the first HSM profile. It
 * checks that one new pending workflow exists with Alice as its current signer. Other tests cover
 * a cancelled signature, a non-PDF the server refuses, a template that lists a higher document id
 * first, and sending fields after switching back to a document that has only signatories. That
 * last test sets static fields directly, and one of them is reset in a finally block.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateResponse;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateRoot;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.ControlInfo;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.dalvetix.emSigner.uploaddocsworkflow.views.InitialPreviewActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A normal (upload) template from the dashboard's select-workflow button to a workflow on the server. */
public class NormalWorkflowTest extends WorkflowTestBase {

    /** Dashboard, templates, the folder, the upload template: its document list. */
    private DocumentsDisplayActivity openUploadTemplate() throws Exception {
        // The upload template has a single document, so the list is ready once its adapter holds
        // exactly one row.
        DocumentsDisplayActivity docs = openTemplate("Service Agreement", DocumentsDisplayActivity.class);
        ListView list = docs.findViewById(R.id.documents_list);
        waitFor("the template's documents", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return docs;
    }

    /** The document row's upload icon, the PDF button and the picker's answer: back on the list. */
    private void chooseFile(DocumentsDisplayActivity docs, String name, String type, byte[] content) throws Exception {
        // Chooses the file for the first row.
        chooseFile(docs, 0, name, type, content);
    }

    private void chooseFile(DocumentsDisplayActivity docs, int row, String name, String type, byte[] content) throws Exception {
        ListView list = docs.findViewById(R.id.documents_list);
        // The row view comes straight from the adapter, with no recycled view, and its upload icon
        // opens the upload screen.
        list.getAdapter().getView(row, null, list).findViewById(R.id.upload_icon).performClick();
        NormalWorkflowUploadDocsActivity upload = open(NormalWorkflowUploadDocsActivity.class);
        upload.findViewById(R.id.fabPdf).performClick();
        // The PDF button starts a picker, and it is answered with RESULT_OK and the URI of the
        // file DeviceFiles.download saved.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(DeviceFiles.download(upload, name, type, content)));
        back(DocumentsDisplayActivity.class);
    }

    /** Upload the document, pick the demo user and Alice, add the initials: the sign sheet is up. */
    private NormalWorkflowShowPdfActivity uploadPickAndInitial() throws Exception {
        DocumentsDisplayActivity docs = openUploadTemplate();
        // The upload button stays hidden until a file has been chosen.
        assertEquals(View.GONE, docs.findViewById(R.id.upload_btn).getVisibility());
        chooseFile(docs, "Vendor Agreement.pdf", "application/pdf", server.documentPdf(2001));
        docs.findViewById(R.id.upload_btn).performClick();

        NormalWorkflowShowPdfActivity show = open(NormalWorkflowShowPdfActivity.class);
        // The sign screen receives the upload template's id as TEMPLATE_ID.
        assertEquals(StubServer.TEMPLATE_NORMAL, show.getIntent().getIntExtra("TEMPLATE_ID", 0));
        // The signatory item becomes visible only after the template's controls arrive; selecting
        // it opens the picker.
        waitFor("the template's controls", () -> ((BottomNavigationView) show.findViewById(R.id.bottom_navigation_menu))
                .getMenu().findItem(R.id.action_picking_signatory).isVisible());
        ((BottomNavigationView) show.findViewById(R.id.bottom_navigation_menu)).setSelectedItemId(R.id.action_picking_signatory);
        NormalWorkflowPickingSignatories picker = open(NormalWorkflowPickingSignatories.class);
        // Picks the demo user and Alice; the closing checks expect Alice as the next signer.
        pickSignatories(picker, StubServer.DEMO_EMAIL, StubServer.ALICE_EMAIL);
        shadowOf(picker).clickMenuItem(R.id.save);
        back(NormalWorkflowShowPdfActivity.class);

        show.findViewById(R.id.save_continue).performClick();
        NormalFillFormActivity fill = open(NormalFillFormActivity.class);
        fill.findViewById(R.id.btnSend).performClick();
        // Sending before any initials are placed is refused with this alert.
        assertEquals("Please click on Initials", alertText());
        fill.findViewById(R.id.preview_iv).performClick();
        InitialPreviewActivity initials = open(InitialPreviewActivity.class);
        RecyclerView fonts = initials.findViewById(R.id.fontrecylcerview);
        // The font samples load asynchronously; the first sample's radio button is chosen and then
        // applied.
        waitFor("the initials samples", () -> fonts.getChildCount() > 0);
        fonts.getChildAt(0).findViewById(R.id.radioButton).performClick();
        initials.findViewById(R.id.apply_btn).performClick();
        back(NormalFillFormActivity.class);
        // With the initials applied, Send now succeeds and returns to the sign screen.
        fill.findViewById(R.id.btnSend).performClick();
        back(NormalWorkflowShowPdfActivity.class);

        show.findViewById(R.id.save_continue).performClick();
        // The second save_continue opens the sign sheet, a BottomSheetDialog, which the tests
        // below use as the latest dialog.
        waitFor("the sign sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        return show;
    }

    /** The attachment screen's Send and the first HSM profile: the server's answer, and the workflow went to Alice. */
    private void sendAndExpectAliceNext() {
        // The count is taken first so the check can require exactly one new workflow.
        int initiated = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size();
        // Keeps the current dialog so the wait can tell when the HSM profile dialog replaces it.
        Dialog before = ShadowDialog.getLatestDialog();
        open(NormalWorkflowAddAttachment.class).findViewById(R.id.sendFiles).performClick();
        waitFor("the HSM profiles", () -> ShadowDialog.getLatestDialog() != before);
        Dialog profiles = ShadowDialog.getLatestDialog();
        ((LinearLayout) profiles.findViewById(R.id.hsm_profiles_list)).getChildAt(0).performClick();
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() != profiles);
        assertEquals("Workflow initiated successfully", alertText());
        List<Integer> mine = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL);
        assertEquals(initiated + 1, mine.size());
        // The newest workflow is the last one in the initiator's list.
        int created = mine.get(mine.size() - 1);
        assertEquals("Pending", server.statusOf(created));
        assertEquals(StubServer.ALICE_EMAIL, server.currentSignerEmail(created));
        String sent = server.lastBody("MobInitiateWorkflow");
        // The body doubles as the assertion message, so a failure shows what was sent; Initials1
        // is the initials field's data control id.
        assertTrue(sent, sent.contains("\"DataControlId\":\"Initials1\""));
    }

    @Test
    public void uploadPickInitialSignAndStartTheWorkflow() throws Exception {
        NormalWorkflowShowPdfActivity show = uploadPickAndInitial();
        ShadowDialog.getLatestDialog().findViewById(R.id.eSignature_tv).performClick();
        // The signing screen returns result code 3 with the drawn signature, and idle lets the
        // result be handled.
        shadowOf(show).receiveResult(shadowOf(show).getNextStartedActivity(), 3, drawnSignature());
        idle();
        show.findViewById(R.id.send_to_attachment_btn).performClick();
        // The PIN dialog is the latest one once the button has been pressed; ESIGN_PIN then
        // completes the signing.
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.authenticate_pin_tie)).setText(StubServer.ESIGN_PIN);
        pin.findViewById(R.id.authenticate_sign_finish).performClick();
        sendAndExpectAliceNext();
    }

    @Test
    public void cancellingTheSignatureLeavesTheDocumentUnsigned() throws Exception {
        NormalWorkflowShowPdfActivity show = uploadPickAndInitial();
        // A saved signature already exists, so the checks below show that cancelling does not fall
        // back on it.
        CustomSharedPreferences.putStringPref(show, drawnSignature().getStringExtra("SIGNATURE_IMAGE"), CustomSharedPreferences.SP_KEY.SIGNATURE_DATA); // an earlier signing's
        ShadowDialog.getLatestDialog().findViewById(R.id.eSignature_tv).performClick();
        // A cancelled signature returns no data, so the attachment button stays hidden and
        // save_continue stays visible.
        shadowOf(show).receiveResult(shadowOf(show).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, show.findViewById(R.id.send_to_attachment_btn).getVisibility());
        assertEquals(View.VISIBLE, show.findViewById(R.id.save_continue).getVisibility());
    }

    @Test
    public void eSignAsksForEachFieldAndTheAgreementBeforeSigning() throws Exception {
        NormalWorkflowShowPdfActivity show = uploadPickAndInitial();
        ShadowDialog.getLatestDialog().findViewById(R.id.esignv_tv).performClick(); // eSign (V3)
        Dialog place = ShadowDialog.getLatestDialog();
        place.findViewById(R.id.submit_button).performClick(); // no city known: the location is empty
        // With no city known, an empty location is refused on the field itself before the eSign
        // dialog opens.
        assertEquals("Location is mandatory", String.valueOf(((TextInputLayout) place.findViewById(R.id.location_til)).getError()));
        ((EditText) place.findViewById(R.id.location_tiet)).setText("Pune");
        place.findViewById(R.id.submit_button).performClick();
        waitFor("the eSign dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.perform_btn) != null);
        Dialog eSign = ShadowDialog.getLatestDialog();
        // Ticking the OTP option is what makes the OTP field part of the form filled below.
        eSign.findViewById(R.id.t_otp_cb).performClick();
        eSign.findViewById(R.id.perform_btn).performClick();
        // Pressing perform with no signer id marks the signer field in error.
        assertEquals(show.getString(R.string.enter_signer_id), String.valueOf(((TextInputLayout) eSign.findViewById(R.id.signer_text_input)).getError()));
        ((EditText) eSign.findViewById(R.id.signer_id_et)).setText("demo.signer");
        ((EditText) eSign.findViewById(R.id.pin_et)).setText(StubServer.ESIGN_PROVIDER_PIN);
        ((EditText) eSign.findViewById(R.id.otp_et)).setText(StubServer.OTP);
        eSign.findViewById(R.id.perform_btn).performClick();
        // With every field filled but the agreement unticked, perform is refused with an alert.
        assertEquals(show.getString(R.string.read_and_check_agreement), alertText());
        eSign.findViewById(R.id.agree_cb).performClick();
        eSign.findViewById(R.id.perform_btn).performClick();
        sendAndExpectAliceNext();
        // The V3 path sends EsignVersion 3 in the workflow request.
        assertTrue(server.lastBody("MobInitiateWorkflow").contains("\"EsignVersion\":3"));
    }

    @Test
    public void eSignV2SignsOnTheProvidersPageBeforeTheWorkflowStarts() throws Exception {
        uploadPickAndInitial();
        ShadowDialog.getLatestDialog().findViewById(R.id.eSignv_tv).performClick(); // eSign V2: the provider's page
        Dialog place = ShadowDialog.getLatestDialog();
        ((EditText) place.findViewById(R.id.location_tiet)).setText("Pune");
        place.findViewById(R.id.submit_button).performClick();
        // V2 opens a dialog holding a WebView for the provider's page.
        waitFor("the provider's page", () -> ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
        // The MobInitiateEsign request, sent before the page shows, already carries EsignVersion
        // 2.
        assertTrue(server.lastBody("MobInitiateEsign").contains("\"EsignVersion\":2"));
        Dialog provider = ShadowDialog.getLatestDialog();
        WebView page = provider.findViewById(R.id.webView);
        // answerProviderPage completes the provider's page and returns the transaction number it
        // used.
        String txn = answerProviderPage(page);
        // The provider dialog closes after the status check, and only then can the workflow be
        // sent.
        waitFor("the eSign status", () -> !provider.isShowing());
        sendAndExpectAliceNext();
        assertTrue(server.requestCount("MobGetEsignStatus") >= 1);
        // The workflow request carries the same transaction number the provider's page used.
        assertTrue(server.lastBody("MobInitiateWorkflow").contains("\"TransactionNumber\":\"" + txn + "\""));
    }

    @Test
    public void theServerRefusesAnUploadThatIsNotAPdf() throws Exception {
        DocumentsDisplayActivity docs = openUploadTemplate();
        // Uploads a 20 by 20 PNG under its own image type, so the refusal comes from the server's
        // PDF check.
        Bitmap scan = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        scan.compress(Bitmap.CompressFormat.PNG, 100, png);
        chooseFile(docs, "scan.png", "image/png", png.toByteArray());
        docs.findViewById(R.id.upload_btn).performClick();
        waitFor("the server's answer", () -> alertText() != null);
        assertEquals("Please upload a valid PDF document", alertText());
        // After the refusal, no screen is started from the list.
        assertEquals(null, shadowOf(docs).getNextStartedActivity());
    }

    /**
     * Builds a template document with only an id and a name.
     */
    private static FlexiFormTemplateResponse templateDocument(int id, String name) {
        FlexiFormTemplateResponse document = new FlexiFormTemplateResponse();
        document.documentID = id;
        document.documentName = name;
        return document;
    }

    @Test
    public void aChosenFileShowsOnItsOwnDocumentWhenTheTemplateListsAHigherIdFirst() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // A categoryId of -1 opens the list directly; the wait lets the server's first answer show
        // before the template below replaces it.
        DocumentsDisplayActivity docs = start(DocumentsDisplayActivity.class, new Intent().putExtra("categoryId", -1));
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() != null);
        // The template is posted on the default EventBus as a FlexiFormTemplateResponseEvent.
        FlexiFormTemplateRoot template = new FlexiFormTemplateRoot(); // a template whose documents come as ids 7, then 3
        template.isSuccess = true;
        template.response = Arrays.asList(templateDocument(7, "Annexure.pdf"), templateDocument(3, "Agreement.pdf"));
        EventBus.getDefault().post(new Events.FlexiFormTemplateResponseEvent(template));
        // Row 1 holds document 3, listed after document 7; the chosen file must appear on that row
        // only, while row 0's uploaded name stays hidden.
        chooseFile(docs, 1, "Vendor Agreement.pdf", "application/pdf", server.documentPdf(2001));
        ListView list = docs.findViewById(R.id.documents_list);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.uploaded_doc_name).getVisibility());
        assertEquals("Vendor Agreement.pdf", String.valueOf(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.uploaded_doc_name)).getText()));
    }

    @Test
    public void goingBackToADocumentWithOnlySignatoriesStillLetsTheFieldsBeSent() throws Exception {
        // Document 0 gets a config with no data control id, and document 1 gets one with
        // Initials1; the map is keyed by the document's position.
        PfConfig signatory = new PfConfig();
        signatory.controlID = 4;
        signatory.assignedTo = 1;
        PfConfig initials = new PfConfig();
        initials.controlID = 8;
        initials.assignedTo = 1;
        initials.dataControlID = "Initials1";
        Map<Integer, List<PfConfig>> configs = new HashMap<>();
        configs.put(0, Collections.singletonList(signatory));
        configs.put(1, Collections.singletonList(initials));
        NormalFillFormActivity.cachePFConfigMap = configs;
        InitNormalWorkflowReq request = new InitNormalWorkflowReq();
        // One ControlInfo is given per document in the spinner.
        request.controlInfo = new ArrayList<>(Arrays.asList(new ControlInfo(), new ControlInfo()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("INIT_NORMAL_FORM", request);
        bundle.putSerializable("LIST", new ArrayList<>(Arrays.asList("Agreement.pdf", "Annexure.pdf")));
        NormalFillFormActivity fill = start(NormalFillFormActivity.class, new Intent().putExtra("BUNDLE", bundle));
        // Setting the static bitmap counts the initials as chosen; the finally block sets it back
        // to null so later tests start without it.
        BaseShowPdf.initialBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888); // the initials are chosen
        try {
            Spinner documents = fill.findViewById(R.id.flexiformSpinner);
            // Each selection is made without animation, and idle lets the spinner's listener run
            // before the next step.
            documents.setSelection(1, false);
            idle();
            documents.setSelection(0, false); // back to the first document, which has only signatories
            idle();
            fill.findViewById(R.id.btnSend).performClick();
            // The activity finishing after Send shows that the fields were accepted.
            assertTrue(fill.isFinishing());
        } finally {
            BaseShowPdf.initialBitmap = null;
        }
    }
}
