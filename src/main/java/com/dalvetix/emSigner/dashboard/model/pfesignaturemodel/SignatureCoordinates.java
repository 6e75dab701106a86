/*
 * Integer height, left, top and width of a signature box; DynamicsSignatoryConfig repeats these
 * four with page and assignee added.
 */
package com.dalvetix.emSigner.dashboard.model.pfesignaturemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignatureCoordinates implements Serializable {

    @SerializedName("Height")
    public int height;

    @SerializedName("Left")
    public int left;

    @SerializedName("Top")
    public int top;

    @SerializedName("Width")
    public int width;

}
