/*
 * Connects the views of a BaseFillForm screen to its fields and later clears them. The constructor
 * finds each view by resource id inside the given root view, casts it to the field's widget type
 * and stores it on the target. unbind nulls the same seven fields. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.dalvetix.emSigner.base.fillform;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class BaseFillForm_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs. A null value here marks the bindings as already cleared.
   */
  private BaseFillForm target;

  public BaseFillForm_ViewBinding(BaseFillForm target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is not inside source or
    // the view has another type. A layout that lacks any of these seven views therefore cannot be
    // bound.
    target.fill_form_spinner = Utils.castView(Utils.findRequiredView(source, R.id.flexiformSpinner, "field 'fill_form_spinner'"), R.id.flexiformSpinner, "field 'fill_form_spinner'", Spinner.class);
    target.toolbar_title = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.mainLayout = Utils.castView(Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'"), R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.send = Utils.castView(Utils.findRequiredView(source, R.id.btnSend, "field 'send'"), R.id.btnSend, "field 'send'", Button.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.texttoinitriate = Utils.castView(Utils.findRequiredView(source, R.id.texttoinitriate, "field 'texttoinitriate'"), R.id.texttoinitriate, "field 'texttoinitriate'", TextView.class);
    target.onlySignatoriesTv = Utils.castView(Utils.findRequiredView(source, R.id.onlySignatoriesTv, "field 'onlySignatoriesTv'"), R.id.onlySignatoriesTv, "field 'onlySignatoriesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseFillForm target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fill_form_spinner = null;
    target.toolbar_title = null;
    target.mainLayout = null;
    target.send = null;
    target.progressBar = null;
    target.texttoinitriate = null;
    target.onlySignatoriesTv = null;
  }
}
