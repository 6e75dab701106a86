/*
 * Groups small payload classes as static nested types, each bundling a response object, usually a
 * generic Root<T>, with whatever request data or flags travel with it. Every constructor does no
 * more than store its arguments in public, mutable fields, sometimes with a cast or a fixed
 * default flag; there are no null checks and no copies, so creator and reader share the same
 * objects and lists. Classes without a constructor start with null or default fields that a caller
 * assigns afterwards. The nested classes share no state with each other and need no call order
 * beyond filling fields before they are read.
 */
package com.dalvetix.emSigner.event;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.dalvetix.emSigner.base.addattachment.model.PasswordRoot;
import com.dalvetix.emSigner.comments.models.CommentsModel;
import com.dalvetix.emSigner.common.Signatories.SignatoryRoot;
import com.dalvetix.emSigner.common.models.UpdateResponse;
import com.dalvetix.emSigner.dashboard.model.DashboardSummary;
import com.dalvetix.emSigner.dashboard.model.ForgotPinRoot;
import com.dalvetix.emSigner.dashboard.model.LastestSignatoriesRoot;
import com.dalvetix.emSigner.dashboard.model.SetPINRoot;
import com.dalvetix.emSigner.dashboard.model.ValidateOTPRoot;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkeSignRoot;
import com.dalvetix.emSigner.dashboard.model.customstatus.FinalSavedCustomStatus;
import com.dalvetix.emSigner.dashboard.model.customstatus.StatusRoot;
import com.dalvetix.emSigner.dashboard.model.draftmodel.DraftRoot;
import com.dalvetix.emSigner.dashboard.model.peruri.InitPeruriResponse;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.eSignv3.model.ESignStatusRoot;
import com.dalvetix.emSigner.eSignv3.model.initesign.InitESignFlexiRequest;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.ESignParams;
import com.dalvetix.emSigner.flexiform.model.ControlRoot;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateRoot;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.freetrail.models.FreeTrailModel;
import com.dalvetix.emSigner.freetrail.models.FreeTrailResponse;
import com.dalvetix.emSigner.login.model.CustomerLoginResponse;
import com.dalvetix.emSigner.models.ChangePasswordRoot;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.models.ProfileDetailsRoot;
import com.dalvetix.emSigner.models.RegionRoot;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.normalworkflow.models.InitESignNormalReq;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.uploaddocsworkflow.models.AddNewUser;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CheckReferenceNumberRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.models.CreateAdhocUserResponse;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or methods of its own and is never needed as an instance; it only namespaces the
 * nested static classes.
 */
public class Events {

    /**
     * Carries two caller-supplied flags next to the response; nothing here derives them from root,
     * so they can disagree with its contents.
     */
    public static class HSMCertificatesEvent<T> {
        public Root<T> root;
        public boolean isPinRequired;
        public boolean islocationRequired;

        public HSMCertificatesEvent(Root<T> root, boolean isPinRequired,boolean islocationRequired) {
            this.root = root;
            this.isPinRequired = isPinRequired;
            this.islocationRequired = islocationRequired;
        }
    }

    /**
     * Has no constructor, so changePasswordRoot is null until a caller assigns it.
     */
    public static class ChangePasswordEvent {
        public ChangePasswordRoot changePasswordRoot;
    }

    public static class ControlDetailsResponseEvent<T> {
        public Root<T> root;

        public ControlDetailsResponseEvent(Root<T> root) {
            this.root = root;
        }
    }

    /**
     * T is chosen by whoever writes the generic argument, but the constructor only accepts
     * ESignParams and casts it to T.
     */
    public static class CallPerformESignAPI<T> {
       /**
        * Under erasure the cast does no runtime check, so this field always holds an ESignParams,
        * and reading it as any other T throws ClassCastException where it is read, not here.
        */
       public T request;
       public CallPerformESignAPI(ESignParams eSignParams){
           this.request = (T)eSignParams;
       }

    }

    public static class ControlDetailsResponseMySignatureEvent{
        public ControlRoot controlRoot;

        public ControlDetailsResponseMySignatureEvent(ControlRoot controlRoot) {
            this.controlRoot = controlRoot;
        }
    }

    /**
     * Wraps only the response; unlike AuthPinEvent it carries no PIN or profile id.
     */
    public static class NewAuthPinEvent<T> {
        public Root<T> root;

        public NewAuthPinEvent(Root<T> root) {
            this.root = root;
        }
    }

    /**
     * Keeps the PIN string and profile id exactly as passed, next to the response, so a reader
     * gets the inputs and the result together.
     */
    public static class AuthPinEvent<T> {
        public Root<T> root;
        /**
         * Held as a plain public String for as long as the event object is reachable.
         */
        public String pin;
        public int profileId;


        public AuthPinEvent(Root<T> root, String pin, int profileId) {
            this.root = root;
            this.pin = pin;
            this.profileId = profileId;
        }
    }

    public static class DelegateSuccessEvent<T> {
        public Root<T> root;

        public DelegateSuccessEvent(Root<T> root) {
            this.root = root;
        }
    }


    /**
     * Has no constructor; isSuccess starts true and changes only if a caller assigns false after
     * creating the object.
     */
    public static class AlertDialogEvent{

        public boolean isSuccess = true;

    }

    public static class OnNewFirebaseToken{
        public String token;

        public OnNewFirebaseToken(String token) {
            this.token = token;
        }
    }

    /**
     * Pairs a response with the bulk request and the list of signature details used for it.
     */
    public static class BulkInitiateeSign<T>{
        public Root<T> root;
        public BulkeSignRoot bulkRoot;
        public List<FragmentNavSignatureDetails> fragmentNavSignatureDetailsList;

        public BulkInitiateeSign(Root<T> root, BulkeSignRoot bulkRoot, List<FragmentNavSignatureDetails> fragmentNavSignatureDetailsList) {
            this.root = root;
            this.bulkRoot = bulkRoot;
            // The list is stored by reference, so later changes made through the creator's list
            // are visible to the reader of this event.
            this.fragmentNavSignatureDetailsList = fragmentNavSignatureDetailsList;
        }
    }

    /**
     * The field is declared with the raw Root type, so the class's own T does not apply to it and
     * readers get an unparameterised Root.
     */
    public static class BulkSignEvent<T>{
        public Root root;

        public BulkSignEvent(Root root) {
            this.root = root;
        }
    }

    public static class CreateFreeTrailResponseEvent{
        public FreeTrailResponse freeTrailResponse;
        public FreeTrailModel freeTrailModel;

        public CreateFreeTrailResponseEvent(FreeTrailResponse freeTrailResponse, FreeTrailModel freeTrailModel) {
            this.freeTrailResponse = freeTrailResponse;
            this.freeTrailModel = freeTrailModel;
        }
    }

    /**
     * cls is a raw Class value passed through unchanged; nothing in this class reads or checks it.
     */
    public static class InitESignResponseEvent<T>{
        public Root<T> root;
        public Class cls;

        public InitESignResponseEvent(Root<T> root, Class cls) {
            this.root = root;
            this.cls = cls;
        }
    }

    /**
     * Accepts both a normal-workflow request and a flexi request; nothing requires exactly one to
     * be set, so either or both may arrive null.
     */
    public static class InitESignV2ResponseEvent<T>{
        public Root<T> root;
        public Class cls;
        public InitESignNormalReq initESignNormalReq;
        public InitESignFlexiRequest initESignFlexiRequest;

        public InitESignV2ResponseEvent(Root<T> root, Class cls, InitESignNormalReq initESignNormalReq, InitESignFlexiRequest initESignFlexiRequest) {
            this.root = root;
            this.cls = cls;
            this.initESignNormalReq = initESignNormalReq;
            this.initESignFlexiRequest = initESignFlexiRequest;
        }
    }

    /**
     * No constructor; root stays null until assigned.
     */
    public static class PerformESignResponseEvent<T>{
        public Root<T> root;

    }


    public static class InitFlexiFormResponseEvent<T>{
        public Root<T> root;

        public InitFlexiFormResponseEvent(Root<T> root) {
            this.root = root;
        }
    }
    public static class InitNormalWorkflowResponseEvent<T>{
        public Root<T> root;

        public InitNormalWorkflowResponseEvent(Root<T> root) {
            this.root = root;
        }
    }
    public static class NormalWorkflowDocsResponseEvent<T>{
        public Root<T> root;

        public NormalWorkflowDocsResponseEvent(Root<T> root) {
            this.root = root;
        }
    }

    public static class MySignatureEvent<T>{
        public Root<T> root;

        public MySignatureEvent(Root<T> root) {
            this.root = root;
        }
    }

    public static class GetDocsDetailEvent<T>{
        public Root<T> root;

        public GetDocsDetailEvent(Root<T> root) {
            this.root = root;
        }
    }

    /**
     * Bundles the set-PIN response with four request objects passed through unchanged; none is
     * checked, so any of them may be null.
     */
    public static class SetSignatureEvent<T>{
        /**
         * Capitalised field name; the constructor parameter pin is copied into it.
         */
        public String Pin;
        public SetPINRoot root;
        public PFSignatureRequest pfSignatureRequest;
        public InitNormalWorkflowReq request;
        public InitPFRequest pfroot;
        /**
         * Stored by reference, not copied.
         */
        public List<UploadDocRoot> uploadDocRootList;

        public SetSignatureEvent(String pin, SetPINRoot root, PFSignatureRequest pfSignatureRequest, InitNormalWorkflowReq request, InitPFRequest pfroot, List<UploadDocRoot> uploadDocRootList) {
            this.root = root;
            this.Pin = pin;
            this.pfSignatureRequest = pfSignatureRequest;
            this.request = request;
            this.pfroot = pfroot;
            this.uploadDocRootList = uploadDocRootList;
        }
    }

    /**
     * Bulk counterpart of SetSignatureEvent: the same PIN and response, but with the bulk request
     * and its list instead of the single-document requests.
     */
    public static class SetSignatureEventForBulkSign<T>{
        public String Pin;
        public SetPINRoot root;
        public BulkRoot bulkRoot;
        public List<FragmentNavSignatureDetails> bulkList;

        public SetSignatureEventForBulkSign(String pin, SetPINRoot root, BulkRoot bulkRoot, List<FragmentNavSignatureDetails> bulkList) {
            this.root = root;
            this.Pin = pin;
            this.bulkRoot = bulkRoot;
            this.bulkList = bulkList;
        }
    }


    /**
     * isAfterAddition is kept exactly as the caller passed it, next to the signatory list.
     */
    public static class GetUserSignatoryEvent{
        public SignatoryRoot root;
        public boolean isAfterAddition;

        public GetUserSignatoryEvent(SignatoryRoot root,boolean isAfterAddition) {
            this.root = root;
            this.isAfterAddition = isAfterAddition;
        }
    }

    public static class GetDelegateSignatoryEvent{
        public SignatoryRoot root;

        public GetDelegateSignatoryEvent(SignatoryRoot root) {
            this.root = root;
        }
    }


    /**
     * Declares T but its field is the concrete LastestSignatoriesRoot, so the type argument has no
     * effect on what is stored.
     */
    public static class GetLatestSignatoriesEvent<T>{
        public LastestSignatoriesRoot root;

        public GetLatestSignatoriesEvent(LastestSignatoriesRoot root) {
            this.root = root;
        }
    }

    /**
     * No constructor; root stays null until assigned.
     */
    public static class OnlineFlexiFormControlDetailsResponseEvent<T>{
        public Root<T> root;
    }

    public static class FlexiFormTemplateResponseEvent{
        public FlexiFormTemplateRoot root;

        public FlexiFormTemplateResponseEvent(FlexiFormTemplateRoot root) {
            this.root = root;
        }
    }

    public static class AdhocUserSuccessEvent{
        public CreateAdhocUserResponse adhocUserResponse;
        public AddNewUser newuser;

        public AdhocUserSuccessEvent(CreateAdhocUserResponse adhocUserResponse, AddNewUser newuser) {
            this.adhocUserResponse = adhocUserResponse;
            this.newuser = newuser;
        }
    }


    /**
     * No constructor; root stays null until assigned.
     */
    public static class PasswordSettingsEvent{
        public PasswordRoot root;
    }

    public static class RegionEvent{
        public RegionRoot root;

        public RegionEvent(RegionRoot root){
            this.root = root;
        }
    }

    /**
     * Carries the same request context as SetSignatureEvent and ForgotPINEvent, but the
     * normal-workflow request is named initNormalWorkflowReq here and request in those two
     * classes.
     */
    public static class ValidateOTPEvent{
        public ValidateOTPRoot validateOTPRoot;
        public PFSignatureRequest pfSignatureRequest;
        public InitNormalWorkflowReq initNormalWorkflowReq;
        public InitPFRequest pfroot;
        public List<UploadDocRoot> uploadDocRootList;

        public ValidateOTPEvent(ValidateOTPRoot validateOTPRoot, PFSignatureRequest pfSignatureRequest, InitNormalWorkflowReq initNormalWorkflowReq, InitPFRequest pfroot, List<UploadDocRoot> uploadDocRootList) {
            this.validateOTPRoot = validateOTPRoot;
            this.pfSignatureRequest = pfSignatureRequest;
            this.initNormalWorkflowReq = initNormalWorkflowReq;
            this.pfroot = pfroot;
            this.uploadDocRootList = uploadDocRootList;
        }
    }

    /**
     * Bulk counterpart of ValidateOTPEvent; its OTP result is in root rather than validateOTPRoot.
     */
    public static class ValidateOTPEventForBulkSign{
        public ValidateOTPRoot root;
        public BulkRoot bulkRoot;
        public List<FragmentNavSignatureDetails> bulkList;
        public ValidateOTPEventForBulkSign(ValidateOTPRoot root,BulkRoot bulkRoot,List<FragmentNavSignatureDetails> bulkList) {
            this.root = root;
            this.bulkRoot = bulkRoot;
            this.bulkList = bulkList;
        }
    }




    public static class FinalSavedCustomStatusEvent{
        public FinalSavedCustomStatus root;

        public FinalSavedCustomStatusEvent(FinalSavedCustomStatus root) {
            this.root = root;
        }
    }

    /**
     * Same shape as the other single-Root wrappers; only the class type tells readers which
     * response it holds.
     */
    public static class CustomerLoginEvent<T>{
        public Root<T> root;

        public CustomerLoginEvent(Root<T> root) {
            this.root = root;
        }
    }

    public static class GetESignStatusEvent{
        public ESignStatusRoot root;

        public GetESignStatusEvent(ESignStatusRoot root) {
            this.root = root;
        }
    }

    public static class DeclineDocumentEvent<T>{
        public Root<T> root;

        public DeclineDocumentEvent(Root<T> root) {
            this.root = root;
        }
    }
    /**
     * Holds the forgot-PIN response with the same four request objects as SetSignatureEvent, each
     * passed through unchanged and possibly null.
     */
    public static class ForgotPINEvent{
        public ForgotPinRoot root;
        public PFSignatureRequest pfSignatureRequest;
        public InitNormalWorkflowReq request;
        public InitPFRequest pfroot;
        public List<UploadDocRoot> uploadDocRootList;

        public ForgotPINEvent(ForgotPinRoot root, PFSignatureRequest pfSignatureRequest, InitNormalWorkflowReq request, InitPFRequest pfroot, List<UploadDocRoot> uploadDocRootList) {
            this.root = root;
            this.pfSignatureRequest = pfSignatureRequest;
            this.request = request;
            this.pfroot = pfroot;
            this.uploadDocRootList = uploadDocRootList;
        }
    }

    /**
     * No constructor; both root and path are null until assigned.
     */
    public static class GetDocumentInfoEvent<T>{
        public Root<T> root;
        public String path;
    }

    /**
     * Bulk counterpart of ForgotPINEvent; its response field is named forgotPinRoot rather than
     * root.
     */
    public static class ForgotPINEventForBulkSign{
        public ForgotPinRoot forgotPinRoot;
        public BulkRoot bulkRoot;
        public List<FragmentNavSignatureDetails> bulkList;

        public ForgotPINEventForBulkSign(ForgotPinRoot forgotPinRoot, BulkRoot bulkRoot, List<FragmentNavSignatureDetails> bulkList) {
            this.forgotPinRoot = forgotPinRoot;
            this.bulkRoot = bulkRoot;
            this.bulkList = bulkList;
        }
    }



    /**
     * isClose is always false after construction; only a later assignment sets it.
     */
    public static class SuccessEvent{
        public String title;
        public String message;
        public boolean isClose;

        public SuccessEvent(String title, String message) {
            this.title = title;
            this.message = message;
            this.isClose = false;
        }
    }

    /**
     * The constructor sets isOpen to false and never sets error, so error stays null unless
     * assigned afterwards.
     */
    public static class ErrorEvents{
        public String title;
        public String msg;
        public boolean isOpen;
        public VolleyError error;
        /**
         * Holds a reference to the Activity for as long as this event object is reachable.
         */
        public Activity activity;

        public ErrorEvents(String title, String msg,Activity activity) {
            this.title = title;
            this.msg = msg;
            this.isOpen= false;
            this.activity = activity;
        }
    }
    /**
     * Carries no data; only its type distinguishes it from the other events.
     */
    public static class UserInfoEvent {
    }

    public static class GetDocumentIdsEvent<T> {
        public Root<T> root;

        public GetDocumentIdsEvent(Root<T> root) {
            this.root = root;
        }
    }

    public static class GetSignerAttachmentEvent<T> {
        public Root<T> root;
        public GetSignerAttachmentEvent(Root<T> root) {
            this.root = root;
        }
    }

    /**
     * type is a free string passed through unchanged; nothing here limits its values.
     */
    public static class OnSignerAttachmentClickEvent {
        public String type;
        public FileDetails fileDetails;
        public OnSignerAttachmentClickEvent(String type, FileDetails fileDetails){
            this.type = type;
            this.fileDetails = fileDetails;
        }
    }

    /**
     * No constructor; root and status_str are null until assigned.
     */
    public static class GetDashboardDetailsEvent{
        public DashboardSummary root;
        public String status_str;
    }

    public static class GetProfileDetailsEvent{
        public ProfileDetailsRoot root;

        public GetProfileDetailsEvent(ProfileDetailsRoot root){
            this.root = root;
        }
    }

    public static class AttachmentResponse<T>{
        public Root<T> root;

        public AttachmentResponse(Root<T> root) {
            this.root = root;
        }
    }

    /**
     * position is kept as passed; nothing here checks it against any list size, so a reader
     * indexing with it must check the range itself.
     */
    public static class AttachmentDeleteEvent<T>{
        public Root<T> root;
        public int position;

        public AttachmentDeleteEvent(Root<T> root, int position) {
            this.root = root;
            this.position = position;
        }
    }

    /**
     * base64Data is stored as the encoded string; nothing here decodes or validates it.
     */
    public static class ValidationReportSuccessEvent{
        public String base64Data;
        public boolean isSuccess;

        public ValidationReportSuccessEvent(String base64Data,boolean isSuccess) {
            this.isSuccess = isSuccess;
            this.base64Data = base64Data;
        }
    }

    /**
     * The constructor takes documentId first and isSuccess second, the reverse of the field order,
     * so callers must match the parameter order.
     */
    public static class PostCommentSuccessEvent{
        public boolean isSuccess;
        public String documentId;

        public PostCommentSuccessEvent(String documentId, boolean isSuccess) {
            this.isSuccess = isSuccess;
            this.documentId = documentId;
        }
    }

    /**
     * Accepts a raw ArrayList and assigns it to a List of CommentsModel without copying or
     * checking elements; a wrong element type fails only when an element is read as CommentsModel.
     */
    public static class GetAllCommentsEvents{
        public List<CommentsModel> commentsModelList;

        public GetAllCommentsEvents(ArrayList commentsModelList){
            this.commentsModelList = commentsModelList;
        }
    }

    /**
     * The no-argument constructor leaves isSuccess at true.
     */
    public static class CommentSuccessEvent{
        public boolean isSuccess = true;

        public CommentSuccessEvent() {
        }
    }

    /**
     * Wraps the draft detail response as is.
     */
    public static class GetDraftDocDetailEvent {

        public DraftRoot root;

        public GetDraftDocDetailEvent(DraftRoot root) {
            this.root = root;
        }
    }

    public static class InitPeruriResponseEvent{
        public InitPeruriResponse initPeruriResponse;

        public InitPeruriResponseEvent(InitPeruriResponse initPeruriResponse) {
            this.initPeruriResponse = initPeruriResponse;
        }
    }


    //deleteUploadDocEvents
    public static class DeleteUploadDocumentEvent{
        /**
         * Index of the uploaded document, stored as passed with no range check.
         */
        public int position;

        public DeleteUploadDocumentEvent(int position) {
            this.position = position;
        }
    }

    /**
     * workflowId is stored next to the status response so a reader knows which workflow the
     * statuses belong to.
     */
    public static class CustomStatusEvent{
        public StatusRoot root;
        public int workflowId;

        public CustomStatusEvent(StatusRoot root, int workflowId) {
            this.root = root;
            this.workflowId = workflowId;
        }
    }

    /**
     * Wraps the login response object directly rather than a generic Root.
     */
    public static class CustomerLoginWithOTPSuccessEvent{
        public CustomerLoginResponse customerLoginResponse;

        public CustomerLoginWithOTPSuccessEvent(CustomerLoginResponse customerLoginResponse) {
            this.customerLoginResponse = customerLoginResponse;
        }
    }

    public static class UpdateResponseEvent{
        public UpdateResponse updateResponse;

        public UpdateResponseEvent(UpdateResponse updateResponse) {
            this.updateResponse = updateResponse;
        }
    }

    public static class UploadSuccessEvent{
        public UploadResponse response;

        public UploadSuccessEvent(UploadResponse response) {
            this.response = response;
        }
    }

    /**
     * Wraps the reference-number check result as is.
     */
    public static class CheckReferenceNoEvent{
        public CheckReferenceNumberRoot root;

        public CheckReferenceNoEvent(CheckReferenceNumberRoot root) {
            this.root = root;
        }
    }


}
