package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signature screen as ShowPendingDocsPdf.launchSignatureCapture opens it. */
public class SignatureCaptureTest extends ScreenTestBase {

    private SignatureCaptureNew open(boolean locationRequired) {
        Intent intent = new Intent(context, SignatureCaptureNew.class);
        intent.putExtra("IS_LOCATION_ENABLED", locationRequired);
        intent.putExtra("IS_PIN_REQUIRED", true);
        intent.putExtra("LOCATION", (String) null);
        return Robolectric.buildActivity(SignatureCaptureNew.class, intent).setup().get();
    }

    @Test
    public void picksOneOfMySavedSignatures() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        SignatureCaptureNew capture = open(false);
        ((TabLayout) capture.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitFor("my signatures", () -> server.requestCount("MobGetLatestSignature") == 1
                && ((RecyclerView) capture.findViewById(R.id.fontrecylcerview)).getChildCount() > 0);
        click(((RecyclerView) capture.findViewById(R.id.fontrecylcerview)).getChildAt(0).findViewById(R.id.radioButton));
        click(capture.findViewById(R.id.button2));
        assertEquals(3, shadowOf(capture).getResultCode());
        assertFalse(shadowOf(capture).getResultIntent().getStringExtra("SIGNATURE_IMAGE").isEmpty());
    }

    @Test
    public void refusesAMissingLocationAndAnImageOverTheSizeLimit() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        SignatureCaptureNew capture = open(true);
        // a large noisy image, as an upload can give (its PNG is far over 200 KB)
        Bitmap big = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int x = 0; x < 500; x++) for (int y = 0; y < 500; y++) big.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
        capture.setSignature(big);

        click(capture.findViewById(R.id.button2));
        TextInputLayout location = capture.findViewById(R.id.esignature_location_til);
        assertEquals(capture.getString(R.string.enter_location_madatory), String.valueOf(location.getError()));

        ((android.widget.TextView) capture.findViewById(R.id.esignature_location_tie)).setText("Bengaluru");
        click(capture.findViewById(R.id.button2));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(capture.getString(R.string.image_size_more_2_mb), message(refused));
        assertFalse(capture.isFinishing());
        assertTrue(shadowOf(capture).getResultIntent() == null);
    }
}
