/*
 * Landing screen of the free-trial flow. It applies the app's default typeface to its texts and
 * buttons and routes the user to account creation or to login. Views are filled by ButterKnife in
 * onCreate, and onClick starts the chosen screen and closes this one.
 */
package com.dalvetix.emSigner.freetrail.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.utils.UiUtils;

public class CreateAccountScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are package-private because the generated binding class assigns them directly.
     * Each one must exist in account_create_screen with a matching type.
     */
    @BindView(R.id.create_account_btn)
    Button create_account_btn;

    @BindView(R.id.login_btn)
    Button login_btn;

    @BindView(R.id.esignature_title)
    TextView esignature_title;

    @BindView(R.id.emsigner_sub_content)
    TextView emsigner_sub_content;

    @BindView(R.id.legal_text)
    TextView legal_text;

    @BindView(R.id.why_emsigner)
    TextView why_emsigner;

    @BindView(R.id.less_than_text)
    TextView less_than_text;
    @BindView(R.id.esignatures_text)
    TextView esignatures_text;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        // The typeface and listener calls after it rely on the fields being non-null.
        setContentView(R.layout.account_create_screen);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        create_account_btn.setTypeface(UiUtils.getDefaultTypeface(this));
        login_btn.setTypeface(UiUtils.getDefaultTypeface(this));
        create_account_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        esignature_title.setTypeface(UiUtils.getDefaultTypeface(this));
        emsigner_sub_content.setTypeface(UiUtils.getDefaultTypeface(this));
        legal_text.setTypeface(UiUtils.getDefaultTypeface(this));
        less_than_text.setTypeface(UiUtils.getDefaultTypeface(this));
        why_emsigner.setTypeface(UiUtils.getDefaultTypeface(this));
        esignatures_text.setTypeface(UiUtils.getDefaultTypeface(this));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Intent stays null for any id other than the two buttons; then nothing is started and the
        // screen stays open.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.create_account_btn:
                intent = new Intent(CreateAccountScreen.this, CreateFreeTrail.class);
                break;
            case R.id.login_btn:
                intent = new Intent(CreateAccountScreen.this, Login.class);
                break;
        }
        if (null != intent) {
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back on the next
            // screen does not return here.
            finish();
        }
    }
}
