/*
 * Drives the stamp screen with Robolectric. A picked image goes to the cropper, the crop window's
 * answer is relayed back through the cropper to the stamp screen, and Apply then fills
 * BaseShowPdf's static stamp fields. Each started screen is built from the intent its parent
 * started for a result, and its code and intent go back through receiveResult, so the steps must
 * run in the order pick, crop, relay, apply. The other tests cover a cancelled pick, a crop result
 * naming a missing file, and a photo deleted before the cropper opens.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs;
import com.dalvetix.emSigner.dashboard.view.activity.UCropperActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The stamp screen (opened by the fill-form screens): a picked image goes through the cropper and becomes the stamp. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StampTest extends UploadSteps {

    @Test
    public void pickedImageGoesThroughTheCropperIntoTheStamp() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // The bitmap is static and can outlive another test, so it is cleared first; the
        // assertNotNull at the end then shows that this run set it.
        BaseShowPdf.stampBitmap = null;
        StampPreviewActivity stamp = Robolectric.buildActivity(StampPreviewActivity.class, new Intent(context, StampPreviewActivity.class)).setup().get();
        // Pressing Apply before any pick finishes with code 0, the value of
        // Activity.RESULT_CANCELED, and sets no stamp.
        stamp.findViewById(R.id.apply_btn).performClick();
        assertEquals(0, shadowOf(stamp).getResultCode()); // nothing picked yet

        stamp.findViewById(R.id.browseimage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(stamp).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // The picker is answered with a 1600 by 900 red photo placed in the device media store.
        shadowOf(stamp).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(DeviceFiles.photo(context, "seal.jpg", 1600, 900, Color.RED)));
        ShadowActivity.IntentForResult crop = shadowOf(stamp).getNextStartedActivityForResult();
        // The cropper is built from the stamp screen's crop intent and starts the crop window for
        // a result; that window's code and intent are relayed back to it.
        UCropperActivity cropper = Robolectric.buildActivity(UCropperActivity.class, crop.intent).setup().get();
        ShadowActivity.IntentForResult window = shadowOf(cropper).getNextStartedActivityForResult();
        UCropActivity cropped = Robolectric.buildActivity(UCropActivity.class, window.intent).setup().get();
        shadowOf(cropper).receiveResult(window.intent, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
        // 101 is the code the cropper answers with, and the same code is used to relay the crop to
        // the stamp screen below.
        assertEquals(101, shadowOf(cropper).getResultCode());
        // Only the last path segment of the CROP URI is kept, because it is compared with the
        // stamp's file name after Apply.
        String croppedFile = Uri.parse(shadowOf(cropper).getResultIntent().getStringExtra("CROP")).getLastPathSegment();
        shadowOf(stamp).receiveResult(crop.intent, 101, shadowOf(cropper).getResultIntent());
        assertNull(msg()); // within 1 to 199 KB

        // After the crop, Apply ends with code 5 and fills all three static stamp fields.
        stamp.findViewById(R.id.apply_btn).performClick();
        assertEquals(5, shadowOf(stamp).getResultCode());
        assertEquals(croppedFile, BaseShowPdf.uploadedStampImage);
        assertNotNull(BaseShowPdf.stampBase64data);
        assertNotNull(BaseShowPdf.stampBitmap);
    }

    @Test
    @Config(shadows = SignatureInputs.PhoneMediaBitmaps.class)
    public void aCancelledPickOrAnUnreadableCropLeavesTheScreenUp() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        StampPreviewActivity stamp = Robolectric.buildActivity(StampPreviewActivity.class, new Intent(context, StampPreviewActivity.class)).setup().get();
        stamp.findViewById(R.id.browseimage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(stamp).getNextStartedActivityForResult();
        shadowOf(stamp).receiveResult(pick.intent, Activity.RESULT_CANCELED, null); // backed out of the picker: nothing to crop

        // onActivityResult is called directly with the cropper's 101 code and a CROP URI for a
        // file the test never made; the screen stays up and shows the generic error dialog.
        stamp.onActivityResult(100, 101, new Intent().putExtra("CROP", "file:///gone/seal.jpg"));
        assertEquals(stamp.getString(R.string.something_went_wrong), msg());
    }

    @Test
    public void aPickedPhotoGoneFromTheGalleryStillOpensTheCropWindow() throws Exception {
        Uri photo = DeviceFiles.photo(context, "seal.jpg", 1600, 900, Color.RED);
        // Deleting through the content resolver keeps the URI string but leaves no row behind it.
        context.getContentResolver().delete(photo, null, null); // removed from the gallery after the pick
        UCropperActivity cropper = Robolectric.buildActivity(UCropperActivity.class, new Intent(context, UCropperActivity.class).putExtra("SEND_IMAGE_DATA", photo.toString())).setup().get();
        // Only the start of the crop window is checked: the cropper still launches it for the
        // stale URI.
        assertNotNull(shadowOf(cropper).getNextStartedActivityForResult());
    }
}
