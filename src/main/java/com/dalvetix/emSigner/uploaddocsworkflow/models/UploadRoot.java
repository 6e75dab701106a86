/*
 * Wraps a list of UploadDocs, which Gson keys as uploadDocsList.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import java.util.ArrayList;

public class UploadRoot {

public ArrayList<UploadDocs> uploadDocsList;

}
