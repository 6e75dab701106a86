/*
 * Shows the user's recalled documents as a paged list filtered by year, and on tapping a row
 * fetches that workflow's recall remarks and shows them in a dialog. Pages arrive through
 * onNavDataReceived: the first page builds a new RecalledNavAdapter and later pages are appended
 * to it, while signatureDetailsList mirrors everything shown so that taps can be mapped back to
 * items. Changing the year spinner resets the list to page one and reloads. The remarks request
 * runs asynchronously through RecallRemarksCallback, which must undo the progress dialog and the
 * touch block set before the call.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.dashboard.adapter.RecalledNavAdapter;
import com.dalvetix.emSigner.dashboard.singleton.MyTeamOrMe;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.recalledComments.Root;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

public class RecalledNavFragment extends BaseNavFragment implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemClick(int pos) {

        // pos indexes signatureDetailsList, so that list must stay in step with the adapter's
        // rows.
        FragmentNavSignatureDetails tempItem = signatureDetailsList.get(pos);

        // Workflow types 5 and 4 only show an error dialog and never send a request.
        if (tempItem.workflowType == 5) {
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.error), getResources().getString(R.string.this_feature_not_avilable), activity, false);
        } else if (tempItem.workflowType == 4) {
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.error), getResources().getString(R.string.bulk_not_feature), activity, false);
        } else {
            int workFlowId = tempItem.workFlowId;
            String AUTH;

            showProgress();

            // Blocks all touches on the window while the remarks request is in flight, so no
            // second row can be tapped; onFailure clears the flag, and onResponse passes the same
            // flag to the response helper.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            AUTH = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Authorization", AUTH);

            // The token is sent as a call argument together with the workflow id.
            ApiClient.createService(activity).recalledCommentsRemarks(AUTH, workFlowId)
                    .enqueue(new RecallRemarksCallback(this, activity));
        }
    }

    @Override
    public void onNavDataReceived(FragmentNavData fragmentNavData, boolean _isFromsearch) {
        // Page one was loaded behind the full-screen progress and touch block, so both are
        // released here; later pages only show the inline loading bar under the list.
        if (currentPage == 1) {
            hideProgress();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            rvLoadingProgressBar.setVisibility(View.GONE);
        }

        List<FragmentNavSignatureDetails> tempSignatureDetailsList = fragmentNavData.pendingSignature;
        // Exits early when the server sent no list and nothing has been loaded yet.
        if (tempSignatureDetailsList == null && signatureDetailsList.size() == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDocuments.setVisibility(View.VISIBLE);
            return;
        }

        isFromsearch_already = _isFromsearch;

        if (fragmentNavData.isSuccess) {
            if (tempSignatureDetailsList == null) {
                return;
            }
            if (tempSignatureDetailsList.size() != 0) {
                noDocuments.setVisibility(View.GONE);

                // A batch whose size is a multiple of ten keeps paging enabled: 10 or 20 rows set
                // loading, 7 rows do not. An empty batch never reaches this check.
                if (tempSignatureDetailsList.size() % 10 == 0) {
                    loading = true;
                }

                // Search results replace the accumulated list instead of being appended to it.
                if (isFromsearch_already) {
                    signatureDetailsList = new ArrayList<>();
                }

                signatureDetailsList.addAll(tempSignatureDetailsList);

                // Later pages go into the existing adapter. Page one builds a fresh adapter over
                // signatureDetailsList.
                if (currentPage != 1) {
                    ((RecalledNavAdapter) adapter).addItems(tempSignatureDetailsList);
                    adapter.notifyDataSetChanged();
                } else {
                    setupRecyclerView(new RecalledNavAdapter(getContext(), this, this, signatureDetailsList), tempSignatureDetailsList);
                }
            } else {
                // An empty batch shows the empty view only if nothing was loaded before; otherwise
                // the rows already shown stay.
                if (signatureDetailsList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    noDocuments.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } else {
            // On an unsuccessful reply the empty view shows only when the adapter has no rows.
            if (adapter != null && adapter.getItemCount() != 0) {
                noDocuments.setVisibility(View.GONE);
            } else {
                noDocuments.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews("recalled");
        // Records "recalled" both in the MyTeamOrMe singleton and in shared preferences, so that
        // both hold the current tab.
        openMainPageTab(5, "Recalled");

        MyTeamOrMe.getInstance().setStatus("recalled");
        CustomSharedPreferences.putStringPref(activity, "recalled", CustomSharedPreferences.SP_KEY.STATUS);

        updateNoDocumentsView(CustomSharedPreferences.SP_KEY.RECALLED_COUNT);
        signatureDetailsList = new ArrayList<>();

        year_spinner_recalled = getView().findViewById(R.id.year_spinner_recalled);
        // The listener is attached before the spinner is populated, so onItemSelected handles the
        // year selections that follow.
        year_spinner_recalled.setOnItemSelectedListener(this);

        populateYearSpinner(yearList);
        updateSelectedYear("Recalled");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recalled_fragment, container, false);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.search_list);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchItem.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.search_list) {
            showSearchDialog("recalled");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Clears the list and detaches the adapter before loading page one, so rows from the
        // previous year are not mixed with the new results.
        signatureDetailsList.clear();
        currentPage = 1;

        if (adapter != null) {
            ((RecalledNavAdapter) adapter).clearItems();
        }

        if (recyclerView_swipe != null) {
            recyclerView_swipe.setAdapter(null);
        }
        selectedyear = yearList.get(position);
        loadDocuments(null, currentPage, isFromsearch, selectedyear);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void updateNoDocumentsView(CustomSharedPreferences.SP_KEY key) {
        // count changes only when the stored value is neither empty nor "0"; otherwise it keeps
        // its previous value.
        String recalledCountStr = CustomSharedPreferences.getStringPref(activity, key);
        if (!recalledCountStr.equals("") && !recalledCountStr.equals("0"))
            count = Integer.parseInt(recalledCountStr);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainPage) activity).upgrade_btn.setVisibility(View.GONE);
    }

    @Override
    public void onSearchResults(ArrayList<FragmentNavSignatureDetails> searchResult) {
        ((RecalledNavAdapter) adapter).setItems(searchResult);
    }

    /**
     * A static nested class that keeps explicit references to the fragment and the activity for
     * use when the call completes.
     */
    static class RecallRemarksCallback implements Callback<Root> {
        final RecalledNavFragment fragment;
        final Activity activity;

        public RecallRemarksCallback(RecalledNavFragment fragment, Activity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public void onFailure(Call<Root> call, Throwable e) {
            fragment.hideProgress();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Any transport failure shows the same generic server error.
            UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
        }

        @Override
        public void onResponse(Call<Root> call, Response<Root> response) {
            // Progress is hidden before the response is checked, so it is dismissed on every
            // outcome.
            fragment.hideProgress();

            if (BitmapTextHelper.isSuccessfulResponse(activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, response)) {
                Root reviewRootData = response.body();

                if (reviewRootData.isSuccess) {
                    String remarks = reviewRootData.response.remarks;
                    ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.remarks), remarks, activity, false);
                } else {
                    // When the request fails, only the first server message is shown.
                    String firstMessage = reviewRootData.messages.get(0);
                    ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), firstMessage, activity, false);
                }
            } else {
                // Falls back to the exception message when the error body cannot be read.
                String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                int key = response.code();
                UiUtils.handleErrorResponse(key, activity, error);
            }
        }
    }
}
