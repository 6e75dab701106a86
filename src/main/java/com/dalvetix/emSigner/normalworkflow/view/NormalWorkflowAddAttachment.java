/*
 * Collects the files the user adds as attachments and sends them, with the shared static workflow
 * request, to start a normal workflow. onCreate reads the request's first signatory to set
 * isSigner and isMeatFirstPlace, and it styles the action bar title. addDetailsLocally appends
 * each picked file to docsDetailsList. onProfileSelected turns that list into attachment entries,
 * fills in the HSM certificate fields, an optional linked workflow id and a geotag, and calls
 * InitNormalWorkflowAPI. The reply comes back as an EventBus event on the main thread, which hides
 * the progress and shows the server's first message; when the static request is null, nothing is
 * set up or sent.
 */
package com.dalvetix.emSigner.normalworkflow.view;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.BaseAddAttachments;
import com.dalvetix.emSigner.common.models.esignature.AttachmentDetail;
import com.dalvetix.emSigner.common.models.esignature.Signatory;
import com.dalvetix.emSigner.common.models.esignature.SignerAttachmentDetail;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.AttachmentDetails;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.normalworkflow.models.InitNormalWorkflowResponse;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.normalworkflow.network.InitNormalWorkflowAPI;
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

public class NormalWorkflowAddAttachment extends BaseAddAttachments {
    /**
     * Filled in by earlier screens, then completed and sent here; because it is static it outlives
     * this activity and is shared by every instance.
     */
    public static InitNormalWorkflowReq request;
    private double filesizelimit = 0X3600;

    @Override
    public final void onAttachmentsLoaded() {
        // Becomes -1 when the intent has no PARENT_DOCUMENT_ID extra.
        parentsDocsId = getIntent().getIntExtra("PARENT_DOCUMENT_ID", -1);
    }

    @Override
    public final void addDetailsLocally(FileDetails fileDetails) {
        // Only the file name and its Base64 content are kept; every added file is appended in
        // order, duplicates included.
        AttachmentDetails details = new AttachmentDetails();
        details.setAttachmentName(fileDetails.getFilename());

        details.setBase64FileData(fileDetails.getBase64data());
        details.setShowAttachment();
        docsDetailsList.add(details);
        // The views are refreshed after each add so the new file appears at once.
        updateAttachmentViews();
    }

    @Override
    public final void onProfileSelected(int hSMCertificateId, String hSMCertficatePin) {

        ArrayList<AttachmentDetail> attachmentList = new ArrayList<AttachmentDetail>();

        // Each local attachment becomes one AttachmentDetail, marked not password protected, in
        // list order; an empty list sends an empty attachment list.
        for (int i = 0; i < docsDetailsList.size(); i++) {
            AttachmentDetail detail = new AttachmentDetail();
            AttachmentDetails details = docsDetailsList.get(i);

            detail.isPasswordProtected = false;
            detail.document = details.getBase64FileData();
            detail.documentName = details.getAttachmentName();

            attachmentList.add(detail);
        }
        // When the first signatory already carries a non-empty signature image, eSignParams is
        // cleared, so the request goes out without eSign parameters.
        if (request != null && request.signatories != null && !request.signatories.isEmpty() && request.signatories.get(0).signatureImage != null && !request.signatories.get(0).signatureImage.isEmpty()) {
            request.eSignParams = null;
        }
        if (request != null) {
            request.attachemtDetails = attachmentList;
            request.hSMCertficatePin = hSMCertficatePin;
            request.hSMCertificateId = hSMCertificateId;
            if (getIntent().hasExtra("LINK_WORKFLOW_ID")) {
                // The extra must be a numeric String; a non-numeric value, or one stored under
                // another type, makes parseInt throw NumberFormatException.
                request.linkedWorkflowid = Integer.parseInt(getIntent().getStringExtra("LINK_WORKFLOW_ID"));
            }
            List<SignerAttachmentDetail> signerAttachmentDetails = request.signerAttachmentDetails;
            // Null entries are removed in place, so the request's own list is changed.
            if (signerAttachmentDetails != null)
                signerAttachmentDetails.removeAll(Collections.singleton(null));

            // Progress is shown before either branch sends; onInitNormalWorkflowEvent hides it.
            showProgress();
            // Both coordinates at exactly zero count as no location, so no geocoder lookup is made
            // and geoTagging is left as it was.
            if (latitude == 0 && longitude == 0) {
                new InitNormalWorkflowAPI(this).initNormalWorkflow(request);
            } else {
                // The lookup runs synchronously, before the request is sent.
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addresses = null;
                try {
                    // Only the nearest match is asked for. A geocoder I/O failure leaves the
                    // request without a geotag.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    addresses = null;
                }
                // Example: sub-admin area "Pune", country "India", latitude 18.52, longitude 73.85
                // give "Pune, India#18.52#73.85"; a null area or country is written as "null".
                if (addresses != null && !addresses.isEmpty())
                    request.geoTagging = addresses.get(0).getSubAdminArea() + ", " + addresses.get(0).getCountryName() + "#" + latitude + "#" + longitude;

                new InitNormalWorkflowAPI(this).initNormalWorkflow(request);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. The reply must carry at least one message, since
     * messages.get(0) is shown on both success and failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitNormalWorkflowEvent(Events.InitNormalWorkflowResponseEvent<InitNormalWorkflowResponse> event) {
        hideProgress();
        if (event.root.isSuccess) {
            UiUtils.showAlertDialog(this, getResources().getString(R.string.success), event.root.messages.get(0), true);
        } else {
            ProgressUtil.showDialogWithClose(this, getResources().getString(R.string.info), event.root.messages.get(0), this, false);
        }
    }



    @Override
    public final void onBackPressed() {
        // Once attachments have been added, back opens an exit dialog instead of leaving at once.
        if (docsDetailsList != null && docsDetailsList.size() > 0) {
            UiUtils.showExitDialog(this, "NormalWorkflowAddAttachment");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cls = NormalWorkflowAddAttachment.class;

        if (request != null) {
            List<Signatory> signatories = request.signatories;
            if (signatories != null && !signatories.isEmpty()){
                // A non-empty reviewer comment on the first signatory makes the user a reviewer
                // (isSigner false); otherwise a signer. With no signatories, isSigner keeps its
                // inherited value.
                String reviewerComment = signatories.get(0).reviewerComment;
                if (reviewerComment != null && !reviewerComment.isEmpty()){
                    isSigner = false;
                }else {
                    isSigner = true;
                }
            }
            SpannableString s = new SpannableString(getResources().getString(R.string.attachments));
            // The app's default typeface is applied across the whole title.
            s.setSpan(new CustomTypefaceSpan(UiUtils.getDefaultTypeface(this)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);

            // If the profile is still null after this call, the subscriber id saved in shared
            // preferences is used below instead.
            if (GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails() == null)
                GetAccountProfileDetailsAPI.getInstance(this).fetchAccountProfile();

            int subId = GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails() != null ? GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails().subscriberId
                    : CustomSharedPreferences.getIntPref(this, CustomSharedPreferences.SP_KEY.SUBSCRIBER_ID);

            // Example: subId 42, first signatory's subscriberId 42 and no reviewer comment give
            // true; the same ids with a reviewer comment, or an empty list, give false.
            if (signatories != null && !signatories.isEmpty() && subId == signatories.get(0).subscriberId && isSigner) {
                isMeatFirstPlace = true;
            } else {
                isMeatFirstPlace = false;
            }
        }
    }
}
