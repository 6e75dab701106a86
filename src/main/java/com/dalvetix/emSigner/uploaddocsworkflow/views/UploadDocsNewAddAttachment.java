/*
 * Runs the attachment step of the document upload flow. Files added through the base class are
 * kept in docsDetailsList, and once a signing profile is chosen they are packed into the static
 * root documents and sent through UploadDocsAPI. onCreate reads the first signatory of root to set
 * isSigner and isMeatFirstPlace. onProfileSelected uses root.get(0) without a check, so root must
 * be non-empty by then. The upload result arrives as an EventBus UploadSuccessEvent on the main
 * thread, which restores touch input and shows the server's first message, and
 * isFromuploadAddAttachment is true from onCreate until onDestroy.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.addattachment.BaseAddAttachments;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.common.models.esignature.AttachmentDetail;
import com.dalvetix.emSigner.common.networks.GetAccountProfileDetailsAPI;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.AttachmentDetails;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadSignatory;
import com.dalvetix.emSigner.uploaddocsworkflow.network.UploadDocsAPI;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadDocsNewAddAttachment extends BaseAddAttachments {


    public static boolean isFromuploadAddAttachment = false;

    /**
     * Documents to upload, shared statically; index 0 carries the pin, the certificate id, the
     * attachments and the merged signature image.
     */
    public static List<UploadDocRoot> root;
    /**
     * Deletes depth first and stops at the first child that cannot be deleted, returning false and
     * leaving the remaining entries; null, or a path that is neither file nor directory, returns
     * false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            // A directory is deleted only after all its children, since File.delete fails on a
            // non-empty directory.
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }


    @Override
    public final void onAttachmentsLoaded() {
        Intent intent = getIntent();
        if (intent != null) {
            // Parent document id from the launching Intent, or -1 when the extra or the Intent is
            // absent.
            parentsDocsId = intent.getIntExtra("PARENT_DOCUMENT_ID", -1);
        } else {
            parentsDocsId = -1;
        }
    }

    @Override
    public final void addDetailsLocally(FileDetails fileDetails) {
        AttachmentDetails attachmentDetails = new AttachmentDetails();
        attachmentDetails.setAttachmentName(fileDetails.getFilename());

        attachmentDetails.setBase64FileData(fileDetails.getBase64data());

        attachmentDetails.setShowAttachment(); // Set default visibility
        docsDetailsList.add(attachmentDetails); // Add to list

        updateAttachmentViews();

    }

    @Override
    public final void onProfileSelected(int hsmCertificateId, String pin) {

        root.get(0).hSMCertificatePin = pin;

        String signatureImage = null;
        // Keeps the last non-null signature image across all documents and signatories; e.g. root
        // A with signatories [null, X] and root B with [Y] yields Y, which is then copied to the
        // first signatory of the first document.
        for (int i = 0; i < root.size(); i++) {
            List<UploadSignatory> signatories = root.get(i).signatories;
            for (int j = 0; j < signatories.size(); j++) {
                if (signatories.get(j).signatureImage != null) {
                    signatureImage = signatories.get(j).signatureImage;
                }
            }
        }

        if (signatureImage != null) {
            root.get(0).signatories.get(0).signatureImage = signatureImage;
        }

        ArrayList<AttachmentDetail> attachmentDetail = new ArrayList<>();
        // Every locally added file becomes an AttachmentDetail, attached only to the first
        // document.
        for (int i = 0; i < docsDetailsList.size(); i++) {
            AttachmentDetail detail = new AttachmentDetail();
            detail.document = docsDetailsList.get(i).getBase64FileData();
            detail.documentName = docsDetailsList.get(i).getAttachmentName();
            attachmentDetail.add(detail);
        }
        root.get(0).listAttachmentDetails = attachmentDetail;


        for (int i = 0; i < root.size(); i++) {
            for (int j = 0; j < root.get(i).signatories.size(); j++) {
                for (int k = 0; k < root.get(i).signatories.get(j).coordinates.size(); k++) {
                    if (root.get(i).signatories.get(j).coordinates.get(k).controlType == 0) {//Signature
                        root.get(i).signatories.get(j).coordinates.remove(k);
                        // Stepping k back re-checks the entry that shifted into index k after a
                        // removal; with control types [0, 0, 2] both zeros are removed, where
                        // without it the second zero would be skipped.
                        k--;
                    }
                }
            }
        }

        root.get(0).hSMCertificateId = hsmCertificateId;

        // Show Progress Bar Dialog In here so that Api Will hit to Upload Documents
        progressBar = UiUtils.showProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
        /**
         * refer BaseShowPdf class for these variable
         */
        BaseShowPdf.signatoryBitmap = null;
        BaseShowPdf.initialBitmap = null;
        BaseShowPdf.checkBoxValue = null;
        BaseShowPdf.dateValue = null;
        BaseShowPdf.textValue = null;
        BaseShowPdf.emailvalue = null;
        BaseShowPdf.nameValue = null;
        // Both coordinates at 0 count as no location: the upload starts without geotagging and
        // without blocking touches.
        if (longitude == 0 && latitude == 0) {

            new UploadDocsAPI(this).uploadDocDetails(root);
        } else {
            double lati = latitude;
            double longi = longitude;
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = null;
            try {
                // A geocoder IOException becomes an empty list, so the upload still proceeds
                // untagged.
                addresses = geocoder.getFromLocation(lati, longi, 1);
            } catch (IOException e) {
                addresses = new ArrayList<>();
            }
            // geoTagging reads "area, country#lat#long", e.g. "Area, Country#12.97#77.59". With no
            // address found, geoTagging is not set, as without a location.
            String area = addresses.isEmpty() ? null : addresses.get(0).getSubAdminArea();
            String countryname = addresses.isEmpty() ? null : addresses.get(0).getCountryName();
            for (int i = 0; i < root.size() && !addresses.isEmpty(); i++) {
                root.get(i).geoTagging = area + ", " + countryname + "#" + lati + "#" + longi;
            }
            showProgress();

            // Touches stay blocked until onUploadSuccessEvent clears the flag.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            new UploadDocsAPI(this).uploadDocDetails(root);
        }

    }

    @Override
    public final void onBackPressed() {
        // With at least one attachment added, back shows a confirmation dialog instead of leaving;
        // an empty or null list leaves at once.
        if (docsDetailsList != null) {
            if (docsDetailsList.size() > 0)
                UiUtils.showExitDialog(this, "UploadDocsNewAddAttachment");
            else super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadSuccessEvent(Events.UploadSuccessEvent event) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Clearing the flag also covers the no-location path, where it was never set, and has no
        // effect there.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (event.response.isSuccess) {
            try {
                // On success, the whole cache directory is deleted recursively, including the
                // directory itself; failures there are ignored so the success dialog still
                // appears.
                File file = getCacheDir();
                deleteRecursive(file);
            } catch (Exception ignored) {
            }
            // Both outcomes show messages.get(0), so the response must carry at least one message.
            UiUtils.showAlertDialog(UploadDocsNewAddAttachment.this, getResources().getString(R.string.success), event.response.messages.get(0), true);
        } else {
            ProgressUtil.showMessageDialog(this, getResources().getString(R.string.info), event.response.messages.get(0), this, false);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        isFromuploadAddAttachment = true;

        if (root != null) {
            List<UploadSignatory> signatories = UploadDocsNewAddAttachment.root.get(0).signatories;
            if (signatories != null && !signatories.isEmpty()) {
                // The first signatory counts as a signer when it has no reviewer comment; with no
                // signatories, isSigner keeps its previous value.
                String reviewer_remark = signatories.get(0).reviewerComment;
                if (reviewer_remark == null || reviewer_remark.isEmpty()) {
                    isSigner = true;
                } else {
                    isSigner = false;
                }
            }
            String email_id;
            // The user's email comes from the cached profile details when present, otherwise from
            // shared preferences.
            if (GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails() != null) {
                email_id = GetAccountProfileDetailsAPI.getInstance(this).getProfileDetails().email_Id;
            } else {
                email_id = CustomSharedPreferences.getStringPref(this, CustomSharedPreferences.SP_KEY.EMAIL);
            }

            // isMeatFirstPlace holds only when that email equals the first signatory's email and
            // that signatory is a signer.
            if (signatories != null && !signatories.isEmpty() && email_id.equals(signatories.get(0).emailId) && isSigner) {
                isMeatFirstPlace = true;
            } else {
                isMeatFirstPlace = false;
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        isFromuploadAddAttachment = false;
    }
}
