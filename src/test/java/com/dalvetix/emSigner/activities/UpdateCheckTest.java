package com.dalvetix.emSigner.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.BuildConfig;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.models.UpdateResponse;
import com.dalvetix.emSigner.event.Events;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check's reply (version.json, as PlayStoreCheckAPI posts it) reaches the launcher:
 * maintenance opens its screen, a newer version shows the update prompt. The check's absolute URL
 * has no setting, so the reply is posted here as the check would post it.
 */
public class UpdateCheckTest extends AppTestBase {

    private static void post(String json) {
        EventBus.getDefault().post(new Events.UpdateResponseEvent(new Gson().fromJson(json, UpdateResponse.class)));
    }

    @Test
    public void maintenanceOpensItsScreenAndNewerVersionPromptsUpdate() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(splash); // the normal route (intro)

        post("{\"appversion\":\"" + BuildConfig.VERSION_NAME + "\",\"is_scheduled_maintenance\":true}");
        Intent maintenance = nextStarted(splash);
        assertEquals(ScheduledMaintainanceActivity.class.getName(), maintenance.getComponent().getClassName());
        ScheduledMaintainanceActivity screen = Robolectric.buildActivity(ScheduledMaintainanceActivity.class, maintenance).setup().get();
        assertEquals(screen.getString(R.string.scheduled_maintenance_message), ((TextView) screen.findViewById(R.id.maintenance_text)).getText().toString());

        // The installed version, even when an upgrade is recommended, prompts nothing.
        post("{\"appversion\":\"" + BuildConfig.VERSION_NAME + "\",\"recommendUpgrade\":true}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        post("{\"appversion\":\"99.0\",\"forceUpgrade\":true}");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertEquals(splash.getString(R.string.update_available_message, "99.0"), shadowOf(prompt).getMessage().toString());
        // A forced upgrade cannot be put off: the prompt has no Cancel.
        assertEquals(View.GONE, prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + splash.getPackageName(), nextStarted(splash).getDataString());
    }
}
