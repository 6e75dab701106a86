package com.dalvetix.emSigner.dashboard.network.api;

import android.view.WindowManager;
import android.app.Activity;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.callback.IFragmentNavServerDataCallback;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavData;
import com.dalvetix.emSigner.utils.UiUtils;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.BitmapTextHelper;
import retrofit2.Response;

/**
 * Hands one page of results to the listener together with isFromSearch, so the receiver can tell
 * search results from normal paging.
 */
class FragmentNavAPI$1 implements Callback<FragmentNavData> {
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
	public void onResponse(Call<FragmentNavData> call, Response<FragmentNavData> response) {
		if (BitmapTextHelper.checkResponse(context, 16, response)) {
			// A null listener drops the data silently, while error responses still reach the error
			// handler.
			if (listener != null) {
				listener.onNavDataReceived(response.body(), isFromSearch);
			}
		} else {
			String toJson; try { toJson = response.errorBody().string(); } catch (IOException e) { toJson = e.getMessage(); }
			UiUtils.handleErrorResponse(response.code(), context, toJson);
		}
	}

	@Override
	public void onFailure(Call<FragmentNavData> call, Throwable e) {
		context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
	}
}
