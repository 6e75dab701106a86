package com.dalvetix.emSigner.normalworkflow.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the workflow tests, with their back stack: each started screen is opened from the intent
 * its caller started, the screen below pauses and stops, and a finished screen's result goes back
 * to it.
 */
public abstract class WorkflowTestBase extends AppTestBase {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** The screens still open end as the app's task would, so their static state goes with them. */
    @After
    public void finishScreens() {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        while (!stack.isEmpty()) stack.pop().destroy();
    }

    /** The dashboard of the signed-in demo user, then its select-workflow button. */
    public TemplatesActivity dashboardToTemplates() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        MainPage main = start(MainPage.class, new Intent());
        waitFor("the dashboard's profile", () -> CustomSharedPreferences.getIntPref(main, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID) == StubServer.DEMO_ID);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_selectworkflow);
        return open(TemplatesActivity.class);
    }

    /** Dashboard, templates, the seed's folder, then the template with this name: its screen. */
    public <T extends Activity> T openTemplate(String name, Class<T> screen) throws Exception {
        tapRow(dashboardToTemplates(), "General");
        tapRow(open(ActivitiesList.class), name);
        return open(screen);
    }

    /** The text inputs under a view, in layout order. */
    public static List<EditText> fields(View root) {
        List<EditText> out = new ArrayList<>();
        if (root instanceof EditText) out.add((EditText) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) out.addAll(fields(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The names the list `rv1` (templates, template tree) shows, in order. */
    public static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.rv1);
        waitFor("the list rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText()));
        }
        return names;
    }

    /** Taps the row of the list `rv1` that shows this name. */
    public static void tapRow(Activity activity, String name) {
        int position = rows(activity).indexOf(name);
        assertTrue(name + " is listed", position >= 0);
        shadowOf((ListView) activity.findViewById(R.id.rv1)).performItemClick(position);
    }

    /** On a signatory picker: for each slot in order, expands it and taps the user with that e-mail. */
    public static void pickSignatories(Activity picker, String... emails) {
        ExpandableListView slots = picker.findViewById(R.id.expandableListView);
        waitFor("the users to pick from", () -> slots.getExpandableListAdapter() != null);
        for (int slot = 0; slot < emails.length; slot++) {
            slots.expandGroup(slot);
            ListView users = slots.getExpandableListAdapter().getChildView(slot, 0, true, null, slots).findViewById(R.id.signatoryList);
            for (int i = 0; i < users.getAdapter().getCount(); i++) {
                View row = users.getAdapter().getView(i, null, users);
                if (emails[slot].equals(String.valueOf(((TextView) row.findViewById(R.id.emailid)).getText()))) {
                    row.findViewById(R.id.radioButtonLayout).performClick();
                }
            }
        }
    }

    /** The screen the top one started next (waiting for network replies), opened on top. */
    public <T extends Activity> T open(Class<T> screen) {
        Activity top = top();
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (next[0] = shadowOf(top).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        stack.peek().pause().stop();
        return push(Robolectric.buildActivity(screen, next[0]));
    }

    /** The top screen has finished: its result goes to the screen below, which comes back. */
    public <T extends Activity> T back(Class<T> below) {
        ActivityController<? extends Activity> child = stack.pop();
        Activity done = child.get();
        ActivityController<? extends Activity> parent = stack.peek();
        parent.restart();
        shadowOf(parent.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        parent.resume();
        child.pause().stop().destroy();
        idle();
        return below.cast(parent.get());
    }

    /** The user goes back from the top screen to the one below. */
    public <T extends Activity> T close(Class<T> below) {
        ActivityController<? extends Activity> child = stack.pop();
        child.pause();
        stack.peek().restart().resume();
        child.stop().destroy();
        idle();
        return below.cast(stack.peek().get());
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** Starts a screen with the intent its caller passes (the first screen, or over the top one). */
    public <T extends Activity> T start(Class<T> screen, Intent intent) {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        return push(Robolectric.buildActivity(screen, intent));
    }

    private <T extends Activity> T push(ActivityController<T> controller) {
        stack.push(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** What SignatureCaptureNew hands back: a drawn signature (PNG, base64), reason and location. */
    public static Intent drawnSignature() {
        Bitmap bitmap = Bitmap.createBitmap(60, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff1a237e);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new Intent().putExtra("SIGNATURE_IMAGE", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))
                .putExtra("REASON", "Approved").putExtra("LOCATION", "Pune");
    }

    /** The message of the latest alert (ProgressUtil/UiUtils dialogs). */
    public static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
