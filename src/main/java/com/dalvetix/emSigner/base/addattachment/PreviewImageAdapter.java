/*
 * RecyclerView adapter that shows the list it was given as thumbnail rows, each with a preview
 * image and a delete icon. Each image source is loaded through Glide with center crop. Taps are
 * reported to an OnItemClickListener. A preview tap sends that image's source. A delete tap sends
 * the tapped position together with the source of a neighbouring image to show next.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

    private OnItemClickListener listener;
    private Context mContext;
    private List<ImageModelClass> imageList;

    public PreviewImageAdapter(Context mContext, ArrayList<ImageModelClass> selectedImgList, OnItemClickListener listener) {
        this.mContext = mContext;
        this.imageList = selectedImgList;
        this.listener = listener;
    }

    @Override
    public PreviewImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.preview_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PreviewImageAdapter.MyViewHolder holder, final int position) {

        // The list is read in place, so whoever owns it must notify the adapter after changing it.
        final ImageModelClass image = imageList.get(position);

        String imgSrc = image.getImgSrc();
        // request the image file as a drawable and show it in the preview
        Glide.with(mContext).load(imgSrc).centerCrop().into(holder.ivPreview);

        holder.ivPreview.setOnClickListener(v -> selectImage(PreviewImageAdapter.this, image));

        holder.ivDelete.setOnClickListener(v -> navigateImage(PreviewImageAdapter.this, position));

    }

    public static void selectImage(PreviewImageAdapter attachmentDocument, ImageModelClass image) {

        attachmentDocument.listener.onImageSelected(image.getImgSrc());
    }

    /**
     * Picks the image to show after removing position: the one before it if any, else the one
     * after it when the list has more than one item, else null. Example with three images: tapping
     * delete on index 0 reports index 1's source, and on index 2 it reports index 1's source.
     */
    public static void navigateImage(PreviewImageAdapter attachmentDocument, int position) {

        String filename;
        if (position > 0) {

            filename = attachmentDocument.imageList.get(position - 1).getImgSrc();
            attachmentDocument.listener.onImageNavigated(position, filename);

        }else if (attachmentDocument.imageList.size() > 1){

            filename = attachmentDocument.imageList.get(position + 1).getImgSrc();
            attachmentDocument.listener.onImageNavigated(position, filename);

        }else {

            attachmentDocument.listener.onImageNavigated(position, null);

        }

    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * onImageNavigated receives a null filename when the deleted image was the only one in the
     * list.
     */
    public interface OnItemClickListener {
        void onImageSelected(String filename);

        void onImageNavigated(int deletedItemPosition, String filename);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPreview;
        private ImageView ivDelete;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivPreview = (ImageView) itemView.findViewById(R.id.preview_item_iv);
            ivDelete = (ImageView) itemView.findViewById(R.id.preview_item_iv_delete);

        }
    }
}
