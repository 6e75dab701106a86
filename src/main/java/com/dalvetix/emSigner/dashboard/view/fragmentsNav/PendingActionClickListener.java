/*
 * Reacts to three kinds of click on a PendingNavFragment, chosen by mode. Mode 0 gathers the
 * fragment's bulk pending rows where the user is a signer. If any remain, it opens a bottom sheet
 * whose signing options depend on two account checks in UiUtils and on the fragment's item count.
 * With no signer rows, or with neither option allowed, it shows an info dialog instead. Mode 1
 * opens ForgotPinWeb, and any other mode dismisses the fragment's dialog.
 */
package com.dalvetix.emSigner.dashboard.view.fragmentsNav;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkWorkflowDetail;
import com.dalvetix.emSigner.eSignv3.view.ForgotPinWeb;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import unnamed.ActivityClickListener;
import unnamed.SheetOptionClickListener;

public final class PendingActionClickListener implements View.OnClickListener {

    public final PendingNavFragment fragment;
    /**
     * 0 for the bulk-sign sheet, 1 for ForgotPinWeb, anything else to dismiss the fragment's
     * dialog.
     */
    public final int mode;

    public PendingActionClickListener(PendingNavFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                BulkRoot bulkRoot = new BulkRoot();
                ArrayList<BulkWorkflowDetail> signerWorkflows = new ArrayList<>();
                signerWorkflows.clear();

                // Only workflows where the user is a signer go into the bulk request
                for (int i = 0; i < fragment.bulkPendingList.size(); i++) {
                    // Each pending row is copied into a new detail with its order, type and ID,
                    // and only signer rows are kept, so three rows with one signer yield one
                    // detail.
                    BulkWorkflowDetail workflowDetail = new BulkWorkflowDetail();
                    workflowDetail.pFOrder = fragment.bulkPendingList.get(i).pfOrder;
                    workflowDetail.workflowType = fragment.bulkPendingList.get(i).workflowType;
                    workflowDetail.workFlowId = fragment.bulkPendingList.get(i).workFlowId;
                    if (fragment.bulkPendingList.get(i).isSigner) {

                        signerWorkflows.add(workflowDetail);
                    }
                }

                bulkRoot.workflowDetails = signerWorkflows;

                // With no signer rows the sheet is skipped and the unavailable_to_sign info dialog
                // is shown.
                if (bulkRoot.workflowDetails.size() != 0) {
                    final boolean isSessionAllowed = UiUtils.hasSignatureType3(fragment.getActivity()), isBulkPriorAuthAllowed = UiUtils.hasSignatureType2(fragment.getActivity());

                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragment.getActivity());

                    View sheetView = fragment.getLayoutInflater().inflate(R.layout.sign_bottom_sheet_view, null);

                    TextView eSignatureTv = sheetView.findViewById(R.id.eSignature_tv);
                    TextView esignv_tv = sheetView.findViewById(R.id.esignv_tv);
                    View esignv_view_line = sheetView.findViewById(R.id.esignv_view_line);

                    if (isSessionAllowed && isBulkPriorAuthAllowed) {

                        esignv_view_line.setVisibility(View.VISIBLE);
                        esignv_view_line.setVisibility(View.VISIBLE);

                        eSignatureTv.setVisibility(View.VISIBLE);
                        // The esignv option is offered only for five or fewer items; with
                        // noOfItems 6 it and its divider are hidden.
                        if (fragment.noOfItems <= 5) {
                            esignv_tv.setVisibility(View.VISIBLE);

                            esignv_view_line.setVisibility(View.VISIBLE);
                        } else {
                            esignv_tv.setVisibility(View.GONE);
                            esignv_view_line.setVisibility(View.GONE);
                        }
                    } else if (!isSessionAllowed && isBulkPriorAuthAllowed) {
                        eSignatureTv.setVisibility(View.GONE);
                        esignv_view_line.setVisibility(View.GONE);
                        if (fragment.noOfItems <= 5) {
                            esignv_tv.setVisibility(View.VISIBLE);

                        } else {
                            esignv_tv.setVisibility(View.GONE);
                        }
                        esignv_view_line.setVisibility(View.GONE);

                    } else if (isSessionAllowed && !isBulkPriorAuthAllowed) {
                        // With only the session check passing, only eSignatureTv is made visible
                        // here, and esignv_tv keeps its layout visibility.
                        bottomSheetDialog.dismiss();
                        eSignatureTv.setVisibility(View.VISIBLE);
                    } else if (!isSessionAllowed && !isBulkPriorAuthAllowed) {
                        sheetView.setVisibility(View.GONE);
                        ProgressUtil.showDialogWithClose(fragment.getActivity(), "" + fragment.getString(R.string.info),
                                "Signing option is unavailable for your account in mobile, Please contact Administrator to enable it.", fragment.activity, false);

                        // This break leaves the whole switch, so the sheet is never shown and no
                        // option listeners are attached.
                        break;
                    }
                    // Reached only in the three cases where at least one option is allowed.
                    bottomSheetDialog.setContentView(sheetView);
                    bottomSheetDialog.show();


                    // Both option listeners are given the fragment and the sheet;
                    // ActivityClickListener gets code 3 and SheetOptionClickListener code 1.
                    eSignatureTv.setOnClickListener(new ActivityClickListener(3, fragment, bottomSheetDialog));

                    esignv_tv.setOnClickListener(new SheetOptionClickListener(1, fragment , bottomSheetDialog));
                } else {
                    ProgressUtil.showDialogWithClose(fragment.activity, fragment.getString(R.string.info), fragment.getString(R.string.unavailable_to_sign), fragment.activity, false);
                }
                break;
            case 1:
                // Opens ForgotPinWeb from the fragment's activity with no extras.
                Intent intent = new Intent(fragment.activity, ForgotPinWeb.class);
                fragment.activity.startActivity(intent);
                break;
            default:
                fragment.dialog.dismiss();
                break;
        }
    }
}
