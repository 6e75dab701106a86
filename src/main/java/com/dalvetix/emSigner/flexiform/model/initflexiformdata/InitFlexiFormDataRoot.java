/*
 * Serializable Gson wrapper whose MyArray key holds the list of InitFlexiFormData entries.
 */
package com.dalvetix.emSigner.flexiform.model.initflexiformdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InitFlexiFormDataRoot implements Serializable {

    @SerializedName("MyArray")
    public List<InitFlexiFormData> myArray;
}
