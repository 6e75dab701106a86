/*
 * Runs two pending flows for the protected user. In the first, a review sends an optional comment
 * and passes the turn to Bob. In the others, a signer added through the picker must get a box on
 * the document before signing, then takes the next turn. Helpers read a list row's name, wait for
 * the viewer's controls and wait for the comment dialog. The add-signer tests build the picker as
 * its own activity and hand its result back to the viewer with receiveResult, so the test joins
 * the two screens itself.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.common.view.SignatorySelectionActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reviewer's turn with its optional comment, and a signer added while signing (Grace's pending list). */
public class ReviewAndAddSignerTest extends ScreenTestBase {

    /**
     * Reads the name text of a laid-out child, so row must be one of the attached rows.
     */
    private static String rowName(MainPage main, int row) {
        return ((TextView) ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    private static ShowPendingDocsPdf ready(ShowPendingDocsPdf show) {
        // Waits until the controls have loaded and bit 16 of the window flags is clear before the
        // sign bar is used.
        waitFor("the controls", () -> ShowPendingDocsPdf.getTotalPfConfigs(show) != null && (show.getWindow().getAttributes().flags & 16) == 0);
        return show;
    }

    /** Waits for the comment dialog that the sign bar opens. */
    private static Dialog commentDialog(Dialog before) {
        // The dialog must differ from the one passed in, be showing and hold comment_et; null
        // accepts the first such dialog, and passing the cancelled one makes the second wait skip
        // it.
        waitFor("the comment dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.comment_et) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void reviewsWithAnOptionalCommentAndTheTurnMovesOn() throws Exception {
        signInAs(StubServer.PROTECTED_USER_EMAIL, StubServer.SIGNER_PASSWORD);
        MainPage main = openList(1, 3);
        assertEquals("Audit Findings", rowName(main, 1));
        ShowPendingDocsPdf show = ready(tapRow(main, 1, ShowPendingDocsPdf.class));
        // The sign bar reads Review for a reviewer's turn.
        assertEquals("Review", ((TextView) show.findViewById(R.id.sign_txt)).getText().toString());
        assertFalse(show.findViewById(R.id.add_users_lyt).isShown()); // this workflow lets no one add signers

        // the optional comment: other characters than letters, digits, dots and spaces are refused; cancel sends nothing
        click(show.findViewById(R.id.sign_layout));
        Dialog comment = commentDialog(null);
        assertEquals(show.getString(R.string.review_optional), ((TextView) comment.findViewById(R.id.dialog_title)).getText().toString());
        type(comment, R.id.comment_et, "Fine, approved");
        // "Fine, approved" contains a comma, and the field is left empty.
        assertEquals("", ((TextView) comment.findViewById(R.id.comment_et)).getText().toString());
        click(comment.findViewById(R.id.cancel_btn));
        assertFalse(comment.isShowing());
        // Cancelling sent no signature request.
        assertEquals(0, server.requestCount("MobeSignature"));

        // the review goes with its comment and no signature or PIN; the turn moves on to Bob
        click(show.findViewById(R.id.sign_layout));
        Dialog again = commentDialog(comment);
        // "Figures checked." uses only letters, a dot and a space, so the text is accepted.
        type(again, R.id.comment_et, "Figures checked.");
        click(again.findViewById(R.id.positive_btn));
        Dialog done = dialogSaying("Document reviewed successfully");
        // The comment travels in the ReviewerComment field of the signature body.
        assertTrue(server.lastBody("MobeSignature").contains("\"ReviewerComment\":\"Figures checked.\""));
        // The turn has moved on: Bob is now the current signer.
        assertEquals(StubServer.BOB_EMAIL, server.currentSignerEmail(StubServer.WF_REVIEW));
        // The server records the remark under the reviewer's email.
        assertEquals("Figures checked.", server.remarksOf(StubServer.WF_REVIEW, StubServer.PROTECTED_USER_EMAIL));
        ok(done);
        // OK returns to the main page with SIGNING_DONE.
        assertEquals("SIGNING_DONE", nextIntent(show, MainPage.class).getStringExtra("SIGNING_DONE"));
    }

    @Test
    public void addsASignerWhileSigningWhoSignsNext() throws Exception {
        signInAs(StubServer.PROTECTED_USER_EMAIL, StubServer.SIGNER_PASSWORD);
        MainPage main = openList(1, 3);
        assertEquals("Vendor Onboarding", rowName(main, 2));
        ShowPendingDocsPdf show = ready(tapRow(main, 2, ShowPendingDocsPdf.class));
        assertTrue(show.findViewById(R.id.add_users_lyt).isShown());

        // the picker lists the organisation's users but the workflow's signers and the user herself
        click(show.findViewById(R.id.add_users_lyt));
        Intent pickIntent = nextIntent(show, SignatorySelectionActivity.class);
        SignatorySelectionActivity pick = Robolectric.buildActivity(SignatorySelectionActivity.class, pickIntent).setup().get();
        RecyclerView users = pick.findViewById(R.id.listofSignatories);
        waitFor("the users", () -> users.getAdapter() != null && users.getChildCount() > 0);
        // After the workflow's signers and the user herself are left out, one user remains.
        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals("Henry Lobo", ((TextView) users.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The row is chosen through its radio button layout, and adduser closes the picker with a
        // result.
        click(users.getChildAt(0).findViewById(R.id.radioButtonLayout));
        click(pick.findViewById(R.id.adduser));
        // The picker's result code 2 and its result intent are delivered to the viewer unchanged.
        assertEquals(2, shadowOf(pick).getResultCode());
        shadowOf(show).receiveResult(pickIntent, 2, shadowOf(pick).getResultIntent());
        RecyclerView added = show.findViewById(R.id.signatoriesRecyclerViewPending);
        waitFor("the added signer", () -> added.getChildCount() == 1);

        // the same user cannot be added twice
        shadowOf(show).receiveResult(pickIntent, 2, shadowOf(pick).getResultIntent());
        Dialog twice = dialogSaying("This signer Henry Lobo already added. You can't add this signer again");
        twice.dismiss();

        // an added signer needs a box on the document before signing
        click(show.findViewById(R.id.sign_layout));
        Dialog noBox = dialogSaying(show.getString(R.string.drag_signatory_on_to_pdf));
        noBox.dismiss();
        // No signature request was made, so lastBody returns null.
        assertNull(server.lastBody("MobeSignature"));

        // with the box placed, Grace signs and Henry's turn follows
        click(added.getChildAt(0).findViewById(R.id.signatoryName));
        click(show.findViewById(R.id.sign_layout));
        waitFor("the options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.eSignature_tv));
        signWithFirstFontAndPin(show, sheet);
        // The signature body carries an entry that joins the colleague's id, name and email with
        // tildes and a comma.
        assertTrue(server.lastBody("MobeSignature").contains("1~" + StubServer.COLLEAGUE_ID + "~1~Henry Lobo," + StubServer.COLLEAGUE_EMAIL));
        // The workflow stays Pending, and the added colleague is now the current signer.
        assertEquals("Pending", server.statusOf(StubServer.WF_ADD_SIGNER));
        assertEquals(StubServer.COLLEAGUE_EMAIL, server.currentSignerEmail(StubServer.WF_ADD_SIGNER));
    }

    @Test
    public void twoBoxesForAnAddedSignerBothGoOnTheDocumentTheyArePlacedOn() throws Exception {
        signInAs(StubServer.PROTECTED_USER_EMAIL, StubServer.SIGNER_PASSWORD);
        ShowPendingDocsPdf show = ready(tapRow(openList(1, 3), 2, ShowPendingDocsPdf.class));
        click(show.findViewById(R.id.add_users_lyt));
        Intent pickIntent = nextIntent(show, SignatorySelectionActivity.class);
        SignatorySelectionActivity pick = Robolectric.buildActivity(SignatorySelectionActivity.class, pickIntent).setup().get();
        RecyclerView users = pick.findViewById(R.id.listofSignatories);
        waitFor("the users", () -> users.getAdapter() != null && users.getChildCount() > 0);
        click(users.getChildAt(0).findViewById(R.id.radioButtonLayout));
        click(pick.findViewById(R.id.adduser));
        shadowOf(show).receiveResult(pickIntent, 2, shadowOf(pick).getResultIntent());
        RecyclerView added = show.findViewById(R.id.signatoriesRecyclerViewPending);
        waitFor("the added signer", () -> added.getChildCount() == 1);

        // Henry gets two boxes on the workflow's one document
        click(added.getChildAt(0).findViewById(R.id.signatoryName));
        // A second tap on the same name places a second box for the same signer.
        click(added.getChildAt(0).findViewById(R.id.signatoryName));
        click(show.findViewById(R.id.sign_layout));
        waitFor("the options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.eSignature_tv));
        signWithFirstFontAndPin(show, sheet);
        // DynamicSignatoryConfig in the signature body holds one entry for each placed box.
        JsonArray boxes = JsonParser.parseString(server.lastBody("MobeSignature")).getAsJsonObject().getAsJsonArray("DynamicSignatoryConfig");
        // Both boxes must carry the id of the first cached document, the only document this
        // workflow has.
        String documentId = String.valueOf(ShowPendingDocsPdf.getCacheDocsDetails(show).get(0).documentId);
        assertNotNull(boxes);
        assertEquals(2, boxes.size());
        assertEquals(documentId, boxes.get(0).getAsJsonObject().get("PFDocumentID").getAsString());
        assertEquals(documentId, boxes.get(1).getAsJsonObject().get("PFDocumentID").getAsString());
    }
}
