/*
 * Lists a plan's feature names. For features whose description is not empty, it adds a small
 * question-mark image after the name and a click that shows the description in a TooltipWindow.
 * The two constructor lists are read in parallel by position, and planingDetailsList sets the item
 * count, so descDetailsList must be at least as long.
 */
package com.dalvetix.emSigner.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;

public class PlanDetailsAdapter extends RecyclerView.Adapter<PlanDetailsAdapter.ViewHolder> {
    private ArrayList<String> planingDetailsList = new ArrayList<>();
    private ArrayList<String> descDetailsList = new ArrayList<>();
    /**
     * Reassigned on each bind of a described feature; click handlers read this field at click
     * time, so they use the window from the latest such bind.
     */
    TooltipWindow tipWindow;
    private Context context;

    public PlanDetailsAdapter(ArrayList<String> planingDetailsList, ArrayList<String> descDetailsList, Context context) {
        this.planingDetailsList = planingDetailsList;
        this.descDetailsList = descDetailsList;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView feature_name;

        public ViewHolder(View view) {
            super(view);
            feature_name = (TextView) view.findViewById(R.id.feature_name);
        }
    }

    @Override
    public PlanDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_details_custom_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.feature_name.setText(planingDetailsList.get(position));
        holder.feature_name.setTypeface(UiUtils.getDefaultTypeface(context));
        // An empty description keeps the plain name set above and adds no click handler in this
        // bind.
        if (!descDetailsList.get(position).equals("")) {
            tipWindow = new TooltipWindow(context);
            holder.feature_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check stops a second tap from opening the tooltip again while it is
                    // still on screen.
                    if (!tipWindow.isTooltipShowing())
                        tipWindow.showTooltip(holder.feature_name, (String) getDescDetailsList().get(position));
                }
            });
            // Three trailing spaces are added so the image can replace the last one and still
            // leave a gap after the name: a 5-character name gives 8 characters, and the span
            // covers index 7 to 8.
            String message = planingDetailsList.get(position) + "   ";
            SpannableStringBuilder sb = new SpannableStringBuilder(message);
            // The drawable becomes a square whose side is the margin_16 dimension in pixels, with
            // the fraction dropped by the int cast.
            int height = ((int) context.getResources().getDimension(R.dimen.margin_16));
            Drawable d = context.getDrawable(R.drawable.question_mark_image);
            d.setBounds(0, 0, height, height);
            ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM);
            sb.setSpan(span, sb.length() - 1, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.feature_name.setText(sb);
        }
    }

    @Override
    public int getItemCount() {
        return planingDetailsList.size();
    }

    public ArrayList getDescDetailsList() {
        return descDetailsList;
    }
}
