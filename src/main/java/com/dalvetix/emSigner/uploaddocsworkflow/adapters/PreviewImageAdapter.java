/*
 * Shows image previews in a RecyclerView, loading each one with Glide, and reports taps and
 * deletions to the caller through OnItemClickListener. The adapter keeps the list object passed to
 * its constructor, so the caller changes that list and then calls refreshList to redraw.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.ImageModelClass;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageAdapter extends RecyclerView.Adapter<PreviewImageAdapter.MyViewHolder> {

    private Context mContext;
    private List<ImageModelClass> imageList;
    private OnItemClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPreview, ivDelete;
        public MyViewHolder(View itemView) {
            super(itemView);
            ivPreview = itemView.findViewById(R.id.preview_item_iv);
            ivDelete = itemView.findViewById(R.id.preview_item_iv_delete);
        }

    }

    // Interface to handle item clicks
    public interface OnItemClickListener {
        /**
         * Receives the image source of the preview that was tapped.
         */
        void onItemClick(String img);
        /**
         * Receives the deleted row's position and the source of a neighbouring image, or null when
         * the deleted image was the only one in the list.
         */
        void onItemDeleted(int position, String img);
    }

    public PreviewImageAdapter(Context context, ArrayList<ImageModelClass> images, OnItemClickListener listener) {
        mContext = context;
        imageList = images;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.preview_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ImageModelClass imageModelClass = imageList.get(position);

        // centerCrop scales the image to fill the ImageView and trims whatever overflows.
        Glide.with(mContext).load(imageModelClass.getImgSrc()).centerCrop().into(holder.ivPreview);

        holder.ivPreview.setOnClickListener(view -> {
            listener.onItemClick(imageModelClass.getImgSrc());
        });

        // The neighbour is the previous image when there is one, otherwise the next one. With
        // three images, deleting position 2 passes the source at 1, and deleting position 0 passes
        // the source at 1. With one image, null is passed. The position is the one captured when
        // this row was bound.
        holder.ivDelete.setOnClickListener(view -> {
            if(position > 0)
                listener.onItemDeleted(position, imageList.get(position-1).getImgSrc());
            else {
                if(imageList.size() > 1)
                    listener.onItemDeleted(position, imageList.get(position + 1).getImgSrc());
                else
                    listener.onItemDeleted(position, null);
            }
        });

    }

    @Override
    public int getItemCount() {
        return  imageList.size();
    }

    /**
     * Redraws every row from the current contents of the shared list.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }
}
