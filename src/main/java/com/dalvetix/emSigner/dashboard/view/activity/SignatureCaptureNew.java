/*
 * An activity that collects a signature image from four swappable tab fragments, along with an
 * optional reason and location. It then either hands the image back to the calling screen or, in
 * bulk mode, submits a bulk-signing request. The bitmap lives in a static field set through
 * setSignature and read by the sign button's click handler, which branches on bulk mode and on two
 * stored PIN flags. In bulk mode, network outcomes arrive as EventBus events on the main thread,
 * and only while the activity is between onStart and onStop. The handlers hide the progress bar,
 * lift the touch block and move the user through the PIN, forgot-PIN, OTP and create-PIN dialogs
 * until the bulk request is sent.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.base.showpdf.PinConfirmClickListener;
import com.dalvetix.emSigner.dashboard.callback.SignButtonCallBack;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.network.api.BulkSignAPI;
import com.dalvetix.emSigner.dashboard.network.api.CreatePINforEsignature;
import com.dalvetix.emSigner.dashboard.signatoriesfragment.DrawSignatureTabFragment;
import com.dalvetix.emSigner.dashboard.signatoriesfragment.MySignatureTabFragment;
import com.dalvetix.emSigner.dashboard.signatoriesfragment.SampleSignatoriesTabFragment;
import com.dalvetix.emSigner.dashboard.signatoriesfragment.UploadTabFragment;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import androidx.core.app.ActivityCompat;
import unnamed.BitmapTextHelper;
import androidx.core.content.ContextCompat;
import unnamed.DialogDismissListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.ForgotPinActionListener;
import unnamed.PinSubmitListener;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements AdapterView.OnItemSelectedListener so the activity itself can listen to
 * reason_spinner (registered in onCreate); onItemSelected copies the chosen reason into reason_et.
 */
public class SignatureCaptureNew extends AppCompatActivity implements SignButtonCallBack, AdapterView.OnItemSelectedListener {
    public static SignatureCaptureNew instance = null;
    public String isFromWorkFlow;
    public String encryptedworflowid;
    /**
     * Static, and reassigned from the LOCATION extra on every onCreate, so the value is shared by
     * every instance and holds whatever the last created instance read.
     */
    public static String city;
    /**
     * Static flag taken from IS_LOCATION_ENABLED; when true, the sign button refuses to proceed
     * while the location field is blank.
     */
    public static boolean is_location_required = false;
    /**
     * Request code passed to ActivityCompat.requestPermissions in onCreate.
     */
    public static final int RequestPermissionCode = 7;
    private TextView consentcheck;
    Button signBtn;
    List<String> signatoriesList = null;
    private boolean is_bulk = false;
    List<FragmentNavSignatureDetails> bulkList;
    BulkRoot bulkRoot;
    /**
     * Each dialog field is replaced whenever its builder method runs; the dismiss helpers and
     * event handlers act on whichever instance was built last, so they expect the matching builder
     * to have run first.
     */
    private Dialog forgotDialog, create_newDialog, myDialog;
    TabLayout tabLayout;
    ProgressBar progressBar;
    EditText reason_et;
    Spinner reason_spinner;
    ArrayAdapter reasonAdapter;
    String[] reasonList;
    private MySignatureTabFragment fragmentFour;
    private DrawSignatureTabFragment fragmentTwo;
    private UploadTabFragment fragmentThree;
    private SampleSignatoriesTabFragment fragmentOne;
    private TabLayout allTabs;
    AutoCompleteTextView esignature_reason_tie_spinner;
    private TextInputEditText esignature_location_tie;
    private TextInputLayout esignature_location_til;
    private LinearLayout esignature_reason_til;
    private TextView documents_included_title, documents_included_content,
            documents_excluded_title, documents_excluded_content, documents_excluded_info;
    /**
     * Static, so the bitmap belongs to the class rather than to one activity instance and stays
     * until setSignature is called again.
     */
    private static Bitmap signature = null;

    /**
     * Read by the sign button handler; a null result makes a click do nothing.
     */
    public static Bitmap getSignature() {
        return signature;
    }

    /**
     * Besides storing the bitmap, keeps the sign button in step with it: hidden for null, shown
     * otherwise. signBtn must already be bound, so calls before onCreate's findViewById would
     * fail.
     */
    public final void setSignature(Bitmap bitmap) {
        SignatureCaptureNew.signature = bitmap;
        if (bitmap == null) this.signBtn.setVisibility(View.GONE);
        else this.signBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_signatures);

        tabLayout = findViewById(R.id.tabLayout);
        signBtn = findViewById(R.id.button2);
        esignature_location_til = findViewById(R.id.esignature_location_til);
        esignature_reason_tie_spinner = findViewById(R.id.esignature_reason_tie_spinner);
        esignature_reason_til = findViewById(R.id.esignature_reason_til);
        esignature_location_tie = findViewById(R.id.esignature_location_tie);

        documents_included_title = findViewById(R.id.documents_included_title);
        documents_included_content = findViewById(R.id.documents_included_content);
        documents_excluded_title = findViewById(R.id.documents_excluded_title);
        documents_excluded_content = findViewById(R.id.documents_excluded_content);
        documents_excluded_info = findViewById(R.id.documents_excluded_info);

        // encryptedworflowid is only read here and stored; nothing else in this class uses it.
        Intent intent = getIntent();
        if (intent != null) {
            encryptedworflowid = intent.getStringExtra("encryptedworflowid");
        }

        Intent lintent = getIntent();
        // city is null when there is no intent or no LOCATION extra; setText(null) later just
        // shows an empty field.
        city = lintent != null ? lintent.getStringExtra("LOCATION") : null;
        is_location_required = getIntent().getBooleanExtra("IS_LOCATION_ENABLED", false);

        Intent bulkIntent = getIntent();
        // Bulk mode changes the button label, the summary views and the whole click path below.
        is_bulk = bulkIntent.getBooleanExtra("IS_BULK", false);
        new BulkRoot();
        BulkRoot billroot = (BulkRoot) bulkIntent.getSerializableExtra("BULK_ROOT");
        this.is_bulk = is_bulk;
        this.bulkRoot = new BulkRoot();
        // bulkRoot and bulkList come from the BULK_ROOT and BULK_LIST extras; both stay null when
        // the caller did not put them, which the bulk click path does not check.
        this.bulkRoot = (BulkRoot) getIntent().getSerializableExtra("BULK_ROOT");
        bulkList = (List<FragmentNavSignatureDetails>) getIntent().getSerializableExtra("BULK_LIST");
        // The summary titles and contents appear only in bulk mode; documents_excluded_info is
        // switched on separately, and only when at least one name is excluded.
        if (is_bulk == true) {
            documents_included_title.setVisibility(View.VISIBLE);
            documents_included_content.setVisibility(View.VISIBLE);
            documents_excluded_title.setVisibility(View.VISIBLE);
            documents_excluded_content.setVisibility(View.VISIBLE);
        }

        // Splits bulkList by isSigner and joins each group's display names with ", ". Example: A
        // (signer), B (not), C (signer) gives "A, C" included and "B" excluded, which also reveals
        // the excluded-info view.
        ArrayList<String> included_list = new ArrayList<String>();
        ArrayList<String> excluded_list = new ArrayList<String>();
        String included_signers = "";
        String excluded_signers = "";
        if (bulkList != null) {
            for (int i = 0; i < bulkList.size(); i++) {
                if (bulkList.get(i).isSigner) {
                    included_list.add(bulkList.get(i).displayName);
                } else {
                    excluded_list.add(bulkList.get(i).displayName);
                }
            }

            // The i == 0 check keeps the separator off the front, so a single name yields just
            // that name and an empty list yields "".
            for (int i = 0; i < included_list.size(); i++) {
                if (i == 0) {
                    included_signers = included_signers + included_list.get(i);
                } else {
                    included_signers = included_signers + ", " + included_list.get(i);
                }
            }
            documents_included_content.setText("" + included_signers);

            for (int i = 0; i < excluded_list.size(); i++) {
                if (i == 0) {
                    excluded_signers = excluded_signers + excluded_list.get(i);
                } else {
                    excluded_signers = excluded_signers + ", " + excluded_list.get(i);
                }
            }
            if (excluded_signers.isEmpty()) {
            } else {
                documents_excluded_info.setVisibility(View.VISIBLE);
            }
            documents_excluded_content.setText("" + excluded_signers);
        }

        // Only when location is required are both the location and reason layouts shown, with the
        // location prefilled from the intent's city.
        if (is_location_required) {
            esignature_location_til.setVisibility(View.VISIBLE);
            esignature_reason_til.setVisibility(View.VISIBLE);
            esignature_location_tie.setText(city);
        }

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.setTabTextColors(getResources().getColor(R.color.titlecolor), getResources().getColor(R.color.colorPrimary));
        // Bulk mode signs immediately, while the single-document mode only saves and returns the
        // image, hence the two labels.
        if (is_bulk) {
            signBtn.setText(getString(R.string.sign));
        } else {
            signBtn.setText(getString(R.string.save_sign));
        }
        // Validates the location, then either runs the bulk flow with one of three PIN paths or
        // returns the image to the caller. Nothing happens when no signature bitmap has been set.
        signBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both flags are read from shared preferences on each click, so changes made
                // elsewhere take effect without recreating the screen.
                boolean is_pin_required = CustomSharedPreferences.getBooleanPref(SignatureCaptureNew.this, CustomSharedPreferences.SP_KEY.IS_PIN_REQUIRED);
                boolean is_pin_set = CustomSharedPreferences.getBooleanPref(SignatureCaptureNew.this, CustomSharedPreferences.SP_KEY.IS_ESIGNATURE_PINSET);
                // Read from the static accessor, which returns this instance's location field.
                String location = getLocationTie(SignatureCaptureNew.this).getText().toString().trim();
                // The error is set on the surrounding TextInputLayout and the click stops here,
                // before any encoding or network work.
                if (is_location_required && location.isEmpty()) {
                    getLocationLayout(SignatureCaptureNew.this).setError(getString(R.string.enter_location_madatory));
                    return;
                }
                if (SignatureCaptureNew.getSignature() != null) {
                    // In bulk mode, every path stores the PNG image, as Base64 text, on
                    // bulkRoot.signatureImage before any dialog opens or request goes out, so
                    // later dialogs and event handlers send it without encoding it again.
                    if (isBulk(SignatureCaptureNew.this)) {
                        // PIN required and already set: ask for it; validatePinAndSign then puts
                        // it on bulkRoot and sends.
                        if (is_pin_required == true && is_pin_set == true) {
                            ByteArrayOutputStream outBitmap = new ByteArrayOutputStream();
                            String bitmapInString = BitmapTextHelper.encodeBitmap(SignatureCaptureNew.getSignature(), Bitmap.CompressFormat.PNG, 100, outBitmap, Base64.DEFAULT);
                            bulkRoot.signatureImage = bitmapInString;
                            showPinSigningDialog(SignatureCaptureNew.this, bulkRoot, bulkList);
                        } else if (is_pin_required == true && is_pin_set == false) {
                            ByteArrayOutputStream outBitmap = new ByteArrayOutputStream();
                            String bitmapInString = BitmapTextHelper.encodeBitmap(SignatureCaptureNew.getSignature(), Bitmap.CompressFormat.PNG, 100, outBitmap, Base64.DEFAULT);
                            bulkRoot.signatureImage = bitmapInString;
                            createNewPinDialogFor(bulkRoot, bulkList);
                        } else if (is_pin_required == false && (is_pin_set == true || is_pin_set == false)) {
                            showProgress();
                            // Touch is blocked for the whole window until an event handler or the
                            // catch block below clears it.
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            final ByteArrayOutputStream outBitmap = new ByteArrayOutputStream();
                            String bitmapInString = BitmapTextHelper.encodeBitmap(SignatureCaptureNew.getSignature(), Bitmap.CompressFormat.PNG, 100, outBitmap, Base64.DEFAULT);
                            bulkRoot.signatureImage = bitmapInString;
                            try {

                                // The outcome arrives later through onBulkSignatureEvent or
                                // onErrorEvents, not as a return value.
                                new BulkSignAPI(SignatureCaptureNew.this).sendBulkSign(bulkRoot, bulkList);
                            } catch (JSONException e) {
                                // A JSONException means no request went out, so the progress bar
                                // and touch block set above are undone here.
                                if (progressBar != null) progressBar.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                ProgressUtil.showDialogWithClose(SignatureCaptureNew.this, getString(R.string.info), getString(R.string.something_went_wrong), SignatureCaptureNew.this, false);
                            }

                        }
                    } else {
                        // Single-document path: the image is measured and, if small enough,
                        // returned to the caller instead of being signed here.
                        final ByteArrayOutputStream outBitmap = new ByteArrayOutputStream();
                        final String bitmapInString = BitmapTextHelper.encodeBitmap(SignatureCaptureNew.getSignature(), Bitmap.CompressFormat.PNG, 100, outBitmap, Base64.DEFAULT);
                        // Decoding the Base64 text gives the PNG byte count. Integer division
                        // floors each step: 205,823 bytes gives 200 KB and passes, while 205,824
                        // bytes gives 201 KB and is rejected. fileSizeInMB is computed but not
                        // used.
                        long fileSizeInBytes = Base64.decode(bitmapInString, Base64.DEFAULT).length;
                        long fileSizeInKB = fileSizeInBytes / 1024;
                        long fileSizeInMB = fileSizeInKB / 1024;

                        // Above 200 KB, an info dialog opens and the activity stays open so the
                        // user can pick another signature.
                        if (fileSizeInKB > 200) {
                            ProgressUtil.showDialogWithClose(SignatureCaptureNew.this, getString(R.string.info),
                                    getString(R.string.image_size_more_2_mb), SignatureCaptureNew.this, false);
                        } else {
                            Intent result = new Intent();
                            result.putExtra("SIGNATURE_IMAGE", bitmapInString);
                            // The reason comes from reason_et, which reason_spinner fills on
                            // selection. The esignature_reason_tie_spinner text is not returned.
                            result.putExtra("REASON", reason_et.getText().toString());
                            result.putExtra("LOCATION", location);
                            // Also stores the encoded image in shared preferences under
                            // SIGNATURE_DATA, besides putting it in the result.
                            CustomSharedPreferences.putStringPref(SignatureCaptureNew.this, bitmapInString, CustomSharedPreferences.SP_KEY.SIGNATURE_DATA);
                            boolean isFromUploadWorkflow = false;
                            Intent intent = getIntent();
                            if (intent != null) {
                                isFromUploadWorkflow = intent.getBooleanExtra("IS_FROM_UPLOAD_WORKFLOW", false);
                            }
                            // The caller tells the two result paths apart by code: 1 when launched
                            // with IS_FROM_UPLOAD_WORKFLOW true, 3 otherwise.
                            int resultCode = isFromUploadWorkflow ? 1 : 3;
                            setResult(resultCode, result);
                            finish();
                        }
                    }
                }
            }
        });

        //Initializing the tablayout
        allTabs = (TabLayout) findViewById(R.id.tabLayout);

        // Tab 0's fragment is committed at startup, because the tab listener only reacts to later
        // selections. The other three are created up front so that showFragmentForTab always
        // reuses the same instances.
        SampleSignatoriesTabFragment sampleTab = fragmentOne = new SampleSignatoriesTabFragment();
        FragmentTransaction screenTransaction = getSupportFragmentManager().beginTransaction();
        screenTransaction.replace(R.id.frame_container, sampleTab);
        screenTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        screenTransaction.commit();
        fragmentTwo = new DrawSignatureTabFragment();
        fragmentThree = new UploadTabFragment();
        fragmentFour = new MySignatureTabFragment();

        boolean isPermissionGranted = false;
        int perm_read_ext_storage = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int perm_write_ext_storage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are requested only when read or write storage is missing. Camera is
        // requested alongside, but its state is not checked first.
        if (perm_read_ext_storage == PackageManager.PERMISSION_GRANTED &&
                perm_write_ext_storage == PackageManager.PERMISSION_GRANTED) {

            isPermissionGranted = true;
        } else {
            isPermissionGranted = false;
        }
        if (!isPermissionGranted) {
            ActivityCompat.requestPermissions(SignatureCaptureNew.this, new String[]{
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "fingerprint"}, RequestPermissionCode);
        }

        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps straight to a fragment index in showFragmentForTab.
                showFragmentForTab(SignatureCaptureNew.this, tab.getPosition());
            }
        });
        // Writes null under the three BITMAP keys each time the screen opens, so values stored
        // there earlier do not carry into this session.
        CustomSharedPreferences.putStringPref(this, null, CustomSharedPreferences.SP_KEY.BITMAP_1);
        CustomSharedPreferences.putStringPref(this, null, CustomSharedPreferences.SP_KEY.BITMAP_2);
        CustomSharedPreferences.putStringPref(this, null, CustomSharedPreferences.SP_KEY.BITMAP_3);

        //reason  spinner
        reasonList = getResources().getStringArray(R.array.reasonList);
        // The dropdown starts on the first entry of R.array.reasonList, so the array must contain
        // at least one item.
        esignature_reason_tie_spinner.setText(reasonList[0]);
        ArrayAdapter<String> reason_adapter =
                new ArrayAdapter<String>(SignatureCaptureNew.this, R.layout.region_dropdown_item, getResources().getStringArray(R.array.reasonList));
        reason_adapter.setDropDownViewResource(R.layout.region_dropdown_item);
        esignature_reason_tie_spinner.setAdapter(reason_adapter);

        esignature_reason_tie_spinner.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        esignature_reason_tie_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        reason_spinner = findViewById(R.id.reason_spinner);
        reason_et = findViewById(R.id.reason_et);
        // The activity handles selections itself: onItemSelected writes the chosen entry into
        // reason_et.
        reason_spinner.setOnItemSelectedListener(this);
        // reasonAdapter must be assigned before any selection callback arrives, because
        // onItemSelected checks it for null before writing to reason_et.
        reasonAdapter = new ArrayAdapter(SignatureCaptureNew.this, R.layout.region_dropdown_item, reasonList);
        reasonAdapter.setDropDownViewResource(R.layout.region_dropdown_item);
        reason_spinner.setAdapter(reasonAdapter);

        reason_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text hides the spinner. Clearing the field brings it back at position 0. A
                // spinner selection also sets this text, so selecting a non-empty reason hides the
                // spinner in turn.
                if (!s.toString().isEmpty()) {
                    reason_spinner.setVisibility(View.GONE);
                } else {
                    reason_spinner.setVisibility(View.VISIBLE);
                    reason_spinner.setSelection(0);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Generic failure from any request: clears the progress bar and touch block, then shows the
     * event's title and message. The trailing true differs from the false passed by the other
     * dialogs here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents event) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(this, event.title, event.msg, this, true);
    }

    /**
     * Reply to a forgot-PIN request in bulk mode. On success an info dialog is shown, and pressing
     * its OK button opens the OTP dialog for the same bulk root and list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetForgotPinEventforBulkSign(Events.ForgotPINEventForBulkSign event) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (event.forgotPinRoot.isSuccess) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SignatureCaptureNew.this, R.style.AlertDialogTheme);

            // Not cancelable, so the user must press OK, which is the only route into the OTP
            // dialog.
            builder.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) SignatureCaptureNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View titleView = inflater.inflate(R.layout.titlebar, null);
            TextView textView = titleView.findViewById(R.id.custom_title);
            textView.setText(getString(R.string.info));
            Typeface myTypeface = UiUtils.getDefaultTypeface(this);
            textView.setTypeface(myTypeface, Typeface.NORMAL);
            builder.setCustomTitle(titleView);
            // Both branches show messages.get(0), so the reply is expected to carry at least one
            // message.
            builder.setMessage(event.forgotPinRoot.messages.get(0));

            builder.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showForgotPinDialog(SignatureCaptureNew.this, event.bulkRoot, event.bulkList);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            // The OK button added above.
            Button dialogbtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            dialogbtn.setTypeface(myTypeface, Typeface.NORMAL);
            dialogbtn.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            ProgressUtil.showDialogWithClose(SignatureCaptureNew.this, getString(R.string.info),
                    event.forgotPinRoot.messages.get(0), SignatureCaptureNew.this, false);
        }
    }

    /**
     * Final result of a bulk-signing request. Success shows an alert whose confirmation is handled
     * in onAlertEvent. progressBar is used without a null check, so showProgress must have run
     * before this event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBulkSignatureEvent(Events.MySignatureEvent<Boolean> event) {

        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Root<Boolean> root = event.root;
        if (root.isSuccess) {
            UiUtils.showAlertDialog(SignatureCaptureNew.this, getResources().getString(R.string.success), event.root.messages.get(0), true);
        } else {
            // A failure message containing "valid data" produces no dialog; any other failure
            // message is shown to the user.
            if (!root.messages.get(0).contains("valid data")) {
                ProgressUtil.showDialogWithClose(SignatureCaptureNew.this, getResources().getString(R.string.info), event.root.messages.get(0), SignatureCaptureNew.this, false);
            }
        }
    }

    /**
     * Reply to saving a new PIN in bulk mode. On success, the create-PIN dialog closes, the new
     * PIN is placed on the event's bulk root, and the bulk request is sent from bulkRoot and
     * bulkList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSignatureEventForBulkSign(Events.SetSignatureEventForBulkSign event) {
        // On failure the create-PIN dialog stays open and no request is sent; touch comes back.
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (event.root.isSuccess) {
            create_newDialog.dismiss();
            BulkRoot eventRoot = event.bulkRoot;
            // With a null bulk root on the event, the dialog still closes but nothing is sent.
            if (eventRoot != null) {
                eventRoot.eSignaturePIN = event.Pin;

                showProgress();
                // The block is set again because the lines above had just cleared it for the save
                // reply.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                try {
                    new BulkSignAPI(SignatureCaptureNew.this).sendBulkSign(bulkRoot, bulkList);
                } catch (JSONException e) {
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    ProgressUtil.showDialogWithClose(SignatureCaptureNew.this, getString(R.string.info),
                            getString(R.string.something_went_wrong_with_data), this, false);
                }
            }
        }
    }


    /**
     * Reply to OTP validation. On success, the OTP dialog is swapped for the create-PIN dialog
     * carrying the same bulk data; on failure, the OTP dialog stays open behind the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidateOTPEventForBulkSign(Events.ValidateOTPEventForBulkSign event) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (event.root.isSuccess) {
            // forgotDialog must have been built by showForgotPinDialog, or this dismiss fails.
            forgotDialog.dismiss();
            createNewPinDialogFor(event.bulkRoot, event.bulkList);
        } else {
            ProgressUtil.showDialogWithClose(SignatureCaptureNew.this, getString(R.string.info), event.root.messages.get(0), SignatureCaptureNew.this, false);
        }
    }


    /**
     * Reacts to the confirmation of the success alert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertEvent(Events.AlertDialogEvent alertEvent) {
        if (alertEvent.isSuccess) {
            Intent mainhome = new Intent(this, MainPage.class);
            mainhome.putExtra("SIGNING_DONE", "SIGNING_DONE");
            // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, this
            // one included, so Back cannot return to the signing flow.
            mainhome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainhome);
        }
    }

    /**
     * Builds a new create-PIN dialog each time and stores it in create_newDialog, so later dismiss
     * calls reach this instance. Outside taps do not close it.
     */
    public final void createNewPinDialogFor(final BulkRoot bulkRoot, final List<FragmentNavSignatureDetails> list) {
        this.create_newDialog = new Dialog(SignatureCaptureNew.this, R.style.AlertDialogTheme);
        this.create_newDialog.setCanceledOnTouchOutside(false);
        this.create_newDialog.setContentView(R.layout.create_new_pin);
        TextView pinMustTitle = create_newDialog.findViewById(R.id.pin_must_title);
        TextView pinMustMinLen = create_newDialog.findViewById(R.id.pin_must_min_length);
        TextView pinMustMaxLen = create_newDialog.findViewById(R.id.pin_must_max_length);
        TextView pinMustAllows = create_newDialog.findViewById(R.id.pin_must_allows);

        TextView createNewTitleTv = create_newDialog.findViewById(R.id.create_title_tv);
        TextInputLayout createNewPinLayout = create_newDialog.findViewById(R.id.create_new_pin_til);
        TextInputEditText createNewPinEdit = create_newDialog.findViewById(R.id.create_new_pin_tie);
        TextInputLayout createNewConfirmPinLayout = create_newDialog.findViewById(R.id.create_confirm_pin_til);
        TextInputEditText createNewConfirmPinEdit = create_newDialog.findViewById(R.id.create_confirm_new_pin_tie);
        Button createNewSaveBtn = create_newDialog.findViewById(R.id.create_confirm_new_save);
        Button createNewCancelBtn = create_newDialog.findViewById(R.id.create_confirm_new_cancel);

        createNewTitleTv.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.BOLD);
        pinMustTitle.setTypeface(UiUtils.getDefaultTypeface(this));
        pinMustMinLen.setTypeface(UiUtils.getDefaultTypeface(this));
        pinMustMaxLen.setTypeface(UiUtils.getDefaultTypeface(this));
        pinMustAllows.setTypeface(UiUtils.getDefaultTypeface(this));

        // Both PIN fields show an error while empty and clear it as soon as text appears; the same
        // check runs in onTextChanged and afterTextChanged.
        createNewConfirmPinEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (charSequence.toString().isEmpty())
                            createNewConfirmPinLayout.setError(getString(R.string.confirm_pin_is_empty));
                        else
                            createNewConfirmPinLayout.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.toString().isEmpty())
                            createNewConfirmPinLayout.setError(getString(R.string.confirm_pin_is_empty));
                        else
                            createNewConfirmPinLayout.setError(null);
                    }
                });

        createNewPinEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (charSequence.toString().isEmpty())
                            createNewPinLayout.setError(getString(R.string.confirm_pin_is_empty));
                        else
                            createNewPinLayout.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.toString().isEmpty())
                            createNewPinLayout.setError(getString(R.string.confirm_pin_is_empty));
                        else
                            createNewPinLayout.setError(null);
                    }
                });

        // The save button's listener receives both fields and layouts plus the bulk root and list,
        // and so has everything it needs to continue the flow.
        createNewSaveBtn.setOnClickListener(new PinConfirmClickListener(SignatureCaptureNew.this,
                createNewPinEdit, createNewConfirmPinEdit, createNewPinLayout, createNewConfirmPinLayout, bulkRoot, list));
        // Cancel goes to DialogDismissListener with the activity and the value 2.
        createNewCancelBtn.setOnClickListener(new DialogDismissListener(SignatureCaptureNew.this, 2));
        this.create_newDialog.show();
    }

    /**
     * Registration lasts only from onStart to onStop, so reply events posted while the activity is
     * stopped do not reach these handlers.
     */
    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Creates the progress bar through UiUtils only on first use and reuses it afterwards.
     * Handlers that null-check progressBar are covering the case where this never ran.
     */
    public final void showProgress() {
        if (this.progressBar == null) progressBar = UiUtils.showProgressBar(this);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so code outside the activity can switch tabs given the instance. Indexes 0 to 3 pick
     * the four fragments created in onCreate.
     */
    public static void showFragmentForTab(final SignatureCaptureNew main_activity, int index) {
        Fragment fragment;
        switch (index) {
            case 0: {
                fragment = main_activity.fragmentOne;
                break;
            }
            case 1: {
                fragment = main_activity.fragmentTwo;
                break;
            }
            case 2: {
                fragment = main_activity.fragmentThree;
                break;
            }
            case 3: {
                fragment = main_activity.fragmentFour;
                break;
            }
            // Any other index returns before a transaction starts, leaving the current fragment in
            // place.
            default: {
                return;
            }
        }

        FragmentTransaction fragmentTransaction = main_activity.getSupportFragmentManager().beginTransaction();
        // replace swaps the fragment in frame_container for the chosen one.
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Exposes the private bulk flag to code holding the instance.
     */
    public static boolean isBulk(final SignatureCaptureNew main_activity) {
        return main_activity.is_bulk;
    }

    /**
     * Expects create_newDialog to exist, that is, createNewPinDialogFor must have run.
     */
    public static void dismissCreatePinDialog(final SignatureCaptureNew main_activity) {
        main_activity.create_newDialog.dismiss();
    }

    /**
     * Expects myDialog to exist, that is, showPinSigningDialog must have run.
     */
    public static void dismissPinDialog(final SignatureCaptureNew main_activity) {
        main_activity.myDialog.dismiss();
    }

    /**
     * Builds the OTP dialog shown after a successful forgot-PIN request and stores it in
     * forgotDialog, which onValidateOTPEventForBulkSign later dismisses.
     */
    public static void showForgotPinDialog(final SignatureCaptureNew main_activity, final BulkRoot bulkRoot, final List<FragmentNavSignatureDetails> list) {
        main_activity.forgotDialog = new Dialog(main_activity, R.style.AlertDialogTheme);
        main_activity.forgotDialog.setContentView(R.layout.forgot_pin);
        main_activity.forgotDialog.setCanceledOnTouchOutside(false);

        TextView titleTv = main_activity.forgotDialog.findViewById(R.id.authenticate_forgot_title_tv);
        TextView customTextTv = main_activity.forgotDialog.findViewById(R.id.forgot_pin_custom_text);
        final TextInputLayout otpLayout = main_activity.forgotDialog.findViewById(R.id.authenticate_forgot_pin_til);
        final TextInputEditText otpEdit = main_activity.forgotDialog.findViewById(R.id.authenticate_forgot_otp_tie);
        Button submitBtn = main_activity.forgotDialog.findViewById(R.id.authenticate_forgot_submit);
        Button resendBtn = main_activity.forgotDialog.findViewById(R.id.authenticate_forgot_resend_otp);

        titleTv.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        otpLayout.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        otpEdit.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        submitBtn.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        resendBtn.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        customTextTv.setTypeface(UiUtils.getDefaultTypeface(main_activity));

        otpEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The error text here is a literal string, unlike the other dialogs, which
                        // use string resources.
                        if (charSequence.toString().isEmpty()) otpLayout.setError("Please enter OTP");
                        else otpLayout.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

        // Submit and resend both pass 0 as the last argument, while the same listener classes in
        // showPinSigningDialog receive 1.
        submitBtn.setOnClickListener(new PinSubmitListener(main_activity, otpEdit, otpLayout, bulkRoot, list, 0));


        resendBtn.setOnClickListener(new ForgotPinActionListener(main_activity, bulkRoot, list, 0));
        main_activity.forgotDialog.show();
    }

    /**
     * Builds the PIN entry dialog for bulk signing and stores it in myDialog, which
     * validatePinAndSign and createPinAndSign both dismiss.
     */
    public static void showPinSigningDialog(final SignatureCaptureNew main_activity, final BulkRoot bulkRoot, final List<FragmentNavSignatureDetails> list) {
        main_activity.myDialog = new Dialog(main_activity, R.style.AlertDialogTheme);
        main_activity.myDialog.setContentView(R.layout.pin_signing_dialog);
        main_activity.myDialog.setCanceledOnTouchOutside(false);
        TextView titleTextv = main_activity.myDialog.findViewById(R.id.authenticate_title_tv);
        final TextInputLayout pinLayout = main_activity.myDialog.findViewById(R.id.authenticate_pin_til);
        final TextInputEditText pinEdit = main_activity.myDialog.findViewById(R.id.authenticate_pin_tie);
        TextView forgotPinBtn = main_activity.myDialog.findViewById(R.id.authenticate_forgot_pin);
        // This local signBtn is the dialog's button and hides the activity's field of the same
        // name.
        Button signBtn = main_activity.myDialog.findViewById(R.id.authenticate_sign_finish);
        Button cancelBtn = main_activity.myDialog.findViewById(R.id.authenticate_cancel);
        pinLayout.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        pinEdit.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        forgotPinBtn.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        signBtn.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        cancelBtn.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        titleTextv.setTypeface(UiUtils.getDefaultTypeface(main_activity));
        // Cancel uses DialogActionClickListener with 1, and the forgot-PIN link passes the bulk
        // data with 1.
        cancelBtn.setOnClickListener(new DialogActionClickListener(main_activity, 1));
        forgotPinBtn.setOnClickListener(new ForgotPinActionListener(main_activity, bulkRoot, list, 1));
        pinEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The error shows while the field is empty and clears once text is typed.
                        if (charSequence.toString().isEmpty())
                            pinLayout.setError(main_activity.getString(R.string.please_enter_pin));
                        else pinLayout.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.toString().isEmpty())
                            pinLayout.setError(main_activity.getString(R.string.please_enter_pin));
                        else pinLayout.setError(null);
                    }
                });

        // Sign passes the field and layout to PinSubmitListener along with the bulk data.
        signBtn.setOnClickListener(new PinSubmitListener(main_activity, pinEdit, pinLayout, bulkRoot, list, 1));
        main_activity.myDialog.show();
    }

    /**
     * Static accessor the sign button handler uses to read the location text.
     */
    public static TextInputEditText getLocationTie(final SignatureCaptureNew main_activity) {
        return main_activity.esignature_location_tie;
    }

    /**
     * Static accessor the sign button handler uses to show the missing-location error.
     */
    public static TextInputLayout getLocationLayout(final SignatureCaptureNew main_activity) {
        return main_activity.esignature_location_til;
    }

    /**
     * Requires myDialog to exist. Progress and the touch block stay until an EventBus handler
     * clears them; a failed request lifts only the touch block.
     */
    public static void createPinAndSign(final SignatureCaptureNew main_activity, final BulkRoot bulkRoot, final List<FragmentNavSignatureDetails> list) {
        main_activity.myDialog.dismiss();
        main_activity.showProgress();
        main_activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The reply arrives as ForgotPINEventForBulkSign in onGetForgotPinEventforBulkSign, which
        // clears the progress bar and opens the next dialog.
        new CreatePINforEsignature().forgotPinForBulk(main_activity, bulkRoot, list);
    }

    /**
     * Checks the typed PIN, puts it on bulkRoot and sends the bulk request; the result arrives
     * later through onBulkSignatureEvent or onErrorEvents.
     */
    public static void validatePinAndSign(final SignatureCaptureNew main_activity, final TextInputEditText pinEdit, final TextInputLayout pinLayout, final BulkRoot bulkRoot, final List<FragmentNavSignatureDetails> list) {
        String pin = pinEdit.getText().toString().trim();
        // An entry that is blank after trimming, such as "   ", leaves the dialog open with an
        // error and sends nothing.
        if (pin.isEmpty()) {
            pinLayout.setError(main_activity.getString(R.string.please_enter_pin));
            return;
        }
        pinLayout.setError(null);
        // The PIN dialog closes before sending, so a JSON failure below shows its message without
        // that dialog, and the user has to start again from the sign button.
        main_activity.myDialog.dismiss();
        try {
            // The trimmed PIN is stored, so leading or trailing spaces are never sent.
            bulkRoot.eSignaturePIN = pin;
            main_activity.showProgress();
            main_activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new BulkSignAPI(main_activity).sendBulkSign(bulkRoot, list);
        } catch (JSONException e) {
            // Undoes the progress bar and touch block set just above, because no request went out.
            if (main_activity.progressBar != null) main_activity.progressBar.setVisibility(View.GONE);
            main_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            ProgressUtil.showDialogWithClose(main_activity, main_activity.getString(R.string.info),
                    main_activity.getString(R.string.something_went_wrong_with_data), main_activity, false);
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Copies the selected reason text into reason_et by position; reasonList backs the
        // adapter, so positions line up.
        if (reasonAdapter != null) reason_et.setText(reasonList[position]);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

}
