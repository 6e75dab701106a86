/*
 * Handles the result of a Firebase sign-in. On success it asks the Google client for a silent
 * sign-in to get the account's ID token, clears the cache directory and passes the token to
 * Login.proceedWithLogin with category "4". The silent sign-in task is read at once if it has
 * already finished, otherwise through a nested listener, and both paths do the same work. A
 * failure at either step is logged and shows an "Authentication failed." alert.
 */
package com.dalvetix.emSigner.login.view;

import android.util.Log;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;



/**
 * Callback triggered when Google sign in attempt completes.
 */
class GoogleSignInCompleteListener implements OnCompleteListener<AuthResult> {

    private final Login loginScreen;

    public GoogleSignInCompleteListener(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Task<GoogleSignInAccount> result = Login.getGoogleClient(this.loginScreen).silentSignIn();
            // silentSignIn can return a task that is already finished; only then is it read
            // inline, otherwise the listener below waits for it.
            boolean isDone = result.isComplete();
            if (isDone) {
                if (!result.isComplete()) {
                    throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
                }
                if (!result.isSuccessful()) {
                    showSilentSignInFailure(result);
                    return;
                }
                GoogleSignInAccount signInResult = result.getResult();
                try {
                    Login.deleteDir(this.loginScreen.getCacheDir());
                } catch (Exception e) {
                    // cache cleanup failures are ignored
                }
                // E-mail and password are empty because the ID token is the credential; "4" is the
                // category for which FirebaseTokenCompleteListener sends it as the Google access
                // key header.
                Login.proceedWithLogin(this.loginScreen, "", "", signInResult.getIdToken(), "4");
                return;
            }
            // Mirrors the inline branch above, so a change to one branch must be made to the other
            // as well.
            result.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> done) {
                    if (!done.isSuccessful()) {
                        showSilentSignInFailure(done);
                        return;
                    }
                    try {
                        Login.deleteDir(loginScreen.getCacheDir());
                    } catch (Exception e) {
                        // cache cleanup failures are ignored
                    }
                    Login.proceedWithLogin(loginScreen, "", "", done.getResult().getIdToken(), "4");
                }
            });
            return;
        }
        // A failed task carries its exception, so its message and stack trace are logged before
        // the user sees the generic alert.
        Log.w(Login.getLogTag(), "signInWithCredential" + task.getException().getMessage());
        task.getException().printStackTrace();
        ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), "Authentication failed.", this.loginScreen, false);
    }

    /**
     * Shared failure path for both silent sign-in branches: logs the task's exception with its
     * stack trace and shows the same alert as a failed Firebase sign-in.
     */
    private void showSilentSignInFailure(Task<GoogleSignInAccount> result) {
        Log.w(Login.getLogTag(), "silentSignIn", result.getException());
        ProgressUtil.showAlert(this.loginScreen, this.loginScreen.getString(R.string.info), "Authentication failed.", this.loginScreen, false);
    }
}
