/*
 * Fills document_log_details_listitems rows from a list of Desecription log entries, showing each
 * entry's timestamp, action, user email and IP address in the default typeface. getView looks up
 * the four TextViews once per inflated row, keeps them in a ViewHolder stored as the row's tag and
 * reuses them for recycled rows. The row count comes from the list passed to the constructor.
 */
package com.dalvetix.emSigner.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.documentlogdetails.models.Desecription;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.List;

public class DocumentLogDetailsAdapter extends ArrayAdapter<Desecription> {
    Context mContext;
    private List<Desecription> dataset;

    public DocumentLogDetailsAdapter(Context context, List<Desecription> list) {
        super(context, R.layout.document_log_details_listitems, list);
        this.dataset = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The count is taken from dataset, so getView can index any position below its size.
        return this.dataset.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        Desecription desecription = this.dataset.get(position);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.document_log_details_listitems, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.uploaded_date_time_txt = view.findViewById(R.id.doc_date_time_header);
            viewHolder.description = view.findViewById(R.id.doc_log_description);
            viewHolder.useremai = view.findViewById(R.id.doc_useremail);
            viewHolder.ipAddress = view.findViewById(R.id.ipAddress);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every "T" in the value is turned into a space, not only the one between date and time,
        // and a null dateTime would throw here.
        String dateTime = getItem(position).dateTime.replace("T", " ");
        viewHolder.uploaded_date_time_txt.setText(dateTime);
        viewHolder.uploaded_date_time_txt.setTypeface(UiUtils.getDefaultTypeface(this.mContext), Typeface.NORMAL);
        viewHolder.description.setText(desecription.action);
        viewHolder.description.setTypeface(UiUtils.getDefaultTypeface(this.mContext), Typeface.NORMAL);
        viewHolder.useremai.setText(desecription.userEmail);
        viewHolder.useremai.setTypeface(UiUtils.getDefaultTypeface(this.mContext), Typeface.NORMAL);
        viewHolder.ipAddress.setText(desecription.iPAddress);
        viewHolder.ipAddress.setTypeface(UiUtils.getDefaultTypeface(this.mContext), Typeface.NORMAL);
        return view;
    }

    /**
     * Holder with no behaviour of its own; getView assigns its fields right after inflation and
     * reads them on every bind.
     */
    public static class ViewHolder {
        TextView description;
        TextView ipAddress;
        TextView uploaded_date_time_txt;
        TextView useremai;
    }
}
