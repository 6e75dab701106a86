/*
 * Stores one signer-type string, package-private with no accessors.
 */
package com.dalvetix.emSigner.models;

public class SignerDetail {

    String typeofSigner;
}
