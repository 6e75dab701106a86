/*
 * Screen where the user gets initials from one of three tabbed fragments and returns them as an
 * image. Tab selection goes through TabSelectListener to showFragment, which swaps the matching
 * fragment into the frame container; the first fragment is shown directly in onCreate. The chosen
 * bitmap is kept in a static field through updateInitials, which also shows the apply button only
 * while a bitmap is set. Apply encodes it as Base64 PNG, saves it in shared preferences, copies it
 * to BaseShowPdf's static fields and the result intent, and finishes with result code 3. While
 * started, the activity listens on the EventBus for error events.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.WindowManager;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.callback.SignButtonCallBack;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.uploaddocsworkflow.fragmentNav.DrawSignatureTabFragment;
import com.dalvetix.emSigner.uploaddocsworkflow.fragmentNav.InitialViewFragment;
import com.dalvetix.emSigner.uploaddocsworkflow.fragmentNav.UploadTabFragment;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BitmapTextHelper;

public class InitialPreviewActivity extends AppCompatActivity implements SignButtonCallBack {

    /**
     * The three tab fragments are created once in onCreate, and the same instances are reused on
     * every tab switch.
     */
    private UploadTabFragment fragmentThree;
    TabLayout tabLayout;
    private InitialViewFragment fragmentOne;
    private DrawSignatureTabFragment fragmentTwo;
    private TabLayout allTabs;
    /**
     * Request code for the permission prompt in onCreate.
     */
    public static final int RequestPermissionCode = 7;
    private Button signBtn;
    /**
     * Static, so the last chosen initials outlive this activity instance; they are read through
     * getInitials.
     */
    private static Bitmap initials;
    private String encryptedworflowid;
    private TextView consentcheck;
    ProgressBar progressBar;
    public static SignatureCaptureNew instance;

    public void updateInitials(Bitmap bitmapImage) {
        initials = bitmapImage;
        // Passing null hides the apply button, so apply can only be pressed while a bitmap is set.
        signBtn.setVisibility(initials == null ? View.GONE : View.VISIBLE);
    }

    public static void showFragment(InitialPreviewActivity
                                     signInitialsActivity, int position) {
        Fragment fragment;
        // Positions 0, 1 and 2 map to fragmentOne, fragmentTwo and fragmentThree; any other
        // position returns without a transaction.
        switch (position) {
            case 0:
                fragment = signInitialsActivity.fragmentOne;
                break;
            case 1:
                fragment = signInitialsActivity.fragmentTwo;
                break;
            case 2:
                fragment = signInitialsActivity.fragmentThree;
                break;
            default:
                return;
        }
        FragmentTransaction ft = signInitialsActivity.getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container, so only one tab's fragment is
        // attached at a time.
        ft.replace(R.id.frame_container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_initials);

        tabLayout = findViewById(R.id.tabLayout1);
        signBtn = findViewById(R.id.apply_btn);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the intent has no such extra.
            encryptedworflowid = intent.getStringExtra("encryptedworflowid");
        }
        this.encryptedworflowid = encryptedworflowid;
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.setTabTextColors(getResources().getColor(R.color.titlecolor), getResources().getColor(R.color.colorPrimary));

        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click does nothing while no initials are set.
                if (getInitials() != null) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    String strImage = BitmapTextHelper.encodeBitmapToBase64(getInitials(), Bitmap.CompressFormat.PNG,
                            100, outputStream, Base64.DEFAULT);
                    // The same Base64 string is stored in three places: preferences under
                    // INITIALS_DATA, the result extra and BaseShowPdf.
                    CustomSharedPreferences.putStringPref(InitialPreviewActivity.this, strImage,
                            CustomSharedPreferences.SP_KEY.INITIALS_DATA);

                    Intent intent = new Intent();
                    intent.putExtra("INITIALS_IMAGE", strImage);
                    BaseShowPdf.initialsBase64data = strImage;
                    BaseShowPdf.initialBitmap = InitialPreviewActivity.getInitials();
                    // Finishes with result code 3 and the Base64 string under the INITIALS_IMAGE
                    // extra.
                    setResult(3, intent);
                    finish();
                }
            }
        });

        // Initializing the TabLayout
        allTabs = findViewById(R.id.tabLayout1);

        fragmentOne = new InitialViewFragment();
        // The first fragment is committed directly, because the tab listener is only added at the
        // end of onCreate.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragmentOne);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
        // The other two are built now but only shown when their tab is selected.
        fragmentTwo = new DrawSignatureTabFragment();
        fragmentThree = new UploadTabFragment();

        int internetPermissionReadSettings = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int internetPermissionWriteSettings = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The prompt appears only when either storage permission is missing; it also lists the
        // camera and a fingerprint entry.
        boolean result = (internetPermissionReadSettings == PackageManager.PERMISSION_GRANTED
                && internetPermissionWriteSettings == PackageManager.PERMISSION_GRANTED);
        if (!result) {
            // Requesting the permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, "fingerprint"
            }, RequestPermissionCode);
        }

        allTabs.addOnTabSelectedListener(new TabSelectListener(this));
    }

    public static Bitmap getInitials() {
        return initials;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents errorEvents) {
        // progressBar is not assigned in this class, so it is checked for null before being
        // hidden.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Make the window touchable again
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so error events arrive only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }


/**
 * Keeps the activity so the static showFragment can reach its fragments.
 */
static class TabSelectListener implements TabLayout.OnTabSelectedListener {
final InitialPreviewActivity activity;


public TabSelectListener(InitialPreviewActivity activity) {

this.activity = activity;
}

@Override
public void onTabReselected(TabLayout.Tab tab) {
}

/**
 * Only this callback acts. It passes the tab's position to showFragment, which ignores values outside 0 to 2.
 */
@Override
public void onTabSelected(TabLayout.Tab tab) {

InitialPreviewActivity.showFragment(activity, tab.getPosition());
}

@Override
public void onTabUnselected(TabLayout.Tab tab) {
}
}
}
