/*
 * Screen for delegating a workflow to another signer: it loads the candidate signers, lets the
 * user pick one email from a searchable dialog, validates the form and submits the delegation.
 * onCreate registers on EventBus, shows a progress bar, blocks touches and calls
 * SignatoriesAPI.fetchDelegateUsers. GetUsersSuccessEvent then fills the emailids, names and
 * emailids_names lists that both the picker and delegateDocument read. delegateDocument submits
 * through DelegateAPI, and the result arrives in DelegateSuccessEvent. An AlertDialogEvent with
 * isSuccess returns to MainPage, and each result handler hides the progress bar and clears the
 * touch block.
 */
package com.dalvetix.emSigner.delegate.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.common.Signatories.SignatoryResponse;
import com.dalvetix.emSigner.delegate.connectivity.DelegateAPI;
import com.dalvetix.emSigner.delegate.connectivity.SignatoriesAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utility;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DelegateActivity extends AppCompatActivity {
    @BindView(R.id.delegate_cancel)
    MaterialButton delegate_cancel;
    @BindView(R.id.delegate_delegate)
    MaterialButton delegate_delegate;
    @BindView(R.id.delegate_name)
    TextInputEditText delegate_name;
    @BindView(R.id.delegate_reason)
    TextInputEditText reason_edit;
    @BindView(R.id.delegate_emailid)
    TextView delegate_emailid;
    private ProgressBar progressBar;
    @BindView(R.id.delegate_name_til)
    TextInputLayout delegate_name_til;
    @BindView(R.id.delegate_reason_til)
    TextInputLayout delegate_reason_til;

    /**
     * names and emailids run in parallel: index i of each describes the same signer, so any
     * removal has to be made in both.
     */
    ArrayList<String> names;
    /**
     * Entries take the form name[email], such as Ann[a1] for the name Ann and the email a1; the
     * picker's click handler recovers the name from them.
     */
    List<String> emailids_names;
    ArrayList<String> emailids;

    Dialog dialog;
    /**
     * Deduplicated copy of the fetched signers, rebuilt on each successful fetch.
     */
    ArrayList<SignatoryResponse> signersArrayList = null;
    ArrayList<String> workflow_signers = new ArrayList<>();
    ArrayList<String> workflowsigner_names = new ArrayList<>();
    String email = null;
    String name = null;
    ArrayList<String> emailids_list;
    /**
     * Guards the email field's click so that further taps within a second of opening the picker do
     * not open another dialog; the delayed runnable in onCreate resets it.
     */
    boolean isButtonClicked;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delegate_layout);
        ButterKnife.bind(this);

        // Registration must come before the fetch below so that its result events have a
        // subscriber.
        EventBus.getDefault().register(this);

        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
        // Touches stay blocked until the fetch's outcome clears the flag, either in
        // SignatoriesAPI's error paths or in GetUsersSuccessEvent.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        /*
        * get the signatory list delegate users
        * */
        new SignatoriesAPI(this).fetchDelegateUsers();

        delegate_emailid.setOnClickListener(v -> {

            if (!isButtonClicked) {
                isButtonClicked = true;
                dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_searchable_spinner);
                // Fixed dialog size in pixels, 1000 wide by 1200 high, whatever the screen
                // density.
                dialog.getWindow().setLayout(1000, 1200);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                EditText editText = dialog.findViewById(R.id.edit_text);
                ListView listView = dialog.findViewById(R.id.list_view);
                // emailids is null until the signer fetch succeeds, so in that case the dialog
                // lists nothing rather than failing.
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.share_individual_array_item, emailids != null ? emailids : new ArrayList<String>());
                listView.setAdapter(adapter);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The adapter's built-in filter narrows the shown emails to the typed
                        // text. Because of this, getItem in the click handler returns the item as
                        // it is shown, not the one at its original index.
                        adapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                listView.setOnItemClickListener((parent, view, position, id) -> {
                    delegate_emailid.setText(adapter.getItem(position));

                    String selected_emailid = null;

                    // The placeholder Select emailId, compared without case, picks no signer and
                    // leaves the name field untouched.
                    if (!adapter.getItem(position).equalsIgnoreCase("Select emailId")) {
                        selected_emailid = adapter.getItem(position).split("\\[")[0];

                        for (int i = 0; i < emailids_names.size(); i++) {
                            // Each emailids_names entry is name[email], so index 1 of the split is
                            // the email still carrying its closing bracket, hence the added "]"
                            // below. For example, Ann[a1] splits into Ann and a1], so choosing a1
                            // fills in the name Ann.
                            String splitted_name = emailids_names.get(i).split("\\[")[1];

                            if (splitted_name.equals(selected_emailid + "]")) {
                                delegate_name.setText(emailids_names.get(i).split("\\[")[0]);
                            }

                        }
                    }

                    // The name field is enabled after any pick, so the filled-in name can be
                    // edited.
                    delegate_name.setEnabled(true);

                    // If the field holds several entries separated by "; " and the last one
                    // repeats an earlier one, the text is rebuilt without the last, with each kept
                    // entry followed by "; ". For example, a; b; a becomes a; b; .
                    String[] array = delegate_emailid.getText().toString().split("; ");

                    if (array.length > 1) {
                        // Get the last element
                        String lastElement = array[array.length - 1];

                        // Iterate through the array to check for duplicates
                        boolean isDuplicate = false;
                        for (int i = 0; i < array.length - 1; i++) {
                            if (array[i].equals(lastElement)) {
                                isDuplicate = true;
                                break;
                            }
                        }

                        StringBuilder newValues = new StringBuilder();

                        // If the last element is a duplicate, rebuild the text without it
                        if (isDuplicate) {
                            // Create a new string with the desired format
                            for (int i = 0; i < array.length - 1; i++) {
                                String delegate = array[i] + "; ";
                                newValues.append(delegate);
                            }

                            delegate_emailid.setText(newValues.toString());
                        }


                    }
                    // The picker closes after each selection, and a new Dialog is built on the
                    // next tap.
                    dialog.dismiss();
                });
            }

            // The guard resets one second after the tap that set it; runnables posted by ignored
            // taps only reset it again later.
            delegate_emailid.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isButtonClicked = false;
                }
            }, 1000);


        });

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so events posted after the
        // activity is gone are not delivered to it.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onErrorEvent(Events.ErrorEvents onErrorEvent) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The dialog is shown on the activity carried by the event, which is not necessarily this
        // one.
        ProgressUtil.showDialogWithClose(onErrorEvent.activity, onErrorEvent.title, onErrorEvent.msg, onErrorEvent.activity, true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void DelegateSuccessEvent(Events.DelegateSuccessEvent<Boolean> documentResultRoot) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Both branches read messages.get(0), so the server reply must carry at least one message.
        if (documentResultRoot.root.isSuccess) {
            UiUtils.showAlertDialog(this, getResources().getString(R.string.success), documentResultRoot.root.messages.get(0), true);
        } else {
            String errorMsg = documentResultRoot.root.messages.get(0);
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), "" + errorMsg, this, false);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void GetUsersSuccessEvent(final Events.GetDelegateSignatoryEvent signatoryRootDocumentResultRoot) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (signatoryRootDocumentResultRoot.root.isSuccess) {

            ArrayList<SignatoryResponse> userSigners = new ArrayList<>();
            List<SignatoryResponse> reponseSigners = signatoryRootDocumentResultRoot.root.response;
            List<String> drawerItemNames = new LinkedList<>();

            if (reponseSigners != null) {
                for (int i = 0; i < reponseSigners.size(); i++) {
                    userSigners.add(reponseSigners.get(i));
                }
                signersArrayList = new ArrayList<>();
                // removing the duplicates
                HashSet<SignatoryResponse> hs = new HashSet<>(userSigners);
                signersArrayList.clear();
                signersArrayList.addAll(hs);
                //creating the list in the format name[emailid]
                emailids = new ArrayList<>();
                names = new ArrayList<>();
                for (int i = 0; i < signersArrayList.size(); i++) {
                    String emailid = signersArrayList.get(i).email_Id;
                    String name = signersArrayList.get(i).fullName;
                    // The logged-in user's own email, read from preferences, is excluded from the
                    // candidates. Signers missing an email or a name are skipped, so names and
                    // emailids stay the same length.
                    String logged_in_user_email = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.EMAIL);
                    if (emailid != null && !emailid.equals(logged_in_user_email) && !emailid.equals("")) {
                        if (name != null && !name.equals("")) {
                            names.add(name);
                            emailids.add(emailid);
                        }
                    }
                }

                //Removing the emailid for workflow signed signatories

                List<String> selected_emailids = getIntent().getStringArrayListExtra("workflow_emails");

                if (selected_emailids != null) {
                    for (int i = 0; i < selected_emailids.size(); i++) {
                        String signed_email = selected_emailids.get(i);
                        for (int j = 0; j < emailids.size(); j++) {
                            String name_email = emailids.get(j);
                            if (signed_email.equals(emailids.get(j))) {
                                emailids.remove(j);
                                names.remove(j);
                            }
                        }
                    }
                }

                emailids_names = new ArrayList<>();
                emailids_list = new ArrayList<>();

                // Builds the name[email] strings from the parallel lists. After the copy below,
                // emailids holds the same emails in the same order as emailids_names, so index i
                // matches in both.
                for (int i = 0; i < emailids.size(); i++) {
                    String user_name = names.get(i);
                    String emailid = emailids.get(i);
                    String name_emailid = user_name + "[" + emailid + "]";

                    emailids_list.add(emailid);
                    emailids_names.add(name_emailid);
                }

                emailids.clear();
                emailids.addAll(emailids_list);

            } else {
                // Only a null response list shows this dialog; an empty list simply leaves the
                // picker empty.
                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), "No signatories found for this user", this, false);
            }
        } else {

            String errorMsg = signatoryRootDocumentResultRoot.root.messages.get(0).toString();
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), errorMsg, this, true);
        }
    }

    @OnClick(R.id.delegate_cancel)
    public final void delegateCancel(View view) {
        finish();
    }

    @OnClick(R.id.delegate_delegate)
    public final void delegateDocument(View view) {
        // The checks run in a fixed order and only the first failure is reported, through the
        // single dialog at the end. The order is: empty email, missing name, missing reason, email
        // already among workflow signers or name among their names, and email not among the
        // fetched candidates. An invalid email format shows its own dialog and returns instead.
        String error_message = null;

        email = delegate_emailid.getText().toString();

        if (!email.isEmpty()) {

            // Copy of the candidate emails, used for the membership test below.
            ArrayList<String> list_mail = new ArrayList<>();
            for (int i = 0; i < emailids.size(); i++) {
                list_mail.add(emailids.get(i));
            }

            String name = BitmapTextHelper.textOf(delegate_name);
            String reason = BitmapTextHelper.textOf(reason_edit);

            if (!email.isEmpty() && (email.length() == 0 || name.length() == 0)
                    && email.equalsIgnoreCase("select emailid")) {
                error_message = getResources().getString(R.string.please_enter_emailid);

            } else {

                if (name.length() == 0) {
                    error_message = getResources().getString(R.string.please_enter_name);
                } else if (reason.length() == 0) {
                    error_message = getResources().getString(R.string.please_enter_reason);
                } else {
                    if (Utility.isValidEmail(email)) {

                        /*
                        * checking for emaild for workflow documents
                        * */
                        if (!workflow_signers.contains(email) && !workflowsigner_names.contains(name)) {

                            //check for the email is registered or not
                            if (list_mail.contains(email)) {
                                if (progressBar == null) {
                                    progressBar = UiUtils.showProgressBar(this);
                                }
                                progressBar.setVisibility(View.VISIBLE);
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                // WORKFLOW_ID comes from the starting intent and defaults to -1
                                // when absent. Only an id of exactly 0 skips the request and
                                // undoes the busy state.
                                int WorkFlowID = getIntent().getIntExtra("WORKFLOW_ID", -1);
                                if (WorkFlowID != 0) {
                                    new DelegateAPI(this).sendDelegateRequest(email, name, WorkFlowID, reason);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                                // Returning here skips the shared dialog; the outcome arrives
                                // later as DelegateSuccessEvent or through DelegateAPI's error
                                // handling.
                                return;
                            } else {
                                error_message = getResources().getString(R.string.emailid_notlinked);
                            }
                        } else {
                            error_message = getResources().getString(R.string.cant_delegate);
                        }

                    } else {
                        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getString(R.string.please_enter_valid_email), this, false);
                        return;
                    }
                }
            }

        } else {
            error_message = getResources().getString(R.string.please_enter_emailid);
        }
        ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), error_message, this, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAlertEvent(Events.AlertDialogEvent alertEvent) {
        if (alertEvent.isSuccess) {
            Intent intent = new Intent(this, MainPage.class);
            // NEW_TASK combined with CLEAR_TASK starts MainPage in a fresh task, removing this
            // activity and everything beneath it from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
