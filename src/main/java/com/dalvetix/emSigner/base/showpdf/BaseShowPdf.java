/*
 * Base screen for placing signatories on one or more PDFs and signing them. Pages are rendered
 * with Pdfium into bitmaps that are cached per spinnerPos. They are shown either in a ViewPager2
 * or in a single zoomable PhotoView, next to a thumbnail list. Signers live in
 * signerDetailsLayoutInfoList for the drawer, and their placed boxes live in signatoryDetailsList,
 * keyed by the same spinnerPos. Replies for eSign, OTP, PIN, Peruri and attachments arrive as
 * EventBus events between onStart and onStop; each handler clears the progress and untouchable
 * state, then opens the next dialog or calls an empty hook method.
 */
package com.dalvetix.emSigner.base.showpdf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.activities.MainPage;
import com.dalvetix.emSigner.base.adapters.ViewPager2Adapter;
import com.dalvetix.emSigner.base.showpdf.adapters.PDFViewAdapter;
import com.dalvetix.emSigner.base.showpdf.adapters.SignatoryViewAdapter;
import com.dalvetix.emSigner.callback.IDownloadFileCallback;
import com.dalvetix.emSigner.callback.OnDeleteClickListener;
import com.dalvetix.emSigner.callback.OnSelectClickListener;
import com.dalvetix.emSigner.callback.OnSignatoryViewDeleteClickListener;
import com.dalvetix.emSigner.common.flexiform.PfConfig;
import com.dalvetix.emSigner.dashboard.model.peruri.InitPeruriResponse;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.network.api.PFeSignatureAPI;
import com.dalvetix.emSigner.dashboard.network.repository.Repository;
import com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.dashboard.view.activity.ViewCertificate;
import com.dalvetix.emSigner.dashboard.view.fragmentsNav.DashboardNewNavFragment;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.delegate.view.DelegateActivity;
import com.dalvetix.emSigner.documentlogdetails.api.GetIndividualDocLogDetailsAPI;
import com.dalvetix.emSigner.documentlogdetails.callback.IDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.callback.IIndividualDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.documentlogdetails.view.IndividualDocumentLogDetailsActivity;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitEsignV2Response.InitEsignV2Response;
import com.dalvetix.emSigner.eSignv3.view.InitESignDialog;
import com.dalvetix.emSigner.eSignv3.view.InitESignV2Dialog;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.data.SignatoryList;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.models.SignatoryValue;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.share.activities.ShareActivity;
import com.dalvetix.emSigner.signerattachment.model.SignerAttachmentDetails;
import com.dalvetix.emSigner.signerattachment.view.SignerAttachmentDialog;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.views.UploadDocsActivity;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.dalvetix.emSigner.zoomingpdf.OnPhotoTapListener;
import com.dalvetix.emSigner.zoomingpdf.OnSingleFlingListener;
import com.dalvetix.emSigner.zoomingpdf.PhotoView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickHandler;
import unnamed.CommentInputFilter;
import unnamed.CreatePinSaveClickListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.ForgotPinSubmitClickListener;
import androidx.core.content.ContextCompat;
import unnamed.ResendOtpClickListener;
import org.greenrobot.eventbus.Subscribe;

public class BaseShowPdf extends AppCompatActivity implements PDFViewAdapter.OnPdfViewItemClickListener, IIndividualDocLogsDetailCallback, IDocLogsDetailCallback,
        IDownloadFileCallback, SignatoryViewAdapter.OnSignatoryClickListener, OnSignatoryViewDeleteClickListener, OnSelectClickListener, OnDeleteClickListener {

    /**
     * Request code for the signer picker. Its result carries a Serializable Signers under the
     * "signers" key and is the first case handled in onActivityResult.
     */
    protected static final int PICK_SIGNATORY_REQUEST = 2;
    /**
     * Request code for the system document picker opened by the CHOOSE_FILE_TYPE attachment event.
     * onActivityResult reads the chosen file's display name, size and Base64 content under this
     * code.
     */
    private static final int REQUEST_CODE = 101;
    @BindView(R.id.viewPager)
    protected ViewPager2 viewPager;
    @BindView(R.id.customDrawerWhenClose)
    protected ImageView customDrawerWhenClose;
    @BindView(R.id.customDrawerWhenOpen)
    ImageView customDrawerWhenOpen;
    @BindView(R.id.customPdfPageRv)
    RecyclerView customPdfPageRv;
    @BindView(R.id.customDrawerLayout)
    LinearLayout customDrawerLayout;
    @BindView(R.id.pdfVerticalViewIv)
    protected PhotoView pdfIv;
    @BindView(R.id.appBarLayout)
    protected AppBarLayout appBarLayout;

    @BindView(R.id.signatoriesRecyclerView)
    protected RecyclerView signatoriesRecyclerView;

    @BindView(R.id.toolbar_title)
    protected TextView toolbar_title;

    @BindView(R.id.modify_button)
    protected MaterialButton modifyBtn;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.pdf_spinner)
    protected Spinner pdf_spinner;

    @BindView(R.id.sign_txt)
    protected TextView sign_txt;

    @BindView(R.id.add_users_lyt)
    protected LinearLayout add_users_lyt;

    @BindView(R.id.save_continue)
    protected MaterialButton save_continue;

    @BindView(R.id.mainPdfLayout)
    protected FrameLayout mainPdfLayout;

    @BindView(R.id.sign_layout)
    protected LinearLayout sign_layout;

    @BindView(R.id.modify_Layout)
    protected LinearLayout modify_layout;

    @BindView(R.id.signatoriesRecyclerViewPending)
    protected RecyclerView signatoriesRecyclerViewPending;

    @BindView(R.id.send_modify_layout)
    protected RelativeLayout send_modify_layout;

    @BindView(R.id.snackbar_linearLayout)
    protected TextView snackbar_linearLayout;

    @BindView(R.id.signatoriesDrawerLayout)
    protected LinearLayout signatoryDrawerLayout;

    @BindView(R.id.signatoriesDrawerLayoutPending)
    protected LinearLayout signatoriesDrawerLayoutPending;

    @BindView(R.id.send_modified_button)
    protected MaterialButton send_modified_button;

    @BindView(R.id.bottom_navigation_menu)
    protected BottomNavigationView bottomNavigation;

    @BindView(R.id.bottom_navigation)
    protected LinearLayout bottom_navigation;

    @BindView(R.id.info_icon)
    protected ImageView info_icon;

    @BindView(R.id.signedpersondetails)
    protected TextView signedpersondetails;

    @BindView(R.id.send_to_attachment_btn)
    protected MaterialButton sendToAttachmentBtn;

    /**
     * Created empty in setupSignatoryAdapter during onCreate. Each later change to
     * signerDetailsLayoutInfoList is handed to it through setSignersList.
     */
    protected SignatoryViewAdapter signatoryViewAdapter;

    /**
     * Thumbnail adapter built in showPdf. onSignatoryClick and onPdfItemClick read its selected
     * page, so showPdf must have run before either of them.
     */
    protected PDFViewAdapter pdfViewAdapter;

    protected List<NewDocumentListDetails> documentListDetails;

    protected List<UploadDocsDetails> documentDetails;
    protected int documentcount = 0;

    protected List<?> documentList;

    protected boolean is_eSignature_PIN_SET = false;

    protected boolean isPin_required = false;

    protected InitPeruriResponse initPeruriResponse;

    protected ProgressBar progressBar;

    /**
     * The dialog fields keep the dialog currently open for each PIN step so that event handlers
     * can close it later. onValidateOTPEvent dismisses forgotDialog, onSetSignatureEvent dismisses
     * create_newDialog, and dismissPinDialog dismisses myDialog.
     */
    protected Dialog peruriDialog;

    protected Dialog forgotDialog;

    protected Dialog myDialog;

    protected Dialog create_newDialog;

    /**
     * Assigned by showPeruriSigningDialog, together with peruri_progress_dialog.
     * onPeruriResponseEvent reads both to hide the spinner and to enable or disable OTP entry.
     */
    protected TextInputEditText peruri_otp_tid;

    ProgressBar peruri_progress_dialog;

    /**
     * When true, signWithLocation copies location_str and reason_str into the signature request
     * before sending it.
     */
    protected boolean isLocationEnabled;

    public static String stampBase64data;

    public static String initialsBase64data;

    public static Bitmap stampBitmap;

    public static Bitmap initialBitmap;

    protected FragmentNavSignatureDetails myPendingSignatureObject;

    public static Bitmap signatoryBitmap;

    protected int workflowType;

    protected int workflowId;

    public static List<String> checkBoxValue;

    public static String nameValue, emailvalue, textValue, dateValue;

    public static List<Map<String, String>> mTextValuesList = new ArrayList<>();

    /**
     * Placed signatory boxes per PDF, keyed by spinnerPos. areSignatoriesValid compares the map's
     * size with the PDF count and walks keys 0 to size-1, so the keys are expected to run densely
     * from zero.
     */
    protected Map<Integer, List<SignatoryValue>> signatoryDetailsList = new HashMap<>();

    /**
     * Signers shown in the drawer, both predefined and added at runtime, each coloured from
     * getSignerColors. It stays null until addSignatories or onActivityResult creates it.
     * countPredefinedSignatories and updateSignatories need it to be non-null.
     */
    protected List<Signers> signerDetailsLayoutInfoList;

    protected String itemData;

    protected String status;

    /**
     * latitude and longitude start at 0.0 and are filled asynchronously by fetchLastLocation's
     * listener or by mLocationCallback. A read made right after fetchLastLocation can still see
     * the previous values.
     */
    protected double latitude;

    protected double longitude;

    protected String location_str, reason_str;

    /**
     * The signer emails and names are passed unchanged to DelegateActivity from the bottom sheet's
     * delegate entry.
     */
    protected ArrayList<String> workflow_signers_emails;

    protected ArrayList<String> workflow_signers_names;

    protected String city = null;

    /**
     * Compared with "7" in showBottomBarOptions to decide the delegate entry's visibility. It,
     * like status, must be non-null when that sheet opens.
     */
    protected String statusId;

    public static String uploadedStampImage;

    protected boolean isOpened;

    protected boolean isAttachment;
    protected int parentDocumentId;
    /**
     * When true, the bottom sheet also shows the recall and inactive entries.
     */
    protected boolean isOriginator = false;

    protected boolean addExceptionalUser = false;
    /**
     * Controls whether the bottom sheet offers the download entry.
     */
    protected boolean allowDownload = false;
    /** Multi-pdf spinner tracking */
    protected int spinnerPos = 0;
    protected int spinnerPosNew = -1;
    /**
     * Last position reported through onSelect.
     */
    protected int selectedPos;
    /**
     * to cache pdf bitmap
     */
    protected Map<Integer, List<Bitmap>> cachePdfInBitmapFormat = new HashMap<>();

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedEditor;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Attachment dialog from the most recent successful attachment fetch. onActivityResult hands
     * the picked file to it and drops the file when this is still null.
     */
    private SignerAttachmentDialog dialog;
    public boolean enableEditOtp = false;

    /**
     * Returns whether every runtime-added signer has a box on every PDF, where count is the number
     * of PDFs. It returns true at once when there is no signer list, when every signer is
     * predefined, or when no runtime-added entry is a signer. showDialog only decides whether a
     * failure also shows an info dialog; the result is the same either way.
     */
    public final boolean areSignatoriesValid(int count, boolean showDialog) {
        if (signerDetailsLayoutInfoList != null) {
            int value = countPredefinedSignatories();
            if (signerDetailsLayoutInfoList.size() == value) {
                return true;
            }
            // Starts true so that an empty dynamic list counts as "no signing users". The loop
            // drops it to false at the first runtime-added entry that signs.
            boolean areExceptionalUsers = true;
            if (dynamicSignatoriesList != null) {
                for (int i = 0; i < dynamicSignatoriesList.size(); i++) {
                    if (dynamicSignatoriesList.get(i).isSigner()) {
                        areExceptionalUsers = false;
                        break;
                    } else areExceptionalUsers = true;
                }
            }
            if (areExceptionalUsers) {
                return areExceptionalUsers;
            }
            // The map needs one entry per PDF. Example: with two PDFs and boxes placed only on the
            // first, size 1 differs from count 2, so the drag hint appears and false is returned.
            // onDelete and onSignatoryClick both put an entry, even an empty list, and such an
            // entry counts toward the size here.
            if (count != signatoryDetailsList.size()) {
                if (showDialog) {
                    ProgressUtil.showDialogWithClose(this, getString(R.string.info), getResources().getString(R.string.drag_signatory_on_to_pdf), this, false);
                }
                return false;
            } else {
                boolean allAreAvailable = false;
                // For each runtime-added signer, each PDF's box list must hold a box with that
                // subscriberId. Example: signer 42 with boxes on PDF 0 and PDF 1 passes. With no
                // box for 42 on PDF 1, allAreAvailable ends false and both loops stop.
                for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
                    if (!signerDetailsLayoutInfoList.get(i).isPredefined() && signerDetailsLayoutInfoList.get(i).isSigner()) {
                        int j = 0;
                        while (j < signatoryDetailsList.size()) {
                            // A missing or empty list marks the signer absent. With no boxes to
                            // scan, the flag stays false and the walk stops.
                            if (signatoryDetailsList.get(j) == null || signatoryDetailsList.get(j).isEmpty()) {
                                allAreAvailable = false;
                            }
                            List<SignatoryValue> signatoryValues = signatoryDetailsList.get(j);
                            if (signatoryValues != null) {
                                for (int k = 0; k < signatoryValues.size(); k++) {
                                    if (signerDetailsLayoutInfoList.get(i).getSubscriberId() == signatoryValues.get(k).getSigners().getSubscriberId()) {
                                        allAreAvailable = true;
                                        break;
                                    }
                                    allAreAvailable = false;
                                }
                            }
                            if (!allAreAvailable) break;
                            j++;
                        }

                        if (!allAreAvailable)
                            break;
                    }
                }
                if (!allAreAvailable) {
                    if (showDialog) {
                        ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.select_signatory), this, false);
                    }
                    return false;
                }
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The close and open icons swap so only one is visible at a time, and the thumbnail drawer
     * follows the open icon.
     */
    @OnClick(R.id.customDrawerWhenClose)
    public void onCustomDrawerWhenClose(View view) {
        customDrawerWhenOpen.setVisibility(View.VISIBLE);
        customDrawerLayout.setVisibility(View.VISIBLE);
        customDrawerWhenClose.setVisibility(View.GONE);
    }

    @OnClick(R.id.customDrawerWhenOpen)
    public void onCustomDrawerWhenOpen(View view) {
        customDrawerWhenOpen.setVisibility(View.GONE);
        customDrawerLayout.setVisibility(View.GONE);
        customDrawerWhenClose.setVisibility(View.VISIBLE);
    }

    /**
     * Stored by openSignatureCapture so the flexi request is kept while the signature capture
     * screen is open.
     */
    private InitPFRequest root;

    public void onPFWorkflowInit(InitPFRequest request) {

    }

    /**
     * Signers added at runtime through the picker, in the order they were added. Their index
     * drives colour and insert position in addDynamicSignatory, and onSignatoryDelete removes
     * entries by subscriberId.
     */
    private List<Signers> dynamicSignatoriesList = new ArrayList<>();

    /**
     * Appends the signer to the dynamic list. It then copies each dynamic signer not yet in the
     * drawer, matched by subscriberId among non-predefined entries, into
     * signerDetailsLayoutInfoList, shows the drawer and refreshes the adapter.
     * signerDetailsLayoutInfoList must be non-null on entry; onActivityResult creates it before
     * calling.
     */
    public void addDynamicSignatory(Signers signer) {
        dynamicSignatoriesList.add(signer);
        ArrayList<Integer> colors = getSignerColors();
        if (signerDetailsLayoutInfoList != null && signerDetailsLayoutInfoList.size() > 0) {
            for (int i = 0; i < dynamicSignatoriesList.size(); i++) {
                Signers signers = dynamicSignatoriesList.get(i);
                boolean isAlreadyAddedArrayList = false;
                for (int j = 0; j < signerDetailsLayoutInfoList.size(); j++) {
                    Signers signersLayoutInfo = signerDetailsLayoutInfoList.get(j);
                    if ((!signersLayoutInfo.isPredefined() && signersLayoutInfo.getSubscriberId() == signers.getSubscriberId())) {
                        isAlreadyAddedArrayList = true;
                        break;
                    }
                }
                if (!isAlreadyAddedArrayList) {
                    // Example: with 2 predefined signers and the new signer at dynamic index 0,
                    // colorIndex is 2. Because indexAfter is positive, the insert index becomes 1,
                    // so the signer lands right after the first drawer entry. With no predefined
                    // signers the index stays at i.
                    int index = i;
                    int indexAfter = countPredefinedSignatories();
                    int colorIndex = indexAfter + index;
                    // Clamps to the last of the 11 palette colours. Example: 3 predefined plus
                    // dynamic index 9 gives 12, which becomes 10, so later signers share that
                    // colour.
                    if (colorIndex >= colors.size()) colorIndex = colors.size() - 1;
                    signer.setColor(colors.get(colorIndex));
                    if (indexAfter > 0)
                        index = index + 1;
                    signerDetailsLayoutInfoList.add(index, dynamicSignatoriesList.get(i));
                }
            }
        } else {
            // Taken when the drawer list is empty. The colour follows the dynamic count, so the
            // first runtime signer gets palette colour 0.
            signer.setColor(colors.get(dynamicSignatoriesList.size() - 1));
            signerDetailsLayoutInfoList.add(signer);

        }
        showSignatoryDrawer();
        signatoryViewAdapter.setSignersList(signerDetailsLayoutInfoList);
        signatoryViewAdapter.notifyDataSetChanged();
        if (!signer.isSigner())
            onSignatoryClick(signer);
    }

    public void showSignatoryDrawer() {
        signatoryDrawerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Counts the drawer entries flagged as predefined; signerDetailsLayoutInfoList must be
     * non-null. The result is the offset for colours and insert positions of runtime-added
     * signers.
     */
    public final int countPredefinedSignatories() {
        int count = 0;
        for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
            if (signerDetailsLayoutInfoList.get(i).isPredefined()) {
                count++;
            }
        }
        return count;
    }

    public void hideSignatoryDrawer() {
        signatoryDrawerLayout.setVisibility(View.GONE);
    }

    /**
     * Turns server signatory entries into drawer signers. Predefined entries carry subscriberId,
     * name, email and the signer flag; the others carry only a name. Entry i takes palette colour
     * i, so more than 11 entries make colors.get throw. The drawer is shown only if at least one
     * entry is predefined.
     */
    public final void addSignatories(List<SignatoryList> signatoryLists) {
        ArrayList<Integer> colors = getSignerColors();
        boolean isPreDefinedSignatory = false;
        for (int i = 0; i < signatoryLists.size(); i++) {
            Signers signer;
            SignatoryList signerModel = signatoryLists.get(i);
            if (signerModel.isPredefinedSignatory) {
                isPreDefinedSignatory = true;
                signer = new Signers(signerModel.subscriberId, signerModel.name.toString(), signerModel.emailId.toString(), signerModel.isSigner, signerModel.isPredefinedSignatory);
            } else {
                signer = new Signers(signerModel.name.toString(), signerModel.isPredefinedSignatory);
            }
            if (signerDetailsLayoutInfoList == null) {
                signerDetailsLayoutInfoList = new ArrayList<>();
            }
            signer.setColor(colors.get(i));
            signerDetailsLayoutInfoList.add(signer);

        }
        if (isPreDefinedSignatory) {
            showSignatoryDrawer();
        } else {
            hideSignatoryDrawer();
        }
        signatoryViewAdapter.setSignersList(signerDetailsLayoutInfoList);
        signatoryViewAdapter.notifyDataSetChanged();
    }

    /**
     * Empty hook here; onCallingPerformESignEvent forwards each bus request to it.
     */
    public <T> void handlePerformESign(T request) {

    }

    @Override
    public void onDelete(View view) {
        List<SignatoryValue> signatoryValues = signatoryDetailsList.get(spinnerPos);
        if (signatoryValues == null) {
            signatoryValues = new ArrayList<>();
        }
        List<SignatoryValue> signatoryValueCopy = new ArrayList<>(signatoryValues);
        for (int i = 0; i < signatoryValueCopy.size(); i++) {
            if (signatoryValueCopy.get(i).getView() == view) {
                mainPdfLayout.removeView(signatoryValueCopy.get(i).getView());
                signatoryValues.remove(signatoryValueCopy.get(i));
                break;
            }
        }
        signatoryDetailsList.put(spinnerPos, signatoryValues);
    }

    @Override
    public void onSignatoryClick(Signers signer) {
        if (signer.isSigner()) {
            List<SignatoryValue> signatoryValues = signatoryDetailsList.get(spinnerPos);
            // The new box number is one more than the number of the last box in this PDF's list,
            // so numbers keep rising after deletions. Example: if boxes 1 and 3 remain, the next
            // box gets 4.
            int count = 0;
            if (signatoryValues != null && !signatoryValues.isEmpty()) {
                SignatoryValue signatoryValue = signatoryValues.get(signatoryValues.size() - 1);
                Integer id = signatoryValue.getSignatoriesCount();
                count = id;
            } else {
                signatoryValues = new ArrayList<>();
            }
            boolean isAdded = false;
            if (!signer.isSigner()) {
                for (int i = 0; i < signatoryValues.size(); i++) {
                    if (signatoryValues.get(i).getSigners().getSubscriberId() == signer.getSubscriberId()) {
                        isAdded = true;
                    }
                }
            }
            if (isAdded) {
                return;
            }

            for (int j = 0; j < signerDetailsLayoutInfoList.size(); j++) {
                signerDetailsLayoutInfoList.get(j).getSubscriberId();
            }

            LayoutInflater inflater = LayoutInflater.from(this);
            // The box is inflated with mainPdfLayout as parent only for layout params, then
            // attached by the explicit addView, which puts it above the page view.
            View view = inflater.inflate(R.layout.dynamically_signatory_layout_1, mainPdfLayout, false);
            mainPdfLayout.addView(view);
            // The page index comes from the thumbnail selection, so pdfViewAdapter must already
            // exist from showPdf.
            int posiPage = pdfViewAdapter.getSelectedPos();
            SignatoryValue signatoryView = new SignatoryValue(this, this, view, this, signer, mainPdfLayout);
            //Update position of signatoryValue
            signatoryView.setSignatoriesCount(count + 1);
            signatoryView.setSignatoryPagePos(posiPage);
            // The hook runs after the count and page are set but before the scale detector and
            // spinner position are attached.
            onSignatoryValueAdded(signatoryView);
            signatoryView.createScaleDetector();
            signatoryView.setUpdateSpinnerPos(spinnerPos);
            signatoryValues.add(signatoryView);
            signatoryDetailsList.put(spinnerPos, signatoryValues);
        }
    }

    /**
     * Fills the PDF chooser spinner with the given names, using the platform's simple spinner item
     * and dropdown layouts.
     */
    public final void setSpinnerItems(List<String> itemList) {
        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemList);
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pdf_spinner.setAdapter(itemsAdapter);
    }

    /**
     * Empty hook; onSignatoryClick calls it once for each new box.
     */
    public void onSignatoryValueAdded(SignatoryValue signatoryView) {

    }

    public void onNormalWorkflowInit(InitNormalWorkflowReq root) {

    }

    public void onDescriptionsSelected(String description, ArrayList<String> mTextValuesList) {

    }

    /**
     * Empty hooks driven by the bottom navigation. onPickSignatory runs for the pick item, and
     * onSelectSignatory runs for the select item once every listed entry has an email.
     */
    public void onPickSignatory() {

    }

    public void onSelectSignatory() {

    }

    /**
     * Opens signature capture with request code 3 and IS_FROM_FLEXI set, keeping root in a field
     * while that screen is open.
     */
    public final void openSignatureCapture(InitPFRequest root) {
        Intent signatureCapture = new Intent(this, SignatureCaptureNew.class);
        this.root = root;
        signatureCapture.putExtra("IS_FROM_FLEXI", true);
        startActivityForResult(signatureCapture, 3);
    }

    public void onSignatureRequestReady(PFSignatureRequest request) {

    }

    /**
     * Starts the drawer adapter with an empty list in a horizontal row. onCreate calls this, so
     * later code only replaces the adapter's list.
     */
    public void setupSignatoryAdapter() {
        signatoryViewAdapter = new SignatoryViewAdapter(this, new ArrayList<>(), this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        signatoriesRecyclerView.setLayoutManager(linearLayoutManager);
        signatoriesRecyclerView.setAdapter(signatoryViewAdapter);
    }

    /**
     * Fills the predefined drawer slots in order: the i-th predefined slot takes signatoryLists
     * entry i and colour i. Example: slots at drawer positions 0 and 3 take entries 0 and 1.
     * signatoryLists needs at least as many entries as there are predefined slots. Runtime-added
     * signers are left unchanged.
     */
    public final void updateSignatories(List<SignatoryList> signatoryLists) {
        List<Integer> emptyPositions = new ArrayList<>();
        ArrayList<Integer> colors = getSignerColors();
        for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
            if (signerDetailsLayoutInfoList.get(i).isPredefined()) {
                emptyPositions.add(i);
            }
        }
        for (int i = 0; i < emptyPositions.size(); i++) {
            Signers signers = signerDetailsLayoutInfoList.get(emptyPositions.get(i));
            SignatoryList selectedSigner = signatoryLists.get(i);
            signers.setName(selectedSigner.name.toString());
            signers.setEmailId(selectedSigner.emailId.toString());
            signers.setSigner(selectedSigner.isSigner);
            signers.setSubscriberId(selectedSigner.subscriberId);
            signers.setColor(colors.get(i));
        }
        signatoryViewAdapter.setSignersList(signerDetailsLayoutInfoList);
        signatoryViewAdapter.notifyDataSetChanged();
        showSignatoryDrawer();
    }

    public final void hideProgressBar() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void onUploadDocsReady(List<UploadDocRoot> root) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_SIGNATORY_REQUEST) {
            if (data != null) {
                Signers selectedQuote = (Signers) data.getSerializableExtra("signers");
                if (selectedQuote != null) {
                    if (signerDetailsLayoutInfoList == null) {
                        signerDetailsLayoutInfoList = new ArrayList<>();
                    } else {
                        // Rejects a signer already in the drawer, predefined or runtime-added,
                        // matched by subscriberId. An info dialog names the existing entry.
                        for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
                            if (signerDetailsLayoutInfoList.get(i).getSubscriberId() == selectedQuote.getSubscriberId()) {
                                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getResources().getString(R.string.this_txt)+signerDetailsLayoutInfoList.get(i).getName()+ " already added. You can't add this signer again", this, false);
                                return;
                            }
                        }
                    }
                    addDynamicSignatory(selectedQuote);
                }

            }
        } else if (requestCode != 777) {
            if(requestCode == REQUEST_CODE) {
                if (data != null) {
                    // realPath comes from the URI's path and is only passed to
                    // Utils.encodeToBase64 together with the URI. The name and size come from the
                    // content resolver.
                    File file = new File(data.getData().getPath());
                    //for Uri
                    String realPath = file.getAbsolutePath(); //Directory where you can find your files
                    if (realPath != null) {
                        // Here we get the content of the file
                        String extension;
                        String fileName;
                        String sSize;
                        Uri returnUri = data.getData();
                        Cursor returnCursor = getContentResolver().query(returnUri, null, null, null, null);
                        // Without a cursor, the URI path stands in for the name and the size is
                        // empty, which the size step below turns into 0 MB.
                        if (returnCursor == null) {
                            fileName = returnUri.getPath();
                            sSize = "";
                        } else {
                            returnCursor.moveToFirst();
                            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            fileName = returnCursor.getString(nameIndex);
                            sSize = returnCursor.getString(sizeIndex);
                            returnCursor.close();
                        }
                        fileName.substring(0, fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf("."));
                        // The extension is the text after the last dot. A name with no dot yields
                        // the whole name, because lastIndexOf returns -1 and the substring starts
                        // at 0. Example: report.pdf gives pdf.
                        extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                        double bytes = sSize.isEmpty() ? 0 : Double.parseDouble(sSize);
                        // size in megabytes
                        double size = bytes / 1024.0 / 1024.0;
                        String docBase64data = Utils.encodeToBase64(realPath, returnUri, getContentResolver());
                        FileDetails fileDetails = new FileDetails();
                        fileDetails.setBase64data(docBase64data);
                        fileDetails.setFilename(fileName);
                        fileDetails.clearDescription();

                        // The attachment dialog exists only after onGetSignerAttachmentEvent
                        // succeeded; without it the picked file is dropped.
                        if (dialog != null) {
                            dialog.setSelectedFileName(fileName);
                            dialog.validateChosenFile(extension, size, fileDetails);
                        }
                    }
                }
                Objects.toString(data);
            }
        }
}

/**
 * Forwards every eSign request posted on the bus to handlePerformESign on the main thread,
 * whatever its type.
 */
@Subscribe(threadMode = ThreadMode.MAIN)
public <T>void onCallingPerformESignEvent(Events.CallPerformESignAPI<T> event) {
    handlePerformESign(event.request);
}

/**
 * Fed by requestSingleLocationUpdate; each result overwrites latitude and longitude.
 * signWithLocation takes coordinates as arguments rather than reading these fields.
 */
private LocationCallback mLocationCallback = new LocationCallback() {
        // getLastLocation returns the newest fix in the batch; with one update requested, that is
        // the only fix.
        @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
};


/**
 * Asks for one high-accuracy fix with interval 0 and at most one update, delivered to
 * mLocationCallback on the calling thread's looper. Permission is not checked here;
 * fetchLastLocation calls it only after both location permissions are confirmed.
 */
@SuppressLint("MissingPermission")
public final void requestSingleLocationUpdate() {

    LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0).setMaxUpdates(1).build();

    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());
}


    /**
     * The support toolbar is set up with its own findViewById before ButterKnife.bind, because the
     * bound fields do not exist until bind runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_pdf_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        Utils.setStatusBarColorTransparent(this);
        Intent intent = getIntent();
        // IS_ADD_EXCEPTIONAL_USER switches page display to the single zoomable pdfIv instead of
        // the ViewPager2. onPdfItemClick follows the same switch.
        if (intent != null) {
            addExceptionalUser = intent.getBooleanExtra("IS_ADD_EXCEPTIONAL_USER", false);
        }
        if (!addExceptionalUser) {
            viewPager.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.GONE);
        }
        pdfIv.setVisibility(View.VISIBLE);

        setupSignatoryAdapter();
        Typeface customFont = UiUtils.getDefaultTypeface(this);
        toolbar_title.setTypeface(customFont, Typeface.NORMAL);
        modifyBtn.setTypeface(customFont, Typeface.NORMAL);
        sign_txt.setTypeface(customFont, Typeface.NORMAL);
        send_modified_button.setTypeface(customFont, Typeface.NORMAL);
        signedpersondetails.setTypeface(customFont, Typeface.NORMAL);
        pdfIv.setOnPhotoTapListener(new PhotoTapListener());
        pdfIv.setOnSingleFlingListener(new SingleFlingListener());
        // The snackbar stays until its X action is tapped, and its text view is centred after
        // show.
        info_icon.setOnClickListener(view -> {
            Snackbar snackbar = Snackbar
                    .make(view, "Drag signatory on to the PDF", Snackbar.LENGTH_INDEFINITE).setAction("X", actionView -> {
                    });
            snackbar.show();
            TextView tv = snackbar.getView().findViewById(com.dalvetix.emSigner.R.id.snackbar_text);
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);


        });
        // Static tags that mark this screen as the current one. onResume sets the fragment tag
        // again each time the screen returns to the front.
        UploadDocsActivity.createEnvelopText = "BaseShowPdf";
        DashboardNewNavFragment.TAG = "BaseShowPdf";
    }

    @Override
    public void onResume() {
        super.onResume();
        DashboardNewNavFragment.TAG = "BaseShowPdf";
    }

    /**
     * Select is allowed only when every entry in list has an email; a null list counts as
     * complete. Example: one entry with a null emailId shows the pick-first dialog instead of
     * calling onSelectSignatory. Returning true marks any tapped item as selected.
     */
    public final void setupBottomNavigation(List<SignatoryList> list) {
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_picking_signatory:
                        onPickSignatory();
                        break;
                    case R.id.action_select_signatory:
                        boolean isUserEmailIdExist = true;
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).emailId == null) {
                                    isUserEmailIdExist = false;
                                    break;
                                }
                            }
                        }
                        if (!isUserEmailIdExist) {
                            ProgressUtil.showDialogWithClose(BaseShowPdf.this, getString(R.string.info), getResources().getString(R.string.pick_signatory_first), BaseShowPdf.this, false);
                        } else {
                            onSelectSignatory();
                        }
                        break;
                }
                return true;
            }
        });
    }


    /**
     * Clears the wait state (progress bar, untouchable window), then shows the eSign dialog or the
     * first server message. A failed reply must carry at least one message, since get(0) is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitESignEvent(Events.InitESignResponseEvent<InitESignResponse> event) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (event.root.isSuccess) {
            InitESignDialog eSignInitDialog = new InitESignDialog(BaseShowPdf.this, event.root.response, event.cls, BaseShowPdf.this);
            eSignInitDialog.showDialog();
        } else {
            ProgressUtil.showDialogWithClose(BaseShowPdf.this, getResources().getString(R.string.info), event.root.messages.get(0), BaseShowPdf.this, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitESignV2Event(Events.InitESignV2ResponseEvent<InitEsignV2Response> event) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Root<InitEsignV2Response> root = event.root;
        if (root.isSuccess) {
            InitEsignV2Response response = root.response;
            if (response.redirectURL != null) {
                new InitESignV2Dialog(this, response, event.cls, this).showDialog();
            } else {
                ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), getString(R.string.something_went_wrong), this, false);
            }
        } else {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), event.root.messages.get(0), this, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidateOTPEvent(Events.ValidateOTPEvent event) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (event.validateOTPRoot.isSuccess) {
            forgotDialog.dismiss();
            showCreatePinDialog(event.pfSignatureRequest, event.initNormalWorkflowReq, event.pfroot, event.uploadDocRootList);
        } else {
            ProgressUtil.showDialogWithClose(BaseShowPdf.this, getString(R.string.info), event.validateOTPRoot.messages.get(0), BaseShowPdf.this, false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetSignatureEvent(Events.SetSignatureEvent event) {
        if (event.root.isSuccess) {
            create_newDialog.dismiss();
            PFSignatureRequest pfSignatureRequest = event.pfSignatureRequest;
            if (pfSignatureRequest != null) {
                pfSignatureRequest.authenticatePin = event.Pin;
                showProgressBar();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new PFeSignatureAPI(this).submitESignature(event.pfSignatureRequest);
            } else {
                InitNormalWorkflowReq normalWorkflowReq = event.request;
                if (normalWorkflowReq != null) {
                    normalWorkflowReq.eSignaturePIN = event.Pin;
                    onNormalWorkflowSigned(normalWorkflowReq);
                } else {
                    InitPFRequest pfRequest = event.pfroot;
                    if (pfRequest != null) {
                        pfRequest.eSignaturePIN = event.Pin;
                        onPFWorkflowSigned(pfRequest);
                    } else {
                        List<UploadDocRoot> docRoots = event.uploadDocRootList;
                        if (docRoots != null) {
                            // For uploaded documents, only the first root receives the PIN.
                            docRoots.get(0).authenticatePin = event.Pin;
                            onUploadDocsSigned(docRoots);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDownloadError(String code, String msg) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(this, code, msg, this, false);
    }

    /**
     * Empty hooks that receive each request type, already carrying its new PIN, from
     * onSetSignatureEvent.
     */
    public void onUploadDocsSigned(List<UploadDocRoot> root) {

    }

    public void onPFWorkflowSigned(InitPFRequest root) {

    }

    public void onNormalWorkflowSigned(InitNormalWorkflowReq root) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        signatoryBitmap = null;
    }

    static final String FLING_LOG_STRING = "Fling velocityX: %.2f, velocityY: %.2f";
    private static final String INTRO_VIEW_PAGES = "intro_for_selectallPages";

    @Override
    public void onPdfItemClick(int position) {
        pdfViewAdapter.notifyDataSetChanged();
        List<Bitmap> bitmapList = renderPdfToBitmaps(null);
        if (addExceptionalUser) {
            pdfIv.setImageBitmap(bitmapList.get(position));
        } else {
            // The ViewPager2 path rebuilds its adapter with all pages and starts at the tapped
            // position.
            ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, bitmapList, position);
            viewPager.setAdapter(viewPager2Adapter);
        }
        customDrawerWhenOpen.setVisibility(View.GONE);
        customDrawerLayout.setVisibility(View.GONE);
        customDrawerWhenClose.setVisibility(View.VISIBLE);
        List<SignatoryValue> signatoryValues = signatoryDetailsList.get(spinnerPos);
        if (signatoryValues == null) {
            signatoryValues = new ArrayList<>();
        }
        // Each box is shown or hidden by comparing its stored page index with the thumbnail
        // selection. Boxes of other PDFs are not in this list and are left as they are.
        if (!signatoryValues.isEmpty()) {
            for (int i = 0; i < signatoryValues.size(); i++) {
                if (signatoryValues.get(i).getSignatoryPagePos() == pdfViewAdapter.getSelectedPos()) {
                    signatoryValues.get(i).getView().setVisibility(View.VISIBLE);
                } else {
                    signatoryValues.get(i).getView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Creates the shared progress bar on first use; until then hideProgressBar does nothing.
     */
    public final void showProgressBar() {
        if (progressBar == null) {
            progressBar = UiUtils.showProgressBar(this);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDownloadComplete(String value, String filePath) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Intent intent = new Intent(this, ViewCertificate.class);
        intent.putExtra("path", (String) null);
        intent.putExtra("viewDoc", value.toString());
        startActivity(intent);
    }

    @Override
    public void onDownloadStatus(String code, String msg, String filePath) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String cmsg = getResources().getString(R.string.success);
        if (code.equals("Error"))
            cmsg = getResources().getString(R.string.error);
        ProgressUtil.showOpenCancelDialog(this, cmsg, msg, this, filePath);
    }

    /**
     * Taps on the page image trigger no action.
     */
    public class PhotoTapListener implements OnPhotoTapListener {
        @Override
        public void onPhotoTap() {
        }
    }


    public class SingleFlingListener implements OnSingleFlingListener {
        @Override
        public void onSingleFling(float velocityX, float velocityY) {
            String.format(FLING_LOG_STRING, velocityX, velocityY);
        }
    }

    /**
     * render pdf to Bitmaps
     * since render pdf is heavy operation so we have to cache into cached hashmap for future use.
     */
    public final List<Bitmap> renderPdfToBitmaps(File file) {
        // Renders each page of file at its page size into ARGB_8888 bitmaps and caches the list
        // under spinnerPos, so spinnerPos must point at this PDF first. A cache hit ignores file
        // entirely, even when it is null. Example: a 612 x 792 page takes 612*792*4 = 1,938,816
        // bytes.
        List<Bitmap> bitmaps = cachePdfInBitmapFormat.get(spinnerPos);
        if (bitmaps == null) {
            PdfiumCore pdfiumCore = new PdfiumCore(this);
            try {
                PdfDocument pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), null);
                int total_Pages = pdfiumCore.getPageCount(pdfDocument);
                bitmaps = new ArrayList<>();
                for (int i = 0; i < total_Pages; ++i) {
                    // Each page is opened in Pdfium before its width and height are read and
                    // before it is rendered.
                    pdfiumCore.openPage(pdfDocument, i);
                    int width = pdfiumCore.getPageWidth(pdfDocument, i);
                    int height = pdfiumCore.getPageHeight(pdfDocument, i);

                    Bitmap pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    pdfiumCore.renderPageBitmap(pdfDocument, pageBitmap, i, 0, 0, width, height, false);
                    bitmaps.add(pageBitmap);
                }
                pdfiumCore.closeDocument(pdfDocument);
            } catch (Exception ioe) {
                bitmaps = null;
            }
            cachePdfInBitmapFormat.put(spinnerPos, bitmaps);
        } else {
            bitmaps = cachePdfInBitmapFormat.get(spinnerPos);
        }

        return bitmaps;
    }

    /**
     * Renders or fetches the pages for spinnerPos and builds the vertical thumbnail list with a
     * new PDFViewAdapter, which later clicks read.
     */
    public final void showPdf(File file) {
        List<Bitmap> bitmapList = renderPdfToBitmaps(file);

        pdfViewAdapter = new PDFViewAdapter(this, bitmapList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        pdfViewAdapter.clearSelection(0);
        customPdfPageRv.setLayoutManager(linearLayoutManager);
        customPdfPageRv.setAdapter(pdfViewAdapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents event) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(event.activity, event.title, event.msg, event.activity, false);
    }

    public void onProceedAttachment(FileDetails fileDetails){

    }
    public void onErrorEvent(Events.ErrorEvents event) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(event.activity, event.title, event.msg, event.activity, event.isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignerAttachmentClickEvent(Events.OnSignerAttachmentClickEvent event){
        String type = event.type;
        switch (type){
            case "PROCEED_TYPE": {
                onProceedAttachment(event.fileDetails);
                break;
            }
            case "CHOOSE_FILE_TYPE":{
                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(i, REQUEST_CODE);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSignerAttachmentEvent(Events.GetSignerAttachmentEvent<List<SignerAttachmentDetails>> event) {
        hideProgressBar();
        if(event.root.isSuccess){
            dialog = new SignerAttachmentDialog(event.root.response, this, this);
            dialog.showDialog();
        }else{
            // These two exact server messages, matched case and punctuation included, lead to
            // proceeding with a null file instead of showing an error.
            if(event.root.messages.get(0).equals("Attachment deleted!")
                || event.root.messages.get(0).equals("Invalid SignerAttachmentId!")){
                onProceedAttachment(null);
            }else{
                ProgressUtil.showDialogWithClose(this, getString(R.string.info), event.root.messages.get(0), this, false);
            }
        }
    }

    /**
     * Comment text is limited by filter to letters, digits, dots and spaces and to 200 characters.
     * Submit goes to CommentSubmitClickListener with the button label and commentList.
     */
    public final void showCommentDialog(String positiveButton, String title, ArrayList<?> commentList) {
        Dialog commentDialog = new Dialog(this);
        commentDialog.setContentView(R.layout.comment_layout);
        TextInputLayout commentLay = commentDialog.findViewById(R.id.comment_text);
        TextView dialogTitle = commentDialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        TextInputEditText comment_et = commentDialog.findViewById(R.id.comment_et);
        MaterialButton positive_btn = commentDialog.findViewById(R.id.positive_btn);
        positive_btn.setText(positiveButton);
        MaterialButton cancel_btn = commentDialog.findViewById(R.id.cancel_btn);

        comment_et.setFilters(new InputFilter[]{ filter, new InputFilter.LengthFilter(200)});

        positive_btn.setOnClickListener(new CommentSubmitClickListener(this, comment_et, positiveButton, commentList, commentLay, commentDialog));
        cancel_btn.setOnClickListener(v -> commentDialog.dismiss());
        commentDialog.show();
    }

    /**
     * Same dialog with a fixed submit label and CommentInputFilter(0) as its only filter, so the
     * 200-character limit does not apply here. The cast below throws ClassCastException on any
     * other subclass.
     */
    public final void showSignCommentDialog(String title, PFSignatureRequest pfSignatureRequest, String commentType) {
        Dialog commentDialog = new Dialog(this);
        commentDialog.setContentView(R.layout.comment_layout);
        commentDialog.findViewById(R.id.comment_text);
        TextView dialogTitle = commentDialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        TextInputEditText comment_et = commentDialog.findViewById(R.id.comment_et);
        MaterialButton positive_btn = commentDialog.findViewById(R.id.positive_btn);
        positive_btn.setText(getResources().getString(R.string.submit));
        MaterialButton cancel_btn = commentDialog.findViewById(R.id.cancel_btn);

        comment_et.setFilters(new InputFilter[]{ new CommentInputFilter(0)});

        // only the pending documents screen opens this dialog
        ShowPendingDocsPdf pendingDocsPdf = (ShowPendingDocsPdf) this;
        positive_btn.setOnClickListener(new CommentSubmitClickListener(pendingDocsPdf, comment_et, commentType, pfSignatureRequest, commentDialog));
        cancel_btn.setOnClickListener(v -> commentDialog.dismiss());
        commentDialog.show();
    }

    /**
     * Keeps an insertion only when every character is a letter, digit, dot or space; otherwise the
     * whole insertion is dropped. Example: typing "a" passes, while pasting "ab-c" inserts
     * nothing.
     */
    InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        if (source.equals("")) {
            return source;
        }
        else {
            if (source.toString().matches("[a-zA-Z0-9. ]+")) {
                return source;
            }
        }

        return "";
    };

    /**
     * Builds the Peruri credential dialog. The OTP button uses ShowPdfActionClickListener in mode
     * 0, and finish uses ShowPdfSignClickListener with all four requests. It stores the OTP field
     * and progress view in fields, so it must run before any Peruri response event arrives.
     */
    public final void showPeruriSigningDialog(PFSignatureRequest pfSignatureRequest, InitNormalWorkflowReq request, InitPFRequest pfroot, List<UploadDocRoot> uploadDocRootList) {
        peruriDialog = new Dialog(this, R.style.AlertDialogTheme);
        peruriDialog.setContentView(R.layout.peruri_signing_dialog);
        peruriDialog.setCanceledOnTouchOutside(false);
        TextView peruri_title_tv = peruriDialog.findViewById(R.id.peruri_title_tv);
        TextInputLayout peruri_username_til = peruriDialog.findViewById(R.id.peruri_username_til);
        TextInputEditText peruri_username_tid = peruriDialog.findViewById(R.id.peruri_username_tid);
        peruri_progress_dialog = peruriDialog.findViewById(R.id.peruri_progress_dialog);
        TextInputLayout peruri_password_til = peruriDialog.findViewById(R.id.peruri_password_til);
        TextInputEditText peruri_password_tid = peruriDialog.findViewById(R.id.peruri_password_tid);
        TextInputLayout peruri_otp_til = peruriDialog.findViewById(R.id.peruri_otp_til);
        peruri_otp_tid = peruriDialog.findViewById(R.id.peruri_otp_tid);
        Button peruri_otp_btn = peruriDialog.findViewById(R.id.peruri_otp_btn);
        Button peruri_sign_finish = peruriDialog.findViewById(R.id.peruri_sign_finish);

        Typeface tf = UiUtils.getDefaultTypeface(this);
        peruri_title_tv.setTypeface(tf);
        peruri_password_tid.setTypeface(tf);
        peruri_username_tid.setTypeface(tf);
        peruri_otp_tid.setTypeface(tf);
        peruri_otp_btn.setTypeface(tf);
        peruri_sign_finish.setTypeface(tf);

        peruri_otp_btn.setOnClickListener(new ShowPdfActionClickListener(this, peruri_username_tid, peruri_password_tid, peruri_username_til, peruri_password_til, 0));
        peruri_sign_finish.setOnClickListener(new ShowPdfSignClickListener(this, peruri_username_tid, peruri_password_tid, peruri_username_til, peruri_password_til, peruri_otp_til, pfSignatureRequest, request, pfroot, uploadDocRootList));
        peruriDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPeruriResponseEvent(Events.InitPeruriResponseEvent event) {
        peruri_progress_dialog.setVisibility(View.GONE);
        int titleRes;
        if (event.initPeruriResponse.isSuccess) {
            peruri_otp_tid.setEnabled(true);
            initPeruriResponse = event.initPeruriResponse;
            titleRes = R.string.success;
        } else {
            peruri_otp_tid.setEnabled(false);
            titleRes = R.string.info;
        }
        ProgressUtil.showDialogWithClose(this, getString(titleRes), event.initPeruriResponse.messages.get(0), this, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetForgotPinEvent(Events.ForgotPINEvent event) {
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (event.root.isSuccess) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            //Setting message manually and performing action on button click
            builder.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.titlebar, null);
            TextView textView = (TextView) view.findViewById(R.id.custom_title);
            textView.setText(getString(R.string.info));
            Typeface customFont = UiUtils.getDefaultTypeface(this);
            textView.setTypeface(customFont, Typeface.NORMAL);
            builder.setCustomTitle(view);
            builder.setMessage(event.root.messages.get(0))
                    .setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            PFSignatureRequest request = event.pfSignatureRequest;
                            InitNormalWorkflowReq req = event.request;
                            InitPFRequest initPFRequest = event.pfroot;
                            List<UploadDocRoot> uploadDocRootList = event.uploadDocRootList;
                            forgotDialog = new Dialog(BaseShowPdf.this, R.style.AlertDialogTheme);
                            forgotDialog.setContentView(R.layout.forgot_pin);
                            forgotDialog.setCanceledOnTouchOutside(false);
                            TextView authenticate_forgot_title_tv = forgotDialog.findViewById(R.id.authenticate_forgot_title_tv);
                            authenticate_forgot_title_tv.setTypeface(UiUtils.getDefaultTypeface(BaseShowPdf.this));

                            TextView forgot_pin_custom_text = forgotDialog.findViewById(R.id.forgot_pin_custom_text);
                            TextInputLayout authenticate_forgot_pin_til = forgotDialog.findViewById(R.id.authenticate_forgot_pin_til);
                            TextInputEditText authenticate_forgot_otp_tie = forgotDialog.findViewById(R.id.authenticate_forgot_otp_tie);
                            Button authenticate_forgot_submit = forgotDialog.findViewById(R.id.authenticate_forgot_submit);
                            Button authenticate_forgot_resend_otp = forgotDialog.findViewById(R.id.authenticate_forgot_resend_otp);

                            authenticate_forgot_pin_til.setTypeface(UiUtils.getDefaultTypeface(BaseShowPdf.this));
                            authenticate_forgot_otp_tie.setTypeface(UiUtils.getDefaultTypeface(BaseShowPdf.this));
                            authenticate_forgot_submit.setTypeface(UiUtils.getDefaultTypeface(BaseShowPdf.this));
                            authenticate_forgot_resend_otp.setTypeface(UiUtils.getDefaultTypeface(BaseShowPdf.this));
                            forgot_pin_custom_text.setTypeface(UiUtils.getDefaultTypeface(BaseShowPdf.this));


                            // Both callbacks set or clear the same error on every change. The
                            // error appears on the PIN layout while the OTP field is empty.
                            authenticate_forgot_otp_tie.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    if (s.toString().isEmpty()) {
                                        authenticate_forgot_pin_til.setError(getString(R.string.confirm_pin_is_empty));
                                    } else {
                                        authenticate_forgot_pin_til.setError(null);
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (s.toString().isEmpty()) {
                                        authenticate_forgot_pin_til.setError(getString(R.string.confirm_pin_is_empty));
                                    } else {
                                        authenticate_forgot_pin_til.setError(null);
                                    }
                                }
                            });
                            authenticate_forgot_submit.setOnClickListener(new ForgotPinSubmitClickListener(BaseShowPdf.this, authenticate_forgot_otp_tie, authenticate_forgot_pin_til, request, req, initPFRequest, uploadDocRootList));
                            authenticate_forgot_resend_otp.setOnClickListener(new ResendOtpClickListener(BaseShowPdf.this, request, req, initPFRequest, uploadDocRootList, 2));
                            forgotDialog.show();
                        }
                    });

            AlertDialog alert = builder.create();
            //Setting the title manually
            alert.show();
            // Dialog buttons exist only after show(), so the font and colour are applied
            // afterwards.
            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);

            nbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), event.root.messages.get(0), this, false);
        }
    }


    /**
     * Opens the new-PIN dialog and keeps it in create_newDialog, which onSetSignatureEvent
     * dismisses once the PIN is stored. Save goes to CreatePinSaveClickListener with both fields,
     * both layouts and the four requests.
     */
    public final void showCreatePinDialog(PFSignatureRequest request, InitNormalWorkflowReq req, InitPFRequest initPFRequest, List<UploadDocRoot> uploadDocRootList) {
        create_newDialog = new Dialog(this, R.style.AlertDialogTheme);
        create_newDialog.setCanceledOnTouchOutside(false);
        create_newDialog.setContentView(R.layout.create_new_pin);
        TextView pin_must_title = create_newDialog.findViewById(R.id.pin_must_title);
        TextView pin_must_min_length = create_newDialog.findViewById(R.id.pin_must_min_length);
        TextView pin_must_max_length = create_newDialog.findViewById(R.id.pin_must_max_length);
        TextView pin_must_allows = create_newDialog.findViewById(R.id.pin_must_allows);

        TextView create_title_tv = create_newDialog.findViewById(R.id.create_title_tv);
        TextInputLayout create_new_pin_til = create_newDialog.findViewById(R.id.create_new_pin_til);
        TextInputEditText create_new_pin_tie = create_newDialog.findViewById(R.id.create_new_pin_tie);
        TextInputLayout create_confirm_pin_til = create_newDialog.findViewById(R.id.create_confirm_pin_til);
        TextInputEditText create_confirm_new_pin_tie = create_newDialog.findViewById(R.id.create_confirm_new_pin_tie);
        Button create_confirm_new_save = create_newDialog.findViewById(R.id.create_confirm_new_save);
        Button create_confirm_new_cancel = create_newDialog.findViewById(R.id.create_confirm_new_cancel);
        Typeface typeface = UiUtils.getDefaultTypeface(this);
        create_title_tv.setTypeface(typeface, Typeface.BOLD);
        pin_must_title.setTypeface(typeface);
        pin_must_min_length.setTypeface(typeface);
        pin_must_max_length.setTypeface(typeface);
        pin_must_allows.setTypeface(typeface);

        // The watchers only check for blank input, showing the empty-PIN error on each field while
        // it is blank.
        create_confirm_new_pin_tie.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    create_confirm_pin_til.setError(getString(R.string.confirm_pin_is_empty));
                } else {
                    create_confirm_pin_til.setError(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    create_confirm_pin_til.setError(getString(R.string.confirm_pin_is_empty));
                } else {
                    create_confirm_pin_til.setError(null);
                }

            }
        });

        create_new_pin_tie.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    create_new_pin_til.setError(getString(R.string.confirm_pin_is_empty));
                } else {
                    create_new_pin_til.setError(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    create_new_pin_til.setError(getString(R.string.confirm_pin_is_empty));
                } else {
                    create_new_pin_til.setError(null);
                }

            }
        });

        create_confirm_new_save.setOnClickListener(new CreatePinSaveClickListener(this, create_new_pin_tie, create_confirm_new_pin_tie, create_new_pin_til, create_confirm_pin_til, request, req, initPFRequest, uploadDocRootList));

        // Cancel goes through InactiveDocumentClickListener in mode 1.
        create_confirm_new_cancel.setOnClickListener(new InactiveDocumentClickListener(this, 1));

        create_newDialog.show();
    }

    /**
     * Opens the PIN prompt in myDialog. Finish goes to PinConfirmClickListener, cancel to
     * ClickHandler mode 2, and forgot-PIN to ShowPdfActionClickListener mode 1, each carrying the
     * four requests.
     */
    public final void showPinSigningDialog(PFSignatureRequest pfSignatureRequest, InitNormalWorkflowReq request, InitPFRequest pfroot, List<UploadDocRoot> uploadDocRootList) {
        myDialog = new Dialog(this, R.style.AlertDialogTheme);
        myDialog.setContentView(R.layout.pin_signing_dialog);
        myDialog.setCanceledOnTouchOutside(false);

        TextView authenticate_title_tv = myDialog.findViewById(R.id.authenticate_title_tv);
        authenticate_title_tv.setTypeface(UiUtils.getDefaultTypeface(this));
        TextInputLayout authenticate_pin_til = myDialog.findViewById(R.id.authenticate_pin_til);
        TextInputEditText authenticate_pin_tie = myDialog.findViewById(R.id.authenticate_pin_tie);
        TextView authenticate_forgot_pin = myDialog.findViewById(R.id.authenticate_forgot_pin);
        Button authenticate_sign_finish = myDialog.findViewById(R.id.authenticate_sign_finish);
        Button authenticate_cancel = myDialog.findViewById(R.id.authenticate_cancel);

        authenticate_pin_til.setTypeface(UiUtils.getDefaultTypeface(this));
        authenticate_pin_tie.setTypeface(UiUtils.getDefaultTypeface(this));
        authenticate_forgot_pin.setTypeface(UiUtils.getDefaultTypeface(this));
        authenticate_sign_finish.setTypeface(UiUtils.getDefaultTypeface(this));
        authenticate_cancel.setTypeface(UiUtils.getDefaultTypeface(this));
        authenticate_cancel.setOnClickListener(new ClickHandler(this, 2));
        authenticate_forgot_pin.setOnClickListener(new ShowPdfActionClickListener(this, pfSignatureRequest, request, pfroot, uploadDocRootList, 1));
        authenticate_pin_tie.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    authenticate_pin_til.setError(null);
                } else {
                    authenticate_pin_til.setError(getString(R.string.please_enter_pin));

                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.toString().isEmpty()) {
                    authenticate_pin_til.setError(null);
                } else {
                    authenticate_pin_til.setError(getString(R.string.please_enter_pin));

                }
            }
        });
        authenticate_sign_finish.setOnClickListener(new PinConfirmClickListener(this, authenticate_pin_tie, authenticate_pin_til, pfSignatureRequest, request, pfroot, uploadDocRootList));
        myDialog.show();
    }

    /**
     * showPinSigningDialog must already have run for showPdf; otherwise myDialog is null.
     */
    public static void dismissPinDialog(BaseShowPdf showPdf) {
        showPdf.myDialog.dismiss();
    }

    /**
     * Attaches a geotag, plus location and reason when isLocationEnabled, then asks for the PIN or
     * submits directly. The geocoder is best effort: an IOException or an empty result leaves both
     * names null, and they print as "null".
     */
    public final void signWithLocation(PFSignatureRequest pfSignatureRequest, double latitude, double longitude, boolean isPin_required) {
        final String[] locString = new String[1];
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String subCountryName = null;
        String countryName = null;
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && !addresses.isEmpty()) {
            subCountryName = addresses.get(0).getSubAdminArea();
            countryName = addresses.get(0).getCountryName();
        }
        if (isLocationEnabled) {
            pfSignatureRequest.location = location_str;
            pfSignatureRequest.reason = reason_str;

        }
        // Format is sub-admin area, comma, country, then latitude and longitude after '#'.
        // Example: names A and B at 12.5 and 77.25 give "A, B#12.5#77.25".
        locString[0] = subCountryName + ", " + countryName + "#" + latitude + "#" + longitude;
        pfSignatureRequest.geoTagging = locString[0];

        // With a PIN required, only the PF signature request goes to the PIN dialog; otherwise the
        // request is submitted now with the window blocking touches.
        if (isPin_required) {
            showPinSigningDialog(pfSignatureRequest, null, null, null);
        } else {
            showProgressBar();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new PFeSignatureAPI(this).submitESignature(pfSignatureRequest);
        }
    }

    /**
     * A geocoder IOException is rethrown as a RuntimeException, and the first address is read
     * directly, so an empty result throws. Missing parts print as null in "sub-admin, city, postal
     * code, country".
     */
    public final String getAddressFromLocation(double latitude, double longitude) {
        String postalCodeStr = "";
        String countryNameStr = "";
        String cityNameStr = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        cityNameStr = addresses.get(0).getLocality();
        postalCodeStr = addresses.get(0).getPostalCode();
        countryNameStr = addresses.get(0).getCountryName();
        String subCountryNameStr = addresses.get(0).getSubAdminArea();
        return subCountryNameStr + ", " + cityNameStr + ", " + postalCodeStr + ", " + countryNameStr;
    }

    /**
     * Fixed palette of 11 colours. Callers index it by signer position, so the order sets each
     * signer's colour.
     */
    public final ArrayList<Integer> getSignerColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getColor(R.color.background_1));
        colors.add(getColor(R.color.background_2));
        colors.add(getColor(R.color.background_3));
        colors.add(getColor(R.color.background_4));
        colors.add(getColor(R.color.background_5));
        colors.add(getColor(R.color.background_6));
        colors.add(getColor(R.color.background_7));
        colors.add(getColor(R.color.background_8));
        colors.add(getColor(R.color.background_9));
        colors.add(getColor(R.color.background_10));
        colors.add(getColor(R.color.background_11));
        return colors;
    }

    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mFusedLocationClient.getLastLocation()
                        .addOnCompleteListener(task -> {
                            Location location = task.getResult();
                            if (location == null) {
                                requestSingleLocationUpdate();
                            } else {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }

                        });
            } else {
                // Permissions are granted but neither GPS nor network location is on, so the user
                // is sent to the location settings screen.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the pending-document action sheet. Visibility depends on linked workflows,
     * allowDownload, status, isOpened, isOriginator and statusId, and later steps override earlier
     * ones.
     */
    public final void showBottomBarOptions() {

        View view = getLayoutInflater().inflate(R.layout.bottom_bar_up, null);

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        LinearLayout inactive_lyt = view.findViewById(R.id.inactive_lyt);
        LinearLayout recall_lyt = view.findViewById(R.id.recall_lyt);
        LinearLayout doc_log_lyt = view.findViewById(R.id.doc_log_lyt);
        LinearLayout declined_layout = view.findViewById(R.id.declined_layout);
        LinearLayout delegate_layout = view.findViewById(R.id.delegate_layout);
        LinearLayout comment_lyt = view.findViewById(R.id.comment_lyt);
        LinearLayout signing_order_lyt = view.findViewById(R.id.signingorder_lyt);
        LinearLayout view_attachments_lyt = view.findViewById(R.id.viewattachments_lyt);
        LinearLayout download_lyt = view.findViewById(R.id.download_lyt);
        LinearLayout share_lyt = view.findViewById(R.id.share_lyt);
        LinearLayout link_documents_lyt = view.findViewById(R.id.link_documents_lyt);

        TextView doc_inactive_txt = view.findViewById(R.id.doc_inactive_txt);
        TextView link_documents_txt = view.findViewById(R.id.link_documents_txt);
        TextView doc_log_txt = view.findViewById(R.id.doc_log_txt);
        TextView doc_delegate_txt = view.findViewById(R.id.doc_delegate_txt);
        TextView comment_txt = view.findViewById(R.id.comment_txt);
        TextView view_attachments_txt = view.findViewById(R.id.viewattachments_txt);
        TextView download_txt = view.findViewById(R.id.download_txt);
        TextView share_txt = view.findViewById(R.id.share_txt);

        Typeface fontBold = UiUtils.getDefaultTypeface(this);
        doc_inactive_txt.setTypeface(fontBold, Typeface.NORMAL);
        doc_log_txt.setTypeface(fontBold, Typeface.NORMAL);
        doc_delegate_txt.setTypeface(fontBold, Typeface.NORMAL);
        comment_txt.setTypeface(fontBold, Typeface.NORMAL);
        view_attachments_txt.setTypeface(fontBold, Typeface.NORMAL);
        download_txt.setTypeface(fontBold, Typeface.NORMAL);
        share_txt.setTypeface(fontBold, Typeface.NORMAL);
        link_documents_txt.setTypeface(fontBold, Typeface.NORMAL);

        View share_line = view.findViewById(R.id.share_line);
        View download_line = view.findViewById(R.id.download_line);
        View viewattachments_line = view.findViewById(R.id.viewattachments_line);
        View signingorder_line = view.findViewById(R.id.signingorder_line);
        View declined_line = view.findViewById(R.id.declined_line);
        View delegate_line = view.findViewById(R.id.delegate_line);
        View comment_line = view.findViewById(R.id.comment_line);
        View inactive_line = view.findViewById(R.id.inactive_line);
        view.findViewById(R.id.recall_line);
        View doclog_line = view.findViewById(R.id.doclog_line);
        View linked_documents_line = view.findViewById(R.id.linked_documents_line);

        comment_lyt.setVisibility(View.VISIBLE);
        comment_line.setVisibility(View.VISIBLE);
        declined_line.setVisibility(View.VISIBLE);
        doclog_line.setVisibility(View.VISIBLE);

        // Reads the static response of ShowPendingDocsPdf, which must be set before this sheet
        // opens.
        if (ShowPendingDocsPdf.response.linkedWorkflowList != null && ShowPendingDocsPdf.response.linkedWorkflowList.size() > 0) {
            link_documents_lyt.setVisibility(View.VISIBLE);
            linked_documents_line.setVisibility(View.VISIBLE);
        }

        if (allowDownload) {
            download_lyt.setVisibility(View.VISIBLE);
            download_line.setVisibility(View.VISIBLE);
        } else {
            download_lyt.setVisibility(View.GONE);
            download_line.setVisibility(View.GONE);
        }

        share_lyt.setVisibility(View.VISIBLE);
        share_line.setVisibility(View.VISIBLE);
        signing_order_lyt.setVisibility(View.GONE);
        signingorder_line.setVisibility(View.GONE);
        view_attachments_lyt.setVisibility(View.VISIBLE);
        viewattachments_line.setVisibility(View.VISIBLE);
        // Only the exact status "Cosign-Pending" hides the decline entry and its line.
        if (!status.equals("Cosign-Pending")) {
            declined_layout.setVisibility(View.VISIBLE);
            delegate_layout.setVisibility(View.VISIBLE);
        } else {
            declined_layout.setVisibility(View.GONE);
            declined_line.setVisibility(View.GONE);
        }
        recall_lyt.setVisibility(View.GONE);
        if (isOpened) {
            declined_layout.setVisibility(View.GONE);
        }

        // Originators also get recall and inactive, along with their divider lines.
        if (isOriginator) {
            recall_lyt.setVisibility(View.VISIBLE);
            inactive_lyt.setVisibility(View.VISIBLE);
            delegate_line.setVisibility(View.VISIBLE);
            inactive_line.setVisibility(View.VISIBLE);
        }

        view_attachments_lyt.setVisibility(View.VISIBLE);
        viewattachments_line.setVisibility(View.VISIBLE);
        doc_log_lyt.setVisibility(View.VISIBLE);
        // RecallDeclineClickListener gets mode 0 for recall, 1 for attachments and 2 for decline.
        // BottomSheetNavClickListener gets 0 for linked documents, 1 for the document log and 2
        // for comments.
        recall_lyt.setOnClickListener(new RecallDeclineClickListener(this, dialog, 0));
        link_documents_lyt.setOnClickListener(new BottomSheetNavClickListener(this, dialog, 0));

        view_attachments_lyt.setOnClickListener(new RecallDeclineClickListener(this, dialog, 1));
        doc_log_lyt.setOnClickListener(new BottomSheetNavClickListener(this, dialog, 1));

        share_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(BaseShowPdf.this, ShareActivity.class);
                intent.putExtra("sharedetails", itemData);
                intent.putExtra("status", "Pending");
                startActivity(intent);
            }
        });

        download_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Parses itemData as a FragmentNavSignatureDetails and stores its workflow id
                // under DOCUMENT_ID. The download then starts with this activity as its callback,
                // which clears the wait state when it reports back.
                FragmentNavSignatureDetails model = new Gson().fromJson(itemData, FragmentNavSignatureDetails.class);
                CustomSharedPreferences.putStringPref(BaseShowPdf.this, "" + model.workFlowId, CustomSharedPreferences.SP_KEY.DOCUMENT_ID);
                showProgressBar();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Repository.getInstance(BaseShowPdf.this).downloadFile(model.workFlowId, model, BaseShowPdf.this);
            }
        });
        inactive_lyt.setOnClickListener(new InactiveDocumentClickListener(this, 0));
        // Runs after the status check, so statusId decides the delegate entry and the declined
        // line. Example: status "Cosign-Pending" with statusId "7" ends with decline hidden,
        // delegate visible and the declined line visible.
        if (statusId.equalsIgnoreCase("7")) {
            delegate_layout.setVisibility(View.VISIBLE);
            declined_line.setVisibility(View.VISIBLE);
        } else {
            delegate_layout.setVisibility(View.GONE);
            declined_line.setVisibility(View.GONE);
        }
        delegate_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), DelegateActivity.class);
                intent.putExtra("WORKFLOW_ID", workflowId);
                // ISSIGNER is true when the sign button reads "sign", ignoring case.
                intent.putExtra("ISSIGNER", sign_txt.getText().toString().equalsIgnoreCase("sign"));
                intent.putStringArrayListExtra("workflow_emails", workflow_signers_emails);
                intent.putStringArrayListExtra("workflow_names", workflow_signers_names);
                startActivity(intent);
            }
        });
        comment_lyt.setOnClickListener(new BottomSheetNavClickListener(this, dialog, 2));
        declined_layout.setOnClickListener(new RecallDeclineClickListener(this, dialog, 2));
    }

    @Override
    public final void onDocumentsLoaded(Root<List<NewDocumentListDetails>> root) {
        if (root.isSuccess) {
            this.documentListDetails = new ArrayList<>();
            for (int i = 0; i < root.response.size(); i++) {
                this.documentListDetails.add(root.response.get(i));
            }
            new GetIndividualDocLogDetailsAPI().fetchIndividualDocLogDetails(this, this.documentListDetails.get(0).getDocumentId(), this, true);
        } else {
            hideProgressBar();
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), root.messages.get(0), this, false);
        }
    }

    @Override
    public final void onLogsLoaded(ArrayList list, boolean status) {
        if (status) {
            hideProgressBar();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Intent intent = new Intent(this, IndividualDocumentLogDetailsActivity.class);
            intent.putExtra("DOCUMENT_DETAILS", (Serializable) this.documentListDetails);
            intent.putExtra("DESCRIPTION_LIST", list);
            startActivity(intent);
        }
    }

    @Override
    public final void onSelect(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public void onSignatoryDelete(Signers signers) {
        List<SignatoryValue> signatoryValues = signatoryDetailsList.get(spinnerPos);
        List<Signers> signersCopy = new ArrayList<>(signerDetailsLayoutInfoList);
        List<SignatoryValue> signatoryValuesCopy;
        if (signatoryValues != null) {
            signatoryValuesCopy = new ArrayList<>(signatoryValues);
        } else {
            signatoryValuesCopy = null;
        }
        if (signatoryValuesCopy != null) {
            for (int i = 0; i < signatoryValuesCopy.size(); i++) {
                if (signatoryValuesCopy.get(i).getSigners().getSubscriberId() == signers.getSubscriberId()) {
                    mainPdfLayout.removeView(signatoryValuesCopy.get(i).getView());
                    signatoryValues.remove(signatoryValuesCopy.get(i));
                }
            }
        }
        for (int i = 0; i < signersCopy.size(); i++) {
            if (signersCopy.get(i).getSubscriberId() == signers.getSubscriberId()) {
                for (int j = 0; j < dynamicSignatoriesList.size(); j++) {
                    if (dynamicSignatoriesList.get(j).getSubscriberId() == signers.getSubscriberId()) {
                        dynamicSignatoriesList.remove(dynamicSignatoriesList.get(j));
                    }
                }
                signerDetailsLayoutInfoList.remove(signersCopy.get(i));
            }
        }
        // Also removes the exact signer object, but only when the first drawer entry is not
        // predefined.
        for (int i = 0; i < signerDetailsLayoutInfoList.size(); i++) {
            if (signerDetailsLayoutInfoList.get(i) == signers && !signerDetailsLayoutInfoList.get(0).isPredefined()) {
                signerDetailsLayoutInfoList.remove(i);
            }
        }
        signatoryViewAdapter.setSignersList(signerDetailsLayoutInfoList);
        // An empty drawer clears the boxes of every PDF; otherwise the current PDF's updated list
        // is written back.
        if (signerDetailsLayoutInfoList.isEmpty()) {
            signatoryDetailsList.clear();
        } else {
            signatoryDetailsList.put(spinnerPos, signatoryValues);
        }
    }

    /**
     * Returns 1-based page numbers for a placement type. Example with pageCount 5: "ODD" or "ODD
     * PAGES" gives [1,3,5], "EVEN" gives [2,4], "ALL" gives [1..5], "FIRST" gives [1] and "LAST"
     * gives [5]. pageType must not be null.
     */
    public static ArrayList<Integer> getPageNumbers(int pageCount, String pageType, PfConfig config) {
        ArrayList<Integer> pages = new ArrayList<>();
        int page = 0;
        Integer singlePage;
        switch (pageType) {
            case "ODD PAGES":
                while (page < pageCount) {
                    page++;
                    if (page % 2 != 0) {
                        pages.add(page);
                    }
                }
                return pages;
            case "EVEN PAGES":
                while (page < pageCount) {
                    page++;
                    if (page % 2 == 0) {
                        pages.add(page);
                    }
                }
                return pages;
            case "ALL":
                while (page < pageCount) {
                    page++;
                    pages.add(page);
                }
                return pages;
            case "ODD":
                while (page < pageCount) {
                    page++;
                    if (page % 2 != 0) {
                        pages.add(page);
                    }
                }
                return pages;
            case "EVEN":
                while (page < pageCount) {
                    page++;
                    if (page % 2 == 0) {
                        pages.add(page);
                    }
                }
                return pages;
            case "PAGE LEVEL":
            // Both cases fall through into LAST with config.pageNo as the page. Example: pageNo 3
            // gives [3]; config must be non-null for these types.
            case "CURRENT":
                // falls through: the configured page is used as the single page
                pageCount = config.pageNo;
            case "LAST":
                singlePage = pageCount;
                break;
            case "FIRST":
                singlePage = 1;
                break;
            default: {
                // comma separated page numbers
                String[] parts = pageType.split(",");
                for (; page < parts.length; page++) {
                    pages.add(Integer.parseInt(parts[page]));
                }
                return pages;
            }
        }
        pages.add(singlePage);
        return pages;
    }

    /**
     * Reply to a request that ends the work on this document (mark inactive, recall): on success
     * the server's message is shown and OK returns to MainPage; otherwise the error is shown.
     */
    public static class InActiveDocumentCallback implements retrofit2.Callback<Root> {
        private final BaseShowPdf showPdf;
        private final Activity activity;

        public InActiveDocumentCallback(BaseShowPdf showPdf, Activity activity) {
            this.showPdf = showPdf;
            this.activity = activity;
        }

        @Override
        public void onResponse(retrofit2.Call<Root> call, retrofit2.Response<Root> response) {
            showPdf.hideProgressBar();
            showPdf.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Root root = response.body();
            if (response.isSuccessful() && root != null && root.isSuccess) {
                String message = root.messages != null && !root.messages.isEmpty() ? String.valueOf(root.messages.get(0)) : activity.getString(R.string.success);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setCancelable(false);
                builder.setTitle(activity.getString(R.string.success));
                builder.setMessage(message);
                builder.setPositiveButton(activity.getString(android.R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, MainPage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                });
                builder.create().show();
            } else if (root != null && root.messages != null && !root.messages.isEmpty()) {
                ProgressUtil.showDialogWithClose(activity, activity.getString(R.string.info), String.valueOf(root.messages.get(0)), activity, false);
            } else {
                // Reading the error body can throw, in which case the exception message is passed
                // instead.
                String error; try { error = response.errorBody() != null ? response.errorBody().string() : ""; } catch (IOException e) { error = e.getMessage(); }
                UiUtils.handleErrorResponse(response.code(), activity, error);
            }
        }

        @Override
        public void onFailure(retrofit2.Call<Root> call, Throwable t) {
            showPdf.hideProgressBar();
            showPdf.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
        }
    }
}
