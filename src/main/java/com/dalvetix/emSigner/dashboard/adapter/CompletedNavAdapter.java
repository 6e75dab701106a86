/*
 * Binds a list of FragmentNavSignatureDetails to RecyclerView rows inflated from item_new_list,
 * one row per item. The adapter keeps its own copy of the caller's list: replaceList swaps its
 * contents and redraws, while clearList and addItems change it without any notification.
 * onBindViewHolder fills each row from its item, splits the upload time into a reformatted date
 * line and a time line, and wires the row tap to NavItemClickListener and the info icon to a
 * bottom sheet. The static showBottomSheet and notifyItemClicked helpers reach the context,
 * listeners and list through the adapter passed to them.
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

import unnamed.StringHelper;

public class CompletedNavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to ShowBottomSheetView.showBottomSheet together with the row position and the list.
     */
    public static final String TAG = "CompletedNav";
    /**
     * The adapter's own copy of the rows; the constructor always assigns a new ArrayList, so it is
     * not null afterwards.
     */
    private ArrayList<FragmentNavSignatureDetails> pendingList;

    Calendar docDate, currentDate;
    SimpleDateFormat simpleDateFormat;
    private Context mContext;
    private OnItemClickListener listener;
    private IBottomSheetClickListener bottomSheetClickListener;



    /**
     * Copies list into a new ArrayList, so later changes to the caller's list don't reach the
     * rows; a null list makes the copy throw.
     */
    public CompletedNavAdapter(Context context, IBottomSheetClickListener bottomSheetClickListener, OnItemClickListener listener, ArrayList<FragmentNavSignatureDetails> list) {

        this.mContext = context;
        this.pendingList = new ArrayList<>(list);
        docDate = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        currentDate = Calendar.getInstance();
        this.bottomSheetClickListener = bottomSheetClickListener;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return pendingList != null ? pendingList.size() : 0;
    }

    /**
     * Returning the position gives every row its own view type, so a holder created for one
     * position is only rebound to that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompletedViewHolder completedViewHolder = (CompletedViewHolder) holder;
        FragmentNavSignatureDetails item = pendingList.get(position);
        // Hides the info icon for workflow types 4 and 5 and for any item with a non-zero lotId;
        // all other rows show it.
        if(item.workflowType==5||item.workflowType == 4||item.lotId!=0){
            completedViewHolder.info_image.setVisibility(View.GONE);
        }else{
            completedViewHolder.info_image.setVisibility(View.VISIBLE);
        }
        // Documents of the "Online" category are shown as adhoc documents
        if (item.categoryName.equalsIgnoreCase("Online"))
        {
            // This writes into the list's own item, so the entry keeps the new name for later
            // binds and for the bottom sheet, which is given the same list.
            item.categoryName = "Adhoc Document";
        }
        completedViewHolder.category_name.setText(mContext.getString(R.string.category)+" "+item.categoryName);
        completedViewHolder.category_name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        completedViewHolder.document_number.setTypeface(UiUtils.getDefaultTypeface(mContext),Typeface.NORMAL);
        completedViewHolder.name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);

        // noOfAttachment is a flag: true shows the attachment icon, false removes it from the
        // layout.
        if(!item.noOfAttachment)
        {
            completedViewHolder.attachment.setVisibility(View.GONE);
        }
        else
            {
                completedViewHolder.attachment.setVisibility(View.VISIBLE);
        }
        // With more than one document the count goes on a second line, e.g. NoOfDocsCount 3 gives
        // displayName, a newline, then "(3" followed by the documents string.
        if(item.NoOfDocsCount>1)
        {

            completedViewHolder.name.setText(item.displayName +"\n"+ "("+ pendingList.get(position).NoOfDocsCount+mContext.getString(R.string.documents));

        }else
                {
            completedViewHolder.name.setText(item.displayName );
        }
        // Only a null referenceNo shows N/A; an empty string is shown as it is.
        if(pendingList.get(position).referenceNo  != null)
        {
            completedViewHolder.reference_number_txt.setText("Reference No: "+pendingList.get(position).referenceNo);

        }
        else
                {
                    completedViewHolder.reference_number_txt.setText("Reference No: N/A");
                }
        completedViewHolder.noofdocuments.setTypeface(UiUtils.getDefaultTypeface(mContext));
        // Show the date part as "MMM dd, yyyy" with the time part on the next line
        String[] parForDate = item.uploadTime.split(" ");
        // uploadTime must hold a date and a time separated by a space, element 0 being the date
        // and element 1 the time; a dash in the date selects dd-MM-yyyy and a slash selects
        // dd/MM/yyyy.
        SimpleDateFormat inputDateFormat = null;
        if(parForDate[0].contains("-"))
        {
            inputDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        }else if (parForDate[0].contains("/"))
            {
            inputDateFormat  = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
             }

        // Month names and digits in the output follow the device's default locale.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        Date date;
        try {
            date = inputDateFormat.parse(parForDate[0]);
            String outputDateStr = null;
            if (date != null) {
                outputDateStr = outputDateFormat.format(date);
            }
            // The row text is the reformatted date, a line break, then the time part unchanged, so
            // "dd/MM/yyyy HH:mm:ss" input shows as "MMM dd, yyyy" above "HH:mm:ss".
            completedViewHolder.document_date.setText(StringHelper.concat(outputDateStr, "\n").append(parForDate[1]).toString());
        } catch (ParseException e) {
            // A date part that fails to parse is rethrown unchecked, stopping the bind instead of
            // leaving the date blank.
            throw new RuntimeException(e);
        }
        completedViewHolder.document_date.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        completedViewHolder.sentBy_name.setText(item.name);
        completedViewHolder.sentBy_name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        // The tap handler gets this row's position, fixed at bind time, and the value 1.
        completedViewHolder.swipe_layout.setOnClickListener(new NavItemClickListener(position,1,this));
        // Opens the bottom sheet for this item through the static helper below.
        completedViewHolder.info_image.setOnClickListener(view -> showBottomSheet(this, item, position));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and without attaching to parent, since RecyclerView
        // adds the row view itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_new_list, parent, false);
        return new CompletedViewHolder(view);
    }

    /**
     * Looks up the row's views once so binding does not repeat findViewById.
     */
    public class CompletedViewHolder extends RecyclerView.ViewHolder {
        private TextView name,document_date,sentBy_name,category_name,document_number,reference_number_txt,noofdocuments;
        private ImageView info_image,pendingIcon,attachment;
        private RelativeLayout swipe_layout;
        public CompletedViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            document_date = itemView.findViewById(R.id.document_date);
            sentBy_name = itemView.findViewById(R.id.sentby_name);
            info_image = itemView.findViewById(R.id.info_image);
            pendingIcon = itemView.findViewById(R.id.pendingIcon);
            category_name = itemView.findViewById(R.id.category_name);
            document_number = itemView.findViewById(R.id.document_number);
            attachment = itemView.findViewById(R.id.attachment);
            reference_number_txt = itemView.findViewById(R.id.reference_number_txt);
            swipe_layout = itemView.findViewById(R.id.swipe_layout);
            noofdocuments = itemView.findViewById(R.id.noofdocuments);
        }
    }
    /**
     * Empties the list but raises no change notification.
     */
    public void clearList() {
        if (pendingList != null) {
            pendingList.clear();
        }
    }

    /**
     * Clears and refills the same list object, so the adapter keeps its own copy, then redraws
     * every row.
     */
    public void replaceList(ArrayList<FragmentNavSignatureDetails> list) {
        this.pendingList.clear();
        this.pendingList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, keeps duplicates and raises no change notification.
     */
    public void addItems(List<FragmentNavSignatureDetails> items) {
        pendingList.addAll(items);
    }

    /**
     * Static, so code holding only the adapter can open the sheet; it passes the whole list, not
     * just the selected item.
     */
    public static void showBottomSheet(CompletedNavAdapter adapter, FragmentNavSignatureDetails selectedPendingDocument, int position){
        ShowBottomSheetView completedFragmentBottomSheetView = new ShowBottomSheetView(adapter.mContext,selectedPendingDocument,adapter.bottomSheetClickListener);
        completedFragmentBottomSheetView.showBottomSheet(TAG,position,adapter.pendingList);
    }
    /**
     * Forwards a tapped position to the listener, doing nothing when no listener was given.
     */
    public static void notifyItemClicked(CompletedNavAdapter adapter, int position) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }

}
