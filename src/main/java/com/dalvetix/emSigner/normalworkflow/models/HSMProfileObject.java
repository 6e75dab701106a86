/*
 * Plain holder for an HSM profile's name, id and two boolean flags, all package-private.
 */
package com.dalvetix.emSigner.normalworkflow.models;

public class HSMProfileObject {
    String ProfileName;
    int ProfileId;
    boolean Password;
    boolean IsOrgBased;
}
