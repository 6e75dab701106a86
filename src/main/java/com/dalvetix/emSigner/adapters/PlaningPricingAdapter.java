/*
 * Shows one card per PlaningResponse with its name, price, discount, per-esign price, a plan image
 * and a nested list of plan features. onBindViewHolder fills the card and builds a new
 * PlanDetailsAdapter from the plan's feature and description lists. It wires two clicks: the
 * per-esign text shows a fixed tooltip, and the button opens PurchasePlanActivity with the plan
 * name. The PlanningPricingActivity passed in is kept as the Context for resources, tooltips and
 * starting activities.
 */
package com.dalvetix.emSigner.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.login.view.PlanningPricingActivity;
import com.dalvetix.emSigner.login.view.PurchasePlanActivity;
import com.dalvetix.emSigner.retrofit.planningPricing.PlaningResponse;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaningPricingAdapter extends RecyclerView.Adapter<PlaningPricingAdapter.ViewHolder> {
    private List<PlaningResponse> planingResponses;
    private Context context;

    public PlaningPricingAdapter(PlanningPricingActivity context, ArrayList<PlaningResponse> planingResponseArrayList) {
        this.planingResponses = planingResponseArrayList;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView plan_name;
        public TextView inr_tv;
        public RecyclerView plan_details_rv;
        public ImageView img_view;
        public Button btn_text;
        public TextView discount_tv;
        public TextView inr_per_esign_tv;
        public TextView hidden_cost_tv;

        public ViewHolder(View view) {
            super(view);
            plan_name = (TextView) view.findViewById(R.id.plan_name);
            inr_tv = (TextView) view.findViewById(R.id.inr_tv);
            plan_details_rv = (RecyclerView) view.findViewById(R.id.plan_details_rv);
            img_view = (ImageView) view.findViewById(R.id.img_view);
            btn_text = (Button) view.findViewById(R.id.btn_text);
            discount_tv = (TextView) view.findViewById(R.id.discount_tv);
            inr_per_esign_tv = (TextView) view.findViewById(R.id.inr_per_esign_tv);
            hidden_cost_tv = (TextView) view.findViewById(R.id.hidden_cost_tv);
        }
    }

    @Override
    public PlaningPricingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.planning_pricing_custom_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.plan_name.setTypeface(UiUtils.getDefaultTypeface(context));
        holder.inr_tv.setTypeface(UiUtils.getDefaultTypeface(context));
        holder.discount_tv.setTypeface(UiUtils.getDefaultTypeface(context));
        holder.inr_per_esign_tv.setTypeface(UiUtils.getDefaultTypeface(context));
        holder.hidden_cost_tv.setTypeface(UiUtils.getDefaultTypeface(context));
        holder.btn_text.setTypeface(UiUtils.getDefaultTypeface(context));

        holder.plan_name.setText(planingResponses.get(position).getName());
        // The price text is the currency type, one space and the price, and the span below relies
        // on that layout.
        holder.inr_tv.setText(planingResponses.get(position).getPlanCurrencyType() + " " + planingResponses.get(position).getPrice());

        // Enlarge the amount that follows the currency prefix
        SpannableString text = new SpannableString(holder.inr_tv.getText());
        // Starting at index 3 assumes a three-character currency: for "ABC 499", "ABC" stays
        // normal size and " 499" is drawn 1.5 times larger. The text must be at least three
        // characters long or setSpan throws.
        text.setSpan(new RelativeSizeSpan(1.5f), 3, text.length(), 0);
        holder.inr_tv.setText(text);

        // Only these three exact, case-sensitive names choose an image; for any other name this
        // bind sets none, and a null name would throw here.
        if (planingResponses.get(position).getName().equals("Essential")) {
            holder.img_view.setImageResource(R.drawable.essentials_plan_img);
        } else if (planingResponses.get(position).getName().equals("Advanced")) {
            holder.img_view.setImageResource(R.drawable.advanced_pln_img);
        } else if (planingResponses.get(position).getName().equals("Professional")) {
            holder.img_view.setImageResource(R.drawable.professional_plan_img);
        }

        // Math.round on the float rounds half up, so a discount of 12.5 shows as 13 and 12.4 as
        // 12; a null discount would throw.
        int discount = Math.round(planingResponses.get(position).getPlanDiscount().floatValue());
        holder.discount_tv.setText(discount + " " + context.getString(R.string.discount_text));

        // The per-esign price is rounded the same way before being joined with the currency type
        // and the per_esign string.
        holder.inr_per_esign_tv.setText(planingResponses.get(position).getPlanCurrencyType()+ " " + Math.round(planingResponses.get(position).getVasPrice().floatValue()) + " " + context.getString(R.string.per_esign));

        // A new tooltip is created on each bind, so each bound card has its own popup, and the
        // showing check below only stops that card's popup from reopening.
        TooltipWindow window = new TooltipWindow(context);
        holder.inr_per_esign_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!window.isTooltipShowing())
                    window.showTooltip(holder.inr_per_esign_tv, getContext().getString(R.string.tooltip_msg));
            }
        });

        // Feature names and descriptions come from the same plan and are matched by index inside
        // PlanDetailsAdapter; a fresh adapter is set on each bind so recycled cards show the
        // current plan's features.
        PlanDetailsAdapter adapter = new PlanDetailsAdapter(planingResponses.get(position).getPlanDetails(), planingResponses.get(position).getDescription(), context);
        holder.plan_details_rv.setNestedScrollingEnabled(true);
        holder.plan_details_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        holder.plan_details_rv.setAdapter(adapter);
        holder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PurchasePlanActivity.class);
                // Uses the position captured at bind time and passes the plan name under the extra
                // key selected_plan.
                intent.putExtra("selected_plan", ((PlaningResponse) getPlanningResponses().get(position)).getName());
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Gives the anonymous click handlers access to the constructor's context.
     */
    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return planingResponses.size();
    }

    /**
     * Returns a raw List, so callers cast elements back to PlaningResponse, as the button handler
     * does.
     */
    public List getPlanningResponses() {
        return planingResponses;
    }
}
