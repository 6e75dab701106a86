/*
 * Request body carrying only the OTP string to be validated.
 */
package com.dalvetix.emSigner.retrofit.createPinForEsignature;

public class ValidateOTPESignature {
    public String OTP;
}
