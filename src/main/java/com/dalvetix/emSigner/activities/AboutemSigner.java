/*
 * Shows the about screen. onCreate inflates the layout, looks up six text views, gives each one
 * the shared default typeface, and makes the terms-of-use and privacy-policy views open their web
 * pages through an ACTION_VIEW intent, which the system hands to whatever app can show a web
 * address. No state is kept beyond the view references.
 */
package com.dalvetix.emSigner.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;

public class AboutemSigner extends AppCompatActivity {
    /**
     * Assigned only in onCreate, so each is null until the layout has been inflated.
     */
    TextView email_text, email_address, termsOfuse, privacy_policy, text1, text2;

    /**
     * Only defers to the superclass, so back closes this screen in the default way.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app_1);
        email_text = (TextView) findViewById(R.id.email_text);
        email_address = (TextView) findViewById(R.id.email_address);
        termsOfuse = (TextView) findViewById(R.id.termsOfuse);
        privacy_policy = (TextView) findViewById(R.id.privacy_policy);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
// One typeface object is fetched once and reused for all six views, each with the NORMAL style.
Typeface mTypeface = UiUtils.getDefaultTypeface(this);
        email_text.setTypeface(mTypeface, Typeface.NORMAL);
        email_address.setTypeface(mTypeface, Typeface.NORMAL);
        termsOfuse.setTypeface(mTypeface, Typeface.NORMAL);
        privacy_policy.setTypeface(mTypeface, Typeface.NORMAL);
        text1.setTypeface(mTypeface, Typeface.NORMAL);
        text2.setTypeface(mTypeface,Typeface.NORMAL);

        // Tapping the terms-of-use text leaves the app and shows the terms page in an external
        // viewer.
        termsOfuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://emsigner.com/Areas/Home/termsofservice"
                ));
                startActivity(browserIntent);
            }
        });

        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://emsigner.com/Areas/Home/privacypolicy"
                ));
                startActivity(browserIntent);
            }
        });

    }


}
