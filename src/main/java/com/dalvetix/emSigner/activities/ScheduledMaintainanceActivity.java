/*
 * Shows a static scheduled-maintenance screen with the support action bar hidden; the theme must
 * supply an action bar, since hide is called on it directly.
 */
package com.dalvetix.emSigner.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;

public class ScheduledMaintainanceActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_maintainance);
        getSupportActionBar().hide();
    }
}
