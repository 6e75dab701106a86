/*
 * Checks the rules of AddNewSignatoriesActivity and of CreateAdhocUserActivity against StubServer.
 * open() signs in and starts the signatories screen with an empty BUNDLE and a reference number.
 * On that screen the next menu item validates the rows, bottom_view adds a row, and each row's
 * signer_name opens a searchable dialog in which pickRow picks a user. A valid list starts
 * AddNewFieldActivity with ADDED_USERS in row order and the reference number. The touch-blocking
 * window flag is read to tell whether loading is still running. The ad hoc user form is checked
 * for validation, for the server's duplicate refusal and for a save that finishes while the screen
 * is stopped.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The signatories screen's rules: every row needs a signer, a signer can't repeat, the search, and the ad hoc signer's form. */
public class SignatoriesRulesTest extends UploadSteps {

    /**
     * The reference number "R-9" is passed in only so it can be checked on the intent the screen
     * starts.
     */
    private AddNewSignatoriesActivity open() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        Intent intent = new Intent(context, AddNewSignatoriesActivity.class).putExtra("BUNDLE", new Bundle()).putExtra("REFERENCE_NO", "R-9");
        return Robolectric.buildActivity(AddNewSignatoriesActivity.class, intent).setup().get();
    }

    @Test
    public void everyRowNeedsOneSignerAndNoSignerTwice() throws Exception {
        AddNewSignatoriesActivity signers = open();
        // Next with no signer asks for one (add_signatory), and adding a row before the first one
        // has a signer is refused (please_add_signerfirst).
        signers.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals(signers.getString(R.string.add_signatory), msg());
        signers.findViewById(R.id.bottom_view).performClick();
        assertEquals(signers.getString(R.string.please_add_signerfirst), msg());

        // findViewById returns the first match, which is the first row's signer_name; later rows
        // are reached through the last child of parent_linear_layout.
        signers.findViewById(R.id.signer_name).performClick();
        pickRow("ME");
        signers.findViewById(R.id.bottom_view).performClick();
        ViewGroup rows = signers.findViewById(R.id.parent_linear_layout);
        EditText second = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.signer_name);
        second.performClick();
        // Choosing the originator again in the second row is refused, and that row's name is left
        // empty.
        pickRow("ME");
        assertEquals(signers.getString(R.string.signatory_cannot_be_same), msg());
        assertEquals("", second.getText().toString());
        // Next with the second row still empty is refused with its own message.
        signers.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        assertEquals("Please add other signatories also", msg());

        second.performClick();
        ((SearchView) ShadowDialog.getLatestDialog().findViewById(R.id.new_search_signers_1)).setQuery("bob", false);
        RecyclerView found = ShadowDialog.getLatestDialog().findViewById(R.id.list_view_user_1);
        waitFor("only Bob", () -> found.getAdapter().getItemCount() == 1);
        pickRow("Bob Mathew");
        signers.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        Intent fields = started(signers, AddNewFieldActivity.class);
        // ADDED_USERS follows row order, so index 0 is the originator and index 1 the signer
        // picked second.
        List<AddFieldUser> added = (ArrayList<AddFieldUser>) fields.getBundleExtra("BUNDLE").getSerializable("ADDED_USERS");
        assertEquals(StubServer.DEMO_EMAIL, added.get(0).getEmailId());
        assertEquals(StubServer.BOB_EMAIL, added.get(1).getEmailId());
        assertEquals("R-9", fields.getStringExtra("REFERENCE_NO"));
    }

    @Test
    public void aRowOpenedAgainKeepsItsSignerAndItsSearchClears() throws Exception {
        AddNewSignatoriesActivity signers = open();
        signers.findViewById(R.id.signer_name).performClick();
        pickRow("ME");
        signers.findViewById(R.id.bottom_view).performClick();
        ViewGroup rows = signers.findViewById(R.id.parent_linear_layout);
        View second = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.signer_name);
        second.performClick();
        pickRow("Bob Mathew");
        second.performClick(); // opened again and left as it was
        SearchView search = ShadowDialog.getLatestDialog().findViewById(R.id.new_search_signers_1);
        RecyclerView found = ShadowDialog.getLatestDialog().findViewById(R.id.list_view_user_1);
        // The full row count is recorded before filtering so the cleared search can be compared
        // with it.
        int all = found.getAdapter().getItemCount();
        search.setQuery("bob", false);
        waitFor("only Bob", () -> found.getAdapter().getItemCount() == 1);
        // Clearing the query must bring back every row, not keep the last filtered list.
        search.setQuery("", false);
        waitFor("the whole list again", () -> found.getAdapter().getItemCount() == all);
        // Cancelling the reopened dialog must keep the signer already picked in that row.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_dialog_1).performClick();
        signers.onOptionsItemSelected(new RoboMenuItem(R.id.next));
        List<AddFieldUser> added = (ArrayList<AddFieldUser>) started(signers, AddNewFieldActivity.class).getBundleExtra("BUNDLE").getSerializable("ADDED_USERS");
        // The second row still holds the signer picked before the dialog was reopened.
        assertEquals(StubServer.BOB_EMAIL, added.get(1).getEmailId());
    }

    @Test
    public void aListLoadedTwiceShowsEachSignerOnce() throws Exception {
        AddNewSignatoriesActivity signers = open();
        // The screen is taken as done loading once FLAG_NOT_TOUCHABLE is cleared from its window.
        waitFor("the signers", () -> (signers.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        signers.findViewById(R.id.bottom_view).performClick(); // no signer yet: asks for one and loads the list again
        waitFor("the signers again", () -> (signers.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        signers.findViewById(R.id.signer_name).performClick();
        ((SearchView) ShadowDialog.getLatestDialog().findViewById(R.id.new_search_signers_1)).setQuery("bob", false);
        RecyclerView found = ShadowDialog.getLatestDialog().findViewById(R.id.list_view_user_1);
        // After two loads, "bob" must still give one row, not one for each load.
        waitFor("only Bob", () -> found.getAdapter().getItemCount() == 1);
    }

    @Test
    public void adhocSignerSavedWhileTheScreenIsAwayIsReturned() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // SIGNER_POSITION 1 marks the row that the new user is for.
        Intent intent = new Intent(context, CreateAdhocUserActivity.class).putExtra("SIGNER_POSITION", 1);
        ActivityController<CreateAdhocUserActivity> controller = Robolectric.buildActivity(CreateAdhocUserActivity.class, intent).setup();
        CreateAdhocUserActivity create = controller.get();
        ((EditText) create.findViewById(R.id.name_adduser)).setText("Eve Guest");
        ((EditText) create.findViewById(R.id.email_adduser)).setText("eve@guest.example");
        create.findViewById(R.id.save_newUser_btn).performClick();
        controller.pause().stop(); // the user switches to another app while it saves
        waitFor("the created user", () -> "User created successfully".equals(msg()));
        ok();
        // Once the success message is accepted, the window must no longer block touches even
        // though the screen was stopped during the save.
        assertEquals(0, create.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The screen finishes with result code 8 once the user has been created.
        assertEquals(8, shadowOf(create).getResultCode());
    }

    @Test
    public void adhocSignerNeedsNameAndNewEmail() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        Intent intent = new Intent(context, CreateAdhocUserActivity.class).putExtra("SIGNER_POSITION", 1);
        CreateAdhocUserActivity create = Robolectric.buildActivity(CreateAdhocUserActivity.class, intent).setup().get();
        // Saving with an empty form puts the name error on its TextInputLayout.
        create.findViewById(R.id.save_newUser_btn).performClick();
        assertEquals("Please enter Name", String.valueOf(((TextInputLayout) create.findViewById(R.id.name_TWL)).getError()));
        ((EditText) create.findViewById(R.id.name_adduser)).setText("Alice Again");
        ((EditText) create.findViewById(R.id.email_adduser)).setText(StubServer.ALICE_EMAIL);
        ((EditText) create.findViewById(R.id.Mnum_adduser)).setText("12345");
        // The e-mail belongs to an existing user, yet the five-digit mobile number is refused
        // first, so this local check runs before the server is asked.
        create.findViewById(R.id.save_newUser_btn).performClick();
        assertEquals(create.getString(R.string.mobile_validity), msg());
        ((EditText) create.findViewById(R.id.Mnum_adduser)).setText("");
        // With the mobile cleared the request reaches the server, which refuses the e-mail as
        // already taken.
        create.findViewById(R.id.save_newUser_btn).performClick();
        waitFor("the refusal", () -> "User already exists".equals(msg()));
        // 0 is Activity.RESULT_CANCELED, so the refused save left no success result.
        assertEquals(0, shadowOf(create).getResultCode());
    }
}
