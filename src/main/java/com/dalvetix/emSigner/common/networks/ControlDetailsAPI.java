/*
 * Wraps three control-detail requests that follow one pattern. Each blocks touches on the host
 * activity, enqueues the call with the stored auth token, and clears the block in every callback.
 * A successful reply is posted on the default EventBus, an error status goes to
 * handleErrorResponse with the error body text, and a transport failure shows an info alert.
 * Callers get results only by subscribing to the matching event.
 */
package com.dalvetix.emSigner.common.networks;

import android.app.Activity;
import android.view.WindowManager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.flexiform.data.ControlDetailsResponse;
import com.dalvetix.emSigner.flexiform.model.ControlRoot;
import com.dalvetix.emSigner.models.Root;
import com.dalvetix.emSigner.retrofit.ApiClient;
import com.dalvetix.emSigner.utils.CustomSharedPreferences;
import com.dalvetix.emSigner.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the form controls of a document: those of a flexi-form template document, or those the
 * current signer must fill in a workflow. Results are posted as events.
 */
public class ControlDetailsAPI {
    /**
     * Used for the token, the window flags and the alert, so it must be an activity with a window.
     */
    private Activity context;

    public ControlDetailsAPI(Activity context) {
        this.context = context;
    }

    private String token() {
        // Read again for each request, so a token stored after construction is still used.
        return CustomSharedPreferences.getStringPref(context, CustomSharedPreferences.SP_KEY.AUTH_TOKEN);
    }

    private void blockTouches() {
        // From here the window ignores touches until a callback clears the flag.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void onFailed() {
        // The touch block is cleared before the alert appears, so the user can dismiss it.
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        UiUtils.showAlertDialog(context, context.getString(R.string.info), context.getString(R.string.error_for_server_all), false);
    }

    // controls of one template document; posts ControlDetailsResponseEvent
    public void fetchFlexiFormControlDetails(int documentId, int templateId) {
        blockTouches();
        ApiClient.createService(context).GetFlexiFormControlDetails(token(), documentId, templateId)
                .enqueue(new Callback<Root<ControlDetailsResponse>>() {
            @Override
            public void onResponse(Call<Root<ControlDetailsResponse>> call, Response<Root<ControlDetailsResponse>> response) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Only the status is checked, so the event may carry a null body.
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.ControlDetailsResponseEvent<>(response.body()));
                } else {
                    // If reading the error body throws, the exception's message is shown instead.
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<Root<ControlDetailsResponse>> call, Throwable throwable) {
                onFailed();
            }
        });
    }

    // controls the signer fills in a workflow; posts ControlDetailsResponseMySignatureEvent
    public void fetchControlDetailsForMySignature(long workflowId, int templateId) {
        blockTouches();
        ApiClient.createService(context).getControlDetailsForMySignature(token(), workflowId, templateId)
                .enqueue(new Callback<ControlRoot>() {
            @Override
            public void onResponse(Call<ControlRoot> call, Response<ControlRoot> response) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    // Here the reply is the ControlRoot itself, with no Root wrapper.
                    EventBus.getDefault().post(new Events.ControlDetailsResponseMySignatureEvent(response.body()));
                } else {
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<ControlRoot> call, Throwable throwable) {
                onFailed();
            }
        });
    }

    // same for a password-protected workflow; the reply wraps the ControlRoot in a Root
    public void fetchControlDetailsForMySignaturePassword(int workflowId, int templateId, String password) {
        blockTouches();
        ApiClient.createService(context).GetControlDetailsForMySignaturePassword(token(), workflowId, templateId, password)
                .enqueue(new Callback<Root<ControlRoot>>() {
            @Override
            public void onResponse(Call<Root<ControlRoot>> call, Response<Root<ControlRoot>> response) {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (response.isSuccessful()) {
                    // Unwraps the Root, so both my-signature requests post the same event type.
                    EventBus.getDefault().post(new Events.ControlDetailsResponseMySignatureEvent(response.body().response));
                } else {
                    String error; try { error = response.errorBody().string(); } catch (IOException e) { error = e.getMessage(); }
                    UiUtils.handleErrorResponse(response.code(), context, error);
                }
            }

            @Override
            public void onFailure(Call<Root<ControlRoot>> call, Throwable throwable) {
                onFailed();
            }
        });
    }
}
