/*
 * Gson-mapped box for a field: integer width, height, top and left, with page number and selected
 * page kept as strings.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

public class Coordinate {
    @SerializedName("Width")
    public int width;
    @SerializedName("Height")
    public int height;
    @SerializedName("Top")
    public int top;
    @SerializedName("Left")
    public int left;
    @SerializedName("PageNumber")
    public String pageNumber;
    @SerializedName("SelectedPage")
    public String selectedPage;
}
