/*
 * Shows details and signatories for one or more documents passed in the launching Intent as a
 * serialized list of SigningOrderResponse under "SIGNING_ORDER_INFO". onCreate takes the workflow
 * type from the first document, then shows either a toolbar title for a single document or a
 * spinner of document names for several. Each spinner selection calls showDocument and
 * showSignatories for that index. Upload and modified timestamps are parsed and shown relative to
 * the current month by showRelativeDate. Signatories are copied into Signatories objects and
 * listed through the inner SignatoriesAdapter, which labels rows S1, S2 and so on and styles each
 * row by its status.
 */
package com.dalvetix.emSigner.signingorder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.Signatories;
import com.dalvetix.emSigner.signingorder.models.SigningOrderResponse;
import com.dalvetix.emSigner.signingorder.models.SigningOrderSignatory;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class SigningOrderDisplayActivity extends AppCompatActivity {
    @BindView(R.id.categoryName)
    protected TextView categoryName;

    @BindView(R.id.documentNumber)
    protected TextView documentNumber;

    @BindView(R.id.uploadedDateandTime)
    protected TextView uploadedDateandTime;

    @BindView(R.id.modified)
    protected TextView modified;

    @BindView(R.id.documentSize)
    protected TextView documentSize;

    @BindView(R.id.noofattachments)
    protected TextView noOfAttachments;

    @BindView(R.id.signatories_text)
    protected TextView signatories_text;

    @BindView(R.id.document_name)
    protected TextView document_name;

    @BindView(R.id.signatories_listView)
    protected ListView signatories_listView;

    @BindView(R.id.appBarLayout)
    protected AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    protected TextView toolbar_title;

    @BindView(R.id.document_spinner)
    protected Spinner document_spinner;

    /**
     * Taken from the first document only, and left null when the Intent carries no list.
     */
    private String workflowType = null;
    /**
     * Starts at 0, which is the document whose signatories onCreate lists. The spinner listener
     * overwrites it on each selection.
     */
    int spinnerPos = 0;

    public SigningOrderDisplayActivity() {
    }

    /**
     * Reads the list from the Intent on every call and returns null when the extra is absent. Each
     * caller checks for null before use.
     */
    public List<SigningOrderResponse> getSigningOrderResponses(){
        return (List<SigningOrderResponse>) getIntent().getSerializableExtra("SIGNING_ORDER_INFO");
    }

    /**
     * Scratch holder for the weekday name most recently shown.
     */
    String day = null;
    /**
     * Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so days[DAY_OF_WEEK - 1] maps 3
     * to "TUESDAY".
     */
    String[] days = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
    /**
     * One Calendar is reused for every parsed date; setTime overwrites it on each call.
     */
    Calendar docDate = Calendar.getInstance();

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Captured once when the activity object is created, not refreshed on each call.
     */
    Calendar currentDate = Calendar.getInstance();

    /**
     * Compares against the current date only when month and year match. Same day shows the time
     * part, one day earlier shows "Yesterday", two to six days earlier show the weekday, and
     * anything else shows the date part. For example, today being day 10 and the document day 7
     * gives a difference of 3, so the document's weekday is shown. A later day in the same month
     * gives a negative difference and falls to the date part. Unparseable text shows "N/A".
     */
    public void showRelativeDate(String dateTimeText, String[] dateandtime, TextView textView) {
        try {
            // The switch has only a default branch, so every length takes the same path. A null
            // text throws NullPointerException at length(), which the ParseException catch does
            // not handle.
            switch (dateTimeText.length()) {
                default:
                    docDate.setTime(simpleDateFormat.parse(dateTimeText));
                    if (currentDate.get(Calendar.MONTH) == docDate.get(Calendar.MONTH) && currentDate.get(Calendar.YEAR) == docDate.get(Calendar.YEAR)) {
                        if (currentDate.get(Calendar.DAY_OF_MONTH) == docDate.get(Calendar.DAY_OF_MONTH)) {
                            // Needs dateandtime to have at least two parts, as a split of the
                            // expected pattern does.
                            textView.setText(dateandtime[1]);
                        } else if (currentDate.get(Calendar.DAY_OF_MONTH) - docDate.get(Calendar.DAY_OF_MONTH) == 1) {
                            textView.setText("Yesterday");
                        } else if (currentDate.get(Calendar.DAY_OF_MONTH) - docDate.get(Calendar.DAY_OF_MONTH) == 2) {
                            day = days[docDate.get(Calendar.DAY_OF_WEEK) - 1];
                            textView.setText(day);
                        } else if (currentDate.get(Calendar.DAY_OF_MONTH) - docDate.get(Calendar.DAY_OF_MONTH) == 3) {
                            day = days[docDate.get(Calendar.DAY_OF_WEEK) - 1];
                            textView.setText(day);
                        } else if (currentDate.get(Calendar.DAY_OF_MONTH) - docDate.get(Calendar.DAY_OF_MONTH) == 4) {
                            day = days[docDate.get(Calendar.DAY_OF_WEEK) - 1];
                            textView.setText(day);
                        } else if (currentDate.get(Calendar.DAY_OF_MONTH) - docDate.get(Calendar.DAY_OF_MONTH) == 5) {
                            day = days[docDate.get(Calendar.DAY_OF_WEEK) - 1];
                            textView.setText(day);
                        } else if (currentDate.get(Calendar.DAY_OF_MONTH) - docDate.get(Calendar.DAY_OF_MONTH) == 6) {
                            day = days[docDate.get(Calendar.DAY_OF_WEEK) - 1];
                            textView.setText(day);
                        } else {
                            textView.setText(dateandtime[0]);
                        }
                        break;
                    } else {
                        textView.setText(dateandtime[0]);
                        break;
                    }
            }
        } catch (ParseException e) {
            textView.setText("N/A");
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public void showDocument(int position) {
        List<SigningOrderResponse> responses = getSigningOrderResponses();
        if (responses != null) {
            SigningOrderResponse response = responses.get(position);
            categoryName.setText(response.workflowName);
            documentNumber.setText(response.documentNumber);
            documentSize.setText(response.documentSize + " kb");
            noOfAttachments.setText(""+response.noOfAttachment);

            // For the expected pattern, splitting on a space gives [date, time], which
            // showRelativeDate indexes as 0 and 1.
            String[] arraysplit = response.uploadDateTime.split(" ");
            showRelativeDate(response.uploadDateTime, arraysplit, this.uploadedDateandTime);

            String[] modifiedDateParts = response.modifieddate.split(" ");
            showRelativeDate(response.modifieddate, modifiedDateParts, this.modified);
        }
    }

    /**
     * Copies email, name, status and remarks from each SigningOrderSignatory into a new
     * Signatories, leaving signer type unset, then replaces the list's adapter.
     */
    private void showSignatories(int position) {
        List<SigningOrderResponse> responses = getSigningOrderResponses();
        if (responses == null) {
            return;
        }
        ArrayList<Signatories> signatories = new ArrayList<>();
        for (SigningOrderSignatory s : responses.get(position).signatories) {
            Signatories signatory = new Signatories();
            signatory.setEmailID(s.emailID);
            signatory.setName(s.name);
            signatory.setStatus(s.status);
            signatory.setRemarks(s.remarks);
            signatories.add(signatory);
        }
        signatories_listView.setAdapter(new SignatoriesAdapter(SigningOrderDisplayActivity.this, signatories));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_info_temp);
        // Must run after setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Utils.initActivity(this);

        List<SigningOrderResponse> responses = getSigningOrderResponses();
        if (responses != null) {
            // A single document gets a plain toolbar title and no spinner. The name list is built,
            // but only its first entry is used.
            if (responses.size() == 1) {
                workflowType = responses.get(0).workflowType;
                document_spinner.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.VISIBLE);
                ArrayList<String> document_names = new ArrayList<>();
                for (int i = 0; i < responses.size(); i++) {
                    document_names.add(responses.get(i).documentName);
                }
                toolbar_title.setText(document_names.get(0));
                showDocument(0);
            } else {
                workflowType = responses.get(0).workflowType;
                toolbar_title.setVisibility(View.GONE);
                document_spinner.setVisibility(View.VISIBLE);
                ArrayList<String> document_names = new ArrayList<>();
                for (int i = 0; i < responses.size(); i++) {
                    document_names.add(responses.get(i).documentName);
                }
                // Multiple documents: the spinner lists every document name in Intent order, so a
                // spinner position equals the index into responses.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, document_names);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                document_spinner.setAdapter(dataAdapter);
                document_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // spinnerPos records the selection; the details and the signatory list
                        // are both rebuilt for it.
                        spinnerPos = position;
                        showDocument(position);
                        showSignatories(position);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }

        // Hidden while the list is built and shown again at the end of onCreate. The early returns
        // for a missing list leave it hidden.
        signatories_text.setVisibility(View.GONE);

        // Concatenating onto "" turns a missing "status" extra into "null", so equals cannot
        // throw. Both branches build the same list from the document at spinnerPos.
        if ((""+getIntent().getStringExtra("status")).equals("Recalled") || !workflowType.equalsIgnoreCase("Serial")){
            ArrayList<Signatories> signatories = new ArrayList<>();
            List<SigningOrderResponse> signingOrderResponses = getSigningOrderResponses();
            if (signingOrderResponses == null) {
                return;
            } else {
                // spinnerPos is still 0 here unless a selection has already arrived, so the first
                // document's signatories are listed.
                for (int i = 0; i < signingOrderResponses.get(spinnerPos).signatories.size(); i++) {
                    List<SigningOrderSignatory> s = signingOrderResponses.get(spinnerPos).signatories;
                    Signatories signatory = new Signatories();
                    String temp_signer_email = s.get(i).emailID;
                    String temp_signer_name = s.get(i).name;
                    String temp_signer_remarks = s.get(i).remarks;
                    String temp_status = s.get(i).status;
                    signatory.setEmailID(temp_signer_email);
                    signatory.setName(temp_signer_name);
                    signatory.setStatus(temp_status);
                    signatory.setRemarks(temp_signer_remarks);
                    signatories.add(signatory);
                }
                SignatoriesAdapter adapter = new SignatoriesAdapter(SigningOrderDisplayActivity.this, signatories);
                signatories_listView.setAdapter(adapter);
            }
        }else {
            ArrayList<Signatories> signatories = new ArrayList<>();
            List<SigningOrderResponse> signingOrderResponses = getSigningOrderResponses();
            if (signingOrderResponses == null) {
                return;
            } else {
                for (int i = 0; i < signingOrderResponses.get(spinnerPos).signatories.size(); i++) {
                    List<SigningOrderSignatory> s = signingOrderResponses.get(spinnerPos).signatories;
                    Signatories signatory = new Signatories();
                    String temp_signer_email = s.get(i).emailID;
                    String temp_signer_name = s.get(i).name;
                    String temp_signer_remarks = s.get(i).remarks;
                    String temp_status = s.get(i).status;
                    signatory.setEmailID(temp_signer_email);
                    signatory.setName(temp_signer_name);
                    signatory.setStatus(temp_status);
                    signatory.setRemarks(temp_signer_remarks);
                    signatories.add(signatory);
                }
                SignatoriesAdapter adapter = new SignatoriesAdapter(SigningOrderDisplayActivity.this, signatories);
                signatories_listView.setAdapter(adapter);
            }
        }
        signatories_text.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the raw ArrayAdapter with resource id 0. getView inflates its own layout, so that
     * resource is never used.
     */
    public class SignatoriesAdapter extends ArrayAdapter {
        LayoutInflater inflater;

        public SignatoriesAdapter(Context context, ArrayList signatories) {
            super(context, 0, signatories);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Signatories signatories = (Signatories) getItem(position);
            // Inflates a fresh row on every call with no parent, ignoring convertView, so no
            // styling carries over between rows.
            View view = inflater.inflate(R.layout.signatories_list_lyt, null);

            TextView symbolImage = (TextView) view.findViewById(R.id.s_img);
            TextView sigName = (TextView) view.findViewById(R.id.s_name);
            TextView sigEmail = (TextView) view.findViewById(R.id.s_email);
            TextView sigRemarks = (TextView) view.findViewById(R.id.s_remarks);

            // Labels come from the list position, so position 0 shows "S1" and position 2 shows
            // "S3".
            symbolImage.setText("S" + (1 + position));
            sigName.setText(signatories.getName());
            sigEmail.setText(signatories.getEmailID());
            sigRemarks.setText(signatories.getRemarks());

            // Pending and signed are matched exactly, while delegate_pending is matched ignoring
            // case. Any other status gets the draft background. A null status throws here.
            if (signatories.getStatus().equals(StringConstants.pending_str))
                symbolImage.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.rounded_corner_pending));
            else if(signatories.getStatus().equalsIgnoreCase(StringConstants.delegate_pending)){
                // Only delegate-pending rows change text colour; other rows keep the layout's
                // default.
                symbolImage.setTextColor(getApplicationContext().getResources().getColor(R.color.titlecolor));
                symbolImage.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.delegate_pending));
            }
            else if (signatories.getStatus().equals(StringConstants.signed_str)) {

                symbolImage.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.rounded_corner_completed));
            } else
                symbolImage.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.rounded_corner_draft));
            return view;
        }
    }
}
