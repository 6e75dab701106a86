/*
 * Gates entry to MainPage behind the device's lock-screen credential. onCreate keeps the incoming
 * email extra and at once calls confirmDeviceCredential, which starts the system
 * confirm-credential screen. onActivityResult then forwards the email to MainPage on success, or
 * finishes. If the confirm screen cannot start, the user is sent to security settings, and on
 * return confirmation is retried only if a secure lock now exists.
 */
package com.dalvetix.emSigner.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;

public class BiometricDesign extends AppCompatActivity {

    /**
     * The two request codes let onActivityResult tell the credential check apart from the settings
     * visit.
     */
    private static final int LOCK_REQUEST_CODE = 221;
    private static final int SECURITY_SETTING_REQUEST_CODE = 233;
    String password, email, workflowid;
    String content = "";

    public final void confirmDeviceCredential() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard returns a null intent when no secure lock is set, so the start below throws
        // and the catch routes the user to settings.
        Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(
                null,
                getResources().getString(R.string.confirm_pattern));
        try {
            startActivityForResult(intent, LOCK_REQUEST_CODE);
        } catch (Exception e) {
            //if no lock security screen available then send the user to setup Lock
            Intent intent_security = new Intent("android.settings.SECURITY_SETTINGS");
            try {
                // If settings cannot be opened either, the exception is dropped and no further
                // screen is started.
                startActivityForResult(intent_security, SECURITY_SETTING_REQUEST_CODE);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("EXTRA_MESSAGE")) {
            email = getIntent().getStringExtra("EXTRA_MESSAGE");
            content = "";
        }


        confirmDeviceCredential();

    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOCK_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(BiometricDesign.this, MainPage.class);
                // Forwards the email as received, which is null when the extra was absent.
                intent.putExtra("EXTRA_MESSAGE", email);
                startActivity(intent);
                finish();
            } else {
                if (content.length() != 0) {
                finish();
                }
                else {
                    // Finishing and then moving the task back sends the whole app to the
                    // background instead of showing the screen underneath.
                    finish();
                    moveTaskToBack(true);
                }
            }
        }
        else if (requestCode == SECURITY_SETTING_REQUEST_CODE) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            boolean isSecure = km.isKeyguardSecure();//true if the device has a secure lock screen set up
            // A lock now exists, so the credential check is started again and its result comes
            // back through LOCK_REQUEST_CODE.
            if (isSecure) {
                Toast.makeText(BiometricDesign.this, getResources().getString(R.string.device_is_secure), Toast.LENGTH_SHORT).show();
                confirmDeviceCredential();
            }
            else {
                finish();
                moveTaskToBack(true);
            }
        }

    }

}
