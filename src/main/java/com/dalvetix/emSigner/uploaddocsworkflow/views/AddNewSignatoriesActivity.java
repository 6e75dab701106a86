/*
 * Collects an ordered list of signatories for a set of uploaded documents and passes it on to
 * AddNewFieldActivity. GetSignatoryAPI fetches the signatory directory, and the answer comes back
 * on EventBus as a GetUserSignatoryEvent or an ErrorEvents, handled on the main thread; the window
 * ignores touches until one of them arrives. Each signer row's name field opens a picker dialog
 * whose adapter is given this activity as its OnUserClickListener. onUserSelected fills that row's
 * views and writes an AddFieldUser into addedUsers at the row's index. Signers not in the
 * directory come back from CreateAdhocUserActivity through onActivityResult, which reuses
 * onUserSelected and then fetches again.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.Signatories.SignatoryResponse;
import com.dalvetix.emSigner.common.Signatories.SignatoryRoot;
import com.dalvetix.emSigner.common.networks.GetSignatoryAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.UserNameAdapter;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnUserClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddNewUser;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddNewSignatoriesActivity extends AppCompatActivity implements OnUserClickListener {

    /**
     * Replaced each time the dialog opens; while it is still null, showAddUserDialog takes the
     * directory snapshot instead of restoring from it.
     */
    private UserNameAdapter adapter;
    /**
     * The list the dialog adapter shows. GetUsersSuccessEvent fills it, and showAddUserDialog and
     * an empty search replace it with a copy of autoSignatoryResponse.
     */
    private List<SignatoryResponse> signatoryResponse;

    /**
     * The most recently opened picker. onUserSelected and dismissDialog call dismiss on it, so
     * they need showAddUserDialog to have run first.
     */
    private Dialog dialog;
    private OnUserClickListener listener;
    private boolean isFirstClicked;
    private ProgressBar progressBar;

    private LinearLayout addSigner, parentLinearLayout;
    private TextView addUser, signerName, signerEmail, txtcaption;
    private boolean isSigner = true;

    /**
     * Static, so it keeps the last list received. When the incoming bundle lacks "LIST", the
     * previous value is forwarded under the same key on Next.
     */
    public static List<UploadDocsDetails> docsDetails;
    /**
     * Index i holds the signer chosen for row i; index 0 is the fixed first row in the layout.
     */
    private ArrayList<AddFieldUser> addedUsers = new ArrayList<>();
    private Map<Integer, AddFieldUser> addFieldUserMap = new HashMap<>();

    int position = 0;
    private PopupWindow popupWindow;
    /**
     * Full sorted directory snapshot used to undo search filtering; only fetches with
     * isAfterAddition true refresh it once an adapter exists.
     */
    private List<SignatoryResponse> autoSignatoryResponse;
    /**
     * Starts at 1 for the fixed first row; onOptionsItemSelected compares it with
     * addedUsers.size().
     */
    int noofsignatories = 1;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signatory_1_selection);

        EventBus.getDefault().unregister(this);

        if (getIntent().hasExtra("FROM_SHARE")) {
            isFromShare = true;
        }

        AddNewFieldActivity.isPreview = false;

        signatoryResponse = new ArrayList<>();

        parentLinearLayout = findViewById(R.id.parent_linear_layout);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("BUNDLE");
            if (bundle != null) {
                // Unchecked cast; the same list is forwarded to AddNewFieldActivity under "LIST".
                docsDetails = (List<UploadDocsDetails>) bundle.getSerializable("LIST");
            }
        }

        listener = this;

        addSigner = findViewById(R.id.bottom_view);
        addUser = findViewById(R.id.add_user);

        signerName = findViewById(R.id.signer_name);
        signerEmail = findViewById(R.id.signer_email);
        txtcaption = findViewById(R.id.txtcaption);

        Typeface typeface = UiUtils.getDefaultTypeface(this);
        addUser.setTypeface(typeface, Typeface.NORMAL);
        signerName.setTypeface(typeface, Typeface.NORMAL);
        signerEmail.setTypeface(typeface, Typeface.NORMAL);
        txtcaption.setTypeface(typeface, Typeface.NORMAL);

        userList = new ArrayList<>();

        // The fixed first row always edits slot 0 of addedUsers.
        signerName.setOnClickListener(v -> {
            isFirstClicked = true;
            AddNewUser addNewUser = new AddNewUser();
            addNewUser.setNameView(signerName);
            addNewUser.setEmailView(signerEmail);
            isSigner = true;
            showAddUserDialog(0, addNewUser);
        });
        txtcaption.setText("Signatory");

        addSigner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addedUsers.size() >= 0) {
                    // Each tap on the add control also refreshes the directory.
                    fetchSignatories(false);

                    // A new row is added only once every existing row has a signer. Example: 2
                    // rows and 1 pick gives 1 < 2, so the info dialog appears and no row is added.
                    if (addedUsers.size()  < noofsignatories) {
                        ProgressUtil.showDialogWithClose(AddNewSignatoriesActivity.this, getString(R.string.info), getString(R.string.please_add_signerfirst), AddNewSignatoriesActivity.this, false);
                    } else {
                        View addView = getLayoutInflater().inflate(R.layout.layout_child_user, null);
                        TextInputEditText signerNameTv = addView.findViewById(R.id.signer_name);
                        View signerEmailTv = addView.findViewById(R.id.signer_email);
                        TextView txtcaption = addView.findViewById(R.id.txtcaption);

                        AddNewUser addNewUser = new AddNewUser();
                        addNewUser.setEmailView(signerEmailTv);
                        addNewUser.setNameView(signerNameTv);

                        // The new row's number is noofsignatories + 1. At 50 or more this only
                        // shows the maximum-users dialog and leaves the caption unset, and the row
                        // is still inflated below.
                        updateSignatoryCaption(AddNewSignatoriesActivity.this, noofsignatories + 1, txtcaption);
                        txtcaption.setTypeface(UiUtils.getDefaultTypeface(AddNewSignatoriesActivity.this), Typeface.NORMAL);
                        signerNameTv.setOnClickListener(v -> {
                            isFirstClicked=false;
                            // Finds the entry whose name matches this row's current text, so
                            // picking again for the same row replaces that entry in place.
                            int rowIndex = -1;
                            for (int i=0;i<addedUsers.size();i++)
                            {
                                if (signerNameTv.getText().toString().equals(addedUsers.get(i).getName()))
                                {
                                    rowIndex = i;
                                }
                            }
                            // An empty row passes one past the current count, so onUserSelected
                            // appends the pick. Example: with 2 signers the dialog gets position 3.
                            showAddUserDialog(rowIndex >= 0 ? rowIndex : addedUsers.size() + 1, addNewUser);
                            position++;
                        });
                        parentLinearLayout.addView(addView);
                        // noofsignatories counts the rows, the fixed first signer row included.
                        noofsignatories++;
                        // Row removal is delegated to SignatoryRemoveClickListener, which receives
                        // the row view, its name field and its caption.
                        addView.findViewById(R.id.delete_btn).setOnClickListener(new SignatoryRemoveClickListener(AddNewSignatoriesActivity.this, addView, signerNameTv, txtcaption));
                    }
                } else {
                    View addView = getLayoutInflater().inflate(R.layout.layout_child_user, null);
                    View signerNameTv = addView.findViewById(R.id.signer_name);
                    View signerEmailTv = addView.findViewById(R.id.signer_email);
                    TextView txtcaption = addView.findViewById(R.id.txtcaption);

                    AddNewUser addNewUser = new AddNewUser();
                    addNewUser.setEmailView(signerEmailTv);
                    addNewUser.setNameView(signerNameTv);
                    updateSignatoryCaption(AddNewSignatoriesActivity.this, noofsignatories + 1, txtcaption);
                    Log.i("added signer position", "position is " + (noofsignatories+1));
                    txtcaption.setTypeface(UiUtils.getDefaultTypeface(AddNewSignatoriesActivity.this), Typeface.NORMAL);
                    signerNameTv.setOnClickListener(v -> {
                        isFirstClicked = false;
                        showAddUserDialog(addedUsers.size() + 1, addNewUser);
                        position++;
                    });
                    parentLinearLayout.addView(addView);
                    noofsignatories++;
                    addView.findViewById(R.id.delete_btn).setOnClickListener(new SignatoryRowRemoveClickListener(AddNewSignatoriesActivity.this, addView, signerNameTv, txtcaption));
                }
            }
        });
        // Initial directory load; touches stay blocked until an event handler clears the flag.
        fetchSignatories(false);
    }
    boolean isFromShare = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.next_menu, menu);
        // The Next action defined in next_menu is handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true for every item, so all menu selections are consumed here.
        if (item.getItemId() == R.id.next) {
            if (addedUsers.size() >= 1) {
                // Every row must hold a signer. Example: 3 rows and 2 picks gives 2 != 3, so the
                // "add other signatories" message is shown.
                if (addedUsers.size() != noofsignatories) {
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info), "Please add other signatories also", this, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ADDED_USERS", addedUsers);
                    bundle.putSerializable("LIST", (Serializable) docsDetails);
                    Intent intent = new Intent(getApplicationContext(), AddNewFieldActivity.class);
                    AddNewFieldActivity.isPreview = false;
                    // The reference number received by this activity is forwarded unchanged.
                    intent.putExtra("REFERENCE_NO", getIntent().getStringExtra("REFERENCE_NO"));
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                }
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.add_signatory), this, false);
            }
        }
        return true;
    }

    List<AddFieldUser> userList;

    /**
     * The size >= 50 check mirrors the position < 50 limit in onUserSelected. Example: size 50
     * shows the dialog and leaves txtcaption unchanged, while size 3 sets "Signatory".
     */
    public static void updateSignatoryCaption(AddNewSignatoriesActivity activity, int size, TextView txtcaption) {
        if (size >= 50) {
            ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.reached_maximum_no_of_users_length), activity, false);
        } else {
            txtcaption.setText("Signatory");
        }
    }

    /**
     * position is the addedUsers slot this pick fills, and addNewUser holds the row's name and
     * email views that onUserSelected writes into.
     */
    public void showAddUserDialog(int position, AddNewUser addNewUser) {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_user_name_spinner_1);
        // Full-screen window with a transparent background, so the layout's own background forms
        // the visible card.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (adapter != null) adapter.resetList();
        RecyclerView recyclerView = dialog.findViewById(R.id.list_view_user_1);
        SearchView searchView = dialog.findViewById(R.id.new_search_signers_1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // On the first open, whatever signatoryResponse holds becomes the snapshot. On later opens
        // the shown list is rebuilt from the snapshot, which also undoes an earlier search filter.
        if (adapter == null) {
            autoSignatoryResponse = new ArrayList<>();
            autoSignatoryResponse.addAll(signatoryResponse);
        } else {
            signatoryResponse = new ArrayList<>();
            signatoryResponse.addAll(autoSignatoryResponse);
        }
        adapter = new UserNameAdapter(this, signatoryResponse, listener, addNewUser, position);
        recyclerView.setAdapter(adapter);

        dialog.show();

        MaterialButton cancelBtn = dialog.findViewById(R.id.cancel_dialog_1);
        cancelBtn.setOnClickListener(v -> dialog.dismiss());

        // Adds a signer that is not in the list; the result comes back in onActivityResult
        MaterialButton addBtn = dialog.findViewById(R.id.add_user_upload_1);
        addBtn.setOnClickListener(view -> {
            dialog.dismiss();
            // Static hand-off: the row's view holder travels through this field, and
            // onActivityResult reads it back.
            CreateAdhocUserActivity.newUser = addNewUser;
            Intent intent = new Intent(this, CreateAdhocUserActivity.class);
            // The slot is sent out and echoed back so that the new user lands in the same row.
            // Request code 8 must match the check in onActivityResult.
            intent.putExtra("SIGNER_POSITION", position);
            startActivityForResult(intent, 8);
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Empty queries rebuild the adapter from the snapshot, so clearing the search box
                // shows the full list again.
                if (query.length() > 0) {
                    if (adapter != null) {
                        // Filtering is left to the adapter's Filter with the trimmed query.
                        // Returning false below lets SearchView keep its default handling.
                        String searchStr = query.trim();
                        adapter.getFilter().filter(searchStr);
                    }
                } else {
                    signatoryResponse = new ArrayList<>();
                    signatoryResponse.addAll(autoSignatoryResponse);
                    adapter = new UserNameAdapter(AddNewSignatoriesActivity.this, signatoryResponse, listener, addNewUser, position);
                    recyclerView.setAdapter(adapter);
                }
                return false;
            }
        });
    }

    @Override
    public void onUserSelected(AddNewUser signer, int position) {

        // Assumes a dialog has been shown; a null dialog here would throw.
        dialog.dismiss();

        // The duplicate check runs before anything changes, so re-picking an email that another
        // slot of addedUsers holds leaves both the row views and the list untouched.
        if (addedUsers.size() > 0) {
            for (int i = 0; i < addedUsers.size(); i++) {
                // Skipping i == position lets a row be re-picked with the person it already holds.
                // Example: with addedUsers [a, b], picking a for position 1 is refused, but
                // picking a for position 0 is allowed.
                if (addedUsers.get(i).getEmailId().equals(signer.getEmailId()) && i != position) {
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.signatory_cannot_be_same), this, false);
                    return;
                }
            }
        }

        // Slots of 50 and above are refused and the views stay unchanged.
        if (position < 50) {
            ((TextView) signer.getNameView()).setText(signer.getName());
            ((TextView) signer.getEmailView()).setText(signer.getEmailId());

            AddFieldUser addFieldUser = new AddFieldUser();
            addFieldUser.setName(signer.getName());
            addFieldUser.setEmailId(signer.getEmailId());
            addFieldUser.setSubscriberId(signer.getSubscriberId());

            // Slot 0 is replaced in place when the list already has entries; with an empty list it
            // falls through to the append below.
            if (position == 0 && addedUsers.size() != 0) {
                addedUsers.set(position, addFieldUser);
            }

            // Appends at the end rather than at index position. Example: with 2 signers, position
            // 3 is stored at index 2. A position of 0 that was already replaced above matches
            // neither branch, so it is not stored twice.
            if (position >= addedUsers.size()) {
                addedUsers.add(addFieldUser);
            } else {
                if (position > 0) {
                    addedUsers.set(position, addFieldUser);
                }
            }

            for (int i = 0; i < addedUsers.size(); i++) {
                Log.i("Added userlist", i + " position, " + addedUsers.get(i).getEmailId());
            }

        } else {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.reached_maximum_no_of_users_length), this, false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetUsersSuccessEvent(Events.GetUserSignatoryEvent getUserSignatoryEvent) {
        // The progress bar and touch flag set in fetchSignatories are undone here on success or
        // failure.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        SignatoryRoot signatoryRoot = getUserSignatoryEvent.root;
        if (signatoryRoot.isSuccess) {
            List<SignatoryResponse> responses = signatoryRoot.response;
            SignatoryResponse meResponse = new SignatoryResponse();
            signatoryResponse.clear();
            for (int i = 0; i < responses.size(); i++) {
                // Only entries with a fullName are kept, so the comparator below never calls
                // compareTo on null.
                if (responses.get(i).fullName != null) {
                    signatoryResponse.add(responses.get(i));
                }
                if (responses.get(i).fullName != null) {
                    if (responses.get(i).fullName.equals("ME")) {
                        meResponse = responses.get(i);
                    }
                }

            }

            if (signatoryResponse.size() > 0) {

                // Sorted by fullName with String.compareTo, so ordering is case-sensitive,
                // uppercase before lowercase.
                Collections.sort(signatoryResponse, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        SignatoryResponse lhsSignatoryResponse = (SignatoryResponse) lhs;
                        SignatoryResponse rhsSignatoryResponse = (SignatoryResponse) rhs;
                        return lhsSignatoryResponse.fullName.
                                compareTo(rhsSignatoryResponse.fullName);
                    }
                });

            }
            int mePosition;

            // Keep the current user's own entry at the top of the list
            mePosition = signatoryResponse.indexOf(meResponse);
            // A negative index means no "ME" entry was found, and the sorted order is kept.
            if (mePosition >= 0) {
                signatoryResponse.remove(mePosition);
                signatoryResponse.add(0, meResponse);
            }

            // After an ad hoc addition, the refreshed list becomes the snapshot and
            // signatoryResponse is left empty. The next showAddUserDialog copies the snapshot
            // back, because an adapter already exists by then.
            if (getUserSignatoryEvent.isAfterAddition) {
                autoSignatoryResponse = new ArrayList<>();
                autoSignatoryResponse.addAll(signatoryResponse);
                signatoryResponse = new ArrayList<>();

            }

        } else {
            // Only the first server message is shown; this path needs messages to be non-empty.
            ProgressUtil.showDialogWithClose(
                    this,
                    getResources().getString(R.string.info),
                    getUserSignatoryEvent.root.messages.get(0),
                    this,
                    false
            );
        }
    }

    /**
     * isAfterAddition is passed to GetSignatoryAPI and is read from the resulting
     * GetUserSignatoryEvent to decide whether to refresh the snapshot.
     */
    public void fetchSignatories(boolean isAfterAddition) {
        if (progressBar == null) {
            // Created once and reused on later fetches.
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFFF0000, android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        // Touch input stays blocked until GetUsersSuccessEvent or onErrorEvent clears this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        GetSignatoryAPI getSignatoryAPI = new GetSignatoryAPI(this);
        getSignatoryAPI.fetchSignatories(isAfterAddition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvents) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Title and message are the same in both branches. Only the final flag depends on
        // addedUsers: it is false once any signer has been picked and true otherwise.
        ProgressUtil.showDialogWithClose(this,
                addedUsers.size() > 0 ? errorEvents.title : errorEvents.title,
                addedUsers.size() > 0 ? errorEvents.msg : errorEvents.msg,
                this,
                addedUsers.size() > 0 ? false : true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unregistering first means register never sees a subscriber that is already registered,
        // which EventBus rejects.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the activity is stopped are not delivered to these handlers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    Map<String, List<AddFieldUser>> signatoriesMap = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any result with data counts as an addition.
        if (requestCode == 8 && data != null) {
            // Defaults to slot 0 when the extra is absent.
            int signerPosition = data.getIntExtra("SIGNER_POSITION", 0);
            // The AddNewUser stored in CreateAdhocUserActivity.newUser before launch is passed to
            // onUserSelected, so the duplicate and limit checks apply here as well.
            onUserSelected(CreateAdhocUserActivity.newUser, signerPosition);
            // Fetching with true refreshes the snapshot so that the new user appears in later
            // dialogs.
            fetchSignatories(true);
        }
    }

    /**
     * Needs showAddUserDialog to have run on this instance, because dialog starts null.
     */
    public static void dismissDialog(AddNewSignatoriesActivity context) {
        context.dialog.dismiss();
    }

    /**
     * Does the same as tapping the fixed first row: it opens the picker for slot 0.
     */
    public static void addFirstSigner(AddNewSignatoriesActivity context) {
        context.isFirstClicked = true;
        AddNewUser addNewUser = new AddNewUser();
        addNewUser.setNameView(context.signerName);
        addNewUser.setEmailView(context.signerEmail);
        context.isSigner = true;
        context.showAddUserDialog(0, addNewUser);
    }

    public static UserNameAdapter getAdapter(AddNewSignatoriesActivity context) {
        return context.adapter;
    }

    /**
     * Returns the live list, so changes made by callers affect the count checks on Next.
     */
    public static ArrayList getAddedUsers(AddNewSignatoriesActivity context) {
        return context.addedUsers;
    }

    public static LinearLayout getParentLayout(AddNewSignatoriesActivity context) {
        return context.parentLinearLayout;
    }

    /**
     * Marks the next pick as not coming from the first row.
     */
    public static void resetFirstClicked(AddNewSignatoriesActivity context) {
        context.isFirstClicked = false;
    }
}
