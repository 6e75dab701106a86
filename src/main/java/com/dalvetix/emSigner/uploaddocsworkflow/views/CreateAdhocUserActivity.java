/*
 * Collects a new ad hoc user's name, email, phone, organization and identity details, checks them,
 * and sends them through CreateAdhocUserAPI. The reply comes back through EventBus as either a
 * success event or an error event. Both handlers hide the progress bar and restore touch input,
 * then return the created user to the caller with a result code. The launching intent decides
 * whether that result carries the user itself (the share flow) or the signer position while the
 * user is left in the static newUser field. The activity registers on the bus in onStart and
 * unregisters only in onDestroy.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.networks.CreateAdhocUserAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddNewUser;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CreateAdhocUser;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CreateAdhocUserResponse;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BitmapTextHelper;

public class CreateAdhocUserActivity extends AppCompatActivity {

    /**
     * Input fields for the form; every one is bound in onCreate and read by the save handler
     * through BitmapTextHelper.getEditTextValue.
     */
    TextInputEditText name_adduser,email_adduser,Mnum_adduser,org_adduser,dob_id_adduser,pan_id_adduser,
            AltEmail_adduser,National_adduser;
    /**
     * Wrapping layouts that show validation errors or are hidden and shown by country; gender,
     * date of birth and PAN are visible only for calling code 91.
     */
    TextInputLayout name_TWL,email_TWL,gender_TWL,org_twl,dob_id_TWL,pan_id_TWL,AltEmail_adduser_TWL,national_id_TWL,mobile_no_twl;
    CountryCodePicker ccp;
    Spinner gender_spinner;
    /**
     * Index 0 is a placeholder entry; the save handler treats it like no choice and leaves
     * genderId unset.
     */
    List<String> genderDetails = Arrays.asList("Select Gender", "Male", "Female");
    MaterialButton save_newUser_btn;
    /**
     * Static, so it outlives this activity. It is passed into each create request, and the
     * non-share success path overwrites it with the event's user before finishing.
     */
    public static AddNewUser newUser;
    /**
     * Slot in the caller's signer list this user fills; it is echoed back in every success result
     * and is only read from the intent when not in the share flow.
     */
    int signerposition;


    /**
     * Created lazily on the first save and then reused, so repeated saves toggle one bar rather
     * than adding more.
     */
    private ProgressBar progressBar;
     /**
      * Chooses between the two success branches: true returns result code 9 with the user in the
      * intent, false returns 8 and stores the user in newUser.
      */
     boolean isfromshare=false;


     /**
      * countryCode stays null if the saved region matches none of the checks below; genderValue
      * stays null until the spinner reports a selection.
      */
     String countryCode,genderValue;


    @Override
    public void onBackPressed() {
        // The position is cleared only after super, which has already begun finishing the
        // activity.
        super.onBackPressed();
        signerposition = 0 ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_users);

        // The share flag is read first because it decides whether SIGNER_POSITION is read at all;
        // in the share flow signerposition stays 0.
        if(getIntent().hasExtra("isfromshare")){
            isfromshare= getIntent().getBooleanExtra("isfromshare",false);
        }
        if(!isfromshare){
            Intent intent = getIntent();
            signerposition = intent.getIntExtra("SIGNER_POSITION" , 0 );
        }

    
        name_TWL=findViewById(R.id.name_TWL);
        email_TWL=findViewById(R.id.email_TWL);
        mobile_no_twl=findViewById(R.id.mobile_no_twl);
        org_twl=findViewById(R.id.org_twl);
        gender_TWL = findViewById(R.id.gender_TWL);
        dob_id_TWL = findViewById(R.id.dob_id_TWL);
        AltEmail_adduser_TWL = findViewById(R.id.AltEmail_adduser_TWL);

        name_adduser=findViewById(R.id.name_adduser);
        email_adduser=findViewById(R.id.email_adduser);
        Mnum_adduser=findViewById(R.id.Mnum_adduser);
        gender_spinner = findViewById(R.id.gender_spinner);
        org_adduser=findViewById(R.id.org_adduser);
        ccp = findViewById(R.id.ccp);
        dob_id_adduser=findViewById(R.id.dob_id_adduser);
        pan_id_adduser=findViewById(R.id.pan_id_adduser);
        AltEmail_adduser=findViewById(R.id.AltEmail_adduser);
        national_id_TWL=findViewById(R.id.national_id_TWL);
        National_adduser=findViewById(R.id.National_adduser);
        save_newUser_btn=findViewById(R.id.save_newUser_btn);
        pan_id_TWL=findViewById(R.id.pan_id_TWL);

        // Preselect the country code from the configured server region
        String selectedRegion = CustomSharedPreferences.getStringPref(CreateAdhocUserActivity.this, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        // The checks run in order and the first match wins. A region containing both "us" and "id"
        // is treated as US.
        if (selectedRegion.startsWith("https://api.signing.example") || selectedRegion.startsWith("https://sandboxapi.signing.example")) {
            ccp.setCountryForNameCode("IN");
            countryCode = ccp.getSelectedCountryCode();
        }else if(selectedRegion.contains("us")){
            ccp.setCountryForNameCode("US");
            countryCode = ccp.getSelectedCountryCode();

        }else if(selectedRegion.contains("id")){
            ccp.setCountryForNameCode("ID");
            countryCode = ccp.getSelectedCountryCode();

        }else if(selectedRegion.contains("eu")){
            ccp.setCountryForNameCode("EU");
            countryCode = ccp.getSelectedCountryCode();

        }

        // The spinner shows the three gender labels in order, so position 0 is the placeholder.
        ArrayAdapter myAdap = new ArrayAdapter(CreateAdhocUserActivity.this, R.layout.adapter_item, genderDetails);
        gender_spinner.setAdapter(myAdap);

        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Each country change toggles the three identity fields together. For example,
                // choosing a country whose code is "1" hides gender, DOB and PAN, and switching
                // back to "91" shows them again.
                countryCode = ccp.getSelectedCountryCode();
                if(countryCode.equals("91")){
                    gender_TWL.setVisibility(View.VISIBLE);
                    dob_id_TWL.setVisibility(View.VISIBLE);
                    pan_id_TWL.setVisibility(View.VISIBLE);

                }else{
                    gender_TWL.setVisibility(View.GONE);
                    dob_id_TWL.setVisibility(View.GONE);
                    pan_id_TWL.setVisibility(View.GONE);

                }

            }
        });

        gender_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This stores the label text rather than the position; the save handler turns it
                // into genderId 1 for Male and 2 for Female.
                genderValue=(String) parent.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This is the initial visibility. A null countryCode, which means no region matched, shows
        // the fields as if code 91 were selected.
        if(countryCode == null || countryCode.equals("91")) {
            gender_TWL.setVisibility(View.VISIBLE);
            dob_id_TWL.setVisibility(View.VISIBLE);
            pan_id_TWL.setVisibility(View.VISIBLE);

        }

        dob_id_adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on today's date each time rather than on the last chosen date.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                DatePickerDialog picker = new DatePickerDialog(CreateAdhocUserActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_DARK,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                final Calendar minDate = Calendar.getInstance();
                                minDate.set(Calendar.YEAR, year);
                                minDate.set(Calendar.MONTH, monthOfYear);
                                minDate.set(Calendar.DAY_OF_MONTH,day );
                                // Calendar months are zero-based, so one is added. The parts are
                                // not zero-padded, so picking 5 March 1990 writes "1990-3-5".
                                dob_id_adduser.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, year, month, day);
                picker.show();
            }
        });

        save_newUser_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order (name, email, mobile, PAN) and stop at the first
                // failure. Clearing an earlier error only happens once that field passes.
                String name = BitmapTextHelper.getEditTextValue(name_adduser);
                if (name.length() == 0) {
                    name_TWL.setError("Please enter Name");

                } else {
                    name_TWL.setError(null);

                    String email = BitmapTextHelper.getEditTextValue(email_adduser);
                    if (email.length() == 0) {
                        email_TWL.setError("Please enter emailId");

                    } else {
                        email_TWL.setError(null);

                        String organization = BitmapTextHelper.getEditTextValue(org_adduser);
                        String altEmail = BitmapTextHelper.getEditTextValue(AltEmail_adduser);
                        String nationalID = BitmapTextHelper.getEditTextValue(National_adduser);
                        String mobileNumber = BitmapTextHelper.getEditTextValue(Mnum_adduser);

                        // An empty mobile number skips the length check and is allowed. Otherwise
                        // 8 to 14 characters pass: 10 digits is accepted, while 7 or 15 open the
                        // info dialog and stop the save.
                        if (mobileNumber.length() > 0) {
                            if (mobileNumber.length() < 8 || mobileNumber.length() >= 15) {
                                ProgressUtil.showDialogWithClose(CreateAdhocUserActivity.this, getString(R.string.info),
                                        getString(R.string.mobile_validity), CreateAdhocUserActivity.this, false);
                                return;
                            }
                        }

                        String dob_id = BitmapTextHelper.getEditTextValue(dob_id_adduser);
                        String pan_id = BitmapTextHelper.getEditTextValue(pan_id_adduser);

                        // PAN must be empty or five uppercase letters, four digits and one
                        // uppercase letter. "ABCDE1234F" matches, while "abcde1234f" or
                        // "ABCD1234F" fail and show the validate_pan dialog.
                        Pattern p = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
                        if(pan_id.equals("") || p.matcher(pan_id).matches()) {

                            CreateAdhocUser userinfo = new CreateAdhocUser();
                            userinfo.name = name;
                            userinfo.AlternativeEmail = altEmail;
                            userinfo.organization = organization;
                            userinfo.nationalid = nationalID;

                            userinfo.pan = pan_id;
                            // If no gender was chosen, or the placeholder was, genderId is not
                            // assigned and the request carries whatever default the model holds.
                            if (genderValue != null && !genderValue.equalsIgnoreCase("Select Gender"))
                                userinfo.genderId = genderValue.equalsIgnoreCase("Male") ? 1 : 2;

                            // The code is read from the picker again rather than from countryCode,
                            // so it reflects the current selection even if the field was never
                            // set.
                            String selectedCode = ccp.getSelectedCountryCode();

                            userinfo.contactNumber = mobileNumber;
                            userinfo.countryCode = "+" + selectedCode;

                            userinfo.email = email;
                            userinfo.dob = dob_id;
                            userinfo.pan = BitmapTextHelper.getEditTextValue(pan_id_adduser);

                            // Without a phone number the country code is sent as null rather than
                            // as a lone "+" prefix.
                            if (mobileNumber.isEmpty())
                                userinfo.countryCode = null;

                            if (progressBar == null) {
                                progressBar = UiUtils.showProgressBar(CreateAdhocUserActivity.this);
                            }
                            // The bar and the touch block stay on until onCreateAdhocUserEvent or
                            // onErrorEvent clears them.
                            progressBar.setVisibility(View.VISIBLE);

                            // Block touches while the request is running
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            // The request is sent asynchronously. The static newUser is passed
                            // along, and the reply arrives on the main thread through one of the
                            // two @Subscribe methods below.
                            new CreateAdhocUserAPI(CreateAdhocUserActivity.this).sendCreateAdhocUser(userinfo, newUser);
                        }else {
                            ProgressUtil.showDialogWithClose(CreateAdhocUserActivity.this, getString(R.string.info),
                                    getString(R.string.validate_pan), CreateAdhocUserActivity.this, false);
                        }
                    }
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateAdhocUserEvent(final Events.AdhocUserSuccessEvent events) {

        // The progress bar and touch block are cleared before the response is inspected, so the
        // screen becomes usable on both success and failure.
        if(progressBar!=null)
            progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        final CreateAdhocUserResponse adhocUserResponse=events.adhocUserResponse;
        // A success shows a dialog that cannot be cancelled, so the only way out is OK, which sets
        // the result and finishes. A failure shows the first server message and keeps the form
        // open for edits.
        if (events.adhocUserResponse.isSuccess) {
            if(isfromshare){
                AlertDialog.Builder alertDialog =  new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                alertDialog.setCancelable(false);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View convertView = layoutInflater.inflate(R.layout.titlebar, null);
                TextView customTitle = convertView.findViewById(R.id.custom_title);
                customTitle.setText("Success");
                customTitle.setTypeface(UiUtils.getDefaultTypeface(CreateAdhocUserActivity.this), Typeface.NORMAL);
                alertDialog.setCustomTitle(convertView);
                // The dialog text is the first entry of the response's messages list.
                alertDialog.setMessage(events.adhocUserResponse.messages.get(0).toString());
                alertDialog.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("USER_NAME" , adhocUserResponse );
                        resultIntent.putExtra("ADD_NEW_USER" , events.newuser);
                        resultIntent.putExtra("SIGNER_POSITION" , signerposition);
                        // In the share flow, result code 9 carries both the response and the new
                        // user in the intent, and the static field is left unchanged.
                        setResult(9,resultIntent);
                        finish();
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
                // The positive button is styled only after show(), because AlertDialog.getButton
                // returns the button only once the dialog has been created.
                Button btnPositive = alert.getButton(Dialog.BUTTON_POSITIVE);
                btnPositive.setTypeface(UiUtils.getDefaultTypeface(CreateAdhocUserActivity.this), Typeface.NORMAL);
                btnPositive.setTextColor(getResources().getColor(R.color.colorPrimary));

            }else {
                AlertDialog.Builder alertDialog =  new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                alertDialog.setCancelable(false);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View convertView = layoutInflater.inflate(R.layout.titlebar, null);
                TextView customTitle = convertView.findViewById(R.id.custom_title);
                customTitle.setText("Success");
                customTitle.setTypeface(UiUtils.getDefaultTypeface(CreateAdhocUserActivity.this), Typeface.NORMAL);
                alertDialog.setCustomTitle(convertView);
                alertDialog.setMessage(events.adhocUserResponse.messages.get(0).toString());
                alertDialog.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("USER_NAME" , adhocUserResponse );
                        resultIntent.putExtra("SIGNER_POSITION" , signerposition);
                        // In the other flow, result code 8 returns only the response and position;
                        // the caller reads the user from the static newUser field set here.
                        newUser = events.newuser;
                        setResult(8,resultIntent);
                        finish();
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
                Button btnPositive = alert.getButton(Dialog.BUTTON_POSITIVE);
                btnPositive.setTypeface(UiUtils.getDefaultTypeface(CreateAdhocUserActivity.this), Typeface.NORMAL);
                btnPositive.setTextColor(getResources().getColor(R.color.colorPrimary));

            }
        }else{
            // Here messages.get(0) is passed directly as the dialog text; the success branches
            // call toString() on the same entry.
            ProgressUtil.showDialogWithClose(CreateAdhocUserActivity.this, getString(R.string.info),
                    adhocUserResponse.messages.get(0), CreateAdhocUserActivity.this, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(final Events.ErrorEvents events) {

        // This mirrors the success handler's cleanup so that a failed request also hands touch
        // control back to the form.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(CreateAdhocUserActivity.this, events.title, events.msg,CreateAdhocUserActivity.this,true);
    }

    /**
     * Unregister first so a repeated onStart never leaves this subscriber registered twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    /**
     * The bus stays registered while the activity is stopped, so a response that arrives in the
     * background is still handled by the subscribers above.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // This is the only place the activity leaves the bus. It happens before super so that no
        // event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
