package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.model.ForgotPinRoot;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.PFSignatureRequest;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.model.initpfworkflow.InitPFRequest;
import com.dalvetix.emSigner.normalworkflow.models.initnormalworkflow.InitNormalWorkflowReq;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.List;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * Callback for forgotPinForPdf. It keeps the workflow requests and document list so ForgotPINEvent
 * carries them back. The BaseShowPdf is stored as a plain Activity, since only the dialog and
 * error handler use it.
 */
class CreatePINforEsignature$4 implements Callback<ForgotPinRoot> {
	final CreatePINforEsignature esignature;
	final PFSignatureRequest pfSignatureRequest;
	final InitNormalWorkflowReq initNormalWorkflowReq;
	final InitPFRequest initPFRequest;
	final List uploadDocRootList;
	final Activity activity;

	public CreatePINforEsignature$4(CreatePINforEsignature esignature, PFSignatureRequest request,
									InitNormalWorkflowReq normalWorkflowReq,
									InitPFRequest initPFRequest,
									List list,
									BaseShowPdf pdf)
	{
		this.esignature = esignature;
		this.pfSignatureRequest = request;
		this.initNormalWorkflowReq = normalWorkflowReq;
		this.initPFRequest = initPFRequest;
		this.uploadDocRootList = list;
		this.activity = pdf;
	}

	@Override
	public void onResponse(Call<ForgotPinRoot> call, Response<ForgotPinRoot> response) {
		if (response.isSuccessful()) {
			EventBus.getDefault().post(new Events.ForgotPINEvent(response.body(), pfSignatureRequest,initNormalWorkflowReq,initPFRequest,uploadDocRootList));
		} else {
			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
			UiUtils.handleErrorResponse(response.code(), activity, toJson);
		}
	}

	@Override
	public void onFailure(Call<ForgotPinRoot> call, Throwable e) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
	}
}
