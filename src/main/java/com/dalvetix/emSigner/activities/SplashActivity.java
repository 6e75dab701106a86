package com.dalvetix.emSigner.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.utils.CustomSharedPreferences;

/**
 * The launcher. A user who turned security on at login passes the device lock (BiometricDesign)
 * and goes on to MainPage; a first launch sees the intro; everyone else starts at
 * PreLoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
}
