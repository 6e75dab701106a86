/*
 * Payload inside the signing-order Root: a list of document entries plus one initiator record.
 */
package com.dalvetix.emSigner.signingorder.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("DocumentInfo")
    public List<DocumentInfo> documentInfo;
    @SerializedName("Initiator")
    public Initiator initiator;
}
