/*
 * Pairs a user's subscriber id, email and name with two View objects, the email view and the name
 * view, and names each field for Gson.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.models;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddNewUser implements Serializable {

    @SerializedName("SubscriberId")
    private int subscriberId;
    @SerializedName("EmailView")
    private View emailView;
    @SerializedName("NameView")
    private View nameView;

    @SerializedName("EmailId")
    private String emailId;
    @SerializedName("Name")
    private String name;
    /**
     * No method in this class reads or writes color, so any value it holds comes from outside the
     * accessors, for example from Gson.
     */
    @SerializedName("Color")
    private int color;

    public String getEmailId() {
        return emailId;
    }

    public View getEmailView() {
        return emailView;
    }

    public View getNameView() {
        return nameView;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEmailView(View emailView) {
        this.emailView = emailView;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNameView(View nameView) {
        this.nameView = nameView;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }
}
