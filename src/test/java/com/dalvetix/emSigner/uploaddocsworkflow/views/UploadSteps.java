package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.DeviceFiles;
import com.dalvetix.emSigner.base.addattachment.DeviceMediaStore;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/** What the upload tests do on the screens of the job: wait for the next screen, press OK, pick rows. */
abstract class UploadSteps extends AppTestBase {

    /** The phone's media store, where the pickers' files are. */
    @Before
    public void phone() {
        DeviceMediaStore.install();
    }

    /** A PDF of the given pages (and, with padBytes, an image of that many random bytes), written with OpenPDF. */
    static byte[] pdfBytes(String name, int pages, int padBytes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PageSize.A4);
        PdfWriter.getInstance(document, out);
        document.open();
        for (int i = 1; i <= pages; i++) {
            if (i > 1) document.newPage();
            document.add(new Paragraph("Page " + i + " of " + name));
        }
        if (padBytes > 0) {
            byte[] pixels = new byte[padBytes];
            new Random(1).nextBytes(pixels);
            document.add(Image.getInstance(padBytes / 3000, 1000, 3, 8, pixels));
        }
        document.close();
        return out.toByteArray();
    }

    /** That PDF in Downloads, as the document picker hands it over. */
    Uri pdf(String name, int pages, int padBytes) throws Exception {
        return DeviceFiles.download(context, name, "application/pdf", pdfBytes(name, pages, padBytes));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent as the system hands it to the started screen: written to a parcel and read back. */
    static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Waits until the activity starts the given screen (other intents, e.g. a picker's, are passed over), as it arrives there. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            for (Intent i = nextStarted(activity); i != null && found[0] == null; i = nextStarted(activity)) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return delivered(found[0]);
    }

    /** The next intent started for a result with this action (earlier entries, e.g. plain starts, are passed over). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, String action) {
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(r.intent.getAction())) return r;
        }
        return null;
    }

    /** The message of the dialog on top, or null. */
    static String msg() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    /** Presses OK on the dialog on top. */
    static void ok() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Picks the signer of that name in the picker dialog on top. */
    static void pickRow(String name) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view_user_1);
        waitFor("the row " + name, () -> row(list, name) != null);
        row(list, name).findViewById(R.id.radioButtonLayout).performClick();
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.textview_user_name);
            if (name.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The fields screen as the signatories screen opens it, on one uploaded two-page PDF, for these signers. */
    AddNewFieldActivity fieldsFor(AddFieldUser... users) throws Exception {
        UploadDocsDetails doc = new UploadDocsDetails();
        doc.setFileName("contract.pdf");
        doc.setFile(new File(context.getCacheDir(), "contract.pdf")); // where the upload screen copied it
        Files.write(doc.getFile().toPath(), pdfBytes("contract.pdf", 2, 0));
        UploadDocDetailsActivity.docIdList = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("ADDED_USERS", new ArrayList<>(Arrays.asList(users)));
        bundle.putSerializable("LIST", new ArrayList<>(Arrays.asList(doc)));
        Intent intent = new Intent(context, AddNewFieldActivity.class).putExtra("REFERENCE_NO", "").putExtra("BUNDLE", bundle);
        return Robolectric.buildActivity(AddNewFieldActivity.class, intent).setup().get();
    }

    static AddFieldUser user(String name, String email, int id) {
        AddFieldUser u = new AddFieldUser();
        u.setName(name);
        u.setEmailId(email);
        u.setSubscriberId(id);
        return u;
    }

    /** Add field → a type in the field sheet → the signer in the signer sheet. */
    static void addField(AddNewFieldActivity fields, int type, String signer) {
        fields.findViewById(R.id.action_select_signatory).performClick();
        idle();
        fields.getSupportFragmentManager().findFragmentByTag("FieldBottomSheet").getView().findViewById(type).performClick();
        idle();
        ListView users = fields.getSupportFragmentManager().findFragmentByTag("UserListBottomSheet").getView().findViewById(R.id.list_view_new_signers);
        for (int i = 0; i < users.getChildCount(); i++) {
            TextView name = users.getChildAt(i).findViewById(R.id.tv_userName);
            if (signer.contentEquals(name.getText())) users.getChildAt(i).findViewById(R.id.layout_user).performClick();
        }
        idle();
    }
}
