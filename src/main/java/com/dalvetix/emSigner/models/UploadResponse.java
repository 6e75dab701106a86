/*
 * Holds an upload result's document name, id, optional parameter and key.
 */
package com.dalvetix.emSigner.models;

public class UploadResponse {
    String DocumentName;
    int DocumentID;
    String OptionalParam1;
    String Key;
}
