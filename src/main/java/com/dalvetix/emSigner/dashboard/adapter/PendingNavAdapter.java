/*
 * Shows pending signature items in a RecyclerView, with each row built from a
 * FragmentNavSignatureDetails held in the adapter's own copy of the list. onBindViewHolder fills
 * each row's text, icons and date, and wires three callbacks: the info icon opens a bottom sheet
 * through ShowBottomSheetView, a row tap goes to the item click listener, and the checkbox reports
 * the workflow id and the current checked total. Check state lives in each item's isChecked flag,
 * which getCheckedCount sums. Because of that, row taps are ignored while any item is checked.
 * setItems replaces the data and redraws, while addItems and clearItems change the list without
 * notifying the adapter.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.IBottomSheetClickListener;
import com.dalvetix.emSigner.callback.OnItemCheckBoxClickListener;
import com.dalvetix.emSigner.callback.OnItemClickListener;
import com.dalvetix.emSigner.customviews.ShowBottomSheetView;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;


public class PendingNavAdapter extends RecyclerView.Adapter<PendingNavAdapter.PendingViewHolder> {
    private ArrayList<FragmentNavSignatureDetails> pendingList;
    private Activity mContext;
    Calendar docDate;
    SimpleDateFormat simpleDateFormat;
    Calendar currentDate;
    public final static String TAG = "PendingNav";
    private OnItemClickListener listener;
    private OnItemCheckBoxClickListener onItemCheckBoxClickListener;
    private IBottomSheetClickListener bottomSheetClickListener;

    public PendingNavAdapter(Activity mContext, ArrayList<FragmentNavSignatureDetails> pendingList,
                             OnItemClickListener listener, IBottomSheetClickListener bottomSheetClickListener,
                             OnItemCheckBoxClickListener onItemCheckBoxClickListener) {

        this.mContext = mContext;
        // The caller's list is copied, so later changes to it do not reach the adapter, and a null
        // list throws here; data must change through addItems, clearItems or setItems.
        this.pendingList = new ArrayList<>(pendingList);

        docDate = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        currentDate = Calendar.getInstance();
        this.listener = listener;
        this.onItemCheckBoxClickListener = onItemCheckBoxClickListener;
        this.bottomSheetClickListener = bottomSheetClickListener;
    }


    //add items to the adapter
    public void addItems(List<FragmentNavSignatureDetails> items) {
        // No notify call follows, so the caller must notify the adapter before the new rows
        // appear.
        pendingList.addAll(items);
    }

    //clear all items
    public void clearItems() {
        // Like addItems, this does not notify, so rows stay on screen until the caller triggers a
        // refresh.
        if (pendingList != null) {
            pendingList.clear();

        }
    }

    /**
     * Walks the whole list on every call, so the cost grows with the list size, and an empty list
     * gives 0; row taps and checkbox changes both rely on this count.
     */
    public int getCheckedCount() {
        int count = 0;
        for (FragmentNavSignatureDetails item : pendingList) {
            if (item.isChecked) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clears before adding so the result is exactly the given items, then redraws every row at
     * once with notifyDataSetChanged rather than per-item updates.
     */
    public void setItems(ArrayList<FragmentNavSignatureDetails> items) {
        pendingList.clear();
        pendingList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Looks up the views of item_new_list once per inflated row, so binding only sets values on
     * cached references.
     */
    public class PendingViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView document_date;
        private TextView categoryName;
        private TextView document_Number;
        private TextView sentBy_name;
        private TextView delegate_text;
        private TextView reference_number_txt;
        private TextView noofdocumentscount;
        private ImageView info_image;
        private ImageView attachment;
        private RelativeLayout swipeLayout;
        private CheckBox document_checkbox;

        public PendingViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            document_date = itemView.findViewById(R.id.document_date);
            sentBy_name = itemView.findViewById(R.id.sentby_name);
            categoryName = itemView.findViewById(R.id.category_name);
            document_Number = itemView.findViewById(R.id.document_number);
            info_image = itemView.findViewById(R.id.info_image);
            attachment = itemView.findViewById(R.id.attachment);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            delegate_text = itemView.findViewById(R.id.delegate);
            reference_number_txt = itemView.findViewById(R.id.reference_number_txt);
            noofdocumentscount = itemView.findViewById(R.id.noofdocuments);
            document_checkbox = itemView.findViewById(R.id.document_checkbox);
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
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position and calls onCreateViewHolder for each new position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull PendingViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final FragmentNavSignatureDetails fragmentNavSignatureDetails = pendingList.get(position);

        //display checkbox and set font for names
        holder.document_checkbox.setVisibility(View.VISIBLE);
        holder.name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        //Set info icon visibility
        if (fragmentNavSignatureDetails.workflowType == 5 || fragmentNavSignatureDetails.lotId != 0 || fragmentNavSignatureDetails.workflowType == 6) {
            holder.info_image.setVisibility(View.GONE);
        } else {
            holder.info_image.setVisibility(View.VISIBLE);
        }

        //set delegate text
        if(fragmentNavSignatureDetails.categoryName.equalsIgnoreCase("Online")){
            fragmentNavSignatureDetails.categoryName="Adhoc Document";
        }
        // Setting GONE in the else branch matters because the holder may have shown the delegate
        // label on an earlier bind.
        if (fragmentNavSignatureDetails.Delegatedto != 0) {

            holder.delegate_text.setVisibility(View.VISIBLE);
            holder.delegate_text.setText("Delegated By: " + fragmentNavSignatureDetails.DelegatedBy);
        } else {

            holder.delegate_text.setVisibility(View.GONE);
        }

        //category set
        BottomSheetDialog builder = new BottomSheetDialog(mContext);
        holder.categoryName.setText(mContext.getString(R.string.category) + " " + fragmentNavSignatureDetails.categoryName);
        holder.categoryName.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        int noOfdocuments = fragmentNavSignatureDetails.NoOfDocsCount;

        // Removing the listener before setChecked stops the restored state from firing a listener
        // left over from an earlier bind.
        holder.document_checkbox.setOnCheckedChangeListener(null);
        holder.document_checkbox.setChecked(fragmentNavSignatureDetails.isChecked);
        // The listener set further down replaces this one before the bind ends, so that later
        // listener handles user toggles.
        holder.document_checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            fragmentNavSignatureDetails.isChecked = true;
            pendingList.get(position).isChecked = isChecked;
        });


        //name set
        if (noOfdocuments > 1) {
            holder.name.setText(fragmentNavSignatureDetails.displayName + "\n(" + pendingList.get(position).NoOfDocsCount + mContext.getString(R.string.documents));
        } else {
            holder.name.setText(fragmentNavSignatureDetails.displayName);
        }

        // convert date to a format like Aug 09, 2023
        String dateString = fragmentNavSignatureDetails.uploadTime;
        // Splits on spaces, so "09-08-2023 14:05:00" yields date "09-08-2023" and time "14:05:00";
        // the later read of index 1 needs at least one space.
        String[] dateTimeParts = dateString.split(" ");
        String datePart = dateTimeParts[0];

        SimpleDateFormat inputFormatter;
        // The input pattern is picked by separator: "-" uses dd-MM-yyyy and "/" uses dd/MM/yyyy.
        if (datePart.contains("-")) {
            inputFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        } else if (datePart.contains("/")) {
            inputFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        } else {

            inputFormatter = null;
        }

        String formattedDate = null;
        try {
            // For example, "09-08-2023" parses to 9 August 2023 and is shown as "Aug 09, 2023"
            // (the month name follows the default locale); a ParseException is rethrown and ends
            // the bind.
            Date date = inputFormatter.parse(datePart);

            if (date != null) {

                SimpleDateFormat outputFormatter = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                formattedDate = outputFormatter.format(date);
            }
        } catch (ParseException e) {

            throw new RuntimeException(e);
        }

        String timePart = dateTimeParts[1];
        // The date goes above the raw time token, for example "Aug 09, 2023" then "14:05:00".
        holder.document_date.setText(formattedDate + "\n" + timePart);
        holder.document_date.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        holder.sentBy_name.setText(fragmentNavSignatureDetails.name);

        String referenceNo;
        // A null reference number falls back to "N/A" after the same localized label.
        if (fragmentNavSignatureDetails.referenceNo != null) {
            referenceNo = mContext.getString(R.string.reference_no) + fragmentNavSignatureDetails.referenceNo;
        } else {
            referenceNo = mContext.getString(R.string.reference_no) + "N/A";
        }
        holder.reference_number_txt.setText(referenceNo);
        holder.reference_number_txt.setTypeface(UiUtils.getDefaultTypeface(mContext));
        holder.sentBy_name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays aligned with
        // and without attachments.
        if (fragmentNavSignatureDetails.noOfAttachment) {
            holder.attachment.setVisibility(View.VISIBLE); // If attachment is present
        } else {
            holder.attachment.setVisibility(View.INVISIBLE); // If no attachment
        }

        // Passes TAG, the position captured at bind time and the adapter's full list to the bottom
        // sheet.
        holder.info_image.setOnClickListener(view ->
                new ShowBottomSheetView(mContext, fragmentNavSignatureDetails, bottomSheetClickListener)
                        .showBottomSheet(TAG, position, pendingList));

        // open the item only while no document is checked
        holder.swipeLayout.setOnClickListener(view -> {
            // Tapping a row opens it only while no item is checked, so taps during a
            // multi-selection do nothing.
            if (getCheckedCount() == 0 && listener != null) {
                listener.onItemClick(position);
            }
        });

        // selectedRows is built anew on each change, so it holds this one item when checking and
        // is empty when unchecking. checkedCount is read after the flag changes; for example, two
        // items already checked plus this one gives 3.
        holder.document_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ArrayList<FragmentNavSignatureDetails> selectedRows = new ArrayList<>();
                    selectedRows.clear();
                    int checkedCount;
                    if (holder.document_checkbox.isChecked()) {
                        fragmentNavSignatureDetails.isChecked = true;
                        checkedCount = getCheckedCount();
                        selectedRows.add(pendingList.get(position));
                    } else {
                        fragmentNavSignatureDetails.isChecked = false;
                        checkedCount = getCheckedCount();

                        if (selectedRows.size() > 0) {
                            selectedRows.remove(position);
                        }

                    }

                    // The callback receives this item's workFlowId and is skipped when no checkbox
                    // listener was supplied.
                    if (onItemCheckBoxClickListener != null) {
                        onItemCheckBoxClickListener.onCheckBoxClick(fragmentNavSignatureDetails.workFlowId, selectedRows, checkedCount);
                    }
                }
            }
        );

    }

    @NonNull
    @Override
    public PendingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but with attachToRoot false, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_list, parent, false);
        return new PendingViewHolder(view);
    }

}
