/*
 * Binds and clears the single recyclerview field of SubscriptionPlans, looking it up by id and
 * casting it to RecyclerView.
 */
package com.dalvetix.emSigner.freetrail.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dalvetix.emSigner.R;

import butterknife.internal.Utils;

public class SubscriptionPlans_ViewBinding implements Unbinder {
    private SubscriptionPlans target;

    public SubscriptionPlans_ViewBinding(SubscriptionPlans target, View source) {
        this.target = target;

        target.recyclerview = Utils.castView(Utils.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SubscriptionPlans target = this.target;
        // Throws on a second unbind, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
    }
}
