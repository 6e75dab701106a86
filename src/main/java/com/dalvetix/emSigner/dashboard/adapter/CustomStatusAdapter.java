/*
 * Supplies spinner rows for a list of CustomStatuses, each showing its description text. getView
 * and getDropDownView both delegate to createItemView, so the closed spinner and its drop-down
 * list render rows the same way.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.customstatus.CustomStatuses;

import java.util.ArrayList;

public class CustomStatusAdapter extends ArrayAdapter<CustomStatuses> {

    ArrayList<CustomStatuses> customStatusesArrayList;

    public CustomStatusAdapter(Activity context, ArrayList<CustomStatuses> resource) {
        // A resource id of 0 is enough here because rows are inflated in createItemView; the same
        // list is kept for lookup by position.
        super(context, 0, resource);
        this.customStatusesArrayList = resource;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and only inflates email_drop_down when there is
        // none.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.email_drop_down, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.textView);

        CustomStatuses currentItem = customStatusesArrayList.get(position);
        // A literal "<null>" description is not shown, so the row's text is cleared instead.
        if (!currentItem.description.equals("<null>")) {
            textView.setText(currentItem.description);
        } else {
            textView.setText("");
        }


        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return createItemView(position, convertView, parent);
    }
}
