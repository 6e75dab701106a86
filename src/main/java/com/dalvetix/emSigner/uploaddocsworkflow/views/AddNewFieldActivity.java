/*
 * Builds on BaseShowPdf and uses its current document index (spinnerPos), page adapter, field
 * layer and page image. A field is placed in three steps: the bottom bar opens
 * FieldBottomSheetFragment, onNameSelected asks UserListBottomSheet for a signer, and onUserAdded
 * inflates the field's view, fills an UploadCoordinate and files a FormDetails under the document
 * index, keeping the field's value object in fieldValues. Saving turns the placed fields into
 * per-document UploadDocRoot requests held in the static uploadDocRoots. The requests then pass
 * through the preview screen, the sign-or-review choice and the signing result before
 * proceedToAttachment hands them on. The settings sheet opened by showPlaceHolderSettings keeps
 * its working values in this activity's fields, which the sheet's listener classes read and change
 * through the static accessors.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.callback.OnQRCodeDeleteClickListener;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.eSignv3.network.onlineflexiform.OnlineFlexiFormESignRequest;
import com.dalvetix.emSigner.models.QRCodeValue;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.adapters.FontTypeAdapter;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnChkBoxDeleteClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnDateDeleteClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnEmailDeleteClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnInitialDeleteListener;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnNameDeleteClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnSignatureDeleteListener;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.OnTextDeleteClickListener;
import com.dalvetix.emSigner.uploaddocsworkflow.callbacks.UserSignersCallBack;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddFieldUser;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CheckBoxValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.DateValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.EmailValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.FormDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.models.InitialValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.NameValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.QRCodeCordinats;
import com.dalvetix.emSigner.uploaddocsworkflow.models.SignatureValueNew;
import com.dalvetix.emSigner.uploaddocsworkflow.models.TextValue;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadCoordinate;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadSignatory;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Places fields (signature, initials, name, date, email, text box, check box) for the chosen
 * signers and QR code boxes on the uploaded documents, lets the originator fill their own fields,
 * and hands the finished upload requests to UploadDocsNewAddAttachment. Fields, like the spinner
 * position and the page cache of BaseShowPdf, are kept per document index.
 */
public class AddNewFieldActivity extends BaseShowPdf implements UserSignersCallBack, OnNameDeleteClickListener,
        OnEmailDeleteClickListener, OnDateDeleteClickListener, OnTextDeleteClickListener, OnChkBoxDeleteClickListener,
        OnInitialDeleteListener, OnSignatureDeleteListener, OnQRCodeDeleteClickListener {

    /**
     * Control types sent in UploadCoordinate.controlType, as the code that reads them has it: a
     * signature is 0 (UploadDocsNewAddAttachment drops those before sending), 1 and 5 are text
     * (5 with the "Email ID" placeholder is an e-mail in FillFormDocsActivity), 2 a check box, 7
     * a date, 8 initials (ShowPendingDocsPdf, FillFormActivity). Email and Textbox share 5, so the
     * screen tells its own fields apart by FormDetails.getTagName().
     */
    static final int CONTROL_NAME = 1, CONTROL_CHECKBOX = 2, CONTROL_EMAIL = 5, CONTROL_SIGNATURE = 0,
            CONTROL_TEXT = 5, CONTROL_DATE = 7, CONTROL_INITIALS = 8;
    /**
     * The kinds of field onUserAdded places and, by the same index, the layout, control type and
     * data control id prefix of each.
     */
    private static final List<String> FIELD_KINDS = Arrays.asList("Signature", "Initials", "Name", "Date", "Email", "Textbox", "Checkbox");
    /**
     * Example: "Date" is index 3 of FIELD_KINDS, so it gets dynamic_date_layout, control type 7
     * and the id prefix "Date".
     */
    private static final int[] FIELD_LAYOUTS = {R.layout.dynamic_signature_layout, R.layout.dynamic_initial_layout, R.layout.dynamic_name_layout,
            R.layout.dynamic_date_layout, R.layout.dynamic_email_layout, R.layout.dynamic_text_layout, R.layout.dynamic_checkbox_layout};
    private static final int[] FIELD_CONTROL_TYPES = {CONTROL_SIGNATURE, CONTROL_INITIALS, CONTROL_NAME, CONTROL_DATE, CONTROL_EMAIL, CONTROL_TEXT, CONTROL_CHECKBOX};
    /**
     * "mText" and "mChkBox" are the same strings onSaveContinue puts in meItems for the
     * originator's text boxes and check boxes.
     */
    private static final String[] FIELD_ID_PREFIXES = {"Signature", "Initial", "Name", "Date", "Email", "mText", "mChkBox"};
    /**
     * The signature capture result is accepted only when its result code also equals this value,
     * not RESULT_OK.
     */
    private static final int SIGNATURE_REQUEST_CODE = 1;
    /**
     * The preview result is accepted only with RESULT_OK.
     */
    private static final int PREVIEW_REQUEST_CODE = 11;

    /**
     * Set by SignatoriesPreviewActivity once the originator has filled their own fields, cleared
     * by AddNewSignatoriesActivity.
     */
    public static boolean isPreview = false;
    /**
     * The requests built on save; ConfirmUploadClickListener and the signing steps read them back.
     */
    private static List<UploadDocRoot> uploadDocRoots;

    BottomNavigationView bottomNavigation;
    /**
     * Stays 0 until the runnable posted in onCreate has measured the bar.
     */
    int bottomNavigation_height = 0;

    /**
     * Index 4, "12", is the font size each new field starts with.
     */
    List<String> fontSizeList = Arrays.asList("8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28");
    /**
     * Font asset names (assets/fonts/NAME.ttf). FontTypeItemClickListener decides by index which
     * of them offer bold and italic, so the order must stay.
     */
    String[] fontStyleList = {"Arial", "Amble", "Amble Light", "Amble Light Condensed", "Ballist", "Bodoni BT",
            "Bodoni MT", "Bodonin", "Bodoni Book", "Bodoni SSK Regular", "Calibri", "Candida BT", "Chaucer",
            "Courier New", "Edwardian", "Formal Script", "Garamond", "Mariage", "Myriadpro", "Prince Valiant",
            "Tahoma", "Tempus Sans itc", "Trajan Pro", "Times New Roman", "Zafcham (Bold)", "Zafchan (Italic)",
            "ZapfChancery(Italic)"};
    String[] fontColorList = {"Black", "Maroon", "Purple", "Yellow", "Red", "Pink", "Green", "White"};
    /**
     * Index 0, "None", is the validation each new field starts with; the list also fills the
     * settings sheet's validation dropdown.
     */
    String[] validationList = {"None", "Numbers", "Date(dd/mm/yyyy)", "Date(mm/dd/yyyy)", "Date(yyyy/mm/dd)", "Letters", "Email"};

    /**
     * Settings of the field whose settings sheet is open.
     */
    private String fontNameAlign, fontNameSize, fontNameType, fontNameColor, validationValue;
    /**
     * These flags hold 1 for on, which is how the == 1 tests in showPlaceHolderSettings read them.
     */
    private int isBold, isItalic, boldImgClick, italicImgClick, enabledQRCode, mandatoryValue, multiLineValue;
    /**
     * Set only through setLocationStr and setReasonStr.
     */
    private String locationStr, reasonStr;
    /**
     * Guards against a second settings sheet while one is opening; cleared 1 s after a touch.
     */
    private boolean isButtonClicked = false;
    /**
     * Set while the profile is fetched for the sign sheet.
     */
    private boolean isSignRequested = false;

    /**
     * The field of each kind placed last.
     */
    private NameValue nameValue;
    /**
     * Each of these is overwritten by the next placement of its kind and is left as it is when a
     * field is deleted; showPlaceHolderSettings swaps in the right object by coordinate.
     */
    private EmailValue emailValue;
    private DateValue dateValue;
    private TextValue textValue;
    private CheckBoxValue checkBoxValue;

    /**
     * Order matters here. Signatories are built in this order, confirmUpload checks entry 0 for
     * the originator, and the signature image goes to the first signatory of each document.
     */
    private ArrayList<AddFieldUser> addedUsers = new ArrayList<>();
    /**
     * A document's index in this list equals spinnerPos and is the key of fieldDetailsList and
     * qrCodeDetailsList.
     */
    private List<UploadDocsDetails> docsDetails;
    /**
     * Copied into every upload request.
     */
    private String referenceNo;
    /**
     * Kept so that onDismiss and onUserAdded can close the sheets these fields hold.
     */
    private FieldBottomSheetFragment fieldBottomSheet;
    private UserListBottomSheet userListBottomSheet;

    /**
     * Placed fields per document index, in the order they were placed.
     */
    private final Map<Integer, List<FormDetails>> fieldDetailsList = new HashMap<>();
    /**
     * The value object (NameValue, DateValue, ...) of each placed field, by its coordinate.
     */
    private final Map<UploadCoordinate, Object> fieldValues = new HashMap<>();
    /**
     * QR boxes per document index, numbered 1 to n in list order.
     */
    private final Map<Integer, List<QRCodeValue>> qrCodeDetailsList = new HashMap<>();
    /**
     * Counts across all documents and is never lowered, so ids stay unique after deletions: if the
     * third field placed is a name on document 0, its id is "Name0_3".
     */
    private int fieldCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress shows until showCurrentPdfPage has rendered the first page.
        showProgressBar();

        Intent intent = getIntent();
        if (intent != null) {
            referenceNo = intent.getStringExtra("REFERENCE_NO");
            Bundle bundle = intent.getBundleExtra("BUNDLE");
            if (bundle != null) {
                // A bundle without "LIST" leaves docsDetails null, and the next step replaces it
                // with the static list.
                docsDetails = (List<UploadDocsDetails>) bundle.getSerializable("LIST");
                ArrayList<AddFieldUser> users = (ArrayList<AddFieldUser>) bundle.getSerializable("ADDED_USERS");
                if (users != null) {
                    addedUsers = users;
                }
            }
        }
        // Falls back to the list that UploadDocDetailsActivity holds.
        if (docsDetails == null) {
            docsDetails = UploadDocDetailsActivity.docsDetails;
        }
        // SignatoriesPreviewActivity titles its fields from this list.
        UploadDocDetailsActivity.docsDetails = docsDetails;

        // More than one document gets a spinner of file names starting at index 0; a single
        // document shows its name as the title instead.
        if (docsDetails != null && docsDetails.size() > 1) {
            toolbar_title.setVisibility(View.GONE);
            pdf_spinner.setVisibility(View.VISIBLE);
            spinnerPos = 0;
            ArrayList<String> pdfList = new ArrayList<>();
            for (int i = 0; i < docsDetails.size(); i++) {
                pdfList.add(docsDetails.get(i).getFileName());
            }
            setSpinnerItems(pdfList);
            // Picking another file name switches the current document.
            pdf_spinner.setOnItemSelectedListener(new DocumentSelectedListener());
        } else if (docsDetails != null && !docsDetails.isEmpty()) {
            pdf_spinner.setVisibility(View.GONE);
            toolbar_title.setVisibility(View.VISIBLE);
            toolbar_title.setText(docsDetails.get(0).getFileName());
        }

        addExceptionalUser = true;
        // Save stays hidden until onUserAdded or addQrCode places something.
        save_continue.setVisibility(View.GONE);
        save_continue.setText(getResources().getString(R.string.saveandcontinue));
        save_continue.setOnClickListener(v -> onSaveContinue());
        showCurrentPdfPage();

        bottomNavigation.setVisibility(View.VISIBLE);
        // Posted so the height is read after the bar is laid out; toPagePoint uses 0 until then.
        bottomNavigation.post(new BottomNavigationHeightRunnable(this));
        // Two items are hidden; the remaining signatory item, retitled, is the add-field entry
        // that AddFieldNavigationListener handles.
        bottomNavigation.getMenu().findItem(R.id.action_picking_signatory).setVisible(false);
        bottomNavigation.getMenu().findItem(R.id.action_select_qrcode).setVisible(false);
        bottomNavigation.getMenu().findItem(R.id.action_select_signatory).setTitle(getResources().getString(R.string.add_field));
        bottomNavigation.setOnNavigationItemSelectedListener(new AddFieldNavigationListener(this));
    }

    /**
     * Renders the current document. An unrenderable file shows a dialog that closes the screen.
     */
    public final void showCurrentPdfPage() {
        File file = docsDetails.get(spinnerPos).getFile();
        // The first rendered page goes into pdfIv; a null or empty result means the file could not
        // be rendered.
        List<Bitmap> bitmaps = renderPdfToBitmaps(file);
        if (bitmaps != null && !bitmaps.isEmpty()) {
            Glide.with(this).load(bitmaps.get(0)).into(pdfIv);
            showPdf(file);
            hideProgressBar();
            // Each render starts on the first page, so page 1 fields of this document are shown
            // and all others hidden.
            updateFieldVisibility(0);
        } else {
            String warningTitle = getResources().getString(R.string.info);
            String warningMessage = "Please try to upload different files";
            ProgressUtil.showDialogWithClose(this, warningTitle, warningMessage, this, true);
        }
    }

    public final void showFieldBottomSheet() {
        // A new sheet is built each time, and the reference lets onDismiss close the latest one.
        fieldBottomSheet = new FieldBottomSheetFragment(this);
        fieldBottomSheet.show(getSupportFragmentManager(), "FieldBottomSheet");
    }

    @Override
    public void onDismiss() {
        // Null before the first sheet is shown.
        if (fieldBottomSheet != null) {
            fieldBottomSheet.dismiss();
        }
    }

    /**
     * A QR code box belongs to no signer and is placed at once; every other field asks which
     * signer it is for.
     */
    @Override
    public void onNameSelected(String name) {
        if (name.equals("QR Code")) {
            addQrCode();
            return;
        }
        // The sheet's arguments carry the chosen field kind under "field_name".
        userListBottomSheet = new UserListBottomSheet(this, addedUsers);
        Bundle args = new Bundle();
        args.putString("field_name", name);
        userListBottomSheet.setArguments(args);
        userListBottomSheet.show(getSupportFragmentManager(), "UserListBottomSheet");
    }

    /**
     * Places a field of type fieldName for the signer at position count of the signer list, on
     * the current page of the current document.
     */
    @Override
    public void onUserAdded(int count, String fieldName, AddFieldUser user) {
        if (userListBottomSheet != null) {
            userListBottomSheet.dismiss();
        }
        // An unknown name returns before anything is inflated or counted.
        int kind = FIELD_KINDS.indexOf(fieldName);
        if (kind < 0) {
            return;
        }
        // The adapter's page is 0-based, and the coordinate stores it 1-based as text: page index
        // 2 is stored as "3".
        int page = pdfViewAdapter != null ? pdfViewAdapter.getSelectedPos() : 0;
        UploadCoordinate coordinate = new UploadCoordinate();
        coordinate.emailId = user.getEmailId();
        coordinate.pageNumber = String.valueOf(page + 1);
        // parseInt of "12", the default size.
        coordinate.fontSize = Integer.parseInt(fontSizeList.get(4));
        coordinate.textAlign = "Left";
        coordinate.validationType = validationList[0];
        coordinate.controlType = FIELD_CONTROL_TYPES[kind];
        // Prefix plus document index, so "Email" on document 1 gives "Email1"; the running number
        // is added after the switch.
        String dataControlId = FIELD_ID_PREFIXES[kind] + spinnerPos;
        // Counted before inflation so the id suffix includes this field.
        fieldCount++;
        // Inflated against the field layer to get its layout parameters, then added by hand
        // because attachToRoot is false.
        View view = LayoutInflater.from(this).inflate(FIELD_LAYOUTS[kind], mainPdfLayout, false);
        mainPdfLayout.addView(view);
        Object value;
        switch (fieldName) {
            // Signature and initials get no coordinate or data id on their value objects; only
            // their FormDetails carry them.
            case "Signature": {
                SignatureValueNew signatureValue = new SignatureValueNew(this, view, mainPdfLayout, this, user, count);
                signatureValue.setSignatoryPagePos(page);
                signatureValue.setUpdateSpinnerPos(spinnerPos);
                signatureValue.setIsMe(isMe(user));
                view.findViewById(R.id.ivSignatorytext).setOnTouchListener(new ToggleDeleteTouchListener(this, view.findViewById(R.id.ph_popup7), view.findViewById(R.id.ivDownArraow), count));
                value = signatureValue;
                break;
            }
            case "Initials": {
                InitialValue initialValue = new InitialValue(this, view, mainPdfLayout, user, this);
                initialValue.setInitialPagePos(page);
                initialValue.setUpdateSpinnerPos(spinnerPos);
                view.findViewById(R.id.ivInitial).setOnTouchListener(new ToggleDeleteTouchListener(this, view.findViewById(R.id.ph_popup5), view.findViewById(R.id.ivDownArraow), count));
                // Unlike the signature, initials also wire the arrow's click to the same popup.
                view.findViewById(R.id.ivDownArraow).setOnClickListener(new ToggleDeleteClickListener(this, view.findViewById(R.id.ph_popup5), view.findViewById(R.id.ivDownArraow), count));
                value = initialValue;
                break;
            }
            case "Name": {
                NameValue placed = new NameValue(count, false, this, view, mainPdfLayout, this, user, coordinate);
                placed.setNamePagePos(page);
                placed.setUpdateSpinnerPos(spinnerPos);
                placed.setDataControlId(dataControlId);
                // The constructor references act as the factories that bindTextField calls for the
                // settings icon and the label.
                bindTextField(view, R.id.ivName, R.id.ivNameSettings, R.id.ph_popup1, coordinate, count, NameSettingsTouchListener::new, NameArrowTouchListener::new);
                // Remembered as the last name placed, which getNameValue returns.
                nameValue = placed;
                value = placed;
                break;
            }
            case "Date": {
                DateValue placed = new DateValue(this, view, mainPdfLayout, user, this);
                placed.setDatePagePos(page);
                placed.setUpdateSpinnerPos(spinnerPos);
                placed.setUploadCoordinate(coordinate);
                placed.setDataControlId(dataControlId);
                bindTextField(view, R.id.ivDate, R.id.ivDateSettings, R.id.ph_popup2, coordinate, count, DateTouchListener::new, DateArrowTouchListener::new);
                dateValue = placed;
                value = placed;
                break;
            }
            case "Email": {
                EmailValue placed = new EmailValue(this, view, mainPdfLayout, this, user);
                placed.setEmailPagePos(page);
                placed.setUpdateSpinnerPos(spinnerPos);
                placed.setUploadCoordinate(coordinate);
                placed.setDataControlId(dataControlId);
                bindTextField(view, R.id.ivEmail, R.id.ivEmailSettings, R.id.ph_popup3, coordinate, count, EmailSettingTouchListener::new, EmailArrowTouchListener::new);
                emailValue = placed;
                value = placed;
                break;
            }
            case "Textbox": {
                TextValue placed = new TextValue(this, view, mainPdfLayout, user, this);
                placed.setTextPagePos(page);
                placed.setUpdateSpinnerPos(spinnerPos);
                placed.setUploadCoordinate(coordinate);
                placed.setDataControlId(dataControlId);
                bindTextField(view, R.id.ivText, R.id.ivTextSettings, R.id.ph_popup4, coordinate, count, TextTouchListener::new, TextArrowTouchListener::new);
                textValue = placed;
                value = placed;
                break;
            }
            // Reached only for "Checkbox", since the index check above already rejected unknown
            // names and the other six kinds have cases.
            default: { // "Checkbox", the last of FIELD_KINDS
                CheckBoxValue placed = new CheckBoxValue(this, view, mainPdfLayout, user, this);
                placed.setChkBoxPagePos(page);
                placed.setUpdateSpinnerPos(spinnerPos);
                placed.setUploadCoordinate(coordinate);
                placed.setDataControlId(dataControlId);
                // A check box has no label text, so it is wired here rather than through
                // bindTextField, and its arrow only toggles the popup's visibility.
                ImageView settings = view.findViewById(R.id.ivChkBoxSettings);
                settings.setOnTouchListener(new CheckBoxTouchListener(this, coordinate, settings));
                view.findViewById(R.id.ivChkBox).setOnTouchListener(new ToggleDeleteTouchListener(this, view.findViewById(R.id.ph_popup6), view.findViewById(R.id.ivDownArraow), count));
                view.findViewById(R.id.ivDownArraow).setOnClickListener(new ToggleVisibilityClickListener(this, view.findViewById(R.id.ph_popup6)));
                checkBoxValue = placed;
                value = placed;
                break;
            }
        }
        // The id names the kind and the document (SignatoriesPreviewActivity matches on both), and
        // ends in a running number that keeps it unique.
        dataControlId = dataControlId + "_" + fieldCount;
        // The coordinate and the FormDetails carry the same final id.
        coordinate.dataControlId = dataControlId;
        FormDetails formDetails = new FormDetails();
        formDetails.setView(view);
        formDetails.setDataControlId(dataControlId);
        formDetails.setUploadCoordinate(coordinate);
        // Whether the field belongs to the originator is fixed when it is placed.
        formDetails.setMe(isMe(user));
        // The tag is the FIELD_KINDS name, and onSaveContinue, populateSignedFieldViews and
        // onActivityResult branch on it.
        formDetails.setTagName(fieldName);
        // A document's list is created along with its first field.
        List<FormDetails> list = fieldDetailsList.get(spinnerPos);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(formDetails);
        fieldDetailsList.put(spinnerPos, list);
        // Keyed by the coordinate object the field's listeners were given, which is the key
        // showPlaceHolderSettings looks up.
        fieldValues.put(coordinate, value);
        save_continue.setVisibility(View.VISIBLE);
    }

    /**
     * Text-like fields (name, date, e-mail, text box): the settings icon opens the field's settings
     * sheet, the label its delete popup.
     */
    private void bindTextField(View view, int labelId, int settingsId, int popupId, UploadCoordinate coordinate, int count,
                               SettingsListenerFactory settingsListener, PopupListenerFactory popupListener) {
        TextView label = view.findViewById(labelId);
        ImageView settings = view.findViewById(settingsId);
        // The factories let one method wire all four kinds, each with its own listener classes.
        settings.setOnTouchListener(settingsListener.create(this, coordinate, label, settings));
        label.setOnTouchListener(popupListener.create(this, view.findViewById(popupId), view.findViewById(R.id.ivDownArraow), count));
    }

    // The constructors of the per-field touch listeners, for bindTextField.
    interface PopupListenerFactory {
        View.OnTouchListener create(AddNewFieldActivity activity, LinearLayout popup, ImageView arrow, int position);
    }

    interface SettingsListenerFactory {
        View.OnTouchListener create(AddNewFieldActivity activity, UploadCoordinate coordinate, TextView label, ImageView settings);
    }

    /**
     * The originator is the entry named "ME" that the signer list puts first, or the one with the
     * signed-in subscriber id.
     */
    public final boolean isMe(AddFieldUser user) {
        // A signer named "Me", in any letter case, counts as the originator whatever their id.
        return "me".equalsIgnoreCase(user.getName()) || user.getSubscriberId() == getSubscriberId();
    }

    public final int getSubscriberId() {
        // The fetched profile's subscriber id is used when the profile has data; before that, or
        // while fetchProfileToSign refetches, the stored preference is used.
        return GetAccountProfileDetailsAPI.getInstance(this).isDataFetched()
                && GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails() != null
                ? GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails().subscriberId
                : CustomSharedPreferences.getIntPref(this, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);
    }

    /**
     * Numbering continues from the last box of this document, as in UploadDocDetailsActivity.
     */
    private void addQrCode() {
        List<QRCodeValue> qrCodeList = qrCodeDetailsList.get(spinnerPos);
        int qrCodeCount = 0;
        // A missing or empty list starts numbering at 1.
        if (qrCodeList == null || qrCodeList.isEmpty()) {
            qrCodeList = new ArrayList<>();
        } else {
            // Continues from the last box's number: with boxes 1 and 2 present, the new box is 3.
            qrCodeCount = qrCodeList.get(qrCodeList.size() - 1).getQrCodeCount();
        }
        View qr_code_layout = LayoutInflater.from(this).inflate(R.layout.dynamically_qrcode_layout, mainPdfLayout, false);
        mainPdfLayout.addView(qr_code_layout);
        // A QR box has no signer, hence the null.
        QRCodeValue qr = new QRCodeValue(this, qr_code_layout, mainPdfLayout, null, this);
        qr.setQrCodeCount(qrCodeCount + 1);
        // Unlike fields, the page is kept 0-based and as a number.
        qr.setQrCodePagePos(pdfViewAdapter != null ? pdfViewAdapter.getSelectedPos() : 0);
        qr.setUpdateSpinnerPos(spinnerPos);
        qrCodeList.add(qr);
        qrCodeDetailsList.put(spinnerPos, qrCodeList);
        save_continue.setVisibility(View.VISIBLE);
    }

    /**
     * position is the box's 1-based number; later boxes are renumbered so numbers stay index + 1.
     */
    @Override
    public void onQRCodeDelete(View v, int position) {
        List<QRCodeValue> qrCodeList = qrCodeDetailsList.get(spinnerPos);
        if (qrCodeList == null) {
            return;
        }
        // Only the current document's boxes are searched, and an unknown number changes nothing.
        // Example: deleting box 2 of boxes 1, 2 and 3 renumbers box 3 to 2 before box 2 is
        // removed, leaving 1 and 2.
        for (int i = 0; i < qrCodeList.size(); i++) {
            if (position == qrCodeList.get(i).getQrCodeCount()) {
                mainPdfLayout.removeView(qrCodeList.get(i).getView());
                for (int j = i + 1; j < qrCodeList.size(); j++) {
                    qrCodeList.get(j).setQrCodeCount(j);
                }
                // Removed only after the renumbering, so the indexes used in that loop stay valid.
                qrCodeList.remove(i);
                break;
            }
        }
        qrCodeDetailsList.put(spinnerPos, qrCodeList);
    }

    /**
     * Removes the placed field whose view is the given one, from the current document.
     */
    private void removeField(View view) {
        List<FormDetails> list = fieldDetailsList.get(spinnerPos);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Views are compared by identity, so only the exact view of a placed field matches.
            if (list.get(i).getView() == view) {
                mainPdfLayout.removeView(view);
                // The value mapping is removed too; the last-placed references such as nameValue
                // are not touched.
                fieldValues.remove(list.get(i).getUploadCoordinate());
                list.remove(i);
                break;
            }
        }
    }

    /**
     * Every delete callback, whatever the field kind, ends in removeField, which finds the field
     * by its view.
     */
    @Override
    public void onNameDelete(View view) {
        removeField(view);
    }

    @Override
    public void onEmailDelete(View view) {
        removeField(view);
    }

    @Override
    public void onDateDelete(View view) {
        removeField(view);
    }

    @Override
    public void onTextDelete(View view) {
        removeField(view);
    }

    @Override
    public void onChkBoxDelete(View view) {
        removeField(view);
    }

    @Override
    public void onInitialDelete(View view) {
        removeField(view);
    }

    @Override
    public void onSignatureDelete(View view) {
        removeField(view);
    }

    /**
     * Shows only the fields and QR boxes of the current document that sit on the given page.
     */
    private void updateFieldVisibility(int page) {
        for (Map.Entry<Integer, List<FormDetails>> entry : fieldDetailsList.entrySet()) {
            for (FormDetails formDetails : entry.getValue()) {
                // Fields compare their 1-based page text with page + 1, and QR boxes compare their
                // 0-based page with page: page index 0 matches "1" and 0.
                boolean shown = entry.getKey() == spinnerPos
                        && formDetails.getUploadCoordinate().pageNumber.equals(String.valueOf(page + 1));
                // Hidden fields are only set GONE; their views stay in the layer and keep their
                // positions.
                formDetails.getView().setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }
        for (Map.Entry<Integer, List<QRCodeValue>> entry : qrCodeDetailsList.entrySet()) {
            for (QRCodeValue qr : entry.getValue()) {
                boolean shown = entry.getKey() == spinnerPos && qr.getQrCodePagePos() == page;
                qr.getView().setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onPdfItemClick(int pos) {
        // The base class changes the page first, so the selected position read here is the new
        // one.
        super.onPdfItemClick(pos);
        updateFieldVisibility(pdfViewAdapter.getSelectedPos());
    }

    /**
     * Switching documents shows that document's fields of its first page and renders it.
     */
    class DocumentSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Switching re-renders the chosen document, which also resets the visibility to its
            // first page.
            spinnerPos = position;
            showCurrentPdfPage();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Save: builds the upload requests. When the originator has fields of their own they fill
     * them first in SignatoriesPreviewActivity.
     */
    public final void onSaveContinue() {
        // Built and stored before any branch, so the preview path and the confirm path work on the
        // same list.
        ArrayList<UploadDocRoot> list = buildUploadDocRoots();
        setUploadDocRoots(list);

        // A set, so each kind is sent once however many fields of that kind the originator has.
        HashSet<String> meItems = new HashSet<>();
        ArrayList<String> meTextList = new ArrayList<>();
        ArrayList<String> meCheckBoxList = new ArrayList<>();
        // The preview screen's text box and check box lists index the originator's own boxes from
        // the start of this list, so those come first, then their other fields. Other signers'
        // fields and the signature go to the server without passing the preview.
        List<FormDetails> meTextFields = new ArrayList<>();
        List<FormDetails> meCheckBoxFields = new ArrayList<>();
        List<FormDetails> allFields = new ArrayList<>();
        // Goes through documents by index; a document with no fields is skipped.
        for (int i = 0; i < docsDetails.size(); i++) {
            List<FormDetails> fields = fieldDetailsList.get(i);
            if (fields == null) {
                continue;
            }
            for (FormDetails formDetails : fields) {
                String kind = formDetails.getTagName();
                // Signatures and other signers' fields never reach the preview.
                if (!formDetails.isMe() || kind.equals("Signature")) {
                    continue;
                }
                if (kind.equals("Textbox")) {
                    meTextFields.add(formDetails);
                    meItems.add("mText");
                    meTextList.add(formDetails.getDataControlId());
                    continue;
                } else if (kind.equals("Checkbox")) {
                    meCheckBoxFields.add(formDetails);
                    meItems.add("mChkBox");
                    meCheckBoxList.add(formDetails.getDataControlId());
                    continue;
                }
                allFields.add(formDetails);
                if (kind.equals("Initials")) {
                    meItems.add("mInitial");
                } else if (kind.equals("Name")) {
                    meItems.add("mName");
                } else if (kind.equals("Email")) {
                    meItems.add("mEmail");
                } else if (kind.equals("Date")) {
                    meItems.add("mDate");
                }
            }
        }
        // Each addAll puts its list at the front, so the originator's Name, Textbox and Checkbox
        // end up as Textbox, Checkbox, Name.
        allFields.addAll(0, meCheckBoxFields);
        allFields.addAll(0, meTextFields);
        if (!meItems.isEmpty()) {
            // The preview reads its fields from this static map under key 0.
            SignatoriesPreviewActivity.allmTotalCoordinatesListPreview.put(0, allFields);
            Intent intent = new Intent(this, SignatoriesPreviewActivity.class);
            intent.putExtra("data", meItems);
            // "mText" carries only the text box count, while "mCheckBox" and "mTextList" carry the
            // ids.
            intent.putExtra("mText", meTextList.size());
            intent.putExtra("mCheckBox", meCheckBoxList);
            intent.putExtra("mTextList", meTextList);
            intent.putExtra("ISDATA_AVAILABLE", true);
            // The result comes back in onActivityResult under PREVIEW_REQUEST_CODE.
            startActivityForResult(intent, PREVIEW_REQUEST_CODE);
        } else {
            // Without originator fields the confirmation follows at once.
            confirmUpload(list);
        }
    }

    /**
     * The originator placed first signs now or only reviews; otherwise the documents go on for
     * review after the mandatory-field check.
     */
    private void confirmUpload(ArrayList<UploadDocRoot> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle(getResources().getString(R.string.info));
        // Signing is offered only when the first signer is the originator.
        if (!addedUsers.isEmpty() && isMe(addedUsers.get(0))) {
            builder.setMessage(getResources().getString(R.string.sign_now_or_review));
            // Sign fetches the profile first, and onProfileDetailsEvent then opens the sheet.
            builder.setPositiveButton(getResources().getString(R.string.sign), (dialog, which) -> fetchProfileToSign());
            builder.setNeutralButton(getResources().getString(R.string.review_str), new ReviewClickListener(this));
            builder.setNegativeButton(getResources().getString(android.R.string.cancel), new NoOpClickListener(this));
        } else {
            builder.setMessage(getResources().getString(R.string.confirm_upload));
            builder.setPositiveButton(getResources().getString(android.R.string.ok), new ConfirmUploadClickListener(this, list));
            builder.setNegativeButton(getResources().getString(android.R.string.cancel), new CancelDialogClickListener(this));
        }
        builder.show();
    }

    /**
     * Builds one request per document: every signer as a signatory with the coordinates of their
     * fields on that document, and the QR boxes, all mapped onto an A4 page.
     */
    public final ArrayList<UploadDocRoot> buildUploadDocRoots() {
        ArrayList<UploadDocRoot> list = new ArrayList<>();
        for (int i = 0; i < docsDetails.size(); i++) {
            UploadDocRoot root = new UploadDocRoot();
            // The server id comes from UploadDocDetailsActivity.docIdList at the same index, or is
            // 0 when that list is missing or shorter.
            root.documentID = UploadDocDetailsActivity.docIdList != null && UploadDocDetailsActivity.docIdList.size() > i
                    ? UploadDocDetailsActivity.docIdList.get(i) : 0;
            root.documentName = docsDetails.get(i).getFileName();
            try {
                // The whole file is read and Base64-encoded; on an IOException fileData stays
                // unset and the request is still built.
                root.fileData = Base64.encodeToString(Utils.readFileBytes(docsDetails.get(i).getFile()), Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            }
            root.referenceNo = referenceNo;
            // Every document's request gets the same fixed workflowType 1, templateId 0 and
            // signingType 1.
            root.workflowType = 1;
            root.templateId = 0;
            root.signingType = 1;
            root.signatories = new ArrayList<>();
            List<FormDetails> fields = fieldDetailsList.get(i);
            // Every signer is listed on every document, with an empty coordinate list where they
            // have no field.
            for (AddFieldUser user : addedUsers) {
                UploadSignatory signatory = new UploadSignatory();
                signatory.emailId = user.getEmailId();
                signatory.signerType = 1;
                signatory.coordinates = new ArrayList<>();
                if (fields != null) {
                    for (FormDetails formDetails : fields) {
                        UploadCoordinate coordinate = formDetails.getUploadCoordinate();
                        // Fields are matched to signers by e-mail, so two signers with the same
                        // address both get the same fields.
                        if (user.getEmailId().equals(coordinate.emailId)) {
                            // mapToPage rewrites the stored coordinate in place from the view's
                            // current position, so a later rebuild reflects any moved fields.
                            mapToPage(coordinate, formDetails.getView());
                            signatory.coordinates.add(coordinate);
                        }
                    }
                }
                root.signatories.add(signatory);
            }
            root.qrCodeCoordinats = new ArrayList<>();
            List<QRCodeValue> qrValues = qrCodeDetailsList.get(i);
            if (qrValues != null) {
                for (QRCodeValue qr : qrValues) {
                    QRCodeCordinats qrCodeCordinats = new QRCodeCordinats();
                    // QR boxes use offset 120, whereas fields use 100.
                    int[] point = toPagePoint(qr.getPosX(), qr.getPosY(), 120);
                    qrCodeCordinats.left = point[0];
                    qrCodeCordinats.top = point[1];
                    // As with fields, width and height store edges: a point (100, 500) gives left
                    // 100, top 500, height 400 and width 220.
                    qrCodeCordinats.height = point[1] - 100;
                    qrCodeCordinats.width = point[0] + 120;
                    // The 0-based page becomes the 1-based number that is sent.
                    qrCodeCordinats.pageNumber = String.valueOf(qr.getQrCodePagePos() + 1);
                    // Every box is marked for its own page only, with "CURRENT".
                    qrCodeCordinats.selectedPage = "CURRENT";
                    root.qrCodeCoordinats.add(qrCodeCordinats);
                }
            }
            list.add(root);
        }
        return list;
    }

    /**
     * Same mapping as UploadDocDetailsActivity: width holds the right edge and height the upper
     * edge (top + 60).
     */
    private void mapToPage(UploadCoordinate coordinate, View view) {
        int[] point = toPagePoint(view.getX(), view.getY(), 100);
        coordinate.left = point[0];
        coordinate.top = point[1];
        coordinate.width = coordinate.left + 120;
        // Example: top 500 gives height 560.
        coordinate.height = Math.abs(point[1] + 60);
        // Copies the coordinate's mandatory value into the isMandatory field that is sent.
        coordinate.isMandatory = coordinate.mandatory;
    }

    /**
     * View position to A4 points (595 x 842, y from the bottom), less the bottom bar offset.
     */
    private int[] toPagePoint(float x, float y, int offset) {
        // Example: a pdfIv of 1190 by 1684 pixels scales both axes by 0.5. A view at (200, 400)
        // gives x 100 and y 200, which flips to 842 - 200 = 642. With a 150-pixel bar and offset
        // 100, the result is (100, 592).
        double scaleRatioLandscape = 595f / pdfIv.getWidth();
        double scaleRatioPortrait = 842f / pdfIv.getHeight();
        // While the bar height is still 0 this equals -offset, which raises y by offset.
        float spaceDifferencePortrait = bottomNavigation_height - offset;
        int xCord = (int) (x * scaleRatioLandscape);
        int yCord = (int) (y * scaleRatioPortrait);
        // Math.abs folds a point below the page bottom back to a positive distance.
        yCord = Math.abs(842 - yCord) - (int) spaceDifferencePortrait;
        return new int[]{Math.abs(xCord), yCord};
    }

    /**
     * Shows the originator's filled values on their fields and renders the page again.
     */
    public final void populateSignedFieldViews() {
        for (List<FormDetails> fields : fieldDetailsList.values()) {
            for (FormDetails formDetails : fields) {
                // Only the originator's fields have values to show.
                if (!formDetails.isMe()) {
                    continue;
                }
                View view = formDetails.getView();
                // An empty or missing value leaves the field's label in place.
                String controlValue = formDetails.getUploadCoordinate().controlValue;
                switch (formDetails.getTagName()) {
                    case "Name":
                        showValue(view, R.id.ivName, R.id.ivnamePreview, controlValue);
                        break;
                    case "Email":
                        showValue(view, R.id.ivEmail, R.id.ivPreview_email, controlValue);
                        break;
                    case "Date":
                        showValue(view, R.id.ivDate, R.id.ivDatePreview, controlValue);
                        break;
                    case "Textbox":
                        showValue(view, R.id.ivText, R.id.ivtext_Preview, controlValue);
                        break;
                    case "Checkbox": {
                        ImageView preview = view.findViewById(R.id.ivPreview_checkBox);
                        // "1" shows the ticked image, and any other value shows the empty box.
                        preview.setImageResource("1".equals(controlValue) ? R.drawable.check_box_selected : R.drawable.check_box);
                        preview.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ivChkBox).setVisibility(View.GONE);
                        break;
                    }
                    case "Initials":
                        // Initials and signature show the images kept in BaseShowPdf; a null image
                        // leaves the label.
                        showImage(view, R.id.ivInitial, R.id.ivinitial_Preview, BaseShowPdf.initialBitmap);
                        break;
                    case "Signature":
                        showImage(view, R.id.ivSignatorytext, R.id.ivPreview, BaseShowPdf.signatoryBitmap);
                        break;
                    default:
                        break;
                }
            }
        }
        // The page is rendered again, which also resets the visibility to the first page.
        showCurrentPdfPage();
    }

    /**
     * showValue and showImage swap the field's label for its preview view.
     */
    private static void showValue(View view, int labelId, int previewId, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        TextView preview = view.findViewById(previewId);
        preview.setText(value);
        preview.setVisibility(View.VISIBLE);
        view.findViewById(labelId).setVisibility(View.GONE);
    }

    private static void showImage(View view, int labelId, int previewId, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageView preview = view.findViewById(previewId);
        preview.setImageBitmap(bitmap);
        preview.setVisibility(View.VISIBLE);
        view.findViewById(labelId).setVisibility(View.GONE);
    }

    /**
     * The signing options come from the account profile, so it is fetched again first (as
     * UploadDocDetailsActivity and the flexi forms do); onProfileDetailsEvent opens the sheet.
     */
    private void fetchProfileToSign() {
        // The flag ensures that only a fetch started here opens the sign sheet.
        isSignRequested = true;
        showProgressBar();
        // Touches are blocked until onProfileDetailsEvent clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Marking the data stale makes the fetch replace it, and getSubscriberId falls back to the
        // preference meanwhile.
        GetAccountProfileDetailsAPI.getInstance(this).setDataFetched(false);
        GetAccountProfileDetailsAPI.getInstance(this).fetchAccountProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDetailsEvent(Events.GetProfileDetailsEvent event) {
        // The progress and the touch block end on any profile event, even one not asked for here.
        hideProgressBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (isSignRequested) {
            isSignRequested = false;
            // Cleared before the sheet opens, so a later profile event does not open it again.
            showSignSheet();
        }
    }

    /**
     * Signing options allowed for the account: eSignature (type 3), eSign (type 2) and, for a
     * single document, eSign v2 (type 12).
     */
    public final void showSignSheet() {
        boolean isCustomizedSignType3 = UiUtils.hasSignatureType3(this);
        // eSign v2 is offered only when there is exactly one request, that is, one document.
        boolean isCustomizedSignType12 = UiUtils.hasSignatureType12(this) && getUploadDocRoots().size() == 1;
        boolean isCustomizedSignType2 = UiUtils.hasSignatureType2(this);
        // When none of the three is allowed, a dialog explains this and no sheet opens.
        if (!isCustomizedSignType3 && !isCustomizedSignType2 && !isCustomizedSignType12) {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), "Signing option is unavailable for your account in mobile, Please contact Administrator to enable it.", this, false);
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.sign_bottom_sheet_view, null);
        TextView esignature_btn = view.findViewById(R.id.eSignature_tv);
        // esignv_tv and eSignv_tv differ only in letter case and are two different views: eSign
        // and eSign v2.
        TextView esignv_btn = view.findViewById(R.id.esignv_tv);
        TextView esignv2_btn = view.findViewById(R.id.eSignv_tv);
        esignature_btn.setVisibility(isCustomizedSignType3 ? View.VISIBLE : View.GONE);
        // Each divider follows the visibility of its option.
        view.findViewById(R.id.view2).setVisibility(isCustomizedSignType3 ? View.VISIBLE : View.GONE);
        esignv_btn.setVisibility(isCustomizedSignType2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.view3).setVisibility(isCustomizedSignType2 ? View.VISIBLE : View.GONE);
        esignv2_btn.setVisibility(isCustomizedSignType12 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.view4).setVisibility(isCustomizedSignType12 ? View.VISIBLE : View.GONE);

        esignature_btn.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, SignatureCaptureNew.class);
            intent.putExtra("IS_FROM_UPLOAD_WORKFLOW", true);
            // The drawn signature comes back in onActivityResult under SIGNATURE_REQUEST_CODE.
            startActivityForResult(intent, SIGNATURE_REQUEST_CODE);
        });
        esignv_btn.setOnClickListener(v -> {
            dialog.dismiss();
            showProgressBar();
            // The eSign request receives every stored request.
            new OnlineFlexiFormESignRequest(this).initiateFlexiFormEsign(getUploadDocRoots());
        });
        esignv2_btn.setOnClickListener(v -> {
            dialog.dismiss();
            showLocationReasonDialog();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * eSign v2 needs a location and a reason; SubmitLocationReasonClickListener checks both and
     * starts the request.
     */
    public final void showLocationReasonDialog() {
        Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.vtwosigning_dialog);
        // Touching outside does not dismiss the dialog; cancel goes to DismissDialogClickListener.
        dialog.setCanceledOnTouchOutside(false);
        TextInputLayout location_til = dialog.findViewById(R.id.location_til);
        TextInputEditText location_tiet = dialog.findViewById(R.id.location_tiet);
        TextInputLayout reason_til = dialog.findViewById(R.id.reason_til);
        TextInputEditText reason_tiet = dialog.findViewById(R.id.reason_tiet);
        Button submit_button = dialog.findViewById(R.id.submit_button);
        Button cancel_button = dialog.findViewById(R.id.cancel_button);
        cancel_button.setOnClickListener(new DismissDialogClickListener(this, dialog));
        submit_button.setOnClickListener(new SubmitLocationReasonClickListener(this, location_tiet, reason_tiet, location_til, reason_til, dialog));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs its own request and result code pair; any other result, a cancelled
        // preview included, does nothing.
        if (requestCode == PREVIEW_REQUEST_CODE && resultCode == RESULT_OK) {
            // The typed values are already in the shared coordinates; the initials come back as
            // an image.
            HashMap<String, String> keyName = data != null ? (HashMap<String, String>) data.getSerializableExtra("keyName") : null;
            // Missing extras leave initials null and the stored values untouched.
            String initials = keyName != null ? keyName.get("INITIALS_IMAGE") : null;
            if (initials != null) {
                for (List<FormDetails> fields : fieldDetailsList.values()) {
                    for (FormDetails formDetails : fields) {
                        // Every originator initials field on every document gets the same image.
                        if (formDetails.isMe() && "Initials".equals(formDetails.getTagName())) {
                            formDetails.getUploadCoordinate().controlValue = initials;
                        }
                    }
                }
            }
            populateSignedFieldViews();
            // A copy of the stored list goes to the confirmation.
            confirmUpload(new ArrayList<>(getUploadDocRoots()));
        } else if (requestCode == SIGNATURE_REQUEST_CODE && resultCode == SIGNATURE_REQUEST_CODE) {
            // Without result data, the signature stored in preferences is used.
            String signatureImage = data != null ? data.getStringExtra("SIGNATURE_IMAGE")
                    : CustomSharedPreferences.getStringPref(getApplicationContext(), CustomSharedPreferences.SP_KEY.SIGNATURE_DATA);
            if (signatureImage != null && !signatureImage.equals("") && uploadDocRoots != null) {
                for (UploadDocRoot root : uploadDocRoots) {
                    // The first signatory is the originator here, since signing was offered only
                    // when addedUsers starts with them and signatories follow that order.
                    root.signatories.get(0).signatureImage = signatureImage;
                    root.signatories.get(0).signerType = 1;
                }
                // Decoded once for the signature previews.
                byte[] decoded = Base64.decode(signatureImage, Base64.DEFAULT);
                BaseShowPdf.signatoryBitmap = android.graphics.BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                for (int i = 0; i < cachePdfInBitmapFormat.size(); i++) {
                    cachePdfInBitmapFormat.put(i, null);
                }
                populateSignedFieldViews();
                // After signing, field placement ends: save and the bottom bar are hidden and the
                // attachment button appears.
                save_continue.setVisibility(View.GONE);
                bottomNavigation.setVisibility(View.GONE);
                sendToAttachmentBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the attachment screen with the signed requests. As in the other workflows, an
     * originator who signs with the eSignature PIN enters it first (or creates it), and
     * onUploadDocsSigned carries on.
     */
    public void onSendToAttachmentScreen(View view) {
        if (uploadDocRoots != null) {
            boolean isPinSigning = CustomSharedPreferences.getBooleanPref(this, CustomSharedPreferences.SP_KEY.IS_PIN_REQUIRED);
            boolean isPinset = CustomSharedPreferences.getBooleanPref(this, CustomSharedPreferences.SP_KEY.IS_ESIGNATURE_PINSET);
            // Signed means the first signatory of the first document has an image. With PIN
            // signing on, a PIN that is set is asked for and an unset one is created; anything
            // else goes straight on.
            boolean isSign = uploadDocRoots.get(0).signatories.get(0).signatureImage != null;
            if (isSign && isPinSigning && isPinset) {
                showPinSigningDialog(null, null, null, uploadDocRoots);
            } else if (isSign && isPinSigning) {
                showCreatePinDialog(null, null, null, uploadDocRoots);
            } else {
                proceedToAttachment(uploadDocRoots);
            }
        }
    }

    private void proceedToAttachment(List<UploadDocRoot> list) {
        // The list is handed over through static fields, not the intent: it is stored here and in
        // UploadDocsNewAddAttachment.root before the screen starts.
        setUploadDocRoots(list);
        UploadDocsNewAddAttachment.root = list;
        startActivity(new Intent(this, UploadDocsNewAddAttachment.class));
    }

    /**
     * eSign finished: the parameters go on the first document only.
     */
    @Override
    public final <T> void handlePerformESign(T params) {
        // Nothing happens while no requests are stored.
        if (uploadDocRoots == null || uploadDocRoots.isEmpty()) {
            return;
        }
        // Only the first document carries the parameters; params must be an ESignParams or the
        // cast fails.
        uploadDocRoots.get(0).eSignParams = (ESignParams) params;
        proceedToAttachment(uploadDocRoots);
    }

    /**
     * The review comment goes on the first signatory of every document.
     */
    @Override
    public void onDescriptionsSelected(String comment, ArrayList list) {
        List<UploadDocRoot> roots = new ArrayList<>();
        for (Object item : list) {
            // Every item must be an UploadDocRoot; documents without signatories pass through
            // without a comment.
            UploadDocRoot root = (UploadDocRoot) item;
            if (root.signatories != null && !root.signatories.isEmpty()) {
                root.signatories.get(0).reviewerComment = comment;
            }
            roots.add(root);
        }
        proceedToAttachment(roots);
    }

    @Override
    public void onUploadDocsReady(List<UploadDocRoot> root) {
        // Both the ready and the signed callbacks go straight on to the attachment screen.
        proceedToAttachment(root);
    }

    @Override
    public void onUploadDocsSigned(List<UploadDocRoot> root) {
        proceedToAttachment(root);
    }

    // Accessors used by the listeners of this screen

    public static List getUploadDocRoots() {
        return uploadDocRoots;
    }

    public static void setUploadDocRoots(List list) {
        uploadDocRoots = list;
    }

    /**
     * This method and getCachePdfBitmapCache return the same map.
     */
    public static Map<Integer, List<Bitmap>> getCachePdfBitmapTable(AddNewFieldActivity activity) {
        return activity.cachePdfInBitmapFormat;
    }

    public static Map<Integer, List<Bitmap>> getCachePdfBitmapCache(AddNewFieldActivity activity) {
        return activity.cachePdfInBitmapFormat;
    }

    public static Map<Integer, List<QRCodeValue>> getQrCodeDetailsList(AddNewFieldActivity activity) {
        return activity.qrCodeDetailsList;
    }

    public static View getSaveContinueView(AddNewFieldActivity activity) {
        return activity.save_continue;
    }

    public static NameValue getNameValue(AddNewFieldActivity activity) {
        return activity.nameValue;
    }

    public static EmailValue getEmailValue(AddNewFieldActivity activity) {
        return activity.emailValue;
    }

    public static DateValue getDateValue(AddNewFieldActivity activity) {
        return activity.dateValue;
    }

    public static TextValue getTextValue(AddNewFieldActivity activity) {
        return activity.textValue;
    }

    public static CheckBoxValue getCheckBoxValue(AddNewFieldActivity activity) {
        return activity.checkBoxValue;
    }

    /**
     * Lets showPlaceHolderSettings open a sheet again.
     */
    public static void clearButtonClicked(AddNewFieldActivity activity) {
        activity.isButtonClicked = false;
    }

    public static void setFontNameAlign(AddNewFieldActivity activity, String value) {
        activity.fontNameAlign = value;
    }

    public static String getFontNameAlign(AddNewFieldActivity activity) {
        return activity.fontNameAlign;
    }

    public static void setFontNameSize(AddNewFieldActivity activity, String value) {
        activity.fontNameSize = value;
    }

    public static String getFontNameSize(AddNewFieldActivity activity) {
        return activity.fontNameSize;
    }

    public static void setFontNameType(AddNewFieldActivity activity, String value) {
        activity.fontNameType = value;
    }

    public static String getFontNameType(AddNewFieldActivity activity) {
        return activity.fontNameType;
    }

    public static void setFontNameColor(AddNewFieldActivity activity, String value) {
        activity.fontNameColor = value;
    }

    public static String getFontNameColor(AddNewFieldActivity activity) {
        return activity.fontNameColor;
    }

    public static void setValidationValue(AddNewFieldActivity activity, String value) {
        activity.validationValue = value;
    }

    public static String getValidationValue(AddNewFieldActivity activity) {
        return activity.validationValue;
    }

    public static void setIsBold(AddNewFieldActivity activity, int value) {
        activity.isBold = value;
    }

    public static int getIsBold(AddNewFieldActivity activity) {
        return activity.isBold;
    }

    public static void setIsItalic(AddNewFieldActivity activity, int value) {
        activity.isItalic = value;
    }

    public static int getIsItalic(AddNewFieldActivity activity) {
        return activity.isItalic;
    }

    public static void setBoldImgClick(AddNewFieldActivity activity, int value) {
        activity.boldImgClick = value;
    }

    public static int getBoldImgClick(AddNewFieldActivity activity) {
        return activity.boldImgClick;
    }

    public static void setItalicImgClick(AddNewFieldActivity activity, int value) {
        activity.italicImgClick = value;
    }

    public static int getItalicImgClick(AddNewFieldActivity activity) {
        return activity.italicImgClick;
    }

    public static void setEnabledQRCode(AddNewFieldActivity activity, int value) {
        activity.enabledQRCode = value;
    }

    public static int getEnabledQRCode(AddNewFieldActivity activity) {
        return activity.enabledQRCode;
    }

    public static void setMandatoryValue(AddNewFieldActivity activity, int value) {
        activity.mandatoryValue = value;
    }

    public static int getMandatoryValue(AddNewFieldActivity activity) {
        return activity.mandatoryValue;
    }

    public static boolean isMandatory(AddNewFieldActivity activity) {
        return activity.mandatoryValue == 1;
    }

    public static void setMultiLineValue(AddNewFieldActivity activity, int value) {
        activity.multiLineValue = value;
    }

    public static int getMultiLineValue(AddNewFieldActivity activity) {
        return activity.multiLineValue;
    }

    public static void setLocationStr(AddNewFieldActivity activity, String value) {
        activity.locationStr = value;
    }

    public static void setReasonStr(AddNewFieldActivity activity, String value) {
        activity.reasonStr = value;
    }

    /**
     * These write location_str and reason_str, not locationStr and reasonStr.
     */
    public static void setLocationStrAlt(AddNewFieldActivity activity, String value) {
        activity.location_str = value;
    }

    public static void setReasonStrAlt(AddNewFieldActivity activity, String value) {
        activity.reason_str = value;
    }

    /**
     * Opens the settings sheet of one placed field. Exactly one value argument is set, the one of
     * the field's kind; it is matched to the field by its coordinate. The sheet starts from the
     * field's own settings.
     */
    public static void showPlaceHolderSettings(AddNewFieldActivity activity, AddNewFieldActivity context, UploadCoordinate uploadCoordinate, TextView nameTV,
                                               NameValue nameValue, EmailValue emailValue, DateValue dateValue, TextValue textValue, CheckBoxValue checkBoxValue) {
        // A call made while the flag is set is ignored until clearButtonClicked resets it.
        if (activity.isButtonClicked) {
            return;
        }
        activity.isButtonClicked = true;
        // A non-null argument only marks the field's kind; it is replaced by the value stored for
        // this coordinate when that value has the same type. So a sheet opened with the last
        // DateValue still edits the tapped date field.
        Object own = activity.fieldValues.get(uploadCoordinate);
        if (nameValue != null && own instanceof NameValue) nameValue = (NameValue) own;
        if (emailValue != null && own instanceof EmailValue) emailValue = (EmailValue) own;
        if (dateValue != null && own instanceof DateValue) dateValue = (DateValue) own;
        if (textValue != null && own instanceof TextValue) textValue = (TextValue) own;
        if (checkBoxValue != null && own instanceof CheckBoxValue) checkBoxValue = (CheckBoxValue) own;

        activity.fontNameSize = String.valueOf(uploadCoordinate.fontSize);
        activity.fontNameAlign = uploadCoordinate.textAlign;
        activity.fontNameType = uploadCoordinate.fontType;
        activity.fontNameColor = uploadCoordinate.fontColor;
        activity.validationValue = uploadCoordinate.validationType;
        activity.isBold = uploadCoordinate.isBold;
        activity.isItalic = uploadCoordinate.isItalic;
        // The click states start out equal to the saved bold and italic flags.
        activity.boldImgClick = uploadCoordinate.isBold;
        activity.italicImgClick = uploadCoordinate.isItalic;
        activity.enabledQRCode = uploadCoordinate.includeInQRCode;
        activity.mandatoryValue = uploadCoordinate.mandatory;
        activity.multiLineValue = uploadCoordinate.multiLine;

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.field_settings_bottom_sheet, null);
        dialog.setContentView(view);

        AutoCompleteTextView font_size = view.findViewById(R.id.font_size_actv);
        AutoCompleteTextView font_type = view.findViewById(R.id.font_type_actv);
        AutoCompleteTextView font_color = view.findViewById(R.id.font_color_actv);
        AutoCompleteTextView validation = view.findViewById(R.id.validation_actv);
        ImageView align_left_img = view.findViewById(R.id.align_left_img);
        ImageView align_center_img = view.findViewById(R.id.align_center_img);
        ImageView align_right_img = view.findViewById(R.id.align_right_img);
        ImageView style_bold_img = view.findViewById(R.id.style_bold_img);
        ImageView style_italic_img = view.findViewById(R.id.style_italic_img);
        CheckBox enable_qr_code = view.findViewById(R.id.enable_qr_code);
        CheckedTextView mandatory_cb = view.findViewById(R.id.mandatory_cb);
        CheckBox multiline_checkbox = view.findViewById(R.id.multiline_checkbox);

        font_size.setAdapter(new FontTypeAdapter(context, activity.fontSizeList));
        // Passing false to setText shows the current value without filtering the dropdown to it.
        font_size.setText(activity.fontNameSize, false);
        font_size.setOnItemClickListener(new FontSizeItemClickListener(activity, uploadCoordinate));
        font_type.setAdapter(new FontTypeAdapter(context, Arrays.asList(activity.fontStyleList)));
        font_type.setText(activity.fontNameType, false);
        font_type.setOnItemClickListener(new FontTypeItemClickListener(activity, uploadCoordinate, style_bold_img, style_italic_img, context, nameTV));
        font_color.setAdapter(new FontTypeAdapter(context, Arrays.asList(activity.fontColorList)));
        font_color.setText(activity.fontNameColor, false);
        font_color.setOnItemClickListener(new FontColorItemClickListener(activity, uploadCoordinate));
        validation.setAdapter(new FontTypeAdapter(context, Arrays.asList(activity.validationList)));
        validation.setText(activity.validationValue, false);
        validation.setOnItemClickListener(new ValidationItemClickListener(activity, uploadCoordinate));

        // The current alignment gets the highlighted background; a null alignment highlights none
        // of the three.
        align_left_img.setBackground(ContextCompat.getDrawable(context, "Left".equals(activity.fontNameAlign) ? R.drawable.spinner_bg_color_primary : R.drawable.spinner_bg_new));
        align_center_img.setBackground(ContextCompat.getDrawable(context, "Center".equals(activity.fontNameAlign) ? R.drawable.spinner_bg_color_primary : R.drawable.spinner_bg_new));
        align_right_img.setBackground(ContextCompat.getDrawable(context, "Right".equals(activity.fontNameAlign) ? R.drawable.spinner_bg_color_primary : R.drawable.spinner_bg_new));
        align_left_img.setOnClickListener(new AlignLeftClickListener(activity, align_left_img, context, align_center_img, align_right_img, uploadCoordinate));
        align_center_img.setOnClickListener(new AlignCenterClickListener(activity, align_left_img, context, align_center_img, align_right_img, uploadCoordinate));
        align_right_img.setOnClickListener(new AlignRightClickListener(activity, align_left_img, context, align_center_img, align_right_img, uploadCoordinate));

        style_bold_img.setBackground(ContextCompat.getDrawable(context, activity.isBold == 1 ? R.drawable.spinner_bg_color_primary : R.drawable.spinner_bg_new));
        style_italic_img.setBackground(ContextCompat.getDrawable(context, activity.isItalic == 1 ? R.drawable.spinner_bg_color_primary : R.drawable.spinner_bg_new));
        style_bold_img.setOnClickListener(new BoldClickListener(activity, style_bold_img, context, uploadCoordinate));
        style_italic_img.setOnClickListener(new ItalicClickListener(activity, style_italic_img, context, uploadCoordinate));

        enable_qr_code.setChecked(activity.enabledQRCode == 1);
        enable_qr_code.setOnCheckedChangeListener(new QrCodeCheckedChangeListener(activity, enable_qr_code, uploadCoordinate));
        mandatory_cb.setChecked(activity.mandatoryValue == 1);
        // CheckedTextView does not toggle on click by itself, so the mark is set here to match,
        // and MandatoryClickListener handles changes.
        mandatory_cb.setCheckMarkDrawable(mandatory_cb.isChecked() ? R.drawable.check_box_selected : R.drawable.check_box);
        mandatory_cb.setOnClickListener(new MandatoryClickListener(activity, mandatory_cb, uploadCoordinate));
        multiline_checkbox.setChecked(activity.multiLineValue == 1);
        multiline_checkbox.setOnCheckedChangeListener(new MultiLineCheckedChangeListener(activity, multiline_checkbox, uploadCoordinate));

        // Font settings are for text-like fields, the validation and multi-line rows for text
        // boxes, the mandatory row for text boxes and check boxes.
        boolean isTextBox = textValue != null;
        // The non-null value argument picks the rows. A check box hides the font, validation,
        // multi-line and QR rows but shows mandatory; a text box shows all of them; a name, date
        // or e-mail field shows only font and QR.
        view.findViewById(R.id.font_settings_layout).setVisibility(checkBoxValue == null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.validation_layout).setVisibility(isTextBox ? View.VISIBLE : View.GONE);
        multiline_checkbox.setVisibility(isTextBox ? View.VISIBLE : View.GONE);
        mandatory_cb.setVisibility(isTextBox || checkBoxValue != null ? View.VISIBLE : View.GONE);
        enable_qr_code.setVisibility(checkBoxValue == null ? View.VISIBLE : View.GONE);

        // Apply gets every value argument and the dialog, while cancel gets only the dialog.
        view.findViewById(R.id.apply_btn).setOnClickListener(new ApplySettingsClickListener(activity, nameTV, context, nameValue, uploadCoordinate,
                emailValue, dateValue, textValue, checkBoxValue, dialog));
        view.findViewById(R.id.cancel_btn).setOnClickListener(new CancelSettingsClickListener(activity, dialog));
        dialog.show();
    }
}
