/*
 * Spinner adapter over plain strings that draws every item with the email_drop_down layout's
 * textView, both in the closed spinner and in its drop-down list. getView and getDropDownView both
 * delegate to getCustomView, which inflates the layout only when no recycled view is offered.
 */
package com.dalvetix.emSigner.delegate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvetix.emSigner.R;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public final View getCustomView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.email_drop_down, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.textView);

        String item = getItem(position);
        // A null item leaves the TextView's current text as it is.
        if (item != null) {
            textView.setText(item);
        }
        return convertView;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public CustomSpinnerAdapter(Context context, List<String> items) {
        super(context, R.layout.email_drop_down, items);
    }
}
