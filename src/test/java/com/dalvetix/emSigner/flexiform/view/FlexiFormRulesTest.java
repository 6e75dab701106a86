/*
 * Tests the checks the flexi-form screens make before moving on. These cover mandatory fields on
 * the initiator's and the signer's fill screens, and the count and distinctness of picked
 * signatories. They also cover that an added signer has a box on the page, how page selectors
 * expand to page numbers, and that a wrong eSignature PIN creates no workflow. Screens are reached
 * through WorkflowTestBase's openTemplate, open, back and close. fillAsInitiator and
 * addBobThenSave chain those steps in the order the forms require.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.common.view.SignatorySelectionActivity;
import com.dalvetix.emSigner.normalworkflow.view.ActivitiesList;
import com.dalvetix.emSigner.normalworkflow.view.WorkflowTestBase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the flexi-form jobs rest on: mandatory controls, signatories, page selectors, the PIN. */
public class FlexiFormRulesTest extends WorkflowTestBase {

    /**
     * Save & continue is only visible once the form is stamped, so the tap waits for it; the
     * returned screen is the one that tap opens.
     */
    private FlexiFillFormWithInitiator fillAsInitiator(FlexiFormWithInitiator form) {
        waitFor("the stamped form", () -> form.findViewById(R.id.save_continue).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.save_continue).performClick();
        return open(FlexiFillFormWithInitiator.class);
    }

    @Test
    public void mandatoryFieldsMustBeFilledOnBothFillScreens() throws Exception {
        FlexiFillFormWithInitiator all = fillAsInitiator(openTemplate("Leave Application", FlexiFormWithInitiator.class));
        all.findViewById(R.id.btnSend).performClick(); // the employee name is mandatory
        assertEquals("Please fill the mandatory fields", alertText());
        // The fill screen stays open while a mandatory field is empty.
        assertFalse(all.isFinishing());
        // The initiator form and the template list are closed, so the second template is tapped
        // from the screen now on top.
        close(FlexiFormWithInitiator.class);
        close(ActivitiesList.class);

        tapRow(top(), "Expense Claim");
        FlexiFormWithoutInitiator form = open(FlexiFormWithoutInitiator.class);
        ((BottomNavigationView) form.findViewById(R.id.bottom_navigation_menu)).setSelectedItemId(R.id.action_picking_signatory);
        PickingFlexiSignatoryActivity picker = open(PickingFlexiSignatoryActivity.class);
        pickSignatories(picker, StubServer.DEMO_EMAIL, StubServer.ALICE_EMAIL);
        shadowOf(picker).clickMenuItem(R.id.save);
        back(FlexiFormWithoutInitiator.class);
        form.findViewById(R.id.save_continue).performClick();
        FillFormActivity mine = open(FillFormActivity.class);
        // The signer's fields load after the screen opens, so the send waits until at least one is
        // present.
        waitFor("my fields", () -> !fields(mine.findViewById(R.id.mainLayout)).isEmpty());
        mine.findViewById(R.id.btnSend).performClick(); // the amount is mandatory
        assertEquals(mine.getString(R.string.fill_mandatory_fields), alertText());
        // Besides the alert, the empty field itself carries the please-fill error.
        assertEquals(mine.getString(R.string.please_fill_field), String.valueOf(fields(mine.findViewById(R.id.mainLayout)).get(0).getError()));
        assertFalse(mine.isFinishing());
    }

    @Test
    public void everySlotNeedsItsOwnSignatoryBeforeSending() throws Exception {
        FlexiFormWithoutInitiator form = openTemplate("Expense Claim", FlexiFormWithoutInitiator.class);
        assertEquals(View.GONE, form.findViewById(R.id.save_continue).getVisibility()); // nothing picked yet
        ((BottomNavigationView) form.findViewById(R.id.bottom_navigation_menu)).setSelectedItemId(R.id.action_picking_signatory);
        PickingFlexiSignatoryActivity picker = open(PickingFlexiSignatoryActivity.class);
        // One signatory for a two-slot template is refused with the select-signatories alert.
        pickSignatories(picker, StubServer.DEMO_EMAIL);
        shadowOf(picker).clickMenuItem(R.id.save);
        assertEquals(picker.getString(R.string.please_select_signatories), alertText());
        // The same user in both slots is refused as well, and the picker stays open.
        pickSignatories(picker, StubServer.DEMO_EMAIL, StubServer.DEMO_EMAIL);
        assertEquals(picker.getString(R.string.signatory_cannot_be_same), alertText());
        assertFalse(picker.isFinishing());
        close(FlexiFormWithoutInitiator.class);
        close(ActivitiesList.class);

        // the initiator's form: filled, but sent before the second signatory is picked
        tapRow(top(), "Leave Application");
        FlexiFormWithInitiator initiator = open(FlexiFormWithInitiator.class);
        FlexiFillFormWithInitiator all = fillAsInitiator(initiator);
        fields(all.findViewById(R.id.mainLayout)).get(0).setText("Dana Demo");
        // With the name filled, the initiator's fill is accepted; what is still missing is the
        // second signatory.
        all.findViewById(R.id.btnSend).performClick();
        back(FlexiFormWithInitiator.class);
        initiator.findViewById(R.id.send_modified_button).performClick();
        assertEquals(initiator.getString(R.string.please_select_signatories), alertText());
        // A refused send starts no screen.
        assertEquals(null, shadowOf(initiator).getNextStartedActivity());
    }

    @Test
    public void pageSelectorsListThePagesAControlIsStampedOn() {
        PfConfig onPageTwo = new PfConfig();
        onPageTwo.pageNo = 2;
        // For a five-page document, ALL gives every page, and ODD and EVEN pick pages by parity.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), BaseShowPdf.getPageNumbers(5, "ALL", null));
        assertEquals(Arrays.asList(1, 3, 5), BaseShowPdf.getPageNumbers(5, "ODD PAGES", null));
        assertEquals(Arrays.asList(2, 4), BaseShowPdf.getPageNumbers(5, "EVEN", null));
        // FIRST and LAST give the single end page.
        assertEquals(Collections.singletonList(1), BaseShowPdf.getPageNumbers(5, "FIRST", null));
        assertEquals(Collections.singletonList(5), BaseShowPdf.getPageNumbers(5, "LAST", null));
        // PAGE LEVEL ignores the count and takes the page from the control's PfConfig, here 2.
        assertEquals(Collections.singletonList(2), BaseShowPdf.getPageNumbers(5, "PAGE LEVEL", onPageTwo));
        // Any other selector is read as a comma list of page numbers, so "1,4" gives pages 1 and
        // 4.
        assertEquals(Arrays.asList(1, 4), BaseShowPdf.getPageNumbers(5, "1,4", null));
    }

    @Test
    public void theServerRefusesAWrongESignaturePin() throws Exception {
        FlexiFormWithInitiator form = openTemplate("Leave Application", FlexiFormWithInitiator.class);
        FlexiFillFormWithInitiator all = fillAsInitiator(form);
        fields(all.findViewById(R.id.mainLayout)).get(0).setText("Dana Demo");
        all.findViewById(R.id.btnSend).performClick();
        back(FlexiFormWithInitiator.class);
        ((BottomNavigationView) form.findViewById(R.id.bottom_navigation_menu)).setSelectedItemId(R.id.action_picking_signatory);
        PickingFlexiSignatoryActivity picker = open(PickingFlexiSignatoryActivity.class);
        pickSignatories(picker, StubServer.DEMO_EMAIL, StubServer.BOB_EMAIL);
        shadowOf(picker).clickMenuItem(R.id.save);
        back(FlexiFormWithInitiator.class);
        form.findViewById(R.id.send_modified_button).performClick();
        // The capture screen's result is fed back directly as the activity result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 3, drawnSignature());
        idle();
        form.findViewById(R.id.send_to_attachment_btn).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.authenticate_pin_tie)).setText("9999");
        pin.findViewById(R.id.authenticate_sign_finish).performClick();

        // The count taken before sending lets the test show the refusal created no workflow.
        int before = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size();
        open(AddFlexiAttachment.class).findViewById(R.id.sendFiles).performClick();
        // The HSM profile list replaces the PIN sheet as the latest dialog.
        waitFor("the HSM profiles", () -> ShadowDialog.getLatestDialog() != pin);
        Dialog profiles = ShadowDialog.getLatestDialog();
        ((LinearLayout) profiles.findViewById(R.id.hsm_profiles_list)).getChildAt(0).performClick();
        // The server's reply arrives as a new dialog replacing the profile list.
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() != profiles);
        assertEquals("Invalid eSignature PIN", alertText());
        assertEquals(before, server.workflowsInitiatedBy(StubServer.DEMO_EMAIL).size());
        // After the refusal the attachment screen is still on top.
        assertTrue(top() instanceof AddFlexiAttachment);
    }

    /** Picks the demo user and Alice, adds Bob as a signer of the initiator's own, optionally places his box, saves. */
    private void addBobThenSave(FlexiFormWithoutInitiator form, boolean placeHisBox) {
        BottomNavigationView menu = form.findViewById(R.id.bottom_navigation_menu);
        menu.setSelectedItemId(R.id.action_picking_signatory);
        PickingFlexiSignatoryActivity picker = open(PickingFlexiSignatoryActivity.class);
        pickSignatories(picker, StubServer.DEMO_EMAIL, StubServer.ALICE_EMAIL);
        shadowOf(picker).clickMenuItem(R.id.save);
        back(FlexiFormWithoutInitiator.class);
        // The second tab adds a signer beyond the two picked slots.
        menu.setSelectedItemId(R.id.action_select_signatory);
        SignatorySelectionActivity select = open(SignatorySelectionActivity.class);
        RecyclerView users = select.findViewById(R.id.listofSignatories);
        waitFor("the users", () -> users.getChildCount() > 0);
        // Only the row whose email is Bob's is selected.
        for (int i = 0; i < users.getChildCount(); i++) {
            View row = users.getChildAt(i);
            if (StubServer.BOB_EMAIL.contentEquals(((TextView) row.findViewById(R.id.emailid)).getText())) row.findViewById(R.id.radioButtonLayout).performClick();
        }
        select.findViewById(R.id.adduser).performClick();
        back(FlexiFormWithoutInitiator.class);
        RecyclerView signers = form.findViewById(R.id.signatoriesRecyclerView);
        // Three cards are expected: the two picked signatories and Bob.
        waitFor("Bob's card", () -> signers.getChildCount() == 3);
        // With placeHisBox false the loop never runs, so Bob's box is left off the page.
        for (int i = 0; placeHisBox && i < signers.getChildCount(); i++) {
            TextView card = signers.getChildAt(i).findViewById(R.id.signatoryName);
            if ("Bob Mathew".contentEquals(card.getText())) card.performClick(); // his box goes on the page
        }
        form.findViewById(R.id.save_continue).performClick();
    }

    @Test
    public void anAddedSignerMustBePlacedOnTheDocument() throws Exception {
        FlexiFormWithoutInitiator unplaced = openTemplate("Expense Claim", FlexiFormWithoutInitiator.class);
        addBobThenSave(unplaced, false);
        // The refusal arrives asynchronously after Save & continue.
        waitFor("the refusal", () -> alertText() != null);
        assertEquals(unplaced.getString(R.string.drag_signatory_on_to_pdf), alertText());
        // Nothing is started while an added signer has no box.
        assertEquals(null, shadowOf(unplaced).getNextStartedActivity());

        // close returns the template list, from which Expense Claim is opened afresh.
        tapRow(close(ActivitiesList.class), "Expense Claim");
        FlexiFormWithoutInitiator placed = open(FlexiFormWithoutInitiator.class);
        addBobThenSave(placed, true);
        // With Bob's box placed, Save & continue reaches the signer's fill screen.
        open(FillFormActivity.class);
    }
}
