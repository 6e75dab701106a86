/*
 * Bottom sheet that offers a set of field types and reports the chosen one to a callback. Each
 * option view gets this fragment as its click listener in onViewCreated. A tap first tells the
 * delegate to dismiss and then passes a fixed label such as "Signature" or "QR Code". The delegate
 * comes from the constructor or, when the sheet is rebuilt with the empty constructor, from a host
 * context that implements UserSignersCallBack.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.UserSignersCallBack;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class FieldBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private static ArrayList<AddFieldUser> addedUsers;
    /**
     * Receives every selection; set by the constructor or in onAttach.
     */
    private UserSignersCallBack delegate;

    public FieldBottomSheetFragment(UserSignersCallBack delegate) {
        this.delegate = delegate;
    }

    /**
     * For the framework when it rebuilds the sheet; onAttach then takes the delegate from the host.
     */
    public FieldBottomSheetFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A delegate given to the constructor is kept, and the host is used only when none was
        // given, as after the sheet is rebuilt.
        if (delegate == null && context instanceof UserSignersCallBack) {
            delegate = (UserSignersCallBack) context;
        }
    }



    @Override
    public void onClick(View view) {
        // Each case calls onDismiss before onNameSelected, so the receiver sees the sheet close
        // before it gets the choice. The label strings are the only data passed on, and ids not
        // listed here do nothing.
        switch (view.getId()) {
            case R.id.field_signature: {
                delegate.onDismiss();
                delegate.onNameSelected("Signature");
            }
            break;

            case R.id.field_initials: {
                delegate.onDismiss();
                delegate.onNameSelected("Initials");
            }
            break;

            case R.id.filed_name: {
                delegate.onDismiss();
                delegate.onNameSelected("Name");
            }
            break;
            case R.id.field_date: {
                delegate.onDismiss();
                delegate.onNameSelected("Date");
            }
            break;
            case R.id.field_email: {
                delegate.onDismiss();
                delegate.onNameSelected("Email");
            }
            break;
            case R.id.field_text: {
                delegate.onDismiss();
                delegate.onNameSelected("Textbox");
            }
            break;
            case R.id.field_chkBox: {
                delegate.onDismiss();
                delegate.onNameSelected("Checkbox");
            }
            break;
            case R.id.field_QrCode: {
                delegate.onDismiss();
                delegate.onNameSelected("QR Code");
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view itself.
        return inflater.inflate(R.layout.addfield_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All eight option views share this fragment as their listener, and onClick tells them
        // apart by id.
        view.findViewById(R.id.field_signature).setOnClickListener(this);
        view.findViewById(R.id.field_initials).setOnClickListener(this);
        view.findViewById(R.id.filed_name).setOnClickListener(this);
        view.findViewById(R.id.field_date).setOnClickListener(this);
        view.findViewById(R.id.field_email).setOnClickListener(this);
        view.findViewById(R.id.field_text).setOnClickListener(this);
        view.findViewById(R.id.field_chkBox).setOnClickListener(this);
        view.findViewById(R.id.field_QrCode).setOnClickListener(this);
    }
}
