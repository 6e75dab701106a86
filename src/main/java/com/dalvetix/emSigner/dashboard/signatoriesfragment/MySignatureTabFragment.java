/*
 * Shows rows built from the user's stored signatures and lets the user preview a typed name in
 * place of the first two. Opening the view starts a fetch with the progress bar shown and touches
 * blocked. The answer arrives as a GetLatestSignatoriesEvent on the main thread; the fragment
 * receives it because it registers with the default EventBus once its activity is created and
 * unregisters on destroy. The handler saves up to three non-empty signatures to preferences,
 * rebuilds the row list from those preferences and binds it to the recycler view; a failed result
 * shows the server's first message instead.
 */
package com.dalvetix.emSigner.dashboard.signatoriesfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.adapter.ServerFontResetAdapter;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.signatories.FontResetModel;
import com.dalvetix.emSigner.dashboard.network.api.GetLatestSignatoriesAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySignatureTabFragment extends Fragment {
    View mainRootView;
    EditText fullNameTv;
    private String fullName;
    private TextView textView;
    private Button resetFontButton;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    /**
     * Row models for the adapter, rebuilt on each successful fetch; the reset button edits this
     * list in place.
     */
    List<FontResetModel> signatureImage;
    private ServerFontResetAdapter fontResetAdapter;

    List<String> signatoriesList = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Guarded so that a second onActivityCreated does not register twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainRootView = inflater.inflate(R.layout.mysignaturetab, container,
                false);


        resetFontButton = mainRootView.findViewById(R.id.resetbutton);
        recyclerView = mainRootView.findViewById(R.id.fontrecylcerview);
        recyclerView.setNestedScrollingEnabled(false);
        textView = mainRootView.findViewById(R.id.textView);
        fullNameTv = mainRootView.findViewById(R.id.editTextFullname);

        // The bar is created once and reused if the view is created again.
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(MySignatureTabFragment.this.getActivity());
        }
        progressBar.setVisibility(View.VISIBLE);

        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        GetLatestSignatoriesAPI getLatestSignatoriesAPI = new GetLatestSignatoriesAPI(getActivity());
        // The result is not returned here; it comes back through onGetSignatoriesListEvent.
        getLatestSignatoriesAPI.fetchLatestSignatories();


        return mainRootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSignatoriesListEvent(Events.GetLatestSignatoriesEvent getLatestSignatoriesEvent) {
        if(progressBar!=null)progressBar.setVisibility(View.GONE);

        // Lifts the touch block set in onCreateView, for both success and failure.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        if (getLatestSignatoriesEvent.root.isSuccess) {


            signatoriesList = getLatestSignatoriesEvent.root.response;
            // Only the first three entries are stored, into BITMAP_1, BITMAP_2 and BITMAP_3. A
            // null or empty entry leaves its key as it was, so a value saved by an earlier fetch
            // stays in use.
            if (signatoriesList != null)
                for (int i = 0; i < signatoriesList.size(); i++) {
                    if (i == 0) {
                        if (signatoriesList.get(0)!=null && !signatoriesList.get(0).isEmpty())
                            CustomSharedPreferences.putStringPref(getActivity(), signatoriesList.get(0),
                                CustomSharedPreferences.SP_KEY.BITMAP_1);
                    }
                    else if (i == 1) {
                        if(signatoriesList.get(1)!=null && !signatoriesList.get(1).isEmpty())
                        CustomSharedPreferences.putStringPref(getActivity(), signatoriesList.get(1),
                                CustomSharedPreferences.SP_KEY.BITMAP_2);
                    }
                    else {
                        if (signatoriesList.get(2)!=null && !signatoriesList.get(2).isEmpty()){
                            CustomSharedPreferences.putStringPref(getActivity(), signatoriesList.get(2),
                                CustomSharedPreferences.SP_KEY.BITMAP_3);

                        }
                    }
                }

            Typeface typeface = UiUtils.getDefaultTypeface(getActivity());
            resetFontButton.setTypeface(typeface,Typeface.NORMAL);
            textView.setTypeface(typeface,Typeface.NORMAL);
            fullNameTv.setTypeface(typeface,Typeface.NORMAL);

            // Starts empty, so when no preference holds a signature the list stays empty and the
            // reset button changes nothing.
            signatureImage = new ArrayList<FontResetModel>();


            // Rows are built from preferences rather than from the response, so a slot the
            // response leaves empty can still show an older saved signature.
            String sign1 = CustomSharedPreferences.getStringPref(getActivity(),
                    CustomSharedPreferences.SP_KEY.BITMAP_1);
            if (sign1!=null && !sign1.isEmpty()) {

                FontResetModel fontResetModel = new FontResetModel();
                fontResetModel.setFullname("");
                fontResetModel.setBase64String(sign1);
                signatureImage.add(0, fontResetModel);
            }

            String sign2 = CustomSharedPreferences.getStringPref(getActivity(),
                    CustomSharedPreferences.SP_KEY.BITMAP_2);
            if (sign2 != null && !sign2.isEmpty()) {
                FontResetModel secondSignatureModel = new FontResetModel();
                secondSignatureModel.setFullname("");
                secondSignatureModel.setBase64String(sign2);
                // Rows are packed with no gaps: if sign1 is stored, the second signature goes to
                // index 1; otherwise it goes to index 0.
                if (sign1.isEmpty()) {
                    signatureImage.add(0, secondSignatureModel);
                } else {
                    signatureImage.add(1, secondSignatureModel);
                }

            }


            String sign3 = CustomSharedPreferences.getStringPref(getActivity(),
                    CustomSharedPreferences.SP_KEY.BITMAP_3);
            if (sign3 != null  && !sign3.isEmpty()) {

                FontResetModel placeholderModel = new FontResetModel();
                placeholderModel.setFullname("");

                // The third slot shows the bundled empty placeholder, not the stored signature
                InputStream in = this.getResources().openRawResource(R.raw.empty);

                ByteArrayOutputStream out = new ByteArrayOutputStream();

                // Stays null if reading the resource fails, and the row is still added.
                String base64 = null;
                try {
                    int nextByte = 0;
                    while ((nextByte = in.read()) != -1) {
                        out.write(nextByte);
                    }

                    in.close();
                    // The raw bytes are turned into a string with the platform's default charset.
                    base64 = out.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                placeholderModel.setBase64String(base64);


                // The insertion index equals the number of rows already added. For example, with
                // sign1 stored and sign2 empty there is one row, so the placeholder goes to index
                // 1.
                if (sign2.isEmpty() && sign1.isEmpty()) {
                    signatureImage.add(0, placeholderModel);
                } else if (!sign1.isEmpty() && !sign2.isEmpty()) {
                    signatureImage.add(2, placeholderModel);
                } else {
                    signatureImage.add(1, placeholderModel);
                }
            }

            if (GetAccountProfileDetailsAPI.getInstance(getActivity())
                    .getProfileDetails() != null)
                fullName = GetAccountProfileDetailsAPI.getInstance(getActivity())
                        .getProfileDetails().fullName;
            // A new adapter is created on each successful event and replaces the earlier one that
            // getFontResetAdapter returned.
            fontResetAdapter = new ServerFontResetAdapter(signatureImage, mainRootView.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mainRootView.getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(fontResetAdapter);

            resetFontButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces rows 0 and 1 with one shared model that carries only the typed name
                    // and no image. Rows that do not exist are skipped.
                    if (!fullNameTv.getText().toString().isEmpty()) {
                        FontResetModel fontResetModel = new FontResetModel();
                        fontResetModel.setFullname(fullNameTv.getText().toString());

                        if (signatureImage.size() > 0)
                            signatureImage.set(0, fontResetModel);


                        if (signatureImage.size() > 1)
                            signatureImage.set(1, fontResetModel);
                        // Each replaced row is redrawn on its own; rows beyond index 1 keep their
                        // images.
                        if (signatureImage.size() > 0)
                            getFontResetAdapter(MySignatureTabFragment.this).notifyItemChanged(0);

                        if (signatureImage.size() > 1)
                            getFontResetAdapter(MySignatureTabFragment.this).notifyItemChanged(1);

                    } else {

                        ProgressUtil.showDialogWithClose(getActivity(),
                                getActivity().getResources().getString(R.string.info),
                                getResources().getString(R.string.please_enter_name),getActivity() ,false);


                    }

                }
            });


        } else {


            // Only the first message is shown; the last argument is true here but false for the
            // empty-name prompt.
            ProgressUtil.showDialogWithClose(getActivity(),
                    getResources().getString(R.string.info), getLatestSignatoriesEvent.root.messages.get(0), getActivity(),true);
        }
    }


    /**
     * Static accessor the reset listener uses to reach the current adapter.
     */
    public static ServerFontResetAdapter getFontResetAdapter(MySignatureTabFragment mySignatureTabFragment) {
        return mySignatureTabFragment.fontResetAdapter;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events stop reaching the fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
