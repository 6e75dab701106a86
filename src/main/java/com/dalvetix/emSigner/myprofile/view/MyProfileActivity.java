/*
 * Shows the signed-in account's profile and subscription details, requested once each time
 * onCreate runs. onCreate binds the text views, gives them the default typeface, shows a progress
 * bar and blocks touches. It then enqueues an authorized accountProfile call, whose callback fills
 * the views, hides rows meant only for the parent admin and passes error responses to UiUtils. The
 * progress bar and the window's not-touchable flag are shared by that callback, onFailure and
 * onErrorEvent, and each of them hides the bar. The activity registers with the default EventBus
 * in onCreate and unregisters in onDestroy, where the Volley queue is also stopped.
 */
package com.dalvetix.emSigner.myprofile.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.models.ProfileDetailsRoot;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All loading happens in onCreate, so every recreation of the activity, such as on rotation,
 * starts a fresh profile request.
 */
public class MyProfileActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 0;
    /**
     * Value views are paired with title_ views. A null value from the server becomes "-" in its
     * value view, while title views only get a typeface and, for optional rows, are hidden.
     */
    TextView address;
    TextView AdhocSignatureType;
    TextView signerType_text;
    /**
     * Divider under the adhoc signature row. It is hidden together with that row's title and value
     * unless the user is the parent admin and the server sends adhoc types.
     */
    View AdhocSignatureType_line;
    TextView city;
    TextView contactNumber;
    TextView country;
    TextView department;
    TextView designation;
    TextView email;
    TextView expireson;
    TextView name;
    TextView noofusers;
    TextView organization;
    TextView planName;
    TextView signatureType;
    TextView state;
    TextView subscriberOn;
    TextView title_plan_name;
    TextView title_address;
    TextView title_city;
    TextView title_country;
    TextView title_department;
    TextView title_designation;
    TextView title_email;
    TextView title_expires_on;
    TextView title_mobile_number;
    TextView title_name;
    TextView title_organization;
    TextView title_state;
    TextView title_sub_details;
    TextView title_users;
    TextView title_AdhocSignatureType;
    TextView title_subscribed_on;
    /**
     * Divider under the user-count row, hidden with that row for accounts that are not the parent
     * admin.
     */
    View title_users_line;
    TextView title_zipcode;
    TextView zipcode;
    /**
     * Hidden for the parent admin; for anyone else it shows the managed-by line built from
     * ParentName and ParentEmail.
     */
    TextView parent_details;
    /**
     * Built in onCreate and stopped in onDestroy; the profile request itself goes through
     * Retrofit, not this queue.
     */
    RequestQueue queue;
    /**
     * Created in onCreate through UiUtils.showProgressBar. The callbacks and onErrorEvent
     * null-check it before hiding it.
     */
    ProgressBar progressBar;

    /**
     * Set to this in onCreate so the anonymous callback can pass the activity to
     * UiUtils.handleErrorResponse.
     */
    Activity activity;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_new);
        // EventBus accepts the registration only because onErrorEvent carries @Subscribe. It is
        // paired with unregister in onDestroy so the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);
        this.activity = this;
        // Each ID must exist in my_profile_new. Note that title_organization is bound to the
        // title_company ID.
        this.name = (TextView) findViewById(R.id.name);
        this.title_name = (TextView) findViewById(R.id.title_name);
        this.email = (TextView) findViewById(R.id.email);
        this.title_email = (TextView) findViewById(R.id.title_email);
        this.designation = (TextView) findViewById(R.id.designation);
        this.title_designation = (TextView) findViewById(R.id.title_designation);
        this.department = (TextView) findViewById(R.id.department);
        this.title_department = (TextView) findViewById(R.id.title_department);
        this.organization = (TextView) findViewById(R.id.organization);
        this.title_organization = (TextView) findViewById(R.id.title_company);
        this.contactNumber = (TextView) findViewById(R.id.contactNumber);
        this.title_mobile_number = (TextView) findViewById(R.id.title_mobile_number);
        this.address = (TextView) findViewById(R.id.address);
        this.title_address = (TextView) findViewById(R.id.title_address);
        this.parent_details = (TextView) findViewById(R.id.parent_details);
        this.city = (TextView) findViewById(R.id.city);
        this.title_city = (TextView) findViewById(R.id.title_city);
        // The two divider lines are plain Views, since only their visibility ever changes.
        this.AdhocSignatureType_line = findViewById(R.id.AdhocSignatureType_line);
        this.title_users_line = findViewById(R.id.title_users_line);
        this.state = (TextView) findViewById(R.id.state);
        this.title_state = (TextView) findViewById(R.id.title_state);
        this.country = (TextView) findViewById(R.id.country);
        this.title_country = (TextView) findViewById(R.id.title_country);
        this.zipcode = (TextView) findViewById(R.id.zipcode);
        this.title_zipcode = (TextView) findViewById(R.id.title_zipcode);
        this.planName = (TextView) findViewById(R.id.planName);
        this.title_plan_name = (TextView) findViewById(R.id.title_plan_name);
        this.title_sub_details = (TextView) findViewById(R.id.title_sub_details);
        this.title_AdhocSignatureType = (TextView) findViewById(R.id.title_AdhocSignatureType);
        this.title_subscribed_on = (TextView) findViewById(R.id.title_subscribed_on);
        this.subscriberOn = (TextView) findViewById(R.id.subscriberOn);
        this.title_expires_on = (TextView) findViewById(R.id.title_expires_on);
        this.expireson = (TextView) findViewById(R.id.expireson);
        this.title_users = (TextView) findViewById(R.id.title_users);
        this.noofusers = (TextView) findViewById(R.id.noofusers);
        this.signatureType = (TextView) findViewById(R.id.signatureType);
        signerType_text = (TextView) findViewById(R.id.signerType_text);
        this.AdhocSignatureType = (TextView) findViewById(R.id.AdhocSignatureType);
        // Every label uses the default face with no bold or italic.
        Typeface defaultTypeface = UiUtils.getDefaultTypeface(this);
        this.title_name.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.name.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_email.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.email.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_designation.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.designation.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_department.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.department.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_organization.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.organization.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_mobile_number.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.contactNumber.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_address.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.address.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_city.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.city.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_state.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.state.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_country.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.country.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_zipcode.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.zipcode.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_sub_details.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_plan_name.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.planName.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_subscribed_on.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.subscriberOn.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_AdhocSignatureType.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_expires_on.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.title_users.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.expireson.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.noofusers.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.signatureType.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.AdhocSignatureType.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.signerType_text.setTypeface(defaultTypeface, Typeface.NORMAL);
        this.parent_details.setTypeface(defaultTypeface, Typeface.NORMAL);
        queue = Volley.newRequestQueue(MyProfileActivity.this);
        // On a fresh onCreate the field is always null, so a new bar is created here; onResponse,
        // onFailure and onErrorEvent hide it.
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        // Made visible explicitly, because the request below starts a new wait.
        progressBar.setVisibility(View.VISIBLE);
        // Blocks every touch on the window while the profile loads. onResponse, onFailure and onErrorEvent clear this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Builds the only header the profile call sends: the stored auth token under the
        // Authorization key.
        HashMap<String, String> hashmap = BitmapTextHelper.singleEntryMap("Authorization", CustomSharedPreferences.getStringPref(MyProfileActivity.this, CustomSharedPreferences.SP_KEY.AUTH_TOKEN));
        // Retrofit's enqueue runs the call off the main thread and, on Android, delivers
        // onResponse or onFailure back on the main thread, so the callbacks may touch views
        // directly. The anonymous callback keeps a reference to this activity until the call ends.
        ApiClient.createService(MyProfileActivity.this).accountProfile(hashmap).enqueue(new Callback<ProfileDetailsRoot>() {
            @Override
            public void onResponse(Call<ProfileDetailsRoot> call, Response<ProfileDetailsRoot> apiResponse) {
                // Hidden before the success check, so the bar goes away for both successful and
                // error responses.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The views are filled only when BitmapTextHelper.isSuccessful, given this
                // activity, the not-touchable flag and the response, returns true. Otherwise the
                // error body is handed to UiUtils.
                if (BitmapTextHelper.isSuccessful(MyProfileActivity.this, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, apiResponse)) {
                    ProfileDetailsRoot data = apiResponse.body();
                    // A successful response with no body leaves every view as the layout defines
                    // it and shows no message.
                    if (data != null) {
                        ProfileDetailsResponse profileDetailsResponse = data.response;
                        // Name and plan name are set as they are; most other text fields go
                        // through appendAndSetText with a fresh empty builder. Each of these shows
                        // "-" only when the server sends null, so an empty string is shown empty
                        // rather than as "-".
                        String fullName = profileDetailsResponse.fullName;
                        if (fullName != null) {
                            name.setText(fullName);
                        } else {
                            name.setText("-");
                        }
                        // The user counts as parent admin only when isAdmin is true and parentid
                        // is 0. An admin with parentid 5, for example, is treated like any other
                        // user and sees the managed-by line.
                        boolean isParentAdmin = false;
                        if (profileDetailsResponse.isAdmin && profileDetailsResponse.parentid == 0) {
                            isParentAdmin = true;
                        }
                        if (isParentAdmin) {
                            parent_details.setVisibility(View.GONE);
                        } else {
                            // For ParentName "Admin" the builder holds "This subscription is
                            // managed by Admin ,". appendAndSetText then receives this builder,
                            // ParentEmail and parent_details.
                            StringBuilder managedBy = new StringBuilder("This subscription is managed by ").append(profileDetailsResponse.ParentName).append(" ,");
                            BitmapTextHelper.appendAndSetText(managedBy, profileDetailsResponse.ParentEmail, parent_details);
                        }
                        String emailValue = profileDetailsResponse.email_Id;
                        if (emailValue == null) {
                            email.setText("-");
                        } else {
                            // The builder starts empty, so nothing comes before the value that
                            // appendAndSetText receives. The same pattern repeats for the fields
                            // below.
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.email_Id, email);
                        }
                        String addressValue = profileDetailsResponse.address;
                        if (addressValue == null) {
                            address.setText("-");
                        } else {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.address, address);
                        }
                        String cityValue = profileDetailsResponse.city;
                        if (cityValue == null) {
                            city.setText("-");
                        } else {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.city, city);
                        }
                        String organizationValue = profileDetailsResponse.organization;
                        if (organizationValue == null) {
                            organization.setText("-");
                        } else {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.organization, organization);
                        }
                        String departmentValue = profileDetailsResponse.department;
                        if (departmentValue == null) {
                            department.setText("-");
                        } else {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.department, department);
                        }
                        String contactNumberValue = profileDetailsResponse.contact_Number;
                        if (contactNumberValue == null) {
                            contactNumber.setText("-");
                        } else {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.contact_Number, contactNumber);
                        }
                        String designationValue = profileDetailsResponse.designation;
                        if (designationValue == null) {
                            designation.setText("-");
                        } else {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.designation, designation);
                        }
                        String stateValue = profileDetailsResponse.state;
                        // From here on the null checks are written the other way round, but null
                        // still maps to "-".
                        if (stateValue != null) {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.state, state);
                        } else {
                            state.setText("-");
                        }
                        String expiresOnValue = profileDetailsResponse.expiresOn;
                        if (expiresOnValue != null) {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.expiresOn, expireson);
                        } else {
                            expireson.setText("-");
                        }
                        String subscribedOnValue = profileDetailsResponse.subscribedOn;
                        if (subscribedOnValue != null) {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.subscribedOn, subscriberOn);
                        } else {
                            subscriberOn.setText("-");
                        }
                        String planNameValue = profileDetailsResponse.planName;
                        if (planNameValue != null) {
                            // Unlike the fields around it, plan name goes straight to setText
                            // without the helper.
                            planName.setText(planNameValue);
                        } else {
                            planName.setText("-");
                        }
                        String adhocSignatureTypeValue = profileDetailsResponse.adhocSignatureType;
                        // The adhoc row is filled only for the parent admin with a non-null
                        // adhocSignatureType. In every other case its title, value and divider are
                        // hidden.
                        if (isParentAdmin && adhocSignatureTypeValue != null) {
                            StringBuffer adhocTypeLabels = new StringBuffer();
                            // Splits on commas only and compares tokens as exact strings, so " 3"
                            // or "012" match nothing and are dropped. Unknown codes are dropped
                            // too, and a repeated code adds its label twice.
                            String[] adhocTypes = adhocSignatureTypeValue.split(",");
                            for (int i = 0; i < adhocTypes.length; i++) {
                                // Each known code adds one label: it is inserted at position 0
                                // while the buffer is empty, and appended after ", " otherwise, so
                                // the text never starts with a separator. Example: "3,99,1" gives
                                // the code-3 label, then ", " and the code-1 label, with 99
                                // skipped.
                                if (adhocTypes[i].equals("1")) {
                                    if (adhocTypeLabels.toString().equals("")) {
                                        adhocTypeLabels.insert(0, "dSign");
                                    } else {
                                        adhocTypeLabels.append(", dSign");
                                    }
                                } else if (adhocTypes[i].equals("2")) {
                                    if (adhocTypeLabels.toString().equals("")) {
                                        adhocTypeLabels.insert(0, "PAN/Aadhaar KYC based eSign v3");
                                    } else {
                                        adhocTypeLabels.append(", PAN/Aadhaar KYC based eSign v3");
                                    }
                                } else if (adhocTypes[i].equals("3")) {
                                    if (adhocTypeLabels.toString().equals("")) {
                                        adhocTypeLabels.insert(0, "eSignature");
                                    } else {
                                        adhocTypeLabels.append(", eSignature");
                                    }
                                } else if (adhocTypes[i].equals("8")) {
                                    if (adhocTypeLabels.toString().equals("")) {
                                        adhocTypeLabels.insert(0, "eSign 2.1 verasys");
                                    } else {
                                        adhocTypeLabels.append(", eSign 2.1 verasys");
                                    }
                                } else if (adhocTypes[i].equals("12")) {
                                    if (adhocTypeLabels.toString().equals("")) {
                                        adhocTypeLabels.insert(0, "Aadhaar based eSign v2");
                                    } else {
                                        adhocTypeLabels.append(", Aadhaar based eSign v2");
                                    }
                                } else if (adhocTypes[i].equals("13")) {
                                    if (adhocTypeLabels.toString().equals("")) {
                                        adhocTypeLabels.insert(0, "Acme digital signature");
                                    } else {
                                        adhocTypeLabels.append(", Acme digital signature");
                                    }
                                } else if (adhocTypes[i].equals("14")) {
                                    if (adhocTypeLabels.toString().equals("")) {
                                        adhocTypeLabels.insert(0, "esign 2.1 cdsl");
                                    } else {
                                        adhocTypeLabels.append(", esign 2.1 cdsl");
                                    }
                                }
                            }
                            // If no token matched, the row stays visible with empty text rather
                            // than "-".
                            AdhocSignatureType.setText(adhocTypeLabels.toString());


                        } else {

                            title_AdhocSignatureType.setVisibility(View.GONE);

                            AdhocSignatureType.setVisibility(View.GONE);
                            AdhocSignatureType_line.setVisibility(View.GONE);

                        }
                        // The user count is shown only to the parent admin.
                        if (isParentAdmin) {
                            // Concatenating with "" turns the int into its decimal text, so 25
                            // becomes "25". Passing the int alone would make setText treat it as a
                            // string resource id.
                            noofusers.setText("" + profileDetailsResponse.noofUsers);



                        } else {

                            // Value, title and divider are hidden together so no empty row is left
                            // behind.
                            noofusers.setVisibility(View.GONE);
                            title_users.setVisibility(View.GONE);
                            title_users_line.setVisibility(View.GONE);
                        }
                        // Unlike the adhoc row, the signature types row is filled for every user.
                        String signatureTypeValue = profileDetailsResponse.signatureType;
                        if (signatureTypeValue != null) {
                            // Built the same way as the adhoc labels: the first match goes in at
                            // position 0, later ones go after ", ", and unmatched tokens are
                            // skipped.
                            StringBuffer signatureTypeLabels = new StringBuffer();
                            String[] signatureTypes = signatureTypeValue.split(",");
                            for (int i2 = 0; i2 < signatureTypes.length; i2++) {
                                // This list uses the same codes as the adhoc list, but codes 2 and
                                // 12 get shorter labels here; the other codes share their labels.
                                if (signatureTypes[i2].equals("1")) {
                                    if (signatureTypeLabels.toString().equals("")) {
                                        signatureTypeLabels.insert(0, "dSign");
                                    } else {
                                        signatureTypeLabels.append(", dSign");
                                    }
                                } else if (signatureTypes[i2].equals("2")) {
                                    if (signatureTypeLabels.toString().equals("")) {
                                        signatureTypeLabels.insert(0, "eSign v3");
                                    } else {
                                        signatureTypeLabels.append(", eSign v3");
                                    }
                                } else if (signatureTypes[i2].equals("3")) {
                                    if (signatureTypeLabels.toString().equals("")) {
                                        signatureTypeLabels.insert(0, "eSignature");
                                    } else {
                                        signatureTypeLabels.append(", eSignature");
                                    }
                                } else if (signatureTypes[i2].equals("8")) {
                                    if (signatureTypeLabels.toString().equals("")) {
                                        signatureTypeLabels.insert(0, "eSign 2.1 verasys");
                                    } else {
                                        signatureTypeLabels.append(", eSign 2.1 verasys");
                                    }
                                } else if (signatureTypes[i2].equals("12")) {
                                    if (signatureTypeLabels.toString().equals("")) {
                                        signatureTypeLabels.insert(0, "eSign v2");
                                    } else {
                                        signatureTypeLabels.append(", eSign v2");
                                    }
                                } else if (signatureTypes[i2].equals("13")) {
                                    if (signatureTypeLabels.toString().equals("")) {
                                        signatureTypeLabels.insert(0, "Acme digital signature");
                                    } else {
                                        signatureTypeLabels.append(", Acme digital signature");
                                    }
                                } else if (signatureTypes[i2].equals("14")) {
                                    if (signatureTypeLabels.toString().equals("")) {
                                        signatureTypeLabels.insert(0, "esign 2.1 cdsl");
                                    } else {
                                        signatureTypeLabels.append(", esign 2.1 cdsl");
                                    }
                                }
                            }

                            // A non-null value with no matching codes shows an empty string; only
                            // null shows "-".
                            signatureType.setText(signatureTypeLabels.toString());
                        } else {
                            signatureType.setText("-");
                        }
                        String zipCodeValue = profileDetailsResponse.zip_Code;
                        if (zipCodeValue != null) {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.zip_Code, zipcode);
                        } else {
                            zipcode.setText("-");
                        }
                        String countryCodeValue = profileDetailsResponse.country_Code;
                        if (countryCodeValue != null) {
                            StringBuilder builder = new StringBuilder("");
                            BitmapTextHelper.appendAndSetText(builder, profileDetailsResponse.country_Code, country);
                        } else {
                            country.setText("-");
                        }
                    }
                } else {
                    // Reads the error body as text for UiUtils. If reading it throws, the
                    // IOException message is passed instead.
                    String errorResponse; try { errorResponse = apiResponse.errorBody().string(); } catch (IOException e) { errorResponse = e.getMessage(); }
                    // UiUtils.handleErrorResponse receives the HTTP status code, the activity
                    // stored in onCreate, and the error text.
                    UiUtils.handleErrorResponse(apiResponse.code(), activity, errorResponse);
                }
            }

            // Runs when no HTTP response is received or the call fails while being built or
            // processed; the views keep their layout values.
            @Override
            public void onFailure(Call<ProfileDetailsRoot> call, Throwable e) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Clears the touch block so the screen can be used again once the alert shows.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // The alert uses the info title and the generic server error string.
                UiUtils.showAlertDialog(MyProfileActivity.this, getString(R.string.info), getString(R.string.error_for_server_all), false);
            }
        });
    }

    @Override
    public final void onDestroy() {
        // The EventBus registration from onCreate is removed here; without this the bus would keep
        // referencing and delivering to this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopping the queue ends its Volley dispatcher threads.
        if (queue != null) {
            queue.stop();
        }
    }

    /**
     * ThreadMode.MAIN delivers each ErrorEvents post on the main thread, whatever thread posted
     * it, so the view and window calls below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvent) {
        // Does the same cleanup as onFailure before reporting: hides the bar and clears the touch
        // block.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A Volley error goes to UiUtils.handleVolleyError; without one, a dialog shows the
        // event's title and message. Both paths use the activity carried by the event, which need
        // not be this one.
        if (errorEvent.error != null) UiUtils.handleVolleyError(errorEvent.error, errorEvent.activity); else ProgressUtil.showDialogWithClose(errorEvent.activity, errorEvent.title, errorEvent.msg, errorEvent.activity, false);
    }


}
