/*
 * Binds a list of draft signature records into item_listview_drafts rows. Each row shows a name
 * cut to 25 characters, the upload date reformatted with its time on a second line, the category,
 * the sender, the reference number, and info and attachment icons whose visibility depends on the
 * record. The adapter keeps its own copy of the list: appendList and clearList change it without
 * notifying the RecyclerView, while replaceList notifies. Each bind attaches click objects built
 * with this adapter and the row position. The static helpers open the details bottom sheet for an
 * item or pass a row position to the OnItemClickListener.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.graphics.Typeface;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.IBottomSheetClickListener;
import com.dalvetix.emSigner.callback.OnItemClickListener;
import com.dalvetix.emSigner.customviews.ShowBottomSheetView;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.utils.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DetailsClickListener;

public class DraftsNavAdapter extends RecyclerView.Adapter<DraftsNavAdapter.DraftsViewHolder> {
    public static final String TAG = "DraftsNav";
    /**
     * Owned by the adapter: the constructor copies the caller's list, so later changes to the
     * caller's list are not shown here unless passed through appendList or replaceList.
     */
    private ArrayList<FragmentNavSignatureDetails> pendingList;
    private Context mContext;
    Calendar docDate;
    SimpleDateFormat simpleDateFormat;
    Calendar currentDate;
    private IBottomSheetClickListener bottomSheetClickListener;
    private OnItemClickListener listener;

    /**
     * Looks up every child view once, when the row is created, so binding only sets values on the
     * cached views.
     */
    public class DraftsViewHolder extends RecyclerView.ViewHolder {
        private TextView category_name;
        private TextView document_date;
        private ImageView info_image;
        private TextView name;
        private TextView noofdocuments;
        private TextView document_number;
        private ImageView pendingIcon;
        private ImageView attachment;
        private TextView reference_number_txt;
        private TextView sentBy_name;
        private RelativeLayout swipeLayout;

        public DraftsViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name);
            this.document_date = itemView.findViewById(R.id.document_date);
            this.sentBy_name = itemView.findViewById(R.id.sentby_name);
            this.info_image = itemView.findViewById(R.id.info_image);
            this.reference_number_txt = itemView.findViewById(R.id.reference_number_txt);
            this.category_name = itemView.findViewById(R.id.category_name);
            this.document_number = itemView.findViewById(R.id.document_number);
            this.pendingIcon = itemView.findViewById(R.id.pendingIcon);
            this.attachment = itemView.findViewById(R.id.attachment);
            this.noofdocuments = itemView.findViewById(R.id.noofdocuments);
            this.swipeLayout = itemView.findViewById(R.id.swipe_layout);
        }
    }

    /**
     * Passing a null pendingList throws NullPointerException from the ArrayList copy constructor,
     * so after construction the list is never null.
     */
    public DraftsNavAdapter(Context mContext, IBottomSheetClickListener bottomSheetClickListener, OnItemClickListener listener, ArrayList<FragmentNavSignatureDetails> pendingList) {
        this.mContext = mContext;
        this.pendingList = new ArrayList<>(pendingList);
        this.docDate = Calendar.getInstance();
        this.simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        this.currentDate = Calendar.getInstance();
        this.listener = listener;
        this.bottomSheetClickListener = bottomSheetClickListener;
    }

    /**
     * Adds rows without any notify call, so the caller must notify the RecyclerView afterwards or
     * the item count and the drawn rows will disagree.
     */
    public void appendList(List<FragmentNavSignatureDetails> newCompletdList) {
        this.pendingList.addAll(newCompletdList);
    }

    /**
     * Like appendList, this empties the list without notifying the RecyclerView.
     */
    public void clearList() {
        if (this.pendingList != null) {
            this.pendingList.clear();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.pendingList != null) {
            return this.pendingList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public DraftsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_listview_drafts, parent, false);
        return new DraftsViewHolder(view);
    }

    /**
     * Returning the position makes every row its own view type, so the RecyclerView only reuses a
     * holder for the same position.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Clears and refills the same list object rather than replacing it, then redraws every row.
     */
    public void replaceList(ArrayList<FragmentNavSignatureDetails> data) {
        this.pendingList.clear();
        this.pendingList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Passes the adapter's context, bottom sheet listener and whole list to the bottom sheet, with
     * TAG and the tapped position, so the sheet can work on that row.
     */
    public static void showDetailsBottomSheet(DraftsNavAdapter adapter, FragmentNavSignatureDetails item, int position) {
        new ShowBottomSheetView(adapter.mContext, item, adapter.bottomSheetClickListener).showBottomSheet(TAG, position, adapter.pendingList);
    }

    /**
     * Does nothing when no OnItemClickListener was given.
     */
    public static void onViewDetailsLayoutClick(DraftsNavAdapter adapter, int position) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(DraftsViewHolder holder, int position) {
        FragmentNavSignatureDetails item = this.pendingList.get(position);
        // A 30-character name shows as its first 25 characters plus "...", 28 characters in all;
        // names of 25 characters or fewer show unchanged.
        if (item.displayName.length() > 25) {
            holder.name.setText(item.displayName.substring(0, 25) + "...");
        } else {
            holder.name.setText(item.displayName);
        }
        holder.name.setTypeface(UiUtils.getDefaultTypeface(this.mContext), Typeface.NORMAL);
        // The info icon shows only when workflowType is neither 4 nor 5 and lotId is 0; a record
        // with workflowType 4, or any nonzero lotId, hides it.
        if (item.workflowType != 4 && item.workflowType != 5 && item.lotId == 0) {
            holder.info_image.setVisibility(View.VISIBLE);
        } else {
            holder.info_image.setVisibility(View.GONE);
        }
        if (item.noOfAttachment) {
            holder.attachment.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout is the same
            // with or without an attachment.
            holder.attachment.setVisibility(View.INVISIBLE);
        }
        // Expects uploadTime as a date and a time separated by a space; time[0] is parsed as the
        // date and time[1] is shown unchanged under it.
        String[] time = item.uploadTime.split(" ");
        String date = time[0];
        SimpleDateFormat simpleDateFormat = null;
        // The separator picks the pattern: a date written dd-MM-yyyy uses the dash pattern and one
        // written dd/MM/yyyy uses the slash pattern.
        if (date.contains("-")) {
            simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        } else if (date.contains("/")) {
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        }
        String formattedDate = null;
        try {
            Date dateObj = simpleDateFormat.parse(time[0]);
            if (dateObj != null) {
                // The parsed date is written again with the month as a short name in the default
                // locale, e.g. dd-MM-yyyy input becomes "MMM dd, yyyy".
                simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                formattedDate = simpleDateFormat.format(dateObj);
            }
            holder.document_date.setText(formattedDate + "\n" + time[1]);
            holder.document_date.setTypeface(UiUtils.getDefaultTypeface(this.mContext), Typeface.NORMAL);
            // Changes the item stored in the list, so after the first bind the record itself holds
            // "Adhoc Document"; the match ignores case.
            if (item.categoryName.equalsIgnoreCase("Online")) {
                item.categoryName = "Adhoc Document";
            }
            holder.category_name.setText("Category: " + item.categoryName);
            holder.category_name.setTypeface(UiUtils.getDefaultTypeface(this.mContext), Typeface.NORMAL);
            holder.sentBy_name.setText(item.name);
            // An empty reference number is shown as "N/A".
            if (!item.referenceNo.equals("")) {
                holder.reference_number_txt.setText("Reference No: " + item.referenceNo);
            } else {
                holder.reference_number_txt.setText("Reference No: N/A");
            }
            holder.reference_number_txt.setTypeface(UiUtils.getDefaultTypeface(this.mContext));
            holder.sentBy_name.setTypeface(UiUtils.getDefaultTypeface(this.mContext), Typeface.NORMAL);
            holder.noofdocuments.setTypeface(UiUtils.getDefaultTypeface(this.mContext), Typeface.NORMAL);
            // Both click objects are made again on every bind, so the item and position they hold
            // match the row currently shown.
            holder.info_image.setOnClickListener(new DetailsClickListener(this, item, position, 3));
            holder.swipeLayout.setOnClickListener(new NavItemClickListener(position, 3, this));
        } catch (ParseException e) {
            // A date that does not match the chosen pattern stops the bind with an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }
}
