/*
 * Binds a list of FragmentNavSignatureDetails to RecyclerView rows inflated from
 * item_declined_list, one row per item. It follows the same pattern as CompletedNavAdapter: a
 * private copy of the caller's list, a bind step that splits declinedDate into a reformatted date
 * line and a time line, and static helpers that forward row taps and open the bottom sheet using
 * this adapter's context, listeners and list. Unlike CompletedNavAdapter, binding never changes
 * the info icon's visibility and leaves categoryName as it is.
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

public class DeclinedNavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to ShowBottomSheetView.showBottomSheet together with the row position and the list.
     */
    public static final String TAG = "DeclinedNav";
    private Context mContext;
    /**
     * The constructor always assigns a new ArrayList here, so it is not null afterwards.
     */
    private ArrayList<FragmentNavSignatureDetails> pendingList;
    private OnItemClickListener listener;

    Calendar docDate,currentDate;
    private IBottomSheetClickListener bottomSheetClickListener;
    SimpleDateFormat simpleDateFormat;


    /**
     * Copies list so later changes to the caller's list don't reach the rows; a null list makes
     * the copy throw.
     */
    public DeclinedNavAdapter(Context context, IBottomSheetClickListener bottomSheetClickListener, OnItemClickListener listener, ArrayList<FragmentNavSignatureDetails> list) {

        this.mContext = context;
        this.pendingList = new ArrayList<>(list);
        docDate = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        currentDate = Calendar.getInstance();
        this.listener = listener;
        this.bottomSheetClickListener = bottomSheetClickListener;
    }

    @Override
    public int getItemCount() {
        return pendingList != null ? pendingList.size() : 0;
    }

    /**
     * Each position is its own view type, so a holder is only rebound to the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeclinedViewHolder declinedViewHolder = (DeclinedViewHolder) holder;
        FragmentNavSignatureDetails item = pendingList.get(position);
        declinedViewHolder.name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        // Show the date part as "MMM dd, yyyy" with the time part on the next line
        String[] parForDate = item.declinedDate.split(" ");
        // declinedDate must hold a date and a time separated by a space; a dash in the date
        // selects dd-MM-yyyy and a slash selects dd/MM/yyyy.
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
            // Shows the reformatted date, a line break, then the time part unchanged, e.g.
            // "dd-MM-yyyy HH:mm:ss" input becomes "MMM dd, yyyy" above "HH:mm:ss".
            declinedViewHolder.document_date.setText(StringHelper.concat(outputDateStr, "\n").append(parForDate[1]).toString());
        } catch (ParseException e) {
            // A date part that fails to parse is rethrown unchecked, stopping the bind.
            throw new RuntimeException(e);
        }
        declinedViewHolder.document_date.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        declinedViewHolder.sentBy_name.setText(item.name);
        declinedViewHolder.sentBy_name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        // The label is the category string, a space, then the raw categoryName.
        declinedViewHolder.category_name.setText(mContext.getString(R.string.category)+" "+item.categoryName);
        declinedViewHolder.category_name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        // Only a null referenceNo shows N/A; an empty string is shown as it is.
        if(item.referenceNo  != null)
        {
            declinedViewHolder.reference_number_txt.setText("Reference No: "+ item.referenceNo);

        }
        else
        {
            declinedViewHolder.reference_number_txt.setText("Reference No: N/A");
        }
        declinedViewHolder.reference_number_txt.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        // The tap handler gets this row's position, fixed at bind time, and the value 2.
        declinedViewHolder.swipeLayout.setOnClickListener(new NavItemClickListener(position,2,this));
        // true shows the attachment icon; false removes it from the layout.
        if(!item.noOfAttachment)
        {
            declinedViewHolder.attachment.setVisibility(View.GONE);
        }
        else
        {
            declinedViewHolder.attachment.setVisibility(View.VISIBLE);
        }
        // With more than one document the count goes on a second line, e.g. NoOfDocsCount 2 gives
        // displayName, a newline, then "(2" followed by the documents string.
        if(item.NoOfDocsCount>1)
        {

            declinedViewHolder.name.setText(item.displayName +"\n"+ "("+ pendingList.get(position).NoOfDocsCount+mContext.getString(R.string.documents));

        }else
        {
            declinedViewHolder.name.setText(item.displayName );
        }
        declinedViewHolder.noofdocuments.setTypeface(UiUtils.getDefaultTypeface(mContext));


        // Every bound row gets this handler, as this adapter does not change the info icon's
        // visibility.
        declinedViewHolder.info_image.setOnClickListener(view -> showBottomSheet(this, item, position));

        declinedViewHolder.category_name.setText(mContext.getString(R.string.category)+" "+item.categoryName);
        declinedViewHolder.category_name.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the adapter's context and does not attach to parent, since RecyclerView adds the
        // row view itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_declined_list, parent, false);
        return new DeclinedViewHolder(view);
    }

    /**
     * Looks up the row's views once so each bind can reuse them.
     */
    public class DeclinedViewHolder extends RecyclerView.ViewHolder {
        private TextView name,document_date,sentBy_name,category_name,document_no,reference_number_txt,noofdocuments;
        private ImageView info_image,pendingIcon,attachment;
        private RelativeLayout swipeLayout;
        public DeclinedViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            document_date = itemView.findViewById(R.id.document_date);
            sentBy_name = itemView.findViewById(R.id.sentby_name);
            info_image = itemView.findViewById(R.id.info_image);
            reference_number_txt = itemView.findViewById(R.id.reference_number_txt);
            category_name = itemView.findViewById(R.id.category_name);
            document_no = itemView.findViewById(R.id.document_number);
            pendingIcon = itemView.findViewById(R.id.pendingIcon);
            attachment = itemView.findViewById(R.id.attachment);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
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
     * Refills the same list object rather than adopting the caller's, then redraws every row.
     */
    public void replaceList(ArrayList<FragmentNavSignatureDetails> list) {
        this.pendingList.clear();
        this.pendingList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Forwards a tapped position to the listener, doing nothing when no listener was given.
     */
    public static void notifyItemClicked(DeclinedNavAdapter adapter, int position) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }

    /**
     * Appends at the end, keeps duplicates and raises no change notification.
     */
    public void addItems(List<FragmentNavSignatureDetails> items) {
        pendingList.addAll(items);
    }

    /**
     * Static, so code holding only the adapter can open the sheet; the whole list goes along with
     * the selected item and its position.
     */
    public static void showBottomSheet(DeclinedNavAdapter adapter, FragmentNavSignatureDetails selectedPendingDocument, int position){
        ShowBottomSheetView declinedFragmentBottomSheetView = new ShowBottomSheetView(adapter.mContext,selectedPendingDocument,adapter.bottomSheetClickListener);
        declinedFragmentBottomSheetView.showBottomSheet(TAG,position,adapter.pendingList);
    }
}
