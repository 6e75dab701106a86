package com.dalvetix.emSigner.base.addattachment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocAddAttachment;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the attachment and capture tests do on the screens: open, click, pick, answer. */
public abstract class AttachmentsTestBase extends AppTestBase {

    @Before
    public void installMediaStore() {
        DeviceMediaStore.install();
    }

    /**
     * Opens the attachments of a document as the lists' action sheet does ("attachments" on a row:
     * BaseNavFragment passes the workflow id as PARENT_DOCUMENT_ID and stores it as WORKFLOW_ID),
     * and waits for the list.
     */
    protected ShowPendingDocAddAttachment openAttachments(String email, String password, int workflowId) throws Exception {
        signInAs(email, password);
        Intent intent = new Intent(context, ShowPendingDocAddAttachment.class);
        intent.putExtra("PARENT_DOCUMENT_ID", workflowId);
        CustomSharedPreferences.putStringPref(context, workflowId + "", CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
        int asked = server.requestCount("MobGetWorkflowAttachments");
        ShowPendingDocAddAttachment screen = Robolectric.buildActivity(ShowPendingDocAddAttachment.class, intent).setup().get();
        waitFor("the attachment list", () -> server.requestCount("MobGetWorkflowAttachments") == asked + 1
                && (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        return screen;
    }

    /** A tap; the button handlers drop a second tap until the main looper has run. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last for a result. */
    protected static ShadowActivity.IntentForResult started(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing was started for a result", request);
        return request;
    }

    /** Hands the activity the answer of the screen it started. */
    protected static void answer(Activity activity, ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the activity what the screen it started (and that has finished) set as its result. */
    protected static void answer(Activity activity, ShadowActivity.IntentForResult request, Activity finished) {
        assertTrue(finished.isFinishing());
        answer(activity, request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Picks a file in the document picker that "PDF document" opens. */
    protected static void pickFile(BaseAddAttachments screen, Uri file) {
        click(screen.findViewById(R.id.fab_attachment));
        click(screen.findViewById(R.id.fabPdf));
        ShadowActivity.IntentForResult picker = started(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("application/pdf", picker.intent.getType());
        answer(screen, picker, Activity.RESULT_OK, new Intent().setData(file));
    }

    protected static String row(RecyclerView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    protected static String latestMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Checks a PDF page by page: A4 portrait, one image each of the given width and height (in
     * pixels, ±1 for the rounding of a turn), e.g. assertA4Pages(pdf, 300, 200, 300, 500).
     */
    protected static void assertA4Pages(byte[] pdf, int... imageSizes) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        assertEquals(imageSizes.length / 2, reader.getNumberOfPages());
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            assertEquals(595, Math.round(reader.getPageSize(page).getWidth()));
            assertEquals(842, Math.round(reader.getPageSize(page).getHeight()));
            PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            PdfDictionary image = (PdfDictionary) PdfReader.getPdfObject(images.get((PdfName) images.getKeys().iterator().next()));
            assertEquals("width on page " + page, imageSizes[2 * page - 2], image.getAsNumber(PdfName.WIDTH).intValue(), 1);
            assertEquals("height on page " + page, imageSizes[2 * page - 1], image.getAsNumber(PdfName.HEIGHT).intValue(), 1);
        }
    }
}
