/*
 * Lists, adds, edits and deletes comments on a signing document. onCreate reads the status and
 * item extras: for draft or initiate it loads comments for the item's own documentId, otherwise it
 * fetches the workflow's documents and, when several come back, lets a spinner choose whose
 * comments to load. CommentsAPI calls return nothing used here; the screen reacts to EventBus
 * events handled on the main thread. Each request shows the progress bar and sets
 * FLAG_NOT_TOUCHABLE, and the handlers hide the bar and clear the flag. Clicking a comment opens
 * an action mode whose edit and delete actions act on that one comment.
 */
package com.dalvetix.emSigner.comments.view;

import android.view.WindowManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.comments.adapters.CommentsAdapter;
import com.dalvetix.emSigner.comments.api.CommentsAPI;
import com.dalvetix.emSigner.comments.api.GetDocumentIdsAPI;
import com.dalvetix.emSigner.comments.callback.IItemClickListener;
import com.dalvetix.emSigner.comments.models.CommentsModel;
import com.dalvetix.emSigner.comments.models.NewDocumentIdResponse;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.comments.AddCommentsRequest;
import com.dalvetix.emSigner.retrofit.comments.DeleteCommentRequest;
import com.dalvetix.emSigner.retrofit.comments.UpdateCommentRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as IItemClickListener and as the ActionMode callback for its own edit/delete menu.
 */
public class CommentsActivity extends AppCompatActivity implements IItemClickListener, ActionMode.Callback {
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.sendIv)
    ImageView send;
    @BindView(R.id.pdf_spinner)
    Spinner comment_spinner;
    @BindView(R.id.noComments_tv)
    TextView noComments_tv;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.message_ed)
    EditText messageEt;
    @BindView(R.id.messageListRecyclerview)
    RecyclerView messageRv;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    /**
     * Created on the first showProgress through UiUtils.showProgressBar and reused afterwards;
     * onCreate calls showProgress on both of its branches.
     */
    private ProgressBar progressBar;
    /**
     * Non-null while the edit/delete menu is open; set in onCreateActionMode, cleared in
     * onDestroyActionMode.
     */
    private ActionMode mode;
    /**
     * Holds the comment clicked to open the action mode; both actions read index 0, and the list
     * is cleared when the mode ends.
     */
    private List<CommentsModel> selectedList;
    private FragmentNavSignatureDetails fragmentNavSignatureDetails;
    /**
     * A case-insensitive "draft" or "initiate" means a single document taken from the item; any
     * other value means documents fetched by workflow id.
     */
    private String status;
    /**
     * The item's document id, used only for draft or initiate status.
     */
    private int documentid;
    /**
     * Null until onDocumentIdsResponse succeeds; for statuses other than draft/initiate,
     * spinnerPos indexes into it.
     */
    private List<NewDocumentIdResponse> documentIdList;
    /**
     * Index of the shown document in documentIdList; reset to 0 when a new list arrives and
     * changed by spinner selection.
     */
    private int spinnerPos = 0;
    /**
     * Comment being edited; while it is non-null, sendComment updates it instead of adding a new
     * comment, and it is cleared once the update is sent.
     */
    private CommentsModel updateMessage;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Only prepares selectedList; views, extras and EventBus registration wait for onCreate.
     */
    public CommentsActivity() {
        selectedList = new ArrayList<CommentsModel>();
    }

    /**
     * Called from the send button with the activity passed explicitly. With updateMessage set it
     * sends an UpdateCommentRequest for that comment's id; otherwise it sends an
     * AddCommentsRequest for the current document. Paths that reach the end hide the send button,
     * which the text watcher shows again once the input changes.
     */
    public static void sendComment(final CommentsActivity commentsActivity) {
        final String commentText = BitmapTextHelper.getText(commentsActivity.messageEt);
        if (commentsActivity.updateMessage != null) {
            final String editedText = BitmapTextHelper.getText(commentsActivity.messageEt);
            final String commentId = commentsActivity.updateMessage.getCommentId();
            // An empty edit sends nothing but still hides the send button, and updateMessage stays
            // set.
            if (editedText.length() != 0) {
                // Text containing '%' is refused with a dialog; the input and updateMessage are
                // kept, so the user can correct the text and resend.
                if (editedText.contains("%")) {
                    ProgressUtil.showMessageDialog(commentsActivity, commentsActivity.getResources().getString(R.string.info), commentsActivity.getResources().getString(R.string.valid_comment), commentsActivity, false);
                } else {
                    commentsActivity.showProgress();
                    // block touches while the request runs
                    commentsActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("CommentID", commentId);
                        jsonObject.put("Comment", editedText);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    commentsActivity.messageEt.setText("");
                    // Clearing updateMessage before the call makes the next send add a new comment
                    // rather than update this one again.
                    commentsActivity.updateMessage = null;
                    final UpdateCommentRequest body = new UpdateCommentRequest();
                    body.Comment = editedText;
                    body.CommentID = commentId;
                    new CommentsAPI(commentsActivity).updateComment(body);
                }
            }
        } else {
            // Adding empty text only shows a prompt; the early return leaves the send button as it
            // is.
            if (commentText.isEmpty()) {
                ProgressUtil.showMessageDialog(commentsActivity, commentsActivity.getResources().getString(R.string.info), commentsActivity.getResources().getString(R.string.entercomments), commentsActivity, false);
                return;
            }
            // With no document list yet, a non-draft screen has no document to attach to, so it
            // returns before the input is cleared.
            if (commentsActivity.documentIdList == null && !(commentsActivity.status.equalsIgnoreCase("draft") || commentsActivity.status.equalsIgnoreCase("initiate"))) {
                return;
            }
            commentsActivity.messageEt.setText("");
            commentsActivity.progressBar.setVisibility(View.VISIBLE);
            // Touches stay blocked until an event handler clears FLAG_NOT_TOUCHABLE.
            commentsActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            int documentId;
            // Example: status "Initiate" uses documentid from the item; any other status with
            // spinnerPos 1 uses the second entry of documentIdList.
            if (commentsActivity.status.equalsIgnoreCase("draft") || commentsActivity.status.equalsIgnoreCase("initiate")) {
                documentId = commentsActivity.documentid;
            } else {
                documentId = commentsActivity.documentIdList.get(commentsActivity.spinnerPos).documentId;
            }
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("DocumentID", documentId);
                jsonObject.put("Comment", commentText);
            } catch (JSONException ex) {
                // A JSON failure returns here before any request is made.
                ex.printStackTrace();
                commentsActivity.send.setVisibility(View.GONE);
                return;
            }
            final AddCommentsRequest body = new AddCommentsRequest();
            body.Comment = commentText;
            body.DocumentID = documentId;
            new CommentsAPI(commentsActivity).addComment(body, documentId);
        }
        commentsActivity.send.setVisibility(View.GONE);
    }

    /**
     * Static setter, so the anonymous spinner listener can store the selected index.
     */
    public static void setSpinnerPos(final CommentsActivity commentsActivity, final int spinnerPos) {
        commentsActivity.spinnerPos = spinnerPos;
    }

    /**
     * Builds the id as a string, from documentid for draft/initiate and otherwise from
     * documentIdList at spinnerPos, then requests that document's comments. Runs after a document
     * list arrives, on spinner selection, and after successful comment events.
     */
    public final void loadComments() {
        String documentId = "";
        if (status.equalsIgnoreCase("draft") || status.equalsIgnoreCase("initiate")) {
            documentId = "" + documentid;
        } else {
            documentId = String.valueOf(documentIdList.get(spinnerPos).documentId);
        }
        new CommentsAPI(CommentsActivity.this).fetchAllComments(documentId);
    }

    /**
     * Creates the bar once and makes it visible on every call.
     */
    public final void showProgress() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The first click selects the comment and opens the action mode; a click while the mode is
     * open only closes it, so it adds nothing to the selection.
     */
    @Override
    public final void onItemClick(CommentsModel commentsModel) {
        if (mode == null) {
            selectedList.add(commentsModel);
            mode = startActionMode(this);
        } else {
            mode.finish();
        }
    }

    /**
     * Edit copies the comment into the input, shows send and moves the cursor to the end, so the
     * next send updates that comment; delete blocks touches and sends a DeleteCommentRequest by
     * comment id. Both then finish the mode, which clears selectedList, so edit keeps its own
     * reference in updateMessage.
     */
    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        JSONObject jsonObject;
        int id = menuItem.getItemId();
        if (id != R.id.delete) {
            if (id == R.id.edit) {
                updateMessage = selectedList.get(0);
                String comment = updateMessage.getComment();
                messageEt.setText(comment);
                send.setVisibility(View.VISIBLE);
                messageEt.setSelection(messageEt.getText().length());
            }
        } else {
            CommentsModel commentsModel = selectedList.get(0);
            progressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            jsonObject = new JSONObject();
            try {
                jsonObject.put("CommentID", commentsModel.getCommentId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DeleteCommentRequest deleteCommentRequest = new DeleteCommentRequest();
            deleteCommentRequest.CommentID = commentsModel.getCommentId();
            new CommentsAPI(this).deleteComment(deleteCommentRequest);
        }
        actionMode.finish();
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_activity);
        ButterKnife.bind(this);
        // Registered before any request is started here, so events posted in response can reach
        // this activity; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        Objects.requireNonNull(ab).setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // status is dereferenced right after this, so the launching intent must carry the "status"
        // extra; "item" is read only when it does.
        if (intent.hasExtra("status")) {
            fragmentNavSignatureDetails = (FragmentNavSignatureDetails) intent.getSerializableExtra("item");
            status = getIntent().getStringExtra("status");
        }
        Utils.setStatusBarColorTransparent(this);

        // Draft/initiate means one known document, so the spinner is hidden, the document's name
        // goes in the title and its comments load at once.
        if (status.equalsIgnoreCase("draft") || status.equalsIgnoreCase("initiate")) {
            comment_spinner.setVisibility(View.GONE);
            toolbar_title.setVisibility(View.VISIBLE);
            toolbar_title.setText(fragmentNavSignatureDetails.displayName);
            documentid = fragmentNavSignatureDetails.documentId;

            showProgress();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new CommentsAPI(this).fetchAllComments("" + documentid);
        } else {
            showProgress();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            String workflowid = "";
            final Intent launchIntent = this.getIntent();
            if (launchIntent != null) {
                workflowid = launchIntent.getStringExtra("WORKFLOW_ID");
            }
            // fall back to the stored workflow id when none was passed
            if (workflowid == null || workflowid.equals("-1") || workflowid.isEmpty()) {
                // Example: a WORKFLOW_ID that is absent, empty or "-1" is replaced by the value
                // saved under SP_KEY.WORKFLOW_ID.
                workflowid = CustomSharedPreferences.getStringPref(this.getApplicationContext(), CustomSharedPreferences.SP_KEY.WORKFLOW_ID);
            }
            new GetDocumentIdsAPI().fetchDocumentIds(this, workflowid, progressBar);
        }
        Typeface font = UiUtils.getDefaultTypeface(this);
        messageEt.setTypeface(font, Typeface.NORMAL);

        comment_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parant, View view,
                                       int position, long id) {

                // Each selection stores the index, blocks touches and reloads comments for that
                // document.
                setSpinnerPos(CommentsActivity.this, position);
                showProgress();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadComments();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        send.setOnClickListener(v -> sendComment(this));

        // Keeps send visible only while the input holds text: it is hidden before every change and
        // shown again when the new text is non-empty.
        messageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                send.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (charSequence.toString().length() == 0) {
                    send.setVisibility(View.GONE);
                } else {
                    send.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Stores the mode and hides the app bar while the contextual menu shows; returning true lets
     * the mode start.
     */
    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.mode = actionMode;
        appBarLayout.setVisibility(View.GONE);
        actionMode.getMenuInflater().inflate(R.menu.actionmode_item, menu);
        return true;
    }

    /**
     * Unblocks the screen for every CommentSuccessEvent and reloads comments only when isSuccess
     * is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(Events.CommentSuccessEvent commentSuccessEvent) {
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (commentSuccessEvent.isSuccess) {
            loadComments();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Undoes onCreateActionMode and empties the selection, so the next click can start a new mode.
     */
    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        this.mode = null;
        appBarLayout.setVisibility(View.VISIBLE);
        selectedList.clear();
    }

    /**
     * On success it copies the response into a fresh documentIdList and picks the header: more
     * than one document gets a spinner of names starting at position 0, otherwise the first name
     * goes in the toolbar title. It then loads comments for spinnerPos. Example: three documents
     * give a three-name spinner and comments for the first. On failure the first message is shown
     * in a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocumentIdsResponse(Events.GetDocumentIdsEvent<List<NewDocumentIdResponse>> getDocumentIdsEvent) {

        Root<List<NewDocumentIdResponse>> root = getDocumentIdsEvent.root;
        if (root.isSuccess) {
            List<NewDocumentIdResponse> list = root.response;
            documentIdList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                documentIdList.add(list.get(i));
            }

            if (documentIdList != null) {
                if (documentIdList.size() > 1) {
                    comment_spinner.setVisibility(View.VISIBLE);
                    toolbar_title.setVisibility(View.GONE);

                    spinnerPos = 0;
                    List<String> documentNames = new ArrayList<String>();
                    for (int j = 0; j < documentIdList.size(); ++j) {
                        documentNames.add(documentIdList.get(j).DocumentName);
                    }
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, documentNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    comment_spinner.setAdapter(adapter);
                } else {
                    // A single document needs no choice, so its name becomes the title in the
                    // default typeface.
                    comment_spinner.setVisibility(View.GONE);
                    toolbar_title.setVisibility(View.VISIBLE);
                    toolbar_title.setText(documentIdList.get(0).DocumentName);
                    final Typeface font = UiUtils.getDefaultTypeface(this);
                    toolbar_title.setTypeface(font, Typeface.NORMAL);
                }
            }
            loadComments();
        } else {
            ProgressUtil.showMessageDialog(this, getResources().getString(R.string.info), root.messages.get(0), this, true);
        }


    }

    /**
     * Any error event hides the bar if it exists, unblocks the screen and shows the event's title
     * and message, passing isOpen through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorResponse(Events.ErrorEvents errorEvents) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showMessageDialog(this, errorEvents.title, errorEvents.msg, this, errorEvents.isOpen);
    }

    /**
     * Every fetch builds a fresh adapter and layout manager for the returned list; an empty list
     * shows the no-comments text and hides the list instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAllComments(Events.GetAllCommentsEvents response) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The main layout becomes visible once a comment result arrives, whether it is empty or
        // not.
        mainLayout.setVisibility(View.VISIBLE);
        List<CommentsModel> list = response.commentsModelList;
        if (list.isEmpty()) {
            noComments_tv.setVisibility(View.VISIBLE);
            messageRv.setVisibility(View.GONE);
            return;
        }
        noComments_tv.setVisibility(View.GONE);
        messageRv.setVisibility(View.VISIBLE);
        CommentsAdapter commentsAdapter = new CommentsAdapter(this, list, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messageRv.setLayoutManager(linearLayoutManager);
        messageRv.setAdapter(commentsAdapter);
    }

    /**
     * Reloads comments when isSuccess is true; otherwise shows a non-cancelable invalid-token
     * dialog whose OK opens Login and finishes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostCommentSuccess(Events.PostCommentSuccessEvent postCommentSuccessEvent) {
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if (!postCommentSuccessEvent.isSuccess) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
            // Not cancelable, so the dialog closes only through OK and the move to Login.
            builder.setCancelable(false);

            View customTitleView = getLayoutInflater().inflate(R.layout.alert_custom_title, null);
            TextView textView = customTitleView.findViewById(R.id.custom_alert_title);
            textView.setText("Info");

            builder.setCustomTitle(customTitleView);
            builder.setMessage(getResources().getString(R.string.invalid_token));
            builder.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
                startActivity(new Intent(this, Login.class));
                finish();
            });
            AlertDialog alert = builder.create();
            alert.show();
            // The button exists only after show(), hence this order.
            alert.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            loadComments();
        }
    }

    /**
     * Returning false tells the framework the menu was left unchanged.
     */
    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
