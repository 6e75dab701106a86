/*
 * Shows a list of sub-images, each loading its picture from the item's URI string and labelled
 * with its 1-based position.
 */
package com.dalvetix.emSigner.adapters.selectworkflow;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.SubImageModel;

import java.util.ArrayList;

public class MultipleImagesAdapter extends ArrayAdapter<SubImageModel> {

    public MultipleImagesAdapter(Context context, ArrayList<SubImageModel> objects) {
        super(context, 0, objects);
    }
    public static class ViewHolder {
        ImageView imgPrv;
        TextView count;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.sub_list_view_roe_item, parent, false);
            viewHolder.imgPrv = (ImageView) convertView.findViewById(R.id.imgPrv);
            viewHolder.count= (TextView)convertView.findViewById(R.id.count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SubImageModel subImageModel = getItem(position);
        // Position 0 shows 1 and position 4 shows 5.
        viewHolder.count.setText((position+1)+"");
        // Any exception while parsing or setting the URI, such as a null source, is caught and the
        // picture cleared. The row then does not keep a recycled row's earlier image.
        try {
            viewHolder.imgPrv.setImageURI(Uri.parse(subImageModel.getImgSrc()));
        }
        catch (Exception e)
        {
            viewHolder.imgPrv.setImageDrawable(null);
        }
        return convertView;
    }
}
