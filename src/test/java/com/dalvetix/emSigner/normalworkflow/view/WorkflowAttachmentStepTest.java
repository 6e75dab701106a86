/*
 * Tests the attachment screen of a new workflow, built on an InitNormalWorkflowReq placed in
 * NormalWorkflowAddAttachment's static request field before the activity is created. Files are
 * added with pickFile from DeviceFiles.download. The first test deletes one through the row's info
 * dialog and confirm alert and checks the server saw no attachment calls. It then sends and finds
 * the new workflow by comparing the initiator's workflow list before and after. The second builds
 * an encrypted PDF in memory and opens it in AddAttachmentShowPdf, checking that the password
 * dialog refuses an empty entry and then renders the page.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.AddAttachmentShowPdf;
import com.dalvetix.emSigner.base.addattachment.AttachmentsTestBase;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.dalvetix.emSigner.common.models.esignature.Signatory;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attachment step of a new workflow: NormalWorkflowAddAttachment, opened by
 * NormalWorkflowShowPdfActivity with the request it built (no parent document yet), keeps the
 * files on the phone until Send starts the workflow with them.
 */
public class WorkflowAttachmentStepTest extends AttachmentsTestBase {

    /**
     * Both fields are set only by open(), so each test has to call it before touching the screen
     * or its list.
     */
    private NormalWorkflowAddAttachment screen;
    private RecyclerView list;

    /** A draft of the demo user for Alice to sign, as the signatory screens leave the request. */
    private void open() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        InitNormalWorkflowReq request = new InitNormalWorkflowReq();
        // The one id is copied into an ArrayList, giving a mutable list where singletonList would
        // be fixed-size; the signatories list is built the same way.
        request.documentIds = new ArrayList<>(Collections.singletonList(StubServer.DRAFT_DOC));
        request.workflowType = 1;
        Signatory alice = new Signatory();
        alice.subscriberId = StubServer.ALICE_ID;
        request.signatories = new ArrayList<>(Collections.singletonList(alice));
        // The request goes through a static field, not the bare intent below, so it has to be
        // assigned before buildActivity creates the screen; each test's open() overwrites the
        // previous one.
        NormalWorkflowAddAttachment.request = request;
        screen = Robolectric.buildActivity(NormalWorkflowAddAttachment.class, new Intent(context, NormalWorkflowAddAttachment.class)).setup().get();
        list = screen.findViewById(R.id.attachmentList);
    }

    @Test
    public void filesStayOnThePhoneUntilSendStartsTheWorkflowWithThem() throws Exception {
        open();
        // The second file's bytes are kept so they can be compared byte for byte with what the
        // server finally stores.
        byte[] scope = server.documentPdf(2005);
        pickFile(screen, DeviceFiles.download(context, "Invoice.pdf", "application/pdf", server.documentPdf(2005)));
        pickFile(screen, DeviceFiles.download(context, "Scope.pdf", "application/pdf", scope));
        // Rows appear asynchronously after picking, so the count is polled rather than read once.
        waitFor("two rows", () -> list.getChildCount() == 2);

        // The info icon opens a dialog whose delete layout raises a confirm alert; its positive
        // button removes row 0, the Invoice.
        click(list.getChildAt(0).findViewById(R.id.info_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_lyt));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("one row", () -> list.getChildCount() == 1);
        assertEquals("Scope.pdf", row(list, 0, R.id.attachment_name));
        // A sum of zero over both endpoints shows that neither the add nor the delete reached the
        // server before Send.
        assertEquals(0, server.requestCount("MobAddAttachments") + server.requestCount("MobDeleteAttachment"));

        // The snapshot is compared by size; the last entry of the later list is taken as the new
        // workflow, which assumes the list grows at its end.
        List<Integer> before = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL);
        click(screen.findViewById(R.id.sendFiles));
        waitFor("the new workflow", () -> server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size() == before.size() + 1);
        List<Integer> after = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL);
        Map<String, byte[]> sent = server.attachmentsOf(after.get(after.size() - 1));
        // Only the remaining file is attached, and its bytes match the picked ones exactly.
        assertEquals(Collections.singleton("Scope.pdf"), sent.keySet());
        assertArrayEquals(scope, sent.get("Scope.pdf"));
        waitFor("the success message", () -> latestMessage().equals("Workflow initiated successfully"));
    }

    @Test
    public void aPasswordProtectedFileOpensWithItsPassword() throws Exception {
        ByteArrayOutputStream locked = new ByteArrayOutputStream();
        Document document = new Document();
        // iText's setEncryption takes the user password first, so "secret" is what the viewer must
        // be given to open the file; 128-bit standard encryption with printing allowed.
        PdfWriter.getInstance(document, locked).setEncryption("secret".getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128);
        document.open();
        document.add(new Paragraph("locked"));
        document.close();
        open();
        pickFile(screen, DeviceFiles.download(context, "locked.pdf", "application/pdf", locked.toByteArray()));
        waitFor("the row", () -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.mainLayout));
        // Tapping the row only records the started intent; the viewer is built from it here by
        // hand.
        AddAttachmentShowPdf viewer = Robolectric.buildActivity(AddAttachmentShowPdf.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The latest dialog may be some other dialog at first, so the wait checks for the password
        // field too.
        waitFor("the password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.password) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.password);

        click(dialog.findViewById(R.id.open));
        // Pressing open with the field empty leaves the dialog up and sets the
        // please-enter-password error on the field.
        assertEquals(viewer.getString(R.string.please_enter_password), String.valueOf(password.getError()));
        password.setText("secret");
        click(dialog.findViewById(R.id.open));
        PDFView pdfView = viewer.findViewById(R.id.pdfView);
        // A page count of one shows the file was decrypted with the typed password and loaded.
        waitFor("the page", () -> pdfView.getPageCount() == 1);
    }
}
