/*
 * Drives the capture-to-PDF screens with helpers that copy a device's hand-off. delivered parcels
 * an intent, and next checks which screen was started and builds it from that copy. openMenu and
 * pickFromGallery work the FAB menu and answer its gallery request. pdf writes a one-page PDF with
 * OpenPDF, optionally password-protected. click, started, answer, latestMessage and assertA4Pages
 * come from AttachmentsTestBase, and DeviceFiles supplies the photos and downloads that the
 * pickers return.
 */
package com.dalvetix.emSigner.activities.selectworkflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.AttachmentsTestBase;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.dalvetix.emSigner.models.SubImageModel;
import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Capture to PDF in activities/selectworkflow: documents captured on UploadActivity, pages cropped
 * and turned on the preview, collected on MultipleImagesActivity, made into an A4 PDF and shown in
 * ViewPdf. Nothing in the app starts UploadActivity (the only link, CropAttachmentImage's delete,
 * is never shown), so the test starts it as the set's root.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CapturePagesToPdfTest extends AttachmentsTestBase {

    /** What the system hands the next screen: a copy of the intent, its extras parcelled. */
    private static Intent delivered(Intent sent) {
        // The intent is written to a parcel and read back, so any extra that cannot go through a
        // parcel fails here as it would between screens on a device.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed because reading starts where writing stopped, at the
        // end of the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // recycle hands the parcel back to the pool once the copy exists.
        parcel.recycle();
        return copy;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue; if nothing was started, sent is
        // null and the next line throws. The class-name check comes first, so a wrong screen fails
        // with both names shown.
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, delivered(sent)).setup().get();
    }

    /** The FAB's menu; UploadActivity asks for its permissions on every tap. */
    private static void openMenu(Activity screen) {
        click(screen.findViewById(R.id.fab_plus));
        // Each tap starts a permission request for a result. Taking it here means the next intent
        // read is the picker the test clicks for.
        shadowOf(screen).getNextStartedActivityForResult();
    }

    private void pickFromGallery(Activity screen, int width, int height) throws Exception {
        click(screen.findViewById(R.id.lyt_fab_gallery));
        ShadowActivity.IntentForResult gallery = started(screen);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery answer carries the URI of a blue photo of the requested size, made on the
        // test device.
        answer(screen, gallery, Activity.RESULT_OK, new Intent().setData(DeviceFiles.photo(context, "page.jpg", width, height, Color.BLUE)));
    }

    private static byte[] pdf(boolean locked) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, out);
        // The user password is "secret" and the owner password "owner". Only printing is allowed,
        // with standard 128-bit encryption.
        if (locked) {
            writer.setEncryption("secret".getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128);
        }
        document.open();
        // One short paragraph gives a one-page document, which the open-PDF check counts as 1.
        document.add(new Paragraph("page"));
        document.close();
        return out.toByteArray();
    }

    @Test
    public void aCameraPageCroppedAndTurnedAndAGalleryPageBecomeAnA4PdfInTheViewer() throws Exception {
        DeviceFiles.installCamera(context);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        assertEquals(View.VISIBLE, upload.findViewById(R.id.nodocuments).getVisibility());
        openMenu(upload);
        click(upload.findViewById(R.id.ly_fab_camera));
        ShadowActivity.IntentForResult camera = started(upload);
        // The camera's picture is written to the EXTRA_OUTPUT URI the screen put in its request.
        // The result itself is then answered with no data.
        DeviceFiles.takePhoto(context, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 600, 800, Color.RED);
        answer(upload, camera, Activity.RESULT_OK, null);
        assertEquals(1, ((ListView) upload.findViewById(R.id.captureList)).getCount());

        PreviewActivity preview = next(upload, PreviewActivity.class);
        shadowOf(preview).clickMenuItem(R.id.crop_icon);
        ((CropImageView) preview.findViewById(R.id.cropImageView)).setCropRect(new Rect(0, 0, 600, 400));
        shadowOf(preview).clickMenuItem(R.id.crop_select);
        click(preview.findViewById(R.id.rotate_right));
        shadowOf(preview).clickMenuItem(R.id.next_icon);

        MultipleImagesActivity pages = next(preview, MultipleImagesActivity.class);
        openMenu(pages);
        // The second page comes from the gallery at 400x300 and goes through the preview uncropped
        // and unturned.
        pickFromGallery(pages, 400, 300);
        preview = next(pages, PreviewActivity.class);
        shadowOf(preview).clickMenuItem(R.id.next_icon);
        pages = next(preview, MultipleImagesActivity.class);
        assertEquals(2, ((ListView) pages.findViewById(R.id.sub_list)).getCount());

        click(pages.findViewById(R.id.pdf_lyt));
        ViewPdf viewer = next(pages, ViewPdf.class);
        PDFView pdfView = viewer.findViewById(R.id.pdfView);
        // For the PDF, the cropped page goes from 600x400 to 500x333, then turned to 333x500,
        // while the 400x300 gallery page already fits 500x500 and keeps its size.
        waitFor("the pages", () -> pdfView.getPageCount() == 2);
        // 600x400 cropped is fitted into 500x500 (500x333), then turned
        assertA4Pages(Files.readAllBytes(Paths.get(viewer.getIntent().getStringExtra("filepath"))), 333, 500, 400, 300);
    }

    @Test
    public void deletingTheFirstOfTwoPagesKeepsThePdfAction() throws Exception {
        // Two 300x400 pages are built directly and passed as the serializable SUBLIST inside the
        // BUNDLE extra, with PRE set, skipping capture.
        ArrayList<SubImageModel> pages = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            SubImageModel page = new SubImageModel();
            page.setImgSrc(DeviceFiles.photo(context, "page" + i + ".jpg", 300, 400, Color.BLUE).toString());
            pages.add(page);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("SUBLIST", pages);
        Intent intent = new Intent(context, MultipleImagesActivity.class).putExtra("PRE", true).putExtra("BUNDLE", bundle);
        MultipleImagesActivity screen = Robolectric.buildActivity(MultipleImagesActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.sub_list);
        // The long-click listener is called directly for position 0 with no row view, then the
        // confirmation dialog's positive button deletes that page.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        // With one page left, the PDF action must still be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pdf_lyt).getVisibility());
    }

    @Test
    public void onlyReadablePdfsAreShown() throws Exception {
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        openMenu(upload);
        click(upload.findViewById(R.id.lyt_fab_pdf_doc));
        // An unprotected PDF picked from the upload screen opens in ViewPdf with its one page.
        answer(upload, started(upload), Activity.RESULT_OK, new Intent().setData(DeviceFiles.download(context, "open.pdf", "application/pdf", pdf(false))));
        PDFView opened = next(upload, ViewPdf.class).findViewById(R.id.pdfView);
        waitFor("the page", () -> opened.getPageCount() == 1);
        openMenu(upload);
        pickFromGallery(upload, 300, 400);
        // Backing out of the preview returns to the upload screen. Tapping the first list entry
        // there then opens MultipleImagesActivity for the pages.
        next(upload, PreviewActivity.class).onBackPressed();
        shadowOf((ListView) upload.findViewById(R.id.captureList)).performItemClick(0);
        MultipleImagesActivity pages = next(upload, MultipleImagesActivity.class);

        openMenu(pages);
        click(pages.findViewById(R.id.lyt_fab_pdf_doc));
        // A text file picked as a PDF is refused with the "Please pick a pdf file" message.
        answer(pages, started(pages), Activity.RESULT_OK, new Intent().setData(DeviceFiles.download(context, "notes.txt", "text/plain", "a note".getBytes())));
        assertEquals("Please pick a pdf file", latestMessage());
        // Drains every intent the pages screen started and requires that none names ViewPdf.
        // String.valueOf turns a missing component into "null" rather than throwing.
        for (Intent shown; (shown = shadowOf(pages).getNextStartedActivity()) != null; ) {
            assertFalse(shown.toString(), String.valueOf(shown.getComponent()).contains(ViewPdf.class.getName()));
        }

        openMenu(pages);
        click(pages.findViewById(R.id.lyt_fab_pdf_doc));
        // A password-protected PDF still opens the viewer, but with the refusal message and no
        // pages loaded.
        answer(pages, started(pages), Activity.RESULT_OK, new Intent().setData(DeviceFiles.download(context, "locked.pdf", "application/pdf", pdf(true))));
        ViewPdf viewer = next(pages, ViewPdf.class);
        assertEquals("Currently we can't able to upload the password protected files.", latestMessage());
        assertEquals(0, ((PDFView) viewer.findViewById(R.id.pdfView)).getPageCount());
    }
}
