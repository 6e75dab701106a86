/*
 * Declares the signing back end's HTTP endpoints as a Retrofit service interface. Retrofit builds
 * the implementation at runtime from the annotations, so each method only describes a request: its
 * verb, its path relative to the base URL, its headers, query parameters and body, and the model
 * type the reply is converted into. A caller gets a Call, which sends nothing until execute or
 * enqueue runs it, and each Call object can run only once, so a retry needs clone. Headers come in
 * either as a map the caller builds or as a single Authorization value. Several paths are declared
 * more than once with different request or response models, so the method picked at the call site
 * decides how the same reply is parsed.
 */
package com.dalvetix.emSigner.retrofit;

import com.dalvetix.emSigner.base.addattachment.model.DownloadAttachmentResponse;
import com.dalvetix.emSigner.base.addattachment.model.GetAttachmentResponse;
import com.dalvetix.emSigner.base.addattachment.model.PasswordRoot;
import com.dalvetix.emSigner.comments.models.NewDocumentIdResponse;
import com.dalvetix.emSigner.common.Signatories.SignatoryRoot;
import com.dalvetix.emSigner.common.models.UpdateResponse;
import com.dalvetix.emSigner.dashboard.model.DashboardSummary;
import com.dalvetix.emSigner.dashboard.model.DocumentByStatusRequest;
import com.dalvetix.emSigner.dashboard.model.ForgotPinRoot;
import com.dalvetix.emSigner.dashboard.model.IndividualDocsDetailsModel;
import com.dalvetix.emSigner.dashboard.model.LastestSignatoriesRoot;
import com.dalvetix.emSigner.dashboard.model.SetPINRoot;
import com.dalvetix.emSigner.dashboard.model.ValidateOTPRoot;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkFinaleSignRequest;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkeSignRoot;
import com.dalvetix.emSigner.dashboard.model.customstatus.FinalSavedCustomStatus;
import com.dalvetix.emSigner.dashboard.model.customstatus.StatusRoot;
import com.dalvetix.emSigner.dashboard.model.docsdetailsbyid.DocsDetailsByIdResponse;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftRoot;
import com.dalvetix.emSigner.dashboard.model.draftsResponseModel.DraftResponseRoot;
import com.dalvetix.emSigner.dashboard.model.esignaturemodel.ESignatureModel;
import com.dalvetix.emSigner.dashboard.model.peruri.InitPeruriResponse;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.eSignv3.model.ESignStatusRoot;
import com.dalvetix.emSigner.eSignv3.model.GetOtpResponse;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitESignFlexiRequest;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitEsignV2Response.InitEsignV2Response;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.InitEsignRequest;
import com.dalvetix.emSigner.fingerprint.models.FingerPrintData;
import com.dalvetix.emSigner.flexiform.data.ControlDetailsResponse;
import com.dalvetix.emSigner.flexiform.model.ControlRoot;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateRoot;
import com.dalvetix.emSigner.flexiform.model.InitFlexiFormResponse;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.freetrail.models.FreeTrailModel;
import com.dalvetix.emSigner.freetrail.models.FreeTrailResponse;
import com.dalvetix.emSigner.login.model.CustomerLoginResponse;
import com.dalvetix.emSigner.models.ChangePasswordRoot;
import com.dalvetix.emSigner.models.HSMCertificatesResponse;
import com.dalvetix.emSigner.models.ProfileDetailsRoot;
import com.dalvetix.emSigner.models.RegionRoot;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.normalworkflow.models.InitESignNormalReq;
import com.dalvetix.emSigner.normalworkflow.models.InitNormalWorkflowResponse;
import com.dalvetix.emSigner.normalworkflow.models.NormalWorkflowDocsRequest;
import com.dalvetix.emSigner.normalworkflow.models.NormalWorkflowDocsResponse;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.retrofit.addAttachments.DeleteAttachmentsRequest;
import com.dalvetix.emSigner.retrofit.addAttachments.SaveAttachmentsRequest;
import com.dalvetix.emSigner.retrofit.bulkSign.SendBulkSignDataRequest;
import com.dalvetix.emSigner.retrofit.checkSubscriber.CheckSubscriberLoginRequest;
import com.dalvetix.emSigner.retrofit.checkSubscriber.CheckSubscriberLoginResponse;
import com.dalvetix.emSigner.retrofit.comments.AddCommentsRequest;
import com.dalvetix.emSigner.retrofit.comments.DeleteCommentRequest;
import com.dalvetix.emSigner.retrofit.comments.UpdateCommentRequest;
import com.dalvetix.emSigner.retrofit.createPinForEsignature.CreatePinRequest;
import com.dalvetix.emSigner.retrofit.createPinForEsignature.ValidateOTPESignature;
import com.dalvetix.emSigner.retrofit.customstatus.SaveCustomRequest;
import com.dalvetix.emSigner.retrofit.declined.DeclinedDocument;
import com.dalvetix.emSigner.retrofit.delegateDocument.DelegateDocument;
import com.dalvetix.emSigner.retrofit.login.ForgotPasswordResponse;
import com.dalvetix.emSigner.retrofit.login.LoginRequest;
import com.dalvetix.emSigner.retrofit.login.LoginResponse;
import com.dalvetix.emSigner.retrofit.login.LoginWithOTPRequest;
import com.dalvetix.emSigner.retrofit.peruriSign.InitiatePeruriSignRequest;
import com.dalvetix.emSigner.retrofit.planningPricing.PlanningPricingResponse;
import com.dalvetix.emSigner.retrofit.recalledDocument.RecalledDocumentRequest;
import com.dalvetix.emSigner.retrofit.setHSMPassword.SetHSMPassword;
import com.dalvetix.emSigner.retrofit.shareDocument.ShareDocumentRequest;
import com.dalvetix.emSigner.retrofit.shareDocument.ShareDocumentResponseBody;
import com.dalvetix.emSigner.retrofit.validationReport.ValidationReport;
import com.dalvetix.emSigner.signerattachment.model.SignerAttachmentDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CheckReferenceNumberRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CreateAdhocUser;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CreateAdhocUserResponse;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadResponse;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadRoot;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The paths have no leading slash, so Retrofit appends them to the path of the configured base
 * URL, and that base URL has to end in "/". Query and header names go out exactly as written, so
 * "documentid", "documentId" and "DocumentId" are three different keys and must keep their case
 * when edited.
 */
public interface ServiceApi {

    //Profile Details
    @GET("MobAccountProfile")
    Call<ProfileDetailsRoot> accountProfile(@HeaderMap Map<String, String> headers);

    //Login
    @POST("MobValidateLogin")
    Call<LoginResponse> userLogin(@HeaderMap Map<String, String> headers, @Body LoginRequest requestBody);

    /**
     * The Map named userId is sent as request headers, one header per entry, and the id itself
     * travels in the userId query parameter. When id is null, Retrofit leaves the userId key out
     * of the URL instead of sending it empty.
     */
    @GET("MobGetPwdSettingsInfo")
    Call<PasswordRoot> getPasswordSettings(@HeaderMap Map<String, String> userId, @Query("userId") String id);

    //Change password
    @POST("MobChangePassword")
    Call<ChangePasswordRoot> getChangePassword(@HeaderMap Map<String, String> headers, @Body ChangePasswordRequest requestBody);

    //Drafts
    @POST("MobGetAllDocuments")
    Call<FragmentNavData> documentStore(@HeaderMap Map<String, String> headers, @Body DocumentByStatusRequest statusRequest);

    //ListTemplate Data
    @GET("MoblistTemplates")
    Call<com.dalvetix.emSigner.retrofit.templatesList.Root> templatesList(@HeaderMap Map<String, String> headers);

    //TemplateLinks List
    @GET("MobGetTemplatesForLinkWorkflow")
    Call<com.dalvetix.emSigner.retrofit.templatesList.Root> templatesLinksList(@HeaderMap Map<String, String> headers);

    //UploadDocs with details
    @POST("MobOnlineFlexiform")
    Call<UploadResponse> uploadDocDetails(@HeaderMap Map<String, String> headers, @Body List<UploadDocRoot> uploadDocRoot);

    //UploadDocs with details multiple
    //MobInitiateOnlineFlexiEsign
    @POST("MobInitiateOnlineFlexiEsign")
    Call<Root<InitESignResponse>> initiateOnlineFlexiFormEsign(@HeaderMap Map<String, String> headers, @Body List<UploadDocRoot> uploadDocRoot);

    //UploadDocs with details multipleV2
    //initiateOnlineFlexiFormEsignV2
    @POST("MobInitiateOnlineFlexiEsign")
    Call<Root<InitEsignV2Response>> initiateOnlineFlexiFormEsignV2(@HeaderMap Map<String, String> headers, @Body List<UploadDocRoot> uploadDocRoot);

    //Upload Doc
    @POST("MobDocumentupload")
    Call<Root<List<NormalWorkflowDocsResponse>>> uploadDocuments(@HeaderMap Map<String, String> headers, @Body List<NormalWorkflowDocsRequest> workflowDocsRequest);

    //GetRegion
    @GET("MobGetRegionURL")
    Call<RegionRoot> getRegions(@HeaderMap Map<String, String> headers);

    //GetFlexiForm TemplateDetails
    @GET("MobGetFlexiFormTemplateDetails")
    Call<FlexiFormTemplateRoot> getFlexiFormTemplateDetails(@HeaderMap Map<String, String> headers, @Query("categoryId") int categoryId);

    /** The update check's address when the UPDATE_CHECK_URL setting holds none. */
    String UPDATE_URL = "https://updates.example/downloads/version.json";

    /**
     * url is absolute (UPDATE_URL or the UPDATE_CHECK_URL setting), so Retrofit ignores the base
     * URL here, whatever region is configured.
     */
    @GET
    Call<UpdateResponse> updateURL(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * The generic argument of the shared Root wrapper tells the converter which payload type to
     * build inside it, so changing InitNormalWorkflowResponse changes only how the reply is
     * parsed, not the request that is sent.
     */
    @POST("MobInitiateWorkflow")
    Call<Root<InitNormalWorkflowResponse>> initiateWorkflow(@HeaderMap Map<String, String> headers, @Body InitNormalWorkflowReq normalWorkflowReq);

    /**
     * The reply payload is read as a plain String inside Root, so any structure in it has to be
     * parsed by the caller.
     */
    @POST("MobAddAttachments")
    Call<Root<String>> addAttachments(@HeaderMap Map<String, String> headers, @Body SaveAttachmentsRequest saveAttachmentsRequest);

    /**
     * The query key is capitalised as CountryCode, and a null countryCode omits it entirely.
     */
    @GET("MobGetPricing")
    Call<PlanningPricingResponse> getPlanningPricingDetails(@HeaderMap Map<String, String> headers, @Query("CountryCode") String countryCode);

    /**
     * Only the Authorization header is set here, from token. documentStore posts the same
     * DocumentByStatusRequest type to MobGetAllDocuments with the full header map, and both parse
     * into FragmentNavData.
     */
    @POST("MobGetDocumentsByStatus")
    Call<FragmentNavData> getDocumentsByStatus(@Header("Authorization") String token, @Body DocumentByStatusRequest request);

    /**
     * getBulkInitiateESignMySignature uses the same path but posts a prebuilt JSONObject with only
     * an Authorization header. This variant takes a typed BulkeSignRoot and the whole header map.
     */
    @POST("MobBulkInitiateEsignMySignature")
    Call<Root<InitESignResponse>> bulkInitiateEsignMySignature(@HeaderMap Map<String, String> headers, @Body BulkeSignRoot bulkeSignRoot);

    /**
     * Checks one reference number, passed as the capitalised ReferenceNo query key.
     */
    @GET("MobCheckReferenceNoExists")
    Call<CheckReferenceNumberRoot> checkReferenceNoExists(@HeaderMap Map<String, String> headers, @Query("ReferenceNo") String referenceNo);

    /**
     * The payload is a list of certificate models inside Root, so an empty list and a missing
     * payload are different outcomes for the caller.
     */
    @GET("MobGetHSMCertificateList")
    Call<Root<List<HSMCertificatesResponse>>> getHSMCertificateList(@HeaderMap Map<String, String> headers);

    /**
     * There is no body or query parameter, so the Authorization header is the only
     * request-specific data this POST carries.
     */
    @POST("MobForgoteSignaturePIN")
    Call<ForgotPinRoot> forgotEsignaturePin(@Header("Authorization") String authorization);

    /**
     * Both ids are primitives and can never be null, so both keys always appear in the query. For
     * example, pfDocumentId 1234567890123 and templateId 7 become
     * pfdocumentId=1234567890123&templateId=7.
     */
    @GET("MobGetFlexiformControldetails")
    Call<Root<ControlDetailsResponse>> GetFlexiFormControlDetails(@Header("Authorization") String authorization, @Query("pfdocumentId") long pfDocumentId, @Query("templateId") int templateId);

    /**
     * getControlDetailsForMySignature shares this path but is keyed by a lowercase workflowid and
     * parses into a bare ControlRoot. This variant sends documentId and password and wraps the
     * reply in Root. A null password drops only the password key.
     */
    @GET("MobGetControlDetailsForMySignature")
    Call<Root<ControlRoot>> GetControlDetailsForMySignaturePassword(@Header("Authorization") String authorization, @Query("documentId") int documentId, @Query("templateId") int templateId, @Query("password") String password);

    /**
     * esignatureModel posts to the same MobeSignature path with an ESignatureModel body. Both
     * variants expect a Boolean inside Root, so the two bodies share one result contract.
     */
    @POST("MobeSignature")
    Call<Root<Boolean>> esignature(@Header("Authorization") String authorization, @Body PFSignatureRequest pfSignatureRequest);

    /**
     * Sends no headers at all, only the EmailId query. The reply's payload is parsed as an
     * Integer.
     */
    @GET("MobGenerateOtp")
    Call<Root<Integer>> generateOTP(@Query("EmailId") String emailId);

    /**
     * sendBulkRoot, sendBulkSignData, sendBulkSignV3Data and getBulkSign all post to MobBulkSign
     * with only an Authorization header. They differ just in the body model, which the converter
     * serialises as given.
     */
    @POST("MobBulkSign")
    Call<Root> sendBulkRoot(@Header("Authorization") String authorization, @Body BulkRoot bulkRoot);

    /**
     * Same endpoint and reply type as sendBulkRoot, with a SendBulkSignDataRequest body.
     */
    @POST("MobBulkSign")
    Call<Root> sendBulkSignData(@Header("Authorization") String authorization, @Body SendBulkSignDataRequest sendBulkSignDataRequest);

    /**
     * Same endpoint again; the parameter name matches sendBulkSignData but the body type is
     * BulkFinaleSignRequest.
     */
    @POST("MobBulkSign")
    Call<Root> sendBulkSignV3Data(@Header("Authorization") String authorization, @Body BulkFinaleSignRequest sendBulkSignDataRequest);

    /**
     * This Root is fully qualified because the imported Root is com.dalvetix.emSigner.models.Root.
     * The log response is a different class.
     */
    @GET("MobGetDocumentLog")
    Call<com.dalvetix.emSigner.retrofit.logDetails.Root> documentLogDetails(@Header("Authorization") String authorization, @Query("documentId") int documentId);

    @GET
    Call<Root> inActiveDocument(@Url String url, @Header("Authorization") String token);

    //MobDeleteAttachment
    @POST("MobDeleteAttachment")
    Call<Root<Integer>> deleteAttachments(@HeaderMap Map<String, String> headers, @Body DeleteAttachmentsRequest deleteAttachmentsRequest);

    /**
     * Posts the ESignatureModel body to the path used by esignature and expects the same Boolean
     * payload.
     */
    @POST("MobeSignature")
    Call<Root<Boolean>> esignatureModel(@Header("Authorization") String authorization, @Body ESignatureModel esignatureModel);

    // Log Details
    @GET("MobGetDocumentDetailsById")
    Call<Root<AllDocumentsDetailsResponse>> getAllDocumentsDetailsResponse(@Header("Authorization") String authorization, @Query("workflowId") long workflowId, @Query("isEncripted") boolean isEncripted);

    // Free Trail
    @POST("MobFreeTrial")
    Call<FreeTrailResponse> creatFreeTrailAccount(@HeaderMap Map<String, String> headers, @Body FreeTrailModel freeTrailModel);

    /**
     * The transaction id goes in the capitalised TransactionId key, so a status lookup sends one
     * id per call.
     */
    @GET("MobGetEsignStatus")
    Call<ESignStatusRoot> getEsignStatus(@HeaderMap Map<String, String> headers, @Query("TransactionId") String transactionId);

    /**
     * Uses the same path as getRegions but sends no headers, only an emailId query. It parses into
     * the preLogin Root rather than RegionRoot, so the two calls are not interchangeable at the
     * call site.
     */
    @GET("MobGetRegionURL")
    Call<com.dalvetix.emSigner.retrofit.preLogin.Root> getRegionsByEmail(@Query("emailId") String emailID);

    /**
     * Combines the caller's header map with an emailId query key and parses into the loginModes
     * Root model.
     */
    @GET("MobGetUserLoginModes")
    Call<com.dalvetix.emSigner.retrofit.loginModes.Root> getLoginTypesByEmail(@HeaderMap Map<String, String> headers, @Query("emailId") String emailID);

    /**
     * Takes only the header map, so whose signature is returned depends on what those headers
     * identify.
     */
    @GET("MobGetLatestSignature")
    Call<LastestSignatoriesRoot> getLatestSignatories(@HeaderMap Map<String, String> headers);

    /**
     * The reply is an InitFlexiFormResponse inside Root, built from the InitPFRequest body.
     */
    @POST("MobInitiatePFWorkflow")
    Call<Root<InitFlexiFormResponse>> initiatePFWorkflow(@HeaderMap Map<String, String> headers, @Body InitPFRequest initPFRequest);

    /**
     * The path has a FingerprintAPI/ segment but no leading slash, so it still resolves under the
     * base URL's path. No header is sent, so only the body identifies the data.
     */
    @POST("FingerprintAPI/MobSaveFingerPrint")
    Call<Root> saveFingerPrint(@Body FingerPrintData fingerPrintData);

    //Delegate User WorkFlow
    @GET("MobGetUserForDelegate")
    Call<SignatoryRoot> getDelegateUserList(@Header("Authorization") String token);

    /**
     * Reads custom statuses with only the Authorization header. saveCustomStatus below writes them
     * back under the same token.
     */
    @GET("MobGetCustomStatus")
    Call<StatusRoot> getCustomStatus(@Header("Authorization") String token);

    /**
     * The reply is a FinalSavedCustomStatus model rather than the shared Root wrapper.
     */
    @POST("MobsaveCustomStatus")
    Call<FinalSavedCustomStatus> saveCustomStatus(@Header("Authorization") String token, @Body SaveCustomRequest saveCustomRequest);

    //Dashboard Summary
    @GET("MobGetDashboardSummary")
    Call<DashboardSummary> getDashboardSummaryByStatus(@HeaderMap Map<String, String> headers, @Query("status") String status);

    /**
     * Parses into CustomerLoginResponse, a different model from the LoginResponse that userLogin
     * returns for password login.
     */
    @POST("MobValidateOTPLogin")
    Call<CustomerLoginResponse> loginWithOTP(@HeaderMap Map<String, String> headers, @Body LoginWithOTPRequest loginWithOTPRequest);

    //Multi File get the Doc Details
    @GET("MobGetFileData")
    Call<Root<List<DownloadAttachmentResponse>>> getDraftsDocDetailsById(@Header("Authorization") String token, @Query("documentid") int downloadAttachmentsRequest);

    /**
     * The query key is documentid, but the value comes from the workFlowID argument, so callers
     * must pass the id this key expects.
     */
    @GET("MobDownloadCertificate")
    Call<Root> downloadCertificate(@Header("Authorization") String token, @Query("documentid") int workFlowID);

    //Dashboard Doc details Doc id
    //MobGetDocumentDetailsById
    @GET("MobGetDocumentDetailsById")
    Call<Root<DocsDetailsByIdResponse>> getDocumentDetailsById(@Header("Authorization") String token, @Query("workflowId") long workFlowID, @Query("isEncripted") boolean isEncripted);

    /**
     * Adds a capitalised Password key between workflowId and isEncripted. Retrofit writes query
     * keys in parameter order, e.g. workflowId=5&Password=x&isEncripted=false. With password null
     * the key is dropped, and the request matches getDocumentDetailsById.
     */
    @GET("MobGetDocumentDetailsById")
    Call<Root<DocsDetailsByIdResponse>> getDocumentDetailsByIdPassword(@Header("Authorization") String token, @Query("workflowId") long workFlowId, @Query("Password") String password, @Query("isEncripted") boolean isEncripted);

    /**
     * WorkFlowId is sent from a String here, but from a long in downloadWorkflowDocuments and
     * documentWorkFlowDetails. The long 42 and the String "42" give the same query, yet the
     * replies are parsed into different models.
     */
    @GET("MobGetDocumentId")
    Call<Root<List<NewDocumentIdResponse>>> getDocumentIds(@HeaderMap Map<String, String> headers, @Query("WorkFlowId") String workFlowId);

    //Add Comments
    @POST("MobAddComments")
    Call<Root> addComments(@Header("Authorization") String token, @Body AddCommentsRequest addCommentsRequest);

    //Dashboard Doc details Doc id
    //MobGetDocumentDetailsById
    @GET("MobGetDocumentDetailsById")
    Call<Root<IndividualDocsDetailsModel>> getDocumentDetailsByIdGetDocsDetailsPassword(@Header("Authorization") String token, @Query("documentId") long documentId, @Query("workflowType") int workflowType, @Query("password") String password);

    /**
     * Shares the path with getDocumentDetailsById but is keyed by documentId and workflowType
     * instead of workflowId and isEncripted, and parses into IndividualDocsDetailsModel. The
     * password variant above differs only by its lowercase password key.
     */
    @GET("MobGetDocumentDetailsById")
    Call<Root<IndividualDocsDetailsModel>> getDocumentDetailsByIdGetDocsDetails(@Header("Authorization") String token, @Query("documentId") long documentId, @Query("workflowType") int workflowType);

    /**
     * Looks up attachments by the capitalised SignerAttachmentId key and returns them as a list
     * inside Root.
     */
    @GET("MobGetSignerAttachments")
    Call<Root<List<SignerAttachmentDetails>>> getSignerAttachments(@HeaderMap Map<String, String> headers, @Query("SignerAttachmentId") int signerAttachmentId);

    /**
     * Uses a lowercase workflowid key and parses into a bare ControlRoot, unlike the Root-wrapped
     * password variant of this path.
     */
    @GET("MobGetControlDetailsForMySignature")
    Call<ControlRoot> getControlDetailsForMySignature(@Header("Authorization") String token, @Query("workflowid") long workFlowId, @Query("templateId") int templateId);

    /**
     * The parent document is passed as ParentDocumentID, with each letter of ID capitalised
     * exactly as the key is written.
     */
    @GET("MobGetWorkflowAttachments")
    Call<Root<List<GetAttachmentResponse>>> getListWorkflowAttachments(@HeaderMap Map<String, String> headers, @Query("ParentDocumentID") int parentDocumentID);

    /**
     * MobGetFileData is declared three times. This one parses into DraftRoot.
     * draftsGetDocumentResponsefromBaseNav sends the same request into DraftResponseRoot.
     * getDraftsDocDetailsById sends only an Authorization header with an int id and expects a
     * list.
     */
    @GET("MobGetFileData")
    Call<DraftRoot> draftsGetDocumentDetails(@HeaderMap Map<String, String> headers, @Query("documentid") long documentID);

    //Mob Get FileData
    @GET("MobGetFileData")
    Call<DraftResponseRoot> draftsGetDocumentResponsefromBaseNav(@HeaderMap Map<String, String> headers, @Query("documentid") long documentID);

    /**
     * Posts a single UploadRoot object, whereas initiateOnlineFlexiFormEsign posts a List of
     * UploadDocRoot to the same path. The first serialises as a JSON object and the second as an
     * array.
     */
    @POST("MobInitiateOnlineFlexiEsign")
    Call<Root<InitESignResponse>> callEsignNotList(@HeaderMap Map<String, String> headers, @Body UploadRoot uploadRoot);

    /**
     * Identical request to callEsignNotList; only the payload model, InitEsignV2Response, differs.
     */
    @POST("MobInitiateOnlineFlexiEsign")
    Call<Root<InitEsignV2Response>> callEsignV2(@HeaderMap Map<String, String> headers, @Body UploadRoot uploadRoot);

    /**
     * initiateEsignV2MySignature sends the same InitEsignRequest to this path. The two differ only
     * in which response model the reply is converted into.
     */
    @POST("MobInitiateEsignMySignature")
    Call<Root<InitESignResponse>> initiateEsignV3MySignature(@HeaderMap Map<String, String> headers, @Body InitEsignRequest initEsignRequest);

    /**
     * V2 counterpart of initiateEsignV3MySignature, parsing the reply as InitEsignV2Response.
     */
    @POST("MobInitiateEsignMySignature")
    Call<Root<InitEsignV2Response>> initiateEsignV2MySignature(@HeaderMap Map<String, String> headers, @Body InitEsignRequest initEsignRequest);

    /**
     * Sends only the Authorization header and parses into the validationReport Root model rather
     * than the shared Root wrapper.
     */
    @POST("MobValidateSignedFile")
    Call<com.dalvetix.emSigner.retrofit.validationReport.Root> validationReport(@Header("Authorization") String token, @Body ValidationReport validationReport);

    /**
     * MobInitiateEsign has four declarations: two request models (InitESignFlexiRequest and
     * InitESignNormalReq) each paired with two response models (InitESignResponse and
     * InitEsignV2Response).
     */
    @POST("MobInitiateEsign")
    Call<Root<InitESignResponse>> initiateEsign(@HeaderMap Map<String, String> headers, @Body InitESignFlexiRequest initESignFlexiRequest);

    /**
     * Flexi request paired with the V2 response model.
     */
    @POST("MobInitiateEsign")
    Call<Root<InitEsignV2Response>> initiateEsignV2(@HeaderMap Map<String, String> headers, @Body InitESignFlexiRequest initESignFlexiRequest);

    /**
     * Normal request paired with the original InitESignResponse model.
     */
    @POST("MobInitiateEsign")
    Call<Root<InitESignResponse>> initNormalESign(@HeaderMap Map<String, String> headers, @Body InitESignNormalReq initESignNormalReq);

    /**
     * Normal request paired with the V2 response model.
     */
    @POST("MobInitiateEsign")
    Call<Root<InitEsignV2Response>> initeSignV2NormalESign(@HeaderMap Map<String, String> headers, @Body InitESignNormalReq initESignNormalReq);

    /**
     * Takes a JSONObject the caller has already assembled instead of a model class, so the field
     * names in the body are fixed by the caller, not by this interface.
     */
    @POST("MobBulkInitiateEsignMySignature")
    Call<Root<InitESignResponse>> getBulkInitiateESignMySignature(@Header("Authorization") String token, @Body JSONObject sendBulkSignDataRequest);

    /**
     * Same JSONObject-body style as above, on the shared MobBulkSign path.
     */
    @POST("MobBulkSign")
    Call<Root> getBulkSign(@Header("Authorization") String token, @Body JSONObject sendBulkSignDataRequest);

    //getOtpEsign
    //Mobgetotpforesign
    @GET("Mobgetotpforesign")
    Call<Root<GetOtpResponse>> getOtpEsign(@HeaderMap Map<String, String> headers, @Query("SignerId") String signerId, @Query("txnid") String transactionId, @Query("rescode") String responseCode);

    //SetESignaturePIN
    @POST("MobSeteSignaturePin")
    Call<SetPINRoot> setEsignaturePin(@Header("Authorization") String token, @Body CreatePinRequest createPinRequest);

    //ValidateESignatureOTP
    @POST("MobValidateOTPforeSignature")
    Call<ValidateOTPRoot> validateEsignOTP(@Header("Authorization") String token, @Body ValidateOTPESignature validateOTPESignature);

    //DocumentIds
    @GET("MobGetDocumentId")
    Call<Root<List<NewDocumentListDetails>>> downloadWorkflowDocuments(@HeaderMap Map<String, String> headers, @Query("WorkFlowId") long workFlowId);

    /**
     * Same path, parameters and response type as downloadWorkflowDocuments, so the two methods
     * send identical requests.
     */
    @GET("MobGetDocumentId")
    Call<Root<List<NewDocumentListDetails>>> documentWorkFlowDetails(@HeaderMap Map<String, String> headers, @Query("WorkFlowId") long workFlowId);

    /**
     * Despite its similar name, this targets MobDownloadWorkflowDocuments, not MobGetDocumentId,
     * and sends WorkFlowId as a String.
     */
    @GET("MobDownloadWorkflowDocuments")
    Call<com.dalvetix.emSigner.retrofit.downloadWorkFlowDocuments.Root> getDocDownloadFile(@HeaderMap Map<String, String> headers, @Query("WorkFlowId") String workFlowId);

    //Declined Document
    @POST("MobDeclineWorkflow")
    Call<Root<Integer>> declinedDocument(@Header("Authorization") String token, @Body DeclinedDocument declinedDocument);

    //Recalled Document
    @POST("MobRecallWorkflow")
    Call<Root> recalledDocument(@Header("Authorization") String token, @Body RecalledDocumentRequest recalledDocumentRequest);

    //delegate documents
    @POST("MobDelegateWorkflow")
    Call<Root<Boolean>> delegateWorkFlow(@Header("Authorization") String header, @Body DelegateDocument delegateDocument);

    //Send Reminder
    @GET("MobSendReminder")
    Call<Root> sendRemainder(@Header("Authorization") String header, @Query("WorkflowId") int workFlowId);

    //Delete Comments
    @POST("MobDeleteComment")
    Call<Root> deleteComment(@Header("Authorization") String header, @Body DeleteCommentRequest deleteCommentRequest);

    //Update Comments
    @POST("MobUpdateComment")
    Call<Root> updateComment(@Header("Authorization") String header, @Body UpdateCommentRequest updateCommentRequest);

    //All Comments
    @GET("MobGetWorkflowComments")
    Call<com.dalvetix.emSigner.retrofit.comments.Root> getAllComments(@Header("Authorization") String header, @Query("documentId") String documentId);

    //Get Users
    @GET("MobGetAllSignersForSign")
    Call<SignatoryRoot> getUsers(@HeaderMap Map<String, String> headers);

    /**
     * Takes the full header map and parses into InitPeruriResponse, not the shared Root wrapper.
     */
    @POST("MobInitiatePeruriSign")
    Call<InitPeruriResponse> initiatePeruriSign(@HeaderMap Map<String, String> headers, @Body InitiatePeruriSignRequest initiatePeruriSignRequest);

    //Set HSM Password
    @POST("MobSetHSMPassword")
    Call<Root<Integer>> setHSMPassword(@HeaderMap Map<String, String> headers, @Body SetHSMPassword setHSMPassword);

    //validate HSM Password
    @POST("MobValidateHSMPIN")
    Call<Root<Boolean>> validateHSMPIN(@HeaderMap Map<String, String> headers, @Body SetHSMPassword getHSMPassword);

    //Workflow Pwd
    @GET("MobGetWorkflowInfo")
    Call<com.dalvetix.emSigner.signingorder.models.Root> getWorkflowInfo(@Header("Authorization") String token, @Query("workflowid") int workflowId);

    /**
     * Sends only the Authorization header and parses into ShareDocumentResponseBody.
     */
    @POST("MobShareDocuments")
    Call<ShareDocumentResponseBody> shareDocument(@Header("Authorization") String token, @Body ShareDocumentRequest shareDocumentRequest);

    /**
     * The parameter is named headerMap, but it behaves the same as headers elsewhere: one request
     * header per entry.
     */
    @POST("MobCheckSubscriberLoginAuthentication")
    Call<CheckSubscriberLoginResponse> checkSubscriberLoginAuthentication(@HeaderMap Map<String, String> headerMap, @Body CheckSubscriberLoginRequest checkSubscriberLoginRequest);

    /**
     * The reply is a CreateAdhocUserResponse model built from the CreateAdhocUser body.
     */
    @POST("MobCreateAdhocUser")
    Call<CreateAdhocUserResponse> createAdhocUser(@HeaderMap Map<String, String> headerMap, @Body CreateAdhocUser createAdhocUser);

    /**
     * Declined and recalled remarks use the same capitalised WorkFlowId key from a long, but each
     * parses into its own Root class.
     */
    @GET("MobGetDeclinedRemarks")
    Call<com.dalvetix.emSigner.retrofit.declinedCommentRemarks.Root> declinedCommentsRemarks(@Header("Authorization") String token, @Query("WorkFlowId") long workflowId);

    /**
     * Recalled-remarks counterpart of declinedCommentsRemarks, on the MobGetRecalledRemarks path.
     */
    @GET("MobGetRecalledRemarks")
    Call<com.dalvetix.emSigner.retrofit.recalledComments.Root> recalledCommentsRemarks(@Header("Authorization") String token, @Query("WorkFlowId") long workflowId);

    /**
     * Sends no headers, only the emailId query, so it does not depend on any header values the
     * caller holds.
     */
    @GET("MobForgotPassword")
    Call<ForgotPasswordResponse> getForgotPassword(@Query("emailId") String emailId);
}
