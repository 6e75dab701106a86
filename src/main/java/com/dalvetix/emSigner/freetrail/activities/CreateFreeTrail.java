/*
 * Runs free-trial sign-up and the first login that follows it. On start it blocks touches, loads
 * the region list and restores any saved region. The user then signs up in one of three ways: with
 * name, e-mail and password, with a Microsoft account through MSAL, or with Google through
 * Firebase. None of the three submits until a region endpoint is saved in preferences. Sign-up
 * results and errors arrive as EventBus events handled on the main thread, and a successful
 * sign-up offers a login that posts the matching credential through Retrofit and then routes on
 * the account's password state. The progress bar and the window's not-touchable flag are set
 * before each request and cleared in the completion handlers.
 */
package com.dalvetix.emSigner.freetrail.activities;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.freetrail.api.CreateFreeTrailAPI;
import com.dalvetix.emSigner.freetrail.models.FreeTrailModel;
import com.dalvetix.emSigner.models.RegionResponse;
import com.dalvetix.emSigner.models.RegionRoot;
import com.dalvetix.emSigner.network.api.RegionSelectionAPI;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.login.LoginRequest;
import com.dalvetix.emSigner.retrofit.login.LoginResponse;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.AppConstants;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BitmapTextHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateFreeTrail extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * ButterKnife fills these view fields in onCreate, so they are null until ButterKnife.bind has
     * run, and no handler may touch a view before then.
     */
    @BindView(R.id.name_til)
    TextInputLayout name_til;
    @BindView(R.id.name_tid)
    TextInputEditText name_tid;
    @BindView(R.id.emailid_til)
    TextInputLayout emailid_til;
    @BindView(R.id.email_tid)
    TextInputEditText emailid_tid;
    @BindView(R.id.password_til)
    TextInputLayout password_til;
    @BindView(R.id.password_tid)
    TextInputEditText password_tid;
    @BindView(R.id.region_spinner_layout)
    TextInputLayout region_spinner_layout;

    @BindView(R.id.region_spinner)
    AutoCompleteTextView region_spinner;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.checkbox_content)
    TextView checkbox_content;
    @BindView(R.id.btnCreateFreeTrail)
    Button btnCreateFreeTrail;
    @BindView(R.id.officelogin)
    ImageView officelogin;
    @BindView(R.id.sign_in_button)
    ImageView sign_in_button;
    /**
     * itemList and regionResponses run in parallel: entry i of itemList is the region name of
     * regionResponses entry i, so one dropdown position indexes both. Both stay null until the
     * first region event arrives.
     */
    List<String> itemList = null;
    ArrayList<RegionResponse> regionResponses = null;
    /**
     * Holds the chosen endpoint with "api/" appended. It is set only by a dropdown pick, and the
     * submit checks read the preference instead.
     */
    String regionUrl = "";
    /**
     * Static, so it is shared by every instance. onCreate fills it from the saved region
     * preference, and the region label and the terms and privacy links are chosen from it.
     */
    public static String BASE_URL;
    private ProgressBar progressBar;
    /**
     * The MSAL account last reported by loadCurrentAccount. signOutMicrosoftAccount sets it back
     * to null.
     */
    private IAccount mAccount;
    /**
     * Stays null until MSAL calls onCreated. The Office button and signOutMicrosoftAccount both
     * test for null before using it.
     */
    private ISingleAccountPublicClientApplication mSingleAccountApp;
    /**
     * Display name of the region, set by a dropdown pick or restored in onCreate. The submit
     * checks never read it.
     */
    private String selectedRegion;


    //GOOGLE SIGN IN

    private GoogleSignInClient googleApiClient;
    /**
     * Request code shared by startActivityForResult on the Google button and the match in
     * onActivityResult. Any other code is ignored there.
     */
    private static final int RC_SIGN_IN = 1;
    private static final String TAG = "Login";
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authStateListener;

    /**
     * QA_SCOPES is used when A_BASE_URL is the QA mobile API; SCOPES is used for every other base
     * URL.
     */
    private static final String[] QA_SCOPES = {"api://YOUR_QA_API_CLIENT_ID/access_as_user"};
    private static final String[] SCOPES = {"api://YOUR_API_CLIENT_ID/access_as_user"};


    public static String getTag() {
        return TAG;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Does nothing before the first showProgress, because the bar is created lazily.
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bar once through UiUtils and reuses the same view on later calls, so repeated
     * calls never stack bars.
     */
    public void showProgress() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the progress bar and touch block set in onCreate, then rebuilds the dropdown from the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRegionSelectionEvent(Events.RegionEvent event) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        RegionRoot message = event.root;
        itemList = new ArrayList<>();
        // When isSuccess is false, itemList stays empty, so the dropdown offers nothing, and
        // regionResponses keeps its earlier value.
        if (message.isSuccess) {

            regionResponses = message.response;


            for (int position = 0; position < regionResponses.size(); position++) {
                itemList.add(regionResponses.get(position).region);
            }
        }

        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(this, R.layout.region_dropdown_item, itemList);
        itemsAdapter.setDropDownViewResource(R.layout.region_dropdown_item);
        region_spinner.setAdapter(itemsAdapter);


        // The submit paths check the saved preference, not selectedRegion, so picking an item is
        // what unblocks sign-up. The stored value is the endpoint plus "api/", e.g. endpoint
        // "X/" is saved as "X/api/", the base every later request is built on.
        region_spinner.setOnItemClickListener((parent, view, position, id) -> {
            region_spinner_layout.setHint(R.string.your_data_region_is_located_in);
            selectedRegion = itemList.get(position);

            regionUrl = regionResponses.get(position).aPIENDpoint + "api/";
            CustomSharedPreferences.putStringPref(CreateFreeTrail.this, regionResponses.get(position).aPIENDpoint + "api/", CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        });
    }

    /**
     * Handles only the Google result. The steps run as a chain: the account from the intent, a
     * Firebase sign-in with its ID token, then a silent sign-in. The sign-up request is built
     * inside that last callback, so the region check comes only after both Google and Firebase
     * have finished.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> result = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (result.isSuccessful()) {
                String idToken = result.getResult().getIdToken();
                // The ID token becomes a Firebase credential; the null second argument means no
                // access token is passed.
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        Task<GoogleSignInAccount> pendingResult = googleApiClient.silentSignIn();
                        // The request is sent once silent sign-in completes. If it failed, the
                        // account from the sign-in intent is used.
                        pendingResult.addOnCompleteListener(CreateFreeTrail.this, silentTask -> {
                            GoogleSignInAccount result1 = silentTask.isSuccessful() ? silentTask.getResult() : result.getResult();
                            try {
                                // The cache directory is cleared before each Google sign-up.
                                // Failures and exceptions are ignored, so a partial delete does
                                // not stop the request.
                                deleteRecursively(getCacheDir());
                            } catch (Exception e) {
                            }


                            FreeTrailModel freeTrailModel = new FreeTrailModel();
                            // Only the Google ID token is put on the model. Later the login dialog
                            // sees googleAccessKey set and uses category "4".
                            freeTrailModel.googleAccessKey = result1.getIdToken();
                            if (CustomSharedPreferences.getStringPref(CreateFreeTrail.this, CustomSharedPreferences.SP_KEY.SELECTED_REGION).isEmpty()) {
                                region_spinner_layout.setError(getString(R.string.please_select_your_region));

                                return;
                            }

                            region_spinner_layout.setError(null);

                            // From here the window ignores touches. Only a completion handler that
                            // clears FLAG_NOT_TOUCHABLE unfreezes it.
                            showProgress();
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            new CreateFreeTrailAPI(CreateFreeTrail.this).submitFreeTrail(freeTrailModel);
                        });

                    } else {
                        // Firebase rejected the credential: the cause is logged and a fixed
                        // "Authentication failed." dialog is shown, and no sign-up is sent.
                        Log.w(TAG, "signInWithCredential" + task.getException().getMessage());
                        task.getException().printStackTrace();
                        ProgressUtil.showDialogWithClose(CreateFreeTrail.this, getString(R.string.info), "Authentication failed.", CreateFreeTrail.this, false);

                    }


                });
            } else {
                // show a prompt that it couldn't login, try again..
                ProgressUtil.showDialogWithClose(CreateFreeTrail.this, this.getString(R.string.info), "Login Unsuccessful", CreateFreeTrail.this, false);

            }
        }
    }

    /**
     * Views are bound before the bus registration because the handlers write to views.
     * Registration comes before loadRegions so a region event posted after that call can reach
     * getRegionSelectionEvent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_free_trail);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Touches stay blocked until getRegionSelectionEvent or onErrorEvent clears the flag.
        showProgress();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        RegionSelectionAPI regionSelectionAPI = new RegionSelectionAPI(CreateFreeTrail.this);
        regionSelectionAPI.loadRegions();
        // Read right after the region load starts, so this is the endpoint saved earlier, not one
        // from the new list.
        BASE_URL = CustomSharedPreferences.getStringPref(CreateFreeTrail.this, CustomSharedPreferences.SP_KEY.SELECTED_REGION);


        // The saved endpoint is matched first by prefix and then by substring tests in a fixed
        // order, and the first match wins: an endpoint containing both "us" and "eu" shows US.
        // startsWith is case-sensitive, so the two prefix tests match different spellings. The
        // first one sets only the text, and an endpoint that matches nothing leaves both the text
        // and selectedRegion untouched.
        if (BASE_URL.startsWith("https://api.docsign")) {
            region_spinner.setText("India");
        } else {
            if (BASE_URL.startsWith("https://API.docsign")) {
                region_spinner.setText("India");
                selectedRegion = "India";
            } else if (BASE_URL.contains("us")) {
                region_spinner.setText("US");
                selectedRegion = "US";
            } else if (BASE_URL.contains("id")) {
                region_spinner.setText("Indonesia");
                selectedRegion = "Indonesia";
            } else if (BASE_URL.contains("eu")) {
                region_spinner.setText("Europe");
                selectedRegion = "Europe";
            } else if (BASE_URL.contains("qa")) {
                region_spinner.setText("QA");
                selectedRegion = "QA";
            } else if (BASE_URL.contains("demo")) {
                region_spinner.setText("Demo");
                selectedRegion = "Demo";
            } else if (BASE_URL.contains("sandbox")) {
                region_spinner.setText("Sandbox");
                selectedRegion = "Sandbox";
            } else if (BASE_URL.contains("preprod")) {
                region_spinner.setText("Preprod");
                selectedRegion = "Preprod";
            }


        }

        String terms_url = "", privacy_url = "";

        // Picks the MSAL configuration resource: the QA config when A_BASE_URL starts with the QA
        // API prefix, the production config otherwise.
        int config = 0;
        if (AppConstants.A_BASE_URL.startsWith("https://qamobapi-int.docsign.example/api/")) {
            config = R.raw.auth_config_qa;
        } else {
            config = R.raw.auth_config_prod;
        }

        // Only an endpoint starting with the uppercase prefix gets the production terms and
        // privacy pages. Every other endpoint, including the lowercase spelling, gets the QA
        // pages.
        if (!BASE_URL.startsWith("https://API.docsign")) {

            terms_url = "https://qa-int.docsign.example/Areas/Home/termsofuse";
            privacy_url = "https://qa-int.docsign.example/Areas/Home/privacypolicy";

        } else {
            terms_url = "https://www.docsign.example/Areas/Home/termsofuse";
            privacy_url = "https://www.docsign.example/Areas/Home/privacypolicy";
        }

        final String finalTerms_url = terms_url;
        ClickableSpan termsConditionsClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(finalTerms_url));
                startActivity(openUrl);

            }
        };
        final String finalprivacy_url = privacy_url;
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent openPP = new Intent(Intent.ACTION_VIEW, Uri.parse(finalprivacy_url));
                startActivity(openPP);
            }
        };

        SpannableString cb_content = new SpannableString(checkbox_content.getText().toString());
        // Offsets 51–69 and 73–88 are character positions in the checkbox text. setSpan throws
        // IndexOutOfBoundsException if that text is shorter than 88 characters, and the links land
        // on the wrong words if the wording changes.
        cb_content.setSpan(termsConditionsClick, 51, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cb_content.setSpan(privacyPolicyClick, 73, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        checkbox_content.setText(cb_content);
        // Without LinkMovementMethod, taps on the ClickableSpans are never dispatched and the
        // links do nothing.
        checkbox_content.setMovementMethod(LinkMovementMethod.getInstance());

        checkbox_content.setTypeface(UiUtils.getDefaultTypeface(this));


        // Creation is asynchronous. Success stores the app and loads any cached account. An error
        // is ignored, which leaves mSingleAccountApp null, so the Office button stays inert.
        PublicClientApplication.createSingleAccountPublicClientApplication(this,
                config,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        mSingleAccountApp = application;
                        loadCurrentAccount();
                    }

                    @Override
                    public void onError(MsalException exception) {

                    }
                });


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Fields are checked in order: name, e-mail, password, region, then terms. The first
        // failure shows its error and returns, and each field that passed has its error cleared.
        // For example, with a name but no e-mail, the name error is cleared, the e-mail error is
        // shown and the password is never checked.
        btnCreateFreeTrail.setOnClickListener(v -> {
            String name = BitmapTextHelper.getEditTextValue(name_tid);
            String emailId = BitmapTextHelper.getEditTextValue(emailid_tid);
            String password = BitmapTextHelper.getEditTextValue(password_tid);

            if (name.isEmpty()) {
                name_til.setError(getString(R.string.enter_name));
                return;
            }
            name_til.setError(null);
            if (emailId.isEmpty()) {
                emailid_til.setError(getString(R.string.enter_email));
                return;
            }
            emailid_til.setError(null);
            if (password.isEmpty()) {
                password_til.setError(getString(R.string.please_enter_password));
                return;
            }
            password_til.setError(null);

            if (CustomSharedPreferences.getStringPref(CreateFreeTrail.this, CustomSharedPreferences.SP_KEY.SELECTED_REGION).isEmpty()) {
                region_spinner_layout.setError(getString(R.string.please_select_your_region));

                return;
            }

            region_spinner_layout.setError(null);


            // An unchecked terms box shows a dialog and sends nothing. The touch block has not
            // been set at this point, so there is nothing to clear.
            if (!checkbox.isChecked()) {
                ProgressUtil.showDialogWithClose(CreateFreeTrail.this, this.getString(R.string.info), this.getString(R.string.please_select_terms_conditions), CreateFreeTrail.this, false);


            } else {
                // Only name, emailid and password are set here. With no access key on the model,
                // the later login uses category "1".
                FreeTrailModel freeTrailModel = new FreeTrailModel();
                freeTrailModel.password = password;
                freeTrailModel.name = name;
                freeTrailModel.emailid = emailId;
                showProgress();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                new CreateFreeTrailAPI(CreateFreeTrail.this).submitFreeTrail(freeTrailModel);
            }

        });


        // The Office button does nothing until MSAL has created the app. The QA scopes are chosen
        // only when A_BASE_URL starts with the QA prefix followed by "Mob". The interactive
        // sign-in reports to getAuthInteractiveCallback.
        officelogin.setOnClickListener(v -> {


            if (mSingleAccountApp == null) {
                return;
            }

            if (AppConstants.A_BASE_URL.startsWith("https://qamobapi-int.docsign.example/api/Mob")) {

                mSingleAccountApp.signIn(this, null, QA_SCOPES, getAuthInteractiveCallback());
            } else {
                mSingleAccountApp.signIn(this, null, SCOPES, getAuthInteractiveCallback());
            }


        });


        firebaseAuth = FirebaseAuth.getInstance();

        authStateListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                user.getUid();
            }

        };

        // Google sign-in options requesting an ID token and the e-mail scope
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_sign_api_client))
                .requestEmail()
                .build();
        // The same client builds the sign-in intent and runs silentSignIn in onActivityResult.
        googleApiClient = GoogleSignIn.getClient(this, gso);


        // Opens the Google account chooser, and its result returns to onActivityResult under
        // RC_SIGN_IN.
        sign_in_button.setOnClickListener(v -> {
            Intent intent = googleApiClient.getSignInIntent();
            startActivityForResult(intent, RC_SIGN_IN);


        });


    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. It stops and
     * returns false at the first failure, leaving the rest in place. It returns false for null or
     * for a path that is neither a file nor a directory, such as a missing path. For example, a
     * directory holding one file deletes the file, gets true, then deletes itself.
     */
    private static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Clears the touch block set before the sign-up request. Success shows a non-cancelable dialog
     * with the first server message, and failure shows that first message in a closable dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateFreeTrailAccount(Events.CreateFreeTrailResponseEvent event) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        if (event.freeTrailResponse.isSuccess) {
            AlertDialog.Builder builderRenew = new AlertDialog.Builder(CreateFreeTrail.this, R.style.AlertDialogTheme);
            builderRenew.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.titlebar, null);
            TextView dialogTitle = layout.findViewById(R.id.custom_title);
            dialogTitle.setText(getString(R.string.success));
            dialogTitle.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
            builderRenew.setCustomTitle(layout);

            builderRenew.setMessage(event.freeTrailResponse.messages.get(0));
            builderRenew.setPositiveButton(getResources().getString(R.string.login), (dialog, which) -> {

                // The credential is chosen by which key the model carries, checking the Microsoft
                // key first and then the Google key. The code passed ("2", "4" or "1" for e-mail
                // and password) decides the headers in fetchFirebaseTokenAndLogin.
                if (event.freeTrailModel.microsoftAccessKey != null) {
                    fetchFirebaseTokenAndLogin(CreateFreeTrail.this, "", "", event.freeTrailModel.microsoftAccessKey, "2");

                } else if (event.freeTrailModel.googleAccessKey != null) {
                    fetchFirebaseTokenAndLogin(CreateFreeTrail.this, "", "", event.freeTrailModel.googleAccessKey, "4");
                } else {
                    fetchFirebaseTokenAndLogin(CreateFreeTrail.this, event.freeTrailModel.emailid, event.freeTrailModel.password, "", "1");
                }
                dialog.dismiss();
            });
            builderRenew.setNegativeButton(getResources().getString(R.string.close), (dialog, which) -> {
                dialog.dismiss();
                // Close ends the activity without logging in.
                CreateFreeTrail.this.finish();

            });

            // Create and show the AlertDialog
            AlertDialog alertDialog = builderRenew.create();
            // getButton returns the buttons only once the dialog has been shown, so the styling
            // must follow show().
            alertDialog.show();
            Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
            pbutton.setTextColor(getResources().getColor(R.color.colorPrimary));

            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);
            nbutton.setTextColor(getColor(R.color.colorPrimary));
        } else {
            ProgressUtil.showDialogWithClose(CreateFreeTrail.this, this.getString(R.string.info), event.freeTrailResponse.messages.get(0), CreateFreeTrail.this, false);


        }


    }

    /**
     * Fetches the FCM token first; if that fails, a firebase_error dialog is shown and no login is
     * sent. Otherwise the request carries username and password plus an access-key header chosen
     * by category. For example, category "4" sends empty credentials and a GoogleAccesskey header,
     * while "1" sends e-mail and password and no access key.
     */
    private void fetchFirebaseTokenAndLogin(AppCompatActivity activity, String email, String password, String basicAuth, String category) {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();

        firebaseMessaging.getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {


                if (!task.isSuccessful()) {
                    ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), activity.getString(R.string.firebase_error), activity, false);
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                // The touch block starts only after the token succeeds, and both onResponse and
                // onFailure clear it.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                showProgress();


                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setUserName(email);
                loginRequest.setPassword(password);

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("SecretKey", StringConstants.HEADER_TOKEN);
                headers.put("AppName", "DocSignMobileApp");
                // An Office 365 or Google trial logs in with the token it signed up with.
                if (category.equals("2")) {
                    headers.put("MicrosoftAccesskey", basicAuth);
                } else if (category.equals("4")) {
                    headers.put("GoogleAccesskey", basicAuth);
                }

                ApiClient.createService(activity).userLogin(headers, loginRequest).enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // Runs on every HTTP response: the MSAL account is signed out, and
                        // mAccount is cleared and the Office button re-enabled once MSAL confirms.
                        signOutMicrosoftAccount(CreateFreeTrail.this);
                        hideProgress();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        if (response.isSuccessful()) {
                            LoginResponse json = response.body();
                            // The first message is read before the success flag, so it is
                            // available for the failure dialog.
                            String msg = json.getMessages().get(0).toString();
                            boolean success = json.getIsSuccess();

                            if (success) {
                                String authToken = "";
                                if (json.getResponse() != null) {
                                    authToken = json.getResponse().getAuthToken();
                                }
                                // The "Basic " prefix is added even when Response is null. In that
                                // case "Basic " alone is saved and the method returns before any
                                // navigation.
                                authToken = "Basic " + authToken;
                                CustomSharedPreferences.putStringPref(getApplicationContext(), authToken, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
                                if (json.getResponse() == null) return;

                                // Three password states are handled. Updated and compliant opens
                                // the upload screen. Not updated shows the change-password dialog.
                                // Updated but not compliant shows the policy alert.
                                if (success && json.getResponse().getIsPasswordCompliant() && json.getResponse().getIsPasswordUpdated()) {
                                    // EMAIL comes from the request's user name. For Microsoft and
                                    // Google logins that name is the empty string passed in by
                                    // onCreateFreeTrailAccount.
                                    CustomSharedPreferences.putStringPref(getApplicationContext(), loginRequest.getUserName(), CustomSharedPreferences.SP_KEY.EMAIL);
                                    openUploadDocsActivity();

                                } else if (success && !json.getResponse().getIsPasswordUpdated()) {
                                    CustomSharedPreferences.putStringPref(getApplicationContext(), loginRequest.getUserName(), CustomSharedPreferences.SP_KEY.EMAIL);
                                    ProgressUtil.showChangePasswordDialog(activity, getString(R.string.info), getString(R.string.password_expired), activity);
                                } else if (success && json.getResponse().getIsPasswordUpdated() && !json.getResponse().getIsPasswordCompliant()) {
                                    CustomSharedPreferences.putStringPref(getApplicationContext(), loginRequest.getUserName(), CustomSharedPreferences.SP_KEY.EMAIL);
                                    ProgressUtil.showChangePasswordAlert(activity, getString(R.string.info), getString(R.string.password_policy_changed), activity);
                                }

                            } else {
                                if ((msg == null || msg.isEmpty()) && msg.equals("")) {
                                    // no message to show
                                } else {
                                    ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), msg, activity, false);
                                }
                            }

                        } else {
                            // The error body is read as text, and if reading it throws, the
                            // exception message takes its place. The status code and that text go
                            // to UiUtils.handleErrorResponse.
                            String errorString; try { errorString = response.errorBody().string(); } catch (IOException e) { errorString = e.getMessage(); }
                            int responseCode = response.code();
                            UiUtils.handleErrorResponse(responseCode, activity, errorString);
                        }

                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        hideProgress();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        UiUtils.showAlertDialog(activity, getString(R.string.info), getString(R.string.error_for_server_all), false);
                    }
                });

            }
        });
    }


    /**
     * Clears the touch block set before a request. An event carrying a VolleyError goes to
     * UiUtils.handleVolleyError; otherwise the event's own title and message are shown on the
     * event's activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents errorEvents) {
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (errorEvents.error != null) UiUtils.handleVolleyError(errorEvents.error, errorEvents.activity); else ProgressUtil.showDialogWithClose(errorEvents.activity, errorEvents.title, errorEvents.msg, errorEvents.activity, false);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, EventBus keeps a reference to the
        // destroyed activity and would still call its handlers.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The MSAL access token becomes microsoftAccessKey. The region check runs only after sign-in,
     * so picking no region discards the token and the user must sign in again. MSAL errors and
     * cancels are ignored.
     */
    private AuthenticationCallback getAuthInteractiveCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                hideProgress();
                String msToken = authenticationResult.getAccessToken();

                FreeTrailModel freeTrailModel = new FreeTrailModel();
                freeTrailModel.microsoftAccessKey = msToken;
                if (CustomSharedPreferences.getStringPref(CreateFreeTrail.this, CustomSharedPreferences.SP_KEY.SELECTED_REGION).isEmpty()) {
                    region_spinner_layout.setError(getString(R.string.please_select_your_region));

                    return;
                }

                region_spinner_layout.setError(null);

                showProgress();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                new CreateFreeTrailAPI(CreateFreeTrail.this).submitFreeTrail(freeTrailModel);
            }

            @Override
            public void onError(MsalException exception) {

            }

            @Override
            public void onCancel() {
            }
        };
    }

    /**
     * Asks MSAL for its cached account and stores it through setAccount. Account changes and
     * errors are ignored.
     */
    private void loadCurrentAccount() {

        if (mSingleAccountApp == null) {
            return;
        }

        mSingleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(IAccount activeAccount) {
                setAccount(CreateFreeTrail.this, activeAccount);
            }

            @Override
            public void onAccountChanged(IAccount priorAccount, IAccount currentAccount) {
            }

            @Override
            public void onError(MsalException exception) {
            }
        });
    }

    /**
     * A static setter so the static signOutMicrosoftAccount and its callback can write the private
     * field.
     */
    private static void setAccount(CreateFreeTrail createFreeTrail, IAccount account) {
        createFreeTrail.mAccount = account;
    }

    /**
     * Static so the listeners can call it with the activity. With no MSAL app, local state is
     * reset at once; otherwise it is reset only when MSAL confirms sign-out. A sign-out error
     * leaves both mAccount and the button as they were.
     */
    public static void signOutMicrosoftAccount(CreateFreeTrail createFreeTrail) {
        if (createFreeTrail.mSingleAccountApp == null) {
            createFreeTrail.mAccount = null;
            createFreeTrail.officelogin.setEnabled(true);
            return;
        }

        createFreeTrail.mSingleAccountApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                setAccount(createFreeTrail, null);
                createFreeTrail.officelogin.setEnabled(true);
            }

            @Override
            public void onError(MsalException exception) {
            }
        });
    }

    /**
     * Marks FIRSTTIME_LAUNCHING as "Loggedin" and opens the upload screen with the FROM_FREE_TRAIL
     * extra. Clearing the task means Back cannot return to sign-up.
     */
    public void openUploadDocsActivity() {
        CustomSharedPreferences.putStringPref(this, "Loggedin", CustomSharedPreferences.SP_KEY.FIRSTTIME_LAUNCHING);
        Intent dashboard = new Intent(CreateFreeTrail.this, UploadDocsActivity.class);
        dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dashboard.putExtra("FROM_FREE_TRAIL", "FROM_FREE_TRAIL");
        startActivity(dashboard);
        finish(); //finishing active activity after calling dashboard activity.
    }

}
