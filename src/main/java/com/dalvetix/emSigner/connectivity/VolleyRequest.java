/*
 * Fetches template lists through Retrofit while the calling activity shows a touch-blocking
 * spinner. Each loader casts the activity to VolleyResponseHandler, blocks touches on its window,
 * adds a full-window overlay through showLoadingOverlay and enqueues a call built by ApiClient.
 * The callbacks hide the shared loadingProgressBar field. They then hand the body to the handler,
 * pass the error code and body to UiUtils, or show an alert when the call itself fails.
 */
package com.dalvetix.emSigner.connectivity;

import android.view.WindowManager;
import android.view.Gravity;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.templatesList.Root;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.HashMap;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

public class VolleyRequest
{

    private String TAG = "VolleySample";
    /**
     * Holds the bar made by the latest showLoadingOverlay call; callbacks read it when they run,
     * so with two loads in flight both hide the newer bar.
     */
    ProgressBar loadingProgressBar;
    /**
     * Reassigned from the activity on every load; the callbacks here and the package's Volley
     * listeners report through it.
     */
    VolleyResponseHandler volleyResponseHandler;
    public static VolleyRequest volleyRequest_instance;

    public VolleyRequest()
    {
    }

    //---------fetch template list --------------

    public final void loadTemplatesList(final Activity activity, HashMap map)
    {
        // Throws ClassCastException unless the activity implements VolleyResponseHandler, and does
        // so before touches are blocked or any view is added.
        volleyResponseHandler = (VolleyResponseHandler)activity;

        // block touches while loading
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Must run before the next line, which uses the bar this call creates.
        showLoadingOverlay(activity);
        loadingProgressBar.setVisibility(View.VISIBLE);

        // enqueue returns at once; exactly one of the callbacks below runs later with the outcome.
        ApiClient.createService(activity).templatesList(map).enqueue(new Callback<Root>()
        {
            // Both loaders send this same name, so the handler cannot tell their results apart by
            // it.
            final String methodName = "GetWorkflows";

            @Override
            public void onResponse(Call<Root> call, Response<Root> response)
            {
                // The helper receives the activity, the touch-blocking flag and the response, and
                // its verdict chooses between delivering the body and reporting an error.
                if(BitmapTextHelper.isSuccessfulResponse(activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response))
                {
                    loadingProgressBar.setVisibility(View.GONE);
                    volleyResponseHandler.onResponseReceived(methodName, response.body());
                }
                else
                {
                    loadingProgressBar.setVisibility(View.GONE);
                    // If reading the error body throws IOException, the exception message is
                    // reported in its place.
                    String strError; try { strError = response.errorBody().string(); } catch (IOException e) { strError = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), activity, strError);
                }

            }

            @Override
            public void onFailure(Call<Root> call, Throwable t)
            {
                loadingProgressBar.setVisibility(View.GONE);
                // Touches are re-enabled directly here, whereas onResponse passes the flag to the
                // helper.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(activity, activity.getString(R.string.info),
                        activity.getString(R.string.error_for_server_all), false);

            }
        });
    }

    /**
     * Same flow as loadTemplatesList but enqueues ApiClient's templatesLinksList call; results
     * reach the same handler under the same method name.
     */
    public final void loadTemplatesLinksList(final Activity activity, HashMap map)
    {
        volleyResponseHandler = (VolleyResponseHandler)activity;

        // block touches while loading
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        showLoadingOverlay(activity);
        loadingProgressBar.setVisibility(View.VISIBLE);

        ApiClient.createService(activity).templatesLinksList(map).enqueue(new Callback<Root>()
        {
            final String methodName = "GetWorkflows";

            @Override
            public void onResponse(Call<Root> call, Response<Root> response)
            {
                // Same success check as in loadTemplatesList, with the activity, the
                // touch-blocking flag and the response.
                if(BitmapTextHelper.isSuccessfulResponse(activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response))
                {
                    loadingProgressBar.setVisibility(View.GONE);
                    volleyResponseHandler.onResponseReceived(methodName, response.body());
                }
                else
                {
                    loadingProgressBar.setVisibility(View.GONE);
                    // An IOException while reading the error body is reported by its message
                    // instead.
                    String strError; try { strError = response.errorBody().string(); } catch (IOException e) { strError = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), activity, strError);
                }

            }

            @Override
            public void onFailure(Call<Root> call, Throwable t)
            {
                loadingProgressBar.setVisibility(View.GONE);
                // Touches are re-enabled here directly, whereas onResponse passes the flag to the
                // helper.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(activity, activity.getString(R.string.info),
                        activity.getString(R.string.error_for_server_all), false);

            }
        });
    }

    /**
     * Builds a fresh indeterminate ProgressBar, stores it in loadingProgressBar and adds it,
     * centred in a new RelativeLayout, over the window's root view. Each call adds another layout,
     * and hiding only sets the bar to GONE, so earlier layouts stay in the view tree.
     */
    public final void showLoadingOverlay(Activity activity)
    {
        // getRootView climbs from the content frame to the window's top view, so the overlay sits
        // above the content frame rather than inside it.
        ViewGroup content_view = (ViewGroup)activity.findViewById(android.R.id.content).getRootView();
        // Replaces the field's earlier reference, so older bars can no longer be reached from
        // here.
        loadingProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        loadingProgressBar.setIndeterminate(true);
        // The overlay covers the whole root view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout loading_bar = new RelativeLayout(activity);
        // Keeps the spinner in the middle.
        loading_bar.setGravity(Gravity.CENTER);
        loading_bar.addView(loadingProgressBar);
        content_view.addView(loading_bar, params);
    }
}
