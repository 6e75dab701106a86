/*
 * Runs the redirect-based, version 2 eSign flow. The constructor shows a waiting ProgressDialog,
 * registers on the EventBus, and loads the response's redirect URL in a WebView inside a dialog.
 * When a loaded page's URL contains ValidateEsignV2Request, the WebView client blocks touches on
 * the activity and asks InitESignAPI for the transaction status. The answer arrives as
 * GetESignStatusEvent, which queries again while the status is "initiated" and, on "success",
 * posts a single CallPerformESignAPI event. Error events restore touch input and show a message,
 * and dismissing the dialog unregisters from the EventBus.
 */
package com.dalvetix.emSigner.eSignv3.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.eSignv3.listener.IGetOTP;
import com.dalvetix.emSigner.eSignv3.model.GetOtpResponse;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitEsignV2Response.InitEsignV2Response;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.eSignv3.network.initflexi.InitESignAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.view.BaseFlexiForm;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.uploaddocsworkflow.views.AddNewFieldActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocDetailsActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InitESignV2Dialog implements IGetOTP {

    private Dialog dialog;

    private Context mContext;
    private InitEsignV2Response initESignResponse;
    private Activity activity;
    /**
     * Shown in the constructor and dismissed by the first onPageStarted. While it is showing, the
     * colour cycle keeps rescheduling itself.
     */
    ProgressDialog progressDialog;
    private WebView webView;
    private String redirect_url;
    private String transaction_number;
    /**
     * Created lazily by showProgress, then reused. It stays null until the first status query.
     */
    protected ProgressBar progressBar;
    private Class cls;
    /**
     * Set to true just before the success event is posted. After that, every later status event is
     * ignored.
     */
    boolean isCamehere = false;
    /**
     * Incremented on each one-second tick, and count % 3 picks the colour. For example, tick 1
     * picks case 1, tick 3 picks case 0, and tick 4 picks case 1 again.
     */
    int count = 0;

    public InitESignV2Dialog(Context context, InitEsignV2Response initESignResponse, Class cls, Activity activity) {
        this.mContext = context;
        this.initESignResponse = initESignResponse;
        this.cls = cls;
        this.activity = activity;
        // Standard Progress Dialog with indeterminate progress
        progressDialog = ProgressDialog.show(activity, "Please wait", "navigating to SignProvider eSign page");
        progressDialog.show();

        // Using the predefined Android layout with id "progress"
        final ProgressBar bar = progressDialog.findViewById(android.R.id.progress);

        // Cycle the progress bar color every second

        final Handler handler = new Handler();
        final int delay = 1000;

        // The first tick runs after 1000 ms, and the next is posted only while progressDialog is
        // still showing. Once onPageStarted dismisses it, the cycle stops after its next tick.
        handler.postDelayed(new Runnable() {
            public void run() {
                count++;
                switch (count % 3) {
                    case 0:
                        bar.getIndeterminateDrawable().setColorFilter(0xFFFF0000, android.graphics.PorterDuff.Mode.SRC_IN);
                        break;
                    case 1:
                        bar.getIndeterminateDrawable().setColorFilter(0xFF00FF00, android.graphics.PorterDuff.Mode.SRC_IN);
                        break;
                    case 2:
                        bar.getIndeterminateDrawable().setColorFilter(0xFF0000FF, android.graphics.PorterDuff.Mode.SRC_IN);
                        break;
                }
                if (progressDialog.isShowing()) {
                    handler.postDelayed(this, delay);
                }
            }
        }, delay);
        dialog = new Dialog(mContext, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.esign_webview);
        webView = dialog.findViewById(R.id.webView);
        // Registered in the constructor, so status and error events can arrive before showDialog
        // is called.
        EventBus.getDefault().register(InitESignV2Dialog.this);
        dialog.setOnDismissListener(d -> EventBus.getDefault().unregister(InitESignV2Dialog.this));
        redirect_url = initESignResponse.redirectURL;
        transaction_number = initESignResponse.transactionNumber;
        // JavaScript is enabled only when the redirect URL contains one of these strings.
        // Otherwise the WebView keeps its default setting.
        if (redirect_url.contains("https://authenticate.sandbox.signing-provider.example") || redirect_url.contains("https://authenticate.sandbox.signing-provider.example") || redirect_url.contains("https://authenticate.signing-provider.example/AadhaareSign.jsp?")) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        webView.setWebViewClient(new WebViewSampleClient());
        webView.loadUrl(redirect_url);
    }


    @Override
    public void onOtpResponse(Root<GetOtpResponse> response) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents errorEvents) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Undoes the FLAG_NOT_TOUCHABLE set while the status query was in flight, so the user can
        // interact with the activity again.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(errorEvents.activity, errorEvents.title, errorEvents.msg, errorEvents.activity, errorEvents.isOpen);
    }

    public class WebViewSampleClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The first page start ends the waiting dialog, and later page starts call dismiss
            // again.
            progressDialog.dismiss();

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Drops one trailing slash before matching. Since the match uses contains, a URL such
            // as ".../ValidateEsignV2Request/" matches either way.
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            // Reaching this URL starts a status query. Touches stay blocked until
            // onGetESignStatusEvent or onErrorEvents clears the flag.
            if (url.contains("ValidateEsignV2Request")) {
                showProgress();
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new InitESignAPI().fetchEsignStatus(activity, transaction_number);
            }
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Loads every navigated URL in this same WebView. Returning true tells WebView that
            // the app has handled the navigation.
            view.loadUrl(url);
            return true;

        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // After an SSL error the load is cancelled, so that page is not shown.
            handler.cancel();
        }
    }

    /**
     * The bar is created through UiUtils on the activity the first time, and only made visible on
     * later calls.
     */
    public void showProgress() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(activity);
        }
        progressBar.setVisibility(View.VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetESignStatusEvent(Events.GetESignStatusEvent getESignStatusEvent) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Ignore further status updates once signing has been triggered
        if(!isCamehere) {
            // Touch input is restored before the status is examined. It is blocked again only when
            // polling continues. When root.isSuccess is false, nothing else happens and the dialog
            // stays open.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (getESignStatusEvent.root.isSuccess) {
                // Statuses are compared without regard to case. For "initiated", a new query goes
                // out at once with no delay, so polling repeats until the status changes or an
                // error event arrives.
                if (getESignStatusEvent.root.response.status.equalsIgnoreCase("initiated")) {
                    showProgress();
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    new InitESignAPI().fetchEsignStatus(activity, transaction_number);
                } else {
                    // For "failure", nothing is posted and the dialog stays open. Any status other
                    // than initiated, failure or success dismisses the dialog without posting.
                    if (!getESignStatusEvent.root.response.status.equalsIgnoreCase("failure")) {
                        if (getESignStatusEvent.root.response.status.equalsIgnoreCase("success")) {
                            // In this flow the parameters carry only the transaction number,
                            // version 2 and, for some callers, document IDs. The user credential
                            // fields are set to null explicitly.
                            ESignParams eSignParams = new ESignParams();
                            eSignParams.pin = null;
                            eSignParams.otp = null;
                            eSignParams.authId = null;
                            eSignParams.signerId = null;
                            eSignParams.responseCode = null;
                            eSignParams.eSignVersion = 2;
                            eSignParams.transactionNumber = transaction_number;
                            eSignParams.otpType = null;
                            // Unlike the version 3 dialog, AddNewFieldActivity callers also
                            // receive the document IDs.
                            if (cls == BaseFlexiForm.class || cls == UploadDocDetailsActivity.class || cls == AddNewFieldActivity.class) {
                                if (initESignResponse.documentIds != null) {
                                    eSignParams.documentIds = new ArrayList<>();
                                    eSignParams.documentIds.addAll(initESignResponse.documentIds);
                                }
                            }
                            // Set before the dismissal and the post, so any status event that
                            // arrives afterwards is ignored.
                            isCamehere=true;
                            dialog.dismiss();
                            EventBus.getDefault().post(new Events.CallPerformESignAPI<>(eSignParams));
                        } else {
                            "User terminated eKYC process after OTP Generation".equals(getESignStatusEvent.root.response.errorMessage);
                            dialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only shows the dialog, because the EventBus registration already happened in the
     * constructor.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
