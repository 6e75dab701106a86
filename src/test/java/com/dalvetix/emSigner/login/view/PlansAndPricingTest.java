/*
 * Follows the plan purchase across four activities. Login's plans button starts
 * PlanningPricingActivity, a plan's button starts PurchasePlanActivity, and its purchase button
 * starts OrderSummaryActivity. Each screen is built from the intent the one before it started, so
 * the extras carry the choices forward.
 */
package com.dalvetix.emSigner.login.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Plans and pricing, opened from the login screen: the server's plans, a purchase form and its order summary. */
public class PlansAndPricingTest extends AppTestBase {

    /**
     * Casts the view with this id to TextView; if no view has the id, findViewById returns null
     * and the call throws, failing the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void planChosenFromTheListReachesTheOrderSummary() {
        CustomSharedPreferences.putStringPref(context, StubServer.DEMO_EMAIL, CustomSharedPreferences.SP_KEY.EMAIL);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.btnPlaningPricing.performClick();
        Intent next = nextStarted(login);
        assertEquals(PlanningPricingActivity.class.getName(), next.getComponent().getClassName());

        PlanningPricingActivity plans = Robolectric.buildActivity(PlanningPricingActivity.class, next).setup().get();
        RecyclerView list = plans.findViewById(R.id.planning_pricing_rv);
        // The adapter is awaited before the list is used.
        waitFor("the plans", () -> list.getAdapter() != null);
        // Measuring and laying out at a fixed 1080 by 1920 makes the list bind its rows, so
        // findViewByPosition(0) has a view to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Essential", text(first, R.id.plan_name));
        // The amount carries a trailing ".0", as a double prints.
        assertEquals("INR 4999.0", text(first, R.id.inr_tv));
        RecyclerView features = first.findViewById(R.id.plan_details_rv);
        assertEquals(2, features.getChildCount()); // each feature with its description (if any) as a tooltip
        // The expected text ends with three spaces, and the assertion matches them exactly.
        assertEquals("Electronic signatures   ", text(features.getChildAt(1), R.id.feature_name));

        // The plan's own button passes its name on as selected_plan.
        first.findViewById(R.id.btn_text).performClick();
        Intent purchaseIntent = nextStarted(plans);
        assertEquals(PurchasePlanActivity.class.getName(), purchaseIntent.getComponent().getClassName());
        assertEquals("Essential", purchaseIntent.getStringExtra("selected_plan"));

        PurchasePlanActivity purchase = Robolectric.buildActivity(PurchasePlanActivity.class, purchaseIntent).setup().get();
        // The purchase form preselects the plan named in selected_plan.
        assertEquals("Essential", text(purchase.getWindow().getDecorView(), R.id.plan_spinner));
        ((TextView) purchase.findViewById(R.id.no_of_users_et)).setText("5");
        // Only the user count is entered, so "Annually" and "India" in the next extras are values
        // the form supplies itself.
        purchase.findViewById(R.id.purchase_btn).performClick();
        Intent summaryIntent = nextStarted(purchase);
        assertEquals(OrderSummaryActivity.class.getName(), summaryIntent.getComponent().getClassName());
        assertEquals("Annually", summaryIntent.getStringExtra("billed_type"));
        assertEquals("India", summaryIntent.getStringExtra("selected_country"));

        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class, summaryIntent).setup().get();
        View root = summary.getWindow().getDecorView();
        assertEquals("Essential", text(root, R.id.plan_name_tv));
        // The count and the user_s string are joined by one space, for example "5 " plus user_s.
        assertEquals("5 " + summary.getString(R.string.user_s), text(root, R.id.users_count_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.discount_value).getVisibility()); // billed annually
        assertEquals(View.VISIBLE, root.findViewById(R.id.gst_value).getVisibility()); // India
    }
}
