/*
 * Exposes a signer's name and email address through getters only; nothing in the class assigns
 * them.
 */
package com.dalvetix.emSigner.models;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class DocumentSignerDetails {

    private String Name;
    private String EmailID;

    public final String getName() {
        return this.Name;
    }

    public final String getEmailID() {
        return this.EmailID;
    }
}
