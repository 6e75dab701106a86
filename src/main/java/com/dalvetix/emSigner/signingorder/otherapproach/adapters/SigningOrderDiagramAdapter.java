/*
 * Supplies a fixed legend of eight signing states to a RecyclerView; each row is a colour swatch
 * or an icon beside a label. The entries are built once in the constructor from colour and string
 * resources and never change. onBindViewHolder decides per row, by matching the label text,
 * whether to paint the swatch or hide it and show an icon instead.
 */
package com.dalvetix.emSigner.signingorder.otherapproach.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SigningOrderDiagramAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SigningOrderDetails> list = new ArrayList<>();

    // Builds the fixed legend of signing order states
    public SigningOrderDiagramAdapter(Context context) {
        this.mContext = context;
        // getColor returns a packed ARGB int, which onBindViewHolder later passes straight to
        // setBackgroundColor.
        this.list.add(new SigningOrderDetails(this.mContext.getResources().getColor(R.color.dark_green), this.mContext.getResources().getString(R.string.completed)));
        this.list.add(new SigningOrderDetails(this.mContext.getResources().getColor(R.color.orange_pending), this.mContext.getResources().getString(R.string.pending_str)));
        this.list.add(new SigningOrderDetails(this.mContext.getResources().getColor(R.color.light_gray), this.mContext.getResources().getString(R.string.not_started)));
        this.list.add(new SigningOrderDetails(this.mContext.getResources().getColor(R.color.declined), this.mContext.getResources().getString(R.string.declined)));
        this.list.add(new SigningOrderDetails(this.mContext.getResources().getColor(R.color.light_blue), this.mContext.getResources().getString(R.string.recalled)));
        this.list.add(new SigningOrderDetails(this.mContext.getResources().getColor(R.color.red), this.mContext.getString(R.string.deleted)));
        // These two entries carry colour 0, a fully transparent value. They rely on their labels
        // matching "delegation" or "review" to be shown with icons; otherwise they would get a
        // transparent swatch.
        this.list.add(new SigningOrderDetails(0, this.mContext.getString(R.string.delegated)));
        this.list.add(new SigningOrderDetails(0, this.mContext.getString(R.string.review_str)));
    }


    // Provide a reference to the views for each data item
    public class SigningOrderViewHolder extends RecyclerView.ViewHolder {
        View color;
        ImageView delegate_pending_iv;
        TextView title;

        public SigningOrderViewHolder(View view) {
            super(view);
            this.color = view.findViewById(R.id.color);
            this.title = (TextView) view.findViewById(R.id.tvOrderProgress);
            delegate_pending_iv = (ImageView) view.findViewById(R.id.delegate_pending_iv);
        }
    }

    // Create new views (invoked by the layout manager)


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.signing_order_item, viewGroup, false);
        return new SigningOrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {

        SigningOrderViewHolder signingOrderViewHolder = (SigningOrderViewHolder) _holder;
        // Rows map one-to-one onto list entries, so position 0 is always the completed entry.
        SigningOrderDetails signingOrderDetails = this.list.get(position);
        // Matching is on the label text ignoring case, so "Review" and "review" both take the icon
        // branch. A label equal to "delegate completed" or "review completed" passes none of the
        // three branches. Its swatch and icon are then left as inflated, or as a recycled row left
        // them.
        if (!(signingOrderDetails.title.equalsIgnoreCase("delegation")) &&
                !(signingOrderDetails.title.equalsIgnoreCase("review")) &&
                !(signingOrderDetails.title.equalsIgnoreCase("delegate completed")) &&
                !(signingOrderDetails.title.equalsIgnoreCase("review completed"))) {
            signingOrderViewHolder.color.setBackgroundColor(signingOrderDetails.color);
        } else if (signingOrderDetails.title.equalsIgnoreCase("delegation")) {
            // The swatch is removed from the layout and the delegate icon is shown in its place.
            signingOrderViewHolder.color.setVisibility(View.GONE);
            signingOrderViewHolder.delegate_pending_iv.setVisibility(View.VISIBLE);
            signingOrderViewHolder.delegate_pending_iv.setImageResource(R.drawable.delegate_background);
        } else if (signingOrderDetails.title.equalsIgnoreCase("Review")) {
            signingOrderViewHolder.color.setVisibility(View.GONE);
            signingOrderViewHolder.delegate_pending_iv.setVisibility(View.VISIBLE);
            signingOrderViewHolder.delegate_pending_iv.setImageResource(R.drawable.review_background_icon);

        }

        // The label is set on every bind, whichever branch ran.
        signingOrderViewHolder.title.setText(signingOrderDetails.title);
        signingOrderViewHolder.title.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        // Always eight, the entries added in the constructor.
        return this.list.size();
    }

    /**
     * Pairs a swatch colour with its label; only these two values are read when binding.
     */
    public class SigningOrderDetails {
        private int color;
        private String title;
        private Drawable resource;

        public SigningOrderDetails(int color, String title) {
            this.color = color;
            this.title = title;
            this.resource = null;
        }
    }
}
