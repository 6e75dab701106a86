/*
 * Hosts a SignaturePad and keeps the hosting InitialPreviewActivity's initials image in step with
 * it through updateInitials. It sends null when the view is created and when the pad reports it
 * was cleared, and sends the pad's bitmap whenever the pad reports a signature. The clear button
 * is enabled only while the pad holds a drawing.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.fragmentNav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.views.InitialPreviewActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class DrawSignatureTabFragment extends Fragment  {


    SignaturePad signaturePad;
    Button clearButton;
    Button saveButton;

 @Override
 public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
 }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The host activity must be an InitialPreviewActivity: each updateInitials call casts
        // getActivity() and would throw ClassCastException under any other host.
        View view = inflater.inflate(R.layout.drawsignature, container, false);


        ((InitialPreviewActivity)getActivity()).updateInitials(null);
         signaturePad = view.findViewById(R.id.signaturePad);
         clearButton = view.findViewById(R.id.clearButton);
        // The pad starts empty, so there is nothing to clear until onSigned fires.
        clearButton.setEnabled(false);

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                // Each signature report re-sends the current bitmap, so the activity always holds
                // the latest drawing.
                clearButton.setEnabled(true);

                ((InitialPreviewActivity)getActivity()).updateInitials(signaturePad.getSignatureBitmap());




            }

            @Override
            public void onClear() {
                clearButton.setEnabled(false);

                ((InitialPreviewActivity)getActivity()).updateInitials(null);

            }

            @Override
            public void onStartSigning() {

            }
        });



        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing goes through the pad so its onClear callback both disables this button
                // and resets the activity's initials to null.
                signaturePad.clear();

            }
        });

return view;
    }




}
