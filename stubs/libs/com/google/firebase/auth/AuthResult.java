// Stand-in for Firebase Auth's AuthResult (com.google.firebase:firebase-auth), a sign-in service not rebuilt here.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
