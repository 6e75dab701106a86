/*
 * Request body naming a document by its numeric id, with a password, under the keys "DocumentId"
 * and "Password".
 */
package com.dalvetix.emSigner.retrofit.validationReport;

public class ValidationReport {

    public int DocumentId;

    public String Password;

}
