/*
 * Request body carrying the new e-sign PIN as a single string.
 */
package com.dalvetix.emSigner.retrofit.createPinForEsignature;

public class CreatePinRequest {
    public String eSignPin;
}
