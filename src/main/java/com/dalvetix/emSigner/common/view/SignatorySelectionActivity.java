/*
 * Lets the user pick one signatory from their list and return it as a signer or a reviewer.
 * onCreate registers with EventBus and calls loadSignatories, which blocks touches, shows progress
 * and asks GetSignatoryAPI for the list. GetUsersSuccessEvent or onErrorEvent then unblocks the
 * screen. A successful list is filtered against the intent's predefined extras, has any "ME" entry
 * moved to the front, and is shown through SignatorySelectionAdapter. Tapping a row enables the
 * add button, which returns result code 2 with the chosen Signers.
 */
package com.dalvetix.emSigner.common.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.Signatories.SignatoryResponse;
import com.dalvetix.emSigner.common.adapter.SignatorySelectionAdapter;
import com.dalvetix.emSigner.common.callback.IItemClickListener;
import com.dalvetix.emSigner.common.networks.GetSignatoryAPI;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPdf;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.view.BaseFlexiForm;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.normalworkflow.view.NormalWorkflowShowPdfActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocDetailsActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SignatorySelectionActivity extends AppCompatActivity implements IItemClickListener {

    /**
     * Row last chosen through onItemClick; while it is null, returnResult sends no "signers"
     * extra.
     */
    Signers signers = null;
    SearchView searchSigner;
    private AppCompatButton signer, reviewer;
    private Button addUser;
    private RecyclerView recyclerView;
    private SignatorySelectionAdapter adapter;
    /**
     * Replaced as a whole by each successful load; SwipeDeleteCallback reads models from it by
     * adapter position.
     */
    private ArrayList<Signers> signatoriesListName = new ArrayList<>();
    private ProgressBar progressBar;
    private Paint paint = new Paint();
    private boolean isFromFlexi;
    /**
     * True for the signer tab, which is the default, and false after reviewer is tapped; copied
     * onto the chosen Signers only in returnResult.
     */
    private boolean isSigner = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetUsersSuccessEvent(Events.GetUserSignatoryEvent event) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // On failure, only the first entry of messages is shown, and the existing list stays on
        // screen.
        if (event.root.isSuccess) {
            List<SignatoryResponse> response = event.root.response;
            ArrayList<Signers> signatoriesList = new ArrayList<>();
            ArrayList<Signers> sortedSignatoriesList = new ArrayList<>();
            // Entries with no email are dropped. An entry is also skipped when its email equals
            // SIGNER_EMAIL_ID, its subscriberId is in PRE_DEFINED_SIGNATORIES, or its email is in
            // PRE_DEFINED_EMAIL_IDS.
            for (int i = 0; i < response.size(); i++) {
                SignatoryResponse model = response.get(i);
                if (model.email_Id != null) {
                    boolean isEqual = false;
                    if ((getIntent() != null ? getIntent().getStringExtra("SIGNER_EMAIL_ID") : null) != null) {
                        isEqual = (getIntent() != null ? getIntent().getStringExtra("SIGNER_EMAIL_ID") : null).equals(model.email_Id);
                    }

                    //define signer
                    List<Integer> predefinedSigners = null;
                    if (getIntent() != null) {
                        predefinedSigners = (List<Integer>) getIntent().getSerializableExtra("PRE_DEFINED_SIGNATORIES");
                    }

                    if (predefinedSigners != null) {
                        for (int j = 0; j < predefinedSigners.size(); j++) {
                            if (predefinedSigners.get(j) == (model.subscriberId)) {
                                isEqual = true;
                                break;
                            }
                        }
                    }

                    List<String> predefinedSignersEmailId = null;
                    if (getIntent() != null) {
                        predefinedSignersEmailId = (List<String>) getIntent().getSerializableExtra("PRE_DEFINED_EMAIL_IDS");
                    }

                    if (predefinedSignersEmailId != null) {
                        for (int j = 0; j < predefinedSignersEmailId.size(); j++) {
                            if (predefinedSignersEmailId.get(j).equals(model.email_Id)) {
                                isEqual = true;
                                break;
                            }
                        }
                    }

                    if (isEqual) {
                        continue;
                    }
                    Signers setModel = new Signers();
                    setModel.setSubscriberId(model.subscriberId);
                    setModel.setUserType(model.userType);
                    setModel.setEmailId(model.email_Id);
                    setModel.setName(model.fullName);
                    setModel.activate();
                    setModel.setOnboarded(model.IsOnboarded);
                    setModel.setExpired(model.isExpired);
                    signatoriesList.add(setModel);
                }
            }

            // Each "ME" entry is inserted at index 0 and the others keep server order, so [A, ME,
            // B] becomes [ME, A, B]. With several "ME" entries, the last one ends up first.
            for (Signers iterator : signatoriesList) {
                if (iterator.getName().equals("ME")) {
                    sortedSignatoriesList.add(0, iterator);
                } else {
                    sortedSignatoriesList.add(iterator);
                }
            }

            signatoriesListName = sortedSignatoriesList;
            // A new adapter replaces the old one on every successful load, but the signers field
            // still holds the model tapped earlier.
            adapter = new SignatorySelectionAdapter(this, signatoriesListName, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            return;
        } else {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), event.root.messages.get(0), this, false);
        }
    }

    /**
     * One progress bar is reused across loads. Touches stay blocked until one of the two EventBus
     * handlers clears the flag.
     */
    void loadSignatories() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new GetSignatoryAPI(this).fetchSignatories(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signatory_selection);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, and kept ahead of the first
        // loadSignatories() call below.
        EventBus.getDefault().register(this);
        signer = findViewById(R.id.signer);
        reviewer = findViewById(R.id.reviewer);
        recyclerView = findViewById(R.id.listofSignatories);
        addUser = findViewById(R.id.adduser);
        searchSigner = findViewById(R.id.searchsigner);
        if (getIntent() != null) {
            isFromFlexi = getIntent().getBooleanExtra("IS_FROM_FLEXI", false);
        }
        addUser.setOnClickListener(v -> {
            returnResult(SignatorySelectionActivity.this);


        });

        // Each keystroke passes the trimmed text to the adapter's filter. Submit returns false, so
        // SearchView handles it in its default way.
        searchSigner.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                String searchquery = query.trim();
                if (adapter != null)
                    adapter.filterSigners(searchquery);
                return true;
            }
        });

        // Clears the adapter's rows and selection before reloading, so the list is empty while the
        // request runs. addUser stays disabled until a row is tapped again.
        signer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isSigner = true;

                signer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                reviewer.setBackgroundColor(getResources().getColor(R.color.grey));

                if (adapter != null) {
                    adapter.getSignerList().clear();
                    adapter.setSelectedItem(-1);
                    adapter.notifyDataSetChanged();
                }
                addUser.setEnabled(false);
                loadSignatories();

            }
        });

        // Same steps as the signer tab, with isSigner false and the button colours swapped.
        reviewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isSigner = false;

                reviewer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                signer.setBackgroundColor(getResources().getColor(R.color.grey));

                if (adapter != null) {
                    adapter.getSignerList().clear();
                    adapter.setSelectedItem(-1);
                }
                addUser.setEnabled(false);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                loadSignatories();

            }
        });

        //fetch signatories
        loadSignatories();
    }

    /**
     * Picks the target class from intent extras in this order: IS_FROM_FLEXI gives BaseFlexiForm,
     * then FLEXI_FORM_SIGNATURE gives ShowPendingDocsPdf, then FLEXI_FORM_SIGNATURE_PREVIOUS_PDF
     * gives ShowPdf, then IS_FROM_NORMAL_WORKFLOW gives NormalWorkflowShowPdfActivity, and
     * otherwise UploadDocDetailsActivity. The intent is only returned through setResult and is
     * never started.
     */
    private static void returnResult(final SignatorySelectionActivity activity) {
        Class<?> GoTo;
        if (activity.isFromFlexi)
            GoTo = BaseFlexiForm.class;
        else
            GoTo = (activity.getIntent() != null ? activity.getIntent().getBooleanExtra("FLEXI_FORM_SIGNATURE", false) : false) ?
                    ShowPendingDocsPdf.class : (activity.getIntent() != null ? activity.getIntent().getBooleanExtra("FLEXI_FORM_SIGNATURE_PREVIOUS_PDF", false) : false) ?
                    ShowPdf.class : activity.getIntent().getBooleanExtra("IS_FROM_NORMAL_WORKFLOW", false) ? NormalWorkflowShowPdfActivity.class
                    : UploadDocDetailsActivity.class;

        Intent goTo = new Intent(activity, GoTo);
        if (activity.signers != null) {
            // isSigner is written at return time, so the tab that is active when the button is
            // pressed decides the role.
            activity.signers.setSigner(activity.isSigner);
            goTo.putExtra("signers", activity.signers);
        }
        activity.setResult(2, goTo);
        activity.finish();
    }

    /**
     * Package-level accessor that lets SwipeDeleteCallback reach the adapter.
     */
    static SignatorySelectionAdapter getAdapter(SignatorySelectionActivity activity) {
        return activity.adapter;
    }

    static ArrayList<Signers> getSignatoriesListName(SignatorySelectionActivity activity) {
        return activity.signatoriesListName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int itemPosition, Signers model) {
        addUser.setEnabled(true);
        signers = model;
        adapter.setSelectedItem(itemPosition);
    }

    /**
     * If the event carries error, it goes to UiUtils.handleVolleyError. Otherwise a dialog with
     * the event's title and message is shown on the event's activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents event) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (event.error != null) UiUtils.handleVolleyError(event.error, event.activity); else ProgressUtil.showDialogWithClose(event.activity, event.title, event.msg, event.activity, false);
    }


}
