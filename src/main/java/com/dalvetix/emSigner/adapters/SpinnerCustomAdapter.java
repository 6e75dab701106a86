/*
 * Backs a spinner whose rows pair the icon resource from flags with the text at the same index of
 * dashboardArray, shown in the default typeface. The count comes from flags, so dashboardArray
 * must have at least as many entries.
 */
package com.dalvetix.emSigner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;

public class SpinnerCustomAdapter extends BaseAdapter {
    Context context;
    int[] flags;
    String[] dashboardArray;
    LayoutInflater inflater;

    public SpinnerCustomAdapter(Context applicationContext, int[] flags, String[] dashboardArray) {
        this.context = applicationContext;
        this.flags = flags;
        this.dashboardArray = dashboardArray;
        this.inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return flags.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself boxed as an Integer, not a data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored; because the parent is
        // null, the root's layout params from the XML are not applied.
        View row = inflater.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = (ImageView) row.findViewById(R.id.cust_spinner_img);
        TextView names = (TextView) row.findViewById(R.id.cust_spinner_txt);
        icon.setImageResource(flags[position]);
        names.setText(dashboardArray[position]);
        names.setTypeface(UiUtils.getDefaultTypeface(context));
        return row;
    }
}
