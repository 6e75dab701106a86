/*
 * Date-set callback for the to-expiry field of the document store search, the counterpart of
 * FromExpiryDateSetListener with the two fields in reverse roles.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.ProgressUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.BitmapTextHelper;

/**
 * Writes the picked to-expiry date, then compares it with the from-expiry field. When the new date
 * falls before that date, it clears the field it just filled and shows a warning; equal dates
 * pass.
 */
class ToExpiryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DocStoreNavFragment fragment;
    final EditText toExpiryField;
    final EditText fromExpiryField;

    public ToExpiryDateSetListener(DocStoreNavFragment fragment, EditText etToExpiry, EditText etFromExpiry) {
        this.fragment = fragment;
        toExpiryField = etToExpiry;
        fromExpiryField = etFromExpiry;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar newDateCalendar = Calendar.getInstance();
        newDateCalendar.set(year, month, dayOfMonth);
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        String formattedDate = displayFormat.format(newDateCalendar.getTime());
        toExpiryField.setText(formattedDate);

        String fromDate = BitmapTextHelper.getTextValue(fromExpiryField);
        String toDateStr = BitmapTextHelper.getTextValue(toExpiryField);

        // A from-expiry field with no text means no check is made.
        if (fromExpiryField == null || fromDate.isEmpty()) return;

        // Uses the same default-locale parsing as FromExpiryDateSetListener; a failed parse throws
        // a RuntimeException.
        DateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        try {

            Date fromDateVal = sdf.parse(fromDate);
            Date toDateVal = sdf.parse(toDateStr);
            if (toDateVal.compareTo(fromDateVal) < 0) {
                toExpiryField.setText("");
                ProgressUtil.showDialogWithClose(fragment.activity,
                        fragment.getString(R.string.info),
                        "To expiry Date cannot be less than From Date", fragment.activity, false);
            }

        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
