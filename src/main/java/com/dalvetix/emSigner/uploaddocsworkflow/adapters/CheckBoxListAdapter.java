/*
 * Renders checkbox controls for form fields in a RecyclerView, with one item per entry in
 * listdata. On each bind it filters the full field list down to checkbox fields. It then creates a
 * CheckBox for every field that belongs to the current user and whose id contains "mChkBox"
 * followed by the constructor's pos, and adds these to the row's container. Each box starts from
 * its field's stored controlValue, and a toggle writes "1" or "0" back into that field's upload
 * coordinate. As a result, the FormDetails objects in the shared list carry the user's choices.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CheckBoxListModel;
import com.dalvetix.emSigner.uploaddocsworkflow.models.FormDetails;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxListAdapter extends RecyclerView.Adapter<CheckBoxListAdapter.ViewHolder> {
    /**
     * Rebuilt on every bind. The checkbox listeners look up fields here by index, so a click reads
     * whatever this list holds at that moment.
     */
    public List<FormDetails> checkBoxCoordinatesListPreview = new ArrayList<>();
    boolean isDataAvailable;
    /**
     * Static, and replaced on every bind, so it holds only the boxes from the most recently bound
     * row. Entries are indexed by position in checkBoxCoordinatesListPreview, and slots for fields
     * that were not shown stay null.
     */
    public static CheckBox mCheckBox[];
    private CheckBoxListModel[] listdata;
    private Context context;
    private List<FormDetails> mTotalCoordinatesListPreview;
    /**
     * Number appended to "mChkBox" when matching control ids; it selects which group of checkboxes
     * this adapter shows.
     */
    private int pos;

    public CheckBoxListAdapter(CheckBoxListModel[] listdata, Context context, List<FormDetails> mTotalCoordinatesListPreview, int pos) {
        this.listdata = listdata;
        this.context = context;
        this.mTotalCoordinatesListPreview = mTotalCoordinatesListPreview;
        this.pos = pos;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull
    ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkbox_custom_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CheckBoxListModel checkbox = listdata[position];
        // Clearing both the list and the container stops a rebound or recycled row from showing
        // duplicated boxes.
        checkBoxCoordinatesListPreview.clear();
        holder.checkbox_parent.removeAllViews();
        // Collect every checkbox control from the full coordinate list
        for (int i = 0; i < mTotalCoordinatesListPreview.size(); i++) {
            if (mTotalCoordinatesListPreview.get(i).getDataControlId().contains("mChkBox")) {
                checkBoxCoordinatesListPreview.add(mTotalCoordinatesListPreview.get(i));
            }
        }
        final int checkBoxCount = checkbox.getCheckBoxCount();
        // Sized to the larger of the two counts, so index j from the filtered field list always
        // fits.
        mCheckBox = new CheckBox[Math.max(checkBoxCount, checkBoxCoordinatesListPreview.size())];

        // When the model reports zero checkboxes, the container stays empty even if matching
        // fields exist.
        if (checkBoxCount != 0) {
            for (int j = 0; j < checkBoxCoordinatesListPreview.size(); j++) {

                final int finalJ = j;
                // Matching uses contains: with pos 1, the test passes for "mChkBox1" and also for
                // ids such as "mChkBox12".
                if (checkBoxCoordinatesListPreview.get(j).isMe() && (checkBoxCoordinatesListPreview.get(j).getDataControlId().contains("mChkBox" + pos))) {


                    mCheckBox[j] = new CheckBox(context);
                    mCheckBox[j].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mCheckBox[j].setPadding(20, 10, 10, 10);
                    holder.checkbox_parent.addView(mCheckBox[j]);

                    // A newly created box shows the field's stored value; any value other than "1"
                    // is reset to "0".
                    if ("1".equals(checkBoxCoordinatesListPreview.get(j).getUploadCoordinate().controlValue)) {
                        mCheckBox[j].setChecked(true);
                    } else {
                        checkBoxCoordinatesListPreview.get(j).getUploadCoordinate().controlValue = "0";
                    }
                    mCheckBox[j].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            buttonView.setChecked(isChecked);
                            // The field's controlValue is kept as the string "1" or "0", in step
                            // with the box's checked state.
                            if (isChecked) {
                                checkBoxCoordinatesListPreview.get(finalJ).getUploadCoordinate().controlValue = "1";
                            } else {
                                checkBoxCoordinatesListPreview.get(finalJ).getUploadCoordinate().controlValue = "0";
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // The count is one item per model entry, not one per checkbox.
        return listdata.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout checkbox_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            this.checkbox_parent = itemView.findViewById(R.id.checkbox_parent);

        }
    }



    /**
     * Rebinds every row, which also rebuilds the filtered list and the static checkbox array.
     */
    public void refreshAdapter() {
        notifyDataSetChanged();
    }
}
