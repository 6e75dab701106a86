/*
 * Offers sample signature styles built from the user's name, with a box to change that name. Four
 * rows are created from the cached profile's name and shown through a FontResetAdapter. The reset
 * button swaps in the typed name and redraws all four rows, or asks for a name when the box is
 * empty. Nothing is fetched here, so the rows depend on the profile already being cached.
 */
package com.dalvetix.emSigner.dashboard.signatoriesfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.adapter.FontResetAdapter;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.signatories.FontResetModel;
import com.dalvetix.emSigner.models.ProfileDetailsResponse;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SampleSignatoriesTabFragment extends Fragment {
    EditText fullNameTv;
    private String fullName;
    private TextView textView;
    private Button resetFontButton;
    RecyclerView recyclerView;


    List<FontResetModel> signatureImage;
    private FontResetAdapter fontResetAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootSampleSignatoriesView = inflater.inflate(R.layout.samplesignaturetab, container,
                false);


        resetFontButton=rootSampleSignatoriesView.findViewById(R.id.resetbutton);



        recyclerView=rootSampleSignatoriesView.findViewById(R.id.fontrecylcerview);
        recyclerView.setNestedScrollingEnabled(false);
        textView=rootSampleSignatoriesView.findViewById(R.id.textView);
        fullNameTv=rootSampleSignatoriesView.findViewById(R.id.editTextFullname);



        // The default typeface is applied to the button, label and name box so they match.
        Typeface typeface = UiUtils.getDefaultTypeface(getActivity());
        resetFontButton.setTypeface(typeface,Typeface.NORMAL);
        textView.setTypeface(typeface,Typeface.NORMAL);
        fullNameTv.setTypeface(typeface,Typeface.NORMAL);

        signatureImage=new ArrayList<FontResetModel>();
        // One model backs all four rows; if no profile is cached, it is added with neither name
        // nor image set.
        FontResetModel fontResetModel=new FontResetModel();

        ProfileDetailsResponse profileDetailsResponse=GetAccountProfileDetailsAPI.getInstance
                (getActivity()).getProfileDetails();
       if (profileDetailsResponse!=null){
           // A null fullName is shown as empty text.
           String profileName = profileDetailsResponse.fullName != null ? profileDetailsResponse.fullName : "";
           fullNameTv.setText(profileName);
           fontResetModel.setFullname(profileName);
           // No image is set, so the rows carry only the name.
           fontResetModel.setBase64String(null);
       }






        // The same object is inserted four times, so a change to it would show in every row.
        for(int i=0;i<4;i++){
            signatureImage.add(i,fontResetModel);
        }

        if(GetAccountProfileDetailsAPI.getInstance(getActivity()).getProfileDetails()!=null)
        fullName= GetAccountProfileDetailsAPI.getInstance(getActivity()).getProfileDetails().fullName;
        // The reset button later changes signatureImage in place and then notifies this adapter
        // row by row.
        fontResetAdapter=new FontResetAdapter(signatureImage,rootSampleSignatoriesView.getContext());
        LinearLayoutManager layoutManager=new LinearLayoutManager(rootSampleSignatoriesView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fontResetAdapter);

        resetFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box leaves the rows untouched and shows an info dialog instead.
                if (!fullNameTv.getText().toString().isEmpty()) {
                    FontResetModel fontResetModel = new FontResetModel();
                    fontResetModel.setFullname(fullNameTv.getText().toString());

                    // All four rows take the typed name and share one new model.
                    signatureImage.set(0, fontResetModel);


                    signatureImage.set(1, fontResetModel);
                    signatureImage.set(2, fontResetModel);
                    signatureImage.set(3, fontResetModel);
                    getFontResetAdapter(SampleSignatoriesTabFragment.this).notifyItemChanged(0);

                    getFontResetAdapter(SampleSignatoriesTabFragment.this).notifyItemChanged(1);
                    getFontResetAdapter(SampleSignatoriesTabFragment.this).notifyItemChanged(2);
                    getFontResetAdapter(SampleSignatoriesTabFragment.this).notifyItemChanged(3);

                } else
                    ProgressUtil.showDialogWithClose(getActivity(),
                            getActivity().getResources().getString(R.string.info),
                            getResources().getString(R.string.please_enter_name), getActivity(),false);


            }
        });



        return rootSampleSignatoriesView;
    }

    /**
     * Static accessor the click listener uses to reach the adapter created in onCreateView.
     */
    public static FontResetAdapter getFontResetAdapter(SampleSignatoriesTabFragment sampleSignatoriesTabFragment) {
        return sampleSignatoriesTabFragment.fontResetAdapter;
    }
}
