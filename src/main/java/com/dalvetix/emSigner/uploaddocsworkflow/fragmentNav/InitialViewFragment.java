/*
 * Shows four rows of initials previews in a RecyclerView through FontResetInitialsAdapter. Each
 * row starts from one model built from the full name stored in shared preferences. The stored name
 * is turned into initials: the first letter of the first and last words, or the first letter alone
 * for a single word. The reset button puts the typed full name into the first two rows and leaves
 * the last two with the initials. With an empty name field it shows an information dialog instead.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.fragmentNav;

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
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.signatories.FontResetModel;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.FontResetInitialsAdapter;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class InitialViewFragment extends Fragment {
 RecyclerView recyclerView;
 /**
  * Backing list handed to the adapter; the reset handler replaces entries in it by index, so it
  * must keep at least two entries.
  */
 List<FontResetModel> signatureImage;
 private FontResetInitialsAdapter fontResetAdapter;
 private String spiltname;
 private String fullName;
 private Button resetFontButton;
 private EditText editTextFullname;
 private TextView textView;
    EditText fullNameTv;


 @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.samplesignaturetab, container, false);

        resetFontButton=view.findViewById(R.id.resetbutton);
        recyclerView = view.findViewById(R.id.fontrecylcerview);
        recyclerView.setNestedScrollingEnabled(false);
        textView=view.findViewById(R.id.textView);
        fullNameTv=view.findViewById(R.id.editTextFullname);

        // The app's default typeface is applied to the button, label and name field so this tab
        // matches the rest of the UI.
        Typeface mTypeface = UiUtils.getDefaultTypeface(getActivity());
        resetFontButton.setTypeface(mTypeface, Typeface.NORMAL);
        textView.setTypeface(mTypeface, Typeface.NORMAL);
        fullNameTv.setTypeface(mTypeface,Typeface.NORMAL);


        signatureImage = new ArrayList<FontResetModel>();
        FontResetModel initialsModel = new FontResetModel();
        // When no name is stored, both the name field and the model's fullname stay unset.
        String isFullname = CustomSharedPreferences.getStringPref(getActivity(), CustomSharedPreferences.SP_KEY.FULLNAME);

        // Null, empty or blank preference values skip initials entirely, leaving the shared model
        // unnamed.
        if(isFullname!=null && !isFullname.trim().isEmpty()){

            fullNameTv.setText(isFullname);
            fullName = isFullname;
            // Build the initials from the stored full name
            String[] split = fullName.trim().split(" ");
            if(split.length == 0) {
                spiltname =split[0].substring(0,2);
            }
            else if(split.length > 1){
                // With two or more words the result uses only the first and last, so "Alpha Beta
                // Gamma" gives "AG".
                for(int i=0; i<split.length; i++){
                    spiltname = split[0].substring(0,1).concat(split[split.length-1].substring(0,1));
                }
            }
            else {
                // A single word gives one letter, so "Alpha" gives "A".
                spiltname =split[0].substring(0,1);
            }

            // Setting the Base64 image to null leaves the model with text only.
            initialsModel.setFullname(""+spiltname);
            initialsModel.setBase64String(null);

        }

        // All four slots hold the same model instance, so the reset handler swaps in a new object
        // rather than editing a shared one, which would change every row.
        for (int i = 0; i < 4; i++) {
            signatureImage.add(i, initialsModel);
        }

        // fullName is replaced by the profile's full name only when profile details are already
        // available; otherwise it keeps the stored preference value or stays null.
        if (GetAccountProfileDetailsAPI.getInstance(getActivity()).getProfileDetails() != null)
            fullName = GetAccountProfileDetailsAPI.getInstance(getActivity()).getProfileDetails().fullName;

        fontResetAdapter = new FontResetInitialsAdapter(signatureImage, view.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fontResetAdapter);


        resetFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty text counts as a name, including spaces only, because the field is
                // not trimmed here.
                if(!fullNameTv.getText().toString().isEmpty()){
                    FontResetModel fontResetModel = new FontResetModel();
                    fontResetModel.setFullname(fullNameTv.getText().toString());
                    // Rows 0 and 1 share one new model holding the typed full name, not initials,
                    // while rows 2 and 3 keep the initials model; only the two changed rows are
                    // redrawn.
                    signatureImage.set(0,fontResetModel);
                    signatureImage.set(1,fontResetModel);
                    fontResetAdapter.notifyItemChanged(0);
                    fontResetAdapter.notifyItemChanged(1);
                }
else {
                    // An empty field leaves every row unchanged and only shows the information
                    // dialog.
                    ProgressUtil.showDialogWithClose(getActivity(), getActivity().getResources().getString(R.string.info),
                            getResources().getString(R.string.please_enter_name), getActivity(), false);
                }


            }
        });

        return view;
    }
}
