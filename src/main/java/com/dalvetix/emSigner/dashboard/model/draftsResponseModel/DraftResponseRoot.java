/*
 * Result envelope whose Response lists draft documents; its lists stay null when absent, and it
 * does not implement Serializable.
 */
package com.dalvetix.emSigner.dashboard.model.draftsResponseModel;

import com.dalvetix.emSigner.dashboard.model.DraftsDocumentResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DraftResponseRoot {
    @SerializedName("ErrorCode")
    public int errorCode;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public List<String> messages = null;
    @SerializedName("Response")
    public List<DraftsDocumentResponse> response = null;
}
