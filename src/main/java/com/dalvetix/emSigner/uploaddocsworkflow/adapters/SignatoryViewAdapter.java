/*
 * Lists signatories as coloured cards and sends card actions to two listeners, one for taps on a
 * name and one for deletions. Each Signers entry decides its own card: normal signatories get no
 * close icon and no name click, while all others can be tapped and removed. The adapter reads the
 * list object given to its constructor, so changes the caller makes to it appear after a notify
 * call.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.OnSignatoryViewDeleteClickListener;
import com.dalvetix.emSigner.models.Signers;

import java.util.List;

public class SignatoryViewAdapter extends RecyclerView.Adapter<SignatoryViewAdapter.MyViewHolder> {

    private List<Signers> signersList;
    private Context context;
    private OnSignatoryViewDeleteClickListener onDeleteClickListener;
    private OnSignatoryClickListener listener;

    /**
     * Callback for a tap on the name of a signatory that is not normal; it carries no data about
     * which card was tapped.
     */
    public interface OnSignatoryClickListener{
        void onSignatoryClick();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView signatoryName;
        private ImageView imageView_close;
        private View cardView;

        public MyViewHolder(View cardView) {
            super(cardView);
            signatoryName = cardView.findViewById(R.id.signatoryName);
            imageView_close = cardView.findViewById(R.id.imageView_close);
            this.cardView = cardView;
        }
    }

    public SignatoryViewAdapter(Context context, List<Signers> signersList, OnSignatoryClickListener listener,
                                OnSignatoryViewDeleteClickListener onDeleteClickListener) {
        this.context = context;
        this.signersList = signersList;
        this.listener = listener;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public int getItemCount() {
        return this.signersList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.custom_signatoryviewitem_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Signers currentSignatories = signersList.get(position);



        // The close icon is set on every bind, not only when hiding it, because recycled holders
        // keep the visibility of the signatory they showed before.
        if(currentSignatories.isNormalSignatories())
            holder.imageView_close.setVisibility(View.GONE);
        else
            holder.imageView_close.setVisibility(View.VISIBLE);

        holder.signatoryName.setText(currentSignatories.getName());
         // getColor is passed straight to setBackgroundColor, so it must be a packed colour int,
         // not a resource id.
         holder.cardView.setBackgroundColor(currentSignatories.getColor());

        // Only non-normal signatories get a name click; for normal ones the listener is cleared so
        // a recycled card does not keep a handler from an earlier row.
        if(!currentSignatories.isNormalSignatories()){
            holder.signatoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSignatoryClick();
                }
            });
        } else {
            holder.signatoryName.setOnClickListener(null);
        }

        // The delete listener is attached to every card, but for normal signatories the icon is
        // GONE, so only non-normal ones can be removed this way.
        holder.imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClickListener.onSignatoryDelete(currentSignatories);
            }
        });

    }

}
