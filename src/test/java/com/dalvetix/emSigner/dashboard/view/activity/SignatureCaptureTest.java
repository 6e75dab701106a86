/*
 * Drives the signature capture activity under Robolectric against the stub server, one test per
 * way a signature is made: picking a saved one, drawing on the pad, uploading a picked image
 * through the cropper, and typing a name shown in sample fonts. Each test signs in as the demo
 * user, builds the activity with open, switches tabs by index and presses button2 to send. A sent
 * signature comes back as result code 3 with a base64 SIGNATURE_IMAGE extra. The refusal test
 * checks that the location and size rules keep that result from being set.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.DeviceMediaStore;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs.decode;
import static com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs.near;
import static com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs.pickAndCrop;
import static com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs.stroke;
import static org.robolectric.Shadows.shadowOf;

/** The signature screen as ShowPendingDocsPdf.launchSignatureCapture opens it. */
public class SignatureCaptureTest extends ScreenTestBase {
    /**
     * An opaque colour (alpha 0xFF) whose channels are 0x10, 0x30 and 0xC0; it fills the picked
     * image so the sent JPEG can be compared with near.
     */
    private static final int BLUE = 0xFF1030C0;

    /**
     * Builds the activity with the extras the tests vary: locationRequired sets
     * IS_LOCATION_ENABLED, the PIN flag is always true and no location is preset. setup() runs the
     * activity through create, start, resume and visible, so its views exist when this returns.
     */
    private SignatureCaptureNew open(boolean locationRequired) {
        Intent intent = new Intent(context, SignatureCaptureNew.class);
        intent.putExtra("IS_LOCATION_ENABLED", locationRequired);
        intent.putExtra("IS_PIN_REQUIRED", true);
        // The cast picks the String overload of putExtra; a bare null would match several
        // overloads and not compile.
        intent.putExtra("LOCATION", (String) null);
        return Robolectric.buildActivity(SignatureCaptureNew.class, intent).setup().get();
    }

    @Test
    public void picksOneOfMySavedSignatures() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        SignatureCaptureNew capture = open(false);
        ((TabLayout) capture.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // Tab 3 fetches the saved signatures: the wait needs exactly one MobGetLatestSignature
        // request and at least one row before a row is chosen.
        waitFor("my signatures", () -> server.requestCount("MobGetLatestSignature") == 1
                && ((RecyclerView) capture.findViewById(R.id.fontrecylcerview)).getChildCount() > 0);
        click(((RecyclerView) capture.findViewById(R.id.fontrecylcerview)).getChildAt(0).findViewById(R.id.radioButton));
        click(capture.findViewById(R.id.button2));
        // 3 is the result code every sending test in this class expects, together with a non-empty
        // image in the result intent.
        assertEquals(3, shadowOf(capture).getResultCode());
        assertFalse(shadowOf(capture).getResultIntent().getStringExtra("SIGNATURE_IMAGE").isEmpty());
    }

    @Test
    public void refusesAMissingLocationAndAnImageOverTheSizeLimit() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        SignatureCaptureNew capture = open(true);
        // a large noisy image, as an upload can give (its PNG is far over 200 KB)
        Bitmap big = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same noise, and so the same PNG size, on every run; a random
        // opaque RGB value at each of the 250,000 pixels leaves PNG little to compress.
        Random random = new Random(7);
        for (int x = 0; x < 500; x++) for (int y = 0; y < 500; y++) big.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
        capture.setSignature(big);

        // The location field is still empty, so this press must be refused with the location error
        // on the input layout.
        click(capture.findViewById(R.id.button2));
        TextInputLayout location = capture.findViewById(R.id.esignature_location_til);
        assertEquals(capture.getString(R.string.enter_location_madatory), String.valueOf(location.getError()));

        ((android.widget.TextView) capture.findViewById(R.id.esignature_location_tie)).setText("Bengaluru");
        // With a location typed, the next press reaches the size check: the dialog must show the
        // size-limit string, the activity stays open and no result intent is set.
        click(capture.findViewById(R.id.button2));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(capture.getString(R.string.image_size_more_2_mb), message(refused));
        assertFalse(capture.isFinishing());
        assertTrue(shadowOf(capture).getResultIntent() == null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn as on a phone: the pad's strokes and its PNG are real
    public void drawsASignatureAndAnEmptyPadIsNotSent() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        SignatureCaptureNew capture = open(true);
        ((android.widget.TextView) capture.findViewById(R.id.esignature_location_tie)).setText("Bengaluru");
        ((TabLayout) capture.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The pad sits on tab 1 and only has a width after layout; stroke places its points as
        // fractions of that size, so it needs a non-zero width.
        waitFor("the signature pad", () -> capture.findViewById(R.id.signaturePad) != null && capture.findViewById(R.id.signaturePad).getWidth() > 0);
        SignaturePad pad = capture.findViewById(R.id.signaturePad);
        View send = capture.findViewById(R.id.button2);
        assertEquals(View.GONE, send.getVisibility()); // an empty pad: nothing to send

        // One stroke makes the send button visible; clearing hides it again, and a press on the
        // hidden button must leave no result intent.
        stroke(pad);
        assertEquals(View.VISIBLE, send.getVisibility());
        click(capture.findViewById(R.id.clearButton));
        assertEquals(View.GONE, send.getVisibility());
        click(send); // even pressed, a cleared pad sends nothing
        assertNull(shadowOf(capture).getResultIntent());

        // A second stroke is sent: the result carries the typed location, and the decoded PNG has
        // exactly the pad's width and height.
        stroke(pad);
        click(send);
        assertEquals(3, shadowOf(capture).getResultCode());
        assertEquals("Bengaluru", shadowOf(capture).getResultIntent().getStringExtra("LOCATION"));
        Bitmap drawn = decode(shadowOf(capture).getResultIntent().getStringExtra("SIGNATURE_IMAGE"));
        assertEquals(pad.getWidth(), drawn.getWidth());
        assertEquals(pad.getHeight(), drawn.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = SignatureInputs.PhoneMediaBitmaps.class)
    public void uploadsAPickedImageThroughTheCropperScaledTo512Wide() throws Exception {
        // Set up before pickAndCrop saves the picked PNG with DeviceFiles.download, as in the
        // attachment test.
        DeviceMediaStore.install();
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        SignatureCaptureNew capture = open(false);
        ((TabLayout) capture.findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitFor("the upload tab", () -> capture.findViewById(R.id.browseimage) != null);
        ImageView shown = capture.findViewById(R.id.uploadtabimage);

        pickAndCrop(capture, context, 1, 1, BLUE); // a dot, 512 wide once scaled: its saved copy is over 1 KB
        assertEquals(View.VISIBLE, shown.getVisibility());

        // A second pick, 800 x 300, replaces the dot; only this one is sent.
        pickAndCrop(capture, context, 800, 300, BLUE);
        assertEquals(View.VISIBLE, shown.getVisibility());
        click(capture.findViewById(R.id.button2));
        assertEquals(3, shadowOf(capture).getResultCode());
        Bitmap sent = decode(shadowOf(capture).getResultIntent().getStringExtra("SIGNATURE_IMAGE"));
        assertEquals(512, sent.getWidth()); // the 16:9 crop, at most 500 wide, scaled to 512 (a .jpg)
        // Integer arithmetic: 281 * 512 = 143,872, and dividing by 500 gives 287 with the fraction
        // dropped, the height the sent image must have.
        assertEquals(281 * 512 / 500, sent.getHeight());
        // The pixel sampled is at x = 250 and mid-height, inside the 512-wide image; it is
        // compared within near's tolerance because the file is a JPEG.
        assertTrue(near(BLUE, sent.getPixel(250, sent.getHeight() / 2))); // the picked colour
    }

    @Test
    public void aTypedNameShowsInEverySampleFont() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        SignatureCaptureNew capture = open(false);
        RecyclerView fonts = capture.findViewById(R.id.fontrecylcerview);
        // Without choosing a tab, the font list holds four sample rows once loaded; the typed name
        // only reaches them after the reset button is pressed.
        waitFor("the sample fonts", () -> fonts.getChildCount() == 4);
        ((EditText) capture.findViewById(R.id.editTextFullname)).setText("Jane Roe");
        click(capture.findViewById(R.id.resetbutton));
        // Every one of the four rows must show exactly the typed name; the wait ends only when all
        // of them match.
        waitFor("the typed name in all four fonts", () -> {
            for (int row = 0; row < 4; row++) {
                if (!"Jane Roe".equals(((TextView) fonts.getChildAt(row).findViewById(R.id.fontresize_txt)).getText().toString())) return false;
            }
            return true;
        });
    }

    @Test
    public void aNameResetOnMySignaturesWithOneSavedSignature() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD); // the demo user has one saved signature
        SignatureCaptureNew capture = open(false);
        ((TabLayout) capture.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitFor("my signatures", () -> server.requestCount("MobGetLatestSignature") == 1
                && ((RecyclerView) capture.findViewById(R.id.fontrecylcerview)).getChildCount() == 1);
        ((EditText) capture.findViewById(R.id.editTextFullname)).setText("Jane Roe");
        click(capture.findViewById(R.id.resetbutton)); // resets the rows there are, here one
        // The adapter, not just the laid-out children, must still count one item after the reset,
        // not the four rows the font list has.
        assertEquals(1, ((RecyclerView) capture.findViewById(R.id.fontrecylcerview)).getAdapter().getItemCount());
    }
}
