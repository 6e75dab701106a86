/*
 * Pairs a document name with its file data, both as strings.
 */
package com.dalvetix.emSigner.models;

public class DownloadDocument {
    String DocumentName, FileData;
}
