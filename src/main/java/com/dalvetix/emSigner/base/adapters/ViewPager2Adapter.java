/*
 * Supplies bitmap pages to a RecyclerView-backed pager, one ImageView page per bitmap in images.
 * onBindViewHolder chooses the image. A non-zero currentposition pins every page to that one
 * bitmap, so with five images and currentposition 2 all five pages show images[2]. With
 * currentposition 0, each page shows the bitmap at its own position.
 */
package com.dalvetix.emSigner.base.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;

import java.util.List;

public class ViewPager2Adapter extends RecyclerView.Adapter<ViewPager2Adapter.ViewHolder> {

    private Context ctx;
    private List<Bitmap> images;
    private int currentposition;


    public ViewPager2Adapter(Context ctx, List<Bitmap> images, int currentposition) {
        this.ctx = ctx;
        this.currentposition = currentposition;
        this.images = images;
    }

    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.image_holder, parent, false);
        return new ViewHolder(view);
    }

    @Override

    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (currentposition != 0) {
            holder.images.setImageBitmap(images.get(currentposition));
        } else {
            holder.images.setImageBitmap(images.get(position));
        }
    }

    @Override
    public final int getItemCount() {
        // The page count is always the full list size, even when a single bitmap is pinned.
        return images.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView images;

        public ViewHolder(View itemView) {
            super(itemView);
            images = itemView.findViewById(R.id.iv);
        }
    }

}
