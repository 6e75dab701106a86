package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.ValidateOTPRoot;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.List;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * Callback for validateOtpForBulk. The bulk root and selected items are handed back unchanged in
 * ValidateOTPEventForBulkSign.
 */
class CreatePINforEsignature$2 implements Callback<ValidateOTPRoot> {
	final CreatePINforEsignature esignature;
	final BulkRoot bulkRoot;
	final List bulkList;
	final Activity context;

	public CreatePINforEsignature$2(CreatePINforEsignature esignature, BulkRoot root, List list, SignatureCaptureNew scn)
	{
		this.esignature = esignature;
		this.bulkRoot = root;
		this.bulkList = list;
		this.context = scn;
	}

	@Override
	public void onResponse(Call<ValidateOTPRoot> call, Response<ValidateOTPRoot> response) {
		if (response.isSuccessful()) {
			EventBus.getDefault().post(new Events.ValidateOTPEventForBulkSign(response.body(), bulkRoot, bulkList));
		} else {
			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
			UiUtils.handleErrorResponse(response.code(), context, toJson);
		}
	}

	@Override
	public void onFailure(Call<ValidateOTPRoot> call, Throwable e) {
		context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
	}
}
