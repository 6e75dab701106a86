/*
 * Shows a read-only order summary for a chosen plan. It reads the plan name, billing type, user
 * count and country from the launching Intent, fills and styles the labels, and shows or hides
 * rows depending on the billing type and the country. The amounts are fixed literals formatted
 * through the selected_plan_cost string and styled with spans, so they do not change with the
 * extras. All of this happens once, in onCreate; the buttons and the promo code field only receive
 * the typeface.
 */
package com.dalvetix.emSigner.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.textfield.TextInputEditText;

public class OrderSummaryActivity extends AppCompatActivity {

    private TextView plan_name_tv,billed_type,plan_cost_tv,need_more_tv,order_summary_tv;
    private Button verify_btn,purchase_button,contact_us_btn;

    private TextView discount_tv,discount_value,users_count_tv,total_due_value,sub_total_tv,sub_total_value,total_due_tv , per_Signature_price_tv,per_Signature_price_value ,gst_tv,gst_value;
    TextInputEditText promocode_et ;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);

        getSupportActionBar().setTitle(getString(R.string.order_summary));


        // The caller must supply billed_type and selected_country, because both are compared with
        // equals below and a missing extra throws a NullPointerException. A missing users_count is
        // appended as the text null, so an absent extra shows "null " followed by the user_s
        // string.
        Intent intent = getIntent();
        String plan_name = intent.getStringExtra("plan_name");
        String billedTypeStr = intent.getStringExtra("billed_type");
        String users_countStr = intent.getStringExtra("users_count");
        String selectedCountry = intent.getStringExtra("selected_country");

        plan_name_tv = (TextView) findViewById(R.id.plan_name_tv);
        plan_cost_tv = (TextView) findViewById(R.id.plan_cost_tv);

        total_due_tv = (TextView) findViewById(R.id.total_due_tv);
        total_due_value = (TextView) findViewById(R.id.total_due_value);

        sub_total_tv = (TextView) findViewById(R.id.sub_total_tv);
        sub_total_value = (TextView) findViewById(R.id.sub_total_value);

        billed_type = (TextView) findViewById(R.id.billed_type);

        discount_tv = (TextView) findViewById(R.id.discount_tv);
        discount_value = (TextView) findViewById(R.id.discount_value);

        users_count_tv = (TextView) findViewById(R.id.users_count_tv);

        gst_tv = (TextView) findViewById(R.id.gst_tv);
        gst_value = (TextView) findViewById(R.id.gst_value);

        per_Signature_price_tv = (TextView) findViewById(R.id.per_Signature_price_tv);
        per_Signature_price_value = (TextView) findViewById(R.id.per_Signature_price_value);

        verify_btn = (Button) findViewById(R.id.verify_btn);
        purchase_button = (Button) findViewById(R.id.purchase_button);
        contact_us_btn = (Button) findViewById(R.id.contact_us_btn);

        need_more_tv = (TextView) findViewById(R.id.need_more_tv);
        order_summary_tv = (TextView) findViewById(R.id.order_summary_tv);

        promocode_et = (TextInputEditText) findViewById(R.id.promocode_et);

        // One typeface from UiUtils is shared by the custom title and most of the labels, buttons
        // and the promo code field.
        Typeface mLatoLightItalicTypeface = UiUtils.getDefaultTypeface(OrderSummaryActivity.this);

        // A TextView built in code is put into the action bar so the title can use the shared
        // typeface, white colour and size 20; setTextSize(float) takes scaled pixels.
        TextView mTitleTextView = new TextView(OrderSummaryActivity.this);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        mTitleTextView.setLayoutParams(mLayoutParams);
        mTitleTextView.setText(getString(R.string.order_summary));
        mTitleTextView.setTextSize(20);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTypeface(mLatoLightItalicTypeface);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(mTitleTextView);


        plan_name_tv.setTypeface(mLatoLightItalicTypeface);
        plan_cost_tv.setTypeface(mLatoLightItalicTypeface);
        users_count_tv.setTypeface(mLatoLightItalicTypeface);
        billed_type.setTypeface(mLatoLightItalicTypeface);
        discount_tv.setTypeface(mLatoLightItalicTypeface);
        discount_value.setTypeface(mLatoLightItalicTypeface);
        per_Signature_price_tv.setTypeface(mLatoLightItalicTypeface);
        per_Signature_price_value.setTypeface(mLatoLightItalicTypeface);

        sub_total_tv.setTypeface(mLatoLightItalicTypeface);
        gst_tv.setTypeface(mLatoLightItalicTypeface);
        gst_value.setTypeface(mLatoLightItalicTypeface);
        total_due_value.setTypeface(mLatoLightItalicTypeface);
        total_due_tv.setTypeface(mLatoLightItalicTypeface);
        verify_btn.setTypeface(mLatoLightItalicTypeface);
        purchase_button.setTypeface(mLatoLightItalicTypeface);
        contact_us_btn.setTypeface(mLatoLightItalicTypeface);
        need_more_tv.setTypeface(mLatoLightItalicTypeface);
        order_summary_tv.setTypeface(mLatoLightItalicTypeface);

        promocode_et.setTypeface(mLatoLightItalicTypeface);

        plan_name_tv.setText(plan_name);
        // This plain text is later replaced by the spannable built from the billed_type resource.
        billed_type.setText(getString(R.string.billed)+" "+billedTypeStr);
        users_count_tv.setText(new StringBuilder().append(users_countStr).append(" ").append(getString(R.string.user_s)).toString());

        // This is a case-sensitive exact match: only "Annually" shows the discount row. Any other
        // value, such as "Monthly" or "annually", hides the row with GONE so it takes no space.
        if (billedTypeStr.equals("Annually")) {
            discount_tv.setVisibility(View.VISIBLE);
            discount_value.setVisibility(View.VISIBLE);
        }else{
            discount_tv.setVisibility(View.GONE);
            discount_value.setVisibility(View.GONE);
        }



        // The per-signature price and GST rows appear only for the exact value "India". For any
        // other country GONE removes them from the layout.
        if (selectedCountry.equals("India")) {
            per_Signature_price_tv.setVisibility(View.VISIBLE);
            per_Signature_price_value.setVisibility(View.VISIBLE);
            gst_tv.setVisibility(View.VISIBLE);
            gst_value.setVisibility(View.VISIBLE);
        }else{
            per_Signature_price_tv.setVisibility(View.GONE);
            per_Signature_price_value.setVisibility(View.GONE);
            gst_tv.setVisibility(View.GONE);
            gst_value.setVisibility(View.GONE);
        }


        /***
         * billed annually text color
         */
        String  billedTypeText  = getString(R.string.billed_type, billedTypeStr);
        // Characters 0 to 6 of the formatted text are drawn gray. The offset is fixed, so changing
        // the billed_type resource text means rechecking it.
        Spannable spannable = new SpannableString(billedTypeText);
        spannable.setSpan(
                new ForegroundColorSpan(Color.GRAY), 0, 6,
                0);

        billed_type.setText(spannable);


        /**
         * selected plan cost
         */
        String selectedPlanNmae  = getString(R.string.selected_plan_cost, "INR ", "9600.00");
        // With the prefix "INR " at the start of the formatted text, offset 3 ends "INR". The span
        // from 0 to 3 grays the currency code, and the span from 3 to the end, the space plus
        // "9600.00", is drawn 1.5 times larger. These offsets hold only if the selected_plan_cost
        // format puts its first argument first.
        Spannable selectedPlanNmaecost = new SpannableString(selectedPlanNmae);

        selectedPlanNmaecost.setSpan(
                new RelativeSizeSpan(1.5f), 3, selectedPlanNmaecost.length(),
                0);

        selectedPlanNmaecost.setSpan(
                new ForegroundColorSpan(Color.GRAY), 0, 3,
                0);

        plan_cost_tv.setText(selectedPlanNmaecost);


        /**
         * discount_value
         */
        String total_due_value_str  = getString(R.string.selected_plan_cost, "(-) INR ", "960.00");
        // The prefix "(-) INR " is eight characters long, so the split moves to offset 7: "(-)
        // INR" is gray and " 960.00" is enlarged. 960.00 is ten percent of the 9600.00 plan cost.
        Spannable discount_value_spannable = new SpannableString(total_due_value_str);
        discount_value_spannable.setSpan(
                new RelativeSizeSpan(1.5f), 7, discount_value_spannable.length(),
                0);
        discount_value_spannable.setSpan(
                new ForegroundColorSpan(Color.GRAY), 0, 7,
                0);
        discount_value.setText(discount_value_spannable);



        /**
         * per_Signature_price_value
         */
        String per_Signature_price_value_str  = getString(R.string.selected_plan_cost, "INR ", "5");
        // Uses the same 3-character split as the plan cost, applied to the per-signature amount 5.
        Spannable per_Signature_value = new SpannableString(per_Signature_price_value_str);
        per_Signature_value.setSpan(
                new RelativeSizeSpan(1.5f), 3, per_Signature_value.length(),
                0);
        per_Signature_value.setSpan(
                new ForegroundColorSpan(Color.GRAY), 0, 3,
                0);
        per_Signature_price_value.setText(per_Signature_value);

        /**
         * sub_total_value
         */
        String sub_total_value_str  = getString(R.string.selected_plan_cost, "INR ", "8640.00");
        // 8640.00 is 9600.00 minus the 960.00 discount. Each literal stands alone, so editing one
        // amount does not update the others.
        Spannable sub_total_value_spannable = new SpannableString(sub_total_value_str);
        sub_total_value_spannable.setSpan(
                new RelativeSizeSpan(1.5f), 3, sub_total_value_spannable.length(),
                0);
        sub_total_value_spannable.setSpan(
                new ForegroundColorSpan(Color.GRAY), 0, 3,
                0);
        sub_total_value.setText(sub_total_value_spannable);



        /**
         * gst_value
         */
        String gst_value_str  = getString(R.string.selected_plan_cost, "INR ", "1555.20");
        // 1555.20 is 18 percent of the 8640.00 subtotal, since 8640 × 0.18 = 1555.2.
        Spannable gst_value_value = new SpannableString(gst_value_str);
        gst_value_value.setSpan(
                new RelativeSizeSpan(1.5f), 3, gst_value_value.length(),
                0);
        gst_value_value.setSpan(
                new ForegroundColorSpan(Color.GRAY), 0, 3,
                0);
        gst_value.setText(gst_value_value);

        /**
         * total_due_value
         */
        String totalDueValue_str  = getString(R.string.selected_plan_cost, "INR ", "10195.20");
        // 10195.20 is the subtotal plus GST (8640.00 + 1555.20). Its digits are scaled by 1.75
        // rather than the 1.5 used for the other amounts.
        Spannable totalDueValue_value = new SpannableString(totalDueValue_str);
        totalDueValue_value.setSpan(
                new RelativeSizeSpan(1.75f), 3, totalDueValue_value.length(),
                0);
        totalDueValue_value.setSpan(
                new ForegroundColorSpan(Color.GRAY), 0, 3,
                0);
        total_due_value.setText(totalDueValue_value);



    }


}
