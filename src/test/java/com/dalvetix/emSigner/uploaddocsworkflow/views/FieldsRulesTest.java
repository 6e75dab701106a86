/*
 * Drives the field-placement screen (AddNewFieldActivity) and the originator's own fill-in preview
 * against StubServer, using the sign-in, screen-building, dialog and waiting steps UploadSteps
 * provides. touch() and choose() are added here for settings icons that react to a touch-down and
 * for settings pickers. Settings chosen on the screen are checked in the MobOnlineFlexiform body
 * the server records. When the originator is listed first, saving opens SignatoriesPreviewActivity
 * for a result. Those tests hand results between screens by hand with receiveResult, because
 * Robolectric does not start activities itself. The last tests rebind lists and recreate the
 * screen to check that state survives.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fields screen's rules: at least one field, a field's settings and font by name, and the originator's own mandatory fields. */
public class FieldsRulesTest extends UploadSteps {

    /**
     * Only an ACTION_DOWN at (1,1) is sent, with no ACTION_UP, so this reaches views that act on a
     * touch-down, which a performClick would not. idle() then lets the work the touch posted run.
     */
    static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    /** Picks the item of that text in a settings list. */
    static void choose(AutoCompleteTextView list, String item) {
        // The dropdown is shown first because setListSelection and performCompletion act on the
        // popup list. The loop does not stop at the first match, so if two items had the same text
        // the later one would be selected.
        list.showDropDown();
        idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) list.setListSelection(i);
        }
        list.performCompletion();
        idle();
    }

    @Test
    public void fieldsForOthersNeedMoreThanSignaturesAndKeepTheirSettings() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        AddNewFieldActivity fields = fieldsFor(user("Bob Mathew", StubServer.BOB_EMAIL, StubServer.BOB_ID), user("ME", StubServer.DEMO_EMAIL, StubServer.DEMO_ID));
        // With only a signature field for the other signer, saving first asks for confirmation and
        // then, once that is accepted, is refused with filed_mandatory, so another field type has
        // to be added.
        addField(fields, R.id.field_signature, "Bob Mathew");
        fields.findViewById(R.id.save_continue).performClick();
        assertEquals(fields.getString(R.string.confirm_upload), msg());
        ok();
        assertEquals(fields.getString(R.string.filed_mandatory), msg());
        ok();

        // Two page thumbnails are awaited and the one at index 1 is tapped, so the fields added
        // after this sit on page 2, which is why the sent body must hold "PageNumber":"2".
        fields.findViewById(R.id.customDrawerWhenClose).performClick(); // the pages
        RecyclerView pages = fields.findViewById(R.id.customPdfPageRv);
        waitFor("the pages", () -> pages.getChildCount() == 2);
        pages.getChildAt(1).findViewById(R.id.iv).performClick();
        addField(fields, R.id.field_text, "Bob Mathew");
        // The text settings icon is reached with touch() rather than a click; see touch() above.
        touch(fields.findViewById(R.id.ivTextSettings));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The font is chosen before anything else in the sheet because the style icons shown
        // depend on it.
        choose(sheet.findViewById(R.id.font_type_actv), "Garamond");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.style_bold_img).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.style_italic_img).getVisibility()); // Garamond has bold only
        choose(sheet.findViewById(R.id.validation_actv), "Numbers");
        // A single click ticks the mandatory box, which is expected to reach the body as
        // "Mandatory":1.
        sheet.findViewById(R.id.mandatory_cb).performClick();
        sheet.findViewById(R.id.apply_btn).performClick();
        addField(fields, R.id.field_email, "Bob Mathew");
        // Saving shows the confirmation, which ok() accepts, and then a comment dialog; its text
        // must come back as ReviewerComment.
        fields.findViewById(R.id.save_continue).performClick();
        ok();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.comment_et)).setText("Please fill in the amount");
        comment.findViewById(R.id.positive_btn).performClick();

        // started() returns the intent the fields screen started for the attachment screen, and
        // building the activity from it stands in for the launch Robolectric does not perform.
        UploadDocsNewAddAttachment attach = Robolectric.buildActivity(UploadDocsNewAddAttachment.class, started(fields, UploadDocsNewAddAttachment.class)).setup().get();
        attach.findViewById(R.id.sendFiles).performClick();
        waitFor("the success dialog", () -> "Document sent for signing successfully".equals(msg()));
        String sent = server.lastBody("MobOnlineFlexiform");
        // These are plain substring checks on the JSON text, so key spelling and the absence of
        // spaces around ':' must match exactly, e.g. "ControlType":5.
        assertTrue(sent, sent.contains("\"ControlType\":5") && sent.contains("\"FontType\":\"Garamond\"") && sent.contains("\"ValidationType\":\"Numbers\"") && sent.contains("\"Mandatory\":1") && sent.contains("\"PageNumber\":\"2\""));
        // (?s) lets '.' cross line breaks, and [^}]* keeps the match inside one JSON object, so it
        // is the Email control's own ControlType that must be 5.
        assertTrue(sent, sent.matches("(?s).*\"DataControlId\":\"Email[^}]*\"ControlType\":5.*")); // as the fill-form screens read an e-mail box
        assertTrue(sent, sent.contains("\"ReviewerComment\":\"Please fill in the amount\"") && !sent.contains("\"ControlType\":0"));
        // The other signer was listed first in fieldsFor, so the newest workflow this user started
        // must name that signer as its current signer.
        List<Integer> mine = server.workflowsInitiatedBy(StubServer.DEMO_EMAIL);
        assertEquals(StubServer.BOB_EMAIL, server.currentSignerEmail(mine.get(mine.size() - 1)));
    }

    @Test
    public void myOwnMandatoryFieldsAndInitialsMustBeFilled() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // Stores the full name the initials styles are built from (see InitialPreviewTest, where a
        // stored name yields the letters shown).
        CustomSharedPreferences.putStringPref(context, "Demo User", CustomSharedPreferences.SP_KEY.FULLNAME); // as the dashboard stores it
        // The originator is listed first this time, so saving opens the originator's own preview
        // for a result instead of the send flow.
        AddNewFieldActivity fields = fieldsFor(user("ME", StubServer.DEMO_EMAIL, StubServer.DEMO_ID), user("Bob Mathew", StubServer.BOB_EMAIL, StubServer.BOB_ID));
        addField(fields, R.id.field_text, "ME");
        touch(fields.findViewById(R.id.ivTextSettings));
        ShadowDialog.getLatestDialog().findViewById(R.id.mandatory_cb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the settings icons take a touch again
        addField(fields, R.id.field_chkBox, "ME");
        touch(fields.findViewById(R.id.ivChkBoxSettings));
        ShadowDialog.getLatestDialog().findViewById(R.id.mandatory_cb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_btn).performClick();
        addField(fields, R.id.field_initials, "ME");
        fields.findViewById(R.id.save_continue).performClick();

        // The started intent is kept so that receiveResult at the end can answer that exact
        // request.
        ShadowActivity.IntentForResult own = shadowOf(fields).getNextStartedActivityForResult();
        SignatoriesPreviewActivity mine = Robolectric.buildActivity(SignatoriesPreviewActivity.class, own.intent).setup().get();
        // Each preview click reports only the first unmet requirement, in this order: initials,
        // then the check box, then the text box. Every block below satisfies one requirement and
        // clicks again.
        mine.findViewById(R.id.preview_btn).performClick();
        assertEquals("Please click on initials to proceed", msg());
        ViewGroup form = mine.findViewById(R.id.parent_linear);
        // getClass() == TextView.class matches plain TextViews only, not subclasses such as
        // EditText or Button, so only the initials box is clicked.
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i).getClass() == TextView.class) form.getChildAt(i).performClick(); // "initials"
        }
        ShadowActivity.IntentForResult initialsPick = shadowOf(mine).getNextStartedActivityForResult();
        InitialPreviewActivity initials = Robolectric.buildActivity(InitialPreviewActivity.class, initialsPick.intent).setup().get();
        RecyclerView styles = initials.findViewById(R.id.fontrecylcerview);
        waitFor("the initials styles", () -> styles.getChildCount() > 0);
        styles.getChildAt(0).findViewById(R.id.radioButton).performClick();
        initials.findViewById(R.id.apply_btn).performClick();
        // The initials screen finishes with result code 3, and that code and intent are handed
        // back to the preview as the answer to its initials request.
        assertEquals(3, shadowOf(initials).getResultCode());
        shadowOf(mine).receiveResult(initialsPick.intent, 3, shadowOf(initials).getResultIntent());

        mine.findViewById(R.id.preview_btn).performClick();
        assertEquals("Please tick (or) select the checkbox", msg());
        ViewGroup ticks = mine.findViewById(R.id.checkbox_recyclerView);
        ((CheckBox) ((ViewGroup) ticks.getChildAt(0).findViewById(R.id.checkbox_parent)).getChildAt(0)).setChecked(true);
        mine.findViewById(R.id.preview_btn).performClick();
        assertEquals("Please enter textbox value", msg());
        ViewGroup boxes = mine.findViewById(R.id.textbox_recyclerView);
        EditText box = (EditText) ((ViewGroup) boxes.getChildAt(0).findViewById(R.id.textbox_parent)).getChildAt(0);
        // The characters are appended one at a time, as typing would add them, so the box ends up
        // holding "42", which is the value expected later.
        for (char c : "42".toCharArray()) box.append(String.valueOf(c));
        mine.findViewById(R.id.preview_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        // The preview's OK result is delivered to the fields screen, which then asks whether to
        // sign now or review.
        shadowOf(fields).receiveResult(own.intent, Activity.RESULT_OK, shadowOf(mine).getResultIntent());
        assertEquals(fields.getString(R.string.sign_now_or_review), msg());
        // The originator is signatory 0 of the first upload root, and their coordinates follow the
        // order in which the fields were added.
        List<UploadCoordinate> mineToSend = ((UploadDocRoot) AddNewFieldActivity.getUploadDocRoots().get(0)).signatories.get(0).coordinates;
        String values = "";
        // Values longer than 8 characters are replaced by "an image", so the initials image data
        // is not compared: "42" and "1" are kept as they are, giving "5=42 2=1 8=an image ".
        for (UploadCoordinate c : mineToSend) values += c.controlType + "=" + (c.controlValue.length() > 8 ? "an image" : c.controlValue) + " ";
        assertEquals("5=42 2=1 8=an image ", values); // text box, check box, initials
    }

    @Test
    public void aTickedBoxStaysTickedWhenItsListIsBoundAgain() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        AddNewFieldActivity fields = fieldsFor(user("ME", StubServer.DEMO_EMAIL, StubServer.DEMO_ID), user("Bob Mathew", StubServer.BOB_EMAIL, StubServer.BOB_ID));
        addField(fields, R.id.field_chkBox, "ME");
        fields.findViewById(R.id.save_continue).performClick();

        ShadowActivity.IntentForResult own = shadowOf(fields).getNextStartedActivityForResult();
        SignatoriesPreviewActivity mine = Robolectric.buildActivity(SignatoriesPreviewActivity.class, own.intent).setup().get();
        RecyclerView ticks = mine.findViewById(R.id.checkbox_recyclerView);
        ((CheckBox) ((ViewGroup) ticks.getChildAt(0).findViewById(R.id.checkbox_parent)).getChildAt(0)).setChecked(true);
        // notifyDataSetChanged only marks the rows for rebinding; the explicit measure and layout,
        // 480 wide and up to 800 high, make the rebind happen before the checks.
        ticks.getAdapter().notifyDataSetChanged(); // the list is bound again, e.g. scrolled back into view
        ticks.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        ticks.layout(0, 0, 480, ticks.getMeasuredHeight());
        ViewGroup boxes = ticks.getChildAt(0).findViewById(R.id.checkbox_parent);
        // Exactly one child shows that the rebind did not add a second check box to the row, and
        // the next line shows that the tick survived.
        assertEquals(1, boxes.getChildCount());
        assertTrue(((CheckBox) boxes.getChildAt(0)).isChecked());
        mine.findViewById(R.id.preview_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
    }

    @Test
    public void myTextBoxBoundAgainIsShownOnceAndKeepsOneCharacter() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        AddNewFieldActivity fields = fieldsFor(user("ME", StubServer.DEMO_EMAIL, StubServer.DEMO_ID), user("Bob Mathew", StubServer.BOB_EMAIL, StubServer.BOB_ID));
        addField(fields, R.id.field_text, "ME");
        fields.findViewById(R.id.save_continue).performClick();

        SignatoriesPreviewActivity mine = Robolectric.buildActivity(SignatoriesPreviewActivity.class, shadowOf(fields).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView boxes = mine.findViewById(R.id.textbox_recyclerView);
        // The text box list is rebound in the same way as the check box list in the test above.
        boxes.getAdapter().notifyDataSetChanged(); // the list is bound again
        boxes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        boxes.layout(0, 0, 480, boxes.getMeasuredHeight());
        ViewGroup row = boxes.getChildAt(0).findViewById(R.id.textbox_parent);
        // One child means the rebind did not stack another EditText in the row, so the single "7"
        // typed below is the only value returned.
        assertEquals(1, row.getChildCount());
        ((EditText) row.getChildAt(0)).append("7");
        mine.findViewById(R.id.preview_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        // mTextList holds one entry per text box, here just "7".
        assertEquals(Arrays.asList("7"), shadowOf(mine).getResultIntent().getSerializableExtra("mTextList"));
    }

    @Test
    public void aFieldTypeTappedAfterTheScreenTurnsAsksForItsSigner() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        // The intent is borrowed from a single-signer fields screen, so the controller's screen
        // starts with that signer setup.
        ActivityController<AddNewFieldActivity> screen = Robolectric.buildActivity(AddNewFieldActivity.class, fieldsFor(user("ME", StubServer.DEMO_EMAIL, StubServer.DEMO_ID)).getIntent()).setup();
        // Opening the signatory action shows the field-type sheet before the screen is recreated.
        screen.get().findViewById(R.id.action_select_signatory).performClick();
        idle();
        // recreate() destroys the activity and builds a new one; fragments are looked up by tag on
        // the new screen, not the old one.
        AddNewFieldActivity fields = screen.recreate().get(); // the field sheet is rebuilt on the new screen
        idle();
        fields.getSupportFragmentManager().findFragmentByTag("FieldBottomSheet").getView().findViewById(R.id.field_text).performClick();
        idle();
        // Tapping the text field type must open the signer list with field_name "Textbox", which
        // shows the sheet still works after recreation.
        assertEquals("Textbox", fields.getSupportFragmentManager().findFragmentByTag("UserListBottomSheet").getArguments().getString("field_name"));
    }
}
