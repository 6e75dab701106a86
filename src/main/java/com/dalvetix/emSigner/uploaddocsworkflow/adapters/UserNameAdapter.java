/*
 * Lists signatories by name and email in a RecyclerView, narrows them by a search filter, and
 * reports a tap to an OnUserClickListener. The shown list is the caller's own list object, and the
 * filter empties and refills it in place. Searches run against a copy taken in the constructor. A
 * tap writes the chosen signatory's name, email and subscriber id into one shared AddNewUser
 * object. That object goes to the listener together with the position given to the constructor.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.Signatories.SignatoryResponse;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnUserClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddNewUser;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class UserNameAdapter extends RecyclerView.Adapter<UserNameAdapter.ViewHolder> implements Filterable {
    /**
     * Displayed rows, the caller's list object itself, mutated in place by publishResults and
     * resetList.
     */
    private List<SignatoryResponse> userList;

    /**
     * Copy taken once at construction and used as the source for every filter pass, so entries
     * added to the caller's list later are not searched.
     */
    private List<SignatoryResponse> userListNew;
    private List<SignatoryResponse> mSearchedList= new ArrayList<SignatoryResponse>();

    private Context context;

    /**
     * One instance reused for every tap, so a listener keeping this reference sees it overwritten
     * by the next selection.
     */
    private AddNewUser mNewUser;
    private Context mActivity;

    /**
     * Fixed at construction and sent with every selection, whichever row was tapped.
     */
    private int userposition;

    private OnUserClickListener mListener;

    public UserNameAdapter(Context context, List<SignatoryResponse> userList, OnUserClickListener listener, AddNewUser newUser, int position) {
        this.userList = userList;
        this.userListNew = new ArrayList<>(userList);

        this.context = context;
        this.mListener = listener;
        // A null argument is replaced by a fresh AddNewUser so the click handler always has an
        // object to fill.
        if (newUser == null) {
            newUser = new AddNewUser();

        }
        userposition = position;
        mNewUser = newUser;
        mActivity = context;
    }

    public void resetList() {
        // Copies the current rows, then clears and refills userList from that copy, so the
        // contents come out the same and notifyDataSetChanged redraws every row.
        mSearchedList = new ArrayList<SignatoryResponse>(userList);
        userList.clear();
        userList.addAll(mSearchedList);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public UserNameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user_name, parent, false);
        return new UserNameAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserNameAdapter.ViewHolder holder, int position) {
        SignatoryResponse response = userList.get(position);

        holder.textView.setText(response.fullName);
        holder.emailView.setText(response.email_Id);
       // A userType of 4 gets the adhoc_new drawable and any other value gets user_profile.
       Drawable bcg =  response.userType == 4 ? ContextCompat.getDrawable(mActivity, R.drawable.adhoc_new) : ContextCompat.getDrawable(mActivity, R.drawable.user_profile);
        holder.userType.setBackground(bcg);



        holder.parentLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNewUser.setName(response.fullName);
                        mNewUser.setEmailId(response.email_Id);
                        mNewUser.setSubscriberId(response.subscriberId);
                        Log.i("newly added users",response.email_Id+"");
                        // The position passed here is userposition from the constructor, not the
                        // adapter position of the tapped row.
                        mListener.onUserSelected(mNewUser,userposition);


                    }
                }
        );

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches the shown list and notifies the adapter.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<SignatoryResponse> filteredList = new ArrayList<>();

            // A null or empty query restores every entry from the construction-time copy.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(userListNew);
            } else {
                // The query is lower-cased and trimmed, then matched as a substring of the
                // lower-cased name or email, so "SMI" matches a name containing "smith".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (SignatoryResponse item : userListNew) {
                    if (item.fullName.toLowerCase().contains(filterPattern) || item.email_Id.toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The caller's list is cleared and refilled rather than replaced, so anyone holding
            // the same list sees the filtered rows.
            userList.clear();
            userList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView emailView;
        public RelativeLayout parentLayout;
        private ImageView userType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textview_user_name);
            emailView = itemView.findViewById(R.id.textview_user_email);
            parentLayout = itemView.findViewById(R.id.radioButtonLayout);
            userType = itemView.findViewById(R.id.placeholder);
        }
    }


}
