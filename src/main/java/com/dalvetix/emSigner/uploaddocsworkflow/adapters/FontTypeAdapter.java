/*
 * Shows each string of a list in its own row, set in the default typeface that UiUtils supplies.
 * It follows the view-holder pattern: a newly inflated row stores its holder as the view's tag. A
 * recycled row takes the holder back from that tag instead of looking up the text view again.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.List;

public class FontTypeAdapter extends ArrayAdapter {
    Context context;
    List<String> values;

    @Override
    public @NonNull
    View getView(int position, @Nullable
    View convertView, @NonNull
    ViewGroup parent) {
        // Depends on the context field, which only the public constructor sets.
        LayoutInflater _Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        FontTypeAdapter.ViewHolder holder;
        if (convertView == null) {
            view = _Inflater.inflate(R.layout.adapter_item, parent, false);
            holder = new FontTypeAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FontTypeAdapter.ViewHolder) view.getTag();
        }
        FontTypeAdapter.ViewHolder.getNameView(holder).setText(values.get(position));
        FontTypeAdapter.ViewHolder.getNameView(holder).setTypeface(UiUtils.getDefaultTypeface(context), Typeface.NORMAL);
        return view;
    }

    protected FontTypeAdapter() {
        super(null, 0);
    }

    /**
     * The values list is passed to ArrayAdapter for the count and is also kept here so getView can
     * read each string by position.
     */
    public FontTypeAdapter(Context context, List<String> values) {
        super(context, R.layout.adapter_item, values);
        this.context = context;
        this.values = values;
    }

    public static class ViewHolder {
        private TextView tv_name;

        public ViewHolder(View view) {
            this.tv_name = view.findViewById(R.id.value_text);

        }

        /**
         * Static accessor that gives getView the holder's private text view.
         */
        public static TextView getNameView(FontTypeAdapter.ViewHolder holder) {
            return holder.tv_name;
        }
    }
}
