/*
 * Holds the AuthToken string from the login reply. LoginWithOTP stores it with a "Basic " prefix.
 */
package com.dalvetix.emSigner.login.model;

import com.google.gson.annotations.SerializedName;

public class CustomerLoginwithOtpResponse {

    @SerializedName("AuthToken")
    public String AuthToken;
}
