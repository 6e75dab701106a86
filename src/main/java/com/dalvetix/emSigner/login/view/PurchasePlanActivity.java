/*
 * Collects the details for buying a subscription plan: the plan, billing frequency, user count,
 * contact data, tax numbers, and billing and shipping addresses. onCreate binds the views and
 * styles them, then loads the country and state data from a bundled JSON asset into dummyCountries
 * and two parallel name and ISO lists. It then builds the country dropdowns with
 * setupCountryDropdown and fills the state dropdowns through populateStatesDropdown. The country
 * code picker, selectedCountry and shippingSelectedCountry are shared by the picker listener and
 * the dropdown listeners. The asset must be parsed before any state population runs, because
 * populateStatesDropdown indexes into dummyCountries. The purchase button passes plan, billing
 * type, user count and billing country on to OrderSummaryActivity.
 */
package com.dalvetix.emSigner.login.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.retrofit.countryStatesData.CountriesStatesResponse;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import androidx.core.content.ContextCompat;

/**
 * Holds one purchase form; every view field is assigned by the findViewById calls in onCreate
 * before any listener that reads it can run, so no field is used before onCreate finishes its
 * lookups.
 */
public class PurchasePlanActivity extends AppCompatActivity {

    @BindView(R.id.plan_spinner)
    AutoCompleteTextView plan_spinner;
    @BindView(R.id.billing_freq_spinner)
    AutoCompleteTextView billing_freq_spinner;
    @BindView(R.id.purchase_btn)
    Button purchase_btn;
    @BindView(R.id.coutry_spinner)
    AutoCompleteTextView coutry_spinner;
    @BindView(R.id.state_spinner)
    AutoCompleteTextView state_spinner;
    /**
     * Dial code of the picker's current country; written when the region preset is applied and on
     * every picker change, and only written in the shown code.
     */
    String countryCode;

    /**
     * Country code picker whose current country seeds the initial billing and shipping country
     * text and their state lists; choosing a billing country from the dropdown also moves it.
     */
    CountryCodePicker ccp;

    /**
     * Replaced with a new list on each populateStatesDropdown call, so an adapter built by an
     * earlier call keeps its own list rather than seeing later changes.
     */
    private ArrayList<String> statesList = new ArrayList<>();
    /**
     * Billing country display name, updated by the region preset, the picker listener and the
     * billing dropdown; stays empty if no region rule matches.
     */
    private String selectedCountry = "";
    /**
     * Shipping country display name; set by the region preset and the shipping dropdown only.
     */
    private String shippingSelectedCountry = "";


    /**
     * Parsed asset data; entry i is the same country as countryList and countryCodeList entry i,
     * which is what lets a list index select states.
     */
    private CountriesStatesResponse[] dummyCountries;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.do_have_acc_tv)
    TextView do_have_acc_tv;

    @BindView(R.id.desc1)
    TextView desc1;

    @BindView(R.id.desc2)
    TextView desc2;

    @BindView(R.id.name_et)
    TextInputEditText name_et;

    @BindView(R.id.mob_number_et)
    TextInputEditText mob_number_et;

    @BindView(R.id.emai_et)
    TextInputEditText emai_et;


    @BindView(R.id.company_et)
    TextInputEditText company_et;

    @BindView(R.id.addr_et)
    TextInputEditText addr_et;

    @BindView(R.id.city_et)
    TextInputEditText city_et;


    @BindView(R.id.shipping_addr_et)
    TextInputEditText shipping_addr_et;

    @BindView(R.id.shipping_city_et)
    TextInputEditText shipping_city_et;


    @BindView(R.id.shipping_state_spinner)
    AutoCompleteTextView shipping_state_spinner;

    @BindView(R.id.state_edit_et)
    TextInputEditText state_edit_et;

    @BindView(R.id.shipping_coutry_spinner)
    AutoCompleteTextView shipping_coutry_spinner;

    @BindView(R.id.shipping_state_edit_et)
    TextInputEditText shipping_state_edit_et;


    @BindView(R.id.gst_no_til)
    TextInputLayout gst_no_til;

    @BindView(R.id.gst_no_et)
    TextInputEditText gst_no_et;

    @BindView(R.id.no_of_users_et)
    TextInputEditText no_of_users_et;

    @BindView(R.id.no_of_users_til)
    TextInputLayout no_of_users_til;

    @BindView(R.id.billing_cycle_tv)
    TextView billing_cycle_tv;

    @BindView(R.id.tax_deducted_src_cb)
    CheckedTextView tax_deducted_src_cb;

    @BindView(R.id.same_as_billing_addr_cb)
    CheckedTextView same_as_billing_addr_cb;


    @BindView(R.id.tan_no_til)
    TextInputLayout tan_no_til;

    @BindView(R.id.tan_no_et)
    TextInputEditText tan_no_et;

    @BindView(R.id.acc_info_tv)
    TextView acc_info_tv;

    @BindView(R.id.billing_addr_tv)
    TextView billing_addr_tv;
    @BindView(R.id.pin_code_et)
    TextInputEditText pin_code_et;

    @BindView(R.id.shipping_addr_tv)
    TextView shipping_addr_tv;

    @BindView(R.id.shipping_pin_code_et)
    TextInputEditText shipping_pin_code_et;

    @BindView(R.id.shipping_addr_til)
    TextInputLayout shipping_addr_til;

    @BindView(R.id.shipping_pin_code_til)
    TextInputLayout shipping_pin_code_til;

    @BindView(R.id.shipping_city_til)
    TextInputLayout shipping_city_til;

    @BindView(R.id.shipping_country_til)
    TextInputLayout shipping_country_til;

    @BindView(R.id.shipping_state_til)
    TextInputLayout shipping_state_til;

    @BindView(R.id.state_til)
    TextInputLayout state_til;

    @BindView(R.id.shipping_state_edit_til)
    TextInputLayout shipping_state_edit_til;

    @BindView(R.id.state_edit_til)
    TextInputLayout state_edit_til;

    /**
     * Country display names in asset order, used as the data for both country dropdowns.
     */
    private ArrayList<String> countryList = new ArrayList<>();
    /**
     * ISO two-letter codes aligned by index with countryList, used to move the picker when a
     * billing country is chosen.
     */
    private ArrayList<String> countryCodeList = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_plan);

        getSupportActionBar().setTitle(getString(R.string.subscribe_to_emsigner));

        tax_deducted_src_cb = (CheckedTextView) findViewById(R.id.tax_deducted_src_cb);
        same_as_billing_addr_cb = (CheckedTextView) findViewById(R.id.same_as_billing_addr_cb);
        tan_no_til = (TextInputLayout) findViewById(R.id.tan_no_til);
        shipping_addr_til = (TextInputLayout) findViewById(R.id.shipping_addr_til);
        shipping_pin_code_til = (TextInputLayout) findViewById(R.id.shipping_pin_code_til);
        shipping_city_til = (TextInputLayout) findViewById(R.id.shipping_city_til);
        shipping_country_til = (TextInputLayout) findViewById(R.id.shipping_country_til);
        shipping_state_til = (TextInputLayout) findViewById(R.id.shipping_state_til);
        state_til = (TextInputLayout) findViewById(R.id.state_til);
        shipping_state_edit_til = (TextInputLayout) findViewById(R.id.shipping_state_edit_til);
        state_edit_til = (TextInputLayout) findViewById(R.id.state_edit_til);
        plan_spinner = (AutoCompleteTextView) findViewById(R.id.plan_spinner);
        billing_freq_spinner = (AutoCompleteTextView) findViewById(R.id.billing_freq_spinner);
        purchase_btn = (Button) findViewById(R.id.purchase_btn);
        coutry_spinner = (AutoCompleteTextView) findViewById(R.id.coutry_spinner);
        state_spinner = (AutoCompleteTextView) findViewById(R.id.state_spinner);
        do_have_acc_tv = (TextView) findViewById(R.id.do_have_acc_tv);
        desc1 = (TextView) findViewById(R.id.desc1);
        desc2 = (TextView) findViewById(R.id.desc2);
        ccp = (CountryCodePicker) findViewById(R.id.ccp);

        name_et = (TextInputEditText) findViewById(R.id.name_et);
        mob_number_et = (TextInputEditText) findViewById(R.id.mob_number_et);
        emai_et = (TextInputEditText) findViewById(R.id.emai_et);
        company_et = (TextInputEditText) findViewById(R.id.company_et);
        addr_et = (TextInputEditText) findViewById(R.id.addr_et);
        city_et = (TextInputEditText) findViewById(R.id.city_et);
        shipping_addr_et = (TextInputEditText) findViewById(R.id.shipping_addr_et);
        shipping_city_et = (TextInputEditText) findViewById(R.id.shipping_city_et);
        shipping_state_spinner = (AutoCompleteTextView) findViewById(R.id.shipping_state_spinner);
        state_edit_et = (TextInputEditText) findViewById(R.id.state_edit_et);
        shipping_coutry_spinner = (AutoCompleteTextView) findViewById(R.id.shipping_coutry_spinner);
        shipping_state_edit_et = (TextInputEditText) findViewById(R.id.shipping_state_edit_et);

        gst_no_til = (TextInputLayout) findViewById(R.id.gst_no_til);
        gst_no_et = (TextInputEditText) findViewById(R.id.gst_no_et);
        no_of_users_et = (TextInputEditText) findViewById(R.id.no_of_users_et);
        no_of_users_til = (TextInputLayout) findViewById(R.id.no_of_users_til);
        billing_cycle_tv = (TextView) findViewById(R.id.billing_cycle_tv);
        tan_no_et = (TextInputEditText) findViewById(R.id.tan_no_et);
        acc_info_tv = (TextView) findViewById(R.id.acc_info_tv);
        billing_addr_tv = (TextView) findViewById(R.id.billing_addr_tv);
        pin_code_et = (TextInputEditText) findViewById(R.id.pin_code_et);
        shipping_addr_tv = (TextView) findViewById(R.id.shipping_addr_tv);
        shipping_pin_code_et = (TextInputEditText) findViewById(R.id.shipping_pin_code_et);

        // The TAN field stays hidden until the tax-deducted checkbox is turned on by its click
        // listener.
        tan_no_til.setVisibility(View.GONE);

        // These shipping fields start hidden because the same-as-billing box is checked just
        // below, and its listener reveals them only when it is unchecked.
        shipping_addr_til.setVisibility(View.GONE);
        shipping_pin_code_til.setVisibility(View.GONE);
        shipping_city_til.setVisibility(View.GONE);
        shipping_country_til.setVisibility(View.GONE);
        shipping_state_til.setVisibility(View.GONE);

        same_as_billing_addr_cb.setChecked(true);

        // One default typeface is applied to the custom title and to every form view listed below.
        Typeface typeface = UiUtils.getDefaultTypeface(PurchasePlanActivity.this);

        // A custom title view replaces the action bar text; setDisplayShowCustomEnabled must be
        // true or the custom view is not drawn.
        TextView titleTV = new TextView(PurchasePlanActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTV.setLayoutParams(params);
        titleTV.setText(getString(R.string.subscribe_to_emsigner));
        titleTV.setTextSize(20);
        titleTV.setTextColor(Color.WHITE);
        titleTV.setTypeface(typeface);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(titleTV);

        billing_cycle_tv.setTypeface(typeface);
        plan_spinner.setTypeface(typeface);
        billing_freq_spinner.setTypeface(typeface);
        no_of_users_et.setTypeface(typeface);
        tax_deducted_src_cb.setTypeface(typeface);
        tan_no_et.setTypeface(typeface);
        acc_info_tv.setTypeface(typeface);
        do_have_acc_tv.setTypeface(typeface);
        company_et.setTypeface(typeface);
        mob_number_et.setTypeface(typeface);
        gst_no_et.setTypeface(typeface);
        emai_et.setTypeface(typeface);
        billing_addr_tv.setTypeface(typeface);
        addr_et.setTypeface(typeface);
        pin_code_et.setTypeface(typeface);
        city_et.setTypeface(typeface);
        coutry_spinner.setTypeface(typeface);
        state_spinner.setTypeface(typeface);
        shipping_addr_tv.setTypeface(typeface);
        same_as_billing_addr_cb.setTypeface(typeface);
        shipping_addr_et.setTypeface(typeface);
        shipping_pin_code_et.setTypeface(typeface);
        shipping_city_et.setTypeface(typeface);
        shipping_coutry_spinner.setTypeface(typeface);
        shipping_state_spinner.setTypeface(typeface);
        shipping_state_edit_et.setTypeface(typeface);

        desc1.setTypeface(typeface);
        purchase_btn.setTypeface(typeface);
        desc2.setTypeface(typeface);

        Intent intent = getIntent();
        // The plan comes from the launching intent's "selected_plan" extra; passing false sets the
        // text without running the filter, so no suggestion popup opens.
        plan_spinner.setText(intent.getStringExtra("selected_plan"), false);

        // Each click flips the checked state, swaps the check-mark drawable to match, re-applies
        // the primary-colour tint, and shows the TAN field only while the box is checked.
        tax_deducted_src_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tax_deducted_src_cb.setChecked(tax_deducted_src_cb.isChecked());
                tax_deducted_src_cb.setChecked(!tax_deducted_src_cb.isChecked());
                tax_deducted_src_cb.setCheckMarkDrawable(tax_deducted_src_cb.isChecked() ? R.drawable.check_box_selected : R.drawable.check_box);
                ColorStateList buttonTint = ContextCompat.getColorStateList(PurchasePlanActivity.this, R.color.colorPrimary);
                tax_deducted_src_cb.setCheckMarkTintList(buttonTint);
                tan_no_til.setVisibility(tax_deducted_src_cb.isChecked() ? View.VISIBLE : View.GONE);
            }
        });

        // Each click flips the checked state and updates the check-mark drawable; while unchecked,
        // the five shipping layouts are shown so a separate shipping address can be typed, and
        // checking it again hides them.
        same_as_billing_addr_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                same_as_billing_addr_cb.setChecked(same_as_billing_addr_cb.isChecked());
                same_as_billing_addr_cb.setChecked(!same_as_billing_addr_cb.isChecked());
                same_as_billing_addr_cb.setCheckMarkDrawable(same_as_billing_addr_cb.isChecked() ? R.drawable.check_box_selected : R.drawable.check_box);
                ColorStateList buttonTint = ContextCompat.getColorStateList(PurchasePlanActivity.this, R.color.colorPrimary);
                same_as_billing_addr_cb.setCheckMarkTintList(buttonTint);
                shipping_addr_til.setVisibility(same_as_billing_addr_cb.isChecked() ? View.GONE : View.VISIBLE);
                shipping_pin_code_til.setVisibility(same_as_billing_addr_cb.isChecked() ? View.GONE : View.VISIBLE);
                shipping_city_til.setVisibility(same_as_billing_addr_cb.isChecked() ? View.GONE : View.VISIBLE);
                shipping_country_til.setVisibility(same_as_billing_addr_cb.isChecked() ? View.GONE : View.VISIBLE);
                shipping_state_til.setVisibility(same_as_billing_addr_cb.isChecked() ? View.GONE : View.VISIBLE);
            }
        });


        // Both lists come from string-array resources; the billing frequency field starts with the
        // first entry, so the array must not be empty.
        String[] plans = getResources().getStringArray(R.array.selectedPlansList);
        String[] billingFrequency = getResources().getStringArray(R.array.billingFrequencyList);
        billing_freq_spinner.setText(billingFrequency[0]);

        // The same row layout serves as both item and dropdown view for every dropdown in the
        // form.
        ArrayAdapter<String> planAdapter = new ArrayAdapter<String>(PurchasePlanActivity.this, R.layout.region_dropdown_item, plans);
        planAdapter.setDropDownViewResource(R.layout.region_dropdown_item);
        plan_spinner.setAdapter(planAdapter);

        plan_spinner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        ArrayAdapter<String> billingFreqAdapter = new ArrayAdapter<String>(this, R.layout.region_dropdown_item, billingFrequency);
        billingFreqAdapter.setDropDownViewResource(R.layout.region_dropdown_item);
        billing_freq_spinner.setAdapter(billingFreqAdapter);
        billing_freq_spinner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The hint is the label plus three spaces. For a label of length L the total length is L +
        // 3: the red span covers [L-1, L+2), the last label character and the first two spaces,
        // and the icon replaces the third space at [L+2, L+3).
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(getString(R.string.no_of_users) + "   ");
        // The icon is drawn as a square of the margin_16 dimension; ImageSpan draws using the
        // drawable's bounds, so setBounds must run before the span is used.
        int imageSize = (int) getResources().getDimension(R.dimen.margin_16);
        Drawable myIcon = getDrawable(R.drawable.question_mark_image);
        myIcon.setBounds(0, 0, imageSize, imageSize);
        ImageSpan image = new ImageSpan(myIcon, ImageSpan.ALIGN_BOTTOM);
        ssBuilder.setSpan(new ForegroundColorSpan(Color.RED), ssBuilder.length() - 4, ssBuilder.length() - 1, 0);
        ssBuilder.setSpan(image, ssBuilder.length() - 1, ssBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PurchasePlanActivity.this, Login.class);
                startActivity(intent);
            }

        };
        // The styled text is shown as the floating hint of the user-count layout, not as its
        // content.
        no_of_users_til.setHint(ssBuilder);

        // Each value is read as the text currently shown in its field at the moment of the click.
        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderSummaryActivityIntent = new Intent(PurchasePlanActivity.this, OrderSummaryActivity.class);
                orderSummaryActivityIntent.putExtra("plan_name", plan_spinner.getText().toString());
                orderSummaryActivityIntent.putExtra("billed_type", billing_freq_spinner.getText().toString());
                orderSummaryActivityIntent.putExtra("users_count", no_of_users_et.getText().toString());
                orderSummaryActivityIntent.putExtra("selected_country", coutry_spinner.getText().toString());
                startActivity(orderSummaryActivityIntent);
            }
        });

        // Reading the countries and states JSON file from the assets
        String json = null;
        // The whole asset is read in one call into a buffer sized by available(), then decoded as
        // UTF-8; on IOException the stack trace is printed and json stays null.
        try {
            InputStream inputStream = getResources().getAssets().open("countries+states.json");
            int size = inputStream.available();

            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Gson gson = new Gson();
        // Gson maps the top-level JSON array onto an array of CountriesStatesResponse, one entry
        // per country.
        dummyCountries = gson.fromJson(json, CountriesStatesResponse[].class);

        // Both lists are rebuilt here so they match the parsed array exactly, index for index.
        countryList = new ArrayList<>();
        countryCodeList = new ArrayList<>();

        // Each country appends its name and ISO code at the same index, keeping countryList,
        // countryCodeList and dummyCountries aligned.
        for (int i = 0; i < dummyCountries.length; i++) {
            countryList.add(dummyCountries[i].getName());
            countryCodeList.add(dummyCountries[i].getIso2());
        }

        // Set up country dropdowns
        setupCountryDropdown(coutry_spinner, "");
        // The "shipping" type makes the listener update only the shipping country and states; the
        // empty type is treated as billing.
        setupCountryDropdown(shipping_coutry_spinner, "shipping");


        // Span positions are hard-coded against the current string resources
        SpannableString spannableString = new SpannableString(getString(R.string.do_you_have_acc));

        // Tapping the linked part of the prompt opens the Login activity.
        ClickableSpan accountClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent loginIntent = new Intent(PurchasePlanActivity.this, Login.class);
                startActivity(loginIntent);
            }

        };

        // The end index is exclusive, so the link covers 11 characters, indices 23 through 33, of
        // the resource text.
        spannableString.setSpan(accountClickSpan, 23, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The flag 33 equals SPAN_EXCLUSIVE_EXCLUSIVE. Size 0 and null colours leave size and
        // colour unchanged; this span is added after the link span, so its updateDrawState runs
        // later and removes the underline the link style applies.
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, null, null) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), 33);

        do_have_acc_tv.setText(spannableString);
        // LinkMovementMethod is what routes taps to ClickableSpans; without it the links would
        // display but not respond.
        do_have_acc_tv.setMovementMethod(LinkMovementMethod.getInstance());


        // Setup first description
        SpannableString desc1SpanStr = new SpannableString(getString(R.string.planning_pricing_desc1));

        // Opens the privacy policy page in whatever app handles a view intent for that web
        // address.
        ClickableSpan desc1PrivacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example/Areas/Home/privacypolicy"));
                startActivity(privacyIntent);
            }

        };
        // Builds a send intent with a fixed recipient, subject and body, and shows a chooser so
        // the user picks the mail app.
        ClickableSpan desc1EmailClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"privacy@portal.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Document App");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello");
                startActivity(Intent.createChooser(emailIntent, ""));
            }
        };

        // The privacy link covers characters 63 to 80 and the email link 347 to 366 of the first
        // description resource.
        desc1SpanStr.setSpan(desc1PrivacyClickSpan, 63, 81, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc1SpanStr.setSpan(desc1EmailClickSpan, 347, 367, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc1SpanStr.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, null, null) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, desc1SpanStr.length(), 33);

        desc1.setText(desc1SpanStr);
        desc1.setMovementMethod(LinkMovementMethod.getInstance());

        // Setup second description
        SpannableString desc2SpanStr = new SpannableString(getString(R.string.planning_pricing_desc2));

        ClickableSpan tosClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent tosIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example/Areas/Home/termsofservice"));
                startActivity(tosIntent);
            }

        };

        ClickableSpan desc2PrivacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example/Areas/Home/privacypolicy"));
                startActivity(privacyIntent);
            }

        };

        // The terms link covers characters 46 to 64 and the privacy link 69 to 82 of the second
        // description resource.
        desc2SpanStr.setSpan(tosClickSpan, 46, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc2SpanStr.setSpan(desc2PrivacyClickSpan, 69, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc2SpanStr.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, null, null) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 0, desc2SpanStr.length(), 33);

        desc2.setText(desc2SpanStr);
        desc2.setMovementMethod(LinkMovementMethod.getInstance());


        // Setup the country codes based on the selected region
        String baseUrl = CustomSharedPreferences.getStringPref(PurchasePlanActivity.this, CustomSharedPreferences.SP_KEY.SELECTED_REGION);

        if ((baseUrl.startsWith("https://api.portal.example") || baseUrl.startsWith("https://sandboxapi.portal.example"))) {
            ccp.setCountryForNameCode("IN");
            countryCode = ccp.getSelectedCountryCode();
            selectedCountry = ccp.getSelectedCountryName();
            shippingSelectedCountry = ccp.getSelectedCountryName();
        } else if (baseUrl.contains("us")) {
            ccp.setCountryForNameCode("US");
            countryCode = ccp.getSelectedCountryCode();
            selectedCountry = ccp.getSelectedCountryName();
            shippingSelectedCountry = ccp.getSelectedCountryName();
        } else if (baseUrl.contains("id")) {
            ccp.setCountryForNameCode("ID");
            countryCode = ccp.getSelectedCountryCode();
            selectedCountry = ccp.getSelectedCountryName();
            shippingSelectedCountry = ccp.getSelectedCountryName();
        } else if (baseUrl.contains("eu")) {
            ccp.setCountryForNameCode("EU");
            countryCode = ccp.getSelectedCountryCode();
            selectedCountry = ccp.getSelectedCountryName();
            shippingSelectedCountry = ccp.getSelectedCountryName();
        }

        // A picker change updates the dial code, the billing country text and selectedCountry,
        // then refills the billing states with the picker's ISO code. The "fromCountryWithCode"
        // flag keeps populateStatesDropdown from touching the shipping layouts; the shipping
        // country is not changed here.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = ccp.getSelectedCountryCode();
                coutry_spinner.setText(ccp.getSelectedCountryName(), false);
                selectedCountry = ccp.getSelectedCountryName();
                ccp.getSelectedCountryNameCode();
                ccp.getSelectedCountryCodeWithPlus();
                populateStatesDropdown(state_spinner, ccp.getSelectedCountryName(), 0, ccp.getSelectedCountryNameCode(), "", "fromCountryWithCode");

            }
        });

        // These lines overwrite the first-country text set by setupCountryDropdown so both fields
        // show the picker's country.
        coutry_spinner.setText(ccp.getSelectedCountryName(), false);
        shipping_coutry_spinner.setText(ccp.getSelectedCountryName(), false);
        // Both calls pass the picker's ISO code and an empty type, so each takes the billing
        // branch for layout visibility; the shipping dropdown thus receives its list without the
        // shipping-specific visibility path.
        populateStatesDropdown(state_spinner, ccp.getSelectedCountryName(), 0, ccp.getSelectedCountryNameCode(), "", "");
        populateStatesDropdown(shipping_state_spinner, ccp.getSelectedCountryName(), 0, ccp.getSelectedCountryNameCode(), "", "");
    }

    /*
    * This method is used to setup a common dropdown for selecting the country.
    * The type argument is used to differenciate between the billing and shipping country
    * dropdowns
    * @param autoCompleteTextView : The view to attach the dropdown
    * @param type : The type of country dropdown (billing or shipping)
    *
    * */
    public final void setupCountryDropdown(AutoCompleteTextView autoCompleteTextView, String type) {
        // The adapter filters the full countryList as the user types, so positions it reports
        // refer to the filtered list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.region_dropdown_item, countryList);

        adapter.setDropDownViewResource(R.layout.region_dropdown_item);
        autoCompleteTextView.setAdapter(adapter);
        // The field first shows the first country in the asset; onCreate later replaces this with
        // the picker's country.
        autoCompleteTextView.setText(countryList.get(0), false);

        autoCompleteTextView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets up the country field and triggers state population
                position = countryList.indexOf((String) parent.getItemAtPosition(position));
                // A billing choice sets selectedCountry, moves the picker to the same ISO code and
                // refills the billing states. It also copies the country to the shipping field and
                // refills the shipping states, so shipping follows billing until changed
                // separately.
                if (!type.equals("shipping")) {
                    selectedCountry = countryList.get(position);
                    ccp.setCountryForNameCode(countryCodeList.get(position));
                    populateStatesDropdown(state_spinner, selectedCountry, position, "", "", "");
                    shipping_coutry_spinner.setText(countryList.get(position), false);
                    populateStatesDropdown(shipping_state_spinner, selectedCountry, position, "", "", "");
                } else {
                    // Sets up the country field and triggers state population
                    shippingSelectedCountry = countryList.get(position);
                    // A shipping choice changes only the shipping country and states; billing, the
                    // picker and the tax fields are left alone.
                    populateStatesDropdown(shipping_state_spinner, shippingSelectedCountry, position, "", "shipping", "");
                }
            }
        });
    }

    /**
     * The country name decides the mode. For India, state dropdowns are shown with a GST hint and
     * the tax-deducted box; for any other country, free-text state fields are shown with a VAT
     * hint and the box is hidden. The type "shipping" limits changes to the shipping layouts. From
     * "fromCountryWithCode" skips shipping changes, and only while same-as-billing is unchecked
     * are the shipping layouts switched along with billing.
     */
    public final void populateStatesDropdown(AutoCompleteTextView stateField, String selectedCountry, int
            position, String selectedCountryCode, String type, String from) {
        // A fresh list per call keeps each state adapter independent of later calls.
        statesList = new ArrayList<>();
        statesList.clear();


        // The comparison is against the exact display name "India", so the name in the asset or
        // picker must match it.
        if (selectedCountry.equals("India")) {
            if (!type.equals("shipping")) {
                state_edit_til.setVisibility(View.GONE);
                state_til.setVisibility(View.VISIBLE);
                if (!same_as_billing_addr_cb.isChecked() && !from.equals("fromCountryWithCode")) {
                    shipping_state_til.setVisibility(View.VISIBLE);
                    shipping_state_edit_til.setVisibility(View.GONE);
                }

                gst_no_til.setHint(getString(R.string.gst_no));
                tax_deducted_src_cb.setVisibility(View.VISIBLE);
            } else {
                if (type.equals("shipping")) {
                    shipping_state_til.setVisibility(View.VISIBLE);
                    shipping_state_edit_til.setVisibility(View.GONE);
                }
            }
            // The state field is reset to the select prompt; false stops the new text from opening
            // the filter popup.
            stateField.setText(getString(R.string.select), false);

            // Picker paths pass "IN" and position 0, so the array is searched by ISO code.
            // Dropdown paths pass an empty code and the real index, so the else branch uses the
            // position; for example, a billing selection at index k loads dummyCountries[k]'s
            // states when its name is "India".
            if (selectedCountryCode.equals("IN")) {
                for (int i = 0; i < dummyCountries.length; i++) {
                    if (dummyCountries[i].getIso2().equals(selectedCountryCode)) {
                        for (int j = 0; j < dummyCountries[i].getStates().size(); j++) {
                            statesList.add(dummyCountries[i].getStates().get(j).getName());
                        }
                    }
                }
            } else {
                // The name check keeps the list empty when the given position does not refer to
                // the named country.
                if (dummyCountries[position].getName().equals(selectedCountry)) {
                    for (int j = 0; j < dummyCountries[position].getStates().size(); j++) {
                        statesList.add(dummyCountries[position].getStates().get(j).getName());
                    }
                }
            }
            // The new adapter is bound to the list just filled; an empty list gives an empty
            // dropdown.
            ArrayAdapter<String> sateAdapter = new ArrayAdapter<String>(PurchasePlanActivity.this, R.layout.region_dropdown_item, statesList);
            sateAdapter.setDropDownViewResource(R.layout.region_dropdown_item);
            stateField.setAdapter(sateAdapter);
            stateField.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        } else {
            // For other countries no state adapter is built; the user types the state into the
            // free-text field shown here.
            if (!type.equals("shipping")) {
                state_til.setVisibility(View.GONE);
                state_edit_til.setVisibility(View.VISIBLE);
                if (!same_as_billing_addr_cb.isChecked() && !from.equals("fromCountryWithCode")) {
                    shipping_state_til.setVisibility(View.GONE);
                    shipping_state_edit_til.setVisibility(View.VISIBLE);
                }
                // The tax number hint switches to VAT, and the tax-deducted box is hidden along
                // with it.
                gst_no_til.setHint(getString(R.string.vat_no));
                tax_deducted_src_cb.setVisibility(View.GONE);
            } else {
                if (type.equals("shipping")) {
                    shipping_state_til.setVisibility(View.GONE);
                    shipping_state_edit_til.setVisibility(View.VISIBLE);
                }
            }

        }

    }
}
