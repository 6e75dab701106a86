package com.dalvetix.emSigner.login.view;

import android.content.Context;
import android.util.Log;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.TimeUnit;

import unnamed.SignInApis;
import unnamed.SignInResultData;

/**
 * Callback triggered when Google sign in attempt completes.
 */
class GoogleSignInCompleteListener implements OnCompleteListener<Object> {

    private final Login loginScreen;

    public GoogleSignInCompleteListener(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onComplete(Task<Object> task) {
        int i = Login.RequestPermissionCode;
        if (task.isSuccessful()) {
            BasePendingResult result = SignInApis.signInApi.silentSignIn(Login.getGoogleClient(this.loginScreen)).pendingResult;
            boolean isDone = result.isReady();
            if (isDone) {
                if (!result.isReady()) {
                    throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
                }
                SignInResultData signInResult = (SignInResultData) result.await(0L, TimeUnit.MILLISECONDS);
                Context context = this.loginScreen;
                try {
                    Login.deleteDir(context.getCacheDir());
                } catch (Exception e) {
                    // cache cleanup failures are ignored
                }
                Login.proceedWithLogin(this.loginScreen, "", "", signInResult.account.token, "4");
                return;
            }
            return;
        }
        Log.w(Login.getLogTag(), "signInWithCredential" + task.getException().getMessage());
        task.getException().printStackTrace();
        ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), "Authentication failed.", this.loginScreen, false);
    }
}
