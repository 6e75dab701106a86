/*
 * Holds a Serializable envelope that Gson fills from a JSON response: the "Response" array becomes
 * a list of FragmentNavSignatureDetails, next to the success flag, the message strings and the
 * integer error code.
 */
package com.dalvetix.emSigner.data.fragmentNavModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FragmentNavData implements Serializable {

    @SerializedName("Response")
    public List<FragmentNavSignatureDetails> pendingSignature;
    @SerializedName("IsSuccess")
    public boolean isSuccess;
    @SerializedName("Messages")
    public List<String> messages;
    @SerializedName("ErrorCode")
    public int errorCode;


}
