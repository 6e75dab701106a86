/*
 * Shows recalled signature items in a RecyclerView, with each row built from a
 * FragmentNavSignatureDetails held in the adapter's own copy of the list. onBindViewHolder sets
 * the name, category, recalled date, reference number and sender, and always hides the attachment
 * icon. The info icon opens a bottom sheet through ShowBottomSheetView, and a row tap always goes
 * to the item click listener, because these rows have no selection state. setItems replaces the
 * data and redraws, while addItems and clearItems leave notifying to the caller.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class RecalledNavAdapter extends RecyclerView.Adapter<RecalledNavAdapter.RecalledViewHolder> {
    private ArrayList<FragmentNavSignatureDetails> pendingList;
    private Context mContext;
    Calendar docDate;
    SimpleDateFormat simpleDateFormat;
    Calendar currentDate;
    public final static String TAG = "RecalledNav";
    private IBottomSheetClickListener bottomSheetClickListener;
    private OnItemClickListener listener;

    public RecalledNavAdapter(Context mContext, IBottomSheetClickListener listener, OnItemClickListener itemClickListener, ArrayList<FragmentNavSignatureDetails> pendingList) {

        this.mContext = mContext;
        // Copying the caller's list means later outside changes are not seen, and a null list
        // throws here.
        this.pendingList = new ArrayList<>(pendingList);


        docDate = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        currentDate = Calendar.getInstance();
        this.bottomSheetClickListener = listener;
        this.listener = itemClickListener;
    }

    //add items to the adapter
    public void addItems(List<FragmentNavSignatureDetails> items) {
        // The adapter is not notified, so new rows appear only after the caller triggers a
        // refresh.
        pendingList.addAll(items);
    }

    //clear all items
    public void clearItems() {
        // Clearing without notifying leaves old rows drawn until the next refresh.
        if (pendingList != null) {
            pendingList.clear();

        }
    }

    /**
     * Replaces the contents and redraws all rows through notifyDataSetChanged.
     */
    public void setItems(ArrayList<FragmentNavSignatureDetails> items) {
        pendingList.clear();
        pendingList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Caches the views of list_recalled_item once per inflated row; pendingIcon and noofdocuments
     * are looked up here too.
     */
    public class RecalledViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView document_date;
        private TextView sentBy_name;
        private TextView document_no;
        private TextView category_name;
        private TextView reference_number_txt;
        private TextView noofdocuments;
        ImageView pendingIcon;
        ImageView infoIcon;
        ImageView attachment;
        private RelativeLayout swipe_layout;

        public RecalledViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            pendingIcon = itemView.findViewById(R.id.pendingIcon);
            document_date = itemView.findViewById(R.id.document_date);
            category_name = itemView.findViewById(R.id.category_name);
            document_no = itemView.findViewById(R.id.document_number);
            sentBy_name = itemView.findViewById(R.id.sentby_name);
            reference_number_txt = itemView.findViewById(R.id.reference_number_txt);
            infoIcon = itemView.findViewById(R.id.info_image);
            attachment = itemView.findViewById(R.id.attachment);
            swipe_layout = itemView.findViewById(R.id.swipe_layout);
            noofdocuments = itemView.findViewById(R.id.noofdocuments);
        }
    }

    @Override
    public int getItemCount() {
        if (pendingList != null) {
            return pendingList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means a holder is only reused for the same position,
        // so each new position inflates a fresh row.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecalledViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final FragmentNavSignatureDetails fragmentNavSignatureDetails = pendingList.get(position);
        // Recalled rows never show the attachment icon, whatever the item holds.
        holder.attachment.setVisibility(View.GONE);

        //set font for names
        holder.name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        //category set
        holder.category_name.setText(mContext.getString(R.string.category) + " " + fragmentNavSignatureDetails.categoryName);
        holder.category_name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        //name set
        if (fragmentNavSignatureDetails.NoOfDocsCount > 1) {
            holder.name.setText(fragmentNavSignatureDetails.displayName + "\n(" + pendingList.get(position).NoOfDocsCount + mContext.getString(R.string.documents));
        } else {
            holder.name.setText(fragmentNavSignatureDetails.displayName);
        }

        // convert date to a format like Aug 09, 2023
        String dateString = fragmentNavSignatureDetails.recalledDate;
        // recalledDate is split on spaces into a date token and a time token, for example
        // "09/08/2023 10:30:00"; the read of index 1 below needs that space.
        String[] dateTimeParts = dateString.split(" ");
        String datePart = dateTimeParts[0];

        SimpleDateFormat inputFormatter;
        // The separator picks the pattern: "-" uses dd-MM-yyyy, "/" uses dd/MM/yyyy, and anything
        // else leaves no formatter.
        if (datePart.contains("-")) {
            inputFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        } else if (datePart.contains("/")) {
            inputFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        } else {
            // Unsupported date format
            inputFormatter = null;
        }

        // Starting from the raw date text means that with no formatter the parse is skipped and
        // the text is shown unchanged; for example, "2023.08.09" is displayed as-is.
        String formattedDate = datePart;
        try {
            Date date = inputFormatter != null ? inputFormatter.parse(datePart) : null;
            if (date != null) {
                SimpleDateFormat outputFormatter = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                formattedDate = outputFormatter.format(date);
            }
        } catch (ParseException e) {
            // A date that matches its separator but not the pattern is rethrown unchecked and ends
            // the bind.
            throw new RuntimeException(e);
        }
        String timePart = dateTimeParts[1];
        holder.document_date.setText(formattedDate + "\n" + timePart);
        holder.document_date.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        String referenceNo;
        if (fragmentNavSignatureDetails.referenceNo != null) {
            // The label is a fixed English string here, not the reference_no string resource, and
            // a null number shows "N/A".
            referenceNo = "Reference No: " + fragmentNavSignatureDetails.referenceNo;
        } else {
            referenceNo = "Reference No: N/A";
        }
        holder.reference_number_txt.setText(referenceNo);
        holder.reference_number_txt.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        holder.noofdocuments.setTypeface(UiUtils.getDefaultTypeface(mContext));
        holder.sentBy_name.setText(fragmentNavSignatureDetails.name);
        holder.sentBy_name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        // Passes TAG, the position captured at bind time and the full list to the bottom sheet.
        holder.infoIcon.setOnClickListener(view ->
                new ShowBottomSheetView(mContext, fragmentNavSignatureDetails, bottomSheetClickListener)
                        .showBottomSheet(TAG, position, pendingList));
        holder.swipe_layout.setOnClickListener(view -> {
            // Taps are forwarded with no checked-count test, because this adapter keeps no
            // selection state.
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecalledViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_recalled_item, parent, false);
        return new RecalledViewHolder(view);
    }

}
