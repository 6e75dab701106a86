/*
 * Shows a list of page bitmaps as thumbnails, each labelled with its 1-based page number, and
 * highlights one selected position. The highlighted label gets a rounded background and white
 * text, and every other label gets a transparent background and black text. Tapping a thumbnail
 * stores its position as the selection, then reports it to the listener. The caller can read the
 * selection with getSelectedPos or reset it to the first page with clearSelection.
 */
package com.dalvetix.emSigner.base.showpdf.adapters;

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
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;

import java.util.List;

public class PDFViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Bitmap> pdfList;
    /**
     * Adapter position of the highlighted thumbnail. It starts at 0, so the first page is
     * highlighted before any tap.
     */
    private int selectedPos;

    private OnPdfViewItemClickListener listener;

    /**
     * One BaseShowPdf instance serves as the Context for inflation and resources and also as the
     * click listener. This compiles only because it is both a Context and an
     * OnPdfViewItemClickListener.
     */
    public PDFViewAdapter(BaseShowPdf context, List<Bitmap> pdfList, BaseShowPdf listener) {
        selectedPos = 0;
        this.context = context;
        this.pdfList = pdfList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_pdfview_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        return pdfList.size();
    }


    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, final int position) {
        MyViewHolder viewholder = (MyViewHolder) vh;
        viewholder.getPdfIv().setImageBitmap(pdfList.get(position));
        // Both branches set the background and the text colour because recycled holders keep their
        // earlier styling. A reused view could otherwise keep the highlight of another page.
        if (selectedPos == position) {
            viewholder.getPdfCountTv().setBackground(context.getResources().getDrawable(R.drawable.rounded_view));
            viewholder.getPdfCountTv().setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewholder.getPdfCountTv().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewholder.getPdfCountTv().setTextColor(context.getResources().getColor(R.color.black));
        }
        // Position 0 shows "1" and position 4 shows "5".
        viewholder.getPdfCountTv().setText(Integer.toString(position+1));
        viewholder.getPdfIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the listener runs, so getSelectedPos already
                // returns the tapped position inside onPdfItemClick.
                selectedPos=position;
                listener.onPdfItemClick(position);
            }
        });

    }

   //interface to get the clicked page
    public interface OnPdfViewItemClickListener {
        void onPdfItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView pdfCountTv;
        private ImageView pdfIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            pdfIv = itemView.findViewById(R.id.iv);
            pdfCountTv = itemView.findViewById(R.id.pdfCountTv);
        }

        TextView getPdfCountTv() {
            return pdfCountTv;
        }

        ImageView getPdfIv() {
            return pdfIv;
        }
    }

    public final int getSelectedPos(){
        return selectedPos;
    }

    /**
     * Puts the selection back to position 0, the same state the constructor sets.
     */
    public final void clearSelection(int i) {
        this.selectedPos = 0;
    }
}
