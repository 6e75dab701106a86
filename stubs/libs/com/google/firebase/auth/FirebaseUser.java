// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth), a sign-in service not rebuilt here.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
