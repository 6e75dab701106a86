/*
 * Holds attachment-related state: a FileDetails, a parent document id, two boolean flags, a text
 * field and a static instance slot. It declares no methods.
 */
package com.dalvetix.emSigner.utils;

import com.dalvetix.emSigner.models.FileDetails;

public class AddAttachmentFilesDetails {

    private boolean isAddAttachmentActivity;

    private FileDetails fileDetails;

    private int parentDocID;

    private static AddAttachmentFilesDetails instance = null;

    private String jsoonText;

    private boolean isFromAddAttachmentListActivity;

}
