package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.SetPINRoot;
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
     * Bulk counterpart of CreatePINforEsignature$5. It carries the PIN, bulk root and selected
     * items into SetSignatureEventForBulkSign.
     */
    class CreatePINforEsignature$6 implements Callback<SetPINRoot> {
	final CreatePINforEsignature esignature;
	final String pin;
	final BulkRoot bulkRoot;
	final List bulkList;
	final Activity activity;

		public CreatePINforEsignature$6(CreatePINforEsignature esignature, String s, BulkRoot root, List list, SignatureCaptureNew scn)
		{
			this.esignature = esignature;
			this.pin = s;
			this.bulkRoot = root;
			this.bulkList = list;
			this.activity = scn;
		}

		@Override
		public void onResponse(Call<SetPINRoot> call, Response<SetPINRoot> response) {
			if (response.isSuccessful()) {
				EventBus.getDefault().post(new Events.SetSignatureEventForBulkSign(pin, response.body(), bulkRoot, bulkList));
			} else {
				// Error and failure paths post no event; only the error handler or the dialog
				// reacts.
				String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
				UiUtils.handleErrorResponse(response.code(), activity, toJson);
			}
		}

		@Override
		public void onFailure(Call<SetPINRoot> call, Throwable e) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			UiUtils.showAlertDialog(activity, activity.getString(R.string.info), activity.getString(R.string.error_for_server_all), false);
		}
	}
