// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth), a sign-in service not rebuilt here.
// Signed out; a credential sign-in fails unless a test's own call sets the user Firebase would accept it for.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    private static FirebaseAuth sInstance;
    private static String sAcceptedUid;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    /** For tests: the uid a credential sign-in yields; null makes credential sign-in fail. */
    public static synchronized void setAcceptedUserForTest(String uid) {
        sAcceptedUid = uid;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The listener is told the current state at once (on the main thread) and on every change. */
    public void addAuthStateListener(final AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String uid;
        synchronized (FirebaseAuth.class) {
            uid = sAcceptedUid;
        }
        if (uid == null) {
            return Tasks.forException(new Exception("The " + credential.getProvider()
                    + " credential was not accepted: no Firebase project is reachable from this build."));
        }
        final FirebaseUser user = new FirebaseUser(uid);
        setCurrentUser(user);
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        setCurrentUser(null);
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AuthStateListener listener : listeners) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}
