// Stand-in for MSAL's PublicClientApplication (com.microsoft.identity:msal), a sign-in service not rebuilt here.
// Reads the JSON configuration; signed out, so sign-in is cancelled, unless a test's own call sets the signed-in account.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PublicClientApplication implements IPublicClientApplication {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static IAccount sAccount;
    private static String sAccessToken;

    /** For tests: the account signed in on this device and the access token it gets; null signs out. */
    public static synchronized void setSignedInAccountForTest(String username, String accessToken) {
        sAccount = username == null ? null : new Account(username);
        sAccessToken = username == null ? null : accessToken;
    }

    /**
     * Only a non-empty client_id is checked here; MSAL also validates the rest of the
     * configuration, such as account mode and redirect URI, before calling onCreated.
     */
    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            final ISingleAccountApplicationCreatedListener listener) {
        MsalException error = null;
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            if (new JSONObject(out.toString("UTF-8")).optString("client_id", "").isEmpty()) {
                error = new MsalException("invalid_configuration", "client_id is missing from the configuration");
            }
        } catch (IOException | JSONException | RuntimeException e) {
            error = new MsalException("invalid_configuration", "Cannot read the configuration: " + e.getMessage());
        }
        final MsalException failure = error;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onError(failure);
                } else {
                    listener.onCreated(new SingleAccountApplication());
                }
            }
        });
    }

    private static final class SingleAccountApplication extends PublicClientApplication
            implements ISingleAccountPublicClientApplication {

        /**
         * Always answers with onAccountLoaded and never onAccountChanged, unlike MSAL, which
         * reports an account that changed since the last load.
         */
        @Override
        public void getCurrentAccountAsync(final CurrentAccountCallback callback) {
            final IAccount account;
            synchronized (PublicClientApplication.class) {
                account = sAccount;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAccountLoaded(account);
                }
            });
        }

        /**
         * Activity, login hint and scopes are ignored and no sign-in screen appears; without a
         * test account the callback gets onCancel, not an interactive prompt.
         */
        @Override
        public void signIn(Activity activity, String loginHint, String[] scopes, final AuthenticationCallback callback) {
            final IAccount account;
            final String token;
            synchronized (PublicClientApplication.class) {
                account = sAccount;
                token = sAccessToken;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (account == null) {
                        callback.onCancel();
                        return;
                    }
                    callback.onSuccess(new IAuthenticationResult() {
                        @Override
                        public String getAccessToken() {
                            return token;
                        }
                    });
                }
            });
        }

        @Override
        public void signOut(final SignOutCallback callback) {
            synchronized (PublicClientApplication.class) {
                sAccount = null;
                sAccessToken = null;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSignOut();
                }
            });
        }
    }

    private static final class Account implements IAccount {
        private final String username;

        Account(String username) {
            this.username = username;
        }

        @Override
        public String getUsername() {
            return username;
        }
    }
}
