// Stand-in for Firebase Auth's AuthCredential (com.google.firebase:firebase-auth), a sign-in service not rebuilt here.
package com.google.firebase.auth;

public abstract class AuthCredential {

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
