/*
 * Adapts a list of WorkflowDetails for a list view, with one row per template showing its template
 * name in the default typeface. Rows are inflated from item_dir only when no recycled view is
 * supplied. Each new row stores a ViewHolder in its tag, so a reused row skips the view lookup.
 */
package com.dalvetix.emSigner.adapters.selectworkflow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.WorkflowDetails;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.List;

public class TemplateAdapter extends ArrayAdapter{
    List<WorkflowDetails> parentList;
    private Activity activity_context;

    public TemplateAdapter(Activity activity_context,List parentList) {
        super(activity_context,R.layout.item_dir,parentList);
        this.parentList =  parentList;
        this.activity_context = activity_context;
        getFilter();
    }

    /**
     * Reads straight from parentList, the same list handed to the superclass constructor.
     */
    @Override
    public final Object getItem(int position) {
        return parentList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }


    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        View rowView;

        ViewHolder viewHolder;

        LayoutInflater inflater = (LayoutInflater) activity_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no recycled row is available. Otherwise the existing row and
        // its tagged holder are reused, so the tag must be set whenever a row is inflated.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.item_dir, parent, false);
            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);

        } else{
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }
        viewHolder.getNameView().setText(parentList.get(position).getTemplateName());
        viewHolder.getNameView().setTypeface(UiUtils.getDefaultTypeface(activity_context), Typeface.NORMAL);

        return rowView;
    }


    /**
     * Holds the row's name TextView, looked up once for each inflated row.
     */
    public class ViewHolder{

        private TextView tv_name;

        public ViewHolder(View view){

            tv_name = view.findViewById(R.id.tv_name);

        }

        public TextView getNameView() { return tv_name; }

    }

}
