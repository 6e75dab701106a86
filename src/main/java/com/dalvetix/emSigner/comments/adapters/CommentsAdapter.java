/*
 * Shows a list of comment models in a RecyclerView as chat-style rows, using one of two row
 * layouts per item. getItemViewType picks the type from the stored subscriber id and the reviewer
 * flag. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder back by that same type and calls its bind. The list is kept exactly as passed in, so
 * changes to it appear only after the caller notifies the adapter. Both holders expect the comment
 * time as a date part and a time part separated by one space.
 */
package com.dalvetix.emSigner.comments.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.comments.callback.IItemClickListener;
import com.dalvetix.emSigner.comments.models.CommentsModel;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CommentsAdapter extends RecyclerView.Adapter {

    /**
     * These two values must match across getItemViewType, onCreateViewHolder and onBindViewHolder,
     * because the holder casts depend on them.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;

    private Context mContext;
    private List<CommentsModel> list;
    /**
     * Receives only long-presses on sent rows; received rows set no listener.
     */
    private IItemClickListener listener;

    public CommentsAdapter(Context mContext, List<CommentsModel> list, IItemClickListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return list.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The int preference and the long id are compared as text, so a stored 42 becomes "42" and
        // a model id of 42 becomes "42", which match.
        CommentsModel message = list.get(position);
        // Own comments are shown as sent, unless they are reviewer comments
        if ((CustomSharedPreferences.getIntPref(mContext, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID) + "").equals(String.valueOf(message.getSubscriberId()))) {
            // A reviewer comment written by the current subscriber still uses the received layout.
            if(message.isReviewerComment()){
                return VIEW_TYPE_MESSAGE_RECEIVED;
            }else{
                return VIEW_TYPE_MESSAGE_SENT;
            }
        } else {
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentsModel message = list.get(position);
        // Uses the holder's own type rather than recomputing it, so the cast always matches the
        // layout that onCreateViewHolder inflated.
        int viewType = holder.getItemViewType();

        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            ((SentMessageHolder) holder).bind(message);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            ((ReceivedMessageHolder) holder).bind(message);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Any type other than SENT gets the received layout and holder.
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sent_message, viewGroup, false);
            return new SentMessageHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_received_message, viewGroup, false);
            return new ReceivedMessageHolder(view);
        }
    }

    public class SentMessageHolder extends RecyclerView.ViewHolder {
        private TextView userMsg, userMsgTime;

        public SentMessageHolder(View itemView) {
            super(itemView);
            userMsg = itemView.findViewById(R.id.userMessage);
            userMsgTime = itemView.findViewById(R.id.userMsgTime);
        }

        /**
         * The long-press listener is set again on each bind because holders are recycled and the
         * listener must capture the current message.
         */
        public final void bind(CommentsModel message) {
            userMsg.setText(message.getComment());
            // Format the stored timestamp into a readable string.
            String[] arr = message.getCommentTime().split(" ");
            // Only arr[0], the date part, is parsed; arr[1] is shown as raw text. A time string
            // with no space makes arr[1] throw ArrayIndexOutOfBoundsException.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String reformattedStr = null;
            try {
                Date dateObjToFormat = fromUser.parse(arr[0]);
                if (dateObjToFormat != null) {
                    SimpleDateFormat myFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                    reformattedStr = myFormat.format(dateObjToFormat);
                }
            } catch (ParseException e) {
                // A date part that fails the pattern is rethrown unchecked, so bind stops before
                // any text is set on the time view.
                throw new RuntimeException(e);
            }
            // Renders two lines: the date in "MMM dd, yyyy" form for the default locale, then the
            // time text exactly as stored.
            userMsgTime.setText(reformattedStr + "\n" + arr[1]);
            userMsgTime.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
            userMsg.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
            userMsg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onItemClick(message);
                    // Returning false leaves the long-press unconsumed, so the view's default
                    // long-press handling can still run.
                    return false;
                }
            });

        }
    }

    public class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        private ImageView userIv;
        private TextView userName, msg, time;

        public ReceivedMessageHolder(View itemView) {
            super(itemView);
            userIv = itemView.findViewById(R.id.otherUserProfileIv);
            userName = itemView.findViewById(R.id.otherUserNameTv);
            msg = itemView.findViewById(R.id.otherUserMsgTv);
            time = itemView.findViewById(R.id.otheUserMsgTimeTv);

        }

        /**
         * Labels the time by how recent the comment is: "today", "yesterday", a weekday name, or
         * the raw date part.
         */
        public final void bind(CommentsModel message) {
            userName.setText(message.getUserName());
            userName.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
            msg.setText(message.getComment());
            msg.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
            // Format the stored timestamp into a readable string.
            String commentTime = message.getCommentTime();
            // Both calendars use the default time zone, and "now" is taken at bind time, so labels
            // stay unchanged until the row is bound again.
            Calendar messageCal = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            // Parses the whole string, date and time together, in the default locale.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Indexed by DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1; for example,
            // Wednesday is 4, giving index 3, "WEDNESDAY".
            String[] days = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
            String[] parts = commentTime.split(" ");
            String header;
            try {
                Date date = format.parse(commentTime);
                Objects.requireNonNull(date);
                messageCal.setTime(date);
                // Only the month and year are compared, so a comment from the 30th of last month
                // seen on the 1st gets the raw date, not "yesterday".
                if (now.get(Calendar.MONTH) == messageCal.get(Calendar.MONTH)
                        && now.get(Calendar.YEAR) == messageCal.get(Calendar.YEAR)) {
                    // For example, today being the 10th and a comment from the 8th gives 2, which
                    // shows the weekday name. A negative difference, from a later day this month,
                    // falls to the raw date.
                    int dayDiff = now.get(Calendar.DAY_OF_MONTH) - messageCal.get(Calendar.DAY_OF_MONTH);
                    if (dayDiff == 0) {
                        header = mContext.getResources().getString(R.string.today) + "\n" + parts[1];
                    } else if (dayDiff == 1) {
                        header = mContext.getResources().getString(R.string.yesterday) + "\n" + parts[1];
                    } else if (dayDiff >= 2 && dayDiff <= 6) {
                        // Within the last week: show the weekday name
                        header = days[messageCal.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + parts[1];
                    } else {
                        header = parts[0] + "\n" + parts[1];
                    }
                } else {
                    header = parts[0] + "\n" + parts[1];
                }
            } catch (ParseException e) {
                // An unparseable time leaves the label empty instead of failing the bind.
                e.printStackTrace();
                header = "";
            }
            time.setText(header);
            time.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);
        }
    }
}
