/*
 * Attachment screen for the upload-documents workflow, built on BaseAddAttachments around the
 * static root request, which this class reads but never assigns. onCreate sets the signer flags
 * from root's first signatory, and addDetailsLocally collects the files passed to it in
 * docsDetailsList. onProfileSelected checks the files' total size, copies them with the chosen
 * certificate id and password into root's first uploadDocsList entry, and starts UploadDocsAPI.
 * The EventBus subscriber onUploadSuccessEvent handles upload responses on the main thread.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.BaseAddAttachments;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.AttachmentDetails;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.models.ListAttachmentDetail;
import com.dalvetix.emSigner.uploaddocsworkflow.models.Signatory;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.network.UploadDocsAPI;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.CustomTypefaceSpan;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadsDocsAddAttachment extends BaseAddAttachments {
    /**
     * Upper bound for the sum of UiUtils.getFileSizeKb over all attachments. For example, three
     * files of 5000 each total 15000, which exceeds 13824 and blocks the upload. A total of
     * exactly 13824 is still allowed, because only a strictly greater sum fails.
     */
    private double filesizelimit = 13824;
    public static UploadRoot root;
    /**
     * Static flag set true in onCreate and false in onDestroy; it is shared by all instances, so
     * destroying any instance clears it.
     */
    public static boolean isFromuploadAddAttachment;

    @Override
    public final void onAttachmentsLoaded() {
        Intent intent = getIntent();
        if (intent != null){
            // A missing intent and a missing extra both leave parentsDocsId at -1.
            parentsDocsId = intent.getIntExtra("PARENT_DOCUMENT_ID", -1);
        }else{
            parentsDocsId = -1;
        }
    }

    @Override
    public final void addDetailsLocally(FileDetails attachmentDetails) {
        // Copies the name, Base64 data and URI into a new AttachmentDetails, appends it, and
        // refreshes the attachment views so the list shows the new entry.
        AttachmentDetails attacmentDetails = new AttachmentDetails();
        attacmentDetails.setAttachmentName(attachmentDetails.getFilename());
        attacmentDetails.setBase64FileData(attachmentDetails.getBase64data());
        attacmentDetails.setUri(attachmentDetails.getFile());
        attacmentDetails.setShowAttachment();
        docsDetailsList.add(attacmentDetails);
        updateAttachmentViews();
    }

    @Override
    public final void onProfileSelected(int certificateId, String password) {
        // Reset before summing so that a repeated call does not add to an earlier total.
        filesizesinMB = 0;
        for (int i = 0; i < docsDetailsList.size(); i++) {
            double filesize = UiUtils.getFileSizeKb(this, docsDetailsList.get(i).getUri());
            filesizesinMB = filesizesinMB + filesize;
        }
        if (Double.compare(filesizesinMB, filesizelimit) > 0) {
            ProgressUtil.showDialogWithClose(this, getString(R.string.info), getString(R.string.file_size_exceeds_maximum_limit), this, false);
        } else {
            // root must be non-null by this point; only the first uploadDocsList entry receives
            // the password, the attachments and the certificate id.
            root.uploadDocsList.get(0).hSMCertficatePin = password;
            ArrayList<ListAttachmentDetail> listAttachmentDetailsList = new ArrayList<>();
            // Each local attachment becomes a ListAttachmentDetail carrying only its Base64 data
            // and name, in list order.
            for (int i = 0; i < docsDetailsList.size(); i++) {
                ListAttachmentDetail detail = new ListAttachmentDetail();
                detail.base64fileData = docsDetailsList.get(i).getBase64FileData();
                detail.documentName = docsDetailsList.get(i).getAttachmentName();
                listAttachmentDetailsList.add(detail);
            }

            root.uploadDocsList.get(0).listAttachmentDetails = listAttachmentDetailsList;
            root.uploadDocsList.get(0).hSMCertificateId = certificateId;

            // onUploadSuccessEvent hides this progress bar again.
            progressBar = UiUtils.showProgressBar(this);
            progressBar.setVisibility(View.VISIBLE);

            new UploadDocsAPI(this).uploadDocDetails(null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isFromuploadAddAttachment = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromuploadAddAttachment = true;
        // The flags are computed only when root is set; otherwise isSigner and isMeatFirstPlace
        // keep whatever values they already hold.
        if (root != null){
            final List<Signatory> signatories = root.uploadDocsList.get(0).signatories;
            if (signatories != null && !signatories.isEmpty()) {
                String reviewercomments = signatories.get(0).reviewerComment;
                // A non-empty reviewerComment on the first signatory sets isSigner false. With a
                // null or empty signatory list, isSigner is left unchanged.
                if (reviewercomments != null && !reviewercomments.isEmpty()) {
                    isSigner = false;
                } else {
                    isSigner = true;
                }
            }
            String email;
            // The profile email is preferred, and the stored EMAIL preference is the fallback,
            // which yields SIMPLE_NULL when nothing was saved.
            if (GetAccountProfileDetailsAPI.getInstance(UploadsDocsAddAttachment.this).getProfileDetails()!= null) {
                email = GetAccountProfileDetailsAPI.getInstance(UploadsDocsAddAttachment.this).getProfileDetails().email_Id;
            } else {
                email = CustomSharedPreferences.getStringPref(UploadsDocsAddAttachment.this, CustomSharedPreferences.SP_KEY.EMAIL);
            }

            // isMeatFirstPlace becomes true only when the current email equals the first
            // signatory's emailId and isSigner is true.
            if (signatories != null && !signatories.isEmpty() && (email).equals(signatories.get(0).emailId)) {

                if (isSigner) {
                    isMeatFirstPlace = true;

                } else {
                    isMeatFirstPlace = false;
                }
            } else {
                isMeatFirstPlace = false;
            }
        }

        SpannableString title = new SpannableString(getResources().getString(R.string.attachments));
        // The span covers the whole title, so every character uses the default typeface.
        title.setSpan(new CustomTypefaceSpan(UiUtils.getDefaultTypeface(UploadsDocsAddAttachment.this)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadSuccessEvent(Events.UploadSuccessEvent uploadSuccessEvent){
        if (progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
        // Both branches show the first server message, so the response must carry at least one
        // message.
        if (uploadSuccessEvent.response.isSuccess) {
            UiUtils.showAlertDialog(UploadsDocsAddAttachment.this, getResources().getString(R.string.success), uploadSuccessEvent.response.messages.get(0), true);
        } else {
            ProgressUtil.showDialogWithClose(UploadsDocsAddAttachment.this, getResources().getString(R.string.info), uploadSuccessEvent.response.messages.get(0), UploadsDocsAddAttachment.this, false);
        }
    }
}
