package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Signing a password-protected pending document: the password dialog, a wrong password, then the right one. */
public class ProtectedDocumentTest extends ScreenTestBase {

    /** Taps the pending row and waits for the password dialog the document's details ask for. */
    private static Dialog passwordDialog(MainPage main, Dialog before) {
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.swipe_layout).performClick();
        Dialog dialog = dialogAfter(before);
        assertTrue(dialog.findViewById(R.id.password) instanceof EditText);
        return dialog;
    }

    private ActivityController<ShowPendingDocsPdf> viewer(MainPage main, String password) {
        Intent intent = nextIntent(main, ShowPendingDocsPdf.class);
        assertEquals(password, intent.getStringExtra("Password"));
        assertEquals(StubServer.WF_PROTECTED, intent.getIntExtra("workflowid", 0));
        assertEquals(false, intent.getBooleanExtra("IS_NORMAL_FLOW", true)); // a flexi-form: its controls come with the password
        return Robolectric.buildActivity(ShowPendingDocsPdf.class, intent).setup();
    }

    @Test
    public void opensWithThePasswordAndSignsPassingIt() throws Exception {
        signInAs(StubServer.PROTECTED_USER_EMAIL, StubServer.SIGNER_PASSWORD);
        MainPage main = openList(1, 1);

        // no password: the dialog stays with its error and nothing is fetched
        Dialog ask = passwordDialog(main, null);
        int details = server.requestCount("MobGetDocumentDetailsById");
        click(ask.findViewById(R.id.open));
        assertEquals("Please enter the password", String.valueOf(((EditText) ask.findViewById(R.id.password)).getError()));
        assertTrue(ask.isShowing());
        assertEquals(details, server.requestCount("MobGetDocumentDetailsById"));

        // a wrong password: the viewer cannot open the document, says so and closes
        type(ask, R.id.password, "Wrong@123");
        click(ask.findViewById(R.id.open));
        ActivityController<ShowPendingDocsPdf> wrong = viewer(main, "Wrong@123");
        Dialog refused = dialogSaying("Please enter the correct password");
        click(((AlertDialog) refused).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the viewer to close", () -> wrong.get().isFinishing());
        wrong.pause().stop().destroy();
        assertEquals(StubServer.PROTECTED_USER_EMAIL, server.currentSignerEmail(StubServer.WF_PROTECTED));

        // the right password: the controls load through the password variant and the document signs
        Dialog again = passwordDialog(main, refused);
        type(again, R.id.password, StubServer.DOCUMENT_PASSWORD);
        click(again.findViewById(R.id.open));
        ShowPendingDocsPdf show = viewer(main, StubServer.DOCUMENT_PASSWORD).get();
        waitFor("the controls", () -> ShowPendingDocsPdf.getTotalPfConfigs(show) != null);

        // the second document: the spinner fetches it with the password, and its name and pages show
        Spinner docs = show.findViewById(R.id.pdf_spinner);
        RecyclerView pages = show.findViewById(R.id.customPdfPageRv);
        RecyclerView.Adapter<?> firstPages = pages.getAdapter();
        docs.setSelection(1, false);
        waitFor("the second document", () -> ShowPendingDocsPdf.getCacheDocsDetails(show).get(1).document != null
                && (show.getWindow().getAttributes().flags & 16) == 0);
        String query = URLDecoder.decode(server.lastQuery("MobGetDocumentDetailsById"), "UTF-8");
        assertTrue(query, query.contains("documentId=2014") && query.contains("password=" + StubServer.DOCUMENT_PASSWORD));
        assertEquals("Price Schedule.pdf", String.valueOf(docs.getSelectedItem()));
        assertEquals("Viewing document 2 of 2", ((TextView) show.findViewById(R.id.snackbar_linearLayout)).getText().toString());
        assertTrue(pages.getAdapter() != firstPages && pages.getAdapter().getItemCount() > 0);

        // back on the first document (its controls load again with the password), the user signs
        int controls = server.requestCount("MobGetControlDetailsForMySignature");
        docs.setSelection(0, false);
        waitFor("the controls again", () -> server.requestCount("MobGetControlDetailsForMySignature") == controls + 1
                && (show.getWindow().getAttributes().flags & 16) == 0);
        assertTrue(URLDecoder.decode(server.lastQuery("MobGetControlDetailsForMySignature"), "UTF-8")
                .contains("password=" + StubServer.DOCUMENT_PASSWORD));

        click(show.findViewById(R.id.sign_layout));
        waitFor("the options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.eSignature_tv));
        signWithFirstFontAndPin(show, sheet);
        assertEquals("Completed", server.statusOf(StubServer.WF_PROTECTED));
        assertTrue(server.lastBody("MobeSignature").contains("\"Password\":\"" + StubServer.DOCUMENT_PASSWORD + "\""));
    }
}
