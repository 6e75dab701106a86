/*
 * Gson-mapped box for a QR code control: position and size are integers, the page number and
 * selected page are strings, and each field is bound to the JSON key in its @SerializedName.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import com.google.gson.annotations.SerializedName;

public class QRCodeCordinats {
    @SerializedName("Controltype")
  public int  controlType;
    @SerializedName("Height")
  public int height;
    @SerializedName("Left")
  public int left;
    @SerializedName("PageNumber")
  public String pageNumber;
    @SerializedName("Top")
  public int top;
    @SerializedName("Width")
  public int width;
    @SerializedName("SelectedPage")
  public String selectedPage;



}
