/*
 * Gson model of a box on a document page, with Left, Top, Width and Height as ints and PageNumber
 * and SelectedPage kept as strings.
 */
package com.dalvetix.emSigner.common.models;

import com.google.gson.annotations.SerializedName;

public class Coordinate {

    @SerializedName("Height")
    public int height;

    @SerializedName("Left")
    public int left;

    @SerializedName("PageNumber")
    public String pageNumber;

    @SerializedName("SelectedPage")
    public String selectedPage;

    @SerializedName("Top")
    public int top;

    @SerializedName("Width")
    public int width;
}
