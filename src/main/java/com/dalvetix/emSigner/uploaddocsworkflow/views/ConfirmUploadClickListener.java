/*
 * Confirms an upload and decides whether to open the review comment dialog. It stores the document
 * roots, maps cached bitmap entries to null and rebuilds the field views. It then checks whether
 * the documents contain a qualifying field. If no coordinate of control type 1, 2, 4, 5 or 8 has
 * been seen and no QR code details exist, an information dialog is shown and the method returns.
 * Otherwise the save-and-continue view is shown and the comment dialog opens.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.content.DialogInterface;
import android.view.View;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadDocRoot;
import com.dalvetix.emSigner.uploaddocsworkflow.models.UploadSignatory;
import com.dalvetix.emSigner.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

class ConfirmUploadClickListener implements DialogInterface.OnClickListener {
    final AddNewFieldActivity activity;
    final List uploadDocRootList;

    public ConfirmUploadClickListener(AddNewFieldActivity activity, ArrayList uploadDocRootList) {
        this.activity = activity;
        this.uploadDocRootList = uploadDocRootList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored first; the comment dialog at the end reads the roots back through
        // getUploadDocRoots.
        AddNewFieldActivity.setUploadDocRoots(uploadDocRootList);

        // Each index from zero up to the table's size is mapped to null before
        // populateSignedFieldViews runs.
        for (int i = 0; i < AddNewFieldActivity.getCachePdfBitmapTable(activity).size(); i++) {
            AddNewFieldActivity.getCachePdfBitmapCache(activity).put(i, null);
        }

        activity.populateSignedFieldViews();

        // Without any field of these control types and without QR codes, the user is told a field is mandatory
        boolean mandatoryFlag = false;
        // mandatoryFlag is never reset, so once any document holds a qualifying control type, no
        // later document reaches the dialog. The break exits only the coordinate loop; the
        // signatory loop keeps going.
        for (int i = 0; i < uploadDocRootList.size(); i++) {
            for (int j = 0; j < ((UploadDocRoot) uploadDocRootList.get(i)).signatories.size(); j++) {
                UploadSignatory each = ((UploadDocRoot) uploadDocRootList.get(i)).signatories.get(j);
                for (int k = 0; k < each.coordinates.size(); k++) {

                    int controlType = each.coordinates.get(k).controlType;
                    if (controlType == 2 || controlType == 1 || controlType == 4 || controlType == 5 || controlType == 8) {
                        mandatoryFlag = true;
                        break;
                    }
                }
            }

            // This check runs for each document right after that document's scan, so the flag
            // reflects only documents 0 through i. A document with no coordinates never triggers
            // it. Example: document 0 holds only a type 3 coordinate, document 1 holds a type 1,
            // and there are no QR codes; the dialog appears while i is 0.
            for (int j = 0; j < ((UploadDocRoot) uploadDocRootList.get(i)).signatories.size(); j++) {
                UploadSignatory each = ((UploadDocRoot) uploadDocRootList.get(i)).signatories.get(j);
                for (int k = 0; k < each.coordinates.size(); k++) {
                    if (!mandatoryFlag) {
                        if (AddNewFieldActivity.getQrCodeDetailsList(activity) == null || AddNewFieldActivity.getQrCodeDetailsList(activity).size() == 0) {
                            ProgressUtil.showDialogWithClose(activity, activity.getResources().getString(R.string.info), activity.getResources().getString(R.string.filed_mandatory), activity, false);
                            return;
                        }
                    }
                }
            }
        }

        // Reached when the check passes, when no document has any coordinate, or when the list is
        // empty.
        AddNewFieldActivity.getSaveContinueView(activity).setVisibility(View.VISIBLE);

        activity.showCommentDialog(activity.getResources().getString(R.string.review_str),
                activity.getResources().getString(R.string.review_optional), (ArrayList) AddNewFieldActivity.getUploadDocRoots());
    }
}
