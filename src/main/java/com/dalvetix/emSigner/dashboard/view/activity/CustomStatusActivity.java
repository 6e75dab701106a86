/*
 * Activity that only sets the activity_custom_status layout when created. This class adds no other
 * behaviour.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;

public class CustomStatusActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_status);
    }
}
