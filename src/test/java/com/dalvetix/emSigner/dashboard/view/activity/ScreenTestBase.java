package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ways through the screens shared by the viewing and signing tests (on a tall screen, so the lists show every row). */
@Config(qualifiers = "w411dp-h1800dp")
abstract class ScreenTestBase extends AppTestBase {

    /** Starts the main page and picks a list in its spinner (0 All Docs, 1 Pending, 2 In Progress, 6 Completed). */
    protected MainPage openList(int listPosition, int rows) {
        MainPage main = Robolectric.buildActivity(MainPage.class, new Intent()).setup().get();
        // the dashboard loads the profile (the signing options and PIN settings come from it)
        waitFor("the dashboard's profile", () -> CustomSharedPreferences.getBooleanPref(main, CustomSharedPreferences.SP_KEY.IS_PIN_REQUIRED));
        ((Spinner) main.findViewById(R.id.dashboard_spinner)).setSelection(listPosition, false);
        waitFor("the list rows", () -> main.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() >= rows);
        return main;
    }

    /** Taps a row of the list shown and starts the screen the tap opens. */
    protected <T extends Activity> T tapRow(MainPage main, int row, Class<T> screen) {
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(R.id.swipe_layout).performClick();
        return started(main, screen);
    }

    protected <T extends Activity> T openFirstRow(int listPosition, Class<T> screen) {
        return tapRow(openList(listPosition, 1), 0, screen);
    }

    /** The intent of the next screen an activity starts (waiting for network replies first). */
    protected Intent nextIntent(Activity from, Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (next[0] = nextStarted(from)) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected <T extends Activity> T started(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, nextIntent(from, screen)).setup().get();
    }

    /** Opens SignatureCaptureNew from the intent and signs with the first sample font. */
    protected static SignatureCaptureNew captureWithFirstFont(Intent captureIntent) {
        SignatureCaptureNew capture = Robolectric.buildActivity(SignatureCaptureNew.class, captureIntent).setup().get();
        RecyclerView fonts = capture.findViewById(R.id.fontrecylcerview);
        waitFor("the sample fonts", () -> fonts.getChildCount() > 0);
        click(fonts.getChildAt(0).findViewById(R.id.radioButton));
        click(capture.findViewById(R.id.button2));
        return capture;
    }

    /** Signs in the SignatureCaptureNew that `from` started, with the first sample font, and hands its result back. */
    protected void signWithFirstFont(Activity from) {
        Intent captureIntent = nextIntent(from, SignatureCaptureNew.class);
        SignatureCaptureNew capture = captureWithFirstFont(captureIntent);
        assertEquals(3, shadowOf(capture).getResultCode());
        shadowOf(from).receiveResult(captureIntent, 3, shadowOf(capture).getResultIntent());
    }

    /** Opens the flexi-form row's form, fills the manager's remarks and reaches the signing options. */
    protected Dialog openOptions(ShowPendingDocsPdf show) {
        waitFor("the controls", () -> ShowPendingDocsPdf.getTotalPfConfigs(show) != null && (show.getWindow().getAttributes().flags & 16) == 0);
        click(show.findViewById(R.id.sign_layout));
        Intent formIntent = nextIntent(show, FillFormDocsActivity.class);
        FillFormDocsActivity form = Robolectric.buildActivity(FillFormDocsActivity.class, formIntent).setup().get();
        List<View> fields = new ArrayList<>();
        collect(form.findViewById(R.id.mainLayout), EditText.class, fields);
        ((EditText) fields.get(0)).setText("Approved");
        click(form.findViewById(R.id.btnSend));
        assertEquals(16, shadowOf(form).getResultCode());
        shadowOf(show).receiveResult(formIntent, 16, shadowOf(form).getResultIntent());
        click(show.findViewById(R.id.sign_layout));
        waitFor("the options sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Signs with the first font, then gives the eSignature PIN in the dialog after `before`; returns the success message. */
    protected Dialog signWithFirstFontAndPin(ShowPendingDocsPdf show, Dialog before) {
        signWithFirstFont(show);
        click(show.findViewById(R.id.send_to_attachment_btn));
        Dialog pin = dialogAfter(before);
        type(pin, R.id.authenticate_pin_tie, StubServer.ESIGN_PIN);
        click(pin.findViewById(R.id.authenticate_sign_finish));
        return dialogSaying("Document signed successfully");
    }

    /** "Forgot PIN" in the eSignature PIN dialog, through the OTP, up to saving the new PIN 5678 (`screen` shows the dialogs). */
    protected void resetPinThroughOtp(Dialog pinDialog, Activity screen) {
        // forgot PIN: the server sends an OTP, the OTP dialog follows its message; no OTP goes no further
        click(pinDialog.findViewById(R.id.authenticate_forgot_pin));
        Dialog sent = dialogSaying("OTP has been sent to your registered email id");
        ok(sent);
        Dialog otp = dialogAfter(sent);
        click(otp.findViewById(R.id.authenticate_forgot_submit));
        String noOtp = String.valueOf(((TextInputLayout) otp.findViewById(R.id.authenticate_forgot_pin_til)).getError());
        assertEquals("Please enter OTP", noOtp);
        assertEquals(screen.getString(R.string.please_enter_otp), noOtp);
        assertEquals(0, server.requestCount("MobValidateOTPforeSignature"));

        // a wrong OTP is refused and no PIN may be set
        type(otp, R.id.authenticate_forgot_otp_tie, "000000");
        click(otp.findViewById(R.id.authenticate_forgot_submit));
        Dialog wrongOtp = dialogSaying("Please enter Valid OTP!");
        ok(wrongOtp);
        assertTrue(otp.isShowing());

        // the right OTP opens the new-PIN dialog; PINs that differ are refused there
        type(otp, R.id.authenticate_forgot_otp_tie, StubServer.OTP);
        click(otp.findViewById(R.id.authenticate_forgot_submit));
        Dialog create = dialogAfter(wrongOtp);
        type(create, R.id.create_new_pin_tie, "5678");
        type(create, R.id.create_confirm_new_pin_tie, "5679");
        click(create.findViewById(R.id.create_confirm_new_save));
        assertEquals(screen.getString(R.string.pin_and_confirm_pin_should_match),
                String.valueOf(((TextInputLayout) create.findViewById(R.id.create_confirm_pin_til)).getError()));
        assertEquals(0, server.requestCount("MobSeteSignaturePin"));

        // equal PINs: the new PIN is saved
        type(create, R.id.create_confirm_new_pin_tie, "5678");
        click(create.findViewById(R.id.create_confirm_new_save));
    }

    /** Opens the toolbar's More sheet and taps one of its rows. */
    protected static Dialog sheetRow(ShowPendingDocsPdf show, int row) {
        shadowOf(show).clickMenuItem(R.id.more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        View view = sheet.findViewById(row);
        assertEquals(View.VISIBLE, view.getVisibility());
        click(view);
        return sheet;
    }

    /** From the flexi-form row's options sheet: an eSign row, then its location dialog submitted; returns that dialog. */
    protected Dialog submitEsignLocation(ShowPendingDocsPdf show, int esignRow) {
        Dialog sheet = openOptions(show);
        click(sheet.findViewById(esignRow));
        Dialog where = dialogAfter(sheet);
        type(where, R.id.location_tiet, "Bengaluru");
        click(where.findViewById(R.id.submit_button));
        return where;
    }

    /**
     * The remarks dialog just opened on `screen`: an empty submit is refused there with no call to
     * `path`; the typed remarks then go with the workflow's id, which ends in `status`. Returns the
     * dialog saying `reply`.
     */
    protected Dialog submitRemarks(Activity screen, String path, int workflowId, String remarks, String reply, String status) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextInputLayout remarksLayout = dialog.findViewById(R.id.comment_text);
        click(dialog.findViewById(R.id.positive_btn));
        assertEquals(screen.getString(R.string.please_enter_remarks), String.valueOf(remarksLayout.getError()));
        assertTrue(dialog.isShowing());
        assertEquals(0, server.requestCount(path));

        type(dialog, R.id.comment_et, remarks);
        click(dialog.findViewById(R.id.positive_btn));
        Dialog done = dialogSaying(reply);
        assertEquals(status, server.statusOf(workflowId));
        JsonObject body = JsonParser.parseString(server.lastBody(path)).getAsJsonObject();
        assertEquals(workflowId, body.get("WorkflowId").getAsInt());
        assertEquals(remarks, body.get("Remarks").getAsString());
        return done;
    }

    /** Waits for a dialog newer than the given one. */
    protected static Dialog dialogAfter(Dialog before) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the dialog showing this message. */
    protected static Dialog dialogSaying(String text) {
        waitFor("the dialog saying " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && text.equals(message(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

    /** The message of an AlertDialog. */
    protected static String message(Dialog dialog) {
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    /** Taps an AlertDialog's positive button. */
    protected static void ok(Dialog alert) {
        click(((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A tap as a user makes it: after the frame before it (ButterKnife's buttons ignore a second tap within one frame). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    protected static void collect(View v, Class<? extends View> type, java.util.List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }
}
