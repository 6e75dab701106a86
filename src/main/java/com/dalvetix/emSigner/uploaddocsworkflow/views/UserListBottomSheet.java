/*
 * Bottom sheet that lists the given AddFieldUser entries and reports a tapped user to a
 * UserSignersCallBack, together with the field name the sheet was opened for. onCreateView reads
 * that name from the "field_name" argument and finds the ListView. onViewCreated then attaches an
 * AddFieldAdapter, which calls onUserClick on this sheet.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.AddFieldAdapter;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.UserSignersCallBack;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class UserListBottomSheet extends BottomSheetDialogFragment implements AddFieldAdapter.ItemClick {
    private ArrayList<AddFieldUser> addedUsers;
    private ListView userListView;
    private String fieldName;

    public UserListBottomSheet(UserSignersCallBack delegate, ArrayList<AddFieldUser> addedUsers) {
        this.addedUsers = addedUsers;
        this.delegate = delegate;
    }

    private UserSignersCallBack delegate;
    @Override
    public final void onUserClick(int position, AddFieldUser addFieldUser) {
         // Forwards the adapter's position and user unchanged and adds the field name captured in
         // onCreateView.
         delegate.onUserAdded(position,fieldName,addFieldUser);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the sheet is shown. A null bundle throws here, and a
        // missing key leaves fieldName null.
        this.fieldName = getArguments().getString("field_name");
        View view = inflater.inflate(R.layout.select_signer_bottom_sheet, container, false);
        userListView = view.findViewById(R.id.list_view_new_signers);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AddFieldAdapter adapter = new AddFieldAdapter(getActivity(), addedUsers, this);
        userListView.setAdapter(adapter);
    }
}
