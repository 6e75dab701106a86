/*
 * Hosts a freehand signature pad and mirrors its state into the host activity, which must be a
 * SignatureCaptureNew because every callback casts getActivity() to it. The activity's signature
 * is null whenever the pad is empty and holds the latest bitmap after each completed stroke. The
 * clear button is enabled only while something is drawn.
 */
package com.dalvetix.emSigner.dashboard.signatoriesfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class DrawSignatureTabFragment extends Fragment {
    SignaturePad signaturePad;
    Button clearButton;
    Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootSampleSignatoriesView = inflater.inflate(R.layout.drawsignature, container,
                false);


        SignatureCaptureNew signatureCaptureNew = (SignatureCaptureNew) getActivity();
        // Resets any signature left from an earlier view so the activity starts with none.
        signatureCaptureNew.setSignature(null);

        signaturePad = rootSampleSignatoriesView.findViewById(R.id.signaturePad);
        clearButton = rootSampleSignatoriesView.findViewById(R.id.clearButton);
        clearButton.setEnabled(false);

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                clearButton.setEnabled(true);


                SignatureCaptureNew signatureCaptureNew = (SignatureCaptureNew) getActivity();
                // Runs after each stroke, and the pad's bitmap covers every stroke drawn so far,
                // not just the last one.
                signatureCaptureNew.setSignature(signaturePad.getSignatureBitmap());





            }

            @Override
            public void onStartSigning() {

            }

            @Override
            public void onClear() {
                clearButton.setEnabled(false);

                SignatureCaptureNew signatureCaptureNew = (SignatureCaptureNew) getActivity();
                signatureCaptureNew.setSignature(null);


            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only wipes the pad; the button and the activity's signature are reset in
                // onClear.
                signaturePad.clear();
            }
        });



        return rootSampleSignatoriesView;
    }
}
