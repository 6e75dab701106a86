/*
 * Lets the user pick a signatory for each signer slot of a document, shown as an expandable list.
 * onCreate registers with EventBus, blocks touches behind a progress bar, turns responseSignerList
 * into the slot list signatoriesList and starts a fetch through GetSignatoryAPI. The reply arrives
 * on the main thread as a GetUserSignatoryEvent, which unblocks the window, builds the candidate
 * list and installs a CustomExpandableListAdapter over both lists. An ErrorEvents reply unblocks
 * the window and reports the error instead. replaceSignatory, the
 * SignatoryPickAdapter.IPickingName callback, swaps one slot's signer in both the local list and
 * the adapter.
 */
package com.dalvetix.emSigner.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.adapters.selectworkflow.CustomExpandableListAdapter;
import com.dalvetix.emSigner.adapters.selectworkflow.SignatoryPickAdapter;
import com.dalvetix.emSigner.common.Signatories.SignatoryResponse;
import com.dalvetix.emSigner.common.Signatories.SignatoryRoot;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.common.networks.GetSignatoryAPI;
import com.dalvetix.emSigner.delegate.connectivity.SignatoriesAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.data.SignatoryList;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.utils.DataStorage;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PickingSignatories extends AppCompatActivity implements SignatoryPickAdapter.IPickingName, OnSignerTypeClickListener {

    public static final String DOCUMENT_ID = "documentId";
    public static final String PICKING_BADGE_LIST = "picking_badge_list";
    public static final String SIGNATORIES_LIST = "signatories_list";
    public static final String PF_CONFIG_LIST = "pf_config_list";
    @BindView(R.id.expandableListView)
    protected ExpandableListView expandableListView;
    /**
     * One entry per signer slot, built in onCreate and indexed by the expandable list's group
     * position.
     */
    protected List<Signers> signatoriesList;
    /**
     * Candidate signatories from the server reply, with any entry named ME moved to the front.
     */
    protected ArrayList<Signers> signersList;
    protected CustomExpandableListAdapter adapter;
    protected List<Integer> pickedSignatoriesList;
    /**
     * Read in onCreate, so, like responseSignerList, it must be assigned before then or the loop
     * throws NullPointerException.
     */
    protected List<PfConfig> pfConfigList;
    protected int originalDocumentId;
    protected boolean isFirstSigner, isOrignator;
    protected ProgressBar progressBar;
    protected List<SignatoryList> responseSignerList;
    protected boolean isFromWorkflow;
    private GetSignatoryAPI signatoryAPI;
    private int documentId;
    private boolean isSigner;

    private boolean isAlreadyExit = false;

    /**
     * Hides the soft keyboard if a view has focus and collapses the group at this position. It
     * then writes the new signer into both signatoriesList and the adapter so the two stay in
     * step.
     */
    @Override
    public final void replaceSignatory(int position, Signers signers) {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        expandableListView.collapseGroup(position);
        signatoriesList.set(position, signers);
        adapter.replaceSignatory(position, signers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_signatories);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the subscriber methods below only receive
        // events while registered.
        EventBus.getDefault().register(this);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.select_user));

        //show progress bar
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
        // Touches stay blocked until onSignatoryUserEvent or onErrorEvent clears this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The base getDocumentId returns 0; a subclass can override it.
        this.documentId = getDocumentId();


        if (!isAlreadyExit) {
            // Copies responseSignerList, which must already be non-null, so the loops below work
            // on a snapshot.
            List<SignatoryList> signerList =
                    new ArrayList<>(responseSignerList);
            ArrayList<String> signerStrings = new ArrayList<>();
            for (int i = 0; i < signerList.size(); i++) {
                // The label is the signer's name when present, otherwise its signerType.
                signerStrings.add(signerList.get(i).name != null
                        ? signerList.get(i).name.toString() : signerList.get(i).signerType);
            }

            // Only the workflow flow records the labels in the shared DataStorage, keyed by
            // originalDocumentId.
            if (isFromWorkflow) {
                DataStorage.getInstance().putSignerStrings(originalDocumentId, signerStrings);
            }

            List<String> prefillIds = new ArrayList<>();
            for (int i = 0; i < pfConfigList.size(); i++) {
                prefillIds.add("" + pfConfigList.get(i).documentID);
            }

            signatoriesList = new ArrayList<>();
            if (isFromWorkflow) {
                DataStorage.getInstance().addConfigId(originalDocumentId);
            }
            for (int i = 0; i < signerList.size(); i++) {
                SignatoryList signatoryList = signerList.get(i);
                // A signer with an email becomes a Signers entry with its real subscriber id, name
                // and email; name is assumed non-null whenever emailId is set.
                if (signatoryList.emailId != null) {
                    signatoriesList.add(new Signers(signatoryList.subscriberId, signatoryList.name.toString(), signatoryList.emailId.toString(), signatoryList.isPredefinedSignatory, signatoryList.isSigner, 0));
                } else {
                    signatoriesList.add(new Signers(i, signatoryList.signerType, signatoryList.signerType + "@email.com", signatoryList.isPredefinedSignatory, signatoryList.isSigner, 0));
                }
            }
        }



        // Results come back through EventBus as a GetUserSignatoryEvent or ErrorEvents, not as a
        // return value.
        new GetSignatoryAPI(this).fetchSignatories(false);


    }

    public int getDocumentId() {
        return 0;
    }


    /**
     * Shows the progress bar, blocks touches and refetches the user list through SignatoriesAPI;
     * the same event subscribers handle the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Events.UserInfoEvent event) {
        //show progress bar
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new SignatoriesAPI(PickingSignatories.this).fetchUsers();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    /**
     * Unregisters so EventBus stops delivering events to a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents event) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // An error object goes to the Volley error handler. Otherwise the event's own title and
        // message are shown in a closable dialog.
        if (event.error != null) UiUtils.handleVolleyError(event.error, event.activity); else ProgressUtil.showDialogWithClose(event.activity, event.title, event.msg, event.activity, false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignatoryUserEvent(Events.GetUserSignatoryEvent event) {


        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        SignatoryRoot root = event.root;
        if (root.isSuccess) {
            List<SignatoryResponse> signatoryList = root.response;
            List<Signers> signersList = new ArrayList<>();

            for (int i = 0; i < signatoryList.size(); i++) {
                SignatoryResponse signerData = signatoryList.get(i);

                // Entries without an email are dropped. isExpired is read from event.root.response
                // at the same index i, which is the same list as signatoryList.
                if (signerData.email_Id != null) {
                    Signers signers = new Signers();
                    signers.setSubscriberId(signerData.subscriberId);
                    signers.setUserType(signerData.userType);
                    signers.setEmailId(signerData.email_Id);
                    signers.setName(signerData.fullName);
                    signers.setExpired(event.root.response.get(i).isExpired);
                    signersList.add(signers);
                }
            }

            this.signersList = new ArrayList<>();
            //always show ME as first signatory in the list
            for (Signers signers : signersList) {
                // Each ME entry is inserted at index 0, so [A, ME, B] becomes [ME, A, B]. With two
                // ME entries, the later one ends up first. getName must not return null.
                if (signers.getName().equals("ME")) {
                    this.signersList.add(0, signers);
                } else {
                    this.signersList.add(signers);
                }
            }


            //hide progress bar
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int device_width = displayMetrics.widthPixels;

            // Passes the slots and the candidates together, with this activity serving as both
            // listener arguments.
            adapter = new CustomExpandableListAdapter(this, signatoriesList, this.signersList, this, this, isOrignator, isSigner);
            // Places the group indicator near the right edge, rounding each dp value by adding 0.5
            // before truncation. On a 1080 px wide screen at density 2, the bounds are 1080 - 100
            // = 980 to 1080 - 20 = 1060.
            expandableListView.setIndicatorBounds(device_width
                    - (int) (50 * getResources().getDisplayMetrics().density + 0.5f),
                    device_width - (int) (10 * getResources().getDisplayMetrics().density + 0.5f));
            expandableListView.setAdapter(adapter);

        } else {
            // Shows only the first message; an empty messages list would throw
            // IndexOutOfBoundsException here.
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info),
                    event.root.messages.get(0), this, false);
        }

    }
}
