/*
 * Continue checks the typed e-mail and asks the region service which regions hold its account; one
 * region is taken at once, several fill the dropdown, whose pick does the same. Choosing a region
 * saves the e-mail and that region's API base in shared preferences, then asks for the account's
 * login modes and hands the reply to Login. regions and regionsEmail keep the last region answer,
 * so pressing Continue again with the same e-mail while a choice is pending asks for a pick
 * instead of querying again. A progress bar that blocks touches covers each request until its
 * reply or failure arrives.
 */
package com.dalvetix.emSigner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.login.view.Login;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.retrofit.preLogin.Response;
import com.dalvetix.emSigner.retrofit.preLogin.Root;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.StringConstants;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utility;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.BitmapTextHelper;

/**
 * First step of login: the e-mail decides the user's data region, whose API base is stored for
 * every later call, and the login modes of the account are read before Login opens.
 */
public class PreLoginActivity extends AppCompatActivity {

    TextInputLayout pre_login_email_TWL;
    TextInputEditText pre_login_loginEmail;
    Button pre_login_btnContinue;
    TextView pre_login_all_rights_msg;
    TextInputLayout pre_login_region_spinner_layout;
    AutoCompleteTextView pre_login_region_spinner;

    /**
     * Made on the first showProgress call and reused after that.
     */
    private ProgressBar progressBar;
    /**
     * regions holds the last successful region list, empty until one arrives; regionsEmail is the
     * e-mail that list was fetched for, null until then.
     */
    private List<Response> regions = new ArrayList<>();
    private String regionsEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The dropdown stays hidden until an e-mail turns out to belong to more than one region.
        pre_login_region_spinner_layout.setVisibility(View.GONE);
        // Shows the e-mail that selectRegion saved on an earlier login; the logout in MainPage
        // stores an empty string here.
        String email = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.EMAIL);
        pre_login_loginEmail.setText(email);

        pre_login_btnContinue.setOnClickListener(v -> {
            String emailId = BitmapTextHelper.getEditTextValue(pre_login_loginEmail);
            if (emailId.isEmpty()) {
                pre_login_email_TWL.setError(getString(R.string.please_enter_emailid));
                return;
            }
            if (!Utility.isValidEmail(emailId)) {
                pre_login_email_TWL.setError(getString(R.string.please_enter_valid_email));
                return;
            }
            pre_login_email_TWL.setError(null);
            if (emailId.equals(regionsEmail) && regions.size() > 1) {
                // several regions were offered for this e-mail: one must be picked
                pre_login_region_spinner_layout.setError(getString(R.string.please_select_your_region));
                return;
            }
            loadRegions(emailId);
        });
    }

    private void showProgress() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches, so Continue can't start a second
        // request while one is running; every reply path must call hideProgress to clear it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Asks which region holds this e-mail's account. One region is taken at once; several are
     * offered in the dropdown.
     */
    private void loadRegions(String emailId) {
        // Both onResponse and onFailure call hideProgress first, so the overlay never outlives the
        // request.
        showProgress();
        ApiClient.createService(this).getRegionsByEmail(emailId).enqueue(new Callback<Root>() {
            @Override
            public void onResponse(Call<Root> call, retrofit2.Response<Root> response) {
                hideProgress();
                if (!response.isSuccessful()) {
                    // Reading the error body can throw IOException; the exception message is then
                    // passed on as the error text.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), PreLoginActivity.this, error);
                    return;
                }
                Root root = response.body();
                // A null body, a false isSuccess, or a null or empty list all mean no region. The
                // server's first message is shown when it has one, otherwise the not-linked text.
                if (root == null || !root.isSuccess || root.response == null || root.response.isEmpty()) {
                    String message = root != null && root.messages != null && !root.messages.isEmpty()
                            ? root.messages.get(0) : getString(R.string.emailid_notlinked);
                    ProgressUtil.showDialogWithClose(PreLoginActivity.this, getString(R.string.info), message, PreLoginActivity.this, false);
                    return;
                }
                // Saved before the size check, because both the Continue check and the dropdown
                // listener read these fields later.
                regions = root.response;
                regionsEmail = emailId;
                if (regions.size() == 1) {
                    selectRegion(emailId, regions.get(0));
                    return;
                }
                List<String> names = new ArrayList<>();
                for (Response region : regions) {
                    names.add(region.region);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(PreLoginActivity.this, R.layout.region_dropdown_item, names);
                adapter.setDropDownViewResource(R.layout.region_dropdown_item);
                pre_login_region_spinner.setAdapter(adapter);
                // Passing false sets the text without filtering, so an earlier choice is cleared
                // and the full list stays offered.
                pre_login_region_spinner.setText("", false);
                pre_login_region_spinner_layout.setVisibility(View.VISIBLE);
                // names was built from regions in the same order, so the clicked position picks
                // the matching Response.
                pre_login_region_spinner.setOnItemClickListener((parent, view, position, id) -> {
                    pre_login_region_spinner_layout.setError(null);
                    selectRegion(emailId, regions.get(position));
                });
            }

            @Override
            public void onFailure(Call<Root> call, Throwable t) {
                hideProgress();
                UiUtils.showAlertDialog(PreLoginActivity.this, getString(R.string.info), getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Stores the e-mail and the region's API base, then reads the account's login modes from
     * that region and opens Login.
     */
    private void selectRegion(String emailId, Response region) {
        CustomSharedPreferences.putStringPref(this, emailId, CustomSharedPreferences.SP_KEY.EMAIL);
        // The endpoint is joined directly with "api/". The e-mail and the region are saved before
        // the login-modes request and stay saved if it fails.
        CustomSharedPreferences.putStringPref(this, region.APIENDPoint + "api/", CustomSharedPreferences.SP_KEY.SELECTED_REGION);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("SecretKey", StringConstants.HEADER_TOKEN);
        headers.put("AppName", "EmsignerMobileApp");
        showProgress();
        // The account is looked up again, this time with the extra headers, to get its login
        // modes.
        ApiClient.createService(this).getLoginTypesByEmail(headers, emailId)
                .enqueue(new Callback<com.dalvetix.emSigner.retrofit.loginModes.Root>() {
            @Override
            public void onResponse(Call<com.dalvetix.emSigner.retrofit.loginModes.Root> call, retrofit2.Response<com.dalvetix.emSigner.retrofit.loginModes.Root> response) {
                hideProgress();
                if (!response.isSuccessful()) {
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), PreLoginActivity.this, error);
                    return;
                }
                com.dalvetix.emSigner.retrofit.loginModes.Root root = response.body();
                // Only a null body or a false isSuccess is refused here; String.valueOf turns the
                // first message into text whatever its element type is.
                if (root == null || !root.isSuccess) {
                    String message = root != null && root.messages != null && !root.messages.isEmpty()
                            ? String.valueOf(root.messages.get(0)) : getString(R.string.emailid_notlinked);
                    ProgressUtil.showDialogWithClose(PreLoginActivity.this, getString(R.string.info), message, PreLoginActivity.this, false);
                    return;
                }
                Intent intent = new Intent(PreLoginActivity.this, Login.class);
                // The whole reply goes to Login in one extra, so Root must be Serializable or
                // Parcelable.
                intent.putExtra("loginModes", root);
                startActivity(intent);
                // Finishing means Back from Login does not return to this screen.
                finish();
            }

            @Override
            public void onFailure(Call<com.dalvetix.emSigner.retrofit.loginModes.Root> call, Throwable t) {
                hideProgress();
                UiUtils.showAlertDialog(PreLoginActivity.this, getString(R.string.info), getString(R.string.error_for_server_all), false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Events.ErrorEvents e) {
        // ErrorEvents reach every registered subscriber; only events naming this activity are
        // handled here.
        if (e.activity != this) {
            return;
        }
        hideProgress();
        ProgressUtil.showDialogWithClose(this, e.title, e.msg, this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the screen gets events for its whole
        // life, including while stopped.
        EventBus.getDefault().unregister(this);
    }
}
