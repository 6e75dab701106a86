package com.dalvetix.emSigner.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.ButterKnife;

import com.dalvetix.emSigner.BuildConfig;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.common.models.UpdateResponse;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.common.networks.PlayStoreCheckAPI;
import com.dalvetix.emSigner.dashboard.view.fragmentsNav.DashboardNewNavFragment;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.login.view.PlanningPricingActivity;
import com.dalvetix.emSigner.myprofile.view.MyProfileActivity;
import com.dalvetix.emSigner.utils.BundleKeyValue;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen. Hosts the dashboard and the document lists in a navigation host, shows either a
 * title or the status spinner in the toolbar, and holds the profile drawer and the upgrade button.
 * It asks for the update check when it is created and handles the reply.
 * Its views are bound by MainPage_ViewBinding.
 */
public class MainPage extends AppCompatActivity {

    /**
     * Spinner position i shows the list at destinations[i]: All Docs, Pending, In Progress,
     * Drafts, Decline, Recalled, Completed.
     */
    private static final int[] destinations = {R.id.docStoreNavFragment, R.id.pendingNavFragment,
            R.id.waitingForOthersNavFragment, R.id.draftsNavFragment, R.id.declinedNavFragment,
            R.id.recalledNavFragment, R.id.completedNavFragment};

    Spinner dash_spinner;
    public AppCompatButton upgrade_btn;
    DrawerLayout drawer;
    TextView userName;
    TextView versionName;
    TextView subscribeTo;
    TextView nav_cust_about_txt;
    TextView nav_cust_dashboard_txt;
    TextView nav_cust_changepassword_txt;
    TextView nav_cust_myProfile_txt;
    TextView nav_cust_rateus_txt;
    TextView nav_cust_logout_txt;
    Toolbar toolbar;
    TextView nameoftheuser;

    private NavController navController;
    /**
     * The spinner position last set by setToolbarTitle. A selection at this position comes from
     * the code, not from the user, and does not navigate.
     */
    private int shownPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Every sign-in and the device-lock path end here: the next launch skips the intro.
        CustomSharedPreferences.putStringPref(this, "Loggedin", CustomSharedPreferences.SP_KEY.FIRSTTIME_LAUNCHING);
        EventBus.getDefault().register(this);
        new PlayStoreCheckAPI(this).checkForUpdate();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_main)).getNavController();

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.main_page_status_list));
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dash_spinner.setAdapter(statusAdapter);
        dash_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != shownPosition) {
                    showList(position, null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        versionName.setText(getString(R.string.version) + BuildConfig.VERSION_NAME);
        String fullName = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.FULLNAME);
        if (!fullName.isEmpty()) {
            showUserInfo(fullName);
        }

        nav_cust_dashboard_txt.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            navController.popBackStack(R.id.dashBoardFragment3, false);
        });
        nav_cust_myProfile_txt.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, MyProfileActivity.class));
        });
        nav_cust_changepassword_txt.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, ChangePassword.class));
        });
        nav_cust_about_txt.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, AboutemSigner.class));
        });
        nav_cust_rateus_txt.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        });
        // Logout clears the stored email and PIN and the cached profile, then opens Login on a
        // cleared task.
        nav_cust_logout_txt.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            CustomSharedPreferences.putStringPref(getApplicationContext(), "", CustomSharedPreferences.SP_KEY.EMAIL);
            CustomSharedPreferences.putStringPref(getApplicationContext(), "", CustomSharedPreferences.SP_KEY.PIN);
            GetAccountProfileDetailsAPI.getInstance(this).setProfileDetails(null);
            Intent intent = new Intent(getApplicationContext(), Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isLogoutClciked", 1);
            startActivity(intent);
            finish();
        });
        upgrade_btn.setOnClickListener(v -> startActivity(new Intent(this, PlanningPricingActivity.class)));

        Intent intent = getIntent();
        if (intent.getStringExtra(BundleKeyValue.MESSAGE) != null) {
            // Opened from a push notification: PendingNavFragment opens the pushed document when
            // it is created with arguments and SIGNING_DONE is empty.
            CustomSharedPreferences.putStringPref(this, "", CustomSharedPreferences.SP_KEY.SIGNING_DONE);
            Bundle arguments = new Bundle();
            arguments.putString("isSigning", intent.getStringExtra(BundleKeyValue.MESSAGE));
            showList(1, arguments);
        } else if (intent.hasExtra("SIGNING_DONE") || intent.hasExtra("SHARING_DONE")) {
            // A finished signing or sharing must not reopen the pushed document.
            CustomSharedPreferences.putStringPref(this, "SIGNING_DONE", CustomSharedPreferences.SP_KEY.SIGNING_DONE);
        }
    }

    /**
     * Shows the list at the given spinner position above the dashboard, so Back returns to the
     * dashboard.
     */
    private void showList(int position, Bundle arguments) {
        NavOptions options = new NavOptions.Builder().setPopUpTo(R.id.dashBoardFragment3, false).build();
        navController.navigate(destinations[position], arguments, options);
    }

    /**
     * A position of 0 or more with showSpinner shows the status spinner at that position, without
     * navigating; otherwise the title is shown.
     */
    public void setToolbarTitle(String title, int position, boolean showSpinner) {
        if (showSpinner && position >= 0) {
            getSupportActionBar().setTitle("");
            shownPosition = position;
            dash_spinner.setVisibility(View.VISIBLE);
            dash_spinner.setSelection(position);
        } else {
            dash_spinner.setVisibility(View.GONE);
            getSupportActionBar().setTitle(title);
        }
    }

    public void selectTab(String title, int position, boolean showSpinner) {
        setToolbarTitle(title, position, showSpinner);
    }

    /**
     * Shows the full name in the drawer, and the initials of its first two words in the avatar.
     */
    public void showUserInfo(String fullName) {
        userName.setText(fullName);
        String[] words = fullName.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < words.length && i < 2; i++) {
            if (!words[i].isEmpty()) {
                initials.append(Character.toUpperCase(words[i].charAt(0)));
            }
        }
        nameoftheuser.setText(initials.toString());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The reply PlayStoreCheckAPI posts: a scheduled maintenance opens its screen; a newer store
     * version the reply asks to install shows the update prompt, which only a recommended (not a
     * forced) upgrade lets the user put off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateResponse(Events.UpdateResponseEvent event) {
        UpdateResponse response = event.updateResponse;
        if (response.isScheduledMaintainance) {
            startActivity(new Intent(this, ScheduledMaintainanceActivity.class));
        } else if ((response.forceUpgrade || response.recommendUpgrade) && isNewer(response.appversion)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setCancelable(false);
            builder.setTitle(R.string.update_available);
            builder.setMessage(getString(R.string.update_available_message, response.appversion));
            builder.setPositiveButton(R.string.upgrade, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))));
            if (!response.forceUpgrade) {
                builder.setNegativeButton(R.string.cancel, null);
            }
            AlertDialog upgradeDialog = builder.show();
            if (response.forceUpgrade) {
                upgradeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))));
            }
        }
    }

    /** Whether the dotted store version is above the installed one. */
    private static boolean isNewer(String storeVersion) {
        String[] store = storeVersion.split("\\."), installed = BuildConfig.VERSION_NAME.split("\\.");
        for (int i = 0; i < Math.max(store.length, installed.length); i++) {
            int storePart = i < store.length ? Integer.parseInt(store[i]) : 0, installedPart = i < installed.length ? Integer.parseInt(installed[i]) : 0;
            if (storePart != installedPart) {
                return storePart > installedPart;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (DashboardNewNavFragment.TAG.equals("DashboardNavFragment")) {
            UiUtils.showExitDialog(this, "MainPage");
        } else {
            super.onBackPressed();
        }
    }
}
