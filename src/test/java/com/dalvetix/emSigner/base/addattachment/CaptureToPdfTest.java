/*
 * Drives a document's attachment screen through Robolectric, from a gallery pick or a camera shot
 * to the upload. Each test opens the pending workflow's attachment list and taps the floating
 * buttons. It then builds each next activity (crop, then preview) by hand from the intent the
 * previous one started for a result. Results go back in reverse order, preview to crop to
 * attachments, which is why Page keeps the whole chain. The checks read the stub server's stored
 * bytes: PDF page count and image sizes, or a decoded photo's width and height. Native graphics
 * mode makes bitmaps real, so encoded and decoded sizes can be checked.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocAddAttachment;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Capture to PDF on a document's attachments: pages from the gallery or the camera, cropped and
 * turned on the crop screen, collected on the preview, made into one A4 PDF and uploaded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureToPdfTest extends AttachmentsTestBase {

    /** One page on its way: the crop screen the attachments opened, and the preview it opened. */
    private static final class Page {
        /**
         * Filled in the order the screens open: screen, then cropRequest taken from it, then crop
         * built from that request, then previewRequest and preview.
         */
        ShowPendingDocAddAttachment screen;
        ShadowActivity.IntentForResult cropRequest, previewRequest;
        CropAttachmentImage crop;
        PreviewActivity preview;

        /** The preview has finished with a choice: its answer goes back through the crop screen. */
        void done() {
            // The preview's result must reach the crop screen first so the crop screen finishes
            // and sets its own result; the second answer asserts the crop screen is finishing and
            // forwards that result to the attachments screen.
            answer(crop, previewRequest, preview);
            answer(screen, cropRequest, crop);
        }
    }

    /** The crop screen of a picked or taken photo: crop to the window, turn right if asked, then "next". */
    private static Page cropAndNext(ShowPendingDocAddAttachment screen, Rect window, boolean turnRight) {
        Page page = new Page();
        page.screen = screen;
        // After a pick or capture, the next intent the attachments screen started for a result is
        // the crop screen's; building the activity from that intent hands it the photo.
        page.cropRequest = started(screen);
        page.crop = Robolectric.buildActivity(CropAttachmentImage.class, page.cropRequest.intent).setup().get();
        // A null window skips cropping, so the page keeps the whole quarter-size copy the crop
        // screen loaded.
        if (window != null) {
            // The rectangle is set between opening crop mode and confirming it; setting it outside
            // those two menu clicks would not be the rectangle that gets applied.
            shadowOf(page.crop).clickMenuItem(R.id.crop_icon);
            ((CropImageView) page.crop.findViewById(R.id.cropImageView)).setCropRect(window);
            shadowOf(page.crop).clickMenuItem(R.id.crop_select);
        }
        // The turn comes after the crop, so it turns the cropped image, e.g. 200x300 becomes
        // 300x200.
        if (turnRight) {
            click(page.crop.findViewById(R.id.rotate_right));
        }
        // "next" makes the crop screen start the preview for a result, which started() picks up
        // below.
        shadowOf(page.crop).clickMenuItem(R.id.next_icon);
        page.previewRequest = started(page.crop);
        page.preview = Robolectric.buildActivity(PreviewActivity.class, page.previewRequest.intent).setup().get();
        return page;
    }

    /**
     * Takes the gallery request the screen started, checks that it is a pick, and answers it with
     * the photo's media-store uri.
     */
    private void pickFromGallery(Activity screen, Uri photo) {
        ShadowActivity.IntentForResult gallery = started(screen);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        answer(screen, gallery, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void twoGalleryPagesCroppedAndTurnedBecomeOneA4Pdf() throws Exception {
        ShowPendingDocAddAttachment screen = openAttachments(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_PENDING);
        click(screen.findViewById(R.id.fab_attachment));
        click(screen.findViewById(R.id.fabGallery));
        // A 1600x1200 photo becomes a 400x300 working copy on the crop screen; cropped to 200x300
        // and turned, it is the first page's 300x200 image.
        pickFromGallery(screen, DeviceFiles.photo(context, "receipt.jpg", 1600, 1200, Color.RED));
        Page first = cropAndNext(screen, new Rect(0, 0, 200, 300), true);
        // Adding a page from the preview goes back through done(), and the attachments screen then
        // starts the gallery again; the pick below takes that request.
        click(first.preview.findViewById(R.id.lyt_fab_gallery));
        first.done();

        // 1200x2000 gives a 300x500 working copy, which is neither cropped nor turned, so the
        // second page expects 300x500.
        pickFromGallery(screen, DeviceFiles.photo(context, "receipt-back.jpg", 1200, 2000, Color.BLUE));
        Page second = cropAndNext(screen, null, false);
        // The second preview lists both pages, so pages survive the round trip through the
        // attachments screen.
        assertEquals(2, ((RecyclerView) second.preview.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(second.preview.findViewById(R.id.create_envelop_ll));
        second.done();

        RecyclerView list = screen.findViewById(R.id.attachmentList);
        waitFor("the uploaded PDF", () -> list.getChildCount() == 1);
        Map<String, byte[]> stored = server.attachmentsOf(StubServer.WF_PENDING);
        // The server holds exactly one file for the workflow, and the list row must show that
        // file's stored name.
        String name = stored.keySet().iterator().next();
        assertEquals(name, row(list, 0, R.id.attachment_name));
        // the crop screen works on a quarter-size copy: 1600x1200 is 400x300, cropped to 200x300, turned
        assertA4Pages(stored.get(name), 300, 200, 300, 500);
    }

    @Test
    public void aCameraPhotoIsUploadedAsAnImage() throws Exception {
        ShowPendingDocAddAttachment screen = openAttachments(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_PENDING);
        // With the permission already granted, the camera button starts the capture directly
        // instead of asking first.
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(screen.findViewById(R.id.fab_attachment));
        click(screen.findViewById(R.id.fabCamera));
        ShadowActivity.IntentForResult camera = started(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Acts as the camera app: writes a green 1600x1200 JPEG to the EXTRA_OUTPUT uri the app
        // put in the request. The result below carries no data, since the photo is already at that
        // uri.
        DeviceFiles.takePhoto(context, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 1600, 1200, Color.GREEN);
        answer(screen, camera, Activity.RESULT_OK, null);

        Page page = cropAndNext(screen, null, false);
        // Uploading the page as an image instead of making a PDF.
        click(page.preview.findViewById(R.id.create_upload_image_ll));
        page.done();

        RecyclerView list = screen.findViewById(R.id.attachmentList);
        waitFor("the uploaded photo", () -> list.getChildCount() == 1);
        byte[] photo = server.attachmentsOf(StubServer.WF_PENDING).values().iterator().next();
        android.graphics.Bitmap stored = android.graphics.BitmapFactory.decodeByteArray(photo, 0, photo.length);
        // 400x300 is the crop screen's quarter-size copy of 1600x1200, not the full photo.
        assertEquals(400, stored.getWidth());
        assertEquals(300, stored.getHeight());
    }

    @Test
    public void noPagesNoPdfAndNoCameraWithoutPermission() throws Exception {
        ShowPendingDocAddAttachment screen = openAttachments(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_PENDING);
        click(screen.findViewById(R.id.fab_attachment));
        click(screen.findViewById(R.id.fabGallery));
        pickFromGallery(screen, DeviceFiles.photo(context, "receipt.jpg", 400, 400, Color.RED));
        Page page = cropAndNext(screen, null, false);
        RecyclerView pages = page.preview.findViewById(R.id.recyclerView);
        // Deletes the only page, leaving the preview with nothing to make into a PDF.
        click(pages.getChildAt(0).findViewById(R.id.preview_item_iv_delete));
        assertEquals(0, pages.getAdapter().getItemCount());
        click(page.preview.findViewById(R.id.create_envelop_ll));
        // Creating with no pages shows the please_add_pdf message, and the preview stays open
        // instead of returning a result.
        assertEquals(page.preview.getString(R.string.please_add_pdf), latestMessage());
        assertFalse(page.preview.isFinishing());

        click(screen.findViewById(R.id.fab_attachment));
        click(screen.findViewById(R.id.fabCamera));
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.CAMERA, asked[0]);
        // Answers the recorded permission request with a denial by calling the callback directly,
        // then runs the main looper so the resulting dialog appears.
        screen.onRequestPermissionsResult(BaseAddAttachments.RequestCameraPermissionCode, asked, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.permission_denied), latestMessage());
        // Drains every request the screen still has queued and checks that none is a capture, so
        // the denial started no camera.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.intent.getAction());
        }
        // Neither the empty PDF nor the refused camera sent an upload.
        assertEquals(0, server.requestCount("MobAddAttachments"));
    }

    @Test
    public void aPageTurnedCroppedAndTurnedAgainKeepsBothTurns() throws Exception {
        ShowPendingDocAddAttachment screen = openAttachments(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_PENDING);
        click(screen.findViewById(R.id.fab_attachment));
        click(screen.findViewById(R.id.fabGallery));
        pickFromGallery(screen, DeviceFiles.photo(context, "receipt.jpg", 1600, 1200, Color.RED));
        Page page = new Page();
        page.screen = screen;
        page.cropRequest = started(screen);
        page.crop = Robolectric.buildActivity(CropAttachmentImage.class, page.cropRequest.intent).setup().get();
        // Unlike cropAndNext, this turns before the crop too, so the rectangle is laid on the
        // turned 300x400 image; one page of 300x200 shows both turns were kept.
        click(page.crop.findViewById(R.id.rotate_right));
        shadowOf(page.crop).clickMenuItem(R.id.crop_icon);
        ((CropImageView) page.crop.findViewById(R.id.cropImageView)).setCropRect(new Rect(0, 0, 200, 300));
        shadowOf(page.crop).clickMenuItem(R.id.crop_select);
        click(page.crop.findViewById(R.id.rotate_right));
        shadowOf(page.crop).clickMenuItem(R.id.next_icon);
        page.previewRequest = started(page.crop);
        page.preview = Robolectric.buildActivity(PreviewActivity.class, page.previewRequest.intent).setup().get();
        click(page.preview.findViewById(R.id.create_envelop_ll));
        page.done();

        RecyclerView list = screen.findViewById(R.id.attachmentList);
        waitFor("the uploaded PDF", () -> list.getChildCount() == 1);
        // 400x300 turned is 300x400, cropped to 200x300, turned once more
        assertA4Pages(server.attachmentsOf(StubServer.WF_PENDING).values().iterator().next(), 300, 200);
    }

    @Test
    public void pickedFilesWithoutATypeOrOverTheNameLimitAreRefusedAndDoNotCount() throws Exception {
        ShowPendingDocAddAttachment screen = openAttachments(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD, StubServer.WF_PENDING);
        java.io.File notes = new java.io.File(context.getCacheDir(), "notes"); // a file manager's pick: no type, no dot
        java.nio.file.Files.write(notes.toPath(), "a note".getBytes());
        // A file uri with no MIME type and no extension must be refused with invalid_file.
        pickFile(screen, Uri.fromFile(notes));
        assertEquals(screen.getString(R.string.invalid_file), latestMessage());

        // The name is 54 characters including ".pdf".
        String longName = "a-file-name-of-fifty-characters-or-more-is-refused.pdf";
        pickFile(screen, DeviceFiles.download(context, longName, "application/pdf", new byte[8 * 1024 * 1024]));
        pickFile(screen, DeviceFiles.download(context, "Scan.pdf", "application/pdf", new byte[6 * 1024 * 1024]));
        // The 6 MiB file passes the size check: the last dialog is not the size message.
        assertNotEquals(screen.getString(R.string.file_size_exceeds_maximum_limit), latestMessage());
        RecyclerView list = screen.findViewById(R.id.attachmentList);
        // Only one row appears, Scan.pdf, so neither refused file was added to the list.
        waitFor("the uploaded file", () -> list.getChildCount() == 1);
        assertEquals("Scan.pdf", row(list, 0, R.id.attachment_name));
    }
}
