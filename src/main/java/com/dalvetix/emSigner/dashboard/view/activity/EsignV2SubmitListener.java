/*
 * Validates the location and reason typed into an eSign V2 dialog. Once both are non-empty, it
 * closes the dialog, stores both values on the pending-documents activity, shows progress, blocks
 * touches and starts an eSign V2 initiation built from the pending signature request. Errors
 * appear on the matching TextInputLayout, one field at a time.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.view.View;
import android.view.WindowManager;

import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.dashboard.network.api.InitESignMySignature;
import com.dalvetix.emSigner.eSignv3.model.mysignatureflexi.InitEsignRequest;
import com.dalvetix.emSigner.uploaddocsworkflow.views.StampPreviewActivity;

import unnamed.BitmapTextHelper;

class EsignV2SubmitListener implements android.view.View.OnClickListener
{
	final com.dalvetix.emSigner.dashboard.view.activity.ShowPendingDocsPdf activity;
	final com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest pfSignatureRequest;
	final android.app.Dialog myDialog;
	final com.google.android.material.textfield.TextInputEditText locationText;
	final com.google.android.material.textfield.TextInputEditText reasonText;
	final com.google.android.material.textfield.TextInputLayout locationLayout;
	final com.google.android.material.textfield.TextInputLayout reasonLayout;
	
	public EsignV2SubmitListener(ShowPendingDocsPdf activity, com.google.android.material.textfield.TextInputEditText locationText, com.google.android.material.textfield.TextInputEditText reasonText,
		 com.google.android.material.textfield.TextInputLayout locationLayout,
		 com.google.android.material.textfield.TextInputLayout reasonLayout,
		 android.app.Dialog myDialog,
		 PFSignatureRequest pfSignatureRequest)
	{
		this.activity = activity;
		this.locationText = locationText;
		this.reasonText = reasonText;
		this.locationLayout = locationLayout;
		this.reasonLayout = reasonLayout;
		this.myDialog = myDialog;
		this.pfSignatureRequest = pfSignatureRequest;
	}

	@Override
	public final void onClick(View v)
	{
		String location = BitmapTextHelper.getInputText(locationText);
		String reason = BitmapTextHelper.getInputText(reasonText);

		// Location is checked first, and the reason is not checked while location is empty, so at
		// most one error shows per click.
		if (location.length() == 0)
			locationLayout.setError("Location is mandatory");
		else
		{
			// An empty string clears an error left over from an earlier click.
			locationLayout.setError("");
			if (reason.length() == 0)
				reasonLayout.setError("Reason is mandatory");
			else
				{
				  reasonLayout.setError("");

					  myDialog.dismiss();

					  ShowPendingDocsPdf.setLocationStr(activity, location);
					  ShowPendingDocsPdf.setReasonStr(activity, reason);

					  activity.showProgressBar();

					  // Nothing in this listener clears FLAG_NOT_TOUCHABLE, so touches stay
					  // blocked after this click returns.
					  activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
							  WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

					  activity.showProgressBar();
					  activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
							  WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

					  // When pfSignatureRequest is null no request is sent, although the dialog,
					  // progress and touch steps above have already run.
					  if (pfSignatureRequest != null) {
						  InitEsignRequest initEsignRequest = new InitEsignRequest();

						  // Template, workflow and control info come from the pending request,
						  // while auth mode and eSign version are fixed at 1 and 2.
						  initEsignRequest.templateId = pfSignatureRequest.templateId;
						  initEsignRequest.workflowId = pfSignatureRequest.workflowId;
						  initEsignRequest.controlInfo = pfSignatureRequest.controlInfo;
						  initEsignRequest.authModeForESignV2 = 1;
						  initEsignRequest.esignVersion = 2;

						  initEsignRequest.reason = reason;
						  // The stamp name is read from StampPreviewActivity's static field as it
						  // stands at click time.
						  initEsignRequest.UpdatedStampName = StampPreviewActivity.passportImageName;
						  initEsignRequest.location = location;

						  // A missing password extra is sent as an empty string.
						  if (activity.getPasswordExtra() != null)
							  initEsignRequest.password = activity.getPasswordExtra();
						  else
							  initEsignRequest.password = "";

						  InitESignMySignature initESignMySignature = new InitESignMySignature(activity);
						  initESignMySignature.initiateEsignV2(initEsignRequest);
					  }
				}
		}
	}
}
