/*
 * Shows signers in a RecyclerView, with each row giving a name, an email and an icon chosen by
 * user type, and passes row taps to an IItemClickListener. The displayed signerList is the
 * caller's own list. originalList is a copy taken once at construction, which filterSigners
 * searches by name or email before rewriting signerList in place. setSelectedItem highlights one
 * row, while insertSigner and removeSigner change only the displayed list.
 */
package com.dalvetix.emSigner.common.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.callback.IItemClickListener;
import com.dalvetix.emSigner.models.Signers;

import java.util.ArrayList;
import java.util.List;

public class SignatorySelectionAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    /**
     * Held by reference, so insertSigner, filterSigners and removeSigner change the caller's list
     * too.
     */
    private ArrayList<Signers> signerList;
    /**
     * Index of the highlighted row, or -1 for none; inserts and removals do not shift it.
     */
    private int selectedItem = -1;

    IItemClickListener itemlistner;
    /**
     * Copied once in the constructor and searched by filterSigners, so signers inserted later are
     * never matched by a search.
     */
    List<Signers> originalList = new ArrayList<>();
    List<Signers> searchedList = new ArrayList<>();

    public SignatorySelectionAdapter(Activity activity, ArrayList<Signers> signerList,
                                     IItemClickListener itemClickListener) {
        this.signerList = signerList;
        originalList.addAll(signerList);

        this.mActivity = activity;
        this.itemlistner = itemClickListener;
        selectedItem = -1; // Initially, no item is selected
    }

    public void insertSigner(int position, Signers signer) {
        // position must lie in 0..size, else ArrayList throws IndexOutOfBoundsException.
        signerList.add(position, signer);
        notifyItemInserted(position);
    }

    public void setSelectedItem(int position) {
        selectedItem = position; // Update the selected item
        // A full refresh rebinds both the new row and the previously highlighted one, so the old
        // highlight is cleared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return signerList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final Signers signers = signerList.get(position);
        myViewHolder.getEmailId().setText(signers.getEmailId());
        myViewHolder.getName().setText(signers.getName());

        Drawable background;
        // Both branches set a drawable because rows are recycled; a reused view would otherwise
        // keep the previous signer's icon.
        if (signers.getUserType() == 4) {
            background = ContextCompat.getDrawable(mActivity, R.drawable.adhoc_new);
        }else{
            background = ContextCompat.getDrawable(mActivity, R.drawable.user_profile);
        }
        myViewHolder.getUserType().setBackground(background);

        // The lambda captures the position at bind time, which is why removeSigner has the rows
        // after a removal bound again.
        myViewHolder.radioButtonLayout.setOnClickListener(view -> itemlistner.onItemClick(position, signers));
        int scolor;
        if(selectedItem == position){
            scolor = mActivity.getResources().getColor(R.color.light_gray);
        }else{
            scolor = mActivity.getResources().getColor(R.color.transparent);
        }
        myViewHolder.radioButtonLayout.setBackgroundColor(scolor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.selection_signatory, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    public void filterSigners(String text) {
        if (searchedList != null) {
            searchedList.clear();
        }
        // A null text throws here, and empty text restores every signer from originalList.
        // Otherwise the match is a case-insensitive substring test on name or email, so "ann"
        // matches "Joanne".
        if (text.isEmpty()) {
            searchedList = new ArrayList<>(originalList);
        } else {
            for (Signers signer : originalList) {
                if (signer.getName().toLowerCase().contains(text.toLowerCase()) ||
                        signer.getEmailId().toLowerCase().contains(text.toLowerCase())) {
                    searchedList.add(signer);
                }
            }
        }
        // Update the dataset with the filtered result
        signerList.clear();
        // Refilling signerList instead of replacing it keeps the caller's reference and
        // getSignerList in step with the rows shown.
        signerList.addAll(searchedList);
        notifyDataSetChanged();
    }

    public ArrayList<Signers> getSignerList() {
        // Returns the live list being shown, so after a filter it holds only the matches.
        return signerList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, emailId;
        RelativeLayout radioButtonLayout;
        private TextView userType;

        ImageView delete_icon;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            emailId = view.findViewById(R.id.emailid);
            delete_icon = view.findViewById(R.id.delete_icon);
            userType = view.findViewById(R.id.placeholder);
            radioButtonLayout = view.findViewById(R.id.radioButtonLayout);
        }

        public TextView getName() {
            return name;
        }

        public TextView getEmailId() {
            return emailId;
        }

        public TextView getUserType() {
            return userType;
        }
    }

    /**
     * Only signerList shrinks; originalList still holds the removed signer. Rows after it move
     * up by one and are bound again.
     */
    public void removeSigner(int adapterPosition) {
        signerList.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        // Removing index 1 from five rows leaves four, so this rebinds positions 1 to 3.
        notifyItemRangeChanged(adapterPosition, signerList.size() - adapterPosition);
    }
}
