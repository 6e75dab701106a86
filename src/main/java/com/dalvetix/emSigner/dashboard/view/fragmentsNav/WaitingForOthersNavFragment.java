/*
 * Shows the cosign ("In Progress") workflows for a chosen year as a paged list and opens a tapped
 * workflow in ShowPdf. Choosing a year in the spinner resets the list and page counter and calls
 * loadDocuments. Each page arrives in onNavDataReceived, which builds the adapter on page 1 and
 * appends to it afterwards. A tap or a signature action fetches the workflow's document details,
 * and onDocumentsLoaded opens ShowPdf, asking for a password first when the document is protected.
 * The list, page number, adapter and progress views are inherited and shared by these callbacks,
 * and error events arrive through EventBus only between onStart and onStop.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.dashboard.adapter.WaitingForOthersNavAdapter;
import com.dalvetix.emSigner.dashboard.callback.IGetAllDocumentsDetailsCallback;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.LinkedWorkflowList;
import com.dalvetix.emSigner.dashboard.network.api.GetAllDocumentDetailsAPI;
import com.dalvetix.emSigner.dashboard.singleton.MyTeamOrMe;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.CustomSharedPreferences.SP_KEY;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaitingForOthersNavFragment extends BaseNavFragment implements IGetAllDocumentsDetailsCallback, OnItemSelectedListener
{
    /**
     * Row last chosen in onItemClick; getPendingSignatureObject returns it.
     * It stays null until the first tap.
     */
    private FragmentNavSignatureDetails myPendingSignatureObject;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initViews("cosign");

        // The list must exist before the spinner listener is attached, because onItemSelected
        // clears it before each load.
        signatureDetailsList = new ArrayList<>();

        openMainPageTab(2, "In Progress");

        // The "cosign" status is recorded in the MyTeamOrMe singleton here and in shared
        // preferences below.
        MyTeamOrMe.getInstance().setStatus("cosign");

        populateYearSpinner(yearList);

        CustomSharedPreferences.putStringPref(activity, "cosign", SP_KEY.STATUS);
        updateSelectedYear("Cosign");
        // Attached last, once yearList and the list are ready; every year change goes through
        // onItemSelected.
        year_spinner_wait_for_oth.setOnItemSelectedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.waitforothers_fragment, container, false);
    }

    @Override
    public void onItemClick(int position)
    {
        // The row is remembered even when it turns out not to be openable, so
        // getPendingSignatureObject returns the last tap whatever the outcome.
        myPendingSignatureObject = signatureDetailsList.get(position);
        // Bulk (lot) documents and workflow type 5 cannot be opened from here
        if (myPendingSignatureObject.lotId != 0)
        {
            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), getResources().getString(R.string.bulk_not_feature), activity, false);
        } else if (myPendingSignatureObject.workflowType != 5)
        {
            int workFlowId = myPendingSignatureObject.workFlowId;
            // The workflow ID is saved as a string in preferences under WORKFLOW_ID before the
            // fetch; for ID 42 the stored value is "42".
            CustomSharedPreferences.putStringPref(activity, workFlowId + "", SP_KEY.WORKFLOW_ID);
            showProgress();
            // Touches stay blocked until onDocumentsLoaded or onErrorEvent clears the flag.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // This fragment is the callback, so the result comes back in onDocumentsLoaded with
            // the same row.
            new GetAllDocumentDetailsAPI(activity).fetchAllDocumentDetails(workFlowId, myPendingSignatureObject, this);
        } else {
            ProgressUtil.showDialogWithClose(activity, getResources().getString(R.string.info), getResources().getString(R.string.not_available_data), activity, false);
        }
    }

    @Override
    public void onDocumentsLoaded(Root<AllDocumentsDetailsResponse> rootObject, FragmentNavSignatureDetails item) {
        // Progress and the touch block are released first, whatever the outcome.
        hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if(rootObject.isSuccess) {
            if (rootObject.response != null) {
                AllDocumentsDetailsResponse allDocumentsDetailsResponse =  rootObject.response;

                ArrayList<LinkedWorkflowList> linkedWorkflowListArrayList =  allDocumentsDetailsResponse.linkedWorkflowList;

                int subscriberId = CustomSharedPreferences.getIntPref(activity, SP_KEY.SUBSCRIBER_ID);
                // The user counts as originator when the row's originatorId equals the
                // SUBSCRIBER_ID stored in preferences, and this flag is passed to ShowPdf as
                // IS_ORIGINATORY.
                boolean isOriginator = item.originatorId == subscriberId;

                if(allDocumentsDetailsResponse.isPasswordProtected){
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.password_dialog);
                    // Touching outside does not close the dialog; only Cancel or a non-empty
                    // password does.
                    dialog.setCanceledOnTouchOutside(false);
                    EditText passwordEdit = dialog.findViewById(R.id.password);
                    TextView cancel = dialog.findViewById(R.id.cancel);
                    TextView open = dialog.findViewById(R.id.open);

                    open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String password =  BitmapTextHelper.getInputText(passwordEdit);
                            // An empty password only marks the field with an error and keeps the
                            // dialog open.
                            if (password.length() == 0)
                            {
                                passwordEdit.setError(getResources().getString(R.string.please_enter_password));
                            } else {
                                dialog.dismiss();
                                String displayName = item.displayName;

                                Intent in = new Intent(activity, ShowPdf.class);
                                in.putExtra("password", password);
                                in.putExtra("IS_ORIGINATORY", isOriginator);
                                in.putExtra("status", "Cosign-Pending");
                                in.putExtra("WORKFLOW_ID", item.workFlowId);
                                in.putExtra("item", item);
                                in.putExtra("AllowDownload", allDocumentsDetailsResponse.allowDownload);
                                // ShowPdf takes the full response and linked workflows through
                                // static fields set just before the start, while the smaller
                                // values travel as extras.
                                ShowPdf.response = allDocumentsDetailsResponse;
                                ShowPdf.linkedWorkflowListArrayList = allDocumentsDetailsResponse.linkedWorkflowList;
                                startActivity(in);
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    // Same launch as the protected case, without the password extra.
                    Intent intent = new Intent(activity, ShowPdf.class);
                    intent.putExtra("status", "Cosign-Pending");
                    intent.putExtra("WORKFLOW_ID", item.workFlowId);
                    intent.putExtra("IS_ORIGINATORY", isOriginator);
                    intent.putExtra("item", item);
                    intent.putExtra("AllowDownload", allDocumentsDetailsResponse.allowDownload);
                    ShowPdf.response = allDocumentsDetailsResponse;
                    ShowPdf.linkedWorkflowListArrayList = allDocumentsDetailsResponse.linkedWorkflowList;
                    startActivity(intent);
                }

            } else {
                // A successful result without a response shows the first server message.
                ProgressUtil.showDialogWithClose(getActivity(), getActivity().getResources().getString(R.string.info), rootObject.messages.get(0), getActivity(), false);
            }
        }
        else{
            // Any unsuccessful result shows the generic something_went_wrong text.
            ProgressUtil.showDialogWithClose(getActivity(), getActivity().getResources().getString(R.string.info), getActivity().getResources().getString(R.string.something_went_wrong) , getActivity(), false);
        }
    }

    /**
     * Gives access to the tapped row. Returns null before any tap.
     */
    public static FragmentNavSignatureDetails getPendingSignatureObject(WaitingForOthersNavFragment waitingForOthersNavFragment) {
        return waitingForOthersNavFragment.myPendingSignatureObject;
    }

    /**
     * Skips the lot and workflow-type checks of onItemClick and fetches directly for the given ID;
     * the result also goes to onDocumentsLoaded.
     */
    @Override
    public void onSignatureAction(long workFlowId, int actionOn, FragmentNavSignatureDetails item) {
        CustomSharedPreferences.putStringPref(activity, workFlowId+"", SP_KEY.WORKFLOW_ID);
        showProgress();

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new GetAllDocumentDetailsAPI(activity).fetchAllDocumentDetails(workFlowId, item, this);
    }

    /**
     * Replaces the adapter's rows with the search results; the adapter must already be a
     * WaitingForOthersNavAdapter, and signatureDetailsList is left unchanged.
     */
    @Override
    public void onSearchResults(ArrayList<FragmentNavSignatureDetails> searchResult) {
        ((WaitingForOthersNavAdapter) adapter).replacePendingList(searchResult);
    }

    @Override
    public void onNavDataReceived(FragmentNavData navData, boolean isFromsearch) {

        // On page 1 this releases the full-screen progress and the touch block; on later pages it
        // hides only the list's own progress bar.
        if(currentPage == 1){
            hideProgress();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }else{
            rvLoadingProgressBar.setVisibility(View.GONE);
        }

        List<FragmentNavSignatureDetails> fragmentNavDataList = navData.pendingSignature;
        isFromsearch_already = isFromsearch;

        // The empty state is shown only when the server sent no list and nothing is loaded yet; a
        // null list with rows already loaded falls through and, on success, changes nothing.
        if (fragmentNavDataList == null && signatureDetailsList.size() == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDocuments.setVisibility(View.VISIBLE);
            return;
        }

        if (navData.isSuccess) {
            if (fragmentNavDataList == null) {
                return;
            }
            if (fragmentNavDataList.size() == 0) {
                return;
            }

            // A full page of 10 means more pages may follow
            if (fragmentNavDataList.size() % 10 == 0) {
                // For example, 20 rows set loading and 7 rows do not; nothing in this method sets
                // it back to false.
                loading = true;
            }

            noDocuments.setVisibility(View.GONE);

            if (isFromsearch) {
                // A search result starts a fresh list instead of adding to the current one.
                signatureDetailsList = new ArrayList<FragmentNavSignatureDetails>();
            }

            signatureDetailsList.addAll(fragmentNavDataList);

            if (currentPage == 1) {

                // Page 1 builds a new adapter around signatureDetailsList itself, while later
                // pages hand only the new rows to addAllItems.
                setupRecyclerView(new WaitingForOthersNavAdapter(getContext(), this, this, signatureDetailsList), fragmentNavDataList);
            } else {
                ((WaitingForOthersNavAdapter) adapter).addAllItems(fragmentNavDataList);
                adapter.notifyDataSetChanged();
            }

        } else {
            // On failure, rows already in the adapter stay as they are. Otherwise the empty state
            // shows.
            if (adapter != null && adapter.getItemCount() != 0) {
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            noDocuments.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the search menu and makes its search item visible.
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.search_list);
        SearchView sv = (SearchView) item.getActionView();
        item.setVisible(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item opens the search dialog, with the "cosign" status; every item is
        // still passed to the superclass.
        switch (item.getItemId()) {

            case R.id.search_list:
                showSearchDialog("cosign");
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onErrorEvent(Events.ErrorEvents errorEvents) {
        // Runs on the main thread through EventBus, releasing progress and the touch block before
        // handing the error to UiUtils.
        hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.handleVolleyError(errorEvents.error, errorEvents.activity);
    }


    @Override
    public void onStart() {
        // Requires the host activity to be a MainPage, since the next line casts it to hide the
        // upgrade button.
        super.onStart();

        ((MainPage) activity).upgrade_btn.setVisibility(View.GONE);
        // Registering here and unregistering in onStop limits error events to while the fragment
        // is started; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // A year change resets paging: the list is emptied, the page returns to 1 and the adapter
        // is detached, so the next page-1 result in onNavDataReceived builds a fresh adapter.
        selectedyear =  yearList.get(pos);
        signatureDetailsList.clear();
        currentPage = 1;

        if(adapter != null){
            ((WaitingForOthersNavAdapter)adapter).clearPendingList();
        }

        if(recyclerView_swipe != null) {
            recyclerView_swipe.setAdapter(null);
        }

        // The current isFromsearch flag is passed through unchanged along with the chosen year.
        loadDocuments(null, currentPage, isFromsearch, selectedyear);
    }

    /**
     * Clearing the selection leaves the loaded list as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
