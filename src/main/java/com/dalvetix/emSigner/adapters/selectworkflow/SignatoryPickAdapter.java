/*
 * Lists candidate signers for one slot of the signatory picker, each row showing name, email and a
 * user-type icon. The adapter decides nothing on a pick. Tapping a row's radio area forwards the
 * signer, this adapter's group position and the IPickingName callback to onItemClickListener. In
 * CustomExpandableListAdapter that listener checks for duplicate emails before calling
 * replaceSignatory. signersList is package-visible so that adapter can filter it in place.
 */
package com.dalvetix.emSigner.adapters.selectworkflow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.IDeleteUserCallBack;
import com.dalvetix.emSigner.models.Signers;

import java.util.ArrayList;
import java.util.List;

public class SignatoryPickAdapter extends ArrayAdapter<Signers> implements IDeleteUserCallBack {

    Activity activity;
    /**
     * Backing list also given to ArrayAdapter. CustomExpandableListAdapter clears and refills it,
     * and getView reads rows from it directly.
     */
    ArrayList<Signers> signersList;
    private onItemClickListener onItemClickListener;
    /**
     * Group position of the slot this picker fills, sent back with every pick.
     */
    int groupPos;
    private IPickingName listener;
    private List<Signers> signatoriesList;
    private ProgressBar loadingProgressBar;

    public static class ViewHolder {
        private TextView name;
        private TextView emailid;
        ImageView delete_icon;

        private TextView usertype;
        RelativeLayout radioButtonLayout;

        public static TextView getName (ViewHolder holder) {
            return holder.name;
        }

        public static TextView getEmailId (ViewHolder holder) {
            return holder.emailid;
        }

        public static TextView getUserType (ViewHolder holder) {
            return holder.usertype;
        }

        public ViewHolder(View itemView) {

            this.name = itemView.findViewById(R.id.name);
            this.emailid = itemView.findViewById(R.id.emailid);
            this.delete_icon = itemView.findViewById(R.id.delete_icon);
            this.usertype = itemView.findViewById(R.id.placeholder);
            radioButtonLayout = itemView.findViewById(R.id.radioButtonLayout);
        }
    }

    public SignatoryPickAdapter(Activity activity, ArrayList<Signers> signersList, IPickingName listener, int pos,  final onItemClickListener onItemClickListener, List<Signers> signatoriesList) {

        super(activity, R.layout.signatory_selection, signersList);
        this.activity = activity;
        this.signersList = signersList;
        this.listener = listener;
        this.groupPos = pos;
        this.signatoriesList = signatoriesList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SignatoryPickAdapter.ViewHolder holder;
        View current = convertView;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (current == null) {
            current = inflater.inflate(R.layout.signatory_selection, parent, false);
            holder = new SignatoryPickAdapter.ViewHolder((current));
            current.setTag(holder);
        } else {
            holder = (SignatoryPickAdapter.ViewHolder) current.getTag();
        }

        // User type 4 is shown with the ad-hoc user icon
        Drawable drawable;
        if(signersList.get(position).getUserType() == 4){ drawable = ContextCompat.getDrawable(activity, R.drawable.adhoc_new);}
        else{drawable = ContextCompat.getDrawable(activity, R.drawable.user_profile);}
        ViewHolder.getUserType(holder).setBackground(drawable);

        if(signersList.get(position).getUserType() == 4){ViewHolder.getUserType(holder);}
        else{ViewHolder.getUserType(holder);}
        // Concatenating with an empty string shows a null name or email as the text null instead
        // of throwing.
        ViewHolder.getName(holder).setText(""+ signersList.get(position).getName());
        ViewHolder.getEmailId(holder).setText(""+ signersList.get(position).getEmailId());

        // The click is attached to the radio area, not the whole row. It is set again on each
        // bind, so it reads the signer at the row's current position after filtering.
        holder.radioButtonLayout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(signersList.get(position), groupPos, listener);
            }
        });

        return current;
    }

    /**
     * Receives the slot position and the chosen signer once a pick has been accepted.
     */
    public interface IPickingName {
        void replaceSignatory(int position, Signers data);
    }

    /**
     * Called with the tapped signer, the slot position and the IPickingName to use if the pick is
     * accepted.
     */
    public interface onItemClickListener {
        void onItemClick(Signers data, int pos, IPickingName replaceSignatory);
    }

}
