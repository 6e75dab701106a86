/*
 * Sets up the login screen for the stored e-mail, or hands back to PreLoginActivity when none is
 * stored. onCreate shows only the login modes passed in the intent and takes the API region from
 * preferences, or fetches the list for the dropdown. It then starts three sign-in back ends: an
 * MSAL single-account app built asynchronously from a QA or production config, a Firebase auth
 * state listener and a Google sign-in client. The listener classes reach this activity's private
 * state (chosen region, MSAL app and account, Google client) through the package-level static
 * methods at the end. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, where it also removes the Firebase listener.
 */
package com.dalvetix.emSigner.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.PreLoginActivity;
import com.dalvetix.emSigner.captcha.TextCaptcha;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.RegionResponse;
import com.dalvetix.emSigner.models.RegionRoot;
import com.dalvetix.emSigner.network.api.RegionSelectionAPI;
import com.dalvetix.emSigner.utils.AppConstants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Password, Office 365 and Google login for the e-mail chosen on PreLoginActivity. Views come from
 * Login_ViewBinding; the buttons' work is done by the listener and callback classes of this
 * package.
 */
public class Login extends AppCompatActivity {

    /**
     * These views stay null until ButterKnife.bind in onCreate; when no e-mail is stored, the
     * activity finishes before they are bound.
     */
    ImageView signInButton;
    ImageView officelogin;
    ImageView captcha_Login_image;
    ImageView refresh_login_image;
    ImageView region_settings_iv;
    TextView all_rights_msg;
    TextView forgot_password_txt;
    TextView globalsetting_tv;
    TextView enableSecurity_text;
    TextView user_name_txt;
    TextView change_rgion_settings;
    TextInputEditText pwdET;
    TextInputLayout pwTIL;
    TextInputLayout region_spinner_layout;
    Button btnLogin;
    Button btnPlaningPricing;
    LinearLayout btn_linear;
    LinearLayout captcha_linearlayout;
    EditText captcha_login_edittext;
    Switch enableSecurity;
    AutoCompleteTextView region_spinner;

    /**
     * Built in onCreate with digits only, and its image is put into captcha_Login_image there.
     */
    TextCaptcha textCaptcha;
    /**
     * Counts failed password attempts from 1: the captcha row shows once it reaches 3 and must be
     * answered after that.
     */
    int count = 1;
    String basicAuth;
    static int RequestPermissionCode = 7;

    private static final String TAG = "Login";
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int RC_SIGN_IN = 1;
    /**
     * Handed out through getQaScopes and getScopes; this class requests no token with them itself.
     */
    private static final String[] QA_SCOPES = {"api://YOUR_QA_API_CLIENT_ID/access_as_user"};
    private static final String[] SCOPES = {"api://YOUR_API_CLIENT_ID/access_as_user"};

    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private ProgressBar progressBar;
    /**
     * Holds a region's aPIENDpoint with "api/" appended, which is the form onRegionEvent compares
     * against to preselect an entry and the form it stores under SELECTED_REGION.
     */
    private String selectedRegion;
    /**
     * Region names in the order of regionResponses, so one dropdown position indexes both lists
     * alike.
     */
    private List<String> itemList = new ArrayList<>();
    private ArrayList<RegionResponse> regionResponses = new ArrayList<>();
    /**
     * Set only by a successful region reply; until then each opening of the dropdown fetches the
     * list again.
     */
    private boolean regionsLoaded;
    private IAccount mAccount;
    /**
     * Null until the MSAL creation callback runs. It stays null when creation fails, because
     * onError does nothing, and onLoginResponseReceived checks for that.
     */
    private ISingleAccountPublicClientApplication mSingleAccountApp;
    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth firebaseAuth;
    /**
     * Kept in a field so onDestroy can remove the same listener it added.
     */
    private FirebaseAuth.AuthStateListener authStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.EMAIL);
        if (email.isEmpty()) {
            // No e-mail after a logout: it is asked for again first
            startActivity(new Intent(this, PreLoginActivity.class));
            // finish removes this screen, so Back from PreLoginActivity does not land on an empty
            // login form.
            finish();
            // Nothing below runs, which is why onDestroy checks the EventBus registration and the
            // Firebase fields before undoing them.
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registered before loadRegions can run, so the region reply and error events reach
        // onRegionEvent and onErrorEvent.
        EventBus.getDefault().register(this);

        user_name_txt.setText(email);
        // Only the login modes PreLoginActivity read for this account are offered.
        Object loginModes = getIntent().getSerializableExtra("loginModes");
        // The instanceof test also covers a missing extra (null); in that case every login option
        // keeps its layout visibility.
        if (loginModes instanceof com.dalvetix.emSigner.retrofit.loginModes.Root) {
            showLoginModes(((com.dalvetix.emSigner.retrofit.loginModes.Root) loginModes).response);
        }
        captcha_linearlayout.setVisibility(View.GONE);
        // A fresh numbers-only captcha is drawn on each creation of the screen, even while its row
        // is hidden.
        textCaptcha = new TextCaptcha(TextCaptcha.TextOptions.NUMBERS_ONLY);
        captcha_Login_image.setImageBitmap(textCaptcha.getImage());

        // A region stored by PreLoginActivity is used as it is; the dropdown is then shown only
        // on request.
        String storedRegion = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        if (!storedRegion.isEmpty()) {
            selectedRegion = storedRegion;
            region_spinner_layout.setVisibility(View.GONE);
        } else {
            // Without a stored region the list is fetched at once, and the dropdown stays visible
            // for a choice.
            loadRegions();
        }
        // One toggle serves the icon and both texts. Opening the dropdown fetches the list only
        // when no successful reply has come yet, so a failed fetch is retried on the next opening.
        View.OnClickListener regionToggle = v -> {
            if (region_spinner_layout.getVisibility() == View.VISIBLE) {
                region_spinner_layout.setVisibility(View.GONE);
            } else {
                region_spinner_layout.setVisibility(View.VISIBLE);
                if (!regionsLoaded) {
                    loadRegions();
                }
            }
        };
        region_settings_iv.setOnClickListener(regionToggle);
        change_rgion_settings.setOnClickListener(regionToggle);
        globalsetting_tv.setOnClickListener(regionToggle);

        // Each listener receives this activity and works through the static methods below.
        btnLogin.setOnClickListener(new LoginButtonClickListener(this));
        refresh_login_image.setOnClickListener(new CaptchaRefreshClickListener(this));
        forgot_password_txt.setOnClickListener(new ForgotPasswordClickListener(this));
        signInButton.setOnClickListener(new GoogleSignInClickListener(this));
        officelogin.setOnClickListener(new MicrosoftSignInClickListener(this));
        btnPlaningPricing.setOnClickListener(v -> startActivity(new Intent(Login.this, PlanningPricingActivity.class)));

        int config;
        // The MSAL config follows the API base: the QA config when A_BASE_URL starts with the QA
        // prefix, and the production config for any other base.
        if (AppConstants.A_BASE_URL.startsWith("https://qamobapi-int.docsign.example/api/")) {
            config = R.raw.auth_config_qa;
        } else {
            config = R.raw.auth_config_prod;
        }
        // Creation is asynchronous, so mSingleAccountApp can still be null when an Office login or
        // onLoginResponseReceived runs.
        PublicClientApplication.createSingleAccountPublicClientApplication(this, config,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        mSingleAccountApp = application;
                        // After a logout (extra isLogoutClciked is 1) the cached Office account is
                        // signed out; otherwise MsalCurrentAccountCallback receives whatever
                        // account the app already holds.
                        if (getIntent().getIntExtra("isLogoutClciked", 0) == 1) {
                            onLoginResponseReceived(Login.this);
                        } else {
                            application.getCurrentAccountAsync(new MsalCurrentAccountCallback(Login.this));
                        }
                    }

                    // A failed creation is ignored and leaves mSingleAccountApp null.
                    @Override
                    public void onError(MsalException exception) {
                    }
                });

        firebaseAuth = FirebaseAuth.getInstance();
        authStateListener = new FirebaseAuthStateListener(this);
        firebaseAuth.addAuthStateListener(authStateListener);

        // requestIdToken makes the Google result carry an ID token, which onActivityResult hands
        // to Firebase; requestEmail adds the account's address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_sign_api_client))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // The same logout extra also signs out Google and Firebase, so the next Google login does
        // not reuse the old session.
        if (getIntent().getIntExtra("isLogoutClciked", 0) == 1) {
            googleSignInClient.signOut();
            firebaseAuth.signOut();
        }

        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Shows the password login ("1"), Office 365 ("2") and Google ("4") only when the account has
     * that login mode.
     */
    private void showLoginModes(com.dalvetix.emSigner.retrofit.loginModes.Response modes) {
        // A null response or login list leaves types empty, which hides all three options.
        // Example: types "1" and "4" show the password field, login button, forgot-password link
        // and the Google icon's container, and hide the Office icon's container.
        List<String> types = new ArrayList<>();
        if (modes != null && modes.loginAuthentication != null) {
            for (com.dalvetix.emSigner.retrofit.loginModes.LoginAuthentication mode : modes.loginAuthentication) {
                types.add(mode.loginType);
            }
        }
        int password = types.contains("1") ? View.VISIBLE : View.GONE;
        pwTIL.setVisibility(password);
        btnLogin.setVisibility(password);
        forgot_password_txt.setVisibility(password);
        ((View) officelogin.getParent()).setVisibility(types.contains("2") ? View.VISIBLE : View.GONE);
        ((View) signInButton.getParent()).setVisibility(types.contains("4") ? View.VISIBLE : View.GONE);
    }

    private void loadRegions() {
        // The progress stays until onRegionEvent or onErrorEvent hides it.
        showProgressDialog();
        new RegionSelectionAPI(this).loadRegions();
    }

    /**
     * The region list; picking one stores its API base for every later call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegionEvent(Events.RegionEvent event) {
        hideProgressDialog();
        // Clears the not-touchable window flag in case it was set while waiting, so the screen
        // takes input again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        RegionRoot root = event.root;
        // A new list is built on each reply; a failed reply leaves it empty, so the dropdown gets
        // no entries.
        itemList = new ArrayList<>();
        if (root.isSuccess && root.response != null) {
            regionsLoaded = true;
            regionResponses = root.response;
            for (RegionResponse region : regionResponses) {
                itemList.add(region.region);
                // Preselects the stored region: an entry whose aPIENDpoint is "X/" matches a
                // stored "X/api/". Passing false to setText keeps the dropdown from filtering to
                // that text.
                if (selectedRegion != null && selectedRegion.equals(region.aPIENDpoint + "api/")) {
                    region_spinner.setText(region.region, false);
                }
            }
        }
        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(this, R.layout.region_dropdown_item, itemList);
        itemsAdapter.setDropDownViewResource(R.layout.region_dropdown_item);
        region_spinner.setAdapter(itemsAdapter);
        // The position indexes regionResponses, which is in the same order as itemList.
        region_spinner.setOnItemClickListener((parent, view, position, id) -> {
            region_spinner_layout.setHint(R.string.your_data_region_is_located_in);
            region_spinner_layout.setError(null);
            selectedRegion = regionResponses.get(position).aPIENDpoint + "api/";
            // Stored so that later launches use this base without showing the dropdown.
            CustomSharedPreferences.putStringPref(Login.this, selectedRegion, CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents e) {
        // EventBus delivers each error event to every registered subscriber, so events meant for
        // other activities are ignored here.
        if (e.activity != this) {
            return;
        }
        hideProgressDialog();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(e.activity, e.title, e.msg, e.activity, false);
    }

    /**
     * Google sign-in result: the ID token is handed to Firebase, and the login continues in
     * GoogleSignInCompleteListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // The returned task is already complete, so isSuccessful can be read at once; a
            // cancelled or failed sign-in lands in the else branch.
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (signInTask.isSuccessful()) {
                String idToken = signInTask.getResult().getIdToken();
                // Only the ID token is passed; the access token argument is null.
                firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
                        .addOnCompleteListener(this, new GoogleSignInCompleteListener(this));
            } else {
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), "Login Unsuccessful", this, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration can be missing because onCreate returns early when no e-mail is stored.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Both fields are also null after that early return.
        if (firebaseAuth != null && authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }

    /**
     * The overlay spinner is created once and reused.
     */
    public void showProgressDialog() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressDialog() {
        // There is nothing to hide when showProgressDialog has never run.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The API base of the chosen region, or null while none is chosen.
     */
    static String getSelectedRegion(Login login) {
        return login.selectedRegion;
    }

    /**
     * Signs the Office 365 account out after each login reply, so the next Office login asks
     * again.
     */
    static void onLoginResponseReceived(Login login) {
        // Without an MSAL app there is nothing to sign out, so the account is dropped and the
        // Office button enabled directly; otherwise MsalSignOutCallback gets the sign-out result.
        if (login.mSingleAccountApp == null) {
            login.mAccount = null;
            login.officelogin.setEnabled(true);
            return;
        }
        login.mSingleAccountApp.signOut(new MsalSignOutCallback(login));
    }

    /**
     * Every login first gets the device's push token, which is sent as DeviceId.
     */
    static void proceedWithLogin(Login login, String email, String password, String accessKey, String category) {
        // The token arrives asynchronously, and FirebaseTokenCompleteListener receives the login
        // arguments along with it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new FirebaseTokenCompleteListener(login, email, password, accessKey, category));
    }

    /**
     * These accessors give the listener classes of this package access to the private MSAL, Google
     * and scope state.
     */
    static void setMsalAccount(Login login, IAccount account) {
        login.mAccount = account;
    }

    static ISingleAccountPublicClientApplication getMsalApp(Login login) {
        return login.mSingleAccountApp;
    }

    static String[] getScopes() {
        return SCOPES;
    }

    static String[] getQaScopes() {
        return QA_SCOPES;
    }

    static GoogleSignInClient getGoogleClient(Login login) {
        return login.googleSignInClient;
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Deletes depth-first; stops at the first entry that can't be removed.
     */
    static boolean deleteDir(File dir) {
        // Children are removed first because a directory can be deleted only once it is empty.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        }
        // Null, or a path that is neither a file nor a directory (such as one that does not
        // exist), returns false.
        return false;
    }
}
