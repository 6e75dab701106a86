/*
 * Opens a portal page in a WebView bound by ButterKnife, choosing a sandbox page or the live login
 * page from the region address stored in shared preferences. A centred spinner is laid over the
 * window, and WebViewSampleClient hides it when a page starts loading and keeps every followed
 * link inside the same WebView.
 */
package com.dalvetix.emSigner.eSignv3.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

public class ForgotPinWeb extends AppCompatActivity {


    @BindView(R.id.webview)
    WebView webView;

    private ProgressBar loadingProgressBar;
    private String url;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_webview);
        // Must follow setContentView so that R.id.webview exists when the field is bound.
        ButterKnife.bind(this);

        String regionChoice = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        // Only the production region opens the live page; every other region uses the sandbox
        if (regionChoice.contains("https://qa-int.example") || !regionChoice.contains("https://API.prod.example")) {
            url = "https://sandbox.portal.example/createNewUser.jsp";
        } else {
            url = "https://live.portal.example/login.jsp";
        }
        // Both addresses chosen above match this check, so JavaScript is enabled for whichever
        // page loads.
        if (url.contains("https://sandbox.portal.example/createNewUser.jsp") || url.contains("https://live.portal.example/login.jsp")) {
            webView.getSettings().setJavaScriptEnabled(true);

        }

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // getRootView climbs from the content frame to the window's root view, so the spinner
        // layer is added above the whole layout.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content).getRootView();
        loadingProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        loadingProgressBar.setIndeterminate(true);

        RelativeLayout parent = new RelativeLayout(this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.setGravity(Gravity.CENTER);
        parent.addView(loadingProgressBar);
        // A MATCH_PARENT container with centre gravity puts the spinner in the middle of the
        // screen.
        content.addView(parent, rlp);

        loadingProgressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewSampleClient());

        webView.loadUrl(url);
    }


    public class WebViewSampleClient extends WebViewClient {

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner is hidden as soon as a page starts loading, not when it finishes.
            loadingProgressBar.setVisibility(View.GONE);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Loading the link in this view, then returning true to mark it as handled, keeps
            // navigation inside the activity.
            view.loadUrl(url);
            return true;
        }
    }
}
