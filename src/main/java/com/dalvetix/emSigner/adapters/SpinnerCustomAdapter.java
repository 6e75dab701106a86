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

/**
 * Spinner adapter pairing an icon from flags with a label from dashboardArray at the same index.
 */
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
        // The count follows flags, so dashboardArray needs at least flags.length entries.
        return flags.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a label or icon.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused.
        View convertView1 = inflater.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = (ImageView) convertView1.findViewById(R.id.cust_spinner_img);
        TextView names = (TextView) convertView1.findViewById(R.id.cust_spinner_txt);
        icon.setImageResource(flags[i]);
        names.setText(dashboardArray[i]);
        names.setTypeface(UiUtils.getDefaultTypeface(context));
        return convertView1;
    }
}
