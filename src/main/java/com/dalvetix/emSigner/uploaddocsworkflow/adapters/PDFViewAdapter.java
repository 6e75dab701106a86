/*
 * Shows page bitmaps as a strip of thumbnails, each labeled with its 1-based number, and
 * highlights the number of the selected page. Tapping a thumbnail records that position as the
 * selection and notifies the listener. The adapter never calls notify itself, so the highlight
 * moves only when rows are rebound, for example after the owner refreshes the adapter.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;

import java.util.List;

public class PDFViewAdapter extends RecyclerView.Adapter<PDFViewAdapter.MyViewHolder> {
    private List<Bitmap> pdfList;
    private Context context;
    private OnPdfViewItemClickListener listener;
    /**
     * Starts at 0, so the first page is highlighted before any tap.
     */
    private int selectedPos = 0;

    public PDFViewAdapter(Context context, List<Bitmap> pdfList, OnPdfViewItemClickListener listener) {
        this.context = context;
        this.pdfList = pdfList;
        this.listener = listener;
    }

    @Override
    public @NonNull
    PDFViewAdapter.MyViewHolder onCreateViewHolder(@NonNull
    ViewGroup parent, int viewType) {
        return new PDFViewAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_pdfview_item, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull
    PDFViewAdapter.MyViewHolder holder, final int position) {
        holder.pdfIv.setImageBitmap(pdfList.get(position));
        // Both branches set the background and the text color, so a recycled holder never keeps
        // the highlight of another page.
        if (selectedPos == position) {
            holder.pdfCountTv.setBackground(context.getResources().getDrawable(R.drawable.rounded_view));
            holder.pdfCountTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.pdfCountTv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.pdfCountTv.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Labels are 1-based: position 0 shows "1" and position 4 shows "5".
        holder.pdfCountTv.setText(Integer.toString(position + 1));
        holder.pdfIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position captured when this row was bound. The listener receives no
                // arguments, so the new selection exists only in selectedPos.
                selectedPos = position;
                listener.onPdfItemClicked();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pdfList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pdfIv;
        private TextView pdfCountTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.pdfIv = itemView.findViewById(R.id.iv);
            this.pdfCountTv = itemView.findViewById(R.id.pdfCountTv);
        }
    }

    /**
     * The host implements this to react to a thumbnail tap.
     */
    public interface OnPdfViewItemClickListener {
        void onPdfItemClicked();
    }

}
