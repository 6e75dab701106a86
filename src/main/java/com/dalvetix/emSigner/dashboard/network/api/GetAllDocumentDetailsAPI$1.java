package com.dalvetix.emSigner.dashboard.network.api;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.callback.IGetAllDocumentsDetailsCallback;
import com.dalvetix.emSigner.dashboard.model.alldocumentsdetails.AllDocumentsDetailsResponse;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.utils.UiUtils;

import unnamed.ApiCallback;
import unnamed.gy0;

/**
 * Callback for fetchAllDocumentDetails. It reaches the Activity through
 * GetAllDocumentDetailsAPI.getContext because the context field is private.
 */
class GetAllDocumentDetailsAPI$1 implements ApiCallback<Root<AllDocumentsDetailsResponse>> {
	final GetAllDocumentDetailsAPI api;
	final IGetAllDocumentsDetailsCallback listener;
	final FragmentNavSignatureDetails fragmentNavSignatureDetails;

	public GetAllDocumentDetailsAPI$1(GetAllDocumentDetailsAPI api, IGetAllDocumentsDetailsCallback callback,
									  FragmentNavSignatureDetails details)
	{
		this.api = api;
		this.listener = callback;
		this.fragmentNavSignatureDetails = details;
	}

	@Override
	public void onResponse(gy0 response) {
		if (response.b()) {
			// response.b is cast to the raw Root type. The listener is not null-checked, so a null
			// listener throws here on success.
			listener.onDocumentsLoaded((Root) response.b, fragmentNavSignatureDetails);
		} else {
			String toJson = response.c.toString();
			UiUtils.handleErrorResponse(response.a.c, GetAllDocumentDetailsAPI.getContext(api), toJson);
		}
	}

	@Override
	public void onFailure(Throwable e) {
		// The same Activity is used both to show the dialog and to look up its strings.
		UiUtils.showAlertDialog(GetAllDocumentDetailsAPI.getContext(api), GetAllDocumentDetailsAPI.getContext(api).getString(R.string.info),
				GetAllDocumentDetailsAPI.getContext(api).getString(R.string.error_for_server_all), false);
	}
}
