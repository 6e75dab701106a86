/*
 * Shows a list of bitmaps in a RecyclerView, each with its 1-based number, and highlights the
 * number at one selected position. onBindViewHolder styles the number by comparing the position
 * with selectedPos. It also attaches a click handler that records the clicked position through
 * setSelectedPos and reports it to the OnItemClickListener given at construction, which must not
 * be null.
 */
package com.dalvetix.emSigner.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;

import java.util.ArrayList;
import java.util.List;

public class PDFViewAdapter extends RecyclerView.Adapter<PDFViewAdapter.MyViewHolder> {

    private Context context;
    private List<Bitmap> pdfList;
    private OnItemClickListener listener;

    /**
     * Defaults to 0, so the first item's number is highlighted until another position is set.
     */
    private int selectedPos;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PDFViewAdapter(Context context, ArrayList<Bitmap> pdfList, OnItemClickListener listener) {
        this.context = context;
        this.pdfList = pdfList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView pdfIv;
        private TextView pdfCountTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            pdfIv = (ImageView) itemView.findViewById(R.id.iv);
            pdfCountTv = itemView.findViewById(R.id.pdfCountTv);
        }

        public ImageView getPdfIv(MyViewHolder myViewHolder) {
            return myViewHolder.pdfIv;
        }

        public TextView getPdfCountTv(MyViewHolder myViewHolder) {
            return myViewHolder.pdfCountTv;
        }

    }

    @Override
    public PDFViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_pdfview_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PDFViewAdapter.MyViewHolder holder, final int position) {
        // Both branches restyle the number, so a recycled holder that was highlighted before loses
        // the highlight when it is bound to another position.
        if (selectedPos == position) {
            holder.getPdfCountTv(holder).setBackground(context.getResources().getDrawable(R.drawable.rounded_view));
            holder.getPdfCountTv(holder).setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.getPdfCountTv(holder).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.getPdfCountTv(holder).setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.getPdfIv(holder).setImageBitmap(pdfList.get(position));
        // Numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        holder.getPdfCountTv(holder).setText(Integer.toString(position + 1));
        holder.getPdfIv(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound, so the click reports the
                // index the row had at its last bind.
                setSelectedPos(position);
                Bitmap bitmap = pdfList.get(position);
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pdfList.size();
    }

    /**
     * Only stores the index; the highlight moves when rows are next bound, for example after the
     * caller notifies the adapter of a change.
     */
    public void setSelectedPos(int position) {
        selectedPos = position;
    }

}
