/*
 * Lists draft documents for the year picked in a spinner, using the paging, search and empty-view
 * state shared through BaseNavFragment. A year choice resets that state and asks loadDocuments for
 * page 1. Pages then arrive in onNavDataReceived, which builds a DraftsNavAdapter for page 1 and
 * appends to it for later pages. While started, the fragment is registered on the default
 * EventBus, so error events reach onErrorEvent on the main thread. onStart registers and onStop
 * unregisters, keeping the two calls paired.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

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
import com.dalvetix.emSigner.dashboard.adapter.DraftsNavAdapter;
import com.dalvetix.emSigner.dashboard.singleton.MyTeamOrMe;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DraftsNavFragment extends BaseNavFragment implements AdapterView.OnItemSelectedListener {

    private FragmentNavSignatureDetails myPendingSignatureObject;

    /**
     * Search results replace the adapter's rows directly. The adapter must already be a
     * DraftsNavAdapter for the cast to succeed.
     */
    @Override
    public void onSearchResults(ArrayList<FragmentNavSignatureDetails> searchResult) {
        ((DraftsNavAdapter) adapter).replaceList(searchResult);
    }




    @Override
    public void onNavDataReceived(FragmentNavData data, boolean isFromSearch) {
        List<FragmentNavSignatureDetails> draftsDocumentsLists;

        // Page 1 hides the full-screen progress and lifts the touch block; later pages only hide
        // the footer spinner.
        if (currentPage == 1) {
            hideProgress();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            rvLoadingProgressBar.setVisibility(View.GONE);
        }

        draftsDocumentsLists = data.pendingSignature;
        isFromsearch_already=isFromSearch;


        // Nothing received and nothing shown yet gives the empty view.
        if (draftsDocumentsLists == null && signatureDetailsList.size() == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDocuments.setVisibility(View.VISIBLE);
            return;
        }

        if (data.isSuccess) {

            // On success, a null or empty page changes nothing, so earlier rows stay visible.
            if (draftsDocumentsLists != null && draftsDocumentsLists.size() != 0) {
                    // A page of 10 or 20 sets loading; a page of 7 leaves it as it was.
                    if (draftsDocumentsLists.size() % 10 == 0) {
                        loading = true;
                    }
                    noDocuments.setVisibility(View.GONE);

                /*
                 *If search is done from searchView
                 *then making the list empty for capturing the searched data
                 */
                if (isFromSearch) {
                    // A fresh list, so search results do not stack on rows from an earlier load.
                    signatureDetailsList = new ArrayList<>();
                }
                signatureDetailsList.addAll(draftsDocumentsLists);

                // Later pages go through appendList on the existing adapter. Page 1 builds a new
                // adapter over signatureDetailsList.
                if (currentPage != 1) {
                    ((DraftsNavAdapter) adapter).appendList(draftsDocumentsLists);
                    adapter.notifyDataSetChanged();

                } else {
                    setupRecyclerView(
                            new DraftsNavAdapter(getContext(), this, this, signatureDetailsList), draftsDocumentsLists);

                }
            }
            return;
        } else if (adapter != null && adapter.getItemCount() != 0) {
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        noDocuments.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.search_list);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchItem.setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.drafts_fragment, container, false);
    }

    /**
     * Delivered on the main thread, so it can change the window and show dialogs. It hides
     * progress, lifts the touch block and shows the event's title and message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onErrorEvent(Events.ErrorEvents errorEvents) {
        hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(getActivity(),
                errorEvents.title, errorEvents.msg, getActivity(), false);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainPage) activity).upgrade_btn.setVisibility(View.GONE);
        // Registered here and unregistered in onStop, so events arrive only while the fragment is
        // started. EventBus throws if the same subscriber registers twice, so the two calls must
        // stay balanced.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initViews("drafts");
        signatureDetailsList = new ArrayList<>();
        openMainPageTab(3, "Drafts");
        MyTeamOrMe.getInstance().setStatus("drafts");
        CustomSharedPreferences.putStringPref(activity, "drafts",
                CustomSharedPreferences.SP_KEY.STATUS);
        year_spinner_drafts = getView().findViewById(R.id.year_spinner_drafts);
        // The listener is attached before the spinner is filled, so year selections reach
        // onItemSelected.
        year_spinner_drafts.setOnItemSelectedListener(this);
        populateYearSpinner(yearList);
        updateSelectedYear("Drafts");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.search_list) {
            // Opens the search dialog scoped to drafts. super still runs and supplies the return
            // value.
            showSearchDialog("drafts");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A new year starts over: the list, the page counter, the adapter rows and the swipe
        // list's adapter are reset before page 1 is requested.
        signatureDetailsList.clear();
        currentPage = 1;
        if (adapter != null)
            ((DraftsNavAdapter) adapter).clearList();
        if (recyclerView_swipe != null) {
            recyclerView_swipe.setAdapter(null);
        }
        // position is used as an index into yearList, so the spinner's items must be in the same
        // order as yearList.
        selectedyear = yearList.get(position);
        loadDocuments(null, currentPage, isFromsearch, selectedyear);
    }

    /**
     * No selection leaves the current list untouched.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
