package com.dalvetix.emSigner.login.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import unnamed.ViewFinder;

public class PlanningPricingActivity_ViewBinding implements Unbinder {
  private PlanningPricingActivity target;

  public PlanningPricingActivity_ViewBinding(PlanningPricingActivity target, View source) {
    this.target = target;

    target.planning_pricing_rv = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.planning_pricing_rv, "field 'planning_pricing_rv'"), R.id.planning_pricing_rv, "field 'planning_pricing_rv'", RecyclerView.class);
    target.toolbar = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }
}
