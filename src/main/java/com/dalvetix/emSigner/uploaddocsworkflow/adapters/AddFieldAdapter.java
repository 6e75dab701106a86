/*
 * Shows a list of users, one row each with name and email, backed by the list given to the
 * constructor. Each row gets a background color chosen by its position, and a tap on the row
 * reports the position and user through the ItemClick callback. A view is inflated only when no
 * recycled view is passed in; after that, every call resets the row's text, color and click
 * listener.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;

import java.util.ArrayList;

public class AddFieldAdapter extends ArrayAdapter<AddFieldUser> {
    private ArrayList<AddFieldUser> users;
    private Context context;
    private ItemClick delegate;
    /**
     * Resource id 0 is passed to super because getView inflates its own layout. The same list is
     * handed to ArrayAdapter, which serves getItem and the row count from it.
     */
    public AddFieldAdapter(FragmentActivity context, ArrayList<AddFieldUser> users, ItemClick itemClick) {
        super(context, 0, users);
        this.context = context;
        this.users = users;
        this.delegate = itemClick;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable
    View view, @NonNull
    ViewGroup viewGroup) {
        // A recycled view keeps the previous row's color and listener until they are overwritten
        // below, so every path must set both.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_user_name, viewGroup, false);
        }
        final AddFieldUser user = getItem(position);

        RelativeLayout relativeLayout = view.findViewById(R.id.layout_user);
        RelativeLayout childRelativeLayout = view.findViewById(R.id.child_user_layout);
        TextView tv_user_name = view.findViewById(R.id.tv_userName);
        TextView tv_user_email = view.findViewById(R.id.tv_userEmail);

        tv_user_name.setText(user.getName());
        tv_user_email.setText(user.getEmailId());
        // Positions 0 to 8 each get their own color, and every later position shares the last one;
        // for example, position 12 uses background_10. The final else ensures a recycled row never
        // keeps another row's color.
        if (position == 0) {
            relativeLayout.setBackgroundResource(R.color.background_1);
        } else if (position == 1) {
            relativeLayout.setBackgroundResource(R.color.background_2);
        } else if (position == 2) {
            relativeLayout.setBackgroundResource(R.color.background_3);
        }else if (position == 3) {
            relativeLayout.setBackgroundResource(R.color.background_4);
        }else if (position == 4) {
            relativeLayout.setBackgroundResource(R.color.background_5);
        }else if (position == 5) {
            relativeLayout.setBackgroundResource(R.color.background_6);
        }else if (position == 6) {
            relativeLayout.setBackgroundResource(R.color.background_7);
        }else if (position == 7) {
            relativeLayout.setBackgroundResource(R.color.background_8);
        }else if (position == 8) {
            relativeLayout.setBackgroundResource(R.color.background_9);
        }else {
            relativeLayout.setBackgroundResource(R.color.background_10);
        }
        // The listener is replaced on each bind, so it captures the position and user of the
        // current row, not those of the row the view was first built for.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onUserClick(position, user);
            }
        });
        return view;
    }

    /**
     * The host implements this to receive the tapped position together with its user.
     */
    public interface ItemClick {
        void onUserClick(int pos, AddFieldUser user);
    }
}
