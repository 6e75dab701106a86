/*
 * Apart from two full addresses, every endpoint name is a relative path segment. The static final
 * String values are compile-time constants that are inlined into the classes using them, so
 * changing one requires recompiling every caller. The non-final ones are read at runtime and can
 * be reassigned. Some names share a value, so editing one of them does not change its twin.
 */
package com.dalvetix.emSigner.utils;

import java.util.Arrays;
import java.util.List;

/*
This is the constant class to hold all the values related to API, URls, and other application related constants.
 */
public class AppConstants {

    public static final String PHOTO_ALBUM = "NAT";

    /**
     * The only base address here, and not final, so other code can swap it at runtime; readers see
     * the new value because it is read rather than inlined.
     */
    public static String A_BASE_URL = "https://api.portal.example/api/";

    /**
     * These non-final names end in "?" or "=", so callers append the parameters or a value
     * themselves.
     */
    public static String INACTIVE_DOCUMENT = "MobMarkAsInactive?";

    public static String MENU_ACCESS = "MobCheckMenuAccess?";

    /**
     * Same path as GET_DOCUMENT_DETAILS_BY_ID, with the documentId parameter already started;
     * appending 42 yields MobGetDocumentDetailsById?documentId=42.
     */
    public static String GET_SIGNLE_DOC_DETAILS_BY_ID = "MobGetDocumentDetailsById?documentId=";

    public static String LIST_DOCUMENTS = "MobListBulkDocuments?lotId=";

    public static String BULK_DOWNLOAD_DOCS = "MobBulkDownload?lotId=";

    /**
     * From here on, every endpoint name is final and has no query part.
     */
    public static final String BULK_SIGN_DOCS = "MobBulkSign";

    public static final String BULK_INITIATE_ESIGN = "MobBulkInitiateEsignMySignature";

    public static final String INITIATE_NORMAL_ESIGN = "MobInitiateEsignMySignature";

    public static final String GETALL_COMMENTS = "MobGetWorkflowComments";

    public static final String POST_COMMENTS = "MobAddComments";

    public static final String GET_OTP_ESIGN = "Mobgetotpforesign";

    public static final String VALIDATE_OTP_ESIGNATURE = "MobValidateOTPforeSignature";

    public static final String DOWNLOAD_CERTIFICATE = "MobDownloadCertificate";

    /**
     * Holds the same value as DOCUMENT_WORKFLOW_DETAILS.
     */
    public static final String WORKFLOW_DOWNLOAD = "MobDownloadWorkflowDocuments";

    public static final String INIT_AND_SIGN = "MobOnlineFlexiform";

    public static final String CUSTOMER_URL = "MobGenerateOtp";

    public static final String CUSTOMER_LOGIN_URL = "MobValidateOTPLogin";

    /**
     * Already a complete address, unlike the path-segment names around it.
     */
    public static final String UPDATE_URL = "https://www.portal.example/downloads/version.json";

    public static final String GET_REGIONS = "MobGetRegionURL";

    public static final String LOGIN_URL = "MobValidateLogin";

    public static final String GET_PROFILE_DETAILS = "MobAccountProfile";

    /**
     * The only segment that has a leading folder before the endpoint name.
     */
    public static final String SAVE_FINGER_PRINT = "FingerprintAPI/MobSaveFingerPrint";

    public static final String CHECK_SUBSCRIBER_AUTHENTICATION = "MobCheckSubscriberLoginAuthentication";

    public static final String AUTHENTICATE_PIN = "MobValidateHSMPIN";

    public static final String SET_HSM_PIN = "MobSetHSMPassword";

    public static final String ESIGNATURE = "MobeSignature";

    public static final String FORGOT_PASSWORD = "MobForgotPassword";

    public static final String CHANGE_PASSWORD = "MobChangePassword";

    public static final String FORGOT_ESIGNATURE_PIN = "MobForgoteSignaturePIN";

    public static final String SET_ESIGNATURE_PIN = "MobSeteSignaturePin";

    public static final String INIT_ESIGN = "MobInitiateEsign";

    public static final String DOCUMENT_STORE = "MobGetAllDocuments";

    /**
     * Same value as WORKFLOW_DOWNLOAD.
     */
    public static final String DOCUMENT_WORKFLOW_DETAILS = "MobDownloadWorkflowDocuments";

    /**
     * DRAFTS_GET_DOCUMET_DETAILS and DRAFTS_GET_DOCUMENT_DETAILS_BY_ID hold the same value.
     */
    public static final String DRAFTS_GET_DOCUMET_DETAILS = "MobGetFileData";

    public static final String DRAFTS_GET_DOCUMENT_DETAILS_BY_ID = "MobGetFileData";

    public static final String UPLOAD_DOCUMENTS = "MobDocumentupload";

    public static final String HSM_Certificateslist = "MobGetHSMCertificateList";

    public static final String GETPASSWORD_SETTINGS_INFO = "MobGetPwdSettingsInfo";

    public static final String GET_DASH_BOARD_SUMMARY = "MobGetDashboardSummary";

    public static final String GETDOCUMENTSBYSTATUS = "MobGetDocumentsByStatus";

    public static final String GET_USERS = "MobGetAllSignersForSign";

    public static final String CREATEWORKFLOWS = "MobInitiateWorkflow";

    public static final String GETFLEXI_CONTROL_DETAILS = "MobGetFlexiformControldetails";

    public static final String GETFLEXI_TEMPLATE_DETAILS = "MobGetFlexiFormTemplateDetails";

    public static final String GET_SIGNER_ATTACHMENT = "MobGetSignerAttachments";

    public static final String INITIATE_FLEXI_FORM = "MobInitiatePFWorkflow";

    public static final String GETCONTROLS_MYSIGNATURE = "MobGetControlDetailsForMySignature";

    public static final String LIST_ATTACHMENTS = "MobGetWorkflowAttachments";

    public static final String SAVE_ATTACHMENTS = "MobAddAttachments";

    public static final String SAVE_CUSTOM_STATUS = "MobsaveCustomStatus";

    public static final String GET_LATEST_SIGNATORIES = "MobGetLatestSignature";

    public static final String GET_CUSTOM_STATUSES = "MobGetCustomStatus";

    public static final String DELETE_ATTACHMENT = "MobDeleteAttachment";

    public static final String GETDOCUMENT_LOG_DEATAILS = "MobGetDocumentLog";

    public static final String DECLINE_DOCUMENT = "MobDeclineWorkflow";

    public static final String DELEGATE_USER_LIST = "MobGetUserForDelegate";

    public static final String RECALL_DOCUMENT = "MobRecallWorkflow";

    public static final String CREATE_ADHOCUSER = "MobCreateAdhocUser";

    public static final String CHECK_REFERENCE_NO_EXISTS = "MobCheckReferenceNoExists";

    public static final String DELEGATE_WORKFLOW = "MobDelegateWorkflow";

    public static final String GET_ESIGN_STATUS = "MobGetEsignStatus";

    public static final String GET_DOCUMENT_IDS = "MobGetDocumentId";

    public static final String GET_PRICING = "MobGetPricing";

    public static final String CREATE_FREE_TRAIL = "MobFreeTrial";

    public static final String INITITATE_PERURISIGN = "MobInitiatePeruriSign";

    public static final String GET_USER_LOGIN_MODES = "MobGetUserLoginModes";

    public static final String SEND_REMINDER = "MobSendReminder";

    /**
     * Query-free counterpart of GET_SIGNLE_DOC_DETAILS_BY_ID.
     */
    public static final String GET_DOCUMENT_DETAILS_BY_ID = "MobGetDocumentDetailsById";

    public static final String GET_DOCUMENT_INFO = "MobGetWorkflowInfo";

    public static final String LIST_TEMPLATES = "MoblistTemplates";

    public static final String INITIATE_ONLINE_FLEXI_FORM_ESIGN = "MobInitiateOnlineFlexiEsign";

    public static final String LIST_TEMPLATES_LINK_WORKFLOW = "MobGetTemplatesForLinkWorkflow";

    public static final String DELETE_COMMENT = "MobDeleteComment";

    public static final String UPDATE_COMMENT = "MobUpdateComment";

    public static final String SHARE_DOCUMENT = "MobShareDocuments";

    public static final String RECALLED_REMARKS = "MobGetRecalledRemarks";

    public static final String DECLINE_REMARKS = "MobGetDeclinedRemarks";

    public static final String VALIDATION_REPORT = "MobValidateSignedFile";

    /**
     * Fixed-size list from Arrays.asList, so set works but add or remove throws
     * UnsupportedOperationException. The entries are lowercase and contains is case-sensitive, so
     * "JPG" matches only after it is lowercased.
     */
    public static final List<String> FILE_EXTN = Arrays.asList(
            "jpg",
            "jpeg",
            "png");
}
