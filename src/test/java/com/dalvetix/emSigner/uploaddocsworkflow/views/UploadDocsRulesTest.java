/*
 * Checks the rules the upload screen applies to picked files, through the shared helpers open,
 * pick and listed. A file with a long name, a duplicate or an oversized file is refused with a
 * dialog. The count limit is checked only when Continue is pressed, so twelve files can be listed.
 * Other tests cover a cancelled camera permission request, a reference number the stub server
 * already holds, and a gallery page turned into one PDF in the cache. The last test reopens a
 * draft from the drafts list and goes on without an upload request.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.Navigation;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.dalvetix.emSigner.activities.MainPage;

import com.lowagie.text.pdf.PdfReader;
import com.scanlibrary.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upload screen: the picked files' name, size and count, a reference number in use, a scanned page made into a PDF, and a draft reopened from its list. */
public class UploadDocsRulesTest extends UploadSteps {

    /**
     * Set by open() in each test; every helper below reads it.
     */
    private UploadDocsActivity upload;

    /**
     * Clicks the PDF button, answers its picker with the given result and runs the main looper, so
     * the list and the Continue button reflect the pick.
     */
    private void pick(Intent result) {
        upload.findViewById(R.id.lyt_fab_pdf_doc).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        // The picker's start is also taken off the plain list of started intents, so the later
        // assertNull on getNextStartedActivity sees only starts made after it.
        nextStarted(upload); // the picker
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * Counts adapter items rather than child views, so rows not yet laid out count too.
     */
    private int listed() {
        return ((RecyclerView) upload.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Signs in, then builds and starts the screen with no extras, as a fresh upload.
     */
    private void open() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        upload = Robolectric.buildActivity(UploadDocsActivity.class).setup().get();
    }

    @Test
    public void pickedFilesAreCheckedForNameSizeAndCount() throws Exception {
        open();
        // The name is 52 characters with its extension, and the refusal message must quote it
        // back.
        String longName = "an-agreement-whose-file-name-runs-to-fifty-chars.pdf";
        pick(new Intent().setData(pdf(longName, 1, 0)));
        assertTrue(msg(), msg().startsWith(upload.getString(R.string.the_file_uploaded_exceeds_the)) && msg().contains(longName));
        // After the refusal nothing is listed, so Continue stays hidden.
        assertEquals(0, listed());
        assertEquals(View.GONE, upload.findViewById(R.id.btnContinue).getVisibility());

        Uri lease = pdf("lease.pdf", 1, 0);
        pick(new Intent().setData(lease));
        assertEquals(1, listed());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.btnContinue).getVisibility());
        // Picking the same URI again is refused as a duplicate, and the list stays at one.
        pick(new Intent().setData(lease));
        assertEquals(upload.getString(R.string.document_exists), msg());
        // padBytes of 14,502,000 add a 4834 by 1000 RGB image (14,502,000 / 3000 = 4834 wide) of
        // seeded random bytes, so the PDF stays at least about 13.83 MiB.
        pick(new Intent().setData(pdf("scan.pdf", 1, 14_502_000))); // 13.8 MB and more
        assertEquals(upload.getString(R.string.file_size_exceeds_maximum_limit), msg());
        assertEquals(1, listed());

        // part0 plus part1 to part10 make eleven files in one ClipData, as a multi-select picker
        // hands them over.
        ClipData eleven = ClipData.newRawUri("docs", pdf("part0.pdf", 1, 0));
        for (int i = 1; i <= 10; i++) eleven.addItem(new ClipData.Item(pdf("part" + i + ".pdf", 1, 0)));
        Intent many = new Intent();
        many.setClipData(eleven);
        pick(many);
        assertEquals(12, listed()); // lease.pdf stays
        // With twelve listed, the count is refused only after Continue and the reference dialog;
        // no upload request reaches the stub server.
        upload.findViewById(R.id.btnContinue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick(); // no reference number
        assertEquals(upload.getString(R.string.dont_add_morethan_10), msg());
        assertEquals(0, server.requestCount("MobDocumentupload"));
    }

    @Test
    public void aCancelledCameraPermissionRequestIsRefusedWithoutACrash() throws Exception {
        open();
        upload.findViewById(R.id.lyt_camera).performClick();
        // The answer reuses the request code and permissions of the screen's last request, so it
        // matches what was asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]); // the user cancelled the request
        assertEquals(upload.getString(R.string.permission_denied), msg());
    }

    @Test
    public void referenceNumberInUseIsRefused() throws Exception {
        open();
        pick(new Intent().setData(pdf("lease.pdf", 1, 0)));
        upload.findViewById(R.id.btnContinue).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reference_number_tid)).setText("REF-" + StubServer.WF_PENDING);
        // The reference number is built from a workflow id the stub server already holds.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // The check goes to the server, so the test waits for the refusal text to appear.
        waitFor("the answer", () -> "Reference number already exists".equals(msg()));
        assertEquals(0, server.requestCount("MobDocumentupload"));
        // A refused number leads neither to the upload call nor to a new screen.
        assertNull(shadowOf(upload).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPageBecomesOnePdf() throws Exception {
        open();
        UploadDocsActivity.isFromCamera = UploadDocsActivity.isFromGallery = UploadDocsActivity.createPDF = false; // a fresh app
        // The gallery button opens the scanner for a result, and the scanner in turn opens the
        // gallery.
        upload.findViewById(R.id.lyt_gallery).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(upload).getNextStartedActivityForResult();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(scanner).getNextStartedActivityForResult();
        // The gallery answers the scanner with a white 1200 by 1600 portrait page.
        shadowOf(scanner).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(DeviceFiles.photo(context, "page.jpg", 1200, 1600, Color.WHITE)));
        // The scanner's result goes back to the upload screen, which then opens the page preview
        // for a result.
        shadowOf(upload).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ShadowActivity.IntentForResult preview = shadowOf(upload).getNextStartedActivityForResult();
        PreviewPhotoActivity pages = Robolectric.buildActivity(PreviewPhotoActivity.class, preview.intent).setup().get();
        // Creating the envelope finishes the preview, and its result is relayed to the upload
        // screen.
        pages.findViewById(R.id.create_envelop_ll).performClick();
        shadowOf(upload).receiveResult(preview.intent, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
        // Runs the main looper so the PDF is made and listed before the checks.
        idle();
        assertEquals(1, listed());
        // The PDF is found by its DOC_ prefix and .pdf suffix under the cache's eCam/images
        // folder; exactly one must exist, with one page.
        File[] made = new File(context.getCacheDir(), "eCam/images").listFiles((d, n) -> n.startsWith("DOC_") && n.endsWith(".pdf"));
        assertEquals(1, made.length);
        assertEquals(1, new PdfReader(made[0].getPath()).getNumberOfPages());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.btnContinue).getVisibility());
    }

    /**
     * Rows are found as RecyclerView child views, which exist only for rows laid out, so a 400 by
     * 2000 dp screen gives the lists room.
     */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void draftFromTheListGoesOnWithoutANewUpload() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        MainPage main = Robolectric.buildActivity(MainPage.class, new Intent(context, MainPage.class)).setup().get();
        // Goes straight to the drafts list through the main navigation graph.
        Navigation.findNavController(main, R.id.nav_host_fragment_main).navigate(R.id.action_dashboardFragment3_to_draftsNavFragment);
        waitFor("the drafts", () -> main.findViewById(R.id.recyclerView) != null && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.info_image).performClick();
        // The first draft's info icon opens a dialog whose initiate option starts the upload
        // screen with that draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.initiate_layout).performClick();

        // The upload screen is built from the intent the main page started, parcelled and read
        // back as it would be delivered.
        upload = Robolectric.buildActivity(UploadDocsActivity.class, started(main, UploadDocsActivity.class)).setup().get();
        assertEquals(1, listed());
        upload.findViewById(R.id.btnContinue).performClick(); // the draft's reference number is checked, no dialog
        Intent preview = started(upload, UploadDocDetailsActivity.class);
        assertEquals(" REF-" + StubServer.DRAFT_DOC, preview.getStringExtra("reference_no"));
        // The draft's document id and file name are already in the details screen's static lists,
        // which is how the job goes on without an upload request.
        assertEquals(Integer.valueOf(StubServer.DRAFT_DOC), UploadDocDetailsActivity.docIdList.get(0));
        assertEquals("Draft Proposal.pdf", UploadDocDetailsActivity.docsDetails.get(0).getFileName());
        assertEquals(0, server.requestCount("MobDocumentupload"));

        // a new upload from the dashboard leaves the draft's files and ids behind
        MainPage home = Robolectric.buildActivity(MainPage.class, new Intent(context, MainPage.class)).setup().get();
        // The dashboard shows the upload button only later, so the test waits for it before
        // clicking.
        waitFor("the upload button", () -> home.findViewById(R.id.action_upload).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.action_upload).performClick();
        // A fresh upload must clear both static draft fields left by the earlier path.
        assertNull(UploadDocsActivity.draftsDocumentResponses);
        assertNull(UploadDocsActivity.draftdocumentIds);
    }
}
