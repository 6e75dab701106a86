package com.dalvetix.emSigner.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.BuildConfig;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.models.UpdateResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher. A user who turned security on at login passes the device lock (BiometricDesign)
 * and goes on to MainPage; a first launch sees the intro; everyone else starts at
 * PreLoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        String pin = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.PIN);
        String email = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.EMAIL);
        String authToken = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        Intent intent;
        if (pin.equals("Security enabled") && !email.isEmpty() && !authToken.isEmpty()) {
            intent = new Intent(this, BiometricDesign.class);
            intent.putExtra("EXTRA_MESSAGE", email);
        } else if (CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.FIRSTTIME_LAUNCHING).isEmpty()) {
            intent = new Intent(this, IntroScreen.class);
        } else {
            intent = new Intent(this, PreLoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The reply PlayStoreCheckAPI posts: a scheduled maintenance opens its screen; a newer store
     * version the reply asks to install shows the update prompt, which only a recommended (not a
     * forced) upgrade lets the user put off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateResponse(Events.UpdateResponseEvent event) {
        UpdateResponse response = event.updateResponse;
        if (response.isScheduledMaintainance) {
            startActivity(new Intent(this, ScheduledMaintainanceActivity.class));
        } else if ((response.forceUpgrade || response.recommendUpgrade) && isNewer(response.appversion)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setCancelable(false);
            builder.setTitle(R.string.update_available);
            builder.setMessage(getString(R.string.update_available_message, response.appversion));
            builder.setPositiveButton(R.string.upgrade, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))));
            if (!response.forceUpgrade) {
                builder.setNegativeButton(R.string.cancel, null);
            }
            builder.show();
        }
    }

    /** Whether the dotted store version is above the installed one. */
    private static boolean isNewer(String storeVersion) {
        String[] store = storeVersion.split("\\."), installed = BuildConfig.VERSION_NAME.split("\\.");
        for (int i = 0; i < Math.max(store.length, installed.length); i++) {
            int s = i < store.length ? Integer.parseInt(store[i]) : 0, c = i < installed.length ? Integer.parseInt(installed[i]) : 0;
            if (s != c) {
                return s > c;
            }
        }
        return false;
    }
}
