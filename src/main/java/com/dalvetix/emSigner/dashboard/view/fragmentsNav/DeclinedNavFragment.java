/*
 * Lists declined documents for the year picked in a spinner, on top of the paging, search and
 * empty-view state kept in BaseNavFragment (signatureDetailsList, adapter, currentPage, loading).
 * Choosing a year clears that state and asks loadDocuments for page 1. Each page then arrives in
 * onNavDataReceived, which builds a new DeclinedNavAdapter for page 1 or appends to the existing
 * one for later pages. Search results replace the adapter's rows directly. Tapping a row fetches
 * that workflow's decline remarks from the server and shows them in a dialog, and window touches
 * stay blocked while the request runs.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import java.io.IOException;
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
import com.dalvetix.emSigner.dashboard.adapter.DeclinedNavAdapter;
import com.dalvetix.emSigner.dashboard.singleton.MyTeamOrMe;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.declinedCommentRemarks.Root;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;

public class DeclinedNavFragment extends BaseNavFragment implements AdapterView.OnItemSelectedListener {


    /**
     * Shows search results by swapping the adapter's rows. The adapter must already be a
     * DeclinedNavAdapter for the cast to succeed.
     */
    @Override
    public void onSearchResults(ArrayList<FragmentNavSignatureDetails> searchResult) {
        ((DeclinedNavAdapter) adapter).replaceList(searchResult);
    }



    @Override
    public void onItemClick(int position) {
        // position indexes signatureDetailsList, so that list must be in the same order as the
        // adapter's rows.
        FragmentNavSignatureDetails signatureDetails= signatureDetailsList.get(position);
        int DOC_ID= signatureDetails.workFlowId;
        int WORKFLOW_TYPE = signatureDetails.workflowType;
        // Workflow type 5 gets an info dialog instead of a request, and no progress dialog or
        // touch block is started.
        if(WORKFLOW_TYPE==5) {
            ProgressUtil.showDialogWithClose(activity,
                    activity.getResources().getString(R.string.info),
                    getResources().getString(R.string.this_feature_not_avilable),
                    activity, false);
            return;
        }
        showProgress();
        // Blocks all touches on the window so no other row can be tapped while the remarks request
        // is in flight. The failure path below lifts the block again.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String token = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);
        // The auth token read from shared preferences is sent as an argument, together with the
        // row's workFlowId.
        ApiClient.createService(activity).declinedCommentsRemarks(token, DOC_ID).enqueue(new Callback<Root>() {
            @Override
            public void onResponse(Call<Root> call, Response<Root> response) {
                hideProgress();
                // Branches on BitmapTextHelper.isSuccessful, which is given the activity, the
                // touch-blocking flag and the response.
                if(BitmapTextHelper.isSuccessful(activity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,response)){
                    Root root = response.body();
                    // A reply can pass the check above and still report failure through isSuccess.
                    // In that case the first server message is shown as the error text.
                    if(root.isSuccess){
                        String remarkData = root.response.remarks;
                        ProgressUtil.showDialogWithClose(activity, "Remarks",remarkData,
                                activity,false);
                    }else{
                        ProgressUtil.showDialogWithClose(activity,
                                activity.getResources().getString(R.string.error),
                                root.messages.get(0),
                                activity, false);
                    }
                }else {
                    // Reading the error body can throw. On an IOException, the exception's message
                    // is used as the error text instead.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    int errorCode= response.code();
                    // The HTTP status code and the body text go to UiUtils.handleErrorResponse.
                    UiUtils.handleErrorResponse(errorCode, activity, error);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                hideProgress();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(activity, activity.getString(R.string.info),
                        activity.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Merges one page of declined documents into the list and decides whether to show the list or
     * the empty view.
     */
    @Override
    public void onNavDataReceived(FragmentNavData data, boolean isFromSearch) {
        List<FragmentNavSignatureDetails> declinedDocumentLists;

        // Page 1 loads behind the full-screen progress and touch block, while later pages load
        // behind the list's footer spinner, so only the matching indicator is hidden.
        if (currentPage == 1) {
            hideProgress();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            rvLoadingProgressBar.setVisibility(View.GONE);
        }


        declinedDocumentLists = data.pendingSignature;
        isFromsearch_already=isFromSearch;


        // No data and nothing shown yet means the empty view. If rows are already loaded, a null
        // page falls through to the checks below and the rows stay in place.
        if (declinedDocumentLists == null && signatureDetailsList.size() == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDocuments.setVisibility(View.VISIBLE);
            return;
        }

        if (data.isSuccess) {

            String message = data.messages.get(0);
            if (declinedDocumentLists != null) {
                // An empty page after earlier pages leaves the current rows as they are.
                if (declinedDocumentLists.size() == 0) {
                    if (signatureDetailsList.size() != 0) {
                        return;
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        noDocuments.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDocuments.setVisibility(View.GONE);
                    // Only a page whose size is a multiple of 10 sets loading. A page of 10 sets
                    // it; a page of 7 leaves it as it was.
                    if (declinedDocumentLists.size() % 10 == 0) {
                        loading = true;
                    }
                        /*
                        *If search is done from searchView
                        *then making the list empty for capturing the searched data
                        */
                    if(isFromSearch){
                        // A fresh list, so search results do not stack on rows from an earlier
                        // load.
                        signatureDetailsList = new ArrayList<>();
                    }
                    signatureDetailsList.addAll(declinedDocumentLists);
                    // Later pages are appended to the existing adapter. Page 1 gets a new adapter
                    // built over signatureDetailsList.
                    if (currentPage != 1){
                        ((DeclinedNavAdapter) adapter).addItems(declinedDocumentLists);
                        adapter.notifyDataSetChanged();
                    }else {
                        setupRecyclerView(new DeclinedNavAdapter(getContext(), this,this,
                                signatureDetailsList), declinedDocumentLists);
                    }
                }
            }
            return;
        } else if (adapter != null && adapter.getItemCount() != 0) {
            noDocuments.setVisibility(View.GONE);
            return;
        }
        noDocuments.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the search action to the toolbar. Tapping it is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.search_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.search_list);
        SearchView searchView=(SearchView) searchItem.getActionView();
        searchItem.setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.declined_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews("declined");
        openMainPageTab(4, "Decline");
        // Records "declined" as the current status, both in preferences and in the MyTeamOrMe
        // singleton, and resets the accumulated list before any year is loaded.
        CustomSharedPreferences.putStringPref(activity, "declined",
                CustomSharedPreferences.SP_KEY.STATUS);
        signatureDetailsList = new ArrayList<>();
        MyTeamOrMe.getInstance().setStatus("declined");
        updateNoDocumentsView(CustomSharedPreferences.SP_KEY.DECLINED_COUNT);

        year_spinner_declined = getView().findViewById(R.id.year_spinner_declined);
        // The listener is attached before the spinner is filled, so year selections reach
        // onItemSelected.
        year_spinner_declined.setOnItemSelectedListener(this);
        populateYearSpinner(yearList);
        updateSelectedYear("Declined");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.search_list) {
            // Opens the search dialog scoped to declined documents. super still runs and supplies
            // the return value.
            showSearchDialog("declined");
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        // After the base start, hides MainPage's upgrade button each time this fragment starts.
        // The host activity must be a MainPage for the cast to work.
        super.onStart();
        ((MainPage)activity).upgrade_btn.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A new year starts over: the list, the page counter, the adapter rows and the swipe
        // list's adapter are all reset before page 1 is requested.
        signatureDetailsList.clear();
        currentPage=1;
        if(adapter!=null)
            ((DeclinedNavAdapter) adapter).clearList();
        if (recyclerView_swipe != null) {
            recyclerView_swipe.setAdapter(null);
        }
        // position is used as an index into yearList, so the spinner's items must be in the same
        // order as yearList.
        selectedyear =yearList.get(position);
        loadDocuments(null, currentPage, isFromsearch, selectedyear);

    }



    /**
     * No selection leaves the current list untouched.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
