/*
 * Lists the user's completed signing workflows for the year chosen in a spinner, as a paged
 * RecyclerView, and opens a tapped document in ShowPdf. A year change resets paging and calls
 * loadDocuments; onNavDataReceived then builds the adapter for page 1 or appends later pages.
 * Tapping an item goes to onSignatureAction, which fetches the document details; onDocumentsLoaded
 * then either asks for a password first or launches the viewer straight away. While a request runs
 * the window ignores touches, and the result callbacks or an EventBus error event lift that block.
 * Paging state and the list (signatureDetailsList, currentPage, loading, adapter) are fields not
 * declared here, so they come from BaseNavFragment.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.dashboard.adapter.CompletedNavAdapter;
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
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the callback for both the document-details request and the list-data request, and as the
 * year spinner's selection listener.
 */
public class CompletedNavFragment extends BaseNavFragment implements IGetAllDocumentsDetailsCallback, AdapterView.OnItemSelectedListener {
   public static final int DEFAULT_INDEX = 0;
    FragmentNavSignatureDetails fragmentNavSignatureDetails;

    @Override
    public final void onSignatureAction(long workflowId, int position, FragmentNavSignatureDetails item) {
        // The workflow id is saved as text, so 1234 is stored as "1234", under the WORKFLOW_ID
        // preference key before the fetch starts.
        CustomSharedPreferences.putStringPref(activity, "" + workflowId, CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
        showProgress();
        // Blocks every touch on the window so no other item can be tapped while details load;
        // onDocumentsLoaded and onErrorEvent are the places that clear this flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The same item is handed to the request and comes back in onDocumentsLoaded, so the
        // launched viewer gets the row the user tapped.
        new GetAllDocumentDetailsAPI(activity).fetchAllDocumentDetails(workflowId, item, this);
    }

    @Override
    public final void onDocumentsLoaded(Root<AllDocumentsDetailsResponse> response, FragmentNavSignatureDetails item) {
        // Progress and touch are restored before any branch, so the success, empty-body and
        // failure paths all leave the screen usable.
        hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Success with a body opens the document; success with a null body shows a generic error;
        // failure shows the server's first message.
        if (response.isSuccess) {
            if (response.response != null) {
                AllDocumentsDetailsResponse documentsDetails = response.response;
                ArrayList<LinkedWorkflowList> linkedWorkflowListArrayList=documentsDetails.linkedWorkflowList;
                if (documentsDetails.isPasswordProtected) {
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.password_dialog);
                    // Tapping outside does not dismiss the dialog; only the cancel or open buttons
                    // close it.
                    dialog.setCanceledOnTouchOutside(false);
                    EditText text = dialog.findViewById(R.id.password);
                    TextView cancel = dialog.findViewById(R.id.cancel);
                    TextView open = dialog.findViewById(R.id.open);

                    open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String password = text.getText().toString();
                            // An empty password keeps the dialog open and marks the field with an
                            // error, and no viewer is started.
                            if (password.length() == 0) {
                                text.setError(getResources().getString(R.string.please_enter_password));
                                return;
                            }
                            dialog.dismiss();
                            Intent i = new Intent(activity, ShowPdf.class);
                            i.putExtra("password", password);
                            // Unlike the unprotected path, this one sends the typed password and a
                            // fixed "Completed" status instead of item.status, and sends no
                            // IS_ORIGINATORY extra.
                            i.putExtra("status", "Completed");
                            i.putExtra("WORKFLOW_ID", item.workFlowId);
                            i.putExtra("item", item);
                            i.putExtra("AllowDownload", documentsDetails.allowDownload);
                            // The full details and the linked workflows reach ShowPdf through its
                            // static fields, not through extras, and are set just before
                            // startActivity.
                            ShowPdf.response = documentsDetails;
                           ShowPdf.linkedWorkflowListArrayList=documentsDetails.linkedWorkflowList;
                            startActivity(i);
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(activity, ShowPdf.class);
                    intent.putExtra("status", item.status);
                    intent.putExtra("item", item);
                    intent.putExtra("WORKFLOW_ID", item.workFlowId);
                    intent.putExtra("IS_ORIGINATORY", false);
                    intent.putExtra("item", item);
                    intent.putExtra("AllowDownload", documentsDetails.allowDownload);
                    ShowPdf.response = documentsDetails;
                    ShowPdf.linkedWorkflowListArrayList=documentsDetails.linkedWorkflowList;
                    startActivity(intent);
                }
            } else {
                    ProgressUtil.showDialogWithClose(getActivity(), getActivity().getResources().getString(R.string.error), getResources().getString(R.string.something_went_wrong), getActivity(), false);
            }
        } else {
            // Shows only the first server message, so messages must hold at least one entry when
            // isSuccess is false.
            ProgressUtil.showDialogWithClose(getActivity(), getActivity().getResources().getString(R.string.info), response.messages.get(0), getActivity(), false);
        }
    }

    /**
     * Search results replace the adapter's contents wholesale; signatureDetailsList is left as it
     * was.
     */
    @Override
    public final void onSearchResults(ArrayList<FragmentNavSignatureDetails> signatureDetailsList) {
        ((CompletedNavAdapter) adapter).replaceList(signatureDetailsList);
    }

    @Override
    public final void onNavDataReceived(FragmentNavData data, boolean isFromSearch) {
        // Page 1 was loaded behind the full-screen progress with touches blocked; later pages only
        // show the inline bar at the bottom of the list.
        if (currentPage == 1) {
            hideProgress();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            rvLoadingProgressBar.setVisibility(View.GONE);
        }
        isFromsearch_already = isFromSearch;
        List<FragmentNavSignatureDetails> pendingSignature = data.pendingSignature;
        // Nothing in this response and nothing loaded earlier: the empty-state view is shown and
        // the method stops here.
        if (pendingSignature == null && signatureDetailsList.size() == 0) {
           recyclerView_swipe.setVisibility(View.VISIBLE);
            noDocuments.setVisibility(View.VISIBLE);
            return;
        }
        if (data.isSuccess) {
            if (pendingSignature != null) {
                if (pendingSignature.size() != 0) {
                    // a full page of 10 means more pages may follow
                    if (pendingSignature.size() % 10 == 0) {
                        // Set only to true here; a short page, such as 7 items, leaves the flag
                        // unchanged.
                        loading = true;
                    }

                    noDocuments.setVisibility(View.GONE);
                    if (isFromSearch) {
                        // A search result starts a fresh list instead of adding to pages already
                        // loaded.
                        signatureDetailsList = new ArrayList<>();
                    }
                    signatureDetailsList.addAll(pendingSignature);
                    // Later pages are appended to the existing adapter; page 1 builds a new
                    // adapter over signatureDetailsList and hands it to setupRecyclerView.
                    if (currentPage != 1) {
                        ((CompletedNavAdapter) adapter).addItems(pendingSignature);
                        adapter.notifyDataSetChanged();
                    } else {
                        CompletedNavAdapter completedNavAdapter = new CompletedNavAdapter(getContext(), this, CompletedNavFragment.this, signatureDetailsList);
                        setupRecyclerView(completedNavAdapter, pendingSignature);
                    }
                    return;
                } else {
                    // An empty page after earlier items keeps the current list; an empty first
                    // page hides the list and falls through to the empty-state view.
                    if (signatureDetailsList.size() != 0) {
                        return;
                    }
                    recyclerView_swipe.setVisibility(View.GONE);
                }
            } else if (signatureDetailsList.size() != 0) {
                // A null page is reached here only when items are already loaded, since the
                // earlier check returns for an empty list.
                noDocuments.setVisibility(View.GONE);
                return;
            }
        } else {
            // Uses the first message, or falls back to the text of the first pendingSignature
            // entry when that message is null.
            String errorMsg = data.messages.get(0);
            if (errorMsg == null) {
                errorMsg = data.pendingSignature.get(0).toString();
            }
            ProgressUtil.showDialogWithClose(getActivity(), getActivity().getResources().getString(R.string.info), errorMsg, getActivity(), false);
            // Items already on screen stay visible after an error; the empty-state view appears
            // only when the adapter shows nothing.
            if (adapter != null && adapter.getItemCount() != 0) {
                return;
            }
        }
        // Reached for an empty first page, or for a failure while the adapter holds no items.
        noDocuments.setVisibility(View.VISIBLE);

    }
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The search item opens a dialog through onOptionsItemSelected rather than filtering in
        // place.
        menuInflater.inflate(R.menu.search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.search_list);
        SearchView search = (SearchView) menuItem.getActionView();
        menuItem.setVisible(true);

    }

    public CompletedNavFragment() {
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView ties the subscription to the view's
        // lifetime; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.completed_fragment, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents event) {
        hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.handleVolleyError(event.error, event.activity);
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews("completed");
        openMainPageTab(6, "Completed");
        MyTeamOrMe.getInstance().setStatus("completed");
        // The completed status is recorded both in the MyTeamOrMe singleton and in shared
        // preferences.
        CustomSharedPreferences.putStringPref(activity, "completed", CustomSharedPreferences.SP_KEY.STATUS);
        // The list is created before the spinner gets its listener and its years, because
        // onItemSelected clears this list.
        signatureDetailsList = new ArrayList<>();
        year_spinner_complted.setOnItemSelectedListener(this);
        updateNoDocumentsView(CustomSharedPreferences.SP_KEY.COMPLETED_COUNT);
        populateYearSpinner(yearList);
        updateSelectedYear("Completed");
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((MainPage) activity).upgrade_btn.setVisibility(View.GONE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() ==  R.id.search_list) {
            showSearchDialog("completed");
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // Picking the second year, for example, sets selectedyear to yearList.get(1) and reloads
        // from page 1.
        selectedyear = yearList.get(position);

        signatureDetailsList.clear();
        currentPage = 1;
        if (adapter != null)
        ((CompletedNavAdapter) adapter).clearList();
        if (recyclerView_swipe != null) {
            // Detaching the adapter means page 1 of the new year builds a fresh adapter in
            // onNavDataReceived.
            recyclerView_swipe.setAdapter(null);
        }
        // Passes isFromsearch, which differs from the isFromsearch_already field set in
        // onNavDataReceived.
        loadDocuments(null, currentPage, isFromsearch, selectedyear);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }

}
