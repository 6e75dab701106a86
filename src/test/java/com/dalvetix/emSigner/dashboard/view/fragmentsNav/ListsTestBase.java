package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main page signed in as the demo user, and what its document lists show. */
@Config(qualifiers = "w400dp-h2000dp")
public abstract class ListsTestBase extends AppTestBase {
    protected MainPage main;

    /** Signs in, opens the main page (the dashboard) and returns its navigation, as the dashboard cards use it. */
    protected NavController openMain() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        GetAccountProfileDetailsAPI.instance = null; // the profile cached by an earlier test's screens
        return show(new Intent());
    }

    /** Shows a main page started with the intent (as after a finished action) and returns its navigation. */
    protected NavController show(Intent mainPage) {
        main = Robolectric.buildActivity(MainPage.class, mainPage).setup().get();
        return Navigation.findNavController(main, R.id.nav_host_fragment_main);
    }

    /** The list shown under the id, once every row of its adapter is laid out. */
    protected RecyclerView list(int id) {
        waitFor("rows", () -> {
            RecyclerView rv = main.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getChildCount() > 0 && rv.getChildCount() == rv.getAdapter().getItemCount();
        });
        return main.findViewById(id);
    }

    /** The first line of each row's name in the list under the id. */
    protected List<String> rows(int id) {
        RecyclerView rv = list(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString().split("\n")[0]);
        }
        return out;
    }

    protected List<String> rows() {
        return rows(R.id.recyclerView);
    }

    /** A view of the row at the position in the status list. */
    protected View row(int position, int view) {
        return list(R.id.recyclerView).getChildAt(position).findViewById(view);
    }

    /** The next screen the main page starts. */
    protected Intent nextScreen() {
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted(main)) != null);
        return next[0];
    }

    protected static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Waits for a message dialog and returns its text. */
    protected static String dialogMessage() {
        BooleanSupplier shown = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null;
        if (!shown.getAsBoolean()) { // idling under an open sheet with a focused field would run its cursor forever
            waitFor("a message", shown);
        }
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses OK on the message dialog. */
    protected static void ok() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog closes on a posted message
    }

    /** Opens the actions sheet of a row of the status list. */
    protected Dialog actions(int position) {
        row(position, R.id.info_image).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the actions sheet of a row of the status list and taps one of its rows, which must be shown. */
    protected void action(int position, int sheetRow) {
        View action = actions(position).findViewById(sheetRow);
        assertTrue(action.isShown());
        action.performClick();
    }

    /** Sends a request to the server as the signed-in user (for state another screen would make). */
    protected int post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return c.getResponseCode();
    }
}
