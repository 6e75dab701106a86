package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.IFragmentNavServerDataCallback;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.utils.UiUtils;

import unnamed.ApiCallback;
import unnamed.BitmapTextHelper;
import unnamed.ApiResponse;

/**
 * Hands one page of results to the listener together with isFromSearch, so the receiver can tell
 * search results from normal paging.
 */
class FragmentNavAPI$1 implements ApiCallback<FragmentNavData> {
	final Activity context;
	final IFragmentNavServerDataCallback listener;
	final boolean isFromSearch;

	public FragmentNavAPI$1(Activity activity, IFragmentNavServerDataCallback callback, boolean z)
	{
		this.context = activity;
		this.listener = callback;
		this.isFromSearch = z;
	}

	@Override
	public void onResponse(ApiResponse<FragmentNavData> response) {
		if (BitmapTextHelper.checkResponse(context, 16, response)) {
			// A null listener drops the data silently, while error responses still reach the error
			// handler.
			if (listener != null) {
				listener.onNavDataReceived((FragmentNavData) response.body, isFromSearch);
			}
		} else {
			String toJson = response.errorBody.toString();
			UiUtils.handleErrorResponse(response.raw.code, context, toJson);
		}
	}

	@Override
	public void onFailure(Throwable e) {
		UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
	}
}
