/*
 * Reply envelope with a success flag, message text and a Response string, each with a getter;
 * ErrorCode is private with no getter, so callers cannot read it.
 */
package com.dalvetix.emSigner.retrofit.checkSubscriber;

public class CheckSubscriberLoginResponse {

    private boolean IsSuccess;
    private String Messages;
    private String Response;
    private int ErrorCode;


    public final boolean getIsSuccess() {
        return this.IsSuccess;
    }


    public final String getMessages() {
        return this.Messages;
    }


    public final String getResponse() {
        return this.Response;
    }
}
