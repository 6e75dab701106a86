/*
 * Shows a fixed screen with a title, some text and a button, and offers only one way out. Both the
 * button and the system back action start the Login activity and finish the current one.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.button.MaterialButton;

public class RestricDashboardFragment extends Fragment {
    private static final String TAG = "RestrictNavFragment";
    private View view;

    @BindView(R.id.auth_failed_title)
    TextView auth_failed_title;
    @BindView(R.id.text_view_1)
    TextView text_view_1;


    @BindView(R.id.backtologin)
    MaterialButton backtologin;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds the fields to the view saved in onCreateView, so onCreateView must have run first.
        ButterKnife.bind(this, view);
        MainPage mainPage = (MainPage) getActivity();

        if (null != mainPage) {
            // Clears the host toolbar title, and only when the host activity is present.
            mainPage.setToolbarTitle("", -2, false);
        }

        // All three views use the app's default typeface, differing only in weight.
        Typeface typeface = UiUtils.getDefaultTypeface(getActivity());

        auth_failed_title.setTypeface(typeface, Typeface.BOLD);
        text_view_1.setTypeface(typeface, Typeface.NORMAL);
        backtologin.setTypeface(typeface, Typeface.NORMAL);

        backtologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.restric_dashboard_navfragmengt, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is enabled from the start, so back presses never reach the previous screen
        // while this fragment is active.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
                getActivity().finish();
            }
        };
        // Registering with the fragment as lifecycle owner removes the callback once the fragment
        // is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

}
