package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.base.showpdf.BaseShowPdf;
import com.dalvetix.emSigner.dashboard.model.SetPINRoot;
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
     * Callback for setEsignaturePinForPdf. It holds the PIN the user entered, because
     * SetSignatureEvent takes the PIN together with the SetPINRoot result.
     */
    class CreatePINforEsignature$5 implements Callback<SetPINRoot> {
	final CreatePINforEsignature esignature;
	final String pin;
	final PFSignatureRequest pfSignatureRequest;
	final InitNormalWorkflowReq initNormalWorkflowReq;
	final InitPFRequest initPFRequest;
	final List uploadDocRoots;
	final Activity activity;

		public CreatePINforEsignature$5(CreatePINforEsignature esignature, String s, PFSignatureRequest request,
										InitNormalWorkflowReq req,
										InitPFRequest request1,
										List list,
										BaseShowPdf pdf)
		{
			this.esignature = esignature;
			this.pin = s;
			this.pfSignatureRequest = request;
			this.initNormalWorkflowReq = req;
			this.initPFRequest = request1;
			this.uploadDocRoots = list;
			this.activity = pdf;
		}

		@Override
		public void onResponse(Call<SetPINRoot> call, Response<SetPINRoot> response) {
			if (response.isSuccessful()) {
				// The event is posted only when response.isSuccessful() is true. The error branch posts
				// nothing, so subscribers never receive a failed set-PIN result.
				EventBus.getDefault().post(new Events.SetSignatureEvent(pin, response.body(), pfSignatureRequest, initNormalWorkflowReq, initPFRequest, uploadDocRoots));
			} else {
				String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
				UiUtils.handleErrorResponse(response.code(), activity, toJson);
			}
		}

		@Override
		public void onFailure(Call<SetPINRoot> call, Throwable e) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// Same generic dialog for every failure; the exception is dropped.
			UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
		}
	}
