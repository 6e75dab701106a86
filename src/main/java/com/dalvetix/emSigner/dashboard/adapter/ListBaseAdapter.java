/*
 * Lists the display names of linked workflow entries, one text row per entry, from adapter_item_1.
 * The adapter works on its own copy of the given list. Tapping a row goes through a
 * NavItemClickListener built with the row position, the value 4 and this adapter. The static
 * onViewDetailsLayoutClick passes a position on to the OnItemClickListener when one was given.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.OnItemClickListener;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.LinkedWorkflowList;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;

public class ListBaseAdapter extends RecyclerView.Adapter<ListBaseAdapter.ListBaseViewHolder> {
    ArrayList<LinkedWorkflowList> pendingList;
    public static final String TAG = "CompletedNav";
    private Context mContext;
    private OnItemClickListener listener;


    public class ListBaseViewHolder extends RecyclerView.ViewHolder {
        private TextView value_text;

        public ListBaseViewHolder(View itemView) {
            super(itemView);
            this.value_text = itemView.findViewById(R.id.value_text);
        }
    }

    public ListBaseAdapter(Context mContext, ArrayList<LinkedWorkflowList> pendingList, OnItemClickListener listener) {
        this.mContext = mContext;
        // Copies the caller's list, so a null argument throws NullPointerException and later
        // changes to the caller's list are not shown.
        this.pendingList = new ArrayList<>(pendingList);
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.pendingList != null) {
            return this.pendingList.size();
        }
        return 0;
    }

    @Override
    public ListBaseAdapter.ListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.adapter_item_1, parent, false);
        return new ListBaseViewHolder(view);
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static void onViewDetailsLayoutClick(ListBaseAdapter adapter, int position) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(ListBaseAdapter.ListBaseViewHolder viewHolder, int position) {
        LinkedWorkflowList item = this.pendingList.get(position);
        // Concatenating with "" means a null displayName is shown as the text "null" instead of
        // failing.
        viewHolder.value_text.setText("" + item.displayName);
        viewHolder.value_text.setTypeface(UiUtils.getDefaultTypeface(this.mContext));
        // Rebuilt on each bind so the listener holds the position of the row being shown.
        viewHolder.value_text.setOnClickListener(new NavItemClickListener(position, 4, this));
    }
}
