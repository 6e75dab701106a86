/*
 * Binds the plans RecyclerView and the toolbar of a PlanningPricingActivity to views found by id
 * under a given root and cast to their declared types, and fails on a missing or mistyped view.
 * unbind only clears the target reference and throws if called a second time.
 */
package com.dalvetix.emSigner.login.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class PlanningPricingActivity_ViewBinding implements Unbinder {
  private PlanningPricingActivity target;

  public PlanningPricingActivity_ViewBinding(PlanningPricingActivity target, View source) {
    this.target = target;

    target.planning_pricing_rv = Utils.castView(Utils.findRequiredView(source, R.id.planning_pricing_rv, "field 'planning_pricing_rv'"), R.id.planning_pricing_rv, "field 'planning_pricing_rv'", RecyclerView.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
