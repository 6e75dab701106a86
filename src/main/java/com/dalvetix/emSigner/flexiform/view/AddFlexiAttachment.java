/*
 * Activity screen for adding attachments to a flexi-form workflow before the workflow is started.
 * It reads the static InitPFRequest root. onCreate derives isSigner and isMeatFirstPlace from
 * root's first signatory. onProfileSelected copies each locally added attachment into root, fills
 * in the chosen profile id and password, an optional linked workflow id and a geotag, then hands
 * root to InitFlexiFormDataAPI. The result comes back through EventBus subscribers on the main
 * thread, which hide progress and show a success or info dialog.
 */
package com.dalvetix.emSigner.flexiform.view;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.BaseAddAttachments;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.common.models.esignature.AttachmentDetail;
import com.dalvetix.emSigner.common.models.esignature.Signatory;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.eSignv3.model.PerformESignResponse;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.model.InitFlexiFormResponse;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.flexiform.network.InitFlexiFormDataAPI;
import com.dalvetix.emSigner.models.AttachmentDetails;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.CustomTypefaceSpan;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class AddFlexiAttachment extends BaseAddAttachments
{
    /**
     * Static, so one request is shared by every instance; when it is null, onCreate skips its
     * setup and onProfileSelected sends nothing.
     */
    public static InitPFRequest root;

    @Override
    public void onAttachmentsLoaded() {
        // When the intent lacks PARENT_DOCUMENT_ID, the value falls back to -1.
        parentsDocsId = getIntent().getIntExtra("PARENT_DOCUMENT_ID", -1);
    }

    @Override
    public void addDetailsLocally(FileDetails fileDetails)
    {
        // Each picked file becomes one AttachmentDetails in docsDetailsList, holding its name and
        // Base64 data, and the views are refreshed at once.
        AttachmentDetails docsDetails = new AttachmentDetails();
        docsDetails.setAttachmentName(fileDetails.getFilename());
        docsDetails.setBase64FileData(fileDetails.getBase64data());
        docsDetails.setShowAttachment();
        docsDetailsList.add(docsDetails);
        updateAttachmentViews();
    }

    @Override
    public void onProfileSelected(int profileId, String profilePassword) {
        // Converts every local attachment into an AttachmentDetail, in list order, marked as not
        // password protected; an empty list yields an empty list.
        ArrayList<AttachmentDetail> _doctoSend = new ArrayList<AttachmentDetail>();
        for(int i =0 ; i<docsDetailsList.size(); i++)
        {
            AttachmentDetail detail = new AttachmentDetail();
            AttachmentDetails docDetail = docsDetailsList.get(i);
            detail.isPasswordProtected = false;
            detail.document = docDetail.getBase64FileData();
            detail.documentName =docDetail.getAttachmentName();
            _doctoSend.add(detail);
        }

        if(root!=null)
        {
            root.attachemtDetails = _doctoSend;
            root.hSMCertficatePin = profilePassword;
            root.hSMCertificateId = profileId;
            // Drops every null entry from signerAttachmentDetails before the request is sent.
            if(root.signerAttachmentDetails!=null){root.signerAttachmentDetails.removeAll(Collections.singleton(null));}
            // The extra is a String; a value that is not a decimal integer makes Integer.parseInt
            // throw NumberFormatException.
            if(getIntent().hasExtra("LINK_WORKFLOW_ID") && getIntent().getStringExtra("LINK_WORKFLOW_ID")!=null)
            {
                root.linkedWorkflowId = Integer.parseInt(getIntent().getStringExtra("LINK_WORKFLOW_ID"));
            }
            showProgress();
            BaseShowPdf.initialBitmap = null;
            // A position of exactly 0,0 is treated as no location, so the request goes out without
            // setting geoTagging.
            if(latitude==0 && longitude==0){
                new InitFlexiFormDataAPI(this).initFlexiForm(root);
            }else {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addresses;
                try {
                    // Blocking lookup on the calling thread. On an IOException the request goes
                    // out without geoTagging.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    addresses = null;
                }
                // Only the first address is used. For example, sub-admin area "Pune", country
                // "India", latitude 18.52 and longitude 73.85 give "Pune, India#18.52#73.85".
                if(addresses!=null && !addresses.isEmpty())
                    root.geoTagging=addresses.get(0).getSubAdminArea()+", "+addresses.get(0).getCountryName()+"#"+latitude+"#"+longitude;
                new InitFlexiFormDataAPI(this).initFlexiForm(root);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With at least one attachment added, back shows an exit dialog instead of leaving the
        // screen.
        if(docsDetailsList!=null && docsDetailsList.size()>0){
            UiUtils.showExitDialog(this, "AddFlexiAttachment");
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cls = AddFlexiAttachment.class;
        if(root!=null){
            List<Signatory> signatories = root.signatories;
            if(signatories!=null && !signatories.isEmpty()){
                // The first signatory decides the role: no reviewer comment (null or empty) means
                // signer, and any text means not a signer. With a null or empty list, isSigner
                // keeps its earlier value.
                String prevWfReviewerComment = signatories.get(0).reviewerComment;
                if(prevWfReviewerComment == null || prevWfReviewerComment.isEmpty()){
                    isSigner = true;
                }else{
                    isSigner = false;
                }
            }
            String attachment = getResources().getString(R.string.attachments);
            SpannableString s = new SpannableString(attachment);
            // The span covers the whole title, from 0 to its length, so the action bar shows it in
            // the default typeface.
            s.setSpan(new CustomTypefaceSpan(UiUtils.getDefaultTypeface(this)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);

            int subscriberId = 0;
            // Prefers the subscriber id from loaded profile details and falls back to the
            // SUBSCRIBER_ID preference when none are loaded.
            if(GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails()!=null)
                subscriberId = GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails().subscriberId;
            else
                subscriberId = CustomSharedPreferences.getIntPref(this, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);

            // True only when the first signatory is the current subscriber and that signatory is a
            // signer.
            if(signatories!=null && !signatories.isEmpty() && signatories.get(0).subscriberId == subscriberId && isSigner)
                isMeatFirstPlace = true;
            else
                isMeatFirstPlace = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents event) {
        // Clears the touch block so the user can act on the error dialog.
        hideProgress();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        ProgressUtil.showDialogWithClose(event.activity, event.title, event.msg, event.activity, event.isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPerformResponseEvent(Events.PerformESignResponseEvent<PerformESignResponse> event){
        hideProgress();
        // Shows the first server message in either case, so messages must hold at least one entry.
        if(event.root.isSuccess){
            UiUtils.showAlertDialog(this, getResources().getString(R.string.success), event.root.messages.get(0), true);
        }else{
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), event.root.messages.get(0), this, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitFlexiFormEvent(Events.InitFlexiFormResponseEvent<InitFlexiFormResponse> event){
        hideProgress();
        // Lifts the touch block InitFlexiFormDataAPI set for the request.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Success uses the alert dialog with true as its last argument; failure uses the closable
        // info dialog.
        if(event.root.isSuccess){
            UiUtils.showAlertDialog(this, getResources().getString(R.string.success), event.root.messages.get(0), true);
        }else{
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), event.root.messages.get(0), this, false);
        }
    }

}
