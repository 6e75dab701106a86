/*
 * Lists captured documents with a 96 by 96 thumbnail decoded from each item's image path, a fixed
 * Document title and the item's toString text as the date line. Every row's counter shows 1,
 * except the row at xPosition when count is nonzero: that row shows count and writes it into its
 * model.
 */
package com.dalvetix.emSigner.adapters.selectworkflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.ImageModelClass;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import java.util.ArrayList;

public class CustomImageAdapter extends ArrayAdapter<ImageModelClass> {

    /**
     * With the two-argument constructor both stay 0, so the count branch in getView never runs and
     * every row shows 1.
     */
    int count, xPosition;
    ArrayList<ImageModelClass> images_local;
    Activity activity;

    public CustomImageAdapter(Activity context,int position, int count, ArrayList<ImageModelClass> objects) {
        super(context, count, objects);
        xPosition = position;
        this.count = count;
        images_local = objects;
    }

    public CustomImageAdapter(Activity context, ArrayList<ImageModelClass> objects) {
        super(context, 0, objects);
        activity = context;
        images_local = objects;
    }

    public int getImageCount() {
        return images_local.size();
    }

    public static class ViewHolder {
        TextView img_name;
        TextView img_date_time;
        TextView sub_list_count;
        ImageView imageView;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_view_row_item, parent, false);
            viewHolder.img_name = (TextView) convertView.findViewById(R.id.img_name);
            viewHolder.img_date_time = (TextView) convertView.findViewById(R.id.img_date_time);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imgPrv);
            viewHolder.sub_list_count = (TextView) convertView.findViewById(R.id.sub_list_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageModelClass imageModel = getItem(position);
        viewHolder.img_name.setText("Document");
        viewHolder.img_date_time.setText(imageModel.toString());
        viewHolder.sub_list_count.setText("1");
        // The row at xPosition shows count.
        // The count is set on the item at xPosition.
        if(count!=0) {
            // The count is written into the model each time this row binds, so the model holds it
            // only after the row has been drawn.
            if(position==xPosition) {
                viewHolder.sub_list_count.setVisibility(View.VISIBLE);
                imageModel.setCount(count);
                viewHolder.sub_list_count.setText("" + count);
            }
        }
        // decodeFile loads the whole image first, then extractThumbnail scales and center-crops it
        // to 96 by 96 pixels.
        Bitmap bmp = BitmapFactory.decodeFile(imageModel.getImgSrc());
        viewHolder.imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(bmp, 96, 96));
        // Return the completed view to render on screen
        return convertView;
    }
}
