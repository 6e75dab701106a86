/*
 * Robolectric tests of the attachments screen running against the stub server. Each test first
 * calls open, which stores the screen and its attachment list in fields that the row and pickFile
 * wrappers then use. The test then taps rows, the row's info sheet and confirmation dialogs, or
 * feeds in picked files. Each one checks both what the screen shows and what the server now holds
 * for the workflow, so a change that only updates the UI, or only the server, fails.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.AddAttachmentShowPdf;
import com.dalvetix.emSigner.base.addattachment.AttachmentsTestBase;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attachments of a document, opened from the lists' action sheet: list, add, view, download, delete. */
public class ShowPendingDocAddAttachmentTest extends AttachmentsTestBase {

    /**
     * Set by open, and replaced by each later open, so theServerRefusesOthersAttachments's second
     * open drops the first account's screen.
     */
    private ShowPendingDocAddAttachment screen;
    private RecyclerView list;

    /**
     * Opens the workflow's attachments for the given account through the inherited openAttachments
     * and caches the screen and its RecyclerView; it must run before row or pickFile, which read
     * these fields.
     */
    private void open(String email, String password, int workflowId) throws Exception {
        screen = openAttachments(email, password, workflowId);
        list = screen.findViewById(R.id.attachmentList);
    }

    /**
     * Text of the view with this id in the given row of the current list, delegated to the
     * inherited two-list form.
     */
    private String row(int index, int id) {
        return row(list, index, id);
    }

    private void pickFile(Uri file) {
        pickFile(screen, file);
    }

    @Test
    public void listsTheAttachmentsOfTheDocument() throws Exception {
        open(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_COSIGN);
        // Rows arrive after the server's reply, so checking at once could see zero children.
        waitFor("one row", () -> list.getChildCount() == 1);
        assertEquals("Scope of Work.pdf", row(0, R.id.attachment_name));
        assertEquals("Scope of the engagement", row(0, R.id.attachment_log_workflow_description));
        assertEquals("Demo User", row(0, R.id.uploaded_name_attahment));
        assertEquals(View.GONE, screen.findViewById(R.id.no_attachment_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sendFiles).getVisibility());
    }

    @Test
    public void addsAPickedFileAndTheListShowsIt() throws Exception {
        open(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_PENDING);
        // The pending workflow starts with no attachments, so the empty-state layout shows before
        // any pick.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_attachment_layout).getVisibility());
        // Document 2005's PDF bytes serve as the file's content, so the bytes the server stores
        // can be compared one for one with what was picked.
        byte[] pdf = server.documentPdf(2005);
        pickFile(DeviceFiles.download(context, "Invoice.pdf", "application/pdf", pdf));
        waitFor("the new row", () -> list.getChildCount() == 1);
        assertEquals("Invoice.pdf", row(0, R.id.attachment_name));
        assertEquals(View.GONE, screen.findViewById(R.id.no_attachment_layout).getVisibility());
        assertArrayEquals(pdf, server.attachmentsOf(StubServer.WF_PENDING).get("Invoice.pdf"));
    }

    @Test
    public void opensAnAttachmentInTheViewer() throws Exception {
        open(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_COSIGN);
        waitFor("one row", () -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.mainLayout));
        // Read without a wait: the tap starts the viewer itself, and the file at file_path already
        // holds the server's bytes, as the next assert checks.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddAttachmentShowPdf.class.getName(), view.getComponent().getClassName());
        assertEquals("Scope of Work.pdf", view.getStringExtra("file_name"));
        assertArrayEquals(server.attachmentsOf(StubServer.WF_COSIGN).get("Scope of Work.pdf"),
                Files.readAllBytes(new File(view.getStringExtra("file_path")).toPath()));

        // The viewer is built from that same intent, and PDFView loads pages in the background,
        // hence the wait for a page count of one.
        AddAttachmentShowPdf viewer = Robolectric.buildActivity(AddAttachmentShowPdf.class, view).setup().get();
        PDFView pdfView = viewer.findViewById(R.id.pdfView);
        waitFor("the pages", () -> pdfView.getPageCount() == 1);
        assertEquals("Scope of Work.pdf", ((TextView) viewer.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, pdfView.getVisibility());
    }

    @Test
    public void downloadsAnAttachment() throws Exception {
        // the phone's shared storage, which the download goes to
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        open(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_COSIGN);
        waitFor("one row", () -> list.getChildCount() == 1);
        // The info icon opens a sheet; its download row saves the file into the shared storage
        // added above.
        click(list.getChildAt(0).findViewById(R.id.info_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.download_lyt));
        // The success message ends with the saved file's path, so cutting off this prefix leaves
        // the path to read back.
        String prefix = "file downloaded successfully at ";
        waitFor("the download message", () -> ShadowAlertDialog.getLatestAlertDialog() != null && latestMessage().startsWith(prefix));
        File saved = new File(latestMessage().substring(prefix.length()));
        assertEquals("Scope of Work.pdf", saved.getName());
        assertArrayEquals(server.attachmentsOf(StubServer.WF_COSIGN).get("Scope of Work.pdf"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void deletesAnAttachmentAndTheListShowsItGone() throws Exception {
        open(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_COSIGN);
        waitFor("one row", () -> list.getChildCount() == 1);
        // Same sheet as the download test, but its delete row, which asks for confirmation in an
        // AlertDialog first.
        click(list.getChildAt(0).findViewById(R.id.info_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_lyt));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // The delete finishes after the server's reply; then the empty layout shows and the list
        // is hidden.
        waitFor("the empty list", () -> screen.findViewById(R.id.no_attachment_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(server.attachmentsOf(StubServer.WF_COSIGN).isEmpty());
    }

    @Test
    public void theServerRefusesOthersAttachments() throws Exception {
        // Carol has no access to this workflow: the server's refusal is shown as a message and the
        // list stays empty.
        open(StubServer.CAROL_EMAIL, StubServer.SIGNER_PASSWORD, StubServer.WF_COSIGN);
        assertEquals("You do not have access to this document", latestMessage());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_attachment_layout).getVisibility());

        // Alice can see the attachment but did not add it, so her delete is refused, the row stays
        // and the server still holds one file.
        open(StubServer.ALICE_EMAIL, StubServer.SIGNER_PASSWORD, StubServer.WF_COSIGN);
        waitFor("one row", () -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.info_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_lyt));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("the refusal", () -> latestMessage().equals("You can delete only the attachments you added"));
        assertEquals(1, list.getChildCount());
        assertEquals(1, server.attachmentsOf(StubServer.WF_COSIGN).size());
    }

    @Test
    public void filesThePickerChecksAreNotSent() throws Exception {
        open(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_PENDING);
        // A plain-text file is refused by its type.
        pickFile(DeviceFiles.download(context, "notes.txt", "text/plain", "a note".getBytes()));
        assertEquals(screen.getString(R.string.invalid_file), latestMessage());

        // This name has 54 characters with its extension; the refusal message quotes it, which the
        // contains check relies on.
        String longName = "a-file-name-of-fifty-characters-or-more-is-refused.pdf";
        pickFile(DeviceFiles.download(context, longName, "application/pdf", server.documentPdf(2005)));
        assertTrue(latestMessage(), latestMessage().contains(longName));

        // 14 × 1024 × 1024 = 14,680,064 zero bytes, too large for the size check.
        byte[] tooBig = new byte[14 * 1024 * 1024];
        pickFile(DeviceFiles.download(context, "Scan.pdf", "application/pdf", tooBig));
        assertEquals(screen.getString(R.string.file_size_exceeds_maximum_limit), latestMessage());

        // None of the three picks reached the upload call, and the list is still empty.
        assertEquals(0, server.requestCount("MobAddAttachments"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_attachment_layout).getVisibility());
    }
}
