/*
 * Date-set callback for the from-expiry field of the document store search, built by
 * DocStoreNavFragment.showFromExpiryDatePicker. It only writes and checks text fields, using the
 * fragment for its activity and strings, and sends no request.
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
 * Handles the chosen from-expiry date. It writes the date, then compares it with the to-expiry
 * field if that is filled. On conflict it clears toExpiryField, the second field given to the
 * constructor, and shows a message. Equal dates pass.
 */
class FromExpiryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DocStoreNavFragment fragment;
    final EditText fromExpiryField;
    final EditText toExpiryField;
    final EditText toDateField;

    public FromExpiryDateSetListener(DocStoreNavFragment fragment, EditText etFromExpiry, EditText etToExpiry, EditText etToDate) {
        this.fragment = fragment;
        fromExpiryField = etFromExpiry;
        toExpiryField = etToExpiry;
        toDateField = etToDate;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar newDateCalendar = Calendar.getInstance();
        // The calendar keeps the current time of day; only the date goes into the text.
        newDateCalendar.set(year, month, dayOfMonth);
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        String formattedDate = displayFormat.format(newDateCalendar.getTime());
        fromExpiryField.setText(formattedDate);

        String fromDate = BitmapTextHelper.getTextValue(fromExpiryField);
        String toDateStr = BitmapTextHelper.getTextValue(toExpiryField);

        // With an empty to-expiry field there is nothing to compare, so the new date stands.
        if (toDateStr == null || toDateStr.isEmpty()) return;

        // Parsed with the default locale, the same one that wrote both fields; a failed parse
        // throws a RuntimeException.
        DateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        try {

            Date fromDateVal = sdf.parse(fromDate);
            Date toDateVal = sdf.parse(toDateStr);
            if (toDateVal.compareTo(fromDateVal) < 0) {
                toExpiryField.setText("");
                // fragment.activity must be set, so the fragment must still be attached when the
                // date is picked.
                ProgressUtil.showDialogWithClose(fragment.activity,
                        fragment.getString(R.string.info),
                        "To expiry Date cannot be less than From Date", fragment.activity, false);
            }

        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
