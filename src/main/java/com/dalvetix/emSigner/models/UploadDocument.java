/*
 * Holds a document's Base64 data, name, number, category id and optional parameter.
 */
package com.dalvetix.emSigner.models;

public class UploadDocument {
    String Base64FileData;
    String DocumentName;
    String DocumentNumber;
    int CategoryID;
    String OptionalParam1;
}
