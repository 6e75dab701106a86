/*
 * Lists documents waiting on other signers, one card per FragmentNavSignatureDetails, from a list
 * the adapter copies at construction. onBindViewHolder fills in the name with an optional document
 * count, the upload date reformatted from the server string, the category, sender, reference
 * number and icons. The info icon opens a bottom sheet with the item and the full list, and
 * tapping the card passes the position to the OnItemClickListener. replacePendingList notifies the
 * RecyclerView, but clearPendingList and addAllItems do not, so the views change only after a
 * later notify call.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.content.Context;
import android.graphics.Typeface;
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

import unnamed.StringHelper;

public class WaitingForOthersNavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "WaitingForOthersNav";
    private IBottomSheetClickListener bottomSheetClickListener;
    Calendar docDate;
    SimpleDateFormat simpleDateFormat;
    Calendar currentDate;
    private Context mContext;
    private ArrayList<FragmentNavSignatureDetails> pendingList;
    private OnItemClickListener listener;

    public WaitingForOthersNavAdapter(Context context,
                                      IBottomSheetClickListener bottomSheetClickListener,
                                      OnItemClickListener listener,
                                      ArrayList<FragmentNavSignatureDetails> list) {
        mContext = context;
        // Copying keeps later changes to the caller's list out of this adapter.
        pendingList = new ArrayList<>(list);
        docDate = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        currentDate = Calendar.getInstance();
        this.listener = listener;
        this.bottomSheetClickListener = bottomSheetClickListener;
    }

    /**
     * Empties the list without notifying, so the views stay as they were until a notify call.
     */
    public void clearPendingList(){
        if (pendingList != null){
            pendingList.clear();
        }
    }
    public void replacePendingList(ArrayList<FragmentNavSignatureDetails> list){
        pendingList.clear();
        pendingList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return pendingList != null ? pendingList.size() : 0;
    }

    // Each row gets its own view type.
    @Override
    public final int getItemViewType(int position) {
        // Since each position has its own view type, a holder is reused only for the same
        // position, and onCreateViewHolder, which ignores viewType, inflates a new card for each
        // new position.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WaithingForOthersViewHolder holder = (WaithingForOthersViewHolder) viewHolder;
        String uploadTime, dateFormat = null, localTimeText = null;
        FragmentNavSignatureDetails stListModel = pendingList.get(position);
        WaithingForOthersViewHolder.getName(holder).setText(stListModel.displayName);
        WaithingForOthersViewHolder.getName(holder).setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        int workflowType = pendingList.get(position).workflowType;

        // The info icon is hidden for workflow types 4 and 5 and for any item with a nonzero
        // lotId; all other rows show it.
        if (workflowType == 4 || workflowType == 5 || pendingList.get(position).lotId != 0) {
            WaithingForOthersViewHolder.getInfoImage(holder).setVisibility(View.GONE);
        } else {
            WaithingForOthersViewHolder.getInfoImage(holder).setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so the card layout does not shift
        // between rows with and without attachments.
        if (pendingList.get(position).noOfAttachment) {
            WaithingForOthersViewHolder.getAttachment(holder).setVisibility(View.VISIBLE);
        } else {
            WaithingForOthersViewHolder.getAttachment(holder).setVisibility(View.INVISIBLE);
        }

        uploadTime = stListModel.uploadTime;
        // The upload time is split on spaces into a date token and a time token, so a value shaped
        // like "dd-MM-yyyy HH:mm:ss" gives the date in uplTime[0] and the time in uplTime[1]; a
        // value with no space leaves no uplTime[1] to read below.
        String uplTime[] = uploadTime.split(" ");
        //Formats time
        if (uplTime[0].contains("-")) {
            dateFormat = "dd-MM-yyyy";
        } else if (uplTime[0].contains("/")) {
            dateFormat = "dd/MM/yyyy";
        }

        SimpleDateFormat parser = new SimpleDateFormat(dateFormat, Locale.getDefault());
        try {
            //Server date and time format
            Date date = parser.parse(uplTime[0]);
            if (date != null) {
                // The parsed date is rewritten as month name, day and year in the device locale.
                SimpleDateFormat lDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                localTimeText = lDateFormat.format(date);
            }
        } catch (ParseException e) {
            // A date that does not match the chosen pattern is rethrown unchecked, so the bind
            // fails instead of showing a blank date.
            throw new RuntimeException(e);
        }

        // The shown text joins the reformatted date with a line break and the raw time token, so
        // the time is never reformatted.
        WaithingForOthersViewHolder.getDocumentDate(holder).setText(StringHelper.builderOf(localTimeText, "\n").append(uplTime[1]).toString());
        WaithingForOthersViewHolder.getDocumentDate(holder).setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        // An "Online" category, matched in any letter case, is rewritten in the model itself, so
        // the new name stays in pendingList and reaches the bottom sheet too.
        if (stListModel.categoryName.equalsIgnoreCase("Online")) {
            stListModel.categoryName = "Adhoc Document";
        }
        WaithingForOthersViewHolder.getCategoryName(holder).setText(mContext.getString(R.string.category) + " " + stListModel.categoryName);
        WaithingForOthersViewHolder.getCategoryName(holder).setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        WaithingForOthersViewHolder.getSentByName(holder).setText(stListModel.name);
        WaithingForOthersViewHolder.getSentByName(holder).setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        // With more than one document the name set earlier is replaced: for NoOfDocsCount 3 it
        // becomes displayName, a line break, "(3" and then the documents string resource.
        if (pendingList.get(position).NoOfDocsCount > 1) {
            WaithingForOthersViewHolder.getName(holder).setText(stListModel.displayName + "\n" + "(" + pendingList.get(position).NoOfDocsCount + mContext.getString(R.string.documents));
        } else {
            WaithingForOthersViewHolder.getName(holder).setText(stListModel.displayName);
        }
        // A null reference number is shown as "N/A" rather than the text "null".
        if (stListModel.referenceNo != null) {
            WaithingForOthersViewHolder.getReferenceNumberText(holder).setText("Reference No: " + stListModel.referenceNo);
        } else {
            WaithingForOthersViewHolder.getReferenceNumberText(holder).setText("Reference No: N/A");
        }
        WaithingForOthersViewHolder.getReferenceNumberText(holder).setTypeface(UiUtils.getDefaultTypeface(mContext));

        WaithingForOthersViewHolder.getNoOfDocuments(holder).setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        // Both lambdas capture this bind's item and position, and they are set again on each bind.
        WaithingForOthersViewHolder.getInfoImage(holder).setOnClickListener(view -> showBottomSheet(WaitingForOthersNavAdapter.this, stListModel, position));
        WaithingForOthersViewHolder.getSwipeLayout(holder).setOnClickListener(view -> dispatchItemClick(WaitingForOthersNavAdapter.this, position));
    }

    /**
     * Opens a fresh bottom sheet each time, giving it this adapter's TAG, the tapped position and
     * the adapter's own list.
     */
    public static void showBottomSheet(WaitingForOthersNavAdapter adapter, FragmentNavSignatureDetails item, int position) {
        new ShowBottomSheetView(adapter.mContext, item, adapter.bottomSheetClickListener).showBottomSheet(TAG, position, adapter.pendingList);

    }

    /**
     * With no listener set, a card tap does nothing.
     */
    public static void dispatchItemClick(WaitingForOthersNavAdapter adapter, int position) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_new_list, parent, false);
        return new WaithingForOthersViewHolder(itemview);
    }

    /**
     * Appends without notifying, so new rows appear only after the caller triggers a notify.
     */
    public void addAllItems(List<FragmentNavSignatureDetails> pendingList) {
        this.pendingList.addAll(pendingList);
    }

    /**
     * Looks up each row view once when the holder is created; the static getters give the adapter
     * access to the private fields.
     */
    public static class WaithingForOthersViewHolder extends RecyclerView.ViewHolder {
        private TextView name, sentBy_name, reference_number_txt, document_date, document_number, noofdocuments, category_name;
        private ImageView info_image, pendingIcon, attachment;
        private RelativeLayout swipeLayout;

        public WaithingForOthersViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            document_date = view.findViewById(R.id.document_date);
            sentBy_name = view.findViewById(R.id.sentby_name);
            info_image = view.findViewById(R.id.info_image);
            category_name = view.findViewById(R.id.category_name);
            document_number = view.findViewById(R.id.document_number);
            pendingIcon = view.findViewById(R.id.pendingIcon);
            attachment = view.findViewById(R.id.attachment);
            reference_number_txt = view.findViewById(R.id.reference_number_txt);
            noofdocuments = view.findViewById(R.id.noofdocuments);
            swipeLayout = view.findViewById(R.id.swipe_layout);
        }

        public static TextView getReferenceNumberText(WaithingForOthersViewHolder holder) {
            return holder.reference_number_txt;
        }

        public static TextView getSentByName(WaithingForOthersViewHolder holder) {
            return holder.sentBy_name;
        }

        public static RelativeLayout getSwipeLayout(WaithingForOthersViewHolder holder) {
            return holder.swipeLayout;
        }

        public static ImageView getAttachment(WaithingForOthersViewHolder holder) {
            return holder.attachment;
        }

        public static TextView getCategoryName(WaithingForOthersViewHolder holder) {
            return holder.category_name;
        }

        public static TextView getDocumentDate(WaithingForOthersViewHolder holder) {
            return holder.document_date;
        }

        public static ImageView getInfoImage(WaithingForOthersViewHolder holder) {
            return holder.info_image;
        }

        public static TextView getName(WaithingForOthersViewHolder holder) {
            return holder.name;
        }

        public static TextView getNoOfDocuments(WaithingForOthersViewHolder holder) {
            return holder.noofdocuments;
        }
    }
}
