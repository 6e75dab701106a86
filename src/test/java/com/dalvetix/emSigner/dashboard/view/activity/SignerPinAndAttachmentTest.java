/*
 * Drives the pending-document signer flows against the stub server: a forgotten PIN reset through
 * OTP that then signs, and a required signer attachment checked before signing. Helpers find a
 * list row by title, open its ShowPendingDocsPdf once its controls are touchable, and walk the
 * options sheet, HSM PIN, font signature and eSignature PIN dialog in that order. Each test
 * asserts on the stub server's recorded requests and workflow statuses. The order of clicks
 * matters, because each dialog is taken as the one shown after the one before.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.dalvetix.emSigner.base.addattachment.DeviceMediaStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing a pending document: a forgotten eSignature PIN reset through the OTP, and a signer attachment. */
public class SignerPinAndAttachmentTest extends ScreenTestBase {

    /** The position of the row with this title in the list shown. */
    private static int rowOf(MainPage main, String title) {
        // Only laid-out children are searched and the title matches by prefix, so the title must
        // be among the visible rows; the loop has no other stop.
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        int row = 0;
        while (!((TextView) rows.getChildAt(row).findViewById(R.id.name)).getText().toString().startsWith(title)) row++;
        return row;
    }

    /** Opens the pending row with this title and waits for its controls. */
    private ShowPendingDocsPdf openPending(String title) {
        MainPage main = openList(1, 4);
        ShowPendingDocsPdf show = tapRow(main, rowOf(main, title), ShowPendingDocsPdf.class);
        // 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE: the wait ends once the workflow's
        // configs are loaded and the window accepts touches again.
        waitFor("the controls", () -> ShowPendingDocsPdf.getTotalPfConfigs(show) != null && (show.getWindow().getAttributes().flags & 16) == 0);
        return show;
    }

    /** From the options sheet: the HSM certificate, a font signature, then the eSignature PIN dialog. */
    private Dialog signatureThenPinDialog(ShowPendingDocsPdf show, Dialog sheet) {
        // A fixed order: eSignature on the sheet opens the HSM PIN dialog, its PIN completes the
        // HSM step, a font signature is chosen, and sending it brings up the eSignature PIN
        // dialog.
        click(sheet.findViewById(R.id.eSignature_tv));
        Dialog hsm = dialogAfter(sheet);
        type(hsm, R.id.hsm_pin_edittext_authenticate_pin, StubServer.HSM_PIN);
        click(hsm.findViewById(R.id.authenticate_pin_sign_btn));
        signWithFirstFont(show);
        click(show.findViewById(R.id.send_to_attachment_btn));
        return dialogAfter(hsm);
    }

    private Dialog optionsSheet(ShowPendingDocsPdf show) {
        // Waits until the latest dialog is a bottom sheet, the options sheet that tapping sign
        // opens.
        waitFor("the options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aForgottenPinIsResetWithTheOtpAndTheNewPinSigns() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPendingDocsPdf show = openPending("Non-Disclosure Agreement");
        click(show.findViewById(R.id.sign_layout));
        Dialog pin = signatureThenPinDialog(show, optionsSheet(show));

        // a forgotten PIN is reset through the OTP, then the document is signed with the new one
        resetPinThroughOtp(pin, show);
        // The body sent to MobeSignature carries 5678, the new PIN set by the reset, and WF_BULK_2
        // becomes Completed.
        Dialog done = dialogSaying("Document signed successfully");
        assertEquals("Completed", server.statusOf(StubServer.WF_BULK_2));
        assertTrue(server.lastBody("MobeSignature").contains("\"eSignaturePIN\":\"5678\""));
        ok(done);
        assertEquals("SIGNING_DONE", nextIntent(show, MainPage.class).getStringExtra("SIGNING_DONE"));

        // afterwards the old PIN is refused (signing the other document, in bulk)
        MainPage main = openList(1, 3);
        click(((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(rowOf(main, "Invoice 2025-117")).findViewById(R.id.document_checkbox));
        click(main.findViewById(R.id.bulk_sign_image));
        // The wait also excludes the earlier success dialog, so the sheet taken is a newly shown
        // one.
        waitFor("the bulk options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog() != done);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.eSignature_tv));
        // Bulk sign starts the capture screen; it is built here from that intent, and the first
        // sample font is chosen and sent.
        SignatureCaptureNew capture = Robolectric.buildActivity(SignatureCaptureNew.class, nextIntent(main, SignatureCaptureNew.class)).setup().get();
        RecyclerView fonts = capture.findViewById(R.id.fontrecylcerview);
        waitFor("the sample fonts", () -> fonts.getChildCount() > 0);
        click(fonts.getChildAt(0).findViewById(R.id.radioButton));
        click(capture.findViewById(R.id.button2));
        Dialog bulkPin = dialogAfter(sheet);
        type(bulkPin, R.id.authenticate_pin_tie, StubServer.ESIGN_PIN);
        click(bulkPin.findViewById(R.id.authenticate_sign_finish));
        // The old PIN is refused and WF_BULK_1 is left Pending.
        Dialog refused = dialogSaying("Invalid eSignature PIN");
        assertEquals("Pending", server.statusOf(StubServer.WF_BULK_1));
        ok(refused);
    }

    /** Picks a file in the document picker that "choose file" opens. */
    private void chooseFile(ShowPendingDocsPdf show, Dialog attach, Uri file) {
        click(attach.findViewById(R.id.choose_files_btn));
        // nextStarted gives the picker's intent; the matching for-result record is taken off as
        // well, so a later call does not return it.
        Intent picker = nextStarted(show);
        shadowOf(show).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The refusal dialogs checked after each call come from the screen handling this result.
        shadowOf(show).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(file));
    }

    @Test
    public void theSignerAttachmentIsAskedForCheckedAndSentWithTheSignature() throws Exception {
        DeviceMediaStore.install();
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        ShowPendingDocsPdf show = openPending("Invoice 2025-117");
        click(show.findViewById(R.id.sign_layout));
        waitFor("the attachment dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.proceed_button) != null);
        Dialog attach = ShadowDialog.getLatestDialog();
        // Tapping sign on this document asks the server for signer attachments once; the dialog
        // names the required KYC item, its formats and its 2.0 MB limit.
        assertEquals(1, server.requestCount("MobGetSignerAttachments"));
        assertEquals("KYC", ((TextView) attach.findViewById(R.id.signer_tv)).getText().toString());
        assertEquals("Allowed Format: pdf,jpg,png 2.0MB size allowed", ((TextView) attach.findViewById(R.id.allowed_format_tv)).getText().toString());

        // no file, a file of another format, a file over the size limit: refused, the dialog stays
        click(attach.findViewById(R.id.proceed_button));
        ok(dialogSaying(show.getString(R.string.kindly_upload_file_to_proceed_further)));
        chooseFile(show, attach, DeviceFiles.download(context, "notes.txt", "text/plain", "a note".getBytes()));
        ok(dialogSaying("Only pdf file can be allowed."));
        // 3 * 1024 * 1024 = 3,145,728 bytes, over 2.0 MB whether a MB is 1,000,000 or 1,048,576
        // bytes, so this PDF is refused for size though its type is allowed.
        chooseFile(show, attach, DeviceFiles.download(context, "Scan.pdf", "application/pdf", new byte[3 * 1024 * 1024]));
        ok(dialogSaying("The File size exceed 2.0 which is the limit set for your documents"));
        // After the refusals no file is held, so proceed is refused again and the attachment
        // dialog stays open.
        click(attach.findViewById(R.id.proceed_button));
        Dialog again = dialogSaying(show.getString(R.string.kindly_upload_file_to_proceed_further));
        ok(again);
        assertTrue(attach.isShowing());

        // a PDF in the limits: the signing goes on and the file reaches the server with the signature
        byte[] proof = server.documentPdf(2005);
        chooseFile(show, attach, DeviceFiles.download(context, "Identity proof.pdf", "application/pdf", proof));
        assertEquals("Identity proof.pdf", ((TextView) attach.findViewById(R.id.selected_file_name_tv)).getText().toString());
        click(attach.findViewById(R.id.proceed_button));
        // With the file chosen, proceed leads on to the same options sheet and PIN flow as the
        // first test.
        Dialog pin = signatureThenPinDialog(show, optionsSheet(show));
        type(pin, R.id.authenticate_pin_tie, StubServer.ESIGN_PIN);
        click(pin.findViewById(R.id.authenticate_sign_finish));
        ok(dialogSaying("Document signed successfully"));
        assertEquals("Completed", server.statusOf(StubServer.WF_BULK_1));
        assertArrayEquals(proof, server.attachmentsOf(StubServer.WF_BULK_1).get("Identity proof.pdf"));
        assertEquals(1, server.attachmentsOf(StubServer.WF_BULK_1).size());
    }
}
