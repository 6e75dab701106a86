/*
 * Binds a list of Signers into rows that show the name, use the signer's colour as the row
 * background and carry a close icon. Normal signatories get no close icon and no name click. For
 * other signers, tapping the name calls OnSignatoryClickListener, but only if a signer with an
 * equal name is still in the current list. Tapping the close icon hands the signer to the delete
 * listener. setSignersList replaces the whole list and rebinds every row.
 */
package com.dalvetix.emSigner.base.showpdf.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.OnSignatoryViewDeleteClickListener;
import com.dalvetix.emSigner.models.Signers;

import java.util.ArrayList;
import java.util.List;

public class SignatoryViewAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Typed as List so that setSignersList can accept any List, even though the constructor takes
     * an ArrayList. The click handler searches whichever list is held when the tap happens.
     */
    private List<Signers> signersList;
    private OnSignatoryClickListener listener;
    private OnSignatoryViewDeleteClickListener onDeleteClickListener;

    public SignatoryViewAdapter(Context context, ArrayList<Signers> signersList, OnSignatoryClickListener listener,
                                OnSignatoryViewDeleteClickListener onDeleteClickListener) {

        this.context = context;
        this.signersList = signersList;
        this.listener = listener;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_signatoryviewitem_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        return signersList.size();
    }

    public final void setSignersList(List<Signers> signersList) {
        this.signersList = signersList;
        // The list is replaced wholesale with no per-item changes to report, so every row is
        // rebound.
        notifyDataSetChanged();
    }


    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        MyViewHolder viewholder = (MyViewHolder) vh;
        final Signers signers = signersList.get(position);

        if (signers.isNormalSignatories())
            viewholder.getImageViewClose().setVisibility(View.GONE);
        else
            viewholder.getImageViewClose().setVisibility(View.VISIBLE);
        viewholder.getSignatoryName().setText(signers.getName());
        // getCardView returns the item's root view, so the colour fills the whole row.
        viewholder.getCardView().setBackgroundColor(signers.getColor());

        if(!signers.isNormalSignatories()) {
            // only notify when the signer is still present in the current list
            viewholder.getSignatoryName().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop reads signersList at click time, not bind time. If setSignersList
                    // has since removed every signer with this name, the tap is ignored. Matching
                    // is by name only, so a new list holding a different Signers object named "A"
                    // still lets a tap on the old "A" row through.
                    boolean accessflag = false;
                    for (int j = 0; j < signersList.size(); j++) {
                        // Each list entry's name must be non-null, because equals is called on it.
                        if(signersList.get(j).getName().equals(signers.getName())){
                            accessflag=true;
                        }
                    }
                    if (accessflag) {
                       listener.onSignatoryClick(signers);
                    }
                    signers.getName();
                }
            });
        } else {
            // Clears any name listener a recycled holder may still carry from an earlier
            // non-normal signer.
            viewholder.getSignatoryName().setOnClickListener(null);
        }

        // The delete listener receives the signer captured at bind time. It is attached on every
        // row, but the icon is GONE for normal signatories, so it cannot be tapped there.
        viewholder.getImageViewClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClickListener.onSignatoryDelete(signers);
            }
        });
    }

    //interface to get the clicked signatory
    public interface OnSignatoryClickListener {
        void onSignatoryClick(Signers signatoryName);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView signatoryName;
        private View cardView;
        private ImageView imageView_close;

        public MyViewHolder(View itemView) {
            super(itemView);
            signatoryName = itemView.findViewById(R.id.signatoryName);
            imageView_close = itemView.findViewById(R.id.imageView_close);
            // The root view is kept as the card so the background colour covers the entire row.
            cardView = itemView;

        }

        TextView getSignatoryName() {
            return signatoryName;
        }

        View getCardView() {
            return cardView;
        }

        ImageView getImageViewClose() {
            return imageView_close;
        }
    }
}
