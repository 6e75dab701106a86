/*
 * Sends four comment requests, list, add, update and delete, and each follows the same pattern. It
 * blocks touches on the Activity window, reads the auth token from shared preferences, enqueues
 * the Retrofit call, and clears the touch block first in every callback. Results reach the UI
 * through EventBus: the list as GetAllCommentsEvents, an add as PostCommentSuccessEvent, and an
 * update or delete as CommentSuccessEvent. Failures the server reports inside a successful
 * response go out as ErrorEvents. HTTP error codes go to UiUtils.handleErrorResponse, and
 * transport failures bring up a generic alert dialog. Calls are independent, so if two overlap,
 * the first callback to run unblocks the window while the other call is still pending.
 */
package com.dalvetix.emSigner.comments.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.comments.models.CommentsModel;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.comments.AddCommentsRequest;
import com.dalvetix.emSigner.retrofit.comments.DeleteCommentRequest;
import com.dalvetix.emSigner.retrofit.comments.UpdateCommentRequest;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import java.io.IOException;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import org.greenrobot.eventbus.EventBus;

public class CommentsAPI {
    /**
     * Holds the token read at construction; each method reads the token again into a local of the
     * same name, so a token saved later is still used.
     */
    private String data;
    /**
     * The Activity is needed for its window flags, resources and dialogs, and the callbacks use it
     * after the request returns.
     */
    private Activity mContext;

    public CommentsAPI(Activity mContext) {
        this.mContext = mContext;
        this.data = CustomSharedPreferences.
                getStringPref(mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
    }

    public final void fetchAllComments(String documentId) {
        // While this flag is set, the window ignores all touches, which stops repeated taps until
        // one of the callbacks below clears it.
        this.mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String data = CustomSharedPreferences.
                getStringPref(this.mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", data);

        // The token is passed as a plain argument, not through a header map.
        ApiClient.createService(mContext).getAllComments(
                data, documentId
        ).enqueue(new Callback<com.dalvetix.emSigner.retrofit.comments.Root>() {
            @Override
            public final void onResponse(Call<com.dalvetix.emSigner.retrofit.comments.Root> call, Response<com.dalvetix.emSigner.retrofit.comments.Root> res) {
                // Cleared before any branching, so the UI unlocks on success, HTTP error and parse
                // problems alike.
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (res.isSuccessful()) {
                    ArrayList<CommentsModel> mList = new ArrayList<>();
                    com.dalvetix.emSigner.retrofit.comments.Root body = res.body();
                    // A null body or a null response list still posts an empty list (the else
                    // branch), so listeners get an event for every successful HTTP response.
                    if (body != null && body.response!=null) {

                        // Flattens the comments of every response entry into one list, in order,
                        // and skips entries that have none; entries with 2, 0 and 3 comments give
                        // 5 models.
                        for (int i = 0; i < body.response.size(); i++) {
                            if(body.response.get(i).comments.size()>0){
                                for (int j = 0; j < body.response.get(i).comments.size(); j++) {
                                    CommentsModel model = new CommentsModel();
                                    model.setComment(body.response.get(i).comments.get(j).comment);
                                    model.setCommentTime(body.response.get(i).comments.get(j).commentTime);
                                    // The id arrives as text and is parsed to a long for the
                                    // adapter's sent/received check; text that is not a number
                                    // throws NumberFormatException inside this callback.
                                    model.setSubscriberId(Long.parseLong(body.response.get(i).comments.get(j).subscriberId));
                                    model.setUserName(body.response.get(i).comments.get(j).userName);
                                    model.setCommentId(body.response.get(i).comments.get(j).commentId);
                                    model.setReviewerComment(body.response.get(i).comments.get(j).isReviewerComment);
                                    mList.add(model);
                                }
                            }

                        }
                        EventBus.getDefault().post(new Events.GetAllCommentsEvents(mList));
                    } else {
                        EventBus.getDefault().post(new Events.GetAllCommentsEvents(mList));
                    }
                } else {
                    // Reads the error body for the handler; if reading fails, the exception
                    // message is passed in its place.
                    String responseErrorBody; try { responseErrorBody = res.errorBody().string(); } catch (IOException e) { responseErrorBody = e.getMessage(); }
                    UiUtils.handleErrorResponse(res.code(), mContext, responseErrorBody);
                }
            }

            @Override
            public final void onFailure(Call<com.dalvetix.emSigner.retrofit.comments.Root> call, Throwable throwable) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Any transport failure, such as no connection or a timeout, shows the same
                // generic message with the info title.
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });


    }

    /**
     * documentId is not sent with the request; it is only echoed back in the success event.
     */
    public final void addComment(AddCommentsRequest addCommentsRequest, int documentId) {
        this.mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String data = CustomSharedPreferences.
                getStringPref(this.mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", data);
        ApiClient.createService(mContext).addComments(
                data, addCommentsRequest
        ).enqueue(new Callback<Root>() {
            @Override
            public final void onResponse(Call<Root> call, Response<Root> res) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (res.isSuccessful()) {
                    Root body = res.body();
                    if (body.isSuccess) {
                        // The id is sent as a string, so 57 becomes "57".
                        EventBus.getDefault().post(new Events.PostCommentSuccessEvent(documentId + "", true));
                    } else {
                        // The HTTP call succeeded, but the server flagged a failure; only its
                        // first message is shown, under the info title.
                        EventBus.getDefault().post(
                                new Events.ErrorEvents(
                                        mContext.getResources().getString(R.string.info),
                                        body.messages.get(0).toString(),
                                        mContext
                                )
                        );
                    }
                } else {

                    String responseErrorBody; try { responseErrorBody = res.errorBody().string(); } catch (IOException e) { responseErrorBody = e.getMessage(); }
                    UiUtils.handleErrorResponse(res.code(), mContext, responseErrorBody);
                }
            }

            @Override
            public final void onFailure(Call<Root> call, Throwable throwable) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Reports success with CommentSuccessEvent, which carries no data.
     */
    public final void updateComment(UpdateCommentRequest updateCommentRequest) {
        this.mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String data = CustomSharedPreferences.
                getStringPref(this.mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", data);
        ApiClient.createService(mContext).updateComment(
                data, updateCommentRequest
        ).enqueue(new Callback<Root>() {
            @Override
            public final void onResponse(Call<Root> call, Response<Root> res) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (res.isSuccessful()) {
                    Root body = res.body();
                    if (body.isSuccess) {
                        EventBus.getDefault().post(new Events.CommentSuccessEvent());
                    } else {
                        // Uses the error title, unlike addComment, which uses the info title.
                        EventBus.getDefault().post(
                                new Events.ErrorEvents(
                                        mContext.getResources().getString(R.string.error),
                                        body.messages.get(0).toString(),
                                        mContext
                                )
                        );
                    }
                } else {
                    String responseErrorBody; try { responseErrorBody = res.errorBody().string(); } catch (IOException e) { responseErrorBody = e.getMessage(); }
                    UiUtils.handleErrorResponse(res.code(), mContext, responseErrorBody);
                }
            }

            @Override
            public final void onFailure(Call<Root> call, Throwable throwable) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Same flow as updateComment. Listeners cannot tell a delete from an update by the event
     * alone.
     */
    public final void deleteComment(DeleteCommentRequest deleteCommentRequest) {
        // Follows the same block, request and unblock sequence as updateComment.
        this.mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String data = CustomSharedPreferences.
                getStringPref(this.mContext, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", data);
        ApiClient.createService(mContext).deleteComment(
                data, deleteCommentRequest
        ).enqueue(new Callback<Root>() {
            @Override
            public final void onResponse(Call<Root> call, Response<Root> res) {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (res.isSuccessful()) {
                    Root body = res.body();
                    if (body.isSuccess) {
                        // The same event updateComment posts, so a listener reacts the same way to
                        // both.
                        EventBus.getDefault().post(new Events.CommentSuccessEvent());
                    } else {
                        EventBus.getDefault().post(
                                new Events.ErrorEvents(
                                        mContext.getResources().getString(R.string.error),
                                        body.messages.get(0).toString(),
                                        mContext
                                )
                        );
                    }
                } else {

                    String responseErrorBody; try { responseErrorBody = res.errorBody().string(); } catch (IOException e) { responseErrorBody = e.getMessage(); }
                    UiUtils.handleErrorResponse(res.code(), mContext, responseErrorBody);
                }
            }

            @Override
            public final void onFailure(Call<Root> call, Throwable throwable) {
                // Transport failures here also use the info title, even though server-reported
                // failures above use the error title.
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(mContext, mContext.getString(R.string.info), mContext.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
