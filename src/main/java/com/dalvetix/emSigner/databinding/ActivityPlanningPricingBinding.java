/*
 * Holds a private ConstraintLayout root, an inner public ConstraintLayout named main, and a
 * RecyclerView, planningPricingRv.
 */
package com.dalvetix.emSigner.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ActivityPlanningPricingBinding {
  private ConstraintLayout rootView;

  public ConstraintLayout main;

  public RecyclerView planningPricingRv;
}
