/*
 * Binds ForgotPinWeb.webView to the view with id R.id.webview and throws if that view is missing
 * or is not a WebView. unbind sets the field to null, and a second call throws because the target
 * has already been cleared.
 */
package com.dalvetix.emSigner.eSignv3.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class ForgotPinWeb_ViewBinding implements Unbinder {
  private ForgotPinWeb target;

  public ForgotPinWeb_ViewBinding(ForgotPinWeb target, View source) {
    this.target = target;

    target.webView = Utils.castView(Utils.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ForgotPinWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
