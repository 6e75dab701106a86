/*
 * Drives the signed-in user's home screen: six status cards with counts, a side drawer with
 * account actions, a bottom navigation bar, a rotating message carousel and a first-run spotlight
 * tour. onAttach stores the host MainPage. onActivityCreated then binds the views, wires the
 * listeners and starts the carousel timer. onStart selects the dashboard tab, whose handler loads
 * the account profile into the header and preferences. Counts come from a swipe-to-refresh that
 * queues one authorized GET per status; each answer is written into its card and, for all but the
 * cosign status, into a preference. The progress bar, the FLAG_NOT_TOUCHABLE window block and the
 * host activity are shared by these callbacks, and the timer is cancelled in onDestroyView.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.Typeface;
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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
import com.dalvetix.emSigner.models.DashboardContent;
import com.dalvetix.emSigner.models.ProfileDetailsRoot;
import com.dalvetix.emSigner.myprofile.view.MyProfileActivity;
import com.dalvetix.emSigner.normalworkflow.view.TemplatesActivity;
import com.dalvetix.emSigner.repository.VolleySingleInstance;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.CustomTypefaceSpan;
import com.dalvetix.emSigner.utils.FullDrawerLayout;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.PeriodicTask;
import unnamed.SpotLight;
import unnamed.SpotLightBuilder;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.Subscribe;

/**
 * The host must be a MainPage, because onAttach casts to it and the listeners call MainPage
 * methods. As a BackpressedListner this fragment is published through the static
 * backpressedlistener between onResume and onPause.
 */
public class DashboardNavFragment extends Fragment implements View.OnClickListener, BackpressedListner {

    @BindView(R.id.pending_layout)
    LinearLayout pending_layout;
    @BindView(R.id.inprogress_layout)
    LinearLayout inProgress_layout;
    @BindView(R.id.declined_layout)
    LinearLayout declined_layout;
    @BindView(R.id.recalled_layout)
    LinearLayout recalled_layout;
    @BindView(R.id.completed_layout)
    LinearLayout completed_layout;
    @BindView(R.id.action_upload)
    LinearLayout action_upload;
    @BindView(R.id.drafts_layout)
    LinearLayout drafts_layout;
    @BindView(R.id.drawer)
    FullDrawerLayout drawer;
    @BindView(R.id.imageoftheuser)
    public ImageView imageoftheuser;
    @BindView(R.id.bottomNavigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.frameLayout)
    RelativeLayout frameLayout;
    @BindView(R.id.waiting_for_others_txt)
    TextView waiting_for_others_txt;
    @BindView(R.id.action_upload_txt)
    TextView action_upload_txt;
    @BindView(R.id.dashboard_PersonName_txt)
    TextView dashboard_PersonName_txt;
    @BindView(R.id.mysignatures_txt)
    TextView mysignatures_txt;
    @BindView(R.id.pending_count)
    TextView pending_count;
    @BindView(R.id.completed_count)
    TextView completed_count;
    @BindView(R.id.declined_count)
    TextView declined_count;
    @BindView(R.id.recalled_count)
    TextView recalled_count;
    @BindView(R.id.inProgress_count)
    TextView inProgress_count;
    @BindView(R.id.drafts_count)
    TextView drafts_count;
    @BindView(R.id.completed_txt)
    TextView completed_txt;
    @BindView(R.id.recalled_txt)
    TextView recalled_txt;
    @BindView(R.id.declined_txt)
    TextView declined_txt;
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
    @BindView(R.id.profile_btn)
    ImageView profile_btn;
    @BindView(R.id.dot2)
    SpringDotsIndicator dot2;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.subscribeTo)
    TextView subscribeTo;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.versionName)
    public TextView versionName;
    List<DashboardContent> listDashboardContent;
    ViewAdapter viewAdapter;
    private static final String BUNDLE_RESULT = "result";
    private static final int NUM_PAGES = 7;
    private static final String INTRO_SELECT_WORKFLOW = "fab_intro_selectworkflow";
    private static final String INTRO_RESET = "fab_intro_Reset";
    MainPage activity;
    private View view;
    private NavController navController;

    public static String TAG = "DashboardNavFragment";
    /**
     * Static, so it outlives any one instance; this class sets it to this in onResume and nulls it
     * in onPause.
     */
    public static BackpressedListner backpressedlistener;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private DashboardContent dashboardContent;
    private ProgressBar progressBar;
    private String mResult;
    private String mPendingResult;
    @BindView(R.id.nameoftheuser)
    public TextView nameoftheuser;
    private int lastPosition = 0;

    private boolean isRevealEnabled = true;
    private SpotLight spotLight;
    /**
     * Carousel messages filled in onActivityCreated; their count, six, is the wrap-around bound
     * for scrollRunnable.
     */
    private List<String> texts = new ArrayList<>();
    Timer timer;
    /**
     * Index of the carousel page; written by scrollRunnable, advanceCarousel and the pager's
     * page-change listener.
     */
    int currentPage = 0;
    /**
     * Start delay and repeat interval for the carousel timer: the first run comes after 10 s, then
     * one every 10 s.
     */
    final long DELAY_MS = 10000;
    final long PERIOD_MS = 10000;
    /**
     * Once posted, this advances one page and re-posts itself on the pager every 8 s, wrapping at
     * the end of texts: with six messages, page 5 is followed by page 0.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (++currentPage >= texts.size())
                currentPage = 0;
            viewPager.setCurrentItem(currentPage);
            viewPager.postDelayed(scrollRunnable, 8000);
        }
    };

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedEditor;

    public DashboardNavFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dashboard_fragment_new, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up from the inflated view, so onCreateView must already have stored view.
        navController = Navigation.findNavController(view);
        TAG = "DashboardNavFragment";
        // Must come before any use of the @BindView fields below, which are null until bound.
        ButterKnife.bind(this, view);
        // While isSigning is set, the bar is shown for a fixed 3 s, independent of any request.
        if (BaseNavFragment.isSigning != null) {
            showProgress();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    hideProgress();
                }
            }, 3000);
        }
        // No toolbar is passed to the toggle; the drawer itself is opened and closed from
        // profile_btn below.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawer, null, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        pending_layout.setOnClickListener(this);
        inProgress_layout.setOnClickListener(this);
        declined_layout.setOnClickListener(this);
        recalled_layout.setOnClickListener(this);
        completed_layout.setOnClickListener(this);
        drafts_layout.setOnClickListener(this);

        // Logout blanks the stored email and PIN by writing empty strings and drops the cached
        // profile details. It then starts Login in a fresh task with isLogoutClciked set to 1 and
        // finishes the host.
        rel_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomSharedPreferences.putStringPref(activity.getApplicationContext(), "", CustomSharedPreferences.SP_KEY.EMAIL);
                CustomSharedPreferences.putStringPref(activity.getApplicationContext(), "", CustomSharedPreferences.SP_KEY.PIN);
                GetAccountProfileDetailsAPI.getInstance(activity).setProfileDetails(null);
                Intent intent = new Intent(activity.getApplicationContext(), Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isLogoutClciked", 1);
                startActivity(intent);
                activity.finish();
                drawer.closeDrawer(Gravity.END);
            }
        });
        nav_changepassword_relativelayout.setOnClickListener(v -> startActivity(new Intent(activity, ChangePassword.class)));
        nav_myprofile_relatilayout.setOnClickListener(v -> startActivity(new Intent(activity, MyProfileActivity.class)));
        // Opens a market: URI built from this app's own package name.
        nav_rateus_relatilayout.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))));
        rel_about.setOnClickListener(v -> startActivity(new Intent(activity, AboutemSigner.class)));

        // A cached full name from the last profile load is shown at once, before the network
        // profile arrives; an empty preference skips this.
        if (!CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.FULLNAME).isEmpty()) {
            activity.showUserInfo(CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.FULLNAME));
        }

        // The toolbar belongs to the host activity, so it is looked up there; its navigation
        // button, displayed while the drawer is open, closes the drawer.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
            }
        });

        // Keeps the home-as-up arrow in step with the drawer: shown when it opens, hidden when it
        // closes.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        });

        // This local shadows the activity field for the rest of the method, which is why later
        // lines write this.activity; both refer to the same host.
        MainPage activity = (MainPage) getActivity();
        if (activity != null) {
            SpannableString title = new SpannableString(getString(R.string.dashboard));
            title.setSpan(UiUtils.getDefaultTypeface(activity), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.setToolbarTitle(title.toString(), -1, false);
        }

        // Cards start at zero; their real counts come from summaryListener once refreshDashboard's
        // answers arrive.
        completed_count.setText("0");
        declined_count.setText("0");
        pending_count.setText("0");
        inProgress_count.setText("0");
        recalled_count.setText("0");
        drafts_count.setText("0");

        Typeface type = UiUtils.getDefaultTypeface(this.activity);

        dashboard_PersonName_txt.setTypeface(type, Typeface.NORMAL);
        userName.setTypeface(type, Typeface.NORMAL);
        versionName.setTypeface(type, Typeface.NORMAL);
        subscribeTo.setTypeface(type, Typeface.NORMAL);
        pending_count.setTypeface(type, Typeface.NORMAL);
        mysignatures_txt.setTypeface(type, Typeface.NORMAL);
        nameoftheuser.setTypeface(type, Typeface.NORMAL);
        inProgress_count.setTypeface(type, Typeface.NORMAL);
        waiting_for_others_txt.setTypeface(type, Typeface.NORMAL);
        completed_count.setTypeface(type, Typeface.NORMAL);
        completed_txt.setTypeface(type, Typeface.NORMAL);
        declined_count.setTypeface(type, Typeface.NORMAL);
        recalled_count.setTypeface(type, Typeface.NORMAL);
        recalled_txt.setTypeface(type, Typeface.NORMAL);
        action_upload_txt.setTypeface(type, Typeface.NORMAL);
        declined_txt.setTypeface(type, Typeface.NORMAL);

        // Three of the stored counts are blanked on every view creation; pending and drafts keep
        // the last value summaryListener wrote.
        CustomSharedPreferences.putStringPref(this.activity, "", CustomSharedPreferences.SP_KEY.RECALLED_COUNT);
        CustomSharedPreferences.putStringPref(this.activity, "", CustomSharedPreferences.SP_KEY.DECLINED_COUNT);
        CustomSharedPreferences.putStringPref(this.activity, "", CustomSharedPreferences.SP_KEY.COMPLETED_COUNT);

        // Six messages, in carousel order.
        texts.add(getString(R.string.msg1));
        texts.add(getString(R.string.msg2));
        texts.add(getString(R.string.msg3));
        texts.add(getString(R.string.msg4));
        texts.add(getString(R.string.msg5));
        texts.add(getString(R.string.msg6));

        // A pull runs refreshDashboard, which reloads all six counts.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshDashboard declares InterruptedException. The
                // listener interface cannot throw it, so it is rethrown unchecked.
                try {
                    refreshDashboard(DashboardNavFragment.this);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        // A null tint list shows the menu icons in their own drawable colours.
        bottomNavigation.setItemIconTintList(null);
        Menu navMenu = bottomNavigation.getMenu();
        // Each top-level item, and each item of its submenu if it has one, gets the default
        // typeface; submenu items are done before their parent.
        for (int i = 0; i < navMenu.size(); i++) {
            MenuItem menuItem = navMenu.getItem(i);

            // Get submenu if it exists and apply typeface
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    applyMenuItemFont(subMenu.getItem(j));
                }
            }

            applyMenuItemFont(menuItem); // Apply font to the top-level menu item
        }

        // The drawer opens from the END edge; this button toggles it.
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

        action_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static draftsDocumentResponses is reset to null before each launch, so no
                // earlier value is carried into this start.
                UploadDocsActivity.draftsDocumentResponses = null;
                Intent intent = new Intent(activity, UploadDocsActivity.class);
                startActivity(intent);
            }
        });

        // Dashboard reloads the account profile, docstore navigates within this nav graph, and
        // select-workflow opens TemplatesActivity. Returning true for every item marks the tapped
        // item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_dashboard) {

                    showProgress();
                    // Touches to the whole window stay blocked until the profile request succeeds
                    // or fails; showAccountProfile and the error listener both clear this flag.
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // Token and region are read fresh on each dashboard selection.
                    final String auth_token = CustomSharedPreferences.getStringPref(DashboardNavFragment.this.activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
                    String selectedRegion = CustomSharedPreferences.getStringPref(DashboardNavFragment.this.activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
                    Request<JSONObject> profileRequest = new AuthorizedRequest(
                            BitmapTextHelper.concat(selectedRegion, "MobAccountProfile"),
                            DashboardNavFragment.this::showAccountProfile,
                            error -> {
                                hideProgress();
                                DashboardNavFragment.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                handleDashboardError(DashboardNavFragment.this, error);
                            },
                            auth_token
                    );
                    // Volley's default initial timeout, one retry,
                    // backoff multiplier 1.
                    profileRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0F));
                    VolleySingleInstance.getInstance(DashboardNavFragment.this.activity).getRequestQueue().add(profileRequest);
                    // The drawer is closed right away, without waiting for the answer.
                    drawer.closeDrawer(Gravity.END);
                } else if (itemId == R.id.action_docstore) {
                    navController.navigate(R.id.action_dashBoardFragment3_to_docStoreNavFragment, null);
                } else if (itemId == R.id.action_selectworkflow) {
                    Intent intent = new Intent(activity, TemplatesActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

        // First-run check: the host's private preferences hold a dashboard flag that defaults to
        // true and is set to false here, so this branch runs once until that data is cleared.
        boolean isFirstTime = false;
        final SpotLightBuilder spotLightBuilder;
        final SharedPreferences sharedPreferences = this.activity.getSharedPreferences("spotlight_view_preferences", Context.MODE_PRIVATE);
        this.sharedPreferences = this.activity.getPreferences(Context.MODE_PRIVATE);
        sharedEditor = this.sharedPreferences.edit();
        if (this.sharedPreferences.getBoolean("dashboard", true)) {
            // <---- run your one time code here
            sharedEditor.putBoolean("dashboard", false);
            sharedEditor.commit();
            sharedEditor.apply();

            isFirstTime = true;
        }
        // On that first run the spotlight preference file is wiped, so anything kept under its
        // keys starts empty.
        if (isFirstTime)
            sharedPreferences.edit().clear().apply();
        // The builder is a static singleton, created with the first host that reaches this line.
        if (SpotLightBuilder.instance == null) {
            SpotLightBuilder.instance = new SpotLightBuilder(this.activity);
        }
        // Two targets are added, keyed by INTRO_RESET and INTRO_SELECT_WORKFLOW; these calls run
        // on every view creation against the same shared builder.
        spotLightBuilder = SpotLightBuilder.instance.addTarget(this.activity.findViewById(R.id.action_dashboard), getString(R.string.dasboard), getString(R.string.dash_board_content), INTRO_RESET)
                .addTarget(this.activity.findViewById(R.id.action_selectworkflow), getString(R.string.select_form), getString(R.string.workflowinitiation), INTRO_SELECT_WORKFLOW);
        // Only the head of the steps queue is started here; poll removes it, and an empty queue
        // starts nothing.
        final LinkedList<SpotLight.Step> queue = spotLightBuilder.steps;
        if (!queue.isEmpty()) {
            queue.poll().start();
        }


        viewAdapter = new ViewAdapter(getActivity());
        viewPager.setAdapter(viewAdapter);
        // The dots indicator takes its page count and position from the pager, so this must follow
        // setAdapter.
        dot2.setViewPager(viewPager);

        // Created on the main thread, so runnables the timer's background thread posts to it run
        // on the main thread.
        final Handler handler = new Handler();
        // Starting from the pager's current page keeps the index aligned with what is shown;
        // swipes update it through onPageSelected.
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });

        // The Timer thread only posts periodicTask to the main-thread handler, first after
        // DELAY_MS and then every PERIOD_MS.
        final PeriodicTask periodicTask = new PeriodicTask(this, 6);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(periodicTask);
            }
        }, DELAY_MS, PERIOD_MS);

    }

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes any host other than MainPage fail here with ClassCastException.
        this.activity = (MainPage) activity;
    }

    /**
     * Publishes this fragment as the back-press listener while resumed, and moves a pending result
     * into mResult so onSaveInstanceState saves it.
     */
    public void onResume() {
        super.onResume();
        TAG = "DashboardNavFragment";
        backpressedlistener = this;

        if (mPendingResult != null) {
            this.mResult = mPendingResult;
            mPendingResult = null;

        }
    }

    /**
     * Runs after onActivityCreated has installed the bottom-navigation listener; selecting the
     * dashboard item goes through that listener, whose dashboard branch loads the account profile.
     */
    public void onStart() {
        super.onStart();
        bottomNavigation.setSelectedItemId(R.id.action_dashboard);
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        // Cleared before super.onPause, so the static listener no longer points at a paused
        // fragment.
        backpressedlistener = null;
        super.onPause();
    }

    /**
     * Stops the carousel timer so it no longer posts the periodic task once the views are gone.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mResult may be null here, and is saved as is.
        outState.putString(BUNDLE_RESULT, mResult);
    }

    /**
     * The bar is created from the host on first use and reused afterwards; the refresh and the
     * profile load share it.
     */
    public void showProgress() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(activity);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if showProgress has never run.
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each status card navigates to its own list screen; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pending_layout:
                navController.navigate(R.id.action_dashBoardFragment3_to_pendingNavFragment, null);
                break;
            case R.id.inprogress_layout:
                navController.navigate(R.id.action_dashBoardFragment3_to_waitingForOthersNavFragment, null);
                break;
            case R.id.declined_layout:
                navController.navigate(R.id.action_dashBoardFragment3_to_declinedNavFragment, null);
                break;
            case R.id.completed_layout:
                navController.navigate(R.id.action_dashBoardFragment3_to_completedNavFragment, null);
                break;
            case R.id.recalled_layout:
                navController.navigate(R.id.action_dashBoardFragment3_to_recalledNavFragment, null);
                break;
            case R.id.drafts_layout:
                navController.navigate(R.id.action_dashboardFragment3_to_draftsNavFragment, null);
                break;
        }
    }

    /**
     * Delivered on the main thread by EventBus; hides the bar and shows the event's error in a
     * dialog on the host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents events) {
        hideProgress();
        Utils.showErrorDialog(events.error, activity);
    }

    /**
     * Always returns true, whatever the fragment's state.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Replaces the title with a SpannableString carrying the default typeface over its whole
     * length; SPAN_INCLUSIVE_INCLUSIVE lets the span also cover text later inserted at either end.
     */
    public void applyMenuItemFont(MenuItem menuItem) {
        Typeface typeface = UiUtils.getDefaultTypeface(activity);
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan(typeface), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannableString);
    }

    /**
     * Status codes other than 401 and 440, such as 500, get no handling here; the caller's
     * listener still hides the progress bar.
     */
    public static void handleDashboardError(DashboardNavFragment fragment, VolleyError error) {
        // errors without a server response (e.g. no connection) carry no status code
        if (error.networkResponse == null) {
            return;
        }
        int statusCode = error.networkResponse.statusCode;
        // only unauthorized / session-expired responses are handled here
        if (statusCode == 401 || statusCode == 440) {
            // Only these two codes reach UiUtils.handleVolleyError, together with the host
            // activity.
            UiUtils.handleVolleyError(error, fragment.activity);
        }
    }

    /**
     * Queues six GETs, one per status, each bound by summaryListener to its count view and
     * preference key. Four go out at once and the last two are deferred, so a refresh takes at
     * least 2 s to queue fully.
     */
    public static void refreshDashboard(final DashboardNavFragment fragment) throws InterruptedException {
        // The pull spinner stops at once; progress is shown with the shared bar instead.
        fragment.swipeRefreshLayout.setRefreshing(false);

        fragment.showProgress();
        String auth_token = CustomSharedPreferences.getStringPref(fragment.activity, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        fragment.showProgress();

        // Each URL is built with BitmapTextHelper.concat from the SELECTED_REGION preference and
        // the endpoint with its status query; the region is read again for each request.
        String url = BitmapTextHelper.concat(CustomSharedPreferences.getStringPref(fragment.activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION), "MobGetDashboardSummary?status=completed");
        Request<JSONObject> completedRequest = new AuthorizedRequest(
                url,
                summaryListener(fragment, fragment.completed_count, CustomSharedPreferences.SP_KEY.COMPLETED_COUNT),
                summaryErrorListener(fragment),
                auth_token);
        // Zero initial timeout, one retry and backoff multiplier 1, unlike the default timeout the
        // profile request uses.
        completedRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        VolleySingleInstance.getInstance(fragment.activity).getRequestQueue().add(completedRequest);

        url = BitmapTextHelper.concat(CustomSharedPreferences.getStringPref(fragment.activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION), "MobGetDashboardSummary?status=pending");

        Request<JSONObject> pendingRequest = new AuthorizedRequest(
                url,
                summaryListener(fragment, fragment.pending_count, CustomSharedPreferences.SP_KEY.PENDING_COUNT),
                summaryErrorListener(fragment),
                auth_token);
        pendingRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        VolleySingleInstance.getInstance(fragment.activity).getRequestQueue().add(pendingRequest);

        url = BitmapTextHelper.concat(CustomSharedPreferences.getStringPref(fragment.activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION), "MobGetDashboardSummary?status=cosign");
        // Cosign answers fill the in-progress card; with a null key, summaryListener stores no
        // preference for it.
        Request<JSONObject> cosignRequest = new AuthorizedRequest(
                url,
                summaryListener(fragment, fragment.inProgress_count, null),
                summaryErrorListener(fragment),
                auth_token);
        cosignRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        VolleySingleInstance.getInstance(fragment.activity).getRequestQueue().add(cosignRequest);

        url = BitmapTextHelper.concat(CustomSharedPreferences.getStringPref(fragment.activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION), "MobGetDashboardSummary?status=declined");
        Request<JSONObject> declinedRequest = new AuthorizedRequest(
                url,
                summaryListener(fragment, fragment.declined_count, CustomSharedPreferences.SP_KEY.DECLINED_COUNT),
                summaryErrorListener(fragment),
                auth_token);
        declinedRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        VolleySingleInstance.getInstance(fragment.activity).getRequestQueue().add(declinedRequest);

        // Recalled is queued about 1 s, and drafts about 2 s, after the first four requests. The
        // delays are posted to the main thread rather than blocking the calling thread.
        fragment.swipeRefreshLayout.postDelayed(() -> fragment.fetchRecalled(auth_token), 1000);
        // Both delays are measured from this call, so drafts goes out about 1 s after recalled.
        fragment.swipeRefreshLayout.postDelayed(() -> fragment.fetchDrafts(auth_token), 2000);

    }

    /**
     * Same pattern as the immediate requests in refreshDashboard, for the recalled card and
     * RECALLED_COUNT; auth_token is the token read when the refresh began.
     */
    public void fetchRecalled(String auth_token) {
        String url = BitmapTextHelper.concat(CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION), "MobGetDashboardSummary?status=recalled");
        Request<JSONObject> recalledRequest = new AuthorizedRequest(
                url,
                summaryListener(this, recalled_count, CustomSharedPreferences.SP_KEY.RECALLED_COUNT),
                summaryErrorListener(this),
                auth_token);
        recalledRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        VolleySingleInstance.getInstance(activity).getRequestQueue().add(recalledRequest);
    }

    /**
     * Drafts counterpart, writing drafts_count and DRAFTS_COUNT.
     */
    public void fetchDrafts(String auth_token) {
        String url = BitmapTextHelper.concat(CustomSharedPreferences.getStringPref(activity, CustomSharedPreferences.SP_KEY.SELECTED_REGION), "MobGetDashboardSummary?status=drafts");
        Request<JSONObject> draftsRequest = new AuthorizedRequest(
                url,
                summaryListener(this, drafts_count, CustomSharedPreferences.SP_KEY.DRAFTS_COUNT),
                summaryErrorListener(this),
                auth_token);
        draftsRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        VolleySingleInstance.getInstance(activity).getRequestQueue().add(draftsRequest);
    }

    /**
     * Shows currentPage, then moves it one ahead, resetting to 0 once it reaches 6, so pages 0 to
     * 5 cycle. With currentPage 5 it shows page 5 and leaves 6; the next call resets and shows
     * page 0.
     */
    public static void advanceCarousel(DashboardNavFragment fragment) {
        if (fragment.currentPage == 6) {
            fragment.currentPage = 0;
        }
        fragment.viewPager.setCurrentItem(fragment.currentPage++);
    }


    /**
     * The account profile answer of the dashboard tab: the touch block is lifted, and the name,
     * avatar or initials and plan are shown; flags and SUBSCRIBER_ID are stored as on the new
     * dashboard.
     */
    public void showAccountProfile(JSONObject json) {
        // The bar and touch block are lifted before parsing, so an error answer also leaves the
        // screen usable.
        hideProgress();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProfileDetailsRoot root = new Gson().fromJson(json.toString(), ProfileDetailsRoot.class);
        // A null response means an error envelope: errorCode and the first message (null when
        // messages is null or empty) go to UiUtils.handleErrorResponse, and nothing is shown or
        // stored.
        if (root.response == null) {
            UiUtils.handleErrorResponse(root.errorCode, activity, root.messages != null && !root.messages.isEmpty() ? root.messages.get(0) : null);
            return;
        }
        // Trimmed so the greeting and initials do not start with spaces.
        String fullName = root.response.fullName.trim();
        dashboard_PersonName_txt.setText(getString(R.string.hello) + " " + fullName);
        userName.setText(fullName);
        // A non-empty base64 profileImage shows the decoded bitmap and hides the initials badge;
        // otherwise the badge is shown and the image hidden.
        if (root.response.profileImage != null && !root.response.profileImage.isEmpty()) {
            Bitmap bitmap = UiUtils.decodeBase64Bitmap(root.response.profileImage);
            imageoftheuser.setImageBitmap(bitmap);
            imageoftheuser.setVisibility(View.VISIBLE);
            nameoftheuser.setVisibility(View.GONE);
        } else {
            String[] split = fullName.split("\\s+");
            // Initials are the first letters of the first two words: "Ada King Lovelace" gives
            // "AK", "Ada" gives "A", and an empty name gives "". Trimming first keeps split[0]
            // non-empty.
            nameoftheuser.setText(fullName.isEmpty() ? "" : split.length > 1 ? split[0].substring(0, 1) + split[1].substring(0, 1) : split[0].substring(0, 1));
            nameoftheuser.setVisibility(View.VISIBLE);
            imageoftheuser.setVisibility(View.GONE);
        }
        // The plan line is shown only for a non-empty planName, appended to the label string with
        // no separator added.
        if (root.response.planName != null && !root.response.planName.isEmpty()) {
            subscribeTo.setVisibility(View.VISIBLE);
            subscribeTo.setText(getString(R.string.you_have_subscribed_to) + root.response.planName);
        } else {
            subscribeTo.setVisibility(View.GONE);
        }
        // Upload is shown if the user may create envelopes, is an admin, or has parentId 0; this
        // code only ever makes it visible, so otherwise its earlier visibility stays.
        if (root.response.IsCreateEnvelope || root.response.isAdmin || root.response.parentId == 0) {
            action_upload.setVisibility(View.VISIBLE);
        }
        activity.showUserInfo(fullName);
        // Profile flags and identity fields are cached in preferences; FULLNAME is what
        // onActivityCreated shows before the next profile load.
        CustomSharedPreferences.putBooleanPref(activity, root.response.isLocationEnabled, CustomSharedPreferences.SP_KEY.IS_LOCATION_ENABLED);
        CustomSharedPreferences.putBooleanPref(activity, root.response.isHSMEnabled, CustomSharedPreferences.SP_KEY.IS_HSM_ENABLED);
        CustomSharedPreferences.putBooleanPref(activity, root.response.isAzureKeyVaultEnabled, CustomSharedPreferences.SP_KEY.IS_AZURE_ENABLED);
        CustomSharedPreferences.putBooleanPref(activity, root.response.isPinRequired, CustomSharedPreferences.SP_KEY.IS_PIN_REQUIRED);
        CustomSharedPreferences.putBooleanPref(activity, root.response.iseSignaturePINSet, CustomSharedPreferences.SP_KEY.IS_ESIGNATURE_PINSET);
        CustomSharedPreferences.putStringPref(activity, root.response.email_Id, CustomSharedPreferences.SP_KEY.EMAIL);
        CustomSharedPreferences.putStringPref(activity, root.response.fullName, CustomSharedPreferences.SP_KEY.FULLNAME);
        CustomSharedPreferences.putStringPref(activity, root.response.planName, CustomSharedPreferences.SP_KEY.PLANNAME);
        CustomSharedPreferences.putStringPref(activity, root.response.companyStamp, CustomSharedPreferences.SP_KEY.COMPANY_STAMP);
        // SUBSCRIBER_ID is written straight into the share_db_preferenced_db file under the enum's
        // name, synchronously with commit.
        activity.getSharedPreferences("share_db_preferenced_db", Context.MODE_PRIVATE).edit().putInt(CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID.name(), root.response.subscriberId).commit();
    }

    /**
     * One MobGetDashboardSummary answer: its count goes into the card and, when a key is given,
     * into the preference the status tab reads.
     */
    public static Response.Listener<JSONObject> summaryListener(DashboardNavFragment fragment, TextView countView, CustomSharedPreferences.SP_KEY key) {
        // Each answer hides the shared bar, so the bar disappears when the first of the queued
        // summary answers arrives, not the last.
        return response -> {
            fragment.hideProgress();
            // The body is parsed with Gson into DashboardSummary, and its response field is shown
            // as text.
            DashboardSummary summary = new Gson().fromJson(response.toString(), DashboardSummary.class);
            countView.setText(String.valueOf(summary.response));
            // A null key, as for cosign, skips the preference write.
            if (key != null) {
                CustomSharedPreferences.putStringPref(fragment.activity, String.valueOf(summary.response), key);
            }
        };
    }

    public static Response.ErrorListener summaryErrorListener(DashboardNavFragment fragment) {
        // Error handling runs before the bar is hidden; errors other than 401 and 440 only hide
        // the bar.
        return error -> {
            handleDashboardError(fragment, error);
            fragment.hideProgress();
        };
    }

    /**
     * A GET for a JSON object that carries the stored token as the Authorization header.
     */
    static class AuthorizedRequest extends JsonObjectRequest {
        /**
         * Sent verbatim as the Authorization header value; no scheme prefix is added here.
         */
        private final String authToken;

        AuthorizedRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String authToken) {
            // GET with a null body.
            super(Request.Method.GET, url, null, listener, errorListener);
            this.authToken = authToken;
        }

        /**
         * Builds a new map on each call holding only the Authorization header; the token is the
         * one read from preferences when the request was built.
         */
        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", authToken);
            return headers;
        }
    }
}
