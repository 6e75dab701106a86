/*
 * Shows the subscription plans screen by inflating buy_subscription_activity. Its recyclerview
 * field is annotated for ButterKnife binding.
 */
package com.dalvetix.emSigner.freetrail.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvetix.emSigner.R;

public class SubscriptionPlans extends AppCompatActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_subscription_activity);
    }
}
