/*
 * Exercises InitialPreviewActivity started with a bare intent after a StubServer sign-in. The
 * first test runs with native graphics and the SignatureInputs media shadow. It draws on the pad
 * and clears it to check that the apply button follows whether there is anything to apply. It then
 * picks and crops two images on the upload tab and decodes the INITIALS_IMAGE extra to check its
 * width and colour. The second test stores a full name with a leading space and reads the first
 * style row's text. stroke, pickAndCrop, decode and near come from SignatureInputs.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.DeviceMediaStore;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import static com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs.decode;
import static com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs.near;
import static com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs.pickAndCrop;
import static com.dalvetix.emSigner.dashboard.view.activity.SignatureInputs.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The initials screen as a fill form opens it (no extras): its own draw and upload tabs. */
public class InitialPreviewTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = SignatureInputs.PhoneMediaBitmaps.class)
    public void drawsOrUploadsInitials() throws Exception {
        // The media store is installed before the activity is built so that the upload tab's pick
        // finds images.
        DeviceMediaStore.install();
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        InitialPreviewActivity initials = Robolectric.buildActivity(InitialPreviewActivity.class, new Intent(context, InitialPreviewActivity.class)).setup().get();
        View apply = initials.findViewById(R.id.apply_btn);
        ((TabLayout) initials.findViewById(R.id.tabLayout1)).getTabAt(1).select();
        // The pad must exist and have a non-zero width, meaning it has been laid out, before
        // stroke() draws on it.
        waitFor("the pad", () -> initials.findViewById(R.id.signaturePad) != null && initials.findViewById(R.id.signaturePad).getWidth() > 0);
        View pad = initials.findViewById(R.id.signaturePad);
        assertEquals(View.GONE, apply.getVisibility()); // an empty pad: nothing to apply
        stroke(pad);
        assertEquals(View.VISIBLE, apply.getVisibility());
        initials.findViewById(R.id.clearButton).performClick();
        assertEquals(View.GONE, apply.getVisibility());

        ((TabLayout) initials.findViewById(R.id.tabLayout1)).getTabAt(2).select();
        waitFor("the upload tab", () -> initials.findViewById(R.id.browseimage) != null);
        pickAndCrop(initials, context, 1, 1, 0xFF20A040); // a dot, 512 wide once scaled: its saved copy is over 1 KB
        assertEquals(View.VISIBLE, initials.findViewById(R.id.uploadtabimage).getVisibility());

        // A second, 800×300 pick replaces the tiny one, and apply sends this one.
        pickAndCrop(initials, context, 800, 300, 0xFF20A040);
        assertEquals(View.VISIBLE, initials.findViewById(R.id.uploadtabimage).getVisibility());
        apply.performClick();
        // Result code 3 is the same code FieldsRulesTest feeds back to the preview after initials
        // are applied.
        assertEquals(3, shadowOf(initials).getResultCode());
        // The image travels as a string extra and decode turns it back into a Bitmap.
        Bitmap sent = decode(shadowOf(initials).getResultIntent().getStringExtra("INITIALS_IMAGE"));
        assertEquals(512, sent.getWidth()); // the 16:9 crop, at most 500 wide, scaled to 512 (a .jpg)
        // near() is used rather than equality because the saved copy is compressed; the pixel at x
        // 250, mid-height, lies inside the picked colour.
        assertTrue(near(0xFF20A040, sent.getPixel(250, sent.getHeight() / 2)));
    }

    @Test
    public void initialsOfANameStoredWithALeadingSpace() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // The stored name begins with a space; the expected "DU" means the empty piece before
        // "Demo" gives no letter.
        CustomSharedPreferences.putStringPref(context, " Demo User", CustomSharedPreferences.SP_KEY.FULLNAME);
        InitialPreviewActivity initials = Robolectric.buildActivity(InitialPreviewActivity.class, new Intent(context, InitialPreviewActivity.class)).setup().get();
        RecyclerView styles = initials.findViewById(R.id.fontrecylcerview);
        waitFor("the initials styles", () -> styles.getChildCount() > 0);
        // Only the first style row is read; every style shows the same letters, only in another
        // font.
        assertEquals("DU", String.valueOf(((TextView) styles.getChildAt(0).findViewById(R.id.fontresize_txt)).getText()));
    }
}
