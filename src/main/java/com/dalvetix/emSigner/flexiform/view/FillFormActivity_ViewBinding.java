/*
 * Binds the seven view fields of FillFormActivity to views looked up by id inside the given source
 * view, and clears them again on unbind. Each lookup goes through ButterKnife's
 * Utils.findRequiredView and Utils.castView, which report a missing view or one of the wrong type
 * using the quoted field description.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class FillFormActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private FillFormActivity target;

  public FillFormActivity_ViewBinding(FillFormActivity target, View source) {
    this.target = target;

    // The string argument only names the field in the error raised when the id is absent or the
    // view is not a Spinner; the same pattern holds for the six lines below.
    target.flexiSpinner = Utils.castView(Utils.findRequiredView(source, R.id.flexiformSpinner, "field 'flexiSpinner'"), R.id.flexiformSpinner, "field 'flexiSpinner'", Spinner.class);
    target.toolbar_title = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.mainLayout = Utils.castView(Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'"), R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.send = Utils.castView(Utils.findRequiredView(source, R.id.btnSend, "field 'send'"), R.id.btnSend, "field 'send'", Button.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.texttoinitriate = Utils.castView(Utils.findRequiredView(source, R.id.texttoinitriate, "field 'texttoinitriate'"), R.id.texttoinitriate, "field 'texttoinitriate'", TextView.class);
    target.onlySignatoriesTv = Utils.castView(Utils.findRequiredView(source, R.id.onlySignatoriesTv, "field 'onlySignatoriesTv'"), R.id.onlySignatoriesTv, "field 'onlySignatoriesTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillFormActivity target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects any later call even if clearing stops
    // partway.
    this.target = null;

    target.flexiSpinner = null;
    target.toolbar_title = null;
    target.mainLayout = null;
    target.send = null;
    target.progressBar = null;
    target.texttoinitriate = null;
    target.onlySignatoriesTv = null;
  }
}
