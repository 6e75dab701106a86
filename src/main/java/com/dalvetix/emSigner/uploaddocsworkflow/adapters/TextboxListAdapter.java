/*
 * Builds text entry boxes for form text fields of one page or group, chosen by pos, and writes
 * what the user enters back into each field's upload coordinate. On each bind it filters the given
 * form details down to ids containing mText, creates an EditText for each that belongs to the
 * current user and matches mText plus pos, and sets its input type, a letters-only filter or a
 * date picker from the field's validation type. A TextWatcher copies edits into the field's
 * controlValue and into a map added to BaseShowPdf.mTextValuesList. The filtered list and the
 * EditText array are static, so every bind replaces them for all readers.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.uploaddocsworkflow.models.FormDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.models.TextboxListModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapTextHelper;

/**
 * Custom adapter file for form elements - textbox
 * */

public class TextboxListAdapter extends RecyclerView.Adapter<TextboxListAdapter.ViewHolder> {

    /**
     * One entry per row; each entry's getItemCount sizes the EditText array built for that row.
     */
    private TextboxListModel[] listdata;
    private Context context;
    private DatePickerDialog picker;
    /**
     * The caller's list of every form field, read on each bind; it is kept by reference, not
     * copied.
     */
    private List<FormDetails> mTotalCoordinatesListPreview;

    /**
     * Selects which fields get a box: only ids containing mText followed by this number.
     */
    private int pos;



    public TextboxListAdapter(TextboxListModel[] listdata, Context context, List<FormDetails> totalCoordinates, int pos) {
        this.listdata = listdata;
        this.context = context;
        this.mTotalCoordinatesListPreview = totalCoordinates;
        this.pos = pos;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout textbox_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textbox_parent = itemView.findViewById(R.id.textbox_parent);
        }
    }

    @Override
    public int getItemCount() {
        return listdata.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.textbox_custom_layout, parent, false);
        return new ViewHolder(listItem);
    }

    /**
     * Static and cleared at the start of every bind, so it reflects only the most recent bind of
     * any instance of this adapter.
     */
    public static List<FormDetails> textBoxCoordinatesListPreview = new ArrayList<>();

    /**
     * Static array replaced on each bind; slot k holds the box for entry k of the filtered list,
     * and slots for skipped entries stay null.
     */
    public static EditText[] mTextEditText;

    /**
     * Instance field shared by every box this adapter creates, so it holds the text of whichever
     * box changed last.
     */
    String controlValueLocal = "";

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are rebuilt from scratch on every bind, so recycled rows do not keep boxes from an
        // earlier position.
        holder.textbox_parent.removeAllViews();

        mTextEditText = new EditText[listdata[position].getItemCount()];

        textBoxCoordinatesListPreview.clear();

        // Keeps only text box fields, those whose data control id contains mText, in their
        // original order.
        for(int i=0; i<mTotalCoordinatesListPreview.size(); i++){
            if(mTotalCoordinatesListPreview.get(i).getDataControlId().contains("mText")){
                textBoxCoordinatesListPreview.add(mTotalCoordinatesListPreview.get(i));
            }
        }

        // When the row's item count is zero, the array is empty and no boxes are built.
        if(mTextEditText.length != 0)
            for (int k=0; k<textBoxCoordinatesListPreview.size(); k++){
                if(textBoxCoordinatesListPreview.get(k).isMe()){
                    if (textBoxCoordinatesListPreview.get(k).getDataControlId().contains("mText"+pos)){
                                        mTextEditText[k] = new EditText(context);
                        mTextEditText[k].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        mTextEditText[k].setHint("Text Box");
                        final int finalK = k;
                        final EditText textBox = mTextEditText[k];
                        final FormDetails textBoxDetails = textBoxCoordinatesListPreview.get(k);

                        // A null validation type skips the switch, leaving a plain EditText with
                        // default input settings; a string matching no case does the same, since
                        // String switch cases need an exact, case-sensitive match.
                        if(null != textBoxCoordinatesListPreview.get(k).getUploadCoordinate().validationType) {

                        switch (textBoxCoordinatesListPreview.get(k).getUploadCoordinate().validationType) {

                            case "None":
                                mTextEditText[k].setInputType(InputType.TYPE_CLASS_TEXT);
                                break;

                            case "Numbers":
                                mTextEditText[k].setInputType(InputType.TYPE_CLASS_NUMBER);
                                break;

                            case "Date(dd/mm/yyyy)":
                                mTextEditText[k].setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
                                // Turning off focus keeps the keyboard from opening, so the date
                                // can come only from the picker, and clickable lets the tap reach
                                // the listener.
                                mTextEditText[k].setFocusable(false);
                                mTextEditText[k].setClickable(true);
                                mTextEditText[k].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // calendar with current date
                                        final Calendar cldr = Calendar.getInstance();
                                        int day = cldr.get(Calendar.DAY_OF_MONTH);
                                        int month = cldr.get(Calendar.MONTH);
                                        int year = cldr.get(Calendar.YEAR);

                                        // The picker opens on today's date from the device
                                        // calendar.
                                        picker = new DatePickerDialog(context,
                                                android.R.style.Theme_Holo_Light_Dialog,
                                                new DatePickerDialog.OnDateSetListener() {
                                                    @Override
                                                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                                                        // DatePicker months start at zero, hence the +1: a
                                                        // selectedMonth of 2 is written as 3. setText also
                                                        // fires the TextWatcher added below, which stores
                                                        // the raw text first; the next two lines then
                                                        // replace controlValue with the value from
                                                        // BitmapTextHelper.
                                                        textBox.setText(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear);
                                                        String formattedText = BitmapTextHelper.getEditTextValue(textBox);
                                                        textBoxDetails.getUploadCoordinate().controlValue = formattedText;

                                                    }
                                                }, year, month, day);
                                        picker.show();

                                    }
                                });
                                break;

                            case "Date(mm/dd/yyyy)":
                                mTextEditText[k].setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
                                mTextEditText[k].setFocusable(false);
                                mTextEditText[k].setClickable(true);
                                mTextEditText[k].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // calendar with current date
                                        final Calendar cldr = Calendar.getInstance();
                                        int day = cldr.get(Calendar.DAY_OF_MONTH);
                                        int month = cldr.get(Calendar.MONTH);
                                        int year = cldr.get(Calendar.YEAR);

                                        picker = new DatePickerDialog(context,
                                                android.R.style.Theme_Holo_Light_Dialog,
                                                new DatePickerDialog.OnDateSetListener() {
                                                    @Override
                                                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                                                        // Same flow as the dd/mm case, with the month
                                                        // written first.
                                                        textBox.setText((selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear);
                                                        String formattedText = BitmapTextHelper.getEditTextValue(textBox);
                                                        textBoxDetails.getUploadCoordinate().controlValue = formattedText;
                                                    }
                                                }, year, month, day);
                                        picker.show();

                                    }
                                });

                                break;

                            case "Date(yyyy/mm/dd)":
                                mTextEditText[k].setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
                                mTextEditText[k].setFocusable(false);
                                mTextEditText[k].setClickable(true);
                                mTextEditText[k].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // calendar with current date
                                        final Calendar cldr = Calendar.getInstance();
                                        int day = cldr.get(Calendar.DAY_OF_MONTH);
                                        int month = cldr.get(Calendar.MONTH);
                                        int year = cldr.get(Calendar.YEAR);

                                        picker = new DatePickerDialog(context,
                                                android.R.style.Theme_Holo_Light_Dialog,
                                                new DatePickerDialog.OnDateSetListener() {
                                                    @Override
                                                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                                                        // Same flow as the dd/mm case, with the year written
                                                        // first; day and month are not zero-padded.
                                                        textBox.setText(selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay);
                                                        String formattedText = BitmapTextHelper.getEditTextValue(textBox);
                                                        textBoxDetails.getUploadCoordinate().controlValue = formattedText;
                                                    }
                                                }, year, month, day);
                                        picker.show();
                                    }
                                });


                                break;

                            case "Letters":
                                // Returning source accepts the typed text and returning an empty
                                // string drops it. An empty source, as in a deletion, is always
                                // allowed. A multi-character insert is checked as a whole, so
                                // pasting ab passes but a1 is dropped entirely.
                                InputFilter filter = new InputFilter() {
                                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                                        if (source.equals("")) {
                                            return source;
                                        }
                                        if (source.toString().matches("[a-zA-Z ]+")) {
                                            return source;
                                        }
                                        return "";
                                    }
                                };

                                // setFilters replaces any filters the box already had; the input
                                // type is left at its default here.
                                mTextEditText[k].setFilters(new InputFilter[]{filter});

                                break;

                            case "Email":
                                mTextEditText[k].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                break;

                        }
                        }
                        // Added in the order of the filtered list, so boxes appear in field order.
                        holder.textbox_parent.addView(mTextEditText[k]);
                        // One map per box, reused by its watcher, so later edits overwrite the
                        // same key instead of adding new keys.
                        Map<String, String> map = new HashMap<String, String>();
                        // Cleared on every bind so the stored value starts out matching the new
                        // empty box.
                        textBoxCoordinatesListPreview.get(k).getUploadCoordinate().controlValue = null;

                        mTextEditText[k].addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                                // The lookup goes through the static list at the moment of the
                                // edit, not at bind time. When the check fails, controlValueLocal
                                // keeps its previous text, and that text is stored below.
                                if(textBoxCoordinatesListPreview.get(finalK).getUploadCoordinate().dataControlId.contains("mText"+pos))
                                {
                                    // The text is copied into the shared controlValueLocal on
                                    // every change.
                                    controlValueLocal = editable.toString();

                                }
                                textBoxCoordinatesListPreview.get(finalK).getUploadCoordinate().controlValue = controlValueLocal;

                                // The map is keyed by the data control id captured at bind time
                                // and is added to the shared list in BaseShowPdf after every
                                // change.
                                map.put(textBoxDetails.getDataControlId(), controlValueLocal);
                                BaseShowPdf.mTextValuesList.add(map);

                            }
                        });
                    }
                }



            }


    }


    /**
     * Rebinds every row, which rebuilds all boxes and resets each field's controlValue to null.
     */
    public void refreshAdapter() {
        notifyDataSetChanged();
    }
}
