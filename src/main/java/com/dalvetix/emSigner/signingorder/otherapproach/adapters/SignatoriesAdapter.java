/*
 * Binds one row per signatory in a RecyclerView: name, email, optional remarks, a circle holding
 * the name's initials, and a divider. The circle's background and tint come from a chain of exact
 * status comparisons. Signer type 2 splits that chain further, swapping the plain tinted circle
 * for dedicated drawables. Rows are recycled, so each bind resets the initials and the tint before
 * choosing a style. The list is held by reference and read on every bind.
 */
package com.dalvetix.emSigner.signingorder.otherapproach.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.Signatories;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;

import unnamed.BitmapTextHelper;
import androidx.core.content.ContextCompat;

public class SignatoriesAdapter extends RecyclerView.Adapter {



    private Context mContext;
    private ArrayList<Signatories> list;


    public SignatoriesAdapter(Context mContext, ArrayList<Signatories> list) {

        this.list = list;
        this.mContext = mContext;

    }






    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.recyclerview, parent, false);
        // The circle drawable is handed to the holder as its starting background; every branch of
        // the status chain in onBindViewHolder replaces it.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.circle);
        return new examViewHolder(contactView,drawable);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        examViewHolder holder = (examViewHolder) _holder;
        holder.title.setTypeface(UiUtils.getDefaultTypeface(mContext));
        holder.subtitle.setText(list.get(position).getEmailID());
        holder.subtitle.setTypeface(UiUtils.getDefaultTypeface(mContext));

        // Remarks are hidden only for a status equal to Recalled ignoring case. For every other
        // status they are shown, even when empty.
        if (!(list.get(position).getStatus().equalsIgnoreCase("Recalled"))) {
            holder.subtitle1.setVisibility(View.VISIBLE);
            holder.subtitle1.setText(list.get(position).getRemarks());
            holder.subtitle1.setTypeface(UiUtils.getDefaultTypeface(mContext));
        } else {
            holder.subtitle1.setVisibility(View.GONE);
        }


        // The circle shows up to the first two letters of the name
        holder.circleText.setText("");
        // The circle text was cleared just before this, so a recycled row with a null or empty
        // name stays blank instead of keeping another signatory's letters. For example, "maria"
        // gives "MA" and "j" gives "J".
        if (list.get(position).getName() != null) {
            String circleTextStr = null;
            if (list.get(position).getName().length() >= 2) {
                circleTextStr = list.get(position).getName().substring(0, 2).toUpperCase();

                BitmapTextHelper.appendAndSetText(new StringBuilder(""), circleTextStr, holder.circleText);
            } else if (list.get(position).getName().length() >= 1 && list.get(position).getName().length() < 2) {
                circleTextStr = String.valueOf(list.get(position).getName().charAt(0)).toUpperCase();
                BitmapTextHelper.appendAndSetText(new StringBuilder(""), circleTextStr, holder.circleText);
            }
        }
        holder.circleText.setTypeface(UiUtils.getDefaultTypeface(mContext));
        // Removing any tint here matters because several branches only set a drawable. Without it,
        // a recycled row could keep the green or orange tint of the row it last showed.
        holder.circleText.setBackgroundTintList(null);


        // Branches are tried top to bottom with case-sensitive equals. For signed, pending,
        // delegate pending and delegated completed, the signer-type-2 test comes before the plain
        // test for the same status. A signed type-2 row therefore gets the review-completed
        // drawable rather than the green circle. Moving a plain test above its type-2 twin would
        // hide the review style.
        if (list.get(position).getStatus().equals("Initiator")) {
            holder.title.setText(list.get(position).getName() + "- Initiator");
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
            holder.circleText.setBackgroundTintList(mContext.getColorStateList(R.color.dark_green));

        } else if (list.get(position).getStatus().equals(StringConstants.signed_str) && list.get(position).getSignerType() == 2) {

            // Reviewers (signer type 2) get a full drawable with no tint, unlike signers, whose
            // shared circle drawable is tinted.
            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.review_completed_background));

        } else if (list.get(position).getStatus().equals(StringConstants.signed_str)) {
            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
            // Completed signers get the shared circle tinted dark green, the same colour as the
            // initiator.
            holder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.dark_green));

        } else if (list.get(position).getStatus().equals(StringConstants.pending_str) && list.get(position).getSignerType() == 2) {

            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.review_pending_background));
        } else if (list.get(position).getStatus().equals(StringConstants.pending_str)) {
            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
            // Pending signers get the orange tint, while pending reviewers in the branch above get
            // their own drawable.
            holder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.orange_pending));

        } else if (list.get(position).getStatus().equals(mContext.getResources().getString(R.string.declined)) && list.get(position).getSignerType() == 2) {
            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.review_declined_background));
        } else if (list.get(position).getStatus().equals(StringConstants.declined_str)) {
            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.circle));

            holder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.declined));
        } else if (list.get(position).getStatus().equals(mContext.getResources().getString(R.string.recalled))) {
            // Recalled is matched against the localized string resource rather than a constant, so
            // the status text must equal that resource exactly.
            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.circle));

            holder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.colorPrimary));

        } else if (list.get(position).getStatus().equals(StringConstants.delegate_pending) && list.get(position).getSignerType() == 2) {
            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.delegate_review_pending));
        } else if (list.get(position).getStatus().equals(StringConstants.delegate_pending)) {
            holder.title.setText(list.get(position).getName());
            // Delegated pending rows use dedicated drawables for both reviewers and signers, with
            // no tint applied.
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.delegate_pending));
        } else if (list.get(position).getStatus().equals(mContext.getResources().getString(R.string.delegated_completed)) && list.get(position).getSignerType() == 2) {
            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.delegated_review_big_completed));
        } else if (list.get(position).getStatus().equals(mContext.getResources().getString(R.string.delegated_completed))) {
            holder.title.setText(list.get(position).getName());
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.delegated_big_completed));
        } else if (list.get(position).getStatus().equals(StringConstants.not_yet_started) && list.get(position).getSignerType() == 2) {
            holder.title.setText(list.get(position).getName());
            // Not-yet-started has a dedicated drawable only for reviewers; a signer in that state
            // falls through to the final branch.
            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.web_drafts_review));
        } else {
            // Any status not matched above, including not-yet-started signers, gets the circle
            // with the Web_drafts tint.
            holder.title.setText(list.get(position).getName());

            holder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
            holder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.Web_drafts));
        }

        int totalItems = list.size();
        int lastIndex = totalItems - 1;
        // Only the last row hides its divider, using INVISIBLE so the row keeps its height. With
        // three entries, position 2 hides it and positions 0 and 1 show it.
        if (position == lastIndex) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * One row: the status circle with the initials, name, email, remarks and the divider below.
     */
    public static class examViewHolder extends RecyclerView.ViewHolder {
        TextView title, subtitle, subtitle1, circleText;
        View divider;

        public examViewHolder(View itemView, Drawable circle) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            subtitle1 = itemView.findViewById(R.id.subtitle1);
            circleText = itemView.findViewById(R.id.circleText);
            divider = itemView.findViewById(R.id.divider);
            circleText.setBackground(circle);
        }
    }
}
