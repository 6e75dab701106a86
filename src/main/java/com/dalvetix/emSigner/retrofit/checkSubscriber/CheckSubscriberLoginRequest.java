/*
 * Request body holding only an email ID, in a private field with a setter and no getter.
 */
package com.dalvetix.emSigner.retrofit.checkSubscriber;

public class CheckSubscriberLoginRequest {

    private String emailid;

    public final void setEmailid(String emailid) {
        this.emailid = emailid;
    }
}
