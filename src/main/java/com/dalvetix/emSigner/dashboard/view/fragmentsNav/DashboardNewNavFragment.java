/*
 * Builds the signed-in user's dashboard inside the MainPage host. It fills status-count cards, a
 * profile drawer, a bottom navigation bar and an auto-advancing banner pager. onCreateView keeps
 * the root view, and onActivityCreated uses it to bind views, find the NavController, wire every
 * listener and start the first profile and count loads. loadAccountProfile starts loadCounts and
 * the profile request on each call, and its callbacks update the views and persist profile flags
 * to preferences. Refresh, the dashboard tab and first creation all reload through this same
 * method. The banner index currentPage is shared by the page-change listener, advanceBannerPage
 * and scrollRunnable, and a Timer posts advances to a main-thread Handler until onDestroyView
 * cancels it.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import java.io.IOException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.AboutemSigner;
import com.dalvetix.emSigner.activities.ChangePassword;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.adapter.ViewAdapter;
import com.dalvetix.emSigner.dashboard.callback.BackpressedListner;
import com.dalvetix.emSigner.dashboard.model.DashboardSummary;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.models.ProfileDetailsRoot;
import com.dalvetix.emSigner.myprofile.view.MyProfileActivity;
import com.dalvetix.emSigner.normalworkflow.view.TemplatesActivity;
import com.dalvetix.emSigner.repository.VolleySingleInstance;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.CustomTypefaceSpan;
import com.dalvetix.emSigner.utils.FullDrawerLayout;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.Subscribe;

public class DashboardNewNavFragment extends Fragment implements View.OnClickListener, BackpressedListner {
    /**
     * Public and not final; onActivityCreated assigns the same string to it again.
     */
    public static String TAG = "DashboardNavFragment";
    private static final String INTRO_RESET = "fab_intro_Reset";
    private static final String INTRO_SELECT_WORKFLOW = "fab_intro_selectworkflow";
    /**
     * Set in onAttach by casting the host, so any host that is not a MainPage fails there with a
     * ClassCastException; it is null before attach.
     */
    MainPage activity;
    ViewAdapter viewAdapter;
    /**
     * Index of the banner page to show next; written by the page-change listener,
     * advanceBannerPage and scrollRunnable, all on the main thread.
     */
    int currentPage = 0;
    final long DELAY_MS = 10000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 10000; // time in milliseconds between successive task executions.
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.dot2)
    SpringDotsIndicator dot2;
    @BindView(R.id.pendingCard)
    CardView pending_layout;
    @BindView(R.id.inprogresscard)
    CardView inprogressCard;
    @BindView(R.id.recalledCard)
    CardView recalledCard;
    @BindView(R.id.declineCard)
    CardView declineCard;
    @BindView(R.id.completed_card)
    CardView completed_card;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedEditor;
    private String mResult;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.nameoftheuser)
    public TextView nameoftheuser;
    @BindView(R.id.drawer)
    FullDrawerLayout drawer;
    @BindView(R.id.nav_changepassword_relativelayout)
    RelativeLayout nav_changepassword_relativelayout;
    @BindView(R.id.nav_myprofile_relatilayout)
    RelativeLayout nav_myprofile_relatilayout;
    @BindView(R.id.nav_rateus_relatilayout)
    RelativeLayout nav_rateus_relatilayout;
    @BindView(R.id.rel_logout)
    RelativeLayout rel_logout;
    @BindView(R.id.rel_about)
    RelativeLayout rel_about;
    @BindView(R.id.version)
    public TextView versionName;
    @BindView(R.id.txt_completed)
    TextView completed_text;
    @BindView(R.id.txt_inprogress)
    TextView inprogress_txt;
    @BindView(R.id.txt_pending)
    TextView pending_txt;
    @BindView(R.id.txt_recalled)
    TextView recalled_txt;
    @BindView(R.id.txt_decline)
    TextView declined_txt;
    @BindView(R.id.inprogress_progressBar)
    ProgressBar inprogress_progressBar;
    @BindView(R.id.pending_progressBar)
    ProgressBar pending_progressBar;
    @BindView(R.id.profile_btn)
    ImageView profile_btn;

    /**
     * Created lazily by the first loadAccountProfile through UiUtils.showProgressBar and reused
     * after that, so it stays null until the first load.
     */
    private ProgressBar progressBar;

    @BindView(R.id.drafts_count)
    TextView drafts_count;

    @BindView(R.id.declined_count)
    TextView declined_count;
    @BindView(R.id.pending_count)
    TextView pending_count;
    @BindView(R.id.subcribeTo)
    TextView subscribeTo;

    @BindView(R.id.recalled_count)
    TextView recalled_count;

    @BindView(R.id.inprogress_txt)
    TextView inprogress_count;

    @BindView(R.id.completed_count)
    TextView completed_count;
    @BindView(R.id.draftscard)
    CardView draftscard;

    @BindView(R.id.drraftstxt)
    TextView drafts_txt;

    @BindView(R.id.action_upload)
    LinearLayout action_upload;

    @BindView(R.id.action_upload_text)
    TextView action_upload_txt;

    @BindView(R.id.action_upload_subheading)
    TextView action_upload_sub_txt;

    @BindView(R.id.bottomnavigation)
    BottomNavigationView bottomNavigation;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.profile_image)
    public ImageView imageoftheuser;

    @BindView(R.id.txt_profilename)
    TextView dashboard_PersonName_txt;
    @BindView(R.id.scrollable_txt)
    TextView scrollable_txt;
    /**
     * Created in onActivityCreated and cancelled in onDestroyView, so its ticks stop with the
     * view.
     */
    Timer timer;
    private NavController navController;


    /**
     * Root view kept from onCreateView; onActivityCreated needs it for both
     * Navigation.findNavController and ButterKnife.bind.
     */
    private View view;

    /**
     * Shows the page at the current index and then post-increments it; the reset runs before the
     * call. For example, currentPage 6 becomes 0, page 0 is shown and the field is left at 1.
     */
    public static void advanceBannerPage(DashboardNewNavFragment bannerFragment) {
        if (bannerFragment.currentPage == 6) {
            bannerFragment.currentPage = 0;
        }
        bannerFragment.viewPager.setCurrentItem(bannerFragment.currentPage++);
    }

    /**
     * Static accessors take the fragment as an argument and hand back its private state; onClick
     * and the bottom-navigation listener reach the NavController this way.
     */
    public static NavController getNavController(DashboardNewNavFragment dashboardNavFragment) {
        return dashboardNavFragment.navController;
    }
    public static Runnable getScrollRunnable(DashboardNewNavFragment dashboardNavFragment) {
        return dashboardNavFragment.scrollRunnable;
    }

    public static List getBannerTexts(DashboardNewNavFragment dashboardNavFragment) {
        return dashboardNavFragment.texts;
    }

    /**
     * Moves to the next index, wrapping at texts.size(): with six texts, index 5 plus 1 gives 6,
     * which is not below 6, so it becomes 0. The runnable then reposts itself on the pager every
     * 8000 ms.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            if (++currentPage >= texts.size()) {//back to initial index from last
                currentPage = 0;
            }

            viewPager.setCurrentItem(currentPage);//set current item

            viewPager.postDelayed(scrollRunnable, 8000);//set delay for scroll
        }
    };
    private static final int NUM_PAGES = 7;


    /**
     * Filled with the six banner strings in onActivityCreated; its size is the wrap bound used by
     * scrollRunnable.
     */
    private List<String> texts = new ArrayList<>();

    /**
     * Order matters here: the view from onCreateView must exist for findNavController and bind,
     * and bind must run before any bound field is used. The profile and count requests answer
     * through callbacks, so the zero-fill of the counts below runs before any count arrives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Throws if the view is not inside a navigation host, so the fragment must be shown
        // through a NavHost.
        navController = Navigation.findNavController(view);

        TAG = "DashboardNavFragment";

        ButterKnife.bind(this, view);

        // The greeting uses the stored FULLNAME until the profile response replaces it.
        dashboard_PersonName_txt.setText(getString(R.string.hello) + " " + CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.FULLNAME));
        // The stamp preference and the static passportImageName are cleared on each build; a
        // successful profile load stores COMPANY_STAMP again from the response.
        CustomSharedPreferences.removePref(activity, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
        StampPreviewActivity.passportImageName = null;
        loadAccountProfile();
        // No toolbar is passed, so the toggle only follows drawer state; syncState aligns it with
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawer, null, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        pending_layout.setOnClickListener(this);
        inprogressCard.setOnClickListener(this);
        declineCard.setOnClickListener(this);
        recalledCard.setOnClickListener(this);
        completed_card.setOnClickListener(this);
        draftscard.setOnClickListener(this);
        rel_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logout as DashboardNavFragment: stored email and PIN cleared, Login on a new task.
                CustomSharedPreferences.putStringPref(activity.getApplicationContext(), "", CustomSharedPreferences.SP_KEY.EMAIL);
                CustomSharedPreferences.putStringPref(activity.getApplicationContext(), "", CustomSharedPreferences.SP_KEY.PIN);
                GetAccountProfileDetailsAPI.getInstance(activity).setProfileDetails(null);
                Intent intent = new Intent(activity.getApplicationContext(), Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isLogoutClciked", 1);
                startActivity(intent);
                activity.finish();
            }
        });
        // The change-password, profile and about rows each start their activity on top of the host
        // without finishing it.
        nav_changepassword_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ChangePassword.class));
            }
        });
        nav_myprofile_relatilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MyProfileActivity.class));
            }
        });

        nav_rateus_relatilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this app's own package name through a market: URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        });
        rel_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, AboutemSigner.class));
            }
        });

        // showUserInfo is only called when a stored name exists; after a profile load it is called
        // again with the fresh name.
        if (!CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.FULLNAME).isEmpty()) {
            activity.showUserInfo(CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.FULLNAME));
        }
        // The toolbar belongs to the host layout; its navigation icon only closes the end drawer,
        // and the drawer listener below shows that icon only while the drawer is open.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
            }
        });

        // Up is enabled while the drawer is open and disabled when it closes, so the toolbar arrow
        // appears only when tapping it can close the drawer.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        });

        // getActivity() can be null when the fragment is detached, hence the check before setting
        // the title.
        MainPage mainPage = (MainPage) getActivity();
        if (mainPage != null) {
            mainPage.setToolbarTitle(getResources().getString(R.string.dashboard), -1, false);
        }

        // Every card shows "0" until its MobGetDashboardSummary response arrives; a failed count
        // leaves the "0" in place.
        completed_count.setText("0");
        declined_count.setText("0");
        pending_count.setText("0");
        inprogress_count.setText("0");
        recalled_count.setText("0");
        drafts_count.setText("0");


        // One default typeface is applied to each of the listed labels.
        Typeface face = UiUtils.getDefaultTypeface(activity);
        dashboard_PersonName_txt.setTypeface(face, Typeface.NORMAL);
        userName.setTypeface(face, Typeface.NORMAL);
        versionName.setTypeface(face, Typeface.NORMAL);
        subscribeTo.setTypeface(face, Typeface.NORMAL);
        pending_count.setTypeface(face, Typeface.NORMAL);
        pending_txt.setTypeface(face, Typeface.NORMAL);
        nameoftheuser.setTypeface(face, Typeface.NORMAL);
        inprogress_count.setTypeface(face, Typeface.NORMAL);
        inprogress_txt.setTypeface(face, Typeface.NORMAL);
        completed_count.setTypeface(face, Typeface.NORMAL);
        completed_text.setTypeface(face, Typeface.NORMAL);
        declined_count.setTypeface(face, Typeface.NORMAL);
        recalled_count.setTypeface(face, Typeface.NORMAL);
        recalled_txt.setTypeface(face, Typeface.NORMAL);
        action_upload_txt.setTypeface(face, Typeface.NORMAL);
        declined_txt.setTypeface(face, Typeface.NORMAL);
        action_upload_sub_txt.setTypeface(face, Typeface.NORMAL);

        // These three count preferences are blanked; loadCounts writes them again when the
        // completed, declined and recalled responses arrive.
        CustomSharedPreferences.putStringPref(activity, "", CustomSharedPreferences.SP_KEY.RECALLED_COUNT);
        CustomSharedPreferences.putStringPref(activity, "", CustomSharedPreferences.SP_KEY.DECLINED_COUNT);
        CustomSharedPreferences.putStringPref(activity, "", CustomSharedPreferences.SP_KEY.COMPLETED_COUNT);
        // Six banner strings, which set the wrap point of scrollRunnable.
        texts.add(getString(R.string.msg1));
        texts.add(getString(R.string.msg2));
        texts.add(getString(R.string.msg3));
        texts.add(getString(R.string.msg4));
        texts.add(getString(R.string.msg5));
        texts.add(getString(R.string.msg6));


        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // Pull-to-refresh reruns the full load, counts included; every profile callback branch
        // stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAccountProfile();

            }
        });
        // A null tint list leaves the menu icons in their own drawable colors.
        bottomNavigation.setItemIconTintList(null);

        // Sub-menu items are restyled before their parent item, so titles at both levels get the
        // custom font span.
        Menu menuObj = bottomNavigation.getMenu();
        for (int i = 0; i < menuObj.size(); i++) {
            MenuItem menuItem = menuObj.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuItemFont(subMenuItem);
                }
            }
            applyMenuItemFont(menuItem);
        }

        // Toggles the end-side drawer: it closes if open and opens otherwise.
        profile_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END);

                } else {
                    drawer.openDrawer(Gravity.END);
                }

            }
        });
        // The draft fields are static on UploadDocsActivity, so values left over from an earlier
        // drafts flow would still be set when it opens unless nulled here.
        action_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadDocsActivity.draftsDocumentResponses = null;
                UploadDocsActivity.draftdocumentIds = null;
                Intent intent = new Intent(activity, UploadDocsActivity.class);
                startActivity(intent);
            }
        });
        // Returning true for every item marks any tapped item as selected, including ids the
        // switch does not handle.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    // The dashboard tab reloads profile and counts in place and closes the drawer
                    // instead of navigating.
                    case R.id.action_dashboard:

                        loadAccountProfile();
                        drawer.closeDrawer(Gravity.END);

                        break;
                    case R.id.action_selectworkflow: {

                        Intent selectworkflow_intent = new Intent(activity, TemplatesActivity.class);
                        startActivity(selectworkflow_intent);
                    }
                    break;
                    case R.id.action_docstore: {
                        getNavController(DashboardNewNavFragment.this).navigate(R.id.action_dashBoardFragment3_to_docStoreNavFragment, null);
                        break;
                    }

                }
                return true;
            }
        });
        // The adapter is built from the host activity, and the dot indicator follows whatever
        // pager is attached here.
        viewAdapter = new ViewAdapter(getActivity());

        viewPager.setAdapter(viewAdapter);

        dot2.setViewPager(viewPager);

        // The Handler is created on the main thread here, so posts from the Timer thread run where
        // views may be touched.
        Handler handler = new Handler();
        // Starts from the pager's current item, and the listener below keeps currentPage in step
        // with swipes so the timer continues from the page the user left.
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Advances the banner on the main thread at a fixed period
        Runnable update = () -> advanceBannerPage(DashboardNewNavFragment.this);
        // The first advance comes DELAY_MS after scheduling and then once every PERIOD_MS, both 10
        // s, and each tick only posts to the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, DELAY_MS, PERIOD_MS);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast host is used later for preferences, dialogs, the action bar and showUserInfo.
        this.activity = (MainPage) activity;
    }

    /**
     * Single listener for the six status cards; each card id maps to one navigation action from
     * the dashboard destination.
     */
    @Override
    public void onClick(View v) {
        NavController navController = getNavController(DashboardNewNavFragment.this);
        switch (v.getId()) {
            // This case fetches the same controller again through the static accessor; the result
            // matches the local navController.
            case R.id.pendingCard: {
                getNavController(DashboardNewNavFragment.this).navigate(R.id.action_dashBoardFragment3_to_pendingNavFragment, null);
                break;
            }

            case R.id.inprogresscard: {
                navController.navigate(R.id.action_dashBoardFragment3_to_waitingForOthersNavFragment, null);
                break;
            }
            case R.id.recalledCard: {
                navController.navigate(R.id.action_dashBoardFragment3_to_recalledNavFragment, null);
                break;

            }
            case R.id.declineCard: {
                navController.navigate(R.id.action_dashBoardFragment3_to_declinedNavFragment, null);
                break;
            }
            case R.id.completed_card: {
                navController.navigate(R.id.action_dashBoardFragment3_to_completedNavFragment, null);
                break;
            }

            case R.id.draftscard: {
                navController.navigate(R.id.action_dashboardFragment3_to_draftsNavFragment, null);
                break;

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment manager adds it; the root
        // is also kept for onActivityCreated.
        View rootView = inflater.inflate(R.layout.new_dashboard_fragment, container, false);
        view = rootView;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The timer only exists once onActivityCreated has run, hence the null check; cancelling
        // stops further page advances once the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. It hides the progress bar, clears FLAG_NOT_TOUCHABLE so the
     * window takes touches again, and shows the event's title and message in a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents event) {
        hideProgressBar();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(event.activity, event.title, event.msg, event.activity, event.isOpen);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wraps the whole title in a CustomTypefaceSpan over its full length. It also resets the
     * navigation text colors each call, using one blue for both checked and unchecked states so
     * labels do not change color on selection.
     */
    @SuppressLint("ResourceType")
    public void applyMenuItemFont(MenuItem menuItem) {
        Typeface font = UiUtils.getDefaultTypeface(activity);
        SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan(font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(mNewTitle);
        ColorStateList csl = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.parseColor("#225BBF"),
                        Color.parseColor("#225BBF")
                }
        );
        bottomNavigation.setItemTextColor(csl);
    }

    /**
     * Reports false for every back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Each call also restarts all six count requests. The stored token goes into the Authorization
     * header exactly as saved, with no prefix added here.
     */
    public void loadAccountProfile() {
        loadCounts();
        String bearerToken = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(activity);
        }
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", bearerToken);

        ApiClient.createService(activity).accountProfile(headerMap).enqueue(new Callback<ProfileDetailsRoot>() {
            @Override
            public void onResponse(Call<ProfileDetailsRoot> call, Response<ProfileDetailsRoot> apiResponse) {
                String message;


                // The spinner, progress bar and touch block are cleared before the body is
                // examined, so every response path ends them.
                swipeRefreshLayout.setRefreshing(false);

                hideProgressBar();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (apiResponse.isSuccessful()) {
                    ProfileDetailsRoot root = apiResponse.body();
                    // A success with a null response falls through to the else branch, which
                    // reports the first server message.
                    if (root.response != null) {
                        GetAccountProfileDetailsAPI.getInstance(activity).setProfileDetails(root.response);
                        dashboard_PersonName_txt.setText(activity.getString(R.string.hello) + " " + root.response.fullName);
                        userName.setText(root.response.fullName);
                        // A non-empty profileImage is decoded from Base64 into the avatar;
                        // otherwise the initials label takes its place.
                        if (root.response.profileImage != null && !root.response.profileImage.isEmpty()) {
                            imageoftheuser.setVisibility(View.VISIBLE);
                            nameoftheuser.setVisibility(View.GONE);
                            Bitmap bitmap = UiUtils.decodeBase64Bitmap(root.response.profileImage);
                            imageoftheuser.setImageBitmap(bitmap);
                        } else {
                            // Initials come from the first two whitespace-separated words. For
                            // example "  Ab Cd Ef " trims to "Ab Cd Ef" and gives "AC", while a
                            // single word "Ab" gives "A". A blank name splits to one empty string
                            // and shows "".
                            root.response.fullName = root.response.fullName.trim();
                            String split[] = root.response.fullName.split("\\s+");
                            nameoftheuser.setVisibility(View.VISIBLE);
                            imageoftheuser.setVisibility(View.GONE);
                            if (split.length > 1) {
                                nameoftheuser.setText(split[0].substring(0, 1) + split[1].substring(0, 1));
                            } else {
                                nameoftheuser.setText(split[0].isEmpty() ? "" : split[0].substring(0, 1));
                            }
                        }

                        // The plan label appears only for a non-empty plan name and is hidden
                        // otherwise.
                        if (root.response.planName != null && !root.response.planName.equals("")){

                            subscribeTo.setVisibility(View.VISIBLE);
                            subscribeTo.setText(activity.getString(R.string.you_have_subscribed_to) + root.response.planName);
                        }else {
                            subscribeTo.setVisibility(View.GONE);
                        }

                        PackageManager packageManager = requireActivity().getPackageManager();
                        PackageInfo packageInfo = null;

                        // Feature flags and identity are persisted so other screens can read them
                        // from preferences.
                        CustomSharedPreferences.putBooleanPref(activity, root.response.isLocationEnabled, CustomSharedPreferences.SP_KEY.IS_LOCATION_ENABLED);
                        CustomSharedPreferences.putBooleanPref(activity, root.response.isHSMEnabled, CustomSharedPreferences.SP_KEY.IS_HSM_ENABLED);
                        CustomSharedPreferences.putBooleanPref(activity, root.response.isAzureKeyVaultEnabled, CustomSharedPreferences.SP_KEY.IS_AZURE_ENABLED);
                        CustomSharedPreferences.putBooleanPref(activity, root.response.isPinRequired, CustomSharedPreferences.SP_KEY.IS_PIN_REQUIRED);
                        CustomSharedPreferences.putBooleanPref(activity, root.response.iseSignaturePINSet, CustomSharedPreferences.SP_KEY.IS_ESIGNATURE_PINSET);
                        CustomSharedPreferences.putStringPref(activity, root.response.email_Id, CustomSharedPreferences.SP_KEY.EMAIL);
                        CustomSharedPreferences.putStringPref(activity, root.response.fullName, CustomSharedPreferences.SP_KEY.FULLNAME);
                        CustomSharedPreferences.putStringPref(activity, root.response.planName, CustomSharedPreferences.SP_KEY.PLANNAME);
                        try {

                            // Upload is shown when any one of the three conditions holds; nothing
                            // here hides it again, so it stays visible for the rest of this view's
                            // life.
                            if (root.response.IsCreateEnvelope || root.response.isAdmin || root.response.parentId == 0) {
                                action_upload.setVisibility(View.VISIBLE);
                            }
                            activity.showUserInfo(root.response.fullName);
                            // getPackageInfo declares NameNotFoundException, which is why the
                            // block is wrapped in a try.
                            packageInfo = packageManager.getPackageInfo(requireActivity().getPackageName(), 0);
                            if (root.response.profileImage != null && !root.response.profileImage.isEmpty()) {
                                Bitmap bitmap = UiUtils.decodeBase64Bitmap(root.response.profileImage);
                                profile_btn.setImageBitmap(bitmap);
                            }
                            // The subscriber id goes into a named preferences file as an int;
                            // commit writes synchronously before returning.
                            SharedPreferences.Editor editor = activity.getSharedPreferences("share_db_preferenced_db", Context.MODE_PRIVATE).edit();
                            editor.putInt(CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID.name(), root.response.subscriberId);
                            editor.commit();

                            // FULLNAME and PLANNAME repeat the writes above; COMPANY_STAMP is
                            // stored again here after onActivityCreated removed it.
                            CustomSharedPreferences.putStringPref(activity, root.response.fullName, CustomSharedPreferences.SP_KEY.FULLNAME);
                            CustomSharedPreferences.putStringPref(activity, root.response.planName, CustomSharedPreferences.SP_KEY.PLANNAME);
                            CustomSharedPreferences.putStringPref(activity, root.response.companyStamp, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);


                        } catch (PackageManager.NameNotFoundException e) {
                            throw new RuntimeException(e);
                        }

                        // The version label shows the installed app's versionName.
                        String appVersionName = packageInfo.versionName;
                        versionName.setText(activity.getString(R.string.version) + appVersionName);
                        // Only the part before the first space of each timestamp is parsed. The
                        // format is chosen from the expiry's separator: "-" means dd-MM-yyyy and
                        // "/" means MM/dd/yyyy, and it is applied to both dates.
                        String expieson = root.response.expiresOn;
                        if (expieson != null){
                            String[] expdate = expieson.split(" ");
                            expieson = expdate[0];
                            String subon = root.response.subscribedOn;
                            subon = subon.split(" ")[0];
                            SimpleDateFormat sdf = null;
                            if(expieson != null && expieson.contains("-")){
                                sdf = new SimpleDateFormat("dd-MM-yyyy");
                            }else if(expieson != null && expieson.contains("/")){
                                sdf = new SimpleDateFormat("MM/dd/yyyy");
                            }
                            Date startDate = null;
                            Date endDate = null;
                            long duration = 0;
                            int diffenreceInDays = 0;
                            try {
                                startDate = sdf.parse(subon);
                                endDate = sdf.parse(expieson);
                                duration = endDate.getTime() - startDate.getTime();
                                // The span is expiry minus subscription start, truncated to whole
                                // days. For example 1,209,600,000 ms divides by 86,400,000 to give
                                // 14, which shows the upgrade button and the trial banner, while
                                // 15 days would not.
                                diffenreceInDays = (int) (duration / (1000 * 60 * 60 * 24));
                                if (diffenreceInDays <= 14) {
                                    activity.upgrade_btn.setVisibility(View.VISIBLE);
                                    scrollable_txt.setText(getString(R.string.your_trial_subscription_expires_in, diffenreceInDays));
                                }

                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }

                    } else {
                        // The first entry of messages, with the HTTP code, is passed to
                        // UiUtils.handleErrorResponse.
                        hideProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        message = root.messages.get(0);
                        UiUtils.handleErrorResponse(apiResponse.code(), activity, message);
                    }
                } else {
                    {
                        hideProgressBar();
                        swipeRefreshLayout.setRefreshing(false);
                        // For non-2xx responses the raw error body becomes the message, and if
                        // reading it fails the IOException's own message is used.
                        try { message = apiResponse.errorBody().string(); } catch (IOException e) { message = e.getMessage(); }
                        UiUtils.handleErrorResponse(apiResponse.code(), activity, message);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                hideProgressBar();
                UiUtils.showAlertDialog(activity, activity.getString(R.string.info), getString(R.string.error_for_server_all), false);
            }
        });
    }
    /**
     * The cards' counts, one MobGetDashboardSummary per status as DashboardNavFragment.refreshDashboard
     * asks them; each count also goes into the preference its list reads. A failed count keeps "0"
     * (the profile request reports session errors).
     */
    public void loadCounts() {
        String authToken = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        // These three arrays are parallel by index. "cosign" fills the in-progress count and has a
        // null key, so only its view is updated and no preference is written.
        String[] statuses = {"completed", "pending", "cosign", "declined", "recalled", "drafts"};
        TextView[] countViews = {completed_count, pending_count, inprogress_count, declined_count, recalled_count, drafts_count};
        CustomSharedPreferences.SP_KEY[] keys = {CustomSharedPreferences.SP_KEY.COMPLETED_COUNT, CustomSharedPreferences.SP_KEY.PENDING_COUNT, null,
                CustomSharedPreferences.SP_KEY.DECLINED_COUNT, CustomSharedPreferences.SP_KEY.RECALLED_COUNT, CustomSharedPreferences.SP_KEY.DRAFTS_COUNT};
        for (int i = 0; i < statuses.length; i++) {
            TextView countView = countViews[i];
            CustomSharedPreferences.SP_KEY key = keys[i];
            // The URL is the stored region base followed by the summary endpoint and the status as
            // a query value.
            String url = CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION) + "MobGetDashboardSummary?status=" + statuses[i];
            // countView and key are per-iteration locals, so each lambda captures its own card.
            // The error listener is empty, so a failed request leaves that card at "0".
            VolleySingleInstance.getInstance(activity).getRequestQueue().add(new DashboardNavFragment.AuthorizedRequest(url, response -> {
                // The response is parsed into DashboardSummary with Gson, and its response field
                // is shown as text and stored under the card's key.
                DashboardSummary summary = new Gson().fromJson(response.toString(), DashboardSummary.class);
                countView.setText(String.valueOf(summary.response));
                if (key != null) CustomSharedPreferences.putStringPref(activity, String.valueOf(summary.response), key);
            }, error -> { }, authToken));
        }
    }

    /**
     * Null-safe because the bar only exists after the first loadAccountProfile; error events may
     * arrive before that.
     */
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
