/*
 * Fetches the subscription plans from the server and shows them as a horizontal list that snaps to
 * one plan per swipe, with a dots indicator. onCreate sets a custom title, shows a progress bar,
 * blocks touches on the window and then queues an asynchronous request. Success, HTTP error,
 * network failure and an error event from the EventBus each hide the progress bar and clear the
 * touch block. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.dalvetix.emSigner.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.adapters.PlaningPricingAdapter;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.planningPricing.PlaningResponse;
import com.dalvetix.emSigner.retrofit.planningPricing.PlanningPricingResponse;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlanningPricingActivity extends AppCompatActivity {

    /**
     * Created lazily by UiUtils.showProgressBar and reused afterwards. It is null until onCreate
     * reaches that point, which is why hideProgressBar checks for null.
     */
    private ProgressBar progressBar;

    @BindView(R.id.planning_pricing_rv)
    RecyclerView planning_pricing_rv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    public static final int DEFAULT_INDEX = 0;

    /**
     * Can be called from every result path, more than once, and does nothing before the progress
     * bar exists.
     */
    public final void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planning_pricing);

        // event bus subscription for onErrorEvents
        EventBus.getDefault().unregister(this);
        // Unregistering first means a repeated onCreate on the same instance does not hit
        // EventBus's exception for registering a subscriber twice.
        EventBus.getDefault().register(this);

        Typeface mLatoLightItalicTypeface = UiUtils.getDefaultTypeface(PlanningPricingActivity.this);

        TextView mTitleTextView = new TextView(PlanningPricingActivity.this);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        mTitleTextView.setLayoutParams(mLayoutParams);
        mTitleTextView.setText(getString(R.string.subsribe_palnning_purchase));
        mTitleTextView.setTextSize(20);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTypeface(mLatoLightItalicTypeface);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(mTitleTextView);


        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(PlanningPricingActivity.this);
        }
        progressBar.setVisibility(View.VISIBLE);

        // While the request is in flight the window ignores all touches. Every callback path below
        // clears this flag; a path that did not would leave the screen unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("SecretKey", StringConstants.HEADER_TOKEN);
        headers.put("AppName", "YOUR_APP_NAME");

        CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.SELECTED_REGION);

        // Retrofit's enqueue delivers onResponse or onFailure on the main thread, so the callbacks
        // can work with the views directly.
        ApiClient.createService(this).getPlanningPricingDetails(headers,"In").enqueue(new Callback<PlanningPricingResponse>() {
            @Override
            public void onResponse(Call<PlanningPricingResponse> call, Response<PlanningPricingResponse> apiResponse) {
                hideProgressBar();
                PlanningPricingActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // isSuccessful covers only HTTP 2xx codes. Any other code goes to the error branch
                // along with the raw error body.
                if (apiResponse.isSuccessful()) {
                    PlanningPricingResponse planningPricingResponse = apiResponse.body();
                    // If the body is null or getIsSuccess is false, the progress bar is hidden and
                    // the window unblocked, but no list and no message appear.
                    if (planningPricingResponse != null) {
                        if (planningPricingResponse.getIsSuccess()) {
                            PlanningPricingResponse planningPricingResponseModify = new PlanningPricingResponse();
                            ArrayList<PlaningResponse> response = new ArrayList<>();

                            // Plans whose getPlanDetails is null are dropped before they reach the
                            // adapter. For example, three returned plans with one lacking details
                            // give a two-item list.
                            for (PlaningResponse planningResponse : planningPricingResponse.getResponse()) {
                                if (planningResponse.getPlanDetails() != null) {
                                    response.add(planningResponse);
                                }
                            }
                            /**
                             * Avoid plan which are not available
                             */
                            planningPricingResponseModify.setResponse(response);
                            PlaningPricingAdapter planingPricingAdapter = new PlaningPricingAdapter(PlanningPricingActivity.this, response);

                            RecyclerView planing_pricing_rv = (RecyclerView) findViewById(R.id.planning_pricing_rv);
                            planing_pricing_rv.setNestedScrollingEnabled(false);
                            planing_pricing_rv.setLayoutManager(new LinearLayoutManager(PlanningPricingActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            planing_pricing_rv.setHasFixedSize(true);
                            planing_pricing_rv.setAdapter(planingPricingAdapter);


                            // The column height is four times the margin_5 width, so a width of 5
                            // pixels gives a 20-pixel column. Both colour arguments get the same
                            // primary colour.
                            int columnWidth = getResources().getDimensionPixelSize(R.dimen.margin_5);
                            int columnHeight = columnWidth * 4;
                            int dotsHeight = getResources().getDimensionPixelSize(R.dimen.dots_height);
                            int dotsColor = ContextCompat.getColor(PlanningPricingActivity.this, R.color.colorPrimary);

                            planing_pricing_rv.addItemDecoration(
                                    new DotsIndicatorDecoration(columnWidth, columnHeight,
                                            dotsHeight, dotsColor, dotsColor));
                            new PagerSnapHelper().attachToRecyclerView(planing_pricing_rv);

                        }
                    }

                } else {
                    hideProgressBar();
                    // Reading the error body can throw IOException; in that case the exception
                    // message is passed on as the error text.
                    String eString; try { eString = apiResponse.errorBody().string(); } catch (IOException e) { eString = e.getMessage(); }
                    UiUtils.handleErrorResponse(apiResponse.code(), PlanningPricingActivity.this, eString);
                }

            }


            @Override
            public void onFailure(Call<PlanningPricingResponse> call, Throwable throwable) {
                hideProgressBar();
                PlanningPricingActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

		        Context context = PlanningPricingActivity.this;
                UiUtils.showAlertDialog(context,context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });



    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the destroyed activity stops receiving error
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. The dialog opens on the activity carried by the event, which
     * need not be this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents events) {
        hideProgressBar();
        PlanningPricingActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(events.activity, events.title, events.msg, events.activity, false);
    }
}
