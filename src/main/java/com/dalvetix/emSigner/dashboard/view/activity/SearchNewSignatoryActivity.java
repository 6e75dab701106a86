/*
 * Shows a searchable list of signatories fetched from the server and returns the chosen user's
 * email to the caller. onCreate builds the list screen, blocks touches behind a progress bar and
 * starts GetSignatoryAPI. The reply arrives through EventBus in GetUsersSuccessEvent or
 * onErrorEvent, and either handler unblocks the window. Picking a row or creating a user in
 * CreateAdhocUserActivity both end this screen with result code 116 and an EMAIL_ID extra. The
 * static CreateAdhocUserActivity.newUser carries the created user back, so it is reset before that
 * screen opens and read when it returns code 9.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.Signatories.SignatoryResponse;
import com.dalvetix.emSigner.common.networks.GetSignatoryAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.UserNameAdapter;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnUserClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddNewUser;
import com.dalvetix.emSigner.uploaddocsworkflow.views.CreateAdhocUserActivity;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchNewSignatoryActivity extends Activity implements OnUserClickListener {

    /**
     * Null until the signatory list arrives, so the search listener and getAdapter must both cope
     * with null.
     */
    private UserNameAdapter adapter;
    RecyclerView listView;
    /**
     * Read from the launching intent, false when the extra is absent, and passed on to
     * CreateAdhocUserActivity.
     */
    boolean isfromshare;
    /**
     * Holds the entries from the last successful response that have a fullName, with the ME entry
     * moved to index 0.
     */
    private List<SignatoryResponse> signatoryResponse;
    private ProgressBar progressBar;
    private boolean isSigner = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_name_spinner_1);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so keep both calls together.
        EventBus.getDefault().register(this);
        listView = findViewById(R.id.list_view_user_1);
        Intent intent = getIntent();
        if (intent != null) {
            isfromshare = intent.getBooleanExtra("isfromshare", false);
        }

        this.isfromshare = isfromshare;

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);

        SearchView search = findViewById(R.id.new_search_signers_1);
        MaterialButton cancel = findViewById(R.id.cancel_dialog_1);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MaterialButton addNewUser = findViewById(R.id.add_user_upload_1);
        addNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchNewSignatoryActivity.this, CreateAdhocUserActivity.class);
                // Resets the shared static before launch because onActivityResult reads the new
                // user's email from it when that screen returns code 9.
                CreateAdhocUserActivity.newUser = new AddNewUser();
                intent.putExtra("isfromshare",isfromshare);
                startActivityForResult(intent, 8);
            }
        });

        search.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query clears the filter. Queries typed before the
                // list has loaded are ignored because the adapter is still null.
                if (query.length() > 0) {
                    if (adapter != null) {
                        query = query.trim();

                        adapter.getFilter().filter(query);

                    }
                } else if (adapter != null) {
                    adapter.getFilter().filter("");
                }
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already runs on every text change.
                return false;
            }
        });
        // The field is null on a freshly created activity, so the bar is created here through
        // UiUtils.
        if(progressBar==null)
        {
          progressBar=  UiUtils.showProgressBar(this);
        }
        progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        // Blocks every touch until one of the EventBus handlers clears this flag, so the user
        // cannot act on the list before it loads.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
           // The fetch starts last, after the EventBus register call above, so the subscribers are
           // in place before any reply is posted.
           new GetSignatoryAPI(this).fetchSignatories(false);

    }

    /**
     * Runs on the main thread. It clears the progress bar and the touch block first, then either
     * builds the adapter or shows the first server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetUsersSuccessEvent(Events.GetUserSignatoryEvent signatoryEvent){
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            if (signatoryEvent.root.isSuccess) {

                signatoryResponse = new ArrayList<>();
                List<SignatoryResponse> response = signatoryEvent.root.response;
                SignatoryResponse meEntry = new SignatoryResponse();
                for (int i = 0; i < response.size(); i++) {

                    // Entries without a fullName are dropped from the list.
                    if (response.get(i).fullName != null) {
                        signatoryResponse.add(response.get(i));
                    }
                    if (response.get(i).fullName != null && response.get(i).fullName.equals("ME")) {
                        meEntry = response.get(i);
                    }
                }
                // Move the "ME" entry to the top of the list
                int pos = signatoryResponse.indexOf(meEntry);
                // A negative pos means meEntry is not in the list, so the order stays as returned.
                // With [A, ME, B], pos is 1 and the list becomes [ME, A, B].
                if (pos >= 0) {
                    signatoryResponse.remove(pos);
                    signatoryResponse.add(0, meEntry);
                }

                AddNewUser newUser = new AddNewUser();
                // This activity is passed as the listener, so a tapped row comes back through
                // onUserSelected.
                adapter = new UserNameAdapter(this, signatoryResponse, this, newUser, 0);

                listView.setAdapter(adapter);

            } else {
                // Only the first message in the failed response is shown.
                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), signatoryEvent.root.messages.get(0), this, false);
            }
    }

    /**
     * Only this screen's own errors: CreateAdhocUserActivity, opened from here, shows its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents event) {
        if (event.activity != this) {
            return;
        }
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(event.activity, event.title, event.msg, event.activity, false);
    }

    /**
     * Returns the adapter, which is null until the signatory list has loaded.
     */
    public static UserNameAdapter getAdapter(SearchNewSignatoryActivity searchNewSignatoryActivity) {
        return searchNewSignatoryActivity.adapter;
    }

    @Override
    public final void onUserSelected(AddNewUser selectedUser, int selectedUserCount) {

        Intent intent = new Intent();
        intent.putExtra("EMAIL_ID", selectedUser.getEmailId());
        setResult(116, intent);
        finish();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9 is handled and the request code is not checked, so any other result
        // leaves this screen open.
        if (resultCode == 9) {
            Intent intent = new Intent();
            intent.putExtra("EMAIL_ID", CreateAdhocUserActivity.newUser.getEmailId());
            setResult(116, intent);
            finish();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
