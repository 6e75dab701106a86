/*
 * Sends bulk signing requests through Retrofit and reports the results over EventBus. Each public
 * method first makes the activity window ignore touches, reads the auth token from shared
 * preferences, builds or forwards a request body, and enqueues an asynchronous call. Both
 * callbacks clear the touch block before anything else, so the screen stays locked while a request
 * is in flight. Successful responses are posted as events on the default bus, HTTP errors go to
 * UiUtils.handleErrorResponse with the error body text, and network failures show a generic info
 * dialog.
 */
package com.dalvetix.emSigner.dashboard.network.api;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkFinaleSignRequest;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkRoot;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkWorkflowDetail;
import com.dalvetix.emSigner.dashboard.model.bulksign.BulkeSignRoot;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.eSignv3.model.InitESignResponse;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class BulkSignAPI {
    /**
     * Serves as window, preference source and dialog host; the callbacks call getWindow on it
     * after the request returns.
     */
    private Activity context;

    public BulkSignAPI(Activity context) {
        this.context = context;
    }

    /**
     * Static accessor so that BulkSignCallback, in the same package, can reach an instance's
     * private activity.
     */
    public static Activity getContext(BulkSignAPI api) {
        return api.context;
    }

    /**
     * Builds a fresh BulkRoot rather than sending root. Only selected items flagged isSigner add a
     * workflow detail, with type, id, and menuID as templateId. From root it copies only the
     * signature image and a non-empty PIN. For example, three selected items with two signers
     * yield two entries. A selection with no signers still sends a request with an empty list.
     */
    public final void sendBulkSign(final BulkRoot root, final List<FragmentNavSignatureDetails> listSelected) throws JSONException {
        // Blocks touches on the whole window until a callback clears the flag, so the user cannot
        // act while the request runs.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        final String token = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        final Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);

        BulkRoot bulkRoot = new BulkRoot();
        bulkRoot.workflowDetails = new ArrayList<>();
        for (int i=0; i<listSelected.size(); i++) {
            if (listSelected.get(i).isSigner) {
                BulkWorkflowDetail bulkWorkflowDetail = new BulkWorkflowDetail();

                bulkWorkflowDetail.workflowType = listSelected.get(i).workflowType;
                bulkWorkflowDetail.workFlowId = listSelected.get(i).workFlowId;
                bulkWorkflowDetail.templateId = listSelected.get(i).menuID;

                bulkRoot.workflowDetails.add(bulkWorkflowDetail);
            }
        }

        bulkRoot.signatureImage = root.signatureImage;

        // Null and empty PINs are both skipped, leaving bulkRoot.eSignaturePIN unassigned.
        if (root.eSignaturePIN != null && !root.eSignaturePIN.isEmpty()) {
            bulkRoot.eSignaturePIN = root.eSignaturePIN;
        }

        final Gson gson = new Gson();
        final String jsonInString = gson.toJson(bulkRoot);

        // The token goes to sendBulkRoot as a plain argument.
        ApiClient.createService(context).sendBulkRoot(
                token, bulkRoot
        ).enqueue(new Callback<Root>() {
            @Override
            public void onResponse(Call<Root> call, Response<Root> response) {
                // Clears the touch block first, so the UI becomes usable again on both branches.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    // Success hands the parsed body to subscribers as a MySignatureEvent; nothing
                    // in the body is checked here.
                    EventBus.getDefault().post(new Events.MySignatureEvent<>(response.body()));
                } else {
                    // Reads the error body as text for the handler; if reading throws, the
                    // IOException message is passed instead.
                    String errorBody; try { errorBody = response.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, errorBody);
                }
            }

            @Override
            public void onFailure(Call<Root> call, Throwable t) {
                // A transport failure, with no HTTP response, shows the generic server error
                // dialog; the Throwable is not inspected.
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Starts bulk eSign. Like sendBulkSign it keeps only items flagged isSigner, but it also
     * copies pfOrder into each detail. From roots it takes only eSignVersion. Here the header map
     * carries the token to bulkInitiateEsignMySignature.
     */
    public final void sendBulkESignInitiate(final BulkeSignRoot roots, final ArrayList<FragmentNavSignatureDetails> listSelected) throws JSONException {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        final String token = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        final Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);

        // Final because the success callback posts this same object, so the next step can pair the
        // init response with the body that was sent.
        final BulkeSignRoot bulkRoot = new BulkeSignRoot();
        bulkRoot.workflowDetails = new ArrayList<>();
        for (int i=0; i<listSelected.size(); i++) {
            if (listSelected.get(i).isSigner) {
                BulkWorkflowDetail bulkWorkflowDetail = new BulkWorkflowDetail();

                bulkWorkflowDetail.workflowType = listSelected.get(i).workflowType;
                bulkWorkflowDetail.workFlowId = listSelected.get(i).workFlowId;
                bulkWorkflowDetail.pFOrder = listSelected.get(i).pfOrder;
                bulkWorkflowDetail.templateId = listSelected.get(i).menuID;

                bulkRoot.workflowDetails.add(bulkWorkflowDetail);
            }
        }

        bulkRoot.eSignVersion = roots.eSignVersion;

        final Gson gson = new Gson();
        final String jsonInString = gson.toJson(bulkRoot);

        ApiClient.createService(context).bulkInitiateEsignMySignature(headerMap, bulkRoot).enqueue(new Callback<Root<InitESignResponse>>() {
            @Override
            public void onResponse(Call<Root<InitESignResponse>> call, Response<Root<InitESignResponse>> response) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    // The event bundles the response, the request body and the original selection;
                    // listSelected still includes the non-signer items that were filtered out of
                    // the body.
                    EventBus.getDefault().post(new Events.BulkInitiateeSign<>(response.body(), bulkRoot, listSelected));
                } else {
                    String errorBody; try { errorBody = response.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, errorBody);
                }
            }

            @Override
            public void onFailure(Call<Root<InitESignResponse>> call, Throwable t) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }

    /**
     * Sends an already built BulkFinaleSignRequest unchanged, with no filtering. Success posts the
     * same MySignatureEvent as sendBulkSign, so the two share subscribers.
     */
    public final void sendBulkSignV3(final BulkFinaleSignRequest bulkRequestModel) {
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        final String token = CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
        final Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);


        // As in sendBulkSign, the token is passed directly rather than in a header map.
        ApiClient.createService(context).sendBulkSignV3Data(
                token, bulkRequestModel
        ).enqueue(new Callback<Root>() {
            @Override
            public void onResponse(Call<Root> call, Response<Root> response) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.MySignatureEvent<>(response.body()));
                } else {
                    String errorBody; try { errorBody = response.errorBody().string(); } catch (IOException e) { errorBody = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, errorBody);
                }
            }

            @Override
            public void onFailure(Call<Root> call, Throwable t) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
            }
        });
    }
}
