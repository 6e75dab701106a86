/*
 * Request body for OTP login: email, OTP code and a customer-user flag.
 */
package com.dalvetix.emSigner.retrofit.login;

public class LoginWithOTPRequest {
    public boolean IsCustomerUser;
    public String EmailId;
    public String OTP;
}
