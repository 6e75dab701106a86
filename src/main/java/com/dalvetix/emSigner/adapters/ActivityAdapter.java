/*
 * Binds a list of WorkflowDetails to rows of the item_dir layout, showing each item's template
 * name in the default typeface. getView inflates a row only when no recycled view is given, caches
 * its TextView in a ViewHolder stored as the row's tag, and takes the holder back from the tag for
 * recycled rows.
 */
package com.dalvetix.emSigner.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.WorkflowDetails;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;

public class ActivityAdapter extends ArrayAdapter<WorkflowDetails> {
    /**
     * Same list reference given to the superclass; the row count comes from the superclass while
     * getView reads names from here.
     */
    ArrayList<WorkflowDetails> parentList;
    private Activity activity_context;

    public ActivityAdapter(Activity activity, ArrayList<WorkflowDetails> workflowDetails) {
        super(activity, R.layout.item_dir, workflowDetails);
        this.parentList = workflowDetails;
        this.activity_context = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        LayoutInflater layoutInflater = (LayoutInflater) activity_context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            View row = layoutInflater.inflate(R.layout.item_dir, viewGroup, false);
            viewHolder = new ViewHolder(row);
            // Recycled rows find their holder through this tag in the else branch; without it
            // getTag would return null there.
            row.setTag(viewHolder);
            view = row;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Reads from parentList by position, so position must be below parentList.size().
        viewHolder.getTv_name(viewHolder).setText(this.parentList.get(position).getTemplateName());
        // The typeface is applied on every bind, not only on creation, so recycled rows get it as
        // well.
        viewHolder.getTv_name(viewHolder).setTypeface(UiUtils.getDefaultTypeface(activity_context), Typeface.NORMAL);
        return view;
    }

    public class ViewHolder {
        private TextView tv_name;

        public ViewHolder(View view) {
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
        }

        /**
         * Returns the field of the holder passed in rather than of this one, so callers pass the
         * holder itself, as getView does.
         */
        public TextView getTv_name(ViewHolder viewHolder) {
            return viewHolder.tv_name;
        }
    }
}
