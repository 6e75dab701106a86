/*
 * Binds a list of Signatories to a RecyclerView as a signing workflow. The first entry is drawn as
 * the initiator with a dark green circle, and every later entry is drawn as a signatory row whose
 * circle drawable or tint follows its status and signer type. getItemViewType splits positions
 * into types 0 and 1, onCreateViewHolder inflates one of two layouts for that type, and
 * onBindViewHolder casts the holder back by position, so these three must stay in step. Each
 * circle shows up to two upper-cased leading characters of the name, written through
 * BitmapTextHelper.
 */
package com.dalvetix.emSigner.signingorder.otherapproach.adapters;

import android.content.Context;
import android.graphics.Typeface;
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

public class WorkFlowTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Static, so every instance of this adapter shares one counter, and constructing any new
     * adapter resets it for all of them. It only counts created holders; the layout follows the
     * view type.
     */
    private static int counter = 0;
    /**
     * Supplied by the constructor and used during binding for typefaces, drawables, colour state
     * lists and string resources.
     */
    private Context mContext;


    /**
     * Held by reference as passed in. The item count is its size, and index 0 is always drawn as
     * the initiator, so the order of entries matters.
     */
    private ArrayList<Signatories> list;


    /**
     * A null list is stored without a check, so the first getItemCount call would throw
     * NullPointerException on size().
     */
    public WorkFlowTypeAdapter(Context mContext, ArrayList<Signatories> list) {

        this.list = list;
        this.mContext = mContext;
        counter = 0;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Position 0 (the initiator) has view type 0 and every other position type 1.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Position 0 is cast to WorkFlowTypeViewHolder and every other position to
     * WorkFlowTypeSubViewHolder, as onCreateViewHolder builds them by view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == 0) {
            WorkFlowTypeViewHolder viewHolder = (WorkFlowTypeViewHolder) holder;
            // The initiator title gets a space and "-Initiator" appended, so a name "Admin" shows
            // "Admin -Initiator".
            viewHolder.title.setText(list.get(position).getName()+" "+"-Initiator");
            viewHolder.title.setTypeface(UiUtils.getDefaultTypeface(mContext),Typeface.NORMAL);
            viewHolder.subtitle.setText(list.get(position).getEmailID());
            viewHolder.subtitle.setTypeface(UiUtils.getDefaultTypeface(mContext),Typeface.NORMAL);


            // Initials rule: a name of two or more characters shows its first two, upper-cased
            // ("admin" gives "AD"). A one-character name shows that character, upper-cased. An
            // empty or null name leaves circleText with whatever text it already had.
            if (list.get(position).getName() != null) {
                if (list.get(position).getName().length() >= 2) {
                    String englishLettersString = list.get(position).getName().substring(0,2);
                    englishLettersString = englishLettersString.toUpperCase();
                    BitmapTextHelper.appendAndSetText(new StringBuilder(""), englishLettersString, viewHolder.circleText);
                }
                else if(list.get(position).getName().length()>=1 && list.get(position).getName().length()<2)
                {
                    // Reached only when the name has exactly one character.
                    String englishLettersString = String.valueOf(list.get(position).getName().charAt(0));
                    englishLettersString = englishLettersString.toUpperCase();
                    BitmapTextHelper.appendAndSetText(new StringBuilder(""), englishLettersString, viewHolder.circleText);
                }

            }
            viewHolder.circleText.setTypeface(UiUtils.getDefaultTypeface(mContext),Typeface.NORMAL);
            viewHolder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
            // The initiator circle is tinted dark green whatever its status.
            viewHolder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.dark_green));
        } else {
            // Any position other than 0 has view type 1, so its holder was built as
            // WorkFlowTypeSubViewHolder.
            WorkFlowTypeSubViewHolder viewHolder = (WorkFlowTypeSubViewHolder) holder;
            viewHolder.title.setText(list.get(position).getName());
            viewHolder.title.setTypeface(UiUtils.getDefaultTypeface(mContext),Typeface.NORMAL);
            viewHolder.subtitle.setText(list.get(position).getEmailID());
            viewHolder.subtitle.setTypeface(UiUtils.getDefaultTypeface(mContext),Typeface.NORMAL);



        // Cleared first because holders are recycled. Without this, an empty or null name would
        // keep the initials of the row bound there before.
        viewHolder.circleText.setText("");
        // Same initials rule as the initiator row: two characters when available, otherwise one.
        if (list.get(position).getName() != null) {
            if (list.get(position).getName().length() >= 2) {
                String englishLettersString = list.get(position).getName().substring(0,2);
                englishLettersString = englishLettersString.toUpperCase();
                BitmapTextHelper.appendAndSetText(new StringBuilder(""), englishLettersString, viewHolder.circleText);
            }
            else if(list.get(position).getName().length()>=1 && list.get(position).getName().length()<2)
            {
                String englishLettersString = String.valueOf(list.get(position).getName().charAt(0));
                englishLettersString = englishLettersString.toUpperCase();
                BitmapTextHelper.appendAndSetText(new StringBuilder(""), englishLettersString, viewHolder.circleText);
            }

        }

            viewHolder.circleText.setTypeface(UiUtils.getDefaultTypeface(mContext),Typeface.NORMAL);
            // Background and tint are reset on every bind so that a recycled holder does not keep
            // the previous row's status styling. The status branches below then set them again.
            viewHolder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.circle));
            viewHolder.circleText.setBackgroundTintList(null);


            // The remarks line is shown for every status except "Recalled" (compared ignoring
            // case), which hides it. getStatus must be non-null here, or equalsIgnoreCase throws.
            if (!list.get(position).getStatus().equalsIgnoreCase("Recalled")){
                viewHolder.subtitle1.setVisibility(View.VISIBLE);
                viewHolder.subtitle1.setText(list.get(position).getRemarks());
                viewHolder.subtitle1.setTypeface(UiUtils.getDefaultTypeface(mContext),Typeface.NORMAL);
            }
            else
                viewHolder.subtitle1.setVisibility(View.GONE);

            // Branches are tried in order and the first match wins, so each signer-type-2 check
            // sits before the general check for the same status. For example, signed_str with
            // signer type 2 gets review_completed_background, while signed_str with any other
            // signer type falls to the next branch and gets the dark green tint.
            if (list.get(position).getStatus().equals(StringConstants.signed_str) && list.get(position).getSignerType()==2)
            {
                viewHolder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.review_completed_background));
                return;
            }
            else if(list.get(position).getStatus().equals(StringConstants.signed_str))
                {
                    viewHolder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.dark_green));
                    return;
                }
                else if (list.get(position).getStatus().equals(StringConstants.delegate_pending) && list.get(position).getSignerType()==2)
            {
                viewHolder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.delegate_review_pending));
                return;
            }else if (list.get(position).getStatus().equals(StringConstants.pending_str) && list.get(position).getSignerType()==2)
            {
                viewHolder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.review_pending_background));
                return;
            }
            else if (list.get(position).getStatus().equals(mContext.getResources().getString(R.string.pending_str)))
            {
                // This check compares against the string resource R.string.pending_str, whereas
                // the signer-type-2 pending check above uses StringConstants.pending_str.
                viewHolder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.orange_pending));
            }
            else if (list.get(position).getStatus().equals(mContext.getResources().getString(R.string.declined)) && list.get(position).getSignerType()==2 )
            {
                viewHolder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.review_declined_background));
                return;
            }

            else if (list.get(position).getStatus().equals(StringConstants.declined_str))
                viewHolder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.declined));
            else if (list.get(position).getStatus().equals(mContext.getResources().getString(R.string.delegated_completed)) && list.get(position).getSignerType()==2 )
            {
                viewHolder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.delegated_review_big_completed));
                return;
            }
            else if (list.get(position).getStatus().equals(mContext.getResources().getString(R.string.delegated_completed)))
            {
                viewHolder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.delegated_big_completed));
                return;
            }
            else if (list.get(position).getStatus().equals(mContext.getResources().getString(R.string.recalled)))
            {
              viewHolder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.colorPrimary));
            }
            else if (list.get(position).getStatus().equals(StringConstants.delegate_pending))
            {
                viewHolder.circleText.setBackground(mContext.getResources().getDrawable(R.drawable.delegate_pending));
                // For signer types other than 2, delegate_pending keeps its drawable and is tinted
                // white.
                viewHolder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.white));
            }
            else
            {

                // Any status not matched above gets the Web_drafts tint. This includes a known
                // status in a different letter case, because these comparisons use equals.
                viewHolder.circleText.setBackgroundTintList(mContext.getResources().getColorStateList(R.color.Web_drafts));

            }
        }
    }

    /**
     * The layout follows viewType: 0 is the initiator row, anything else a signatory row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context rather than the adapter's mContext.
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View itemView;
        // View type 0 is the initiator row, all others are signatory rows
        if (viewType == 0) {
            // Passes attachToRoot as false because RecyclerView attaches the row itself.
            itemView = mLayoutInflater.inflate(R.layout.workflow, parent, false);
            // Only initiator holders increase the counter; signatory holders leave it unchanged.
            counter += 1;
            return new WorkFlowTypeViewHolder(itemView);
        } else {

            itemView = mLayoutInflater.inflate(R.layout.workflowsub, parent, false);
            return new WorkFlowTypeSubViewHolder(itemView);
        }
    }

    /**
     * The initiator row: circle with initials, name and email.
     */
    public static class WorkFlowTypeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder. If the workflow layout lacks one of these ids, findViewById
         * returns null and binding fails.
         */
        TextView title, subtitle, circleText;

        public WorkFlowTypeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            circleText = itemView.findViewById(R.id.circleText);
        }
    }

    /**
     * A signatory row: as the initiator row, plus the remarks line.
     */
    public static class WorkFlowTypeSubViewHolder extends RecyclerView.ViewHolder {
        /**
         * subtitle1 is the remarks line that exists only in the workflowsub layout.
         */
        TextView title, subtitle, subtitle1, circleText;

        public WorkFlowTypeSubViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            subtitle1 = itemView.findViewById(R.id.subtitle1);
            circleText = itemView.findViewById(R.id.circleText);
        }
    }
}
