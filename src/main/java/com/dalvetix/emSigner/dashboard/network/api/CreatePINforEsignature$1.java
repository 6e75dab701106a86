package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.model.ValidateOTPRoot;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.gy0;
import unnamed.ov;

/**
 * Callback for validateOtpForPdf. It keeps the workflow requests and document list so
 * ValidateOTPEvent carries them back to the listener.
 */
class CreatePINforEsignature$1 implements ApiCallback<ValidateOTPRoot> {
	final CreatePINforEsignature esignature;
	final PFSignatureRequest pfSignatureRequest;
	final InitNormalWorkflowReq initNormalWorkflowReq;
	final InitPFRequest initPFRequest;
	final List uploadDocRoots;
	final Activity context;

	public CreatePINforEsignature$1(CreatePINforEsignature esignature, PFSignatureRequest request,
									InitNormalWorkflowReq req,
									InitPFRequest request1,
									List list,
									BaseShowPdf pdf)
	{
		this.esignature = esignature;
		this.pfSignatureRequest = request;
		this.initNormalWorkflowReq = req;
		this.initPFRequest = request1;
		this.uploadDocRoots = list;
		this.context = pdf;
	}

	@Override
	public void onResponse(gy0 response) {
		if (response.b()) {
			// response.b is cast to ValidateOTPRoot to match the type parameter; a payload of
			// another type would throw ClassCastException here.
			ov.b().e(new Events.ValidateOTPEvent((ValidateOTPRoot) response.b, pfSignatureRequest, initNormalWorkflowReq, initPFRequest, uploadDocRoots));
		} else {
			String toJson = response.c.toString();
			UiUtils.handleErrorResponse(response.a.c, context, toJson);
		}
	}

	@Override
	public void onFailure(Throwable e) {
		// The exception is neither shown nor logged; every failure gets the same info dialog.
		UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
	}
}
